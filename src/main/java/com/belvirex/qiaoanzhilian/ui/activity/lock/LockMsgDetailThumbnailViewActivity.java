package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessagePictureBelvirexWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ThumbnailViewActivity;
import com.raldatro.lib_common_data.bean.MessageData;

import java.util.List;

/**
 * The picture of a door lock's message, in the message picture screen. The lock screens hand over
 * the tapped message ("MessageData") and the whole list (MessagePictureBelvirexWrapper.mMsgList)
 * but no position: the message is looked up in the list, so that the screen opens at it and not at
 * the list's first message; a message not in the list is shown from the extra.
 */
public class LockMsgDetailThumbnailViewActivity extends ThumbnailViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!getIntent().hasExtra("position")) {
            MessageData tapped = (MessageData) getIntent().getSerializableExtra("MessageData");
            getIntent().putExtra("position", positionOf(tapped, MessagePictureBelvirexWrapper.mMsgList));
        }
        super.onCreate(savedInstanceState);
    }

    /** The index of the message in the list, or the list's size (past its end) when it is not there. */
    static int positionOf(MessageData message, List<MessageData> list) {
        if (list == null) {
            return 0;
        }
        for (int i = 0; message != null && i < list.size(); i++) {
            MessageData item = list.get(i);
            if (item != null && TextUtils.equals(item.getRowKey(), message.getRowKey())
                    && TextUtils.equals(item.getEvent_id(), message.getEvent_id())
                    && TextUtils.equals(item.getEvent_time(), message.getEvent_time())) {
                return i;
            }
        }
        return list.size();
    }
}
