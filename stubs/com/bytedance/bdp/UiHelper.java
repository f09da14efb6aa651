// Stand-in for the mini-game host's UI helpers.
package com.bytedance.bdp;

import android.view.animation.Animation;
import android.widget.EditText;

public class UiHelper {
    public static void applyEditTextStyle(EditText editText) {
        editText.setSingleLine(true);
    }

    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
