package com.belvirex.androidmysdk.live.help

/**
 * Thrown and caught only to log the stack of a disconnect call.
 */
class DisconnectCalledLog(message: String) : Exception(message)
