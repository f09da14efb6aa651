package com.tt.miniapp.game.health.verify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * Dialog for entering a name and an ID-card number. Bit 1 of flags cancels the dialog on an
 * outside touch, and bit 2 makes it cancelable.
 */
public class VerifyInputDialog extends CloseButtonDialog implements View.OnClickListener {
    private View anchorView;
    private Pattern idCardPattern;
    private CharSequence leftButtonText;
    private EditText nameEditText;
    private Pattern namePattern;
    private View submitButton;
    private TextView submitText;
    private ProgressBar progressBar = null;
    String uid = null;
    String from = null;
    Runnable hideToastTask = null;
    View toastLayout = null;
    TextView toastText = null;
    Animation hideAnimation = null;
    Animation showAnimation = null;
    private EditText cardEditText = null;

    /**
     * Shows the clear icon only while the field is focused and non-empty. When the field loses
     * focus, it is validated only if focus moved to the other input, so the dialog losing focus
     * raises no toast.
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
            this.clearView.setVisibility((!hasFocus || TextUtils.isEmpty(this.editText.getText())) ? 4 : 0);
            if (hasFocus) {
                return;
            }
            if (VerifyInputDialog.this.nameEditText.hasFocus() || VerifyInputDialog.this.cardEditText.hasFocus()) {
                VerifyInputDialog.this.checkInput(this.editText);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While the in-dialog toast is visible, any click only starts hiding it. The click is
        // consumed, so the tapped button does nothing.
        View view = this.toastLayout;
        if (view != null && view.getVisibility() == 0) {
            this.toastLayout.removeCallbacks(this.hideToastTask);
            this.hideToastTask.run();
            return;
        }
        int id = v.getId();
        int submitId = R.id.btn_submit;
        if (submitId == id) {
            // Tag 1 means ready. The state moves to 2 (spinner) before validation and back to 1 if
            // checkInput reports a problem, so the button can be pressed again.
            if (Objects.equals(this.submitButton.getTag(submitId), 1)) {
                setSubmitState(2);
                String name = this.nameEditText.getText().toString();
                String idCard = this.cardEditText.getText().toString();
                if (checkInput(null)) {
                    setSubmitState(1);
                    return;
                }
                // The keyboard is hidden through whichever input holds focus, falling back to the
                // card field.
                EditText focused = this.nameEditText.hasFocus() ? this.nameEditText : this.cardEditText;
                KeyboardUtil.hideKeyboard(focused, focused.getContext());
                TaskRunner.run(new VerifyRequestTask(this, name, idCard, new VerifyResultCallback(this)), ThreadSchedulers.background(), true);
                return;
            }
            // When not ready (state 0, or 2 during a request), a click only re-runs validation,
            // which toasts the first invalid field.
            checkInput(null);
            return;
        }
        if (R.id.btn_exit == id) {
            // For the "duration" source, exit also leaves the mini app. Any other value, including
            // null when no arguments were given, only dismisses.
            if ("duration".equals(this.from)) {
                ExitHelper.exitMiniApp();
            }
            dismissAllowingStateLoss();
            return;
        }
        if (R.id.btn_help == id) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                activity = AppbrandContext.getInst().getCurrentActivity();
            }
            // Without any activity the help button does nothing. A null FAQ intent is ignored as
            // well.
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
            super.onClick(v);
        }
    }

    /**
     * Recomputes a field's validity on every edit and stores it as a Boolean tag under the
     * R.id.btn_submit key. The submit button uses the same key for its Integer state.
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
                this.clearView.setVisibility(0);
            } else {
                this.clearView.setVisibility(4);
            }
            boolean longEnough = true;
            // Text of 0 or 1 characters is never valid, whatever the pattern.
            if (text.length() > 1) {
                matches = this.pattern.matcher(text).matches();
            } else {
                matches = false;
            }
            this.editText.setTag(R.id.btn_submit, Boolean.valueOf(matches));
            boolean equals = Boolean.TRUE.equals(VerifyInputDialog.this.nameEditText.getTag(R.id.btn_submit));
            // The card only needs 15 or more characters to enable submit; its pattern is enforced
            // on submit by checkCardInput. Example: 16 digits enables submit, then shows the card
            // error.
            if (String.valueOf(VerifyInputDialog.this.cardEditText.getText()).length() < 15) {
                longEnough = false;
            }
            if (equals && longEnough) {
                VerifyInputDialog.this.setSubmitState(1);
            } else {
                VerifyInputDialog.this.setSubmitState(0);
            }
        }
    }

    @Override
    public BaseVerifyDialog bindActivity(FragmentActivity fragmentActivity) {
        return (VerifyInputDialog) super.bindActivity(fragmentActivity);
    }

    /**
     * States: 0 idle (button at 70% alpha), 1 ready, 2 submitting (spinner shown, alternate
     * label). Only 0 dims the button.
     */
    void setSubmitState(int state) {
        this.submitButton.setTag(R.id.btn_submit, Integer.valueOf(state));
        this.submitButton.setAlpha(state == 0 ? 0.7f : 1.0f);
        boolean submitting = true;
        if (state != 2) {
            submitting = false;
        }
        int textRes = 0;
        this.progressBar.setVisibility(submitting ? 0 : 8);
        TextView textView = this.submitText;
        if (!submitting) {
            textRes = R.string.microapp_g_health_vi_btn_submit;
        } else {
            textRes = R.string.microapp_g_health_vi_btn_submit_now;
        }
        textView.setText(textRes);
    }

