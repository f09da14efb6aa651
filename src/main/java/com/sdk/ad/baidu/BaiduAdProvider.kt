/*
 * Connects the generic ad framework to the Baidu SDK. init stores the app key and registers it
 * with the SDK, and the load methods then branch on adPosType. Type 2 requests a native feed ad,
 * type 8 builds an ad URL and hands it to a URL listener, and type 15 shows an ad page in a
 * WebView that is returned as a view. The app key lives in a companion field shared by all
 * instances, so init must run before any URL-based load, or the URL builders receive null.
 */
package com.sdk.ad.baidu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.baidu.mobad.feeds.BaiduNative
import com.baidu.mobad.feeds.RequestParameters
import com.baidu.mobads.AdView
import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.baidu.listener.BaiduAdSettings
import com.sdk.ad.baidu.listener.BaiduFeedListener
import com.sdk.ad.baidu.listener.BaiduUrlListener
import com.sdk.ad.baidu.utils.BaiduAdUrlBuilder
import com.sdk.ad.base.ad.AdInitCallback
import com.sdk.ad.base.ad.AdProvider
import com.sdk.ad.base.config.AdConfig
import com.sdk.ad.base.config.AdInitConfig
import com.sdk.ad.base.listener.AdListener
import com.sdk.ad.base.listener.InterstitialAdListener
import com.sdk.ad.base.listener.NativeAdListener
import com.sdk.ad.base.listener.NativeLoadCallback
import com.sdk.ad.base.listener.RewardRequestListener
import com.sdk.ad.base.listener.RewardVideoListener
import com.sdk.ad.base.listener.SplashAdListener
import com.sdk.ad.base.listener.VideoAdListener
import com.sdk.ad.base.proxy.AdProxy

class BaiduAdProvider : AdProvider {

    companion object {
        /**
         * Set by init and read by both URL builders. It stays null until init receives a non-null
         * config.
         */
        private var appKey: String? = null
    }

    override fun init(context: Context?, config: AdInitConfig?, callback: AdInitCallback?) {
        // A null config leaves both appKey and the SDK app id untouched.
        config?.let {
            appKey = it.appKey
            AdView.setAppSid(context, it.appKey)
        }
    }

    override fun loadAd(context: Context?, config: AdConfig, extraConfig: AdConfig?, provider: AdProvider?, listener: AdListener) {
        // The Baidu SDK gets a context wrapped by AdProxy under the "baidu" tag, not the caller's
        // own context.
        val newContext = AdProxy.getInstance().proxyContext(context, "baidu")
        val codeId = config.codeId
        // Only positions 2 and 8 are handled, and any other adPosType returns without touching the
        // listener. Both branches cast config to BaiduAdConfig, so any other AdConfig subtype
        // throws ClassCastException.
        if (config.adPosType == 2) {
            val baiduAdListener = BaiduFeedListener(listener, config as BaiduAdConfig)
            val baiduNative = BaiduNative(newContext, codeId, baiduAdListener)
            // The request finishes asynchronously, and results come back later through
            // BaiduFeedListener.
            baiduNative.makeRequest(RequestParameters.Builder().downloadAppConfirmPolicy(RequestParameters.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE).build())
        } else if (config.adPosType == 8) {
            // No request is made here: the URL is built from the stored appKey and the code id,
            // then delivered at once on the calling thread.
            BaiduUrlListener(listener, config as BaiduAdConfig).onUrlLoad(BaiduAdUrlBuilder.build(newContext, appKey, codeId))
        }
    }

    /**
     * Returns 2 for position 15, which the view-based loadAd below serves as a WebView, and 1 for
     * everything else. config must be non-null, or the !! throws NullPointerException.
     */
    override fun getAdRenderType(config: AdConfig?): Int {
        return if (config!!.adPosType == 15) {
            2
        } else {
            1
        }
    }

    override fun loadAd(context: Context?, config: AdConfig?,
                        listener: NativeAdListener?, loadCallback: NativeLoadCallback?) {
        // Only position 15 is served. A null config or any other type returns without calling the
        // listener.
        if (config != null && config.adPosType == 15) {
            val tempList: MutableList<View> = mutableListOf()
            val webView = WebView(context)
            webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Non-http links clicked in the ad page go to IntentWebViewClient, which opens them in
            // other apps instead of loading them in the WebView.
            webView.webViewClient = IntentWebViewClient(context)
            webView.setVerticalScrollbarOverlay(false)
            val webSettings = webView.settings
            // 设置与Js交互的权限
            webSettings.javaScriptEnabled = true
            // 启用localStorage 和 sessionStorage
            webSettings.domStorageEnabled = true
            // 设置可以支持缩放
            webSettings.setSupportZoom(true)
            webSettings.defaultTextEncodingName = "UTF-8"
            // SINGLE_COLUMN fits the content to the view width, which MATCH_PARENT sets to the
            // parent's width.
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            val pageUrl = BaiduAdUrlBuilder.buildPageUrl(context, appKey, config.codeId)
            // The listener gets the WebView right after loadUrl, so onAdLoaded means the view
            // exists, not that the page has rendered. An empty or null URL reports error code -1
            // instead.
            if (!TextUtils.isEmpty(pageUrl)) {
                webView.loadUrl(pageUrl)
                tempList.add(webView)
                listener?.onAdLoaded(BaiduAdSettings(config as BaiduAdConfig), tempList)
            } else {
                listener?.onAdError(BaiduAdSettings(config as BaiduAdConfig), -1, "url is empty")
            }
        }
    }

    /**
     * Sends URLs that do not start with "http" to the system as intents. Both http and https fall
     * through to the WebView's default handling.
     */
    class IntentWebViewClient(private val context: Context?) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && !url.startsWith("http")) {
                try {
                    // parseUri accepts intent: and other scheme URIs. A malformed one throws, and
                    // the catch below drops it.
                    val intent = Intent.parseUri(url, 0)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With the explicit component and selector cleared and BROWSABLE added, the
                    // system resolves the intent by VIEW action, data and category, not by a
                    // target named in the URL.
                    intent.component = null
                    intent.selector = null
                    // NEW_TASK is needed because the stored context may be an application context
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Intent.ACTION_VIEW
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    // 无法解析或无法打开的链接直接忽略
                }
                // 非 http 链接不交给 WebView 加载
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

    }

    override fun loadSplashAd(context: Context?, config: AdConfig?, viewGroup: ViewGroup?, listener: SplashAdListener<Any>?) {
        TODO("not implemented")
    }

    override fun loadVideoAd(activity: Activity?, config: AdConfig?, listener: VideoAdListener?) {
        TODO("Not yet implemented")
    }

    override fun loadRewardVideoAd(activity: Activity?, config: AdConfig?, listener: RewardVideoListener?) {
        TODO("not implemented")
    }

    override fun requestRewardVideoAd(activity: Activity?, config: AdConfig?, listener: RewardRequestListener?) {
        TODO("not implemented")
    }

    override fun loadInterstitialAd(activity: Activity?, config: AdConfig?, listener: InterstitialAdListener?) {
        TODO("Not yet implemented")
    }

}
