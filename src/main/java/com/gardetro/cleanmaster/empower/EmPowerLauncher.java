/*
 * Starts a game through EPManager from an Activity: it checks two permissions, then runs up to two
 * background steps that must both finish before the game opens. One step downloads the SO
 * libraries when EPManager reports them missing, the other requests user info when UserManager has
 * none. A CountDownLatch sized to the number of steps is counted down by each, and a third
 * executor task waits on it and then posts the LaunchTask to the main looper. A failed step
 * cancels the LaunchTask, which clears its activity and callback so its run returns early.
 * Separate static helpers initialize AppLog and EPManager from the application context.
 */
package com.gardetro.cleanmaster.empower;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.EPManager;
import com.bytedance.pangolin.so.InstallStatusCallback;
import com.qihoo.utils.AppInfo;
import com.qihoo.utils.ChannelUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * EmPower SDK 启动器
 */
public class EmPowerLauncher {

    /**
     * Two worker threads are shared by every launch. Each launch submits up to three tasks, one of
     * which blocks on the latch until the others count it down.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static EmPowerLauncher instance;

    /**
     * Bound to the main looper when the class loads; used to run the LaunchTask and most
     * LaunchCallback calls on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化 APPLog
     */
    public static void initAnalytics(Context context) {
        setupAppLog(context);
    }

    /**
     * 初始化 EmPower SDK
     */
    public static void initEmPower(Context context) {
        initPangolin(context);
    }

    public static EmPowerLauncher getInstance() {
        if (instance == null) {
            instance = new EmPowerLauncher();
        }
        return instance;
    }

    /**
     * 发起游戏启动（带监听回调）
     *
     * @param context       启动所用的 Activity
     * @param gameSchema    游戏跳转Schema
     * @param adSource      投放端
     * @param adId          广告ID
     * @param promotionType 推广类型
     * @param listener      启动监听器
     */
    public void launch(Activity context,
                       String gameSchema,
                       String adSource,
                       int adId,
                       String promotionType,
                       LaunchCallback listener) {

        // 缺少任一权限则通知并放弃启动
        for (String permission : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"}) {
            // The loop returns at the first missing permission, so the listener hears only about
            // that one and no background task is submitted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e("EmPowerSDK", "");
                if (listener != null) {
                    mainHandler.post(() -> notifyPermissionDenied(listener, permission));
                }
                return;
            }
        }
        // 创建启动任务
        final LaunchTask task = new LaunchTask(context, gameSchema, adSource, adId, promotionType, listener);
        // needDown counts the SO download step, and the latch gets needDown + 1 so the user-info
        // task always counts too. Example: SO ready gives a count of 1; SO missing gives 2, with
        // InstallCallback providing the second count-down.
        int needDown = 1;
        boolean needDownloadSo = false;
        if(!EPManager.appbrandSoReady()){
            Log.e("EmPowerSDK", "EmPowerSDK SO 未下载!");
            needDownloadSo = true;
        } else {
            needDown = 0;
        }

