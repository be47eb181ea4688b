package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import com.belvirex.biz_vas.bean.AiAudioTranscriptionFindDeviceResponse;
import com.belvirex.biz_vas.bean.CloudComboResponse;

import java.util.List;

/**
 * The device choice of a package binding (CloudDeviceListActivity): the devices a package can be
 * bound to.
 */
public interface CloudDevicePresenterControl {

    interface CloudDeviceView {
        /** One page of devices (null: the request failed, nothing to add). */
        void getBindDeviceListSuccess(CloudComboResponse.DataBean data);

        /** The devices that can take an audio transcription package (null: the request failed). */
        void getAiAudioTranscriptionBindDeviceListSuccess(List<AiAudioTranscriptionFindDeviceResponse.RowsBean> data);

        void onTokenError();
    }

    void queryPkgBindDeviceList(String vasType, boolean isFree, boolean isMifi, String deviceId,
                                String startRowKey, String subscribeId);

    void queryAiAudioTranscriptionPkgBindDeviceList(boolean isRefresh, String vasType, String deviceId);
}
