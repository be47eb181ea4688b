package com.belvirex.basic.app;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.androidmysdk.live.bean.StartShowOption;
import com.belvirex.androidmysdk.live.listener.GetVolumeListener;
import com.belvirex.androidmysdk.live.listener.MYBitRateListener;
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener;
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.androidmysdk.live.listener.SetVolumeListener;
import com.belvirex.androidmysdk.live.listener.VideoSizeListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;

import java.util.List;
import java.util.Map;

/**
 * The app's door to the device SDK's live service (one shared instance).
 */
public class PlayHelp {

    /** What the screens' handlers get back: the answer's message code (msg.what). */
    public static final int MSG_BIT_RATE = 130;
    public static final int MSG_SET_DEFINITION = 4096;
    public static final int MSG_GET_DEFINITION = 4097;
    public static final int MSG_INTERCOM = 4098;
    public static final int MSG_GET_VOLUME = 4099;
    public static final int MSG_SET_VOLUME = 4100;
    public static final int MSG_GET_OPTICAL_ZOOM = 4101;
    public static final int MSG_SD_CARD_STATE = 4113;
    public static final int MSG_PLAYBACK = 4114;

    private static final PlayHelp INSTANCE = new PlayHelp();

    public static PlayHelp getInstance() {
        return INSTANCE;
    }

    private PlayHelp() {
    }

    /** Starts the device SDK (TUTK with its private and licence keys, then RTC). */
    public void initSDK(Application application, String privateKey, String licenseKey) {
        LiveServiceFactory.getLiveService().init(application, privateKey, licenseKey, null);
    }

    /** The device SDK's logs: on or off, whether the live (RTC) log is kept too, and their folder. */
    public void setLogEnable(boolean enable, boolean logEnableLive, String folderPath) {
        LiveServiceFactory.getLiveService().setLogEnable(enable, logEnableLive, folderPath);
    }

    /** The device now shown: set by setTextureView/startPlay, used by the calls that take no device. */
    private MYDeviceInfo deviceInfo;

    /** Binds the device's video to its monitors; this device becomes the one played. */
    public void setTextureView(MYDeviceInfo myDeviceInfo, List<MYVideoMonitor> monitors, LifecycleOwner owner,
                               MYMonitorListener listener) {
        deviceInfo = myDeviceInfo;
        LiveServiceFactory.getLiveService().setTextureView(myDeviceInfo, monitors, owner, listener);
    }

    /** Connects to the device and starts its live video. */
    public void startPlay(MYDeviceInfo myDeviceInfo, MYPlayOption option, MYConnectListener listener) {
        deviceInfo = myDeviceInfo;
        LiveServiceFactory.getLiveService().startPlay(myDeviceInfo, option, listener);
    }

    public void stopPlay() {
        LiveServiceFactory.getLiveService().stopPlay(deviceInfo);
    }

    public void pausePlay() {
        LiveServiceFactory.getLiveService().pausePlay(deviceInfo);
    }

    public void resumePlay() {
        LiveServiceFactory.getLiveService().resumePlay(deviceInfo);
    }

    public void resumePlay(StartShowOption option) {
        LiveServiceFactory.getLiveService().resumePlay(deviceInfo, option);
    }

    /** Releases the device's player; no device is played afterwards. */
    public void releasePlay() {
        LiveServiceFactory.getLiveService().releasePlay(deviceInfo);
        deviceInfo = null;
    }

    /** Puts the played device's channels on the given monitors (monitor to channel). */
    public void attachMonitor(Map<MYVideoMonitor, Integer> monitors) {
        LiveServiceFactory.getLiveService().attachMonitor(deviceInfo, monitors);
    }

    /** Plays the device's recording at the given speed. */
    public void recordReplayFastForward(MYDeviceInfo myDeviceInfo, MYPlaybackMultipleEnum multiple) {
        LiveServiceFactory.getLiveService().recordReplayFastForward(myDeviceInfo, multiple);
    }

    public void playBackPause(MYDeviceInfo myDeviceInfo, boolean isPureAudio) {
        LiveServiceFactory.getLiveService().recordReplayPause(myDeviceInfo, isPureAudio);
    }

