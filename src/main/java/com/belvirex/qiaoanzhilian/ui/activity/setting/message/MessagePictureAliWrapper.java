package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.content.Context;
import android.content.Intent;

import com.belvirex.biz.msg_list.AliAlarmMessageInfo;

import java.util.List;

/**
 * Ali devices' side of MessagePictureAdapter: steps through the alarm messages the Ali message list
 * put in mAliMsgList, from the "position" extra, one message at a time.
 */
public class MessagePictureAliWrapper implements MessagePictureAdapterInterface {
    /** Set by the Ali message list before it opens the picture screen; null counts as empty. */
    public static List<AliAlarmMessageInfo> mAliMsgList;
    private final MessagePictureCallback mCallback;
    private int mPosition;

    public MessagePictureAliWrapper(Context context, Intent intent, MessagePictureCallback callback) {
        this.mCallback = callback;
        this.mPosition = intent.getIntExtra("position", 0);
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public void nextMessage() {
        if (mAliMsgList == null || mPosition >= mAliMsgList.size() - 1) {
            mCallback.noNext();
            return;
        }
        mPosition++;
        mCallback.nextMessage(mAliMsgList.get(mPosition));
    }

    @Override
    public void previousMessage() {
        if (mAliMsgList == null || mPosition <= 0 || mPosition > mAliMsgList.size()) {
            mCallback.noPrevious();
            return;
        }
        mPosition--;
        mCallback.previousMessage(mAliMsgList.get(mPosition));
    }
}
