/*
 * Default Baidu implementation of both Ad and AdRequest, which concrete Baidu ads extend. It keeps
 * three pieces of private state: the shown view, the event listener and the ad material.
 * Subclasses reach that state only through the protected accessors. Scene ID, code ID, dark mode
 * and image height limit are read straight from the config. Most lifecycle hooks here do nothing,
 * canShow is false and createView returns null, so each subclass overrides only what it supports.
 */
package com.sdk.ad.baidu.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.base.ad.Ad
import com.sdk.ad.base.ad.AdInfo
import com.sdk.ad.base.ad.AdRequest
import com.sdk.ad.base.listener.AdEventInfo
import com.sdk.ad.base.listener.AdEventListener
import com.sdk.ad.base.listener.AdRenderOptions

/**
 * 百度广告实现基类
 */

open class BaiduBaseAd(val config: BaiduAdConfig) : Ad, AdRequest {

    /**
     * Filled by setView; subclasses pass it to listener callbacks as the ad's view, so it is null
     * until setView runs.
     */
    private var view: View? = null
    /**
     * Stays null until registerView runs, so any event fired earlier reaches no listener.
     */
    private var listener: AdEventListener? = null
    /**
     * Subclasses set this from their init blocks through setAdInfo, so it is ready as soon as the
     * object is built.
     */
    private var adInfo: AdInfo? = null

    override val sceneId: String
        get() = config.sceneId

    override fun getAdInfo(): AdInfo? {
        return adInfo
    }

    protected fun getView(): View? {
        return view
    }

    protected fun getListener(): AdEventListener? {
        return listener
    }

    protected fun setAdInfo(adInfo: AdInfo?) {
        this.adInfo = adInfo
    }

    /**
     * Only stores the listener and ignores the views, so subclasses that wire click handling must
     * call this first.
     */
    override fun registerView(activity: Activity?, container: ViewGroup?, clickViews: MutableList<View>?, creativeViews: MutableList<View>?, closeView: View?, listener: AdEventListener?) {
        this.listener = listener
    }

    override fun canShow(activity: Activity?): Boolean {
        return false
    }

    override fun onAdShow() {
    }

    override fun onAdClose() {
    }

    override fun setView(view: View?) {
        this.view = view
    }

    override fun createView(context: Context?, type: Int): View? {
        return null
    }

    override fun renderView(view: View?, options: AdRenderOptions?) {
    }

    override fun onEvent(info: AdEventInfo?) {
    }

    override fun onAdDestroy() {
    }

    override val adProvider: String
        get() = "baidu"

    override fun isNativeAd(): Boolean {
        return false
    }

    override val codeId: String
        get() = config.codeId

    override fun isDarkMode(): Boolean {
        return config.isDarkMode
    }

    override fun isLimitImgHeight(): Boolean {
        return config.isLimitImgHeight
    }
}
