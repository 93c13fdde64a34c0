/*
 * Runs the settings screen. It shows the image cache size, a night-brightness toggle, a
 * private-chat toggle and a log-off entry that appears only when a user is logged in. One click
 * handler switches on view ID to open other screens, change system brightness, post the chat
 * choice to the server, start a version check after runtime permissions, or log off. Values read
 * in initWeight feed later clicks: screenMode decides how brightness is restored, and
 * isCheckPrivately decides which chat value is posted.
 */
package com.ixnemex.shihua.mine.systemconfig;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.MainActivity;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.AppShareEntity;
import com.ixnemex.shihua.mine.MineFragment;
import com.ixnemex.shihua.mine.ShareAppActivity;
import com.ixnemex.shihua.update.AppUpgradeManager;
import com.ixnemex.shihua.utils.GlideCacheUtil;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.ScreenBrightness;
import com.ixnemex.shihua.utils.ShareUtil;
import com.ixnemex.shihua.utils.UtilDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 设置
 */
public class SystemConfigActivity extends MBaseAty {

    /**
     * These fields are package-private so that the binder in this package can assign them. They
     * stay null until binding runs and are null again after unbind.
     */
    @Bind(R.id.ll_system_config_bind)
    LinearLayout llSystemConfigBind;
    @Bind(R.id.ll_system_config_clear)
    LinearLayout llSystemConfigClear;
    @Bind(R.id.ll_system_config_balcklist)
    LinearLayout llSystemConfigBalcklist;
    @Bind(R.id.rb_system_config_night)
    RadioButton rbSystemConfigNight;
    @Bind(R.id.ll_system_config_high_opinion)
    LinearLayout llSystemConfigHighOpinion;
    @Bind(R.id.ll_system_config_spit_slot)
    LinearLayout llSystemConfigSpitSlot;
    @Bind(R.id.ll_system_config_share_app)
    LinearLayout llSystemConfigShareApp;
    @Bind(R.id.ll_system_config_update)
    LinearLayout llSystemConfigUpdate;
    @Bind(R.id.ll_system_config_about)
    LinearLayout llSystemConfigAbout;
    @Bind(R.id.tv_system_config_clear)
    TextView tvSystemConfigClear;
    @Bind(R.id.tv_system_config_log_off)
    TextView tvSystemConfigLogOff;
    @Bind(R.id.rb_system_config_privately)
    RadioButton rbSystemConfigPrivately;
    /**
     * The system brightness mode, read once in initWeight before any toggle. setScreenBrightness
     * compares it with 1 to decide how to restore brightness.
     */
    private int screenMode;

    private SystemConfigActivity self;
    private boolean isChangeNightMode;
    /**
     * Mirrors the server's private-chat setting. It is seeded from user info in initWeight and
     * changes only when a server response arrives. It decides whether the next click posts 0 or 1.
     */
    private boolean isCheckPrivately = false;
    /**
     * Set on the update click and read again in onRequestPermissionsResult, so the version check
     * can run after the user answers the permission prompt.
     */
    private AppUpgradeManager instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, so any use of
        // these fields triggered from the base class's onCreate finds the views already assigned.
        setContentView(R.layout.activity_system_config);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        setTitle("设置");

        // The label shows what GlideCacheUtil reports for the current cache. It is not refreshed
        // again until the clear action sets it.
        tvSystemConfigClear.setText(GlideCacheUtil.getInstance().getCacheSize(self));
        if (UserUtil.getLoginStatus()) {
            tvSystemConfigLogOff.setVisibility(View.VISIBLE);
        } else {
            tvSystemConfigLogOff.setVisibility(View.GONE);
        }

