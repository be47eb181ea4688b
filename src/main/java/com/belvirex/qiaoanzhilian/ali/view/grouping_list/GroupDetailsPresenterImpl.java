/*
 * Sends the delete-group and remove-devices-from-group requests to the cloud API and reports each
 * result to the AddGroupDetailsPresenter given at construction. Each method builds a map holding a
 * "header" entry plus its own fields, turns it into a request body, and passes the call to
 * RxRequestUtils.request together with an anonymous DefaultRequestListener. The methods return
 * nothing, so the listener callbacks are the only way a result reaches the caller.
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
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GroupDetailsPresenterImpl {
    private static final String TAG = GroupDetailsPresenterImpl.class.getSimpleName();
    /**
     * Receives every success and failure callback, and also serves as the lifecycle owner when it
     * implements LifecycleOwner.
     */
    public AddGroupDetailsPresenter mAddGroupDetailsPresenter;

    public GroupDetailsPresenterImpl(AddGroupDetailsPresenter addDroupingPresenter) {
        this.mAddGroupDetailsPresenter = addDroupingPresenter;
    }

    /**
     * Returns the callback receiver as a LifecycleOwner when it is one, otherwise null. The result
     * is the first argument of every RxRequestUtils.request call in this class.
     */
    private LifecycleOwner getOwner() {
        if (mAddGroupDetailsPresenter instanceof LifecycleOwner) {
            return (LifecycleOwner) mAddGroupDetailsPresenter;
        }
        return null;
    }

    /**
     * 删除分组
     *
     * @param groupingId
     */
    public void getDeleteGroupling(int groupingId) {
        Map<String, Object> map = new HashMap<>();
        // Deletion uses the V3 header, while device removal below builds a V2 header from the
        // device serials.
        map.put("header", HeaderHelper.getV3Header2());
        map.put("groupingId", groupingId);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getDeleteGroupling(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Failure passes a display message derived from the error code, with an empty
                // default, plus the raw code. The server's errorMsg is not forwarded.
                mAddGroupDetailsPresenter.deleteGrouplingFail(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                mAddGroupDetailsPresenter.deleteGrouplingSuccess();
            }
        });
    }

    /**
     * 设备分组移除
     *
     * @param groupingId
     */
    public void getRemoveDeviceGroupling(List<String> devSns, int groupingId) {
        Map<String, Object> map = new HashMap<>();
        // The device serial numbers go inside the header built by getV2Header, not into a separate
        // body field. Only groupingId is added beside it.
        map.put("header", HeaderHelper.getV2Header(devSns));
        map.put("groupingId", groupingId);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getRemoveDeviceGroupling(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Has the same failure shape as deletion: a message derived from the code, then
                // the code itself.
                mAddGroupDetailsPresenter.removeDeviceGrouplingFail(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                // Success carries no data, so the NewBaseHeader response is ignored.
                mAddGroupDetailsPresenter.removeDeviceGrouplingSuccess();
            }
        });
    }

}
