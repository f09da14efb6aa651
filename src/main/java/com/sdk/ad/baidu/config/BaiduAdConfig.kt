/*
 * Builds a Baidu ad config from a Bundle by filling the base config's fields, and supplies the
 * Baidu logo drawable with its size.
 */
package com.sdk.ad.baidu.config

import android.os.Bundle
import com.sdk.ad.baidu.R
import com.sdk.ad.base.config.BaseAdConfig
import com.sdk.ad.base.utils.ScreenUtil

class BaiduAdConfig(sceneId: String?, codeId: String?, data: Bundle) : BaseAdConfig("baidu", sceneId, codeId) {

    /**
     * Missing keys fall back to defaults: card type and ad count become 1, and duplicate
     * filtering, width and height become 0. ad_pos_type and min_show_ad_count take Bundle's
     * default of 0, only_app takes false and card_title takes null.
     */
    init {
        mCardType = data.getInt("card_type", 1)
        mAdCount = data.getInt("ad_count", 1)
        mFilterDuplication = data.getInt("filterDuplication", 0)
        mAdPosType = data.getInt("ad_pos_type")
        mAdWidth = data.getInt("ad_width", 0)
        mAdHeight = data.getInt("ad_height", 0)
        mCardTitle = data.getString("card_title")
        isOnlyApp = data.getBoolean("only_app")
        mMinAdShowCount = data.getInt("min_show_ad_count")
    }

    override fun getAdLogoResId(): Int {
        return R.drawable.baidu_ad_logo
    }

    override fun getAdLogoSize(): IntArray {
        // Width and height in pixels for 15 dp by 14 dp, so the logo scales with screen density.
        return intArrayOf(ScreenUtil.dpToPx(15f), ScreenUtil.dpToPx(14f))
    }
}
