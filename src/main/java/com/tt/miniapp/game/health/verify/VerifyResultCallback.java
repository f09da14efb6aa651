/*
 * Each result is posted through a Handler on the main looper, so onResult may be called from any
 * thread while the dialog is only touched on the main thread. dismissAllowingStateLoss lets the
 * dismiss go ahead even if the answer arrives after the activity has saved its state.
 */
package com.tt.miniapp.game.health.verify;

import android.os.Handler;
import android.os.Looper;

import com.tt.miniapp.game.health.AntiAddictionMgr;

/**
 * On the main thread: a verified answer dismisses the dialog, a refused one shows its message in the dialog's toast
 * and puts the submit button back to ready.
 */
class VerifyResultCallback {
    private final VerifyInputDialog dialog;

    VerifyResultCallback(VerifyInputDialog dialog) {
        this.dialog = dialog;
    }

    void onResult(AntiAddictionMgr.VerifyResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.verified) {
                dialog.dismissAllowingStateLoss();
            } else {
                dialog.setSubmitState(1);
                dialog.showToast(result.message);
            }
        });
    }
}
