/*
 * Adapts one parsed bid record to the AdInfo interface, reading text, images and size from the
 * record's nested detail, while several fields stay fixed empty values. adLogo builds and caches
 * an AdAction for DOWNLOAD records. bindClickListener installs the click handler that fires the
 * record's tracker, then opens a deep link, launches or downloads the app, or opens the landing
 * page. reportShow and reportClick request the tracking URLs for their event.
 */
package com.sdk.ad.bid.model

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.qihoo.appstore.export.proxy.DownloadTask
import com.sdk.ad.base.ad.AdInfo
import com.sdk.ad.base.model.AdAction
import com.sdk.ad.base.proxy.http.HttpProxy
import com.sdk.ad.base.proxy.webview.WebViewLauncher
import com.sdk.ad.base.util.ActionUtils
import com.sdk.ad.bid.deeplink.DeepLinkParser
import org.json.JSONArray

class BidAd(
    private val adData: AdRecord,
    private val sourceArray: JSONArray?
) : AdInfo {
    private var appInfo: AdAction? = null

    override val adTitle: String
        get() = adData.info?.detail?.material?.title.orEmpty()

    /**
     * Uses summary only when description is null or empty and summary has text; e.g. description
     * "" with summary "Sale" gives "Sale", while both empty gives "".
     */
    override val adDesc: String
        get() = adData.info?.detail?.run {
            if (description.isNullOrEmpty() && summary.orEmpty().isNotEmpty()) summary else description
        }.orEmpty()

    override val imageUrl: String
        get() = ""

    override val iconUrl: String
        get() = adData.info?.detail?.iconUrl.orEmpty()

    override val landingUrl: String
        get() = adData.info?.detail?.landingUrl.orEmpty()

    override val imageUrls: List<String>
        get() {
            val urls = mutableListOf<String>()
            // A single item wins over the items list; with neither, or a null detail, the returned
            // list is empty.
            adData.info?.detail?.run {
                if (item != null) {
                    urls.add(item.imageUrl)
                } else if (!items.isNullOrEmpty()) {
                    items.forEach {
                        urls.add(it.imageUrl)
                    }
                }
            }
            return urls
        }

    /**
     * True exactly when interactionType is DOWNLOAD, compared case-insensitively.
     */
    override val isVideo: Boolean
        get() = adData.interactionType.equals("DOWNLOAD", true)

    /**
     * "1" means a single item and "2" a non-empty items list. Empty when neither is present.
     */
    override val adSource: String
        get() {
            adData.info?.detail?.run {
                if (item != null) {
                    return "1"
                } else if (!items.isNullOrEmpty()) {
                    return "2"
                }
            }
            return ""
        }

    override val buttonText: String
        get() = ""

    override val adLogo: AdAction?
        get() {
            val detail = adData.info?.detail
            var iconUrl: String? = detail?.iconUrl
            val fallbackIconUrl = detail?.fallbackIconUrl
            // The AdAction is built once and cached, so later reads return the same object. It
            // needs a DOWNLOAD interaction, a non-empty package name and a non-empty icon URL or
            // fallback icon URL; otherwise it stays null and is retried on the next read.
            if (isVideo && appInfo == null) {
                val adPackageName = adData.packageName.orEmpty()
                if (adPackageName.isNotEmpty()) {
                    if (iconUrl.isNullOrEmpty()) {
                        iconUrl = fallbackIconUrl as String?
                    }
                    if (!iconUrl.isNullOrEmpty()) {
                        appInfo = AdAction(adPackageName, adPackageName, iconUrl, 0)
                    }
                }
            }
            return appInfo
        }

    /**
     * Taken from the single item, else from the first entry of items, else 0; height below follows
     * the same order.
     */
    override val width: Int
        get() = adData.info?.detail?.run {
            if (item != null) {
                item.width
            } else if (!items.isNullOrEmpty()) {
                items[0].width
            } else 0
        } ?: 0

    override val height: Int
        get() = adData.info?.detail?.run {
            if (item != null) {
                item.height
            } else if (!items.isNullOrEmpty()) {
                items[0].height
            } else 0
        } ?: 0

    override val imageSize: IntArray
        get() = intArrayOf(0 ,0)

    override val downloadUrl: String
        get() = ""

    override val packageName: String
        get() = ""

    /**
     * Replaces any earlier click listener on container. Every click first sends the record's
     * tracker, then takes exactly one branch, and each branch ends with one CLICK report and one
     * onClicked call.
     */
    fun bindClickListener(container: View, clickListener: BidClickListener?) {
                container.setOnClickListener(View.OnClickListener(){
                val interactionType = adData.interactionType
                val deepLink = adData.clickTarget?.deepLink
                val downloadUrl = adData.clickTarget?.downloadUrl
                val packageName = adData.packageName

                adData.tracker()?.reporter()?.send()
                // 先打开deepLink
                val deepLinkOpener = DeepLinkParser(deepLink)
                // The deep link is used only when the parser can open it and the package is
                // available; intentUri is launched with fallbackUrl passed alongside it.
                if (deepLinkOpener.canOpen() && ActionUtils.isAvailable(packageName)) {
                    ActionUtils.launch(it.context, deepLinkOpener.intentUri(), deepLinkOpener.fallbackUrl(), null)
                    reportClick()
                    // Inside the SAM-constructor lambda, this is the enclosing BidAd, so the
                    // listener receives the ad rather than the view.
                    clickListener?.onClicked(container, this)
                    return@OnClickListener
                }

                // 否则执行其它
                if (interactionType.equals("DOWNLOAD", true)) {
                    // 如果存在，打开应用
                    if (ActionUtils.isAvailable(packageName)) {
                        it.context.packageManager.getLaunchIntentForPackage(packageName)?.let { intent -> it.context.startActivity(intent) }
                        reportClick()
                        clickListener?.onClicked(container, this)
                        return@OnClickListener
                    } else {
                        // Not installed: start a download of the click target's URL, then fall
                        // through to the shared report below.
                        Toast.makeText(it.context, "开始下载", Toast.LENGTH_SHORT).show()
                        DownloadTask().execute(downloadUrl)
                    }
                } else if (interactionType.equals("BROWSE", true)) {
                    WebViewLauncher.open(landingUrl)
                }
                // Reached after a download starts, after a landing page opens, or for any other
                // interaction type, which opens nothing.
                reportClick()
                clickListener?.onClicked(container, this)
            })
    }

    /**
     * Each tracking URL for the event is requested with a null callback, so results are not
     * observed; with no matching entry nothing is sent.
     */
    private fun reportEvent(event: String) {
        findTrackUrls(event)?.forEach {
            HttpProxy.request(it,null)
        }
    }

    fun reportClick() {
        reportEvent("CLICK")
    }

    fun reportShow() {
        reportEvent("SHOW")
    }

    private fun findTrackUrls(event: String?): List<String>? {
        if (TextUtils.isEmpty(event)) {
            return null
        }
        // Event names match case-insensitively and only the first matching tracking entry is used;
        // e.g. "click" matches an entry for CLICK.
        return adData.trackUrls().firstOrNull { event.equals(it.event, true) }?.urls
    }
}
