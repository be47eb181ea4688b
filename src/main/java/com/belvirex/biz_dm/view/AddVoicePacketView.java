package com.belvirex.biz_dm.view;

import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse;

/** Results of uploading a voice file and registering it as a packet. */
public interface AddVoicePacketView {
    void addVoicePacketSuccess(AddVoicePacketResponse response);

    void addVoicePacketFail(String error_code);

    void upLoadFileSuccess();

    void upLoadFileFail();
}
