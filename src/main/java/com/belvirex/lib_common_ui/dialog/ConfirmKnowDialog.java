package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/** A notice with a title, its text and one "I know" button that closes it. */
public class ConfirmKnowDialog extends CommonDialog {

    public ConfirmKnowDialog(Context context, String title, String content) {
        super(context, title, content, context.getString(R.string.iknow), "", true, null, null);
    }
}
