/*
 * Starts the toast layout's show animation and schedules hideToastTask after SHOW_MILLIS. It first
 * removes any pending hide, so showing again restarts the full 2000 ms. When toastLayout is null,
 * run does nothing.
 */
package com.tt.miniapp.game.health.verify;

/**
 * Shows the in-dialog toast and hides it again after a short while.
 */
class ToastDisplayTask implements Runnable {
    static final long SHOW_MILLIS = 2000L;
    private final VerifyInputDialog dialog;

    ToastDisplayTask(VerifyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.toastLayout == null) {
            return;
        }
        dialog.toastLayout.removeCallbacks(dialog.hideToastTask);
        dialog.toastLayout.startAnimation(dialog.showAnimation);
        dialog.toastLayout.postDelayed(dialog.hideToastTask, SHOW_MILLIS);
    }
}
