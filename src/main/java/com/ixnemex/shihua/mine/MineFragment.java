/*
 * Drives the user's own page: profile data, follower counts, unread badges, up to four garden
 * plants and a small map with the user's avatar, routing taps to other screens. Views are injected
 * in initView and released in onDestroyView. initData then builds badges, the scroll-driven top
 * bar and the map, and starts location and the first network loads. Each time the page becomes
 * visible, onVisible refreshes unread counts, offers the daily sign-in popup and reloads the
 * profile. Network replies arrive through ProgressSubscriber callbacks and write both to the
 * shared UserUtil cache and to the views, guarding against views already released.
 */
package com.ixnemex.shihua.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hc.base.base.BaseLazyLoadFragment;
import com.hc.base.util.SPHelper;
import com.hc.base.util.SizeUtils;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.MyApplication;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.LoginActivity;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.garden.AddPlantActivity;
import com.ixnemex.shihua.mine.garden.GardenActivity;
import com.ixnemex.shihua.mine.garden.GardenListEntity;
import com.ixnemex.shihua.mine.integral.IntegralActivity;
import com.ixnemex.shihua.mine.integral.SignEntity;
import com.ixnemex.shihua.mine.moment.FansActivity;
import com.ixnemex.shihua.mine.moment.MomentsActivity;
import com.ixnemex.shihua.mine.near.NearActivity;
import com.ixnemex.shihua.mine.privateletter.MyPrivateLetterActivity;
import com.ixnemex.shihua.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.shihua.utils.BdLocationUtil;
import com.ixnemex.shihua.utils.GlideRoundTransform;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.GuideTools;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.wedgit.MyScrollView;
import com.ixnemex.shihua.wedgit.badgeview.BadgeView;
import com.ixnemex.shihua.wedgit.font.TextViewFont;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as its own click listener for the sign-in popup buttons and as the confirm callback
 * that UtilDialog.login invokes. This is why onClick and onConfirmClick exist beside the
 * ButterKnife-bound onViewClicked.
 */
