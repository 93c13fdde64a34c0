/*
 * Shows one knowledge item, either an article or an atlas, as a single scrolling list, and lets
 * the user comment, reply, like comments, collect and share it. initWeight reads the id and kind
 * from the Intent and fires independent requests for share data, collection state, comment count,
 * points and history. It also starts a chain in which a successful related-reading request
 * triggers the first comment page. The items list belongs to the adapter: the first load rebuilds
 * it as related rows followed by comment rows, and later pages append to it. Sending a comment or
 * reply resets paging and refetches the first page, while the adapter calls back for replies,
 * likes and picture previews.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.utils.DeviceIDUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.PopShare;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.shihua.wedgit.font.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识详情页
 */
public class KnowledgeDetailActivity extends MBaseAty implements OnLoadMoreListener, KnowledgeCommentDialog.KnowledgeCommentListener,
        KnowledgeDetailAdapter.ReplyListener, KnowledgeDetailAdapter.KnowledgePraiseListener,
        KnowledgeCommentDialog.KnowledgeReplyCommentListener, KnowledgeDetailAdapter.ShowDialogListener {

    //页面上下文
    private KnowledgeDetailActivity self;

    //对应布局文件控件id
    @Bind(R.id.rlv_knowledge_detail)
    RecyclerView rlvKnowledgeDetail;
    @Bind(R.id.cf_knowledge_detail)
    ClassicsFooter cfKnowledgeDetail;
    @Bind(R.id.srl_knowledge_detail)
    SmartRefreshLayout srlKnowledgeDetail;
    @Bind(R.id.ll_knowledge_detail)
    LinearLayout llKnowledgeDetail;
    @Bind(R.id.iv_knowledge_detail_avatar)
    ImageView ivKnowledgeDetailAvatar;
    @Bind(R.id.iv_knowledge_detail_comment)
    ImageView ivKnowledgeDetailComment;
    @Bind(R.id.tv_knowledge_detail_comment_num)
    TextViewFont tvKnowledgeDetailCommentNum;
    @Bind(R.id.iv_knowledge_detail_collection)
    LottieAnimationView ivKnowledgeDetailCollection;
    @Bind(R.id.iv_knowledge_detail_share)
    ImageView ivKnowledgeDetailShare;

    //控制变量
    private List<KnowledgeDetailEntity> items;//列表数据
    /**
     * Collects the comment rows of every page loaded so far, including the heading row and any
     * empty-state row.
     */
    private List<KnowledgeDetailEntity> commentItems;//评论列表
    /**
     * Kept after the first fetch so that a comment reload can rebuild the list without asking for
     * related readings again. Index 0 is the web content row and index 1 the related-reading
     * heading.
     */
    private List<KnowledgeDetailEntity> relatedItems;//延伸阅读列表
    /**
     * Built in initWeight over the items list itself, so every clear and addAll on items changes
     * what the adapter shows once notifyDataSetChanged runs.
     */
    private KnowledgeDetailAdapter adapter;

    private LoadingDialog loadingDialog;
    private KnowledgeCommentDialog commentDialog;
    private PopShare popShare;
    /**
     * True until the first comment page arrives. While true, the response rebuilds items from
     * scratch instead of appending. It is set back to true after a comment or reply is sent.
     */
    private boolean isFirstLoad = true;//是否是第一次加载
    /**
     * Zero-based page index sent with each comment request. Load-more raises it before the call,
     * and a failed call lowers it again.
     */
    private int nowpage = 0;

    private KnowledgeShareEntity shareEntity;//分享内容
    private String article_id;//文章id
    private boolean is_atlas;//是否是图集
    /**
     * Comment id that the reply dialog answers. It is stored when the adapter asks for a reply and
     * read when the reply is sent.
     */
    private String rid;//评论id
    private String web_url;//详情地址
    /**
     * True between onPause and onResume; read by the audio focus listener.
     */
    private boolean isPause = false;
    private boolean isCollection = false;//是否收藏
    /**
     * Collection record id returned by the check or add requests. delCollectionPost sends it to
     * undo the collection.
     */
    private String cid;
    private AudioManager mAudioManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound and self is set before super.onCreate runs, so any code the superclass
        // runs during creation already sees bound fields and a non-null self.
        setContentView(R.layout.activity_knowledge_detail);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);

        items = new ArrayList<>();
        relatedItems = new ArrayList<>();
        commentItems = new ArrayList<>();

        // Pull-to-refresh is off, so the layout serves only to load more comments. A zero finish
        // duration ends each load-more at once.
        srlKnowledgeDetail.setEnableRefresh(false);
        cfKnowledgeDetail.setFinishDuration(0);
        srlKnowledgeDetail.setOnLoadMoreListener(self);

        ivKnowledgeDetailCollection.setOnClickListener(self);
        ivKnowledgeDetailComment.setOnClickListener(self);
        ivKnowledgeDetailShare.setOnClickListener(self);
        llKnowledgeDetail.setOnClickListener(self);

        // The avatar beside the comment entry shows the user's picture when logged in and the
        // default image otherwise, both cropped and rounded.
        if (UserUtil.getLoginStatus()) {
            Glide.with(self)
                    .load(UserUtil.getUserInfo().getAvatar())
                    .placeholder(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .into(ivKnowledgeDetailAvatar);
        } else {
            Glide.with(self)
                    .load(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new CenterCrop(self), new GlideRoundTransform(self, true))
                    .into(ivKnowledgeDetailAvatar);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(self);
        rlvKnowledgeDetail.setLayoutManager(layoutManager);
        // The adapter gets this same list object, so later in-place changes to items are visible
        // to it.
        adapter = new KnowledgeDetailAdapter(items, self, true);
        adapter.setReplyListener(self);
        adapter.setPraiseListener(self);
        rlvKnowledgeDetail.setAdapter(adapter);

        // 接收传递参数
        Intent intent = getIntent();
        // Two launch forms are accepted. In the first, a non-empty type extra comes with the id in
        // "id", where type "0" means an article and any other value an atlas. In the second, with
        // no type, the id is in "data" and the atlas flag in "data2", which defaults to false. For
        // example, type "3" with id "15" opens item 15 as an atlas.
        String type = intent.getStringExtra("type");
        if (type != null && !type.isEmpty()) {
            article_id = intent.getStringExtra("id");
            if ("0".equals(type)) {
                is_atlas = false;
            } else {
                is_atlas = true;
            }
        } else {
            article_id = intent.getStringExtra("data");
            is_atlas = intent.getBooleanExtra("data2", false);
        }
        // The adapter's web row loads this page. Its path differs for atlas and article, and it
        // ends in the item id.
        if (is_atlas) {
            web_url = "https://appapi.site.example/index.php/V4/Content/tkHtml/articleid/" + article_id;
        } else {
            web_url = "https://appapi.site.example/index.php/V4/Content/artiHtml/articleid/" + article_id;
        }
        adapter.setWebUrl(web_url);
        adapter.setLoadingDialog(loadingDialog);
        adapter.setShowDialogListener(self);

        // Of the startup requests, only this one starts the loading dialog, and its success starts
        // the comment request, so related readings come first in the list. The requests below each
        // set their own fields.
        getRelatedReadingsPost();//获取延伸阅读列表
        //获取分享内容
        getSharePost();
        //判断是否是登录状态
        if (UserUtil.getLoginStatus()) {
            // Collection state is requested only when logged in. Otherwise isCollection stays
            // false and the icon is not updated here.
            checkCollection();
        }

        getCommentNum();//获取评论总数

        // A null name makes this the dialog for a new top-level comment. Replies use a separate
        // dialog built in setOnReplyListener.
        commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, null);
        commentDialog.setOnKnowledgeCommentListener(self);

        addJiFenPost();//增加积分
        addHistoryPost();//增加浏览记录
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_knowledge_detail_collection://收藏
                if (UserUtil.getLoginStatus()) {
                    // isCollection picks the request. It starts false and is set only by the
                    // check, add and delete responses.
                    if (isCollection) {
                        delCollectionPost();
                    } else {
                        addCollectionPost();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.iv_knowledge_detail_comment://跳转评论界面
                Intent intentComment = new Intent(self, CommentListActivity.class);
                intentComment.putExtra("data", article_id);
                intentComment.putExtra("data2", is_atlas);
                startActivity(intentComment);
                break;
            case R.id.right_image_include:
            case R.id.iv_knowledge_detail_share://分享
                // shareEntity and popShare are set together in getSharePost, so a non-null entity
                // means the popup exists. When the share data has not arrived, the request is sent
                // again and the user is asked to retry.
                if (shareEntity != null) {
                    popShare.setKnowledgeInfo(is_atlas, article_id, shareEntity);
                    popShare.showAtLocation(llAll, Gravity.BOTTOM, 0, 0);
                } else {
                    getSharePost();
                    ToastUtil.showMessage(self, "请重试");
                }
                break;
            case R.id.ll_knowledge_detail://发表评论
                if (UserUtil.getLoginStatus()) {
                    //增加是否封号判断
                    if (!Global.onCloseUser(self)) {
                        return;
                    }
                    //增加判断是否禁言
                    if (!Global.onNotSpeak(self)) {
                        return;
                    }
                    if (MainActivity.speaking_not) {
                        ToastUtil.showMessage(self, "你已被管理员禁言");
                    } else {
                        commentDialog.show();
                    }
                } else {
                    UtilDialog.login(self);
                }
                break;
        }
    }

    //获取评论总数
    private void getCommentNum() {
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("articleid", article_id);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getCommentNum(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        if (result != null) {
                            int num = result.getQuantity();
                            // Counts from 1 to 99 are shown as digits, anything above 99 as two
                            // dots, and 0 hides the badge. For example, 120 shows two dots and 5
                            // shows 5. A negative count leaves the badge as it was.
                            if (num > 0 && num <= 99) {
                                tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                tvKnowledgeDetailCommentNum.setText(num + "");
                            } else if (num > 99) {
                                tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                tvKnowledgeDetailCommentNum.setText("..");
                            } else if (num == 0) {
                                tvKnowledgeDetailCommentNum.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    //检测是否收藏，已收藏时返回cid
    private void checkCollection() {
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("uid", UserUtil.getUserID());
        mapDate.put("artiid", article_id);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .checkCollection(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        if (result != null) {
                            // Status 0 means not collected, and 1 means collected, with the
                            // record's cid saved. Any other status changes nothing. The animation
                            // file played matches the resulting state.
                            if (result.getStatus() == 0) {
                                isCollection = false;
                                ivKnowledgeDetailCollection.setAnimation("collected_no.json");
                                ivKnowledgeDetailCollection.playAnimation();
                            } else if (result.getStatus() == 1) {
                                isCollection = true;
                                cid = result.getCid();
                                ivKnowledgeDetailCollection.setAnimation("collected.json");
                                ivKnowledgeDetailCollection.playAnimation();
                            }
                        }
                    }
                });
    }

    //收藏
    private void addCollectionPost() {
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("uid", UserUtil.getUserID());
        mapDate.put("artiid", article_id);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .addCollection(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        if (result != null) {
                            ToastUtil.showMessage(self, result.getMsg());
                            // Only status 1 switches to collected and stores the new cid that a
                            // later delete needs. The server message is shown either way.
                            if (result.getStatus() == 1) {
                                isCollection = true;
                                cid = result.getCid();
                                ivKnowledgeDetailCollection.setAnimation("collected.json");
                                ivKnowledgeDetailCollection.playAnimation();
                            }
                        }
                    }
                });
    }

    //取消收藏
    private void delCollectionPost() {
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("uid", UserUtil.getUserID());
        // Deletion is by collection record, so it depends on cid having been set by an earlier
        // check or add response.
        mapDate.put("cid", cid);
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .delCollection(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        if (result != null) {
                            ToastUtil.showMessage(self, result.getMsg());
                            // On status 1 the flag and icon return to not collected. cid is left
                            // as it was and is replaced by the next add.
                            if (result.getStatus() == 1) {
                                isCollection = false;
                                ivKnowledgeDetailCollection.setAnimation("collected_no.json");
                                ivKnowledgeDetailCollection.playAnimation();
                            }
                        }
                    }
                });
    }

    //获取延伸阅读列表
    public void getRelatedReadingsPost() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("articleid", article_id);
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        String interfaceName;
        if (is_atlas) {
            interfaceName = "tkrel";
        } else {
            interfaceName = "artirel";
        }
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getRelatedReadingsPost(interfaceName, param))
                .subscribe(new ProgressSubscriber<List<KnowledgeDetailEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeDetailEntity> items) {
                        super.onNext(items);
                        // Every returned row is marked as related, then two synthetic rows are
                        // placed in front: the web content row at index 0 and the heading row at
                        // index 1. With three related items the list becomes web, heading, then
                        // the three items, five rows in all.
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setType(KnowledgeDetailEntity.RELATED_TYPE);
                            }
                            KnowledgeDetailEntity itemWeb = new KnowledgeDetailEntity();
                            itemWeb.setType(KnowledgeDetailEntity.WEB_TYPE);
                            items.add(0, itemWeb);
                            KnowledgeDetailEntity itemLine = new KnowledgeDetailEntity();
                            itemLine.setType(KnowledgeDetailEntity.WEB_RELATED_LINE);
                            itemLine.setTitle("延展阅读");
                            items.add(1, itemLine);
                            relatedItems.clear();
                            relatedItems.addAll(items);
                            // Comments are fetched only after related readings succeed. A failed
                            // related request therefore leaves the list unfilled and loads no
                            // comment page.
                            getCommentPost();//获取评论列表
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    //获取评论列表
    private void getCommentPost() {
        Map<String, Object> mapDate = new HashMap<>();
        // The user id is sent only when logged in. Ten comments are requested per page.
        if (UserUtil.getLoginStatus()) {
            mapDate.put("uid", UserUtil.getUserID());
        }
        mapDate.put("articleid", article_id);
        mapDate.put("nowpage", nowpage);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        mapDate.put("pagecount", 10);
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getCommentPost(param))
                .subscribe(new ProgressSubscriber<List<KnowledgeDetailEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeDetailEntity> items) {
                        super.onNext(items);
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setType(KnowledgeDetailEntity.REPLY_TYPE);
                            }
                            // On the first page a heading row goes in front. If no comments came
                            // back, an empty-state row is added and load-more is turned off. items
                            // is then rebuilt with related rows first and this page after, so a
                            // reload after posting does not duplicate earlier rows.
                            if (isFirstLoad) {
                                KnowledgeDetailEntity itemLine = new KnowledgeDetailEntity();
                                itemLine.setType(KnowledgeDetailEntity.RELATED_REPLY_LINE);
                                itemLine.setTitle("妙语连珠");
                                items.add(0, itemLine);
                                if (items.size() == 1) {
                                    KnowledgeDetailEntity nullData = new KnowledgeDetailEntity();
                                    nullData.setType(KnowledgeDetailEntity.NO_CONTENT);
                                    srlKnowledgeDetail.setEnableLoadMore(false);
                                    items.add(nullData);
                                }
                                commentItems.clear();
                                if (KnowledgeDetailActivity.this.items != null && KnowledgeDetailActivity.this.items.size() > 0) {
                                    KnowledgeDetailActivity.this.items.clear();
                                }
                                KnowledgeDetailActivity.this.items.addAll(relatedItems);
                                isFirstLoad = false;
                            }
                            commentItems.addAll(items);
                            KnowledgeDetailActivity.this.items.addAll(items);
                            adapter.notifyDataSetChanged();
                            // Fewer than ten rows marks the end of the comments. The count
                            // includes the heading and empty rows on the first page, so nine
                            // comments plus the heading make ten and load-more stays on. Four
                            // comments on a later page end paging.
                            if (items.size() < 10) {
                                srlKnowledgeDetail.finishLoadMoreWithNoMoreData();
                            } else {
                                srlKnowledgeDetail.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlKnowledgeDetail.finishLoadMore(false);
                        // Undoing the increment from onLoadMore makes the next load-more ask for
                        // the same page again. For example, page 2 becomes 3, the request fails,
                        // and the index returns to 2.
                        if (nowpage > 0) nowpage--;
                    }
                });
    }

    //获取分享内容
    private void getSharePost() {
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("articleid", article_id);
        if (UserUtil.getLoginStatus()) {
            mapDate.put("uid", UserUtil.getUserID());
        }
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        String interfaceName;
        if (is_atlas) {
            interfaceName = "tkShare";
        } else {
            interfaceName = "artiShare";
        }
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getSharePost(interfaceName, param))
                .subscribe(new ProgressSubscriber<List<KnowledgeShareEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeShareEntity> items) {
                        super.onNext(items);
                        // A null or empty response leaves shareEntity null, which onClick treats
                        // as not yet loaded. Only the first entry is used.
                        if (items == null || items.size() == 0)
                            return;
                        shareEntity = items.get(0);
                        popShare = new PopShare(self, 2);
                    }
                });
    }

    //加载更多（实现OnLoadMoreListener）
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page index is raised before the request, and the error path of getCommentPost lowers
        // it again.
        nowpage++;
        getCommentPost();
    }

    //发评论（评论编辑窗口）
    @Override
    public void onKnowledgeCommentListener(View view, String content) {
        // The user id comes from UserUtil with no login check here. The click handler checks login
        // before the dialog opens.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("uid", UserUtil.getUserID());
        mapDate.put("articleid", article_id);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        mapDate.put("message", content);
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .sendComment(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (result != null) {
                            ToastUtil.showMessage(self, result.getMsg());
                            if (result.getStatus() == 1) {
                                // On success the badge shows the count from the response as plain
                                // digits, without the 99 cap of getCommentNum. Paging then
                                // restarts, so the first page replaces the current comment rows.
                                tvKnowledgeDetailCommentNum.setText(result.getQuantity() + "");
                                tvKnowledgeDetailCommentNum.setVisibility(View.VISIBLE);
                                nowpage = 0;
                                isFirstLoad = true;
                                getCommentPost();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    public void praisePost(String uid, int position) {
        // position indexes the combined items list, related rows included. The row is captured
        // before the request, so the response updates that same entity.
        KnowledgeDetailEntity item = items.get(position);
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("uid", uid);
        mapDate.put("rid", item.getRid());
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .likeComment(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        ToastUtil.showMessage(self, result.getMsg());
                        // Status 1 or 2 sets the like status to that number and takes the new
                        // count from the response. Other statuses only show the message. The whole
                        // list is refreshed either way.
                        if (result.getStatus() == 1) {
                            item.setLikestatus(1);
                            item.setRecommend_add(result.getRecommend_add());
                        } else if (result.getStatus() == 2) {
                            item.setLikestatus(2);
                            item.setRecommend_add(result.getRecommend_add());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onKnowledgeReplyCommentListener(View view, String content) {
        // Works like sending a comment, but adds rid, the comment chosen in setOnReplyListener,
        // and uses the reply endpoint. On success the badge text updates and comments reload from
        // the first page.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> mapDate = new HashMap<>();
        mapDate.put("uid", UserUtil.getUserID());
        mapDate.put("articleid", article_id);
        mapDate.put("rid", rid);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        mapDate.put("message", content);
        Gson gson = Global.getGson();
        String param = gson.toJson(mapDate);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .replyComment(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (result != null) {
                            ToastUtil.showMessage(self, result.getMsg());
                            if (result.getStatus() == 1) {
                                tvKnowledgeDetailCommentNum.setText(result.getQuantity() + "");
                                nowpage = 0;
                                isFirstLoad = true;
                                getCommentPost();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    private void addHistoryPost() {
        Map<String, Object> mapDate = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            mapDate.put("uid", UserUtil.getUserID());
        }
        // The device id is sent on every call and the user id only when logged in, so the request
        // also goes out for users who are not logged in. The response is not used.
        mapDate.put("key", DeviceIDUtil.getUniqueId(getApplicationContext()));
        mapDate.put("aid", article_id);
        if (is_atlas) {
            mapDate.put("cont_type", 2);
        } else {
            mapDate.put("cont_type", 0);
        }
        Gson gson = new Gson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .removeOrAddHistory(param))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                    }
                });
    }

    private void addJiFenPost() {
        Map<String, Object> mapDate = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            mapDate.put("uid", UserUtil.getUserID());
        }
        mapDate.put("id", article_id);
        if (is_atlas) {
            // This request uses 1 for an atlas, where the comment and collection requests use 2.
            mapDate.put("cont_type", 1);
        } else {
            mapDate.put("cont_type", 0);
        }
        Gson gson = new Gson();
        String param = gson.toJson(mapDate);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .addJiFenPost(param))
                .subscribe(new ProgressSubscriber<IntegralEntity>(self) {
                    @Override
                    public void onNext(IntegralEntity result) {
                        super.onNext(result);
                        // The points toast appears only when the response carries a non-empty
                        // message and a non-empty points value.
                        if (result != null && !result.getMessage().isEmpty() && !result.getJifen().isEmpty()) {
                            ToastUtil.showMessageBottom(self, result.getName(), result.getJifen());
                        }
                    }
                });
    }

    @Override
    public void setOnReplyListener(View view, String userName, String rid) {
        // A fresh dialog is built for each reply with the target user's name. rid is stored so
        // that onKnowledgeReplyCommentListener sends it when the user submits.
        KnowledgeCommentDialog commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, userName);
        commentDialog.setOnKnowledgeReplyCommentListener(self);
        commentDialog.show();
        self.rid = rid;
    }

    @Override
    public void setOnPraiseListener(View view, int position) {
        // Likes need a login. Otherwise the login dialog is shown and nothing is sent.
        if (UserUtil.getLoginStatus()) {
            praisePost(UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's WebView is destroyed here, and audio focus is given up with the same
        // listener instance that requestAudioFocus registers.
        if (adapter.webView != null) {
            adapter.webView.destroy();
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * Held in one field so that the same instance goes to both the request and the abandon call,
     * which AudioManager matches by listener.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus is asked back only while the activity is paused, so losing it in the
            // foreground is accepted.
            if (KnowledgeDetailActivity.this.isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }
        }
    };

    private void requestAudioFocus() {
        // Asks for transient focus on the music stream, registering the field listener so that it
        // keeps receiving focus changes.
        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void setOnShowDialogListener(final ArrayList<String> listImgs, final int index) {
        // The preview dialog is created on the UI thread, whichever thread the adapter calls from.
        // listImgs and index are passed to it unchanged.
        self.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreviewPicturesDialog dialog = new PreviewPicturesDialog(self, R.style.dialog_preview, listImgs, index);
                dialog.show();
            }
        });
    }
}
