/*
 * Wraps the Umeng analytics SDK: initSdk picks an app key by build flavor, registers activity
 * lifecycle callbacks, then starts the SDK with page auto-collection and process events enabled.
 * getUmid and trackEvent then read from and report to that shared SDK state.
 */
package com.gardetro.analytics

import android.app.Application
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object AnalyticsHelper {

    /**
     * Any flavor not listed, such as "beta", falls through to the default key.
     */
    fun initSdk(context: Application, flavor: String, channel: String) {
        // 按渠道包选择对应的友盟 AppKey
        val appKey = when (flavor) {
            "master" -> "YOUR_UMENG_APPKEY_MASTER"
            "cleanwhole" -> "YOUR_UMENG_APPKEY_CLEANWHOLE"
            "weatherwhole" -> "YOUR_UMENG_APPKEY_WEATHERWHOLE"
            "assistant" -> "YOUR_UMENG_APPKEY_ASSISTANT"
            "pocket" -> "YOUR_UMENG_APPKEY_POCKET"
            "helper" -> "YOUR_UMENG_APPKEY_HELPER"
            else -> "YOUR_UMENG_APPKEY_DEFAULT"
        }
        // Runs before UMConfigure.init, so activities are observed from the moment the SDK starts.
        registerLifecycle(context)
        UMConfigure.init(
            context, appKey, channel,
            UMConfigure.DEVICE_TYPE_PHONE, null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    private fun registerLifecycle(application: Application) {
        //注册监听每个activity的生命周期,便于统计
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())
    }

    /**
     * 获取友盟设备标识，获取失败时返回空字符串
     */
    fun getUmid(context: Context): String {
        return try {
            UMConfigure.getUMIDString(context)
        } catch (e: Exception) {
            ""
        }
    }

    fun trackEvent(context: Context, key: String, attrsMap: Map<String, Any>) {
        // The attribute map is forwarded unchanged, with no filtering or type conversion here.
        MobclickAgent.onEventObject(context, key, attrsMap)
    }
}
