package com.belvirex.qiaoanzhilian.ui.activity.lock.callback;

/** The duration picked in a lock's time list (screen-off or head-turn time). */
public interface LockCloseScreenListener {
    void chooseTime(int time);
}
