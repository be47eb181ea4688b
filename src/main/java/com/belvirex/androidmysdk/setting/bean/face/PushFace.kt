package com.belvirex.androidmysdk.setting.bean.face

/**
 * One face's push setting: faceId and pushEn (1 pushes alerts for this face, 0 does not).
 */
data class PushFace(var faceId: Int, var pushEn: Int)
