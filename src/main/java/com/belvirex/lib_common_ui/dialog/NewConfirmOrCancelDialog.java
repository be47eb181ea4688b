/*
 * Two-button confirm/cancel dialog with a title, body text and an optional countdown that locks
 * one button for three seconds. Each constructor stores the texts and calls init, which inflates
 * the layout, applies any non-empty texts, records the resulting button labels and wires both
 * buttons to the one stored listener. showCountdownDialog starts the countdown through countDown
 * and the shared handler and runnable, which tick once per second and restore the saved label;
 * dismiss removes the pending tick. Clicks and the back key go to the lowercase onClickListener,
 * and the OnClickListener overload adapts confirm and cancel onto it.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;

public class NewConfirmOrCancelDialog extends Dialog {

    public TextView tx_tip;
    public TextView tx_content;
    public TextView bt_left;
    public TextView bt_right;
    public String title;
    public String content;
    public String btnleft;
    public String btnright;
    private Context context;
    private onClickListener listener;
    private boolean btnLeftFillColor;
    private CharSequence leftLabel;
    private CharSequence rightLabel;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the dialog; construction must happen on a thread with a Looper, normally the main thread.
     */
    public Handler handler = new Handler();
    public int time = 3;
    /**
     * Each tick lowers time by one; starting from 3, the button reads 3s, then 2s and 1s a second
     * apart, and at 0 the runnable stops rescheduling itself.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                if (isCountDownLeft) {
                    bt_left.setText(time + "s");
                    bt_left.setClickable(false);
                } else {
                    bt_right.setText(time + "s");
                    bt_right.setClickable(false);
                }
                // Reschedules only while time is still positive; calling countDown again while a
                // tick is pending starts a second chain, and both chains lower the same time
                // counter.
                handler.postDelayed(runnable, 1000);
            } else {
                // When the count ends, the button gets back the label it had before the count.
                if (isCountDownLeft) {
                    bt_left.setText(leftLabel);
                    bt_left.setClickable(true);
                } else {
                    bt_right.setText(rightLabel);
                    bt_right.setClickable(true);
                }
            }
        }
    };

    public interface onClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();

        void onKeyBack();
    }

    /**
     * Without button texts, the buttons keep the labels from the layout.
     */
    public NewConfirmOrCancelDialog(@NonNull Context context, String title,
                                    String content) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        init();
    }

    public NewConfirmOrCancelDialog(@NonNull Context context, String title,
                                    String content, String btnleft, String btnright) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.btnleft = btnleft;
        this.btnright = btnright;
        init();
    }

    /**
     * With btnLeftFillColor true, the left button gets the filled background and white text
     * instead of the right one.
     */
    public NewConfirmOrCancelDialog(@NonNull Context context, String title,
                                    String content, String btnleft, String btnright, boolean btnLeftFillColor) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.btnleft = btnleft;
        this.btnright = btnright;
        this.btnLeftFillColor = btnLeftFillColor;
        init();
    }

    /**
     * Title only; the body and button texts come from the layout.
     */
    public NewConfirmOrCancelDialog(@NonNull Context context, String title) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        init();
    }

    /**
     * Chooses which button the countdown locks. countDown and every tick read it, so changing it
     * mid-count moves later ticks to the other button.
     */
    public boolean isCountDownLeft;

    /**
     * Resets time to 3 and shows that value at once, so the first tick, one second later, shows
     * 2s.
     */
    private void countDown() {
        time = 3;
        if (isCountDownLeft) {
            bt_left.setText(time + "s");
            bt_left.setClickable(false);
        } else {
            bt_right.setText(time + "s");
            bt_right.setClickable(false);
        }
        handler.postDelayed(runnable, 1000);
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(contentView);
        tx_tip = contentView.findViewById(R.id.tx_tip);
        tx_content = contentView.findViewById(R.id.tx_protocol_prompt);
        bt_left = contentView.findViewById(R.id.bt_cancle);
        bt_right = contentView.findViewById(R.id.bt_confirm);
        tx_tip.setText(title);
        if (!TextUtils.isEmpty(content)) {
            tx_content.setText(content);
        }
        if (!TextUtils.isEmpty(btnleft)) {
            bt_left.setText(btnleft);
        }
        if (!TextUtils.isEmpty(btnright)) {
            bt_right.setText(btnright);
        }
        // Captured after the custom texts are applied, because the countdown overwrites the button
        // text and restores these values at its end. Changing a button's text later does not
        // change what the countdown restores.
        leftLabel = bt_left.getText();
        rightLabel = bt_right.getText();
        // Exactly one button gets the filled account_true background with white text; by default
        // that is the right one.
        if (btnLeftFillColor) {
            bt_left.setBackgroundResource(R.drawable.account_true);
            bt_right.setBackgroundResource(R.drawable.account_false);
            bt_left.setTextColor(context.getResources().getColor(R.color.white));
            bt_right.setTextColor(context.getResources().getColor(R.color.black_title2));
        } else {
            bt_left.setBackgroundResource(R.drawable.account_false);
            bt_right.setBackgroundResource(R.drawable.account_true);
            bt_left.setTextColor(context.getResources().getColor(R.color.black_title2));
            bt_right.setTextColor(context.getResources().getColor(R.color.white));
        }

        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftBtnClick();
                }
            }
        });

        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightBtnClick();
                }
            }
        });

        // Outside touches do not close the dialog; the back key still reaches onKeyDown.
        setCanceledOnTouchOutside(false);

    }

    /**
     * tx_content is assigned by init in every constructor, so this works right after construction.
     */
    public void setContent(String text) {
        tx_content.setText(text);
    }

    /**
     * Returns this so the style setters can be chained, for example
     * setTitleBold(true).setContentColor(color).
     */
    public NewConfirmOrCancelDialog setContentColor(int color) {
        if (tx_content != null) {
            tx_content.setTextColor(color);
        }
        return this;
    }

    public NewConfirmOrCancelDialog setContentBold(boolean isBold) {
        if (tx_content != null) {
            // A null typeface makes TextView use the default family in the requested style.
            tx_content.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        return this;
    }

    public NewConfirmOrCancelDialog setTitleColor(int color) {
        if (tx_tip != null) {
            tx_tip.setTextColor(color);
        }
        return this;
    }

    public NewConfirmOrCancelDialog setTitleBold(boolean isBold) {
        if (tx_tip != null) {
            tx_tip.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        return this;
    }

    public void setContent(SpannableString text) {
        tx_content.setText(text);
        // LinkMovementMethod lets ClickableSpans in the text react to taps; the transparent
        // highlight hides the coloured box drawn behind a tapped span.
        tx_content.setMovementMethod(LinkMovementMethod.getInstance());
        tx_content.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The first tick is posted before show, so it runs about one second after this call whether or
     * not the window has appeared yet.
     */
    public void showCountdownDialog(boolean isLeft) {
        isCountDownLeft = isLeft;
        countDown();
        show();
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /** The two buttons as confirm (right) and cancel (left); back is not reported. */
    public interface OnClickListener {
        void onOKClick();

        void onCancelClick();
    }

    /**
     * The given listener is called without a null check, so it must be non-null. Left maps to
     * cancel and right to OK, and the adapter replaces any listener set earlier.
     */
    public void setOnClickListener(OnClickListener listener) {
        setOnClickListener(new onClickListener() {
            @Override
            public void onLeftBtnClick() {
                listener.onCancelClick();
            }

            @Override
            public void onRightBtnClick() {
                listener.onOKClick();
            }

            @Override
            public void onKeyBack() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported on key down and then passed to the default handling, which may still
        // cancel the dialog; the listener cannot stop that.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onKeyBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending tick stops the countdown, so a dismissed dialog is not relabelled
        // or re-enabled later; time keeps the value it had.
        handler.removeCallbacks(runnable);
    }
}
