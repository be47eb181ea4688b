package com.belvirex.qiaoanzhilian.ali.original;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;

import java.util.Collections;
import java.util.List;

/**
 * The device's detection event types. A type is the index (0 to 31) of its bit in the device's
 * algorithm mask; allEventsCode, outside that range, stands for every type at once.
 */
public class GetEventType {
    public static final int allEventsCode = -1;

    /** The decimal value of the type's bit, the code a device search takes (type 3 gives 8). */
    public static int getDEC(int type) {
        return 1 << type;
    }

    /** The type's name as the event filters list it; an unknown type gives "". */
    public static String getStringName(int code) {
        int res = nameRes(code);
        return res == 0 ? "" : BaseApplication.getContext().getString(res);
    }

    private static int nameRes(int code) {
        if (code == EventType.MOVE_DETECTION.getCode()) return R.string.motion_detection_item;
        if (code == EventType.PERSON_DETECTION.getCode()) return R.string.human_form_detection_video;
        if (code == EventType.PET_DETECTION.getCode()) return R.string.pet_detection;
        if (code == EventType.VEHICLE_DETECTION.getCode()) return R.string.warm_type_vehicle_new;
        if (code == EventType.SOUND_DETECTION.getCode()) return R.string.sound_detection;
        if (code == EventType.CRY_DETECTION.getCode()) return R.string.cry_detection;
        if (code == EventType.PACKAGE_DETECTION.getCode()) return R.string.lock_package_front_of_door;
        if (code == EventType.FACE_DETECTION.getCode()) return R.string.face_detection_item;
        if (code == EventType.FACE_RECOGNITION.getCode()) return R.string.warm_type_face_detection;
        if (code == EventType.CHILD_DETECTION.getCode()) return R.string.lock_children_go_out;
        if (code == EventType.FIRE_DETECTION.getCode()) return R.string.fire_detection_item;
        if (code == EventType.SOMEONE_APPEARS.getCode()) return R.string.someone_appears;
        if (code == EventType.SOMEONE_IS_STAYING.getCode()) return R.string.str_someone_is_staying;
        if (code == EventType.SOMEONE_RINGS_THE_DOORBELL.getCode()) return R.string.str_someone_rang_the_doorbell;
        return 0;
    }

    /** The type's icon in the event filters; a type without its own icon gets the all-events one. */
    public static int getImg(int code) {
        if (code == EventType.MOVE_DETECTION.getCode()) return R.drawable.ic_motion_detection;
        if (code == EventType.PERSON_DETECTION.getCode()) return R.drawable.icon_event_type_people_shape;
        if (code == EventType.PET_DETECTION.getCode()) return R.drawable.icon_event_type_pet_detection;
        if (code == EventType.SOUND_DETECTION.getCode()) return R.drawable.icon_event_type_people_sound;
        if (code == EventType.PACKAGE_DETECTION.getCode()) return R.drawable.icon_event_type_package_inspection;
        if (code == EventType.FACE_DETECTION.getCode()) return R.drawable.icon_event_type_face_detection;
        if (code == EventType.FACE_RECOGNITION.getCode()) return R.drawable.ic_face_detection;
        if (code == EventType.CHILD_DETECTION.getCode()) return R.drawable.icon_event_type_children_going_out;
        if (code == EventType.SOMEONE_APPEARS.getCode()) return R.drawable.icon_event_type_people_appears;
        if (code == EventType.SOMEONE_IS_STAYING.getCode()) return R.drawable.icon_event_type_people_stay;
        if (code == EventType.SOMEONE_RINGS_THE_DOORBELL.getCode()) return R.drawable.icon_event_type_people_call;
        return R.drawable.ic_event_type_all;
    }

    /** Orders the listed types by their code (their bit in the algorithm mask). */
    public static void sortEventType(List<RingTypeBean> list) {
        Collections.sort(list, (a, b) -> Integer.compare(a.getWhat(), b.getWhat()));
    }
}
