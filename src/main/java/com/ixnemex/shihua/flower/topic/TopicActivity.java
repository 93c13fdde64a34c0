/*
 * Shows one topic: a collapsing header filled from a topic-detail request, and below it a paged
 * list of posts for that topic, sorted by newest or by heat. initWeight wires the views, the
 * refresh layout, the adapter and an RxBus subscription, then starts both requests. The paging and
 * sort state (nowpage, type, isRefresh, isLoadMore) is shared by onRefresh, onLoadMore, change and
 * the list callback, and that callback drops responses for a page or order that is no longer
 * current. Adapter callbacks route follows, likes, shares, comments and deletes to request methods
 * that edit threadDatas in place and then notify the adapter. Upload-progress events from the bus
 * drive the progress panel through rxBusCall.
 */
package com.ixnemex.shihua.flower.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseActivity;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityShareEntity;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.flower.FlowerAdapter;
import com.ixnemex.shihua.flower.FlowerCommentDialog;
import com.ixnemex.shihua.flower.FlowerCommentEntity;
import com.ixnemex.shihua.flower.FlowerDetailActivity;
import com.ixnemex.shihua.flower.FlowerListEntity;
import com.ixnemex.shihua.flower.PraiseEntity;
import com.ixnemex.shihua.flower.flowersend.FlowerSendActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.DisplayUtil;
import com.ixnemex.shihua.utils.FastBlur;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.PopShare;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 话题
 */

