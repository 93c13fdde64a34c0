/*
 * Shows the attached complaint images as thumbnails, followed by one add cell while fewer than
 * nine are attached. The adapter keeps the owner's list by reference, so the owner changes the
 * list and then calls notifyDataSetChanged. Tapping a thumbnail opens a preview starting at that
 * picture. Tapping its delete icon reports the position through DelImgListener, and tapping the
 * add cell reports the current count through SelectImgListener. If a listener is unset, the
 * matching tap does nothing.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;

import java.util.ArrayList;

public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SelectImgListener sellistener;
    private DelImgListener dellistener;

    public interface SelectImgListener {
        void onSelectImgListener(int position);
    }

    public void setSelectImgListener(SelectImgListener sellistener) {
        this.sellistener = sellistener;
    }

    public interface DelImgListener {
        void onDelImgListener(int position);
    }

    public void setDelImgListener(DelImgListener dellistener) {
        this.dellistener = dellistener;
    }


    private Context context;
    /**
     * The same list instance the caller passed in. This adapter only reads it.
     */
    private ArrayList<String> imgs;

    public ComplainAdapter(Context context, ArrayList<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout; onBindViewHolder decides whether it shows a thumbnail
        // or the add icon.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_send, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageHolder) {
            // Positions below the image count are thumbnails, and the position equal to the count
            // is the add cell. With 3 images, positions 0 to 2 show pictures and position 3 shows
            // the add icon.
            if (position < imgs.size()) {
                Glide.with(context).load(imgs.get(position)).into(((ImageHolder) holder).img);
                ((ImageHolder) holder).delImg.setVisibility(View.VISIBLE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview receives the whole list and the tapped index, so it can page
                        // through all the attached images.
                        final PreviewPicturesDialog dialog = new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, position);
                        dialog.show();
                    }
                });
                ((ImageHolder) holder).delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dellistener != null) {
                            // Passes on the position captured at bind time. After a removal, the
                            // owner's notifyDataSetChanged rebinds the cells so the captured
                            // positions match the list again.
                            dellistener.onDelImgListener(position);
                        }
                    }
                });
            } else {
                ((ImageHolder) holder).img.setImageResource(R.mipmap.icon_flower_send_add_img);
                ((ImageHolder) holder).delImg.setVisibility(View.GONE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sellistener != null) {
                            // The count passed here is also the position where newly picked images
                            // will start.
                            sellistener.onSelectImgListener(imgs.size());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Nine images fill the grid and the add cell disappears: 8 images give 9 cells, and 9
        // images also give 9 cells.
        if (imgs.size() < 9) {
            return imgs.size() + 1;
        } else return imgs.size();
    }

    /**
     * Holds the picture view and the delete icon from item_complain_send.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView delImg;

        public ImageHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_item_flower_send_img);
            delImg = (ImageView) view.findViewById(R.id.iv_item_flower_send_del);
        }

    }
}
