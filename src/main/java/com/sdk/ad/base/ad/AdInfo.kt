package com.sdk.ad.base.ad

import com.sdk.ad.base.model.AdAction

/**
 * 广告素材内容
 */

interface AdInfo {

    /**
     * 广告 ID
     */
    val adId: String
        get() = ""

    /**
     * 广告标题
     */
    val adTitle: String

    /**
     * 广告内容
     */
    val adDesc: String
        get() = ""

    /**
     * 广告图片
     */
    val imageUrl: String
        get() = imageUrls[0]

    /**
     * 图标/缩略图
     */
    val iconUrl: String

    /**
     * 广告图片 URL 列表
     */
    val imageUrls: List<String>

    /**
     * 广告链接地址
     */
    val landingUrl: String

    /**
     * 是否是视频广告
     */
    val isVideo: Boolean

    /**
     * 广告来源
     */
    val adSource: String

    /**
     * 广告图片宽
     */
    val width: Int

    /**
     * 广告图片高
     */
    val height: Int

    /**
     * 广告图片标
     */
    val adLogo: AdAction?

    /**
     * 广告按钮文字
     */
    val buttonText: String

    /**
     * 图片尺寸
     */
    val imageSize: IntArray

    /**
     * download url
     */
    val downloadUrl: String

    /**
     * 安卓包名
     */
    val packageName: String

    /**
     * 广告标识
     */
    val adTag: String
        get() = ""

    /**
     * 是否是 APP 下载广告
     */
    val isDownloadable: Boolean
        get() = false

}
