package com.belvirex.biz_vas.widget;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The main server's AI package bindings.
 */
public interface VASApiV4 {
    /** Binds an AI voice assistant package to a device (the unbinding is /api/vas/aiVoice/v3/unbindAIVoicePkg). */
    @POST("/api/vas/aiVoice/v3/bindAIVoicePkg")
    Observable<NewBaseHeader> aiVoiceBind(@Body RequestBody body);

    /** Binds an AI audio transcription package to a device. */
    @POST("/v5/vas/bindAiTransPkg")
    Observable<NewBaseHeader> aiAudioTranscriptionBind(@Body RequestBody body);
}
