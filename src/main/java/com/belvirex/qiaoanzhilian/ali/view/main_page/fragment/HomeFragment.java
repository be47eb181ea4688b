package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.nativead.api.ATNativeAdView;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenter;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.DeviceFunctionDialog;
import com.belvirex.lib_common_ui.dialog.TrafficRedEnvelopDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.p2p.P2PManager;
import com.belvirex.push.PushChannel;
import com.belvirex.push.PushHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FloatAIAssistantManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionAdView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.ShowMoreDialog;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BlePageScanScheduler;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetDeviceMqttAddressResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {
    private static final String TAG = "HomeFragment";
    private static final String STATUS_TYPE_LIVE_PAGE = "2";
    private static final String STATUS_TYPE_REFRESH_DEVICE_LIST = "1";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. This fits in an int.
     */
    private static final int MIN_REQUEST_DELAY_TIME = 30 * 60 * 1000; //请求间隔
    private static final int BIND_SECURITY_PWD_LENGTH = 8;
    /**
     * Static, so the count is shared by every instance of this fragment.
     */
    public static int mDeviceCount;
    public int SYSTEM_MESSAGE_REQUEST_CODE = 153;

    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public View shareInviteLayout;
    private TextView tvDeviceCount;
    public DeviceFunctionDialog deviceFunctionDialog;
    public ConfirmOrCancelDialog cloudStorageDialog;
    private FirmwareUpdateResponse mFirmwareUpdateResponse;
    private AppUpdateResponse appUpdateInfoResponse;
    public ConfirmOrCancelDialog expiredPhoneDialog;
    private TrafficRedEnvelopDialog redEnvelopDialog;

    private int scroll_dy = 0;//滚动偏移
    private boolean isSmoothScrolling = false;//是否处于平滑移动

    public boolean closeNotification = false;

    private boolean mIsFirstLoad = true;

    private boolean mSupportNewUi = false;//是否支持新的UI样式
    public FourPicsPresenterImpl fourPicsPresenterImpl;

    private boolean isRefreshingState = false;

    /**
     * UI消息处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message is handled here before the default Handler processing.
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };
    private ShowMoreDialog showMoreDialog;
    public RelativeLayout rlGroups;
    public ImageView img_more;
    public ImageView img_search;
    public ImageView img_four_pic;
    public AppCompatImageView img_more_groups;
    public View v_ic_more_groups_bg;
    public View view_bg;
    public ConstraintLayout cl_search;
    public ConstraintLayout con_title;
    public LinearLayout ll_top;
    public RelativeLayout notificationLayout;
    public LinearLayout networkErrorLayout;
    public TextView mTxNetworkError;
    public Button mTxClickRetry;
    public RecyclerView mDeviceListRecyclerView;
    private LinearLayout linNoDevice;
    private QMUILinearLayout linAddDevice;
    private QMUILinearLayout linTeachingVideo;
    private AppCompatTextView tvAddContent;
    private ImageView deleteIv;
    private View bannerLayout;
    private Banner mBanner;

    private boolean adDisplay;
    private ATNativeAdView mATNativeAdView;
    private FusionAdView mATNativeAdViewEscan;
    private ViewGroup mFeedAdContainer;
    private FloatAIAssistantManager mAiAssiatantManager;

    public List<GetDeviceMqttAddressResponse.DeviceMqttAddress> deviceMqttAddressList;

    private IMainPagePresenter mMainPagePresenter;
    private DeviceListRecyclerAdapter mDeviceAdapter;
    private GroupsListRecyclerAdapter mGroupsAdapter;
    private boolean mDeviceListReady = false;
    /**
     * Number of header rows ahead of the device items. Adapter position = data index +
     * headViewCount.
     */
    private int headViewCount = 1;

    private SettingViewModel settingViewModel;
    private ClaimFlowPkgPresenter claimFlowPkgPresenter;
    private NicknameChangedPresenter nicknameChangedPresenter;

    private CloudViewModel cloudViewModel;
    private FirmwarePresenterImpl mFirmwarePresenter;
    private MYPreConnectInterface mPreConnectService;
    private com.belvirex.basic.data.Callback<Boolean> mOnScroll2Top;

    private NewDeviceInfo mDeviceInfo;
    private List<String> mUidList;
    private int mPosition;

    private int DeviceListRequestTimeout = 0;
    private BluBase bluBase;
    private BluBase.BluListener homeBluListener;
    private final BlePageScanScheduler bleScanScheduler = new BlePageScanScheduler();

    /**
     * 分组功能
     */
    public RecyclerView rv_groups;
    private boolean updateGroupData = false;

    private List<GroupingBean> mGroupingList = new ArrayList<>();

    private boolean isAllDevice = true;

    private int mGropingPosition = 0;

    /**
     * Runs when a firmware check gets no answer. It closes the loading view and shows the timeout
     * toast.
     */
    private Runnable mCheckFWUpdateTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            ToastUtil.showLong(getString(R.string.detection_time_out_make_sure_online));
        }
    };

    /**
     * 合并设备列表返回的数据，刷新时先清理旧的分组数据，并重新计算所属分组
     */
    private List<NewDeviceInfo> addDeviceListBean(GetDeviceListResponse deviceListBean, int groupId) {
        // Builds this response into the shared list in MainPageHelper. It returns only the entries
        // taken from this response, while the shared list also keeps devices from other groups.
        List<NewDeviceInfo> beanList = new ArrayList<>();
        List<DeviceInfo> deviceInfoList = deviceListBean.getDevice_info_list();
        // A null list returns at once, before any purge. isRefreshingState is then left as it was
        // for the next call.
        if (deviceInfoList == null) return beanList;
        List<NewDeviceInfo> anotherGroupDevices = new ArrayList<>();

        // On a refresh, stale entries are purged first, so devices removed on the server do not
        // survive in the shared list.
        if (isRefreshingState) {
            if (!MainPageHelper.getDeviceListData().isEmpty()) {
                LogUtils.i(TAG, "刷新，先清除数据 mGropingPosition = " + mGropingPosition);
                Iterator<NewDeviceInfo> iterable = MainPageHelper.getDeviceListData().iterator();
                while (iterable.hasNext()) {
                    NewDeviceInfo deviceInfo = iterable.next();
                    DeviceInfo info = deviceInfo.getDeviceInfo();
                    if (info == null) continue;
                    // In the "all" view, entries that were only in "all" (grouping id 0) are
                    // dropped. Entries that also belong to a named group stay, but lose their
                    // "all" flag until this response sets it again.
                    if (groupId == 0) {//在全部选项中
                        if (info.isAllGroupingId()) {
                            if (info.getGroupingId() == 0) {
                                iterable.remove();
                                continue;
                            }
                            info.setAllGroupingId(false);
                        }
                        continue;
                    }
                    // For a named group, only that group's entries are touched. While the fragment
                    // is detached nothing is changed, since getResources() needs an attached
                    // fragment.
                    if (groupId != info.getGroupingId() || !isAdded()) continue;
                    // A device that is also in "all" is moved back to group 0 instead of being
                    // removed, so it stays listed under "all".
                    if (info.isAllGroupingId()) {//清除所有分组信息，移到全部列表
                        info.setGroupingId(0);
                        if (mSupportNewUi)
                            info.setGroupingName(getResources().getString(R.string.total));
                        else
                            info.setGroupingName(getResources().getString(R.string.all_devices));
                    } else {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // on the shared list.
                        iterable.remove();
                    }
                }
            }
            // Whatever is left belongs to other groups. It is set aside and the list is cleared,
            // so the list is rebuilt in server order and the set-aside entries are added back
            // after the loop.
            if (groupId == 0) {//在全部设备界面，清除其它组
                anotherGroupDevices.addAll(MainPageHelper.getDeviceListData());
                Log.i(TAG, "其它分组设备列表size = " + anotherGroupDevices.size());
                MainPageHelper.getDeviceListData().clear();
            }
        }

        for (DeviceInfo info : deviceInfoList) {
            // Every server entry becomes a new NewDeviceInfo. Old objects are replaced, not
            // updated in place.
            NewDeviceInfo deviceInfo = new NewDeviceInfo(info);
            if (deviceInfo.isPlatformBelvirex()) {
                mMainPagePresenter.addToCameraList(deviceInfo, 0);
            }
            deviceInfo.setGroupingId(groupId);
            if (groupId == 0) {
                deviceInfo.getDeviceInfo().setAllGroupingId(true);

                // Entries are matched by UId. A new UId is appended to the end of the list.
                if (!MainPageHelper.isContainsUid(deviceInfo.getUId())) {
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                    beanList.add(deviceInfo);
                } else {
                    // For a known UId, the new object takes over the old entry's group id and
                    // name. It is removed and added again, so it moves to the end of the list. The
                    // break right after the change keeps the for-each loop from running on a
                    // modified list.
                    for (NewDeviceInfo deviceInfo1 : MainPageHelper.getDeviceListData()) {
                        if (deviceInfo1.getUId().equals(deviceInfo.getUId())) {
                            deviceInfo.getDeviceInfo().setAllGroupingId(true);
                            deviceInfo.setGroupingId(deviceInfo1.getGroupingId());
                            deviceInfo.setGroupingName(deviceInfo1.getGroupingName());
                            MainPageHelper.getDeviceListData().remove(deviceInfo1);
                            MainPageHelper.getDeviceListData().add(deviceInfo);
                            beanList.add(deviceInfo);
                            break;
                        }
                    }
                }
            } else {
                // The group name comes from mGroupingList. If no group id matches, the name stays
                // unset.
                for (GroupingBean bean : mGroupingList) {
                    if (bean.getGroupingId() == groupId) {
                        deviceInfo.setGroupingName(bean.getGroupingName());
                        break;
                    }
                }

                if (!MainPageHelper.isContainsUid(deviceInfo.getUId())) {
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                    beanList.add(deviceInfo);
                } else {
                    // Unlike the "all" branch, the entry is replaced at the same index j, so its
                    // place in the list is kept.
                    for (int j = 0; j < MainPageHelper.getDeviceListData().size(); j++) {
                        NewDeviceInfo deviceInfo1 = MainPageHelper.getDeviceListData().get(j);
                        if (deviceInfo1.getUId().equals(deviceInfo.getUId())) {
                            // The "all" flag is copied from the old entry, so a device in both
                            // "all" and this group keeps both.
                            deviceInfo.getDeviceInfo().setAllGroupingId(deviceInfo1.getDeviceInfo().isAllGroupingId());
                            deviceInfo.setGroupingId(groupId);
                            deviceInfo.setGroupingName(deviceInfo.getGroupingName());
                            MainPageHelper.getDeviceListData().remove(deviceInfo1);
                            MainPageHelper.getDeviceListData().add(j, deviceInfo);
                            beanList.add(deviceInfo);
                            break;
                        }
                    }
                }

            }
        }
        // Set-aside devices that the response did not return are added back. Those it did return
        // keep the group id and name they had before the refresh.
        if (isRefreshingState && groupId == 0) {
            for (NewDeviceInfo deviceInfo : anotherGroupDevices) {
                if (!MainPageHelper.isContainsUid(deviceInfo.getUId())) {
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                } else {
                    NewDeviceInfo deviceInfo1= MainPageHelper.getDeviceInfoById(deviceInfo.getUId());
                    if (deviceInfo1!=null){
                        deviceInfo1.setGroupingId(deviceInfo.getGroupingId());
                        deviceInfo1.setGroupingName(deviceInfo.getGroupingName());
                        MainPageHelper.updateNewDeviceInfo(deviceInfo1);
                    }
                }
            }
        }
        // Cleared so that the next call merges without purging.
        isRefreshingState = false;
        return beanList;
    }

    private boolean mFetchAliPropertiesForBind;
    private boolean mIsLoading = false;

    private BroadcastReceiver mMainReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.i(TAG, "action = " + action);
            if (action.equals("formatsdcard")) {
                notifyDataSetChanged();
            } else if (action.equals("sensewarm")) {
                notifyDataSetChanged();
            } else if (action.equals("deleteDevice")) {//删除设备
                // Deletion is handed to the UI handler as message 2, not done inside the receiver.
                mUIHandler.sendEmptyMessage(2);
            } else if (action.equals("changeMainBitmap")) {//修改设备图片
                LogUtils.i(TAG, "更新首页");
                notifyDataSetChanged();
            } else if (action.equals("IpcLiveViewReceiver")) {
                notifyDataSetChanged();
            } else if (action.equals("deviceSetting")) {
                int position = intent.getIntExtra("position", -1);
                int type = intent.getIntExtra("type", -1);
                String UId = intent.getStringExtra("dev_uid");
                LogUtils.e(TAG, "设置回来，UID:" + UId + ",position:" + position + ",type:" + type);
                // Type 1 means the device was deleted in settings. Type 0 and unknown types change
                // nothing.
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        deleteDevice(UId);
                        break;
                }

            } else if (action.equals("changeNetWork")) {//网络环境变化
                getAllDevice("broadcast/changeNetWork");

            } else if (action.equals("refresh_device")) {//刷新设备列表

                LogUtils.d(TAG, "刷新列表~");
                String deviceId = intent.getStringExtra("DEVICE_ID");
                // With no DEVICE_ID, the whole list is reloaded. With one, only that row is
                // redrawn.
                if (TextUtils.isEmpty(deviceId)) {
                    getAllDevice("broadcast/refresh_device");

                } else {
                    int position = MainPageHelper.getDevicePosition(deviceId);
                    if (position >= 0) {
                        // Adds the header offset. For example, data position 3 with one header is
                        // adapter item 4. The bound check skips the redraw when the row is not in
                        // the adapter.
                        int index = position + headViewCount;
                        if (index < mDeviceAdapter.getItemCount()) {
                            mDeviceAdapter.notifyItemChanged(index);
                        }
                    }

                }

            } else if (action.equals("alipush")) {//上报阿里推送token
                String pushToken = intent.getStringExtra("push_token");
                PushHelper.onReportToken(pushToken, PushChannel.A_LI);
            } else if (action.equals("Backstage")) {
                //切换至后台
                P2PManager.getInstance().disConnectAllDisconnect();
            }
        }
    };

    /**
     * 是否初始加载
     */
    private boolean initLoad = true;

    /**
     * 46 dp, converted to pixels once when the fragment is created.
     */
    private int temSearchTop = CommonUtil.dp2px(46);
    private long lastClickTime = 0;
    public Map<Integer, String> mPageRowKeyMap = new HashMap<>();
    private Dialog mAlertDialog = null;
    private EditText mEditText = null;

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(final String topic, final String msg) {
            LogUtils.i("HomeFragment", "topic = " + topic + "msg = " + msg);
            // The message handling touches views and adapters, so it is moved to the UI thread.
            getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if ("/thing/properties".equals(topic)) {
                        JSONObject obj = JSON.parseObject(msg);
                        // Only one of MsgPushSwitch, TimeZoneInfo and video_on_off_enable is
                        // handled per message, checked in that order.
                        JSONObject items = (JSONObject) obj.get("items");
                        if (items != null) {
                            if (items.containsKey("MsgPushSwitch")) {
                                // 消息推送开关
                                JSONObject msgObject = (JSONObject) items.get("MsgPushSwitch");
                                if (msgObject != null) {
                                    // A value of 1 turns push on. Any other value turns it off.
                                    int msgPush = (int) msgObject.get("value");
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setMsgPushEnable(msgPush == 1);
                                        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);

                                        setWarmPush(mBuzzerView, msgPush);
                                        // Redraws only the row of the device whose settings were
                                        // opened, offset by the header count.
                                        mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                                    }
                                }
                                // The settings loading view is closed even when the message has no
                                // value.
                                if (mSettingHelp != null) {
                                    mSettingHelp.dismissLoading();
                                }

                            } else if (items.containsKey("TimeZoneInfo")) {
                                // 时区设置成功回调
                                String iotId = obj.getString("iotId");
                                JSONObject timeZoneObject = (JSONObject) items.get("TimeZoneInfo");
                                if (timeZoneObject != null) {
                                    // The time zone flag is stored per device, keyed by
                                    // "ali_is_set_timezone" plus the iotId.
                                    SharedPrefsManager.putBoolean("ali_is_set_timezone" + iotId, true);
                                }

                            } else if (items.containsKey("video_on_off_enable")) {
                                //摄像头关机提示开关回调
                                JSONObject msgObject = (JSONObject) items.get("video_on_off_enable");
                                if (msgObject != null) {
                                    int status = (int) msgObject.get("value");
                                    ToastUtil.showToast(getString(R.string.set_success));
                                    Log.e("TAG", "摄像头关机提示回调");
                                    if (mDeviceAdapter != null) {
                                        mDeviceAdapter.notifyDataSetChanged();
                                    }
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setVideo_on_off_enable(status);
                                    }
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                if (mSettingHelp != null) {
                                    mSettingHelp.dismissLoading();
                                }
                            }
                        }

                    } else if ("/thing/events".equals(topic)) {

                        // If the event cannot be parsed, or a field it needs is missing, the
                        // exception is logged and the event is dropped.
                        try {
                            JSONObject data = JSON.parseObject(msg);
                            if ("NetworkTypeChange".equals(data.getString("identifier"))) {
                                //网络类型切换通知
                                JSONObject valueObj = data.getJSONObject("value");
                                String iotId = data.getString("iotId");
                                int networkType = valueObj.getInteger("NetworkType");
                                String networkCarrier = valueObj.getString("network_carrier");
                                String ICCID = valueObj.getString("iccid");
                                NewDeviceInfo newDeviceBean = MainPageHelper.getNewDeviceBeanById(iotId);
                                if (newDeviceBean != null) {
                                    // The stored network type is a String, so the int from the
                                    // event is turned into a String before comparing.
                                    if (!(newDeviceBean.getNetworkType().equals(String.valueOf(networkType)))) {
                                        newDeviceBean.setNetworkType(networkType);
                                    }
                                    // A change of carrier or ICCID reloads the whole device list.
                                    if (!newDeviceBean.getNetworkCarrier().equals(networkCarrier) || !newDeviceBean.getICCID().equals(ICCID)) {
                                        getAllDevice("iotCardInfoChanged");
                                    }
                                    Log.i(TAG, "iccid = " + ICCID + " , getICCID = " + newDeviceBean.getICCID());
                                    //ICCID变化时清空双卡切换的记录
                                    if (!newDeviceBean.getICCID().equals(ICCID) && isDataCardSwitchDevice(newDeviceBean)) {
                                        AccountManager.removeDoubleFlowCardSoftSwitch(newDeviceBean.getDeviceid());
                                        AccountManager.removeDoubleFlowCardSoftSwitchTime(newDeviceBean.getDeviceid());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * 报警器的推送开关
     */
    private ImageView mBuzzerView;
    private SettingHelp mSettingHelp;
    private AppUpdatePresenterImpl appUpdateIPresenter;

    private TextView mTvHome;
    private TextView mTvHome2;

    public View shareInviteLayout2;

    /**
     * 页面是否已不可用
     */
    private boolean activityIsDead() {
        // Also true when the fragment is no longer attached, even if the activity is still alive.
        return getmActivity() == null || getmActivity().isFinishing() ||
                getmActivity().isDestroyed() || !isAdded();
    }

}
