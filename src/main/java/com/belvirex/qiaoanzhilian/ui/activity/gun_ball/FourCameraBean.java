package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * One filled slot of the four-picture screen: the device shown there and its P2P camera
 * (FourPictureHelper saves the uids and matches loaded cameras by the camera's device id).
 */
public class FourCameraBean {
    public NewDeviceInfo newDeviceInfo;
    public MYCamera p2PCamera;
}
