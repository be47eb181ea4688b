package com.belvirex.biz_dm.view.V3;

import com.belvirex.biz_dm.view.LoadDataView;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;

import java.util.List;

/**
 * A screen that lists the user's devices: a page of the device list (of a group), a device removed
 * by hand, the call package answer, and the user's groups.
 */
public interface IDeviceListV3 extends LoadDataView {
    void getV5DeviceListSuccess(GetDeviceListResponse deviceListResponse, int groupId);

    void addManualUnbindDeviceSuccess(String deviceId, NewBaseHeader header);

    void addManualUnbindDeviceError(String errorMsg);

    void queryCallInfoSuccess();

    void queryGroupingListSuccess(List<GroupingBean> list);
}
