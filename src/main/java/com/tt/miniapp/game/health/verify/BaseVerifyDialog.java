/*
 * A dialog is prepared by chaining calls. bindActivity stores the activity it will appear on.
 * applyOptions copies the Builder's flags, makes the dialog cancelable only when bit 2 is set
 * (flags 3 gives cancelable, flags 1 does not), and passes the Builder's Bundle on as the fragment
 * arguments. show() needs bindActivity to have run first. It adds the fragment to that activity's
 * support fragment manager, tagged with the concrete subclass's simple name.
 */
package com.tt.miniapp.game.health.verify;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the verify dialogs: the flags and arguments from a Builder, and the activity it is shown on.
 */
public abstract class BaseVerifyDialog extends DialogFragment implements View.OnClickListener {
    int flags;
    private FragmentActivity boundActivity;

    public BaseVerifyDialog bindActivity(FragmentActivity fragmentActivity) {
        this.boundActivity = fragmentActivity;
        return this;
    }

    public BaseVerifyDialog applyOptions(Builder builder) {
        this.flags = builder.flags;
        // DialogFragment hands its own cancelable state to the dialog, so flag 2 is set here too.
        setCancelable((builder.flags & 2) != 0);
        setArguments(builder.arguments);
        return this;
    }

    /**
     * Shows the dialog on the bound activity.
     */
    public void show() {
        show(boundActivity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public static class Builder {
        int flags;
        Bundle arguments;

        public Builder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder arguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }
    }
}
