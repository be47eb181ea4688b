package com.belvirex.androidmysdk.live.bean

/**
 * Lens layout of a camera (single, double, the two three-picture kinds, four), or a doorbell or
 * door lock. Parcels carry the ordinal, so the order is part of the format.
 */
enum class MYDeviceTypeEnum {
    CAMERA_SINGLE,
    CAMERA_DOUBLE,
    CAMERA_THIRD,
    CAMERA_REAL_THIRD,
    CAMERA_FOURTH,
    CAMERA_LING,
    CAMERA_DOOR_LOCK
}
