/*
 * All three constructors chain to the first one. It inflates the shared prompt layout, applies the
 * texts through the same setters callers use later, and wires both buttons. The longer
 * constructors then only adjust the content view. The listeners are fields rather than captured
 * arguments, so the setters can replace them after construction, and a click calls whichever
 * listener is set at that moment.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.lib_common_ui.R;

/**
 * Title, content and two buttons. Either button closes the dialog, then calls its listener. An
 * empty title or cancel text hides that part.
 */
public class CommonDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvOk;
    private final TextView tvCancel;
    private NormalDialog.OnButtonCancelListener cancelListener;
    private NormalDialog.OnButtonOkListener okListener;

    public CommonDialog(Context context, String title, String content, String ok, String cancel,
                        boolean isCancelable, NormalDialog.OnButtonCancelListener cancelListener,
                        NormalDialog.OnButtonOkListener okListener) {
        super(context, R.style.DialogTheme);
        // Stored before the clicks are wired. Either listener may be null; a click then only
        // closes the dialog.
        this.cancelListener = cancelListener;
        this.okListener = okListener;
        View view = LayoutInflater.from(context).inflate(R.layout.new_dialog_protocol_prompt, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tx_tip);
        tvContent = view.findViewById(R.id.tx_protocol_prompt);
        tvCancel = view.findViewById(R.id.bt_cancle);
        tvOk = view.findViewById(R.id.bt_confirm);
        // The setters run here, so an empty title, content or cancel text hides its view from the
        // start.
        setTitle(title);
        setContent(content);
        setOKName(ok);
        setCancelName(cancel);
        // With false the back key doesn't close the dialog.
        // Dialog.setCanceledOnTouchOutside(true), called by the longer constructors, makes the
        // dialog cancelable again.
        setCancelable(isCancelable);
        tvOk.setOnClickListener(v -> {
            // Dismissing before the listener runs lets the listener show a new dialog straight
            // away.
            dismiss();
            if (this.okListener != null) {
                this.okListener.onClick();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (this.cancelListener != null) {
                this.cancelListener.onClick();
            }
        });
    }

    /**
     * With the content's gravity (e.g. Gravity.CENTER, or 3 for left) and whether a touch outside
     * closes the dialog.
     */
    public CommonDialog(Context context, String title, String content, String ok, String cancel,
                        boolean isCancelable, int contentGravity, NormalDialog.OnButtonCancelListener cancelListener,
                        NormalDialog.OnButtonOkListener okListener, boolean canceledOnTouchOutside) {
        this(context, title, content, ok, cancel, isCancelable, cancelListener, okListener);
        // Set after the main constructor, so it overrides the layout's gravity.
        tvContent.setGravity(contentGravity);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** As above, with the content's left and right padding in px. */
    public CommonDialog(Context context, String title, String content, String ok, String cancel,
                        boolean isCancelable, int contentGravity, NormalDialog.OnButtonCancelListener cancelListener,
                        NormalDialog.OnButtonOkListener okListener, boolean canceledOnTouchOutside, int contentPadding) {
        this(context, title, content, ok, cancel, isCancelable, contentGravity, cancelListener, okListener,
                canceledOnTouchOutside);
        // Only left and right change; top and bottom keep the layout's padding. For example, 24
        // gives 24 px on each side.
        tvContent.setPadding(contentPadding, tvContent.getPaddingTop(), contentPadding, tvContent.getPaddingBottom());
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /** The right (confirm) button. */
    protected TextView getTvOk() {
        return tvOk;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the title.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setOKName(String ok) {
        // An empty ok text keeps the button's layout text. An empty cancel text, by contrast,
        // hides its button.
        if (!TextUtils.isEmpty(ok)) {
            tvOk.setText(ok);
        }
    }

    public void setCancelName(String cancel) {
        tvCancel.setText(cancel);
        tvCancel.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
    }

    public void setTextAlignment(int alignment) {
        tvContent.setTextAlignment(alignment);
    }

    public void setContextGravity(int gravity) {
        // Same effect as setContentGravity, but without returning the dialog.
        tvContent.setGravity(gravity);
    }

    /** Aligns the content (a Gravity) and hands the dialog on, e.g. to show it. */
    public CommonDialog setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        // Returns this for chaining, for example setContentGravity(Gravity.CENTER).show().
        return this;
    }

    public void setOnButtonOkListener(NormalDialog.OnButtonOkListener okListener) {
        // Takes effect on the next click, because the handlers read the field when clicked.
        this.okListener = okListener;
    }

    public void setOnButtonCancelListener(NormalDialog.OnButtonCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
