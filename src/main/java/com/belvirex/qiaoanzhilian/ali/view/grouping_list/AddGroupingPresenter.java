/*
 * Callbacks for creating a group, loading the group list and adding devices to a group; creating
 * and adding fail with a message and an error code.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import com.raldatro.lib_common_data.bean.v3.AddGrouplingResponse;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

import java.util.List;

/** The screen's side of adding a group (GroupingPresenterImpl reports to it). */
public interface AddGroupingPresenter {

    void addGrouplingSuccess(AddGrouplingResponse addGrouplingResponse);

    void addGrouplingFail(String msg, String error_code);

    /**
     * Loading the list fails with no message or code.
     */
    void queryGroupingListFail();

    void queryGroupingListSuccess(List<QueryGroupingListResponse.GroupingList> groupingList);

    void addDeviceToGroupSuccess();

    void addDeviceToGroupFail(String msg, String error_code);
}
