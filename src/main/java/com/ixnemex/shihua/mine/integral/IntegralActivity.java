/*
 * Shows the user's points, level and progress toward the next level above a paged list of products
 * that can be bought with points. initWeight sets up the status bar, the product list, the
 * load-more footer, the avatar and a scroll listener that fades in a floating title bar, then
 * starts both network requests. onResume fetches the points again each time the screen returns.
 * getShopList and onLoadMore share nowpage, isLoadMore and items: each load-more moves to the next
 * page and appends its results, and a failed load-more moves the page back. The level and point
 * values kept by getIntegralInfo are passed on when the rank row is tapped.
 */
package com.ixnemex.shihua.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.shopping.IntegralIntroActivity;
import com.ixnemex.shihua.mine.shopping.IntegralShopAdapter;
import com.ixnemex.shihua.mine.shopping.ProductDetailActivity;
import com.ixnemex.shihua.mine.shopping.ProductListEntity;
import com.ixnemex.shihua.mine.shopping.RecordActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.wedgit.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城
 */
public class IntegralActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener, OnLoadMoreListener {

    @Bind(R.id.iv_my_integral_back)
    ImageView ivMyIntegralBack;
    @Bind(R.id.iv_my_integral_avatar)
    ImageView ivMyIntegralAvatar;
    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.ll_my_integral_rank)
    LinearLayout llMyIntegralRank;
    @Bind(R.id.iv_my_integral_rank)
    ImageView ivMyIntegralRank;
    @Bind(R.id.pb_my_integral_rank)
    ProgressBar pbMyIntegralRank;
    @Bind(R.id.tv_my_integral_rank)
    TextView tvMyIntegralRank;
    @Bind(R.id.tv_my_integral_total)
    TextView tvMyIntegralTotal;
    @Bind(R.id.tv_my_integral_integral)
    TextView tvMyIntegralIntegral;
    @Bind(R.id.tv_my_integral_user_integral)
    TextView tvMyIntegralUserIntegral;
    @Bind(R.id.tv_my_integral_sign)
    TextView tvMyIntegralSign;
    @Bind(R.id.tv_my_integral_detail)
    TextView tvMyIntegralDetail;
    @Bind(R.id.tv_my_integral_record)
    TextView tvMyIntegralRecord;
    @Bind(R.id.tv_my_integral_intro)
    TextView tvMyIntegralIntro;
    @Bind(R.id.rlv_my_integral_shop)
    RecyclerView rlvMyIntegralShop;
    @Bind(R.id.cf_my_integral_shop)
    ClassicsFooter cfMyIntegralShop;
    @Bind(R.id.srl_my_integral_shop)
    SmartRefreshLayout srlMyIntegralShop;
    @Bind(R.id.sc_my_integral)
    MyScrollView scMyIntegral;
    @Bind(R.id.iv_my_integral_back_f)
    ImageView ivMyIntegralBackF;
    @Bind(R.id.rl_my_integral_float)
    RelativeLayout rlMyIntegralFloat;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_title_f)
    TextView tvTitleF;
    @Bind(R.id.rl_bk)
    RelativeLayout rlBk;
    /**
     * Total points as text from the last points reply; it stays null until a reply with non-empty
     * points arrives, and it is passed on to RankActivity.
     */
    private String jifen;
    private IntegralActivity self;
    private LoadingDialog loadingDialog;
    private IntegralShopAdapter adapter;
    /**
     * Zero-based page index sent as p. onLoadMore raises it before each request, and a failed
     * load-more lowers it again.
     */
    private int nowpage = 0;
    /**
     * True only while a load-more request is waiting for its reply, so the reply handlers know to
     * close the footer and, on error, to undo the page step.
     */
    private boolean isLoadMore = false;
    /**
     * Every product received so far, in page order; onItemClick indexes into it by adapter
     * position.
     */
    private List<ProductListEntity> items;
    /**
     * Level values from the last reply, kept for the rank screen; each stays 0 until a reply
     * carries it.
     */
    private int next_min;
    private int level;
    private int next_level;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and bound, and self is stored, before super.onCreate. The view fields
        // and self are therefore already in place for any setup the base class runs during
        // creation.
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(self, false);

        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Must exist before the first shop reply appends to it.
        items = new ArrayList<>();

        // Turned off so the list does not run its own nested scrolling inside the outer
        // MyScrollView.
        rlvMyIntegralShop.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvMyIntegralShop.setLayoutManager(layoutManager);
        adapter = new IntegralShopAdapter(this, R.layout.item_shop_list);
        rlvMyIntegralShop.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        //刷新控件设置
        srlMyIntegralShop.setEnableRefresh(false);
        // With refresh off, this listener is the pull layout's only action: reaching the bottom
        // calls onLoadMore for the next page.
        srlMyIntegralShop.setOnLoadMoreListener(this);
        srlMyIntegralShop.setHeaderMaxDragRate(1f);
        // A finish duration of 0 makes the footer settle at once when finishLoadMore is called.
        cfMyIntegralShop.setFinishDuration(0);

        // The avatar URL comes from the stored user info; the image is center-cropped first and
        // then passed through GlideRoundTransform, in that order.
        Glide.with(self).load(UserUtil.getUserInfo().getAvatar()).dontAnimate()
                .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                .into(ivMyIntegralAvatar);

        scMyIntegral.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {
            @Override
            public void onScrollChanged(MyScrollView view, int l, int t, int oldl, int oldt) {
                // At the top (t of 0 or less) the built-in title and back button show, and the
                // floating bar is hidden and fully transparent with the status bar's dark theme
                // off.
                if (t <= 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivMyIntegralBack.setVisibility(View.VISIBLE);
                    rlMyIntegralFloat.setVisibility(View.GONE);
                    rlMyIntegralFloat.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    StatusBarUtil.setStatusBarDarkTheme(self, false);
                } else {
                    // Below 120 the floating bar fades in with alpha t/120*255, truncated. For
                    // example, t = 60 gives 127 for both the black title text and the white
                    // background, and t = 119 gives 252.
                    if (t > 0 && t < 120) {
                        rlMyIntegralFloat.setVisibility(View.VISIBLE);
                        tvTitleF.setTextColor(Color.argb((int) ((t / 120f) * 255), 0, 0, 0));
                        rlMyIntegralFloat.setBackgroundColor(Color.argb((int) ((t / 120f) * 255), 255, 255, 255));
                        tvTitle.setVisibility(View.GONE);
                        ivMyIntegralBack.setVisibility(View.GONE);
                        StatusBarUtil.setStatusBarDarkTheme(self, true);
                    } else {
                        // From 120 on, the bar shows the fixed item_bk background and c33_70 title
                        // color, so further scrolling changes nothing.
                        rlMyIntegralFloat.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.GONE);
                        ivMyIntegralBack.setVisibility(View.GONE);
                        rlMyIntegralFloat.setBackgroundColor(getResources().getColor(R.color.item_bk));
                        tvTitleF.setTextColor(getResources().getColor(R.color.c33_70));
                        StatusBarUtil.setStatusBarDarkTheme(self, true);
                    }
                }
            }
        });
        // The points also load again in onResume, which follows right after creation.
        getIntegralInfo();
        getShopList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again each time the screen comes to the front, for example after returning from
        // one of the screens opened in onClick.
        getIntegralInfo();
    }

    private void getShopList() {
        // The blocking loading dialog is shown only for the first page; later pages show progress
        // in the load-more footer instead.
        if (nowpage == 0) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // The body holds p and pcount, for example p 2 and pcount 10 for the third page. The 10 is
        // also the page size checked in onNext.
        map.put("p", nowpage);// 分页
        map.put("pcount", 10);// 获取数量
        String json = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(1).getProductList(json))
                .subscribe(new ProgressSubscriber<List<ProductListEntity>>(self) {
            @Override
            public void onNext(List<ProductListEntity> entities) {
                super.onNext(entities);
                // nowpage is read when the reply arrives, not when the request was sent.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    srlMyIntegralShop.finishLoadMore();
                }
                // A null or empty page appends nothing and leaves the footer open. A page shorter
                // than 10 is treated as the end: with 7 items, all 7 are appended and the footer
                // switches to no more data.
                if (entities != null && entities.size() > 0) {
                    if (entities.size() < 10) {
                        srlMyIntegralShop.finishLoadMoreWithNoMoreData();
                    }
                    items.addAll(entities);
                    // The whole accumulated list is handed to the adapter each time, not just the
                    // new page.
                    adapter.setDatas(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed first page only hides the dialog and leaves nowpage at 0. A failed
                // later page steps nowpage back, so the next pull asks for that same page again.
                if (nowpage == 0) {
                    LoadingUtil.stopLoading(loadingDialog);
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                    srlMyIntegralShop.finishLoadMore();
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_my_integral_back, R.id.tv_my_integral_integral, R.id.tv_my_integral_sign, R.id.tv_my_integral_detail,
            R.id.tv_my_integral_record, R.id.tv_my_integral_intro, R.id.ll_my_integral_rank, R.id.iv_my_integral_back_f})
    public void onClick(View view) {
        // Both back buttons close the screen. Every other id opens one screen, and the rank row
        // also passes the values kept from the points reply.
        switch (view.getId()) {
            case R.id.iv_my_integral_back:
            case R.id.iv_my_integral_back_f:
                finish();
                break;
            case R.id.tv_my_integral_integral:
                startActivity(new Intent(self, IntegralTaskActivity.class));
                break;
            case R.id.tv_my_integral_sign:
                startActivity(new Intent(this, DailyBonusActivity.class));
                break;
            case R.id.tv_my_integral_detail:
                startActivity(new Intent(this, IntegralDetailsActivity.class));
                break;
            case R.id.tv_my_integral_record:
                startActivity(new Intent(self, RecordActivity.class));
                break;
            case R.id.tv_my_integral_intro:
                startActivity(new Intent(this, IntegralIntroActivity.class));
                break;
            case R.id.ll_my_integral_rank:
                Intent intent = new Intent(this, RankActivity.class);
                // If no points reply has arrived yet, jifen is still null and the three ints are
                // 0.
                intent.putExtra("jifen", jifen);
                intent.putExtra("level", level);
                intent.putExtra("next_level", next_level);
                intent.putExtra("next_min", next_min);
                startActivity(intent);
                break;
        }
    }

    /**
     * 可用积分总数查询
     */
    public void getIntegralInfo() {
        // The body holds only the uid of the stored user.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getIntegralTask(json))
                .subscribe(new ProgressSubscriber<IntegralTaskEntity>(self) {
            @Override
            public void onNext(IntegralTaskEntity docs) {
                super.onNext(docs);
                // Only a non-empty points string updates these texts. The rank text shows points
                // over the current level's max, for example 150/300.
                if (docs.getJifen() != null && !docs.getJifen().isEmpty()) {
                    jifen = docs.getJifen();
                    tvMyIntegralRank.setText(docs.getJifen() + "/" + docs.getLevel().getMax());
                    tvMyIntegralTotal.setText(docs.getJifen());
                }
                if (docs.getActionjifen() != null && !docs.getActionjifen().isEmpty()) {
                    // The usable points are also written into the saved user info, so later reads
                    // of UserUtil.getUserInfo return the new value.
                    UserUtil.getUserInfo().setActionjifen(docs.getActionjifen());
                    UserUtil.saveUserInfo(UserUtil.getUserInfo());
                    // The label 可用积分： is 5 characters, so the span from index 5 colors the number
                    // and the trailing 分. With 120 the text is 可用积分：120分, 9 characters long,
                    // colored from 5 to 9.
                    SpannableString spannableString = new SpannableString("可用积分：" + docs.getActionjifen() + "分");
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.system_color)),
                            5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMyIntegralUserIntegral.setText(spannableString);
                }
                if (docs.getLevel() != null) {
                    // Level index i shows image lv(i+1), so 0 shows lv1 and 17 shows lv18; any
                    // other value clears the image with resource 0.
                    level = docs.getLevel().getI();
                    if (level == 0) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv1);
                    } else if (level == 1) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv2);
                    } else if (level == 2) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv3);
                    } else if (level == 3) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv4);
                    } else if (level == 4) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv5);
                    } else if (level == 5) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv6);
                    } else if (level == 6) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv7);
                    } else if (level == 7) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv8);
                    } else if (level == 8) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv9);
                    } else if (level == 9) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv10);
                    } else if (level == 10) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv11);
                    } else if (level == 11) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv12);
                    } else if (level == 12) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv13);
                    } else if (level == 13) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv14);
                    } else if (level == 14) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv15);
                    } else if (level == 15) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv16);
                    } else if (level == 16) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv17);
                    } else if (level == 17) {
                        ivMyIntegralRank.setImageResource(R.mipmap.lv18);
                    } else {
                        ivMyIntegralRank.setImageResource(0);
                    }
                }
                // Progress is the whole-percent share of the way from the current level's min to
                // the next level's min. With 150 points, min 100 and next min 300, it is
                // (150-100)/(300-100)*100 = 25.
                if (docs.getNextlevel() != null) {
                    next_level = docs.getNextlevel().getI();
                    next_min = docs.getNextlevel().getMin();
                    int min = docs.getLevel().getMin();
                    int pro = (int) (((float) (Integer.parseInt(docs.getJifen()) - min) / (next_min - min)) * 100);
                    pbMyIntegralRank.setProgress(pro);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(self, ProductDetailActivity.class);
        // Only the product id is passed, under the key data.
        intent.putExtra("data", items.get(position).getProid());
        self.startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        nowpage++;
        getShopList();
    }
}
