// Stand-in for the lock-screen SDK's configuration, built by its Builder.
package com.dplatform.qlockscreen.api;

import android.content.Context;

import java.util.Map;

public class LockScreenConfig {
    public final Context context;
    public final boolean debug;
    public final String imei;
    public final String oaid;
    public final boolean lockScreenSwitch;
    public final boolean autoOpenAfterWeek;
    public final String baiDuSourceAppId;
    public final String baiDuSourceChannelId;
    public final String baiDuScid;
    public final IReportEventListener reportEventListener;

    public interface IReportEventListener {
        void onReportEvent(Context context, String eventName, Map<String, String> params);
    }

    private LockScreenConfig(Builder b) {
        context = b.context;
        debug = b.debug;
        imei = b.imei;
        oaid = b.oaid;
        lockScreenSwitch = b.lockScreenSwitch;
        autoOpenAfterWeek = b.autoOpenAfterWeek;
        baiDuSourceAppId = b.baiDuSourceAppId;
        baiDuSourceChannelId = b.baiDuSourceChannelId;
        baiDuScid = b.baiDuScid;
        reportEventListener = b.reportEventListener;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private String imei;
        private String oaid;
        private boolean lockScreenSwitch;
        private boolean autoOpenAfterWeek;
        private String baiDuSourceAppId;
        private String baiDuSourceChannelId;
        private String baiDuScid;
        private IReportEventListener reportEventListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setLockScreenSwitch(boolean lockScreenSwitch) {
            this.lockScreenSwitch = lockScreenSwitch;
            return this;
        }

        public Builder setAutoOpenAfterWeek(boolean autoOpenAfterWeek) {
            this.autoOpenAfterWeek = autoOpenAfterWeek;
            return this;
        }

        public Builder setBaiDuSourceAppId(String baiDuSourceAppId) {
            this.baiDuSourceAppId = baiDuSourceAppId;
            return this;
        }

        public Builder setBaiDuSourceChannelId(String baiDuSourceChannelId) {
            this.baiDuSourceChannelId = baiDuSourceChannelId;
            return this;
        }

        public Builder setBaiDuScid(String baiDuScid) {
            this.baiDuScid = baiDuScid;
            return this;
        }

        public Builder setIReportEventListener(IReportEventListener reportEventListener) {
            this.reportEventListener = reportEventListener;
            return this;
        }

        public LockScreenConfig build() {
            return new LockScreenConfig(this);
        }
    }
}
