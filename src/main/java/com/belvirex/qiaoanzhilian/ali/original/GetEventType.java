package com.belvirex.qiaoanzhilian.ali.original;

import android.view.View;
import android.widget.ImageView;

import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;

import java.util.Collections;
import java.util.List;

/**
 * The event types a camera's algorithm mask lists (one bit each, bit i is EventType code i): their
 * names and icons for the playback filter lists, the value sent to the device when events of one
 * type are searched (getDEC), and what an algorithm's setting page offers.
 * The codes come from EventType; which name and icon each code shows, and which algorithms have a
 * sensitivity or an area, are worked out from the callers and the resources there are.
 */
public class GetEventType {

    /** The "all events" entry of a filter list; no bit of the mask, so it never meets a type code. */
    public static final int allEventsCode = -1;

    /** The event type's value in a device's event search: the decimal value of its bit (bit 3 gives 8). */
    public static int getDEC(int code) {
        return 1 << code;
    }

    public static String getStringName(int code) {
        return AppUtil.getApplication().getResources().getString(getNameRes(code));
    }

    private static int getNameRes(int code) {
        if (code == EventType.MOVE_DETECTION.getCode() || code == EventType.MOTION_TRACKER.getCode()) {
            return R.string.motion_detection_item;
        } else if (code == EventType.PERSON_DETECTION.getCode() || code == EventType.PERSON_TRACKER.getCode()) {
            return R.string.human_form_detection_video;
        } else if (code == EventType.PET_DETECTION.getCode()) {
            return R.string.pet_detection;
        } else if (code == EventType.VEHICLE_DETECTION.getCode()) {
            return R.string.warm_type_vehicle;
        } else if (code == EventType.SOUND_DETECTION.getCode()) {
            return R.string.sound_detection;
        } else if (code == EventType.CRY_DETECTION.getCode()) {
            return R.string.cry_detection;
        } else if (code == EventType.PACKAGE_DETECTION.getCode()) {
            return R.string.lock_package_front_of_door;
        } else if (code == EventType.FACE_DETECTION.getCode()) {
            return R.string.face_detection_item;
        } else if (code == EventType.FACE_RECOGNITION.getCode()) {
            return R.string.face_identify;
        } else if (code == EventType.CHILD_DETECTION.getCode()) {
            return R.string.lock_children_go_out;
        } else if (code == EventType.FIRE_DETECTION.getCode()) {
            return R.string.fire_detection_item;
        } else if (code == EventType.SOMEONE_APPEARS.getCode()) {
            return R.string.someone_appears;
        } else if (code == EventType.SOMEONE_IS_STAYING.getCode()) {
            return R.string.str_someone_is_staying;
        } else if (code == EventType.SOMEONE_RINGS_THE_DOORBELL.getCode()) {
            return R.string.lock_someone_is_ringing_tip;
        }
        return R.string.warm_type_none;
    }

    public static int getImg(int code) {
        if (code == EventType.MOVE_DETECTION.getCode() || code == EventType.MOTION_TRACKER.getCode()) {
            return R.drawable.ic_motion_detection;
        } else if (code == EventType.PERSON_DETECTION.getCode()) {
            return R.drawable.icon_event_type_people_shape;
        } else if (code == EventType.PERSON_TRACKER.getCode()) {
            return R.drawable.icon_event_type_people_person;
        } else if (code == EventType.PET_DETECTION.getCode()) {
            return R.drawable.icon_event_type_pet_detection;
        } else if (code == EventType.SOUND_DETECTION.getCode() || code == EventType.CRY_DETECTION.getCode()) {
            return R.drawable.icon_event_type_people_sound;
        } else if (code == EventType.PACKAGE_DETECTION.getCode()) {
            return R.drawable.icon_event_type_package_inspection;
        } else if (code == EventType.FACE_DETECTION.getCode()) {
            return R.drawable.icon_event_type_face_detection;
        } else if (code == EventType.FACE_RECOGNITION.getCode()) {
            return R.drawable.ic_face_detection;
        } else if (code == EventType.CHILD_DETECTION.getCode()) {
            return R.drawable.icon_event_type_children_going_out;
        } else if (code == EventType.SOMEONE_APPEARS.getCode()) {
            return R.drawable.icon_event_type_people_appears;
        } else if (code == EventType.SOMEONE_IS_STAYING.getCode()) {
            return R.drawable.icon_event_type_people_stay;
        } else if (code == EventType.SOMEONE_RINGS_THE_DOORBELL.getCode()) {
            return R.drawable.icon_event_type_people_call;
        }
        // Vehicle, fire, gesture and unknown bits: the plain filter icon.
        return R.drawable.ic_screen2;
    }

    /** Orders a filter list by type code, so the list reads the same whatever order it was built in. */
    public static void sortEventType(List<RingTypeBean> list) {
        if (list == null) return;
        Collections.sort(list, (a, b) -> Integer.compare(a.getId(), b.getId()));
    }

    /** Shows a chosen type on the filter button: its icon, on the button's white background. */
    public static void setFilterData(ImageView icon, View layout, int code) {
        icon.setImageResource(getImg(code));
        layout.setBackgroundResource(R.drawable.bg_white_bottom_round);
    }

    /** Whether an algorithm's page offers a sensitivity: each one whose result AlgorithmSettingActivity reads. */
    public static boolean supportSensitivity(int algorithmId) {
        return algorithmId == EventType.PERSON_DETECTION.getCode()
                || algorithmId == EventType.VEHICLE_DETECTION.getCode()
                || algorithmId == EventType.CRY_DETECTION.getCode()
                || algorithmId == EventType.MOVE_DETECTION.getCode()
                || algorithmId == EventType.SOUND_DETECTION.getCode()
                || algorithmId == EventType.PET_DETECTION.getCode()
                || algorithmId == EventType.FACE_RECOGNITION.getCode()
                || algorithmId == EventType.FACE_DETECTION.getCode()
                || algorithmId == EventType.FIRE_DETECTION.getCode()
                || algorithmId == EventType.GESTURE_DETECTION.getCode();
    }

    /** Whether an algorithm's page offers a detection area: the ones that look at the picture (not sound or crying). */
    public static boolean supportArea(int algorithmId) {
        return supportSensitivity(algorithmId)
                && algorithmId != EventType.SOUND_DETECTION.getCode()
                && algorithmId != EventType.CRY_DETECTION.getCode();
    }
}
