/*
 * Feeds a grid of picture sources: up to six picture cells, plus a trailing add cell while fewer
 * than six are held. A picture cell loads its image, opens a preview at its own index when tapped,
 * and reports that index to the DelImgListener from its delete icon. The add cell reports the
 * current picture count to the SelectImgListener. Callers replace the pictures through setData,
 * which redraws the grid.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.SquareCustomRoundAngleImageView;
import com.ixnemex.shihua.wedgit.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GardenMomentPicAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setData is called. setData stores the caller's list
     * object itself, and every cell reads from that list.
     */
    private List<String> datas = new ArrayList<>();
    private int pos = -1;
    private Context context;

    public GardenMomentPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * 需要更新的真实数据源
     */
    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setBack(int id) {
        this.pos = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one extra cell for adding a picture while fewer than six exist. Three pictures give
        // four cells, with positions 0 to 2 as pictures and 3 as the add cell; six pictures give
        // exactly six cells and no add cell.
        if(datas.size()<6){
            return datas.size()+1;
        }else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a new cell on every call and never reuses convertView, so each cell starts from
        // the layout's defaults and gets fresh listeners for its position.
        final View view = View.inflate(context, R.layout.item_garden_moment_pic, null);
        SquareCustomRoundAngleImageView civ = view.findViewById(R.id.civ_garden_moment_pic);
        ImageView del = view.findViewById(R.id.iv_garden_moment_del);
        SquareRelativeLayout rl  = view.findViewById(R.id.rl_garden_moment);

            // Positions below the picture count are picture cells; the only other position
            // getCount allows is the single trailing add cell.
            if(position<datas.size()){
                civ.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);

                Glide.with(context)
                        .load(datas.get(position))
                        .dontAnimate()
                        .centerCrop()
                        .into(civ);

                civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PreviewPicturesDialog(context, R.style.dialog_preview, datas, position).show();
                    }
                });
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dellistener != null) {
                            // Only reports the index; this adapter does not change its own list
                            // here.
                            dellistener.onDelImgListener(position);
                        }
                    }
                });
            }else{
                // trailing "add picture" cell
                civ.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);

                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sellistener != null) {
                            // Passes the current picture count, which is the index a newly added
                            // picture would take.
                            sellistener.onSelectImgListener(datas.size());
                        }
                    }
                });
            }
        return view;
    }

    private DelImgListener dellistener;

    public void setSelectImgListener(SelectImgListener sellistener) {
        this.sellistener = sellistener;
    }

    private SelectImgListener sellistener;

    public void setDelImgListener(DelImgListener dellistener) {
        this.dellistener = dellistener;
    }

    public interface DelImgListener {

        void onDelImgListener(int position);
    }

    public interface SelectImgListener {

        void onSelectImgListener(int position);
    }

}
