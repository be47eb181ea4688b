/*
 * Fetches the user's profile for a view. requestUserInfo posts the standard header to the query
 * endpoint and sends each outcome back to the view, passing the view as lifecycle owner when it is
 * one.
 */
package com.belvirex.qiaoanzhilian.ali.user_info.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.user_info.bean.UserInfoResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UserInfoPresenterImpl extends BasePresenter implements UserInfoPresenterControl.UserInfoPresenter {

    private String TAG = "UserInfoPresenterImpl";
    private UserInfoPresenterControl.UserInfoView mUserInfoView;

    public UserInfoPresenterImpl(UserInfoPresenterControl.UserInfoView meView) {
        mUserInfoView = meView;
    }

    /**
     * 创建生命周期绑定
     */
    private LifecycleOwner getOwner() {
        // Only views that are LifecycleOwners give the request an owner; any other view makes this
        // return null.
        if (mUserInfoView instanceof LifecycleOwner) {
            return (LifecycleOwner) this.mUserInfoView;
        } else {
            return null;
        }
    }

    @Override
    public void requestUserInfo() {
        // The request body is a map whose single key "header" holds the header from HeaderHelper,
        // turned into a body by RequestUtils.
        Map<String, Object> header = new HashMap<>();
        header.put("header", HeaderHelper.getV3Header2());
        CloudApiV5 cloudApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(header);
        RxRequestUtils.request(getOwner(), cloudApi.queryUserInfo(requestBody), new BusinessRequestListener<UserInfoResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String msg) {
                // Business errors pass only the code to judgeToken; the message is dropped.
                mUserInfoView.judgeToken(errorCode);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Other errors run the listener's default handling first, then tell the view to
                // show its error message with null text.
                mUserInfoView.showErrMessage(null);
            }

            @Override
            public void onSuccess(UserInfoResponse userInfoBean) {
                mUserInfoView.getUserInfoSuccess(userInfoBean);
            }
        });
    }

}
