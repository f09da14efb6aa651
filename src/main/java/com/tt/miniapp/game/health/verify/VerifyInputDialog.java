/*
 * Collects a name and an ID card number in a dialog, checks both as they are typed, and starts a
 * background verification request on submit. Each field's InputWatcher stores a Boolean validity
 * tag under the key R.id.btn_submit, and the submit button keeps its own Integer state under the
 * same key through setSubmitState. checkInput reads those tags and shows an in-dialog toast for
 * the first invalid field; while that toast is visible, a click only hides it. The window stays
 * fullscreen and the system does not adjust for the keyboard, so adjustForKeyboard shifts the
 * window and, in landscape, scrolls the decor view. Bits 1, 2 and 4 of flags set outside-touch
 * cancel, cancelability and the close button.
 */
package com.tt.miniapp.game.health.verify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.bdp.TaskRunner;
import com.bytedance.bdp.ThemedDialog;
import com.bytedance.bdp.ThreadSchedulers;
import com.bytedance.bdp.UiHelper;
import com.tt.miniapp.game.health.AntiAddictionMgr;
import com.tt.miniapp.titlemenu.item.FeedbackItem;
import com.tt.miniapp.util.KeyboardUtil;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniappHostManager;
import com.tt.miniapphost.entity.ThemeConfig;
import com.tt.miniapphost.util.UIUtils;
import com.tt.res.R;

import java.util.Objects;
import java.util.regex.Pattern;

public class VerifyInputDialog extends CloseButtonDialog implements View.OnClickListener {
    /**
     * View whose Y position limits the landscape scroll in adjustForKeyboard.
     */
    private View anchorView;
    private Pattern idCardPattern;
    /**
     * Read from the arguments in onCreate and applied to the exit button in onViewCreated. It
     * stays null when there are no arguments.
     */
    private CharSequence leftButtonText;
    private EditText nameEditText;
    private Pattern namePattern;
    private View submitButton;
    private TextView submitText;
    private ProgressBar progressBar = null;
    String uid = null;
    /**
     * When this is "duration" (the default if arguments exist but lack KEY_FROM), the exit button
     * also exits the mini app. When it is null, the exit button only dismisses the dialog.
     */
    String from = null;
    /**
     * Fades the toast out. onClick removes any pending post of it from toastLayout and then runs
     * it at once.
     */
    Runnable hideToastTask = null;
    View toastLayout = null;
    TextView toastText = null;
    /**
     * Both fades last 500 ms and keep their end alpha until the animation is cleared.
     */
    Animation hideAnimation = null;
    Animation showAnimation = null;
    private EditText cardEditText = null;

    /**
     * Keeps a field's clear icon in step with focus, and checks a field when focus moves from it
     * to the other input.
     */
    private class FocusListener implements View.OnFocusChangeListener {
        private View clearView;
        private EditText editText;

