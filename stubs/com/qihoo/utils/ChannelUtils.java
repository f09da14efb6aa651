// Stand-in for the 360 utility library's ChannelUtils: the channel that App set in AppEnv.
package com.qihoo.utils;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context context) {
        return AppEnv.channel;
    }
}
