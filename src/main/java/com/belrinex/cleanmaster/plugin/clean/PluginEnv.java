package com.belrinex.cleanmaster.plugin.clean;

import android.app.Application;

/**
 * 清理插件的运行环境，App 的基类
 */
public class PluginEnv extends Application {
}
