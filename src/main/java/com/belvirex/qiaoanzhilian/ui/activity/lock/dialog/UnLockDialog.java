/*
 * Builds a two-button confirm dialog with a title, OK and cancel labels, using the listener
 * interfaces from NormalDialog. Each button first dismisses the dialog and then calls its
 * listener; unless useAgain is true, that listener is cleared after its first call, so later taps
 * only dismiss until a new listener is set through the setters. The window is sized to 90% of the
 * display width and placed with the caller's gravity, and whether back or outside taps close it
 * follows canCancel. Views are created in init from the constructor, so the setters work right
 * after construction.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.R;

public class UnLockDialog extends Dialog {
    private Context context;
    private String titleName;
    private String contentName;
    private String okName;
    private String cancelName;

    private TextView tvOk;
    private TextView tvCancel;
    private boolean canCancel;
    private int gravity;
    private boolean useAgain;
    private NormalDialog.OnButtonCancelListener onButtonCancelListener;
    private NormalDialog.OnButtonOkListener onButtonOkListener;
    private TextView tvTitle;

    /**
     * Convenience form that centers the dialog and makes both listeners one-shot (useAgain false).
     */
    public UnLockDialog(@NonNull Context context,
                        String title, String ensure,
                        String cancel,
                        boolean canCancel,
                        NormalDialog.OnButtonCancelListener onButtonCancelListener,
                        NormalDialog.OnButtonOkListener onButtonOkListener) {
        this(context, title, ensure, cancel, canCancel, Gravity.CENTER, onButtonCancelListener, onButtonOkListener, false);
    }

    public UnLockDialog(@NonNull Context context,
                        String title, String ensure,
                        String cancel, boolean canCancel,
                        int gravity,
                        NormalDialog.OnButtonCancelListener onButtonCancelListener,
                        NormalDialog.OnButtonOkListener onButtonOkListener, boolean useAgain) {
        // Stores all arguments before init, because init reads them to fill the views and install
        // the click handlers.
        super(context, R.style.DialogTheme);
        this.context = context;
        this.titleName = title;
        this.contentName = contentName;
        this.okName = ensure;
        this.cancelName = cancel;
        this.canCancel = canCancel;
        this.onButtonCancelListener = onButtonCancelListener;
        this.onButtonOkListener = onButtonOkListener;
        this.gravity = gravity;
        this.useAgain = useAgain;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_unlock, null);
        setContentView(contentView);
        tvTitle = (TextView) contentView.findViewById(R.id.title_text);
        tvTitle.setText(titleName);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvOk.setText(okName);
        tvCancel.setText(cancelName);

        // One flag drives both the back key and touches outside the window.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the callback runs with the dialog already
                // closing and may show another dialog.
                dismiss();
                if (onButtonOkListener != null) {
                    onButtonOkListener.onClick();
                    // One-shot rule: with useAgain false the listener is dropped after it fires,
                    // so reopening this instance and tapping OK again calls nothing.
                    if (!useAgain)
                        onButtonOkListener = null;
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onButtonCancelListener != null) {
                    onButtonCancelListener.onClick();
                    // Same one-shot rule for cancel, controlled by the same useAgain flag.
                    if (!useAgain)
                        onButtonCancelListener = null;
                }
            }
        });

        // Attributes are applied twice: first full width and wrap height with the chosen gravity,
        // then the width is replaced by 90% of the display width.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = gravity;
        dialogWindow.setAttributes(p);
        //获取屏幕宽度
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // The context must be an Activity, since the display width is read from its window
        // manager. Example: a 1080-pixel-wide display gives 972.
        p.width = (int) (width * 0.9);
        dialogWindow.setAttributes(p);
    }

    /**
     * A null label leaves the current cancel text unchanged.
     */
    public void setCancelName(String cancelName) {
        if (tvCancel != null) {
            if (cancelName != null)
                tvCancel.setText(cancelName);
        }
    }

    /**
     * Writes its argument to the OK button; null leaves the current text.
     */
    public void setOKName(String cancelName) {

        if (cancelName != null && tvOk != null) {
            tvOk.setText(cancelName);
        }

    }

    /**
     * Setting a listener again re-arms a button whose one-shot listener was cleared.
     */
    public void setOnButtonCancelListener(NormalDialog.OnButtonCancelListener onButtonCancelListener) {
        this.onButtonCancelListener = onButtonCancelListener;
    }

    public void setOnButtonOkListener(NormalDialog.OnButtonOkListener onButtonOkListener) {
        this.onButtonOkListener = onButtonOkListener;
    }

    /**
     * Changes the custom title view in the layout; a null title keeps the current text.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            if (title != null)
                tvTitle.setText(title);
        }
    }
}
