/*
 * Lets the user publish a new garden moment, or edit or delete an existing one, made of up to six
 * images, a description and one to three labels, plus a sync toggle for new posts. initWeight
 * reads the garden id and an optional JSON moment from the intent; the moment switches the screen
 * to edit mode, fills in its text and downloads its images to local files. Picked images are
 * compressed on a worker thread and handed back through MHandler into imgs, which backs the grid
 * adapter. Tapping the send text gathers the selected labels, uploads imgs to OSS one at a time
 * through ossPost while collecting each object key and size in imgsP, then posts JSON through
 * sendMomnet or editMomnet. A reply with status 1 closes the screen with RESULT_OK.
 */
package com.ixnemex.shihua.mine.garden;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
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
import com.ixnemex.shihua.flower.flowersend.FlowerSendImgEntity;
import com.ixnemex.shihua.flower.flowersend.OSSTimeUtils;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.BitmapUtil;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.wedgit.MyGridView;
import com.ixnemex.shihua.wedgit.flowlayout.TagFlowLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the grid's add and delete callbacks and the label layout's item clicks.
 */
public class SendGardenMomentActivity extends MBaseAty implements GardenMomentPicAdapter.SelectImgListener, GardenMomentPicAdapter.DelImgListener, GardenLablesAdapter.ItemClickListener {

    @Bind(R.id.iv_add_plant_back)
    ImageView ivAddPlantBack;
    @Bind(R.id.tv_send_moment_title)
    TextView tvSendMomentTitle;
    @Bind(R.id.tv_send_moment_more)
    TextView tvSendMomentMore;
    @Bind(R.id.gv_send_moment_pic)
    MyGridView gvSendMomentPic;
    @Bind(R.id.et_send_moment_des)
    EditText etSendMomentDes;
    @Bind(R.id.tfl_send_moment_lable)
    TagFlowLayout tflSendMomentLable;
    @Bind(R.id.tv_send_moment_tb)
    TextView tvSendMomentTb;
    @Bind(R.id.iv_send_moment_tb)
    ImageView ivSendMomentTb;
    @Bind(R.id.ll_send_moment_tb)
    LinearLayout llSendMomentTb;
    /**
     * Refers to this activity from anonymous listeners and callbacks.
     */
    private SendGardenMomentActivity self;
    private String gardenid;
    private MHandler handler;
    private ArrayList<ImageItem> imageItems;
    /**
     * Images handed to the compression thread that have not yet come back through MHandler; it is
     * raised in onActivityResult and lowered by one for each message.
     */
    private int pendingImgs;
    /**
     * Taken from the last picker result and passed back to the picker; when true, compressImageO
     * is used instead of compressImage.
     */
    private boolean isOrigin;
    private ImagePicker imagePicker;
    /**
     * Local file paths in grid order; both the adapter and the OSS uploads read from this list.
     */
    private List<String> imgs;
    /**
     * One upload result per image, in imgs order; cleared on each send tap and sent as imageurl.
     */
    private List<FlowerSendImgEntity> imgsP;
    private GardenMomentPicAdapter adapter;
    /**
     * Label entries for the flow layout; when the server sent labels, the last entry is the
     * user-editable custom slot.
     */
    private List<GardenLableItemEntity> items;
    private GardenLablesAdapter lablesAdapter;
    private LoadingDialog loadingDialog;
    private List<String> tips;
    private String customtip;
    /**
     * Sync flag, on by default, sent as isflower only with new posts.
     */
    private boolean isTb = true;
    private OSS oss;
    /**
     * Index in imgs of the image ossPost is uploading; advanced in the OSS success callback.
     */
    private int uploadIndex = 0;
    private String tid;
    private boolean isEdit = false;
    /**
     * 1 when the custom (last) label is selected at send time, else 0.
     */
    private int iscustomtip = 0;
    private GardenMomentEntity gardenMomentEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view has to be set before ButterKnife.bind, because bind looks the views up
        // in it.
        setContentView(R.layout.activity_send_plant_moment);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // "data" is the garden id sent with new posts; a non-empty "data2" is a GardenMomentEntity
        // as JSON and turns on edit mode.
        gardenid = getIntent().getStringExtra("data");
        String data2 = getIntent().getStringExtra("data2");
        if (data2 != null && !data2.isEmpty()) {//编辑
            gardenMomentEntity = new Gson().fromJson(data2, GardenMomentEntity.class);
            tid = gardenMomentEntity.getTid();
            isEdit = true;
            // The downloads started here are asynchronous, and their onPostExecute runs on the
            // main thread after initWeight returns, so imgs and adapter, created further down,
            // exist by then.
            editInfo();
        } else {
            isEdit = false;
        }
        tips = new ArrayList<>();
        handler = new MHandler(SendGardenMomentActivity.this);
        imgsP = new ArrayList<>();
        items = new ArrayList<>();
        //获取ossClient
        oss = Global.getOSS(self);
        // In edit mode the send text confirms the edit, the sync row becomes a delete action and
        // its checkbox is hidden.
        if (isEdit) {
            tvSendMomentMore.setText("确定");
            tvSendMomentTb.setText("刪除该条动态");
            ivSendMomentTb.setVisibility(View.GONE);
            tvSendMomentTitle.setText("编辑动态");
        } else {
            tvSendMomentMore.setText("发布");
            tvSendMomentTb.setText("内容同步到花现");
            ivSendMomentTb.setVisibility(View.VISIBLE);
            tvSendMomentTitle.setText("发布动态");
        }
        imgs = new ArrayList<>();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        // This cap of six is replaced before each pick in onSelectImgListener by the number of
        // free slots.
        imagePicker.setSelectLimit(6);
        imagePicker.setMultiMode(true);
        imagePicker.setShowOrigin(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        adapter = new GardenMomentPicAdapter(self);
        gvSendMomentPic.setAdapter(adapter);
        adapter.setSelectImgListener(self);
        adapter.setDelImgListener(self);
        // Labels arrive asynchronously; until they do, items is empty and a send tap only shows
        // the choose-a-label toast.
        getGardenLables();
    }

