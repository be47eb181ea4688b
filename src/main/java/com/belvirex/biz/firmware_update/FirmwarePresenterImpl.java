/*
 * Connects a firmware update view to FirmwareModelImpl, forwarding each model callback to the
 * matching view method. getFirmwareV2Data caches the last successful reply, and
 * firmwareForceUpdate reads that cache. firmwareForceUpdate therefore returns false until a V2
 * request has succeeded. onGetFirmwareData leaves the cache untouched.
 */
package com.belvirex.biz.firmware_update;

import android.text.TextUtils;

import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.sdk.logger.LogUtils;

import java.util.List;

public class FirmwarePresenterImpl implements FirmwareUpdatePresenter {
    private FirmwareUpdateView firmwareView;
    private FirmwareUpdateModel firmwareModel;
    private String TAG = "FirmwarePresenterImpl";
    /**
     * Set only by a successful getFirmwareV2Data call; each later success replaces it.
     */
    private FirmwareUpdateResponse firmwareUpdateResponse;

    public FirmwarePresenterImpl(FirmwareUpdateView firmwareView) {
        this.firmwareView = firmwareView;
        firmwareModel = new FirmwareModelImpl();
    }

    /**
     * Scans the cached entries for one whose device id equals deviceId and whose main upgrade
     * force flag is exactly "Y", returning true at the first such entry. No cache, an empty id or
     * null data gives false. Matching entries with no main upgrade are skipped. Example: entries A
     * (flag "N") and B (flag "Y"); asking for B gives true, asking for A gives false.
     */
    public boolean firmwareForceUpdate(String deviceId) {
        if (firmwareUpdateResponse == null || deviceId == null || TextUtils.isEmpty(deviceId)) return false;
        List<FirmwareUpdateResponse.FirmwareUpdateInfo> data = firmwareUpdateResponse.getData();
        if (data == null) return false;
        for (FirmwareUpdateResponse.FirmwareUpdateInfo info : data){
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(info.getDeviceId())){
                if (info.getMainUpgrade() != null && "Y".equals(info.getMainUpgrade().getForceFlag())){
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void getFirmwareV2Data(List<String> deviceId){
        if (firmwareModel == null) return;
        firmwareModel.getFirmwareData(deviceId, new FirmwareUpdateModel.FirmwareDataCallback() {
            @Override
            public void onGetFirmwareFailed() {
                firmwareView.onGetFirmwareFailed();
            }

            @Override
            public void onGetFirmwareSuccess(FirmwareUpdateResponse response) {
                // Cached before the view is notified, so firmwareForceUpdate called from the
                // view's callback already sees this reply.
                firmwareUpdateResponse = response;
                firmwareView.onGetFirmwareSuccess(response);
            }
        });
    }

    @Override
    public void onGetFirmwareData(List<String> deviceId, String currentFirmwareVersion) {
        if (firmwareModel == null) return;
        firmwareModel.getFirmwareData(deviceId, currentFirmwareVersion,
                new FirmwareUpdateModel.OnFirmwareCallback() {
                    @Override
                    public void onFirmFailed() {
                        LogUtils.i(TAG, "onFirmFailed");
                        // Any request error from the model reaches the view as an internet
                        // failure.
                        firmwareView.onInternetFailed();
                    }

                    @Override
                    public void onFirmSuccess(FirmwareUpdateResponse firmDiagnose) {
                        LogUtils.i(TAG, "onFirmSuccess");
                        firmwareView.onFirmSuccess(firmDiagnose);
                    }

                    @Override
                    public void onFirmSuccessMore(FirmwareUpdateResponse firmDiagnoseMore) {
                        LogUtils.i(TAG, "onFirmSuccessMore");
                        firmwareView.onFirmSuccessMore(firmDiagnoseMore);
                    }

                    @Override
                    public void onNoFirmware() {
                        LogUtils.i(TAG, "onNoFirmware");
                        firmwareView.onNoFirmware();
                    }
                }
        );
    }
}
