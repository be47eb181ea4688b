package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/** Steps through the message list behind the picture screen; results go to its MessagePictureCallback. */
public interface MessagePictureAdapterInterface {
    /** Index of the message shown. */
    int getPosition();

    void nextMessage();

    void previousMessage();
}