    public void playBackResume(MYDeviceInfo myDeviceInfo, boolean isPureAudio) {
        LiveServiceFactory.getLiveService().recordReplayResume(myDeviceInfo, isPureAudio);
    }

    public void playBackEnd(MYDeviceInfo myDeviceInfo) {
        LiveServiceFactory.getLiveService().recordReplayEnd(myDeviceInfo);
    }

    /** Readies listening to the device's sound; the callers read no result of it. */
    public void initVoiceMonitor(AppCompatActivity activity, MYDeviceInfo myDeviceInfo) {
        LiveServiceFactory.getLiveService().initVoiceMonitor(activity, myDeviceInfo, opened -> { });
    }

    public boolean stopVoiceMonitor(MYDeviceInfo myDeviceInfo, boolean isMute) {
        return LiveServiceFactory.getLiveService().stopVoiceMonitor(myDeviceInfo, isMute);
    }

    public void stopIntercom(MYDeviceInfo myDeviceInfo) {
        LiveServiceFactory.getLiveService().stopIntercom(myDeviceInfo);
    }

    /** The device's stream quality, as its code in "get_definition". */
    public void getVideoDefinition(MYDeviceInfo myDeviceInfo, Handler handler) {
        LiveServiceFactory.getLiveService().getVideoDefinition(myDeviceInfo, definition -> {
            Bundle data = new Bundle();
            data.putInt("get_definition", definition.getCode());
            send(handler, MSG_GET_DEFINITION, data, null);
        });
    }

    /** Switches the stream quality (its code); whether it took comes back in "set_definition". */
    public void setVideoDefinition(MYDeviceInfo myDeviceInfo, int definition, Handler handler) {
        for (MYVideoDefinitionEnum value : MYVideoDefinitionEnum.values()) {
            if (value.getCode() == definition) {
                LiveServiceFactory.getLiveService().setVideoDefinition(myDeviceInfo, value, result -> {
                    Bundle data = new Bundle();
                    data.putBoolean("set_definition", result);
                    send(handler, MSG_SET_DEFINITION, data, null);
                });
                return;
            }
        }
    }

    /** Starts or ends talking to the device; whether it took comes back in "intercom_result". */
    public void intercom(MYDeviceInfo myDeviceInfo, boolean isTalk, Handler handler) {
        LiveServiceFactory.getLiveService().intercom(myDeviceInfo, isTalk, result -> {
            Bundle data = new Bundle();
            data.putBoolean("intercom_result", result);
            send(handler, MSG_INTERCOM, data, null);
        });
    }

    /** The SD card's state, as the message's SDCardStatusEnum object. */
    public void getSDCardState(MYDeviceInfo myDeviceInfo, Handler handler) {
        LiveServiceFactory.getLiveService().getSDCardStatus(myDeviceInfo,
                state -> send(handler, MSG_SD_CARD_STATE, new Bundle(), state));
    }

    /** The camera's optical zoom level, in "zoom". */
    public void getOpticalZoom(MYDeviceInfo myDeviceInfo, Handler handler) {
        LiveServiceFactory.getLiveService().getOpticalZoom(myDeviceInfo, zoom -> {
            Bundle data = new Bundle();
            data.putInt("zoom", zoom);
            send(handler, MSG_GET_OPTICAL_ZOOM, data, null);
        });
    }

    /** The device's speaker and microphone volumes, in "speakerVolume" and "micVolume". */
    public void getVolume(MYDeviceInfo myDeviceInfo, Handler handler) {
        LiveServiceFactory.getLiveService().getDeviceVolume(myDeviceInfo, new GetVolumeListener() {
            @Override
            public void onGetVolumeSuccess(int outVolume, int inVolume) {
                Bundle data = new Bundle();
                data.putInt("speakerVolume", outVolume);
                data.putInt("micVolume", inVolume);
                send(handler, MSG_GET_VOLUME, data, null);
            }

            @Override
            public void onGetVolumeFailure(String msg) {
            }
        });
    }

