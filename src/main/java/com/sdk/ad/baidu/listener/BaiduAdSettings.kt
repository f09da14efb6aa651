/*
 * Exposes a config's scene and code IDs as an AdRequest with the provider "baidu"; load listeners
 * pass it to their callbacks as the source request.
 */
package com.sdk.ad.baidu.listener

import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.base.ad.AdRequest

open class BaiduAdSettings(val config: BaiduAdConfig) : AdRequest {

    override val sceneId: String
        get() = config.sceneId

    override val codeId: String
        get() = config.codeId

    override val adProvider: String
        get() = "baidu"

}