        FocusListener(EditText editText, View clearView) {
            this.editText = editText;
            this.clearView = clearView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear icon shows only while the field is focused and holds text.
            this.clearView.setVisibility((!hasFocus || TextUtils.isEmpty(this.editText.getText())) ? View.INVISIBLE : View.VISIBLE);
            if (hasFocus) {
                return;
            }
            // The check runs only when the other input now holds focus. For example, moving from
            // an invalid name to the card field shows the name toast, while focus moving anywhere
            // else shows nothing.
            if (VerifyInputDialog.this.nameEditText.hasFocus() || VerifyInputDialog.this.cardEditText.hasFocus()) {
                VerifyInputDialog.this.checkInput(this.editText);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This check comes first, so a tap on any button while the toast shows only hides the
        // toast, and the user must tap again. While the 500 ms hide fade runs the toast is still
        // VISIBLE, so a click then restarts the fade.
        if (this.toastLayout != null && this.toastLayout.getVisibility() == View.VISIBLE) {
            this.toastLayout.removeCallbacks(this.hideToastTask);
            this.hideToastTask.run();
            return;
        }
        int id = v.getId();
        if (R.id.btn_submit == id) {
            // Only state 1 starts a request. In state 0 the code just shows why. In state 2
            // (already submitting) both fields are valid, so checkInput shows nothing and no
            // second request starts.
            if (Objects.equals(this.submitButton.getTag(R.id.btn_submit), 1)) {
                // The state is set to submitting before the check and set back to 1 if the check
                // fails.
                setSubmitState(2);
                String name = this.nameEditText.getText().toString();
                String idCard = this.cardEditText.getText().toString();
                // checkInput returns true when a field is invalid, not when the input is valid.
                if (checkInput(null)) {
                    setSubmitState(1);
                    return;
                }
                // If the name field is not focused, the card field is used to hide the keyboard
                // even if it has no focus either.
                EditText focused = this.nameEditText.hasFocus() ? this.nameEditText : this.cardEditText;
                KeyboardUtil.hideKeyboard(focused, focused.getContext());
                // name and idCard were read before the check, so the request sends the text as it
                // was when the button was tapped.
                TaskRunner.run(new VerifyRequestTask(this, name, idCard, new VerifyResultCallback(this)), ThreadSchedulers.background(), true);
                return;
            }
            checkInput(null);
            return;
        }
        if (R.id.btn_exit == id) {
            if ("duration".equals(this.from)) {
                ExitHelper.exitMiniApp();
            }
            dismissAllowingStateLoss();
            return;
        }
        if (R.id.btn_help == id) {
            // If the fragment is not attached, the app's current activity is used instead. With
            // neither, the click does nothing.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                activity = AppbrandContext.getInst().getCurrentActivity();
            }
            if (activity == null) {
                return;
            }
            long faqItemId = AntiAddictionMgr.inst().getFAQItemId();
            Intent intent = FeedbackItem.buildFaqIntent(activity, faqItemId, AppbrandContext.getInst().getInitParams(), MiniappHostManager.getInst().getAppInfo());
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
            return;
        }
        if (R.id.iv_card_clear == id) {
            this.cardEditText.setText("");
        } else if (R.id.iv_name_clear == id) {
            this.nameEditText.setText("");
        } else {
            // Other ids, the close button among them, go to CloseButtonDialog.onClick, which
            // dismisses the dialog.
            super.onClick(v);
        }
    }

    /**
     * After every edit to one field, it recomputes that field's validity tag and the submit
     * button's state. This includes the setText("") calls made by the clear buttons.
     */
    private class InputWatcher implements TextWatcher {
        private View clearView;
        private EditText editText;
        private Pattern pattern;

        InputWatcher(EditText editText, View clearView, Pattern pattern) {
            this.editText = editText;
            this.clearView = clearView;
            this.pattern = pattern;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean matches;
            String text = s.toString();
            if (this.editText.hasFocus() && !TextUtils.isEmpty(text)) {
                this.clearView.setVisibility(View.VISIBLE);
            } else {
                this.clearView.setVisibility(View.INVISIBLE);
            }
            boolean longEnough = true;
            // Text of 0 or 1 characters counts as invalid without running the regex, so a
            // one-character name fails even though the pattern would match it.
            if (text.length() > 1) {
                matches = this.pattern.matcher(text).matches();
            } else {
                matches = false;
            }
            this.editText.setTag(R.id.btn_submit, Boolean.valueOf(matches));
            boolean nameValid = Boolean.TRUE.equals(VerifyInputDialog.this.nameEditText.getTag(R.id.btn_submit));
            // Submit becomes ready when the name tag is TRUE and the card text has at least 15
            // characters. The card regex is not needed here: 16 digits enable the button, and
            // checkCardInput then rejects them on submit.
            if (String.valueOf(VerifyInputDialog.this.cardEditText.getText()).length() < 15) {
                longEnough = false;
            }
            if (nameValid && longEnough) {
                VerifyInputDialog.this.setSubmitState(1);
            } else {
                VerifyInputDialog.this.setSubmitState(0);
            }
        }
    }

    @Override
    public BaseVerifyDialog bindActivity(FragmentActivity fragmentActivity) {
        return super.bindActivity(fragmentActivity);
    }

    /**
     * State 0 looks disabled (alpha 0.7) but still takes clicks, state 1 is ready, and state 2
     * shows the spinner and the in-progress label. This needs submitButton, progressBar and
     * submitText, which onViewCreated finds before its first call.
     */
    void setSubmitState(int state) {
        this.submitButton.setTag(R.id.btn_submit, Integer.valueOf(state));
        this.submitButton.setAlpha(state == 0 ? 0.7f : 1.0f);
        boolean submitting = state == 2;
        int textRes;
        this.progressBar.setVisibility(submitting ? View.VISIBLE : View.GONE);
        if (!submitting) {
            textRes = R.string.microapp_g_health_vi_btn_submit;
        } else {
            textRes = R.string.microapp_g_health_vi_btn_submit_now;
        }
        this.submitText.setText(textRes);
    }

