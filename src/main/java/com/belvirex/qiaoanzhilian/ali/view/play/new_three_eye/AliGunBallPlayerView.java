package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.view.MotionEvent;
import android.view.View;

import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * What the Ali three-lens gun-ball live screen does for its controls (PTZ, presets, capture,
 * recording, full screen, lens switch, card playback, cruise, light) and for its live stream's
 * start, error and stop.
 */
public interface AliGunBallPlayerView {
    /** A PTZ direction (type) is pressed or released (the event's action). */
    void action(int type, MotionEvent event);

    void addPresetPosition(String uid, String name);

    void deletePresetPosition(String uid, List<PtzCoordinateBean> deleteList);

    void aliLiveScreenshot();

    void aliLiveVideo();

    void aliVideo();

    void bottomPtzClick(View view);

    void cameraSwitch(View view);

    void cardClick(View view);

    void changeUIClick(View view);

    void cruiseSetClick(View view);

    void closeLightSwith();

    void closePage();

    void createTimer();

    void enableInterComBtn(boolean enable);

    void fullScreen();

    void exitFullScreen();

    void exitLivePlay();

    void getAliDeviceProperties(NewDeviceInfo aliDevice);

    void startLiveError();

    void stopLivePlay();
}
