package com.belvirex.androidmysdk.setting.bean.messagePush

import java.io.Serializable

open class PublicMqttMessagePushTypeBean : Serializable {
}
