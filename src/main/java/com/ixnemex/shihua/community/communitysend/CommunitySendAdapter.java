/*
 * Runs the post editor list: each entity becomes either an image row with an editable caption and
 * a slide-out delete and rotate menu, or a plain text row. The type of each entity picks its
 * layout: 1 gives the image row, and other values give the text row, except 0, which belongs to
 * the header. Text typed into either row is written back into the same CommunitySendEntity objects
 * the caller passed in. Delete and rotate taps are handed to listeners set by the caller, with an
 * index into the items list. A long press starts a drag through the supplied ItemTouchHelper.
 */
package com.ixnemex.shihua.community.communitysend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;

import java.util.List;

/**
 * Shows an optional header at adapter position 0, followed by one row per entry of items. With the
 * header, adapter position p maps to items[p - 1]; without it, to items[p].
 */
public class CommunitySendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommunitySendEntity> items;
    private LayoutInflater inflater;
    /**
     * Bound to the thread that builds the adapter; used only to hide the menu buttons after the
     * close animation has had time to run.
     */
    private Handler handler = new Handler();

    private View headRes;
    /**
     * View type reserved for the header; entity types are compared against these two values.
     */
    public static int HEAD_TYPE = 0;
    public static int IMG_DES_TYPE = 1;
    private ItemTouchHelper itemTouchHelper;
    private ImgDeleteClickListener imgDeleteClickListener;
    private ImgRotateClickListener imgRotateClickListener;

    /**
     * The list is kept by reference, so caption edits land in the caller's entities, and the
     * caller's changes to the list are seen on the next bind.
     */
    public CommunitySendAdapter(Context context, List<CommunitySendEntity> items, ItemTouchHelper itemTouchHelper) {
        this.items = items;
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        inflater = LayoutInflater.from(context);
    }

    public void setHeadView(View headRes) {
        this.headRes = headRes;
        // The header takes position 0, so every entity row moves down by one position.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headRes != null && position == 0) {
            return HEAD_TYPE;
        }
        // Subtract one when the header takes adapter position 0.
        return items.get(headRes != null ? position - 1 : position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows are inserted or moved.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HEAD_TYPE) {
            return new HeadViewHolder(headRes);
        }
        if (viewType == IMG_DES_TYPE) {
            View view = inflater.inflate(R.layout.item_community_send, parent, false);
            return new ImgDesHolder(view);
        }
        View view = inflater.inflate(R.layout.item_community_con, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each bind attaches new listeners and TextWatchers without removing earlier ones, and the
        // holder is marked so that it is not reused for another row.
        holder.setIsRecyclable(false);

        if (holder instanceof HeadViewHolder) {
            return;
        }
        // Captured at bind time and given to the delete and rotate listeners as an index into
        // items, not as an adapter position.
        final int realPos = headRes != null ? position - 1 : position;
        final CommunitySendEntity item = items.get(realPos);
        if (holder instanceof ImgDesHolder) {
            if (item.getTupian() != null) {
                // With memory and disk caching off, every bind decodes the image again from its
                // source, so a file changed in place is shown as it is now.
                Glide.with(context)
                        .load(item.getTupian())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(((ImgDesHolder) holder).ivItemSendImg);
            }
            ((ImgDesHolder) holder).etItemSendDes.setText(item.getWenzi());

            //设置文字监听,限制其不能超过100字
            ((ImgDesHolder) holder).etItemSendDes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Read from the EditText rather than from s, because setText below replaces
                    // the text object.
                    Editable text = ((ImgDesHolder) holder).etItemSendDes.getText();
                    // Cutting the text to 100 characters calls setText, which fires this callback
                    // again, but the length is then 100, so the branch does not repeat.
                    if (text.length() > 100) {
                        ToastUtil.showMessage(context, "内容字数不能超过100字");
                        //截取新字符串
                        int editEnd = Selection.getSelectionEnd(text);
                        // Example: pasting until the text is 105 characters with the cursor at 104
                        // leaves the first 100 characters, and the cursor is moved back to 100.
                        String newStr = text.toString().substring(0, 100);
                        ((ImgDesHolder) holder).etItemSendDes.setText(newStr);
                        text = ((ImgDesHolder) holder).etItemSendDes.getText();
                        //新字符串的长度
                        int newLen = text.length();
                        if (editEnd > newLen) {
                            //不能超过100,如果选中的是超过100的几个字符,将无效果,不影响逻辑
                            editEnd = text.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(text, editEnd);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change, including the setText during bind and the cut, so
                    // the entity always holds what the field shows.
                    item.setWenzi(((ImgDesHolder) holder).etItemSendDes.getText().toString());
                }
            });

            ((ImgDesHolder) holder).ivItemSendOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open state is kept on the entity, so a click always flips whatever state
                    // the entity holds.
                    if (item.isOption()) {
                        ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_option);
                        item.setOption(false);
                        ((ImgDesHolder) holder).delTran.reverse();
                        ((ImgDesHolder) holder).rotateTran.reverse();
                        // The buttons stay visible while the reversed slide plays, and are hidden
                        // 400 ms later unless the menu was opened again meanwhile.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (item.isOption()) {
                                    return;
                                }
                                ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.GONE);
                                ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.GONE);
                            }
                        }, 400);
                    } else {
                        ((ImgDesHolder) holder).ivItemSendOption.setImageResource(R.mipmap.icon_close_bk);
                        // The buttons are made visible before the slide starts, so they are drawn
                        // as they move out.
                        item.setOption(true);
                        ((ImgDesHolder) holder).ivItemSendDel.setVisibility(View.VISIBLE);
                        ((ImgDesHolder) holder).ivItemSendRotate.setVisibility(View.VISIBLE);
                        ((ImgDesHolder) holder).delTran.start();
                        ((ImgDesHolder) holder).rotateTran.start();
                    }
                }
            });
            ((ImgDesHolder) holder).ivItemSendDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgDeleteClickListener != null) {
                        // realPos is the value captured at bind, not looked up again at click
                        // time.
                        imgDeleteClickListener.onImgDeleteClick(realPos);
                    }
                }
            });
            ((ImgDesHolder) holder).ivItemSendRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgRotateClickListener != null) {
                        imgRotateClickListener.onImgRotateClick(realPos);
                    }
                }
            });

            ((ImgDesHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemTouchHelper != null) {
                        // Returning true consumes the long press, so no plain click follows it.
                        itemTouchHelper.startDrag((ImgDesHolder) holder);
                    }
                    return true;
                }
            });
        }
        // Text rows get no length limit; they only copy each change into the entity.
        if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).etItemCon.setText(item.getWenzi());
            ((ContentHolder) holder).etItemCon.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setWenzi(((ContentHolder) holder).etItemCon.getText().toString());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the header when it is set.
        return items.size() + (headRes != null ? 1 : 0);
    }


    class ImgDesHolder extends RecyclerView.ViewHolder {
        ImageView ivItemSendImg;
        ImageView ivItemSendMove;
        ImageView ivItemSendOption;
        ImageView ivItemSendDel;
        ImageView ivItemSendRotate;
        EditText etItemSendDes;

        ObjectAnimator delTran;
        ObjectAnimator rotateTran;

        public ImgDesHolder(View view) {
            super(view);
            ivItemSendImg = view.findViewById(R.id.iv_item_send_img);
            ivItemSendMove = view.findViewById(R.id.iv_item_send_move);
            ivItemSendOption = view.findViewById(R.id.iv_item_send_option);
            ivItemSendDel = view.findViewById(R.id.iv_item_send_del);
            ivItemSendRotate = view.findViewById(R.id.iv_item_send_rotate);
            etItemSendDes = view.findViewById(R.id.et_item_send_des);

            // translationX is in pixels: delete slides 120 px to the left over 300 ms, rotate
            // slides 240 px over 500 ms, and reverse() plays each back to 0.
            delTran = ObjectAnimator.ofFloat(ivItemSendDel, "translationX", 0, -120);
            delTran.setDuration(300);
            rotateTran = ObjectAnimator.ofFloat(ivItemSendRotate, "translationX", 0, -240);
            rotateTran.setDuration(500);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        EditText etItemCon;

        public ContentHolder(View view) {
            super(view);
            etItemCon = view.findViewById(R.id.et_item_con);
        }
    }

    public void setOnImgDeleteClickListener(ImgDeleteClickListener imgDeleteClickListener) {
        this.imgDeleteClickListener = imgDeleteClickListener;
    }

    /**
     * pos is the items index taken when the row was bound.
     */
    interface ImgDeleteClickListener {
        void onImgDeleteClick(int pos);
    }

    public void setOnImgRotateClickListener(ImgRotateClickListener imgRotateClickListener) {
        this.imgRotateClickListener = imgRotateClickListener;
    }

    /**
     * Gets the items index of the row whose rotate button was tapped.
     */
    interface ImgRotateClickListener {
        void onImgRotateClick(int pos);
    }

    protected class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View headView) {
            super(headView);
        }
    }

}
