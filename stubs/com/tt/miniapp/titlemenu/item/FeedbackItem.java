// Stand-in for the mini-game host's feedback menu item: the intent that opens its FAQ page.
package com.tt.miniapp.titlemenu.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FeedbackItem {
    public static final String ACTION_FAQ = "com.tt.miniapp.action.FAQ";

    public static Intent buildFaqIntent(Context context, long faqItemId, Bundle initParams, Bundle appInfo) {
        return new Intent(ACTION_FAQ)
                .setPackage(context.getPackageName())
                .putExtra("faq_item_id", faqItemId)
                .putExtra("init_params", initParams)
                .putExtra("app_info", appInfo);
    }
}