public class MineFragment extends BaseLazyLoadFragment implements View.OnClickListener, UtilDialog.ConfirmListener {
    @Bind(R.id.sc_mine)
    MyScrollView scMine;
    @Bind(R.id.civ_mine_headpic)
    ImageView civMineHeadpic;
    @Bind(R.id.tv_mine_username)
    TextView tvMineUsername;
    @Bind(R.id.tv_mine_login_des)
    TextView tvMineLoginDes;
    @Bind(R.id.iv_mine_Admin)
    ImageView ivMineAdmin;
    @Bind(R.id.tv_mine_Admin)
    TextView tvMineAdmin;
    @Bind(R.id.iv_mine_level)
    ImageView ivMineLevel;
    @Bind(R.id.iv_mine_chat)
    ImageView ivMineChat;
    @Bind(R.id.iv_mine_sys_config)
    ImageView ivMineSysConfig;
    @Bind(R.id.tv_mine_praise_num)
    TextViewFont tvMinePraiseNum;
    @Bind(R.id.ll_mine_praise)
    LinearLayout llMinePraise;
    @Bind(R.id.tv_mine_follow_num)
    TextViewFont tvMineFollowNum;
    @Bind(R.id.ll_mine_follow)
    LinearLayout llMineFollow;
    @Bind(R.id.tv_mine_notice_num)
    TextViewFont tvMineNoticeNum;
    @Bind(R.id.ll_mine_notice)
    LinearLayout llMineNotice;
    @Bind(R.id.tv_mine_fans_num)
    TextViewFont tvMineFansNum;
    @Bind(R.id.ll_mine_fans)
    LinearLayout llMineFans;
    @Bind(R.id.ll_mine_collection)
    LinearLayout llMineCollection;
    @Bind(R.id.ll_mine_reading_his)
    LinearLayout llMineReadingHis;
    @Bind(R.id.ll_mine_integration)
    LinearLayout llMineIntegration;
    @Bind(R.id.ll_mine_my_send)
    LinearLayout llMineMySend;
    @Bind(R.id.ll_mine_orders)
    LinearLayout llMineOrders;
    @Bind(R.id.rl_mine_near)
    RelativeLayout rlMineNear;
    @Bind(R.id.rl_mine_garden)
    RelativeLayout rlMineGarden;
    @Bind(R.id.tv_mine_username_t)
    TextView tvMineUsernameT;
    @Bind(R.id.iv_mine_chat_t)
    ImageView ivMineChatT;
    @Bind(R.id.iv_mine_sys_config_t)
    ImageView ivMineSysConfigT;
    @Bind(R.id.iv_mine_back_t)
    ImageView ivMineBackT;
    @Bind(R.id.rl_mine_head_t)
    RelativeLayout rlMineHeadT;
    @Bind(R.id.rl_mine_head)
    RelativeLayout rlMineHead;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.iv_mine_garden_1)
    ImageView ivMineGarden1;
    @Bind(R.id.tv_mine_garden_1)
    TextView tvMineGarden1;
    @Bind(R.id.ll_mine_garden_1)
    LinearLayout llMineGarden1;
    @Bind(R.id.iv_mine_garden_2)
    ImageView ivMineGarden2;
    @Bind(R.id.tv_mine_garden_2)
    TextView tvMineGarden2;
    @Bind(R.id.ll_mine_garden_2)
    LinearLayout llMineGarden2;
    @Bind(R.id.iv_mine_garden_3)
    ImageView ivMineGarden3;
    @Bind(R.id.tv_mine_garden_3)
    TextView tvMineGarden3;
    @Bind(R.id.ll_mine_garden_3)
    LinearLayout llMineGarden3;
    @Bind(R.id.iv_mine_garden_4)
    ImageView ivMineGarden4;
    @Bind(R.id.tv_mine_garden_4)
    TextView tvMineGarden4;
    @Bind(R.id.ll_mine_garden_4)
    LinearLayout llMineGarden4;
    @Bind(R.id.ll_mine_garden_add)
    LinearLayout llMineGardenAdd;
    @Bind(R.id.tv_mine_garden_no)
    TextView tvMineGardenNo;
    @Bind(R.id.tv_mine_garden_num)
    TextView tvMineGardenNum;
    /**
     * Settings action used by startNotification to open this app's details page, addressed by a
     * package URI built from the app's package name.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * The last user record shown. updateUserInfo reloads it from UserUtil, and getUserInfoPost
     * overwrites it with each server reply.
     */
    public UserInfo userInfo;
    /**
     * Static so other classes can reach these badges. initData replaces them on every run, and the
     * unread-count observer updates whatever instance the fields hold at that moment.
     */
    public static BadgeView badgeViewFans, badgeViewMsg;
    public static BadgeView badgeViewPrivately, badgeViewPrivatelyTop;
    /**
     * Captured in initView from getContext() and used afterwards for Glide, dialogs and intents,
     * so initView must run before initData and the click handlers.
     */
    private Context context;
    @Bind(R.id.rl_mapview)
    RelativeLayout rlMapview;
    @Bind(R.id.view_map_mask)
    View viewMapMask;
    @Bind(R.id.view_no_map_mask)
    View viewNoMapMask;
    /**
     * Set in initData from bmapView; onResume treats a non-null value as the sign that map setup
     * has happened.
     */
    private BaiduMap mBaiduMap;
    /**
     * True while onResume may re-run location(). A denied permission sets it false so the prompt
     * is not repeated on every resume, and a tap on the nearby entry sets it true again.
     */
    private boolean isLocal = true;
    @Bind(R.id.tv_map_mask)
    TextView tvMapMask;

    /**
     * Written by the location callback just before getMapMark runs, which reads both values to
     * place the avatar marker.
     */
    private double longitude; // 经度
    private double latitude; // 纬度

    /**
     * Inflates with attachToRoot false, leaving the caller to add the returned view.
     * ButterKnife.bind must run before any bound field is used.
     */
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    /**
     * Left empty; all setup happens in initView and initData.
     */
    @Override
    protected void initPrepare() {

    }

    /**
     * Pauses the map together with the page. The null check covers calls made after unbind has
     * cleared the field.
     */
    @Override
    protected void onInvisible() {
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    /**
     * Opens this app's system details screen so the user can turn notifications on. It is the
     * confirm action of the prompt shown in initData.
     */
    private void startNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            startActivity(new Intent()
                    .setAction(SETTINGS_ACTION)
                    .setData(Uri.fromParts("package", MyApplication.getAppContext().getPackageName(), null)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0
            startActivity(new Intent()
                    .setAction(SETTINGS_ACTION)
                    .setData(Uri.fromParts("package", MyApplication.getAppContext().getPackageName(), null)));
        }
    }

    /**
     * Attaches bv to view and places it by where: 0 centres it vertically on the end edge, and any
     * other value pins it to the top end corner. Every caller here passes 1 and a starting number
     * of 0.
     */
    private void setBadgeView(BadgeView bv, View view, int num, int where) {
        bv.bindTarget(view);
        bv.setShowShadow(false);
        if (where == 0) {
            bv.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            bv.setBadgeGravity(Gravity.END | Gravity.TOP);
        }
        bv.setBadgeNumber(num);
    }

    /**
     * Runs each time the page is shown: it resumes the map, refreshes unread counts for a
     * logged-in user, then calls sign() and initUserInfo(). For a logged-in user, initUserInfo
     * fetches the profile and its reply calls sign() again, so the sign-in flag is checked a
     * second time. Once dailyBonus has set that flag, neither call requests the bonus.
     */
    @Override
    protected void onVisible() {
        if (bmapView != null) {
            bmapView.onResume();
        }
        if (UserUtil.getLoginStatus()) {
            Global.getUnreadInfoPost((MainActivity) getActivity(), null, "-7");
        }
        sign();
        initUserInfo();
    }

    /**
     * 签到
     */
    private View pop_view;
    /**
     * Views of the sign-in popup. sign() re-inflates them each time it proceeds. dialog is kept
     * across calls but set to null when either popup button closes it.
     */
    private TextView tv_sign_day_num;
    private TextView tv_sign_inte;
    private TextView tv_sign_go;
    private ImageView iv_sign_close;
    private Dialog dialog;

    private void sign() {
        // Proceeds only for a logged-in user whose cached signin flag is not "1". dailyBonus sets
        // that flag on success, so later calls return at once until the cached profile is
        // replaced.
        if (UserUtil.getLoginStatus() && !"1".equals(UserUtil.getUserInfo().getSignin())) {
            pop_view = LayoutInflater.from(getContext()).inflate(R.layout.pop_sign, null);
            tv_sign_day_num = (TextView) pop_view.findViewById(R.id.tv_sign_day_num);
            tv_sign_inte = (TextView) pop_view.findViewById(R.id.tv_sign_inte);
            tv_sign_go = (TextView) pop_view.findViewById(R.id.tv_sign_go);
            iv_sign_close = (ImageView) pop_view.findViewById(R.id.iv_sign_close);
            // Both popup buttons go to onClick, which dismisses the dialog; only tv_sign_go also
            // opens the points screen.
            tv_sign_go.setOnClickListener(this);
            iv_sign_close.setOnClickListener(this);
            dailyBonus();
        }
    }

    /**
     * 每日登录获取积分
     */
    public void dailyBonus() {
        // Posts {"uid": id} as JSON. On a reply with data it marks the cached profile as signed
        // in, creates the dialog if needed, fills the latest pop_view and shows it; with current =
        // 5, the first line holds 5 as the consecutive-day count. A reply with a null entity or
        // null data shows nothing and leaves the flag unset, so the next sign() tries again.
        Map map = new HashMap();
        map.put("uid", UserUtil.getUserID());
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().dailyBonus(json)).subscribe(new ProgressSubscriber<SignEntity>(getContext()) {
            @Override
            public void onNext(SignEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    SignEntity.DataBean data = entity.getData();
                    if (data != null) {
                        int current = data.getCurrent();
                        UserUtil.getUserInfo().setSignin("1");
                        // The Dialog is created once and reused. setContentView is still called
                        // every time because sign() may have inflated a new pop_view since the
                        // last show.
                        if (MineFragment.this.dialog == null) {
                            MineFragment.this.dialog = new Dialog(MineFragment.this.getContext(), R.style.dialog);
                            MineFragment.this.dialog.getWindow().setGravity(Gravity.CENTER);
                        }
                        MineFragment.this.dialog.setContentView(pop_view);
                        tv_sign_day_num.setText("已连续签到" + current + "天");
                        tv_sign_inte.setText(data.getJifen());
                        MineFragment.this.dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Runs after initView: builds the four badges, registers the private-message unread observer
     * and loads profile data when logged in. It then wires the scroll-driven top bar and
     * configures the map before starting location.
     */
    @Override
    protected void initData() {
        badgeViewFans = new BadgeView(context);
        badgeViewFans.setBadgePadding(3, true);
        setBadgeView(badgeViewFans, tvMineFansNum, 0, 1);

        badgeViewPrivately = new BadgeView(context);
        setBadgeView(badgeViewPrivately, ivMineChat, 0, 1);

        badgeViewPrivatelyTop = new BadgeView(context);
        setBadgeView(badgeViewPrivatelyTop, ivMineChatT, 0, 1);

        badgeViewMsg = new BadgeView(context);
        badgeViewMsg.setBadgePadding(3, true);
        setBadgeView(badgeViewMsg, tvMineNoticeNum, 0, 1);

        // The observer covers private conversations only. It stores the count in Global.msg_num
        // and pushes it to both chat badges and MainActivity.badgeView3, each checked for null
        // because they are static and may not exist yet.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                Global.msg_num = i;

                if (badgeViewPrivately != null) {
                    badgeViewPrivately.setBadgeNumber(i);
                }
                if (badgeViewPrivatelyTop != null) {
                    badgeViewPrivatelyTop.setBadgeNumber(i);
                }
                if (MainActivity.badgeView3 != null) {
                    MainActivity.badgeView3.setBadgeNumber(i);
                }
            }
        }, Conversation.ConversationType.PRIVATE);


        // updateUserInfo fills the header from the cached profile at once, and initUserInfo right
        // after requests a fresh copy from the server.
        if (UserUtil.getLoginStatus()) {
            updateUserInfo();
            Global.getUnreadInfoPost((MainActivity) getActivity(), null, "-7");
        }

        initUserInfo();

        //通知的权限
        if (GuideTools.startNotification(context) && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // Asks only when GuideTools.startNotification allows it and the system reports
            // notifications as disabled. Confirming opens the app's settings page through
            // startNotification.
            UtilDialog.showAlertDialog(getContext(), "提示", "是否开启系统通知？", "取消", "去开启",
                    null, new UtilDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            startNotification();
                        }
                    });
        }

        // Fades the top bar in over the first 90 dp of scroll. At y <= 0 it is hidden and fully
        // transparent. In between, scale = y / dp2px(90) sets the icons' alpha and the text and
        // background alpha to (int)(255 * scale). From 90 dp on, everything is opaque in the theme
        // colours. If dp2px returns 270, y = 135 gives scale 0.5 and an alpha of 127.
        scMine.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= 0) {
                    rlMineHeadT.setVisibility(View.GONE);
                    rlMineHeadT.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ivMineBackT.setAlpha(0f);
                    ivMineChatT.setAlpha(0f);
                    badgeViewPrivatelyTop.setAlpha(0f);
                    ivMineSysConfigT.setAlpha(0f);
                    tvMineUsernameT.setTextColor(Color.argb(0, 0, 0, 0));
                } else if (y > 0 && y < SizeUtils.dp2px(context, 90)) {
                    // The cast to float keeps the division from truncating to 0 for every y below
                    // the threshold.
                    float scale = (float) y / SizeUtils.dp2px(context, 90);
                    rlMineHeadT.setVisibility(View.VISIBLE);
                    ivMineBackT.setAlpha(scale);
                    ivMineChatT.setAlpha(scale);
                    badgeViewPrivatelyTop.setAlpha(scale);
                    ivMineSysConfigT.setAlpha(scale);
                    tvMineUsernameT.setTextColor(Color.argb((int) (255 * scale), 0, 0, 0));
                    rlMineHeadT.setBackgroundColor(Color.argb((int) (255 * scale), 255, 255, 255));
                } else {
                    rlMineHeadT.setVisibility(View.VISIBLE);
                    rlMineHeadT.setBackgroundColor(getResources().getColor(R.color.white));
                    ivMineBackT.setAlpha(1f);
                    ivMineChatT.setAlpha(1f);
                    badgeViewPrivatelyTop.setAlpha(1f);
                    ivMineSysConfigT.setAlpha(1f);
                    tvMineUsernameT.setTextColor(getResources().getColor(R.color.c33_70));
                }
            }
        });

        // All gestures are turned off so the map acts as a static preview. Taps still reach
        // mListener, which opens the nearby screen.
        mBaiduMap = bmapView.getMap();
        // 不显示地图上比例尺
        bmapView.showScaleControl(false);
        // 不显示地图缩放控制按钮
        bmapView.showZoomControls(false);
        mBaiduMap.setOnMapClickListener(mListener);
        //手势等设置
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);//不可俯视
        settings.setRotateGesturesEnabled(false);

        // Location starts for everyone, while the garden list needs a user id and loads only when
        // logged in.
        location();
        if (UserUtil.getLoginStatus()) {
            getGardenPlantPost();
        }
    }

    /**
     * On Android 6.0 and up, it asks for both location permissions with request code 1004 when
     * neither is granted, and calls startLocation when at least one is. The answer arrives in
     * onRequestPermissionsResult. Below 6.0 permissions are granted at install, so it starts
     * directly.
     */
    private void location() {
        //版本6.0做相关处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
            permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1004);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    //开启定位相关处理
    private void startLocation() {
        // The "is_location" preference, false when absent, decides whether the map is live. When
        // it is off, the mask and its text cover the map, tapping the mask opens the nearby screen
        // via onViewClicked, and no location is requested.
        if (SPHelper.getBoolean(getContext(), "is_location", false)) {
            viewMapMask.setVisibility(View.GONE);
            tvMapMask.setVisibility(View.GONE);
            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                @Override
                public void myLocation(final BDLocation location) {
                    // The callback may arrive after the views are released, when bmapView is null,
                    // and then it does nothing. Otherwise it stores the coordinates, passes them
                    // as the map's my-location data, pans there, sets zoom 15 and draws the avatar
                    // marker.
                    if (location != null && bmapView != null) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(location.getRadius())
                                .direction(100).latitude(latitude)
                                .longitude(longitude).build();
                        mBaiduMap.setMyLocationData(locData);
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                        mBaiduMap.animateMapStatus(u);

                        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build());
                        mBaiduMap.setMapStatus(update);
                        getMapMark();
                    }
                }
            });
        } else {
            viewMapMask.setVisibility(View.VISIBLE);
            tvMapMask.setVisibility(View.VISIBLE);
        }
    }

    //自定义mark
    private void getMapMark() {
        // Clears all overlays first so that repeated location updates leave a single avatar
        // marker.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        // point_me is fixed when this runs, so the marker goes where the user was at call time
        // even if the image loads after a newer fix.
        LatLng point_me = new LatLng(latitude, longitude);
        final View popMarker_me = View.inflate(context, R.layout.item_marker, null);
        final ImageView iv_avatar = (ImageView) popMarker_me.findViewById(R.id.iv_marker_avatar);
        // The marker shows the user's avatar when logged in and the default head picture
        // otherwise. In both cases the view is rendered to a bitmap only after Glide delivers the
        // image, so the marker never shows an empty frame.
        if (UserUtil.getLoginStatus()) {
            Glide.with(context)
                    .load(UserUtil.getUserInfo().getAvatar())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_avatar.setImageDrawable(drawable);
                            Bitmap bitmap = getViewBitmap(popMarker_me);
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                            MarkerOptions options = new MarkerOptions()// 覆盖物属性
                                    .position(point_me)// 覆盖物位置点
                                    .icon(bitmapDescriptor);
                            Marker marker = (Marker) mBaiduMap.addOverlay(options);
                        }
                    });
        } else {
            Glide.with(context)
                    .load(R.mipmap.head_pic)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_avatar.setImageDrawable(drawable);
                            Bitmap bitmap = getViewBitmap(popMarker_me);
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                            MarkerOptions options = new MarkerOptions()// 覆盖物属性
                                    .position(point_me)// 覆盖物位置点
                                    .icon(bitmapDescriptor);
                            Marker marker = (Marker) mBaiduMap.addOverlay(options);
                        }
                    });
        }
    }

    /**
     * Renders a view that is never attached to a window. It is measured with UNSPECIFIED specs so
     * it takes its natural size, then laid out at that size before the drawing cache is built;
     * without measure and layout the view has zero size and no cache. createBitmap copies the
     * cache into the returned bitmap.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    /**
     * Any tap on the map opens the nearby screen. Point-of-interest taps return false and open
     * nothing here.
     */
    BaiduMap.OnMapClickListener mListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            Intent intent = new Intent(getContext(), NearActivity.class);
            startActivity(intent);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };


    /**
     * 判断是否登录，加载部分登录后的数据，修改部分控件的显示样式
     */
    private void initUserInfo() {
        // Logged in: requests the profile from the server, shows the level icon, hides the login
        // hint, and copies the system message count from Global.unread once it has been loaded.
        // Logged out: resets every profile field to its placeholder, hides the admin badge and all
        // garden slots, and shows the add-plant row with the empty-garden text.
        if (UserUtil.getLoginStatus()) {
            getUserInfoPost();
            ivMineLevel.setVisibility(View.VISIBLE);
            tvMineLoginDes.setVisibility(View.GONE);
            if (Global.unread != null) {
                tvMineNoticeNum.setText("" + Global.unread.getSysmsgcount());
                // The badge is only cleared here, never raised; a non-zero count leaves the badge
                // as it is.
                if (Global.unread.getSysmsgcount() == 0) {
                    badgeViewMsg.setBadgeNumber(0);
                }
            }
        } else {
            Glide.with(context).load(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(civMineHeadpic);
            tvMineUsername.setText("点击登录");
            tvMineUsernameT.setText("点击登录");
            ivMineLevel.setVisibility(View.GONE);
            tvMineLoginDes.setVisibility(View.VISIBLE);
            tvMinePraiseNum.setText("0");
            tvMineFollowNum.setText("0");
            tvMineFansNum.setText("0");
            tvMineNoticeNum.setText("0");
            tvMineAdmin.setVisibility(View.INVISIBLE);
            ivMineAdmin.setVisibility(View.INVISIBLE);
            llMineGarden1.setVisibility(View.GONE);
            llMineGarden2.setVisibility(View.GONE);
            llMineGarden3.setVisibility(View.GONE);
            llMineGarden4.setVisibility(View.GONE);
            llMineGardenAdd.setVisibility(View.VISIBLE);
            tvMineGardenNo.setVisibility(View.VISIBLE);
            tvMineGardenNum.setText("");
        }
    }


    /**
     * Handles the two sign-in popup buttons. Both dismiss the dialog and drop it, so the next
     * sign() builds a new Dialog; the go button then opens the points screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sign_close:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case R.id.tv_sign_go:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                startActivity(new Intent(context, IntegralActivity.class));
                break;
        }
    }

    /**
     * Single handler for every bound clickable view. Most entries open their screen for a
     * logged-in user and otherwise show UtilDialog.login, whose confirm lands in onConfirmClick.
     * Reading history and settings open for anyone. The profile group opens the login screen
     * directly with request code 3 instead of showing the dialog.
     */
    @OnClick({R.id.civ_mine_headpic, R.id.tv_mine_login_des, R.id.tv_mine_username, R.id.iv_mine_level, R.id.iv_mine_chat, R.id.iv_mine_sys_config, R.id.ll_mine_praise,
            R.id.iv_mine_sys_config_t, R.id.iv_mine_chat_t, R.id.tv_mine_username_t, R.id.iv_mine_back_t, R.id.rl_mine_garden, R.id.ll_mine_follow, R.id.ll_mine_notice,
            R.id.ll_mine_fans, R.id.ll_mine_collection, R.id.ll_mine_reading_his, R.id.ll_mine_integration, R.id.ll_mine_my_send, R.id.rl_mine_near, R.id.ll_mine_garden_1,
            R.id.ll_mine_garden_2, R.id.ll_mine_garden_3, R.id.ll_mine_garden_4, R.id.ll_mine_garden_add, R.id.view_map_mask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_mine_headpic:
            case R.id.tv_mine_username:
            case R.id.tv_mine_login_des:
            case R.id.iv_mine_level:
            case R.id.tv_mine_username_t:
                if (UserUtil.getLoginStatus()) {
                    MomentsActivity.qiDongMomentsActivity(context, UserUtil.getUserID());
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 3);
                }
                break;
            case R.id.iv_mine_chat:
            case R.id.iv_mine_chat_t:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyPrivateLetterActivity.class));
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.iv_mine_sys_config:
            case R.id.iv_mine_sys_config_t:
                startActivityForResult(new Intent(context, SystemConfigActivity.class), 18);
                break;
            case R.id.ll_mine_praise:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, PraiseActivity.class));
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_follow:
                if (UserUtil.getLoginStatus()) {
                    FansActivity.qiDongFansActivity(context, 1, UserUtil.getUserID());
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_notice:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MyNewsActivity.class));
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_fans:
                if (UserUtil.getLoginStatus()) {
                    FansActivity.qiDongFansActivity(context, 2, UserUtil.getUserID());
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_collection:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, CollectionActivity.class));
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_reading_his:
                startActivity(new Intent(context, HistoryActivity.class));
                break;
            case R.id.ll_mine_integration:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, IntegralActivity.class));
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_my_send:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(context, MySendActivity.class));
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.rl_mine_near:
            case R.id.view_map_mask:
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(getContext(), NearActivity.class));
                    // Resetting isLocal lets onResume retry location() when the user returns, even
                    // after a denied permission.
                    isLocal = true;
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.rl_mine_garden:
            case R.id.ll_mine_garden_1:
            case R.id.ll_mine_garden_2:
            case R.id.ll_mine_garden_3:
            case R.id.ll_mine_garden_4:
                if (UserUtil.getLoginStatus()) {
                    // Request codes 28 (garden) and 25 (add plant) both make onActivityResult
                    // reload the garden slots on RESULT_OK.
                    startActivityForResult(new Intent(context, GardenActivity.class), 28);
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.ll_mine_garden_add:
                if (UserUtil.getLoginStatus()) {
                    startActivityForResult(new Intent(getContext(), AddPlantActivity.class), 25);
                } else {
                    UtilDialog.login(context, MineFragment.this);
                }
                break;
            case R.id.iv_mine_back_t:
                // Restores the main header views and scrolls back to the top, where the scroll
                // listener hides the top bar again.
                civMineHeadpic.setVisibility(View.VISIBLE);
                if (UserUtil.getLoginStatus()) {
                    ivMineLevel.setVisibility(View.VISIBLE);
                }
                tvMineUsername.setVisibility(View.VISIBLE);
                scMine.scrollTo(0, 0);
                break;
        }
    }


    /**
     * Acts only on RESULT_OK. Code 3 comes from the login screen: the header is filled from the
     * cached profile and the garden is reloaded. Codes 25 and 28 reload the garden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    initUserInfo();
                    break;
                //登录成功
                case 3:
                    updateUserInfo();
                    getGardenPlantPost();
                    break;
                case 25:
                case 28:
                    getGardenPlantPost();
                    break;
            }
        }
    }

    /**
     * 获取用户信息，更新界面
     */
    public void getUserInfoPost() {
        // Sends uid and, when logged in, aid, both set to the current user id.
        Map map = new HashMap();
        map.put("uid", UserUtil.getUserID());
        if (UserUtil.getLoginStatus()) {
            map.put("aid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getUserInfo(json))
                .subscribe(new ProgressSubscriber<UserInfo>(context) {
                    @Override
                    public void onNext(UserInfo entity) {
                        super.onNext(entity);
                        // The reply is saved to UserUtil before the UI update because
                        // updateUserInfo and sign() read the profile back from there.
                        userInfo = entity;
                        UserUtil.saveUserInfo(entity);
                        // tvMineUsername is null once the views are released, so a late reply only
                        // updates the cache.
                        if (tvMineUsername != null) {
                            updateUserInfo();
                            sign();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 更新用户信息，再次显示在界面上
     */
    private void updateUserInfo() {
        // Loads the avatar bypassing both caches so a new picture at the same address still shows,
        // falling back to the default head picture on error. The badge area checks admin first: a
        // non-empty level shows the admin icon with the level text. Otherwise daren "0" hides the
        // badge and any other value shows the daren icon and name. A levelindex of 1 to 18 selects
        // the matching lv image; anything else sets resource 0, leaving the icon empty.
        userInfo = UserUtil.getUserInfo();
        // context is null before initView, so the avatar is skipped then; the text fields below
        // still need bound views.
        if (context != null) {
            Glide.with(context)
                    .load(userInfo.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.mipmap.head_pic)
                    .dontAnimate()
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            civMineHeadpic.setImageDrawable(drawable);
                        }
                    });
        }
        tvMineUsername.setText(userInfo.getUsername());
        tvMineUsernameT.setText(userInfo.getUsername());
        String level = userInfo.getLevel();
        if (level != null && !level.isEmpty()) {
            ivMineAdmin.setVisibility(View.VISIBLE);
            tvMineAdmin.setVisibility(View.VISIBLE);
            ivMineAdmin.setImageResource(R.mipmap.icon_admin);
            tvMineAdmin.setText(level);
            tvMineAdmin.setTextColor(getResources().getColor(R.color.admin_blue));
        } else {
            if ("0".equals(userInfo.getDaren())) {
                ivMineAdmin.setVisibility(View.INVISIBLE);
                tvMineAdmin.setVisibility(View.INVISIBLE);
            } else {
                ivMineAdmin.setVisibility(View.VISIBLE);
                tvMineAdmin.setVisibility(View.VISIBLE);
                ivMineAdmin.setImageResource(R.mipmap.icon_daren);
                tvMineAdmin.setText(userInfo.getDarenname());
                tvMineAdmin.setTextColor(getResources().getColor(R.color.system_color));
            }
        }
        if (userInfo.getLevelindex() == 1) {
            ivMineLevel.setImageResource(R.mipmap.lv1);
        } else if (userInfo.getLevelindex() == 2) {
            ivMineLevel.setImageResource(R.mipmap.lv2);
        } else if (userInfo.getLevelindex() == 3) {
            ivMineLevel.setImageResource(R.mipmap.lv3);
        } else if (userInfo.getLevelindex() == 4) {
            ivMineLevel.setImageResource(R.mipmap.lv4);
        } else if (userInfo.getLevelindex() == 5) {
            ivMineLevel.setImageResource(R.mipmap.lv5);
        } else if (userInfo.getLevelindex() == 6) {
            ivMineLevel.setImageResource(R.mipmap.lv6);
        } else if (userInfo.getLevelindex() == 7) {
            ivMineLevel.setImageResource(R.mipmap.lv7);
        } else if (userInfo.getLevelindex() == 8) {
            ivMineLevel.setImageResource(R.mipmap.lv8);
        } else if (userInfo.getLevelindex() == 9) {
            ivMineLevel.setImageResource(R.mipmap.lv9);
        } else if (userInfo.getLevelindex() == 10) {
            ivMineLevel.setImageResource(R.mipmap.lv10);
        } else if (userInfo.getLevelindex() == 11) {
            ivMineLevel.setImageResource(R.mipmap.lv11);
        } else if (userInfo.getLevelindex() == 12) {
            ivMineLevel.setImageResource(R.mipmap.lv12);
        } else if (userInfo.getLevelindex() == 13) {
            ivMineLevel.setImageResource(R.mipmap.lv13);
        } else if (userInfo.getLevelindex() == 14) {
            ivMineLevel.setImageResource(R.mipmap.lv14);
        } else if (userInfo.getLevelindex() == 15) {
            ivMineLevel.setImageResource(R.mipmap.lv15);
        } else if (userInfo.getLevelindex() == 16) {
            ivMineLevel.setImageResource(R.mipmap.lv16);
        } else if (userInfo.getLevelindex() == 17) {
            ivMineLevel.setImageResource(R.mipmap.lv17);
        } else if (userInfo.getLevelindex() == 18) {
            ivMineLevel.setImageResource(R.mipmap.lv18);
        } else {
            ivMineLevel.setImageResource(0);
        }
        // Appending "" produces a String, so setText never treats a numeric count as a resource
        // id.
        tvMinePraiseNum.setText(userInfo.getZan_count() + "");
        tvMineFollowNum.setText(userInfo.getGz_count() + "");
        tvMineFansNum.setText(userInfo.getFs_count() + "");
    }


    /**
     * Only grantResults[0], the coarse location answer, is checked. On denial it shows a toast and
     * clears isLocal so onResume does not ask again on every return.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                ToastUtil.showMessage(context, "授权失败");
                isLocal = false;
            }
        }
    }

    /**
     * Confirm action of UtilDialog.login: opens the login screen with request code 3, which
     * onActivityResult handles.
     */
    @Override
    public void onConfirmClick() {
        startActivityForResult(new Intent(context, LoginActivity.class), 3);
    }

    /**
     * Pauses the map with the fragment's own lifecycle, in addition to the visibility callback.
     */
    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**
     * Re-runs location() on return so the current is_location preference and permission state are
     * applied again. It waits until initData has set mBaiduMap and stops once a denial clears
     * isLocal.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBaiduMap != null && isLocal) {
            location();
        }
    }

    /**
     * The map is destroyed before unbind clears bmapView; in the other order the field would
     * already be null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bmapView.onDestroy();
        ButterKnife.unbind(this);
    }

    //获取园中植物
    private void getGardenPlantPost() {
        // Requests page 0 with a count of 4, matching the four garden slots.
        Map map = new HashMap();
        map.put("uid", UserUtil.getUserID());
        map.put("page", 0);
        map.put("count", 4);
        String json = new Gson().toJson(map);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getGardenPlant(json))
                .subscribe(new ProgressSubscriber<GardenListEntity>(getContext()) {
                    @Override
                    public void onNext(GardenListEntity entity) {
                        super.onNext(entity);

                        // The label shows the total inside a fixed sentence when the reply carries
                        // a non-empty count, and a view-more text otherwise.
                        if (tvMineGardenNum != null) {
                            if (entity.getCount() != null && !entity.getCount().isEmpty()) {
                                tvMineGardenNum.setText("共" + entity.getCount() + "棵植物");
                            } else {
                                tvMineGardenNum.setText("查看更多");
                            }
                        }
                        // Slots depend on list size. 1 to 3 items show that many slots plus the
                        // add row. 4 or more fill all four slots and hide the add row, ignoring
                        // any extra items. An empty or missing list hides every slot and shows the
                        // add row and the empty text. For 2 plants, slots 1 and 2 show items 0 and
                        // 1 while slots 3 and 4 are gone.
                        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                            List<GardenListEntity.ListBean> listBean = entity.getList();
                            if (listBean.size() == 1) {
                                llMineGardenAdd.setVisibility(View.VISIBLE);
                                llMineGarden1.setVisibility(View.VISIBLE);
                                llMineGarden2.setVisibility(View.GONE);
                                llMineGarden3.setVisibility(View.GONE);
                                llMineGarden4.setVisibility(View.GONE);
                                tvMineGardenNo.setVisibility(View.GONE);
                                setData(listBean, 0, ivMineGarden1, tvMineGarden1);
                            }
                            if (listBean.size() == 2) {
                                llMineGardenAdd.setVisibility(View.VISIBLE);
                                llMineGarden1.setVisibility(View.VISIBLE);
                                llMineGarden2.setVisibility(View.VISIBLE);
                                llMineGarden3.setVisibility(View.GONE);
                                llMineGarden4.setVisibility(View.GONE);
                                tvMineGardenNo.setVisibility(View.GONE);
                                setData(listBean, 0, ivMineGarden1, tvMineGarden1);
                                setData(listBean, 1, ivMineGarden2, tvMineGarden2);
                            }
                            if (listBean.size() == 3) {
                                llMineGardenAdd.setVisibility(View.VISIBLE);
                                llMineGarden1.setVisibility(View.VISIBLE);
                                llMineGarden2.setVisibility(View.VISIBLE);
                                llMineGarden3.setVisibility(View.VISIBLE);
                                llMineGarden4.setVisibility(View.GONE);
                                tvMineGardenNo.setVisibility(View.GONE);
                                setData(listBean, 0, ivMineGarden1, tvMineGarden1);
                                setData(listBean, 1, ivMineGarden2, tvMineGarden2);
                                setData(listBean, 2, ivMineGarden3, tvMineGarden3);
                            }
                            if (listBean.size() >= 4) {
                                //隐藏添加植物
                                llMineGardenAdd.setVisibility(View.GONE);
                                llMineGarden1.setVisibility(View.VISIBLE);
                                llMineGarden2.setVisibility(View.VISIBLE);
                                llMineGarden3.setVisibility(View.VISIBLE);
                                llMineGarden4.setVisibility(View.VISIBLE);
                                tvMineGardenNo.setVisibility(View.GONE);
                                setData(listBean, 0, ivMineGarden1, tvMineGarden1);
                                setData(listBean, 1, ivMineGarden2, tvMineGarden2);
                                setData(listBean, 2, ivMineGarden3, tvMineGarden3);
                                setData(listBean, 3, ivMineGarden4, tvMineGarden4);
                            }
                        } else {
                            //显示添加植物
                            llMineGarden1.setVisibility(View.GONE);
                            llMineGarden2.setVisibility(View.GONE);
                            llMineGarden3.setVisibility(View.GONE);
                            llMineGarden4.setVisibility(View.GONE);
                            llMineGardenAdd.setVisibility(View.VISIBLE);
                            tvMineGardenNo.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the plant image at index id into imageView, showing a placeholder while it loads, and
     * sets the plant's name. Callers pass only indices below the list size.
     */
    private void setData(List<GardenListEntity.ListBean> listBean, int id, ImageView imageView, TextView textView) {
        Glide.with(getContext())
                .load(listBean.get(id).getImageurl())
                .dontAnimate()
                .placeholder(R.mipmap.placeholder)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, true))
                .into(imageView);
        textView.setText(listBean.get(id).getName());
    }
}
