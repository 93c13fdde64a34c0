/*
 * Uploads images and videos for the app. Images go to the "Attachement/upload" endpoint through
 * ServiceFactory, either as given or after each file is compressed on a background thread. Videos
 * are compressed with SiliCompressor on a background thread and then put into an OSS bucket. While
 * a video upload runs, MessageSocket events are posted on RxBus to one screen, chosen from the
 * type argument and UpLoadService.typeSend, and each event carries the first entry of imgs. The
 * static pro field holds the last progress percent posted, so each percentage is sent only once
 * per upload.
 */
package com.ixnemex.shihua.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.iceteck.silicompressorr.SiliCompressor;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityFragment;
import com.ixnemex.shihua.flower.FlowerFragment;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.flower.topic.FlowerTopicListActivity;
import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class UploadUtil {
    /**
     * Last progress percent posted for the current video upload, shared by both progress
     * callbacks; -1 means nothing has been posted yet.
     */
    static public int pro = -1;

    /**
     * 上传图片
     *
     * @param isOriginal 为 true 时不压缩直接上传
     * @param mFilesPath
     * @param onDownDataListener
     */
    static public void uploadImages(boolean isOriginal, ArrayList<String> mFilesPath, ServiceFactory.OnDownDataListener onDownDataListener) {
        // With isOriginal true, the caller's paths go to putImgs straight away on the calling
        // thread, and no compression happens.
        if (isOriginal) {
            ServiceFactory.getInstance().putImgs("Attachement/upload", mFilesPath, onDownDataListener);
        } else {
            // Compression runs in doInBackground so image work stays off the main thread; the
            // upload starts only after every file is done.
            AsyncTask<Integer, Integer, List<String>> myTask = new AsyncTask<Integer, Integer, List<String>>() {

                @Override
                protected List<String> doInBackground(Integer... params) {
                    List<String> fils = new ArrayList<>();
                    for (String path : mFilesPath) {
                        // Paths are compressed one by one in list order, so the uploaded list has
                        // the same size and order as mFilesPath.
                        String filePath = BitmapUtil.compressImage(path);
                        fils.add(filePath);
                    }
                    return fils;
                }

                @Override
                protected void onPostExecute(List<String> strings) {
                    super.onPostExecute(strings);
                    // onPostExecute runs on the main thread, so the upload request is made from
                    // there with the compressed paths.
                    ServiceFactory.getInstance().putImgs("Attachement/upload", strings, onDownDataListener);
                }
            };
            myTask.execute();
        }
    }

    /**
     * 上传视频
     *
     * @param context
     * @param type     1发布鲜花   其他发布社区
     * @param oss
     * @param videopath 文件路径
     * @param outvideopath 压缩输出路径
     * @param videoName 上传文件路径
     * @param imgs      图片路径（用于监听广播id）
     * @param listener
     */
    static public void uploadVideo(Context context, int type, OSS oss, String videopath, String outvideopath, String videoName, ArrayList<String> imgs, OSSCompletedCallback listener) {
        // imgs must hold at least one entry, because its first entry goes into every event this
        // upload posts.
        AsyncTask<Integer, Integer, String> myTask = new AsyncTask<Integer, Integer, String>() {
            /**
             * 在后台执行的视频压缩或者其他处理
             *
             * @param params
             * @return
             */
            @Override
            protected String doInBackground(Integer... params) {
                String result = null;
                try {
                    // Type 1 sends events to one of three flower screens, picked by
                    // UpLoadService.typeSend values 1, 2 or 3; any other typeSend posts nothing.
                    // Every other type sends events to CommunityFragment. Message code 6 is posted
                    // before compression starts.
                    if (type == 1) {
                        if (UpLoadService.typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                        } else if (UpLoadService.typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                        } else if (UpLoadService.typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                        }
                    } else {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(6, imgs.get(0)));
                    }
                    try {
                        // Compresses videopath into outvideopath with fixed literal output
                        // arguments, blocking this background thread until it returns the result
                        // path.
                        result = SiliCompressor.with(context).compressVideo(videopath, outvideopath, 960, 544, 1000000, context);
                    } catch (Exception e) {
                        // A compression failure posts message code 4 to the same screen, but the
                        // method goes on, and the original file is still uploaded through the
                        // fallback below.
                        if (type == 1) {
                            if (UpLoadService.typeSend == 1) {
                                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
                            } else if (UpLoadService.typeSend == 2) {
                                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
                            } else if (UpLoadService.typeSend == 3) {
                                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
                            }
                        } else {
                            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                        }
                    }
                } catch (Exception e) {
                    // The outer catch handles exceptions thrown while posting the first event,
                    // such as imgs being empty; compression is then skipped and code 4 is posted.
                    if (type == 1) {
                        if (UpLoadService.typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
                        } else if (UpLoadService.typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
                        } else if (UpLoadService.typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
                        }
                    } else {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                    }
                }
                // If result is null or empty, the source file is uploaded instead; for example,
                // when compression throws, result stays null and videopath is used.
                if (result == null || result.isEmpty()) {
                    result = videopath;
                }
                return result;
            }

            /**
             * 上传处理后的视频
             *
             * @param s
             */
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Resetting pro before each upload lets the first progress value, 0, differ from
                // pro and be posted.
                pro = -1;
                // The bucket name comes from a string resource, videoName is the object key, and s
                // is the local file to send.
                PutObjectRequest put = new PutObjectRequest(context.getResources().getString(R.string.bucketname), videoName, s);
                if (type == 1)
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // The float cast avoids integer division, which would give 0 until the
                            // upload finishes; for example, 256 of 1024 bytes gives 0.25 * 100 =
                            // 25.
                            int progressInt = (int) ((float) currentSize / totalSize * 100);
                            // A post happens only when the percent changes, and pro is updated
                            // only after a post, so with typeSend outside 1 to 3 pro keeps its
                            // last value.
                            if (progressInt != pro) {
                                if (UpLoadService.typeSend == 1) {
                                    RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(1, progressInt, imgs.get(0)));
                                    pro = progressInt;
                                } else if (UpLoadService.typeSend == 2) {
                                    RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(1, progressInt, imgs.get(0)));
                                    pro = progressInt;
                                } else if (UpLoadService.typeSend == 3) {
                                    RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(1, progressInt, imgs.get(0)));
                                    pro = progressInt;
                                }
                            }
                        }
                    });
                else
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // Unlike the flower branch, community uploads post progress without
                            // checking typeSend.
                            int progressInt = (int) ((float) currentSize / totalSize * 100);
                            if (progressInt != pro) {
                                RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(1, progressInt, imgs.get(0)));
                                pro = progressInt;
                            }
                        }
                    });

                // The upload is started asynchronously; listener receives the OSS completion or
                // failure callback.
                oss.asyncPutObject(put, listener);
            }
        };
        myTask.execute();
    }
}