    @OnClick({R.id.iv_add_plant_back, R.id.tv_send_moment_more, R.id.ll_send_moment_tb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_plant_back:
                finish();
                break;
            // In edit mode the row deletes the moment after confirmation; otherwise it toggles
            // isTb and swaps the checkbox icon to match.
            case R.id.ll_send_moment_tb:
                if (isEdit) {//删除动态
                    UtilDialog.showAlertDialog(self, "提示", "确定删除该动态", "取消", "确定", null, new UtilDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            delMoment();
                        }
                    });
                } else {
                    if (isTb) {
                        isTb = false;
                        ivSendMomentTb.setImageResource(R.mipmap.icon_checkboxoff);
                    } else {
                        isTb = true;
                        ivSendMomentTb.setImageResource(R.mipmap.icon_checkboxon);
                    }
                }
                break;
            case R.id.tv_send_moment_more:
                // All send state is reset so that a repeated tap, for example after a failed
                // upload, rebuilds the labels and uploads every image again.
                tips.clear();
                customtip = "";
                iscustomtip = 0;
                uploadIndex = 0;
                imgsP.clear();
                // Only the last entry counts as the custom label. For example, with five server
                // labels (six items), selecting items 1 and 5 gives tips = [name of item 1],
                // iscustomtip = 1 and customtip = name of item 5.
                for (int m = 0; m < items.size(); m++) {
                    if (items.get(m).isSelected()) {
                        if (m == items.size() - 1) {
                            iscustomtip = 1;
                            customtip = items.get(m).getName();
                        } else {
                            tips.add(items.get(m).getName());
                        }
                    }
                }
                // A selected custom slot whose name is still empty leaves customtip empty, so with
                // no other label selected the send is refused.
                if (customtip.isEmpty() && tips.size() == 0) {
                    ToastUtil.showMessage(self, "请选择标签");
                    return;
                }
                // Both branches call ossPost, which picks editMomnet or sendMomnet from isEdit
                // once the uploads are done.
                if (isEdit) {//编辑
                    ossPost();
                } else {//发布
                    ossPost();
                }
                break;
        }
    }

    /**
     * 删除动态
     */
    private void delMoment() {
        // The loading dialog stays up until onNext or onError stops it.
        LoadingUtil.startLoading(loadingDialog);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        // tid and ffgid come from the moment passed in "data2"; this method is reached only from
        // the edit-mode branch of the sync row.
        map.put("ffgid", gardenMomentEntity.getFfgid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delGardenMoment(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        // Only status 1 closes the screen; any other status keeps it open and
                        // shows the server message.
                        if (resultEntity.getStatus() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(self, "删除失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * 发布动态
     */
    private void sendMomnet() {
        // Called only from ossPost after every image has been uploaded, so imgsP lines up with
        // imgs.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("gardenid", gardenid);
        map.put("message", etSendMomentDes.getText().toString().trim());
        map.put("iscustomtip", iscustomtip);
        map.put("tip", tips);
        map.put("customtip", customtip);
        // Gson writes imgsP as a list of FlowerSendImgEntity objects holding each object key and
        // image size.
        map.put("imageurl", imgsP);
        if (isTb) {
            map.put("isflower", "1");
        } else {
            map.put("isflower", "0");
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().sendMomnet(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(self, "上传失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    /**
     * 编辑动态
     */

    private void editMomnet() {
        // Sends the same fields as sendMomnet, but with tid and ffgid in place of gardenid and
        // without isflower.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("tid", tid);
        map.put("message", etSendMomentDes.getText().toString().trim());
        map.put("iscustomtip", iscustomtip);
        map.put("tip", tips);
        map.put("customtip", customtip);
        map.put("ffgid", gardenMomentEntity.getFfgid());
        map.put("imageurl", imgsP);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().editMomnet(json))
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        super.onNext(resultEntity);
                        LoadingUtil.stopLoading(loadingDialog);
                        ToastUtil.showMessage(self, resultEntity.getMsg());
                        if (resultEntity.getStatus() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMessage(self, "上传失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });

    }

    /**
     * 标签列表
     */
    private void getGardenLables() {
        // Fetches the server labels and rebuilds items and the flow layout's adapter from them.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getGardenLables())
                .subscribe(new ProgressSubscriber<GardenLableEntity>(self) {
                    @Override
                    public void onNext(GardenLableEntity gardenLableEntity) {
                        super.onNext(gardenLableEntity);
                        List<String> tips = gardenLableEntity.getTips();
                        items.clear();
                        // Builds one unselected item per server label, then an empty, hidden
                        // custom item at the end; labels ["a","b"] give three items, the third
                        // unnamed. With no labels, items stays empty and the adapter gets an empty
                        // list.
                        if (tips != null && tips.size() > 0) {
                            for (int n = 0; n < tips.size() + 1; n++) {
                                GardenLableItemEntity entity = new GardenLableItemEntity();
                                entity.setSelected(false);
                                if (n == tips.size()) {
                                    entity.setName("");
                                    entity.setCustom(true);
                                    entity.setShowLable(false);
                                } else {
                                    entity.setName(tips.get(n));
                                    entity.setCustom(false);
                                    entity.setShowLable(true);
                                }
                                items.add(entity);
                            }
                        }
                        // A new adapter is created on each response and gets this activity as its
                        // click listener.
                        lablesAdapter = new GardenLablesAdapter(self, items);
                        tflSendMomentLable.setAdapter(lablesAdapter);
                        lablesAdapter.setItemClickListener(self);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onItemClickListener(int position, int action) {
        // Action 0 toggles selection; every other action opens the name dialog for this entry.
        GardenLableItemEntity entity = items.get(position);
        if (action == 0) {
            if (entity.isSelected()) {
                entity.setSelected(false);
                lablesAdapter.notifyDataChanged();
            } else {
                // Selected entries are counted before a new one is added, so at most three can be
                // selected; a fourth tap shows a toast and changes nothing.
                int count = 0;
                for (int n = 0; n < items.size(); n++) {
                    if (items.get(n).isSelected()) {
                        count++;
                    }
                }
                if (count < 3) {
                    entity.setSelected(true);
                    lablesAdapter.notifyDataChanged();
                } else {
                    ToastUtil.showMessage(self, "最多选择三个标签");
                }
            }
        } else if(action==1){//修改
            showAlertDialog(entity, entity.getName());
        }else{
            showAlertDialog(entity, entity.getName());
        }
    }

    /**
     * Renames entity to the trimmed text if it is 1 to 4 characters long, marks it custom and
     * visible and refreshes the layout; its selection state is left unchanged.
     */
    public final void showAlertDialog(GardenLableItemEntity entity, String lable) {
        Dialog alertDialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.garden_tip, null);
        alertDialog.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final EditText etLableName = (EditText) view.findViewById(R.id.et_lable_name);
        TextView tvAlertNegative = (TextView) view.findViewById(R.id.tv_alert_negative);
        TextView tvAlertPositive = (TextView) view.findViewById(R.id.tv_alert_positive);
        etLableName.setText(lable);
        // Puts the cursor after the current name; lable must not be null, and the custom slot
        // starts as an empty name.
        etLableName.setSelection(lable.length());
        tvAlertNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvAlertPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sstr = etLableName.getText().toString().trim();
                // For example, "  ab " trims to "ab" (length 2) and is accepted; an empty or
                // five-character entry shows a toast and leaves the dialog open.
                if (sstr.length() >= 1 && sstr.length() <= 4) {
                    entity.setName(sstr);
                    entity.setShowLable(true);
                    entity.setCustom(true);
                    lablesAdapter.notifyDataChanged();
                    alertDialog.dismiss();
                } else {
                    ToastUtil.showMessage(self, "字数1~4字");
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 图片上传OSS
     */
    private void ossPost() {
        // Images go up one at a time from index uploadIndex, each success callback starting the next
        // upload, and the post is sent once at the end. uploadIndex and imgsP are reset on every tap, so
        // a second tap uploads the current images again from the start.
        LoadingUtil.startLoading(loadingDialog);
        // nothing (more) to upload: submit right away
        if (uploadIndex >= imgs.size()) {
            if (isEdit) {
                editMomnet();
            } else {
                sendMomnet();
            }
            return;
        }
        // Each image gets a fresh key from OSSTimeUtils, and that key is what gets stored in imgsP
        // as the url.
        final String objectKey = OSSTimeUtils.getOSSPath();
        // Uploads the local file at imgs[uploadIndex] to the bucket named in the string resources.
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), objectKey, imgs.get(uploadIndex));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                // Width and height are read from the local file before uploadIndex moves on, so
                // they belong to the image just uploaded.
                int imgWidth = BitmapUtil.getImgWidth(imgs.get(uploadIndex));
                int imgHeight = BitmapUtil.getImgHeight(imgs.get(uploadIndex));
                FlowerSendImgEntity entity = new FlowerSendImgEntity();
                entity.setUrl(objectKey);
                entity.setImgHeight(imgHeight);
                entity.setImgWidth(imgWidth);
                imgsP.add(entity);

                // With three images, the success for index 0 starts index 1, then index 2; after
                // that uploadIndex is 3, equal to the size, and the post is sent. Each recursive
                // ossPost call starts the loading dialog again.
                uploadIndex++;
                if (uploadIndex < imgs.size()) {
                    ossPost();
                } else {
                    if (isEdit) {
                        editMomnet();
                    } else {
                        sendMomnet();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                // A failure ends the chain; the entries already in imgsP stay until the next send
                // tap clears them. The toast and the dialog change are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(self, "图片上传失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
            }
        });
    }

    @Override
    public void onSelectImgListener(int position) {
        imagePicker.setOrigin(isOrigin);
        // The limit counts images already chosen or still compressing: with 2 in imgs the picker
        // allows 4 more, keeping the total at 6.
        imagePicker.setSelectLimit(6 - imgs.size() - pendingImgs);
        Intent intent = new Intent(self, ImageGridActivity.class);
        // Request code 6 is matched in onActivityResult.
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDelImgListener(int position) {
        // Removes by grid position from the same list the adapter shows; pendingImgs is not
        // affected.
        imgs.remove(position);
        adapter.setData(imgs);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and the extra keys come from the ImagePicker result; request code 6
        // matches the one used in onSelectImgListener.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 6) {
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            final ArrayList<ImageItem> picked = imageItems;
            // pendingImgs is raised before the thread starts, so a new pick made while compression
            // runs already sees fewer free slots.
            pendingImgs += picked.size();
            isOrigin = data.getBooleanExtra("is_origin", false);
            // Compresses the picked images one after another in pick order, sending one message
            // each and pausing a second after each image.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int n = 0; n < picked.size(); n++) {
                        try {
                            String path = "";
                            if (!isOrigin) {
                                path = BitmapUtil.compressImage(picked.get(n).path);
                                Thread.sleep(1000);
                            } else {
                                path = BitmapUtil.compressImageO(picked.get(n).path);
                                Thread.sleep(1000);
                            }
                            // A new Message has what 0, which MHandler treats as a compressed path
                            // in obj.
                            Message message = new Message();
                            message.obj = path;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // what 1 marks a failed image, so it only takes one off pendingImgs.
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; messages
     * that arrive after it has been collected are dropped.
     */
    static class MHandler extends Handler {
        WeakReference<SendGardenMomentActivity> mActivity;

        public MHandler(SendGardenMomentActivity activity) {
            mActivity = new WeakReference<SendGardenMomentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // Each compressed path is appended to imgs and the grid is refreshed; a failed image
            // (what 1) only leaves the pending count.
            if (mActivity.get() != null) {
                mActivity.get().pendingImgs--;
                if (msg.what == 0) {
                    mActivity.get().imgs.add((String) msg.obj);
                    mActivity.get().adapter.setData(mActivity.get().imgs);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops compressed paths that have not been delivered yet, so they are never added to
        // imgs.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * pos, paths and http_path are used only by editInfo and download while the existing images
     * are fetched.
     */
    private int pos = 0;
    List<String> paths = new ArrayList<>();
    List<String> http_path = new ArrayList<>();

    /**
     * Fills in the description and queues every original image URL of the moment for download;
     * imagelist must not be null.
     */
    private void editInfo() {
        String msg = gardenMomentEntity.getMessage();
        if (msg != null && !msg.isEmpty()) {
            etSendMomentDes.setText(msg);
            etSendMomentDes.setSelection(msg.length());
        }
        List<GardenMomentEntity.ImagelistBean> imagelist = gardenMomentEntity.getImagelist();
        http_path.clear();
        for (int n = 0; n < imagelist.size(); n++) {
            http_path.add(imagelist.get(n).getImgori());
        }
        // With no images nothing is downloaded and the loading dialog is not shown.
        if (http_path.size() > 0) {
            LoadingUtil.startLoading(loadingDialog);
            pos = 0;
            download();
        }

    }

    /**
     * Downloads http_path[pos] to a local file and chains the next call from onPostExecute, so
     * files are fetched one at a time in order. A failed download adds no path, so with three URLs
     * where the second fails, one toast is shown and imgs gains two paths.
     */
    public void download() {
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... params) {
                File file = null;
                try {
                    // Integer.MIN_VALUE is Glide's original-size value, so the full image is
                    // fetched; get() blocks, which is why this runs in doInBackground.
                    file = Glide.with(self)
                            .load(http_path.get(pos))
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    String file_path = file.getPath();
                    paths.add(file_path);
                } catch (Exception e) {

                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    ToastUtil.showMessage(self, "图片加载失败");
                }
                // pos is advanced on the main thread before the next download starts, so
                // doInBackground always reads the index meant for it.
                pos = pos + 1;
                if (pos < http_path.size()) {
                    download();
                } else {
                    // Downloaded paths are appended after any images already in imgs, and then the
                    // grid and loading dialog are updated once.
                    for (int n = 0; n < paths.size(); n++) {
                        imgs.add(paths.get(n));
                    }
                    adapter.setData(imgs);
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();

    }
}
