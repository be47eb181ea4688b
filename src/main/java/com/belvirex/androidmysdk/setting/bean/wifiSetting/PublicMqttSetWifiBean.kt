package com.belvirex.androidmysdk.setting.bean.wifiSetting

import java.io.Serializable

open class PublicMqttSetWifiBean : Serializable {
}
