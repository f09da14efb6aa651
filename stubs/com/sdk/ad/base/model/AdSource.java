// Stand-in for the ad SDK's ad source model.
package com.sdk.ad.base.model;

import android.os.Bundle;

public class AdSource {
    public final String name;
    public final String appId;
    public final String appKey;
    public final boolean debug;
    public final boolean testMode;
    public final Bundle extras;

    public AdSource(String name, String appId, String appKey, boolean debug, boolean testMode, Bundle extras) {
        this.name = name;
        this.appId = appId;
        this.appKey = appKey;
        this.debug = debug;
        this.testMode = testMode;
        this.extras = extras;
    }
}