        // Example: if the mode read here is automatic (1), switching night on forces manual level
        // 10, and switching it off during the same visit restores mode 1. If the screen is
        // reopened while night is on, this reads mode 0, and switching off sets manual level 50.
        screenMode = ScreenBrightness.getScreenMode(getContentResolver());
        // The toggle shows the stored flag, not the current system brightness, so brightness
        // changes made elsewhere are not reflected here.
        boolean is_nightmode_before = SPHelper.getBoolean(self, "is_nightmode_before", false);
        if (is_nightmode_before) {
            rbSystemConfigNight.setChecked(true);
        } else {
            rbSystemConfigNight.setChecked(false);
        }
        if (UserUtil.getLoginStatus()) {
            // Comparing against the string "1" puts a null chattype in the off state. Logged-out
            // users always see the toggle off.
            if ("1".equals(UserUtil.getUserInfo().getChattype())) {
                isCheckPrivately = true;
                rbSystemConfigPrivately.setChecked(true);
            } else {
                isCheckPrivately = false;
                rbSystemConfigPrivately.setChecked(false);
            }
        } else {
            isCheckPrivately = false;
            rbSystemConfigPrivately.setChecked(false);
        }
    }

    @OnClick({R.id.ll_system_config_bind, R.id.ll_system_config_clear, R.id.ll_system_config_balcklist,
            R.id.rb_system_config_night, R.id.rb_system_config_privately, R.id.ll_system_config_high_opinion, R.id.ll_system_config_spit_slot,
            R.id.ll_system_config_share_app, R.id.ll_system_config_update, R.id.ll_system_config_about, R.id.tv_system_config_log_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_system_config_bind://绑定帐号
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser(self)) {
                        startActivity(new Intent(self, BindAccountActivity.class));
                    }
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.ll_system_config_clear://清除缓存
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                // The label is set to a fixed zero value rather than measuring the cache again.
                tvSystemConfigClear.setText("0M");
                break;
            case R.id.ll_system_config_balcklist://黑名单
                if (UserUtil.getLoginStatus()) {
                    startActivity(new Intent(self, BlackListActivity.class));
                } else {
                    UtilDialog.login(this);
                }
                break;
            case R.id.rb_system_config_night://夜间模式
                //判断系统版本是否小于6.0，小于的话不需要判断权限，直接改变就行，大于6.0的话判断是否需要授权系统设置权限，否的话，跳转系统授权页面授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android 6.0, writing system settings needs a grant that the user gives
                    // on a system screen. Without that grant, this click only opens the screen and
                    // leaves brightness unchanged.
                    if (!Settings.System.canWrite(this)) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 0);
                    } else {//修改亮度
                        setScreenBrightness();
                    }
                } else {//修改亮度
                    setScreenBrightness();
                }
                break;
            case R.id.rb_system_config_privately://私聊
                if (UserUtil.getLoginStatus()) {
                    // The branch reads isCheckPrivately rather than the button, because clicking a
                    // RadioButton always leaves it checked. The button is therefore set explicitly
                    // to the requested state before the server answers.
                    if (isCheckPrivately) {
                        rbSystemConfigPrivately.setChecked(false);
                        setPrivatelyPost(0);
                    } else {
                        rbSystemConfigPrivately.setChecked(true);
                        setPrivatelyPost(1);
                    }
                } else {
                    // Undoes the check that the click applied, since a logged-out user has no chat
                    // setting to change.
                    rbSystemConfigPrivately.setChecked(false);
                    UtilDialog.login(this);
                }
                break;
            case R.id.ll_system_config_high_opinion://给个好评
                // startActivity throws when no installed app handles the market URI. The catch
                // shows a toast instead of crashing.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showMessage(self, "请安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.ll_system_config_spit_slot://花式吐槽
                if (UserUtil.getLoginStatus()) {
                    RongIM.getInstance().startPrivateChat(self, "80698", "养花大全");
                } else {
                    UtilDialog.login(self);
                }
                break;
            case R.id.ll_system_config_share_app://分享APP
                // Logged-in users go to the share screen. Otherwise the share content is fetched
                // from the server and sharing starts directly.
                if (UserUtil.getLoginStatus()) {//分享应用
                    startActivity(new Intent(self, ShareAppActivity.class));
                } else {
                    getInvitePost();
                }
                break;
            case R.id.ll_system_config_update://检查版本更新
                // The manager is initialised on every click and kept in a field for the permission
                // callback.
                instance = AppUpgradeManager.getInstance();
                instance.init(this);
                //动态权限设置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String permission[];
                    // On Android 8.0 and later, the install-packages permission is requested as
                    // well; earlier versions ask for storage only.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
                    } else {
                        permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    // If either permission is not yet granted, the request goes out with code
                    // 1003, which onRequestPermissionsResult matches. The version check then runs
                    // from that callback instead of here.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) !=
                            PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permission, 1003);
                    } else {
                        instance.checkLatestVersion(this);
                    }
                } else {
                    instance.checkLatestVersion(this);
                }
                break;
            case R.id.ll_system_config_about://关于APP
                startActivity(new Intent(self, AboutActivity.class));
                break;
            case R.id.tv_system_config_log_off://退出登录
                // Log-off clears the local login flags, the user, the push alias and the chat
                // session, and resets the badges. Only after all of that does it set the result
                // and finish.
                SPHelper.saveBoolean(self, "login_suc", false);
                UserUtil.loginOff();
                //极光删除别名
                JPushInterface.deleteAlias(self, 801);
                SPHelper.saveBoolean(self, "Jpush_ok", false);
                RongIM.getInstance().logout();
                setBadgeNumber();
                // The caller receives RESULT_OK when the user has logged off.
                setResult(RESULT_OK);
                self.finish();
                break;
        }
    }

    /**
     * 修改亮度
     */
    private void setScreenBrightness() {
        // The stored flag, not the button, decides the direction: true means night brightness is
        // on and is now being turned off.
        boolean is_nightmode_before = SPHelper.getBoolean(self, "is_nightmode_before", false);
        if (is_nightmode_before) {
            rbSystemConfigNight.setChecked(false);
            // Restores automatic mode only if brightness was automatic when initWeight ran;
            // otherwise it sets a manual level of 50.
            if (screenMode == 1) {
                //设置成自动调节亮度
                ScreenBrightness.setScreenMode(getContentResolver(), 1);
            } else {
                //设置成手动调节亮度
                ScreenBrightness.setScreenMode(getContentResolver(), 0);
                //保存
                saveBrightness(getContentResolver(), 50);
            }
        } else {
            // Turning night on always forces manual mode with a low level of 10.
            rbSystemConfigNight.setChecked(true);
            //设置成手动调节亮度
            ScreenBrightness.setScreenMode(getContentResolver(), 0);
            //保存
            saveBrightness(getContentResolver(), 10);
        }
        // The flag is flipped after the settings are written, so the next click reverses this one.
        SPHelper.saveBoolean(self, "is_nightmode_before", !is_nightmode_before);
    }

    /**
     * 保存亮度设置状态
     *
     * @param resolver
     * @param brightness
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        // Forces manual mode so that the level written next, on the system's 0 to 255 scale, is
        // the one applied.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        // Notifies observers of the brightness setting URI about the new value.
        resolver.notifyChange(uri, null);
    }

    /**
     * 修改夜间模式相关，未使用
     */
    private void setNightMode() {
        // Masking uiMode keeps only the night bits, so the comparisons below ignore the other UI
        // mode flags.
        int nightModeFlags = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        SPHelper.saveBoolean(self, "is_nightmode", nightModeFlags == Configuration.UI_MODE_NIGHT_NO);//记录是否切换为夜间模式
        getDelegate();
        // Example: a day configuration (UI_MODE_NIGHT_NO) stores is_nightmode as true and sets
        // MODE_NIGHT_YES; a night configuration stores false and sets MODE_NIGHT_NO. The default
        // applies app-wide.
        AppCompatDelegate.setDefaultNightMode(nightModeFlags == Configuration.UI_MODE_NIGHT_NO ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        SPHelper.saveBoolean(self, "is_change_nightmode", true);//已改变当前模式
        // Relaunching this activity and finishing the old one with a fade makes the new night mode
        // visible on this screen.
        startActivity(new Intent(self, SystemConfigActivity.class));
        //设置过渡动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * 消除角标
     */
    private void setBadgeNumber() {
        // The badge views are static fields on other screens. Each group is reset only when the
        // views checked for that group exist.
        if (MainActivity.badgeView0 != null && MainActivity.badgeView1 != null && MainActivity.badgeView2 != null && MainActivity.badgeView3 != null) {
            MainActivity.badgeView0.setBadgeNumber(0);
            MainActivity.badgeView1.setBadgeNumber(0);
            MainActivity.badgeView2.setBadgeNumber(0);
            MainActivity.badgeView3.setBadgeNumber(0);
        }
        if (MineFragment.badgeViewFans != null && MineFragment.badgeViewMsg != null) {
            MineFragment.badgeViewFans.setBadgeNumber(0);
            MineFragment.badgeViewMsg.setBadgeNumber(0);
            MineFragment.badgeViewPrivately.setBadgeNumber(0);
            MineFragment.badgeViewPrivatelyTop.setBadgeNumber(0);
        }
        ShortcutBadger.removeCount(self);
    }

    /**
     * 私聊
     */
    private void setPrivatelyPost(final int type) {
        // The request body is a JSON object with the user ID under uid and the requested value, 0
        // or 1, under chattype.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        map.put("chattype", type);
        String strEntity = new Gson().toJson(map);
        ProgressSubscriber subscriber = new ProgressSubscriber<ResultEntity>(self) {
            @Override
            public void onNext(ResultEntity entity) {
                super.onNext(entity);
                ToastUtil.showMessage(self, entity.getMsg());
                //修改用户标记
                if (entity.getStatus() == 1) {
                    UserUtil.getUserInfo().setChattype("" + type);
                }
                // isCheckPrivately follows the requested type on every response, so the next click
                // posts the opposite value.
                if (type == 0) {
                    isCheckPrivately = false;
                } else {
                    isCheckPrivately = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().setPrivately(strEntity)).subscribe(subscriber);
    }

    /**
     * 分享APP
     */
    private void getInvitePost() {
        // The body holds only the uid. The response supplies the icon, title, description, link
        // and SMS text that are passed on for sharing.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserUtil.getUserID());
        String strEntity = new Gson().toJson(map);
        ProgressSubscriber subscriber = new ProgressSubscriber<AppShareEntity>(self) {
            @Override
            public void onNext(AppShareEntity entity) {
                super.onNext(entity);
                if (entity != null) {
                    ShareUtil.shareApp(self, entity.getAppico(), entity.getTitle(), entity.getDes(),
                            entity.getUrl(), entity.getSmscon(), null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().shareApp(strEntity)).subscribe(subscriber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1003) {
            // A single granted result is enough. For example, if storage is granted and
            // install-packages is denied, the version check still runs, and the break makes it run
            // only once.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == (PackageManager.PERMISSION_GRANTED)) {
                    instance.checkLatestVersion(self);
                    break;
                }
            }
        }
    }
}
