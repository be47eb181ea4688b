package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import com.raldatro.lib_common_data.bean.v3.device_list.GroupingDeviceListResponse;

/** The screen's side of adding devices to a group (AddDeviceToGroupPresenterImpl reports to it). */
public interface AddDeviceToGroupPresenter {

    void addDeviceToGroupSuccess();

    void addDeviceToGroupFail(String msg, String error_code);

    void getGroupingDeviceListSuccess(GroupingDeviceListResponse.DataBean dataBean);
}
