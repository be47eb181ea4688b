package com.belvirex.qiaoanzhilian.ali.view.play;

import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;

/**
 * A screen that owns a popup queue: the player wrapper queues its dialogs there, so they show in
 * turn with the screen's other popups.
 */
public interface PopQueueView {

    PopWinQueue getQueue();
}
