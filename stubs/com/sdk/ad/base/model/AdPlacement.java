// Stand-in for the ad SDK's ad placement model.
package com.sdk.ad.base.model;

import android.os.Bundle;

public class AdPlacement {
    public final String posId;
    public final String name;
    public final String scene;
    public final Bundle extras;

    public AdPlacement(String posId, String name, String scene, Bundle extras) {
        this.posId = posId;
        this.name = name;
        this.scene = scene;
        this.extras = extras;
    }
}
