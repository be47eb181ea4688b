/*
 * Loads backup cloud video data and the cloud device list for the view given at construction.
 * getBackupCsVideoList fetches one page of a single device's backup events,
 * getBackupCsVideoListSize fetches summary info for several devices in one request, and
 * requestCloudDevice pages through devices by row key using a V5 API. Successful list and size
 * responses overwrite last_list, and a successful page load also writes the static
 * flag_page_index. Every call posts a map containing a header, and sometimes a page object,
 * through RxRequestUtils, and routes business errors, other errors and success to separate view
 * methods.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.callback.GetBackupCloudVideoListView;
import com.belvirex.biz_vas.cloud_storage.GetBackupCsVideoListPresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CloudBackupResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GetBackupCsVideoListPresenterImpl implements GetBackupCsVideoListPresenter {

    private static final String TAG = GetBackupCsVideoListPresenterImpl.class.getSimpleName();

    /**
     * May be null; every callback checks it before use, and it is also returned as the lifecycle
     * owner when it implements LifecycleOwner.
     */
    private GetBackupCloudVideoListView getBackupCloudVideoListView;
    //最近一次成功请求的页码
    public static int flag_page_index = 1;

    //每页请求50条数据
    public static final int PAGE_SIZE = 50;

    public GetBackupCsVideoListPresenterImpl(GetBackupCloudVideoListView getBackupCloudVideoListView) {
        this.getBackupCloudVideoListView = getBackupCloudVideoListView;
    }

    private LifecycleOwner getOwner() {
        if (getBackupCloudVideoListView instanceof LifecycleOwner) {
            return (LifecycleOwner) getBackupCloudVideoListView;
        }
        return null;
    }

    /**
     * Replaced, not merged, by each successful list or size response, and only while the view is
     * non-null; also reachable through getLast_list and setLast_list.
     */
    public List<GetBackupVideoListResponse.EventImageInfo> last_list = new ArrayList<>();

    @Override
    public void getBackupCsVideoList(final NewDeviceInfo deviceBean, int page_size, final int page_index) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("header", HeaderHelper.getV3Header3(deviceBean.getUId()));
        map.put("page", getPage(page_size, page_index));

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getBackupCloudVideoList(requestBody), new BusinessRequestListener<GetBackupVideoListResponse>() {

            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                // The server reported a business failure; its code goes to getBackupListError.
                LogUtils.i(TAG, "getBackupCsVideoList onNext error_code=" + code);
                if (getBackupCloudVideoListView != null) {
                    getBackupCloudVideoListView.getBackupListError(code);
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // The superclass handling runs first; the view then gets getBackupListFail without
                // the code.
                super.onError(code, msg);
                LogUtils.i(TAG, "getBackupCsVideoList onNext error_code=" + code);
                if (getBackupCloudVideoListView != null) {
                    getBackupCloudVideoListView.getBackupListFail();
                }
            }

            @Override
            public void onSuccess(GetBackupVideoListResponse getBackupVideoListResponse) {
                // Recorded before the view null check, so the index advances even when the view is
                // gone; a failed request leaves the previous value.
                flag_page_index = page_index;

                if (getBackupCloudVideoListView != null) {
                    // last_list is replaced only when a view exists to receive the same images.
                    last_list = getBackupVideoListResponse.getImages();
                    getBackupCloudVideoListView.getBackupListSuccess(getBackupVideoListResponse.getImages(), deviceBean);
                }
            }
        });

    }

    @Override
    public void getBackupCsVideoListSize(List<NewDeviceInfo> mList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getUId());
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("header", HeaderHelper.getV2Header(list));

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.getBackupCloudVideoListSize(requestBody), new BusinessRequestListener<GetBackupVideoListResponse>() {

            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                LogUtils.i(TAG, "getBackupCsVideoList onNext error_code=" + code);
                if (getBackupCloudVideoListView != null) {
                    getBackupCloudVideoListView.getBackupListError(code);
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                LogUtils.i(TAG, "getBackupCsVideoList onNext error_code=" + code);
                if (getBackupCloudVideoListView != null) {
                    getBackupCloudVideoListView.getBackupListFail();
                }
            }

            @Override
            public void onSuccess(GetBackupVideoListResponse getBackupVideoListResponse) {
                if (getBackupCloudVideoListView != null) {
                    // This response's images also overwrite last_list, although the view only
                    // receives the sum info.
                    last_list = getBackupVideoListResponse.getImages();
                    getBackupCloudVideoListView.getBAckupListSizeSuccess(getBackupVideoListResponse.getSum_info());

                }
            }
        });
    }

    @Override
    public void requestCloudDevice(String nextStartRowKey) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("page", getPageRequestInfo(nextStartRowKey));

        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), api.queryCloudDevice(requestBody), new BusinessRequestListener<CloudBackupResponse>() {

            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                if (getBackupCloudVideoListView != null) {
                    getBackupCloudVideoListView.getCloudBackupFail(code);
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                if (getBackupCloudVideoListView != null) {
                    // Non-business failures reach the view as the fixed code "404", so they share
                    // the getCloudBackupFail path with codes reported by the server.
                    getBackupCloudVideoListView.getCloudBackupFail("404");
                }
            }

            @Override
            public void onSuccess(CloudBackupResponse cloudBackupResponse) {
                if (getBackupCloudVideoListView != null) {
                    getBackupCloudVideoListView.getCloudBackupSuccess(cloudBackupResponse.getData());
                }
            }
        });

    }

    /**
     * The page size is fixed at 10 here, unlike the caller-supplied size of the backup list.
     */
    private PageRequestInfo getPageRequestInfo(String next_start_rowkey) {
        PageRequestInfo pageRequestInfo = new PageRequestInfo();
        pageRequestInfo.setNextStartRowKey(next_start_rowkey);
        pageRequestInfo.setSize(10);
        return pageRequestInfo;
    }


    public List<GetBackupVideoListResponse.EventImageInfo> getLast_list() {
        return last_list;
    }

    public void setLast_list(List<GetBackupVideoListResponse.EventImageInfo> last_list) {
        this.last_list = last_list;
    }

    /**
     * Builds the page object for the backup list request; both values are sent as numbers under
     * the keys "size" and "index".
     */
    private Map<String, Object> getPage(int size, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("size", size);
        map.put("index", index);
        return map;
    }

}
