package com.belvirex.biz_dm.view;

import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;

/** Result of loading a device's voice packets. */
public interface GetVoicePacketListView {
    void getVoicePacketListSuccess(VoicePacketListResponse response);

    void getVoicePacketListFail(String error_code);
}
