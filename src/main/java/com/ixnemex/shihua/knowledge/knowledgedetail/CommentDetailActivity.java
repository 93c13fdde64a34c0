/*
 * Shows one comment above a paged list of its replies, and lets the user like replies and post new
 * ones. The parent comment arrives as a KnowledgeDetailEntity in the intent. initWeight copies its
 * rid, article id and content type into fields, inflates a head row for it, and fetches page 0
 * through getCommentListPost. Refresh, load-more and a successful reply all reset or advance
 * nowpage and call that same method, whose response fills the items list behind the adapter.
 * Before the reply dialog opens, prid is set to the comment being answered, and the dialog's
 * callback sends the reply with that prid.
 */
package com.ixnemex.shihua.knowledge.knowledgedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.utils.GlideRoundTransform;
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

public class CommentDetailActivity extends MBaseAty implements RBaseAdapter.OnItemClickListener, CommentDetailAdapter.KnowledgePraiseListener, OnRefreshListener, OnLoadMoreListener, KnowledgeCommentDialog.KnowledgeReplyCommentListener {

    @Bind(R.id.iv_comment_list)
    ImageView ivCommentList;
    @Bind(R.id.rlv_comment_list)
    RecyclerView rlvCommentList;
    @Bind(R.id.cf_comment_list)
    ClassicsFooter cfCommentList;
    @Bind(R.id.srl_comment_list)
    SmartRefreshLayout srlCommentList;
    @Bind(R.id.tv_comment_list)
    TextView tvCommentList;

    private CommentDetailActivity self;
    private LoadingDialog loadingDialog;
    //分页加载
    private int nowpage = 0;
    // 首次加载
    private boolean isFirstLoad = true;

    private CommentDetailAdapter adapter;
    private List<KnowledgeReplyEntity> items;
    /**
     * rid of the parent comment; every page request asks for the replies under it.
     */
    private String rid;
    private KnowledgeDetailEntity item;

    /**
     * Views of the separately inflated head row, looked up with findViewById rather than bound.
     */
    LinearLayout ll_knowledge_comment_praise;
    TextView tv_knowledge_comment_con;
    ImageView civ_knowledge_comment;
    TextView tv_knowledge_comment_name;
    TextView tv_knowledge_comment_time;
    ImageView iv_knowledge_comment_praise;
    TextView tv_knowledge_comment_praise;

    /**
     * Copied from the parent comment in initWeight and sent with every reply.
     */
    private int cont_type;
    private String articleid;
    /**
     * rid that the next reply is addressed to. onClick or onItemClick sets it just before the
     * dialog opens, and it is read when the dialog reports the text.
     */
    private String prid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("评论详情");
        // The top-right text button gets black text and this activity as its click listener;
        // onClick closes the screen when it is tapped.
        setSuretext("原文");
        gettvOkInclude().setTextColor(getResources().getColor(R.color.black));
        tvCommentList.setOnClickListener(self);
        gettvOkInclude().setOnClickListener(self);

        // The intent must carry the parent comment under "data". Without it item is null and the
        // next line throws.
        item = (KnowledgeDetailEntity) getIntent().getSerializableExtra("data");
        rid = item.getRid();
        cont_type = item.getCont_type();
        articleid = item.getArticleid();

        items = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        srlCommentList.setOnRefreshListener(self);
        srlCommentList.setOnLoadMoreListener(self);
        cfCommentList.setFinishDuration(0);

