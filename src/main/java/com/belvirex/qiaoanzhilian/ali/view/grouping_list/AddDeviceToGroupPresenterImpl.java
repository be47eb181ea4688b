/*
 * Builds request bodies for two grouping calls to the cloud API and reports the results back
 * through an AddDeviceToGroupPresenter. Adding devices sends a header built from the device ids
 * plus the grouping id. Any failure is passed to the presenter as a display message together with
 * the raw error code. Listing the devices in a grouping sends a paging block and the grouping id,
 * and forwards only a successful response's data.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingDeviceListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceToGroupPresenterImpl {

    private static final String TAG = AddDeviceToGroupPresenterImpl.class.getSimpleName();
    public AddDeviceToGroupPresenter mAddDeviceToGroupPresenter;
    /**
     * Pages are fixed at 10 rows. Each page starts from nextStartRowKey, which is passed through
     * unchanged from the caller.
     */
    private PageRequestInfo getPageRequestInfo(String nextStartRowKey) {

        PageRequestInfo pageRequestInfo = new PageRequestInfo();
        pageRequestInfo.setNextStartRowKey(nextStartRowKey);
        pageRequestInfo.setSize(10);
        return pageRequestInfo;
    }

    public AddDeviceToGroupPresenterImpl(AddDeviceToGroupPresenter addGroupingListPresenter) {

        mAddDeviceToGroupPresenter = addGroupingListPresenter;
    }

    public void getAddDeviceToGroupling(List<String> deviceIdList, int groupingId) {

        Map<String, Object> requestBodyMap = new HashMap<>();
        // The device id list goes into the header through getV2Header rather than into a body
        // field of its own.
        requestBodyMap.put("header", HeaderHelper.getV2Header(deviceIdList));
        requestBodyMap.put("groupingId", groupingId);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV3.class).getAddDeviceToGroupling(RequestUtils.createRequestBody(requestBodyMap)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorValue) {
                super.onError(errorCode, errorValue);
                // An empty string is passed to HttpResultUtilV3.requestSuccessShow as its fallback
                // text. The presenter receives that message along with the raw code.
                mAddDeviceToGroupPresenter.addDeviceToGroupFail(HttpResultUtilV3.requestSuccessShow(errorCode,""), errorCode);
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                mAddDeviceToGroupPresenter.addDeviceToGroupSuccess();
            }
        });
    }

    public void queryGroupingDeviceList(String nextStartRowKey, int groupingId) {

        Map<String, Object> requestBody = new HashMap<>();
        // The header comes from getV3Header2 even though the request is sent through CloudApiV5.
        requestBody.put("header", HeaderHelper.getV3Header2());
        requestBody.put("page", getPageRequestInfo(nextStartRowKey));
        requestBody.put("groupingId", groupingId);
        // Only onSuccess is overridden, so on an error the presenter is never called; the error
        // gets only the default handling of DefaultRequestListener.
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV5.class).queryGroupingDeviceList(RequestUtils.createRequestBody(requestBody)), new DefaultRequestListener<GroupingDeviceListResponse>() {
            @Override
            public void onSuccess(GroupingDeviceListResponse response) {

                mAddDeviceToGroupPresenter.getGroupingDeviceListSuccess(response.getData());
            }
        });
    }
}
