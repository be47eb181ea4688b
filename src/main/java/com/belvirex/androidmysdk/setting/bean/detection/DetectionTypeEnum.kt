package com.belvirex.androidmysdk.setting.bean.detection

/**
 * What a camera detects: motion, people, pets, vehicles, sound, people it tracks, crying,
 * packages, faces.
 */
enum class DetectionTypeEnum {
    MOVE,
    HUMAN,
    PET,
    CAR,
    VOICE,
    HUMAN_TRACK,
    CRY,
    PACKAGE,
    FACE
}
