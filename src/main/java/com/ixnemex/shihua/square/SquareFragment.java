/*
 * Shows a paged grid of square entries loaded from the server, with pull-to-refresh, load-more, a
 * header image that zooms while pulled and a title bar that fades in on scroll. initData wires the
 * listeners and requests page 0. onRefresh resets nowpage to 0 and onLoadMore increments it, and
 * both call getMainList. Its reply replaces lists on page 0 and appends on later pages, then hands
 * the list to the adapter. Header zoom needs width and height, which are captured after the first
 * layout, and setZoom does nothing until then.
 */
package com.ixnemex.shihua.square;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SizeUtils;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.wedgit.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称：花市广场
 */

public class SquareFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @Bind(R.id.gv_square)
    GridView gvSquare;
    @Bind(R.id.cf_square)
    ClassicsFooter cfSquare;
    @Bind(R.id.srl_square)
    SmartRefreshLayout srlSquare;
    @Bind(R.id.tv_square_count)
    TextView tvSquareCount;
    @Bind(R.id.tv_square_select)
    TextView tvSquareSelect;
    @Bind(R.id.sc_square)
    MyScrollView scSquare;
    @Bind(R.id.rl_square_title)
    RelativeLayout rlSquareTitle;
    @Bind(R.id.tv_square_title)
    TextView tvSquareTitle;
    @Bind(R.id.iv_scale)
    ImageView ivScale;
    @Bind(R.id.uc_progressbar)
    ProgressBar ucProgressbar;
    @Bind(R.id.rl_center)
    RelativeLayout rlCenter;
    /**
     * Zero-based page sent with each request; on page 0 the loading dialog is shown and lists is
     * replaced instead of extended.
     */
    private int nowpage;//当前页数
    private LoadingDialog loadingDialog;
    private SquareAdapter adapter;
    /**
     * All entries received so far, in adapter order; item clicks index into it by grid position.
     */
    private List<SquareEntity.ListBean> lists;
    private boolean isRefresh = false;//判断是否是刷新
    /**
     * Both stay 0 until the first layout pass, and while either is 0 setZoom returns without
     * resizing.
     */
    private int width, height;//用于记录ImageView初始大小
    /**
     * Scales the pull offset in onHeaderPulling: an offset of 20 px gives 20 * 10 * 0.5 = 100 px
     * of extra width.
     */
    private float mScrollRate = 0.5f;//阻尼系数
    /**
     * Milliseconds of spring-back per pixel of extra width: 200 px extra animates back in 100 ms.
     */
    private float mReplyRate = 0.5f;// 回弹速度
    private LinearLayout.LayoutParams layoutParams;
    // The list request that is out, ended with the view: its reply writes into the bound views.
    private Disposable listCall;

    /**
     * Inflates fragment_square without attaching it to the container and binds the annotated
     * fields to it.
     */
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        // The host activity is cast to MainActivity, so the fragment must live in MainActivity or
        // this throws ClassCastException.
        Global.getUnreadInfoPost((MainActivity) getActivity(), null, "-7");
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    public void initData() throws NullPointerException {
        // Listeners and the adapter are set before getMainList so the reply finds a non-null list
        // and adapter.
        srlSquare.setOnRefreshListener(this);
        srlSquare.setOnLoadMoreListener(this);
        // A finish duration of 0 means the footer's finished state is held for no extra time once
        // loading ends.
        cfSquare.setFinishDuration(0);
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());
        lists = new ArrayList<>();
        adapter = new SquareAdapter(getContext());
        gvSquare.setAdapter(adapter);
        gvSquare.setOnItemClickListener(this);
        // nowpage is still 0 here, so this first request shows the loading dialog.
        getMainList();


        tvSquareSelect.setOnClickListener(this);
        // Registers a one-time layout listener that records the image's original size.
        getHeighOfTopView(ivScale);
        srlSquare.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Negative results return early, so pulling never shrinks the image below its
                // original size.
                int mOffset = (int) (offset * 10 * mScrollRate);
                if (mOffset < 0) {
                    return;
                }
                setZoom(mOffset);
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // On release the image animates from its current extra width back to 0.
                replyImage();
            }
        });
        //监听滚动距离
        scSquare.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {
            @Override
            public void onScrollChanged(MyScrollView myScrollView, int l, int t, int oldl, int oldt) {
                // At the top the bar is transparent with white title text, and false is passed to
                // the status bar call.
                if (t <= 0) {
                    tvSquareTitle.setTextColor(Color.argb(255, 255, 255, 255));
                    StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);

                    rlSquareTitle.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    ucProgressbar.setVisibility(View.INVISIBLE);
                } else if (t > 0 && t < SizeUtils.dp2px(getActivity(), 70)) {
                    float alpha = getAlpha(t, 70);//算出透明度
                    rlSquareTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//背景
                    tvSquareTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));//字体颜色
                    StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
                } else {
                    tvSquareTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
                    rlSquareTitle.setBackgroundColor(getResources().getColor(R.color.item_bk));
                }
            }
        });
        Global.getUnreadInfoPost((MainActivity) getActivity(), null, "-7");
    }

    //根据滚动距离计算透明度
    private float getAlpha(float temp, int height) {
        // Returns temp / maxDistance * 255; the caller only passes t below maxDistance, so the
        // result stays under 255.
        int maxDistance = SizeUtils.dp2px(getActivity(), height);//最大距离（dp转换为像素）
        float scale = temp / maxDistance;
        return scale * 255;
    }

    private void replyImage() {
        // distance is the current extra width: an image now 360 px wide from 300 gives 60,
        // animated to 0 over 30 ms.
        final float distance = ivScale.getMeasuredWidth() - width;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(distance, 0.0f).setDuration((long) (distance * mReplyRate));

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((float) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    // 设置ImageView缩放效果
    public void setZoom(float zoom) {
        // Guards against the division by width below before the original size is known.
        if (width <= 0 || height <= 0) {
            return;
        }
        //横向居中缩放效果
        ViewGroup.LayoutParams params = ivScale.getLayoutParams();
        // Height keeps the original ratio: 300x200 with zoom 60 becomes 360x240.
        params.width = (int) (width + zoom);
        params.height = (int) (height * ((width + zoom) / width));
        ((ViewGroup.MarginLayoutParams) params).setMargins(-(params.width - width) / 2, 0, 0, 0);
        ivScale.setLayoutParams(params);
    }

    // 获取ImageView高度
    private void getHeighOfTopView(final ImageView imageView) {
        // 使用ViewTreeObserver获取控件高度
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so later zoom layouts cannot overwrite the original
                // size.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取控件的高度
                height = imageView.getHeight();
                width = imageView.getWidth();
            }
        });
    }

    /**
     * 获取花市大厅列表
     */
    private void getMainList() {
        //进行网络访问，进度加载一次
        if (nowpage == 0) {
            // Only page 0 shows the dialog, so refresh shows it too, while load-more relies on the
            // footer.
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("nowpage", nowpage);
        // The page size is fixed at 10 per request.
        map.put("pagecount", 10);
        // The parameters travel as one JSON string argument to getSquareList.
        String json = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(2).getSquareList(json))
                .subscribe(new ProgressSubscriber<SquareEntity>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can dispose the request.
                        listCall = d;
                    }

                    @Override
                    public void onNext(SquareEntity entity) {
                        super.onNext(entity);
                        // Every reply, even an empty one, stops the dialog, ends both refresh and
                        // load-more states and hides the progress bar.
                        LoadingUtil.stopLoading(loadingDialog);
                        srlSquare.finishLoadMore();
                        srlSquare.finishRefresh();
                        ucProgressbar.setVisibility(View.INVISIBLE);
                        // A missing or empty list leaves the shown items unchanged.
                        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                            if (nowpage == 0) {
                                // The prefix has 10 characters and the suffix 2, so the span
                                // covers only the count: count 25 gives length 14 and span [10,
                                // 12).
                                String string = "\u82b1\u82b1\u5df2\u7ecf\u5e2e\u5927\u5bb6\u8bc6\u522b\u4e86" + entity.getCount() + "\u6735\u82b1";
                                SpannableString spannableString = new SpannableString(string);
                                ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.system_color));
                                spannableString.setSpan(span, 10, string.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvSquareCount.setText(spannableString);
                                // Clearing only on page 0 makes refresh replace the items while
                                // load-more appends.
                                lists.clear();
                            }
                            lists.addAll(entity.getList());
                            adapter.setData(lists);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more steps nowpage back so the next load-more asks for the
                        // same page again; page 0 stays 0.
                        if (nowpage > 0) {
                            nowpage--;
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        srlSquare.finishLoadMore();
                        srlSquare.finishRefresh();
                        ucProgressbar.setVisibility(View.INVISIBLE);
                    }
                });
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        nowpage = 0;
        // The progress bar shown here is hidden again in both the success and the error path.
        ucProgressbar.setVisibility(View.VISIBLE);
        getMainList();
    }

    //加载
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        // The page is advanced before the request, and onError undoes the increment on failure.
        nowpage++;
        getMainList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), SquareDetailActivity.class);
        // position indexes lists, which is the same list the adapter shows; the id goes in extra
        // "data" and the openid in "data2".
        intent.putExtra("data", lists.get(position).getId());
        intent.putExtra("data2", lists.get(position).getOpenid());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only tv_square_select registers this listener; other ids fall through to default.
        switch (v.getId()) {
            case R.id.tv_square_select:
                startActivity(new Intent(getContext(), SquareBestActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is disposed before the fields are cleared so a late reply cannot reach the
        // unbound views.
        if (listCall != null) {
            listCall.dispose();
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to whatever view the base class returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
