package com.belvirex.p2p;

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.p2p.bean.LanSearchInfo;

import java.util.List;

/** The P2P entry the app uses: registers cameras and searches the LAN for devices. */
public interface IP2PManager {
    void createCamera(MYDeviceInfo cameraInfo);

    List<LanSearchInfo> searchLan();

    List<LanSearchInfo> searchLan(int timesFont);
}
