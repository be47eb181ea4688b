/*
 * Queries a device's cloud recordings from the IoT cloud service page by page, keeps them in one
 * shared videoInfoList, deletes recordings and looks up playback URLs. getAliCloudVideoFirst has
 * to run first, because it stores the device, the time window and the paging start that load-more
 * and refresh reuse, and the parser reads that device's time zone. Each operation builds a
 * parameter map, sends it through AliHelper.sendIoTRequest, and answers asynchronously through its
 * own callback interface. The success callbacks for the list operations receive the live
 * videoInfoList rather than a copy. Duplicate entries are filtered by AliCloudVideoInfo.equals,
 * which compares file names only.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_list;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ALiCloudVideoPresenterImpl implements AliCloudVideoPresenter {

    public static final String TAG = "ALiCloudVideoPresenterImpl";
    /**
     * There is one callback slot per operation. The full-listener constructor fills all of them
     * from one object, while the first-page constructor fills only firstCallBack. Load-more and
     * refresh check their slot for null and stay silent when it is unset.
     */
    private CloudVideoListCallBack callBack;
    private GetCloudVideoFirstCallBack firstCallBack;
    private LoadMoreCloudViewCallBack loadMoreCallBack;
    private RefreshLatestCloudVideoCallBack refreshCallBack;
    private DeleteCloudVideoCallBack deleteCallBack;

    /**
     * The query window is stored by getAliCloudVideoFirst and sent again unchanged by
     * loadMoreALiCloudVideoList and refreshLatestCloudVideo.
     */
    private int beginTime;
    private int endTime;
    /**
     * Read by getAliCloudVideoInfo for the device time zone, so it must be set by
     * getAliCloudVideoFirst before any response is parsed.
     */
    private NewDeviceInfo mDevice;

    /**
     * This value is sent as recordType in every list query. It is static and non-final, so a
     * change affects all instances.
     */
    public static int RECORD_TYPE = 1;
    /**
     * Holds the index of the next page to request. It is reset to 0 by the first query and
     * incremented after each parsed page, so after the first page it is 1 and load-more asks for
     * page 1.
     */
    public int pageStart = 0;
    /**
     * A page with fewer entries than this is taken as the last page.
     */
    public static int PAGE_SIZE = 50;
    /**
     * Set by the first query from the page length and only ever cleared by load-more. Callers read
     * it through isHasMoreEventVideo.
     */
    public boolean hasMoreEventVideo = true;


    /**
     * Accumulates entries across first, load-more, refresh and delete, and is handed to callbacks
     * by reference.
     */
    public List<AliCloudVideoInfo> videoInfoList;

    /**
     * All five slots point to the same listener, because CloudVideoListCallBack extends every
     * per-operation interface.
     */
    public ALiCloudVideoPresenterImpl(CloudVideoListCallBack callBack) {
        this.callBack = callBack;
        this.firstCallBack = callBack;
        this.loadMoreCallBack = callBack;
        this.refreshCallBack = callBack;
        this.deleteCallBack = callBack;

        videoInfoList = new ArrayList<>();
    }

    /**
     * Only the first-page query reports anything. Load-more and refresh find their slots null and
     * report nothing.
     */
    public ALiCloudVideoPresenterImpl(GetCloudVideoFirstCallBack firstCallBack) {
        this.firstCallBack = firstCallBack;
        videoInfoList = new ArrayList<>();
    }

    /**
     * Leaves every callback field and videoInfoList null.
     */
    public ALiCloudVideoPresenterImpl() {

    }

    @Override
    public void getAliCloudVideoFirst(NewDeviceInfo device, int beginTime, int endTime) {
        LogUtils.d(TAG, "getAliCloudVideoFirst, iotId=" + device.getUId() + "beginTime=" + beginTime + "endTime=" + endTime);
        this.mDevice = device;
        this.beginTime = beginTime;
        this.endTime = endTime;
        // The reset happens before sending, so the response appends into an empty list even if an
        // earlier listing filled it.
        pageStart = 0;
        videoInfoList.clear();

        Map<String, Object> params = new HashMap<>();
        params.put("iotId", device.getUId());
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("recordType", RECORD_TYPE);
        params.put("pageStart", pageStart);
        params.put("pageSize", PAGE_SIZE);
        // Asks the service to include snapshot URLs, which the parser copies into snapshotUrl.
        params.put("needSnapshot", true);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/vision/customer/record/query")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("2.1.3")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        IoTCallback callback = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d(TAG, "getAliCloudVideoFirst, onFailure");
                e.printStackTrace();
                if (firstCallBack != null) {
                    firstCallBack.getCloudVideoFirstFail();
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d(TAG, "getAliCloudVideoFirst, onResponse, code = " + response.getCode());
                Object data = response.getData();
                // Success needs both HTTP code 200 and a non-null payload. Anything else falls
                // through to the failure report at the end.
                if (response.getCode() == 200 && data != null) {
                    LogUtils.d(TAG, "getAliCloudVideoFirst, onResponse, data = " + data);
                    try {
                        // A payload that is not a JSONObject throws ClassCastException here, which
                        // the catch below turns into a failure report.
                        JSONObject jsonObject = (JSONObject) data;
                        JSONArray recordFileList = jsonObject.getJSONArray("recordFileList");
                        if (recordFileList != null) {
                            // Incremented before the loop, so the next load-more requests the
                            // following page.
                            pageStart++;
                            for (int i = 0; i < recordFileList.length(); i++) {
                                JSONObject videoJsonObject = recordFileList.getJSONObject(i);
                                AliCloudVideoInfo info = getAliCloudVideoInfo(videoJsonObject);
                                videoInfoList.add(info);
                            }
                        } else {
                            if (firstCallBack != null) {
                                firstCallBack.getCloudVideoFirstFail();
                            }
                            return;
                        }
                        // For example, 30 entries out of 50 clears the flag. Exactly 50 keeps it
                        // set, and if the next load-more then returns an empty page, that call
                        // clears it.
                        if (recordFileList.length() < PAGE_SIZE) {
                            hasMoreEventVideo = false;
                        } else {
                            hasMoreEventVideo = true;
                        }

                        if (firstCallBack != null) {
                            firstCallBack.getCloudVideoFirstSuccess(videoInfoList);
                        }
                        // This return prevents the failure report below from also firing after a
                        // success.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached on a non-200 code, a null payload or any exception while parsing.
                if (firstCallBack != null) {
                    firstCallBack.getCloudVideoFirstFail();
                }
            }
        };

        AliHelper.sendIoTRequest(request, callback);
    }

    public boolean isHasMoreEventVideo() {
        return hasMoreEventVideo;
    }

    @Override
    public void loadMoreALiCloudVideoList(String iotId) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("recordType", RECORD_TYPE);
        params.put("pageStart", pageStart);
        params.put("pageSize", PAGE_SIZE);
        params.put("needSnapshot", true);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/vision/customer/record/query")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("2.1.3")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        IoTCallback callback = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d(TAG, "loadMoreALiCloudVideoList, onFailure");
                e.printStackTrace();
                if (loadMoreCallBack != null) {
                    loadMoreCallBack.LoadMoreCloudViewFail();
                }

            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d(TAG, "loadMoreALiCloudVideoList, onResponse, code = " + response.getCode());
                Object data = response.getData();
                if (response.getCode() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        JSONArray recordFileList = jsonObject.getJSONArray("recordFileList");
                        if (recordFileList != null) {
                            pageStart++;
                            for (int i = 0; i < recordFileList.length(); i++) {
                                JSONObject videoJsonObject = recordFileList.getJSONObject(i);
                                AliCloudVideoInfo info = getAliCloudVideoInfo(videoJsonObject);
                                // contains compares by file name and scans the whole list, so an
                                // overlapping page adds only files not yet present.
                                if (!videoInfoList.contains(info)) {
                                    videoInfoList.add(info);
                                }
                            }

                            // This only clears the flag. A full page leaves it as it was.
                            if (recordFileList.length() < PAGE_SIZE) {
                                hasMoreEventVideo = false;
                            }
                        }

                        // Success also fires when the array is null, and it always carries the
                        // whole accumulated list, not just the new page.
                        if (loadMoreCallBack != null) {
                            loadMoreCallBack.LoadMoreCloudViewSuccess(videoInfoList);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (loadMoreCallBack != null) {
                    loadMoreCallBack.LoadMoreCloudViewFail();
                }
            }
        };

        AliHelper.sendIoTRequest(request, callback);
    }

    @Override
    public void refreshLatestCloudVideo(String iotId) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("recordType", RECORD_TYPE);
        // Page 0 is fixed, so only the first page is checked for new recordings.
        params.put("pageStart", 0);
        params.put("pageSize", PAGE_SIZE);
        params.put("needSnapshot", true);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/vision/customer/record/query")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("2.1.3")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        // A transport failure is logged and reported to refreshCallBack.
        IoTCallback callback = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d(TAG, "refreshLatestCloudVideo, onFailure");
                e.printStackTrace();
                if (refreshCallBack != null) {
                    refreshCallBack.refreshLatestCloudFail();
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d(TAG, "refreshLatestCloudVideo, onResponse, code = " + response.getCode() + response.getData());
                Object data = response.getData();
                if (response.getCode() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        JSONArray recordFileList = jsonObject.getJSONArray("recordFileList");
                        if (recordFileList != null) {
                            LogUtils.e("refreshLatestCloudVideo before" + videoInfoList.size());
                            // merge the first page into the list, skipping files already present
                            for (int i = 0; i < recordFileList.length(); i++) {
                                JSONObject videoJsonObject = recordFileList.getJSONObject(i);
                                AliCloudVideoInfo info = getAliCloudVideoInfo(videoJsonObject);
                                if (videoInfoList.contains(info)) {
                                    continue;
                                } else {
                                    videoInfoList.add(info);
                                }
                            }

                            // Newly found files are appended at the end, so sorting is needed to
                            // move them into order by parsed begin time, with the newest first.
                            Collections.sort(videoInfoList);
                            if (refreshCallBack != null) {
                                refreshCallBack.refreshLatestCloudSuccess(videoInfoList);
                            }
                            LogUtils.e("refreshLatestCloudVideo after" + videoInfoList.size());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (refreshCallBack != null) {
                    refreshCallBack.refreshLatestCloudFail();
                }
            }
        };

        AliHelper.sendIoTRequest(request, callback);
    }

    /**
     * Copies one record into a new AliCloudVideoInfo. A missing or mistyped key throws
     * JSONException, which is caught, so the partly filled object is still returned and later
     * fields keep their defaults.
     */
    private AliCloudVideoInfo getAliCloudVideoInfo(JSONObject videoJsonObject) {
        AliCloudVideoInfo info = new AliCloudVideoInfo();
        try {
            info.setBeginTime(videoJsonObject.getString("beginTime"));
            info.setEndTime(videoJsonObject.getString("endTime"));
            info.setBeginTimeUTC(videoJsonObject.getString("beginTimeUTC"));
            info.setEndTimeUTC(videoJsonObject.getString("endTimeUTC"));
            info.setFileName(videoJsonObject.getString("fileName"));
            info.setRecordType(videoJsonObject.getInt("recordType"));
            info.setStreamType(videoJsonObject.getInt("streamType"));
            info.setFileSize(videoJsonObject.getInt("fileSize"));
            info.setSnapshotUrl(videoJsonObject.getString("snapshotUrl"));

            // The derived fields are computed only after every raw field has been read. If any key
            // is missing, they are skipped together.
            info.setLongBeginTime(TimeUtil.timeToLong(info.getBeginTime()));
            info.setLongBeginTimeUTC(TimeUtil.timeToLong(info.getBeginTimeUTC()));
            // The UTC begin time is converted to the device's local time zone before its hour is
            // taken as the time slot label.
            info.setTime_slot(TimeUtil.getHour(TimeUtil.utcToLocal(info.getBeginTimeUTC(), mDevice.getTimeZone())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void deleteCloudVideo(String iotId, List<AliCloudVideoInfo> deleteList) {
        Map<String, Object> params = new HashMap<>();
        // Only file names are sent, in deleteList order. An empty deleteList sends an empty name
        // list.
        List<String> fileNameList = getDeleteFileNameList(deleteList);

        params.put("iotId", iotId);
        params.put("fileNameList", fileNameList);
        LogUtils.e(TAG, "deleteCloudVideo fileNameList=" + fileNameList);
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/vision/customer/record/batchdelete")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("2.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        IoTCallback callback = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d(TAG, "deleteCloudVideo, onFailure");
                e.printStackTrace();
                deleteCallBack.deleteCloudVideoFail();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d(TAG, "deleteCloudVideo, onResponse, code = " + response.getCode() + response.getData());
                Object data = response.getData();
                if (response.getCode() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        int deletedCount = jsonObject.getInt("deletedCount");
                        // The local list is trimmed only when the server reports deletions.
                        // With a zero count the list is kept and failure is reported.
                        if (deletedCount > 0) {
                            // removeAll matches through AliCloudVideoInfo.equals, so the items in
                            // deleteList need not be the same objects as those in the list.
                            videoInfoList.removeAll(deleteList);
                            deleteCallBack.deleteCloudVideoSuccess(videoInfoList);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                deleteCallBack.deleteCloudVideoFail();
            }
        };

        AliHelper.sendIoTRequest(request, callback);
    }

    /**
     * Returns the live list, so changes made by the caller are visible to later presenter
     * operations.
     */
    public List<AliCloudVideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    private List<String> getDeleteFileNameList(List<AliCloudVideoInfo> deleteList) {
        List<String> fileNameList = new ArrayList<>();
        for (int i = 0; i < deleteList.size(); i++) {
            fileNameList.add(deleteList.get(i).getFileName());
        }
        return fileNameList;
    }

    @Override
    public void getCloudVideoUrl(String iotId, final String fileName, GetCloudVideoUrlCallBack callBack, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("fileName", fileName);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/vision/customer/vod/getbyfilename")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("2.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        IoTCallback ioTCallback = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d(TAG, "getCloudVideoUrl, onFailure");
                e.printStackTrace();
                callBack.getCloudVideoUrlFail();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d(TAG, "getCloudVideoUrl, onResponse, code = " + response.getCode() + response.getData());
                if (response.getCode() == 200) {
                    Object data = response.getData();
                    // A 200 response without a payload still counts as failure.
                    if (data == null) {
                        callBack.getCloudVideoUrlFail();
                    } else {
                        try {
                            JSONObject jsonObject = (JSONObject) data;
                            String vodUrl = jsonObject.getString("vodUrl");
                            LogUtils.e(TAG, "getCloudVideoUrl url=" + vodUrl);
                            callBack.getCloudVideoUrlSuccess(vodUrl, fileName, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.getCloudVideoUrlFail();
                        }
                    }
                } else {
                    // Any non-200 code is reported as failure.
                    callBack.getCloudVideoUrlFail();
                }
            }
        };

        AliHelper.sendIoTRequest(request, ioTCallback);
    }

    public interface GetCloudVideoFirstCallBack {
        void getCloudVideoFirstSuccess(List<AliCloudVideoInfo> videoInfoList);

        void getCloudVideoFirstFail();
    }

    public interface LoadMoreCloudViewCallBack {
        void LoadMoreCloudViewSuccess(List<AliCloudVideoInfo> videoInfoList);

        void LoadMoreCloudViewFail();
    }

    public interface RefreshLatestCloudVideoCallBack {
        void refreshLatestCloudSuccess(List<AliCloudVideoInfo> videoInfoList);

        void refreshLatestCloudFail();
    }

    public interface DeleteCloudVideoCallBack {
        void deleteCloudVideoSuccess(List<AliCloudVideoInfo> videoInfoList);

        void deleteCloudVideoFail();
    }

    /**
     * Combines the four list-operation interfaces so that one listener can serve the full-listener
     * constructor.
     */
    public interface CloudVideoListCallBack extends GetCloudVideoFirstCallBack, LoadMoreCloudViewCallBack, RefreshLatestCloudVideoCallBack, DeleteCloudVideoCallBack {

    }

    /**
     * Passed per call to getCloudVideoUrl, not stored in a field.
     */
    public interface GetCloudVideoUrlCallBack {
        void getCloudVideoUrlSuccess(String url, String fileName, int position);

        void getCloudVideoUrlFail();

    }
}
