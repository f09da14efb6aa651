/*
 * Wraps one Baidu NativeResponse as an Ad and turns its material into AdInfo at construction. A
 * host first registers click, creative and close views, then calls setView, which records the
 * impression and reports the show. Clicks go to the response's own click handling before reaching
 * the listener as onAdClick. createView makes an XNativeView for type 1, and renderView fills it
 * from the same response. Because setView reports to whatever listener is stored, registerView has
 * to run before setView for the show event to reach anyone.
 */
package com.sdk.ad.baidu.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.baidu.mobad.feeds.NativeResponse
import com.baidu.mobads.component.XNativeView
import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.baidu.material.BaiduNativeMaterial
import com.sdk.ad.base.listener.AdEventListener
import com.sdk.ad.base.listener.AdRenderOptions

class BaiduNativeAd(private val adData: NativeResponse, config: BaiduAdConfig) : BaiduBaseAd(config) {

    init {
        setAdInfo(BaiduNativeMaterial(adData))
    }

    override fun registerView(activity: Activity?, container: ViewGroup?, clickViews: MutableList<View>?, creativeViews: MutableList<View>?, closeView: View?, listener: AdEventListener?) {
        super.registerView(activity, container, clickViews, creativeViews, closeView, listener)
        // Clicks on the registered views are forwarded to the ad's own click handling
        if (clickViews != null && clickViews.size > 0) {
            for (view: View in clickViews) {
                view.setOnClickListener(View.OnClickListener {
                    handleClick(it)
                })
            }
        }
        // Creative views get the same handler as click views, so both kinds report through
        // handleClick.
        if (creativeViews != null && creativeViews.size > 0) {
            for (view in creativeViews) {
                view.setOnClickListener(View.OnClickListener {
                    handleClick(it)
                })
            }
        }
        // Closing hides the view given to setView, not closeView itself, and then reports
        // onAdClose; if setView never ran, only the listener is told.
        if (closeView != null) {
            closeView.setOnClickListener(View.OnClickListener {
                getView()?.visibility = View.GONE
                getListener()?.onAdClose(this, getView())
            })
        }
    }

    override fun setView(view: View?) {
        super.setView(view)
        // The impression is recorded on every setView call, even a repeated one with the same
        // view.
        adData.recordImpression(view)
        getListener()?.onAdShow(this, getView())
    }

    private fun handleClick(view: View) {
        adData.handleClick(view)
        getListener()?.onAdClick(this, getView())
    }

    override fun renderView(view: View?, options: AdRenderOptions?) {
        // The view must be an XNativeView, such as the one createView returns for type 1; any
        // other view throws ClassCastException here.
        view as XNativeView
        view.setNativeItem(adData)
        view.render()
        // Clicks inside the native view go straight to the listener, without calling
        // adData.handleClick.
        view.setNativeViewClickListener { getListener()?.onAdClick(this, getView()) }
    }

    override fun createView(context: Context?, type: Int): View? {
        // Only view type 1 is backed by an XNativeView
        if (type != 1) {
            return null
        }
        return XNativeView(context)
    }

    override fun isDarkMode(): Boolean {
        return config.isDarkMode
    }
}
