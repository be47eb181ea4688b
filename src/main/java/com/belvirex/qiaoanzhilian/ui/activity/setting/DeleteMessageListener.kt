package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.raldatro.lib_common_data.bean.MessageData

/**
 * Answer of a message delete: the messages that were deleted, or the error.
 */
interface DeleteMessageListener {
    fun deleteSuccess(deletedMessageDataList: List<MessageData>)

    fun deleteFailure(error: String)
}
