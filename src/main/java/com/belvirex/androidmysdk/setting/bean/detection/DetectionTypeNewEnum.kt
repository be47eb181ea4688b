package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Detection events set through setDetectionEvent: faces, face recognition, fire, gestures.
 */
enum class DetectionTypeNewEnum {
    FACE,
    FACE_RECOGNITION,
    FIRE,
    GESTURE
}
