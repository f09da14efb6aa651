// Stand-in for the mini-game host's theme: button colours and corner radius.
package com.tt.miniapphost.entity;

public class ThemeConfig {
    private static final ThemeConfig INSTANCE = new ThemeConfig();

    public static ThemeConfig getInstance() {
        return INSTANCE;
    }

    public String getNegativeButtonTextColor() {
        return "#333333";
    }

    public String getPositiveButtonTextColor() {
        return "#FFFFFF";
    }

    public String getPositiveButtonColor() {
        return "#F85959";
    }

    public float getButtonCornerRadius() {
        return 4f;
    }
}
