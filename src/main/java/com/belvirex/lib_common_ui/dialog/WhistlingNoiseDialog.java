package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/** Explains the whistling (audio feedback) heard when phone and camera are close while talking. */
public class WhistlingNoiseDialog extends ConfirmDialog {

    public WhistlingNoiseDialog(Context context) {
        super(context);
        setContent(context.getString(R.string.whistling_noise_tip));
        setBtnStr(context.getString(R.string.got_it));
    }
}
