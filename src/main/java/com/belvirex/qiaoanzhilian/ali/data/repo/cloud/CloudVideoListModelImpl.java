/*
 * Requests cloud event thumbnails, face images, time albums and the inspirit-package and
 * incentive-event calls from remote APIs and reports each result to a callback. Paged thumbnail
 * responses first pass through getAndFilterTimeAlumVideo, which pulls the "001" time-album entries
 * out of the list. setItemData then merges the remaining events into the per-time-slot map
 * `lists`, re-sorts the slots, and flattens them into `mItems` as a header object followed by that
 * slot's video items. `lists`, `cloudVideoDataList` and `mItems` persist between calls, so
 * load-more pages accumulate until clearItemData or setLists replaces them. Each request receives
 * the callback as its LifecycleOwner only when the callback implements that interface.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.TimeAlumRsp;
import com.belvirex.biz_vas.cloud_storage.CloudThumbnailListModel;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV2;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CloudVideoListModelImpl implements CloudThumbnailListModel {

    /**
     * Orders time-slot keys by the integer in their first two characters, largest first. For keys
     * "14…" and "09…", start1=14 and start2=9, so compare returns -1 and "14…" sorts ahead. A key
     * that is null, shorter than two characters or non-numeric makes the parse throw, and that
     * pair then compares as 0.
     */
    public static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            int start1;
            int start2;
            try {
                start1 = Integer.parseInt(o1.substring(0, 2));
                start2 = Integer.parseInt(o2.substring(0, 2));
            }
            catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (start2 > start1) {
                return 1;
            } else if (start2 < start1) {
                return -1;
            }
            return 0;
        }

    }
    /**
     * Holds one header object per time slot. It is rebuilt from all of `lists` on every
     * setItemData call.
     */
    private List<CloudVideoData> cloudVideoDataList = new ArrayList<>();
    /**
     * Maps a time-slot key to its items. It keeps growing across calls, and after each merge it is
     * replaced by a sorted TreeMap copy.
     */
    private Map<String, List<CloudVideoData.VideoContent>> lists = new HashMap<>();
    /**
     * The flat list handed to callbacks. It is null until initItems or a success handler assigns
     * it, and setItemData only appends to it, so callers assign a fresh list beforehand.
     */
    private List<Object> mItems;

    /**
     * 将事件图片信息转换为VideoContent
     *
     * @param eventImageInfo 图片
     */
    private CloudVideoData.VideoContent eventImageInfoConversionVideoContent(CloudThumbnailListRsp.EventImageInfo eventImageInfo) {
        // Copies the display, storage-location and encryption fields one to one. The event's
        // time_slot, which is also the grouping key in `lists`, is stored as the item's time
        // stamp.
        CloudVideoData.VideoContent videoContent = new CloudVideoData.VideoContent();
        videoContent.setCloudType(eventImageInfo.getCloudType());
        videoContent.setAliDuration(eventImageInfo.getAliDuration());
        videoContent.setImage_url(eventImageInfo.getImage_url());
        videoContent.setEvent_id(eventImageInfo.getEvent_id());
        videoContent.setTime_stamp(eventImageInfo.getTime_slot());
        videoContent.setDate(eventImageInfo.getDate());
        videoContent.setTime(eventImageInfo.getTime());
        videoContent.setBucket_name(eventImageInfo.getBucket_name());
        videoContent.setEnd_point(eventImageInfo.getEnd_point());
        videoContent.setFlag(eventImageInfo.getFlag());
        videoContent.setEnc_key(eventImageInfo.getEnc_key());
        videoContent.setEnc_alg(eventImageInfo.getEnc_alg());
        videoContent.setEnc_tag(eventImageInfo.getEnc_tag());
        return videoContent;
    }

    /**
     * 从图像信息列表中获取时间相册视频信息, 并将其从列表中移除
     */
    public static CloudThumbnailListRsp.EventImageInfo getAndFilterTimeAlumVideo( CloudThumbnailListRsp rsp){
        CloudThumbnailListRsp.EventImageInfo timeAlbum = null;
        List<CloudThumbnailListRsp.EventImageInfo> eventList = rsp.getImage_info();
        List<CloudThumbnailListRsp.EventImageInfo> EventImageInfos = new ArrayList<>();
        // When there is no image list, the method returns null and leaves the response untouched.
        if(eventList == null || eventList.isEmpty()) return timeAlbum;
        for (int i = 0; i< eventList.size(); i++) {
            // "001" marks a time-album entry. Every match is collected for removal, but only the
            // first match is returned.
            if("001".equals(eventList.get(i).getImageType())){
                if (timeAlbum == null) timeAlbum = eventList.get(i);
                EventImageInfos.add(eventList.get(i));
            }
        }
        // Removes the matches from the response's own list. Callers must therefore run this before
        // reading the first event id or grouping, and the response they later pass on no longer
        // contains album entries.
        eventList.removeAll(EventImageInfos);
        return timeAlbum;
    }

    /**
     * 初始化ListItem列表数据结构
     */
    private void initItems() {
        // Only creates a list when none exists; an existing list is never cleared here.
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
    }

    /**
     * 处理ListItem列表数据结构, 按时间段分组组装结构
     *
     * @param eventImageInfoRsp 事件图片列表
     */
    private void setItemData(CloudThumbnailListRsp eventImageInfoRsp, boolean isRefresh) {
        // A null image list leaves every structure as it was, so mItems stays whatever the caller
        // set.
        if(eventImageInfoRsp.getImage_info() == null)return;
        // Cleared because it is regenerated below from every slot in `lists`, not only from the
        // new events.
        cloudVideoDataList.clear();
        if (isRefresh) {
            // In refresh mode the response is walked backwards and each item is inserted at index
            // 0. New events therefore land ahead of existing ones in their slot while keeping
            // response order: with existing [X] and response [A, B] in one slot, B gives [B, X],
            // then A gives [A, B, X].
            for (int i = eventImageInfoRsp.getImage_info().size() - 1; i >= 0; i--) {
                List<CloudVideoData.VideoContent> videoContents = lists.get(eventImageInfoRsp.getImage_info().get(i).getTime_slot());
                CloudVideoData.VideoContent video = eventImageInfoConversionVideoContent(eventImageInfoRsp.getImage_info().get(i));
                if (videoContents == null) {
                    videoContents = new ArrayList<>();
                }
                videoContents.add(0, video);
                lists.put(eventImageInfoRsp.getImage_info().get(i).getTime_slot(), videoContents);
            }
        } else {
            // In load-more mode items are appended in response order, so the same input gives [X,
            // A, B].
            for (int i = 0; i < eventImageInfoRsp.getImage_info().size(); i++) {
                List<CloudVideoData.VideoContent> videoContents = lists.get(eventImageInfoRsp.getImage_info().get(i).getTime_slot());
                CloudVideoData.VideoContent video = eventImageInfoConversionVideoContent(eventImageInfoRsp.getImage_info().get(i));
                if (videoContents == null) {
                    videoContents = new ArrayList<>();
                }
                videoContents.add(video);
                lists.put(eventImageInfoRsp.getImage_info().get(i).getTime_slot(), videoContents);
            }
        }

        // Re-sorts all slots, old and new, by copying into a TreeMap with MapKeyComparator. Later
        // merges write into this sorted map.
        Map<String, List<CloudVideoData.VideoContent>> newList = new TreeMap<>(new MapKeyComparator());
        newList.putAll(lists);
        lists = newList;
        Set<String> keys = lists.keySet();
        for (String key : keys) {
            List<CloudVideoData.VideoContent> map = lists.get(key);
            for (int i = 0; i < map.size(); i++) {
                // Marks the items at indexes 0, 4, 8, … of each slot as left. A slot of six items
                // gets true, false, false, false, true, false.
                if (i % 4 == 0) {
                    map.get(i).setLeft(true);
                } else {
                    map.get(i).setLeft(false);
                }
            }

            CloudVideoData cloudVideoData = new CloudVideoData();
            cloudVideoData.setTimeTitle(key);
            cloudVideoData.setVideoContentList(map);

            cloudVideoDataList.add(cloudVideoData);
        }


        // Flattens the groups into mItems as a header followed by that slot's items. Slots "14…"
        // with items a, b and "09…" with item c give [header14, a, b, header09, c]. Because
        // `lists` holds every merged page, mItems receives the full grouped set, not just the new
        // page.
        for (int i = 0; i < cloudVideoDataList.size(); i++) {
            mItems.add(cloudVideoDataList.get(i));
            mItems.addAll(cloudVideoDataList.get(i).getVideoContentList());
        }
    }

    /**
     * 清除item列表数据
     */
    @Override
    public void clearItemData() {
        // Resets all three structures, so the next merge starts from an empty slot map.
        mItems = new ArrayList<>();
        cloudVideoDataList.clear();
        lists.clear();
    }

    /**
     * 加载更多缩略图列表
     */
    @Override
    public void getLoadMoreThumbnailList(
            String flush,
            String last_event_id,
            String marker,
            String date,
            String size,
            String deviceID,
            int eventType,
            final OnLoadMoreCallback onCallBack
    ) {
        initItems();
        // The body carries the device's V2 header plus the paging fields. The caller's
        // last_event_id is sent as start_event_id, and query_mode is always 0.
        Map<String, Object> headerV2Map = new HashMap<>();
        headerV2Map.put("header", HeaderHelper.getV2Header(deviceID));
        headerV2Map.put("date", date);
        headerV2Map.put("flush", flush);
        headerV2Map.put("size", size);
        headerV2Map.put("start_event_id", last_event_id);
        headerV2Map.put("marker", marker);
        headerV2Map.put("query_mode", 0);
        headerV2Map.put("event_type", eventType);

        CloudApiV2 cloudApiV2 = RequestUtils.createMainApi(CloudApiV2.class);
        RxRequestUtils.request(
                onCallBack instanceof LifecycleOwner ? ((LifecycleOwner) onCallBack) : null,
                cloudApiV2.getEventImage(RequestUtils.createRequestBody(headerV2Map)),
                new BusinessRequestListener<CloudThumbnailListRsp>() {
                    @Override
                    public void onBusinessError(@NonNull String error_code, @Nullable String message) {
                        // "E_000_003" is reported as a token error. Any other business code
                        // becomes a display string through HttpResultUtilV2.requestSuccessShow
                        // with an empty default.
                        if ("E_000_003".equals(error_code)) {
                            onCallBack.onTokenError();
                        } else  {
                            onCallBack.onLoadThumbnailListFailedResult(HttpResultUtilV2.requestSuccessShow(error_code, ""));
                        }
                    }

                    @Override
                    public void onSuccess(CloudThumbnailListRsp rsp) {
                        // Album entries are filtered out first, so oldStartEventId is the first
                        // remaining non-album event, or empty when none remain.
                        CloudThumbnailListRsp.EventImageInfo eventImageInfo = getAndFilterTimeAlumVideo(rsp);
                        String oldStartEventId = "";
                        if (rsp.getImage_info() != null && rsp.getImage_info().size() > 0) {
                            oldStartEventId = rsp.getImage_info().get(0).getEvent_id();
                        }
                        // A fresh list is needed because setItemData only appends. In append mode
                        // it then fills the list with every slot accumulated so far.
                        mItems = new ArrayList<>();
                        setItemData(rsp, false);
                        // The last argument is the response's image list after the album entries
                        // were removed from it.
                        onCallBack.onLoadThumbnailListSuccess(
                                mItems,
                                rsp.getMarker(),
                                oldStartEventId,rsp.getSupport_backup(),
                                eventImageInfo,
                                rsp.getImage_info());
                    }

                    @Override
                    public void onError(@NonNull String error_code, @Nullable String message) {
                        super.onError(error_code, message);
                        // Transport-level failures reach the callback without an error code, after
                        // the base listener's handling.
                        onCallBack.onLoadThumbnailListFailed();
                    }
                }
        );
    }    @Override
    public void getQueryInspiritPackage(String deviceID,final OnQueryInspiritPackageListener onQueryInspiritPackageListener) {
        Map<String, Object> params = new HashMap<>();
        // Only the device's V2 header is sent.
        params.put("header", HeaderHelper.getV2Header(deviceID));

        RxRequestUtils.request(
                onQueryInspiritPackageListener instanceof LifecycleOwner ? ((LifecycleOwner) onQueryInspiritPackageListener) : null,
                RequestUtils.createMainApi(CloudApiV3.class).queryInspiritPackage(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<QueryInspiritPackageResponse>() {

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        LogUtils.e("TAG", "onNext--QueryInspiritPackageResponse:" +  errorCode);
                        super.onError(errorCode, message);
                        onQueryInspiritPackageListener.onGetQueryInspiritPackageFail();
                    }

                    @Override
                    public void onSuccess(QueryInspiritPackageResponse queryInspiritPackageResponse) {
                        LogUtils.e("TAG", "onNext--QueryInspiritPackageResponse:" +  queryInspiritPackageResponse.getError_code());
                        onQueryInspiritPackageListener.onGetQueryInspiritPackageSuccess(queryInspiritPackageResponse);
                    }
                }
        );
    }
    /**
     * 上报激励事件
     */
    @Override
    public void getIncentiveEvent(String deviceId, String takuTransId, String trackTime, String eventTime, final OnIncentiveEventListener onQueryInspiritPackageListener) {
        Map<String, Object> params = new HashMap<>();
        // Besides the device header, the body carries the device id, the user id from
        // AccountManager, CommonManager.sAppId as packageName, and the caller's tracking values.
        // The request goes through createAdApi rather than createMainApi.
        params.put("header", HeaderHelper.getV2Header(deviceId));
        params.put("deviceId", deviceId);
        params.put("takuTransId", takuTransId);
        params.put("userId", AccountManager.getUserId());
        params.put("packageName", CommonManager.sAppId);
        params.put("trackTime", trackTime);
        params.put("eventTime", eventTime);

        RxRequestUtils.request(
                onQueryInspiritPackageListener instanceof LifecycleOwner ? ((LifecycleOwner) onQueryInspiritPackageListener) : null,
                RequestUtils.createAdApi(AMApiV3.class).incentiveEvent(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<IncentiveEventResponse>() {

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        super.onError(errorCode, message);
                        LogUtils.e("TAG", "onNext--:" +  errorCode);
                    }

                    @Override
                    public void onSuccess(IncentiveEventResponse queryInspiritPackageResponse) {
                        onQueryInspiritPackageListener.onIncentiveEventSuccess(queryInspiritPackageResponse);
                    }
                }
        );
    }

    /**
     * 刷新缩略图列表
     */
    @Override
    public void getFreshThumbnailList(
            String flush,
            String last_event_id,
            String marker,
            String date,
            String size,
            String deviceID,
            int eventType,
            final OnFreshCallback onCallBack
    ) {
        Map<String, Object> headerV2Map = new HashMap<>();
        // Builds the same body as the load-more request.
        headerV2Map.put("header", HeaderHelper.getV2Header(deviceID));
        headerV2Map.put("date", date);
        headerV2Map.put("flush", flush);
        headerV2Map.put("size", size);
        headerV2Map.put("start_event_id", last_event_id);
        headerV2Map.put("marker", marker);
        headerV2Map.put("query_mode", 0);
        headerV2Map.put("event_type", eventType);

        CloudApiV2 cloudApiV2 = RequestUtils.createMainApi(CloudApiV2.class);
        RxRequestUtils.request(
                onCallBack instanceof LifecycleOwner ? ((LifecycleOwner) onCallBack) : null,
                cloudApiV2.getEventImage(RequestUtils.createRequestBody(headerV2Map)),
                new BusinessRequestListener<CloudThumbnailListRsp>() {
                    @Override
                    public void onBusinessError(@NonNull String error_code, @Nullable String message) {
                        if ("E_000_003".equals(error_code)) {
                            onCallBack.onTokenError();
                        } else  {
                            onCallBack.onFreshThumbnailListFailedResult(HttpResultUtilV2.requestSuccessShow(error_code, ""));
                        }
                    }

                    @Override
                    public void onSuccess(CloudThumbnailListRsp rsp) {
                        // This handler does not clear `lists`. Refreshed events are merged in
                        // prepend mode ahead of the ones already held, and mItems receives the
                        // whole regrouped set.
                        mItems = new ArrayList<>();
                        CloudThumbnailListRsp.EventImageInfo eventImageInfo = getAndFilterTimeAlumVideo(rsp);
                        setItemData(rsp, true);
                        String firstEventId = "";
                        if (rsp.getImage_info() != null && rsp.getImage_info().size() > 0) {
                            firstEventId = rsp.getImage_info().get(0).getEvent_id();
                        }
                        // firstEventId is read after filtering and grouping, so it is the first
                        // remaining non-album event, or empty.
                        onCallBack.onFreshThumbnailListSuccess(mItems, rsp.getMarker(), firstEventId, eventImageInfo, rsp.getImage_info());
                    }

                    @Override
                    public void onError(@NonNull String error_code, @Nullable String message) {
                        super.onError(error_code, message);
                        onCallBack.onFreshThumbnailListFailed();
                    }
                }
        );

    }

    @Override
    public void getFaceImageList(
            String flush,
            String last_event_id,
            String marker,
            String date,
            String size,
            String deviceID,
            GetFaceImageListListener onCallBack
    ) {
        initItems();
        // Same paging body, but without event_type. The response goes to the callback unchanged,
        // and the shared list state is not used.
        Map<String, Object> headerV2Map = new HashMap<>();
        headerV2Map.put("header", HeaderHelper.getV2Header(deviceID));
        headerV2Map.put("date", date);
        headerV2Map.put("flush", flush);
        headerV2Map.put("size", size);
        headerV2Map.put("start_event_id", last_event_id);
        headerV2Map.put("marker", marker);
        headerV2Map.put("query_mode", 0);

        CloudApiV2 cloudApiV2 = RequestUtils.createMainApi(CloudApiV2.class);
        RxRequestUtils.request(
                onCallBack instanceof LifecycleOwner ? ((LifecycleOwner) onCallBack) : null,
                cloudApiV2.getFaceImageList(RequestUtils.createRequestBody(headerV2Map)),
                new DefaultRequestListener<CloudFaceImgRsp>() {

                    @Override
                    public void onSuccess(CloudFaceImgRsp rsp) {
                        onCallBack.onGetFaceImageListSuccess(rsp);
                    }
                }
        );
    }

    /**
     * 获取云视频缩略图列表
     */
    @Override
    public void getCloudVideoList(
            String flush,
            String last_event_id,
            String marker,
            String date,
            String size,
            String deviceID,
            final OnListCallBack onCallBack
    ) {
        initItems();
        // Same paging body without event_type. The raw response is handed over without album
        // filtering or grouping, so `lists` and mItems are not touched by the result.
        Map<String, Object> headerV2Map = new HashMap<>();
        headerV2Map.put("header", HeaderHelper.getV2Header(deviceID));
        headerV2Map.put("date", date);
        headerV2Map.put("flush", flush);
        headerV2Map.put("size", size);
        headerV2Map.put("start_event_id", last_event_id);
        headerV2Map.put("marker", marker);
        headerV2Map.put("query_mode", 0);

        CloudApiV2 cloudApiV2 = RequestUtils.createMainApi(CloudApiV2.class);
        RxRequestUtils.request(
                onCallBack instanceof LifecycleOwner ? ((LifecycleOwner) onCallBack) : null,
                cloudApiV2.getEventImage(RequestUtils.createRequestBody(headerV2Map)),
                new BusinessRequestListener<CloudThumbnailListRsp>() {
                    @Override
                    public void onBusinessError(@NonNull String error_code, @Nullable String message) {
                        // Maps the token error and other business codes the same way as the
                        // load-more request.
                        if ("E_000_003".equals(error_code)) {
                            onCallBack.onTokenError();
                        } else  {
                            onCallBack.onThumbnailListFailedResult(HttpResultUtilV2.requestSuccessShow(error_code, ""));
                        }
                    }

                    @Override
                    public void onSuccess(CloudThumbnailListRsp rsp) {
                        onCallBack.onThumbnailListSuccess(rsp);
                    }

                    @Override
                    public void onError(@NonNull String error_code, @Nullable String message) {
                        super.onError(error_code, message);
                        onCallBack.onThumbnailListFailed();
                    }
                }
        );

    }

    /**
     * 生成时间相册
     *
     * @param date            日期
     * @param onTimeAlbumCallBack 回调
     */
    @Override
    public void generateTimeAlbum(String date,String deviceID, final OnTimeAlbumCallBack onTimeAlbumCallBack) {
        Map<String, Object> headerV2Map = new HashMap<>();
        // Only the device header and the date are sent.
        headerV2Map.put("header", HeaderHelper.getV2Header(deviceID));
        headerV2Map.put("date", date);

        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(
                onTimeAlbumCallBack instanceof LifecycleOwner ? ((LifecycleOwner) onTimeAlbumCallBack) : null,
                cloudApiV3.generateTimeAlbum(RequestUtils.createRequestBody(headerV2Map)),
                new DefaultRequestListener<TimeAlumRsp>() {
                    @Override
                    public void onSuccess(TimeAlumRsp rsp) {
                        // On success the response's own error code and event image are reported
                        // through generateTimeAlbumResult, the same callback used for server-side
                        // errors below.
                        onTimeAlbumCallBack.generateTimeAlbumResult(rsp.getError_code(), rsp.getEventImageInfo());
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message, @Nullable Throwable throwable) {
                        super.onError(errorCode, message, throwable);
                        // For an ApiException with non-empty data, the data is parsed as a
                        // TimeAlumRsp with Gson, and its event image is reported with the error
                        // code. Empty data reports null instead. Any other throwable goes to
                        // generateTimeAlbumFail.
                        if(throwable instanceof ApiException){
                            ApiException apiException = (ApiException) throwable;
                            if (!TextUtils.isEmpty(apiException.getData())) {
                                TimeAlumRsp response = new Gson().fromJson(apiException.getData(), TimeAlumRsp.class);
                                onTimeAlbumCallBack.generateTimeAlbumResult(errorCode, response.getEventImageInfo());
                            } else {
                                onTimeAlbumCallBack.generateTimeAlbumResult(errorCode, null);
                            }
                        }else{
                            onTimeAlbumCallBack.generateTimeAlbumFail();
                        }
                    }
                });
    }

    @Override
    public void processAliMessage(CloudThumbnailListRsp rsp, boolean isResetData, OnLoadMoreCallback callBack) {
        // Handles a response already in hand. It uses the load-more order: filter the album
        // entries, read the first remaining event id, then build a fresh mItems.
        CloudThumbnailListRsp.EventImageInfo eventImageInfo = getAndFilterTimeAlumVideo(rsp);
        String oldStartEventId = "";
        if (rsp.getImage_info() != null && rsp.getImage_info().size() > 0) {
            oldStartEventId = rsp.getImage_info().get(0).getEvent_id();
        }
        mItems = new ArrayList<>();

        // With isResetData, all accumulated slots are dropped and the response is merged in
        // prepend mode into an empty map, so the result holds only this response in its own order.
        // Otherwise the response is appended to the slots already held.
        if (isResetData) {
            clearItemData();
        }
        setItemData(rsp, isResetData);
        callBack.onLoadThumbnailListSuccess(
                mItems,
                rsp.getMarker(),
                oldStartEventId,rsp.getSupport_backup(),
                eventImageInfo,
                rsp.getImage_info());
    }

    @Override
    public void setLists(Map<String, List<CloudVideoData.VideoContent>> lists) {
        // Stores the given map itself. The next setItemData adds to its lists and puts entries
        // into it before swapping to a sorted copy, so the caller's map and lists are changed.
        this.lists = lists;
    }
}
