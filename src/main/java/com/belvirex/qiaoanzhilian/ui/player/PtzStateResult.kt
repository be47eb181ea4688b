package com.belvirex.qiaoanzhilian.ui.player

import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp

/**
 * A PTZ position report posted by PlayerViewModel: from the rotation listener (showToast true) or
 * from the queried state (false); showToast decides whether the position overlay shows.
 */
data class PtzStateResult(val position: GetPtzStateResp, val showToast: Boolean)
