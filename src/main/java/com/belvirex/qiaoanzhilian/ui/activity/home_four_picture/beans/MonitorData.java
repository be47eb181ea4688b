/*
 * Holds the state of one tile in the multi-screen grid as a plain bean. The page fills it through
 * its setters and reads it back through its getters; the class does no work beyond storing values,
 * so any rule about which fields belong together is kept by its callers. A tile made with the
 * no-argument constructor has showType 0, channel 0 and every reference field null until set.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView;

/**
 * One tile of the multi-screen page: the device and lens (channel) it shows, the monitor and
 * status views drawn in it, the device's state from the server's multi-screen row, and the timer
 * that rechecks a device past its play limit. showType 1 marks a placeholder tile (no device).
 */
public class MonitorData {
    private MYDeviceInfo myDeviceInfo;
    private MYVideoMonitor myVideoMonitor;
    private CameraStatusView cameraStatusView;
    private TextView tvStatus;
    /**
     * Kept with the tile so the code that starts the timer can later find and cancel it through
     * getCountDownTimer; the bean itself never starts or cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * The lens number on the device; stays 0 until setChannel is called.
     */
    private int channel;
    private int showType;
    /**
     * These flags are stored as strings, not booleans, so callers compare them as text, and a flag
     * that was never set is null rather than false.
     */
    private String isOnline;
    private String supportMultiMotor;
    private String ptzHideMode;
    private String fcPackageStatus;
    private String fcVasType;
    private boolean filterOpen;
    /**
     * Stays 0 until set, so callers have to tell an unset value apart from a real time.
     */
    private long mqttOfflineTime;
    private String videoOnOffEnable;
    private int binocularLensType;
    private String deviceModel;
    private String deviceModelFilter;
    /**
     * Boolean flags default to false, unlike the string flags above, which default to null.
     */
    private boolean lowPowerConsumption;

    /**
     * Leaves showType at 0, so by the rule that 1 marks a placeholder, a tile made this way is a
     * device tile unless setShowType changes it.
     */
    public MonitorData() {
    }

    /** A tile of the given show type (1: a placeholder). */
    public MonitorData(int showType) {
        this.showType = showType;
    }

    public MYDeviceInfo getMyDeviceInfo() {
        return myDeviceInfo;
    }

    /**
     * Stores the reference only; the device object is shared with the caller, so changes made to
     * it elsewhere are seen through this tile too.
     */
    public void setMyDeviceInfo(MYDeviceInfo myDeviceInfo) {
        this.myDeviceInfo = myDeviceInfo;
    }

    public MYVideoMonitor getMyVideoMonitor() {
        return myVideoMonitor;
    }

    public void setMyVideoMonitor(MYVideoMonitor myVideoMonitor) {
        this.myVideoMonitor = myVideoMonitor;
    }

    public CameraStatusView getCameraStatusView() {
        return cameraStatusView;
    }

    public void setCameraStatusView(CameraStatusView cameraStatusView) {
        this.cameraStatusView = cameraStatusView;
    }

    public void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Changing showType to 1 does not clear the device fields; they keep their earlier values.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getSupportMultiMotor() {
        return supportMultiMotor;
    }

    public void setSupportMultiMotor(String supportMultiMotor) {
        this.supportMultiMotor = supportMultiMotor;
    }

    public String getPtzHideMode() {
        return ptzHideMode;
    }

    public void setPtzHideMode(String ptzHideMode) {
        this.ptzHideMode = ptzHideMode;
    }

    public String getFcPackageStatus() {
        return fcPackageStatus;
    }

    public void setFcPackageStatus(String fcPackageStatus) {
        this.fcPackageStatus = fcPackageStatus;
    }

    public void setFcVasType(String fcVasType) {
        this.fcVasType = fcVasType;
    }

    public boolean isFilterOpen() {
        return filterOpen;
    }

    public void setFilterOpen(boolean filterOpen) {
        this.filterOpen = filterOpen;
    }

    public long getMqttOfflineTime() {
        return mqttOfflineTime;
    }

    public void setMqttOfflineTime(long mqttOfflineTime) {
        this.mqttOfflineTime = mqttOfflineTime;
    }

    public String getVideoOnOffEnable() {
        return videoOnOffEnable;
    }

    public void setVideoOnOffEnable(String videoOnOffEnable) {
        this.videoOnOffEnable = videoOnOffEnable;
    }

    public int getBinocularLensType() {
        return binocularLensType;
    }

    public void setBinocularLensType(int binocularLensType) {
        this.binocularLensType = binocularLensType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModelFilter() {
        return deviceModelFilter;
    }

    public void setDeviceModelFilter(String deviceModelFilter) {
        this.deviceModelFilter = deviceModelFilter;
    }

    public boolean isLowPowerConsumption() {
        return lowPowerConsumption;
    }

    public void setLowPowerConsumption(boolean lowPowerConsumption) {
        this.lowPowerConsumption = lowPowerConsumption;
    }
}
