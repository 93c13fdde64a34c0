package com.ixnemex.shihua;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hc.base.util.NoScollViewPager;
import com.hc.base.util.SPHelper;
import com.ixnemex.shihua.community.CommunityFragment;
import com.ixnemex.shihua.entity.SpeakingStatusEntity;
import com.ixnemex.shihua.flower.FlowerFragment;
import com.ixnemex.shihua.flower.flowersend.UpLoadService;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.knowledge.KnowledgeFragment;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.MineFragment;
import com.ixnemex.shihua.rongim.RongIMLogin;
import com.ixnemex.shihua.square.CustomCameraActivity;
import com.ixnemex.shihua.square.SquareFragment;
import com.ixnemex.shihua.utils.CeShiShuChu;
import com.ixnemex.shihua.utils.FastBlur;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;
import com.ixnemex.shihua.utils.statusbar.StatusBarUtil;
import com.ixnemex.shihua.wedgit.badgeview.BadgeView;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity {

    @Bind(R.id.vp)
    NoScollViewPager vp;//ViewPager
    @Bind(R.id.rb_knowledge)
    RadioButton rbKnowledge;//知识
    @Bind(R.id.rb_community)
    RadioButton rbCommunity;//社区
    @Bind(R.id.rb_flower)
    RadioButton rbFlower;//花花
    @Bind(R.id.rb_mine)
    RadioButton rbMine;//我的
    @Bind(R.id.rg)
    RadioGroup rg;//最底部Group
    @Bind(R.id.bt0)
    Button bt0;//知识（消息红点）
    @Bind(R.id.bt1)
    Button bt1;//社区（消息红点）
    @Bind(R.id.bt2)
    Button bt2;//花花（消息红点）
    @Bind(R.id.bt3)
    Button bt3;//我的（消息红点）
    @Bind(R.id.iv_fm_community_publish)
    ImageView ivFmCommunityPublish;//发布图标
    @Bind(R.id.ll_fm_community_text)
    LinearLayout llFmCommunityText;//文字
    @Bind(R.id.ll_fm_community_video)
    LinearLayout llFmCommunityVideo;//短视频
    @Bind(R.id.iv_fm_community_publish_show)
    ImageView ivFmCommunityPublishShow;//发布图标点开显示样式
    @Bind(R.id.rl_bk)
    RelativeLayout rlBk;//背景色图

    public static BadgeView badgeView0;//知识（消息红点）
    public static BadgeView badgeView1;//社区（消息红点）
    public static BadgeView badgeView2;//花花（消息红点）
    public static BadgeView badgeView3;//我的（消息红点）

    private KnowledgeFragment knowledgeFragment;//知识页码
    private SquareFragment squareFragment;//知识页码的第一页（花市广场）
    private CommunityFragment communityFragment;//社区页码
    private FlowerFragment flowerFragment;//花花页码
    private MineFragment mineFragment;//我的页码
    private long mExitTime = 0L;//初始化定义退出值
    /**
     * Starts at -1 so the first tab click in initData counts as a switch and is not treated as a
     * repeat tap on the selected tab.
     */
    private int selectIndex = -1;//默认选中

    /**
     * True for any nonzero speaking value from the server and false for 0. It keeps its last value
     * while logged out or when the response cannot be handled.
     */
    public static boolean speaking_not;//是否允许发言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initWeight and initData, which read the bound buttons, pager and
        // layouts.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        Global.isAutoPlay = false;
        initWeight();
        // Runs after initWeight. The performClick inside it calls onViewClicked, which expects the
        // views and badges to exist.
        initData(savedInstanceState);
    }

    /**
     * 设置消息红点
     */
    public void initWeight() throws NullPointerException {
        badgeView0 = new BadgeView(this);
        setBadgeView(badgeView0, bt0);
        badgeView1 = new BadgeView(this);
        setBadgeView(badgeView1, bt1);
        badgeView2 = new BadgeView(this);
        setBadgeView(badgeView2, bt2);
        badgeView3 = new BadgeView(this);
        setBadgeView(badgeView3, bt3);
        if (UserUtil.getLoginStatus()) {
            RongIMLogin.getToken(this);
            // The "mine" badge shows fans plus private unread messages, e.g. 3 fans and 2 unread
            // shows 5. The launcher icon shows only the unread count.
            RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
                @Override
                public void onCountChanged(int i) {
                    Global.msg_num = i;
                    if (badgeView3 != null) {
                        badgeView3.setBadgeNumber(Global.fans_nums + i);
                    }
                    ShortcutBadger.applyCount(MainActivity.this,
                            i);
                }
            }, Conversation.ConversationType.PRIVATE);
        }
        // The alias is set only while "Jpush_ok" is false and a user is logged in. 801 is the
        // sequence number passed to JPush.
        if (!SPHelper.getBoolean(this, "Jpush_ok", false)) {
            if (UserUtil.getLoginStatus()) {
                JPushInterface.setAlias(this, 801, UserUtil.getUserID());
            }
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        // animateCancle posts to this handler, so it must exist before any publish click.
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before its click so a later resume does not switch tabs again. If
        // several are set, the last one checked wins, so community overrides knowledge, which
        // overrides flower.
        if (SPHelper.getBoolean(this, "push_flower_fragment", false)) {
            SPHelper.saveBoolean(this, "push_flower_fragment", false);
            rbFlower.performClick();
        }
        if (SPHelper.getBoolean(this, "integral_fragment_flower", false)) {
            SPHelper.saveBoolean(this, "integral_fragment_flower", false);
            rbFlower.performClick();
        }
        if (SPHelper.getBoolean(this, "integral_fragment_knowledge", false)) {
            SPHelper.saveBoolean(this, "integral_fragment_knowledge", false);
            rbKnowledge.performClick();
        }
        if (SPHelper.getBoolean(this, "integral_fragment_community", false)) {
            SPHelper.saveBoolean(this, "integral_fragment_community", false);
            rbCommunity.performClick();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The pager and the tab buttons come back on the page left, after initData chose the
        // flower tab: the tab state follows them.
        selectIndex = -1;
        onViewClicked(rg.getChildAt(vp.getCurrentItem()));
    }

    @OnClick({R.id.rb_flower, R.id.rb_knowledge, R.id.rb_community, R.id.rb_mine, R.id.iv_fm_community_publish, R.id.ll_fm_community_text, R.id.ll_fm_community_video, R.id.iv_fm_community_publish_show, R.id.rl_bk, R.id.iv_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //-----------------------------------------------------------知识------------------------------
            case R.id.rb_knowledge:
                ivFmCommunityPublish.setVisibility(View.GONE);
                selectIndex = 0;
                vp.setCurrentItem(selectIndex);
                break;
            //-----------------------------------------------------------花花------------------------------
            case R.id.rb_flower:
                ivFmCommunityPublish.setVisibility(View.GONE);
                // A tap on the already selected flower tab reloads the page instead of switching.
                // The early return also skips the speaking-status request.
                if (selectIndex == 2) {
                    flowerFragment.doubleClickLoad();
                    return;
                } else {
                    selectIndex = 2;
                    vp.setCurrentItem(selectIndex);
                    break;
                }
            //-----------------------------------------------------------社区------------------------------
            case R.id.rb_community:
                // Same repeat-tap rule as the flower tab. Only this tab shows the publish icon.
                if (selectIndex == 1) {
                    communityFragment.doubleClickLoad();
                    return;
                } else {
                    selectIndex = 1;
                    vp.setCurrentItem(selectIndex);
                }
                ivFmCommunityPublish.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_fm_community_publish:
                //发布
                if (UserUtil.getLoginStatus()) {
                    // The blurred screenshot becomes the backdrop of the publish menu, so it is
                    // taken before that menu is shown.
                    applyBlur();
                    ivFmCommunityPublishShow.animate().setDuration(300).rotation(45f).start();
                    // Cancels the rotation after 300 ms, the same as its duration, so it is not
                    // cut short.
                    animateCancle();
                    rlBk.setVisibility(View.VISIBLE);
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.ll_fm_community_text:
                //文字
                rlBk.setVisibility(View.INVISIBLE);
                // 0 selects text posting and 1 selects video posting.
                communityFragment.setOnClick(0);
                break;
            case R.id.ll_fm_community_video:
                //视频
                rlBk.setVisibility(View.INVISIBLE);
                communityFragment.setOnClick(1);
                break;

            //------------------------------------------------------我的-----------------------------------
            case R.id.rb_mine:
                ivFmCommunityPublish.setVisibility(View.GONE);
                selectIndex = 3;
                vp.setCurrentItem(selectIndex);
                break;
            case R.id.iv_fm_community_publish_show:
                ivFmCommunityPublishShow.animate().setDuration(300).rotation(0).start();
                animateCancle();
                rlBk.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_bk:
                ivFmCommunityPublishShow.animate().setDuration(300).rotation(0).start();
                animateCancle();
                rlBk.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_take_photo:
                //拍视频
                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 111 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CAMERA}, 111);
                } else {
                    Intent intent = new Intent(MainActivity.this, CustomCameraActivity.class);
                    startActivity(intent);
                }
                break;
        }
        // Every handled click refreshes the speaking permission, except the repeat-tap returns
        // above.
        getSpeakingStatusPost();
    }

    private Handler handler;

    private void animateCancle() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivFmCommunityPublishShow.animate().cancel();
            }
        }, 300);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CAMERA is requested, so only the first result is checked. A denial or an empty
        // result does nothing.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MainActivity.this, CustomCameraActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 设置适配器
     */
    public void initData(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // After a restore, fragments the manager still holds under the pager's tags are reused.
        // Any missing one is created fresh. The square is a page of the knowledge tab, whose own
        // manager brings it back.
        if (savedInstanceState != null) {
            knowledgeFragment = (KnowledgeFragment) fm.findFragmentByTag("android:switcher:" + R.id.vp + ":0");
            if (knowledgeFragment == null) {
                squareFragment = new SquareFragment();
            }
            communityFragment = (CommunityFragment) fm.findFragmentByTag("android:switcher:" + R.id.vp + ":1");
            if (communityFragment == null) {
                communityFragment = new CommunityFragment();
            }
            flowerFragment = (FlowerFragment) fm.findFragmentByTag("android:switcher:" + R.id.vp + ":2");
            if (flowerFragment == null) {
                flowerFragment = new FlowerFragment();
            }
            mineFragment = (MineFragment) fm.findFragmentByTag("android:switcher:" + R.id.vp + ":3");
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
        } else {
            squareFragment = new SquareFragment();
            communityFragment = new CommunityFragment();
            flowerFragment = new FlowerFragment();
            mineFragment = new MineFragment();
        }
        if (knowledgeFragment == null) {
            knowledgeFragment = KnowledgeFragment.getInstance(squareFragment);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Makes the flower page (index 2) the start page. selectIndex is still -1 here, so this
        // switches pages rather than reloading.
        rbFlower.performClick();
    }

    public void getSpeakingStatusPost() {
        if (UserUtil.getLoginStatus()) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserUtil.getUserID());
            // Both fields carry the current user's id.
            map.put("black_uid", UserUtil.getUserID());
            String postData = new Gson().toJson(map);
            ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getSpeakingStatus(postData)).subscribe(new ProgressSubscriber<SpeakingStatusEntity>(this) {
                @Override
                public void onNext(SpeakingStatusEntity entity) {
                    super.onNext(entity);
                    // Any exception while reading the response is swallowed, leaving speaking_not
                    // unchanged.
                    try {
                        CeShiShuChu.dayin(Global.getGson().toJson(entity));
                        if (entity.getSpeaking() == 0) {
                            speaking_not = false;
                        } else {
                            speaking_not = true;
                        }
                    } catch (Exception e) {
                        CeShiShuChu.dayin("异常");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * 点击退出按钮执行操作
     *
     * @param keyCode 是哪个key
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here. Auto-repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用程序
     */
    public void exit() {
        // Two presses within 2000 ms finish the activity. A press at t shows the toast, and a
        // press at t+1500 finishes. A press at t+2500 shows the toast again and restarts the
        // window. mExitTime starts at 0, so the first press always shows the toast.
        if ((System.currentTimeMillis() - this.mExitTime) > 2 * 1000) {
            Toast.makeText(this, "再按一次退出花花识花", Toast.LENGTH_SHORT).show();
            this.mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 设置BeiGeView样式
     */
    private void setBadgeView(BadgeView badgeView, Button bt) {
        badgeView.bindTarget(bt);//绑定目标控件，可以是任意View控件
        badgeView.setShowShadow(false);//设置是否显示阴影
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);//设置位置(左上右上左下右下居中)
        badgeView.setBadgeNumber(0);//设置初始徽章数为0，并且设置该方法为显示徽章
        badgeView.setGravityOffset(15, 0, true);//偏移(top,right,是否dp单位)
    }

    /**
     * Activity退场动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition has no animation.
        overridePendingTransition(0, 0);
    }

    /**
     * ViewPager 适配器
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return knowledgeFragment;
            } else if (position == 1) {
                return communityFragment;
            } else if (position == 2) {
                return flowerFragment;
            } else if (position == 3) {
                return mineFragment;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
        }

        @Override
        public int getCount() {
            // Must stay in step with the four positions handled in getItem.
            return 4;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload service when this screen is destroyed.
        stopService(new Intent(this, UpLoadService.class));
    }


    /**
     * 打开高斯模糊
     */
    private void applyBlur() {
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        // The cache holds the whole window. The top otherH pixels are cropped off, e.g. 1080x1920
        // with otherH 72 gives 1080x1848 starting at y 72.
        Bitmap bitmap = decorView.getDrawingCache();
        int otherH = getOtherHeight();
        blur(Bitmap.createBitmap(bitmap, 0, otherH, bitmap.getWidth(), bitmap.getHeight() - otherH), rlBk);
    }

    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float radius = 30;
        // Downscaling by 14 before blurring keeps the blur cheap. A 1080x1848 view gives a 77x132
        // overlay, and radius 30 on it spreads far wider once stretched back.
        float scaleFactor = 14f;

        int _w = view.getMeasuredWidth();
        int _h = view.getMeasuredHeight();
        Bitmap overlay = Bitmap.createBitmap((int) (_w / scaleFactor), (int) (_h / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifts by the view's position and scales by 1/14, so the screenshot lands in the small
        // bitmap aligned with the view. The filter flag smooths the downscale.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));

        Log.i("BlurDebug", "blur time:" + (System.currentTimeMillis() - startMs));
    }

    private int getOtherHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
                .getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;
        // The sum reduces to the content view's top.
        return statusBarHeight + titleBarHeight;
    }


}
