/*
 * Binds each garden moment to one timeline row in a RecyclerView. A row has connector lines that
 * depend on its position, a date column that hides the year when it matches the row above, the
 * message, a tag line, and one of six fixed image grids chosen by how many images the moment has.
 * The grids show thumbnails, while the original image URLs go into one list that each image's
 * click and the row's click pass to the preview dialog along with a starting index. An edit icon
 * appears only if setVisible(true) was called before binding, and it reports the row position
 * through the registered EditClickListener.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.utils.PreviewPicturesGardenDialog;
import com.ixnemex.shihua.wedgit.SquareCustomRoundAngleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GardenMomentAdapter extends RBaseAdapter<GardenMomentEntity> {

    /**
     * Controls the edit icon on every row. It is read only in bindDatas and setVisible does not
     * refresh the list, so rows already on screen keep their old icon state until the caller makes
     * them rebind.
     */
    private boolean visible = false;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public GardenMomentAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * Returns the base adapter's list unchanged; bindDatas reads it to compare a row's year with
     * the year of the row before it.
     */
    @Override
    public List<GardenMomentEntity> getDatas() {
        return super.getDatas();
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final GardenMomentEntity entity, final int position, int itemCount) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            View lines_top = myHolder.getView(R.id.view_top_line);
            View lines_bottom = myHolder.getView(R.id.view_bottom_line);
            RelativeLayout lines_last = myHolder.getView(R.id.rl_bottom_line);
            TextView d_txt = myHolder.getView(R.id.tv_item_garden_moment_d);
            TextView m_txt = myHolder.getView(R.id.tv_item_garden_moment_m);
            TextView y_txt = myHolder.getView(R.id.tv_item_garden_moment_y);
            TextView lable = myHolder.getView(R.id.tv_item_garden_moment_lable);
            ImageView edit = myHolder.getView(R.id.iv_item_garden_moment_edit);
            TextView des = myHolder.getView(R.id.tv_item_garden_moment_des);

            SquareCustomRoundAngleImageView one = myHolder.getView(R.id.iv_garden_one);

            LinearLayout two = myHolder.getView(R.id.ll_garden_two);
            SquareCustomRoundAngleImageView two1 = myHolder.getView(R.id.iv_garden_two_img1);
            SquareCustomRoundAngleImageView two2 = myHolder.getView(R.id.iv_garden_two_img2);

            LinearLayout three = myHolder.getView(R.id.ll_garden_three);
            SquareCustomRoundAngleImageView three1 = myHolder.getView(R.id.iv_garden_three_img1);
            SquareCustomRoundAngleImageView three2 = myHolder.getView(R.id.iv_garden_three_img2);
            SquareCustomRoundAngleImageView three3 = myHolder.getView(R.id.iv_garden_three_img3);

            LinearLayout four = myHolder.getView(R.id.ll_garden_four);
            SquareCustomRoundAngleImageView four1 = myHolder.getView(R.id.iv_garden_four_img1);
            SquareCustomRoundAngleImageView four2 = myHolder.getView(R.id.iv_garden_four_img2);
            SquareCustomRoundAngleImageView four3 = myHolder.getView(R.id.iv_garden_four_img3);
            SquareCustomRoundAngleImageView four4 = myHolder.getView(R.id.iv_garden_four_img4);

            LinearLayout five = myHolder.getView(R.id.ll_garden_five);
            SquareCustomRoundAngleImageView five1 = myHolder.getView(R.id.iv_garden_five_img1);
            SquareCustomRoundAngleImageView five2 = myHolder.getView(R.id.iv_garden_five_img2);
            SquareCustomRoundAngleImageView five3 = myHolder.getView(R.id.iv_garden_five_img3);
            SquareCustomRoundAngleImageView five4 = myHolder.getView(R.id.iv_garden_five_img4);
            SquareCustomRoundAngleImageView five5 = myHolder.getView(R.id.iv_garden_five_img5);

            LinearLayout six = myHolder.getView(R.id.ll_garden_six);
            SquareCustomRoundAngleImageView six1 = myHolder.getView(R.id.iv_garden_six_img1);
            SquareCustomRoundAngleImageView six2 = myHolder.getView(R.id.iv_garden_six_img2);
            SquareCustomRoundAngleImageView six3 = myHolder.getView(R.id.iv_garden_six_img3);
            SquareCustomRoundAngleImageView six4 = myHolder.getView(R.id.iv_garden_six_img4);
            SquareCustomRoundAngleImageView six5 = myHolder.getView(R.id.iv_garden_six_img5);
            SquareCustomRoundAngleImageView six6 = myHolder.getView(R.id.iv_garden_six_img6);

            if (visible) {
                edit.setVisibility(View.VISIBLE);
            } else {
                edit.setVisibility(View.GONE);
            }

            // The first row has nothing above it, so its top connector is INVISIBLE rather than
            // GONE; it keeps its space but draws nothing.
            if (position == 0) {
                lines_top.setVisibility(View.INVISIBLE);
            } else {
                lines_top.setVisibility(View.VISIBLE);
            }

            // The last row swaps the ordinary bottom connector for the separate closing layout,
            // and every other row shows the ordinary one. With a single item, position 0 is both
            // first and last, so both rules apply to it.
            if (position == itemCount - 1) {
                lines_last.setVisibility(View.VISIBLE);
                lines_bottom.setVisibility(View.GONE);
            } else {
                lines_bottom.setVisibility(View.VISIBLE);
                lines_last.setVisibility(View.GONE);
            }

            // An entity flagged as today shows a fixed label in the day field and hides month and
            // year; its time string is not parsed at all.
            if (entity.getIstoday() == 1) {
                d_txt.setText("今天");
                m_txt.setVisibility(View.GONE);
                y_txt.setVisibility(View.GONE);
            } else {
                // The time string must match the year-month-day pattern below. If it does not, the
                // ParseException is printed and none of the three date fields is changed in this
                // bind.
                String times = entity.getTime();
                try {
                    // One parser reads the whole date, and three formatters each print a single
                    // part of it, so the year, month and day fields can be filled and shown
                    // independently.
                    SimpleDateFormat sp = new SimpleDateFormat("yyyy年MM月dd日");
                    Date dt = sp.parse(times);
                    SimpleDateFormat sp_y = new SimpleDateFormat("yyyy年");
                    SimpleDateFormat sp_m = new SimpleDateFormat("MM月");
                    SimpleDateFormat sp_d = new SimpleDateFormat("dd日");
                    String y_text = sp_y.format(dt);
                    String m_text = sp_m.format(dt);
                    String d_text = sp_d.format(dt);
                    // The year is shown only where it changes from the row above. For rows whose
                    // years are A, A, B, rows 0 and 1 hide the year and row 2 shows B.
                    if (position > 0) {
                        // The previous entity at position - 1 is read only when the list holds
                        // more than position items.
                        if (getDatas() != null && getDatas().size() > position) {
                            // The previous entity's time is parsed with the same pattern, so the
                            // comparison is between year strings in the same format.
                            Date dateOld = sp.parse(getDatas().get(position - 1).getTime());
                            String y_text_old = sp_y.format(dateOld);
                            if (y_text_old.equals(y_text)) {
                                y_txt.setVisibility(View.GONE);
                            } else {
                                y_txt.setVisibility(View.VISIBLE);
                                y_txt.setText(y_text);
                            }
                            m_txt.setVisibility(View.VISIBLE);
                            m_txt.setText(m_text);
                            d_txt.setText(d_text);
                        }
                    } else {
                        // The first row never shows its year; it shows only month and day.
                        y_txt.setVisibility(View.GONE);
                        m_txt.setVisibility(View.VISIBLE);
                        m_txt.setText(m_text);
                        d_txt.setText(d_text);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A null or empty message removes the description view so it takes no space.
            if (entity.getMessage() == null || entity.getMessage().isEmpty()) {
                des.setVisibility(View.GONE);
            } else {
                des.setVisibility(View.VISIBLE);
                des.setText(entity.getMessage());
            }
            // Builds the tag line. With no tips it is the custom tip after a bullet prefix, or
            // empty text if there is no custom tip. With tips, each tip is followed by a space and
            // the custom tip comes after one more space: tips a and b with custom tip c give "· a
            // b  c", with two spaces before c.
            if (entity.getTip() == null || entity.getTip().size() <= 0) {
                if (entity.getCustomtip() != null && !entity.getCustomtip().isEmpty()) {
                    lable.setText("· " + entity.getCustomtip());
                } else {
                    lable.setText("");
                }
            } else {
                String show_text = "";
                for (int i = 0; i < entity.getTip().size(); i++) {
                    show_text += entity.getTip().get(i) + " ";
                }
                if (entity.getCustomtip() == null || entity.getCustomtip().isEmpty()) {
                    lable.setText("· " + show_text);
                } else {
                    lable.setText("· " + show_text + " " + entity.getCustomtip());
                }
            }
            /**
             * 展示图片
             * */
            List<GardenMomentEntity.ImagelistBean> mList_img = entity.getImagelist();
            // Original-size URLs for the preview dialog, kept in image order so that slot i in a
            // grid opens image i in the preview; the grids themselves load thumbnails.
            final List<String> imgUrl = new ArrayList<>();
            // All six grids are hidden first so a recycled row does not keep the previous item's
            // grid. With a null list, or more than six images, none of them is shown again, but
            // the row click still opens the preview with this list.
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            if (mList_img != null) {
                for (int i = 0; i < mList_img.size(); i++) {
                    imgUrl.add(mList_img.get(i).getImgori());
                }
                // Each count from one to six has its own layout with exactly that many slots.
                // Every slot gets a click that opens the preview at that slot's index, plus an
                // image load.
                if (mList_img.size() == 1) {
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);
                    setClick(one, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setImages(mList_img.get(0).getImgthumb(), one);
                } else if (mList_img.size() == 2) {
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);
                    setClick(two1, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(two2, imgUrl, 1, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setImages(mList_img.get(0).getImgthumb(), two1);
                    setImages(mList_img.get(1).getImgthumb(), two2);
                } else if (mList_img.size() == 3) {
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.VISIBLE);
                    four.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);
                    setClick(three1, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(three2, imgUrl, 1, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(three3, imgUrl, 2, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setImages(mList_img.get(0).getImgthumb(), three1);
                    setImages(mList_img.get(1).getImgthumb(), three2);
                    setImages(mList_img.get(2).getImgthumb(), three3);
                } else if (mList_img.size() == 4) {
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    four.setVisibility(View.VISIBLE);
                    five.setVisibility(View.GONE);
                    six.setVisibility(View.GONE);
                    setClick(four1, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(four2, imgUrl, 1, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(four3, imgUrl, 2, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(four4, imgUrl, 3, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setImages(mList_img.get(0).getImgthumb(), four1);
                    setImages(mList_img.get(1).getImgthumb(), four2);
                    setImages(mList_img.get(2).getImgthumb(), four3);
                    setImages(mList_img.get(3).getImgthumb(), four4);
                } else if (mList_img.size() == 5) {
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    five.setVisibility(View.VISIBLE);
                    six.setVisibility(View.GONE);
                    setClick(five1, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(five2, imgUrl, 1, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(five3, imgUrl, 2, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(five4, imgUrl, 3, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(five5, imgUrl, 4, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setImages(mList_img.get(0).getImgthumb(), five1);
                    setImages(mList_img.get(1).getImgthumb(), five2);
                    setImages(mList_img.get(2).getImgthumb(), five3);
                    setImages(mList_img.get(3).getImgthumb(), five4);
                    setImages(mList_img.get(4).getImgthumb(), five5);
                } else if (mList_img.size() == 6) {
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    five.setVisibility(View.GONE);
                    six.setVisibility(View.VISIBLE);
                    setClick(six1, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(six2, imgUrl, 1, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(six3, imgUrl, 2, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(six4, imgUrl, 3, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(six5, imgUrl, 4, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    setClick(six6, imgUrl, 5, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage());
                    // The six-image grid loads each image's original URL into its cells, while the
                    // other grids load thumbnails.
                    setImages(mList_img.get(0).getImgori(), six1);
                    setImages(mList_img.get(1).getImgori(), six2);
                    setImages(mList_img.get(2).getImgori(), six3);
                    setImages(mList_img.get(3).getImgori(), six4);
                    setImages(mList_img.get(4).getImgori(), six5);
                    setImages(mList_img.get(5).getImgori(), six6);
                }
            }
            // The edit click reports the position captured when the row was bound, not a position
            // looked up when the click happens.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });
            // Tapping the row outside the image slots opens the preview at the first image, with
            // the same tags, time and message the image clicks pass; a tap on a slot goes to that
            // slot's own listener instead.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PreviewPicturesGardenDialog(context, R.style.dialog_preview, imgUrl, 0, entity.getTip(), entity.getCustomtip(), entity.getTime(), entity.getMessage()).show();
                }
            });
        }
    }

    /**
     * 设置点击事件，预览照片
     */
    private void setClick(SquareCustomRoundAngleImageView img, final List<String> imgs, final int position, final List<String> tips, final String custom_tips, final String s_time, final String s_des) {
        // The listener captures every argument, so the dialog later shows the URL list and texts
        // this row had when it was bound, starting at the given index.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreviewPicturesGardenDialog(context, R.style.dialog_preview, imgs, position, tips, custom_tips, s_time, s_des).show();
            }
        });
    }

    /**
     * 动态设置图片
     */
    private void setImages(String url, SquareCustomRoundAngleImageView mImg) {

        // Shows the placeholder while loading, skips the fade-in, and crops the image to fill the
        // square view.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.placeholder)
                .dontAnimate()
                .centerCrop()
                .into(mImg);
    }

    /**
     * Receives edit clicks. It may stay null, and then the edit icon does nothing when tapped.
     */
    private EditClickListener listener;

    public void setEditClickListener(EditClickListener listener) {
        this.listener = listener;
    }

    public interface EditClickListener {

        void onEdit(int position);
    }
}
