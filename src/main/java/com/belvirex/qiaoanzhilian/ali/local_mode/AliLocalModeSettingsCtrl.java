package com.belvirex.qiaoanzhilian.ali.local_mode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvirex.androidmysdk.cgi.bean.SetRtspKeyResult;
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetReq;
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetReq;
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetReq;
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetReq;
import com.belvirex.mqttlibrary.MqttCommand;
import com.belvirex.qiaoanzhilian.ali.local_mode.data.AlarmTimeListData;
import com.belvirex.qiaoanzhilian.ali.local_mode.data.RecordListData;
import com.belvirex.sdk.logger.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.raldatro.lib_mqtt.bean.first_command.FirstCommandResponseEvent;
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents;
import com.raldatro.lib_mqtt.bean.preset_position.AddPresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.ModifyPresetPositonNameResponseEvent;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCardFormatProgressResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the Ali camera the phone is connected to directly (its own access point: local mode,
 * no cloud), over the camera's web server (DeviceConstant.DEVICE_SERVER_DOMAIN).
 * <p>
 * Settings go as the same cmd-numbered JSON commands the cloud channel sends, posted to
 * /goform/setting; the camera answers with the JSON reply it would publish ({"cmd":..,
 * "status":..,...}), which is posted on the default EventBus as the reply event the screens
 * subscribe to (FifthCommandResponseEvents for a one-value setting, FirstCommandResponseEvent for
 * the card format, the SD-card and preset events). A setting that gets no answer is posted as its
 * reply with status -1; a query that gets none posts nothing.
 * <p>
 * The password check, the password (RTSP key) change, the stream URLs and the record and alarm
 * lists are asked for under their own /goform paths; their answers go to the given callback on the
 * main thread.
 */
public class AliLocalModeSettingsCtrl {

    private static final String TAG = "AliLocalModeSettingsCtrl";

    /** The pan/tilt moves, as the camera numbers them (MYPtzControlEnum); STOP ends a move. */
    public static final int STOP = 0;
    public static final int PTZ_UP = 1;
    public static final int PTZ_DOWN = 2;
    public static final int PTZ_LEFT = 3;
    public static final int PTZ_RIGHT = 6;

    /** The camera's commands that have no name in MqttCommand. */
    static final int CMD_PTZ_CONTROL = 69633;
    static final int CMD_SET_DEVICE_TIME = 66482;
    static final int CMD_SET_CLARITY = 66336;
    static final int CMD_PLAYBACK_CONTROL = 66330;

    static final String SETTING_PATH = "/goform/setting";
    static final String CHECK_PASSWORD_PATH = "/goform/checkPassword";
    static final String SET_RTSP_KEY_PATH = "/goform/setRtspKey";
    static final String LIVE_URL_PATH = "/goform/getLiveUrl";
    static final String PLAYBACK_URL_PATH = "/goform/getPlaybackUrl";
    static final String RECORD_LIST_PATH = "/goform/getRecordList";
    static final String ALARM_LIST_PATH = "/goform/getAlarmTimeList";

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private static volatile AliLocalModeSettingsCtrl instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnCheckPwdCallBack {
        void chekPasswordCorrect();

        void chekPasswordError();

        /** The camera did not answer. */
        void chekPasswordFail();
    }

    public interface OnChangePasswordCallBack {
        void getChangePasswordFail();

        void getChangePasswordSuccess(SetRtspKeyResult setRtspKeyResult);
    }

    public interface OnGetRecordListCallBack {
        void getRecordListSuccess(RecordListData recordListData);

        void getRecordListFail();
    }

    public interface OnGetAlarmTimeListCallBack {
        void getAlarmTimeListSuccess(AlarmTimeListData alarmTimeListData);

        void getAlarmTimeListFail();
    }

    public interface OnStartLiveCallBack {
        void startLiveSuccess(String url);

        void startLiveFail();
    }

    public interface OnPlaybackCallBack {
        void playBackSuccess(String url);

        void playBackFail();
    }

    /** The camera's answer to the password check ("success" when it is right). */
    static class CheckResult {
        String result;
    }

    /** A stream the camera hands out. */
    static class UrlResult {
        String url;
    }

    public static AliLocalModeSettingsCtrl getInstance() {
        if (instance == null) {
            synchronized (AliLocalModeSettingsCtrl.class) {
                if (instance == null) {
                    instance = new AliLocalModeSettingsCtrl();
                }
            }
        }
        return instance;
    }

    // ---- settings: cmd commands, replies on the EventBus ----

    /** Starts (PTZ_UP, PTZ_DOWN, PTZ_LEFT, PTZ_RIGHT) or ends (STOP) a move of the camera head. */
    public void ptzControl(int direction) {
        command(valueCommand(CMD_PTZ_CONTROL, direction), null, false);
    }

