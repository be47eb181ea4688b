/*
 * Turns device warning records into message items for display and tests event types against a
 * fixed set of codes. setMoveListData copies each DeviceWarnMsg's fields into a new MessageData,
 * keeping the input order. It then picks an action text from the event type through the given
 * Context's resources, and some of those texts include the record's event value. isNotNeedJumpType
 * checks a MessageData's event type against nine codes, and setMoveListData also gives each of
 * those codes its own text. The two methods share no state, and each call builds a new list.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.content.Context;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.raldatro.lib_common_data.bean.MessageData;

import java.util.ArrayList;
import java.util.List;

public class LockMessageUtil {

    /**
     * Returns true for exactly nine codes: 1002 through 1008, 5 and 1015. For example, 1016 or
     * 1010 returns false even though setMoveListData gives those codes their own texts. A null
     * data throws at the first getEventType call.
     */
    public static boolean isNotNeedJumpType(MessageData data) {
       return data.getEventType() == 1002 || data.getEventType() == 1003 || data.getEventType() == 1004 ||
                data.getEventType() == 1005 || data.getEventType() == 1006 || data.getEventType() == 1007 ||
               data.getEventType() == 5 || data.getEventType() == 1008 || data.getEventType() == 1015;
    }

    /**
     * Builds one MessageData per input record, so the output has the same size and order as the
     * input. An empty list gives an empty list, and a null list throws at l.size(). Only
     * mContext's resources are read.
     */
    public static List<MessageData> setMoveListData(Context mContext, List<DeviceWarnMsg> l) {
        List<MessageData> datas = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            DeviceWarnMsg d = l.get(i);

            MessageData data = new MessageData();
            data.setEid(l.get(i).getEid());
            data.setCameraName(l.get(i).getEvent_time());
            data.setImageUrl(l.get(i).getEvent_file_url());
            data.setEvent_id(l.get(i).getEvent_id());
            data.setEvent_date(l.get(i).getEvent_date());
            data.setEvent_time(l.get(i).getEvent_time());
            data.setMsg_index(l.get(i).getPage_from());
            data.setBucket_name(l.get(i).getBucket_name());
            data.setEnd_point(l.get(i).getEnd_point());
            data.setFlag(l.get(i).getFlag());
            // Every item starts with video call status "0". Only event types 300, 301 and 302
            // overwrite it below, with "1", "2" and "3".
            data.setIsVideoCallStatus("0");
            data.setEventType(l.get(i).getEvent_type());
            // The raw event value is copied into the call duration field for every record,
            // whatever its type. Several cases of the switch below also put the same value into
            // the action text.
            data.setCall_duration(l.get(i).getEvent_value());
            data.setWarn_record_type(l.get(i).getWarn_record_type());
            data.setAiStatus(l.get(i).getAiStatus());
            data.setCsOpenFlag(l.get(i).getCsOpenFlag());
            data.setShowMessage(l.get(i).getShowMessage());
            data.setCs_status(l.get(i).getCs_status());
                // Picks the action text from the event type. Each case ends with break, so exactly
                // one text is set per record, and any code without a case falls to the default
                // text.
                switch (l.get(i).getEvent_type()) {
                    case 0:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_1));
                        break;
                    case 3:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_3));
                        break;
                    case 7:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_sound));
                        break;
                    case 102:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_102));
                        break;
                    case 105:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_pet));
                        break;
                    case 106:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_cry));
                        break;
                    case 107:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_vehicle));
                        break;
                    case 300:
                        // The three call codes 300, 301 and 302 share one text and differ only in
                        // the video call status they store.
                        data.setIsVideoCallStatus("1");
                        data.setMessageAction(mContext.getResources().getString(R.string.device_call_app));
                        break;
                    case 301:
                        data.setIsVideoCallStatus("2");
                        data.setMessageAction(mContext.getResources().getString(R.string.device_call_app));
                        break;
                    case 302:
                        data.setIsVideoCallStatus("3");
                        data.setMessageAction(mContext.getResources().getString(R.string.device_call_app));
                        break;
                    case 200:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_200));
                        break;
                    case 201:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_201));
                        break;
                    case 202:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_someone_is_ringing_tip));
                        break;
                    case 203:
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_203));
                        break;

                    case 1002:
                        // The event value and the resource text are joined with no separator, so
                        // any spacing must come from the value or the resource string itself. The
                        // same pattern holds for the four cases that follow.
                        data.setMessageAction(d.getEvent_value() + mContext.getResources().getString(R.string.lock_open_door_by_pwd));
                        break;
                    case 1003:
                        data.setMessageAction(d.getEvent_value() + mContext.getResources().getString(R.string.lock_open_door_by_finger));
                        break;
                    case 1004:
                        data.setMessageAction(d.getEvent_value() + mContext.getResources().getString(R.string.lock_open_door_by_face));
                        break;
                    case 1005:
                        data.setMessageAction(d.getEvent_value() + mContext.getResources().getString(R.string.lock_open_door_by_card));
                        break;
                    case 1006:
                        data.setMessageAction(d.getEvent_value() + mContext.getResources().getString(R.string.lock_open_door_by_palm));
                        break;

                    case 1007:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_someone_open_door_by_temp_pwd));
                        break;

                    case 1008:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_someone_open_door_by_indoor));
                        break;
                    case 5:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_battery_low_tip));
                        break;
                    case 1015:
                        // Here the event value sits between two resource strings, again with no
                        // separators added.
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_force_finger_warn_tip) + d.getEvent_value() + mContext.getResources().getString(R.string.lock_force_finger_warn_tip_1));
                        break;
                    case 1016:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_forced_entry_alarm));
                        break;
                    case 1017:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_front_door_package));
                        break;
                    case 1018:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_child_outdoor));
                        break;
                    case 1010:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_open_door_failed_by_finger));
                        break;
                    case 1011:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_open_door_failed_by_face));
                        break;
                    case 1012:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_open_door_failed_by_card));
                        break;
                    case 1013:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_open_door_failed_by_palm));
                        break;
                    case 1014:
                        data.setMessageAction(mContext.getResources().getString(R.string.lock_system_frozen));
                        break;

                    default:
                        // Any code not listed above, including negative ones, gets the generic
                        // fallback text. A new event type needs its own case here to get a
                        // specific text.
                        data.setMessageAction(mContext.getResources().getString(R.string.warm_type_none));
                        break;
                }

            // Added even when the default text was used, so no record is ever dropped.
            datas.add(data);
        }
        return datas;

    }

}
