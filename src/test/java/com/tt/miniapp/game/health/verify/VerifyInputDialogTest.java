/*
 * Robolectric tests that drive VerifyInputDialog through its own views. showVerifyDialog makes the
 * activity current in AppbrandContext, builds the dialog from a Bundle and a flags value, shows it
 * and settles the main looper. Each test then looks up views by id, fills or clicks them, and
 * asserts on text, alpha, visibility, tags and the dialog's window. The submit result arrives
 * later, so awaitMain sleeps in real time between looper runs. It stops once the dialog is gone or
 * its toast has text. Every show overwrites the shared current activity.
 */
package com.tt.miniapp.game.health.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tt.miniapp.titlemenu.item.FeedbackItem;
import com.tt.miniapphost.AppbrandContext;
import com.tt.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VerifyInputDialogTest {
    /**
     * A new activity for each test, created in setUp.
     */
    private FragmentActivity activity;

    /** The host's part: shows the dialog on its activity with the dialog's arguments and flags. */
    static VerifyInputDialog showVerifyDialog(FragmentActivity activity, int flags, String from) {
        // The last activity set here is the current one until a test sets another, and the exit
        // test depends on which activity that is.
        AppbrandContext.getInst().setCurrentActivity(activity);
        Bundle arguments = new Bundle();
        arguments.putString("KEY_UID", "uid-1");
        arguments.putString("KEY_FROM", from);
        VerifyInputDialog dialog = new VerifyInputDialog().withActivity(activity)
                .withOptions(new BaseVerifyDialog.Builder().flags(flags).arguments(arguments));
        dialog.show();
        // Settling before returning lets callers find laid-out views at once.
        settle();
        return dialog;
    }

    /** Runs the main looper for one frame, so the dialog's window lays out and runs what its views posted. */
    static void settle() {
        // In paused looper mode this moves the main looper's clock 20 ms ahead and runs every task
        // due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume and makes it visible, so a
        // dialog can be shown on it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static View view(VerifyInputDialog dialog, int id) {
        // findViewById gives null for an id not in the dialog's layout, so callers' casts or calls
        // then fail with a NullPointerException.
        return dialog.getView().findViewById(id);
    }

    private static void fill(VerifyInputDialog dialog, String name, String card) {
        ((EditText) view(dialog, R.id.et_name)).setText(name);
        ((EditText) view(dialog, R.id.et_card)).setText(card);
    }

    private static void awaitMain(VerifyInputDialog dialog) throws InterruptedException {
        // At most 100 rounds of 20 ms sleep plus a settle, about 2 s. The loop ends early when the
        // fragment is removed (success) or toastText gets text (refusal). On a timeout it returns
        // quietly and the caller's assertions fail instead.
        for (int i = 0; i < 100 && dialog.isAdded() && dialog.toastText.length() == 0; i++) {
            Thread.sleep(20);
            settle();
        }
    }

    @Test
    public void validInputIsVerifiedAndDismisses() throws Exception {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        TextView submit = (TextView) view(dialog, R.id.btn_submit_txt);
        assertEquals("提交", submit.getText().toString());
        // With both fields empty the submit button is expected at 0.7 alpha, and once both are
        // filled at 1.0.
        assertEquals(0.7f, view(dialog, R.id.btn_submit).getAlpha(), 0.001f);
        fill(dialog, "张三", "11010519491231002X");
        assertEquals(1.0f, view(dialog, R.id.btn_submit).getAlpha(), 0.001f);
        view(dialog, R.id.btn_submit).performClick();
        // The label and the progress view change at once on click, before any result arrives.
        assertEquals("提交中", submit.getText().toString());
        assertEquals(View.VISIBLE, view(dialog, R.id.btn_submit_pro).getVisibility());
        awaitMain(dialog);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void refusedNumberShowsTheAnswerInTheToast() throws Exception {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        // Differs from the accepted number only in its last character, and the verifier is
        // expected to refuse it.
        fill(dialog, "张三", "110105194912310021");
        view(dialog, R.id.btn_submit).performClick();
        awaitMain(dialog);
        // awaitMain stops as soon as the toast has text, so one more settle lets anything posted
        // with it run before the button's state is checked.
        settle();
        assertTrue(dialog.isAdded());
        assertEquals("身份证号码校验未通过", dialog.toastText.getText().toString());
        assertEquals(View.VISIBLE, dialog.toastLayout.getVisibility());
        assertEquals("提交", ((TextView) view(dialog, R.id.btn_submit_txt)).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.btn_submit_pro).getVisibility());
        // assertEquals boxes 1 to an Integer and compares with equals, so a tag stored as another
        // number type would fail.
        assertEquals(1, view(dialog, R.id.btn_submit).getTag(R.id.btn_submit));
    }

    @Test
    public void invalidInputToastsTheFirstBadField() {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        // With both fields empty, the name error is expected, because the name is checked first.
        view(dialog, R.id.btn_submit).performClick();
        assertEquals("请输入姓名", dialog.toastText.getText().toString());
        // Clearing the toast keeps the next assertion from passing on stale text.
        dialog.toastText.setText("");
        dialog.toastLayout.setVisibility(View.INVISIBLE);
        // The card has the right length, so only the name is expected to fail here.
        fill(dialog, "Tom", "123456789012345678");
        view(dialog, R.id.btn_submit).performClick();
        assertEquals("姓名格式不正确", dialog.toastText.getText().toString());
        fill(dialog, "张三", "1234567890123456");
        dialog.toastLayout.setVisibility(View.INVISIBLE);
        view(dialog, R.id.btn_submit).performClick();
        settle();
        assertEquals("身份证号格式不正确", dialog.toastText.getText().toString());
    }

    @Test
    public void clearIconsFollowFocusAndClear() {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        EditText name = (EditText) view(dialog, R.id.et_name);
        // The clear icons follow focus, so the name field must hold focus before text is set.
        name.requestFocus();
        name.setText("张三");
        assertEquals(View.VISIBLE, view(dialog, R.id.iv_name_clear).getVisibility());
        // The unfocused field's icon is expected INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(dialog, R.id.iv_card_clear).getVisibility());
        view(dialog, R.id.iv_name_clear).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.INVISIBLE, view(dialog, R.id.iv_name_clear).getVisibility());
    }

    @Test
    public void cardFilterDropsInvalidTextAndKeepsReplacedSelection() {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        EditText card = (EditText) view(dialog, R.id.et_card);
        card.setText("110105");
        // Trace: an insert with a disallowed character is dropped whole, leaving "110105".
        card.getText().insert(6, "a");
        assertEquals("110105", card.getText().toString());
        // Replacing "01" (index 2 to 4) with "ab" is dropped whole too.
        card.getText().replace(2, 4, "ab");
        assertEquals("110105", card.getText().toString());
        // "9x" is accepted in place of "01", giving "11" + "9x" + "05" = "119x05".
        card.getText().replace(2, 4, "9x");
        assertEquals("119x05", card.getText().toString());
        // A 19-digit text is cut to its first 18 characters.
        card.setText("1234567890123456789");
        assertEquals("123456789012345678", card.getText().toString());
    }

    @Test
    public void exitLeavesMiniAppAndHelpOpensFaq() {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        view(dialog, R.id.btn_help).performClick();
        // getNextStartedActivity takes the help click's intent off the shadow's queue.
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackItem.ACTION_FAQ, faq.getAction());
        view(dialog, R.id.btn_exit).performClick();
        settle();
        assertFalse(dialog.isAdded());
        assertTrue(activity.isFinishing());

        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This dialog differs from the first in its activity and its from value, "pay". Exit is
        // expected to dismiss it but leave the activity running.
        VerifyInputDialog fromElsewhere = showVerifyDialog(other, 0, "pay");
        AppbrandContext.getInst().setCurrentActivity(other);
        view(fromElsewhere, R.id.btn_exit).performClick();
        settle();
        assertFalse(fromElsewhere.isAdded());
        assertFalse(other.isFinishing());
    }

    @Test
    public void flagsSetCloseButtonOutsideTouchAndCancel() {
        VerifyInputDialog plain = showVerifyDialog(activity, 0, "duration");
        assertEquals(View.GONE, view(plain, R.id.ib_close).getVisibility());
        Dialog plainDialog = plain.getDialog();
        assertFalse(shadowOf(plainDialog).isCancelable());
        assertFalse(shadowOf(plainDialog).isCancelableOnTouchOutside());
        // Dismissed before the next dialog is shown on the same activity.
        plain.dismiss();

        // 7 sets the three low flag bits, and with all of them set the dialog is expected to be
        // cancelable, to cancel on an outside touch and to show the close button.
        VerifyInputDialog all = showVerifyDialog(activity, 7, "duration");
        assertTrue(shadowOf(all.getDialog()).isCancelable());
        assertTrue(shadowOf(all.getDialog()).isCancelableOnTouchOutside());
        assertEquals(View.VISIBLE, view(all, R.id.ib_close).getVisibility());
        view(all, R.id.ib_close).performClick();
        settle();
        assertFalse(all.isAdded());
    }

    @Test
    public void keyboardShiftMovesWindowByHalfThePadding() {
        VerifyInputDialog dialog = showVerifyDialog(activity, 0, "duration");
        // Trace: shown, 600 gives y = -600 / 2 = -300. Hidden resets y to 0.
        dialog.adjustForKeyboard(true, 600);
        assertEquals(-300, dialog.getDialog().getWindow().getAttributes().y);
        dialog.adjustForKeyboard(false, 0);
        assertEquals(0, dialog.getDialog().getWindow().getAttributes().y);
    }
}
