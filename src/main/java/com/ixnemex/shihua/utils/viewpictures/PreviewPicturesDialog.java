/*
 * Shows a bottom-anchored, full-width dialog that pages through image URLs, with a position
 * counter and a save button. The constructor wires up the pager, the counter and the save click,
 * then asks for storage permission on Android 6.0 and later. Saving runs in an AsyncTask: Glide
 * fetches the original image into its cache on a background thread, and the file is copied into an
 * app folder on external storage. The media scanner is then notified, and the UI thread hides the
 * loading dialog and shows a toast with the result.
 */
package com.ixnemex.shihua.utils.viewpictures;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;

import java.io.File;
import java.util.List;

public class PreviewPicturesDialog extends Dialog {
    private PhotoViewPager pvpPreview;
    private TextView tvPreviewNum;
    private TextView tvPreviewSave;
    private LoadingDialog downloadDialog;
    /**
     * Index of the page on screen. It is set from the constructor argument, kept current by the
     * page listener, and read by the save click to pick the URL.
     */
    private int currentPosition;
    private Context context;
    private Activity activity;

    public PreviewPicturesDialog(@NonNull Context context, @StyleRes int themeResId, final List<String> imgs, int currentPosition) {
        super(context, themeResId);

        this.context = context;
        // The context must be an Activity because permission requests need one; any other Context
        // makes this cast throw ClassCastException.
        activity = (Activity) context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.preview_pictures, null);
        pvpPreview = (PhotoViewPager) contentView.findViewById(R.id.pvp_preview);
        tvPreviewNum = (TextView) contentView.findViewById(R.id.tv_preview_num);
        tvPreviewSave = (TextView) contentView.findViewById(R.id.tv_preview_save);
        setContentView(contentView);
        downloadDialog = LoadingUtil.creatDialog(context, "下载中...");
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //横向最大化
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        //底部展示
        getWindow().setGravity(Gravity.BOTTOM);

        pvpPreview.setAdapter(new PreviewPicturesAdapter(imgs, context, this));
        // false jumps straight to the starting page without a scroll animation.
        pvpPreview.setCurrentItem(currentPosition, false);
        this.currentPosition = currentPosition;
        // The counter is one-based: starting at index 2 of 5 URLs shows "3/5".
        tvPreviewNum.setText("" + (currentPosition + 1) + "/" + imgs.size());

        pvpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                PreviewPicturesDialog.this.currentPosition = position;
                tvPreviewNum.setText("" + (PreviewPicturesDialog.this.currentPosition + 1) + "/" + imgs.size());
            }
        });

        tvPreviewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before the download starts and is hidden only in
                // onPostExecute, once the task finishes with either result.
                LoadingUtil.startLoading(downloadDialog);
                Log.i("wode", PreviewPicturesDialog.this.currentPosition + ",,,," + imgs.get(PreviewPicturesDialog.this.currentPosition));
                download(imgs.get(PreviewPicturesDialog.this.currentPosition));
            }
        });
        requestPermissions();
    }

    //6.0以上版本 权限获取
    private void requestPermissions() {
        try {
            // Runtime permission checks apply from API 23; earlier versions grant manifest
            // permissions at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //申请SD卡写入权限
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                }
            }
        } catch (Exception e) {
            // Any exception while requesting is only logged, so the dialog still opens without the
            // permission.
            Log.e("GifHeaderParser", "ChaKanTuPianPopupWindow：权限获取时，activity为空");
        }

    }

    public void download(final String url) {
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... params) {
                File loc = null;
                try {
                    //加载获取FuTure<File>
                    FutureTarget<File> target = Glide.with(context).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // get() blocks this background thread until Glide has the original-size image
                    // in its cache, then returns that cached file; calling it on the UI thread
                    // would freeze the UI.
                    loc = target.get();

                    // Images go to hhsh/hhsh_1 under external storage, and each folder level is
                    // created if it is missing.
                    String exter = Environment.getExternalStorageDirectory() + "/hhsh/";
                    //创建保存路径
                    File photoFileDir = new File(exter);
                    if (!photoFileDir.exists()) {
                        boolean mkdirs = photoFileDir.mkdirs();
                        if (mkdirs) System.out.println("ok");
                    }
                    exter = exter + "hhsh_1/";
                    photoFileDir = new File(exter);
                    if (!photoFileDir.exists()) {
                        boolean mkdirs = photoFileDir.mkdirs();
                        if (mkdirs) System.out.println("ok");
                    }
                    // Files are named by the current time in milliseconds with a .jpg extension,
                    // whatever format Glide downloaded.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File imageUrl = new File(exter, fileName);


                    FileUtil.copy(loc, imageUrl);

                    // The media-scan broadcast makes the copied file visible to gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageUrl.getPath()))));

                } catch (Exception e) {
                    // Clearing loc makes onPostExecute report failure even when Glide's download
                    // worked but the copy failed.
                    loc = null;
                    Log.e("GifHeaderParser", e.getMessage());
                }
                // Returns Glide's cached file, or null if the download or copy threw.
                return loc;
            }

            @Override
            protected void onPostExecute(File file) {
                //关闭加载且提示
                LoadingUtil.stopLoading(downloadDialog);
                // Runs on the UI thread and shows the failure message for a null file, the success
                // message otherwise.
                ToastUtil.showMessage(context, file == null ? "保存失败" : "保存成功");
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }
}
