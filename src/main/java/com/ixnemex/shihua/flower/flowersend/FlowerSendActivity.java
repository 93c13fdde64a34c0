/*
 * Composes a post made of text with # topics, up to nine images or one video, and an optional
 * province and city, then hands it all to UpLoadService and closes. The picked image paths live in
 * imgs, which the adapter shows in a three-column grid and which drag moves reorder in place.
 * Images are compressed on a background thread and come back one by one through MHandler, while
 * pendingImgs counts those still in flight so that later picks stay within nine. A chosen video
 * hides the grid and its saved thumbnail becomes the only entry of imgs. Leaving with content can
 * save a draft under flower_* preference keys, which initWeight restores and then clears on the
 * next visit.
 */
package com.ixnemex.shihua.flower.flowersend;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.RecyclerItemDecoration;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.flower.VideoPlayActivity;
import com.ixnemex.shihua.flower.topic.TopicSearchActivity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.mine.editprofile.AreaEntity;
import com.ixnemex.shihua.mine.editprofile.ProvinceActivity;
import com.ixnemex.shihua.utils.BdLocationUtil;
import com.ixnemex.shihua.utils.BitmapUtil;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.NetworkUtil;
import com.ixnemex.shihua.utils.UriUtils;
import com.ixnemex.shihua.wedgit.topic.TopicEditText;
import com.ixnemex.shihua.wedgit.topic.TopicObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 花享发表
 */

