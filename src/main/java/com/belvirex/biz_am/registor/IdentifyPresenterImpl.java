/*
 * Presenter for the registration screen, built on AbstractPresenter: the view is attached in the
 * constructor and read through mView. Code requests come from RegisterModelImpl (plain or with
 * GeeTest values) and share sendCode, while register runs its own request. Every callback first
 * checks isViewAttached, so results that arrive when no view is attached are dropped. Both paths
 * use the view as the lifecycle owner when it is one.
 */
package com.belvirex.biz_am.registor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import io.reactivex.Observable;

/**
 * Runs RegisterModelImpl's verify-code and register requests for the registration screen. A server
 * code is shown as its text (E_006_088, a slider check, as the code itself), a failed request as
 * the network error.
 */
public class IdentifyPresenterImpl extends AbstractPresenter<IIdentifyView> implements IIdentifyPresenter {
    /**
     * This is the one server code passed to the view as the code itself rather than as text.
     */
    private static final String NEED_SLIDER_CHECK = "E_006_088";

    public IdentifyPresenterImpl(IIdentifyView view) {
        // Attaching here sets mView before any request can be made from this presenter.
        attachView(view);
    }

    @Override
    public void getAuthCode(String username, String password, String registerMode) {
        sendCode(RegisterModelImpl.getInstance().getAuthCode(username, password, registerMode));
    }

    @Override
    public void getAuthCodeByJiYan(String username, String password, int operate, String lotNumber,
                                   String captchaOutput, String passToken, String genTime) {
        sendCode(RegisterModelImpl.getInstance().getAuthCodeByJiYan(username, password, operate, lotNumber,
                captchaOutput, passToken, genTime));
    }

    private void sendCode(Observable<BaseResponseV3<BaseResponese>> observable) {
        RxRequestUtils.request(owner(), observable, new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> result) {
                if (isViewAttached()) {
                    mView.getAuthCodeSuccess();
                }
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                if (isViewAttached()) {
                    // Example: E_006_088 reaches getAuthCodeFailure as "E_006_088". Any other code
                    // arrives as the text HttpResultUtilV3.requestSuccessShow gives for it.
                    mView.getAuthCodeFailure(NEED_SLIDER_CHECK.equals(errorCode) ? errorCode
                            : HttpResultUtilV3.requestSuccessShow(errorCode, ""));
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (isViewAttached()) {
                    // A failed request shows the network error text. Unlike in register, the
                    // errorCode is not passed on here.
                    mView.getAuthCodeFailure(HttpResultUtilV3.networkError());
                }
            }
        });
    }

    /** regionCode: the app's package, as for the login; the server takes the region from the account. */
    @Override
    public void register(String username, String verifyCode, String password, String regionCode) {
        RxRequestUtils.request(owner(), RegisterModelImpl.getInstance().register(username, verifyCode, password, regionCode),
                new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        if (isViewAttached()) {
                            mView.onRegisterSuccess();
                        }
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        if (isViewAttached()) {
                            // register hands the view both the text and the raw code, so the
                            // screen can branch on the code while showing the text.
                            mView.onRegisterFailure(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        if (isViewAttached()) {
                            // The network error text goes with the failed request's errorCode, in
                            // the same two-argument form as a server error.
                            mView.onRegisterFailure(HttpResultUtilV3.networkError(), errorCode);
                        }
                    }
                });
    }

    /**
     * This is read at each request, so it uses whichever view is attached then. It is null when
     * that view is not a LifecycleOwner.
     */
    private LifecycleOwner owner() {
        return mView instanceof LifecycleOwner ? (LifecycleOwner) mView : null;
    }
}
