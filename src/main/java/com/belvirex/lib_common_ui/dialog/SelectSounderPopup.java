package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

import com.belvirex.lib_common_ui.R;

/** The intercom voice changer's choices: original (0), uncle (1), alien (2); a tap reports the value. */
public class SelectSounderPopup extends ValueListPopup {

    public SelectSounderPopup(Context context) {
        super(context);
        setItems(new String[]{context.getString(R.string.str_sound_original), context.getString(R.string.str_sound_uncle),
                context.getString(R.string.str_sound_alien)}, new int[]{0, 1, 2});
    }
}
