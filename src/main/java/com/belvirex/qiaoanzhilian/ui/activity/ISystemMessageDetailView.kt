package com.belvirex.qiaoanzhilian.ui.activity

/**
 * A screen that shows system messages and share requests: ISystemMessageDetailPresenter reports
 * each answer to it (success, then the message or data to show).
 */
interface ISystemMessageDetailView {
    fun onAcceptShareResponse(success: Boolean, response: Any?)

    fun onRejectShareResponse(success: Boolean, response: Any?)

    fun onQuitShareResponse(success: Boolean, response: Any?)

    fun onMsgAsReadResponse(success: Boolean, response: Any?)

    fun onMsgUnreadResponse(success: Boolean, unread: Boolean, msg: String)
}
