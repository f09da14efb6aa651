/*
 * Shows a placeholder layout, then opens SplashActivity and finishes itself. A static flag makes
 * the first resume in the process wait 500 ms on a shared main-thread handler, while later resumes
 * launch at once. onDestroy cancels any launch still pending.
 */
package com.belrinex.cleanmaster;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gardetro.cleanhelper.R;
import com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity{
    private SplashLauncher launcher;
    /**
     * Static, so it stays false for the rest of the process after the first resume of any
     * instance.
     */
    private static boolean firstResume = true;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new SplashLauncher(this);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        launchOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a launch still waiting its 500 ms so it does not run for a destroyed activity.
        handler.removeCallbacks(launcher);
    }

    private boolean launchOnResume() {
        if (firstResume) {
            // Returns false when the launch is deferred and true when it ran at once.
            handler.postDelayed(launcher, 500);
            firstResume = false;
            return false;
        } else {
            launcher.run();
        }
        return true;
    }

    private static class SplashLauncher implements Runnable {
        /**
         * A weak reference lets the activity be collected while the runnable waits in the static
         * handler.
         */
        private WeakReference<Activity> activityRef;
        private int runCount = 0;

        SplashLauncher(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            // Skips the launch when the activity was collected or is already finishing.
            if (activity != null && !activity.isFinishing()) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.belrinex.cleanmaster.plugin.clean",
                            "com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity"));
                    intent.putExtra("launchFromLauncher", true);
                    // putExtras(Intent) copies only the extras, so the target is
                    // SplashActivity.class and launchFromLauncher arrives as true.
                    activity.startActivity(new Intent(activity, SplashActivity.class).putExtras(intent));
                // Finishing removes this activity from the back stack once the splash screen is
                // started.
                activity.finish();
            }
        }
    }
}
