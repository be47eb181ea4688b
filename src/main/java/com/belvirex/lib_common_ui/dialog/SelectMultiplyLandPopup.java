package com.belvirex.lib_common_ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The speed list in full screen: a narrow column at the right edge of the given view. */
public class SelectMultiplyLandPopup extends SelectMultiplyPopup {

    public SelectMultiplyLandPopup(Context context, List<Integer> multiples) {
        super(context, multiples);
        setWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showAndSelect(int current, View parent) {
        fill(current);
        showAtLocation(parent, Gravity.END, 0, 0);
    }
}
