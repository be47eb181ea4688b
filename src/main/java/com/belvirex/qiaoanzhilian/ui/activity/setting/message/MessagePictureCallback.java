package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/**
 * The picture screen's side of MessagePictureAdapterInterface: the message stepped to (a MessageData or
 * an AliAlarmMessageInfo), or the end of the list.
 */
public interface MessagePictureCallback {
    void noPrevious();

    void previousMessage(Object object);

    void nextMessage(Object object);

    void noNext();
}
