package com.belvirex.qiaoanzhilian.ali.data.api.v2;

import com.raldatro.lib_common_data.bean.DeviceVmsPkgListResp;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.VmsPkgDeviceListResp;
import com.raldatro.lib_common_data.bean.v3.device_list.VisitRecordResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 版本2: the visit (operation) records of the devices and the VMS package bindings.
 */
public interface CloudApiV2 {

    /** Records one operation (live view, talk, playback ...) on a device. */
    @POST("/v2/am/upload_operation_record")
    Observable<NewBaseHeader> uploadOperationRecord(@Body RequestBody requestBody);

    /** One page of a device's operation records. */
    @POST("/v2/am/query_operation_record")
    Observable<VisitRecordResponse> queryVisitRecord(@Body RequestBody requestBody);

    @POST("/v2/vas/vms_pkg_bind")
    Observable<NewBaseHeader> vmsPkgBind(@Body RequestBody requestBody);

    @POST("/v2/vas/vms_pkg_unbind")
    Observable<NewBaseHeader> vmsPkgUnbind(@Body RequestBody requestBody);

    @POST("/v2/vas/query_device_vms_pkg_list")
    Observable<DeviceVmsPkgListResp> queryDeviceVmsPkgList(@Body RequestBody requestBody);

    @POST("/v2/vas/query_vms_pkg_device")
    Observable<VmsPkgDeviceListResp> queryVmsPkgDevice(@Body RequestBody requestBody);
}
