/*
 * Shows a close button in a verify dialog when bit 4 of this.flags is set, and dismisses the
 * dialog when that button is clicked. onViewCreated calls super first, then finds the button in
 * the inflated view, gives it one icon with a different tint for the pressed and unpressed states,
 * and registers the dialog as its click listener.
 */
package com.tt.miniapp.game.health.verify;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.tt.res.R;

/**
 * Subclasses that override onClick can pass ids they do not handle to this onClick, so the close
 * button still dismisses the dialog.
 */
public class CloseButtonDialog extends BaseVerifyDialog {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageButton closeButton = view.findViewById(R.id.ib_close);
        // Flag 4 enables the close button
        if (closeButton != null && (this.flags & 4) != 0) {
            Context context = view.getContext();
            StateListDrawable stateListDrawable = new StateListDrawable();
            int closeIcon = R.drawable.microapp_m_more_game_close;
            Drawable normalIcon = context.getDrawable(closeIcon);
            if (normalIcon != null) {
                normalIcon.setColorFilter(855638016, PorterDuff.Mode.MULTIPLY);
                // The negated pressed attribute matches any state that is not pressed. If a
                // drawable lookup returns null, that state gets no icon.
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalIcon);
            }
            Drawable pressedIcon = context.getDrawable(closeIcon);
            if (pressedIcon != null) {
                pressedIcon.setColorFilter(1711276032, PorterDuff.Mode.MULTIPLY);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedIcon);
            }
            closeButton.setImageDrawable(stateListDrawable);
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.ib_close == v.getId()) {
            // Unlike dismiss(), this also works after the host has saved its state, where
            // dismiss() would throw.
            dismissAllowingStateLoss();
        }
    }
}
