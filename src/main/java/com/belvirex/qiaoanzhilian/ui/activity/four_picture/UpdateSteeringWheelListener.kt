package com.belvirex.qiaoanzhilian.ui.activity.four_picture

import com.belvirex.androidmysdk.live.bean.PtzPosition

/**
 * Told where the PTZ lens of the selected picture points, so the steering wheel can show it;
 * animate is false for the first position of a device.
 */
interface UpdateSteeringWheelListener {
    fun updateWheel(position: PtzPosition, animate: Boolean)
}
