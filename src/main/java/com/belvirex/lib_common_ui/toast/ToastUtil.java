/*
 * Shows centred toasts with custom views through static methods. All of them share one Application
 * and one tracked Toast. Call init first, because most methods build views and toasts from that
 * application. Most show methods cancel the tracked toast and store a new one, so a fresh message
 * replaces the previous one instead of queueing behind it. showSuccessToast cancels the tracked
 * toast but keeps its own toast local. The showToast overloads that take a length ignore it and
 * always show for the short duration.
 */
package com.belvirex.lib_common_ui.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.StringRes;

import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.lib_common_ui.R;
import com.warkiz.widget.SizeUtils;

import java.lang.ref.WeakReference;

/**
 * 自定义Toast工具类
 */

public class ToastUtil {

    /**
     * Set only by init; every method other than showSuccessToast, cancelToast and init depends on
     * it.
     */
    private static Application application;
    /**
     * The toast most recently shown by the replacing methods; each of them cancels it, clears it
     * and stores its own.
     */
    private static Toast toast;

    /**
     * Cancels only the tracked toast and leaves the field set; a toast from showSuccessToast is
     * not reached.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void init(Application application) {
        ToastUtil.application = application;
    }


    public static void showErrorIconToast(@StringRes int messageId) {
        showIconTextToast(R.mipmap.ic_error, messageId);
    }

    public static void showIconTextToast(@DrawableRes int iconResId, @StringRes int messageId) {
        // Resolves the text through the application context, then delegates to the String version.
        showIconTextToast(iconResId, application.getString(messageId));
    }

    public static void showLong(String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(application);
        View view = LayoutInflater.from(application).inflate(R.layout.toast_custom_new, null);
        TextView message = view.findViewById(R.id.toast_message);
        message.setText(content);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A null activity makes get() return null, and the method returns without showing anything.
     */
    public static void showMsgOnUi(Activity context, String msg) {
        final WeakReference<Activity> activity = new WeakReference<>(context);
        if (activity.get() == null) {
            return;
        }
        // Posts showShort to the activity's UI thread, so callers on background threads can use
        // it.
        activity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShort(msg);
            }
        });

    }

    public static void showShort(String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(application);
        View view = LayoutInflater.from(application).inflate(R.layout.toast_custom_new, null);
        TextView message = view.findViewById(R.id.toast_message);
        message.setText(content);
        // Caps the text width at screen width minus 106dp; for example, a 1080px screen at density
        // 3 gives 1080 − 318 = 762px.
        message.setMaxWidth(QMUIDisplayHelper.getScreenWidth(application) - SizeUtils.dp2px(application, 106));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void showSuccessToast(Context context, String msg) {
        if (msg == null) {
            return;
        }

        // Cancels the tracked toast, but the one built below goes into a local variable, so later
        // calls cannot cancel it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.copy_success_toast, null);
        View viewById = view.findViewById(R.id.linear_inside);
        // Forces the inner box to 142 by 92 dp, whatever its size in the layout.
        viewById.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(context, 142), SizeUtils.dp2px(context, 92)));
        TextView textView = view.findViewById(R.id.tv_text_toast);
        textView.setText(msg);
        Toast toastExample = new Toast(context);
        toastExample.setGravity(Gravity.CENTER, 0, 0);
        toastExample.setDuration(Toast.LENGTH_SHORT);
        toastExample.setView(view);
        toastExample.show();
    }


    public static void showToast(String msg) {
        showShort(msg);
    }

    /**
     * Same steps and duration as showLong.
     */
    public static void toastLong(String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(application);
        View view = LayoutInflater.from(application).inflate(R.layout.toast_custom_new, null);
        TextView message = view.findViewById(R.id.toast_message);
        message.setText(content);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Must run on the main thread.
     */
    @MainThread
    public static void showIconTextToast(@DrawableRes int iconResId, String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = new Toast(application);
        View view = LayoutInflater.from(application).inflate(R.layout.dialog_toast, null);
        ImageView icon = view.findViewById(R.id.iv_icon);
        icon.setImageResource(iconResId);
        TextView msg = view.findViewById(R.id.tv_msg);
        msg.setText(message);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * length is ignored; a CharSequence that is not a String, such as a SpannableString, makes
     * this cast throw ClassCastException.
     */
    public static void showToast(CharSequence message, int length) {

        showShort((String) message);
    }

    public static void showToast(String message, int length) {
        showShort(message);
    }

    /**
     * length is ignored; the id goes to the resource-id showShort.
     */
    public static void showToast(int messageId, int length) {
        showShort(messageId);
    }


    /**
     * setText(int) resolves the id through the view's context; unlike the String version, no
     * maximum width is set.
     */
    public static void showShort(int stringId) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(application);
        View view = LayoutInflater.from(application).inflate(R.layout.toast_custom_new, null);
        TextView message = view.findViewById(R.id.toast_message);
        message.setText(stringId);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
