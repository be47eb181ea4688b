/*
 * Fetches the user's groups, renames a group and saves a new group order through the cloud API,
 * and forwards the results to the AddGroupingListPresenter passed in. Each request puts the V3
 * header and its own fields into a map, turns it into a request body, and runs it through
 * RxRequestUtils.request with the receiver as lifecycle owner when it is one. The list query and
 * the rename report both success and failure. The sort update overrides only onSuccess, which just
 * logs, so failures go only to DefaultRequestListener's own handling and the receiver hears
 * nothing.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.GroupingSortInfo;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GroupingListPresenterImpl {
    private static final String TAG = GroupingListPresenterImpl.class.getSimpleName();
    /**
     * Receiver of the list and rename callbacks, and the lifecycle owner when it implements
     * LifecycleOwner.
     */
    public AddGroupingListPresenter mAddGroupingListPresenter;

    public GroupingListPresenterImpl(AddGroupingListPresenter addGroupingListPresenter) {
        this.mAddGroupingListPresenter = addGroupingListPresenter;
    }

    /**
     * Returns the receiver cast to LifecycleOwner, or null when it is not one.
     * RxRequestUtils.request is called with whichever value results.
     */
    private LifecycleOwner getOwner() {
        if (mAddGroupingListPresenter instanceof LifecycleOwner) {
            return (LifecycleOwner) mAddGroupingListPresenter;
        }
        return null;
    }

    /**
     * Builds a page request that starts at the given row key with a fixed page size of 10.
     */
    private PageRequestInfo getPageRequestInfo(String nextStartRowKey) {
        PageRequestInfo pageRequestInfo = new PageRequestInfo();
        pageRequestInfo.setNextStartRowKey(nextStartRowKey);
        pageRequestInfo.setSize(10);
        return pageRequestInfo;
    }

    /**
     * 分组列表
     */
    public void getQueryGroupingList() {
        Map<String, Object> map = new HashMap<>();
        // The list query sends only the header, with no paging or filter fields, so the whole list
        // comes back in one response.
        map.put("header", HeaderHelper.getV3Header2());
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getQueryGroupingList(requestBody), new DefaultRequestListener<QueryGroupingListResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Unlike rename and the other presenters' failures, this forwards only the raw
                // error code, with no derived message.
                mAddGroupingListPresenter.queryGroupingListFail(errorCode);
            }

            @Override
            public void onSuccess(QueryGroupingListResponse response) {
                // The whole response object is passed through, and the receiver pulls the group
                // list out of it.
                mAddGroupingListPresenter.queryGroupingListSuccess(response);
            }
        });
    }


    /**
     * 分组更新名字
     */
    public void getUpGroupling(int groupingId, String groupingName) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("groupingId", groupingId);
        // Sends the group id together with the new name. Both are placed in the body as given,
        // with no check here for an empty name.
        map.put("groupingName", groupingName);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getUpGroupling(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Forwards a message derived from the error code, with an empty default, plus the
                // raw code.
                mAddGroupingListPresenter.upGrouplingNameFail(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                mAddGroupingListPresenter.upGrouplingNameSuccess();
            }
        });
    }

    /**
     * 分组更新排序
     */
    public void getUpdateGroupingSort(List<GroupingSortInfo> groupingSortInfoList) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        // The caller's list goes into the map unchanged under "groupingSortInfo", so the order and
        // values it holds are exactly what is sent.
        map.put("groupingSortInfo", groupingSortInfoList);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // Only onSuccess is overridden, and it just logs. Errors fall through to the default
        // listener behaviour, and the receiver is not called in either case.
        RxRequestUtils.request(getOwner(), api.getUpdateGroupingSort(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader response) {
                LogUtils.d(TAG, "groupingSortInfo success");
            }
        });
    }


}
