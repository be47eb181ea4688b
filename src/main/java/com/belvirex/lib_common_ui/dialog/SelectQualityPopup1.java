package com.belvirex.lib_common_ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** The quality choices in full screen: a narrow column at the right edge of the given view. */
public class SelectQualityPopup1 extends SelectQualityPopup {

    public SelectQualityPopup1(Context context) {
        super(context);
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showAndSelect(int current, View parent) {
        fill(current);
        showAtLocation(parent, Gravity.END, 0, 0);
    }
}
