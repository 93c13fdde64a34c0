/*
 * Fills one grid cell per product with its image, name, points cost, stock and an exchange button
 * whose look depends on whether the signed-in user's points cover the cost. The button and,
 * through the activity, the whole cell both open the product detail screen with the product's
 * proid under "data".
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.TransformationUtils;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

/**
 * 积分商城适配器
 */

public class IntegralShopAdapter extends RBaseAdapter<ProductListEntity> {

    public IntegralShopAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, ProductListEntity data, int position, int itemViewType) {
        // Holders that are not MyViewHolder are left as they are.
        if (holder instanceof MyViewHolder) {

            CustomRoundAngleImageView shopImg = (CustomRoundAngleImageView) ((MyViewHolder) holder).getView(R.id.tv_item_shop_img);
            TextView shopName = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_shop_name);
            TextView shopIntegral = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_shop_integral);
            TextView shopType = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_shop_type);
            TextView shopBuy = (TextView) ((MyViewHolder) holder).getView(R.id.tv_item_shop_buy);

            Glide.with(context).load(data.getZimg())
                    .asBitmap()
                    .placeholder(R.drawable.placeholder)
                    .dontAnimate()
                    .into(new TransformationUtils(shopImg, true));
            shopName.setText(data.getProname());
            shopIntegral.setText(data.getJifen());
            // Any stock of zero or below shows as sold out.
            if (data.getKucun() > 0) {
                shopType.setText("剩余" + data.getKucun() + "件");
            } else {
                shopType.setText("售罄");
            }
            // Both point strings must be decimal integers or parseInt throws
            // NumberFormatException; equal amounts count as enough, so a 500-point item with a
            // balance of 500 gets the green exchange style.
            if (Integer.parseInt(data.getJifen()) <= Integer.parseInt(UserUtil.getUserInfo().getActionjifen())) {
                shopBuy.setBackgroundResource(R.drawable.bg_oval_green_30);
                shopBuy.setTextColor(context.getResources().getColor(R.color.word_white));
                shopBuy.setText("立即兑换");
            } else {
                shopBuy.setBackgroundResource(R.drawable.bg_oval_f5_30);
                shopBuy.setText("积分不足");
                shopBuy.setTextColor(context.getResources().getColor(R.color.word_8e));
            }
            // The listener is set in both branches, so the button opens the detail screen whether
            // or not the user's points suffice.
            shopBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("data", data.getProid());
                    context.startActivity(intent);
                }
            });
        }
    }
}
