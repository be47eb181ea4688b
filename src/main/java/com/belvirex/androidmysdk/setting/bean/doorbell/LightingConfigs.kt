package com.belvirex.androidmysdk.setting.bean.doorbell

import java.io.Serializable

open class LightingConfigs : Serializable {
}
