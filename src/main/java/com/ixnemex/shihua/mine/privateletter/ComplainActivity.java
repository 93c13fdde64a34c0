/*
 * Lets the user file a complaint by picking a complaint type from a grid loaded from the server,
 * writing a description, attaching up to nine pictures and submitting. initWeight reads the target
 * id from the intent extra "data", configures the shared ImagePicker, requests the type list and
 * wires both adapters. On submit, the type and the text are checked first. If pictures are
 * attached, they are uploaded and the form is posted from the upload callback; otherwise the form
 * is posted at once. The imgs list is shared by reference with ComplainAdapter, so any path added
 * or removed here must be followed by notifyDataSetChanged on adapterT.
 */
package com.ixnemex.shihua.mine.privateletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.flower.flowersend.FlowerSendAdapter;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainActivity extends MBaseAty implements AdapterView.OnItemClickListener, ComplainAdapter.SelectImgListener, ComplainAdapter.DelImgListener, FlowerSendAdapter.DelImgListener, FlowerSendAdapter.SelectImgListener {

    @Bind(R.id.iv_complain_back)
    ImageView ivComplainBack;
    @Bind(R.id.iv_complain_title)
    TextView ivComplainTitle;
    @Bind(R.id.gv_complain)
    GridView gvComplain;
    @Bind(R.id.et_complain)
    EditText etComplain;
    @Bind(R.id.rlv_complain)
    RecyclerView rlvComplain;
    @Bind(R.id.tv_complain)
    TextView tvComplain;
    /**
     * Fills the complaint type grid; onItemClick moves its highlight to the tapped cell.
     */
    private GradViewAdapter adapter;
    private ComplainActivity self;
    private LoadingDialog loadingDialog;
    /**
     * The selected complaint type, numbered from 1, so grid position 0 becomes 1. It stays -1
     * until a grid item is tapped, and while it is -1 submission is refused.
     */
    private int type = -1;
    /**
     * The id passed in the "data" extra; upInfo turns it into a number with Integer.parseInt
     * before sending it as fid.
     */
    private String fid;
    /**
     * The trimmed complaint text, captured at submit time and sent as qdes.
     */
    private String tsms;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> imageItems;
    /**
     * Local file paths of the picked images, in the order they were added.
     */
    private ArrayList<String> imgs;
    private ComplainAdapter adapterT;
    /**
     * Image references returned by the upload, which upInfo joins into the imgs form field; null
     * until upImgs runs.
     */
    private List<String> imgs_up;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        fid = getIntent().getStringExtra("data");

        imgs = new ArrayList<>();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        imagePicker = ImagePicker.getInstance();
        //使用自定义的ImageLoader加载图片
        imagePicker.setImageLoader(new GlideImageLoader());
        //让图片可多选
        imagePicker.setMultiMode(true);
        //最大图片选择数量
        imagePicker.setSelectLimit(9);
        //不显示原图选项
        imagePicker.setShowOrigin(false);
        //显示拍照按钮
        imagePicker.setShowCamera(true);
        //设置不允许裁剪
        imagePicker.setCrop(false);
        // The request is asynchronous; the grid shows no items until onNext passes the type names
        // to adapter.
        getComplainType();
        adapter = new GradViewAdapter(this);
        gvComplain.setAdapter(adapter);
        gvComplain.setOnItemClickListener(this);

        //为RecyclerView绑定适配器
        GridLayoutManager manager = new GridLayoutManager(self, 5);
        // Thumbnails are laid out five to a row.
        rlvComplain.setLayoutManager(manager);
        adapterT = new ComplainAdapter(self, imgs);
        adapterT.setDelImgListener(self);
        adapterT.setSelectImgListener(self);
        rlvComplain.setAdapter(adapterT);

    }

    @OnClick({R.id.iv_complain_back, R.id.tv_complain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_complain_back:
                finish();
                break;
            case R.id.tv_complain:
                // The checks run in order: type first, then non-empty text. Each failure shows a
                // toast and sends nothing.
                if (type == -1) {
                    ToastUtil.showMessage(self, "请选择投诉类型");
                    return;
                }
                tsms = etComplain.getText().toString().trim();
                if (tsms.isEmpty()) {
                    ToastUtil.showMessage(self, "说点什么吧");
                } else {
                    // With pictures, upImgs starts the loading dialog itself and calls upInfo once
                    // the upload returns. Without pictures, the dialog is started here and the
                    // form goes out directly.
                    if (imgs.size() > 0) {
                        upImgs();
                    } else {
                        LoadingUtil.startLoading(loadingDialog);
                        upInfo();
                    }

                }
                break;
        }
    }

    /**
     * Builds the form map and posts it; uid is added only when the user is logged in. The uploaded
     * references are joined with commas and no trailing comma, so ["a","b","c"] gives "a,b,c". The
     * imgs key is left out when nothing was uploaded. On status 1 the activity closes; any other
     * status only shows the server message and leaves the form open for another try.
     */
    private void upInfo() {
        Map<String, Object> map = new HashMap<>();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("fid", Integer.parseInt(fid));
        map.put("type", String.valueOf(type));
        map.put("isxcx", 1);
        map.put("qdes", tsms);
        String s = "";
        for (int i = 0; imgs_up != null && i < imgs_up.size(); i++) {
            if (i == imgs_up.size() - 1) {
                s = s + imgs_up.get(i);
            } else {
                s = s + imgs_up.get(i) + ",";
            }
        }
        if (imgs_up != null && imgs_up.size() != 0) {
            map.put("imgs", s);
        }
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().complainUpInfo(map)).subscribe(new ProgressSubscriber<ResultEntity>(this) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, resultEntity.getMsg());
                if (resultEntity.getStatus() == 1) {
                    self.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is closed on error too, so the screen is not left blocked.
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    /**
     * Starts the loading dialog and uploads every local path in imgs to "ChatFeedback/upimg". Gson
     * parses the response body as a plain List, which becomes imgs_up before upInfo posts the
     * form.
     */
    private void upImgs() {
        LoadingUtil.startLoading(loadingDialog);
        final Gson gson = new Gson();
        imgs_up = new ArrayList<>();
        ServiceFactory.getInstance().putImgs("ChatFeedback/upimg", imgs, new ServiceFactory.OnDownDataListener() {
            @Override
            public void onResponse(String status_code, String body) {
                imgs_up = gson.fromJson(body, List.class);
                upInfo();
            }

            @Override
            public void onFailure(String status_code, String s) {
                // On failure the form is not posted. The dialog is closed with a message, and the
                // user can tap submit again.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, "上传失败");
            }
        });
    }

    /**
     * Loads the complaint types and passes only their txt values, in server order, to the grid. A
     * type's position in that list therefore decides the number that onItemClick sends as type.
     */
    private void getComplainType() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getComplainType()).subscribe(new ProgressSubscriber<List<ComplainTypeEntity>>(self) {
            @Override
            public void onNext(List<ComplainTypeEntity> complainTypeEntities) {
                super.onNext(complainTypeEntities);
                List<String> s = new ArrayList<>();
                for (int i = 0; i < complainTypeEntities.size(); i++) {
                    s.add(complainTypeEntities.get(i).getTxt());
                }
                adapter.setData(s);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 maps to type 1 and position 2 to type 3; setBack then highlights the tapped
        // cell.
        type = i + 1;
        adapter.setBack(i);
    }


    @Override
    public void onSelectImgListener(int position) {
        // The limit shrinks as images are attached: with 4 already picked, at most 5 more can be
        // chosen, which keeps the total at nine.
        imagePicker.setSelectLimit(9 - imgs.size());
        Intent intent = new Intent(self, ImageGridActivity.class);
        // Request code 6 is the one onActivityResult checks for.
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDelImgListener(int position) {
        // position indexes imgs directly, because the thumbnail cells come before the add cell.
        imgs.remove(position);
        adapterT.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry the picker's items result code and request code 6 are accepted.
        // The picked paths are appended after the ones already attached.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 6) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < imageItems.size(); i++) {
                    imgs.add(imageItems.get(i).path);
                }
                adapterT.notifyDataSetChanged();
            }
        }
    }
}
