/*
 * Starts cloud binding for a device and relays the results. oldBindCloud delegates to the
 * ProbationModelImpl created in the constructor and hands its results straight to the caller's
 * callback. onBindCloud goes through the VasOpenModelImpl singleton's vasOpenV2 and maps each
 * result callback onto the view method of the same name.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import android.content.Context;

import com.belvirex.biz_vas.callback.ProbationView;
import com.belvirex.biz_vas.cloud_storage.ProbationModel;
import com.belvirex.biz_vas.cloud_storage.ProbationPresenter;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.ProbationModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open.VasOpenModelImpl;

public class ProbationPresenterImpl implements ProbationPresenter {
    private ProbationView mProbationView;
    /**
     * Created once per presenter in the constructor and used only by oldBindCloud.
     */
    private ProbationModel mProbationModel;

    public ProbationPresenterImpl(ProbationView probationView) {
        mProbationView = probationView;
        mProbationModel = new ProbationModelImpl();
    }

    @Override
    public void oldBindCloud(String device_id, String subscribeId, String bound_status, final ProbationModel.OnBindResultCallback onBindResultCallback) {
        // All arguments, including the callback, pass through unchanged, so the view is not told
        // of this result.
        mProbationModel.onBindDevice(device_id, subscribeId, bound_status, onBindResultCallback);
    }

    @Override
    public void onBindCloud(Context context, String deviceID, String subscribeId, String bound_status, boolean is_lvcs_move) {
        // The callbacks call mProbationView without a null check, so the view given at
        // construction must be non-null when a result arrives.
        VasOpenModelImpl.getInstance().vasOpenV2(deviceID,
                subscribeId, is_lvcs_move, new ProbationModel.OnBindResultCallback() {
                    @Override
                    public void onBindSuccess(String subscribeId) {
                        mProbationView.onBindSuccess(subscribeId);

                    }

                    @Override
                    public void onBindFailed() {
                        mProbationView.onBindFailed();
                    }

                    @Override
                    public void onTokenError() {
                        mProbationView.onTokenError();
                    }

                    @Override
                    public void onBindResultOther(String subscribeId) {
                        mProbationView.onBindResultOther(subscribeId);
                    }
                });
    }
}
