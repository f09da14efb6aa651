/*
 * Declares what a share provider exposes: the content and info to share, whether a channel may
 * share, and a listener for per-channel results.
 */
package com.tt.option.share;

import com.bytedance.bdp.ShareContent;

public interface ShareApi {

    // 获取分享内容
    ShareContent getShareContent();

    // 获取分享信息
    ShareInfoModel getShareInfo();

    boolean canShare(String channel, boolean isCustomShareId);

    // 获取分享结果监听器
    ShareListener getShareListener();

    /**
     * 分享结果监听器接口
     */
    interface ShareListener {

        void onShareResult(String shareChannel, ShareResult shareResult);
    }
}
