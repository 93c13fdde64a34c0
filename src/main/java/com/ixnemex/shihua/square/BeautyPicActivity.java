/*
 * Shows one shareable picture and saves it to external storage. When the screen starts, the id
 * taken from the Intent is sent as JSON to the server, and the image URL in the reply is loaded
 * into the rounded image view and kept in imgUrl. Pressing save first makes sure write permission
 * is held, asking for it on Android 6.0 and above, then download fetches the picture through Glide
 * on a background thread. The file is copied into a folder on external storage, the media scanner
 * is told about it, and a toast reports the result. The loading dialog is shown during both the
 * request and the download.
 */
package com.ixnemex.shihua.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.utils.viewpictures.FileUtil;
import com.ixnemex.shihua.wedgit.CustomRoundAngleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BeautyPicActivity extends MBaseAty {

    @Bind(R.id.iv_ceauty_pic)
    CustomRoundAngleImageView ivCeautyPic;
    @Bind(R.id.tv_beauty_pic_save)
    TextView tvBeautyPicSave;

    /**
     * A reference to the activity, used where anonymous classes need a Context.
     */
    private BeautyPicActivity self;
    private String id;
    /**
     * Stays null until a reply with a non-empty shareimg arrives, so pressing save before that
     * passes null to download.
     */
    private String imgUrl;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view is bound and self is assigned before the base onCreate runs, so initWeight and
        // initData find them ready if the base class calls them from there.
        setContentView(R.layout.activity_beauty_pic);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("分享美图");
        // The id arrives in the "data" extra and is null when the caller did not put it.
        id = getIntent().getStringExtra("data");
        loadingDialog = LoadingUtil.creatLoadingDialog(self);
    }

    @Override
    public void initData() throws NullPointerException {
        super.initData();

        LoadingUtil.startLoading(loadingDialog);

        // The body serializes to JSON such as {"id":"15","isapp":"1"}.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("isapp", "1");
        String strEntity = new Gson().toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation(2).getBeautyPic(strEntity))
                .subscribe(new ProgressSubscriber<BeautyPicEntity>(self) {
                    @Override
                    public void onNext(BeautyPicEntity data) {
                        super.onNext(data);
                        LoadingUtil.stopLoading(loadingDialog);
                        if (data != null) {
                            // The image is loaded and imgUrl is set only for a non-null, non-empty
                            // URL; otherwise the view stays blank.
                            if (data.getShareimg() != null && !data.getShareimg().isEmpty()) {
                                imgUrl = data.getShareimg();
                                Glide.with(self).load(data.getShareimg()).centerCrop().dontAnimate().into(ivCeautyPic);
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

    @OnClick({R.id.tv_beauty_pic_save})
    public void onClick() {
        // Below Android 6.0 storage permission is granted at install time, so the download starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 ties this request to the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(self,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            } else {
                download(imgUrl);
            }
        } else {
            download(imgUrl);
        }
    }

    public void download(String url) {
        LoadingUtil.startLoading(loadingDialog);
        // Glide's get() blocks, so the download and file copy run in an AsyncTask off the main
        // thread.
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File file = null;
                try {
                    // downloadOnly at SIZE_ORIGINAL returns Glide's file for the full-size source
                    // image rather than a resized bitmap.
                    file = Glide.with(self).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/hhsh/");
                    if (!file1.exists()) {
                        if (file1.mkdirs()) {
                            System.out.println("ok");
                        }
                    }
                    File file2 = new File(Environment.getExternalStorageDirectory() + "/hhsh/" + "hhsh_1/");
                    if (!file2.exists()) {
                        if (file2.mkdirs()) {
                            System.out.println("ok");
                        }
                    }
                    // Naming the copy after the current millisecond count, for example
                    // 1234567890123.jpg, gives each save a separate file.
                    File file3 = new File(file2, System.currentTimeMillis() + ".jpg");
                    FileUtil.copy(file, file3);
                    // The scan broadcast makes the new file show up in gallery apps.
                    self.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file3.getPath()))));

                } catch (Exception e) {
                    // Any failure is only logged, and null is returned so no success is shown.
                    Log.e("GifHeaderParser", e.getMessage());
                    file = null;
                }
                // The returned file is Glide's download, not the copy, and its being non-null is
                // what marks success for onPostExecute.
                return file;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {
                // onPostExecute runs on the main thread, so the dialog and the toast can be
                // touched here.
                LoadingUtil.stopLoading(loadingDialog);
                ToastUtil.showMessage(self, file != null ? "保存成功" : "保存失败");
            }
        }.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Only the first result, for write access, decides whether the download goes ahead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download(imgUrl);
            } else {
                ToastUtil.showMessage(self, "权限被禁止，无法保存图片");
            }
        }
    }
}
