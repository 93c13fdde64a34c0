/*
 * The constructor builds the popup, creates the hhsh folder and starts the download at once, so
 * the request runs whether or not the popup is ever shown. OkHttp delivers the response on its own
 * thread, and progress and the outcome are posted through a main-looper Handler. finish is the
 * single exit: it toasts and then dismisses. call is shared with the cancel button, which cancels
 * the request and dismisses the popup; the cancelled request still ends in finish(null).
 */
package com.ixnemex.shihua.flower;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Centered box that downloads the video at url into hhsh/fileName on external storage, showing
 * the progress in percent. When done it asks the media scanner to index the file and closes;
 * "取消" stops the download.
 */
public class DownLoadPopupWindow extends PopupWindow {
    private final Context context;
    private final ProgressBar pbDownload;
    private final TextView tvDownload;
    /**
     * Bound to the main looper, so updates coming from OkHttp's callback thread touch views on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Call call;

    public DownLoadPopupWindow(Context context, String url, String fileName) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_download, null);
        pbDownload = (ProgressBar) view.findViewById(R.id.pb_download);
        tvDownload = (TextView) view.findViewById(R.id.tv_download);
        view.findViewById(R.id.tv_download_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call is always set by the time this runs, because download assigns it before the
                // constructor returns.
                call.cancel();
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        File dir = new File(Environment.getExternalStorageDirectory() + "/hhsh/");
        // The result is ignored; if the folder can't be made, opening the file fails later and the
        // download ends through finish(null).
        dir.mkdirs();
        download(url, new File(dir, fileName));
    }

    private void download(String url, final File file) {
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    finish(null);
                    return;
                }
                // contentLength is -1 when the size is unknown, and then no progress is shown.
                long total = response.body().contentLength();
                long done = 0;
                InputStream in = response.body().byteStream();
                FileOutputStream out;
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    response.close();
                    finish(null);
                    return;
                }
                try {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        if (total > 0) {
                            // done is a long, so done * 100 can't overflow for large files; for
                            // example, 4096 of 16384 bytes gives 25.
                            final int pct = (int) (done * 100 / total);
                            // Posts once per buffer read, and each read is at most 8192 bytes, so
                            // a file yields at least size / 8192 UI updates.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pbDownload.setProgress(pct);
                                    tvDownload.setText(pct + "%");
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Removes the partial file so no truncated video stays behind; finally still
                    // closes both streams after this return.
                    file.delete();
                    finish(null);
                    return;
                } finally {
                    out.close();
                    response.close();
                }
                // Reached only when the whole body was copied and both streams are closed.
                finish(file);
            }
        });
    }

    /**
     * Runs on the main thread: a null file means the download failed or was cancelled.
     */
    private void finish(final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtil.showMessage(context, "视频已保存到" + file.getPath());
                } else if (isShowing()) {
                    ToastUtil.showMessage(context, "下载失败");
                }
                // Runs on both outcomes, so a successful save also closes the box.
                dismiss();
            }
        });
    }
}