    /** Sets the device's speaker and microphone volumes; once set, they come back as getVolume's do. */
    public void setVolume(MYDeviceInfo myDeviceInfo, int speakerVolume, int micVolume, Handler handler) {
        LiveServiceFactory.getLiveService().setDeviceVolume(myDeviceInfo, speakerVolume, micVolume,
                new SetVolumeListener() {
                    @Override
                    public void onSetVolumeSuccess() {
                        Bundle data = new Bundle();
                        data.putInt("speakerVolume", speakerVolume);
                        data.putInt("micVolume", micVolume);
                        send(handler, MSG_SET_VOLUME, data, null);
                    }

                    @Override
                    public void onSetVolumeFailure(String msg) {
                    }
                });
    }

    /**
     * Replays the SD card's recording from recordStartTime (optionally only seekStart..seekEnd).
     * Each answer of the device comes back as the message's PlayBackCommandEnum object, with the
     * device's result (for a start, the channel it replays on) in "channel".
     */
    public void startPlayBackVideo(MYDeviceInfo myDeviceInfo, long recordStartTime, boolean autoPlay,
                                   boolean autoDecode, boolean isPureAudio, long seekStartTime,
                                   long seekEndTime, Handler handler) {
        LiveServiceFactory.getLiveService().recordReplayStart(myDeviceInfo, recordStartTime, autoPlay, autoDecode,
                isPureAudio, seekStartTime, seekEndTime, (command, result) -> {
                    Bundle data = new Bundle();
                    data.putInt("channel", result);
                    send(handler, MSG_PLAYBACK, data, command);
                });
    }

    /** The played device's clock, as its frames arrive. */
    public void registerCameraTimeListener(MyRegisterCameraTimeListener listener) {
        LiveServiceFactory.getLiveService().setCameraTimeListener(deviceInfo, listener);
    }

    public void getVideoSizeListener(MYDeviceInfo myDeviceInfo, VideoSizeListener listener) {
        LiveServiceFactory.getLiveService().getVideoSizeListener(myDeviceInfo, listener);
    }

    /** Whether the device's picture was overexposed. */
    public void getOverexposure(MYDeviceInfo myDeviceInfo, MYIntegerResultListener listener) {
        LiveServiceFactory.getLiveService().checkIfOverexposure(myDeviceInfo, listener);
    }

    /** The 4G device's carrier and signal. */
    public void getOperatorsAndSignals(MYDeviceInfo myDeviceInfo, MYGetOperatorsAndSignalsListener listener) {
        LiveServiceFactory.getLiveService().getOperatorsAndSignals(myDeviceInfo, listener);
    }

    public void enableReduceBitrate(MYDeviceInfo myDeviceInfo, boolean enable, MYBitrateReduceListener listener) {
        LiveServiceFactory.getLiveService().enableReduceBitrate(myDeviceInfo, enable, listener);
    }

    public void setVideoCallStart(MYDeviceInfo myDeviceInfo) {
        LiveServiceFactory.getLiveService().setVideoCallStart(myDeviceInfo);
    }

    public void setVideoCallStop(MYDeviceInfo myDeviceInfo) {
        LiveServiceFactory.getLiveService().setVideoCallStop(myDeviceInfo);
    }

    /** Hands the state of the app's own camera (video call) to the device. */
    public void setAppCameraState(MYDeviceInfo myDeviceInfo, int cameraState) {
        LiveServiceFactory.getLiveService().setAppCameraState(myDeviceInfo, cameraState);
    }

    /** Each bit-rate sample of the device's stream (bytes per second), in "bitRate". */
    public void setBitrateListener(MYDeviceInfo myDeviceInfo, Handler handler) {
        MYBitRateListener listener = (uid, bitRate) -> {
            Bundle data = new Bundle();
            data.putLong("bitRate", bitRate);
            send(handler, MSG_BIT_RATE, data, null);
        };
        LiveServiceFactory.getLiveService().setBitRateListener(myDeviceInfo, listener);
    }

    /** Hands an answer to a screen's handler; a screen gone (null handler) gets none. */
    private static void send(Handler handler, int what, Bundle data, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, obj);
        message.setData(data);
        handler.sendMessage(message);
    }
}