    /**
     * The text is set at once. The toast is shown later, from a task posted on toastLayout's
     * message queue.
     */
    void showToast(String message) {
        this.toastText.setText(message);
        this.toastLayout.post(new ToastDisplayTask(this));
    }

    /**
     * With null it checks the name and then the card, and the short-circuit shows at most one
     * toast. For a given field that is empty it returns true without a toast, so leaving an empty
     * field is silent.
     */
    private boolean checkInput(EditText field) {
        if (field == null) {
            return checkNameInput() || checkCardInput();
        }
        if (TextUtils.isEmpty(field.getText())) {
            return true;
        }
        return field.equals(this.nameEditText) ? checkNameInput() : checkCardInput();
    }

    /**
     * A null tag, meaning the field was never edited, counts as invalid. The toast text depends on
     * whether the field is empty or badly formed.
     */
    private boolean checkNameInput() {
        if (Boolean.TRUE.equals(this.nameEditText.getTag(R.id.btn_submit))) {
            return false;
        }
        showToast(getString(TextUtils.isEmpty(this.nameEditText.getText()) ? R.string.microapp_g_health_vi_name_empty : R.string.microapp_g_health_vi_name_ill));
        return true;
    }

    private boolean checkCardInput() {
        if (Boolean.TRUE.equals(this.cardEditText.getTag(R.id.btn_submit))) {
            return false;
        }
        showToast(getString(TextUtils.isEmpty(this.cardEditText.getText()) ? R.string.microapp_g_health_vi_card_empty : R.string.microapp_g_health_vi_card_ill));
        return true;
    }

    /**
     * Accepts null fields, so it is safe to call before onViewCreated has found them.
     */
    private boolean hasInputFocus() {
        if (this.nameEditText == null || !this.nameEditText.hasFocus()) {
            return this.cardEditText != null && this.cardEditText.hasFocus();
        }
        return true;
    }

