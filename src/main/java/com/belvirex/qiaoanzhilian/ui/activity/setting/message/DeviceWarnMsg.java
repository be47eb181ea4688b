/*
 * Holds one device detection record as plain fields with getters and setters, and turns it into a
 * MessageData for display. toMessageData copies a subset of the fields into a new MessageData and
 * then calls getMessageAction on it, so the display label is derived from the copied values rather
 * than from this object. getMessageAction picks the event code, preferring bm_event_type over
 * event_type. If event_value is one of nine shot_type_* lens codes, it builds a lens prefix and
 * appends an event label; otherwise it delegates to getEventType, which also sets the video-call
 * status for codes 300 to 303.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.MultiFaceInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * 设备侦测信息
 */
public class DeviceWarnMsg {
    private String eid;
    private String message;
    private int event_type;
    private int warn_record_type;
    /**
     * toMessageData passes event_time to MessageData.setCameraName, not to a date or time setter.
     */
    private String event_time;
    private String event_date;
    /**
     * Copied by toMessageData into both call_duration and event_value of the MessageData;
     * getMessageAction compares it against the shot_type_* codes.
     */
    private String event_value;
    private String wiki_url;
    private String vas_buz_code;

    /**
     * Becomes the image URL of the MessageData.
     */
    private String event_file_url;
    private String event_id;

    private String flag;
    private String end_point;
    private String feature;

    // 人脸识别
    private String known_face_url;
    private String similar_face;
    private String warn_face_id;
    private String source_face_id;
    private String face_file;
    private String face_file_url;
    private String face_name;
    /**
     * These three start at 0 when never set; like the other face fields from known_face_url to
     * multiFaceInfoList, they are not copied by toMessageData.
     */
    private int unknown = 0;
    private int correction_flag = 0;
    private int similarface_num = 0;
    private List<MultiFaceInfo> multiFaceInfoList;

    private String aiStatus;
    private String rowKey;
    private String bucket_name;

    /**
     * Both flags are copied unchanged into the MessageData.
     */
    private int cs_status;
    private int csOpenFlag;

    private String mark;
    private String bm_event_type;

    private String bm_event_type_name;
    private String event_type_name;
    private int event_status;

    /**
     * Copied into the msg_index of the MessageData.
     */
    private String page_from;

    private String bird_name;
    private String bird_profile;

    private String event_accurate;

    /**
     * Neither showMessage nor message is read by toMessageData; they are only reachable through
     * their accessors.
     */
    private String showMessage;

