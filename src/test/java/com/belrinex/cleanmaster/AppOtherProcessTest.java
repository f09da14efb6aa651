/*
 * Starts App without the process-name shadow, so App sees neither the main nor the daemon name.
 * After the main looper is idled, only the common part has run: the ad SDK context is set and no
 * service is started. assertNoMainProcessWork is shared with the daemon test. It takes an unset
 * privacy key and no registered receivers as proof that main-process setup was skipped.
 */
package com.belrinex.cleanmaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sdk.ad.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOtherProcessTest {

    static void assertNoMainProcessWork(Application app) {
        assertFalse(app.getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE).contains("KEY_AGREEMENT_HAS_SHOWED"));
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void otherProcessRunsOnlyTheCommonPart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app, AdSdk.context);
        assertNull(shadowOf(app).getNextStartedService());
        assertNoMainProcessWork(app);
    }
}
