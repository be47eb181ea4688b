package com.belvirex.lib_common_ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The two-button confirm dialog with only its question as text, no title: the same dialog and
 * listener (ConfirmOrCancelNoTitleDialog.onClickListener) as NewConfirmOrCancelDialog.
 */
public class ConfirmOrCancelNoTitleDialog extends NewConfirmOrCancelDialog {

    public ConfirmOrCancelNoTitleDialog(@NonNull Context context, String content) {
        super(context, "", content);
        tx_tip.setVisibility(View.GONE);
    }
}
