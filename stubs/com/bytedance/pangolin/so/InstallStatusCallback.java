// Stand-in for the mini-game SDK's SO install callback.
package com.bytedance.pangolin.so;

public interface InstallStatusCallback {
    void onSuccess(int code);

    void onProgress(int state, int progress);

    void onFailed(int code, String reason);
}
