/*
 * Process-wide holder, reached through getInstance, for several unrelated dialogs: a one-off
 * loading AlertDialog, a single-button prompt, a two-button function dialog built on CommonDialog,
 * a reusable loading dialog and a waiting dialog. The instance keeps at most one each of the
 * function, loading and waiting dialogs, and replaces or drops it on the next show or dismiss
 * call. The OK and cancel listeners are stored here and handed to each new function dialog, and
 * their setters also push them into the current one. The dismiss listener is attached only when
 * showWaitingDialog builds its dialog.
 */
package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.lib_common_ui.R;

public class NormalDialog {
    private static NormalDialog normalDialog;
    public DialogInterface.OnDismissListener dismissListener;
    private Dialog waitingDialog;
    private AlertDialog loadingDialog;

    private CommonDialog functionDialog;
    private OnButtonCancelListener onButtonCancelListener;
    private OnButtonOkListener onButtonOkListener;


    /**
     * Lazy double-checked creation; the lock is taken only while the instance is still null.
     */
    public static NormalDialog getInstance() {
        if (normalDialog == null) {
            synchronized (NormalDialog.class) {
                if (normalDialog == null) {
                    normalDialog = new NormalDialog();
                }
            }
        }
        return normalDialog;
    }

    /**
     * Nothing is retained: each call builds and shows a new dialog, and the caller must dismiss
     * the one returned.
     */
    public AlertDialog localDialog(Context context, String txt) {
        AlertDialog alertDialog;
        View loginLoadingView = LayoutInflater.from(context).inflate(R.layout.show_loading_dialog, null);

        Builder loginLoadingBuilder = new Builder(context, R.style.DialogTheme);
        alertDialog = loginLoadingBuilder.create();

        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        // The view is set after show because an AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        alertDialog.setContentView(loginLoadingView);
        if (!TextUtils.isEmpty(txt)) {
            TextView tv_dialog_notice = (TextView) loginLoadingView.findViewById(R.id.tv_dialog_notice);
            tv_dialog_notice.setText(txt);
        }

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        // The transparent window background and zero dim leave only the inflated view visible, and
        // the screen behind it is not darkened.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setDimAmount(0f);

        return alertDialog;
    }

