/*
 * Keeps the listener objects and a few flags for camera operations such as SD card, volume, PTZ,
 * playback, intercom and timeline queries. Most fields are public, so they can be assigned
 * directly as well as through the setters here. Several setters also overwrite shared state: both
 * detect-event setters write one end-support flag, and the record, motion and timeline setters
 * write one common since-time, so the latest call decides each value. Two reset methods split the
 * listeners' lifetime: one drops the per-screen listeners and the other drops only the three
 * timeline listeners.
 */
package com.belvirex.androidmysdk.live.help.handler;

import app.messaging.WeakListenerManager;

import android.os.Handler;

import com.belvirex.androidmysdk.live.listener.ConnectSelfListener;
import com.belvirex.androidmysdk.live.listener.GetVolumeListener;
import com.belvirex.androidmysdk.live.listener.MYBitRateListener;
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener;
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener;
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener;
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener;
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener;
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener;
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener;
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener;
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener;
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener;
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener;
import com.belvirex.androidmysdk.live.listener.SetVolumeListener;
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener;
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener;
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener;

class P2pBaseHandler extends Handler {

    /**
     * Neither reset method touches this Runnable, and nothing in this class posts or cancels it.
     */
    public Runnable mAudioStartOvertime;
    public SetDetectionSensitivityListener setPDSensitivityListener;
    public MYGetSDCardInfoListener mGetSDCardInfoListener;
    public MYGetMoveDetectListListener mMYGetMoveDetectListListener;
    public MYSDCardStateListener mSDStateListener;
    public SupportEventIncrementListener mSupportEventIncrementListener;
    public MYGetRecordFilesListListener mMYGetRecordFilesListListener;
    /**
     * Both connection callbacks are outside the two reset methods, so they survive a screen reset
     * and are replaced only through their setters or direct assignment.
     */
    public ConnectSelfListener mConnectListenerSelf;
    public MYConnectListener mConnectListener;
    public MYVoiceMonitorListener mMYVoiceMonitorListener;
    public MYGetVideoCallListener mMYGetVideoCallListener;
    public MYGetVideoDefinitionListener mMYGetVideoDefinitionListener;
    public MYSetVideoDefinitionListener mMYSetVideoDefinitionListener;
    public MYIntercomListener mMYIntercomListener;
    public MYGetDetectEventVideoListener mMYGetDetectEventVideoListener;
    public MYIntegerResultListener mGetOpticalZoomListener;
    public MYIntegerResultListener mSetOpticalZoomListener;
    public MYPlaybackListener mMYPlaybackListener;
    public MYBooleanResultListener mOpenWipersListener;
    public MYIntegerResultListener mMYOverexposureListener;
    public MYPtzPositionListener mMYPtzPositionListener;
    public MYBitRateListener mBitRateListener;
    /**
     * Written together with the PTZ listener. clearActivityListeners does not reset it, so it
     * keeps its last value after that listener is nulled.
     */
    public boolean isPTzFlip;
    /**
     * Shared by the live and the timeline detect-event setters, so the later call decides it. For
     * example, a timeline setup with false overrides an earlier live setup with true.
     */
    public boolean mSupportEventEnd;
    public SetVolumeListener mSetVolumeListener;
    public GetVolumeListener mGetVolumeListener;
    public MYGetOperatorsAndSignalsListener mGetOperatorsAndSignalsListener;
    public MYGetTimeZoneListener mMYGetTimeZoneListener;
    public GetWifiListListener getWifiListListener;

//    additional fields for timeline query
    public MYGetRecordFilesListListener mTimelineRecordFilesListListener;
    public MYGetMoveDetectListListener mTimelineMoveDetectListListener;
    public MYGetDetectEventVideoListener mTimelineDetectEventVideoListener;


    /**
     * One since-time shared by four setters. Calling setMYGetRecordFilesListListener with 1000 and
     * then setTimelineMoveDetectListListener with 2000 leaves 2000 for both queries. It starts at
     * 0, and the setters autobox a primitive, so they never store null.
     */
    public Long mSearchDataZeroTime = 0L;

    /**
     * Uses Handler's no-argument constructor, which binds to the constructing thread's Looper, so
     * construction throws on a thread that has none.
     */
    public P2pBaseHandler() {}

