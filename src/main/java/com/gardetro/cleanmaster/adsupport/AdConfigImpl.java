/*
 * Gives an ad SDK its setup through the AdConfig interface: a list of ad platform entries, a list
 * of ad positions each paired with a Bundle of size and type extras, and app identity values. The
 * identity values come from the stored context, from ChannelUtils and DeviceInfo, or are fixed
 * constants. Both list methods build new lists and new bundles on every call, so no state carries
 * over between calls. Platform entries are kept only when the factory returns non-null, while
 * position entries are appended exactly as create returns them.
 */
package com.gardetro.cleanmaster.adsupport;

import android.content.Context;
import android.os.Bundle;

import com.gardetro.device.DeviceInfo;
import com.qihoo.utils.ChannelUtils;
import com.sdk.ad.AdPositionFactory;
import com.sdk.ad.PlatformConfigFactory;
import com.sdk.ad.base.model.AdPositionConfig;
import com.sdk.ad.base.model.PlatformConfig;
import com.sdk.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdConfigImpl implements AdConfig {

    /**
     * Held for the object's lifetime and read by getPackageName, getChannel, getDeviceId and
     * getAndroidId.
     */
    private Context context;

    public AdConfigImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<PlatformConfig> getPlatformConfigs() {
        // Entries are appended in a fixed order: the platform with extra flags first, then three
        // platforms with empty bundles.
        ArrayList<PlatformConfig> configs = new ArrayList<>();
        // Only the first platform gets these four boolean flags; the other three get a fresh empty
        // Bundle each.
        Bundle bhExtras = new Bundle();
        bhExtras.putBoolean("use_texture_view", true);
        bhExtras.putBoolean("allow_show_notify", true);
        bhExtras.putBoolean("allow_showpage_screenlock", false);
        bhExtras.putBoolean("support_multi_process", false);
        PlatformConfig bhConfig = PlatformConfigFactory.create("", "", "", false, false, bhExtras);
        // A null result is skipped rather than added, so the returned list can hold anywhere from
        // four entries down to zero.
        if (bhConfig != null) {
            configs.add(bhConfig);
        }

        PlatformConfig ksConfig = PlatformConfigFactory.create("", "", "", false, false, new Bundle());
        if (ksConfig != null) {
            configs.add(ksConfig);
        }
        PlatformConfig gdtConfig = PlatformConfigFactory.create("", "", "", false, false, new Bundle());
        if (gdtConfig != null) {
            configs.add(gdtConfig);
        }
        PlatformConfig mtConfig = PlatformConfigFactory.create("", "", "", false, false, new Bundle());
        if (mtConfig != null) {
            configs.add(mtConfig);
        }

        return configs;
    }

    @Override
    public List<AdPositionConfig> getAdPositionConfigs() {
        // Unlike the platform list, nothing here checks the result of create, so whatever create
        // returns is appended.
        ArrayList<AdPositionConfig> adConfigs = new ArrayList<>();
        Bundle splashExtra = new Bundle();
        splashExtra.putInt("ad_width", 1080);
        splashExtra.putInt("ad_height", 1920);
        // The unit of splash_timeout is left to the SDK that reads this key; only the number is
        // set here.
        splashExtra.putInt("splash_timeout", 5000);
        adConfigs.add(AdPositionFactory.getInstance().create("", "splash_1", "", splashExtra));

        // One Bundle object is passed to all three create calls below. To give one of those
        // positions different extras, build a separate Bundle for it rather than changing this
        // one.
        Bundle nativeExtra = new Bundle();
        nativeExtra.putInt("card_type", 5);
        nativeExtra.putInt("ad_pos_type", 9);
        adConfigs.add(AdPositionFactory.getInstance().create("", "", "", nativeExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "dispower_charge", "dispower_charge", nativeExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "calendar_pop", "calendar_pop", nativeExtra));

        // Twelve positions below share this single Bundle, so all of them get the same width,
        // height and position type.
        Bundle bannerExtra = new Bundle();
        bannerExtra.putInt("ad_width", 600);
        bannerExtra.putInt("ad_height", 257);
        bannerExtra.putInt("ad_pos_type", 3);
        adConfigs.add(AdPositionFactory.getInstance().create("", "main_1", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "clean_result", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "antivirus_result", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "wx_clean", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "save_power", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "onekey_speed", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "uninstall_popup", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "lowmem_pop", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "install_pop", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "video_clean", "", bannerExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "power_charge", "", bannerExtra));

        // The three reward-style bundles that follow hold identical values, but each is a separate
        // object, so each can be changed alone.
        Bundle rewardExtra = new Bundle();
        rewardExtra.putInt("ad_width", 1080);
        rewardExtra.putInt("ad_height", 1920);
        rewardExtra.putInt("reward_amount", 3);
        rewardExtra.putInt("ad_pos_type", 5);
        adConfigs.add(AdPositionFactory.getInstance().create("", "back_reward", "", rewardExtra));

        Bundle unlockExtra = new Bundle();
        unlockExtra.putInt("ad_width", 1080);
        unlockExtra.putInt("ad_height", 1920);
        unlockExtra.putInt("reward_amount", 3);
        unlockExtra.putInt("ad_pos_type", 5);
        adConfigs.add(AdPositionFactory.getInstance().create("", "unlock_video", "", unlockExtra));

        Bundle leaveExtra = new Bundle();
        leaveExtra.putInt("ad_width", 1080);
        leaveExtra.putInt("ad_height", 1920);
        leaveExtra.putInt("reward_amount", 3);
        leaveExtra.putInt("ad_pos_type", 5);
        adConfigs.add(AdPositionFactory.getInstance().create("", "still_video", "", leaveExtra));

        // Feed and interstitial extras match in size and count and differ only in ad_pos_type, 3
        // here and 7 below.
        Bundle feedExtra = new Bundle();
        feedExtra.putInt("ad_pos_type", 3);
        feedExtra.putInt("ad_width", 400);
        feedExtra.putInt("ad_height", 300);
        feedExtra.putInt("ad_count", 1);
        adConfigs.add(AdPositionFactory.getInstance().create("", "clean_result_feed", "", feedExtra));

        Bundle interstitialExtra = new Bundle();
        interstitialExtra.putInt("ad_pos_type", 7);
        interstitialExtra.putInt("ad_width", 400);
        interstitialExtra.putInt("ad_height", 300);
        interstitialExtra.putInt("ad_count", 1);
        adConfigs.add(AdPositionFactory.getInstance().create("", "main_interstitial", "", interstitialExtra));

        // Shared by the two video positions below, which therefore get the same 500 by 500 size.
        Bundle splashVideoExtra = new Bundle();
        splashVideoExtra.putInt("ad_width", 500);
        splashVideoExtra.putInt("ad_height", 500);
        adConfigs.add(AdPositionFactory.getInstance().create("", "main_splash_video", "", splashVideoExtra));
        adConfigs.add(AdPositionFactory.getInstance().create("", "unlock_fullscreen_video", "", splashVideoExtra));

        return adConfigs;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public String getChannel() {
        return ChannelUtils.getChannel(context);
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId(context);
    }

    @Override
    public String getAndroidId() {
        return DeviceInfo.getAndroidId(context);
    }

    @Override
    public boolean isDebug() {
        // Fixed to false whatever the build type.
        return false;
    }

    @Override
    public int getVersionCode() {
        // Returned as a constant, not read from the installed package, so it stays as written
        // whatever the package reports.
        return 176;
    }

    @Override
    public String getVersionName() {
        // Also a constant, separate from getVersionCode; the two change only by editing both
        // lines.
        return "1.7.6";
    }
}
