package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 * The door lock's pushable events; code is the event's bit in dl_subdivide_push_type.
 */
enum class LockMessagePushTypeEnum(val code: Int) {
    OPEN_DOOR(0),
    DOOR_LING(1),
    APPEAR_PEOPLE(2),
    APPEAR_CHILD(3),
    APPEAR_PACKAGE(4),
    PICK_PROOF_ALARM(5),
    TRY_MAX_WRONG(6)
}
