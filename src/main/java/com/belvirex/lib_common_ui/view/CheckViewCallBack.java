package com.belvirex.lib_common_ui.view;

import android.view.View;

import androidx.annotation.NonNull;

/** Events of a CheckItemView: it was clicked, and its checked state changed. */
public interface CheckViewCallBack {
    void clickCallBack(@NonNull View view);

    void onCheckStateChange(boolean isChecked);
}
