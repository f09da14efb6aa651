// Stand-in for the mini-game SDK's configuration, built by its Builder.
package com.bytedance.pangolin.empower;

public class EPConfig {
    public final String appId;
    public final String channel;
    public final String hostAppName;
    public final String gameScheme;
    public final int versionCode;
    public final Object gameCallback;

    private EPConfig(Builder b) {
        appId = b.appId;
        channel = b.channel;
        hostAppName = b.hostAppName;
        gameScheme = b.gameScheme;
        versionCode = b.versionCode;
        gameCallback = b.gameCallback;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private String hostAppName;
        private String gameScheme;
        private int versionCode;
        private Object gameCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder hostAppName(String hostAppName) {
            this.hostAppName = hostAppName;
            return this;
        }

        public Builder gameScheme(String gameScheme) {
            this.gameScheme = gameScheme;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder gameCallback(Object gameCallback) {
            this.gameCallback = gameCallback;
            return this;
        }

        public EPConfig build() {
            return new EPConfig(this);
        }
    }
}
