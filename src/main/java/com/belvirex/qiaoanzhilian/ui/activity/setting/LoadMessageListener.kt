package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.raldatro.lib_common_data.bean.MessageData

/**
 * Answer of a message page load: the messages (null when there are none), or the failure.
 */
interface LoadMessageListener {
    fun onSuccess(messageDataList: List<MessageData>?)

    fun onFailure()
}
