/*
 * Supplies an ad SDK with its configuration: the ad networks to load, the ad placements with their
 * size and type settings, and details that identify the app and device. getAdSourceList and
 * getAdPlacements build a new list from fixed values on every call, so two calls return two
 * separate lists. The remaining getters either read through the Context given to the constructor
 * or return constants. The Context is the only state the class keeps.
 */
package com.belrinex.cleanmaster.plugin.clean.adsupport;

import android.content.Context;
import android.os.Bundle;

import com.gardetro.device.DeviceInfo;
import com.qihoo.utils.ChannelUtils;
import com.sdk.ad.config.AdConfig;
import com.sdk.ad.AdPlacementFactory;
import com.sdk.ad.AdSourceFactory;
import com.sdk.ad.base.model.AdPlacement;
import com.sdk.ad.base.model.AdSource;

import java.util.ArrayList;
import java.util.List;

public class AdConfigImpl implements AdConfig {
    /**
     * Set once in the constructor and never reassigned. getPackageName, getChannelId, getDeviceId
     * and getMacAddress all dereference it, so it must be non-null before any of them is called.
     */
    private Context context;

    public AdConfigImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<AdSource> getAdSourceList() {
        // Asks the factory for four sources in a fixed order and adds only the non-null results.
        // The returned list therefore holds between zero and four entries, in creation order.
        List<AdSource> adSourceList = new ArrayList<>();
        Bundle adnetworkExtra = new Bundle();
        // Only the first source gets extra flags, all set to false. The other three sources each
        // receive their own empty Bundle.
        adnetworkExtra.putBoolean("use_texture_view", false);
        adnetworkExtra.putBoolean("allow_show_notify", false);
        adnetworkExtra.putBoolean("allow_showpage_screenlock", false);
        adnetworkExtra.putBoolean("support_multi_process", false);
        AdSource mob = AdSourceFactory.create("", "", "", false, false, adnetworkExtra);
        if (null != mob)
            adSourceList.add(mob);

        Bundle gdtExtra = new Bundle();
        AdSource gdt = AdSourceFactory.create("", "", "", false, false, gdtExtra);
        if (null != gdt)
            adSourceList.add(gdt);

        Bundle bdExtra = new Bundle();
        AdSource baidu = AdSourceFactory.create("", "", "", false, false, bdExtra);
        if (null != baidu)
            adSourceList.add(baidu);


        final Bundle emptyNetExtra = new Bundle();
        AdSource emptySource = AdSourceFactory.create("", "", "", false, false, emptyNetExtra);
        if (null != emptySource)
            adSourceList.add(emptySource);


        return adSourceList;
    }