    /**
     * Every path returns whether either input has focus, even when there is no dialog, activity or
     * window.
     */
    public boolean adjustForKeyboard(boolean show, int paddingBottom) {
        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        if (dialog != null && activity != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (show) {
                    // Integer division truncates toward zero: a paddingBottom of 601 gives y =
                    // -300.
                    attributes.y = (-paddingBottom) / 2;
                } else {
                    attributes.y = 0;
                }
                window.setAttributes(attributes);
                // In landscape the decor view is also scrolled.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    View decorView = window.getDecorView();
                    // When the keyboard hides, the scroll resets before returning.
                    if (!show) {
                        decorView.scrollTo(0, 0);
                        return hasInputFocus();
                    }
                    int visibleHeight = UIUtils.getScreenHeight(activity) - paddingBottom;
                    // Example: screen height 1080 and paddingBottom 500 give visibleHeight 580,
                    // and a 700-high decor gives overflow 120. With the anchor at Y 200 the scroll
                    // is 120. With the anchor at Y 100, or when overflow is negative, the scroll
                    // is the anchor's Y instead.
                    int overflow = decorView.getMeasuredHeight() - visibleHeight;
                    // Keep the input fields visible above the keyboard in landscape
                    decorView.scrollTo(0, overflow > this.anchorView.getY() || overflow < 0 ? (int) this.anchorView.getY() : overflow);
                }
                return hasInputFocus();
            }
        }
        return hasInputFocus();
    }

    public VerifyInputDialog withActivity(FragmentActivity fragmentActivity) {
        return (VerifyInputDialog) super.bindActivity(fragmentActivity);
    }

    public VerifyInputDialog withOptions(Builder builder) {
        return (VerifyInputDialog) super.applyOptions(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name pattern accepts runs of CJK ideographs in U+4E00–U+9FA5, joined by "·". The
        // card pattern accepts 15 digits, 18 digits, or 17 digits followed by X or x. Both are
        // compiled before the arguments check, so they exist even when there are no arguments.
        this.namePattern = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
        this.idCardPattern = Pattern.compile("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)");
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Without arguments, uid and from stay null and leftButtonText stays null.
        this.uid = arguments.getString("KEY_UID", "");
        this.leftButtonText = arguments.getCharSequence("KEY_L_BTN_TXT", UIUtils.getString(R.string.microapp_g_health_vg_btn_exit));
        this.from = arguments.getString("KEY_FROM", "duration");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean canceledOnTouchOutside = false;
        Dialog dialog = new ThemedDialog(getActivity(), getTheme()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                Window window = getWindow();
                // Only ACTION_UP is examined. The coordinates are relative to the window, so
                // "outside" means beyond the decor bounds by more than the touch slop.
                if (window == null || event.getAction() != MotionEvent.ACTION_UP) {
                    return super.onTouchEvent(event);
                }
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                int scaledWindowTouchSlop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
                View decorView = window.getDecorView();
                int negativeSlop = -scaledWindowTouchSlop;
                // Hide the keyboard when the touch ends outside the dialog
                if (touchX < negativeSlop || touchY < negativeSlop || touchX > decorView.getWidth() + scaledWindowTouchSlop || touchY > decorView.getHeight() + scaledWindowTouchSlop) {
                    // If the name field is not focused, the card field is used to hide the
                    // keyboard.
                    EditText editText = VerifyInputDialog.this.nameEditText.hasFocus() ? VerifyInputDialog.this.nameEditText : VerifyInputDialog.this.cardEditText;
                    KeyboardUtil.hideKeyboard(editText, editText.getContext());
                }
                return super.onTouchEvent(event);
            }
        };
        // Bit 2 of flags makes the dialog cancelable.
        boolean cancelable = (this.flags & 2) != 0;
        dialog.setCancelable(cancelable);
        DialogInterface.OnKeyListener onKeyListener = null;
        if (!cancelable) {
            // When not cancelable, the back key is consumed so it cannot close the dialog.
            onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                    return KeyEvent.KEYCODE_BACK == keyCode;
                }
            };
        }
        // When the dialog is cancelable a null listener is set, which leaves the back key to the
        // default handling.
        dialog.setOnKeyListener(onKeyListener);
        if ((this.flags & 1) != 0) {
            canceledOnTouchOutside = true;
        }
        // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable. So with bit 1
        // alone an outside touch still closes it, while the back key stays consumed.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.microapp_m_dialog_verify_input, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the window offset and the scroll, so the dialog shows unshifted when it resumes.
        KeyboardUtil.resetKeyboard(getActivity());
        adjustForKeyboard(false, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Returns without changing the window when there is no window or content view.
            if (window == null || getView() == null) {
                return;
            }
            // FLAG_FULLSCREEN keeps the window fullscreen. SOFT_INPUT_ADJUST_NOTHING stops the system
            // from resizing or panning for the keyboard, which leaves that to adjustForKeyboard.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the close button is set up before the other views.
        super.onViewCreated(view, savedInstanceState);
        this.anchorView = view.findViewById(R.id.v_input_anchor);
        TextView exitButton = view.findViewById(R.id.btn_exit);
        exitButton.setText(this.leftButtonText);
        exitButton.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
        // parsed.
        exitButton.setTextColor(Color.parseColor(ThemeConfig.getInstance().getNegativeButtonTextColor()));
        GradientDrawable exitBackground = new GradientDrawable();
        exitBackground.setShape(GradientDrawable.RECTANGLE);
        exitBackground.setStroke((int) UIUtils.dip2Px(view.getContext(), 0.5f), 436207616);
        exitBackground.setColor(ActivityCompat.getColor(exitButton.getContext(), R.color.microapp_m_white));
        exitBackground.setCornerRadius(UIUtils.dip2Px(view.getContext(), ThemeConfig.getInstance().getButtonCornerRadius()));
        exitButton.setBackground(exitBackground);
        this.submitButton = view.findViewById(R.id.btn_submit);
        this.progressBar = view.findViewById(R.id.btn_submit_pro);
        this.submitText = view.findViewById(R.id.btn_submit_txt);
        this.submitButton.setOnClickListener(this);
        int positiveTextColor = Color.parseColor(ThemeConfig.getInstance().getPositiveButtonTextColor());
        this.submitText.setTextColor(positiveTextColor);
        Drawable loadingDrawable = view.getContext().getDrawable(com.tt.miniapp.R.drawable.microapp_m_loading_progress);
        // The theme tint is used only when the loading drawable is a RotateDrawable. Otherwise the
        // progress bar keeps its default indeterminate drawable.
        if (loadingDrawable instanceof RotateDrawable) {
            RotateDrawable rotateDrawable = (RotateDrawable) loadingDrawable;
            // Sets the end of the rotation to a full turn.
            rotateDrawable.setToDegrees(360.0f);
            Drawable rotatedDrawable = rotateDrawable.getDrawable();
            if (rotatedDrawable != null) {
                rotatedDrawable.setColorFilter(positiveTextColor, PorterDuff.Mode.MULTIPLY);
            }
            this.progressBar.setIndeterminateDrawable(loadingDrawable);
        }
        GradientDrawable submitBackground = new GradientDrawable();
        submitBackground.setShape(GradientDrawable.RECTANGLE);
        submitBackground.setColor(Color.parseColor(ThemeConfig.getInstance().getPositiveButtonColor()));
        submitBackground.setCornerRadius(UIUtils.dip2Px(view.getContext(), ThemeConfig.getInstance().getButtonCornerRadius()));
        this.submitButton.setBackground(submitBackground);
        // Must come after progressBar and submitText are found, because setSubmitState uses both.
        setSubmitState(0);
        view.findViewById(R.id.btn_help).setOnClickListener(this);
        this.nameEditText = view.findViewById(R.id.et_name);
        View nameClearView = view.findViewById(R.id.iv_name_clear);
        nameClearView.setOnClickListener(this);
        this.nameEditText.setOnFocusChangeListener(new FocusListener(this.nameEditText, nameClearView));
        // Every InputWatcher reads both fields, so cardEditText must be assigned before the name
        // field's text can change.
        this.nameEditText.addTextChangedListener(new InputWatcher(this.nameEditText, nameClearView, this.namePattern));
        UiHelper.applyEditTextStyle(this.nameEditText);
        this.cardEditText = view.findViewById(R.id.et_card);
        View cardClearView = view.findViewById(R.id.iv_card_clear);
        cardClearView.setOnClickListener(this);
        this.cardEditText.setOnFocusChangeListener(new FocusListener(this.cardEditText, cardClearView));
        this.cardEditText.addTextChangedListener(new InputWatcher(this.cardEditText, cardClearView, this.idCardPattern));
        UiHelper.applyEditTextStyle(this.cardEditText);
        this.cardEditText.setFilters(new InputFilter[]{new InputFilter() {
            // Only digits and X/x are accepted for the ID card number
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // destText is used only when a selection is replaced. For example, pasting "1a2"
                // at the cursor inserts nothing.
                String sourceText = source == null ? "" : source.toString();
                String destText = dest == null ? "" : dest.toString();
                boolean allValid = true;
                for (int i = 0; i < sourceText.length(); i++) {
                    char ch = sourceText.charAt(i);
                    if (!Character.isDigit(ch) && 'X' != ch && 'x' != ch) {
                        allValid = false;
                        break;
                    }
                }
                // Null keeps the insertion unchanged. A plain insertion containing any other
                // character is dropped as a whole, not filtered character by character; a
                // replaced selection keeps its own text.
                return allValid ? null : dstart != dend ? destText.substring(dstart, dend) : "";
            }
        }, new InputFilter.LengthFilter(18)});
        this.toastLayout = view.findViewById(R.id.ll_toast);
        this.toastText = view.findViewById(R.id.tv_toast);
        this.showAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.showAnimation.setDuration(500L);
        this.showAnimation.setFillAfter(true);
        this.showAnimation.setAnimationListener(new UiHelper.SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                // The toast is made visible when the fade-in starts, so it appears from alpha 0
                // and not at full opacity.
                VerifyInputDialog.this.toastLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                // Clearing the animation ends the fill, and the view keeps its natural full alpha.
                VerifyInputDialog.this.toastLayout.clearAnimation();
            }
        });
        this.hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.hideAnimation.setDuration(500L);
        this.hideAnimation.setFillAfter(true);
        this.hideAnimation.setAnimationListener(new UiHelper.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                VerifyInputDialog.this.toastLayout.clearAnimation();
                // Setting INVISIBLE here is what onClick checks to decide whether a click only
                // hides the toast.
                VerifyInputDialog.this.toastLayout.setVisibility(View.INVISIBLE);
            }
        });
        this.hideToastTask = new Runnable() {
            @Override
            public void run() {
                // Guards against toastLayout being null when the task runs.
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                VerifyInputDialog.this.toastLayout.clearAnimation();
                VerifyInputDialog.this.toastLayout.startAnimation(VerifyInputDialog.this.hideAnimation);
            }
        };
    }
}
