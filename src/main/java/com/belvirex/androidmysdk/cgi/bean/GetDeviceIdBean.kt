package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

open class GetDeviceIdBean : Serializable {
    var id2_id: String = ""
    var tutkid: Int = 0
}
