package com.belvirex.androidmysdk.setting.bean.sensor

import java.io.Serializable

open class Sensor433Bean : Serializable {
}
