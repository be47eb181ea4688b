package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import com.raldatro.lib_common_data.bean.v3.AddGrouplingResponse;

/** The screen's side of adding a group (GroupingPresenterImpl reports to it). */
public interface AddGroupingPresenter {

    void addGrouplingSuccess(AddGrouplingResponse addGrouplingResponse);

    void addGrouplingFail(String msg, String error_code);
}
