package com.belvirex.qiaoanzhilian.ui.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.qiaoanzhilian.R;

/**
 * The app's common dialogs: loading, notices, confirmations and layouts shown as a dialog.
 * Confirmations run their callback on the confirming button only; the other button just closes.
 */
public final class DialogHelper {

    /** A dialog button's action. */
    public interface OnClickListener {
        void onClick();
    }

    private DialogHelper() {
    }

    private static boolean cannotShow(Context context) {
        return context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }

    /** A loading dialog with the message; the caller shows and dismisses it. */
    public static LoadingNewDialog showLoadingNewDialog(Context context, String message) {
        return new LoadingNewDialog(context, message);
    }

    /** Shows the layout as a dialog; null when the activity is gone. */
    public static CustomDialog showCustomDialog(Activity activity, int layoutId, boolean cancelable) {
        if (cannotShow(activity)) {
            return null;
        }
        return CustomDialog.newBuilder(activity).setCustomViewId(layoutId).setCancelable(cancelable).show();
    }

    /** A notice with a single "got it" button. */
    public static Dialog showWarmingDialog(Context context, String message) {
        return notice(context, context == null ? null : context.getString(R.string.tips), message);
    }

    /** The low or depleted battery notice. */
    public static Dialog showLowerPowerDialog(Context context, String message) {
        return notice(context, context == null ? null : context.getString(R.string.tips), message);
    }

    private static Dialog notice(Context context, String title, String message) {
        if (cannotShow(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A two-button dialog, not yet shown: left and right texts with their actions; each button
     * closes the dialog first.
     */
    public static Dialog commonDialog(Context context, String title, String message, String leftText, String rightText,
                                      boolean cancelable, OnClickListener left, OnClickListener right) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setNegativeButton(leftText, (d, w) -> {
                    if (left != null) left.onClick();
                })
                .setPositiveButton(rightText, (d, w) -> {
                    if (right != null) right.onClick();
                });
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        if (message != null && !message.isEmpty()) builder.setMessage(message);
        return builder.create();
    }

    /** Asks to confirm a deletion; confirm runs only on the confirming button. */
    public static Dialog deleteCommonDialog(Context context, String title, String message, OnClickListener confirm) {
        if (cannotShow(context)) {
            return null;
        }
        Dialog dialog = commonDialog(context, title, message, context.getString(R.string.cancel), context.getString(R.string.ok), true, null, confirm);
        dialog.show();
        return dialog;
    }

    /** The deletion question shown at the bottom of the screen. */
    public static Dialog deleteBottomDialog(Context context, String message, OnClickListener confirm) {
        Dialog dialog = deleteCommonDialog(context, null, message, confirm);
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    /** Earlier downloads were left unfinished: go on with them (yes) or not (no). */
    public static Dialog showHadDownloadTask(Context context, OnClickListener no, OnClickListener yes) {
        if (cannotShow(context)) {
            return null;
        }
        Dialog dialog = commonDialog(context, context.getString(R.string.tips), null, context.getString(R.string.cancel), context.getString(R.string.ok), false, no, yes);
        dialog.show();
        return dialog;
    }

    /** A short toast with an icon above the message. */
    public static void showCustomToast(int iconRes, String message, Context context) {
        if (context == null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xCC000000);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        content.addView(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
