package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;

/** Shows one queued dialog; the dialog calls chain.showNext() when it goes. */
public interface BuildDialogCallBack {
    void buildDialog(@Nullable Object bo, @NonNull PopChain chain);
}
