/*
 * Shows the flower posts that match the current search keyword as a paged, pull-to-refresh list,
 * and handles follow, like, share, comment, reply, delete and opening a post's detail screen. Each
 * action builds a map, serializes it to JSON and sends it through ServiceFactory. The
 * ProgressSubscriber callback then edits the matching FlowerListEntity in items in place and tells
 * the shared FlowerAdapter to redraw. The target post or comment is held in fields such as
 * flower_pos, del_pos_comment and click_pos from the tap until the dialog or screen result
 * arrives. SearchActivity's static keyword and isLoad_flower flag decide what is searched and when
 * the list restarts from page 0.
 */
package com.ixnemex.shihua.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.LoadingUtil;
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
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.PopShare;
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

/**
 * Serves as the listener for the refresh layout, the adapter's row callbacks, the comment dialog
 * and the delete confirmation, so all of these callbacks land on one object and share its fields.
 */
public class FlowerListFragment extends BaseLazyLoadFragment implements OnRefreshListener, OnLoadMoreListener, FlowerAdapter.OnCommentItemClickListener, FlowerAdapter.OnCommentItemLongClickListener, FlowerCommentDialog.FlowerCommentReplyListener, FlowerAdapter.FlowerInteractListener, UtilDialog.ConfirmListener, FlowerAdapter.OnItemClickListener {

    @Bind(R.id.iv_search_list)
    ImageView ivSearchList;
    @Bind(R.id.rlv_search_list)
    RecyclerView rlvSearchList;
    @Bind(R.id.cf_search_list)
    ClassicsFooter cfSearchList;
    @Bind(R.id.srl_search_list)
    SmartRefreshLayout srlSearchList;
    @Bind(R.id.tv_no_content_des)
    TextView tvNoContentDes;
    @Bind(R.id.ll_no_content)
    LinearLayout llNoContent;

    /**
     * Blocking progress dialog. It is shown for a fresh first page and while a comment is being
     * sent, and onDestroyView stops it so it does not outlive the view.
     */
    private LoadingDialog loadingDialog;
    /**
     * Together with isLoadMore, records which gesture started the current request: isRefresh
     * suppresses the blocking dialog, and isLoadMore lets onError roll nowpage back.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Zero-based page index sent to the server; page 0 replaces the list and later pages append to
     * it.
     */
    private int nowpage = 0;
    private int pagecount = 10;
    /**
     * Backing list shared with FlowerAdapter. Once a first page returns, index 0 holds a
     * placeholder entry of type 1, and the positions the adapter reports index straight into this
     * list.
     */
    private List<FlowerListEntity> items;
    private FlowerAdapter adapter;
    private PopShare popShare;
    private FlowerCommentDialog flowerCommentDialog;
    /**
     * Index into items of the post that the open comment dialog or the pending delete refers to. A
     * click handler sets it, and addCommentPost, delThemePost or delCommentPost reads it later.
     */
    private int flower_pos;
    /**
     * Reply target, with repname and repPeId: the id, author name and author id of the comment
     * being answered. All three are null for a top-level comment on the post.
     */
    private String repid;
    private String repname;
    private String repPeId;
    /**
     * Index, within the post's comment list, of the comment awaiting delete confirmation.
     */
    private int del_pos_comment;
    /**
     * Chooses which delete onConfirmClick runs: true deletes the whole post, false deletes one
     * comment.
     */
    private boolean del_flower = false;
    /**
     * Main-thread handler used to delay the row rebind after a like animation.
     */
    private Handler handler = new Handler();
    /**
     * Position of the post opened in FlowerDetailActivity, kept so that onActivityResult can
     * remove it.
     */
    private int click_pos;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills the @Bind fields through FlowerListFragment$$ViewBinder; every view field is null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        loadingDialog = LoadingUtil.creatLoadingDialog(getContext());//加载框
        popShare = new PopShare(getContext(), 3);
        items = new ArrayList<>();

