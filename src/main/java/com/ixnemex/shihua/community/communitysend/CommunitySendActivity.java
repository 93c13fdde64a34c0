/*
 * Lets a signed-in user compose a community post, new or editing an existing one, as a header of
 * title and body fields above a reorderable list of image and text rows, or as a single video with
 * its thumbnail. initWeight reads the launching intent's extras to choose new or edit mode and
 * image or video mode, wires the list, and either restores a saved draft or downloads the edited
 * post's images one at a time. Picker, camera, rotation, address and video screens report back
 * through onActivityResult, which appends to items and imgs in step. On send, passOn packs them
 * into an intent for UpLoadService, closes the screen and starts the service.
 */
package com.ixnemex.shihua.community.communitysend;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.CommunityBlockPop;
import com.ixnemex.shihua.community.CommunityEntity;
import com.ixnemex.shihua.community.CommunityImgEntity;
import com.ixnemex.shihua.community.CommunityTabEntity;
import com.ixnemex.shihua.community.PopTip;
import com.ixnemex.shihua.community.communitydetail.DelTypeEntity;
import com.ixnemex.shihua.community.communitydetail.PopDelType;
import com.ixnemex.shihua.flower.VideoPlayActivity;
import com.ixnemex.shihua.flower.flowersend.RecordVideoActivity;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.editprofile.AreaEntity;
import com.ixnemex.shihua.mine.editprofile.ProvinceActivity;
import com.ixnemex.shihua.utils.BdLocationUtil;
import com.ixnemex.shihua.utils.BitmapUtil;
import com.ixnemex.shihua.utils.GlideImageLoader;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UriUtils;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.wedgit.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunitySendActivity extends MBaseAty implements CommunitySendAdapter.ImgDeleteClickListener, CommunityBlockPop.BlockSelectListener, CommunitySendAdapter.ImgRotateClickListener, PopDelType.PopDelClickListener, LableAdapter.OnSelectedListenser {
    @Bind(R.id.iv_send_card_cancle)
    ImageView ivSendCardCancle;
    @Bind(R.id.tv_send_card_send)
    TextView tvSendCardSend;
    @Bind(R.id.rlv_send_card)
    RecyclerView rlvSendCard;
    @Bind(R.id.tv_send_card_block)
    TextView tvSendCardBlock;
    @Bind(R.id.tv_send_card_address)
    TextView tvSendCardAddress;
    @Bind(R.id.iv_send_card_imgs)
    ImageView ivSendCardImgs;
    @Bind(R.id.iv_send_card_camera)
    ImageView ivSendCardCamera;
    @Bind(R.id.iv_send_card_address)
    ImageView ivSendCardAddress;
    @Bind(R.id.gv_send_card_block)
    MyGridView gvSendCardBlock;
    @Bind(R.id.hsv_send_card_block)
    HorizontalScrollView hsvSendCardBlock;
    /**
     * Points to this activity for use inside anonymous callbacks, where this would mean the
     * callback object.
     */
    private CommunitySendActivity self;
    private CommunitySendAdapter adapter;
    private CommunityBlockPop popBlock;
    private ImagePicker imagePicker;
    /**
     * Image file paths in upload order; in video mode it holds only the saved thumbnail path,
     * which onClick reads back at index 0 for the preview.
     */
    private ArrayList<String> imgs;
    /**
     * Rows shown below the header: type 1 is an image with tupian as its path and wenzi as its
     * caption, type 2 is a text block with wenzi as its text. Adapter position p shows items.get(p
     * - 1) because position 0 is the header.
     */
    private List<CommunitySendEntity> items;
    private EditText etHeadSendTitle;
    private TextView tvHeadSendChange;
    private EditText etHeadSendCon;
    private String fname;
    /**
     * Static, so it outlives the activity and can be read from other classes; holds the selected
     * block id, set from the intent, the edited post or the block popup.
     */
    public static String fid;
    private int minjifen;
    private AreaEntity areaEntity;
    /**
     * 0 means an image-and-text post; 1 opens the video recorder on entry; in the click handlers
     * every value other than 0 takes the video branch, including the default -1 when the extra is
     * absent.
     */
    private int typeWV = -1;//初始化一个不相关值
    private RelativeLayout rlCommunitySendVideo;
    private ImageView ivCommunitySendVideo;
    private RelativeLayout rlCommunitySendDel;
    private PopTip popTip;
    /**
     * Stays -1 until a sales mode is chosen in the popup, and is sent to the upload service either
     * way.
     */
    private int salesmodel = -1;//自售模式id
    private boolean isEdit = false;//是否是编辑
    private CommunityEntity communityEntity;
    private String salesmodelName;//自售模式名称
    /**
     * Image and text entries of the edited post, walked after all downloads finish to rebuild the
     * rows.
     */
    private ArrayList<CommunityImgEntity> http_img;
    private String attachment;
    private String title;
    /**
     * Static counter reset to 0 by passOn just before the upload service starts.
     */
    public static int num;
    private String content;
    private PopDelType popDelType;
    /**
     * True while a switch to block "57" waits on the sales-mode popup; setOnPopDelItemClick
     * applies the stored communityTabEntity only when it is true.
     */
    private boolean isQie = false;//用于切换判断
    private LoadingDialog loadingDialogWait;
    private List<CommunityTabEntity.FlagBean> flags;
    private LableAdapter lableAdapter;
    /**
     * Flag ids currently picked in the label grid, sent to the upload as communityLableids.
     */
    private ArrayList<Integer> lableids;
    private CommunityTabEntity communityTabEntity;
    private String video_path;//视频绝对路径
    /**
     * Original-image choice from the last picker result, handed back to the picker on the next
     * pick.
     */
    private boolean isOrigin = false;
    /**
     * items index of the row sent to RotateActivity, read when request 21 returns.
     */
    private int rotatePos;//旋转图片位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound and self is set before super.onCreate, so anything the base class runs
        // during that call already sees them.
        setContentView(R.layout.activity_community_send);
        ButterKnife.bind(this);
        this.self = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setSwipeBackEnable(false);//禁止滑动关闭
        loadingDialogWait = LoadingUtil.creatLoadingDialog(self);
        items = new ArrayList<>();
        imgs = new ArrayList<>();
        flags = new ArrayList<>();
        lableids=new ArrayList<>();
        // ImagePicker hands out a shared instance, so these settings stay in force for later
        // picker screens; the limit of 50 is lowered before each pick by the number of images
        // already added.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowOrigin(true);//设置是否显示原图按钮
        imagePicker.setShowCamera(false);//不显示拍照按钮
        imagePicker.setMultiMode(true);//多选模式
        imagePicker.setSelectLimit(50);//最多选择50张
        // Intent contract: data is the block id, data2 its name, data3 the post type, data4 the
        // block's minimum points, data5 the edited post as JSON and data6 the block's flags.
        fid = getIntent().getStringExtra("data");
        fname = getIntent().getStringExtra("data2");
        typeWV = getIntent().getIntExtra("data3", -1);
        minjifen = getIntent().getIntExtra("data4", 0);
        // A missing data6 leaves flags empty, which makes the label grid zero pixels wide.
        List<CommunityTabEntity.FlagBean> data6 = (List<CommunityTabEntity.FlagBean>) getIntent().getSerializableExtra("data6");
        if (data6 != null) {
            flags.addAll(data6);
        }
        String data5 = getIntent().getStringExtra("data5");
        if (data5 != null && !data5.isEmpty()) {
            Gson gson = new Gson();
            communityEntity = gson.fromJson(data5, CommunityEntity.class);
        }
        // A block id or name with no data5 post means a new post; otherwise the activity edits the
        // post parsed from data5 and takes fid, fname and attachment from it.
        if (((fid != null && !fid.isEmpty()) || (fname != null && !fname.isEmpty())) && communityEntity == null) {
            isEdit = false;
            tvSendCardBlock.setVisibility(View.VISIBLE);
            ivSendCardAddress.setVisibility(View.VISIBLE);
            {
                // The placeholder name "请选择版块" gets the gray style; any real block name gets the
                // green one.
                if ("请选择版块".equals(fname)) {
                    tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_gray);
                    tvSendCardBlock.setTextColor(getResources().getColor(R.color.gray_99));
                } else {
                    tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_green);
                    tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
                }
                tvSendCardBlock.setText(fname);
            }
            tvSendCardAddress.setVisibility(View.GONE);
            // Location permission is requested only when both coarse and fine are denied; if
            // either is held, locating starts at once. A grant comes back to
            // onRequestPermissionsResult under code 1004.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(self, permission, 1004);
                else
                    startLocation();
            } else
                startLocation();
            // The block popup is created only for new posts; in edit mode the block label is
            // hidden, so its click case is not reached.
            popBlock = new CommunityBlockPop(self);
            popBlock.setBlockSelectListener(self);
        } else {
            isEdit = true;
            fid = communityEntity.getFid();
            fname = communityEntity.getForumname();
            attachment = communityEntity.getAttachment();
            tvSendCardBlock.setVisibility(View.GONE);
            tvSendCardAddress.setVisibility(View.GONE);
            ivSendCardAddress.setVisibility(View.GONE);
            // Edit mode asks for external storage access under code 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            }
        }
        // helper stays null for video posts and for edited posts whose attachment is neither "2"
        // nor "0", so those lists cannot be reordered; the adapter receives it either way.
        ItemTouchHelper helper = null;
        if (typeWV == 0 || "2".equals(attachment) || "0".equals(attachment)) {
            helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                /**
                 * 是否处理滑动事件 以及拖拽和滑动的方向，列表只支持UP和DOWN拖拽
                 *
                 * @param recyclerView
                 * @param viewHolder
                 */
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Only vertical dragging is allowed, with no swipe directions.
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }

                /**
                 * 拖拽切换时会调用
                 * @param recyclerView
                 * @param source
                 * @param target
                 */
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    int pos1 = target.getAdapterPosition();
                    int pos2 = source.getAdapterPosition();
                    // Adapter position 0 is the header, so any move onto or from it is refused.
                    if (pos1 == 0 || pos2 == 0)
                        return false;
                    //得到拖动ViewHolder的position
                    int fromPosition = source.getAdapterPosition();
                    //得到目标ViewHolder的position
                    int toPosition = target.getAdapterPosition();
                    //向下拖拽
                    if (fromPosition < toPosition) {
                        //分别把中间所有的item的位置重新交换
                        for (int i = fromPosition - 1; i < toPosition - 1; i++) {
                            // The items index is the adapter position minus one. Dragging down
                            // from position 1 to 3 swaps items 0-1 and then 1-2, moving the first
                            // row to index 2; the bound check keeps each swap inside the list.
                            if (i + 1 < items.size())
                                Collections.swap(items, i, i + 1);
                        }
                    } else {
                        //向上拖拽
                        for (int i = fromPosition - 1; i > toPosition - 1; i--) {
                            // Dragging up from position 3 to 1 runs i = 2 then 1, swapping 2-1 and
                            // then 1-0, so the row at index 2 ends at index 0.
                            if (i < items.size())
                                Collections.swap(items, i, i - 1);
                        }
                    }
                    // imgs is rebuilt from the image rows so that the upload order follows the new
                    // row order.
                    imgs.clear();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getType() == 1) {
                            imgs.add(items.get(i).getTupian());
                        }
                    }
                    // Only the moved pair is animated here; the full rebind waits until clearView.
                    if (null != adapter)
                        adapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                /**
                 * 滑动时会调用
                 * @param viewHolder
                 * @param direction
                 */
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                /**
                 * 手指松开时会调用
                 * @param recyclerView
                 * @param viewHolder
                 */
                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Rebinds every row once the finger lifts, after the positions have settled.
                    adapter.notifyDataSetChanged();
                }

                /**
                 * Item是否支持长按拖动
                 * @return true支持，false不支持
                 */
                @Override
                public boolean isLongPressDragEnabled() {
                    // A drag never starts on long press; it starts only when startDrag is called
                    // on this helper, which is handed to the adapter.
                    return false;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);
                }
            });
            helper.attachToRecyclerView(rlvSendCard);
        } else if (typeWV == 1) {
            if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
            } else {
                Intent intent = new Intent(self, RecordVideoActivity.class);
                intent.putExtra("data", "show");
                startActivityForResult(intent, 9);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvSendCard.setLayoutManager(linearLayoutManager);
        adapter = new CommunitySendAdapter(this, items, helper);
        rlvSendCard.setAdapter(adapter);
        adapter.setOnImgDeleteClickListener(self);
        adapter.setOnImgRotateClickListener(self);
        rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);
        // The header holds the title, the body and the video preview; it is inflated against the
        // list without being attached, and the adapter shows it at position 0.
        View inflate = LayoutInflater.from(this).inflate(R.layout.head_send_community, rlvSendCard, false);
        etHeadSendTitle = (EditText) inflate.findViewById(R.id.et_head_send_title);
        tvHeadSendChange = (TextView) inflate.findViewById(R.id.tv_head_send_change);
        etHeadSendCon = (EditText) inflate.findViewById(R.id.et_head_send_con);
        rlCommunitySendVideo = (RelativeLayout) inflate.findViewById(R.id.rl_community_send_video);
        ivCommunitySendVideo = (ImageView) inflate.findViewById(R.id.iv_community_send_video);
        rlCommunitySendDel = (RelativeLayout) inflate.findViewById(R.id.rl_community_send_del);
        // These three header views report to this activity's onClick, not to onViewClicked.
        rlCommunitySendVideo.setOnClickListener(this);
        rlCommunitySendDel.setOnClickListener(this);
        tvHeadSendChange.setOnClickListener(this);
        rlCommunitySendVideo.setVisibility(View.GONE);
        adapter.setHeadView(inflate);
        // New posts may restore a saved draft; edits load the post's own text and images instead.
        if (!isEdit) {
            getSaveInfo();
        }
        if (isEdit) {
            editInfo();
        }
        // Watchers are added after the draft or edit text is set, so setting that text does not
        // pass through the length checks.
        addTextChangedListener();
        // Entering with block "57" asks for a sales mode at once; isQie is false because the block
        // is already set, so only the mode label changes.
        if ("57".equals(fid)) {
            isQie = false;
            salesModelPost();
        }
        lableAdapter = new LableAdapter(self);
        gvSendCardBlock.setAdapter(lableAdapter);
        lableAdapter.setOnSelectedListenser(this);
        // The grid is sized for the intent's flags before the adapter receives them.
        setGridView();
        lableAdapter.setData(flags);
    }


    private void addTextChangedListener() {
        etHeadSendTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs on every change, including the setText below, which leaves
                // exactly 30 characters and so does not trigger truncation again.
                Editable editable = etHeadSendTitle.getText();
                int len = editable.length();
                if (len > 30) {
                    ToastUtil.showMessage(self, "标题字数不能超过30字");
                    // Example: pasting into a 28-character title to reach 35 characters with the
                    // cursor at 35 keeps the first 30 and moves the cursor to 30; a cursor at 10
                    // stays at 10.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    etHeadSendTitle.setText(newStr);
                    editable = etHeadSendTitle.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etHeadSendCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation as the title, with a limit of 10000 characters.
                Editable editable = etHeadSendCon.getText();
                int len = editable.length();
                if (len > 10000) {
                    ToastUtil.showMessage(self, "内容不能超过10000字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 10000);
                    etHeadSendCon.setText(newStr);
                    editable = etHeadSendCon.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSelected(int pos, List<Integer> sets) {
        // sets is the whole current selection from LableAdapter, so it replaces lableids rather
        // than adding to it.
        lableids.clear();
        lableids.addAll(sets);
        String str="";
        // Builds the toast text from the selected ids; for example [3, 7] gives "3,  7,  ".
        for (int i = 0; i <sets.size() ; i++) {
            str=str+sets.get(i)+",  ";
        }
        ToastUtil.showMessage(self,str);
    }

    private void startLocation() {
        BdLocationUtil bdLocationUtil = BdLocationUtil.getInstance();
        bdLocationUtil.requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(BDLocation bdLocation) {
                // A null fix is ignored; otherwise its coordinates go to provincePost.
                if (bdLocation == null) {
                    return;
                }
                double longitude = bdLocation.getLongitude();// 获取经度
                double latitude = bdLocation.getLatitude();// 获取纬度
                provincePost(longitude, latitude);
            }
        });
    }

    /**
     * POST通过定位获取省市
     *
     * @param longitude
     * @param latitude
     */
    private void provincePost(double longitude, double latitude) {
        // The request body is a JSON object with lng and lat keys.
        Map<String, Object> map = new HashMap<>();
        map.put("lng", longitude);
        map.put("lat", latitude);
        String s = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getPCInfo(s)).subscribe(new ProgressSubscriber<AreaEntity>(self) {
            @Override
            public void onNext(AreaEntity areaEntity) {
                super.onNext(areaEntity);
                // The address is applied only when both province and city are present and
                // non-empty. self.areaEntity is needed because the parameter hides the field, and
                // passOn later sends this entity.
                if (areaEntity != null && null != areaEntity.getSheng() && null != areaEntity.getShi() && !areaEntity.getSheng().isEmpty() && !areaEntity.getShi().isEmpty()) {
                    self.areaEntity = areaEntity;
                    tvSendCardAddress.setVisibility(View.VISIBLE);
                    tvSendCardAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @OnClick({R.id.iv_send_card_cancle, R.id.tv_send_card_send, R.id.tv_send_card_block, R.id.tv_send_card_address, R.id.iv_send_card_imgs, R.id.iv_send_card_camera, R.id.iv_send_card_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_send_card_cancle:
                // Image posts go through back, which may offer to save a draft; other post types
                // close without one.
                if (typeWV == 0) {
                    back();
                } else {
                    finish();
                }
                break;
            case R.id.tv_send_card_send:
                if (UserUtil.getLoginStatus()) {
                    // A chosen sales mode prefixes the title, so its bracketed name counts toward
                    // the six-character minimum: a mode "【AB】" plus "abc" gives 7 characters and
                    // passes.
                    if (null != salesmodelName) {
                        title = salesmodelName + etHeadSendTitle.getText().toString().trim();
                    } else
                        title = etHeadSendTitle.getText().toString().trim();
                    content = etHeadSendCon.getText().toString().trim();
                    if (title.isEmpty()) {
                        ToastUtil.showMessage(self, "标题不能为空哦!");
                    } else if (title.length() < 6) {
                        ToastUtil.showMessage(self, "标题过短");
                    } else {
                        // Edit mode sends only when attachment is "2" or "0", as type 3 with no
                        // rows or as type 2 with rows.
                        if (isEdit) {
                            MyApplication.destoryActivity();
                            if ("2".equals(attachment) || "0".equals(attachment)) {
                                if (items == null || items.size() == 0) {
                                    passOn(3);
                                } else
                                    passOn(2);
                            }
                        } else {
                            // A new post needs a real block: the label must not show the
                            // placeholder, and fid must be set.
                            if ("请选择版块".equals(tvSendCardBlock.getText().toString().trim()) || fid == null || fid.isEmpty()) {
                                ToastUtil.showMessage(self, "请选择发布到的板块");
                            } else {
                                // Image posts send type 2 with rows and type 3 without; other post
                                // types need video_path and send type 1.
                                if (typeWV == 0) {
                                    if (items == null || items.size() == 0) {
                                        passOn(3);
                                    } else
                                        passOn(2);
                                } else {
                                    if (video_path != null && !video_path.isEmpty()) {
                                        passOn(1);
                                    } else
                                        ToastUtil.showMessage(self, "请选择或拍摄小视频");
                                }
                            }
                        }
                    }
                } else
                    UtilDialog.login(self);
                break;
                //视频
            case R.id.iv_send_card_imgs:
                // Editing always picks images, as does a new image post; the result comes back
                // under request 6.
                if (isEdit) {
                    // Example: with 12 images already added, the picker allows 38 more, keeping
                    // the total at 50.
                    imagePicker.setOrigin(isOrigin);
                    //设置最大选择图片
                    imagePicker.setSelectLimit(50 - imgs.size());
                    Intent intent1 = new Intent(self, ImageGridActivity.class);
                    startActivityForResult(intent1, 6);
                } else {
                    if (typeWV == 0) {
                        imagePicker.setOrigin(isOrigin);
                        //设置最大选择图片
                        imagePicker.setSelectLimit(50 - imgs.size());
                        Intent intent1 = new Intent(self, ImageGridActivity.class);
                        startActivityForResult(intent1, 6);
                    } else {
                        // Only one video is allowed; it has to be removed from the header before
                        // another can be chosen.
                        if(video_path!=null && !video_path.isEmpty()){
                            ToastUtil.showMessage(self,"只能选择一个视频文件");
                            return;
                        }
                        Intent intent = new Intent();
                        // One manufacturer is sent through the document picker filtered to video,
                        // all others through the media-store video picker; both return under
                        // request 8.
                        if ("Meizu".equals(Build.MANUFACTURER)) {//适配魅族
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
                break;
            case R.id.iv_send_card_camera:
                // Camera capture goes through the picker screen with TAKE set and cropping off;
                // its result returns under request 5.
                if (isEdit) {
                    imagePicker.setCrop(false);
                    Intent intent1 = new Intent(self, ImageGridActivity.class);
                    intent1.putExtra("TAKE", true);
                    startActivityForResult(intent1, 5);
                } else {
                    if (typeWV == 0) {
                        imagePicker.setCrop(false);
                        Intent intent1 = new Intent(self, ImageGridActivity.class);
                        intent1.putExtra("TAKE", true);
                        startActivityForResult(intent1, 5);
                    } else {
                        if (video_path != null && !video_path.isEmpty()) {
                            ToastUtil.showMessage(self, "只能选择一个视频文件");
                            return;
                        }
                        //录制视频
                        if (ContextCompat.checkSelfPermission(self, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.CAMERA}, 1000);
                        } else {
                            Intent intent = new Intent(self, RecordVideoActivity.class);
                            startActivityForResult(intent, 9);
                        }
                    }
                }
                break;
            case R.id.tv_send_card_block:
                // The popup opens with the current block marked; the user's choice arrives in
                // onBlockSelectListener.
                popBlock.setSelectBlock(fid);
                popBlock.showAtLocation(ivSendCardAddress, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_send_card_address:
                // Tapping the shown address only hides the label.
                tvSendCardAddress.setVisibility(View.GONE);
                break;
            case R.id.iv_send_card_address:
                // The province screen is opened with type "1"; its pick returns as areaEntity
                // under request 17.
                Intent addressIntent = new Intent(self, ProvinceActivity.class);
                addressIntent.putExtra("type", "1");
                startActivityForResult(addressIntent, 17);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_community_send_video:
                // Plays the chosen video, passing the thumbnail path that sits alone at imgs index
                // 0 in video mode.
                Intent intent = new Intent(self, VideoPlayActivity.class);
                intent.putExtra("data", video_path);
                intent.putExtra("data2", imgs.get(0));
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.rl_community_send_del:
                // Removing the video also clears its thumbnail and leaves imgs empty, so send asks
                // for a video again and both video buttons work again.
                video_path = null;
                imgs.clear();
                rlCommunitySendVideo.setVisibility(View.GONE);
                break;
            case R.id.tv_head_send_change:
                // Changing the sales mode keeps the current block, so isQie is false.
                isQie = false;
                salesModelPost();
                break;
        }
    }

    /**
     * 编辑详情
     */
    private void editInfo() {
        // Fills the header from the edited post and puts the cursor at the end of each field.
        String subject = communityEntity.getSubject();
        String message = communityEntity.getMessage();
        etHeadSendTitle.setText(subject);
        etHeadSendTitle.setSelection(subject.length());
        etHeadSendCon.setText(message);
        etHeadSendCon.setSelection(message.length());
        http_img = communityEntity.getImg();
        // http_path gets only the original URLs of image entries, in post order; text entries are
        // rebuilt from http_img after the downloads.
        http_path.clear();
        for (int i = 0; i < http_img.size(); i++) {
            if (http_img.get(i).getIsimage() == 1) {
                String http = http_img.get(i).getAttachment_ori();
                http_path.add(http);
            }
        }
        // Downloads run one at a time from index 0 under a loading dialog; rows are built only
        // when the last download completes, so with no image entries none are built here.
        if (http_path.size() > 0) {
            LoadingUtil.startLoading(loadingDialogWait);
            pos = 0;
            download();
        }
    }


    private void getSaveInfo() {
        // An exception while reading the draft keeps whatever was filled before it and skips the
        // clean-up of the stored keys.
        try {
            // A draft exists only when back saved one.
            if (SPHelper.getBoolean(self, "community_issave", false)) {//判断是否保存过草稿
                String title = SPHelper.getString(self, "community_title");
                String content = SPHelper.getString(self, "community_content");
                if (etHeadSendTitle != null) {
                    etHeadSendTitle.setText(title);
                    etHeadSendTitle.setSelection(title.length());
                    etHeadSendCon.setText(content);
                    etHeadSendCon.setSelection(content.length());
                }
                String imgsStr = SPHelper.getString(self, "community_imgs");
                String itemsStr = SPHelper.getString(self, "community_items");
                // Rows and image paths are restored together, and only when both JSON strings are
                // non-empty, so items and imgs stay in step.
                if (!imgsStr.isEmpty() && !itemsStr.isEmpty()) {
                    ArrayList<String> imgsArr = Global.getGson().fromJson(imgsStr, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    imgs.addAll(imgsArr);
                    List<CommunitySendEntity> itemsArr = Global.getGson().fromJson(itemsStr, new TypeToken<List<CommunitySendEntity>>() {
                    }.getType());
                    items.addAll(itemsArr);
                    adapter.notifyDataSetChanged();
                    rlvSendCard.scrollToPosition(items.size() - 1);
                }
                // Clearing all five keys after a restore makes the draft load only once.
                SPHelper.saveBoolean(self, "community_issave", false);
                SPHelper.saveString(self, "community_title", "");
                SPHelper.saveString(self, "community_content", "");
                SPHelper.saveString(self, "community_imgs", "");
                SPHelper.saveString(self, "community_items", "");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 返回
     */
    private void back() {
        String title = etHeadSendTitle.getText().toString().trim();
        String con = etHeadSendCon.getText().toString().trim();
        //如果标题和内容为空
        if ((title.isEmpty() && con.isEmpty()) && (items == null || items.size() == 0)) {
            finish();
        } else {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("保存此次编辑？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving writes the flag plus four values that getSaveInfo reads on
                            // the next new-post open: title, body, and the rows and image paths as
                            // JSON.
                            SPHelper.saveBoolean(self, "community_issave", true);
                            SPHelper.saveString(self, "community_title", title);
                            SPHelper.saveString(self, "community_content", con);
                            String itemsStr = Global.getGson().toJson(items);
                            SPHelper.saveString(self, "community_items", itemsStr);
                            String imgsStr = Global.getGson().toJson(imgs);
                            SPHelper.saveString(self, "community_imgs", imgsStr);
                            finish();
                        }
                    }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining clears only the flag; the old values remain, but getSaveInfo
                    // ignores them while the flag is false.
                    SPHelper.saveBoolean(self, "community_issave", false);
                    finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 传递
     *
     * @param i 1视频+文字 2图片+文字 3纯文字
     */
    private void passOn(int i) {
        // num is reset before each upload is handed off.
        num = 0;
        Intent intent = new Intent(self, UpLoadService.class);
        // Row lists are built only for image posts: three lists of equal length with one entry per
        // row. Example: an image captioned "a" followed by a text row "b" gives isT [1, 0], txt
        // ["a", ""] and msg ["", "b"].
        if (typeWV == 0 || "2".equals(attachment) || "0".equals(attachment)) {
            if (items != null && items.size() > 0) {
                ArrayList<String> txt_list = new ArrayList<>();
                ArrayList<String> msg_list = new ArrayList<>();
                ArrayList<Integer> isT_list = new ArrayList<>();
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getType() == 1) {
                        isT_list.add(1);
                        msg_list.add("");
                        // A null caption or text is sent as an empty string, so positions in the
                        // three lists stay aligned.
                        if (items.get(j).getWenzi() == null) {
                            txt_list.add("");
                        } else
                            txt_list.add(items.get(j).getWenzi());
                    } else if (items.get(j).getType() == 2) {
                        isT_list.add(0);
                        txt_list.add("");
                        if (items.get(j).getWenzi() == null) {
                            msg_list.add("");
                        } else
                            msg_list.add(items.get(j).getWenzi());
                    }
                }
                intent.putStringArrayListExtra("communityImg_txt", txt_list);
                intent.putStringArrayListExtra("communityImg_msg", msg_list);
                intent.putIntegerArrayListExtra("communityImg_isT", isT_list);
            }
        }
        if (isEdit) {
            // When editing, the post's tid travels under the fid key.
            intent.putExtra("fid", communityEntity.getTid());
        } else
            intent.putExtra("fid", fid);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("salesmodel", salesmodel);
        intent.putExtra("communitySubject", title);
        intent.putExtra("communityMessage", content);
        intent.putIntegerArrayListExtra("communityLableids",lableids);
        intent.putExtra("modeType", 2);
        // The address is attached only when location or the province screen supplied one.
        if (areaEntity != null) {
            intent.putExtra("communityAreaEntity", areaEntity);
        }
        // Type 1 sends the video path with its thumbnail list, type 2 the image paths, and type 3
        // no media.
        if (i == 1) {
            intent.putExtra("communityType", "1");
            intent.putExtra("communityVideo_path", video_path);
            intent.putStringArrayListExtra("communityImgs", imgs);
        }
        if (i == 2) {
            intent.putExtra("communityType", "2");
            intent.putStringArrayListExtra("communityImgs", imgs);
        }
        if (i == 3) {
            intent.putExtra("communityType", "3");
        }
        // The result is set and the screen finished before the service starts; the service
        // receives every value in the intent, so nothing depends on this activity staying alive.
        setResult(RESULT_OK);
        self.finish();
        startService(intent);
    }

    @Override
    public void onBlockSelectListener(CommunityTabEntity communityTabEntity) {
        this.communityTabEntity = communityTabEntity;
        // The user's points are read as an integer, or 0 if missing or blank. A block needing more
        // points shows a tip and leaves the current block unchanged.
        int jifen = 0;
        if (UserUtil.getUserInfo() != null && UserUtil.getUserInfo().getJifen() != null && !UserUtil.getUserInfo().getJifen().trim().isEmpty()) {
            jifen = Integer.parseInt(UserUtil.getUserInfo().getJifen().trim());
        }
        if (jifen < communityTabEntity.getMinjifen()) {
            if (popTip == null) {
                popTip = new PopTip(self);
            }
            popTip.setData(communityTabEntity.getMinjifen(), 0);
            popTip.showAtLocation(ivCommunitySendVideo, Gravity.BOTTOM, 0, 0);
        } else {
            // Choosing a new block drops any sales mode, clearing the title prefix and the mode
            // id.
            isQie = false;
            salesmodelName = "";
            salesmodel = -1;
            // Block "57" is applied only after a sales mode is picked: isQie tells
            // setOnPopDelItemClick to copy the stored block at that point.
            if ("57".equals(communityTabEntity.getFid())) {
                isQie = true;
                salesModelPost();
            } else {
                // Other blocks are applied at once, and the mode label is hidden.
                tvHeadSendChange.setVisibility(View.GONE);
                fid = communityTabEntity.getFid();
                fname = communityTabEntity.getName();
                minjifen = communityTabEntity.getMinjifen();
                tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_green);
                tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
                tvSendCardBlock.setText(fname);
            }
            // The label grid always switches to the new block's flags, even while block "57" is
            // still waiting for a mode.
            flags.clear();
            if (communityTabEntity!=null && communityTabEntity.getFlag()!=null)
            flags.addAll(communityTabEntity.getFlag());
            setGridView();
            lableAdapter.setData(flags);
        }
    }

    public void setGridView() {
        // Sizes the grid as a single row: 76 dp of width per flag and 72 dp per column. Example: 3
        // flags at density 2.0 give a 456-pixel grid of three 144-pixel columns; with no flags the
        // width is 0.
        int size = flags.size();
        int length = 76;
        int gridviewWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;// 显示分辨率
        gridviewWidth = (int) (size * (length) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gvSendCardBlock.setLayoutParams(params);
        int itemWidth = (int) (72 * density);
        gvSendCardBlock.setColumnWidth(itemWidth);
        gvSendCardBlock.setNumColumns(size);
        // The spacing is in raw pixels and is not scaled by density.
        gvSendCardBlock.setHorizontalSpacing(20);
        // NO_STRETCH keeps the columns at the width set above.
        gvSendCardBlock.setStretchMode(GridView.NO_STRETCH);
    }

    /**
     * 获取自售模式列表
     */
    private void salesModelPost() {
        // Fetches the sales modes and shows them in a popup; the user's choice comes back through
        // setOnPopDelItemClick.
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().salesModel()).subscribe(new ProgressSubscriber<List<DelTypeEntity>>(self) {
            @Override
            public void onNext(List<DelTypeEntity> delTypeEntities) {
                super.onNext(delTypeEntities);
                // The popup is created once and then reused.
                if (popDelType == null) {
                    popDelType = new PopDelType(self, 1);
                    popDelType.setPopDelClickListener(self);
                }
                // The current mode is pre-checked, or the first entry when none matches; the local
                // pos only marks a match and is not the download index. An empty list shows
                // nothing.
                if (delTypeEntities.size() > 0) {
                    int pos = 0;
                    for (int i = 0; i < delTypeEntities.size(); i++) {
                        if (salesmodel == delTypeEntities.get(i).getId()) {
                            pos = 1;
                            delTypeEntities.get(i).setChecked(true);
                        } else
                            delTypeEntities.get(i).setChecked(false);
                    }
                    if (pos == 0)
                        delTypeEntities.get(0).setChecked(true);
                    popDelType.setDatas(delTypeEntities);
                    popDelType.showAtLocation(ivCommunitySendVideo, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void setOnPopDelItemClick(View view, int id, String name) {
        // The chosen mode's bracketed name becomes the title prefix used on send, and its id goes
        // to the upload as salesmodel.
        tvHeadSendChange.setVisibility(View.VISIBLE);
        tvHeadSendChange.setText("【" + name + "】");
        salesmodelName = "【" + name + "】";
        salesmodel = id;
        // When a switch to block "57" is pending, the stored block is applied now.
        if (isQie) {
            fid = communityTabEntity.getFid();
            fname = communityTabEntity.getName();
            minjifen = communityTabEntity.getMinjifen();
            tvSendCardBlock.setBackgroundResource(R.drawable.type_border_cor5_green);
            tvSendCardBlock.setTextColor(getResources().getColor(R.color.system_color));
            tvSendCardBlock.setText(fname);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker results carry its own result code rather than RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 6) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                isOrigin = data.getBooleanExtra("is_origin", false);
                // Each picked image becomes an image row followed by an empty text row, so 2
                // images add 4 rows and 2 paths.
                for (int i = 0; i < images.size(); i++) {
                    CommunitySendEntity entity = new CommunitySendEntity();
                    entity.setTupian(images.get(i).path);
                    entity.setType(1);//图片
                    entity.setOption(false);
                    items.add(entity);
                    CommunitySendEntity entity2 = new CommunitySendEntity();
                    entity2.setType(2);//文字
                    items.add(entity2);
                }
                for (int i = 0; i < images.size(); i++) {
                    imgs.add(images.get(i).path);
                }
                adapter.notifyDataSetChanged();
                rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);
            } else if (requestCode == 5) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first captured image is used, and only while fewer than 50 images are
                // present.
                if (images != null && images.size() > 0) {
                    if (imgs.size() < 50) {
                        CommunitySendEntity entity = new CommunitySendEntity();
                        entity.setTupian(images.get(0).path);
                        entity.setType(1);//图片
                        entity.setOption(false);
                        items.add(entity);
                        CommunitySendEntity entity2 = new CommunitySendEntity();
                        entity2.setType(2);//文字
                        items.add(entity2);
                        imgs.add(images.get(0).path);
                        adapter.notifyDataSetChanged();
                        rlvSendCard.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        ToastUtil.showMessage(self, "最多选择" + 50 + "张图片");
                    }
                }
            }
        }
        if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            Bundle extras = data.getExtras();
            // A province pick without both a province and a city hides the address label.
            areaEntity = (AreaEntity) extras.get("areaEntity");
            if (areaEntity != null && null != areaEntity.getSheng() && null != areaEntity.getShi()) {
                tvSendCardAddress.setVisibility(View.VISIBLE);
                tvSendCardAddress.setText(areaEntity.getSheng() + " " + areaEntity.getShi());
            } else {
                tvSendCardAddress.setVisibility(View.GONE);
            }
        }
        // A rotate result without a path is ignored.
        if (resultCode == RESULT_OK && requestCode == 21 && data != null) {
            String path = data.getStringExtra("data");
            if(path==null||path.isEmpty()){
                return;
            }
            // The rotated copy replaces the image at the position saved by onImgRotateClick, in the
            // row and in the upload list.
            imgs.set(imgs.indexOf(items.get(rotatePos).getTupian()), path);
            items.get(rotatePos).setTupian(path);
            adapter.notifyDataSetChanged();
        }
        // For a picked video, the path and duration come from the media-store row, or on one
        // manufacturer from UriUtils and MediaPlayer, where a failed read leaves the duration at
        // 0.
        if (requestCode == 8 && resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                Uri pickedVideoUri = data.getData();
                Cursor cursor = getContentResolver().query(pickedVideoUri, null, null, null, null);
                if (null == cursor) {
                    return;
                }
                cursor.moveToFirst();
                try {
                    int videoDuration = 0;
                    if ("Meizu".equals(Build.MANUFACTURER)) {
                        video_path = UriUtils.getPath(self, pickedVideoUri);
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(self, pickedVideoUri);
                            mediaPlayer.prepare();
                            videoDuration = mediaPlayer.getDuration();
                        } catch (Exception e) {
                        } finally {
                            mediaPlayer.release();
                        }
                    } else {
                        this.video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        videoDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    }
                    // The limit is 61000 ms: a 60.5-second video (60500) passes, while a 61-second
                    // one (61000) is refused and the picker reopens.
                    if (videoDuration >= 1000 * 60 + 1000) {
                        ToastUtil.showMessage(self, "视频不可超过60秒哦");
                        video_path = null;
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
                        return;
                    }
                    // The first frame is saved as a file and becomes the only entry of imgs, then
                    // the preview is shown.
                    Bitmap bitmap = getVideoThumbnail(this.video_path);
                    imgs.clear();
                    String video_icon_path = BitmapUtil.saveBitmap(self, bitmap);
                    imgs.add(video_icon_path);
                    ivCommunitySendVideo.setImageBitmap(bitmap);
                    rlCommunitySendVideo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any failure drops the picked video.
                    video_path = null;
                } finally {
                    // The cursor is closed on every path after moveToFirst, including the early
                    // return for an overlong video.
                    cursor.close();
                }
            }
        }
        // A recorder result gets the same thumbnail handling as a picked video.
        if (resultCode == RESULT_OK && requestCode == 9) {
            rlCommunitySendVideo.setVisibility(View.VISIBLE);
            video_path = data.getStringExtra("data");
            String isLocal = data.getStringExtra("data2");
            Bitmap bitmap = getVideoThumbnail(video_path);
            imgs.clear();
            String video_icon_path = BitmapUtil.saveBitmap(self, bitmap);
            imgs.add(video_icon_path);
            ivCommunitySendVideo.setImageBitmap(bitmap);
            // Unless marked isLocal, the file is added to the media store as a video. The name is
            // taken from the last '/' onward, so "/sdcard/v.mp4" gives "/v.mp4".
            if (!"isLocal".equals(isLocal)) {
                String name = video_path.substring(video_path.lastIndexOf('/'), video_path.length());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, video_path);
                values.put(MediaStore.Video.Media.TITLE, name);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // A camera grant opens the recorder under request 9.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(self, RecordVideoActivity.class);
                    startActivityForResult(intent, 9);
                }
                break;
            case 1004:
                // startLocation runs once for each granted entry in the result.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    }
                }
        }
    }

    /**
     * 获取视频的缩略图（视频开头的关键帧）
     *
     * @param videoPath 视频的路径
     * @return 视频缩略图，获取失败时为null
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            // Uses the nearest key frame at time 0. A bad path or an unreadable file leaves the
            // result null, and the retriever is released in every case.
            retr.setDataSource(videoPath);
            bitmap = retr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            ex.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onImgRotateClick(int pos) {
        // The position is kept for the result under request 21, where the rotated file replaces
        // this row's image.
        rotatePos=pos;
        Intent rotate = new Intent(this, RotateActivity.class);
        rotate.putExtra("data",items.get(pos).getTupian());
        startActivityForResult(rotate,21);
    }

    @Override
    public void onImgDeleteClick(int pos) {
        // Removes the first imgs entry equal to this row's path, then the row itself; a text row
        // that follows it is left in place.
        String path=items.get(pos).getTupian();
        for (int i = 0; i < imgs.size(); i++) {
            String b=imgs.get(i);
            if(path.equals(b)) {
                imgs.remove(i);
                break;
            }
        }
        items.remove(pos);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button.
        if (typeWV == 0) {
            back();
        } else {
            finish();
        }
    }

    /**
     * Local files of the edited post's images, filled by download in the same order as http_path;
     * a failed download stores null.
     */
    List<String> paths = new ArrayList<>();//图片下载保存本地路径
    List<String> http_path = new ArrayList<>();//图片网络路径
    /**
     * Index of the image currently being downloaded, reset to 0 by editInfo.
     */
    private int pos = 0;//下载标识

    //异步方式下载
    public void download() {
        // Each task downloads one image in the background and starts the next one when it
        // completes, so paths fills in http_path order.
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected void onPostExecute(File file) {
                //每下载完一张则+1
                pos++;
                //判断是否下载完成
                if (pos < http_path.size()) {
                    download();
                } else {
                   //遍历图文列表，将图片和文字填充到布局，isimage标记：1 图片，其他为文字
                    int imgNum=0;//已下载图片序号
                    // After the last download, rows are rebuilt in http_img order while imgNum
                    // walks paths alongside the image entries. Example: image, text, image with
                    // the second download failed gives paths [p0, null] and rows [image p0, text].
                    for (int i = 0; i < http_img.size(); i++) {
                        CommunityImgEntity imgEntity = http_img.get(i);
                        if (imgEntity.getIsimage() == 1) {//图片
                            // A failed image is skipped but still advances imgNum, so later images
                            // stay matched to their own files.
                            if (paths.get(imgNum) == null) {
                                imgNum=imgNum+1;
                                continue;
                            }
                            CommunitySendEntity entity = new CommunitySendEntity();
                            entity.setTupian(paths.get(imgNum));
                            // Image captions come from getMessage, and text rows from getDes.
                            entity.setWenzi(imgEntity.getMessage());
                            entity.setType(1);//图片
                            entity.setOption(false);
                            items.add(entity);
                            imgs.add(paths.get(imgNum));
                            imgNum=imgNum+1;
                        } else {//文字
                            CommunitySendEntity entity = new CommunitySendEntity();
                            entity.setWenzi(imgEntity.getDes());
                            entity.setType(2);//文字
                            items.add(entity);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The loading dialog started in editInfo closes only here, after all downloads
                    // have finished.
                    LoadingUtil.stopLoading(loadingDialogWait);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected File doInBackground(Void... params) {
                // Glide fetches the full-size file without decoding it; get blocks until the
                // download ends, so this has to run in doInBackground.
                File file = null;
                try {
                    //开始下载
                    file = Glide.with(self)
                            .load(http_path.get(pos))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // A failed download adds a null path and returns null.
                    paths.add(file.getPath());
                } catch (Exception e) {
                    paths.add(null);
                    Log.e("GifHeaderParser",String.valueOf(e.getMessage()));
                }
                return file;
            }
        }.execute(); // 开始下载
    }
}
