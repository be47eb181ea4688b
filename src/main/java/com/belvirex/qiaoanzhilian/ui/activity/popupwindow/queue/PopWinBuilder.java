package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import org.jetbrains.annotations.NotNull;

/**
 * One popup of a PopWinQueue. The name identifies it in the queue (an empty name stands for the
 * builder's class); buildPopWindow shows it with its data and must lead to chain.showNext().
 */
public interface PopWinBuilder<T> {
    String getName();

    void buildPopWindow(T bo, @NotNull PopChain chain);
}
