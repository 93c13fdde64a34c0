/*
 * Runs once per process before any Activity. It stores the application context, hooks RxBus into
 * activity lifecycle callbacks, starts the map, push and chat SDKs, and swaps in the chat
 * extension module. It also lazily builds one shared video cache proxy and keeps a
 * name-to-Activity map that destoryActivity finishes and empties in insertion order.
 */
package com.ixnemex.shihua;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hc.base.util.RxBus;
import com.ixnemex.shihua.rongim.MyExtensionMoudle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * Starts the SDKs at launch, keeps the app context, the video cache proxy and the screens that a
 * later screen closes together through destoryActivity.
 */
public class MyApplication extends Application {

    private static Context appContext;
    private static HttpProxyCacheServer proxy;
    //待统一关闭的Activity，key为名称
    private static Map<String, Activity> destoryMap = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Runs before the first Activity is created so that RxBus knows the current screen from
        // the start; a register made while no screen is current is never ended by a destroy.
        RxBus.getInstance().watch(this);
        SDKInitializer.initialize(this);//百度地图
        JPushInterface.init(this);//极光推送
        RongIM.init(this);//融云
        setMyExtensionModule();
    }

    /**
     * 用MyExtensionMoudle替换融云默认的扩展模块（去掉文件插件）
     */
    private void setMyExtensionModule() {
        // Default modules are unregistered before the replacement is registered, so their plugins
        // no longer appear alongside the replacement's.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        for (IExtensionModule module : moduleList) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionMoudle());
    }

    public static Context getAppContext() {
        return appContext;
    }

    //视频边下边播的缓存代理
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            // Built on first use with the application context, so the shared proxy does not keep
            // the calling Activity alive.
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        // Registering a second Activity under the same name replaces the first, and
        // destoryActivity then no longer finishes the first one.
        destoryMap.put(activityName, activity);
    }

    //关闭所有登记的Activity
    public static void destoryActivity() {
        for (Activity activity : destoryMap.values()) {
            activity.finish();
        }
        destoryMap.clear();
    }
}
