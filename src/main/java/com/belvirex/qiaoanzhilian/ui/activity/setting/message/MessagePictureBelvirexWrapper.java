package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldatro.lib_common_data.bean.MessageData;

import java.util.List;

public class MessagePictureBelvirexWrapper implements MessagePictureAdapterInterface {
    /**
     * Static list shared by all instances. This class only reads it, and treats null as having no
     * messages.
     */
    public static List<MessageData> mMsgList;
    private MessagePictureCallback mCallback;
    private Context mContext;
    private Intent mIntent;
    private int mPosition;
    public MessagePictureBelvirexWrapper(Context context, Intent intent, MessagePictureCallback callback) {
        this.mContext = context;
        this.mIntent = intent;
        this.mCallback = callback;
        // Index into mMsgList of the message currently shown. It defaults to 0.
        this.mPosition = intent.getIntExtra("position", 0);
    }
    /**
     * Scans backwards and skips offline entries, which have an empty image URL and flag "-1". For
     * example, from position 5 with entries 4 and 3 offline, it returns entry 2 and sets mPosition
     * to 2.
     */
    private MessageData getPreviousMessage() {
        if (this.mMsgList == null) {
            return null;
        }
        int index = this.mPosition - 1;
        // mPosition moves back one step before the scan. If nothing is found, it stays there
        // rather than at the starting index.
        this.mPosition = index;
        while (index >= 0) {

            MessageData previewMessage = mMsgList.get(index);
            boolean isOffline = TextUtils.isEmpty(previewMessage.getImageUrl()) && "-1".equalsIgnoreCase(previewMessage.getFlag());
            if (isOffline) {
                index--;
            } else {
                this.mPosition = index;
                return previewMessage;
            }
        }
        return null;
    }
    /**
     * Forward mirror of getPreviousMessage. For example, with size 10 at position 7 and entries 8
     * and 9 offline, it returns null and leaves mPosition at 8.
     */
    private MessageData getNextMessage() {
        if (this.mMsgList == null) {
            return null;
        }

        int index = this.mPosition + 1;
        this.mPosition = index;
        while (index < mMsgList.size()) {

            MessageData nextMessage = mMsgList.get(index);
            boolean isOffline = (TextUtils.isEmpty(nextMessage.getImageUrl())) && "-1".equalsIgnoreCase(nextMessage.getFlag());
            if (isOffline) {
                index++;
            } else {
                this.mPosition = index;
                return nextMessage;
            }
        }
        return null;
    }
    @Override
    public int getPosition() {
        return this.mPosition;
    }

    @Override
    public void nextMessage() {
        // Already at or past the last index of a non-empty list, so no scan is made. A null list
        // still reaches getNextMessage, which returns null and leads to noNext.
        if (mMsgList != null && mMsgList.size() > 0 && this.mPosition >= mMsgList.size() - 1) {
            this.mCallback.noNext();
            return;
        }
        MessageData nextMessage = getNextMessage();
        if (nextMessage == null) {
            this.mCallback.noNext();
        } else {
            this.mCallback.nextMessage(nextMessage);
        }
    }

    @Override
    public void previousMessage() {
        // Index 0 has nothing before it. Negative positions are also turned away here.
        if (this.mPosition <= 0) {
            this.mCallback.noPrevious();
            return;
        }
        MessageData previousMessage = getPreviousMessage();
        if (previousMessage == null) {
            this.mCallback.noPrevious();
        } else {
            this.mCallback.previousMessage(previousMessage);
        }
    }
}
