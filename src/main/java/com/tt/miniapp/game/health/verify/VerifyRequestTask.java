/*
 * Calls the anti-addiction verify with the dialog's uid and the entered name and ID number,
 * synchronously inside run. The result therefore reaches VerifyResultCallback on whichever thread
 * runs this task, and that callback moves the work to the main thread itself.
 */
package com.tt.miniapp.game.health.verify;

import com.tt.miniapp.game.health.AntiAddictionMgr;

/**
 * Sends the uid, name and ID number to the anti-addiction service and hands its answer to the callback.
 */
class VerifyRequestTask implements Runnable {
    private final VerifyInputDialog dialog;
    private final String name;
    private final String idCard;
    private final VerifyResultCallback callback;

    VerifyRequestTask(VerifyInputDialog dialog, String name, String idCard, VerifyResultCallback callback) {
        this.dialog = dialog;
        this.name = name;
        this.idCard = idCard;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(AntiAddictionMgr.inst().verify(dialog.uid, name, idCard));
    }
}
