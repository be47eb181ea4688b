package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * A queued popup that needs no request: its turn hands the chain to the callback. Callers give
 * a name by overriding getName(); unnamed ones count as one entry of the queue.
 */
public class SimpleDialogBuilder implements PopWinBuilder<Object> {
    private final BuildDialogCallBack mCallBack;

    public SimpleDialogBuilder(BuildDialogCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void buildPopWindow(Object bo, @NotNull PopChain chain) {
        if (mCallBack != null) {
            mCallBack.buildDialog(bo, chain);
        } else {
            chain.showNext();
        }
    }
}
