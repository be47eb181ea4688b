package com.belvirex.qiaoanzhilian.ali.user_info.presenter;

import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.qiaoanzhilian.ali.user_info.bean.UserInfoResponse;

/** The signed-in user's account info: the request and the view it reports to. */
public interface UserInfoPresenterControl {

    interface UserInfoView extends LoadDataView {
        void getUserInfoSuccess(UserInfoResponse response);
    }

    interface UserInfoPresenter {
        void requestUserInfo();
    }
}
