/*
 * Fills the shared prompt layout with the agreement text, builds the two links into one spannable
 * string, and adds a checkbox just below that text in code. Link taps and button taps all go to
 * the listener. Cancel closes the dialog first, while confirm leaves it open so the caller can
 * check isAgree and dismiss it. The dialog is not cancelable, so back does not close it.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.R;

/**
 * Asks the user to accept the user agreement and privacy policy before signing in: both are
 * links, a box must be ticked to agree (isAgree), and the buttons report confirm or cancel
 * (cancel also closes it; after confirm the caller closes it once the box is ticked).
 */
public class ProtocolPromptDialog extends Dialog {
    public interface onClickListener {
        void onCancle();

        void onConfirm();

        void onClickPrivacyPolicy();

        void onClickUserAgreement();
    }

    private final CheckBox agreeBox;
    private onClickListener listener;

    public ProtocolPromptDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tx_tip)).setText(R.string.user_agreement_and_privacy_policy);
        TextView content = view.findViewById(R.id.tx_protocol_prompt);
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.protocol_prompt_content));
        text.append("\n");
        // The lambda reads listener at tap time, so a listener set after construction still gets
        // link taps; the null check in appendLink guards the call.
        appendLink(text, context.getString(R.string.user_agreement), () -> listener.onClickUserAgreement());
        text.append("  ");
        appendLink(text, context.getString(R.string.privacy_policy), () -> listener.onClickPrivacyPolicy());
        content.setText(text);
        // Without LinkMovementMethod the spans would draw but get no taps; the transparent
        // highlight hides the pressed-link background.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
        agreeBox = new CheckBox(context);
        agreeBox.setText(R.string.protocol_have_read_and_agree);
        // Assumes the prompt text's parent is a LinearLayout; inserting at the next index puts the
        // box directly below the text.
        LinearLayout root = (LinearLayout) content.getParent();
        root.addView(agreeBox, root.indexOfChild(content) + 1);
        TextView cancel = view.findViewById(R.id.bt_cancle);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        });
        TextView confirm = view.findViewById(R.id.bt_confirm);
        confirm.setText(R.string.agree);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    private void appendLink(SpannableStringBuilder text, String label, Runnable onClick) {
        // The span covers only the label just appended: with text of length 40 and a 6-character
        // label it runs from 40 to 46. It is exclusive at both ends, so text appended later is not
        // linked.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    onClick.run();
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public boolean isAgree() {
        return agreeBox.isChecked();
    }
}
