/*
 * Publishes a user's post in the background from a started Android service. Media files go to
 * Alibaba OSS one at a time, and the post's text and the stored object keys then go to the app's
 * server as JSON. Each start reads one post from the intent's extras: modeType 1 runs the flower
 * chain (ossVideoPost, ossPost, upInfoPost), and any other value runs the community chain
 * (ossCommunityVideoPost, ossCommunityPost, then putConPost for a new post or putEdit for an
 * edit). Each step is started from the previous upload's callback, so control passes through
 * callbacks rather than returning to onStartCommand. Progress and outcome go to screens over
 * RxBus, keyed by a screen class's simple name and chosen by typeSend or
 * Global.COMMUNITY_SEND_TYPE; only one post runs at a time, and later starts wait until next()
 * replays them.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hc.base.util.MessageSocket;
import com.hc.base.util.RxBus;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.BlockActivity;
import com.ixnemex.shihua.community.CommunityFragment;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.flower.FlowerFragment;
import com.ixnemex.shihua.flower.topic.FlowerTopicListActivity;
import com.ixnemex.shihua.flower.topic.TopicActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.CollectionActivity;
import com.ixnemex.shihua.mine.MyNewsActivity;
import com.ixnemex.shihua.mine.MySendActivity;
import com.ixnemex.shihua.mine.PraiseActivity;
import com.ixnemex.shihua.mine.editprofile.AreaEntity;
import com.ixnemex.shihua.mine.integral.IntegralEntity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.search.CommunityListSFragment;
import com.ixnemex.shihua.unread.UnreadInfoActivity;
import com.ixnemex.shihua.utils.BitmapUtil;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service is only started, never bound. Every instance field holds the state of the one post
 * in flight and is overwritten when the next post starts.
 */
public class UpLoadService extends Service {

    /**
     * Static, so it outlives the instance. Each flower start sets it from the "topic" extra,
     * default 1. Values 1, 2 and 3 send flower events to FlowerFragment, TopicActivity and
     * FlowerTopicListActivity; with any other value, no flower notification is posted. Community
     * posts never read it.
     */
    public static int typeSend;

    /**
     * Flower post state. type is "1" for video, "2" for image-text and "3" for text-only.
     * video_path is the local video file, and path becomes the OSS key the video is stored under.
     */
    private String message, path, video_path, type;
    /**
     * Optional location for each mode. The ids and names are sent only when both the province and
     * the city name are non-empty.
     */
    private AreaEntity areaEntity, communityAreaEntity;

    /**
     * imgs holds the local image paths of a flower post, uploaded in list order; in a video post
     * they are uploaded after the video. communityImgs plays the same role for a community post,
     * and topic_object is the topic list from the intent.
     */
    private ArrayList<String> imgs, communityImgs, topic_object;

    /**
     * One entry per uploaded flower image, holding its OSS key and the pixel size read from the
     * local file. Entries follow the order of imgs.
     */
    private List<FlowerSendImgEntity> imgsP;

    private OSS oss;
    /**
     * Index into imgs of the image being sent. ossPost advances it only after a successful upload,
     * so it also counts the finished images.
     */
    private int uploadIndex = 0;

    /**
     * Last percentage posted, so a callback that repeats the same whole percent posts nothing.
     * Starting at -1 lets the first callback through, even at 0%. It is shared by the flower video
     * and image steps and by the community video step.
     */
    private int pro = -1;

    /**
     * Created in upInfoPost to run the points toast on the main looper.
     */
    private Handler handler;

    /**
     * Array copy of topic_object, sent as the topic field. It stays null when the intent carries
     * no topics, and then no topic field is sent.
     */
    private String[] topic_arr;

    /**
     * Read on every start: 1 selects the flower chain, and any other value the community chain. It
     * is also passed to UploadUtil.uploadVideo.
     */
    private int modeType = 1;

    //社区
    private boolean isEdit;
    /**
     * Community post state. communityFid is sent as fid for a new post and as tid for an edit.
     * communityVideo_path is the local video, and community_video_path is the OSS key sent as
     * videourl. communityType uses the same "1", "2", "3" codes as the flower type.
     */
    private String communityFid, communityMessage, communityVideo_path, community_video_path, communitySubject, communityType;

