/*
 * Calls on system messages and device shares. checkMsgIsInvalid and lastestAgreeMsg answer through
 * their callback lambdas; the other calls return nothing.
 */
package com.belvirex.qiaoanzhilian.ui.activity

import com.belvirex.qiaoanzhilian.ui.activity.setting.message.LastestMsgResponse

/** The system-message and share-request calls of a ISystemMessageDetailView. */
interface ISystemMessageDetailPresenter {
    /**
     * The callback receives true when the message is invalid.
     */
    fun checkMsgIsInvalid(msgId: String, callback: (isInvalid: Boolean) -> Unit)

    fun msgAsRead(msgId: String)

    fun acceptShare(msgId: String, requestParams: String, msgType: String)

    fun quitShare(deviceId: String, shareUserAccount: String)

    fun rejectShare(msgId: String)

    fun getUnreadMsgStatus()

    fun lastestAgreeMsg(deviceId: String, callback: (data: LastestMsgResponse) -> Unit)
}
