package com.belvirex.androidmysdk.live.bean

/**
 * The one shared connection state handed to MYConnectListener; senders overwrite its fields just
 * before passing it on, and clear() resets it when a play session ends.
 */
object MyConnectState {
    var connectEnum: MYConnectEnum = MYConnectEnum.CONNECT_STATE_NO_STARTED
    var errorConnectEnum: MYConnectErrorEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
    var firstStartConnected: Boolean = false
    var stateDesc: String = ""

    fun clear() {
        connectEnum = MYConnectEnum.CONNECT_STATE_NO_STARTED
        errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
        firstStartConnected = false
        stateDesc = ""
    }
}
