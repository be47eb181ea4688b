package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import io.reactivex.Observable;

/**
 * A popup whose data comes from a request: its first result is handed to buildPopWindow; a failed
 * request skips the popup.
 */
public interface PopWinNetBuilder<T> extends PopWinBuilder<T> {
    Observable<T> buildRequestObservable();
}
