package com.belvirex.qiaoanzhilian.ali.original.enums;

/**
 * The kinds of alarm event a camera reports. A code is the event's bit in the devices' event and
 * push-type masks (bit 0 the lowest); the first nine follow the detection types' order
 * (DetectionTypeEnum: motion, person, pet, vehicle, sound, person tracking, crying, package, face).
 */
public enum EventType {
    MOVE_DETECTION(0),
    PERSON_DETECTION(1),
    PET_DETECTION(2),
    VEHICLE_DETECTION(3),
    SOUND_DETECTION(4),
    PERSON_TRACKER(5),
    CRY_DETECTION(6),
    PACKAGE_DETECTION(7),
    FACE_DETECTION(8),
    FACE_RECOGNITION(9),
    CHILD_DETECTION(10),
    FIRE_DETECTION(11),
    GESTURE_DETECTION(12),
    MOTION_TRACKER(13),
    SOMEONE_APPEARS(14),
    SOMEONE_IS_STAYING(15),
    SOMEONE_RINGS_THE_DOORBELL(16);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
