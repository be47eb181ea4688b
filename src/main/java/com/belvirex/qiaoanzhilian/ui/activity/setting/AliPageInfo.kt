package com.belvirex.qiaoanzhilian.ui.activity.setting

/**
 * Where an Ali cloud list stopped: whether the server has a next page, the time the next page
 * begins at, and the next page index.
 */
data class AliPageInfo(
    val nextValid: Boolean,
    val nextBeginTime: Long?,
    val pageStart: Int = 0
)
