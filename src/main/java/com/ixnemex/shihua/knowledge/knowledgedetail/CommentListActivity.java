/*
 * Shows the paged comments of one article or atlas, ten per page, in a list the adapter draws.
 * Pull-to-refresh restarts at page 0 and load-more asks for the next page. nowpage and isFirstLoad
 * steer every load: the initial load, refresh and a successful new comment set them so the next
 * response replaces the list, while load-more only advances the page. The comment dialog sends new
 * text back through onKnowledgeCommentListener, and praise clicks return through
 * setOnPraiseListener, which posts a like and updates that entry in place.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends MBaseAty implements KnowledgeCommentDialog.KnowledgeCommentListener,
        KnowledgeDetailAdapter.KnowledgePraiseListener, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.rlv_comment_list)
    RecyclerView rlvCommentList;
    @Bind(R.id.tv_comment_list)
    TextView tvCommentList;
    @Bind(R.id.iv_comment_list)
    ImageView ivCommentList;
    @Bind(R.id.cf_comment_list)
    ClassicsFooter cfCommentList;
    @Bind(R.id.srl_comment_list)
    SmartRefreshLayout srlCommentList;
    /**
     * Created with no reply name, so its Send button always reports to the plain comment callback
     * that this activity implements.
     */
    private KnowledgeCommentDialog commentDialog;
    private LoadingDialog loadingDialog;
    private boolean is_atlas;
    private String article_id;
    /**
     * Handed to the adapter at construction and afterwards only changed in place by clear and
     * addAll, never reassigned.
     */
    private List<KnowledgeDetailEntity> items;
    private KnowledgeDetailAdapter adapter;
    private CommentListActivity self;
    /**
     * True while the next response should replace the list rather than append to it; it also
     * decides whether the blocking loading dialog appears.
     */
    private boolean isFirstLoad=true;
    private int nowpage = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate, so the bound view fields
        // already hold their views when the base class's onCreate runs.
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        self=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("评论");
        commentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment,null);
        commentDialog.setOnKnowledgeCommentListener(self);
        // The article id comes from the "data" extra and the atlas flag from "data2", which
        // defaults to false and then makes requests use content type 0.
        article_id = getIntent().getStringExtra("data");
        is_atlas = getIntent().getBooleanExtra("data2", false);
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        items=new ArrayList<>();
        Glide.with(self).load(R.mipmap.loading)
                .asGif().into(ivCommentList);
        srlCommentList.setOnRefreshListener(self);
        srlCommentList.setOnLoadMoreListener(self);
        cfCommentList.setFinishDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvCommentList.setLayoutManager(manager);
        adapter = new KnowledgeDetailAdapter(items, this,false);
        adapter.setPraiseListener(self);
        rlvCommentList.setAdapter(adapter);
        getCommentListPost();
    }

    @OnClick(R.id.tv_comment_list)
    public void onViewClicked() {
        if (UserUtil.getLoginStatus()) {
            // The dialog opens only when the user is logged in and both Global checks return true;
            // a logged-out user gets the login dialog instead.
            if (Global.onCloseUser(self) && Global.onNotSpeak(self)) {
                commentDialog.show();
            }
        } else {
            UtilDialog.login(self);
        }
    }

    //评论列表
    private void getCommentListPost() {
        // The blocking dialog appears only for a replacing load (the first load, a refresh or a
        // reload after commenting); load-more relies on the footer.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The user id is added only when logged in; for a logged-out user the request is still
        // sent without it.
        if (UserUtil.getLoginStatus()) {
            paramsMap.put("uid", UserUtil.getUserID());
        }
        paramsMap.put("articleid", article_id);
        paramsMap.put("nowpage", nowpage);
        if (is_atlas) {
            paramsMap.put("cont_type", 2);
        } else{
            paramsMap.put("cont_type", 0);
        }
        // Page size is fixed at 10, which is also the threshold below which the list is marked as
        // having no more data.
        paramsMap.put("pagecount",10);
        String json = Global.getGson().toJson(paramsMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentPost(json))
                .subscribe(new ProgressSubscriber<List<KnowledgeDetailEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeDetailEntity> itemEntities) {
                        super.onNext(itemEntities);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                        // A null response leaves items untouched and isFirstLoad unchanged, so the
                        // next load still replaces the list.
                        if (itemEntities != null) {
                            for (int i = 0; i < itemEntities.size(); i++) {
                                // Every returned entry is tagged as a reply so the adapter renders
                                // it as a comment row.
                                itemEntities.get(i).setType(KnowledgeDetailEntity.REPLY_TYPE);
                            }
                            if(isFirstLoad){
                                // An empty first page gets a single NO_CONTENT placeholder and
                                // switches off both load-more and refresh; onRefresh is what turns
                                // them back on.
                                if(itemEntities.size()==0){
                                    KnowledgeDetailEntity noentity=new KnowledgeDetailEntity();
                                    noentity.setType(KnowledgeDetailEntity.NO_CONTENT);
                                    srlCommentList.setEnableLoadMore(false);
                                    srlCommentList.setEnableRefresh(false);
                                    itemEntities.add(noentity);
                                }
                                // Clearing waits until the response arrives, so the old rows stay
                                // visible until the new ones are ready.
                                items.clear();
                                isFirstLoad=false;
                            }
                            items.addAll(itemEntities);
                            adapter.notifyDataSetChanged();
                        }
                        // For example, a page of 7 comments or a null response marks the end of
                        // the list so the footer stops offering load-more, while a full page of 10
                        // keeps it on.
                        if(itemEntities==null||itemEntities.size()<10){
                            srlCommentList.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list is left unchanged, the loading indicators are closed and
                        // a failed load-more's page is asked for again next time.
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                        if (nowpage > 0) nowpage--;
                    }
                });
    }


    //点赞
    public void praisePost(String uid, final int p) {
        // The entry is looked up by position before the request and kept, so the response updates
        // the same object that was tapped.
        final KnowledgeDetailEntity entity=items.get(p);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("rid", entity.getRid());
        String json = Global.getGson().toJson(paramsMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().likeComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        ToastUtil.showMessage(self,result.getMsg());
                        // Status 1 sets the like status to 1 and status 2 sets it to 2, both
                        // taking the new count from the server; any other status only shows the
                        // message, and the list is redrawn in every case.
                        if (result.getStatus()==1) {
                            entity.setLikestatus(1);
                            entity.setRecommend_add(result.getRecommend_add());
                        }else if(result.getStatus()==2){
                            entity.setLikestatus(2);
                            entity.setRecommend_add(result.getRecommend_add());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //评论
    @Override
    public void onKnowledgeCommentListener(View view, String con) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserUtil.getUserID());
        paramsMap.put("articleid", article_id);
        if (is_atlas) {
            paramsMap.put("cont_type", 2);
        } else{
            paramsMap.put("cont_type", 0);
        }
        paramsMap.put("message", con);
        String json = Global.getGson().toJson(paramsMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().sendComment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        if (result != null) {
                            ToastUtil.showMessage(self,result.getMsg());
                            // After a successful post, paging restarts at page 0 and isFirstLoad
                            // is set, so the list is replaced by a fresh first page.
                            if (result.getStatus()==1) {
                                nowpage=0;
                                isFirstLoad=true;
                                getCommentListPost();
                            }
                        }
                    }
                });
    }


    @Override
    public void setOnPraiseListener(View v, int pos) {
        if (UserUtil.getLoginStatus()) {
            // The uid sent here comes from the stored user info, not from UserUtil.getUserID as in
            // the list and comment requests.
            praisePost(UserUtil.getUserInfo().getUid(), pos);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state left by a short page and re-enables both gestures, undoing
        // what an empty first page switched off.
        srlCommentList.setNoMoreData(false);
        nowpage = 0;
        isFirstLoad=true;
        srlCommentList.setEnableLoadMore(true);
        srlCommentList.setEnableRefresh(true);
        getCommentListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number is advanced before the request is made, so the request asks for the next
        // page.
        nowpage++;
        getCommentListPost();
    }
}