        // 异步执行
        CountDownLatch countDownLatch = new CountDownLatch(needDown + 1);
        // 判断SO是否都下载完成
        if (needDownloadSo) {
            // The latch size is fixed before any task is submitted, so the order in which the
            // steps finish does not matter.
            downloadSoAsync(countDownLatch, task);
        }
        // 提交异步启动任务
        submitLaunchTask(countDownLatch, task);
        // 等待就绪
        executor.submit(() -> awaitAndPost(countDownLatch, task));
    }

    private static void notifyPermissionDenied(LaunchCallback listener, String permission) {
        listener.onPermissionDenied(permission);
    }

    private static void awaitAndPost(CountDownLatch countDownLatch, LaunchTask task)
    {
        // If the wait is interrupted, only the stack trace is printed and the task is still
        // posted, so LaunchTask.run's own checks decide whether anything starts.
        try {
            countDownLatch.await();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        // 主线程执行
        mainHandler.post(task);
    }

    /**
     * 启动任务
     */
    private static class LaunchTask implements Runnable {
        // 使用WeakReference持有Activity，避免内存泄漏
        private volatile WeakReference<Activity> activityRef;
        private volatile LaunchCallback callback;
        /**
         * Written by cancel from worker threads or lifecycle callbacks and read in run on the main
         * thread; volatile makes the write visible across those threads.
         */
        private volatile boolean cancelled = false;
        private String gameSchema;
        private String adSource;
        private int adId;
        private String promotionType;

        public LaunchTask(Activity context,
                          String gameSchema,
                          String adSource,
                          int adId,
                          String promotionType,
                          LaunchCallback callback) {
            this.activityRef = new WeakReference<>(context);
            this.callback = callback;
            this.gameSchema = gameSchema;
            this.adSource = adSource;
            this.adId = adId;
            this.promotionType = promotionType;
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        public LaunchCallback getCallback() {
            return callback;
        }

        /**
         * After this, getCallback returns null, which is why callers fetch the callback before
         * calling cancel.
         */
        public void cancel() {
            cancelled = true;
            // 清除引用，帮助GC
            activityRef.clear();
            callback = null;
        }

        @Override
        public void run() {
            // Set when either background step failed or the activity was destroyed, yet the task
            // is still posted because the latch still reached zero.
            if (cancelled) {
                Log.e("EmPowerSDK","Launch cancel!");
                return;
            }

            Activity activity = activityRef.get();
            // 检查Activity是否有效
            if (activity == null || activity.isFinishing()) {
                Log.e("EmPowerSDK","Activity is gone or finishing! Stop launching.");
                return;
            }

            // 检查用户信息
            UserManager userManager = UserManager.getInstance();
            // Checked again because requestUserInfo in AsyncLaunchTask runs only when the info is
            // empty and may still leave it empty.
            if (userManager.isUserInfoEmpty()) {
                if (callback != null) {
                    callback.onLaunchFailed(-658,"用户信息为空!");
                }
                Log.e("EmPowerSDK", "用户信息为空!");
                return;
            }

            // 设置用户信息
            EPManager.setUserInfo(userManager);
            // The post queues onLaunchStart behind this run, so it executes after openFromSchema
            // below has already been called.
            if(callback != null)
                mainHandler.post(this::notifyCallback);

            // 从总入口启动
            EPManager.openFromSchema(activity, gameSchema);
        }

        private void notifyCallback() {
            callback.onLaunchStart();
        }
    }

    /**
     * 异步启动任务
     */
    private static class AsyncLaunchTask implements Runnable {
        private volatile LaunchTask task;
        private CountDownLatch latch;

        public AsyncLaunchTask(CountDownLatch latch, LaunchTask task) {
            this.task = task;
            this.latch = latch;
        }

        @Override
        public void run() {
            // Whatever the request does, the finally block counts the latch down, so the waiting
            // task is always released from this side.
            try {
                UserManager userManager = UserManager.getInstance();
                if (userManager.isUserInfoEmpty()) {
                    // The private fields of LaunchTask are readable here because both classes are
                    // nested in the same outer class.
                    UserManager.requestUserInfo(task.adSource, String.valueOf(task.adId), task.promotionType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EmPowerSDK", "", e);
                if (task != null) {
                    LaunchCallback callback = task.getCallback();
                    if (callback != null) {
                        // Unlike the download failures, this failure is reported directly on the
                        // worker thread rather than posted to the main looper.
                        callback.onLaunchFailed(-11, e.getMessage());
                    }
                    task.cancel();
                }
            } finally {
                latch.countDown();
            }
        }
    }

    /**
     * 下载 SO 异步任务
     */
    private void downloadSoAsync(CountDownLatch countDownLatch, LaunchTask task) {
        executor.submit(() -> tryDownloadSo(countDownLatch, task));
    }

    /**
     * Only onSuccess and onFailed of InstallCallback count the latch down, so the launch keeps
     * waiting until EPManager reports one of them.
     */
    private static void tryDownloadSo(CountDownLatch countDownLatch, LaunchTask task) {
        // 下载完成回调
        InstallCallback installCallback = new InstallCallback(countDownLatch, task);
        // 开始下载 SO
        EPManager.tryDownloadSo(installCallback);
    }

    private void submitLaunchTask(CountDownLatch countDownLatch, LaunchTask task) {
        executor.submit(new AsyncLaunchTask(countDownLatch, task));
    }

    /**
     * 安装回调
     */
    private static class InstallCallback implements Application.ActivityLifecycleCallbacks, InstallStatusCallback {

        private final CountDownLatch mLatch;
        private volatile LaunchTask task;

        public InstallCallback(CountDownLatch latch, LaunchTask task) {
            this.task = task;
            this.mLatch = latch;
            // Registration is on the Application, so the callback sees every activity's lifecycle;
            // onActivityDestroyed compares against the task's own activity for this reason.
            if (task.getActivity() != null) {
                Application application = (Application) task.getActivity().getApplicationContext();
                application.registerActivityLifecycleCallbacks(this);
            }
        }

        // Activity 不需要的生命周期回调（空实现）
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        // SO 下载成功
        @Override
        public void onSuccess(int code) {
            try {
                // Unregistering comes before cancel because unregisterLifecycle reaches the
                // Application through the task's activity, which cancel clears.
                unregisterLifecycle();
                // code 不为 1 时取消启动任务，并通知失败
                if (code != 1 && task != null) {
                    LaunchCallback callback = task.getCallback();
                    task.cancel();
                    mainHandler.post(() -> notifyFailure(callback, code, "install code " + code));
                }
            } finally {
                // The count-down happens even when the task was just cancelled; the awaiter then
                // posts the task, and its run returns at the cancelled check.
                mLatch.countDown();
            }
        }

        @Override
        public void onProgress(int state, int progress) {
            // Only progress is passed on; the state value is not used.
            mainHandler.post(() -> notifyProgress(progress));
        }

        private void notifyProgress(int progress) {
            // The task is read when the post runs, and by then onActivityDestroyed may have set it
            // to null, in which case no progress is reported.
            if (task != null) {
                LaunchCallback callback = task.getCallback();
                if (callback != null) {
                    callback.onDownloadProgress(progress);
                }
            }
        }

        @Override
        public void onFailed(int code, String reason) {
            try {
                Log.e("EmPowerSDK","code="+code + ",msg="+reason);
                unregisterLifecycle();
                // 取消会清空任务的回调，先取出
                LaunchCallback callback = task != null ? task.getCallback() : null;
                if (task != null) {
                    task.cancel();
                }

                // 主线程通知失败
                mainHandler.post(() -> notifyFailure(callback, code, reason));
            } finally {
                // Counted down in finally so the awaiter is released even if logging or
                // unregistering throws.
                mLatch.countDown();
            }
        }

        private void notifyFailure(LaunchCallback callback, int errorCode, String errorMsg) {
            if (callback != null) {
                callback.onDownloadFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any other activity's destruction is ignored, because this callback is registered
            // app-wide.
            if (task != null && task.getActivity() == activity) {
                // Activity销毁，清除所有引用
                Log.e("EmPowerSDK","activity销毁，清除引用");
                unregisterLifecycle();
                task.cancel();
                // Once task is null, a later onSuccess or onFailed skips the cancel and passes a
                // null callback, so no failure is reported, but the latch is still counted down.
                task = null;
            }
        }

        private void unregisterLifecycle() {
            if (task != null && task.getActivity() != null) {
                Application application = (Application) task.getActivity().getApplicationContext();
                application.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    /**
     * 初始化 APPLog
     */
    private static void setupAppLog(Context context) {
        Context appContext = context.getApplicationContext();
        String channel = ChannelUtils.getChannel(appContext);

        InitConfig config = new InitConfig("", channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);

        // The user id is read once here, so AppLog gets whatever value UserManager holds at this
        // moment, and it is set before AppLog.init runs.
        String userId = UserManager.getInstance().userId;
        AppLog.setUserUniqueID(userId);

        AppLog.init(appContext, config);
    }

    /**
     * 初始化 Pangolin SDK
     */
    private static void initPangolin(Context context) {
        Context appContext = context.getApplicationContext();

        String gameScheme = "idiomdlink";

        EPConfig config = new EPConfig.Builder()
                .appId("")
                .channel(ChannelUtils.getChannel(appContext))
                .hostAppName(AppInfo.appName)
                .gameScheme(gameScheme)
                .versionCode(AppInfo.versionCode)
                .gameCallback(GameCallbackProvider.getInstance())
                .build();
        // The cast holds because getApplicationContext on Android returns the app's Application
        // object.
        EPManager.init((Application) appContext, config);
    }
}
