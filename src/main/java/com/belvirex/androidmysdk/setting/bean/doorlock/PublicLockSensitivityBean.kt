package com.belvirex.androidmysdk.setting.bean.doorlock

import java.io.Serializable

open class PublicLockSensitivityBean : Serializable {
}
