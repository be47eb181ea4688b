package com.belvirex.androidmysdk.live.bean

/**
 * Lens layout of a camera. Parcels carry the ordinal, so the order is part of the format.
 * CAMERA_THIRD is a two-lens device shown as three pictures; CAMERA_REAL_THIRD has three lenses.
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
