package com.belvirex.qiaoanzhilian.ui.activity.lock.callback;

import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.raldatro.lib_common_data.bean.MessageData;

import java.util.List;

/** The lock's message list: a tapped message, and the result of loading a page of messages. */
public interface LockToadyMsgListener {
    void onItemClick(MessageData info, int pos);

    void dataSuccess(List<DeviceWarnMsg> message);

    void dataFailed();
}
