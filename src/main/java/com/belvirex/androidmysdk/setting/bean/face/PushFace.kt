package com.belvirex.androidmysdk.setting.bean.face

/**
 * One face's push setting, as the device keeps it (JSON keys face_id and face_push_en): the face's
 * number and whether alerts for it are pushed (1) or not (0).
 */
data class PushFace(var face_id: Int, var face_push_en: Int?)
