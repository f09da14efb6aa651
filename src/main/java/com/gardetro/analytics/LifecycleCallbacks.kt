/*
 * Forwards each activity's resume and pause to the analytics agent so that it can time each
 * screen, and ignores the other lifecycle events. An instance does nothing until it is registered
 * on the Application with registerActivityLifecycleCallbacks. Every resume is then matched by a
 * pause for the same activity.
 */
package com.gardetro.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.umeng.analytics.MobclickAgent

/**
 * 每个 Activity 的 resume / pause 交给统计 SDK
 */
class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
