/*
 * Forwards every share call to a ShareOptionImpl built by createImpl, and returns null, or false
 * for canShare, whenever hasImpl reports no implementation.
 */
package com.tt.option.share;

import com.bytedance.bdp.ShareContent;
import com.bytedance.bdp.ShareOptionImpl;
import com.tt.option.OptionDelegate;

//分享组件
public class ShareComponent extends OptionDelegate implements ShareApi {
    @Override
    protected Object createImpl() {
        return new ShareOptionImpl();
    }

    @Override
    public ShareContent getShareContent() {
        return hasImpl() ? ((ShareApi) impl).getShareContent() : null;
    }

    @Override
    public ShareInfoModel getShareInfo() {
        return hasImpl() ? ((ShareApi) impl).getShareInfo() : null;
    }

    @Override
    public boolean canShare(String channel, boolean shareSticker) {
        // The second argument goes on unchanged as the interface's isCustomShareId flag; with no
        // implementation, sharing counts as unavailable.
        return hasImpl() ? ((ShareApi) impl).canShare(channel, shareSticker) : false;
    }

    @Override
    public ShareListener getShareListener() {
        return hasImpl() ? ((ShareApi) impl).getShareListener() : null;
    }
}
