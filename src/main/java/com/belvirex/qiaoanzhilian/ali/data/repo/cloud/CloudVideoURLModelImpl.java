/*
 * Turns a cloud event into its playable video by calling the server's v2 event video API. The four
 * getVideoURLByEventId overloads differ only in which getters they read from their source type.
 * Each one passes the same five values through params and then through requestVideo. The time
 * album variant sends the same request with an extra image_type key. getQueryInspiritPackage is a
 * separate v3 request whose body holds only the header. Both request paths tie the call to the
 * callback's lifecycle when the callback is a LifecycleOwner.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets the playable video of a cloud event from the server: of a cloud thumbnail, a cloud list
 * item, a backed-up event, an alarm message or the day's time album. The event is named by its id,
 * day, bucket and end point; the answer goes to the URLCallback.
 */
public class CloudVideoURLModelImpl implements CloudVideoURLModel {

    @Override
    public void getVideoURLByEventId(CloudThumbnailListRsp.EventImageInfo event, String uid, URLCallback callback) {
        // The event's fields are read before any request is made, so a null event throws here and
        // no callback is ever called.
        requestVideo(params(uid, event.getEvent_id(), event.getDate(), event.getBucket_name(), event.getEnd_point()), callback);
    }

    @Override
    public void getVideoURLByEventId(GetBackupVideoListResponse.EventImageInfo event, String uid, URLCallback callback) {
        requestVideo(params(uid, event.getEvent_id(), event.getDate(), event.getBucket_name(), event.getEnd_point()), callback);
    }

    @Override
    public void getVideoURLByEventId(MessageData message, String uid, URLCallback callback) {
        // A message keeps its day under getEvent_date, but the day still goes out under the same
        // "date" key as the other sources.
        requestVideo(params(uid, message.getEvent_id(), message.getEvent_date(), message.getBucket_name(), message.getEnd_point()), callback);
    }

    /**
     * This overload serves a cloud list item's content. It builds exactly the same body as the
     * others.
     */
    public void getVideoURLByEventId(CloudVideoData.VideoContent content, String uid, URLCallback callback) {
        requestVideo(params(uid, content.getEvent_id(), content.getDate(), content.getBucket_name(), content.getEnd_point()), callback);
    }

    /** The video of the day's time album: the album item is queried with its image type ("001"). */
    public void getTimeAlumVideoURLByEventId(CloudThumbnailListRsp.EventImageInfo album, String uid, URLCallback callback) {
        // params returns a fresh mutable HashMap, so extra keys can be added before sending. None
        // of the shared keys are overwritten.
        Map<String, Object> params = params(uid, album.getEvent_id(), album.getDate(), album.getBucket_name(), album.getEnd_point());
        params.put("image_type", album.getImageType());
        requestVideo(params, callback);
    }

    /** The device's incentive (watch-an-ad) cloud package. */
    public void getQueryInspiritPackage(String uid, final OnQueryInspiritPackageListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The header built from the uid is the whole request body. No event fields are needed to
        // look up the package.
        params.put("header", HeaderHelper.getV2Header(uid));
        // When the listener is a LifecycleOwner, such as a screen, the request is bound to it.
        // Otherwise null is passed and no owner is given.
        RxRequestUtils.request(
                listener instanceof LifecycleOwner ? (LifecycleOwner) listener : null,
                RequestUtils.createMainApi(CloudApiV3.class).queryInspiritPackage(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<QueryInspiritPackageResponse>() {
                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        // The base listener's error handling runs first. The listener is then told
                        // of the failure without the error code or message.
                        super.onError(errorCode, message);
                        listener.onGetQueryInspiritPackageFail();
                    }

                    @Override
                    public void onSuccess(QueryInspiritPackageResponse response) {
                        listener.onGetQueryInspiritPackageSuccess(response);
                    }
                });
    }

    /**
     * These are the fields every event video lookup sends. A null value is still put under its
     * key, since HashMap accepts null values.
     */
    private static Map<String, Object> params(String uid, String eventId, String date, String bucketName, String endPoint) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(uid));
        params.put("event_id", eventId);
        params.put("date", date);
        params.put("bucket_name", bucketName);
        params.put("end_point", endPoint);
        return params;
    }

    /** A server error code goes to onGetURLFailedResult; a failed request to onGetURLFailed. */
    private static void requestVideo(Map<String, Object> params, final URLCallback callback) {
        // Same lifecycle binding as the package query: the callback itself is the owner when it is
        // a LifecycleOwner.
        RxRequestUtils.request(
                callback instanceof LifecycleOwner ? (LifecycleOwner) callback : null,
                RequestUtils.createMainApi(CloudApiV2.class).getEventVideo(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<EventVideoRsp>() {
                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String message) {
                        // The server's code is passed on so the caller can react to it. Its
                        // message is dropped, and the base handler is not called here.
                        callback.onGetURLFailedResult(errorCode);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        // Unlike a business error, the base handling runs here, and the caller
                        // only learns that the request failed, not why.
                        super.onError(errorCode, message);
                        callback.onGetURLFailed();
                    }

                    @Override
                    public void onSuccess(EventVideoRsp response) {
                        // The server's answer is handed over as received, with no check of its
                        // content here.
                        callback.onGetURLSuccess(response);
                    }
                });
    }
}
