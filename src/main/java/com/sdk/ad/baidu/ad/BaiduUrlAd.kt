/*
 * Represents an ad that is only a URL, wrapping it as UrlAdMaterial and passing web view show and
 * click events on to the registered listener.
 */
package com.sdk.ad.baidu.ad

import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.baidu.material.UrlAdMaterial
import com.sdk.ad.base.proxy.webview.callback.WebViewCallback

class BaiduUrlAd(url: String, config: BaiduAdConfig) : BaiduBaseAd(config) {

    init {
        setAdInfo(UrlAdMaterial(url))
    }

    override fun getWebViewCallback(): WebViewCallback? {
        // Each call returns a new callback that reads the listener only when an event fires, so
        // registerView must have run by then.
        return object : WebViewCallback {
            override fun onShow() {
                getListener()!!.onAdShow(this@BaiduUrlAd, getView())
            }

            override fun onClick() {
                getListener()!!.onAdClick(this@BaiduUrlAd, getView())
            }
        }
    }

    /**
     * Yields "baidu_url", which keeps URL ads apart from native ones.
     */
    override val adProvider: String
        get() = super.adProvider + "_url"
}