        Glide.with(getContext()).load(R.mipmap.loading).asGif().into(ivSearchList);
        srlSearchList.setOnRefreshListener(this);
        srlSearchList.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer close as soon as a page arrives.
        cfSearchList.setFinishDuration(0);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvSearchList.setLayoutManager(manager);
        // The adapter holds this same items list, so later edits to items need only a notify call,
        // not a new adapter.
        adapter = new FlowerAdapter(getContext(), items);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnCommentItemLongClickListener(this);
        adapter.setInteractListener(this);
        adapter.setOnItemClickListener(this);
        rlvSearchList.setAdapter(adapter);

        // Limits the recycled pool for view type 0 to zero views, so rows of that type are created
        // fresh instead of reused.
        if (rlvSearchList.getRecycledViewPool() != null) {
            rlvSearchList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }

        // One comment dialog serves all posts. Its send callback reaches
        // onFlowerCommentReplyListener, which relies on flower_pos and the rep fields set just
        // before show.
        flowerCommentDialog = new FlowerCommentDialog(getContext(), R.style.dialog_comment);
        flowerCommentDialog.setOnFlowerCommentReplyListener(this);
    }

    @Override
    protected void onVisible() {
        // SearchActivity sets isLoad_flower when a new search should reach this tab. The list
        // resets to page 0 and scrolls to the top, and the flag is cleared so that returning to
        // the tab does not search again.
        if (SearchActivity.isLoad_flower) {
            isRefresh = false;
            isLoadMore = false;
            nowpage = 0;
            srlSearchList.setNoMoreData(false);
            rlvSearchList.scrollToPosition(0);
            searchFlowerPost();
            SearchActivity.isLoad_flower = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // First load, with nowpage 0 and isRefresh false, so the blocking dialog is shown.
        searchFlowerPost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        isLoadMore = true;
        // The page advances before the request is sent; onError undoes this step if the request
        // fails.
        nowpage++;
        searchFlowerPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        isLoadMore = false;
        nowpage = 0;
        // Clears any no-more-data state that a short page left behind, so load-more works again
        // after a refresh.
        srlSearchList.setNoMoreData(false);
        searchFlowerPost();
    }

    private void searchFlowerPost() {

        // The blocking dialog appears only for a fresh first page. A pull-to-refresh ends through
        // finishRefresh instead, and later pages end through finishLoadMore.
        if (nowpage == 0 && !isRefresh) {
            LoadingUtil.startLoading(loadingDialog);
        }
        Map<String, Object> map = new HashMap<>();
        // uid is sent only for a logged-in user; anonymous searches leave it out.
        if (UserUtil.getLoginStatus()) {
            String uid = UserUtil.getUserID();
            map.put("uid", uid);
        }
        map.put("nowpage", nowpage);
        map.put("pagecount", pagecount);
        // The keyword is read from SearchActivity's static field when the request is built, so it
        // must be set before this runs.
        map.put("keyword", SearchActivity.keyword);

        Gson gson = new Gson();
        String jsonS = gson.toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().searchFlower(jsonS)).subscribe(new ProgressSubscriber<List<FlowerListEntity>>(getContext()) {
            @Override
            public void onNext(List<FlowerListEntity> entities) {
                super.onNext(entities);

                LoadingUtil.stopLoading(loadingDialog);
                // srlSearchList is null once onDestroyView has unbound the views, so a response
                // arriving after that only stops the dialog.
                if (srlSearchList != null) {
                    srlSearchList.finishLoadMore();
                    srlSearchList.finishRefresh();

                    // A first page, whether from the first load, a refresh or a new search,
                    // replaces the whole list.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    // After the clear, a placeholder entry of type 1 goes in at index 0. A search
                    // with no posts therefore leaves items at size 1, which the branch below
                    // treats as the empty state.
                    if (items == null || items.size() == 0) {
                        FlowerListEntity flowerListEntity = new FlowerListEntity();
                        flowerListEntity.setType(1);
                        items.add(flowerListEntity);
                    }

                    // Example: a first page of 4 posts gives items of [placeholder, 4 posts], size
                    // 5, shows the list and hides llNoContent. An empty page 0 leaves size 1 and
                    // shows llNoContent. An empty later page leaves the view as it is.
                    if (entities != null && entities.size() > 0) {
                        srlSearchList.setVisibility(View.VISIBLE);
                        llNoContent.setVisibility(View.GONE);
                        items.addAll(entities);
                        adapter.setType_modle(2);
                        adapter.notifyDataSetChanged();
                    } else if (items == null || items.size() == 1) {
                        srlSearchList.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                    }

                    // A page with fewer than 10 entries is treated as the last one. With 4 posts,
                    // the footer shows no-more-data until onRefresh or onVisible calls
                    // setNoMoreData(false).
                    if (entities == null || entities.size() < 10) {
                        srlSearchList.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                if (srlSearchList != null) {
                    // Passing false ends both indicators in their failed state.
                    srlSearchList.finishLoadMore(false);
                    srlSearchList.finishRefresh(false);
                }
                // Only a failed load-more rolls the page back. For example, nowpage 2 returns to
                // 1, so the next pull asks for page 2 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    nowpage--;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the dialog before the views are unbound, so it does not stay on screen after the
        // view is gone.
        LoadingUtil.stopLoading(loadingDialog);
        ButterKnife.unbind(this);
    }

    @Override
    public void onFollowClickListener(int pos) {
        // A logged-out user gets the login dialog; a logged-in user must also pass both Global
        // checks before the follow request is sent.
        if (UserUtil.getLoginStatus()) {
            if (Global.onCloseUser(getContext()) && Global.onNotSpeak(getContext())) {
                followPost(pos);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void followPost(int pos) {
        Map<String, Object> map = new HashMap<>();
        // The author id is captured before the request, so the response matches rows by author
        // rather than by position.
        final String authorid = items.get(pos).getAuthorid();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", authorid);
        String jsonS = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(jsonS)).subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                ToastUtil.showMessage(getContext(), entity.getMsg());
                // Each loaded post by the same author gets the new follow state, because one
                // author can fill several rows. Status 1 and 2 are stored as isfollow 1 and 2; any
                // other status leaves the rows unchanged.
                for (int k = 0; k < items.size(); k++) {
                    if (authorid.equals(items.get(k).getAuthorid())) {
                        if (entity.getStatus() == 1) {
                            items.get(k).setIsfollow(1);
                        } else if (entity.getStatus() == 2) {
                            items.get(k).setIsfollow(2);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPraiseClickListener(final LottieAnimationView v, final int pos) {
        if (UserUtil.getLoginStatus()) {
            praisePost(v, pos);
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void praisePost(final LottieAnimationView v, final int pos) {
        // The entity is captured now, so the response updates this post object; pos is used only
        // for the final rebind.
        final FlowerListEntity item = items.get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", item.getTid());
        String jsonS = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().praisePost(jsonS)).subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                // A missing like_count counts as 0. The count is stored as a string, so "5"
                // becomes "6" on status 1 and "4" on status 2.
                int number = 0;
                if (item.getLike_count() != null) {
                    number = Integer.parseInt(item.getLike_count());
                }
                if (entity.getStatus() == 1) {
                    IntegralEntity integral = entity.getJf_res();
                    // Points are announced only when the returned IntegralEntity has a non-empty
                    // message.
                    if (integral != null && !integral.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), integral.getName(), integral.getJifen());
                    }
                    // Status 1 is handled as a new like: the current user becomes a PraiseEntity
                    // placed first in the like list, and the list is created if the post had none.
                    PraiseEntity praise = new PraiseEntity();
                    UserInfo info = UserUtil.getUserInfo();
                    praise.setAuthorid(info.getUid());
                    praise.setAvatar(info.getAvatar());
                    praise.setDaren(info.getDaren());
                    praise.setGroupid(info.getGroupid());
                    praise.setGrouptitle(info.getGrouptitle());
                    praise.setUsername(info.getUsername());
                    if (item.getLikelist() == null) {
                        List<PraiseEntity> likeList = new ArrayList<>();
                        likeList.add(praise);
                        item.setLikelist(likeList);
                    } else {
                        item.getLikelist().add(0, praise);
                    }
                    item.setLike_count("" + (number + 1));
                    item.setLikestatus(1);
                    v.playAnimation();
                } else if (entity.getStatus() == 2) {
                    item.setLike_count("" + (number - 1));
                    if (item.getLikelist() != null && item.getLikelist().size() > 0) {
                        UserInfo info = UserUtil.getUserInfo();
                        // Status 2 is handled as a removed like: the current user's entry is
                        // dropped from the list by matching authorid against the user's uid.
                        for (int k = 0; k < item.getLikelist().size(); k++) {
                            if (item.getLikelist().get(k).getAuthorid().equals(info.getUid())) {
                                item.getLikelist().remove(k);
                            }
                        }
                    }

                    item.setLikestatus(0);
                    v.playAnimation();
                }
                // The row is rebound only after the Lottie animation's duration has passed, so the
                // animation plays on the current view first. The "123" payload asks the adapter
                // for a partial rebind of that row.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(pos, "123");
                    }
                }, v.getDuration());
            }
        });
    }

    @Override
    public void onShareClickListener(int pos) {
        if (UserUtil.getLoginStatus()) {
            // Only the post id is sent; the share content comes back from the server.
            sharePost(items.get(pos).getTid());
        } else {
            UtilDialog.login(getContext());
        }
    }

    private void sharePost(final String tid) {//post-分享
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        String jsonS = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSharePost(jsonS)).subscribe(new ProgressSubscriber<CommunityShareEntity>(getContext()) {
            @Override
            public void onNext(CommunityShareEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    // PopShare is filled with the server's share data and opened at the bottom,
                    // with tvNoContentDes as its anchor view.
                    popShare.setInfo(tid, entity);
                    popShare.showAtLocation(tvNoContentDes, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showMessage(getContext(), "请重试");
            }
        });
    }

    @Override
    public void onCommentClickListener(int flower_pos) {
        if (UserUtil.getLoginStatus()) {
            // A user muted through MainActivity.speaking_not gets a toast. Otherwise the reply
            // fields are cleared, so addCommentPost sends a top-level comment with no repid.
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                this.flower_pos = flower_pos;
                repid = null;
                repname = null;
                repPeId = null;
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onCommentItemClick(int flower_pos, int commentPos) {

        CeShiShuChu.dayin("第" + flower_pos + "个说说，第" + commentPos + "个评论");
        if (UserUtil.getLoginStatus()) {
            if (MainActivity.speaking_not) {
                ToastUtil.showMessage(getContext(), "你已被管理员禁言");
            } else {
                this.flower_pos = flower_pos;
                // Records the clicked comment's id, author and author id, so the text sent from
                // the dialog becomes a reply to it and the local copy shows whom it answers.
                repid = items.get(this.flower_pos).getComment().get(commentPos).getRid();
                repname = items.get(this.flower_pos).getComment().get(commentPos).getAuthor();
                repPeId = items.get(this.flower_pos).getComment().get(commentPos).getAuthorid();
                flowerCommentDialog.setRepname(repname);
                flowerCommentDialog.show();
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onFlowerCommentReplyListener(View v, String message) {
        // The dialog passes only the text; the target post and reply fields come from the last
        // click handler.
        addCommentPost(message);
    }

    public void addCommentPost(String message) {//post - 评论帖子，回复评论
        // flower_pos and the rep fields are read at send time, so they must still describe the
        // post the dialog was opened for.
        LoadingUtil.startLoading(loadingDialog);
        final FlowerListEntity item = items.get(flower_pos);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", item.getTid());
        map.put("authorid", UserUtil.getUserID());
        // For a top-level comment, repid is left out of the request entirely.
        if (repid != null) {
            map.put("repid", repid);
        }
        map.put("message", message);
        String jsonS = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addCommentPost(jsonS)).subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    IntegralEntity integral = entity.getJf_res();
                    if (integral != null && !integral.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getContext(), integral.getName(), integral.getJifen());
                    }
                    // comment_count must be a numeric string for parseInt; for example, "7"
                    // becomes "8".
                    int commentCount = Integer.parseInt(item.getComment_count()) + 1;
                    item.setComment_count("" + commentCount);
                    FlowerCommentEntity commentEntity = new FlowerCommentEntity();
                    UserInfo info = UserUtil.getUserInfo();
                    commentEntity.setAuthor(info.getUsername());
                    commentEntity.setAuthorid(info.getUid());
                    commentEntity.setRepauthor(repname);
                    commentEntity.setRepauthorid(repPeId);
                    commentEntity.setAvatar(info.getAvatar());
                    commentEntity.setDaren(info.getDaren());
                    commentEntity.setGroupid(info.getGroupid());
                    commentEntity.setGrouptitle(info.getGrouptitle());
                    commentEntity.setUsername(info.getUsername());
                    commentEntity.setMessage(message);
                    if (item.getComment() == null) {
                        List<FlowerCommentEntity> commentList = new ArrayList<>();
                        commentList.add(commentEntity);
                        item.setComment(commentList);
                    } else {
                        // The row keeps at most three preview comments, newest first. With three
                        // present, the one at index 2 is dropped and the new one goes in at index
                        // 0, so the size stays at 3.
                        if (item.getComment().size() >= 3) {
                            item.getComment().remove(2);
                        }

                        item.getComment().add(0, commentEntity);
                    }
                }
                // Runs even when the status is not 1, so the row is redrawn either way.
                adapter.notifyItemChanged(flower_pos, "123");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(getContext(), "评论失败");
            }
        });
    }

    @Override
    public void onCommentItemLongClick(int flower_pos, int del_pos_comment) {
        if (UserUtil.getLoginStatus()) {
            final FlowerCommentEntity flowerComment = items.get(flower_pos).getComment().get(del_pos_comment);
            // Only comments whose isdel is "1" offer deletion; for any other value a long press
            // does nothing.
            if ("1".equals(flowerComment.getIsdel())) {
                this.flower_pos = flower_pos;
                this.del_pos_comment = del_pos_comment;
                del_flower = false;
                UtilDialog.delDialog(getContext(), "提示", "确定要删除该评论吗?", "删除", this);
            }
        } else {
            UtilDialog.login(getContext());
        }
    }

    @Override
    public void onDelCardClickListener(int pos) {
        // Sets the target post and switches onConfirmClick to the post-delete path.
        flower_pos = pos;
        del_flower = true;
        UtilDialog.delDialog(getContext(), "提示", "确定要删除该说说吗?", "删除", this);
    }

    @Override
    public void onConfirmClick() {
        // Both delete paths share one confirm callback, so del_flower and the position fields must
        // be set before UtilDialog.delDialog is shown.
        if (del_flower) {
            delThemePost();
        } else {
            delCommentPost();
        }
    }

    private void delThemePost() {//post - 删除帖子
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", items.get(flower_pos).getTid());
        String jsonS = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delThemePost(jsonS)).subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    // Removes by index when the response arrives, so flower_pos must still point
                    // at the same post.
                    items.remove(flower_pos);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void delCommentPost() {//post - 删除评论
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        // The comment's rid is sent under the key pid.
        map.put("pid", items.get(flower_pos).getComment().get(del_pos_comment).getRid());
        String jsonS = Global.getGson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delCommentPost(jsonS)).subscribe(new ProgressSubscriber<ResultEntity>(getContext()) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                ToastUtil.showMessage(getContext(), entity.getMsg());
                if (entity.getStatus() == 1) {
                    // Removes the comment locally and lowers the string count; for example, "8"
                    // becomes "7".
                    items.get(flower_pos).getComment().remove(del_pos_comment);
                    int commentCount = Integer.parseInt(items.get(flower_pos).getComment_count()) - 1;
                    items.get(flower_pos).setComment_count("" + commentCount);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(int click_pos) {
        this.click_pos = click_pos;
        FlowerListEntity flower = items.get(click_pos);
        Intent intent = new Intent(getContext(), FlowerDetailActivity.class);
        // The post's tid travels under the key "data", and request code 101 ties the result back
        // to click_pos.
        intent.putExtra("data", flower.getTid());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK answer to request 101 removes the opened post from the list.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            items.remove(click_pos);
            adapter.notifyDataSetChanged();
        }
    }
}