public class TopicActivity extends BaseActivity implements View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener, FlowerAdapter.OnCommentItemClickListener,
        FlowerAdapter.OnCommentItemLongClickListener, FlowerAdapter.FlowerInteractListener,
        FlowerCommentDialog.FlowerCommentReplyListener, UtilDialog.ConfirmListener,
        FlowerAdapter.OnItemClickListener {

    @Bind(R.id.iv_topic_img)
    CustomRoundAngleImageView ivTopicImg;
    @Bind(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @Bind(R.id.tv_topic_partake)
    TextView tvTopicPartake;
    @Bind(R.id.tv_topic_read)
    TextView tvTopicRead;
    @Bind(R.id.iv_topic_back)
    ImageView ivTopicBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_topic_edit)
    TextView tvTopicEdit;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rlv_topic)
    RecyclerView rlvTopic;
    @Bind(R.id.cf_topic_footer)
    ClassicsFooter cfTopicFooter;
    @Bind(R.id.srl_topic)
    SmartRefreshLayout srlTopic;
    @Bind(R.id.tv_topic_flower_addnum)
    TextView tvTopicFlowerAddnum;
    @Bind(R.id.tv_topic_flower)
    TextView tvTopicFlower;
    @Bind(R.id.tv_topic_likability)
    TextView tvTopicLikability;
    @Bind(R.id.iv_topic)
    ImageView ivTopic;
    @Bind(R.id.tv_flower_progress)
    TextView tvFlowerProgress;
    @Bind(R.id.pb_flower_progress)
    ProgressBar pbFlowerProgress;
    @Bind(R.id.ll_flower_progress)
    LinearLayout llFlowerProgress;
    @Bind(R.id.tv_topic_des)
    TextView tvTopicDes;
    @Bind(R.id.iv_flower_progress_img)
    ImageView ivFlowerProgressImg;
    @Bind(R.id.iv_flower_progress_video)
    ImageView ivFlowerProgressVideo;
    @Bind(R.id.rl)
    RelativeLayout rl;
    /**
     * The adapter renders the very list held in threadDatas. Every request method changes that
     * list directly and then calls a notify method so the change appears on screen.
     */
    private FlowerAdapter adapter;
    /**
     * Alias for this activity, used as a Context from inside the anonymous callbacks.
     */
    private TopicActivity self;
    private List<FlowerListEntity> threadDatas;
    private String topic_id;
    private String topic_name;
    private PopShare popShare;
    private long totalSize =0;
    private int imgSize =0;
    private int type=2;//1访问热度2发表时间
    /**
     * nowpage is the zero-based page index sent with each list request, and pagecount is the page
     * size. With 10 per page, the third load asks for nowpage 2.
     */
    private int nowpage = 0;
    private int pagecount = 10;
    /**
     * isRefresh keeps the loading dialog off during a pull-to-refresh. isLoadMore tells a failed
     * request that it came from load-more, so the page index can step back.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * flower_pos is the index of the card that a comment or delete action targets. It is set when
     * the dialog opens and read later when the dialog answers.
     */
    private int flower_pos;
    /**
     * click_pos is the card opened in the detail screen, read again in onActivityResult.
     */
    private int click_pos;
    /**
     * del_pos_comment is the index within the card's comment list of the comment waiting for
     * delete confirmation.
     */
    private int del_pos_comment;
    /**
     * repid, repname and repPeId describe the comment being replied to. All three are null when
     * the new comment is top-level.
     */
    private String repid;
    private String repname;
    private String repPeId;
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * del_flower decides which delete onConfirmClick runs: true deletes the whole post, false
     * deletes one comment.
     */
    private boolean del_flower = false;
    /**
     * This Handler is created during field initialisation on the main thread, so anything posted
     * to it runs on the main thread.
     */
    public Handler handler = new Handler();
    /**
     * These paints are kept so the two sort tabs can switch fake bold on and off without fetching
     * the paint again.
     */
    private TextPaint tvTopicLikabilityPaint;
    private TextPaint tvTopicFlowerPaint;
    private LoadingDialog loadingDialog;

    //添加Rxbus
    private Observable observable;

    //处理RxBus发来的发布进度事件
    public void rxBusCall(final MessageSocket s) {
        // s.id selects the action. Any exception thrown while updating the views is caught and
        // dropped, so a bad event leaves the panel as it was.
        try {
            switch (s.id) {
                case 1://发布进度条（视频）
                    int progress = s.pos;
                    // FlowerSendActivity.num is a static counter shared with the sending screen.
                    // Only the first progress event that sees 0 reveals the panel and loads the
                    // thumbnail, and it then increments the counter. Later events only move the
                    // bar: for events at 10, 40 and 90, the panel is shown once and the text
                    // simply changes to 40% and then 90%.
                    if (FlowerSendActivity.num == 0) {
                        rl.setVisibility(View.VISIBLE);
                        ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String url = s.path;
                        Glide.with(self).load(url).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(progress);
                    tvFlowerProgress.setText(progress + "%");
                    break;
                case 2://发布进度条（图片）
                    int progress2 = s.pos;
                    if (FlowerSendActivity.num == 0) {
                        rl.setVisibility(View.VISIBLE);
                        // An image upload hides the video marker that a video upload shows.
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        FlowerSendActivity.num++;
                        String url = s.path;
                        Glide.with(self).load(url).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    }
                    pbFlowerProgress.setProgress(progress2);
                    tvFlowerProgress.setText(progress2 + "%");
                    break;
                case 3://完成进度条
                    // A result of "ok" fills the bar to 100% and hides the bar row but keeps the
                    // thumbnail area visible. Any other result hides the whole area and resets the
                    // text to 0%.
                    if ("ok".equals(s.neirong)) {
                        pbFlowerProgress.setProgress(100);
                        tvFlowerProgress.setText(100 + "%");
                        llFlowerProgress.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.GONE);
                        ivFlowerProgressVideo.setVisibility(View.GONE);
                        llFlowerProgress.setVisibility(View.VISIBLE);
                        pbFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setVisibility(View.VISIBLE);
                        tvFlowerProgress.setText("0%");
                    }
                    break;
                case 4://失败
                    ToastUtil.showMessage(self, "上传失败");
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                case 5://清除进度条
                    llFlowerProgress.setVisibility(View.GONE);
                    break;
                // Compression has no percentage, so the bar is hidden and a status text is shown
                // instead. The thumbnail URL comes from neirong here rather than from path.
                case 6://视频压缩进度条
                    rl.setVisibility(View.VISIBLE);
                    ivFlowerProgressVideo.setVisibility(View.VISIBLE);
                    llFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setVisibility(View.VISIBLE);
                    tvFlowerProgress.setText("视频压缩中...");
                    pbFlowerProgress.setVisibility(View.GONE);
                    String url = s.neirong;
                    Glide.with(self).load(url).centerCrop().dontAnimate().into(ivFlowerProgressImg);
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // assigned when the base class's onCreate runs.
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        // The upload panel starts hidden and appears only when a progress event arrives.
        llFlowerProgress.setVisibility(View.GONE);
        popShare = new PopShare(self, 3);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        //添加Rxbus
        observable = RxBus.getInstance().register(getClass().getSimpleName(), MessageSocket.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageSocket>() {
            @Override
            public void accept(MessageSocket s) throws Exception {
                rxBusCall(s);
            }
        });
        // The topic id comes from the "data" extra and the name from "data2". Both are passed on
        // when the post composer is opened.
        topic_id = getIntent().getStringExtra("data");
        topic_name=getIntent().getStringExtra("data2");
        threadDatas = new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivTopic);
        // A finish duration of 0 hides the load-more footer as soon as loading ends.
        cfTopicFooter.setFinishDuration(0);
        srlTopic.setOnRefreshListener(this);
        srlTopic.setOnLoadMoreListener(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);
        // setCompoundDrawables draws a drawable using the bounds it already has, so each icon is
        // given its intrinsic size here. Without this, the icon would be drawn with empty bounds.
        final Drawable drawableLeftBlack = getResources().getDrawable(R.mipmap.icon_edit_black);
        final Drawable drawableLeftWhite = getResources().getDrawable(R.mipmap.icon_edit_white);
        drawableLeftBlack.setBounds(0, 0, drawableLeftBlack.getMinimumWidth(), drawableLeftBlack.getMinimumHeight());
        drawableLeftWhite.setBounds(0, 0, drawableLeftWhite.getMinimumWidth(), drawableLeftWhite.getMinimumHeight());
        //监听当前展开状态
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // collapsed stays null until the first callback, so the first offset always applies
            // one of the two styles.
            private Boolean collapsed;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the header is fully expanded (offset 0).
                // Otherwise a downward drag on a collapsed header would start a refresh instead of
                // expanding it.
                if (verticalOffset == 0) {
                    srlTopic.setEnabled(true);
                }else{
                    srlTopic.setEnabled(false);
                }
                // verticalOffset is 0 when the header is fully expanded and grows negative as it
                // collapses, so the right side is the header height still on screen. The solid
                // toolbar style applies once that height is at most two toolbar heights. With a
                // 56px toolbar and a 300px header, that starts at an offset of -188.
                // Restyled only when the state changes: setCompoundDrawables asks for a layout, and
                // each layout calls this again, which would relayout on every frame.
                boolean solid = toolbar.getHeight()*2>=collapsing.getHeight()+verticalOffset;
                if (collapsed != null && collapsed == solid) {
                    return;
                }
                collapsed = solid;
                if (solid){
                    tvTitle.setVisibility(View.VISIBLE);
                    ivTopicBack.setImageResource(R.mipmap.icon_back);
                    tvTopicEdit.setTextColor(getResources().getColor(R.color.c33_70));
                    tvTopicEdit.setCompoundDrawables(drawableLeftBlack, null, null, null);
                    toolbar.setBackgroundColor(self.getResources().getColor(R.color.item_bk));
                    StatusBarUtil.setLightStatusBar(getWindow(),true);
                }else{
                    tvTitle.setVisibility(View.GONE);
                    ivTopicBack.setImageResource(R.mipmap.icon_white_back);
                    tvTopicEdit.setTextColor(getResources().getColor(R.color.word_white));
                    tvTopicEdit.setCompoundDrawables(drawableLeftWhite, null, null, null);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    StatusBarUtil.setLightStatusBar(getWindow(),false);
                }
            }
        });
        // The toolbar becomes the action bar with an empty title, so only tvTitle shows the topic
        // name.
        setSupportActionBar(toolbar);
        self.getSupportActionBar().setTitle("");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvTopic.setLayoutManager(manager);
        // The adapter is attached before the requests start because the list callback calls
        // notifyDataSetChanged on it.
        adapter = new FlowerAdapter(self, threadDatas);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvTopic.setAdapter(adapter);
        getTopics();
        getTopicList();
        // One comment dialog is created here and reused for every comment and reply.
        flowerCommentDialog = new FlowerCommentDialog(self, R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
        // The "newest" tab starts bold, matching the default type 2.
        tvTopicLikabilityPaint = tvTopicLikability.getPaint();
        tvTopicFlowerPaint = tvTopicFlower.getPaint();
        tvTopicFlowerPaint.setFakeBoldText(true);
    }

    //获取话题列表
    private void getTopicList() {
        // The page and sort order are captured when the request is sent. onNext compares them with
        // the current values to recognise a stale response.
        final int reqPage = nowpage;
        final int reqType = type;
        // The blocking dialog appears only for a first page that does not come from
        // pull-to-refresh, that is, the initial load or a sort change. Refresh and load-more rely
        // on the refresh layout's own indicators.
        if (nowpage == 0&&!isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> maps = new HashMap<>();
        // uid is sent only for a logged-in user. A guest request carries just the paging, sort and
        // topic keys.
        if (UserUtil.getLoginStatus()) {
            maps.put("uid", UserUtil.getUserID());
        }
        maps.put("nowpage", nowpage);
        maps.put("pagecount", pagecount);
        maps.put("type", type);
        maps.put("topic", topic_id);
        String bodyStr = new Gson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getFlowerNewList(bodyStr))
                .subscribe(new ProgressSubscriber<List<FlowerListEntity>>(self) {
                    @Override
                    public void onNext(List<FlowerListEntity> flowerListEntities) {
                        super.onNext(flowerListEntities);
                        // A response for a page or sort order that is no longer current is dropped.
                        if (reqPage != nowpage || reqType != type) {
                            return;
                        }
                        LoadingUtil.stopLoading(loadingDialog);
                        // The refresh layout can be null if the views were unbound before the
                        // response arrived.
                        if (srlTopic != null) {
                            srlTopic.finishLoadMore();
                            srlTopic.finishRefresh();
                        }
                        // Page 0 replaces the list and later pages append to it. For example, page
                        // 0 with 10 posts followed by page 1 with 10 posts leaves 20 cards.
                        if (nowpage == 0) {
                            self.threadDatas.clear();
                        }
                        if (nowpage == 0) {
                            threadDatas.clear();
                        }
                        threadDatas.addAll(flowerListEntities);
                        // The adapter is told the current sort mode together with the new data.
                        adapter.setType_modle(type);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (srlTopic != null) {
                            srlTopic.finishLoadMore();
                            srlTopic.finishRefresh();
                        }
                        // A failed load-more steps nowpage back so the next swipe asks for the
                        // same page again. For example, a failed request for page 3 leaves nowpage
                        // at 2, and the next load-more asks for 3 again.
                        if (isLoadMore) {
                            isLoadMore = false;
                            nowpage--;
                        }
                    }
                });
    }
    //获取话题详情
    private void getTopics(){
        // The request asks for topic details ("detail": 1) for this topic id.
        Map<String, Object> maps = new HashMap<>();
        maps.put("detail", 1);
        maps.put("topid", topic_id);
        String bodyStr = new Gson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTopics(bodyStr))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(self) {
                    @Override
                    public void onNext(List<TopicEntity> followbeans) {
                        super.onNext(followbeans);
                        // Only the first entry is used. A null or empty list leaves the header
                        // with its placeholder image and empty texts.
                        if (followbeans != null&&followbeans.size()>0) {
                            TopicEntity topicEntity=followbeans.get(0);
                            Glide.with(self).load(topicEntity.getImgurl()).placeholder(R.mipmap.topic_logo).dontAnimate().centerCrop().into(ivTopicImg);
                            tvTopicTitle.setText(topicEntity.getName());
                            tvTitle.setText(topicEntity.getName());
                            tvTopicDes.setText(topicEntity.getContent());
                            tvTopicPartake.setText(topicEntity.getCount()+"参与");
                            tvTopicRead.setText(topicEntity.getViews()+"阅读");
                            // Glide's get() blocks until the bitmap is decoded, so the download
                            // runs on a new thread instead of the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        WindowManager wm = (WindowManager) self.getSystemService(Context.WINDOW_SERVICE);
                                        // The bitmap is requested at screen width by 200dp and
                                        // centre-cropped, so it roughly covers the collapsing
                                        // header.
                                        int width = wm.getDefaultDisplay().getWidth();
                                        final Bitmap bitmap = Glide.with(self)
                                                .load(topicEntity.getImgurl())
                                                .asBitmap() //必须写
                                                .centerCrop()
                                                .into(width, DisplayUtil.dp2px(self,200))
                                                .get();
                                        // Blurring waits for a pre-draw pass so that collapsing
                                        // has a measured size. Returning true lets that draw go
                                        // ahead.
                                        collapsing.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                blur(bitmap, collapsing);
                                                return true;
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void blur(Bitmap bkg, View view) {
        // The view's area is drawn into a bitmap 8 times smaller and then blurred with radius 2,
        // which keeps the blur cheap. For example, a 1080×600 view gives a 135×75 bitmap, and a
        // radius of 2 there spreads over about 16 px at full size.
        long startMs = System.currentTimeMillis();
        float radius = 2;
        float scaleFactor = 8f;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The translate offsets the drawing by the view's own position, scaled down by the same
        // factor, so the part of the image that lines up with the view ends up in the small
        // bitmap.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        Drawable draw = new BitmapDrawable(getResources(), overlay);
        // As a background, the small blurred bitmap is stretched back over the view's full size.
        view.setBackground(draw);
        long endMs = System.currentTimeMillis();
        // Prints how long the blur took in milliseconds.
        System.out.println(endMs - startMs + "ms");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // isRefresh is cleared so a load-more never counts as a refresh. isLoadMore is set so a
        // failure can undo the page increment.
        isRefresh = false;
        isLoadMore = true;
        nowpage++;
        getTopicList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 0. setNoMoreData(false) lets the footer load again if an
        // earlier load had marked the end of the list.
        nowpage = 0;
        isLoadMore = false;
        isRefresh = true;
        srlTopic.setNoMoreData(false);
        getTopicList();
    }

    @OnClick({R.id.iv_topic_back, R.id.tv_topic_edit, R.id.tv_topic_flower, R.id.tv_topic_likability})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topic_back:
                finish();
                break;
            case R.id.tv_topic_edit:
                //发表说说
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser(self)) {
                        if(Global.onNotSpeak(self)){
                            Intent intent = new Intent(this, FlowerSendActivity.class);
                            intent.putExtra("data",topic_id);
                            intent.putExtra("data2",topic_name);
                            intent.putExtra("data3",2);//topic
                            startActivity(intent);
                        }
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.tv_topic_flower:
                // Bolds the chosen tab and greys the other before reloading in that order.
                tvTopicFlowerPaint.setFakeBoldText(true);
                tvTopicLikabilityPaint.setFakeBoldText(false);
                tvTopicFlower.setTextColor(getResources().getColor(R.color.word_black));
                tvTopicLikability.setTextColor(getResources().getColor(R.color.c99_46));
                change(2);
                break;
            case R.id.tv_topic_likability:
                tvTopicFlowerPaint.setFakeBoldText(false);
                tvTopicLikabilityPaint.setFakeBoldText(true);
                tvTopicLikability.setTextColor(getResources().getColor(R.color.word_black));
                tvTopicFlower.setTextColor(getResources().getColor(R.color.c99_46));
                change(1);
                break;
        }
    }

    public void change(int type) {
        // Both cases restart at page 0 in the new order. Any other value does nothing. Because
        // type and nowpage change before the request, a late response for the old order fails the
        // stale check in getTopicList: leaving "newest" while page 3 is loading means that page is
        // dropped when it arrives.
        switch (type) {
            case 1://热度
                isRefresh = false;
                isLoadMore = false;
                this.type = 1;
                nowpage = 0;
                srlTopic.setNoMoreData(false);
                getTopicList();
                break;
            case 2://最新
                isRefresh = false;
                isLoadMore = false;
                this.type = 2;
                nowpage = 0;
                srlTopic.setNoMoreData(false);
                getTopicList();
                break;
        }
    }

    //用户关注
    @Override
    public void onFollowClickListener(int pos) {
            // Following needs login, and both Global checks must return true before the request is
            // sent.
            if (UserUtil.getLoginStatus()) {
                if(Global.onCloseUser(self)) {
                    if(Global.onNotSpeak(self)) {
                        followPost(pos);
                    }
                }
            } else {
                UtilDialog.login(self);
            }
    }

    private void followPost(int pos) {
        Map<String, Object> maps = new HashMap<>();
        // The author id is read when the request is sent, so the result is matched by author
        // rather than by position.
        final String authorid = threadDatas.get(pos).getAuthorid();
        maps.put("uid",UserUtil.getUserID());
        maps.put("fid",authorid);
        String bodyStr = Global.getGson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(bodyStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(self, entity.getMsg());
                        // Every card by this author is updated, since one author can have several
                        // posts in the list. Status 1 sets isfollow to 1 and status 2 sets it to
                        // 2; any other status leaves the cards unchanged, while the server message
                        // is still shown.
                        for (int i = 0; i < threadDatas.size(); i++) {
                            if (authorid.equals(threadDatas.get(i).getAuthorid())) {
                                if (entity.getStatus() == 1) {
                                    threadDatas.get(i).setIsfollow(1);
                                } else if (entity.getStatus() == 2) {
                                    threadDatas.get(i).setIsfollow(2);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //用户点赞
    @Override
    public void onPraiseClickListener(LottieAnimationView ciPraise, int pos) {
            if (UserUtil.getLoginStatus()) {
                praisePost(ciPraise, pos);
            } else {
                UtilDialog.login(self);
            }
    }

    private void praisePost(final LottieAnimationView ciPraise, final int pos) {
        // The entity itself is captured, so the result is written to the same post. pos is used
        // only for the delayed notify.
        final FlowerListEntity item = threadDatas.get(pos);
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid",UserUtil.getUserID());
        maps.put("tid",item.getTid());
        String bodyStr = Global.getGson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praisePost(bodyStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        int num;//点赞数
                        // A null like count is treated as 0.
                        if (item.getLike_count() != null) {
                            num = Integer.parseInt(item.getLike_count());
                        } else {
                            num = 0;
                        }
                        // Status 1 means the post is now liked: the count goes up by one (for
                        // example "5" becomes "6") and the current user is put first in the like
                        // list.
                        if (entity.getStatus() == 1) {
                            IntegralEntity jf_res = entity.getJf_res();
                            if (jf_res != null) {
                                if (!jf_res.getMessage().isEmpty()) {
                                    ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                                }
                            }
                            PraiseEntity entity1=new PraiseEntity();
                            UserInfo us=UserUtil.getUserInfo();
                            entity1.setAuthorid(us.getUid());
                            entity1.setAvatar(us.getAvatar());
                            entity1.setDaren(us.getDaren());
                            entity1.setGroupid(us.getGroupid());
                            entity1.setGrouptitle(us.getGrouptitle());
                            entity1.setUsername(us.getUsername());
                            if(item.getLikelist()==null){
                                List<PraiseEntity> list=new ArrayList<>();
                                list.add(entity1);
                                item.setLikelist(list);
                            }else{
                                item.getLikelist().add(0,entity1);
                            }
                            item.setLike_count(String.valueOf(num + 1));
                            item.setLikestatus(1);
                            ciPraise.playAnimation();
                        } else if (entity.getStatus() == 2) {
                            // Status 2 means the like was removed: the count drops by one, and
                            // every like-list entry with the current user's uid is removed. After
                            // a removal, i-- makes the loop check the entry that shifted into the
                            // emptied slot.
                            item.setLike_count(String.valueOf(num - 1));
                            if(item.getLikelist()!=null&&item.getLikelist().size()>0){
                                UserInfo us=UserUtil.getUserInfo();
                                for (int i=0;i<item.getLikelist().size();i++){
                                    if(item.getLikelist().get(i).getAuthorid().equals(us.getUid())){
                                        item.getLikelist().remove(i);
                                        i--;
                                    }
                                }
                            }
                            item.setLikestatus(0);
                            ciPraise.playAnimation();
                        }
                        // The row refresh waits for the Lottie animation's duration, so rebinding
                        // does not cut the animation short. The "123" payload is passed to the
                        // adapter's payload-aware bind.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(pos, "123");
                            }
                        }, ciPraise.getDuration());
                    }
                });
    }



    //用户分享
    @Override
    public void onShareClickListener(int pos) {
            if (UserUtil.getLoginStatus()) {
                // Sharing needs login. The post's tid is used to fetch the share content.
                sharePost(threadDatas.get(pos).getTid());
            } else {
                UtilDialog.login(self);
            }
    }


    private void sharePost(String tid) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("tid", tid);
        String bodyStr = Global.getGson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSharePost(bodyStr))
                .subscribe(new ProgressSubscriber<CommunityShareEntity>(self) {
                    @Override
                    public void onNext(CommunityShareEntity bean) {
                        super.onNext(bean);
                        // The share popup opens at the bottom of the window only when the response
                        // has content. tvTopicFlower just supplies a view of this window.
                        if (bean != null) {
                            popShare.setInfo(tid, bean);
                            popShare.showAtLocation(tvTopicFlower, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(self, "请重试");
                    }
                });
    }

    //接口——评论
    @Override
    public void onCommentClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // MainActivity.speaking_not is a static muted flag. A muted user gets a message
            // instead of the dialog.
            if(MainActivity.speaking_not){
                ToastUtil.showMessage(self, "你已被管理员禁言");
            }else{
                flower_pos = pos;
                // The reply target is cleared so the comment is sent and shown as top-level.
                repid = null;
                repname = null;
                repPeId = null;
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onCommentItemClick(int pos, int item_pos) {
        CeShiShuChu.dayin("第" + pos + "个说说，第" + item_pos + "个评论");
        if (UserUtil.getLoginStatus()) {
            if(MainActivity.speaking_not){
                ToastUtil.showMessage(self, "你已被管理员禁言");
            }else{
                flower_pos = pos;
                // item_pos indexes the card's preview comment list. The clicked comment's rid,
                // author name and author id become the reply target.
                repid = threadDatas.get(flower_pos).getComment().get(item_pos).getRid();
                repname = threadDatas.get(flower_pos).getComment().get(item_pos).getAuthor();
                repPeId = threadDatas.get(flower_pos).getComment().get(item_pos).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }


    @Override
    public void onFlowerCommentReplyListener(View view, String message) {
        // The dialog's send action reaches addCommentPost, which reads flower_pos and the reply
        // fields set when the dialog was opened.
        addCommentPost(message);
    }

    public void addCommentPost(final String msg) {
        LoadingUtil.startLoading(loadingDialog);
        final FlowerListEntity item = threadDatas.get(flower_pos);
        Map<String, Object> maps = new HashMap<>();
        maps.put("tid", item.getTid());
        maps.put("authorid", UserUtil.getUserID());
        // repid is sent only for a reply. A top-level comment has no repid key.
        if (repid != null) {
            maps.put("repid", repid);
        }
        maps.put("message", msg);
        String bodyStr = Global.getGson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCommentPost(bodyStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            IntegralEntity jf_res = entity.getJf_res();
                            if (jf_res != null) {
                                if (!jf_res.getMessage().isEmpty()) {
                                    ToastUtil.showMessageBottom(self, jf_res.getName(), jf_res.getJifen());
                                }
                            }
                            // The comment count is kept as a string. For example, "7" becomes "8".
                            int num = Integer.parseInt(item.getComment_count()) + 1;
                            item.setComment_count("" + num);
                            FlowerCommentEntity comment = new FlowerCommentEntity();
                            UserInfo userInfo = UserUtil.getUserInfo();
                            comment.setAuthor(userInfo.getUsername());
                            comment.setAuthorid(userInfo.getUid());
                            comment.setRepauthor(repname);
                            comment.setRepauthorid(repPeId);
                            comment.setAvatar(userInfo.getAvatar());
                            comment.setDaren(userInfo.getDaren());
                            comment.setGroupid(userInfo.getGroupid());
                            comment.setGrouptitle(userInfo.getGrouptitle());
                            comment.setUsername(userInfo.getUsername());
                            comment.setMessage(msg);
                            if (item.getComment() == null) {
                                List<FlowerCommentEntity> comment_list = new ArrayList<>();
                                comment_list.add(comment);
                                item.setComment(comment_list);
                            } else {
                                // The card previews at most three comments: [a, b, c] plus a new
                                // comment becomes [new, a, b].
                                if (item.getComment().size() >= 3) {
                                    item.getComment().remove(2);
                                }
                                item.getComment().add(0, comment);
                            }
                        }
                        // The row is refreshed whatever the status, using the same payload as a
                        // like.
                        adapter.notifyItemChanged(flower_pos, "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self,"评论失败");
                    }
                });
    }

    //删除评论
    @Override
    public void onCommentItemLongClick(int pos, int item_pos) {
        if (UserUtil.getLoginStatus()) {
            // Only comments whose isdel is "1" open the delete dialog. A long press on any other
            // comment does nothing.
            if ("1".equals(threadDatas.get(pos).getComment().get(item_pos).getIsdel())) {
                flower_pos = pos;
                del_pos_comment = item_pos;
                del_flower = false;
                UtilDialog.delDialog(self, "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(self);
        }
    }

    //删除说说
    @Override
    public void onDelCardClickListener(int pos) {
        CeShiShuChu.dayin("删除，" + pos);
        flower_pos = pos;
        // This path needs no login check. It marks the post itself, not a comment, for deletion.
        del_flower = true;
        UtilDialog.delDialog(self, "提示", "确定要删除该说说吗?", "删除", this);
    }

    @Override
    public void onConfirmClick() {
        // The flag set by whichever delete dialog opened last picks the request.
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }

    private void delThemePost() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid",UserUtil.getUserID());
        maps.put("tid", threadDatas.get(flower_pos).getTid());
        String bodyStr = Global.getGson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delThemePost(bodyStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(self, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            // On success the card is removed at flower_pos, and the full notify
                            // redraws the rows that shift up.
                            threadDatas.remove(flower_pos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void delCommentPost() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", UserUtil.getUserID());
        // The comment's rid is sent under the key "pid".
        maps.put("pid", threadDatas.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String bodyStr = Global.getGson().toJson(maps);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCommentPost(bodyStr))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity entity) {
                        super.onNext(entity);
                        ToastUtil.showMessage(self, entity.getMsg());
                        if (entity.getStatus() == 1) {
                            // The comment leaves the preview list and the count drops by one. For
                            // example, "4" becomes "3".
                            threadDatas.get(flower_pos).getComment().remove(del_pos_comment);
                            int num = Integer.parseInt(threadDatas.get(flower_pos).getComment_count()) - 1;
                            threadDatas.get(flower_pos).setComment_count("" + num);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    //说说详情页
    @Override
    public void onItemClick(int pos) {
        // The position is remembered so that onActivityResult can find this card.
        click_pos = pos;
        FlowerListEntity item = threadDatas.get(pos);
        Intent intent = new Intent(self, FlowerDetailActivity.class);
        intent.putExtra("data", item.getTid());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the detail screen (request 101) removes the card that was opened, at
        // click_pos.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            threadDatas.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
    }
}
