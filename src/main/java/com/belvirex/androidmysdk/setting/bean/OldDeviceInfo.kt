package com.belvirex.androidmysdk.setting.bean

import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp
import java.io.Serializable

/**
 * What an older device answers over P2P about itself: its model name, firmware version and SD
 * card (null when that part of the answer could not be read).
 */
class OldDeviceInfo(
    var deviceModel: String,
    var firmwareVersion: String,
    var sdCapacity: SDCapacityResp?
) : Serializable
