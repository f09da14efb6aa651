/*
 * Builds a JSON bid request describing the app, the device and one ad space, posts it to baseUrl
 * and turns the response into BidAd objects for a listener. setTestMode has to run first, since
 * baseUrl is lateinit and reading it unset throws. The list and single-ad entry points share one
 * path and differ only in the filter that decides which records are kept and in the listener
 * passed on. BidLoadCallback parses the response and routes the ads or an error code to the
 * listener.
 */
package com.sdk.ad.bid.request

import android.os.Build
import com.qihoo.appstore.env.ChannelHelper
import com.qihoo.appstore.env.DeviceHelper
import com.qihoo.common.VersionInfo
import com.qihoo.util.HashUtils
import com.sdk.ad.base.AdConfig
import com.sdk.ad.base.proxy.http.HttpCallback
import com.sdk.ad.base.proxy.http.HttpProxy
import com.sdk.ad.base.util.AdLog
import com.sdk.ad.base.util.ContextUtils
import com.sdk.ad.bid.model.BidAd
import com.sdk.ad.bid.model.BidResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdBidRequester {
    fun loadBids(config: BidConfig, listener: BidListener<List<BidAd>>?) {
        loadBidsWith(config, listener, ListResponseParser())
    }

    fun loadSingleBid(config: BidConfig, listener: BidListener<BidAd>) {
        // The single-ad listener is wrapped so it fits the list-typed path, and SingleParser
        // supplies the filter.
        loadBidsWith(config, SingleListener(listener), SingleParser())
    }

    private fun loadBidsWith(config: BidConfig, listener: BidListener<List<BidAd>>?, parser: AdFilter) {
        val requestBody = buildRequestBody(config.adspaceId, config.adspaceType, config.width, config.height)
        if (AdConfig.debug)
            AdLog.log("[BIDAdImpl]params: $requestBody")
        HttpProxy.request(baseUrl, requestBody, BidLoadCallback(parser, listener))
    }

    companion object {
        lateinit var baseUrl: String

        private fun generateBidId(): String {
            // Hashes M2, the package name and the current millisecond time, so calls made at
            // different times get different ids.
            return HashUtils.hash(DeviceHelper.getM2() + ContextUtils.getApplicationContext().packageName + System.currentTimeMillis())
        }

        fun setTestMode(testMode: Boolean) {
            baseUrl = if (testMode) "https://test.ad.adserver.example/b" else "https://ad.adserver.example/b"
        }

        private fun buildRequestBody(adspaceId: String, adspaceType: Int, width: Int, height: Int): String {
            val bidRequestObject = JSONObject()
            val app = JSONObject()
            val device = JSONObject()
            val adspaces = JSONArray()
            val adspace = JSONObject()
            try {
                app.put("package_name", ContextUtils.getApplicationContext().packageName)
                app.put("vc", VersionInfo.getVersionCode())
                app.put("ch", ChannelHelper.getChannel(ContextUtils.getApplicationContext()))
                device.put("os", Build.VERSION.SDK_INT)
                device.put("br", Build.BRAND)
                device.put("md", DeviceHelper.getModel())
                device.put("m2", DeviceHelper.getM2())
                device.put("imei", DeviceHelper.getImei())
                adspace.put("adspace_id", adspaceId)
                adspace.put("adspace_type", adspaceType)
                // Width and height are sent only for ad space type 1.
                if (adspaceType == 1) {
                    adspace.put("width", width)
                    adspace.put("height", height)
                }
                adspaces.put(adspace)
                bidRequestObject.put("bid", generateBidId())
                bidRequestObject.put("app", app)
                bidRequestObject.put("device", device)
                bidRequestObject.put("adspaces", adspaces)
                bidRequestObject.put("ua", System.getProperty("http.agent"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return bidRequestObject.toString()
        }
    }

    /**
     * Error codes: -2 when the response has no seats, -1 when parsing or building the ads throws.
     */
    class BidLoadCallback constructor(private val filter: AdFilter, private val listener: BidListener<List<BidAd>>?) : HttpCallback {
        override fun onResponse(resp: String) {
            if (AdConfig.debug)
                AdLog.log("[BIDAdImpl]loadAd: $resp")
            try {
                val bidResponse = BidResponse.parse(resp)
                val seats = bidResponse.seats
                // Only the first seat is read; null records and records the filter rejects are
                // dropped, and an empty result still goes to onSuccess.
                if (seats.isNotEmpty()) {
                    val resultBids = seats[0].ads
                    val bids: MutableList<BidAd> = ArrayList()
                    for (b in resultBids) {
                        if (b != null && filter.accept(b)) {
                            bids.add(BidAd(b, bidResponse.getSourceArray()))
                        }
                    }
                    listener?.onSuccess(bids)
                } else {
                    onError(-2, "no data")
                }
            } catch (e: Exception) {
                // This also catches exceptions thrown by the listener's onSuccess, which are then
                // reported as -1.
                listener?.onError(-1, "bid数据解析错误")
            }
        }

        override fun onError(code: Int, msg: String) {
            if (AdConfig.debug)
                AdLog.log("[BIDAdImpl]loadAd onError:$msg")
            listener?.onError(code, msg)
        }
    }
}
