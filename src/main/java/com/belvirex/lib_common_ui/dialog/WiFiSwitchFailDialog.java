package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/**
 * Tells that the phone is not on a Wi-Fi the device can use: with support5G false, that the
 * device takes no 5 GHz Wi-Fi (ok picks another network); with true, that switching failed; or
 * with the texts given. Either button closes it, then tells its listener.
 */
public class WiFiSwitchFailDialog {
    public interface OkClickListener {
        void okClick();
    }

    public interface CancelClickListener {
        void cancelClick();
    }

    private final CommonDialog dialog;
    private OkClickListener okClickListener;
    private CancelClickListener cancelClickListener;

    public WiFiSwitchFailDialog(Context context, boolean support5G) {
        this(context, context.getString(support5G ? R.string.wifi_switch_fail_tips : R.string.wifi_not_support_5g_tips),
                context.getString(R.string.cancel), context.getString(R.string.wifi_choose_other));
    }

    public WiFiSwitchFailDialog(Context context, String content, String cancelText, String okText) {
        dialog = new CommonDialog(context, context.getString(R.string.tips), content, okText, cancelText, false,
                null, null);
        dialog.setOnButtonOkListener(() -> {
            if (okClickListener != null) {
                okClickListener.okClick();
            }
        });
        dialog.setOnButtonCancelListener(() -> {
            if (cancelClickListener != null) {
                cancelClickListener.cancelClick();
            }
        });
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelClickListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
