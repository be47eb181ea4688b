package com.belvirex.androidmysdk.setting.bean.samba

import java.io.Serializable

open class SambaListBean : Serializable {
    var samba_name: String = ""
    var samba_ip: String = ""
}
