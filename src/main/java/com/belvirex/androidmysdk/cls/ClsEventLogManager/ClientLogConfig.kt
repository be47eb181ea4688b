package com.belvirex.androidmysdk.cls.ClsEventLogManager

import java.io.Serializable

open class ClientLogConfig : Serializable {
}
