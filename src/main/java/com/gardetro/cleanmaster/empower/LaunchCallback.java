/*
 * Listener for one game launch: a refused permission, a failed launch or its start, and download
 * progress or failure.
 */
package com.gardetro.cleanmaster.empower;

/**
 * 游戏启动监听
 */
public interface LaunchCallback {
    void onPermissionDenied(String permission);

    void onLaunchFailed(int code, String message);

    void onLaunchStart();

    void onDownloadProgress(int progress);

    void onDownloadFailed(int code, String message);
}
