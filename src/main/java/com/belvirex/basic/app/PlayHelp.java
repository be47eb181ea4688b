package com.belvirex.basic.app;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.StartShowOption;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;

import java.util.List;
import java.util.Map;

/**
 * The app's door to the device SDK's live service (one shared instance).
 */
public class PlayHelp {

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
}
