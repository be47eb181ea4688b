package com.belvirex.androidmysdk.setting.bean.detection

import java.io.Serializable

open class DetectionTypeBean : Serializable {
    var cmd: Int = 0
}
