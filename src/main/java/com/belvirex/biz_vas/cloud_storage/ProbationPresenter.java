package com.belvirex.biz_vas.cloud_storage;

import android.content.Context;

/**
 * Binds a value-added package to a device: the old way (results to the callback) or through the
 * package opening (results to the view).
 */
public interface ProbationPresenter {
    void oldBindCloud(String device_id, String subscribeId, String bound_status, ProbationModel.OnBindResultCallback onBindResultCallback);

    void onBindCloud(Context context, String deviceID, String subscribeId, String bound_status, boolean is_lvcs_move);
}
