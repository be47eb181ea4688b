package com.belvirex.qiaoanzhilian.ali.view.setting.twecall;

import androidx.annotation.Nullable;

import com.belvirex.biz_dm.view.LoadDataView;

import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;

/**
 * Receives the TweCall (two-way video call) package queries of TweCallPresenter: the device's
 * package status, and the idle packages the account could put on it; as every screen view, also
 * the token and error reports.
 */
public interface TweCallView extends LoadDataView {
    void getTweCallPkgStatusSuccess(@Nullable TweCallPkgInfo.Data data);

    void getTweCallPkgStatusFailed();

    void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo response);

    void getIdleTweCallPkgFailed();
}
