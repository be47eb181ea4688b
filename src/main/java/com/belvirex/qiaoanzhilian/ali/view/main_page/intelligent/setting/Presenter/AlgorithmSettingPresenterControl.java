/*
 * The algorithm settings screen and its presenter talk through this contract. The screen calls a
 * request method with a device id and, where needed, the algorithm id and business number. The
 * presenter answers through the matching view callback, while loading state comes from the
 * inherited LoadDataView.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter;

import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmRecommendResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.CheckUpgradeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.DeviceIsOnlineResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.ExtendValidityResponse;

/** A device's intelligent (AI) algorithm settings: install, delete, upgrade, extend, info. */
public interface AlgorithmSettingPresenterControl {

    interface AlgorithmSettingView extends LoadDataView {
        void getDeviceIsOnlineSuccess(DeviceIsOnlineResponse deviceIsOnlineResponse);

        void getDeviceIsOnlineFail();

        void getIntelligentSettingInfoSuccess(AlgorithmInfoResponse algorithmInfoResponse);

        void getIntelligentSettingInfoFail(String errorMsg);

        void getInstallIntelligentSuccess(AlgorithmInstallResponse algorithmInstallResponse);

        void getInstallIntelligentFail();

        /**
         * Deletion has one callback that carries the server's error code, so the view must tell
         * success from failure by that code rather than by which method runs.
         */
        void getDeleteIntelligent(String errorCode);

        void getRecommendIntelligentSuccess(AlgorithmRecommendResponse algorithmRecommendResponse);

        void getRecommendIntelligentFail();

        /**
         * Extending validity also reports both outcomes through one callback; the response's
         * error_code separates them.
         */
        void getRequestExtendValidity(ExtendValidityResponse extendValidityResponse);

        void getUpgradeIntelligentSuccess(CheckUpgradeIntelligentResponse checkUpgradeIntelligentResponse);
    }

    /**
     * Most requests take the algorithm id as an int, while deleteIntelligent takes it as a String
     * together with the installed version and a status.
     */
    interface AlgorithmSettingPresenter {
        void deleteIntelligent(String deviceId, String buz_no, String algorithmId, String version, int status);

        void requestDeviceOnline(String did);

        void requestExtendValidity(String did, int algorithm_id, String buz_sn);

        void requestInstallIntelligent(String did);

        void requestIntelligentSettingInfo(String did, int algorithm_id, String buz_sn);

        void requestRecommendIntelligent(String did);

        void requestUpgradeIntelligent(String did, int algorithm_id);
    }
}
