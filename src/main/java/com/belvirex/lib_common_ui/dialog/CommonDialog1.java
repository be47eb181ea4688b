package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

/**
 * A notice with one button: the button closes it and calls KnowListener.clickKnow().
 */
public class CommonDialog1 extends CommonDialog {

    public interface KnowListener {
        void clickKnow();
    }

    public CommonDialog1(Context context, String title, String content, String buttonText, KnowListener listener) {
        super(context, title, content, buttonText, null, true, null, () -> {
            if (listener != null) {
                listener.clickKnow();
            }
        });
    }
}
