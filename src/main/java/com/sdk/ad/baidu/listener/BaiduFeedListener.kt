/*
 * Receives Baidu feed load results and forwards them to an AdLoadListener, passing itself as the
 * request. A non-empty list becomes one BaiduNativeAd per response, all sharing this object's
 * config, delivered in a single onSuccess call. A null or empty list becomes onError code -2, and
 * a network failure becomes code -6. Logging happens only while debug is on.
 */
package com.sdk.ad.baidu.listener

import com.baidu.mobad.feeds.BaiduNative
import com.baidu.mobad.feeds.NativeErrorCode
import com.baidu.mobad.feeds.NativeResponse
import com.sdk.ad.baidu.ad.BaiduNativeAd
import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.base.AdConfig
import com.sdk.ad.base.ad.Ad
import com.sdk.ad.base.listener.AdLoadListener
import com.sdk.ad.base.utils.AdLog

/**
 * 百度广告信息流监听
 */
class BaiduFeedListener(private val listener: AdLoadListener, config: BaiduAdConfig) : BaiduAdSettings(config), BaiduNative.BaiduNativeNetworkListener {

    /**
     * 信息流回调
     *
     * @param list [NativeResponse]
     */
    override fun onNativeLoad(list: MutableList<NativeResponse>?) {
        if (list == null || list.isEmpty()) {
            if (AdConfig.debug) {
                AdLog.log("[BaiduFeedAdListener|onNativeLoad] ad size = 0")
            }
            listener.onError(this, -2, "no data")
        } else {
            if (AdConfig.debug) {
                AdLog.log("[BaiduFeedAdListener|onNativeLoad] ad size = ${list.size}")
            }
            // Response order is kept, so ads[i] wraps list[i].
            val ads = ArrayList<Ad>()
            for (item in list) {
                ads.add(BaiduNativeAd(item, config))
            }
            listener.onSuccess(this, ads)
        }

    }

    /**
     * 请求失败回调
     *
     * @param code 失败错误码
     */
    override fun onNativeFail(code: NativeErrorCode?) {
        if (AdConfig.debug) {
            AdLog.log("[BaiduFeedAdListener|onNativeFail] ${code!!.name}")
        }
        // The message is the name of the Baidu error enum, so the caller can still see the
        // specific cause behind the generic -6.
        listener.onError(this, -6, code!!.name)
    }

}