    void showToast(String paramString) {
        this.toastText.setText(paramString);
        this.toastLayout.post(new ToastDisplayTask(this));
    }

    /**
     * Returns true when something is invalid. With null, the name is checked first and the check
     * stops there, so at most one toast shows. With a field, empty text counts as invalid but
     * shows no toast.
     */
    private boolean checkInput(EditText hasFcous) {
        if (hasFcous == null) {
            return checkNameInput() || checkCardInput();
        }
        if (TextUtils.isEmpty(hasFcous.getText())) {
            return true;
        }
        return hasFcous.equals(this.nameEditText) ? checkNameInput() : checkCardInput();
    }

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

    private boolean hasInputFocus() {
        EditText editText = this.nameEditText;
        if (editText == null || !editText.hasFocus()) {
            EditText editText2 = this.cardEditText;
            return editText2 != null && editText2.hasFocus();
        }
        return true;
    }

    /**
     * Moves the window up by half the keyboard padding while the keyboard shows. Example:
     * paddingBottom 600 gives y = -300. Every path returns whether either input has focus.
     */
    public boolean adjustForKeyboard(boolean show, int paddingBottom) {
        int screenHeight;
        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        if (dialog != null && activity != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (show) {
                    attributes.y = (-paddingBottom) / 2;
                } else {
                    attributes.y = 0;
                }
                window.setAttributes(attributes);
                // Orientation 2 is landscape, where the decor view is also scrolled.
                if (activity.getResources().getConfiguration().orientation == 2) {
                    View decorView = window.getDecorView();
                    if (!show) {
                        decorView.scrollTo(0, 0);
                        return hasInputFocus();
                    }
                    screenHeight = UIUtils.getScreenHeight(activity) - paddingBottom;
                    // Example: screen height 1080 and padding 500 leave 580 visible. A decor
                    // height of 800 gives an overflow of 220. The scroll is 220 unless the
                    // overflow is negative or exceeds the anchor's y, in which case it is the
                    // anchor's y.
                    int measuredHeight = decorView.getMeasuredHeight() - screenHeight;
                    // Keep the input fields visible above the keyboard in landscape
                    decorView.scrollTo(0, measuredHeight > this.anchorView.getY() || measuredHeight < 0 ? (int) this.anchorView.getY() : measuredHeight);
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
        this.namePattern = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
        // Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X/x.
        this.idCardPattern = Pattern.compile("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)");
        Bundle arguments = getArguments();
        // Without arguments, uid, leftButtonText and from stay null.
        if (arguments == null) {
            return;
        }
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
                // Only action 1 (up) is examined. The coordinates are relative to the window, so
                // "outside" means beyond the decor bounds by more than the touch slop.
                if (window == null || event.getAction() != 1) {
                    return super.onTouchEvent(event);
                }
                int rawX = (int) event.getX();
                int rawY = (int) event.getY();
                int scaledWindowTouchSlop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
                View decorView = window.getDecorView();
                int negativeSlop = -scaledWindowTouchSlop;
                // Hide the keyboard when the touch ends outside the dialog
                if (rawX < negativeSlop || rawY < negativeSlop || rawX > decorView.getWidth() + scaledWindowTouchSlop || rawY > decorView.getHeight() + scaledWindowTouchSlop) {
                    EditText editText = VerifyInputDialog.this.nameEditText.hasFocus() ? VerifyInputDialog.this.nameEditText : VerifyInputDialog.this.cardEditText;
                    KeyboardUtil.hideKeyboard(editText, editText.getContext());
                }
                return super.onTouchEvent(event);
            }
        };
        boolean cancelable = (this.flags & 2) != 0;
        dialog.setCancelable(cancelable);
        DialogInterface.OnKeyListener onKeyListener = null;
        if (!cancelable) {
            // When not cancelable, key code 4 (back) is consumed so it cannot close the dialog.
            onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                    return 4 == keyCode;
                }
            };
        }
        dialog.setOnKeyListener(onKeyListener);
        if ((this.flags & 1) != 0) {
            canceledOnTouchOutside = true;
        }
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
        // Each resume starts with a reset keyboard and an unshifted window.
        KeyboardUtil.resetKeyboard(getActivity());
        adjustForKeyboard(false, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null || getView() == null) {
                return;
            }
            // Flag 1024 keeps the window fullscreen. Soft input mode 48 stops the system from
            // resizing or panning for the keyboard, which leaves that to adjustForKeyboard.
            window.setFlags(1024, 1024);
            window.setSoftInputMode(48);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.anchorView = view.findViewById(R.id.v_input_anchor);
        TextView textView = (TextView) view.findViewById(R.id.btn_exit);
        textView.setText(this.leftButtonText);
        textView.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException if the theme supplies an unparsable
        // color string.
        textView.setTextColor(Color.parseColor(ThemeConfig.getInstance().getNegativeButtonTextColor()));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setStroke((int) UIUtils.dip2Px(view.getContext(), 0.5f), 436207616);
        gradientDrawable.setColor(ActivityCompat.getColor(textView.getContext(), R.color.microapp_m_white));
        gradientDrawable.setCornerRadius(UIUtils.dip2Px(view.getContext(), ThemeConfig.getInstance().getButtonCornerRadius()));
        textView.setBackground(gradientDrawable);
        this.submitButton = view.findViewById(R.id.btn_submit);
        this.progressBar = (ProgressBar) view.findViewById(R.id.btn_submit_pro);
        this.submitText = (TextView) view.findViewById(R.id.btn_submit_txt);
        this.submitButton.setOnClickListener(this);
        int parseColor = Color.parseColor(ThemeConfig.getInstance().getPositiveButtonTextColor());
        this.submitText.setTextColor(parseColor);
        Drawable drawable = view.getContext().getDrawable(com.tt.miniapp.R.drawable.microapp_m_loading_progress);
        if (drawable instanceof RotateDrawable) {
            RotateDrawable rotateDrawable = (RotateDrawable) drawable;
            rotateDrawable.setToDegrees(360.0f);
            Drawable drawable2 = rotateDrawable.getDrawable();
            if (drawable2 != null) {
                drawable2.setColorFilter(parseColor, PorterDuff.Mode.MULTIPLY);
            }
            this.progressBar.setIndeterminateDrawable(drawable);
        }
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(0);
        gradientDrawable2.setColor(Color.parseColor(ThemeConfig.getInstance().getPositiveButtonColor()));
        gradientDrawable2.setCornerRadius(UIUtils.dip2Px(view.getContext(), ThemeConfig.getInstance().getButtonCornerRadius()));
        this.submitButton.setBackground(gradientDrawable2);
        // Submit starts in state 0 until InputWatcher finds a valid name and a card of at least 15
        // characters.
        setSubmitState(0);
        view.findViewById(R.id.btn_help).setOnClickListener(this);
        this.nameEditText = (EditText) view.findViewById(R.id.et_name);
        View nameClearView = view.findViewById(R.id.iv_name_clear);
        nameClearView.setOnClickListener(this);
        EditText editText = this.nameEditText;
        editText.setOnFocusChangeListener(new FocusListener(editText, nameClearView));
        EditText editText2 = this.nameEditText;
        editText2.addTextChangedListener(new InputWatcher(editText2, nameClearView, this.namePattern));
        UiHelper.applyEditTextStyle(this.nameEditText);
        this.cardEditText = (EditText) view.findViewById(R.id.et_card);
        View cardClearView = view.findViewById(R.id.iv_card_clear);
        cardClearView.setOnClickListener(this);
        EditText editText3 = this.cardEditText;
        editText3.setOnFocusChangeListener(new FocusListener(editText3, cardClearView));
        EditText editText4 = this.cardEditText;
        editText4.addTextChangedListener(new InputWatcher(editText4, cardClearView, this.idCardPattern));
        UiHelper.applyEditTextStyle(this.cardEditText);
        // The length filter caps input at 18 characters, the longest form idCardPattern accepts.
        this.cardEditText.setFilters(new InputFilter[]{new InputFilter() {
            // Only digits and X/x are accepted for the ID card number
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceText = source == null ? "" : source.toString();
                String destText = dest == null ? "" : dest.toString();
                boolean allValid = true;
                for (int i = 0; i < sourceText.length(); i++) {
                    char charAt = sourceText.charAt(i);
                    if (!java.lang.Character.isDigit(charAt) && 'X' != charAt && 'x' != charAt) {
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
        this.toastText = (TextView) view.findViewById(R.id.tv_toast);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.showAnimation = alphaAnimation;
        alphaAnimation.setDuration(500L);
        // fillAfter keeps the final alpha once the animation ends. onAnimationEnd then clears it
        // so the layout falls back to its own alpha.
        this.showAnimation.setFillAfter(true);
        this.showAnimation.setAnimationListener(new UiHelper.SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                VerifyInputDialog.this.toastLayout.setVisibility(0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                VerifyInputDialog.this.toastLayout.clearAnimation();
            }
        });
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        this.hideAnimation = alphaAnimation2;
        alphaAnimation2.setDuration(500L);
        this.hideAnimation.setFillAfter(true);
        this.hideAnimation.setAnimationListener(new UiHelper.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                VerifyInputDialog.this.toastLayout.clearAnimation();
                // Invisible rather than gone, so the toast area keeps its space in the layout.
                VerifyInputDialog.this.toastLayout.setVisibility(4);
            }
        });
        // Starts the fade-out at once. onClick removes any pending post of this task and runs it
        // directly to hide the toast early.
        this.hideToastTask = new Runnable() {
            @Override
            public void run() {
                if (VerifyInputDialog.this.toastLayout == null) {
                    return;
                }
                VerifyInputDialog.this.toastLayout.clearAnimation();
                VerifyInputDialog.this.toastLayout.startAnimation(VerifyInputDialog.this.hideAnimation);
            }
        };
    }
}