    /**
     * Returns without a dialog when context is null. finishInfo is the message, and title is the
     * text of the only button.
     */
    public void promptDialog(Context context, String finishInfo, String title) {
        if (context == null) {
            return;
        }

        Builder builder = new Builder(context);
        builder.setMessage(finishInfo);
        builder.setPositiveButton(title,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (onButtonOkListener != null) {
                            onButtonOkListener.onClick();
                            // The OK listener is cleared after one use, so a later function dialog
                            // also gets none unless it is set again.
                            onButtonOkListener = null;
                        }
                    }
                });

        try {
            // show runs before getButton, which returns null until the dialog is shown; any
            // exception from showing or styling is printed and swallowed.
            AlertDialog alertDialog = builder.show();
            Button bt_OK = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            bt_OK.setTextColor(context.getResources().getColor(R.color.mainThemeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示公共提示对话框
     */
    public void showFunctionDialog(Context context, String title, String content, String ok, String cancel, boolean isCancelable) {
        // A function dialog that is still showing is closed first, so only the newest one is kept;
        // the new one receives the listeners held at this moment.
        try {
            if (functionDialog != null && functionDialog.isShowing()) {
                functionDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        functionDialog = new CommonDialog(context,
                title, content,
                ok,
                cancel,
                isCancelable,
                onButtonCancelListener,
                onButtonOkListener);

        functionDialog.show();
    }

    public boolean isShowFunctionDialog() {
        return functionDialog == null ? false : functionDialog.isShowing();
    }

    /**
     * 销毁公共对话框
     */
    public void dismissFunctionDialog() {
        // The listeners are removed from the dialog but kept in this instance, so the next
        // showFunctionDialog passes them on again. The reference is dropped even if dismiss
        // throws.
        if (functionDialog != null) {
            try {
                if (functionDialog.isShowing()) {
                    functionDialog.dismiss();
                }
                functionDialog.setOnButtonOkListener(null);
                functionDialog.setOnButtonCancelListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        functionDialog = null;
    }

    /**
     * Takes effect only for a waiting dialog built after this call; a dialog already showing keeps
     * the listener it got.
     */
    public void setDismissListener(
            DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnButtonCancelListener(
            OnButtonCancelListener onButtonCancelListener) {
        this.onButtonCancelListener = onButtonCancelListener;
        // Also updates a function dialog that already exists, whether it is showing or not.
        if (this.functionDialog != null) {
            this.functionDialog.setOnButtonCancelListener(onButtonCancelListener);
        }
    }

    public void setOnButtonOkListener(OnButtonOkListener onButtonOkListener) {
        this.onButtonOkListener = onButtonOkListener;
        if (this.functionDialog != null) {
            this.functionDialog.setOnButtonOkListener(onButtonOkListener);
        }
    }

    /**
     * Updates the notice only while the waiting dialog is showing; a time of 5 gives the searching
     * text followed by "5s".
     */
    public void setTitleTime(Context context, long time) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            TextView tv = (TextView) waitingDialog
                    .findViewById(R.id.tv_dialog_notice);
            if (tv != null) {
                tv.setText(context.getString(R.string.searching_device_hotspots_please_wait) + time + "s");
            }
        }
    }

    public interface OnButtonOkListener {
        void onClick();
    }

    public interface OnButtonCancelListener {
        void onClick();

    }

    /**
     * Reuses the retained loadingDialog if there is one, but inflates and sets a new view on each
     * call.
     */
    public void showLoadingDialog(Context context, boolean canCancel) {
        View loginLoadingView = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_loading_dialog, null);
        View dialogContent = loginLoadingView.findViewById(R.id.dialog_content);

        ImageView imageView = loginLoadingView.findViewById(R.id.iv_loading_animation);
        Glide.with(context).asGif().load(R.drawable.loadding).into(imageView);

        Builder loginLoadingBuilder = new Builder(context, R.style.DialogTheme);
        try {
            if (loadingDialog == null) {
                loadingDialog = loginLoadingBuilder.create();
            }

            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();

                if (dialogContent != null) {
                    dialogContent.setVisibility(View.VISIBLE);
                }
            }

            // Set after show, as in localDialog. On any exception the method returns before the
            // key listener is attached.
            loadingDialog.setContentView(loginLoadingView);
            loadingDialog.setCancelable(canCancel);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (loadingDialog != null) {
            // Replaces the key listener on each call, so it uses this call's canCancel and view.
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return handleLoadingBackKey(keyCode, canCancel, dialogContent);
            });
        }

    }

    /**
     * Consumes only the back key, and only when cancelling is allowed and a loading dialog is
     * retained; it then hides the content and dismisses. Other keys, or back with canCancel false,
     * return false and fall through to default handling, which ignores back when setCancelable is
     * false.
     */
    private boolean handleLoadingBackKey(int keyCode, boolean canCancel, View dialogContent) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && canCancel && loadingDialog != null) {
            if (dialogContent != null) {
                dialogContent.setVisibility(View.GONE);
            }
            dismissLoadingDialog();
            consumed = true;
        }
        return consumed;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dropping the reference makes the next showLoadingDialog build a new dialog.
            loadingDialog = null;
        }
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            try {
                // A Dialog built with a theme wraps its context, so the base context is unwrapped
                // to reach the Activity. A context that is not a ContextWrapper throws
                // ClassCastException, which the catch absorbs.
                Context context = ((ContextWrapper) waitingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // Dismiss is skipped when the activity is destroyed or the base is not an
                    // Activity; the reference is still dropped below.
                    if (!((Activity) context).isDestroyed() && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                }
                // With the listener detached, a later dismissal of this dialog does not call it.
                waitingDialog.setOnDismissListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        waitingDialog = null;
        // Also clears the stored listener, so each new waiting dialog needs setDismissListener
        // again, unless it replaces a showing one through showWaitingDialog.
        this.dismissListener = null;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public boolean isShowWaitingDialog() {
        return waitingDialog == null ? false : waitingDialog.isShowing();
    }

    /**
     * With this overload, taps outside the dialog do not close it.
     */
    public void showWaitingDialog(Activity activity, String text, boolean canCancel) {
        showWaitingDialog(activity, text, canCancel, false);
    }

    public void showWaitingDialog(Activity activity, String text, boolean canCancel, boolean canTouch) {
        // Does nothing for a finishing activity and leaves any current waiting dialog in place.
        if (activity.isFinishing()) {
            return;
        }

        // Replacing a showing dialog goes through dismissWaitingDialog, which also clears
        // dismissListener. A listener set before this call is kept for the new dialog.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            DialogInterface.OnDismissListener listener = dismissListener;
            dismissWaitingDialog();
            dismissListener = listener;
        }

        View loginLoadingView = LayoutInflater.from(activity).inflate(R.layout.show_loading_dialog, null);
        ImageView imageView = loginLoadingView.findViewById(R.id.iv_loading_animation);
        Glide.with(activity).asGif().load(R.drawable.loadding).into(imageView);
        try {
            // Always a new Dialog; a previous waiting dialog that was not showing is simply
            // replaced.
            waitingDialog = new Dialog(activity, R.style.DialogTheme);
            waitingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            waitingDialog.getWindow().setDimAmount(0f);
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
            // Content is set after show, as with the other loading dialogs.
            waitingDialog.setContentView(loginLoadingView);

            if (!TextUtils.isEmpty(text)) {
                TextView tv_dialog_notice = loginLoadingView.findViewById(R.id.tv_dialog_notice);
                tv_dialog_notice.setText(text);
            }
            // canCancel governs the back key, and canTouch governs taps outside the dialog.
            waitingDialog.setCancelable(canCancel);
            waitingDialog.setCanceledOnTouchOutside(canTouch);
            if (dismissListener != null) {
                waitingDialog.setOnDismissListener(dismissListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
