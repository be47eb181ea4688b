/*
 * Sends cloud video deletion requests for one device and reports the outcome to the view given at
 * construction. Both public methods build the same request map: a header made from the device id,
 * the bucket name and endpoint of the first item, and an event_list of event_id/date pairs. They
 * post it to the same delete endpoint through RxRequestUtils, bound to the view's lifecycle when
 * the view is a LifecycleOwner. They differ in input item type and in listener: the backup variant
 * passes business error codes to the view, while the other reports every failure the same way.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.callback.DeleteCloudVideoStorageView;
import com.belvirex.biz_vas.cloud_storage.DeleteCloudVideoStoragePresenter;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeleteCloudVideoStoragePresenterImpl implements DeleteCloudVideoStoragePresenter {

    private static final String TAG = DeleteCloudVideoStoragePresenterImpl.class.getSimpleName();

    /**
     * The only callback target for every request; each listener checks it for null at callback
     * time, and it doubles as the lifecycle owner when it implements LifecycleOwner.
     */
    private DeleteCloudVideoStorageView deleteCloudVideoStorageView;

    /**
     * Supplies the lifecycle owner handed to RxRequestUtils.request, or null when the view does
     * not implement LifecycleOwner.
     */
    private LifecycleOwner getOwner() {
        if (deleteCloudVideoStorageView instanceof LifecycleOwner) {
            return (LifecycleOwner) deleteCloudVideoStorageView;
        }
        return null;
    }

    public DeleteCloudVideoStoragePresenterImpl(DeleteCloudVideoStorageView deleteCloudVideoStorageView) {
        this.deleteCloudVideoStorageView = deleteCloudVideoStorageView;
    }

    @Override
    public void deleteBackupCloudVideoStorage(List<GetBackupVideoListResponse.EventImageInfo> eventImageInfoList, String device_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(device_id));
        // Bucket and endpoint come only from the first item, so all events are sent in one request
        // against that item's bucket, and the list must be non-empty: an empty list throws
        // IndexOutOfBoundsException before any request is made.
        map.put("bucket_name", eventImageInfoList.get(0).getBucket_name());
        map.put("endpoint", eventImageInfoList.get(0).getEnd_point());
        List<Object> eventList = new ArrayList<>();
        // Builds one {event_id, date} map per item in list order; for example, two items give an
        // event_list of two maps. Duplicate items are sent as they are.
        for (int i = 0; i < eventImageInfoList.size(); i++) {
            Map<String, Object> event_info = new HashMap<>();
            event_info.put("event_id", eventImageInfoList.get(i).getEvent_id());
            event_info.put("date", eventImageInfoList.get(i).getDate());
            eventList.add(event_info);
        }
        map.put("event_list", eventList);
        // Logs the whole request body as JSON text built from the same map that becomes the
        // request body.
        LogUtils.e(TAG, "deleteBackupCloudVideoStorage=" + new JSONObject(map));
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // The result arrives asynchronously through exactly one of the listener callbacks below.
        RxRequestUtils.request(getOwner(), api.deleteCloudVideoStorage(requestBody), new BusinessRequestListener<DeleteCloudVideoStorageResponse>() {

            @Override
            public void onBusinessError(@NonNull String error_code, @Nullable String error_message) {
                if (deleteCloudVideoStorageView != null) {
                    deleteCloudVideoStorageView.deleteCloudVideoStorageError(error_code);
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                if (deleteCloudVideoStorageView != null) {
                    deleteCloudVideoStorageView.deleteCloudVideoStorageFail();
                }
            }

            @Override
            public void onSuccess(DeleteCloudVideoStorageResponse deleteCloudVideoStorageResponse) {
                if (deleteCloudVideoStorageView != null) {
                    deleteCloudVideoStorageView.deleteCloudVideoStorageSuccess(deleteCloudVideoStorageResponse.getEventResultList());
                }
            }
        });
    }

    @Override
    public void deleteCloudVideoStorage(List<CloudVideoData.VideoContent> eventImageInfoList, String device_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(device_id));
        map.put("bucket_name", eventImageInfoList.get(0).getBucket_name());
        map.put("endpoint", eventImageInfoList.get(0).getEnd_point());
        List<Object> eventList = new ArrayList<>();
        for (int i = 0; i < eventImageInfoList.size(); i++) {
            Map<String, Object> event_info = new HashMap<>();
            event_info.put("event_id", eventImageInfoList.get(i).getEvent_id());
            event_info.put("date", eventImageInfoList.get(i).getDate());
            eventList.add(event_info);
        }
        map.put("event_list", eventList);
        LogUtils.e("leleTest", "deleteCloudVideoStorage=" + new JSONObject(map));
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // No onBusinessError override exists here, so unlike the backup variant the view is never
        // given an error code, only deleteCloudVideoStorageFail or success.
        RxRequestUtils.request(getOwner(), api.deleteCloudVideoStorage(requestBody), new DefaultRequestListener<DeleteCloudVideoStorageResponse>() {

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // The superclass handling runs first, then the code is logged and the view is told
                // the deletion failed.
                super.onError(code, msg);
                LogUtils.i(TAG, "onError error_code=" + code);
                if (deleteCloudVideoStorageView != null) {
                    deleteCloudVideoStorageView.deleteCloudVideoStorageFail();
                }
            }

            @Override
            public void onSuccess(DeleteCloudVideoStorageResponse deleteCloudVideoStorageResponse) {
                if (deleteCloudVideoStorageView != null) {
                    deleteCloudVideoStorageView.deleteCloudVideoStorageSuccess(deleteCloudVideoStorageResponse.getEventResultList());
                }
            }
        });
    }
}
