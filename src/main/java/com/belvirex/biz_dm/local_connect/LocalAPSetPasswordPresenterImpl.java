package com.belvirex.biz_dm.local_connect;

import com.belvirex.biz_dm.view.LocalApSetPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the password of the hotspot of the camera the phone is connected to directly; the camera
 * answers with its result ("success" or an error), which goes to the view.
 */
public class LocalAPSetPasswordPresenterImpl implements LocalAPSetPasswordPresenter {

    private static final String SET_PASSWORD_PATH = "/goform/setApPassword";

    private final LocalApSetPasswordView view;

    public LocalAPSetPasswordPresenterImpl(LocalApSetPasswordView view) {
        this.view = view;
    }

    @Override
    public void onSetPassword(String deviceId, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("password", password);
        LocalCgi.post(SET_PASSWORD_PATH, params, SetResult.class, result -> {
            if (result != null && "success".equalsIgnoreCase(result.result)) {
                view.onSetSuccess();
            } else {
                view.onSetFailed();
            }
        });
    }

    /** The camera's answer. */
    static class SetResult {
        String result;
    }
}
