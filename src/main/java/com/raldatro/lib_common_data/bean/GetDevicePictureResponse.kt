package com.raldatro.lib_common_data.bean

import java.io.Serializable

/**
 * {
"request_id":"7419940199",
"header":{"seqno":"17837800723","error_code":0,"error_message":"ok","servertime":1556681745,"response":1556681744536},
"ret":0,
"data":"/cdnpath/av/201905081222/1556677358673-488135154.png.x.png",
"timestamp":"1556677358673"
}
 */
data class GetDevicePictureResponse (
    var data: String? = null,
    var timestamp:String? = null
): NewBaseHeader(), Serializable
