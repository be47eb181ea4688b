package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The two-button confirm dialog with a title only (a question such as "delete this storage?"):
 * the same dialog and listener (ConfirmOrCancelDialog2.onClickListener) as NewConfirmOrCancelDialog.
 */
public class ConfirmOrCancelDialog2 extends NewConfirmOrCancelDialog {

    public ConfirmOrCancelDialog2(@NonNull Context context, String title) {
        super(context, title);
    }
}
