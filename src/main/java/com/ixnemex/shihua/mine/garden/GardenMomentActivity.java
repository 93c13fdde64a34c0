/*
 * Shows one garden plant's timeline of moments as a paged, pull-to-refresh list, with owner-only
 * controls to post, edit, rename or delete. initWeight reads the plant JSON and owner id from the
 * starting intent, wires the views and fetches page 0. Refresh, load-more and returns from the
 * posting screen all go through getGardenMomentPost, which shares nowpage, items and isFirstLoad
 * with its callbacks. Clicks on the send button, the title-bar image and the popup's two rows pass
 * through one onClick switch. Child screens report back through onActivityResult under request
 * codes 25 and 26.
 */
package com.ixnemex.shihua.mine.garden;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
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

public class GardenMomentActivity extends MBaseAty implements OnLoadMoreListener, OnRefreshListener, GardenMomentAdapter.EditClickListener {

    /**
     * Owner of the garden being shown, from extra "data2"; comparing it with the logged-in user
     * selects owner or visitor mode.
     */
    private String uid;
    /**
     * Plant record as JSON from extra "data"; it is parsed for gardenid and title and forwarded to
     * the edit screen, with only its name patched after a rename.
     */
    private String plantJson;
    private String gardenid;
    @Bind(R.id.iv_garden_moment_list)
    ImageView ivGardenMomentList;
    @Bind(R.id.rlv_garden_moment_list)
    RecyclerView rlvGardenMomentList;
    @Bind(R.id.cf_garden_moment_list)
    ClassicsFooter cfGardenMomentList;
    @Bind(R.id.srl_garden_moment_list)
    SmartRefreshLayout srlGardenMomentList;
    @Bind(R.id.rl_garden_moment_list_send)
    RelativeLayout rlGardenMomentListSend;
    @Bind(R.id.ll_no)
    LinearLayout llNo;
    @Bind(R.id.tv_no_des)
    TextView tvNoDes;
    @Bind(R.id.iv_no)
    ImageView ivNo;
    private GardenMomentActivity self;
    private LoadingDialog loadingDialog;
    private GardenMomentAdapter adapter;
    /**
     * Zero-based page index sent with each request; 0 means the next response replaces items
     * instead of appending to them.
     */
    private int nowpage = 0;
    /**
     * True only until the first response or error, so the blocking loading dialog appears for the
     * initial fetch alone and later fetches rely on the refresh layout's own indicators.
     */
    private boolean isFirstLoad = true;
    /**
     * Moments gathered across all loaded pages; the adapter is handed this list, and onEdit
     * positions index into it.
     */
    private List<GardenMomentEntity> items;
    private View pop_view;
    private LinearLayout ll_pop_edit_garden_edit;
    private LinearLayout ll_pop_edit_garden_del;
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view and field bindings are set up before super.onCreate runs, so the fields
        // are already bound by the time any base-class setup executes.
        setContentView(R.layout.activity_garden_moment);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        plantJson = getIntent().getStringExtra("data");
        uid = getIntent().getStringExtra("data2");
        // Owner mode gets the more-menu image, the send button and a prompt with its icon;
        // visitors get a neutral empty-state text with no icon or send button.
        if (uid.equals(UserUtil.getUserID())) {
            setImg(R.mipmap.dot_more);
            rlGardenMomentListSend.setVisibility(View.VISIBLE);
            tvNoDes.setText("快点击右下角的“拍照按钮”，\n记录我的生长状态吧！");
            ivNo.setVisibility(View.VISIBLE);
        } else {
            rlGardenMomentListSend.setVisibility(View.GONE);
            tvNoDes.setText("他还没有开始记录哦");
            ivNo.setVisibility(View.GONE);
        }
        // gardenid is taken from the plant JSON once here and then keyed into every list and
        // delete request for the life of the screen.
        GardenListEntity.ListBean gardenListEntity = new Gson().fromJson(plantJson, GardenListEntity.ListBean.class);
        this.gardenid = gardenListEntity.getGardenid();
        setTitle(gardenListEntity.getName());
        pop_view = LayoutInflater.from(this).inflate(R.layout.pop_edit_garden, null);
        ll_pop_edit_garden_edit = (LinearLayout) pop_view.findViewById(R.id.ll_pop_edit_garden_edit);
        ll_pop_edit_garden_del = (LinearLayout) pop_view.findViewById(R.id.ll_pop_edit_garden_del);
        // Both popup rows and the send button route to this activity's onClick, which dispatches
        // by view id.
        ll_pop_edit_garden_edit.setOnClickListener(this);
        ll_pop_edit_garden_del.setOnClickListener(this);
        rlGardenMomentListSend.setOnClickListener(this);
        // A tap on the popup's background closes it; the two rows have their own listener and
        // close the popup from onClick.
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });
        items = new ArrayList<>();
        srlGardenMomentList.setOnRefreshListener(this);
        srlGardenMomentList.setOnLoadMoreListener(this);
        // A zero finish duration makes the footer end its loading state as soon as finishLoadMore
        // is called.
        cfGardenMomentList.setFinishDuration(0);
        Glide.with(self).load(R.mipmap.loading).asGif().into(ivGardenMomentList);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        rlvGardenMomentList.setLayoutManager(manager);
        adapter = new GardenMomentAdapter(self, R.layout.item_garden_moment);
        rlvGardenMomentList.setAdapter(adapter);
        adapter.setEditClickListener(self);
        // The adapter's edit controls follow the same owner check as the branch above.
        adapter.setVisible(uid.equals(UserUtil.getUserID()));
        getGardenMomentPost();
    }

    //获取植物动态列表
    private void getGardenMomentPost() {
        if (isFirstLoad) {
            LoadingUtil.startLoading(loadingDialog);
        }
        // The request body holds gardenid, the current page and a fixed page size of 10,
        // serialized to a JSON string; after two pull-ups it sends page 2.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gardenid", gardenid);
        map.put("page", nowpage);
        map.put("count", 10);
        String j = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().gardenMomentList(j)).subscribe(new ProgressSubscriber<List<GardenMomentEntity>>(self) {
            @Override
            public void onNext(List<GardenMomentEntity> list) {
                super.onNext(list);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Both indicators are ended because this one callback serves refresh and load-more
                // alike.
                srlGardenMomentList.finishRefresh();
                srlGardenMomentList.finishLoadMore();
                if (list != null) {
                    // Page 0 replaces the list, later pages append: a refresh while on page 3
                    // resets nowpage to 0, so the three old pages are cleared before page 0 is
                    // added.
                    if (nowpage == 0) {
                        items.clear();
                    }
                    items.addAll(list);
                    adapter.setDatas(items);
                    // Only an empty page marks the end; a short page of, say, 4 moments does not,
                    // so one more pull-up fetches the empty page that stops paging.
                    if (list.size() == 0) {
                        srlGardenMomentList.finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty state depends on the total items, not on this page, so an empty later
                // page keeps the list visible; a null list leaves items untouched.
                if (items.size() == 0) {
                    llNo.setVisibility(View.VISIBLE);
                    srlGardenMomentList.setVisibility(View.GONE);
                } else {
                    llNo.setVisibility(View.GONE);
                    srlGardenMomentList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isFirstLoad) {
                    LoadingUtil.stopLoading(loadingDialog);
                    isFirstLoad = false;
                }
                // Rolls back the increment made in onLoadMore so a retry asks for the same page:
                // failing on page 2 leaves nowpage at 1, and the next pull-up requests 2 again.
                // Page 0 is never decremented.
                if (nowpage > 0) {
                    nowpage--;
                }
                srlGardenMomentList.finishRefresh();
                srlGardenMomentList.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_garden_moment_list_send:
                Intent intentSend = new Intent(self, SendGardenMomentActivity.class);
                intentSend.putExtra("data", gardenid);
                // An empty "data2" marks a new moment, while onEdit sends the moment's JSON; both
                // use code 26, so either outcome reloads the list.
                intentSend.putExtra("data2", "");
                startActivityForResult(intentSend, 26);
                break;
            case R.id.right_image_include:
                // The dialog is built on the first tap, pinned to the top of the window with the
                // popup view, and reused on later taps.
                if (dialog == null) {
                    dialog = new Dialog(self, R.style.dialog_list);
                    dialog.setContentView(pop_view);
                    dialog.getWindow().setGravity(Gravity.TOP);
                }
                dialog.show();
                break;
            case R.id.ll_pop_edit_garden_edit:
                Intent intent = new Intent(self, AddPlantActivity.class);
                intent.putExtra("data", plantJson);
                startActivityForResult(intent, 25);
                // The popup is closed after the edit screen is started so it is gone when this
                // screen returns.
                popDismiss();
                break;
            case R.id.ll_pop_edit_garden_del:
                popDismiss();
                // The popup closes before the confirm dialog; deletion runs only from the confirm
                // button, and the cancel side has no listener.
                UtilDialog.showAlertDialog(self, "确定删除该植物", "该植物下的所有动态也将被删除", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        delGardenPlant();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the logged-in uid with gardenid. Status 1 sets RESULT_OK and closes the screen; any
     * other status shows the server's message and stays, and a request failure shows a fixed
     * failure toast.
     */
    private void delGardenPlant() {
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", UserUtil.getUserID());
        map.put("gardenid", gardenid);
        String j = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delGardenPlant(j)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "删除失败");
            }
        });
    }

    /**
     * Dismisses only a showing dialog.
     */
    private void popDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 25) {
                // The garden list reloads on this screen's RESULT_OK, so the edit shows there too.
                setResult(RESULT_OK);
                if (data != null) {
                    String plantName = data.getStringExtra("data");
                    if (plantName != null && !plantName.isEmpty()) {
                        setTitle(plantName);
                        // The new name is written into the stored JSON so a later edit opens with
                        // it; other fields are kept as parsed into the JsonObject.
                        JsonObject plant = new Gson().fromJson(plantJson, JsonObject.class);
                        plant.addProperty("name", plantName);
                        plantJson = plant.toString();
                    }
                }
            }
            if (requestCode == 26) {
                // Returning from posting or editing a moment reloads from page 0 and clears the
                // no-more-data flag so paging can continue.
                nowpage = 0;
                srlGardenMomentList.setNoMoreData(false);
                getGardenMomentPost();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page advances before the fetch; onError undoes this if the request fails.
        nowpage++;
        getGardenMomentPost();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 0 and re-enables load-more, which an earlier empty page may
        // have turned off.
        nowpage = 0;
        srlGardenMomentList.setNoMoreData(false);
        getGardenMomentPost();
    }

    @Override
    public void onEdit(int position) {
        Intent intentSend = new Intent(self, SendGardenMomentActivity.class);
        intentSend.putExtra("data", gardenid);
        // The moment is serialized from items at the adapter position, which lines up because the
        // adapter was given this same list.
        intentSend.putExtra("data2", new Gson().toJson(items.get(position)));
        startActivityForResult(intentSend, 26);
    }
}