    /** Sets the camera's clock, in seconds since the epoch. */
    public void setDeviceTime(int time) {
        setValue(CMD_SET_DEVICE_TIME, time);
    }

    /** Picture flip: 1 flipped, 0 normal. */
    public void setImageFlip(int flip) {
        setValue(MqttCommand.FLIP_MIRROR, flip);
    }

    /** Status light: 1 on, 0 off. */
    public void setIndicatorSwitch(int opened) {
        setValue(MqttCommand.MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ, opened);
    }

    public void setAutomaticTrack(int autoTrack) {
        setValue(MqttCommand.MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ, autoTrack);
    }

    public void setPersonTrack(int personTrack) {
        setValue(MqttCommand.MQTTYPE_USER_IPCAM_SET_PERSON_TRACK, personTrack);
    }

    /** Motion detection sensitivity (0 off). */
    public void setMoveDetectionSwitch(int mode) {
        setValue(MqttCommand.MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ, mode);
    }

    /** Person detection sensitivity (0 off). */
    public void setHumanDetectionSwitch(int mode) {
        setValue(MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ, mode);
    }

    /** Vehicle detection sensitivity (0 off). */
    public void setCarDetectionSwitch(int mode) {
        setValue(MqttCommand.MQTTYPE_CAR_DETECTION, mode);
    }

    /** Sound detection sensitivity (0 off). */
    public void setSoundDetectionSwitch(int mode) {
        setValue(MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ, mode);
    }

    /** The live picture's definition. */
    public void setClarity(int definition) {
        setValue(CMD_SET_CLARITY, definition);
    }

    /** Playback speed multiple; 0 pauses the playback. */
    public void setPlaybackFastMultiple(int multiple) {
        command(valueCommand(CMD_PLAYBACK_CONTROL, multiple), null, false);
    }

    /** Answered with an SdCapacityResponseEvent. */
    public void getSdCapacity() {
        command(valueCommand(MqttCommand.MQTTYPE_USER_IPCAM_GET_SD_CAPACITY_REQ, null), SdCapacityResponseEvent.class, false);
    }

    /** Answered with a FirstCommandResponseEvent (status 0: formatting started, -1: failed). */
    public void formatSdCard() {
        command(valueCommand(MqttCommand.MQTTYPE_USER_IPCAM_SDCARD_FORMAT_REQ, null), FirstCommandResponseEvent.class, true);
    }

    /** Answered with an SdCardFormatProgressResponseEvent (value: percent done). */
    public void getFormatSdProgress() {
        command(valueCommand(MqttCommand.MQTTYPE_USER_IPCAM_GET_SDCARD_FORMAT_PROG, null), SdCardFormatProgressResponseEvent.class, false);
    }

    /** Saves the current head position under the name; answered with an AddPresetPositionResponseEvent. */
    public void addPresetPosition(String name) {
        AddPresetReq req = new AddPresetReq();
        req.setCmd(MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ);
        req.setName(name);
        command(req, AddPresetPositionResponseEvent.class, true);
    }

    /** Answered with a GetPresetPositionResponseEvent. */
    public void getPresetPosition() {
        command(valueCommand(MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ, null), GetPresetPositionResponseEvent.class, false);
    }

    /** Renames a preset; answered with a ModifyPresetPositonNameResponseEvent. */
    public void modifyPresetPositon(int coordinateID, String name) {
        ModifyPresetReq req = new ModifyPresetReq();
        req.setCmd(MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ);
        req.setCoordinateID(coordinateID);
        req.setName(name);
        command(req, ModifyPresetPositonNameResponseEvent.class, true);
    }

    /** Answered with a DeletePresetPositionResponseEvent. */
    public void deletePresetPosition(List<PtzCoordinateBean> coordinates) {
        DeletePresetReq req = new DeletePresetReq();
        req.setCmd(MqttCommand.MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ);
        req.setPtz_coordinate(coordinates);
        command(req, DeletePresetPositionResponseEvent.class, true);
    }

    /** Turns the head to a preset. */
    public void seePresetPosition(int coordinateID) {
        MovePresetReq req = new MovePresetReq();
        req.setCmd(MqttCommand.MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ);
        req.setCoordinateID(coordinateID);
        command(req, null, false);
    }

    private void setValue(int cmd, int value) {
        command(valueCommand(cmd, value), FifthCommandResponseEvents.class, true);
    }

    static PublicMqttBean valueCommand(int cmd, Integer value) {
        PublicMqttBean req = new PublicMqttBean();
        req.setCmd(cmd);
        req.setValue(value);
        return req;
    }

