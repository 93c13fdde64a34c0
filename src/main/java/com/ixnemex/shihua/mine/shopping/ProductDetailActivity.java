/*
 * Shows one product and lets the user redeem it with points. initWeight sets up the banner, the
 * image list and a scroll listener that fades in a title bar. onResume fetches the product details
 * and a list of notes each time the screen returns, fills the views and sets the buy button state
 * from the response. Tapping the address row, or buying without an address, opens AddressActivity
 * with request code 24, and onActivityResult stores the chosen address. Buying with an address
 * shows a confirm dialog, and commitOeders posts the order, updates the cached points and opens
 * ConvertFinishActivity.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.TransformationUtils;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.wedgit.MyScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends MBaseAty {
    @Bind(R.id.cb_product_detail_head)
    ConvenientBanner cbProductDetailHead;
    @Bind(R.id.tv_product_detail_imgnum)
    TextView tvProductDetailImgnum;
    @Bind(R.id.tv_product_detail_name)
    TextView tvProductDetailName;
    @Bind(R.id.tv_product_detail_price)
    TextView tvProductDetailPrice;
    @Bind(R.id.tv_product_detail_old_price)
    TextView tvProductDetailOldPrice;
    @Bind(R.id.tv_product_detail_num)
    TextView tvProductDetailNum;
    @Bind(R.id.tv_product_tran)
    TextView tvProductTran;
    @Bind(R.id.tv_product_address_name)
    TextView tvProductAddressName;
    @Bind(R.id.tv_product_address_tel)
    TextView tvProductAddressTel;
    @Bind(R.id.tv_product_address)
    TextView tvProductAddress;
    @Bind(R.id.iv_local_icon)
    ImageView ivLocalIcon;
    @Bind(R.id.rl_product_address)
    RelativeLayout rlProductAddress;
    @Bind(R.id.ll_product_detail_container_question)
    LinearLayout llProductDetailContainerQuestion;
    @Bind(R.id.tv_product_detail_buy)
    TextView tvProductDetailBuy;
    @Bind(R.id.rlv_product_detail)
    RecyclerView rlvProductDetail;
    @Bind(R.id.sc)
    MyScrollView sc;
    @Bind(R.id.view_white)
    View viewWhite;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.iv_back_bk)
    ImageView ivBackBk;
    /**
     * Alias of this activity used inside anonymous classes, where this would mean the inner
     * object.
     */
    private ProductDetailActivity self;
    private LoadingDialog loadingDialog;
    /**
     * Product id read from the "data" extra in initWeight. It is sent with both the detail request
     * and the order.
     */
    private String proid;
    /**
     * Banner image URLs from the last detail response. The page listener reads their count for the
     * counter text, and the list stays null until the first response.
     */
    private List<String> bannerimgs;
    private ProductDetailAdapter adapter;
    /**
     * Banner height in pixels, measured once after the first layout. It is zero until then, and
     * the scroll listener treats that as already past the banner.
     */
    private int height;
    /**
     * Address picked in AddressActivity. It stays null until a result comes back, and the buy path
     * checks it before any order is sent.
     */
    private AddressListEntity addressListEntity;
    /**
     * Set in the detail request's onNext. The buy path reads the points price, the name and the
     * button text from it.
     */
    private ProductDetailEntity productDetailEntity;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate, so the view fields are
        // populated before the base class runs its own setup.
        setContentView(R.layout.activity_product_detail);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        proid = getIntent().getStringExtra("data");
        // The buy button starts unclickable, and only a detail response with bn_type 1 turns it
        // on.
        tvProductDetailBuy.setClickable(false);
        cbProductDetailHead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (bannerimgs != null && bannerimgs.size() > 0) {
                    // The counter is 1-based: page 0 of 5 images shows "1/5". It is skipped while
                    // no images are known, so an empty banner leaves the text untouched.
                    tvProductDetailImgnum.setText((position + 1) + "/" + bannerimgs.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvProductAddressName.setHint("你还未填写收货信息，请点击此处填写");

        // Nested scrolling is off so the outer scroll view drives scrolling and its offsets reach
        // the listener set below.
        rlvProductDetail.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvProductDetail.setLayoutManager(manager);
        adapter = new ProductDetailAdapter(self, R.layout.item_product_detail);
        rlvProductDetail.setAdapter(adapter);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(self, true);
        // Measures the banner after layout; that height is the fade distance used by the scroll
        // listener.
        getHeighOfTopView();
        sc.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {

            // Three bands of scroll offset y. At the top or above, the bar is hidden and the
            // floating back icon shows. Between 0 and height, the bar fades in. From height on,
            // the bar is opaque white with the regular title color.
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // y代表的是ScrollView偏移的距离
                // 随着上移 动态设置透明度
                if (y <= 0) {
                    rlChange.setVisibility(View.GONE);
                    // 顶部时，透明度为0
                    rlChange.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    ivBackBk.setVisibility(View.VISIBLE);
                } else if (y > 0 && y < height) {
                    rlChange.setVisibility(View.VISIBLE);
                    // Example: height 400 and y 100 give scale 0.25 and alpha 63.75. The cast
                    // truncates this to 63 for both the title text and the white background.
                    float scale = (float) y / height;
                    float alpha = (255 * scale);
                    tvTitle.setText("花粉专属");
                    tvTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    rlChange.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    ivBackBk.setVisibility(View.GONE);
                } else {
                    // Reached once y reaches height. It is also reached for any positive y while
                    // height is still 0 because the banner has not been measured.
                    ivBackBk.setVisibility(View.GONE);
                    rlChange.setVisibility(View.VISIBLE);
                    tvTitle.setText("花粉专属");
                    rlChange.setBackgroundColor(getResources().getColor(R.color.white));
                    tvTitle.setTextColor(getResources().getColor(R.color.c33_70));
                }
            }
        });
    }

    private void getHeighOfTopView() {
        cbProductDetailHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so height is read once and
                // later size changes of the banner are not picked up.
                cbProductDetailHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = cbProductDetailHead.getHeight();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are reloaded every time the activity comes to the front, including after
        // AddressActivity closes, so stock and button state are refreshed.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        // The request body is a JSON object with uid and proid, serialized from a map by Gson.
        map.put("uid", UserUtil.getUserID());
        map.put("proid", proid);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getProductDetail(json))
                .subscribe(new ProgressSubscriber<ProductDetailEntity>(self) {
            @Override
            public void onNext(ProductDetailEntity o) {
                super.onNext(o);
                // The loading dialog is closed on both success and error of this request.
                LoadingUtil.stopLoading(loadingDialog);
                // A null response leaves every view as it was.
                if (o != null) {
                    self.productDetailEntity = o;
                    bannerimgs = o.getBanner();
                    if (bannerimgs != null && bannerimgs.size() > 0) {
                        // The counter resets to the first page whenever a new image list is set.
                        tvProductDetailImgnum.setText("1/" + bannerimgs.size());
                        cbProductDetailHead.setPages(new CBViewHolderCreator() {

                            @Override
                            public Object createHolder() {
                                return new BannerViewHolder();
                            }

                        }, bannerimgs).setPointViewVisible(true).setManualPageable(true);
                    }
                    if (o.getProname() != null) {
                        tvProductDetailName.setText(o.getProname());
                    }
                    if (o.getJifen() != null) {
                        tvProductDetailPrice.setText(o.getJifen());
                    }
                    if (o.getPrice() != null) {
                        tvProductDetailOldPrice.setText(o.getPrice());
                        // The original price is drawn with a strikethrough through the view's
                        // paint flags.
                        tvProductDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    if (o.getKucun() > 0) {
                        // Example: stock 12 gives "剩余12件" of length 5. Characters 0-2 get c99_46,
                        // 2-4 (the number) get the theme color, and the last character gets c99_46
                        // again.
                        SpannableString spannableString = new SpannableString("剩余" + o.getKucun() + "件");
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c99_46)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 2, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c99_46)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvProductDetailNum.setText(spannableString);
                    } else {
                        // Zero or negative stock shows this fixed text instead of a count.
                        tvProductDetailNum.setText("售罄");
                    }

                    // bn_type sets the buy button state: 1 is green and clickable, 2 and 3 are
                    // gray and unclickable. Any other value keeps the button's current state,
                    // which is unclickable on the first load.
                    if (o.getBn_type() == 1) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_green_50);
                        tvProductDetailBuy.setClickable(true);
                    } else if (o.getBn_type() == 2) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_gray_30);
                        tvProductDetailBuy.setClickable(false);
                    } else if (o.getBn_type() == 3) {
                        tvProductDetailBuy.setBackgroundResource(R.drawable.bg_oval_gray_30);
                        tvProductDetailBuy.setClickable(false);
                    }
                    // The server's label replaces the button text only when it is non-empty. The
                    // same text is shown as a toast when the button is tapped while unclickable.
                    if (o.getBn_txt() != null && !o.getBn_txt().isEmpty()) {
                        tvProductDetailBuy.setText(o.getBn_txt());
                    }

                    List<String> proimgs = o.getProimgs();
                    if (proimgs != null && proimgs.size() > 0) {
                        // A missing or empty image list leaves the adapter's previous data in
                        // place.
                        adapter.setDatas(proimgs);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
        // This request fills the notes container. It closes the loading dialog only on error, not
        // on success.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getInfodes())
                .subscribe(new ProgressSubscriber<InfosEntity>(self) {
            @Override
            public void onNext(InfosEntity o) {
                super.onNext(o);
                List<String> lists = o.getLists();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = 15;
                // Clearing first keeps repeated onResume calls from stacking duplicate rows.
                llProductDetailContainerQuestion.removeAllViews();
                for (int i = 0; i < lists.size(); i++) {
                    // Inflated with the container as parent but not attached, so it gets layout
                    // params for that container and addView attaches it once.
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(self).inflate(R.layout.question_layout, llProductDetailContainerQuestion, false);
                    TextView textView = (TextView) viewGroup.findViewById(R.id.tv_question);
                    String str = lists.get(i);
                    textView.setText(str);
                    llProductDetailContainerQuestion.addView(viewGroup);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }


    /**
     * Banner page holder. createView inflates one page and keeps its ImageView, and UpdateUI loads
     * the page's URL into that view through Glide with a placeholder, so UpdateUI relies on
     * createView having run on the same holder.
     */
    class BannerViewHolder implements Holder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).asBitmap().placeholder(R.drawable.placeholder).into(new TransformationUtils(mImageView, true));
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_back_bk, R.id.rl_product_address, R.id.tv_product_detail_buy})
    public void onViewClicked(View view) {
        // Routes all four bound clicks by view id; both back icons finish the activity.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_bk:
                finish();
                break;
            case R.id.rl_product_address:
                Intent intent = new Intent(self, AddressActivity.class);
                intent.putExtra("data", "getAddress");
                // Request code 24 is the one onActivityResult checks before taking the chosen
                // address.
                startActivityForResult(intent, 24);
                break;
            case R.id.tv_product_detail_buy:
                // The button's clickable flag, set from bn_type, decides whether a tap starts a
                // redemption or only shows the server's button text.
                if (tvProductDetailBuy.isClickable()) {
                    // Every part of the address must be present: the picked entity with province,
                    // city and district names, plus non-blank name, phone and address texts.
                    // Otherwise the user is asked for an address and can open AddressActivity from
                    // the dialog.
                    if (addressListEntity == null || addressListEntity.getShengname() == null || addressListEntity.getShiname() == null
                            || addressListEntity.getQuname() == null || tvProductAddressName.getText().toString().trim().isEmpty()
                            || tvProductAddressTel.getText().toString().trim().isEmpty() || tvProductAddress.getText().toString().trim().isEmpty()) {
                        UtilDialog.showAlertDialog(ProductDetailActivity.this, "", "请填写收货地址",
                                "", "确定", null, new UtilDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        Intent intent = new Intent(self, AddressActivity.class);
                                        intent.putExtra("data", "getAddress");
                                        startActivityForResult(intent, 24);
                                    }
                                });
                    } else {
                        // Example: a price of 500 points gives "确定使用500积分兑换" of length 11.
                        // Characters 0-4 use c33_70, 4-9 (covering "500积分") use the theme color,
                        // and 9-11 use c33_70.
                        String s = "确定使用" + productDetailEntity.getJifen() + "积分兑换";
                        Spannable spanText = new SpannableString(s);
                        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)), 4, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c33_70)), s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Only the dialog's confirm button places the order; cancel does nothing
                        // further.
                        UtilDialog.showAlertDialogTip(ProductDetailActivity.this, "", spanText, productDetailEntity.getProname(), "(确认兑换后无法取消)", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                commitOeders();
                            }
                        });
                    }
                } else {
                    ToastUtil.showMessage(self, productDetailEntity.getBn_txt());
                }

                break;
        }
    }

    private void commitOeders() {
        // Sends the order with the stored product id and the picked address. It is reached only
        // through the confirm dialog, after onViewClicked has checked addressListEntity.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("proid", proid);
        map.put("ShouhuaName", addressListEntity.getHname());
        map.put("ShouhuaPhone", addressListEntity.getHtel());
        // Region ids are turned into strings by concatenation, since the body map holds only
        // strings.
        map.put("shengid", addressListEntity.getShengid()+"");
        map.put("shiid", addressListEntity.getShiid()+"");
        map.put("quid", addressListEntity.getQuid()+"");
        map.put("ShouhuaAddress", addressListEntity.getSaddr());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).commitOrders(json))
                .subscribe(new ProgressSubscriber<OrdersResultEntity>(self) {
            @Override
            public void onNext(OrdersResultEntity o) {
                super.onNext(o);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, o.getMsg());
                if (o.getStatus() == 1) {
                    // On status 1 the cached points balance is lowered by this product's price.
                    // For example, a balance of "1200" minus a price of "500" stores "700". Both
                    // values must be integer strings, or parseInt throws inside onNext.
                    int actionjifen = Integer.parseInt(UserUtil.getUserInfo().getActionjifen()) - Integer.parseInt(productDetailEntity.getJifen());
                    UserUtil.getUserInfo().setActionjifen("" + actionjifen);
                    // 进入到兑换成功
                    Intent intent = new Intent(self, ConvertFinishActivity.class);
                    // The success screen gets the new order id as "data" and 0 as "data2". This
                    // screen then finishes, so going back does not return to it.
                    intent.putExtra("data", o.getNewOID());
                    intent.putExtra("data2", 0);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 24 is taken; a cancelled pick keeps the previous
        // address and texts.
        if (resultCode == RESULT_OK && requestCode == 24) {
            if (data != null) {
                addressListEntity = (AddressListEntity) data.getSerializableExtra("data");
                if (addressListEntity != null) {
                    ivLocalIcon.setVisibility(View.VISIBLE);
                    tvProductAddress.setVisibility(View.VISIBLE);
                    tvProductAddressTel.setVisibility(View.VISIBLE);
                    tvProductAddressName.setText(addressListEntity.getHname());
                    tvProductAddressName.setHint("");
                    tvProductAddressTel.setText(addressListEntity.getHtel());
                    // The shown address joins province, city, district and street with no
                    // separators between them.
                    tvProductAddress.setText(addressListEntity.getShengname() + addressListEntity.getShiname() + addressListEntity.getQuname() + addressListEntity.getSaddr());
                }

            }
        }
    }
}