    /**
     * Despite its get prefix, it only stores the listener used for reading the video definition.
     */
    public void getVideoDefinitionListener(MYGetVideoDefinitionListener listener){
        mMYGetVideoDefinitionListener = listener;
    }

    public void setConnectListener(ConnectSelfListener listener){
        mConnectListenerSelf = listener;
    }

    public void setMYConnectListener(MYConnectListener listener){
        mConnectListener = listener;
    }

    public void setMYGetDetectEventVideoListener(MYGetDetectEventVideoListener listener, boolean supportEventEnd){
        mMYGetDetectEventVideoListener = listener;
        mSupportEventEnd = supportEventEnd;
    }

    /**
     * Besides the listener, this replaces the since-time left by any earlier record, motion or
     * timeline setter.
     */
    public void setMYGetMoveDetectListListener(MYGetMoveDetectListListener listener,long sinceTime){
        mMYGetMoveDetectListListener = listener;
        mSearchDataZeroTime = sinceTime;
    }

    public void setMYGetRecordFilesListListener(MYGetRecordFilesListListener listener,long sinceTime){
        mMYGetRecordFilesListListener = listener;
        mSearchDataZeroTime = sinceTime;
    }

    public void setMYIntercomListener(MYIntercomListener listener){
        mMYIntercomListener = listener;
    }

    /**
     * Takes the flag first and the listener second, unlike the other setters, and replaces both
     * fields on every call.
     */
    public void setMYPtzPositionListener(boolean isPtzFlip,MYPtzPositionListener listener){
        mMYPtzPositionListener = listener;
        isPTzFlip = isPtzFlip;
    }

    /**
     * A null argument is ignored. A non-null one is handed to the shared manager under a fixed key
     * instead of being stored in a field, so neither reset method removes it.
     */
    public void setSdCardFormatListener(SdCardFormatListener sdCardFormatListener){
        if (sdCardFormatListener != null) {
            // registered with the shared listener manager rather than stored in a field
            WeakListenerManager.addWeakListener(66354, sdCardFormatListener);
        }
    }

    public void setSdStateListener(MYSDCardStateListener listener){
        mSDStateListener = listener;
    }

    public void setTimelineDetectEventVideoListener(MYGetDetectEventVideoListener listener, boolean supportEventEnd){
        mTimelineDetectEventVideoListener = listener;
        mSupportEventEnd = supportEventEnd;
    }

    public void setTimelineMoveDetectListListener(MYGetMoveDetectListListener listener,long sinceTime){
        mTimelineMoveDetectListListener = listener;
        mSearchDataZeroTime = sinceTime;
    }

    public void setTimelineRecordFilesListListener(MYGetRecordFilesListListener listener,long sinceTime){
        mTimelineRecordFilesListListener = listener;
        mSearchDataZeroTime = sinceTime;
    }



    public void setVideoDefinitionListener(MYSetVideoDefinitionListener listener){
        mMYSetVideoDefinitionListener = listener;
    }

    /**
     * Leaves the connection listeners, the audio Runnable, both flags, the since-time and the
     * timeline listeners untouched, so they outlive a screen reset.
     */
    public void clearActivityListeners(){
        mMYGetVideoCallListener = null;
        mMYSetVideoDefinitionListener = null;
        mMYGetVideoDefinitionListener = null;
        mMYIntercomListener = null;
        mMYVoiceMonitorListener = null;

        mMYGetRecordFilesListListener = null;
        mMYGetMoveDetectListListener = null;
        mMYGetDetectEventVideoListener = null;
        mSDStateListener = null;
        setPDSensitivityListener = null;
        getWifiListListener = null;
        mGetVolumeListener  = null;
        mSetVolumeListener = null;
        mGetOpticalZoomListener = null;
        mSetOpticalZoomListener = null;
        mOpenWipersListener = null;
        mGetOperatorsAndSignalsListener = null;
        mSupportEventIncrementListener = null;
        mGetSDCardInfoListener = null;
        mMYGetTimeZoneListener = null;
        mMYPlaybackListener = null;
        mMYOverexposureListener = null;
        mMYPtzPositionListener = null;
        mBitRateListener = null;
    }

    /**
     * The shared since-time and the end-support flag keep their last values after this reset.
     */
    public void clearTimelineListeners() {
        mTimelineRecordFilesListListener = null;
        mTimelineMoveDetectListListener = null;
        mTimelineDetectEventVideoListener = null;
    }
}