    /**
     * Posts the command; the answer is read as replyType and posted on the EventBus (nothing for a
     * null replyType). With reportFailure, no answer is posted as replyType with status -1.
     */
    private void command(PublicMqttBean req, Class<?> replyType, boolean reportFailure) {
        final int cmd = req.getCmd();
        post(SETTING_PATH, gson.toJson(req), body -> {
            if (replyType == null) {
                return;
            }
            Object reply = body == null ? null : parse(body, replyType);
            if (reply == null && reportFailure) {
                reply = parse(failureReply(cmd), replyType);
            }
            if (reply != null) {
                EventBus.getDefault().post(reply);
            }
        });
    }

    static String failureReply(int cmd) {
        return "{\"cmd\":" + cmd + ",\"status\":-1}";
    }

    // ---- requests answered through callbacks ----

    /** Asks the camera whether pwd is its access password. */
    public void checkPassword(String pwd, OnCheckPwdCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", pwd);
        post(CHECK_PASSWORD_PATH, gson.toJson(params), body -> {
            CheckResult result = body == null ? null : parse(body, CheckResult.class);
            mainHandler.post(() -> {
                if (result == null) {
                    callBack.chekPasswordFail();
                } else if ("success".equalsIgnoreCase(result.result)) {
                    callBack.chekPasswordCorrect();
                } else {
                    callBack.chekPasswordError();
                }
            });
        });
    }

    /** Sets the camera's access password (its RTSP key); success hands back the key it took. */
    public void setChangePassword(String deviceId, String key, OnChangePasswordCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("key", key);
        post(SET_RTSP_KEY_PATH, gson.toJson(params), body -> {
            SetRtspKeyResult result = body == null ? null : parse(body, SetRtspKeyResult.class);
            mainHandler.post(() -> {
                if (result == null || TextUtils.isEmpty(result.getKey())) {
                    callBack.getChangePasswordFail();
                } else {
                    callBack.getChangePasswordSuccess(result);
                }
            });
        });
    }

    /** Asks for the live stream; the camera answers with its URL. */
    public void requestLivePlay(OnStartLiveCallBack callBack) {
        post(LIVE_URL_PATH, "{}", body -> {
            String url = url(body);
            mainHandler.post(() -> {
                if (url == null) {
                    callBack.startLiveFail();
                } else {
                    callBack.startLiveSuccess(url);
                }
            });
        });
    }

    /** Asks for the card recording from the given time (seconds since the epoch). */
    public void requestPlayback(long time, OnPlaybackCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        post(PLAYBACK_URL_PATH, gson.toJson(params), body -> {
            String url = url(body);
            mainHandler.post(() -> {
                if (url == null) {
                    callBack.playBackFail();
                } else {
                    callBack.playBackSuccess(url);
                }
            });
        });
    }

    /** One page of the card recordings between the times (seconds since the epoch, inclusive). */
    public void getRecordList(long startTime, long endTime, OnGetRecordListCallBack callBack) {
        post(RECORD_LIST_PATH, gson.toJson(window(startTime, endTime)), body -> {
            RecordListData data = body == null ? null : parse(body, RecordListData.class);
            mainHandler.post(() -> {
                if (data == null) {
                    callBack.getRecordListFail();
                } else {
                    callBack.getRecordListSuccess(data);
                }
            });
        });
    }

    /** One page of the alarms between the times (seconds since the epoch, inclusive). */
    public void getAlarmTimeList(long startTime, long endTime, OnGetAlarmTimeListCallBack callBack) {
        post(ALARM_LIST_PATH, gson.toJson(window(startTime, endTime)), body -> {
            AlarmTimeListData data = body == null ? null : parse(body, AlarmTimeListData.class);
            mainHandler.post(() -> {
                if (data == null) {
                    callBack.getAlarmTimeListFail();
                } else {
                    callBack.getAlarmTimeListSuccess(data);
                }
            });
        });
    }

    private static Map<String, Object> window(long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        return params;
    }

    /** The URL of a stream answer, null when there is none. */
    String url(String body) {
        UrlResult result = body == null ? null : parse(body, UrlResult.class);
        return result == null || TextUtils.isEmpty(result.url) ? null : result.url;
    }

    <T> T parse(String body, Class<T> type) {
        try {
            return gson.fromJson(body, type);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "unreadable answer: " + body);
            return null;
        }
    }

    interface Answer {
        /** The answer's body, null when the camera did not answer or answered with an error. */
        void onAnswer(String body);
    }

    private void post(String path, String json, Answer answer) {
        String url = DeviceConstant.DEVICE_SERVER_DOMAIN.replaceAll("/+$", "") + path;
        LogUtils.i(TAG, url);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(json, JSON_TYPE))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, url + " failed: " + e.getMessage());
                answer.onAnswer(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, url + " unreadable: " + e.getMessage());
                } finally {
                    response.close();
                }
                answer.onAnswer(TextUtils.isEmpty(body) ? null : body);
            }
        });
    }
}
