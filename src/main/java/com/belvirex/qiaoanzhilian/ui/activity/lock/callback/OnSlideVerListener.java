package com.belvirex.qiaoanzhilian.ui.activity.lock.callback;

/** Told when the slide-to-unlock bar is released: whether it reached the unlocked end. */
public interface OnSlideVerListener {
    void locked(boolean isUnLocked);
}
