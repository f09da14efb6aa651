// Stand-in for the ad SDK's configuration interface that the app implements.
package com.sdk.ad.config;

import com.sdk.ad.base.model.AdPlacement;
import com.sdk.ad.base.model.AdSource;

import java.util.List;

public interface AdConfig {
    List<AdSource> getAdSourceList();

    List<AdPlacement> getAdPlacements();

    String getPackageName();

    String getChannelId();

    String getDeviceId();

    String getMacAddress();

    boolean isTestMode();

    int getVersionCode();

    String getVersionName();
}
