/*
 * Turns a loaded URL into a single BaiduUrlAd for the AdLoadListener, and reports a null or empty
 * URL as error -2 "no data".
 */
package com.sdk.ad.baidu.listener

import com.sdk.ad.baidu.ad.BaiduUrlAd
import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.base.AdConfig
import com.sdk.ad.base.listener.AdLoadListener
import com.sdk.ad.base.utils.AdLog

/**
 * 百度广告 URL 类型监听
 */

class BaiduUrlListener(private val listener: AdLoadListener, config: BaiduAdConfig) : BaiduAdSettings(config) {

    /**
     * URL 加载完成时
     *
     * @param url URL
     */
    fun onUrlLoad(url: String?) {
        // The URL is logged before it is checked, so a null value shows up as "null" in the log.
        if (AdConfig.debug) {
            AdLog.log("[BaiduCpuInfoByUrlListener|onNativeLoad] url = $url")
        }
        if (url === null || url.isEmpty()) {
            listener.onError(this, -2, "no data")
        } else {
            // Success always carries a list with exactly one ad.
            listener.onSuccess(this, listOf(BaiduUrlAd(url, config)))
        }
    }

}
