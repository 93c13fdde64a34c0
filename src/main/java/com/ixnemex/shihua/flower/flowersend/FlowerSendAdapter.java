/*
 * Adapter for the image grid on the flower-posting screen: it shows the images held in imgs,
 * followed by an "add" tile while there are fewer than nine. Image tiles open a full-screen
 * preview, report deletions through DelImgListener, and start a drag in the supplied
 * ItemTouchHelper on a long press or on a move held past SPACE_TIME. The add tile shows a
 * three-choice dialog when the list is empty and otherwise asks SelectImgListener for more images,
 * passing the current count. The caller owns imgs and the touch helper, and it must update and
 * notify the adapter itself after deletes and moves.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;

import java.util.ArrayList;

/**
 * 发布种花
 */
public class FlowerSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Milliseconds a finger must stay down before a move starts a drag.
     */
    private static final long SPACE_TIME = 100;
    private final int TIANJIA = 101;
    private AlertDialog alertDialog1;
    private Context context;
    private ArrayList<String> imgs;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Press time shared by all tiles; it is set on ACTION_DOWN and reset to 0 on UP or CANCEL.
     */
    private long startTime;
    private SendTypeOnClickListener listener;
    private SelectImgListener sellistener;
    private DelImgListener dellistener;

    public FlowerSendAdapter(Context context, ArrayList<String> imgs, ItemTouchHelper itemTouchHelper) {
        this.context = context;
        this.imgs = imgs;
        this.itemTouchHelper = itemTouchHelper;
    }

    public interface SendTypeOnClickListener {
        void onItemPopListener(int pos);
    }

    public void setSendTypeListener(SendTypeOnClickListener listener) {
        this.listener = listener;
    }

    public interface SelectImgListener {
        void onSelectImgListener(int size);
    }

    public void setSelectImgListener(SelectImgListener sellistener) {
        this.sellistener = sellistener;
    }

    public interface DelImgListener {
        void onDelImgListener(int pos);
    }

    public void setDelImgListener(DelImgListener dellistener) {
        this.dellistener = dellistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position, including the add tile, uses the same layout and holder;
        // onBindViewHolder tells them apart by position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_send, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageHolder) {

            // Positions below imgs.size() are images; the one position past the end is the add
            // tile.
            if (position < imgs.size()) {
                Glide.with(context).load(imgs.get(position)).into(((ImageHolder) holder).img);
                ((ImageHolder) holder).delImg.setVisibility(View.VISIBLE);

                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, position).show();
                    }
                });
                ((ImageHolder) holder).delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dellistener != null) {
                            // The position is the one captured when the tile was bound; removing
                            // the item is left to the listener.
                            dellistener.onDelImgListener(position);
                        }
                    }
                });

                ((ImageHolder) holder).img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemTouchHelper.startDrag(holder);
                        return true;
                    }
                });
                ((ImageHolder) holder).img.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A move more than 100 ms after the press starts a drag, so a quick swipe
                        // still scrolls the list. Returning false lets the click and long-click
                        // listeners still receive the touch.
                        switch (MotionEventCompat.getActionMasked(event)) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // 拖动item
                                long speTime = System.currentTimeMillis() - startTime;
                                if (speTime > SPACE_TIME) {
                                    itemTouchHelper.startDrag(holder);
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0;
                                break;
                        }
                        return false;
                    }
                });

            } else {
                ((ImageHolder) holder).img.setImageResource(R.mipmap.icon_flower_send_add_img);
                ((ImageHolder) holder).delImg.setVisibility(View.GONE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty list offers a choice of content type, because the first pick
                        // decides whether a video or photos are posted; after that, only more
                        // images can be added.
                        if (imgs.size() < 1) {
                            popShow();
                        } else {
                            if (sellistener != null) {
                                sellistener.onSelectImgListener(imgs.size());
                            }
                        }
                    }
                });
            }

        }
    }

    private void popShow() {
        // The index of the chosen entry (0, 1 or 2) is what onItemPopListener receives.
        String[] str = {"小视频", "拍照、照片", "选择本地视频"};
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("请选择发布内容");

        //指定下拉列表的显示数据
        builder1.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            //which 下拉列表中的某列的下标，0开始
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemPopListener(which);
                }
            }
        });
        alertDialog1 = builder1.create();
        alertDialog1.show();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img;
        RelativeLayout delImg;

        public ImageHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_item_flower_send_img);
            delImg = (RelativeLayout) itemView.findViewById(R.id.rl_item_flower_send_del);
        }

    }

    @Override
    public int getItemCount() {
        // Below nine images one extra slot is added for the add tile; for example, 3 images give 4
        // items. At 9 images the tile disappears.
        if (imgs.size() < 9) {
            return imgs.size() + 1;
        } else {
            return imgs.size();
        }
    }

}
