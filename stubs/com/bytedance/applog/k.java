// Stand-in for the app-log SDK's configuration class, kept under its given name: app id, channel and two options.
package com.bytedance.applog;

public class k {
    public final String appId;
    public final String channel;
    public int intOption;
    public boolean boolOption;

    public k(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int value) {
        intOption = value;
    }

    public void a(boolean value) {
        boolOption = value;
    }
}
