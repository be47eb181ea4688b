package com.belvirex.qiaoanzhilian.ui.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.lib_common_ui.dialog.AdvertisementLoadingDialog;
import com.belvirex.lib_common_ui.dialog.AovModeDialog;
import com.belvirex.lib_common_ui.dialog.CallPrivacyMaskingDialog;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.CommonGrayTipDialog;
import com.belvirex.lib_common_ui.dialog.InCentiveAdvertisingDialog;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.lib_common_ui.dialog.ScanFailDialog;
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog;
import com.belvirex.lib_common_ui.dialog.UpgradeDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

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
    public static CommonDialog commonDialog(Context context, String title, String message, String leftText, String rightText,
                                      boolean cancelable, NormalDialog.OnButtonCancelListener left, NormalDialog.OnButtonOkListener right) {
        // CommonDialog's ok button is the right one, its cancel button the left one.
        return new CommonDialog(context, title, message, rightText, leftText, cancelable, left, right);
    }

    /** Asks to confirm a deletion; confirm runs only on the confirming button. */
    public static Dialog deleteCommonDialog(Context context, String title, String message, OnClickListener confirm) {
        if (cannotShow(context)) {
            return null;
        }
        Dialog dialog = commonDialog(context, title, message, context.getString(R.string.cancel), context.getString(R.string.ok), true, null,
                confirm == null ? null : confirm::onClick);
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

    /** The same question at the bottom, with its own confirming (confirmText) and refusing (cancelText) buttons. */
    public static Dialog deleteBottomDialog(Context context, String message, int confirmText, int cancelText, OnClickListener confirm) {
        if (cannotShow(context)) {
            return null;
        }
        Dialog dialog = commonDialog(context, null, message, context.getString(cancelText), context.getString(confirmText), true, null,
                confirm == null ? null : confirm::onClick);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        return dialog;
    }

    /** Earlier downloads were left unfinished: go on with them (yes) or not (no). */
    public static Dialog showHadDownloadTask(Context context, OnClickListener no, OnClickListener yes) {
        if (cannotShow(context)) {
            return null;
        }
        Dialog dialog = commonDialog(context, context.getString(R.string.tips), null, context.getString(R.string.cancel), context.getString(R.string.ok), false,
                no == null ? null : no::onClick, yes == null ? null : yes::onClick);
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

    /** How long showToTimeoutDialog waits before it gives up. */
    static final long LOADING_TIMEOUT_MS = 15_000;

    /** The latest showToTimeoutDialog call of each screen; an older timeout does nothing. */
    private static final Map<FragmentActivity, Integer> TIMEOUT_TOKENS = new WeakHashMap<>();

    private static <T extends Dialog> T show(T dialog) {
        dialog.show();
        return dialog;
    }

    /** Shows the shared loading dialog; the screen closes it with its dismissLoading. */
    public static void showToDismissDialog(Activity activity, String message) {
        if (!cannotShow(activity) && activity instanceof FragmentActivity) {
            LoadingDialog.show((FragmentActivity) activity, message);
        }
    }

    /**
     * Shows the shared loading dialog; if it is still open after LOADING_TIMEOUT_MS, onTimeout runs
     * (the caller closes it there). Once the screen has closed it, the timeout does nothing.
     */
    public static void showToTimeoutDialog(Activity activity, String message, Runnable onTimeout) {
        if (cannotShow(activity) || !(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity host = (FragmentActivity) activity;
        LoadingDialog.show(host, message);
        Integer last = TIMEOUT_TOKENS.get(host);
        int token = last == null ? 1 : last + 1;
        TIMEOUT_TOKENS.put(host, token);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Integer current = TIMEOUT_TOKENS.get(host);
            if (current == null || current != token) {
                return;
            }
            if (!cannotShow(host) && LoadingDialog.isShowing(host) && onTimeout != null) {
                onTimeout.run();
            }
        }, LOADING_TIMEOUT_MS);
    }

    /** What to check when a device is offline. */
    public static Dialog showOfflineHelpDialog(Activity activity, Object deviceInfo) {
        return notice(activity, activity == null ? null : activity.getString(R.string.offline_help),
                activity == null ? null : activity.getString(R.string.offline_help_tips));
    }

    /** The device sleeps, so the setting can't be changed now; clickKnow runs on the button. */
    public static CommonDialog1 showSleepTipsDialog(Context context, CommonDialog1.KnowListener listener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new CommonDialog1(context, context.getString(R.string.tips), context.getString(R.string.device_sleep_tips),
                context.getString(R.string.got_it), listener));
    }

    /** A shown one-button notice; clickKnow runs on the button. */
    public static CommonDialog1 showCommonDialog1(Context context, String title, String content, String buttonText,
                                                  CommonDialog1.KnowListener listener) {
        return show(showCommonDialog2(context, title, content, buttonText, listener));
    }

    public static CommonDialog1 showCommonDialog1(Context context, String title, String content, CommonDialog1.KnowListener listener) {
        return showCommonDialog1(context, title, content, context.getString(R.string.ok), listener);
    }

    /** The one-button notice, not yet shown: the caller shows it. */
    public static CommonDialog1 showCommonDialog2(Context context, String title, String content, String buttonText,
                                                  CommonDialog1.KnowListener listener) {
        return new CommonDialog1(context, title, content, buttonText, listener);
    }

    public static CommonDialog1 showCommonDialog2(Context context, String title, String content, CommonDialog1.KnowListener listener) {
        return showCommonDialog2(context, title, content, context.getString(R.string.ok), listener);
    }

    /** The camera is off; type tells why it is shown (1 on a call, 2 before the switch, 3 after the device turned it off). */
    public static CameraTurnedOffDialog showCameraTurnedOffDialog(Context context, CameraTurnedOffDialog.OnClickListener listener, int type) {
        return cannotShow(context) ? null : show(new CameraTurnedOffDialog(context, listener, type));
    }

    /** The SD card's problems, one a line: ok opens cloud storage, cancel goes to check the card. */
    public static SDCardExpectionDialog showSdCardExceptionDialog(Context context, List<String> contents, String okText,
                                                                  String cancelText, SDCardExpectionDialog.OnCancelOkListener listener) {
        return cannotShow(context) ? null : show(new SDCardExpectionDialog(context, contents, okText, cancelText, listener));
    }

    /** The ad loading dialog, not yet shown: the caller sets its state and shows it. */
    public static AdvertisementLoadingDialog showAdvertisementLoadingDialog(Context context) {
        return new AdvertisementLoadingDialog(context);
    }

    /** The free cloud time offer, not yet shown: the caller sets its state and shows it. */
    public static InCentiveAdvertisingDialog showInCentiveAdvertisingDialog(Context context, InCentiveAdvertisingDialog.OnClickListener listener) {
        return new InCentiveAdvertisingDialog(context, listener);
    }

    public static CallPrivacyMaskingDialog showCallPrivacyMaskingDialog(Context context, int type, CallPrivacyMaskingDialog.OnClickListener listener) {
        return cannotShow(context) ? null : show(new CallPrivacyMaskingDialog(context, type, listener));
    }

    public static AovModeDialog showAovModeDialog(Context context, AovModeDialog.OnClickListener listener, int type) {
        return cannotShow(context) ? null : show(new AovModeDialog(context, listener, type));
    }

    public static ScanFailDialog showScanFailDialog(Context context, ScanFailDialog.KnowListener listener) {
        return cannotShow(context) ? null : show(new ScanFailDialog(context, listener));
    }

    /** The progress of a firmware upgrade. */
    public static UpgradeDialog upgradeDialog(Context context) {
        return show(new UpgradeDialog(context));
    }

    /** The progress of an algorithm or lock upgrade that takes about the given minutes. */
    public static UpgradeAlgorithmDialog upgradeAlgorithmDialog(Context context, int minutes) {
        return show(new UpgradeAlgorithmDialog(context, minutes));
    }

    /** Offers the lock's new firmware with its notes: ok starts the upgrade. */
    public static CommonGrayTipDialog upgradeMBQDialog(Context context, FirmwareUpdateResponse.MainVersionBean version,
                                                       NormalDialog.OnButtonCancelListener cancel, NormalDialog.OnButtonOkListener ok) {
        if (cannotShow(context)) {
            return null;
        }
        String title = context.getString(R.string.click_upgrade_device) + " " + version.getTargetVersion();
        return show(new CommonGrayTipDialog(context, title, version.getRemark(), context.getString(R.string.ok), cancel, ok));
    }

    /** How to align the ball camera with a point of the gun camera's picture. */
    public static Dialog showLinkageGuidanceDialog(Activity activity) {
        return notice(activity, activity == null ? null : activity.getString(R.string.tips),
                activity == null ? null : activity.getString(R.string.linkage_guidance_tips));
    }

    /** The phone heard no network setup prompt from the device. */
    public static Dialog noVoiceDialog(Activity activity) {
        return notice(activity, activity == null ? null : activity.getString(R.string.tips),
                activity == null ? null : activity.getString(R.string.no_voice_tips));
    }

    /** The user heard no prompt from the device being added. */
    public static Dialog noHearTipVoicesDialog(Activity activity, ScanQrData scanQrData) {
        return notice(activity, activity == null ? null : activity.getString(R.string.tips),
                activity == null ? null : activity.getString(R.string.no_hear_voice_tips));
    }

    /** No hotspot of the device was found. */
    public static Dialog noFindHotDialog(Activity activity) {
        return notice(activity, activity == null ? null : activity.getString(R.string.tips),
                activity == null ? null : activity.getString(R.string.no_find_hot_tips));
    }

    /** Asks to keep the phone near the device, with no wall between, while it is set up. */
    public static Dialog confirmNoWallDialog(Activity activity) {
        return notice(activity, activity == null ? null : activity.getString(R.string.tips),
                activity == null ? null : activity.getString(R.string.confirm_no_wall_tips));
    }
}
