package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import com.raldatro.lib_common_data.bean.MessageData;

import java.util.List;

/** The message list that MessageDeletePresenter reports a delete to. */
public interface DeleteMessageView {
    /** The messages that were deleted (the list that was sent). */
    void deleteMessageSuccess(List<MessageData> deleteMessageDataList);

    void deleteMessageFail(String errorCode);
}
