/*
 * Wraps a SearchAdData so it can be used wherever an AdInfo is expected. Title, description, main
 * image and image list come from the data, and getAdSource turns its layout type into a code.
 * Every other property returns a fixed value: null, an empty string, zero or false.
 */
package com.sdk.ad.searchad.model

import com.sdk.ad.base.action.AdAction
import com.sdk.ad.base.ad.AdInfo

class SearchAdItem(private val adData: SearchAdData) : AdInfo {

    override fun getAdTag(): String? {
        return null
    }

    override fun getAdTitle(): String {
        return adData.title
    }

    override fun getAdDesc(): String {
        return adData.abstractDes
    }

    /**
     * The main image URL is taken from the data's source field.
     */
    override fun getImageUrl(): String {
        return adData.source
    }

    override fun getIconUrl(): String? {
        return ""
    }

    override fun getLandingUrl(): String? {
        return ""
    }

    override fun getImageUrls(): List<String> {
        // Copies each image's URL in order, so the result is empty, not null, when images is null
        // or empty.
        val list = ArrayList<String>()
        val images = adData.images;
        if (!images.isNullOrEmpty()) {
            for (imageBean in images) {
                list.add(imageBean.url)
            }
        }
        return list;
    }

    override fun getAdAction(): AdAction? {
        return null
    }

    // Maps the layout type of the ad to its numeric code
    override fun getAdSource(): String? {
        // For example, "multi" gives "2". Any other type, including a different letter case such
        // as "Single", gives null.
        return when (adData.type) {
            "single" -> {
                "1"
            }
            "multi" -> {
                "2"
            }
            "no" -> {
                "0"
            }
            else -> {
                null
            }
        }

    }

    override fun getImageSize(): IntArray? {
        // Width and height are both zero, not null.
        return intArrayOf(0, 0);
    }

    override fun getAdType(): Int {
        return 0
    }

    override fun getAdStyle(): Int {
        return 0
    }

    override fun getDownloadUrl(): String? {
        return null;
    }

    override fun getPackageName(): String? {
        return null;
    }

    override fun isVideo(): Boolean {
        return false
    }

}
