package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

/** The screen's side of the group list and renaming (GroupingListPresenterImpl reports to it). */
public interface AddGroupingListPresenter {

    void queryGroupingListSuccess(QueryGroupingListResponse response);

    void queryGroupingListFail(String errorCode);

    void upGrouplingNameSuccess();

    void upGrouplingNameFail(String msg, String error_code);
}
