package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/**
 * The live picture's quality choices: with two levels HD (0) and SD (1), with three the higher
 * resolution (2) first; a tap reports the quality value.
 */
public class SelectQualityPopup extends ValueListPopup {

    public SelectQualityPopup(Context context) {
        super(context);
        setSolution(2);
    }

    /** How many quality levels the device offers: 2 or 3. */
    public void setSolution(int levels) {
        if (levels >= 3) {
            setItems(new String[]{context.getString(R.string.high_resolution_mode), context.getString(R.string.hd_mode),
                    context.getString(R.string.sd_mode)}, new int[]{2, 0, 1});
        } else {
            setItems(new String[]{context.getString(R.string.hd_mode), context.getString(R.string.sd_mode)},
                    new int[]{0, 1});
        }
    }
}
