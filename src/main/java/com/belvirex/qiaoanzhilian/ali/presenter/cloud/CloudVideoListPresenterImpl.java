/*
 * Drives the cloud video event list for a camera, fetching thumbnail pages from the app's own
 * cloud storage, from the Ali cloud, or from both, and reporting them to the view. Refresh and
 * load-more go through one private dispatcher that asks AliDevice2RtcDeviceHelper which source
 * applies, then calls the own-storage or Ali loaders. The own-storage loaders keep the paging
 * cursor in start_event_id and marker. Later requests send that cursor, and clearItemsData resets
 * it. The class also decides whether to show the 30-day package guide and forwards face image,
 * time album, incentive and package queries.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import android.text.TextUtils;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.callback.CloudVideoListView;
import com.belvirex.biz_vas.cloud_storage.CloudThumbnailListModel;
import com.belvirex.biz_vas.cloud_storage.CloudVideoListPresenter;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.bean.v2.CsProvInfoBean;
import com.belvirex.common.bean.v2.VasProvisionRspToVasList;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoListModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.DefaultOnLoadMoreCallback;
import com.belvirex.qiaoanzhilian.ui.activity.setting.LoadCloudListListener;
import com.belvirex.qiaoanzhilian.ui.activity.setting.LoadDataListener;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CloudVideoListPresenterImpl implements CloudVideoListPresenter {

    private CloudVideoListView mCloudVideoListView;
    private CameraPlayerView mCameraPlayerView;
    private CloudThumbnailListModel mCloudVideoListModel;

    //分页参数，在下拉刷新和上拉加载时使用
    private String start_event_id = "";
    /**
     * marker is the cursor that load-more requests send. While it is empty, the mixed Ali mode
     * skips the app's own storage when loading more.
     */
    private String marker = "";
    /**
     * Set only from load-more responses and not reset by clearItemsData.
     */
    private String support_backup;
    //事件类型过滤，默认-1
    private int eventType = -1;

    private VasProvisionRspToVasList vasList;

    public VasProvisionRspToVasList getVasList() {
        return vasList;
    }

    /**
     * 是否弹出30天套餐引导(套餐id不为1013时弹出)
     *
     * @param vasList
     */
    public void setVasList(VasProvisionRspToVasList vasList) {
        this.vasList = vasList;

        // Only the first provisioning entry is examined. A null list, a missing body or an empty
        // entry list leaves it null, and the guide stays hidden.
        CsProvInfoBean csProvInfoBean = null;
        if (vasList != null && vasList.getBody_info() != null && vasList.getBody_info().getCs_prov_info() != null) {
            List<CsProvInfoBean> cs_prov_info = vasList.getBody_info().getCs_prov_info();
            if (cs_prov_info.size() > 0) {
                csProvInfoBean = cs_prov_info.get(0);
            }
        }

        // The view is told on every call, false included, so this method needs the list-view
        // constructor.
        boolean showDialog = false;
        if (csProvInfoBean != null) {
            String cs_buy_guide = csProvInfoBean.getCs_buy_guide();

            // A null guide state becomes an empty string so the string switch does not throw; it
            // then falls to default and the guide stays hidden.
            switch (cs_buy_guide == null ? "" : cs_buy_guide) {
                case "VERSION_LOW":
                case "OPENING":
                case "OPEN":
                case "RENEW":
                    if (csProvInfoBean.getVas_pkg_id() != null) {
                        // An id that fails to parse stays 0, which differs from 1013, so the guide
                        // shows. For example, OPEN with "1013" or "1013.0" gives 1013.0 and no
                        // guide, while "1012" or "abc" shows it. A null id never shows it.
                        float vas_pkg_id1 = 0f;
                        try {
                            vas_pkg_id1 = Float.parseFloat(csProvInfoBean.getVas_pkg_id());
                        } catch (Exception ignored) {
                        }
                        if (vas_pkg_id1 != 1013.0F) {
                            showDialog = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        //刷新界面
        mCloudVideoListView.on30DaysComboGuide(showDialog);
    }

    /**
     * Each constructor sets only its own view. The six-argument getCloudVideoList reports to
     * mCameraPlayerView, and every other callback here reports to mCloudVideoListView, so an
     * instance supports only the calls for the view it was built with.
     */
    public CloudVideoListPresenterImpl(CloudVideoListView cloudVideoListView) {
        this.mCloudVideoListView = cloudVideoListView;
        mCloudVideoListModel = new CloudVideoListModelImpl();
    }

    public CloudVideoListPresenterImpl(CameraPlayerView cameraPlayerView) {
        this.mCameraPlayerView = cameraPlayerView;
        mCloudVideoListModel = new CloudVideoListModelImpl();
    }

    /* 获取云视频缩略图列表 */
    public void getCloudVideoList(String flush, String start_event_id, String marker, String date, String size, String device_id) {
        // The cursor arguments share the fields' names and are passed through as given; this path
        // neither reads nor updates the presenter's paging state.
        mCloudVideoListModel.getCloudVideoList(flush, start_event_id, marker, date, size, device_id, new CloudThumbnailListModel.OnListCallBack() {
            @Override
            public void onThumbnailListSuccess(CloudThumbnailListRsp cloudThumbnailListRsp) {
                mCameraPlayerView.onGetDataSuccess(cloudThumbnailListRsp);
            }

            @Override
            public void onThumbnailListFailed() {
                mCameraPlayerView.onGetDataFailed();
            }

            @Override
            public void onThumbnailListFailedResult(String msg) {
                mCameraPlayerView.onGetDataFailedResult(msg);
            }

            @Override
            public void onTokenError() {
                mCameraPlayerView.onCameraPlayerViewTokenError();
            }

        });
    }

    /* 获取人脸图片列表 */
    @Override
    public void onGetFaceImageList(String flush, String start_event_id, String marker, String date, String size, String device_id) {

        // Only success is forwarded, and the view gets just the image list from the response.
        mCloudVideoListModel.getFaceImageList(flush, start_event_id, marker, date, size, device_id, new CloudThumbnailListModel.GetFaceImageListListener() {
            @Override
            public void onGetFaceImageListSuccess(CloudFaceImgRsp cloudFaceImgRsp) {
                mCloudVideoListView.onGetFaceImageSuccess(cloudFaceImgRsp.getImage_info());
            }
        });
    }

    /* 清除数据 */
    @Override
    public void clearItemsData() {
        // Emptying both cursors makes the next own-storage refresh send no start event id, adopt
        // the response's marker and show the time album again. eventType and support_backup are
        // kept.
        start_event_id = "";
        marker = "";
        mCloudVideoListModel.clearItemData();
    }

    @Override
    public void generateTimeAlbum(String date, String deviceId) {
        mCloudVideoListModel.generateTimeAlbum(date, deviceId, new CloudThumbnailListModel.OnTimeAlbumCallBack() {
            @Override
            public void generateTimeAlbumResult(String date, CloudThumbnailListRsp.EventImageInfo mTimeAlbumData) {
                mCloudVideoListView.generateTimeAlbumResult(date, mTimeAlbumData);
            }

            @Override
            public void generateTimeAlbumFail() {
                mCloudVideoListView.generateTimeAlbumFail();
            }
        });
    }

    public String getStart_event_id() {
        return start_event_id;
    }

    public String getMarker() {
        return marker;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getSupport_backup() {
        return support_backup;
    }

    public void setSupport_backup(String support_backup) {
        this.support_backup = support_backup;
    }

    /**
     * The next own-storage refresh sends this value as its start event id.
     */
    public void setStart_event_id(String start_event_id) {
        this.start_event_id = start_event_id;
    }

    /**
     * The next own-storage load-more sends this value as its marker. The mixed Ali mode also
     * checks it to decide whether to query the app's own storage first.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void getIncentiveEvent(String deviceId, String destorySubid, String recovery, String date) {
        mCloudVideoListModel.getIncentiveEvent(deviceId, destorySubid, recovery, date, new CloudThumbnailListModel.OnIncentiveEventListener() {
            @Override
            public void onIncentiveEventSuccess(IncentiveEventResponse incentiveEventResponse) {
                mCloudVideoListView.onIncentiveEventSuccess(incentiveEventResponse);
            }

            @Override
            public void onIncentiveEventFail() {
                mCloudVideoListView.onIncentiveEventFail();
            }

        });
    }

    public void getQueryInspiritPackage(String deviceId) {
        mCloudVideoListModel.getQueryInspiritPackage(deviceId, new CloudThumbnailListModel.OnQueryInspiritPackageListener() {
            @Override
            public void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse queryInspiritPackageResponse) {
                mCloudVideoListView.onGetQueryInspiritPackageSuccess(queryInspiritPackageResponse);
            }

            @Override
            public void onGetQueryInspiritPackageFail() {
                mCloudVideoListView.onGetQueryInspiritPackageFail();
            }

        });
    }

    @Override
    public void onGetFreshCloudVideoList(String date, String size, String deviceID) {
        // Refresh and load-more share one dispatcher and differ only in the flag passed to the
        // private four-argument overload.
        getCloudVideoList(date, size, deviceID, false);
    }

    @Override
    public void onGetLoadMoreCloudVideoList(final String date, final String size, String deviceID) {
        getCloudVideoList(date, size, deviceID, true);
    }

    public void setLists(Map<String, List<CloudVideoData.VideoContent>> hasMap) {
        if (mCloudVideoListModel != null) {
            mCloudVideoListModel.setLists(hasMap);
        }
    }

    private void getCloudVideoList(String date, String size, String deviceID, boolean loadMore) {
        // When the helper reports no Ali data for the device, only the app's own storage is used
        // and the helper's three-way choice is skipped.
        if (AliDevice2RtcDeviceHelper.needLoadAliData(deviceID)) {
            AliDevice2RtcDeviceHelper.checkNeedLoadData(deviceID, date, new LoadDataListener() {
                @Override
                public void loadAliData() {
                    // A missing device record ends the request silently, so the view gets neither
                    // a success nor a failure callback.
                    if (MainPageHelper.getNewDeviceBeanById(deviceID) == null) {
                        return;
                    }
                    loadAliCloudList(deviceID, date, loadMore);
                }

                @Override
                public void loadSelfData() {
                    loadSelfThumbnailList(date, size, deviceID, loadMore);
                }

                @Override
                public void loadMixData() {
                    if (loadMore) {
                        // With no marker, own storage has no next page to ask for, so paging
                        // continues straight from Ali.
                        if (TextUtils.isEmpty(marker)) {
                            //没有loadMore的条件，不请求自己的数据，直接加载阿里的数据
                            loadAliCloudList(deviceID, date, true);
                        } else {
                            //有loadMore的条件，先请求自己的数据，如果自己的数据list为null或者为empty，那么加载阿里的数据.
                            loadMoreThumbnailList(date, size, deviceID, new LoadCloudListListener() {
                                @Override
                                public void onSuccess(@Nullable List<? extends CloudThumbnailListRsp.EventImageInfo> cloudList) {
                                    // Ali is queried only once own storage returns no more items.
                                    // On failure, loadMoreThumbnailList has already told the view,
                                    // and nothing further is requested.
                                    if (cloudList == null || cloudList.isEmpty()) {
                                        loadAliCloudList(deviceID, date, true);
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        }
                    } else {
                        //请求自己的数据，在reset时的逻辑：
                        //1.自己的数据是否为空
                        //2.自己的数据为空，直接加载阿里全部数据
                        //3.自己的数据不为空，且在请求的size基础上是否满足了加载全部的条件(即listDate.size <  size)，满足则加载阿里的数据
                        getFreshThumbnailList(date, size, deviceID, new LoadCloudListListener() {
                            @Override
                            public void onSuccess(@Nullable List<? extends CloudThumbnailListRsp.EventImageInfo> cloudList) {
                                // Example with size "20": 0 own items loads Ali as a fresh page,
                                // 12 items loads Ali as a load-more page after them, and 20 items
                                // loads nothing more.
                                if (cloudList == null || cloudList.isEmpty()) {
                                    //为空，请求阿里数据
                                    loadAliCloudList(deviceID, date, false);
                                } else {
                                    //不为空，满足了阿里加载的条件，那么继续请求阿里数据
                                    if (cloudList.size() < Integer.parseInt(size)) {
                                        loadAliCloudList(deviceID, date, true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                }
            });
        } else {
            loadSelfThumbnailList(date, size, deviceID, loadMore);
        }
    }

    /**
     * 加载阿里的数据
     *
     * @param date     日期
     * @param loadMore 是否是加载更多
     */
    private void loadAliCloudList(String deviceID, String date, final boolean loadMore) {
        // The device is looked up again because the mixed branches call this method directly
        // without the check in loadAliData.
        final NewDeviceInfo newBeanById = MainPageHelper.getNewDeviceBeanById(deviceID);
        if (newBeanById == null) {
            return;
        }
        AliDevice2RtcDeviceHelper.getAliCloudList(newBeanById, date, loadMore, new LoadCloudListListener() {
            @Override
            public void onSuccess(@Nullable List<? extends CloudThumbnailListRsp.EventImageInfo> cloudList) {
                // The Ali list is wrapped as a successful response with error code "0", its item
                // count and no backup, so the model can process it like own-storage data. A null
                // list counts as 0 items.
                CloudThumbnailListRsp rsp = new CloudThumbnailListRsp();
                rsp.setError_code("0");
                rsp.setImage_info((List<CloudThumbnailListRsp.EventImageInfo>) cloudList);
                rsp.setImage_size(String.valueOf(cloudList == null ? 0 : cloudList.size()));
                rsp.setSupport_backup("N");
                // The model receives the inverse of loadMore. The view gets the presenter's
                // current marker with the model's event id, and no field is updated here, so Ali
                // pages leave the own-storage cursor unchanged.
                mCloudVideoListModel.processAliMessage(rsp, !loadMore, new DefaultOnLoadMoreCallback() {
                    @Override
                    public void onLoadThumbnailListSuccess(List<Object> thumbList, String mmarker, String eventID, String sp_backup, CloudThumbnailListRsp.EventImageInfo mTimeAlbumData, List<CloudThumbnailListRsp.EventImageInfo> originData) {
                        if (loadMore) {
                            mCloudVideoListView.onGetLoadMoreDataSuccess(thumbList, marker, eventID, originData);
                        } else {
                            mCloudVideoListView.onGetFreshDataSuccess(thumbList, marker, eventID, originData);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (loadMore) {
                    mCloudVideoListView.onGetLoadMoreDataFailed();
                } else {
                    mCloudVideoListView.onGetFreshDataFailed();
                }
            }
        });
    }

    /**
     * 刷新数据(自己的云存)
     */
    private void getFreshThumbnailList(String date, String size, String deviceID, @Nullable LoadCloudListListener listener) {
        // A refresh sends flush "1", the current start_event_id, an empty marker and eventType.
        mCloudVideoListModel.getFreshThumbnailList("1", start_event_id, "", date, size, deviceID, eventType, new CloudThumbnailListModel.OnFreshCallback() {
            @Override
            public void onFreshThumbnailListSuccess(List<Object> thumbList, String mmarker, String eventID, CloudThumbnailListRsp.EventImageInfo mTimeAlbumData, List<CloudThumbnailListRsp.EventImageInfo> originData) {
                // These checks read the fields before either changes, and the order matters.
                // marker is adopted only while start_event_id is still empty, so updating
                // start_event_id first would stop the marker from ever being taken. For example,
                // after a clear, a response with marker m1 and event e1 shows the time album and
                // sets marker to m1 and start_event_id to e1. A later refresh keeps m1 and only
                // moves start_event_id.
                if (TextUtils.isEmpty(marker)) {
                    mCloudVideoListView.onGetTimeAlum(mTimeAlbumData);
                }
                if (TextUtils.isEmpty(start_event_id) && !TextUtils.isEmpty(mmarker)) {
                    marker = mmarker;
                }
                if (!TextUtils.isEmpty(eventID)) {
                    start_event_id = eventID;
                }
                // The view gets the response's own marker and event id, even when the fields kept
                // their earlier values.
                mCloudVideoListView.onGetFreshDataSuccess(thumbList, mmarker, eventID, originData);
                // The listener runs after the view update and receives the same originData list
                // the view got, which the mixed mode uses to decide on Ali.
                if (listener != null) {
                    listener.onSuccess(originData);
                }
            }

            @Override
            public void onFreshThumbnailListFailed() {
                // Every failure kind notifies the view first and then the optional listener, so a
                // mixed-mode caller learns the request ended.
                mCloudVideoListView.onGetFreshDataFailed();
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onFreshThumbnailListFailedResult(String msg) {
                mCloudVideoListView.onFailedResult(msg);
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onTokenError() {
                mCloudVideoListView.onTokenError();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * 加载自己的云存
     */
    private void loadSelfThumbnailList(String date, String size, String deviceID, boolean loadMore) {
        // Own-storage-only requests pass no listener, so no Ali request follows them.
        if (loadMore) {
            loadMoreThumbnailList(date, size, deviceID, null);
        } else {
            getFreshThumbnailList(date, size, deviceID, null);
        }
    }


    /**
     * 获取更多云视频
     */
    private void loadMoreThumbnailList(String date, String size, String deviceID, @Nullable LoadCloudListListener listener) {

        // A load-more sends flush "0", an empty start event id, the current marker and eventType.
        mCloudVideoListModel.getLoadMoreThumbnailList("0", "", marker, date, size, deviceID, eventType, new CloudThumbnailListModel.OnLoadMoreCallback() {
            @Override
            public void onLoadThumbnailListSuccess(List<Object> thumbList, String mmarker, String eventID, String sp_backup, CloudThumbnailListRsp.EventImageInfo mTimeAlbumData, List<CloudThumbnailListRsp.EventImageInfo> originData) {
                // An empty marker with a returned event id marks the first page reached through
                // load-more, so the event id is stored and the time album shown as well. Otherwise
                // only marker and support_backup move. In both branches, marker takes the returned
                // value even when that value is empty.
                if (TextUtils.isEmpty(marker) && !TextUtils.isEmpty(eventID)) {
                    start_event_id = eventID;
                    support_backup = sp_backup;
                    marker = mmarker;
                    mCloudVideoListView.onGetLoadMoreDataSuccess(thumbList, mmarker, eventID, originData);
                    mCloudVideoListView.onGetTimeAlum(mTimeAlbumData);
                } else {
                    support_backup = sp_backup;
                    marker = mmarker;
                    mCloudVideoListView.onGetLoadMoreDataSuccess(thumbList, mmarker, eventID, originData);
                }
                if (listener != null) {
                    listener.onSuccess(originData);
                }
            }

            @Override
            public void onLoadThumbnailListFailed() {
                mCloudVideoListView.onGetLoadMoreDataFailed();
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onLoadThumbnailListFailedResult(String msg) {
                mCloudVideoListView.onFailedResult(msg);
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onTokenError() {
                mCloudVideoListView.onTokenError();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }
}