    /**
     * Last community image percentage posted. -1 lets the first callback through.
     */
    private int communityPro = -1;

    /**
     * Index into communityImgs of the image being uploaded; it moves only on success.
     */
    private int communityUploadIndex = 0;

    /**
     * communityImgsP collects the OSS keys of uploaded community images in upload order, and
     * putConPost or putEdit consumes them. communityImg_msg and communityImg_txt are passed to the
     * server unchanged, as img_msg and img_txt.
     */
    private ArrayList<String> communityImgsP, communityImg_msg, communityImg_txt;

    /**
     * communityImg_isT has one flag per slot of an image-text post: 1 takes the next uploaded
     * image and 0 leaves an empty slot. communityImgLableids is sent as forumflag.
     */
    private ArrayList<Integer> communityImg_isT, communityImgLableids;

    /**
     * Sent as salesmodel for a new post; it is -1 when the intent lacks the extra.
     */
    private int communitySalesmodel;

    /**
     * Client for community uploads, fetched from Global.getOSS on each community start.
     */
    private OSS communityOss;

    /**
     * Starts that came while a post was still uploading. The fields above serve one post at a
     * time, so each waits here until the one before it has ended (see next()).
     */
    private final ArrayList<Intent> waiting = new ArrayList<>();
    /**
     * Set to true when a start is accepted and cleared only by next(). It is read and written only
     * while holding the waiting lock.
     */
    private boolean uploading;

    /**
     * Only logs. No state is prepared here, because each start rebuilds what its chain needs.
     */
    @Override
    public void onCreate() {
        System.out.println("onCreate invoke");
        super.onCreate();
    }

