package com.belvirex.androidmysdk.setting.bean.updateFirmware

import java.io.Serializable

open class PublicMqttUpdateFirmwareBean : Serializable {
}
