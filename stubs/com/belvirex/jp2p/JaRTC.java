// Stand-in for the RTC SDK's Java binding (native "ja-rtc" library, not served by any registry; a
// device connection). There is no native library: initiate answers RTC_ER_NO_LIBRARY, no session
// starts, and every session call answers the same error.
package com.belvirex.jp2p;

import android.content.Context;

import com.belvirex.jp2p.bean.RtcCameraArgs;
import com.belvirex.jp2p.bean.RtcConnectArgs;
import com.belvirex.jp2p.bean.RtcInitArgs;

public final class JaRTC {
    /** The native RTC library is not present on this host. */
    public static final int RTC_ER_NO_LIBRARY = -1;

    public static final JaRTC sInstance = new JaRTC();

    private JaRTC() {
    }

    public int rtcInitiate(Context context, RtcInitArgs args, RtcEventCallback callback) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappTerminate() { return RTC_ER_NO_LIBRARY; }
    public int RtcForappSetLogLevel(int level) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappEnumerateCamera() { return 0; }
    public int RtcForappEnumerateMicrophone() { return 0; }
    public int RtcForappEnumerateSpeaker() { return 0; }
    public int RtcForappSwitchMicrophone(String guid) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappSwitchSpeaker(String guid) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappStartP2P(RtcConnectArgs args) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappStopP2P(int handle) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappDetectNatType(int handle) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappOpenCamera(int handle, RtcCameraArgs args) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappSendUserData(int handle, byte[] data, int length) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappEnableMicrophone(int handle, boolean enable) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappEnableSpeaker(int handle, boolean enable) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappEnableRecording(int handle, int channel, boolean enable) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappSetShouldReceive(int handle, int streamId, boolean shouldReceive) { return RTC_ER_NO_LIBRARY; }
    public int RtcForappSnipVideoFrame(int handle, int channel, String filePath) { return RTC_ER_NO_LIBRARY; }
}