public class FlowerSendActivity
        extends MBaseAty
        implements FlowerSendAdapter.SendTypeOnClickListener,
        FlowerSendAdapter.SelectImgListener,
        FlowerSendAdapter.DelImgListener,
        TopicEditText.StartActivityListener {
    @Bind(R.id.iv_flower_send_back)
    ImageView ivFlowerSendBack;
    @Bind(R.id.tv_flower_send)
    TextView tvFlowerSend;
    @Bind(R.id.tet_flower_send_con)
    TopicEditText tetFlowerSendCon;
    @Bind(R.id.rlv_flower_send)
    RecyclerView rlvFlowerSend;
    @Bind(R.id.iv_flower_send_video)
    ImageView ivFlowerSendVideo;
    @Bind(R.id.rl_flower_send_video)
    RelativeLayout rlFlowerSendVideo;
    @Bind(R.id.tv_flower_send_topic)
    TextView tvFlowerSendTopic;
    @Bind(R.id.tv_flower_send_address)
    TextView tvFlowerSendAddress;
    @Bind(R.id.rl_flower_send_del)
    RelativeLayout rlFlowerSendDel;
    /**
     * Holds this activity for use inside anonymous listeners, where plain this would mean the
     * listener.
     */
    private FlowerSendActivity self;
    private ImagePicker imagePicker;
    private ArrayList<String> imgs;
    private FlowerSendAdapter adapter;
    private ArrayList<ImageItem> imageItems;
    /**
     * Images picked but not yet compressed: raised by the picked count in onActivityResult and
     * lowered by one for every MHandler message, whether that image succeeded or failed.
     */
    private int pendingImgs;
    /**
     * Together with dragFlags, recomputed on every getMovementFlags call; swipe is always 0, so
     * items cannot be swiped away.
     */
    private int swipeFlags;
    private int dragFlags;
    /**
     * Whether the user ticked full-size images in the picker; it is fed back as the picker's
     * initial state and chooses compressImageO over compressImage.
     */
    private boolean isOrigin;
    private MHandler handler;
    private Bitmap bitmap;
    /**
     * video_path is null or empty when no video is attached; video_img is the file path of the
     * saved thumbnail of the current video.
     */
    private String video_path, video_img;
    private String message;
    private ArrayList<String> topic_objects;
    /**
     * Taken from the "data3" extra (1 when absent) and forwarded unchanged to the upload service
     * as "topic".
     */
    private int typeSend = 1;
    private AreaEntity areaEntity;
    /**
     * Static counter set to 0 just before each upload service start.
     */
    public static int num;

    /**
     * Bound to the looper of the thread that constructs it, which is initWeight's thread; holding
     * the activity through a WeakReference means queued messages do not keep a finished screen in
     * memory.
     */
    static class MHandler extends Handler {
        WeakReference<FlowerSendActivity> mActivity;

        public MHandler(FlowerSendActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected are dropped. Every message
            // lowers pendingImgs, but only what 0 carries a compressed path to append; success
            // messages are built with new Message(), whose what defaults to 0.
            if (mActivity.get() != null) {
                mActivity.get().pendingImgs--;
                if (msg.what == 0) {
                    mActivity.get().imgs.add((String) msg.obj);
                    mActivity.get().adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so any setup that super.onCreate triggers finds
        // the @Bind fields already set.
        setContentView(R.layout.activity_flower_send);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);
        handler = new MHandler(this);
        imgs = new ArrayList<>();
        imagePicker = ImagePicker.getInstance();
        // The picker is a shared singleton, so these settings stay in force for other screens that
        // use it later.
        imagePicker.setImageLoader(new GlideImageLoader());
        // The 9-image cap matches the check in onMove and the remaining-slots limit set before
        // each pick.
        imagePicker.setSelectLimit(9);
        imagePicker.setMultiMode(true);
        imagePicker.setShowOrigin(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        // A topic is prefilled only when both its id ("data") and its text ("data2") are present
        // and non-empty; if either is missing, the editor starts without one.
        String topicID = getIntent().getStringExtra("data");
        String topicText = getIntent().getStringExtra("data2");
        typeSend = getIntent().getIntExtra("data3", 1);
        if (topicID != null && !topicID.isEmpty() &&
                topicText != null && !topicText.isEmpty()) {
            TopicObject object = new TopicObject();
            object.setObjectRule("#");
            object.setObjectText(topicText);
            object.setObjectId(topicID);
            tetFlowerSendCon.setObject(object);
        }
        // isLongPressDragEnabled returns false, so a drag starts only through helper.startDrag;
        // the helper is handed to the adapter at construction.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // In the grid, items may move in all four directions; in any other layout only up
                // and down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                            ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//拖拽的position
                int toPosition = target.getAdapterPosition();//目标position
                // Below nine images the grid shows one more item, at index imgs.size(), that is
                // not an image. Moves to or from that index are accepted but leave imgs unchanged.
                // Example: with 3 images, a drag onto position 3 does nothing.
                if (imgs.size() < 9) {
                    if (toPosition == imgs.size() || imgs.size() == fromPosition) {
                        return true;
                    }
                    //拖动时交换的代码
                    changePosition(fromPosition, toPosition);
                } else {
                    //拖动时交换的代码
                    changePosition(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                //当长按选中item的时候（拖拽开始的时候）调用
                //主要是给item添加背景颜色
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Only the lifted item is tinted; the idle state passes a null holder, which
                    // this check skips.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                //当手指松开的时候（拖拽完成的时候）调用
                super.clearView(recyclerView, viewHolder);
                // The color 0 clears the drag tint, and the full refresh rebinds every cell after
                // the swaps.
                viewHolder.itemView.setBackgroundColor(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //是否可拖拽
                return false;
            }

        });
        helper.attachToRecyclerView(rlvFlowerSend);
        // Spacing of 20 between cells in the three-column grid.
        RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(20);
        rlvFlowerSend.addItemDecoration(recyclerItemDecoration);
        final GridLayoutManager manager = new GridLayoutManager(self, 3);
        rlvFlowerSend.setLayoutManager(manager);
        adapter = new FlowerSendAdapter(self, imgs, helper);
        adapter.setSendTypeListener(this);
        adapter.setSelectImgListener(this);
        adapter.setDelImgListener(this);
        rlvFlowerSend.setAdapter(adapter);
        // The draft keys are read only when flower_issave is true; saving in back() writes them
        // and sets the flag.
        boolean flowerIsSave = SPHelper.getBoolean(self, "flower_issave", false);
        if (flowerIsSave) {
            String flowerImgs = SPHelper.getString(self, "flower_imgs");
            if (!flowerImgs.isEmpty()) {
                // flower_imgs holds a JSON array of path strings written by Gson in back().
                ArrayList<String> imgTemp = Global.getGson().fromJson(flowerImgs, new TypeToken<ArrayList<String>>() {
                }.getType());
                imgs.addAll(imgTemp);
            }
            List<TopicObject> TopicObjects = null;
            String flowerTopic = SPHelper.getString(self, "flower_topics");
            if (!flowerTopic.isEmpty()) {
                TopicObjects = Global.getGson().fromJson(flowerTopic, new TypeToken<List<TopicObject>>() {
                }.getType());
            }
            String flowerContent = SPHelper.getString(self, "flower_content");
            // The topic objects are restored before the text, so getTopicContent can color each
            // #…# that matches one of them. Without saved topics the text is set plain.
            if (TopicObjects != null && TopicObjects.size() > 0) {
                tetFlowerSendCon.setObjects(TopicObjects);
                getTopicContent(flowerContent, tetFlowerSendCon, TopicObjects);
            } else {
                tetFlowerSendCon.setText(flowerContent);
            }
            // Puts the cursor after the restored text.
            tetFlowerSendCon.setSelection(tetFlowerSendCon.getText().length());
            boolean flowerIsVideo = SPHelper.getBoolean(self, "flower_isvideo", false);
            // A video draft hides the grid and rebuilds the thumbnail from the saved path; the
            // video keys are cleared straight away.
            if (flowerIsVideo) {
                rlvFlowerSend.setVisibility(View.GONE);
                rlFlowerSendVideo.setVisibility(View.VISIBLE);
                video_path = SPHelper.getString(self, "flower_video");
                bitmap = getVideoThumbnail(video_path);
                ivFlowerSendVideo.setImageBitmap(bitmap);
                SPHelper.saveBoolean(self, "flower_isvideo", false);
                SPHelper.saveString(self, "flower_video", "");
            } else {
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
            }
            // Clearing the flag and keys means a draft is restored only once, even if the user
            // leaves again without saving.
            SPHelper.saveBoolean(self, "flower_issave", false);
            SPHelper.saveString(self, "flower_content", "");
            SPHelper.saveString(self, "flower_imgs", "");
            SPHelper.saveString(self, "flower_topics", "");
        }
        // Permission is requested only when both location permissions are missing; if either is
        // granted, the lookup starts at once. Below Android 6 the permissions come from the
        // manifest at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]
                    {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (ContextCompat.checkSelfPermission(FlowerSendActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(FlowerSendActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                // Code 1004 is handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(FlowerSendActivity.this,
                        permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
        tetFlowerSendCon.setOnStartActivityListener(self);
    }

    @Override
    public void onStartActivityListener() {
        TopicSearchActivity.qiDongTopicSearchActivity(self);
    }

    /**
     * Moves the item at fromPosition to toPosition by adjacent swaps, shifting the items in
     * between by one place. Example: [A,B,C,D] from 0 to 2 swaps (0,1) to give [B,A,C,D], then
     * (1,2) to give [B,C,A,D]; from 2 to 0 gives [C,A,B,D]. The size checks skip any swap that
     * reaches past the end of imgs, such as one onto the extra cell, so it does not throw.
     */
    private void changePosition(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                if (i + 1 < imgs.size()) {
                    Collections.swap(imgs, i, i + 1);
                }
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                if (i < imgs.size()) {
                    Collections.swap(imgs, i, i - 1);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @OnClick({R.id.iv_flower_send_back, R.id.tv_flower_send,
            R.id.iv_flower_send_video, R.id.tv_flower_send_topic,
            R.id.tv_flower_send_address, R.id.rl_flower_send_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flower_send_back:
                back();
                break;
            case R.id.tv_flower_send:
                // The text is not trimmed here, so whitespace-only text counts as content, unlike
                // in back().
                message = tetFlowerSendCon.getText().toString();
                if (video_path == null && message.isEmpty()
                        && (imgs == null || imgs.size() == 0)) {
                    ToastUtil.showMessage(self, "说点什么吧");
                    return;
                }
                topic_objects = tetFlowerSendCon.getObjectIds();
                // Disabled so a second tap cannot start a second upload; it is enabled again only
                // if the data-network prompt is cancelled, because every other path ends in
                // passOn, which finishes the activity.
                tvFlowerSend.setEnabled(false);
                // A video post is recognized by a set video_path with exactly one entry in imgs,
                // its thumbnail. passOn flag 1 is video, 2 is images and 3 is text only.
                if (video_path != null && !video_path.isEmpty() && imgs != null && imgs.size() == 1) {
                    // When NetworkUtil.isYiDong returns true, the user must confirm before the
                    // video is uploaded.
                    if (NetworkUtil.isYiDong(self)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(self);
                        builder.setTitle("提示").
                                setMessage("您当前处于数据网络，继续上传？")
                                .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        passOn(1);//上传函数
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvFlowerSend.setEnabled(true);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        passOn(1);//非数据网络直接上传
                    }
                } else if (imgs != null && imgs.size() > 0) {
                    passOn(2);
                } else {
                    passOn(3);
                }
                break;
            case R.id.iv_flower_send_video:
                // Opens the attached video in preview with its thumbnail; the "data3" flag is
                // passed as true.
                Intent intent = new Intent(self, VideoPlayActivity.class);
                intent.putExtra("data", video_path);
                intent.putExtra("data2", video_img);
                intent.putExtra("data3", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_flower_send_topic:
                TopicSearchActivity.qiDongTopicSearchActivity(self);
                break;
            case R.id.tv_flower_send_address:
                // Area picker; the choice comes back under request code 17.
                Intent intent1 = new Intent(self, ProvinceActivity.class);
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, 17);
                break;
            case R.id.rl_flower_send_del:
                // Removing the video also clears imgs, because its only entry is the video
                // thumbnail, and brings the empty grid back.
                video_path = null;
                imgs.clear();
                adapter.notifyDataSetChanged();
                rlvFlowerSend.setVisibility(View.VISIBLE);
                rlFlowerSendVideo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Packs the post into an intent for UpLoadService, marks the result OK and finishes before
     * starting the service, so the upload goes on after this screen has closed. Flag 1 sends the
     * video path and imgs, 2 sends imgs, 3 sends neither; the text, typeSend as "topic", modeType
     * 1, the area when known and topic ids when there are any go with every flag.
     */
    private void passOn(int flag) {
        Intent intent = new Intent(self, UpLoadService.class);
        if (areaEntity != null) {
            intent.putExtra("areaEntity", areaEntity);
        }
        num = 0;
        if (flag == 1) {
            intent.putExtra("type", "1");
            intent.putExtra("video_path", video_path);
            intent.putStringArrayListExtra("imgs", imgs);
        }
        if (flag == 2) {
            intent.putExtra("type", "2");
            intent.putStringArrayListExtra("imgs", imgs);
        }
        if (flag == 3) {
            intent.putExtra("type", "3");
        }
        intent.putExtra("message", message);
        if (topic_objects != null && topic_objects.size() > 0) {
            intent.putStringArrayListExtra("topic_object", topic_objects);
        }
        intent.putExtra("topic", typeSend);
        intent.putExtra("modeType", 1);
        setResult(RESULT_OK);
        self.finish();
        startService(intent);
    }

    @Override
    public void onItemPopListener(int position) {
        // Position 0 records a video and needs the camera, position 1 picks images, and any other
        // position picks an existing video.
        if (position == 0) {
            if (ContextCompat.checkSelfPermission(self,
                    Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Request 1000 resumes recording in onRequestPermissionsResult once the camera is
                // granted.
                ActivityCompat.requestPermissions(self,
                        new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                startActivityForResult(new Intent(self, RecordVideoActivity.class), 9);
            }
        } else if (position == 1) {
            imagePicker.setOrigin(isOrigin);
            // Slots left out of nine, counting images still being compressed. Example: 4 shown and
            // 2 compressing leaves a limit of 3.
            imagePicker.setSelectLimit(9 - imgs.size() - pendingImgs);
            Intent intent = new Intent(self, ImageGridActivity.class);
            startActivityForResult(intent, 6);
        } else {
            Intent intent = new Intent();
            // On devices whose Build.MANUFACTURER equals this name, the document picker is used
            // with a video MIME filter instead of ACTION_PICK on the media store; the same choice
            // is repeated when a picked video is too long.
            if ("Meizu".equals(Build.MANUFACTURER)) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 8);
        }
    }

    @Override
    public void onSelectImgListener(int position) {
        imagePicker.setOrigin(isOrigin);
        imagePicker.setSelectLimit(9 - imgs.size() - pendingImgs);
        Intent intent = new Intent(self, ImageGridActivity.class);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDelImgListener(int position) {
        // position must be a valid index into imgs; the grid is fully refreshed afterwards because
        // later items shift.
        imgs.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void back() {
        // With trimmed text empty and no entries in imgs, the screen closes without asking; a
        // video still counts as content through its thumbnail entry.
        if (tetFlowerSendCon.getText().toString().trim().isEmpty() && (imgs == null || imgs.size() == 0)) {
            setResult(RESULT_OK);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").
                    setMessage("保存此次编辑？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Writes the keys that initWeight reads back on the next visit, with
                            // the flag set last among the booleans it checks.
                            SPHelper.saveBoolean(self, "flower_issave", true);
                            SPHelper.saveString(self, "flower_content",
                                    tetFlowerSendCon.getText().toString().trim());
                            if (video_path != null && !video_path.isEmpty()) {
                                SPHelper.saveBoolean(self, "flower_isvideo", true);
                                SPHelper.saveString(self, "flower_video", video_path);
                            } else {
                                SPHelper.saveBoolean(self, "flower_isvideo", false);
                            }
                            String s = Global.getGson().toJson(imgs);
                            SPHelper.saveString(self, "flower_imgs", s);
                            List<TopicObject> peopleObjects = tetFlowerSendCon.getObjects();
                            String jsons = Global.getGson().toJson(peopleObjects);
                            SPHelper.saveString(self, "flower_topics", jsons);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Only the flag is cleared; initWeight reads the other keys only when it is
                    // true.
                    SPHelper.saveBoolean(self, "flower_issave", false);
                    setResult(RESULT_OK);
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code: 6 images, 9 recorded video, 8 picked video, 10
        // topic, 17 area.
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker answers with its own result code rather than RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 6) {
            //添加图片返回
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Remembered so the next picker opens with the same full-size choice and so the
            // compression loop picks the matching method.
            isOrigin = data.getBooleanExtra("is_origin", false);
            // Raised before the thread starts, so a picker opened during compression already sees
            // these images as taken.
            pendingImgs += imageItems.size();
            // The thread works on this reference, so a later pick that reassigns imageItems does
            // not change the list it is working through.
            final ArrayList<ImageItem> picked = imageItems;
            rlvFlowerSend.setVisibility(View.VISIBLE);
            rlFlowerSendVideo.setVisibility(View.GONE);
            // Images are compressed one after another on a single thread, with a one-second wait
            // after each before its path is posted to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //这里开启子线程压缩图片
                    for (int i = 0; i < picked.size(); i++) {
                        try {
                            String imgCompressPath;
                            if (!isOrigin) {
                                imgCompressPath = BitmapUtil.compressImage(picked.get(i).path);
                                Thread.sleep(1000);
                                Message message = new Message();
                                message.obj = imgCompressPath;
                                handler.sendMessage(message);
                            } else {
                                imgCompressPath = BitmapUtil.compressImageO(picked.get(i).path);
                                Thread.sleep(1000);
                                Message message = new Message();
                                message.obj = imgCompressPath;
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }).start();
        }
        // The recorded video replaces any images: the grid is hidden and the saved thumbnail
        // becomes the only entry of imgs.
        if (resultCode == RESULT_OK && requestCode == 9) {
            rlvFlowerSend.setVisibility(View.GONE);
            rlFlowerSendVideo.setVisibility(View.VISIBLE);
            video_path = data.getStringExtra("data");
            bitmap = getVideoThumbnail(video_path);
            imgs.clear();
            video_img = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(video_img);
            ivFlowerSendVideo.setImageBitmap(bitmap);
            // The name keeps the leading slash; for example, "/dir/v.mp4" yields "/v.mp4".
            int index = video_path.lastIndexOf('/');
            String substring = video_path.substring(index, video_path.length());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, video_path);
            values.put(MediaStore.Video.Media.TITLE, substring);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DISPLAY_NAME, substring);
            // The recording is registered in the media store unless the recorder marked it
            // "isLocal".
            if (!"isLocal".equals(data.getStringExtra("data2"))) {
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        } else if (resultCode == RESULT_OK && requestCode == 8) {
            int duration = 0;
            Uri uri = data.getData();
            Cursor cursor = self.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // Kept so that a rejected or unreadable pick leaves the earlier video path in
                // place.
                String oldPath = video_path;
                try {
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        video_path = UriUtils.getPath(self, uri);
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            // On this branch the duration is read by preparing the media instead
                            // of from the cursor; if that fails, duration stays 0 and passes the
                            // length check.
                            mediaPlayer.setDataSource(self,
                                    uri);
                            mediaPlayer.prepare();
                            duration = mediaPlayer.getDuration();
                        } catch (Exception e) {
                        } finally {
                            mediaPlayer.release();
                        }
                    } else {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                        video_path = cursor.getString(columnIndex);
                        int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                        duration = cursor.getInt(durationIndex);
                    }
                    // Durations are in milliseconds, so anything from 61000 up is rejected and the
                    // picker is opened again; 60999 is accepted.
                    if (duration >= 61 * 1000) {
                        ToastUtil.showMessage(self, "视频不可超过60秒哦");
                        Intent intent = new Intent();
                        if ("Meizu".equals(Build.MANUFACTURER)) {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("video/*");
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, 8);
                        video_path = oldPath;
                        return;
                    }
                    bitmap = getVideoThumbnail(video_path);
                    video_img = BitmapUtil.saveBitmap(self, bitmap);
                    rlvFlowerSend.setVisibility(View.GONE);
                    rlFlowerSendVideo.setVisibility(View.VISIBLE);
                    imgs.clear();
                    imgs.add(video_img);
                    ivFlowerSendVideo.setImageBitmap(bitmap);
                } catch (Exception e) {
                    video_path = oldPath;
                    ToastUtil.showMessage(self, "视频读取失败");
                } finally {
                    cursor.close();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 10 && data != null) {
            // The topic's id is in "data" and its name in "data2"; a topic whose id is already in
            // the text is not inserted a second time.
            String topic_id = data.getStringExtra("data");
            String topic_name = data.getStringExtra("data2");
            ArrayList<String> objectIds = tetFlowerSendCon.getObjectIds();
            boolean alreadyAdded = false;
            for (int i = 0; i < objectIds.size(); i++) {
                if (topic_id.equals(objectIds.get(i))) {
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                TopicObject object = new TopicObject();
                object.setObjectRule("#");
                object.setObjectText(topic_name);
                object.setObjectId(topic_id);
                tetFlowerSendCon.setObject(object);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            // The entity is stored even when its names are missing, and passOn then still sends
            // it; the label falls back to a fixed text.
            areaEntity = (AreaEntity) data.getExtras().get("areaEntity");
            if (areaEntity != null &&
                    areaEntity.getSheng() != null &&
                    areaEntity.getShi() != null) {
                tvFlowerSendAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
            } else {
                tvFlowerSendAddress.setText("不显示位置");
            }
        }
    }

    /**
     * 获取视频缩略图
     *
     * @param filePath 视频路径
     * @return 返回bitmap
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    //话题工具
    private static final String TOPIC = "#[\u4e00-\u9fa5\\w]+#";

    /**
     * Colors each #…# whose full text equals a stored object's text, then sets the text.
     */
    public SpannableString getTopicContent(String message, EditText topicTextView, List<TopicObject> topicObjects) {
        SpannableString spannableString = new SpannableString(message);
        Pattern sinaPatten = Pattern.compile(TOPIC);
        Matcher matcher = sinaPatten.matcher(spannableString);
        // Each match is looked up by its whole text, including both # marks; only matches with a
        // stored object whose id is set are colored.
        while (matcher.find()) {
            String key = matcher.group(0);//得到#...#
            String id = null;
            boolean isTrue = false;
            if (topicObjects != null) {
                for (int i = 0; i < topicObjects.size(); i++) {
                    if (key.equals(topicObjects.get(i).getObjectText())) {
                        id = topicObjects.get(i).getObjectId();
                        isTrue = true;
                        break;
                    }
                }
            }

            if (key != null && id != null && isTrue) {
                int start = matcher.start(0);
                // The end is the match start plus its length; for example, a match at 5 of length
                // 4 colors characters 5 to 8.
                int end = key.length() + start;
                // Text typed at either edge is not colored.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00af66")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Replaces the editor's whole text with the colored copy.
        topicTextView.setText(spannableString);
        return spannableString;
    }

    //定位工具
    private void startLocation() {
        // A null location is ignored, so the address label keeps its current text.
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                provincePost(longitude, latitude);
            }
        });
    }

    /**
     * 省市传值
     */
    private void provincePost(double lng, double lat) {

        // Sent as a JSON object with "lng" and "lat" keys.
        Map<String, Double> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        Gson gson = new Gson();
        String post = gson.toJson(map);

        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
                .getPCInfo(post))
                .subscribe(new ProgressSubscriber<AreaEntity>(self) {
                    @Override
                    public void onNext(AreaEntity object) {
                        super.onNext(object);
                        // The label and areaEntity change only when both province and city are
                        // non-empty, so an empty reply keeps what is shown; a reply that comes
                        // after the user has picked an area replaces that choice.
                        if (object == null ||
                                object.getSheng() == null ||
                                object.getShi() == null ||
                                object.getSheng().isEmpty() ||
                                object.getShi().isEmpty()) {
                            return;
                        } else {
                            self.areaEntity = object;
                        }
                        tvFlowerSendAddress.setText(object.getSheng() + " " + object.getShi());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004:
                // The lookup starts once for every granted entry, so granting both location
                // permissions starts it twice.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    }
                }
                break;
            case 1000:
                // Matches the request 1000 made when recording was asked for without the camera
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(self, RecordVideoActivity.class), 9);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops compression results still queued, so MHandler does not handle them after this
        // point.
        handler.removeCallbacksAndMessages(null);
    }
}
