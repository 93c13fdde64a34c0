/*
 * Lets the user pick specialty fields and varieties from two server-provided lists, write a short
 * self-description, and post the result as an application tied to the "data" extra. initWeight
 * reads the extras, sets up two grid lists with their adapters and starts getDarenType, whose
 * reply fills both adapters and resets their check maps. onViewClicked turns the adapters' checked
 * positions back into strings by indexing the fields and type lists, validates them and the
 * description, and passes them to putDarenPost, which wraps everything into one JSON string. The
 * "data2" extra, kept in show, decides whether the lists are shown, required and sent.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DarenTypeActivity extends MBaseAty {

    private DarenTypeActivity self;
    @Bind(R.id.rlv_daren_type1)
    RecyclerView rlvDarenType1;
    @Bind(R.id.rlv_daren_type2)
    RecyclerView rlvDarenType2;
    @Bind(R.id.et_daren_type_des)
    EditText etDarenTypeDes;
    @Bind(R.id.btn_daren_type)
    Button btnDarenType;
    private DarenTypeAdapter adapter1;
    private DarenTypeAdapter adapter2;
    private List<String> fields;
    private List<String> type;
    /**
     * Read from the "data" extra, 0 when absent, and sent unchanged under "did".
     */
    private int did;
    private LoadingDialog loadingDialog;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.view)
    View view;
    /**
     * Read from the "data2" extra. 0, the default, hides the selection block ll and shows view
     * instead. Any other value shows ll, but only 1 makes both selections required and adds them
     * to the request.
     */
    private int show;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate. initWeight dereferences ll,
        // view and both RecyclerViews, so binding has to happen before it runs.
        setContentView(R.layout.activity_daren_type);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("");
        did = getIntent().getIntExtra("data", 0);
        show = getIntent().getIntExtra("data2", 0);
        if (show == 0) {
            ll.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        // Both lists start empty. onNext replaces them with the server lists, whose indices must
        // match the adapters' check-map keys.
        fields = new ArrayList<>();
        type = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Four columns for the fields grid; the type grid below uses three.
        GridLayoutManager mManager1 = new GridLayoutManager(self, 4);
        rlvDarenType1.setLayoutManager(mManager1);
        adapter1 = new DarenTypeAdapter(self, R.layout.item_daren_type);
        rlvDarenType1.setAdapter(adapter1);
        GridLayoutManager mManager2 = new GridLayoutManager(self, 3);
        rlvDarenType2.setLayoutManager(mManager2);
        adapter2 = new DarenTypeAdapter(self, R.layout.item_daren_type);
        rlvDarenType2.setAdapter(adapter2);
        getDarenType();
    }

    private void getDarenType() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarentype())
                .subscribe(new ProgressSubscriber<DarenTypeEntity>(self) {
                    @Override
                    public void onNext(DarenTypeEntity darenTypeEntity) {
                        super.onNext(darenTypeEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // The same list goes to this field and to the adapter, so key i in the
                        // adapter's check map corresponds to fields.get(i) in onViewClicked.
                        fields = darenTypeEntity.getFields();
                        type = darenTypeEntity.getType();
                        adapter1.setDatas(fields);
                        // initCheckBox marks every position unchecked. A limit of -1 leaves fields
                        // unlimited, while 3 lets at most three type entries be checked.
                        adapter1.initCheckBox(fields.size(), -1);
                        adapter2.setDatas(type);
                        adapter2.initCheckBox(type.size(), 3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is also closed on failure so it does not stay on screen.
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    @OnClick(R.id.btn_daren_type)
    public void onViewClicked() {
        // Keys are positions. For example, check map {0:false, 1:true, 2:true} with fields [A, B,
        // C] gives list1 [B, C].
        Map<Integer, Boolean> checkStatus1 = adapter1.getCheckStatus();
        Set<Integer> keys1 = checkStatus1.keySet();
        List<String> list1 = new ArrayList<>();
        for (int i : keys1) {
            if (checkStatus1.get(i)) {
                list1.add(fields.get(i));
            }
        }
        Map<Integer, Boolean> checkStatus2 = adapter2.getCheckStatus();
        Set<Integer> keys2 = checkStatus2.keySet();
        List<String> list2 = new ArrayList<>();
        for (int i : keys2) {
            if (checkStatus2.get(i)) {
                list2.add(type.get(i));
            }
        }
        // Only when show is 1 must each list contain at least one choice; otherwise empty lists
        // pass through.
        if (show == 1) {
            if (list1.size() == 0) {
                ToastUtil.showMessage(self, "请选择擅长领域");
                return;
            }
            if (list2.size() == 0) {
                ToastUtil.showMessage(self, "请选择擅长品种");
                return;
            }
        }
        // The trimmed description must not be empty, so text made only of spaces is refused with a
        // prompt.
        if (etDarenTypeDes.getText().toString().trim() == null || etDarenTypeDes.getText().toString().trim().isEmpty()) {
            ToastUtil.showMessage(self, "阐述自己申请达人的优势");
            return;
        }
        putDarenPost(etDarenTypeDes.getText().toString().trim(), list1, list2);
    }

    private void putDarenPost(String s, List<String> list1, List<String> list2) {
        LoadingUtil.startLoading(loadingDialog);
        // The body always has uid, did and des, and adds fields and type only when show is 1.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("uid", UserUtil.getUserID());
        mMap.put("did", did);
        if (show == 1) {
            mMap.put("fields", list1);
            mMap.put("type", list2);
        }
        mMap.put("des", s);
        // Gson serializes the map into one JSON string, with the lists as JSON arrays. That string
        // is sent as the single form value "jsonStr".
        String jsonStr = new Gson().toJson(mMap);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("jsonStr", jsonStr);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().putDarenPost(mParams))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        // Status 1 closes the screen. The server's message is shown whether or not
                        // the request succeeded.
                        if (resultEntity.getStatus() == 1) {
                            self.finish();
                        }
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }
}