    /**
     * Sets the action label on messageData from a fixed table of event codes, used when
     * event_value is empty or not a lens code. Only codes 300 to 303 also change
     * isVideoCallStatus; every other code leaves it as it was, which is "0" when called through
     * toMessageData.
     */
    private static void getEventType(Context context, MessageData messageData) {
        int event_type;
        // A non-empty bm_event_type must be a decimal integer string, since Integer.parseInt
        // throws NumberFormatException otherwise and nothing here catches it; for example "105"
        // selects pet_detection even if event_type is 0.
        if (!TextUtils.isEmpty(messageData.getBm_event_type())) {
            event_type = Integer.parseInt(messageData.getBm_event_type());
        } else {
            event_type = messageData.getEvent_type();
        }
        switch (event_type) {
            case 0:
                messageData.setMessageAction(context.getResources().getString(R.string.motion_detection_item));
                break;
            case 3:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_263));
                break;
            case 5:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_247));
                break;
            case 7:
                messageData.setMessageAction(context.getResources().getString(R.string.sound_detection));
                break;
            case 102:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_667));
                break;
            case 105:
                messageData.setMessageAction(context.getResources().getString(R.string.pet_detection));
                break;
            case 106:
                messageData.setMessageAction(context.getResources().getString(R.string.cry_detection));
                break;
            case 107:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_2385));
                break;
            case 114:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_3410));
                break;
            case 200:
                messageData.setMessageAction(context.getResources().getString(R.string.warm_type_200));
                break;
            case 201:
                messageData.setMessageAction(context.getResources().getString(R.string.warm_type_201));
                break;
            case 202:
                messageData.setMessageAction(context.getResources().getString(R.string.warm_type_202));
                break;
            case 203:
                messageData.setMessageAction(context.getResources().getString(R.string.warm_type_203));
                break;
            case 110:
                messageData.setMessageAction(context.getResources().getString(R.string.fire_detection_item));
                break;
            case 1017:
                messageData.setMessageAction(context.getResources().getString(R.string.lock_package_front_of_door));
                break;
            case 109:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_3574));
                break;
            // Codes 300, 301, 302 and 303 all share the device_call_app label and differ only in
            // the status they store: "1", "2", "3" and "4". For example bm_event_type "302" gives
            // status "3".
            case 300:
                messageData.setIsVideoCallStatus("1");
                messageData.setMessageAction(context.getResources().getString(R.string.device_call_app));
                break;
            case 301:
                messageData.setIsVideoCallStatus("2");
                messageData.setMessageAction(context.getResources().getString(R.string.device_call_app));
                break;
            case 302:
                messageData.setIsVideoCallStatus("3");
                messageData.setMessageAction(context.getResources().getString(R.string.device_call_app));
                break;
            case 303:
                messageData.setIsVideoCallStatus("4");
                messageData.setMessageAction(context.getResources().getString(R.string.device_call_app));
                break;
            // Any code not listed, including negative ones, falls back to language_code_244.
            default:
                messageData.setMessageAction(context.getResources().getString(R.string.language_code_244));
                break;
        }
    }

    /**
     * Sets messageData's action label from its event_value and event code. mDevice is only read to
     * decide, through DeviceConfig.FiveCamera, which lens strings to use. The event code is
     * derived the same way as in getEventType and is computed again there when this method
     * delegates.
     */
    public static void getMessageAction(Context context, NewDeviceInfo mDevice, MessageData messageData) {
        String event_value = messageData.getEvent_value();
        int event_type;
        if (!TextUtils.isEmpty(messageData.getBm_event_type())) {
            event_type = Integer.parseInt(messageData.getBm_event_type());
        } else {
            event_type = messageData.getEvent_type();
        }
        // A null or empty event_value skips the lens logic entirely and goes straight to
        // getEventType.
        if (!TextUtils.isEmpty(event_value)) {
            if (event_value.equals("shot_type_ball") || event_value.equals("shot_type_ball1")
                    || event_value.equals("shot_type_ball2") || event_value.equals("shot_type_ball3")
                    || event_value.equals("shot_type_gun") || event_value.equals("shot_type_gun1")
                    || event_value.equals("shot_type_gun2") || event_value.equals("shot_type_gun3")
                    || event_value.equals("shot_type_gun4")) {
                /**
                 * shot_type_ball: 球机
                 * shot_type_ball1: 球机右镜头
                 * shot_type_ball2: 球机左镜头
                 * shot_type_gun: 枪机
                 */
                String cameraType = "";
                // Computed once for every lens code, but only shot_type_ball, shot_type_ball1 and
                // shot_type_ball2 read it.
                boolean FiveCamera = DeviceConfig.FiveCamera(mDevice);
                if (event_value.equals("shot_type_ball")) {
                    // For shot_type_ball, FiveCamera chooses camera_zoom_ball_string over
                    // camera_ball_string, with no RTL handling.
                    cameraType = context.getResources().getString(FiveCamera ? R.string.camera_zoom_ball_string : R.string.camera_ball_string);
                } else if (event_value.equals("shot_type_ball1")) {
                    // In a right-to-left layout the digit goes before camera_ball_string instead
                    // of after it, and this check comes before FiveCamera, so an RTL layout never
                    // uses the right or left lens strings. Example: shot_type_ball1 gives "1" plus
                    // camera_ball_string in RTL, camera_right_ball_string for a FiveCamera device,
                    // otherwise camera_ball_string plus "1".
                    if (AppUtil.isRtlLayout()) {
                        cameraType = "1" + context.getResources().getString(R.string.camera_ball_string);
                    } else if (FiveCamera) {
                        cameraType = context.getResources().getString(R.string.camera_right_ball_string);
                    } else {
                        cameraType = context.getResources().getString(R.string.camera_ball_string) + "1";
                    }
                } else if (event_value.equals("shot_type_ball2")) {
                    if (AppUtil.isRtlLayout()) {
                        cameraType = "2" + context.getResources().getString(R.string.camera_ball_string);
                    } else if (FiveCamera) {
                        cameraType = context.getResources().getString(R.string.camera_left_ball_string);
                    } else {
                        cameraType = context.getResources().getString(R.string.camera_ball_string) + "2";
                    }
                } else if (event_value.equals("shot_type_ball3")) {
                    if (AppUtil.isRtlLayout()) {
                        cameraType = "3" + context.getResources().getString(R.string.camera_ball_string);
                    } else {
                        cameraType = context.getResources().getString(R.string.camera_ball_string) + "3";
                    }
                } else if (event_value.equals("shot_type_gun")) {
                    cameraType = context.getResources().getString(R.string.camera_gun0_string);
                } else if (event_value.equals("shot_type_gun1")) {
                    cameraType = context.getResources().getString(R.string.camera_gun1_string);
                } else if (event_value.equals("shot_type_gun2")) {
                    cameraType = context.getResources().getString(R.string.camera_gun2_string);
                } else if (event_value.equals("shot_type_gun3")) {
                    cameraType = context.getResources().getString(R.string.camera_gun3_string);
                } else if (event_value.equals("shot_type_gun4")) {
                    cameraType = context.getResources().getString(R.string.camera_gun4_string);
                }

                // The lens prefix is joined directly to the event label, with no separator. Codes
                // 0, 3, 7 and 102 use different strings here than in getEventType; code 5 uses the
                // same one.
                if (event_type == 0) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_245));
                } else if (event_type == 3) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_246));
                } else if (event_type == 5) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_247));
                } else if (event_type == 7) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_248));
                } else if (event_type == 102) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_249));
                } else if (event_type == 105) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.pet_detection));
                } else if (event_type == 106) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.cry_detection));
                } else if (event_type == 107) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_2385));
                } else if (event_type == 114) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_3410));
                } else if (event_type == 110) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.fire_detection_item));
                } else if (event_type == 1017) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.lock_package_front_of_door));
                } else if (event_type == 109) {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_3574));
                } else {
                    messageData.setMessageAction(cameraType + context.getResources().getString(R.string.language_code_244));
                }
            } else {
                getEventType(context, messageData);
            }
        } else {
            getEventType(context, messageData);
        }
    }

    public String getAiStatus() {
        return aiStatus;
    }

    public String getBird_name() {
        return bird_name;
    }

    public String getBird_profile() {
        return bird_profile;
    }

    public String getBm_event_type() {
        return bm_event_type;
    }

    public String getBm_event_type_name() {
        return bm_event_type_name;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public int getCorrection_flag() {
        return correction_flag;
    }

    public int getCsOpenFlag() {
        return csOpenFlag;
    }

    public int getCs_status() {
        return cs_status;
    }

    public String getEid() {
        return eid;
    }

    public String getEnd_point() {
        return end_point;
    }

    public String getEvent_accurate() {
        return event_accurate;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getEvent_file_url() {
        return event_file_url;
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getEvent_status() {
        return event_status;
    }

    public String getEvent_time() {
        return event_time;
    }

    public int getEvent_type() {
        return event_type;
    }

    public String getEvent_type_name() {
        return event_type_name;
    }

    public String getEvent_value() {
        return event_value;
    }

    public String getFace_file() {
        return face_file;
    }

    public String getFace_file_url() {
        return face_file_url;
    }

    public String getFace_name() {
        return face_name;
    }

    public String getFeature() {
        return feature;
    }

    public String getFlag() {
        return flag;
    }

    public String getKnown_face_url() {
        return known_face_url;
    }

    public String getMark() {
        return mark;
    }

    public String getMessage() {
        return message;
    }

    public List<MultiFaceInfo> getMultiFaceInfoList() {
        return multiFaceInfoList;
    }

    public String getPage_from() {
        return page_from;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public String getSimilar_face() {
        return similar_face;
    }

    public int getSimilarface_num() {
        return similarface_num;
    }

    public String getSource_face_id() {
        return source_face_id;
    }

    public int getUnknown() {
        return unknown;
    }

    /**
     * The getter and setter use camel-case names but read and write the vas_buz_code field;
     * neither is used by toMessageData.
     */
    public String getVasBuzCode() {
        return vas_buz_code;
    }

    public String getWarn_face_id() {
        return warn_face_id;
    }

    public int getWarn_record_type() {
        return warn_record_type;
    }

    public String getWiki_url() {
        return wiki_url;
    }

    public void setAiStatus(String aiStatus) {
        this.aiStatus = aiStatus;
    }

    public void setBird_name(String bird_name) {
        this.bird_name = bird_name;
    }

    public void setBird_profile(String bird_profile) {
        this.bird_profile = bird_profile;
    }

    public void setBm_event_type(String bm_event_type) {
        this.bm_event_type = bm_event_type;
    }

    public void setBm_event_type_name(String bm_event_type_name) {
        this.bm_event_type_name = bm_event_type_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public void setCorrection_flag(int correction_flag) {
        this.correction_flag = correction_flag;
    }

    public void setCsOpenFlag(int csOpenFlag) {
        this.csOpenFlag = csOpenFlag;
    }

    public void setCs_status(int cs_status) {
        this.cs_status = cs_status;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public void setEvent_accurate(String event_accurate) {
        this.event_accurate = event_accurate;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public void setEvent_file_url(String event_file_url) {
        this.event_file_url = event_file_url;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_status(int event_status) {
        this.event_status = event_status;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setEvent_type_name(String event_type_name) {
        this.event_type_name = event_type_name;
    }

    public void setEvent_value(String event_value) {
        this.event_value = event_value;
    }

    public void setFace_file(String face_file) {
        this.face_file = face_file;
    }

    public void setFace_file_url(String face_file_url) {
        this.face_file_url = face_file_url;
    }

    public void setFace_name(String face_name) {
        this.face_name = face_name;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setKnown_face_url(String known_face_url) {
        this.known_face_url = known_face_url;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMultiFaceInfoList(List<MultiFaceInfo> multiFaceInfoList) {
        this.multiFaceInfoList = multiFaceInfoList;
    }

    public void setPage_from(String page_from) {
        this.page_from = page_from;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public void setSimilar_face(String similar_face) {
        this.similar_face = similar_face;
    }

    public void setSimilarface_num(int similarface_num) {
        this.similarface_num = similarface_num;
    }

    public void setSource_face_id(String source_face_id) {
        this.source_face_id = source_face_id;
    }

    public void setUnknown(int unknown) {
        this.unknown = unknown;
    }

    public void setVasBuzCode(String vasBuzCode) {
        vas_buz_code = vasBuzCode;
    }

    public void setWarn_face_id(String warn_face_id) {
        this.warn_face_id = warn_face_id;
    }

    public void setWarn_record_type(int warn_record_type) {
        this.warn_record_type = warn_record_type;
    }

    public void setWiki_url(String wiki_url) {
        this.wiki_url = wiki_url;
    }

    /**
     * Builds a new MessageData on each call, copying the fields the list display uses, then
     * derives its action label. The fields getMessageAction reads (bm_event_type, event_type,
     * event_value) must be set on deviceMsg before that call, because it reads them from
     * deviceMsg, not from this object.
     */
    public MessageData toMessageData(Context context, NewDeviceInfo mDevice) {
        MessageData deviceMsg = new MessageData();
        deviceMsg.setEid(getEid());
        deviceMsg.setCameraName(getEvent_time());
        deviceMsg.setImageUrl(getEvent_file_url());
        deviceMsg.setEvent_id(getEvent_id());
        deviceMsg.setEvent_date(getEvent_date());
        deviceMsg.setMsg_index(getPage_from());
        deviceMsg.setBucket_name(getBucket_name());
        deviceMsg.setEnd_point(getEnd_point());
        deviceMsg.setFlag(getFlag());
        // Set before getMessageAction so that the default "0" stays unless getEventType overwrites
        // it for codes 300 to 303. Setting it after that call would undo the call status.
        deviceMsg.setIsVideoCallStatus("0");
        deviceMsg.setCall_duration(getEvent_value());
        // bm_event_type is copied as well, because getMessageAction prefers it over event_type.
        deviceMsg.setBm_event_type(getBm_event_type());
        deviceMsg.setEvent_type(getEvent_type());
        deviceMsg.setEvent_value(getEvent_value());
        deviceMsg.setEvent_accurate(getEvent_accurate());
        deviceMsg.setBird_name(getBird_name());
        deviceMsg.setBird_profile(getBird_profile());
        deviceMsg.setWiki_url(getWiki_url());
        deviceMsg.setCs_status(getCs_status());
        deviceMsg.setCsOpenFlag(getCsOpenFlag());
        // Must remain the last step; it mutates deviceMsg in place, and its label depends on all
        // the fields copied above.
        getMessageAction(context, mDevice, deviceMsg);
        return deviceMsg;
    }
}
