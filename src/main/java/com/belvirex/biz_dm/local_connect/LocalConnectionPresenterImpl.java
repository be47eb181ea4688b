package com.belvirex.biz_dm.local_connect;

import android.text.TextUtils;

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.biz_dm.view.LocalConnectionView;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the camera whose hotspot the phone is on whether it takes direct (local mode) connections,
 * and reads its features and properties; results go to the view. A check that gets no answer is
 * reported with whether it was already the second try (the view repeats a first one).
 */
public class LocalConnectionPresenterImpl implements LocalConnectionPresenter {

    private static final String LOCAL_AP_PATH = "/goform/getLocalAp";
    private static final String FEATURES_PATH = "/goform/getFeatures";

    private final LocalConnectionView view;

    public LocalConnectionPresenterImpl(LocalConnectionView view) {
        this.view = view;
    }

    @Override
    public void onCheckWifiSupport(final boolean isTryConnect) {
        LocalCgi.post(LOCAL_AP_PATH, new HashMap<>(), LocalApResult.class, result -> {
            if (result == null) {
                view.onSupportFailed(isTryConnect);
            } else if (TextUtils.isEmpty(result.getDevice_id())) {
                view.onNonSupport();
            } else {
                view.onSupportSuccess(result);
            }
        });
    }

    /** isRetry: one more request when the first gets no answer. */
    @Override
    public void onGetLocalFeaturesAndProperties(final boolean isRetry) {
        Map<String, String> params = new HashMap<>();
        LocalCgi.post(FEATURES_PATH, params, LocalModeFeaturesResult.class, result -> {
            if (result != null && result.getProperties() != null) {
                view.onGetLocalModeFeaturesSuccess(result);
            } else if (isRetry) {
                onGetLocalFeaturesAndProperties(false);
            } else {
                view.onGetLocalModeFeaturesFail();
            }
        });
    }
}
