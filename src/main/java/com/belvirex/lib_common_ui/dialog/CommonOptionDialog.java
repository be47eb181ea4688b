/*
 * Wraps a Dialog rather than extending it, inflating the shared protocol-prompt layout and holding
 * its four text views so the setters can change texts after construction. Listeners are read at
 * click time, so they can be set before or after showDialog. showDialog and dismissDialog check
 * isShowing first, so repeated calls do nothing.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * A question with OK and cancel. OK only calls okClick (the caller closes the dialog when its work
 * allows); cancel closes it and calls cancelClick. The title stays hidden until one is set.
 */
public class CommonOptionDialog {

    public interface OkClickListener {
        void okClick();
    }

    public interface CancelClickListener {
        void cancelClick();
    }

    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvOk;
    private final TextView tvCancel;
    private OkClickListener okClickListener;
    private CancelClickListener cancelClickListener;

    public CommonOptionDialog(Context context) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        dialog.setContentView(view);
        tvTitle = view.findViewById(R.id.tx_tip);
        tvContent = view.findViewById(R.id.tx_protocol_prompt);
        tvCancel = view.findViewById(R.id.bt_cancle);
        tvOk = view.findViewById(R.id.bt_confirm);
        tvTitle.setVisibility(View.GONE);
        // With no ok listener set, OK falls back to closing the dialog itself; once a listener is
        // set, the dialog stays open until the caller calls dismissDialog.
        tvOk.setOnClickListener(v -> {
            if (okClickListener != null) {
                okClickListener.okClick();
            } else {
                dismissDialog();
            }
        });
        // The cancel listener runs after the dialog is closed, so isShowing() already returns
        // false inside cancelClick.
        tvCancel.setOnClickListener(v -> {
            dismissDialog();
            if (cancelClickListener != null) {
                cancelClickListener.cancelClick();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so setTitle(null) or setTitle("") hides the
        // title again.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOk(String ok) {
        tvOk.setText(ok);
    }

    public void setNagetive(String negative) {
        tvCancel.setText(negative);
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelClickListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * It fires on any dismissal of the wrapped dialog, whether from cancel, from OK's fallback or
     * from dismissDialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** For an action that can't be undone: the OK button is shown in red. */
    public void newShowDialog() {
        // Nothing resets this background, so a later plain showDialog on the same instance still
        // shows the red button.
        tvOk.setBackgroundColor(Color.parseColor("#E5484D"));
        showDialog();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
