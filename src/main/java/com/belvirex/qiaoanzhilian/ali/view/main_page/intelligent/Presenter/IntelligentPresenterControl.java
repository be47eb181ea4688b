/*
 * Declares the contract between the intelligence screens and their presenter. The presenter side
 * has three requests, and the view side has a success and a fail callback named after each of
 * them, on top of LoadDataView.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter;

import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentInstallCheckResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentResponse;

/** The user's intelligent (AI) algorithms: install check, install result and the owned list. */
public interface IntelligentPresenterControl {

    interface IntelligentView extends LoadDataView {
        void getCheckAiInstallSuccess(IntelligentInstallCheckResponse intelligentInstallCheckResponse);

        /**
         * A failed check carries the server's error code, its message and a business type string.
         */
        void getCheckAiInstallFail(String errorCode, String msg, String buz_type);

        void getUpdateInstallResultSuccess();

        void getUpdateInstallResultFail();

        void getMineIntelligentSuccess(MineIntelligentResponse mineIntelligentResponse);

        void getMineIntelligentFail();
    }

    interface IntelligentPresenter {
        void requestCheckAiInstall(String sn, int vas_pkg_id, int algorithm_id);

        void updateInstallResult(String sn, String buz_no);

        void requestMineIntelligent(int pkg_id);
    }
}
