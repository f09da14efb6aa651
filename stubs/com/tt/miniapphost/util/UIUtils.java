// Stand-in for the mini-game host's UI utilities.
package com.tt.miniapphost.util;

import android.content.Context;
import android.util.TypedValue;

import com.qihoo.utils.ContextHolder;

public class UIUtils {
    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dip2Px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
