/*
 * Uploads one user habit to AMApiV3.reportUserHabit with the V3 header and reports to
 * UploadUserHabitsView. The request is bound to the view when the view is a LifecycleOwner. It
 * uses DefaultRequestListener and overrides only onSuccess and onError.
 */
package com.belvirex.biz_am.person_info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one habit (in habit_info_list) through report_user_habit; the view hears success with the
 * habit it sent, or a failure.
 */
public class UserHabitsPresenterImpl implements UserHabitsPresenter {
    private final UploadUserHabitsView view;

    public UserHabitsPresenterImpl(UploadUserHabitsView view) {
        this.view = view;
    }

    @Override
    public void uploadUserHabits(UserHabitInfoBean userHabitInfoBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        // The request field is a list, so the single habit is wrapped in an immutable one-element
        // list.
        params.put("habit_info_list", Collections.singletonList(userHabitInfoBean));
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        RxRequestUtils.request(owner, RequestUtils.createMainApi(AMApiV3.class).reportUserHabit(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        // Success hands back the same bean that was sent, not data from the
                        // response, which is not read.
                        view.uploadUserHabitsSuccess(userHabitInfoBean);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // The view gets no code or text, only that the upload failed.
                        view.uploadUserHabitsFail();
                    }
                });
    }
}
