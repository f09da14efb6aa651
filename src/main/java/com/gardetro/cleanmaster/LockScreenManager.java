/*
 * Builds one lock-screen SDK configuration from the device's IMEI and OAID plus fixed switches,
 * and initializes the shared SDK instance with it when the lazily created singleton is first
 * requested. SDK events come back through the listener set on the builder and are forwarded to
 * EventReporter by name only. The builder is kept after construction so updateOaid can change that
 * one value, rebuild the config and call init again, while every other setting stays as the
 * constructor left it.
 */
package com.gardetro.cleanmaster;

import android.content.Context;

import com.dplatform.qlockscreen.api.ILockScreenSDK;
import com.dplatform.qlockscreen.api.LockScreenConfig;
import com.dplatform.qlockscreen.api.LockScreenSDK;
import com.gardetro.cleanmaster.adsupport.OaidProvider;
import com.gardetro.cleanmaster.utils.EventReporter;
import com.gardetro.device.DeviceInfo;

import java.util.Map;

/**
 * 锁屏SDK管理器
 * 封装锁屏SDK的初始化和调用
 */
public class LockScreenManager {

    /**
     * Created by the first getInstance call, so the context passed in that call is the one whose
     * IMEI and OAID go into the config.
     */
    private static LockScreenManager sInstance;
    /**
     * Kept for the object's lifetime so updateOaid can rebuild a config that keeps every other
     * setting.
     */
    private LockScreenConfig.Builder configBuilder;
    private LockScreenConfig config;

    /**
     * Assigned by the field initializer, which runs before the constructor body, so the
     * constructor can already call init on it.
     */
    private ILockScreenSDK lockScreenSdk = LockScreenSDK.getInstance();

    /**
     * Private, so a config is built and init called here only when getInstance creates the
     * singleton.
     */
    private LockScreenManager(Context context) {
        // 使用LockScreenConfig.Builder构建配置
        configBuilder = new LockScreenConfig.Builder(context)
                .setDebug(false)
                .setImei(DeviceInfo.getImei(context))  // 设置IMEI
                .setOaid(OaidProvider.getOaid(context, null))  // 设置OAID
                .setLockScreenSwitch(true)  // 设置锁屏开关，true-开启，false-关闭
                .setAutoOpenAfterWeek(true)  // 设置一周后自动打开，true-一周后自动打开，false-不自动打开
                .setBaiDuSourceAppId("")  // 设置百度sourceAppId
                .setBaiDuSourceChannelId("")  // 设置百度sourceChannelId
                .setBaiDuScid("")  // 设置百度SCID
                .setIReportEventListener((eventContext, eventName, params) -> {
                    // 事件上报
                    LockScreenManager.reportEvent(eventContext, eventName, params);
                });

        // 构建配置
        config = configBuilder.build();

        // 初始化锁屏SDK
        lockScreenSdk.init(config);
    }

    /**
     * 事件上报方法
     *
     * @param context 应用上下文
     * @param eventName 事件名称
     * @param params 事件参数（未使用）
     */
    private static void reportEvent(Context context, String eventName, Map params) {
        // Only the event name reaches EventReporter; the params map from the SDK is dropped here.
        EventReporter.onEvent(context, eventName);
    }

    /**
     * 获取锁屏SDK管理器实例（线程安全的懒汉式单例）
     * @param context 应用上下文
     * @return LockScreenManager实例
     */
    public static synchronized LockScreenManager getInstance(Context context) {
        // The method is synchronized, so concurrent first calls still create one instance; later
        // calls ignore their context argument.
        if (sInstance == null) {
            sInstance = new LockScreenManager(context);
        }
        return sInstance;
    }

    /**
     * 更新OAID
     * 更新后会重新初始化锁屏SDK，确保新的OAID生效
     * @param oaid 新的OAID值
     */
    public void updateOaid(String oaid) {
        // The shared builder is changed in place, so this OAID replaces the one read in the
        // constructor and stays in every later build.
        configBuilder.setOaid(oaid);
        config = configBuilder.build();
        lockScreenSdk.init(config);
    }
}
