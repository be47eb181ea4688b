/*
 * Creates a new group with the given name on the cloud API and reports the result to the
 * AddGroupingPresenter given at construction. The request body holds the V3 header and the name.
 * On success the listener forwards the AddGrouplingResponse as it stands; on failure it forwards a
 * message derived from the error code plus the code itself.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.v3.AddGrouplingResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/*
 * 增加分组 的 业务处理
 * */
public class GroupingPresenterImpl {

    private static final String TAG = GroupingPresenterImpl.class.getSimpleName();
    /**
     * The callback receiver, also used as lifecycle owner for the request when it implements
     * LifecycleOwner.
     */
    public AddGroupingPresenter mAddGroupingPresenter;

    public GroupingPresenterImpl(AddGroupingPresenter addGroupingPresenter) {
        this.mAddGroupingPresenter = addGroupingPresenter;
    }

    /**
     * Returns the receiver as a LifecycleOwner, or null when it does not implement that interface.
     */
    private LifecycleOwner getOwner() {
        if (mAddGroupingPresenter instanceof LifecycleOwner) {
            return (LifecycleOwner) mAddGroupingPresenter;
        }
        return null;
    }


    /**
     * 添加分组
     */
    public void getAddGroupling(String groupingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        // The name is sent as given. Any check for empty or duplicate names happens outside this
        // method or on the server.
        map.put("groupingName", groupingName);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getAddGroupling(requestBody), new DefaultRequestListener<AddGrouplingResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Failure passes a display message derived from the error code, with an empty
                // default, plus the raw code. errorMsg itself is not used.
                mAddGroupingPresenter.addGrouplingFail(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
            }

            @Override
            public void onSuccess(AddGrouplingResponse response) {
                // The response is handed on unchanged, so the caller reads whatever the server
                // returned for the new group.
                mAddGroupingPresenter.addGrouplingSuccess(response);
            }
        });
    }

}
