// Stand-in for the ad SDK's AdPlacementFactory: a placement holding what it was made from.
package com.sdk.ad;

import android.os.Bundle;

import com.sdk.ad.base.model.AdPlacement;

public class AdPlacementFactory {
    private static final AdPlacementFactory INSTANCE = new AdPlacementFactory();

    public static AdPlacementFactory getInstance() {
        return INSTANCE;
    }

    public AdPlacement create(String posId, String name, String scene, Bundle extras) {
        return new AdPlacement(posId, name, scene, extras);
    }
}
