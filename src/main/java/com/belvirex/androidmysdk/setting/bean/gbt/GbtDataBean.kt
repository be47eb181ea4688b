package com.belvirex.androidmysdk.setting.bean.gbt

import java.io.Serializable

open class GbtDataBean : Serializable {
}
