/*
 * Builds its whole layout in code inside a padded BottomSheets column, so no layout file is
 * inflated. The dialog never sends anything itself: both buttons only hand the trimmed field texts
 * to the listener. The caller then reports back through getVerCodeSuccess or
 * resetVerificationCodeBtn. The one timer field is shared by those two methods and the dismiss
 * listener, and all of them go through stopTimer, so at most one count runs at a time. The
 * verification view starts hidden, and the caller reaches it through getmVerificationCodeView.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.view.VerificationCodeView;

/**
 * Adds a phone number that the device calls on an alarm: the number, a button that asks for an
 * SMS code to it (through the human-verification view held here), the code, and add. Once a code
 * is sent the button counts 60 s down before it can ask again.
 */
public class AnsweringNumberDialog extends Dialog {
    public interface OnClickListener {
        void addClick(String phone, String verification_code);

        void getVerificationCodeClick(String phone);
    }

    private final EditText phoneEt;
    private final EditText codeEt;
    private final TextView getCodeTv;
    private final VerificationCodeView verificationCodeView;
    private CountDownTimer timer;
    private OnClickListener listener;

    public AnsweringNumberDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        LinearLayout column = BottomSheets.column(this);
        // 16 dp turned into pixels by the screen density; at density 2.0 this is 32 px on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        BottomSheets.row(column, context.getString(R.string.answering_number_title), true);
        phoneEt = new EditText(context);
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEt.setHint(R.string.answering_number_hint);
        column.addView(phoneEt);
        LinearLayout codeRow = new LinearLayout(context);
        codeEt = new EditText(context);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setHint(R.string.please_enter_verification_code);
        // Width 0 with weight 1 lets the code field take all the width that the get-code text
        // leaves in the row.
        codeRow.addView(codeEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        getCodeTv = new TextView(context);
        getCodeTv.setText(R.string.get_verification_code);
        getCodeTv.setTextColor(BottomSheets.MARKED);
        getCodeTv.setOnClickListener(v -> {
            if (listener != null) {
                // The number goes out trimmed but not validated, so the listener must handle empty
                // text itself.
                listener.getVerificationCodeClick(phoneEt.getText().toString().trim());
            }
        });
        codeRow.addView(getCodeTv);
        column.addView(codeRow);
        verificationCodeView = new VerificationCodeView(context);
        // Hidden until the caller shows it. It has a fixed 300 dp height so its content has room
        // once visible.
        verificationCodeView.setVisibility(View.GONE);
        column.addView(verificationCodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
        TextView add = BottomSheets.row(column, context.getString(R.string.confirm), false);
        add.setTextColor(BottomSheets.MARKED);
        add.setOnClickListener(v -> {
            if (listener != null) {
                listener.addClick(phoneEt.getText().toString().trim(), codeEt.getText().toString().trim());
            }
        });
        BottomSheets.row(column, context.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
        // Any close (cancel, back or an outside touch) stops a running count, so no tick or finish
        // touches the button after the dialog is gone.
        setOnDismissListener(d -> stopTimer());
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public VerificationCodeView getmVerificationCodeView() {
        return verificationCodeView;
    }

    /** The code was sent: the button counts 60 s down, then can ask again. */
    public void getVerCodeSuccess() {
        // Cancels a count that is already running, so a second success restarts at 60 instead of
        // leaving two timers writing to the button.
        stopTimer();
        // While disabled the button ignores taps, so no new code can be asked for during the
        // count.
        getCodeTv.setEnabled(false);
        timer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. 59 400 ms left gives (59 400 + 999) / 1000 = 60,
                // shown as "60s". 400 ms left gives "1s", so the text never reads 0s before
                // onFinish.
                getCodeTv.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                resetVerificationCodeBtn();
            }
        };
        timer.start();
    }

    /** The button asks for a code again (after a failure or when the count ends). */
    public void resetVerificationCodeBtn() {
        // Also cancels a running count, so calling this early, for example after a failed send,
        // ends the count at once.
        stopTimer();
        getCodeTv.setEnabled(true);
        getCodeTv.setText(R.string.get_verification_code);
    }

    private void stopTimer() {
        // The null check makes this a no-op when no count runs. Clearing the field lets later
        // calls see that too.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
