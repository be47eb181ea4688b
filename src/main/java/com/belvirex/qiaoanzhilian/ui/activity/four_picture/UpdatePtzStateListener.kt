package com.belvirex.qiaoanzhilian.ui.activity.four_picture

import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * Told by the four-picture view where the PTZ lens of its selected device points (info: that
 * device, null when unknown), so the player can warn at an edge and move its steering wheel;
 * isFirstSet is handed on to the wheel as is.
 */
interface UpdatePtzStateListener {
    fun updatePtzState(info: NewDeviceInfo?, event: PtzPosition, isFirstSet: Boolean)
}
