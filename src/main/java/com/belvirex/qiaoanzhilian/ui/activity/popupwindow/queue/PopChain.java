package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

/**
 * Handed to each queued popup: a popup calls showNext() when it is done (or could not show), so
 * the next popup of the queue gets its turn.
 */
public interface PopChain {
    void showNext();
}
