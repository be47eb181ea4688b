/*
 * Builds a JSON body for each request and sends it through RxRequestUtils, with the view as
 * lifecycle owner when it is one. Each of the three listener outcomes maps onto the matching
 * BackupCsVideoView callback. Backing up sends the event's source fields under the server's key
 * names, while undoing sends a one-entry event list for the event. The two calls share only the
 * view, so either can run alone or in any order.
 */
package com.belvirex.biz_vas.cloud_storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.bean.v3.BackupCsResponse;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backs up the cloud event a player shows (/v3/cs/backup_cs_video, from the event's source recording)
 * and deletes the backup again (/v3/cs/delete_cs_video), reporting to the player.
 */
public class BackupCsVideoPresenterImpl implements BackupCsVideoPresenter {
    /**
     * The screen that receives every outcome, and also the lifecycle owner when it implements
     * LifecycleOwner.
     */
    private final BackupCsVideoView view;

    public BackupCsVideoPresenterImpl(BackupCsVideoView view) {
        this.view = view;
    }

    /**
     * Null for a view that is not a LifecycleOwner, and RxRequestUtils then gets no owner to tie
     * the request to.
     */
    private LifecycleOwner getOwner() {
        return view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
    }

    @Override
    public void backupCsVideo(String deviceId, BackupCsData data) {
        Map<String, Object> map = new HashMap<>();
        // The v3 header is built from the device id passed in; both requests build it the same
        // way.
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("source_bucket_name", data.getSource_bucket_name());
        map.put("source_endpoint", data.getSource_endpoint());
        map.put("source_date", data.getSource_date());
        map.put("source_event_id_list", data.getSource_event_id_list());
        map.put("image_url", data.getImage_url());
        map.put("cloud_type", data.getCloudType());
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        // A server error code goes to backupError with that code, any other failure reported
        // through onError goes to backupFail, and on success the response body is not read.
        RxRequestUtils.request(getOwner(), api.backupCsVideo(RequestUtils.createRequestBody(map)), new BusinessRequestListener<BackupCsResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                view.backupError(errorCode);
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                view.backupFail();
            }

            @Override
            public void onSuccess(BackupCsResponse response) {
                view.backupSucess();
            }
        });
    }

    @Override
    public void deleteBackupCloudVideoStorage(BackupCsData data, String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        // Deletion reads the bucket from getSource_bucket_name but the endpoint from getEnd_point,
        // and the event from getEvent_id and getDate, which are fields the backup request does not
        // send.
        map.put("bucket_name", data.getSource_bucket_name());
        map.put("endpoint", data.getEnd_point());
        // The server takes a list of events, so this one event goes in as a single map of its id
        // and date, giving a list like [{event_id, date}].
        List<Object> eventList = new ArrayList<>();
        Map<String, Object> event = new HashMap<>();
        event.put("event_id", data.getEvent_id());
        event.put("date", data.getDate());
        eventList.add(event);
        map.put("event_list", eventList);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(getOwner(), api.deleteCloudVideoStorage(RequestUtils.createRequestBody(map)), new BusinessRequestListener<DeleteCloudVideoStorageResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                view.cancelCollectionError(errorCode);
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                view.cancelCollectionFail();
            }

            @Override
            public void onSuccess(DeleteCloudVideoStorageResponse response) {
                // Passes on the server's per-event results as they are, without checking them
                // here.
                view.cancelCollectionSuccess(response.getEventResultList());
            }
        });
    }
}
