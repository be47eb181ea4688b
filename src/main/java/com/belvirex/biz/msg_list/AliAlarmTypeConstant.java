package com.belvirex.biz.msg_list;

import android.content.Context;

import com.belvirex.biz.R;

/**
 * The alarm event types of the Ali IoT platform and their texts in the message list.
 */
public final class AliAlarmTypeConstant {
    public static final int MOTION = 1;
    public static final int HUMANOID = 3;
    public static final int FACE = 8;
    public static final int CRY = 10;

    private AliAlarmTypeConstant() {
    }

    /** The text of the event's type; an unknown type reads as a plain alarm message. */
    public static String getAlarmEventMsg(AliAlarmMessageInfo info, Context context) {
        return context.getString(getAlarmEventRes(info == null ? 0 : info.getEventType()));
    }

    /** Same for a bare type code. */
    public static int getAlarmEventRes(int eventType) {
        switch (eventType) {
            case MOTION:
                return R.string.motion_detection_item;
            case HUMANOID:
                return R.string.human_form_detection_video;
            case FACE:
                return R.string.face_detection_item;
            case CRY:
                return R.string.cry_detection;
            default:
                return R.string.alarm_message_type;
        }
    }
}
