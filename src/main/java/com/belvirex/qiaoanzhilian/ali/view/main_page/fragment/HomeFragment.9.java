package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_dm.view.V3.IDeviceListV3;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.mqttlibrary.DeviceMqttBean;
import com.belvirex.mqttlibrary.FactoryUtil;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui.FourPicturesActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ShareNotifyEvent;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.GetDeviceMqttAddressResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    public RecyclerView mDeviceListRecyclerView;
    private DeviceListRecyclerAdapter mDeviceAdapter;
    private IMainPagePresenter mMainPagePresenter;

    public SuperSwipeRefreshLayout mSwipeRefreshLayout;

    private ImageView mBuzzerView;
    private NewDeviceInfo mDeviceInfo;
    private int mPosition;

    /**
     * Must differ from SHARE_DEVICE_REQUEST_CODE, or onActivityResult cannot tell the two results
     * apart.
     */
    public int SYSTEM_MESSAGE_REQUEST_CODE = 153;

    private Banner mBanner;
    public View shareInviteLayout;
    public View shareInviteLayout2;

    private CloudViewModel cloudViewModel;

    private boolean mSupportNewUi = false;


    private View bannerLayout;

    /**
     * Number of header rows placed before device rows in the adapter. Data positions are offset by
     * this value.
     */
    private int headViewCount = 1;

    /**
     * Static, so the count is shared by every instance of this fragment.
     */
    public static int mDeviceCount;
    private int DeviceListRequestTimeout = 0;

    private List<GroupingBean> mGroupingList = new ArrayList<>();
    private GroupsListRecyclerAdapter mGroupsAdapter;

    /* 是否是加载全部设备的状态 */
    private boolean isAllDevice = true;

    /* 记录当前选择 group 的位置 */
    private int mGropingPosition = 0;

    /**
     * 创建通用接口
     */
    public FourPicsPresenterImpl fourPicsPresenterImpl;

    /**
     * 分页管理
     */
    public Map<Integer, String> mPageRowKeyMap = new HashMap<>();


    @Override
    public void countDownFinish(int pos) {
        // Sets the force-refresh flag before either refresh path starts.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        NewDeviceInfo deviceInfo = MainPageHelper.getDeviceBeanByPosition(pos);
        // Ali devices refresh only their own status. Any other device, or an unknown position,
        // reloads the whole device list.
        if (deviceInfo != null && deviceInfo.isPlatformAli()) {
            mMainPagePresenter.getAliDeviceStatus(deviceInfo);
        } else {
            getAllDevice("countDownFinish");
        }
    }

    /**
     * 购买流量卡-刷新
     */
    @Override
    public void dataCardRecharge(View view, NewDeviceInfo newDeviceInfo) {
        // Returns when the click guard reports a repeated tap.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        LogUtils.i("HomeFragment", "getFlowCardVasType = " + newDeviceInfo.getFlowCardVasType());

        queryDeviceInfo(newDeviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo deviceInfo) {
                dismissLoading();
                dataCardRechargeDetail(newDeviceInfo);
            }

            @Override
            public void onGetDeviceDetailError(String msg) {
                showErrorMsg(null);
            }
        });
    }

    public static class MqttMergeInfo {
        public String mongoClusterId;
        public String serverUri;
        public String clusterId;
        public List<String> subscriptionTopics;

        /**
         * The private constructor means only this fragment creates merge entries.
         */
        private MqttMergeInfo() {
        }
    }

    /**
     * 按设备整理MQTT连接并初始化
     */
    public void detailMqtt() {

        //把设备的mqtt信息进行分类，clusterId:deviceId
        List<GetDeviceMqttAddressResponse.DeviceMqttAddress> mqttInfos = new ArrayList<>();
        //把设备按照mongo的clusterId进行分类
        Map<String, List<String>> mqttMap = new HashMap<>();

        List<String> mqttUrlList = new ArrayList<>();

        //新的mqtt链接
        List<DeviceMqttBean> deviceBeans = new ArrayList<>();

        //遍历设备集合
        List<NewDeviceInfo> deviceInfos = MainPageHelper.getDeviceListData();
        // Only Belvirex-platform devices get an MQTT subscription, and a device that is offline and
        // not low-power is skipped. Low-power devices are kept even when offline.
        for (NewDeviceInfo info : deviceInfos) {
            if (info.isPlatformBelvirex() && info.getDeviceInfo().getBinocularLensType() != 21) {
                if (!info.isDeviceOnline() && !DeviceConfig.isLowPowerDevice(info)) {
                    LogUtils.d("HomeFragment", "排除掉mqtt连接设备 name = " + info.getNickName());
                    continue;
                }
                //加入设备分类集合
                if (!mqttUrlList.contains(info.getMqttUrl())) {
                    mqttUrlList.add(info.getMqttUrl());
                    GetDeviceMqttAddressResponse.DeviceMqttAddress mqttAddressDTO = new GetDeviceMqttAddressResponse.DeviceMqttAddress();
                    mqttAddressDTO.setDevice_id(info.getUId());
                    mqttAddressDTO.setCluster_id(info.getClusterId());
                    mqttAddressDTO.setMongoClusterId(info.getMongoClusterId());
                    mqttAddressDTO.setUrl(info.getMqttUrl());
                    mqttInfos.add(mqttAddressDTO);
                }

                List<String> deviceList = mqttMap.get(info.getMongoClusterId());
                if (null == deviceList) {
                    deviceList = new ArrayList<>();
                }

                // Each kept device adds one user topic under its mongo cluster ID. For example,
                // devices A and B on mongo cluster M give M -> [qaiot/mqtt/user/A,
                // qaiot/mqtt/user/B].
                String userTopic = "qaiot/mqtt/user/" + info.getUId();
                deviceList.add(userTopic);

                mqttMap.put(info.getMongoClusterId(), deviceList);
            }
        }

        LogUtils.i("HomeFragment", "mqttMap = " + new Gson().toJson(mqttMap));

        // 1. 按最终mqtt地址分组合并
        Map<String, MqttMergeInfo> mergedMap = new HashMap<>();
        for (GetDeviceMqttAddressResponse.DeviceMqttAddress mqttAddressDTO : mqttInfos) {
            String clusterId = mqttAddressDTO.getCluster_id();
            String mongoClusterId = mqttAddressDTO.getMongoClusterId();
            // Entries with a null or empty mongo cluster ID get no connection, because topics are
            // looked up by that ID.
            if (mongoClusterId == null || TextUtils.isEmpty(mongoClusterId)) {
                continue;
            }
            String serverUri = BasicConstants.MQTT_SCHEME + mqttAddressDTO.getUrl();
            List<String> topics = mqttMap.get(mongoClusterId);
            if (topics == null) continue;


            // Entries that resolve to the same server URI share one connection. Topics are merged
            // without duplicates, and the first entry's cluster IDs are kept.
            if (mergedMap.containsKey(serverUri)) {
                MqttMergeInfo mergeInfo = mergedMap.get(serverUri);
                for (String topic : topics) {
                    if (mergeInfo != null && !mergeInfo.subscriptionTopics.contains(topic)) {
                        mergeInfo.subscriptionTopics.add(topic);
                    }
                }
            } else {
                MqttMergeInfo info = new MqttMergeInfo();
                info.mongoClusterId = mongoClusterId;
                info.serverUri = serverUri;
                info.clusterId = clusterId;
                info.subscriptionTopics = new ArrayList<>(topics);
                mergedMap.put(serverUri, info);
            }
        }

        // 2. 构建deviceBeans
        for (MqttMergeInfo info : mergedMap.values()) {
            // The SSL factory is chosen by the cluster ID of the first entry merged into this URI.
            SSLSocketFactory sslsf = FactoryUtil.INSTANCE.getSSLSocketFactory(info.clusterId, CommonManager.isLenovoApp());
            DeviceMqttBean bean = new DeviceMqttBean(info.mongoClusterId, info.serverUri, sslsf, info.subscriptionTopics);
            deviceBeans.add(bean);
        }

        // The whole MQTT setup is rebuilt from the current device list on every call.
        MqttHelp.INSTANCE.initMqtt(deviceBeans);
    }

    public void deviceNetChangeResponse(CameraNetChangeResp event) {
        if (event == null || TextUtils.isEmpty(event.from_id)) {
            return;
        }
        // network_type must be numeric text, because it is parsed with Integer.parseInt.
        if (TextUtils.isEmpty(event.network_type)) {
            return;
        }
        NewDeviceInfo newDeviceInfo = MainPageHelper.getNewDeviceBeanById(event.from_id);
        if (newDeviceInfo != null) {
            newDeviceInfo.setNetworkType(Integer.parseInt(event.getNetwork_type()));
        }
    }


    /**
     * 获取设备消息推送开关时段(老设备使用)
     *
     * @param event event
     */
    public void msgPushScheduleResponse(MsgPushScheduleOldResp event) {
        LogUtils.i("HomeFragment", "设置报警推送开关和时段(老设备使用) " + new Gson().toJson(event));
        if (event == null) {
            return;
        }
        // Status 0 is the only case that changes state. mDeviceInfo and mPosition must already
        // refer to the device being edited.
        if (event.status == 0) {
            mDeviceInfo.setMsgPushEnable(event.getMsgpush_enable() == 1);
            MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
            setWarmPush(mBuzzerView, event.getMsgpush_enable());
            // Adapter positions are shifted by the header rows. For example, a device at data
            // index 2 is adapter item 3 when headViewCount is 1.
            mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
        }
        // Loading is dismissed for any non-null response, whatever its status.
        dismissLoading();
    }

    public void fourPicClick() {
        // Ignores rapid repeat taps so only one multi-screen request is sent.
        if (CommonUtil.isFastClick()) {
            return;
        }
        fourPicsPresenterImpl.getUserMultiScreen(null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEarliestUnprocessedShareMsg(ShareNotifyEvent shareNotifyEvent) {
        cloudViewModel.getEarliestUnprocessedShareMsg().observe(getViewLifecycleOwner(), new Observer<SystemMessageListResponse.DataBean.RowsBean>() {
            @Override
            public void onChanged(SystemMessageListResponse.DataBean.RowsBean rowsBean) {
                if (rowsBean != null) {
                    shareInviteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(requireActivity(), SystemMessageDetailActivity.class);
                            intent.putExtra("msgBean", rowsBean);
                            startActivity(intent);
                            /* 将消息标记为已读 */
                            BelvirexGoToNativeTools.msgAsRead(rowsBean.getId());
                        }
                    });
                    shareInviteLayout.findViewById(R.id.close_share_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 标记为关闭
                            cloudViewModel.markAsClose(rowsBean.getId());
                            // Closing either banner hides both, so the same message is not left
                            // visible in one of them.
                            shareInviteLayout.setVisibility(View.GONE);
                            if (mSupportNewUi) {
                                shareInviteLayout2.setVisibility(View.GONE);
                            }
                        }
                    });
                    TextView shareContentTv = shareInviteLayout.findViewById(R.id.share_invite_content_tv);
                    shareContentTv.setText(rowsBean.getShare_title());
                    shareInviteLayout.setVisibility(View.VISIBLE);

                    //设备底部悬浮框提示消息
                    if (mSupportNewUi) {
                        shareInviteLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The bottom banner forwards its click to the top banner, so
                                // opening the message and marking it read happen in one place.
                                shareInviteLayout.callOnClick();
                            }
                        });

                        shareInviteLayout2.findViewById(R.id.close_share_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 设置为已关闭
                                cloudViewModel.markAsClose(rowsBean.getId());
                                shareInviteLayout.setVisibility(View.GONE);
                                shareInviteLayout2.setVisibility(View.GONE);
                            }
                        });
                        TextView shareContentTv2 = shareInviteLayout2.findViewById(R.id.share_invite_content_tv);
                        shareContentTv2.setText(rowsBean.getShare_title());
                        shareInviteLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    shareInviteLayout.setVisibility(View.GONE);
                    if (mSupportNewUi) {
                        shareInviteLayout2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Never returns null. Before the adapter exists, it returns a new empty list.
     */
    public List<NewDeviceInfo> getDeviceList() {
        if (null == mDeviceAdapter) {
            return new ArrayList<>();
        }
        return mDeviceAdapter.getList();
    }


    /**
     * 获取到所有设备
     */
    @Override
    public void getV5DeviceListByGroupSuccess(List<GetDeviceListResponse> deviceListResponse) {
        // 这里填充所有的设备列表
        if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
            return;
        }

        LogUtils.i("HomeFragment", "获取分组设备列表成功");

        // An empty response returns before MQTT setup and device data handling.
        if (deviceListResponse.isEmpty()) {
            LogUtils.i("HomeFragment", "分组数据为空！");
            return;
        }

        for (GetDeviceListResponse response : deviceListResponse) {
            int groupId = response.getGroupId();
            LogUtils.i("HomeFragment", "获取分组设备列表成功" + " , groupId = " + groupId);
            // Stores each group's next-page row key, keyed by group ID.
            mPageRowKeyMap.put(groupId, response.getNextStartRowKey());
            addDeviceListBean(response, groupId);
        }

        //获取v5设备列表成功执行
        detailMqtt();

        dealDeviceInfoData();
    }

    @Override
    public void getV5DeviceListSuccess(GetDeviceListResponse deviceListBean, int groupId) {
        LogUtils.i("HomeFragment", "获取设备列表成功");
        // The loading indicator is dismissed even when the screen is gone, so it does not stay on
        // screen.
        if (getmActivity() == null || getmActivity().isFinishing() || !isAdded()) {
            dismissDeviceListLoading();
            return;
        }
        if (getmActivity() instanceof IDeviceListV3) {
            ((IDeviceListV3) getmActivity()).getV5DeviceListSuccess(deviceListBean, groupId);
        }
        mSwipeRefreshLayout.setLoadMoreComplete();
        setIsLoading(false);
        // Stores the row key for the next page of this group, which is used by later load-more
        // requests.
        mPageRowKeyMap.put(groupId, deviceListBean.getNextStartRowKey());

        // Group 0 holds the full device list, so only its response updates the shared device count
        // and the matching grouping entry.
        if (groupId == 0) {
            mDeviceCount = deviceListBean.getCount();
            if (null != mGroupsAdapter) {
                mGroupsAdapter.setAllDeviceCount(mDeviceCount);
                updateDeviceNum(mDeviceCount);
            }
            if (null != mGroupingList) {
                for (GroupingBean groupingBean : mGroupingList) {
                    if (groupingBean.getGroupingId() == groupId) {
                        groupingBean.setDeviceCount(deviceListBean.getCount());
                        break;
                    }
                }
            }
        }

        hideGetDeviceListErrorUI();

        // The first visible row and its top offset are read before the list data changes, so the
        // scroll can be restored after the refresh.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        int offset = firstVisibleView != null ? firstVisibleView.getTop() : 0;

        addDeviceListBean(deviceListBean, groupId);

        dismissDeviceListLoading();

        dismissDialogs();

        markDeviceListReadyAndStartBleScan();

        if (!deviceListBean.getDevice_info_list().isEmpty()) {
            dealDeviceInfoData();
        }

        //获取v5设备列表成功执行
        detailMqtt();

        delayDealDeviceInfoData();

        showDeviceResult();

        getNotification();

        myViewModel.setAllListDataFinish(true);

        // The first device of the full list is saved to the account store. This is skipped when
        // the list is empty.
        if (!MainPageHelper.getDeviceListData().isEmpty()) {
            String firstDeviceId = MainPageHelper.getDeviceListData().get(0).getUId();
            AccountManager.saveFirstDeviceId(firstDeviceId);
            String agentCode = MainPageHelper.getDeviceListData().get(0).getDeviceInfo().getAgentCode();
            AccountManager.saveFirstDeviceAgentCode(agentCode);
        }

        List<NewDeviceInfo> deviceInfos = MainPageHelper.getDeviceListByGroupId(0);
        // The image search entry is shown only when group 0 holds more than 5 devices.
        myViewModel.setShowImgSearch(deviceInfos.size() > 5);
        notifyDataSetChangedData();

        // 刷新后恢复列表的滚动位置
        mDeviceListRecyclerView.post(() -> {
            if (offset == 0) {
                linearLayoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, offset);
            } else {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mActivity) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(firstVisibleItemPosition);
                linearLayoutManager.startSmoothScroll(smoothScroller);
            }
        });

        // 处理绑定设备
        String bindDeviceId = myViewModel.getBindDeviceId();
        LogUtils.i("HomeFragment", "bindDeviceId = " + bindDeviceId);
        // A pending bind moves the selection back to the all-devices group at position 0 before
        // opening the device, because the position comes from the full list.
        if (!TextUtils.isEmpty(bindDeviceId)) {
            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(bindDeviceId);
            // If the bound device is not in the list yet, this returns early. The bind ID stays
            // set and the app update check is skipped.
            if (deviceInfo == null) {
                return;
            }
            isAllDevice = true;
            mGropingPosition = 0;
            //设备绑定的逻辑
            onItemClick(deviceInfo, MainPageHelper.getDevicePosition(deviceInfo.getUId()), true);
            clearBindDeviceId();
            DeviceListRequestTimeout = 0;
        } else {
            // The app update check runs only when no bind is pending.
            checkAppUpdate("1", "", "", false);
        }
    }

    @Override
    public void getAliDeviceStatusSuccess(NewDeviceInfo deviceBean) {
        // Posted to the UI thread because the adapter may only be updated there.
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int devicePosition = MainPageHelper.getDevicePosition(deviceBean.getUId());
                // -1 means the device is no longer in the list, so there is no row to refresh.
                if (devicePosition != -1 && mDeviceAdapter != null) {
                    mDeviceAdapter.notifyItemChanged(devicePosition + headViewCount);
                }
            }
        });
    }


    /**
     * banner图片点击事件
     *
     * @param view          view
     * @param item          广告详情
     * @param newDeviceInfo 设备信息
     */
    @Override
    public void onActivityIconClick(View view, GetBannerDetailResponse.DataBean item, NewDeviceInfo newDeviceInfo) {
        BannerHelp.cloudBannerClick(mActivity, newDeviceInfo, item);
    }

    @Override
    public void getPhoneMqttParamsSuccess(UserMqttInfoResponse userMqttInfoResponse) {
        detailDeviceShareMqtt(userMqttInfoResponse.getData());
    }

    /**
     * 获取banner开关的响应
     */
    @Override
    public void getBannerSwitchSuccess(boolean setSwitch) {
        if (setSwitch) {
            //获取banner详情
            mMainPagePresenter.getBannerDetails(this);
        }
    }

    /**
     * 获取banner图的响应
     */
    @Override
    public void getBannerDetailSuccess(GetBannerDetailResponse getBannerDetailResponse) {
        // The banner area is shown only when there is at least one item. An empty result leaves
        // its visibility unchanged.
        if (!getBannerDetailResponse.getData().isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            BannerHelp.initBanner(0, getBannerDetailResponse.getData(), mBanner, getmActivity(), this);
        }
    }

    @Override
    public void getUserMultiScreenResult(String nextStartRowKey, FourPicsResponse.DataDTO dataList) {
        if (dataList == null) {
            return;
        }
        // Only the exact value "N" blocks the multi-screen page. Any other value, including null,
        // opens it.
        if ("N".equals(dataList.getSupportMultiScreen())) {
            ToastUtil.showToast(getResources().getString(R.string.home_notsupport_mult_picture));
        } else {
            Intent intent = new Intent(mActivity, FourPicturesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("HomeFragment", "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Both request codes trigger a refresh only on RESULT_OK. Cancelled results leave the list
        // unchanged.
        if (requestCode == SYSTEM_MESSAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        } else if (requestCode == SHARE_DEVICE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        }
    }

}
