/*
 * Lists the devices that have permanent cloud video backup, page by page, and opens a chosen
 * device's backed-up videos. requestDeviceList asks the presenter for a page starting at
 * nextStartRowKey. getCloudBackupSuccess appends the rows, or replaces them during a pull refresh,
 * and stores the next key; a null key ends load-more. Tapping a row resolves the device's
 * NewDeviceInfo, locally or through a detail query, then fetches its backup video list.
 * getBackupListSuccess opens BackupCloudVideoListActivity with that list. getBAckupListSizeSuccess
 * fills the capacity text using bytes2kb.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud.backup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.main_page.BottomSpaceItemDecoration;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.adapter.CloudVideoBackupDeviceListAdapter;
import com.belvirex.biz_vas.callback.GetBackupCloudVideoListView;
import com.belvirex.biz_vas.cloud_storage.GetBackupCsVideoListPresenter;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.GetBackupCsVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CloudBackupResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CloudVideoBackupDeviceListActivity extends BelvirexBaseActivity implements GetBackupCloudVideoListView, RefreshUtil.RefreshListener {

    public TextView title_tv;
    public TextView tx_empty;
    public RecyclerView recyclerView;
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public RelativeLayout rl_empty;
    public ImageView iv_data_error;

    /**
     * The same list instance backs the adapter. Pages are appended to it, and it is cleared only
     * when a pull refresh response arrives.
     */
    private List<CloudBackupResponse.DataBean.RowsBean> cloudBackupList = new ArrayList<>();
    public CloudVideoBackupDeviceListAdapter adapter;

    /**
     * Paging cursor. Null makes the next request start at the first page, and onLoadMore also
     * reads null as having no further pages.
     */
    private String nextStartRowKey = null;
    private GetBackupCsVideoListPresenter presenter;

    public TextView videoCapacityText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_video_backup_device_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run first because it creates the presenters and the adapter that
        // initRecyclerView and requestDeviceList use.
        super.onCreate(savedInstanceState);
        initView();
        initRecyclerView();
        requestDeviceList();
    }

    /**
     * 1024 cubed is 1073741824, which still fits in an int.
     */
    private static final int GB = 1024 * 1024 * 1024;
    private static final int MB = 1024 * 1024;
    private static final int KB = 1024;

    /**
     * 把以MB为单位的大小转换成带单位的容量文字
     */
    public static String bytes2kb(long size) {
        // The input is in MB and becomes bytes here. For example, 1536 becomes 1610612736; integer
        // division by GB gives 1, so the result is 1.5 formatted as 1.50GB. Input 500 becomes
        // 524288000, which is 0 GB but 500 MB, so it returns 500.00MB. Input 0 falls to the last
        // branch and returns 0.0B because d is a double.
        size *= MB;
        double d = new Double(size);
        // The pattern always prints two decimals but forces no leading digit, so 0.5 would print
        // as .50.
        NumberFormat format = new DecimalFormat("###.00");
        if (size / GB >= 1) {
            return format.format(d / (double) GB) + "GB";
        } else if (size / MB >= 1) {
            return format.format(d / (double) MB) + "MB";
        } else if (size / KB >= 1) {
            return format.format(d / (double) KB) + "KB";
        } else {
            return d + "B";
        }
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        rl_empty = findViewById(R.id.rl_empty);
        tx_empty = findViewById(R.id.tv_data_retry);
        iv_data_error = findViewById(R.id.iv_data_error);
        videoCapacityText = findViewById(R.id.videoCapacityText);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_device_list);
        presenter = new GetBackupCsVideoListPresenterImpl(this);
        mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();

        title_tv.setText(R.string.permanent_backup);
        tx_empty.setText(R.string.no_bound_device_please_add_device);
        iv_data_error.setImageDrawable(getResources().getDrawable(R.drawable.not_device));

        adapter = new CloudVideoBackupDeviceListAdapter(this, cloudBackupList);
        adapter.setOnItemClick(new CloudVideoBackupDeviceListAdapter.onItemClick() {
            @Override
            public void onItemCLick(int pos, CloudBackupResponse.DataBean.RowsBean bean) {
                if (bean == null) {
                    return;
                }

                // Nothing happens when isFastClick returns true.
                if (!CommonUtil.isFastClick()) {
                    // The device list already held by MainPageHelper is searched by device id
                    // first.
                    NewDeviceInfo deviceInfo = MainPageHelper.getDeviceInfoById(bean.getDeviceId());
                    if (deviceInfo == null) {
                        // 本地没有该设备时先查询设备详情
                        showLoading();
                        // A list holding just this one id is queried, so only the first returned
                        // device is used.
                        List<String> list = new ArrayList<>();
                        list.add(bean.getDeviceId());
                        // The loading dialog opened above is closed by the fail branches here or
                        // by the backup list callbacks.
                        mSearchDevicePresenterImpl.queryDeviceDetail(list, new SearchDevicePresenterImpl.DeviceDetailCallback() {
                            @Override
                            public void getDeviceDetailSuccess(List<NewDeviceInfo> list) {
                                if (!list.isEmpty()) {
                                    NewDeviceInfo deviceInfo = list.get(0);
                                    presenter.getBackupCsVideoList(deviceInfo, 50, 1);
                                } else {
                                    dismissLoading();
                                    ToastUtil.showShort(getString(R.string.data_get_fail));
                                }
                            }

                            @Override
                            public void getDeviceDetailFail(String errorCode) {
                                dismissLoading();
                                ToastUtil.showShort(getString(R.string.data_get_fail) + errorCode);
                            }
                        });
                    } else {
                        presenter.getBackupCsVideoList(deviceInfo, 50, 1);
                    }
                }
            }
        });
        findViewById(R.id.return_back).setOnClickListener(v -> back());
    }

    private void initRecyclerView() {
        int space = getResources().getDimensionPixelSize(R.dimen.dp_48);
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration(space));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This activity is passed as the RefreshListener, so its onRefresh and onLoadMore handle
        // the pull and push gestures.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSwipeRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSwipeRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSwipeRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSwipeRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    }

    private void requestDeviceList() {
        showLoading();
        presenter.requestCloudDevice(nextStartRowKey);
    }

    public void back() {
        finish();
    }

    @Override
    public void getCloudBackupSuccess(CloudBackupResponse.DataBean data) {
        // Once the activity is finishing, the response is dropped without touching views.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // Only a pull refresh is still in refreshing state here, so its page replaces the old
        // rows. Load-more pages skip this and are appended.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            cloudBackupList.clear();
        }
        mSwipeRefreshLayout.setLoadMore(false);
        if (data != null) {
            // A null key from the server marks the last page.
            nextStartRowKey = data.getNextStartRowKey();
            cloudBackupList.addAll(data.getRows());
            // The empty state text and icon are reset because getCloudBackupFail may have switched
            // them to the load failure versions.
            tx_empty.setText(R.string.no_bound_device_please_add_device);
            iv_data_error.setImageResource(R.drawable.not_device);
            rl_empty.setVisibility(cloudBackupList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.setData(cloudBackupList);
        }
    }

    @Override
    public void getCloudBackupFail(String code) {
        dismissLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setLoadMore(false);
        // E_000_003 sends the user to login instead of showing the failure state.
        if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            tx_empty.setText(getResources().getString(R.string.data_load_failure));
            iv_data_error.setImageResource(R.drawable.load_fail_page_icon);
        }

    }

    @Override
    public void onRefresh() {
        // Clearing the cursor restarts at the first page. Setting the refreshing state makes
        // getCloudBackupSuccess clear the old rows.
        nextStartRowKey = null;
        mSwipeRefreshLayout.setRefreshing(true);
        requestDeviceList();
    }

    @Override
    public void onLoadMore(boolean isAuto) {
        // With no next page, no request is sent. The footer is stopped and a toast is shown after
        // 1500 ms.
        if (nextStartRowKey == null) {
            new Handler().postDelayed(() -> {
                mSwipeRefreshLayout.setLoadMore(false);
                ToastUtil.showToast(getResources().getString(R.string.not_more_data));
            }, 1500);
            return;
        }
        requestDeviceList();
    }

    private SearchDevicePresenterImpl mSearchDevicePresenterImpl;

    @Override
    public void getBackupListSuccess(List<GetBackupVideoListResponse.EventImageInfo> videoList, NewDeviceInfo deviceInfo) {
        dismissLoading();
        Intent intent = new Intent(CloudVideoBackupDeviceListActivity.this, BackupCloudVideoListActivity.class);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        // The cast only succeeds if the runtime list is Serializable, as an extra requires.
        intent.putExtra("BackupVideoList", (Serializable) videoList);
        startActivity(intent);
    }

    @Override
    public void getBackupListFail() {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.net_error_try_again_later));
    }

    @Override
    public void getBackupListError(String code) {
        dismissLoading();
        // Known backup error codes map to their own messages, E_000_003 goes to login, and any
        // other code is appended to a generic failure message.
        if ("E_008_034".equals(code)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
        } else if ("E_008_031".equals(code)) {
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
        } else if ("E_008_032".equals(code)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
        } else if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(getString(R.string.data_get_fail) + code);
        }
    }

    @Override
    public void getBAckupListSizeSuccess(GetBackupVideoListResponse.CsBackupSumInfo data) {
        LogUtils.e("TAG", "总空间大小：" + data.getTotal_space_size());
        // Capacity text is shown only when the total is not negative and show_status is 1, so
        // otherwise videoCapacityText keeps its layout text.
        if (data.getTotal_space_size() >= 0) {
            //show_status 为 1 时显示免费空间
            if (data.getShow_status() == 1) {
                // Used space is total minus remaining, in the same MB units bytes2kb expects. For
                // example, total 2048 and left 512 show 2.00GB total and 1.50GB used.
                int totalUse = data.getTotal_space_size() - data.getLeft_space_size();
                StringBuffer sb = new StringBuffer();
                sb.append(getString(R.string.free_permanent_cloud_video_capacity))
                        .append(bytes2kb(data.getTotal_space_size()))
                        .append(",")
                        .append(getString(R.string.used))
                        .append(bytes2kb(totalUse));

                videoCapacityText.setText(sb.toString());
            }
        }
    }
}
