/*
 * Shows one points-shop order: its state with a matching icon, the receiver's name, phone and
 * address, one row per product, and the order number and time. initWeight reads the order number
 * passed under the "data" extra, and initData sends it to the server and fills the views when the
 * reply arrives, keeping the reply in ordersDetailEntity. onViewClicked copies that order number
 * to the clipboard or opens TranInfoActivity for it; copying does nothing until a reply has
 * arrived.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends MBaseAty {


    @Bind(R.id.tv_orders_detail_state)
    TextView tvOrdersDetailState;
    @Bind(R.id.tv_orders_detail_name)
    TextView tvOrdersDetailName;
    @Bind(R.id.tv_orders_detail_phone)
    TextView tvOrdersDetailPhone;
    @Bind(R.id.tv_orders_detail_address)
    TextView tvOrdersDetailAddress;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.tv_orders_detail_orders_num)
    TextView tvOrdersDetailOrdersNum;
    @Bind(R.id.tv_orders_detail_orders_copy)
    TextView tvOrdersDetailOrdersCopy;
    @Bind(R.id.tv_orders_detail_orders_time)
    TextView tvOrdersDetailOrdersTime;
    @Bind(R.id.tv_orders_detail_cancle)
    TextView tvOrdersDetailCancle;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    /**
     * Order number taken from the launching intent; it is null if the caller sent no "data" extra,
     * and it is sent to the server as it is.
     */
    private String newOID;
    private OrderDetailActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Set only in onNext; it stays null until a reply arrives and is read by onViewClicked.
     */
    private OrdersDetailEntity ordersDetailEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so anything the base class
        // runs during it can already use the bound fields.
        setContentView(R.layout.activity_order_detail);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("我的订单");
        loadingDialog = LoadingUtil.creatLoadingDialog(this);
        newOID = getIntent().getStringExtra("data");
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        // The request body is the JSON object {"newOID": ...} holding only the order number.
        map.put("newOID", newOID);
        String data = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getOrderDetail(data))
                .subscribe(new ProgressSubscriber<OrdersDetailEntity>(this.self) {
                    @Override
                    public void onNext(final OrdersDetailEntity ordersDetailEntity) {
                        super.onNext(ordersDetailEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The parameter hides the field, so the reply is stored through self.
                        self.ordersDetailEntity = ordersDetailEntity;
                        tvOrdersDetailState.setText(ordersDetailEntity.getOzt());
                        Drawable drawable = null;
                        // With isexp "1", a signed-for or completed order gets the done icon and
                        // hides the bottom bar and cancel view, while any other state gets the
                        // shipping icon and shows them.
                        if ("1".equals(ordersDetailEntity.getIsexp())) {
                            if ("已签收".equals(ordersDetailEntity.getOzt()) || "已完成".equals(ordersDetailEntity.getOzt())) {
                                drawable = getResources().getDrawable(R.mipmap.icon_orders_ok);
                                bottom.setVisibility(View.GONE);
                                tvOrdersDetailCancle.setVisibility(View.GONE);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.icon_orders_sending);
                                bottom.setVisibility(View.VISIBLE);
                                tvOrdersDetailCancle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without isexp "1" the bottom bar and cancel view are always hidden
                            // and only the icon varies: 配货中 and 已取消 have their own icons, and
                            // every other state uses the done icon.
                            bottom.setVisibility(View.GONE);
                            tvOrdersDetailCancle.setVisibility(View.GONE);
                            if ("配货中".equals(ordersDetailEntity.getOzt())) {
                                drawable = getResources().getDrawable(R.mipmap.icon_orders_waitpay);
                            } else if ("已取消".equals(ordersDetailEntity.getOzt())) {
                                drawable = getResources().getDrawable(R.mipmap.icon_orders_cancle);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.icon_orders_ok);
                            }
                        }
                        // The chosen icon sits to the left of the state text with 8dp between
                        // them.
                        tvOrdersDetailState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvOrdersDetailState.setCompoundDrawablePadding(Utils.dp2px(self, 8));

                        tvOrdersDetailName.setText(ordersDetailEntity.getShouhuaName());
                        tvOrdersDetailPhone.setText(ordersDetailEntity.getShouhuaPhone());
                        tvOrdersDetailAddress.setText("地址：" + ordersDetailEntity.getShouhuaAddress());
                        // An absent or empty product list leaves the container as it was.
                        if (ordersDetailEntity.getPro() != null && ordersDetailEntity.getPro().size() > 0) {
                            // Clearing first keeps a repeated load from stacking duplicate rows.
                            llContainer.removeAllViews();
                            String productId = ordersDetailEntity.getPro().get(0).getProid();
                            for (int i = 0; i < ordersDetailEntity.getPro().size(); i++) {
                                // Inflated with the container as parent but not attached, so the
                                // row gets the container's layout params and is added exactly once
                                // by addView below.
                                ViewGroup layout = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.item_orders_item, llContainer, false);
                                CustomRoundAngleImageView productImg = (CustomRoundAngleImageView) layout.findViewById(R.id.iv_item_orders_pic);
                                TextView productName = (TextView) layout.findViewById(R.id.tv_item_product_name);
                                TextView productJf = (TextView) layout.findViewById(R.id.tv_item_product_jf);
                                TextView productNum = (TextView) layout.findViewById(R.id.tv_item_product_num);

                                Glide.with(self).load(ordersDetailEntity.getPro().get(i).getImgurl())
                                        .dontAnimate()
                                        .centerCrop()
                                        .into(productImg);
                                productName.setText(ordersDetailEntity.getPro().get(i).getProname());

                                String jf = ordersDetailEntity.getPro().get(i).getJifen() + " 积分";
                                Spannable spannjf = new SpannableString(jf);
                                // The last two characters are the unit; for "500 积分", of length 6,
                                // characters 0 to 4 ("500 ") get 14dp and 4 to 6 get 12dp, both
                                // converted to pixels because this AbsoluteSizeSpan constructor
                                // takes pixels.
                                spannjf.setSpan(new AbsoluteSizeSpan(Utils.dp2px(self, 14)),
                                        0,
                                        jf.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannjf.setSpan(new AbsoluteSizeSpan(Utils.dp2px(self, 12)),
                                        jf.length() - 2,
                                        jf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                productJf.setText(spannjf);

                                productNum.setText("数量：" + ordersDetailEntity.getPro().get(i).getQuantity() + "件");
                                llContainer.addView(layout);
                            }
                        }
                        tvOrdersDetailOrdersNum.setText(ordersDetailEntity.getNewOID());
                        tvOrdersDetailOrdersTime.setText(ordersDetailEntity.getOtime());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the dialog is closed; the views keep whatever the layout
                        // gave them.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @OnClick({R.id.tv_orders_detail_orders_copy, R.id.tv_orders_detail_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orders_detail_orders_copy:
                // Before the reply arrives there is no order number to copy, so the tap is
                // ignored.
                if (ordersDetailEntity == null) {
                    break;
                }
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(ordersDetailEntity.getNewOID());
                ToastUtil.showMessage(self, "已复制到粘贴板");
                break;
            case R.id.tv_orders_detail_cancle:
                // Opens TranInfoActivity with the order number under "data"; onNext makes this
                // view visible only for isexp "1" orders not yet signed for or completed.
                Intent intent = new Intent(self, TranInfoActivity.class);
                intent.putExtra("data", ordersDetailEntity.getNewOID());
                startActivity(intent);
                break;
        }
    }

}