        Glide.with(self).load(R.mipmap.loading).asGif().into(ivCommentList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvCommentList.setLayoutManager(manager);
        adapter = new CommentDetailAdapter(this, R.layout.item_knowledge_comment);
        rlvCommentList.setAdapter(adapter);

        // The head row reuses the reply row layout. Inflating against the RecyclerView with
        // attachToRoot false gives it that parent's layout params and leaves the attaching to the
        // adapter.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_knowledge_comment, rlvCommentList, false);
        civ_knowledge_comment = (ImageView) headView.findViewById(R.id.civ_knowledge_comment);
        tv_knowledge_comment_name = (TextView) headView.findViewById(R.id.tv_knowledge_comment_name);
        tv_knowledge_comment_time = (TextView) headView.findViewById(R.id.tv_knowledge_comment_time);

        ll_knowledge_comment_praise = (LinearLayout) headView.findViewById(R.id.ll_knowledge_comment_praise);
        iv_knowledge_comment_praise = (ImageView) headView.findViewById(R.id.iv_knowledge_comment_praise);
        tv_knowledge_comment_praise = (TextView) headView.findViewById(R.id.tv_knowledge_comment_praise);

        tv_knowledge_comment_con = (TextView) headView.findViewById(R.id.tv_knowledge_comment_con);
        // Tapping the head row's avatar reaches onClick, which opens the parent author's moments.
        civ_knowledge_comment.setOnClickListener(this);
        showHeadData();

        // Once the head view is set, adapter positions run one ahead of items indexes, and
        // onItemClick allows for this.
        adapter.setHeadView(headView);
        adapter.setOnItemClickListener(self);
        adapter.setPraiseListener(self);
        getCommentListPost();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_comment_list:
                // Both Global checks must pass before the dialog opens. Here the reply targets the
                // parent comment itself.
                if (Global.onCloseUser(self) && Global.onNotSpeak(self)) {
                    prid = item.getRid();
                    createAndShowCommentDialog(item.getAuthor());
                }
                break;
            case R.id.tv_ok_include:
                finish();
                break;
            case R.id.civ_knowledge_comment:
                MomentsActivity.qiDongMomentsActivity(self, item.getAuthorid());
                break;
        }
    }

    private void createAndShowCommentDialog(String name) {
        // Without a login, the login dialog is shown instead. The comment dialog reports the typed
        // text back through onKnowledgeReplyCommentListener.
        if (UserUtil.getLoginStatus()) {
            KnowledgeCommentDialog mKnowledgeCommentDialog = new KnowledgeCommentDialog(self, R.style.dialog_comment, name);
            mKnowledgeCommentDialog.setOnKnowledgeReplyCommentListener(self);
            mKnowledgeCommentDialog.show();
        } else {
            UtilDialog.login(self);
        }
    }

    private void getCommentListPost() {
        // The loading dialog shows for the first load, for refreshes and for reloads after a
        // reply, since all of these set isFirstLoad. Load-more does not show it.
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> parame = new HashMap<>();
        // uid is sent only when the user is logged in, so anonymous users still get the replies.
        if (UserUtil.getLoginStatus()) {
            parame.put("uid", UserUtil.getUserID());
        }
        parame.put("rid", rid);
        parame.put("nowpage", nowpage);
        // The page size of 10 is the same number used below to detect the last page.
        parame.put("pagecount", 10);
        String json = Global.getGson().toJson(parame);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getCommentDetail(json)).subscribe(
                new ProgressSubscriber<List<KnowledgeReplyEntity>>(self) {
                    @Override
                    public void onNext(List<KnowledgeReplyEntity> entity) {
                        super.onNext(entity);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                        if (entity != null) {
                            // Fewer than 10 rows ends paging: a page of 7 replies turns off
                            // further load-more. A null list does the same in the else branch.
                            if (entity.size() < 10) {
                                srlCommentList.finishLoadMoreWithNoMoreData();
                            }
                            // Clearing only when the first page's response arrives keeps the old
                            // replies visible during a refresh or a reload after replying.
                            if (isFirstLoad) {
                                items.clear();
                                isFirstLoad = false;
                            }
                            if (entity.size() > 0) {
                                items.addAll(entity);
                                adapter.setDatas(items);
                            }
                        } else {
                            srlCommentList.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                        srlCommentList.finishLoadMore();
                        srlCommentList.finishRefresh();
                        // A failed page is requested again on the next load-more.
                        if (nowpage > 0) {
                            // Example: load-more moves nowpage from 1 to 2 and fails, so nowpage
                            // returns to 1 and the next load-more asks for page 2 again. A failed
                            // first page stays at 0.
                            nowpage--;
                        }
                    }
                });
    }

    private void showHeadData() {
        Glide.with(this).load(item.getAvatar()).
                transform(new CenterCrop(this), new GlideRoundTransform(this, true)).
                into(civ_knowledge_comment);

        tv_knowledge_comment_name.setText(item.getAuthor());
        tv_knowledge_comment_time.setText(item.getDateline());
        // Concatenating with an empty string passes text, not an int, which setText would read as
        // a resource id.
        tv_knowledge_comment_praise.setText(item.getRecommend_add() + "");
        tv_knowledge_comment_con.setText(item.getMessage());

        // A like status of 1 shows the liked icon; any other value shows the not-liked one.
        if (item.getLikestatus() == 1) {
            iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_praised_icon);
        } else {
            iv_knowledge_comment_praise.setImageResource(R.mipmap.knowledge_unpraise_icon);
        }
    }

    /**
     * Adapter position 1 maps to items index 0, so the first reply below the head row is
     * items.get(0).
     */
    @Override
    public void onItemClick(View view, int position) {
        // The reply dialog for a list row targets that row's rid; position counts the head row.
        prid = items.get(position - 1).getRid();
        createAndShowCommentDialog(items.get(position - 1).getAuthor());
    }

    @Override
    public void setOnPraiseListener(View view, int position) {
        if (UserUtil.getLoginStatus()) {
            praisePost(UserUtil.getUserInfo().getUid(), position);
        } else {
            UtilDialog.login(self);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        srlCommentList.setNoMoreData(false);
        nowpage = 0;
        isFirstLoad = true;
        getCommentListPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        nowpage++;
        getCommentListPost();
    }

    /**
     * 评论点赞Post
     *
     * @param position position
     */
    public void praisePost(String uid, int position) {
        // The row object is captured so the response can update it in place. Statuses 1 and 2 set
        // that like status and copy the returned count; any other status only shows the message.
        final KnowledgeReplyEntity entity = items.get(position);
        Map<String, Object> parame = new HashMap<>();
        parame.put("uid", uid);
        parame.put("rid", entity.getRid());
        String json = Global.getGson().toJson(parame);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().likeComment(
                json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity item) {
                super.onNext(item);
                ToastUtil.showMessage(self, item.getMsg());
                if (item.getStatus() == 1) {
                    entity.setLikestatus(1);
                    entity.setRecommend_add(item.getRecommend_add());
                } else if (item.getStatus() == 2) {
                    entity.setLikestatus(2);
                    entity.setRecommend_add(item.getRecommend_add());
                }
                // Redraws the whole list so the changed row shows its new icon and count.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onKnowledgeReplyCommentListener(View view, String message) {
        Map<String, Object> parame = new HashMap<>();
        parame.put("uid", UserUtil.getUserID());
        parame.put("articleid", articleid);
        parame.put("rid", prid);
        parame.put("cont_type", cont_type);
        parame.put("message", message);
        String json = Global.getGson().toJson(parame);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().replyComment(
                json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity item) {
                super.onNext(item);
                if (item != null) {
                    ToastUtil.showMessage(self, item.getMsg());
                    if (item.getStatus() == 1) {
                        // A successful reply reloads from page 0 with isFirstLoad set, so the
                        // response replaces the current list.
                        nowpage = 0;
                        isFirstLoad = true;
                        getCommentListPost();
                    }
                }

            }
        });
    }
}
