/*
 * Reuses the two-button prompt layout with its title and cancel button hidden, leaving only the
 * content text and the right button. showDialog and dismissDialog both check isShowing, so
 * repeated calls neither show the dialog twice nor dismiss a closed one. The button's default path
 * also goes through dismissDialog.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A notice with a single confirm button. The button calls okClick when a listener is set (the
 * caller closes the dialog), and closes the dialog otherwise.
 */
public class CommonConfirmDialog extends Dialog {

    public interface OkClickListener {
        void okClick();
    }

    private final TextView tvContent;
    private final TextView tvOk;
    private OkClickListener okClickListener;

    public CommonConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        // Hidden for good, since no method here shows them again.
        view.findViewById(R.id.tx_tip).setVisibility(View.GONE);
        view.findViewById(R.id.bt_cancle).setVisibility(View.GONE);
        tvContent = view.findViewById(R.id.tx_protocol_prompt);
        tvOk = view.findViewById(R.id.bt_confirm);
        // With a listener set, the dialog stays open until the caller closes it, for example
        // through dismissDialog.
        tvOk.setOnClickListener(v -> {
            if (okClickListener != null) {
                okClickListener.okClick();
            } else {
                dismissDialog();
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOk(String ok) {
        tvOk.setText(ok);
    }

    /**
     * Covers only touches outside the dialog; the back key still follows the dialog's cancelable
     * setting.
     */
    public void isCanceledOnTouch(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * The isShowing check makes repeated calls harmless.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
