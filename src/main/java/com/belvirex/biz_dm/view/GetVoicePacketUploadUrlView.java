package com.belvirex.biz_dm.view;

import com.raldatro.lib_common_data.bean.v3.VoicePacketUploadUrlResponse;

/** Result of asking where a recorded voice packet is uploaded. */
public interface GetVoicePacketUploadUrlView {
    void getVoicePacketUpLoadUrlSuccess(VoicePacketUploadUrlResponse response);

    void getVoicePacketUpLoadUrlFail(String error_code);
}
