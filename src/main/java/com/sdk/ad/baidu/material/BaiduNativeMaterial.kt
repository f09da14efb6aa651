/*
 * Adapts a Baidu NativeResponse to the framework's AdInfo. Almost every property reads the
 * response on each access, so values follow the response instead of being copied once. Picture
 * lists and main-picture size feed both the size properties and the adSource code. Only the app
 * action returned by adLogo is built once and kept in appInfo.
 */
package com.sdk.ad.baidu.material

import com.baidu.mobad.feeds.NativeResponse
import com.sdk.ad.baidu.R
import com.sdk.ad.base.ad.AdInfo
import com.sdk.ad.base.model.AdAction
import com.sdk.ad.base.utils.ContextUtils
import com.sdk.ad.base.utils.DisplayUtils

class BaiduNativeMaterial(private val adData: NativeResponse) : AdInfo {


    override val adTitle: String
        get() = adData.title

    override val adDesc: String
        get() = adData.desc

    override val imageUrl: String
        get() = adData.imageUrl

    override val iconUrl: String
        get() = adData.iconUrl

    /**
     * When multiPicUrls is null or empty, this falls back to a one-element list holding the main
     * image, so callers always get at least one entry.
     */
    override val imageUrls: List<String>
        get() = if (adData.multiPicUrls.isNullOrEmpty()) listOf(adData.imageUrl) else adData.multiPicUrls

    override val landingUrl: String
        get() {
            val context = ContextUtils.getApplicationContext()
            return if (adData.isDownloadApp) {
                context.resources.getString(R.string.btn_text_download)
            } else {
                context.resources.getString(R.string.btn_text_browse)
            }
        }

    override val isVideo: Boolean
        get() = adData.materialType == NativeResponse.MaterialType.VIDEO

    override val adSource: String
        get() {
            // The checks run in order: video beats multi-picture, which beats a wide main picture.
            // Example: a non-video ad with no extra pictures and mainPicWidth 640 gives "1". The
            // same ad at width 200 gives "0", because the test is strictly greater than 200.
            return when {
                adData.materialType == NativeResponse.MaterialType.VIDEO -> {
                    "3"
                }
                adData.multiPicUrls?.isNotEmpty() == true -> {
                    "2"
                }
                adData.mainPicWidth > 200 -> {
                    "1"
                }
                else -> {
                    "0"
                }
            }
        }

    override val width: Int
        get() = adData.mainPicWidth

    override val height: Int
        get() = adData.mainPicHeight

    /**
     * Cache for adLogo. It stays null for ads that are not app downloads.
     */
    private var appInfo: AdAction? = null

    override val adLogo: AdAction?
        get() {
            if (adData.isDownloadApp) {
                // Built only on first access for a download ad; later reads return the same
                // instance.
                if (appInfo == null) {
                    val packageName = adData.appPackage
                    val downloadUrl = adData.brandName
                    val appName = adData.brandName
                    appInfo = AdAction(packageName, downloadUrl, appName, 0)
                }
            }
            return appInfo
        }

    override val buttonText: String
        get() = "baidu_ad_logo"

    /**
     * A 15 by 14 dp size, converted to pixels for the current display density.
     */
    override val imageSize: IntArray
        get() = intArrayOf(DisplayUtils.dpToPx(15f), DisplayUtils.dpToPx(14f))

    override val downloadUrl: String
        get() = adData.brandName

    override val packageName: String
        get() = adData.appPackage


}