    /**
     * Returning null means the service cannot be bound and is used only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Entry point for each post, and through next() for each queued one. A sticky service may be
     * restarted by the system with a null intent, and that case does nothing. START_STICKY is
     * returned on every path.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The check and the flag are set under one lock, so two starts cannot both claim the
            // slot. A start that finds a post running is stored and replayed later.
            synchronized (waiting) {
                if (uploading) {
                    waiting.add(intent);
                    return START_STICKY;
                }
                uploading = true;
            }
            // All fields of the chosen mode are reset before the extras are read, so nothing from
            // the previous post carries into this one.
            modeType = intent.getIntExtra("modeType", 1);
            if (1 == modeType) {//花语
                uploadIndex = 0;
                oss = Global.getOSS(UpLoadService.this);
                imgsP = new ArrayList<>();
                topic_object = new ArrayList<>();
                imgs = new ArrayList<>();
                imgsP.clear();
                imgs.clear();
                topic_object.clear();
                topic_arr = null;
                message = "";
                video_path = "";
                path = "";
                type = "";
                areaEntity = null;
                type = intent.getStringExtra("type");
                // Sets the static receiver selector that every flower notification of this post
                // uses.
                typeSend = intent.getIntExtra("topic", 1);
                // getStringArrayListExtra gives null when the extra is missing, which the size
                // check below allows for.
                topic_object = intent.getStringArrayListExtra("topic_object");
                message = intent.getStringExtra("message");
                areaEntity = (AreaEntity) intent.getSerializableExtra("areaEntity");
                // Example: topics ["a","b"] become topic_arr {"a","b"}; an empty or missing list
                // leaves topic_arr null.
                if (topic_object != null && topic_object.size() > 0) {
                    topic_arr = new String[topic_object.size()];
                    for (int i = 0; i < topic_object.size(); i++) {
                        topic_arr[i] = topic_object.get(i);
                    }
                }
                // Only types 1, 2 and 3 start work. A video post uploads the video, then the
                // images in imgs, then the post data; an image post skips the video; a text post
                // goes straight to the server.
                if ("1".equals(type)) {//1为视频
                    video_path = intent.getStringExtra("video_path");
                    imgs = intent.getStringArrayListExtra("imgs");
                    ossVideoPost();
                } else if ("2".equals(type)) {//2为图文
                    imgs = intent.getStringArrayListExtra("imgs");
                    ossPost();
                } else if ("3".equals(type)) {//3为纯文本
                    upInfoPost();
                }
            } else {//社区
                // The community branch resets only its own fields. The flower fields and typeSend
                // keep whatever the last flower post set.
                communityUploadIndex = 0;
                communityImgsP = new ArrayList<>();
                communityImg_msg = new ArrayList<>();
                communityImg_txt = new ArrayList<>();
                communityImg_isT = new ArrayList<>();
                communityImgLableids = new ArrayList<>();
                communityImgs = new ArrayList<>();
                communityOss = Global.getOSS(UpLoadService.this);
                communityImg_msg.clear();
                communityImg_txt.clear();
                communityImg_isT.clear();
                communityImgLableids.clear();
                communityImgs.clear();
                communityImgsP.clear();
                communitySubject = "";
                communityMessage = "";
                communityFid = "";
                communityType = "";
                communityAreaEntity = null;
                community_video_path = "";
                // isEdit selects the edit flow. It also sends notifications to the screen picked
                // by Global.COMMUNITY_SEND_TYPE instead of always to CommunityFragment.
                isEdit = intent.getBooleanExtra("isEdit", false);
                communityType = intent.getStringExtra("communityType");//1为视频，2为图文，3为纯文本
                communityVideo_path = intent.getStringExtra("communityVideo_path");
                communityFid = intent.getStringExtra("fid");
                communitySalesmodel = intent.getIntExtra("salesmodel", -1);
                communityAreaEntity = (AreaEntity) intent.getSerializableExtra("communityAreaEntity");
                communityMessage = intent.getStringExtra("communityMessage");
                communitySubject = intent.getStringExtra("communitySubject");//标题
                // These extras replace the lists created just above, so any of them is null when
                // the intent lacks it.
                communityImg_txt = intent.getStringArrayListExtra("communityImg_txt");
                communityImg_msg = intent.getStringArrayListExtra("communityImg_msg");
                communityImg_isT = intent.getIntegerArrayListExtra("communityImg_isT");
                communityImgLableids = intent.getIntegerArrayListExtra("communityLableids");
                // In an edit, only an image-text post uploads images first, and its last upload
                // calls putEdit. Every other type, video included, sends the edit at once without
                // an upload.
                if (isEdit) {//编辑
                    if ("2".equals(communityType)) {
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        ossCommunityPost();
                    } else {
                        putEdit();
                    }
                } else {//新建
                    if ("1".equals(communityType)) {//视频
                        // community_video_path holds the local path only briefly:
                        // ossCommunityVideoPost replaces it with the OSS key before anything reads
                        // it.
                        community_video_path = intent.getStringExtra("communityVideo_path");
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        ossCommunityVideoPost();
                    } else if ("2".equals(communityType)) {//图文
                        communityImgs = intent.getStringArrayListExtra("communityImgs");
                        ossCommunityPost();
                    } else if ("3".equals(communityType)) {//纯文本
                        putConPost();
                    }
                }
            }
        }
        return START_STICKY;
    }

    //OSS上传社区图文
    private void ossCommunityPost() {
        // Uploads communityImgs at communityUploadIndex under a new key, then calls itself from
        // the success callback for the next image; after the last image it calls putEdit or
        // putConPost. One image is in flight at a time, so communityImgsP keeps the order of
        // communityImgs. Resetting communityPro lets each image's first callback post. It needs an
        // entry at the current index.
        communityPro = -1;
        // A new key is made for each image; final lets the success callback record it.
        final String objectKey = OSSTimeUtils.getCommunityOSSPath();
        // The bucket name comes from the bucketname string resource.
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), objectKey, communityImgs.get(communityUploadIndex));
        //监听图片进度
        if ("2".equals(communityType)) {//仅图文
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Scales the current file's fraction by the share of images reached. Example:
                    // the second of four images, half sent, gives 0.5 × (2/4) × 100 = 25. When the
                    // last image finishes, the value reaches 100.
                    int value = (int) (((float) currentSize / (float) totalSize) * (((float) (communityUploadIndex + 1) / (float) communityImgs.size())) * 100);
                    // Every progress message (code 2) carries the first image's path, whichever
                    // image is uploading.
                    if (value != communityPro) {
                        // In an edit, Global.COMMUNITY_SEND_TYPE values 0 to 8 pick the receiving
                        // screen and any other value posts nothing. A new post always reports to
                        // CommunityFragment.
                        if (isEdit) {
                            switch (Global.COMMUNITY_SEND_TYPE) {
                                case 0:
                                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 1:
                                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 2:
                                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 3:
                                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 4:
                                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 5:
                                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 6:
                                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 7:
                                    RxBus.getInstance().post(MySendActivity.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                                case 8:
                                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                                    break;
                            }
                        } else {
                            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(2, value, communityImgs.get(0)));
                        }
                        communityPro = value;
                    }
                }
            });
        }
        // The put runs asynchronously. This method returns at once, and the chain continues in the
        // callbacks.
        communityOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key is added before the index moves, so communityImgsP grows in step with
                // communityUploadIndex.
                communityImgsP.add(objectKey);
                communityUploadIndex++;
                // Example: with three images, the callback after the third sees index 3, which is
                // not below 3, so it hands over to the server request.
                if (communityUploadIndex < communityImgs.size()) {
                    ossCommunityPost();
                } else {
                    if (isEdit) {
                        putEdit();
                    } else {
                        putConPost();//上传发布信息
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                communityFailure();
            }
        });
    }

    //上传视频
    private void ossCommunityVideoPost() {
        // Uploads the community video, then continues with ossCommunityPost for the images.
        // community_video_path is set to the new key first, so putConPost later sends that key as
        // videourl whichever route the upload takes.
        community_video_path = OSSTimeUtils.getCommunityOSSShiPinPath();
        // Work directory on external storage, passed to UploadUtil for large files and created if
        // missing.
        String targetPath = Environment.getExternalStorageDirectory() + "/hhsh/videos/compress";
        File dir = new File(targetPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String dirPath = dir.getPath() + "/";
        File file = new File(communityVideo_path);
        FileInputStream fis = null;
        try {
            // The stream is opened only to size the file with available(). It is closed in finally
            // on every path.
            fis = new FileInputStream(file);
            // 50 × 1024 × 1024 = 52,428,800 bytes. Larger files go through UploadUtil.uploadVideo
            // with the work directory and target key, and smaller ones are put directly. Success
            // on either route moves on to the images.
            if (fis.available() > 50 * 1024 * 1024) {//50MB
                UploadUtil.uploadVideo(UpLoadService.this, modeType, communityOss, communityVideo_path, dirPath, community_video_path, communityImgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        ossCommunityPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        communityFailure();
                    }
                });
            } else {//直接上传
                PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), community_video_path, communityVideo_path);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Plain percentage of the one file, e.g. 3 MB of 12 MB gives 25.
                        int value = (int) ((float) currentSize / (float) totalSize * 100);
                        if (value != pro) {
                            // Video progress uses code 1 and goes to CommunityFragment, since only
                            // new posts upload a video.
                            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(1, value, communityImgs.get(0)));
                            pro = value;
                        }
                    }
                });
                communityOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        ossCommunityPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        communityFailure();
                    }
                });
            }
        } catch (IOException e) {
            // A missing or unreadable file also lands here, because FileNotFoundException is an
            // IOException, and the post ends through communityFailure.
            e.printStackTrace();
            communityFailure();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    //上传发布信息
    private void putConPost() {
        // Sends a new community post to sendCard. It runs after the last image upload, or straight
        // from onStartCommand for a text post. Every outcome ends in next(): directly on success,
        // or through communityFailure on a bad status or an error.
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("fid", communityFid);
        map.put("salesmodel", communitySalesmodel);
        map.put("subject", communitySubject);
        map.put("message", communityMessage);
        // img is sent only when at least one image was uploaded.
        if (communityImgsP != null && communityImgsP.size() != 0) {
            if ("2".equals(communityType)) {//图文
                ArrayList<String> imgs = new ArrayList<>();
                // Fills slots with uploaded keys. Each flag 1 takes the oldest remaining key and
                // removes it, each 0 adds an empty string, and any other value adds nothing.
                // Example: flags [1,0,1] with keys [k1,k2] give img [k1,"",k2]. A 1 with no key
                // left adds nothing, and communityImgsP ends up emptied.
                for (int i = 0; i < communityImg_isT.size(); i++) {
                    if (communityImg_isT.get(i) == 1) {
                        if (communityImgsP.size() > 0) {
                            imgs.add(communityImgsP.get(0));
                            communityImgsP.remove(0);
                        }
                    } else if (communityImg_isT.get(i) == 0) {
                        imgs.add("");
                    }
                }
                map.put("img", imgs);
                map.put("img_txt", communityImg_txt);
            } else {
                // A video post sends its image keys as they are, in upload order.
                map.put("img", communityImgsP);
            }
        }
        // img_msg goes with every image-text post, even one where no image was uploaded.
        if ("2".equals(communityType)) {
            map.put("img_msg", communityImg_msg);
        }
        map.put("forumflag", communityImgLableids);
        // Only a new video post sets community_video_path to a key. Each start resets it to "",
        // which keeps videourl out of every other post.
        if (community_video_path != null && !community_video_path.isEmpty()) {
            map.put("videourl", community_video_path);
        }
        if (communityAreaEntity != null) {
            if (communityAreaEntity.getSheng() != null && !communityAreaEntity.getSheng().isEmpty() && communityAreaEntity.getShi() != null && !communityAreaEntity.getShi().isEmpty()) {
                map.put("shengid", communityAreaEntity.getShengid());
                map.put("shiid", communityAreaEntity.getShiid());
                map.put("shengname", communityAreaEntity.getSheng());
                map.put("shiname", communityAreaEntity.getShi());
            }
        }
        // A text post has no upload phase, so its start event (code 3) is posted here, just before
        // the request.
        if ("3".equals(communityType)) {
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3));
        }
        // Gson turns the whole map, lists included, into one JSON object, and its text is sent as
        // the single field jsonStr.
        String jsonStr = new Gson().toJson(map);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("jsonStr", jsonStr);
        // ProgressSubscriber gets the application context, since a service has no activity.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().sendCard(jsonMap)).subscribe(new ProgressSubscriber<ResultEntity>(getApplicationContext()) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // Only status 1 counts as success. Any other status goes through communityFailure.
                if (resultEntity.getStatus() == 1) {
                    IntegralEntity jf_res = resultEntity.getJf_res();
                    // Shows a points toast when the response carries a non-empty points message.
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(getApplicationContext(), jf_res.getName(), jf_res.getJifen());
                    }
                    // A text post finishes with code 3 plus "ok" instead of the code 5 that
                    // communitySuccess sends for posts with media.
                    if ("3".equals(communityType)) {
                        RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                    } else {
                        communitySuccess();
                    }
                    // The slot is released only after the outcome has been posted, so the next
                    // queued start cannot overwrite fields still in use here.
                    next();
                } else {
                    communityFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                communityFailure();
            }
        });
    }

    /**
     * Sends an edit of an existing community post to editCard. The map follows putConPost, but it
     * keys the post by tid (taken from the fid extra) and leaves out uid, salesmodel and location.
     * Notifications go to the screen picked by Global.COMMUNITY_SEND_TYPE, and every outcome ends
     * in next().
     */
    private void putEdit() {
        final Map<String, Object> map = new HashMap<>();
        map.put("tid", communityFid);
        map.put("subject", communitySubject);
        map.put("message", communityMessage);
        // Keys reach this point only for an image-text edit, the one edit type that uploads first.
        // Other edits send no img field.
        if (communityImgsP != null && communityImgsP.size() != 0) {
            if ("2".equals(communityType)) {//图文
                ArrayList<String> imgs = new ArrayList<>();
                // Same slot filling as putConPost, and communityImgsP is consumed the same way.
                for (int i = 0; i < communityImg_isT.size(); i++) {
                    if (communityImg_isT.get(i) == 1) {
                        if (communityImgsP.size() > 0) {
                            imgs.add(communityImgsP.get(0));
                            communityImgsP.remove(0);
                        }
                    } else if (communityImg_isT.get(i) == 0) {
                        imgs.add("");
                    }
                }
                map.put("img", imgs);
                map.put("img_txt", communityImg_txt);
            } else {
                map.put("img", communityImgsP);
            }
        }
        if ("2".equals(communityType)) {
            map.put("img_msg", communityImg_msg);
        }
        map.put("forumflag", communityImgLableids);
        // community_video_path stays "" for every edit, because edits never upload a video, so
        // videourl is left out.
        if (community_video_path != null && !community_video_path.isEmpty()) {
            map.put("videourl", community_video_path);
        }
        // A text edit posts its start event before the request, since it has no upload progress.
        if ("3".equals(communityType)) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 3:
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 4:
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 5:
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 6:
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 7:
                    RxBus.getInstance().post(MySendActivity.class.getSimpleName(), new MessageSocket(3));
                    break;
                case 8:
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(3));
                    break;
            }
        }
        String jsonStr = new Gson().toJson(map);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("jsonStr", jsonStr);
        System.out.println("----------->" + jsonStr);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().editCard(jsonMap)).subscribe(new ProgressSubscriber<ResultEntity>(getApplicationContext()) {
            @Override
            public void onNext(ResultEntity resultEntity) {
                super.onNext(resultEntity);
                CeShiShuChu.dayin(Global.getGson().toJson(resultEntity));
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // Status 1 is the only success. A text edit answers with code 3 plus "ok", and
                // others through communitySuccess; any other status or an error goes to
                // communityFailure.
                if (resultEntity.getStatus() == 1) {
                    if ("3".equals(communityType)) {
                        switch (Global.COMMUNITY_SEND_TYPE) {
                            case 0:
                                RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 1:
                                RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 2:
                                RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 3:
                                RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 4:
                                RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 5:
                                RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 6:
                                RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 7:
                                RxBus.getInstance().post(MySendActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                            case 8:
                                RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                                break;
                        }
                    } else {
                        communitySuccess();
                    }
                    next();
                } else {
                    communityFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                communityFailure();
            }
        });
    }

    //OSS上传视频
    private void ossVideoPost() {
        // Flower counterpart of ossCommunityVideoPost. Files over 52,428,800 bytes go through
        // UploadUtil.uploadVideo and smaller ones are put directly. Either success moves on to
        // ossPost for the images, and errors end in failure().
        pro = -1;
        // path gets the key before the upload starts, so upInfoPost sends it as videourl.
        path = OSSTimeUtils.getOSSShiPinPath();
        String targetPath = Environment.getExternalStorageDirectory() + "/hhsh/videos/compress";
        File dir = new File(targetPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String dirPath = dir.getPath() + "/";
        File file = new File(video_path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            if (fis.available() > 50 * 1024 * 1024) {//50MB
                UploadUtil.uploadVideo(UpLoadService.this, modeType, oss, video_path, dirPath, path, imgs, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        ossPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        failure();
                    }
                });
            } else {//直接上传
                PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), path, video_path);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        int value = (int) ((float) currentSize / (float) totalSize * 100);
                        // Video progress uses code 1, and typeSend picks the receiver. With any
                        // value outside 1 to 3, nothing is posted and pro stays as it was.
                        if (value != pro) {
                            if (typeSend == 1) {
                                // imgs.get(0) needs at least one image in a video post.
                                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(1, value, imgs.get(0)));
                                pro = value;
                            } else if (typeSend == 2) {
                                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(1, value, imgs.get(0)));
                                pro = value;
                            } else if (typeSend == 3) {
                                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(1, value, imgs.get(0)));
                                pro = value;
                            }
                        }
                    }
                });
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        ossPost();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        failure();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            failure();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    //OSS上传图文
    private void ossPost() {
        // Uploads imgs at uploadIndex under a new key. On success it records the key and pixel
        // size in imgsP and recurses to the next image; after the last image it calls upInfoPost.
        // One image is in flight at a time, so imgsP follows the order of imgs. It needs an entry
        // at uploadIndex.
        pro = -1;
        final String objectKey = OSSTimeUtils.getOSSPath();
        PutObjectRequest put = new PutObjectRequest(getResources().getString(R.string.bucketname), objectKey, imgs.get(uploadIndex));
        //监听图片进度
        if ("2".equals(type)) {//仅图文
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Same weighting as the community image progress. Example: the third of three
                    // images at 60% gives 0.6 × (3/3) × 100 = 60.
                    int value = (int) (((float) currentSize / (float) totalSize) * (((float) (uploadIndex + 1) / (float) imgs.size())) * 100);
                    if (value != pro) {
                        if (typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(2, value, imgs.get(0)));
                            pro = value;
                        } else if (typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(2, value, imgs.get(0)));
                            pro = value;
                        } else if (typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(2, value, imgs.get(0)));
                            pro = value;
                        }
                    }
                }
            });
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("PutObject", "UploadSuccess");
                // Dimensions are read from the local file at the current index. uploadIndex must not be
                // incremented until the entity is added.
                int imgWidth = BitmapUtil.getImgWidth(imgs.get(uploadIndex));
                int imgHeight = BitmapUtil.getImgHeight(imgs.get(uploadIndex));
                FlowerSendImgEntity img = new FlowerSendImgEntity();
                img.setUrl(objectKey);
                img.setImgHeight(imgHeight);
                img.setImgWidth(imgWidth);
                imgsP.add(img);
                uploadIndex++;
                // Example: with two images, the second success sees uploadIndex 2 and sends the
                // post.
                if (uploadIndex < imgs.size()) {
                    ossPost();
                } else {
                    upInfoPost();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                failure();
            }
        });
    }

    //上传发布信息
    private void upInfoPost() {
        // Sends the flower post to upContent as the raw JSON string, not wrapped in a jsonStr map
        // as the community requests are. It runs after the last image, or straight from
        // onStartCommand for a text post, and every outcome ends in next().
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("message", message);
        // videourl is sent for every flower post: path starts as "" on each start and holds a key
        // only after a video upload.
        if (path != null) {
            map.put("videourl", path);
        }
        // imgs is sent for every post, as an empty list when nothing was uploaded.
        map.put("imgs", imgsP);
        if (topic_arr != null && topic_arr.length > 0) {
            map.put("topic", topic_arr);
        }
        if (areaEntity != null) {
            if (areaEntity.getSheng() != null && !areaEntity.getSheng().isEmpty() && areaEntity.getShi() != null && !areaEntity.getShi().isEmpty()) {
                map.put("shengid", areaEntity.getShengid());
                map.put("shiid", areaEntity.getShiid());
                map.put("shengname", areaEntity.getSheng());
                map.put("shiname", areaEntity.getShi());
            }
        }
        // Text posts post their start event (code 3) here, since they have no upload phase.
        if ("3".equals(type)) {
            if (typeSend == 1) {
                RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(3));
            } else if (typeSend == 2) {
                RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(3));
            } else if (typeSend == 3) {
                RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(3));
            }
        }
        String jsonStr = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().upContent(jsonStr)).subscribe(new ProgressSubscriber<ResultEntity>(getApplicationContext()) {
            @Override
            public void onNext(final ResultEntity resultEntity) {
                super.onNext(resultEntity);
                ToastUtil.showMessage(getApplicationContext(), resultEntity.getMsg());
                // Only status 1 counts as success. Any other status, or an error, ends through
                // failure().
                if (resultEntity.getStatus() == 1) {
                    final IntegralEntity jf_res = resultEntity.getJf_res();
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        // The points toast is posted to the main looper instead of being shown
                        // directly.
                        handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessageBottom(getApplicationContext(), jf_res.getName(), jf_res.getJifen());
                            }
                        });
                    }
                    // A text post finishes with code 3 plus "ok"; posts with media get code 5 from
                    // success().
                    if ("3".equals(type)) {
                        if (typeSend == 1) {
                            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(3, "ok"));
                        } else if (typeSend == 2) {
                            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                        } else if (typeSend == 3) {
                            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(3, "ok"));
                        }
                    } else {
                        success();
                    }
                    next();
                } else {
                    failure();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                failure();
            }
        });
    }

    /**
     * Posts code 5 to the flower screen picked by typeSend; values other than 1 to 3 post nothing.
     * It does not call next(), so the caller must.
     */
    private void success() {
        if (typeSend == 1) {
            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(5));
        } else if (typeSend == 2) {
            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(5));
        } else if (typeSend == 3) {
            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(5));
        }
    }

    /**
     * Posts code 4 to the flower screen picked by typeSend, then calls next(). Every failing step
     * therefore also releases the slot and starts any queued post.
     */
    private void failure() {
        if (typeSend == 1) {
            RxBus.getInstance().post(FlowerFragment.class.getSimpleName(), new MessageSocket(4));
        } else if (typeSend == 2) {
            RxBus.getInstance().post(TopicActivity.class.getSimpleName(), new MessageSocket(4));
        } else if (typeSend == 3) {
            RxBus.getInstance().post(FlowerTopicListActivity.class.getSimpleName(), new MessageSocket(4));
        }
        next();
    }

    /**
     * Posts code 5. A new post always reports to CommunityFragment, and an edit to the screen
     * picked by Global.COMMUNITY_SEND_TYPE (values 0 to 8; others post nothing). The caller calls
     * next().
     */
    private void communitySuccess() {
        if (isEdit) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 3:
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 4:
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 5:
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 6:
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 7:
                    RxBus.getInstance().post(MySendActivity.class.getSimpleName(), new MessageSocket(5));
                    break;
                case 8:
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(5));
                    break;
            }
        } else {
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(5));
        }
    }

    /**
     * Posts code 4 with the same routing as communitySuccess, then calls next(), so every failed
     * community step frees the slot.
     */
    private void communityFailure() {
        if (isEdit) {
            switch (Global.COMMUNITY_SEND_TYPE) {
                case 0:
                    RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 1:
                    RxBus.getInstance().post(CollectionActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 2:
                    RxBus.getInstance().post(MyNewsActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 3:
                    RxBus.getInstance().post(UnreadInfoActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 4:
                    RxBus.getInstance().post(PraiseActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 5:
                    RxBus.getInstance().post(MomentsActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 6:
                    RxBus.getInstance().post(BlockActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 7:
                    RxBus.getInstance().post(MySendActivity.class.getSimpleName(), new MessageSocket(4));
                    break;
                case 8:
                    RxBus.getInstance().post(CommunityListSFragment.class.getSimpleName(), new MessageSocket(4));
                    break;
            }
        } else {
            RxBus.getInstance().post(CommunityFragment.class.getSimpleName(), new MessageSocket(4));
        }
        next();
    }

    /**
     * Ends the current post and starts the one that waited longest. It runs on the main thread, as
     * a start from the system does, since OSS calls back on its own threads.
     */
    private void next() {
        final Intent intent;
        synchronized (waiting) {
            // The flag is cleared even when nothing waits, so the next start from the system runs
            // at once.
            uploading = false;
            if (waiting.isEmpty()) {
                return;
            }
            intent = waiting.remove(0);
        }
        // The replayed start passes the same check in onStartCommand. If a fresh start from the
        // system claimed the slot first, this intent is simply queued again at the end.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onStartCommand reads neither the flags nor the startId argument, so zeros serve.
                onStartCommand(intent, 0, 0);
            }
        });
    }

    /**
     * Only logs before handing over to Service.onDestroy.
     */
    @Override
    public void onDestroy() {
        System.out.println("onDestroy invoke");
        super.onDestroy();

    }

}
