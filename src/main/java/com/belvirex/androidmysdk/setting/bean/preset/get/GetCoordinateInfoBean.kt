package com.belvirex.androidmysdk.setting.bean.preset.get

import java.io.Serializable

open class GetCoordinateInfoBean : Serializable {
}
