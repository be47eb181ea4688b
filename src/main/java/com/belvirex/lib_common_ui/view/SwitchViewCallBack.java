package com.belvirex.lib_common_ui.view;

import android.view.View;

import androidx.annotation.NonNull;

/** Events of a SwitchItemView: its switch was clicked, and its state changed. */
public interface SwitchViewCallBack {
    void clickCallBack(@NonNull View view);

    void onSwitchStateChange(boolean isOpen);
}
