package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/**
 * After a one-click sign-in with a number that has no account: register it (onRegistration) or go
 * back to the sign-in page (onReturnToLogin). Either closes the dialog first.
 */
public class OneClickRegisterDialog {
    public interface OkClickListener {
        void onRegistration();

        void onReturnToLogin();
    }

    private final CommonDialog dialog;
    private OkClickListener okClickListener;

    public OneClickRegisterDialog(Context context) {
        dialog = new CommonDialog(context, context.getString(R.string.tips),
                context.getString(R.string.one_click_register_content), context.getString(R.string.one_click_register),
                context.getString(R.string.one_click_return_to_login), false,
                () -> {
                    if (okClickListener != null) {
                        okClickListener.onReturnToLogin();
                    }
                },
                () -> {
                    if (okClickListener != null) {
                        okClickListener.onRegistration();
                    }
                });
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void showDialog() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
