package com.belvirex.androidmysdk.setting.bean.detection

import java.io.Serializable

/**
 * The device's reply to a detection switch: the switch value it now has; the face switch (cmd
 * 66562) answers it under "enable".
 */
open class DetectionSwitchBean : Serializable {
    var value: Int = 0
    private var enable: Int? = null

    fun getEnable(): Int? = enable
}
