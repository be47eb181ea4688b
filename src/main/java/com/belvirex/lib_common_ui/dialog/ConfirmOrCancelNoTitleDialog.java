/*
 * Passes an empty title to NewConfirmOrCancelDialog, then hides the tx_tip view. Its own listener
 * type is adapted to the parent's, and back-key reports are dropped.
 */
package com.belvirex.lib_common_ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The two-button confirm dialog with only its question as text, no title: NewConfirmOrCancelDialog
 * whose listener hears just the two buttons.
 */
public class ConfirmOrCancelNoTitleDialog extends NewConfirmOrCancelDialog {
    public interface onClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    public ConfirmOrCancelNoTitleDialog(@NonNull Context context, String content) {
        super(context, "", content);
        tx_tip.setVisibility(View.GONE);
    }

    public void setOnClickListener(onClickListener listener) {
        // super. sends the call to the parent's overload; both buttons call the listener without a
        // check, so it must not be null.
        super.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                listener.onLeftBtnClick();
            }

            @Override
            public void onRightBtnClick() {
                listener.onRightBtnClick();
            }

            @Override
            public void onKeyBack() {
            }
        });
    }
}
