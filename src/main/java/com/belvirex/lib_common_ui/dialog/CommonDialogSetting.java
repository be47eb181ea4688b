package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

/**
 * A two-button question (title, text, right and left button texts): the right button reports
 * onRightButtonClick, the left onLeftButtonClick and closes the dialog; after the right one,
 * closing is the listener's choice.
 */
public class CommonDialogSetting extends CommonDialog {
    public interface OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    private OnButtonClickListener onButtonClickListener;

    public CommonDialogSetting(Context context, String title, String content, String rightText, String leftText,
                               boolean isCancelable) {
        super(context, title, content, rightText, leftText, isCancelable, null, null);
        getTvOk().setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onRightButtonClick();
            }
        });
        setOnButtonCancelListener(() -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onLeftButtonClick();
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
