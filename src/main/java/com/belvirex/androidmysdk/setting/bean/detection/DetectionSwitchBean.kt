package com.belvirex.androidmysdk.setting.bean.detection

import java.io.Serializable

open class DetectionSwitchBean : Serializable {
}
