package com.belvirex.biz_dm.view.V3;

import com.belvirex.biz_dm.view.LoadDataView;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;

import java.util.List;

/**
 * A device list (v3/v5 API): a page of devices, the groups, call info, and a manual unbind.
 */
public interface IDeviceListV3 extends LoadDataView {
    void getV5DeviceListSuccess(GetDeviceListResponse deviceListResponse, int groupId);

    void queryGroupingListSuccess(List<GroupingBean> list);

    void queryCallInfoSuccess();

    void addManualUnbindDeviceSuccess(String deviceId, NewBaseHeader header);

    void addManualUnbindDeviceError(String errorMsg);
}
