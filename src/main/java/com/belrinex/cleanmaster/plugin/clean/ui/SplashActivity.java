/*
 * Launch screen of the clean plugin: onCreate lets Activity do its normal setup, then inflates
 * activity_splash as the content view.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.app.Activity;
import android.os.Bundle;

import com.gardetro.cleanhelper.R;

/**
 * 清理插件的启动页
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
