package com.belvirex.qiaoanzhilian.ali.view.setting.twecall;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;

/**
 * The TweCall (two-way video call) package queries of a device's screens, answered to their
 * TweCallView, and the ways to the buy pages.
 */
public interface TweCallPresenter {
    /** Queries the device's TweCall package status. */
    void requestTweCallPkgStatus(String deviceId);

    /** Queries one unused TweCall package of the account that could be put on the device. */
    void getIdleTweCallPkg(String deviceId);

    /** The last status the query returned, or null before it has. */
    @Nullable
    TweCallPkgInfo.Data getTweCallInfo();

    /** Opens the TweCall buy screen; redPkg tells it to offer the first-purchase red packet. */
    void queryTweCallBuyPage(Activity activity, NewDeviceInfo deviceInfo, boolean redPkg);

    /** Opens the value-added service buy page of vasType for the device. */
    void queryVasTypeBuyPage(Activity activity, String vasType, NewDeviceInfo deviceInfo, boolean firstOpen);

    /** The view goes: later answers are dropped. */
    void detachView();
}
