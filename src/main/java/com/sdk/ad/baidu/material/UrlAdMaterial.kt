/*
 * Adapts a bare URL string to the AdInfo interface. The URL itself serves as the ad's identity,
 * and the material holds no media.
 */
package com.sdk.ad.baidu.material

import com.sdk.ad.base.ad.AdInfo
import com.sdk.ad.base.model.AdAction

class UrlAdMaterial(private val url: String) : AdInfo {

    /**
     * The URL is also the ad id, so two materials built from the same URL report the same id.
     */
    override val adId: String
        get() = url

    override val adTitle: String
        get() = TODO("not implemented")

    override val adDesc: String
        get() = TODO("not implemented")

    override val imageUrl: String
        get() = TODO("not implemented")

    override val iconUrl: String
        get() = TODO("not implemented")

    override val imageUrls: List<String>
        get() = TODO("not implemented")

    override val landingUrl: String
        get() = TODO("not implemented")

    override val adSource: String
        get() = TODO("not implemented")

    override val width: Int
        get() = TODO("not implemented")

    override val height: Int
        get() = TODO("not implemented")

    /**
     * Always false, so code that checks this flag never treats a URL material as a video ad.
     */
    override val isVideo: Boolean
        get() = false

    override val adLogo: AdAction?
        get() = TODO("not implemented")

    override val buttonText: String
        get() = TODO("not implemented")

    override val imageSize: IntArray
        get() = TODO("not implemented")

    override val downloadUrl: String
        get() = TODO("not implemented")

    override val packageName: String
        get() = TODO("not implemented")

}
