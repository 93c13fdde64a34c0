/*
 * Lets the user create a plant record or edit an existing one. A JSON plant passed in the "data"
 * extra switches the screen into edit mode and pre-fills the name, kind, time and cover image. The
 * user picks a cover through the image picker and a date through the date picker, which flags
 * dates later than now. Pressing next validates the name, date and cover, then uploads the cover
 * file to OSS. Only after a successful upload are the plant fields sent to the server, and the
 * activity finishes with RESULT_OK when the server reports status 1.
 */
package com.ixnemex.shihua.mine.garden;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.request.FutureTarget;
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
import com.ixnemex.shihua.flower.flowersend.OSSTimeUtils;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;
import com.ixnemex.shihua.wedgit.datetimepicker.DateTimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddPlantActivity extends MBaseAty {

    @Bind(R.id.iv_add_plant_back)
    ImageView ivAddPlantBack;
    @Bind(R.id.tv_add_plant_title)
    TextView tvAddPlantTitle;
    @Bind(R.id.et_add_plant_name)
    EditText etAddPlantName;
    @Bind(R.id.et_add_plant_pzname)
    EditText etAddPlantPzname;
    @Bind(R.id.tv_add_plant_time)
    TextView tvAddPlantTime;
    @Bind(R.id.rl_add_plant_pic)
    RelativeLayout rlAddPlantPic;
    @Bind(R.id.rl_add_plant_changepic)
    RelativeLayout rlAddPlantChangepic;
    @Bind(R.id.iv_add_plant_pic)
    CustomRoundAngleImageView ivAddPlantPic;
    @Bind(R.id.tv_add_plant_next)
    TextView tvAddPlantNext;

    /**
     * Alias of this activity, used inside the anonymous callbacks below as the Context and the
     * target.
     */
    private AddPlantActivity self;
    /**
     * imageurl is the local file path of the cover, either picked or downloaded from the existing
     * plant. path is the OSS object key the cover is uploaded under, and that key is what gets
     * sent to the server. name and time are captured when next is pressed.
     */
    private String imageurl, name, time, path;
    private ImagePicker imagePicker;
    private OSS oss;
    private LoadingDialog loadingDialog;
    private boolean isEdit;//判断是否是修改
    private GardenListEntity.ListBean plant;
    /**
     * Starts true because the initial date is today. The picker's handler updates it, and next
     * checks it before submitting.
     */
    private boolean isTimeOK = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding run before super.onCreate, so any code the superclass runs
        // during creation already sees the bound view fields.
        setContentView(R.layout.activity_add_plant);
        self = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
        // Must come before the edit branch: initDatePicker writes today's date into
        // tvAddPlantTime, and edit mode then overwrites it with the stored time.
        initDatePicker();
        String str = getIntent().getStringExtra("data");
        // A non-empty extra means editing an existing plant; an absent or empty extra means adding
        // a new one.
        if (str != null && !str.isEmpty()) {
            plant = new Gson().fromJson(str, GardenListEntity.ListBean.class);
            isEdit = true;
        } else isEdit = false;
        if (isEdit) {
            tvAddPlantTitle.setText("修改植物信息");
            if (plant.getName() != null && !plant.getName().isEmpty()) {
                etAddPlantName.setText(plant.getName());
                etAddPlantName.setSelection(plant.getName().length());
            }
            if (plant.getKind() != null && !plant.getKind().isEmpty()) {
                etAddPlantPzname.setText(plant.getKind());
                etAddPlantPzname.setSelection(plant.getKind().length());
            }
            // With an existing cover, the placeholder layout is swapped for the change-picture
            // layout. The image is then fetched so that imageurl points at a local file that can
            // be uploaded again.
            if (plant.getImgori() != null && !plant.getImgori().isEmpty()) {
                rlAddPlantPic.setVisibility(View.GONE);
                rlAddPlantChangepic.setVisibility(View.VISIBLE);
                download();
            }
            tvAddPlantTime.setText(plant.getTime());
        } else tvAddPlantTitle.setText("添加植物");
        //初始化控件
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //设置为单选
        imagePicker.setShowOrigin(false);                     //设置取消原图
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);

        // This client performs the cover upload in ossPost.
        oss = Global.getOSS(this);
    }

    @OnClick({R.id.iv_add_plant_back, R.id.tv_add_plant_time, R.id.rl_add_plant_pic, R.id.iv_add_plant_pic, R.id.tv_add_plant_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_plant_back:
                finish();
                break;
            case R.id.tv_add_plant_time:
                // Opens the picker at the date last chosen, or at today if none has been chosen
                // yet.
                dateTimePicker.show(date);
                break;
            case R.id.rl_add_plant_pic:
            case R.id.iv_add_plant_pic:
                Intent intent = new Intent(self, ImageGridActivity.class);
                // Request code 6 is the code onActivityResult checks before reading the picked
                // image.
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_add_plant_next:
                // The checks run in order: name, then date, then cover. The first one that fails
                // shows a message and returns without uploading.
                name = etAddPlantName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.showMessage(self, "植物名称不可为空");
                    return;
                }
                if (!isTimeOK) {
                    ToastUtil.showMessage(self, "不可大于当前时间");
                    return;
                }
                time = tvAddPlantTime.getText().toString().trim();
                // In edit mode imageurl is only set once download finishes or a new image is
                // picked. Pressing next before that reports a missing cover.
                if (imageurl == null || imageurl.isEmpty()) {
                    ToastUtil.showMessage(self, "上传封面图片");
                    return;
                }
                ossPost();
                break;
        }
    }

    /**
     * 上传封面图片到OSS，成功后提交植物信息
     */

    private void ossPost() {
        // The dialog stays up across the upload and the server call that follows; each way out of
        // that chain stops it.
        LoadingUtil.startLoading(loadingDialog);
        // Each press of next uploads the cover again, including an unchanged cover in edit mode.
        // The key stored here is what addPlant or editPlant later sends as imageurl.
        path = OSSTimeUtils.getOSSPath();
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, imageurl);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The plant request is sent only after the upload succeeds. Which request is sent
                // depends on the mode fixed in initWeight.
                if (isEdit)
                    editPlant();
                else
                    addPlant();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The toast and dialog touch views, so failure handling is posted to the UI thread
                // instead of running on the callback's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(self, "封面上传失败");
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
            }
        });
    }

    private void addPlant() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("name", name);
        // kind is read from its field at send time, while name and time were captured when next
        // was pressed.
        map.put("kind", etAddPlantPzname.getText().toString().trim());
        map.put("time", time);
        // Carries the OSS object key produced in ossPost, not the local file path.
        map.put("imageurl", path);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addPlant(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                // Any other status leaves the screen open with the server's message shown, so the
                // user can press next again. The dialog has already been stopped at that point.
                if (entity.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the dialog is closed here; any other error handling is left to
                // ProgressSubscriber.
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    private void editPlant() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("name", name);
        map.put("kind", etAddPlantPzname.getText().toString().trim());
        map.put("time", time);
        map.put("imageurl", path);
        // Same body as addPlant plus gardenid, which identifies the record being edited.
        map.put("gardenid",plant.getGardenid());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().editPlant(json)).subscribe(new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, entity.getMsg());
                if (entity.getStatus() == 1) {
                    Intent intent = new Intent();
                    // The new name is handed back to the caller under the "data" extra.
                    intent.putExtra("data", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingUtil.stopLoading(loadingDialog);
            }
        });
    }

    /**
     * 回调接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the request code and a non-null intent are checked. A result with no items leaves
        // the current cover unchanged.
        if (requestCode == 6 && intent != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // Single-select mode is set in initWeight, so only the first item is used.
                // Replacing imageurl means the next upload sends this file.
                imageurl = images.get(0).path;
                // The first pick swaps the placeholder for the image layout; later picks only
                // reload the image.
                if (rlAddPlantPic.getVisibility() == View.VISIBLE) {
                    rlAddPlantPic.setVisibility(View.GONE);
                    rlAddPlantChangepic.setVisibility(View.VISIBLE);
                    Glide.with(self).load(images.get(0).path)
                            .dontAnimate().centerCrop().into(ivAddPlantPic);
                } else {
                    Glide.with(self).load(images.get(0).path)
                            .dontAnimate().centerCrop().into(ivAddPlantPic);
                }
            }
        }
    }

    public void download() {

        AsyncTask<Void, Integer, File> downLoadTask = new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... params) {
                File cacheFile = null;
                try {
                    // future.get() blocks until the file is available, which is why this runs in
                    // doInBackground.
                    FutureTarget<File> future = Glide.with(self)
                            .load(plant.getImgori())
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    cacheFile = future.get();
                    // imageurl is set from the background thread to Glide's cached file, so a
                    // later upload can reuse the existing cover. Any failure is swallowed, which
                    // leaves imageurl unchanged and returns a null file.
                    imageurl = cacheFile.getPath();
                } catch (Exception e) {
                    // 忽略
                }
                return cacheFile;
            }

            @Override
            protected void onPostExecute(File cacheFile) {
                // 下载结束，执行结束操作。
                if (self.isFinishing()) return;
                // The finishing check just above avoids loading into a closing activity. Loading
                // imageurl gives the cached file when the download succeeded.
                Glide.with(self).load(imageurl)
                        .dontAnimate().centerCrop().into(ivAddPlantPic);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        };
        downLoadTask.execute();
    }


    /**
     * 日历选择部分
     */

    Date date;
    /**
     * Shared by initDatePicker and the picker handler. The time sent to the server is the text
     * this format produced, or the stored time when editing without picking a new date.
     */
    SimpleDateFormat format;
    private DateTimePicker dateTimePicker;

    private void initDatePicker() {

        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // date starts as now. It is shown as the default time and used as the picker's first
        // selection.
        date = calendar.getTime();
        tvAddPlantTime.setText(format.format(date));

        // The same Calendar is reused, and setting these fields turns it into the minimum date.
        // Minutes, seconds and milliseconds keep their current values.
        calendar.set(Calendar.YEAR, 2000);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);


        final Date minDate = calendar.getTime();

        // The year is raised by 100 from the minimum's year, and with December 31 the selectable
        // range covers 101 whole years.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 100);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);

        final Date maxDate = calendar.getTime();

        DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                .setTitle("选择年月日")
                .setCancelTextColor(getResources().getColor(R.color.c33_70))
                .setOkTextColor(getResources().getColor(R.color.c33_70))
                .setTitleTextColor(getResources().getColor(R.color.c66_70))
                .setSelectedTextColor(getResources().getColor(R.color.c33_70))
                .setKeepLastSelected(true)
                .setShowYMDHMLabel(true)
                .setLoopScroll(false)
                .setShowType(DateTimePicker.ShowType.DAY);


        // The handler stores the chosen date so the next show starts there, writes it to the time
        // field, and records whether it lies in the future.
        dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
            @Override
            public void handle(Date date) {
                self.date = date;
                tvAddPlantTime.setText(format.format(date));
                // A future date still appears in the time field; submission is blocked through
                // isTimeOK instead.
                if (compDate(date)) {
                    isTimeOK = false;
                    ToastUtil.showMessage(self, "不可大于当前时间");
                } else isTimeOK = true;
            }
        }, minDate, maxDate, builder);
    }

    /**
     * Returns true when the given date is after the current moment. For example, a date one day
     * ahead gives true, and any earlier moment gives false.
     */
    private boolean compDate(Date date) {
        Date dateToComp = new Date();
        if (dateToComp.before(date)) {
            return true;
        } else return false;
    }

}
