// Stand-in for the mini-game host's themed dialog: a plain Dialog without a title.
package com.bytedance.bdp;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
