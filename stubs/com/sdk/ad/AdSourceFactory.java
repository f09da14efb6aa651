// Stand-in for the ad SDK's AdSourceFactory: an ad source holding what it was made from.
package com.sdk.ad;

import android.os.Bundle;

import com.sdk.ad.base.model.AdSource;

public class AdSourceFactory {
    public static AdSource create(String name, String appId, String appKey, boolean debug, boolean testMode, Bundle extras) {
        return new AdSource(name, appId, appKey, debug, testMode, extras);
    }
}