    @Override
    public List<AdPlacement> getAdPlacements() {
        // add is called 26 times with no null check: 1 splash, 3 with the ecpm bundle, 16 with
        // banner, 2 with videoBundle, and 1 each with feed and interstitial, plus 2 with
        // splashVideo. The list always has exactly 26 entries, in this order.
        List<AdPlacement> placementsList = new ArrayList<>();
        Bundle splash = new Bundle();
        splash.putInt("ad_width", 1080);
        splash.putInt("ad_height", 1920);
        splash.putInt("splash_timeout", 5000);
        AdPlacement spa = AdPlacementFactory.getInstance().create("", "splash_1", "", splash);
        placementsList.add(spa);

        // This one Bundle object is passed to three create calls. Changing a key between those
        // calls changes what the later placements receive.
        Bundle ecpm = new Bundle();
        ecpm.putInt("card_type", 5);
        ecpm.putInt("ad_pos_type", 9);
        AdPlacement ecpmad = AdPlacementFactory.getInstance().create("", "", "", ecpm);
        placementsList.add(ecpmad);
        // For these two placements the second and third arguments are the same string. For every
        // other placement the third argument is left as "".
        AdPlacement chargeAd = AdPlacementFactory.getInstance().create("", "dispower_charge", "dispower_charge", ecpm);
        placementsList.add(chargeAd);
        AdPlacement calendarPop = AdPlacementFactory.getInstance().create("", "calendar_pop", "calendar_pop", ecpm);
        placementsList.add(calendarPop);

        // Shared by the 16 placements that follow. It sets ad_pos_type 3, the same value the feed
        // bundle uses, but with a different size.
        Bundle banner = new Bundle();
        banner.putInt("ad_width", 600);
        banner.putInt("ad_height", 257);
        banner.putInt("ad_pos_type", 3);
        AdPlacement mainBanner = AdPlacementFactory.getInstance().create("", "main_1", "", banner);
        placementsList.add(mainBanner);

        AdPlacement mainCalendar = AdPlacementFactory.getInstance().create("", "main_calendar", "", banner);
        placementsList.add(mainCalendar);

        AdPlacement cleanResult = AdPlacementFactory.getInstance().create("", "clean_result", "", banner);
        placementsList.add(cleanResult);

        AdPlacement antivirusResult = AdPlacementFactory.getInstance().create("", "antivirus_result", "", banner);
        placementsList.add(antivirusResult);
        AdPlacement poWC = AdPlacementFactory.getInstance().create("", "wx_clean", "", banner);
        placementsList.add(poWC);
        AdPlacement poSP = AdPlacementFactory.getInstance().create("", "save_power", "", banner);
        placementsList.add(poSP);
        AdPlacement poOKS = AdPlacementFactory.getInstance().create("", "onekey_speed", "", banner);
        placementsList.add(poOKS);
        AdPlacement poUI = AdPlacementFactory.getInstance().create("", "uninstall_popup", "", banner);
        placementsList.add(poUI);
        AdPlacement poLM = AdPlacementFactory.getInstance().create("", "lowmem_pop", "", banner);
        placementsList.add(poLM);
        AdPlacement poIP = AdPlacementFactory.getInstance().create("", "install_pop", "", banner);
        placementsList.add(poIP);
        AdPlacement poIPW = AdPlacementFactory.getInstance().create("", "", "", banner);
        placementsList.add(poIPW);
        AdPlacement poVC = AdPlacementFactory.getInstance().create("", "video_clean", "", banner);
        placementsList.add(poVC);
        AdPlacement poPC = AdPlacementFactory.getInstance().create("", "power_charge", "", banner);
        placementsList.add(poPC);
        AdPlacement poWM = AdPlacementFactory.getInstance().create("", "weather_main", "", banner);
        placementsList.add(poWM);
        AdPlacement poBR = AdPlacementFactory.getInstance().create("", "back_reward", "", banner);
        placementsList.add(poBR);
        AdPlacement poWN = AdPlacementFactory.getInstance().create("", "weather_notice", "", banner);
        placementsList.add(poWN);

        // Both video placements share this bundle. It is the only bundle that sets reward_amount.
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("ad_width", 1080);
        videoBundle.putInt("ad_height", 1920);
        videoBundle.putInt("reward_amount", 3);
        videoBundle.putInt("ad_pos_type", 5);
        AdPlacement unlockVideo = AdPlacementFactory.getInstance().create("", "unlock_video", "", videoBundle);
        placementsList.add(unlockVideo);
        AdPlacement stillVideo = AdPlacementFactory.getInstance().create("", "still_video", "", videoBundle);
        placementsList.add(stillVideo);

        // Only this bundle and interstitial set ad_count. Both set it to 1.
        Bundle feed = new Bundle();
        feed.putInt("ad_pos_type", 3);
        feed.putInt("ad_width", 400);
        feed.putInt("ad_height", 300);
        feed.putInt("ad_count", 1);
        AdPlacement cleanResultFeed = AdPlacementFactory.getInstance().create("", "clean_result_feed", "", feed);
        placementsList.add(cleanResultFeed);

        // Same keys and values as feed except ad_pos_type, which is 7 here instead of 3. It is a
        // separate Bundle, so editing one does not affect the other.
        Bundle interstitial = new Bundle();
        interstitial.putInt("ad_pos_type", 7);
        interstitial.putInt("ad_width", 400);
        interstitial.putInt("ad_height", 300);
        interstitial.putInt("ad_count", 1);
        AdPlacement poMI = AdPlacementFactory.getInstance().create("", "main_interstitial", "",
                interstitial);
        placementsList.add(poMI);

        // Sets only a 500 by 500 size and no ad_pos_type, unlike every other bundle in this method
        // except splash.
        Bundle splashVideo = new Bundle();
        splashVideo.putInt("ad_width", 500);
        splashVideo.putInt("ad_height", 500);
        AdPlacement poMV = AdPlacementFactory.getInstance().create("", "main_splash_video", "", splashVideo);
        placementsList.add(poMV);
        AdPlacement unlockFullScreenVideo = AdPlacementFactory.getInstance().create("", "unlock_fullscreen_video", "", splashVideo);
        placementsList.add(unlockFullScreenVideo);

        return placementsList;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public String getChannelId() {
        return ChannelUtils.getChannel(context);
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId(context);
    }

    @Override
    public String getMacAddress() {
        return DeviceInfo.getMacAddress(context);
    }

    @Override
    public boolean isTestMode() {
        // Returns a constant, so test mode cannot be switched on at run time without changing this
        // method.
        return false;
    }

    @Override
    public int getVersionCode() {
        // Both version values are hard-coded rather than read from the installed package, so they
        // have to be updated together by hand.
        return 10807;
    }

    @Override
    public String getVersionName() {
        return "1.8.7";
    }
}
