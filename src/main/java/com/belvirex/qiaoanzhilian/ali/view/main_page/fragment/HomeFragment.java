/*
 * Runs the home screen's device list. It loads devices page by page for each group through the
 * presenter and merges them into the shared list that MainPageHelper holds. An adapter then shows
 * that list as one header view followed by the device rows, with group chips above. Broadcasts,
 * EventBus events, channel messages, BLE callbacks and presenter callbacks patch single rows or
 * reload the list, and most row taps re-fetch the device's details before opening the player,
 * cloud, share, settings or purchase page. Click handlers set mDeviceInfo, mPosition,
 * mGropingPosition and mPageRowKeyMap, and many later callbacks read them. onCreateView calls
 * initView, initData and initAd in that order; resume and pause start and stop BLE scanning and
 * pre-connection, and onDestroy undoes every registration.
 */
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
import android.app.Activity;
import android.os.Bundle;
import com.google.gson.Gson;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.mqttlibrary.DeviceMqttBean;
import com.belvirex.mqttlibrary.FactoryUtil;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockCloudyRemindActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageManager;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import java.io.File;
import java.util.Collections;
import javax.net.ssl.SSLSocketFactory;
import android.view.LayoutInflater;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz.app_update.AppUpdatePopupPolicy;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.qiaoanzhilian.ali.CommonDialogManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.raldatro.lib_common_data.OtherUtil;
import com.tutk.IOTC.IOTCAPIs;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.IntentFilter;
import android.os.Build;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.data.Callback;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.main_page.BottomSpaceItemDecoration;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.app.AppCompatActivity;
import com.belvirex.biz_am.launcher.EscanuAdDisplayUtil;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.grouping_list.AddDeviceToGroupingActivity;
import com.belvirex.qiaoanzhilian.ali.view.grouping_list.GroupingSettingsActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionUtil;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.LastestMsgResponse;
import com.raldatro.lib_common_data.bean.v3.UserVasConfigResponse;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.anythink.core.api.ATSDK;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.biz_am.launcher.AdDisplayUtil;
import com.belvirex.common.util.LockWifiBleUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.AiAssistantConfigResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.SetWarnMsgSwitchResponse;
import android.text.InputFilter;
import android.text.Selection;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.NewDeviceSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import java.util.Timer;
import java.util.TimerTask;
import android.bluetooth.BluetoothDevice;
import com.belvirex.basic.data.BindSuccessEvent;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleScanScheduleConfig;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.OfflineBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.recyclerview.widget.LinearSmoothScroller;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp;
import com.belvirex.biz_dm.view.V3.IDeviceListV3;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui.FourPicturesActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ShareNotifyEvent;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.bumptech.glide.Glide;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.view.HorizontalTextImgView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.GuideVideoActivity;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp;
import com.belvirex.basic.util.Check;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.lib_common_ui.dialog.SystemNoticeDialog;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSwitchEvent;
import com.belvirex.qiaoanzhilian.ali.view.grouping_list.GroupUpdateEvent;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder.PhoneReminderSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.SwitchWifiEvent;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailPresenterImpl;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;


/**
 * 首页Fragment
 */



public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {
    private static final String TAG = "HomeFragment";
    private static final String STATUS_TYPE_LIVE_PAGE = "2";
    private static final String STATUS_TYPE_REFRESH_DEVICE_LIST = "1";
    /**
     * Works out to 30 * 60 * 1000 = 1,800,000 ms, which fits easily in an int. queryUserVasConfig
     * compares the time since its previous call against this value.
     */
    private static final int MIN_REQUEST_DELAY_TIME = 30 * 60 * 1000; //请求间隔
    private static final int BIND_SECURITY_PWD_LENGTH = 8;


    /**
     * Static, so the total outlives any single fragment instance in the process.
     * getV5DeviceListSuccess sets it from the server count for group 0. deleteDeviceReduceNum
     * lowers it by one for each removed device that is listed under all devices.
     */
    public static int mDeviceCount = 0;

    /**
     * Request code used when onSystemMessageResponse opens SystemMessageDetailActivity.
     * onActivityResult refreshes the page when that activity returns RESULT_OK.
     */
    public int SYSTEM_MESSAGE_REQUEST_CODE = 153;

    // ===== UI Controls =====
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public View shareInviteLayout;
    private TextView tvDeviceCount;
    public DeviceFunctionDialog deviceFunctionDialog;
    public ConfirmOrCancelDialog cloudStorageDialog;
    private FirmwareUpdateResponse mFirmwareUpdateResponse;
    private AppUpdateResponse appUpdateInfoResponse;
    public ConfirmOrCancelDialog expiredPhoneDialog;
    private TrafficRedEnvelopDialog redEnvelopDialog;

    /**
     * The last vertical scroll delta larger than 5 px in either direction, stored by
     * setupLoadMore. The child-attach listener reads its sign to decide whether to pre-connect the
     * rows above or below a newly attached row.
     */
    private int scroll_dy = 0;//滚动偏移
    //是否处于平滑移动
    /* 收起进行中标记：活动期间不重复触发 */
    private boolean isSmoothScrolling = false;

    /**
     * Only the close icon sets this. Once it is true, getNotification stops checking permission
     * and the banner is not shown again for the life of this fragment.
     */
    public boolean closeNotification = false;

    /**
     * Cleared at the end of the first onResume. Later resumes rebuild the AI assistant if needed
     * and show it from the cached config; on the first resume, queryAIConfig's success callback
     * does that instead.
     */
    private boolean mIsFirstLoad = true;

    //是否支持新的UI样式
    private boolean mSupportNewUi = false; // 设备列表是否为新UI样式

    /**
     * 创建通用接口
     */
    public FourPicsPresenterImpl fourPicsPresenterImpl;

    /**
     * True while a reload is in flight. addDeviceListBean reads it to purge stale entries before
     * merging, and resets it after merging one response.
     */
    private boolean isRefreshingState = false;
    /**
     * UI消息处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The base Handler.handleMessage is empty, so dispatchMsg does all the work. The
            // no-argument Handler constructor binds to the looper of the thread that builds the
            // fragment.
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };
    /**
     * Kept as a field so that clickCloudStorage, the sheet's own actions and onDestroy can dismiss
     * the current instance. showMoreDialog replaces it with a new sheet on each call.
     */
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

    /**
     * 置顶区域
     */
    public LinearLayout ll_top;
    /**
     * Banner that asks the user to turn on notifications. onNotificationPermissionResult hides it
     * when permission is granted, and only the old UI ever shows it.
     */
    public RelativeLayout notificationLayout;
    public LinearLayout networkErrorLayout;
    public TextView mTxNetworkError;
    public Button mTxClickRetry;
    public RecyclerView mDeviceListRecyclerView;

    // 未绑定设备白板显示
    private LinearLayout linNoDevice;
    /**
     * clickGroupPosition hides this card for offline groups, where devices cannot be added.
     */
    private QMUILinearLayout linAddDevice;
    private QMUILinearLayout linTeachingVideo;
    /**
     * Its text switches between the no-device text for all devices and the add-to-group prompt for
     * an empty named group.
     */
    private AppCompatTextView tvAddContent;
    private ImageView deleteIv;
    /**
     * banner图容器
     */
    private View   bannerLayout;
    private Banner mBanner;

    /**
     * Cached switch for whether ads may show. initAd seeds it from AccountManager, and the
     * ad-display query callbacks overwrite it. showDeviceResult forces it to false when the list
     * is empty, and onResume compares it with the stored value to detect a change.
     */
    private boolean adDisplay = false;
    private ATNativeAdView mATNativeAdView;
    private FusionAdView mATNativeAdViewEscan;
    private ViewGroup mFeedAdContainer;
    private FloatAIAssistantManager mAiAssiatantManager;

    public List<GetDeviceMqttAddressResponse.DeviceMqttAddress> deviceMqttAddressList;

    // ===== Presenters =====
    private IMainPagePresenter mMainPagePresenter;

    // ===== Data & Adapter =====
    private DeviceListRecyclerAdapter mDeviceAdapter;
    private GroupsListRecyclerAdapter mGroupsAdapter;
    /**
     * One-shot flag. markDeviceListReadyAndStartBleScan sets it on the first list outcome and
     * nothing clears it, so BLE scanning never starts before the first load settles.
     */
    private boolean mDeviceListReady = false;
    /**
     * The adapter has a single header view, added in initHeadView, so the device at shared-list
     * index i sits at adapter position i + 1. Every notifyItemChanged in this class adds this
     * offset; for example, list index 3 is redrawn at adapter position 4.
     */
    private int headViewCount = 1;

    // ===== ViewModel =====
    private SettingViewModel settingViewModel;
    private ClaimFlowPkgPresenter claimFlowPkgPresenter;
    private NicknameChangedPresenter nicknameChangedPresenter;

    private CloudViewModel cloudViewModel;
    private FirmwarePresenterImpl mFirmwarePresenter;
    private MYPreConnectInterface mPreConnectService;
    private com.belvirex.basic.data.Callback<Boolean> mOnScroll2Top;
    /**
     * Click handlers set it, and detail callbacks overwrite it with the freshly fetched device.
     * The channel property reply, the old schedule reply and the bind flow act on this field
     * rather than on a device looked up from the reply.
     */
    private NewDeviceInfo mDeviceInfo;//记录用户点击设备
    private List<String> mUidList;
    /**
     * Data index of the row the user last acted on, set by the click, long-press, more and rename
     * handlers. The push-switch, schedule and rename callbacks redraw mPosition + headViewCount.
     */
    private int mPosition;

    /**
     * Counts list-load errors that reach message 4 while the stored DeviceListRequestTimeout flag
     * is false. initView resets that flag, and the bind branch of getV5DeviceListSuccess resets
     * this counter to 0.
     */
    private int DeviceListRequestTimeout = 0;
    private BluBase bluBase;//获取蓝牙对象
    private BluBase.BluListener homeBluListener;
    /**
     * Started only through startBleScanSchedulerIfReady; stopped in onPause and again in
     * onDestroy.
     */
    private final BlePageScanScheduler bleScanScheduler = new BlePageScanScheduler();

    /**
     * 分组功能
     */
    public RecyclerView rv_groups;
    /**
     * Chooses what queryGroupingListSuccess does next. When false, it requests every group's
     * devices after 1000 ms; when true, it re-applies the selected group's view. onRefresh, the
     * type-2 group event and the grouping page's return set it to true.
     */
    private boolean updateGroupData = false;

    /**
     * initMainDeviceRecycleView seeds index 0 with a local all-devices bean, and
     * queryGroupingListSuccess later swaps in the server's list object. Code throughout treats
     * position 0 as all devices and indexes this list with mGropingPosition.
     */
    private List<GroupingBean> mGroupingList = new ArrayList<>(); // 分组列表

    /* 是否是加载全部设备的状态 */
    private boolean isAllDevice = true;
    /* 记录当前选择 group 的位置 */
    /**
     * Index into mGroupingList for the group currently shown.
     */
    //当前查看的分组的位子
    private int mGropingPosition = 0;

    /**
     * Passed to DialogHelper.showToTimeoutDialog on the forced-firmware path. When it runs, it
     * closes the loading dialog and shows a long toast asking the user to make sure the device is
     * online.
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
        // The real output is the shared MainPageHelper list, which this method edits in place. The
        // returned list holds only the wrappers created for this response, and neither shown
        // caller uses it.
        List<NewDeviceInfo> beanList = new ArrayList<>();
        List<DeviceInfo> deviceInfoList = deviceListBean.getDevice_info_list();
        // A response without a device list returns at once, before isRefreshingState is reset, so
        // the next response still gets the refresh cleanup.
        if (deviceInfoList == null) return beanList;
        List<NewDeviceInfo> anotherGroupDevices = new ArrayList<>();

        // The cleanup runs for the first response after getAllDevice, refreshCurrentGroup or a
        // type-1 group event set the flag. It drops entries the server may no longer return before
        // the new ones are merged.
        if (isRefreshingState) {
            if (!MainPageHelper.getDeviceListData().isEmpty()) {
                LogUtils.i(TAG, "刷新，先清除数据 mGropingPosition = " + mGropingPosition);
                Iterator<NewDeviceInfo> iterable = MainPageHelper.getDeviceListData().iterator();
                while (iterable.hasNext()) {
                    NewDeviceInfo deviceInfo = iterable.next();
                    DeviceInfo info = deviceInfo.getDeviceInfo();
                    if (info == null) continue;
                    // When all devices are reloaded, an entry listed only under all devices (all
                    // flag set and group 0) is removed. An entry listed under all devices that
                    // also belongs to a group loses its all flag but stays, and group-only entries
                    // are left untouched.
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
                    // A single-group reload touches only that group's entries. The isAdded check
                    // also guards the getResources calls below, which throw while the fragment is
                    // detached.
                    if (groupId != info.getGroupingId() || !isAdded()) continue;
                    // A device also listed under all devices goes back to group 0 with the
                    // all-devices label instead of being removed, so it survives until the group's
                    // fresh data reassigns it. A group-only device is removed, and is added again
                    // if the response still lists it.
                    if (info.isAllGroupingId()) {//清除所有分组信息，移到全部列表
                        info.setGroupingId(0);
                        if (mSupportNewUi)
                            info.setGroupingName(getResources().getString(R.string.total));
                        else
                            info.setGroupingName(getResources().getString(R.string.all_devices));
                    } else {
                        iterable.remove();
                    }
                }
            }
            // For group 0 the surviving group members are moved into anotherGroupDevices and the
            // shared list is emptied. The server's order for all devices then becomes the list
            // order, and the moved entries are merged back after the loop.
            if (groupId == 0) {//在全部设备界面，清除其它组
                anotherGroupDevices.addAll(MainPageHelper.getDeviceListData());
                Log.i(TAG, "其它分组设备列表size = " + anotherGroupDevices.size());
                MainPageHelper.getDeviceListData().clear();
            }
        }

        // Each server device gets a fresh wrapper. Devices whose isPlatformBelvirex() is true are
        // also registered in the presenter's camera list.
        for (DeviceInfo info : deviceInfoList) {
            NewDeviceInfo deviceInfo = new NewDeviceInfo(info);
            if (deviceInfo.isPlatformBelvirex()) {
                mMainPagePresenter.addToCameraList(deviceInfo, 0);
            }
            deviceInfo.setGroupingId(groupId);
            if (groupId == 0) {
                deviceInfo.getDeviceInfo().setAllGroupingId(true);

                // A uid that is already present is replaced by the new wrapper, which takes over
                // the old group id and name. The replacement is appended at the end rather than
                // put back in the old slot.
                if (!MainPageHelper.isContainsUid(deviceInfo.getUId())) {
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                    beanList.add(deviceInfo);
                } else {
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
                // The group name is copied from mGroupingList; if the id is not found there, the
                // wrapper keeps whatever name it already holds.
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
                    // For a named group an existing entry is swapped at the same index j and keeps
                    // its all-devices flag. The order under all devices is therefore preserved
                    // while the group id becomes this group.
                    for (int j = 0; j < MainPageHelper.getDeviceListData().size(); j++) {
                        NewDeviceInfo deviceInfo1 = MainPageHelper.getDeviceListData().get(j);
                        if (deviceInfo1.getUId().equals(deviceInfo.getUId())) {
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
        // Example of a group 0 refresh. The list [A(all, 0), B(all, 5), C(5)] is cleaned to [B(all
        // flag cleared), C] and set aside. Response [A', B'] builds [A'(0), B'(0)], and the
        // merge-back copies group 5 onto B' and appends C, giving [A'(0), B'(5, all), C(5)].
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
        // Reset here, so when several responses are merged back to back, only the first goes
        // through the cleanup above.
        isRefreshingState = false;
        return beanList;
    }

    /**
     * Set when a device in the bind flow, on the isPlatformAli() path, has no properties yet.
     * aliGetDevicePropertiesSuccess consumes it and runs the bind update check instead of opening
     * the player; both failure callbacks clear it.
     */
    private boolean mFetchAliPropertiesForBind;
    /**
     * Keeps setupLoadMore and onLoadMore from starting a second page while one is loading. The
     * list success, error and fail callbacks all clear it through setIsLoading(false).
     */
    private boolean mIsLoading = false;

    /**
     * Handles the local actions registered in initReceiver. Registered without a handler,
     * onReceive runs on the main thread, so it touches views directly. Registered actions with no
     * branch here, such as pushReceiver, foreground and disconnectAllDevice, are only logged.
     */
    private BroadcastReceiver mMainReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.i(TAG, "action = " + action);
            if (action.equals("formatsdcard")) {
                notifyDataSetChanged();
            } else if (action.equals("sensewarm")) {
                notifyDataSetChanged();
            } else if (action.equals("deleteDevice")) {//删除设备
                // Routed through message 2, which redraws the adapter only if the activity has not
                // been destroyed.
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
                // Only type 1 acts, deleting the device locally by uid; type 0 and any other value
                // do nothing.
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
                // Without a device id the whole list reloads. With an id, only that row is
                // redrawn; for example, list position 2 becomes adapter index 3. An unknown id
                // (position -1) or an index at or past the item count is ignored.
                if (TextUtils.isEmpty(deviceId)) {
                    getAllDevice("broadcast/refresh_device");

                } else {
                    int position = MainPageHelper.getDevicePosition(deviceId);
                    if (position >= 0) {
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

    //初始化加载
    /**
     * 是否初始加载
     */
    private boolean initLoad = true;

    /* 搜索框区域的高度 */
    private int temSearchTop = CommonUtil.dp2px(46);
    /**
     * Time of the previous queryUserVasConfig call. It starts at 0, so the first call always
     * passes the 30-minute check.
     */
    private long lastClickTime = 0;

    /**
     * 分页管理
     */
    public Map<Integer, String> mPageRowKeyMap = new HashMap<>();
    /**
     * The rename dialog. showUpCameraNameDialog checks it so a second dialog is not opened while
     * one is showing.
     */
    private Dialog mAlertDialog = null;
    private EditText mEditText = null;

    /**
     * Registered on every onResume and removed in onDestroy. onCommand may arrive on another
     * thread, so all handling is posted to the activity's UI thread.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(final String topic, final String msg) {
            LogUtils.i("HomeFragment", "topic = " + topic + "msg = " + msg);
            getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Property payloads carry an items object. Only the first recognised key is
                    // handled, in the order MsgPushSwitch, TimeZoneInfo, video_on_off_enable.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject obj = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) obj.get("items");
                        if (items != null) {
                            if (items.containsKey("MsgPushSwitch")) {
                                // 消息推送开关
                                JSONObject msgObject = (JSONObject) items.get("MsgPushSwitch");
                                if (msgObject != null) {
                                    // The reply is applied to mDeviceInfo and the row at
                                    // mPosition, the device the user last acted on, not to a
                                    // device looked up from the payload.
                                    int msgPush = (int) msgObject.get("value");
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setMsgPushEnable(msgPush == 1);
                                        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);

                                        setWarmPush(mBuzzerView, msgPush);
                                        mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                                    }
                                }
                                if (mSettingHelp != null) {
                                    mSettingHelp.dismissLoading();
                                }

                            } else if (items.containsKey("TimeZoneInfo")) {
                                // 时区设置成功回调
                                String iotId = obj.getString("iotId");
                                JSONObject timeZoneObject = (JSONObject) items.get("TimeZoneInfo");
                                if (timeZoneObject != null) {
                                    // Records per device that the time zone was set, under the key
                                    // ali_is_set_timezone followed by the iotId.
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

                        // Any failure while reading the event, such as a missing value object or a
                        // null field, is caught and printed, so one bad message cannot crash the
                        // UI thread.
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
                                    // The stored network type is a string and is compared with the
                                    // text form of the new int. A change is written locally
                                    // without a reload.
                                    if (!(newDeviceBean.getNetworkType().equals(String.valueOf(networkType)))) {
                                        newDeviceBean.setNetworkType(networkType);
                                    }
                                    // A change of carrier or ICCID reloads the whole list, so the
                                    // row shows the new card details from the server.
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

    // ===== Helpers =====
    private SettingHelp mSettingHelp;
    private AppUpdatePresenterImpl appUpdateIPresenter;
    /**
     * 首页标题
     */
    private TextView mTvHome;
    /**
     * 首页标题
     */
    private TextView mTvHome2;

    public View shareInviteLayout2;

    /**
     * 页面是否已不可用
     */
    private boolean activityIsDead() {
        // Delayed callbacks check this before touching the host. It treats a missing, finishing or
        // destroyed activity, or a detached fragment, as dead.
        return getmActivity() == null || getmActivity().isFinishing() ||
                getmActivity().isDestroyed() || !isAdded();
    }

    private void dismissDialogs() {
        // Message 103 dismisses the loading dialog on the handler's thread, after any messages
        // already queued.
        mUIHandler.sendEmptyMessage(103);
    }

    private void dismissDeviceListLoading() {
        // Removing a queued message 106 first stops a pending show-loading request from reopening
        // the dialog after it has been closed.
        mUIHandler.removeMessages(106);
        setRefreshing(false);
        Activity activity = getmActivity();
        if (activity != null && !activity.isDestroyed()) {
            // requireActivity in this log runs only after the null and destroyed checks above, so
            // it cannot throw here.
            LogUtils.i("HomeFragment", "[loading_device] ready dismiss : " + LoadingDialog.isShowing(requireActivity()));
            dismissLoading();
        }
    }

    private void clearBindDeviceId() {
        // An empty id tells getV5DeviceListSuccess that there is no freshly bound device to open
        // after the next load.
        myViewModel.setBindDeviceId("");
    }

    private void clearTopToMainPage(String deviceId) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
        // NewMainDeviceListActivity and delivers this intent to it. The extras ask it to refresh
        // and carry the bound device id.
        Intent intent = new Intent(requireActivity(), NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        intent.putExtra("bind_device_id", deviceId);
        startActivity(intent);
    }

    private void dispatchMsg(Message msg) {
        // Message codes: 1 updates the empty state using a type string in obj; 2 redraws after a
        // delete broadcast; 103 dismisses loading; 108 and 109 show status toasts; 52 stops the
        // refresh spinner; 4 handles a list error with its code in obj; 106 shows loading.
        switch (msg.what) {
            case 1:
                handleNoDevices(msg);
                break;
            case 2:
                deleteDevices();
                break;
            case 103:
                dismissLoading();
                break;
            case 109:
                ToastUtil.showShort(R.string.device_offline);
                break;
            case 108:
                ToastUtil.showShort(R.string.device_status_error);
                break;
            case 52:
                hideItemPopups();
                break;
            case 4:
                String errorCode = (String) msg.obj;
                dismissDeviceListLoading();
                if (linNoDevice != null) {
                    // A failed load keeps showing cached devices when there are any. The error
                    // layout appears only when nothing is cached.
                    if (!MainPageHelper.getDeviceListData().isEmpty()) {
                        linNoDevice.setVisibility(View.GONE);
                        hideGetDeviceListErrorUI();
                        notifyDataSetChanged();
                    } else {
                        showGetDeviceListErrorUI(errorCode);
                    }
                }
                if (!SharedPrefsManager.getBoolean("DeviceListRequestTimeout", false)) {
                    // Uses pre-increment, so the sixth error, which takes the counter from 5 to 6,
                    // is the first to set showAnnouncement.
                    if (++DeviceListRequestTimeout > 5) {
                        myViewModel.setShowAnnouncement(true);
                    }
                }
                break;
            case 106:
                showDeviceListLoading("MSG_SHOW_LOADING_DIALOG");
                break;
            default:
                break;
        }
    }

    /**
     * Builds at most one MQTT connection, for the user's own topic, from the phone MQTT
     * parameters, and starts it 2000 ms later.
     */
    private void detailDeviceShareMqtt(UserMqttInfoResponse.DataBean dataBean) {
        if (dataBean == null) return;

        LogUtils.i("HomeFragment", "device share mqttMap = " + new Gson().toJson(dataBean));

        final List<DeviceMqttBean> deviceSettingUrlBeans = new ArrayList<>();
        // The cluster id serves as the CA id unless the response's CaId is non-empty, which then
        // overrides it. With neither, initMqtt still runs, with an empty list.
        String caId = dataBean.getClusterId();
        String caCertChainMeta = dataBean.getCaId();
        if (!TextUtils.isEmpty(caCertChainMeta)) {
            caId = caCertChainMeta;
        }
        if (caId != null && !TextUtils.isEmpty(caId)) {

            SSLSocketFactory sslSocketFactory = FactoryUtil.INSTANCE.getSSLSocketFactory(caId, CommonManager.isLenovoApp());
            // The only subscription is the user topic: the fixed prefix followed by the account's
            // user id.
            List<String> deviceTopicList = Collections.singletonList("qaiot/mqtt/user/" + AccountManager.getUserId());

            deviceSettingUrlBeans.add(new DeviceMqttBean(caId, BasicConstants.MQTT_SCHEME + dataBean.getMqttUrl(), sslSocketFactory, deviceTopicList));
        }

        // Runs 2000 ms later inside try/catch, so an MQTT setup failure is only logged and cannot
        // crash the UI.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MqttHelp.INSTANCE.initMqtt(deviceSettingUrlBeans);
                } catch (Exception e) {
                    LogUtils.e("HomeFragment", "init mqtt error is : " + e);
                }
            }
        }, 2000);

    }

    /**
     * Positions beyond the list are ignored. Position 0 shows all devices with the server total in
     * the header; any other position shows that group's loaded devices.
     */
    private void clickGroupPosition(int position) {
        if (mGroupingList == null || mGroupingList.isEmpty() || mGroupingList.size() <= position) {
            return;
        }
        GroupingBean mGroupingBean = mGroupingList.get(position);
        if (mGroupingBean == null) {
            return;
        }
        mGropingPosition = position;
        List<NewDeviceInfo> groupDeviceListData = MainPageHelper.getDeviceListByGroupId(mGroupingBean.getGroupingId());

        LogUtils.i("HomeFragment", "onItemClick:" + position + " ," + "getGroupingId:" + mGroupingBean.getGroupingId() + " ," + "groupDeviceListData = " + groupDeviceListData.size() + " getDeviceCount = " + mGroupingBean.getDeviceCount());
        // Jumps back to the top so the new group does not open at the old group's scroll offset.
        mDeviceListRecyclerView.scrollToPosition(0);

        if (mSupportNewUi) {
            if (ll_top.getVisibility() == View.VISIBLE) {
                ll_top.setVisibility(View.GONE);
            }
        }

        // Offline groups hide the add card, because devices cannot be added to them from here.
        if (mGroupingBean.getOfflineGroupFlag() == 1) {
            linAddDevice.setVisibility(View.GONE);
        } else {
            linAddDevice.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            isAllDevice = true;
            tvAddContent.setText(R.string.vsaas_txt_no_device);
            if (!groupDeviceListData.isEmpty()) {
                // For all devices the header shows mDeviceCount, the server total, which can be
                // larger than the rows loaded so far.
                initHeadView(mDeviceCount);
                mDeviceAdapter.setmList(groupDeviceListData);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null && adDisplay) {
                        mATNativeAdView.setVisibility(View.VISIBLE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null && adDisplay) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null && adDisplay) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            isAllDevice = false;
            if (!groupDeviceListData.isEmpty()) {
                // A named group's header shows how many of its devices are loaded, not a server
                // total.
                initHeadView(groupDeviceListData.size());
                mDeviceAdapter.setmList(groupDeviceListData);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null && adDisplay) {
                        mATNativeAdView.setVisibility(View.VISIBLE);
                    } else if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null && adDisplay) {
                        mATNativeAdViewEscan.setVisibility(View.VISIBLE);
                    } else if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }
            } else {
                // An empty group clears the adapter and shows the empty card with the add-to-group
                // text, and hides the footer ad.
                tvAddContent.setText(R.string.add_devices_to_this_group);
                initHeadView(0);
                mDeviceAdapter.setmList(null);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void enterCloudyPhone() {
        if (TextUtils.isEmpty(mDeviceInfo.getTelephoneCallInfoStatus())) {
            VasProvisionModelImpl.getInstance().phoneReminderH5(getActivity(), mDeviceInfo, "1", "18");
        } else if ("expired".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            showExpiredPhoneReminderDialog(mDeviceInfo);
        } else if ("unopen".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            //跳转未开通提示
            Intent lockCloudyIt = new Intent(getActivity(), LockCloudyRemindActivity.class);
            lockCloudyIt.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivityForResult(lockCloudyIt, 16);
        } else {
            VasProvisionModelImpl.getInstance().phoneReminderH5(getActivity(), mDeviceInfo, "1", "17");
        }
    }

    /**
     * Routes a cloud-storage tap. The checks run in this order, so a radical-protection device
     * always goes to the purchase page, and a spirit device always goes to its video list,
     * whatever its CS display value.
     */
    private void clickCloudStorage(NewDeviceInfo deviceInfo) {
        if (showMoreDialog != null) {
            showMoreDialog.dismiss();
        }
        if (deviceInfo != null) {
            // Without a device model there is nothing to route on, so loading is dismissed and the
            // tap ends.
            if (TextUtils.isEmpty(deviceInfo.getDeviceModel())) {
                dismissLoading();
                return;
            }
            if (DeviceConfig.isRadicalDevice(deviceInfo)) {
                Router.toBuyCloudActivity(getmActivity(), deviceInfo, false);
            } else if (deviceInfo.isInSpiritDevice()) {
                dismissLoading();
                Router.toCloudVideoListActivity(getmActivity(), deviceInfo);
            } else if ("NOT_SUPPORT".equalsIgnoreCase(deviceInfo.getCSDisplay())) {
                ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                dismissLoading();
            } else if ("EXPIRED".equalsIgnoreCase(deviceInfo.getCSDisplay())) {
                dismissLoading();
                showExpiredCloudStorageDialog(deviceInfo);
            } else if (CSDisplay.vasOpened(deviceInfo.getCSDisplay())) {
                dismissLoading();
                Router.toCloudVideoListActivity(getmActivity(), deviceInfo);
            } else if ("UN_OPEN".equalsIgnoreCase(deviceInfo.getCSDisplay())) {
                // UN_OPEN branches three ways. The OLD_CS type opens CloudCardActivity with
                // page_type "2". isPlatformAli() devices open the provisioning detail. All others
                // get csBuyGuide "OPEN" and the purchase page.
                if ("OLD_CS".equalsIgnoreCase(deviceInfo.getCSType())) {
                    dismissLoading();
                    Intent intent = new Intent(getmActivity(), CloudCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dev_uid", deviceInfo.getUId());
                    bundle.putString("page_type", "2");
                    bundle.putString("device_model", deviceInfo.getDeviceModel());
                    bundle.putString("nick_name", deviceInfo.getNickName());
                    bundle.putString("cs_type", deviceInfo.getCSType());
                    bundle.putSerializable("DEVICE_INFO", deviceInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (deviceInfo.isPlatformAli()) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(getmActivity(), deviceInfo, false, null, false);
                } else {
                    dismissLoading();
                    deviceInfo.setCsBuyGuide("OPEN");
                    Router.toBuyCloudActivity(getmActivity(), deviceInfo, false);
                }
            } else {
                // Any other CS display value only dismisses loading.
                dismissLoading();
            }
        }
    }

    /**
     * Follow-up work after a list load. It collects the uids of the user's own devices for one
     * batch firmware query, refreshes status and properties of isPlatformAli() devices, and fills
     * in missing nicknames.
     */
    private void dealDeviceInfoData() {

        // Rebuilt on every call, so uids from an earlier load do not linger in the firmware query.
        mUidList = new ArrayList<>();
        for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
            if (deviceInfo.selfDevice()) {
                mUidList.add(deviceInfo.getUId());
            }
        }

        getAliDeviceStatusAndProperties();
        if (mUidList != null && !mUidList.isEmpty()) {
            mFirmwarePresenter.getFirmwareV2Data(mUidList);
        }

        LogUtils.d("HomeFragment", "设备列表保存设备总数 = " + MainPageHelper.getDeviceListData().size());

        modifyNickName();
    }

    /**
     * Callers pass "2" with bindForceUpdate true on the bind path, and "1" with false after an
     * ordinary list load. Results come back through onAppUpdateSuccess or onAppUpdateFailed.
     */
    private void checkAppUpdate(String param_str, String device_mode, String device_version, boolean bindForceUpdate) {
        appUpdateIPresenter.checkAppUpdate(getActivity(), param_str, device_mode, device_version, bindForceUpdate);
    }

    private void backToMainPageForBindForceUpdate(AppUpdateResponse data) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (data == null) return;
        // Inside the main activity, the stack above it is cleared first. The dialog request is
        // then posted to the handler, so it runs after clearTopToMainActivity has returned; in any
        // other host the dialog is shown directly.
        if (activity instanceof NewMainDeviceListActivity) {
            NewMainBaseActivity.clearTopToMainActivity(activity);
            mUIHandler.post(() -> {
                requestHostShowAppUpdate(data);
            });
        } else {
            new AppUpdateManager(activity).showUpdateDialog(data);
        }
    }

    /**
     * Local removal after a successful unbind or a delete-type broadcast. It drops the P2P camera,
     * the cached main snapshot file and the unread messages, then updates the counts and the
     * visible group. A uid not in the list only dismisses loading.
     */
    private void deleteDevice(String uid) {
        NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceInfoById(uid);
        if (newDeviceInfo != null) {
            if (P2PManager.getInstance().getCameraByUid(newDeviceInfo.getDeviceid()) != null) {
                P2PManager.getInstance().removeCameraByUid(newDeviceInfo.getDeviceid());
            }
            String path_pic = PathConfig.getMainSnapshotDevicePath(newDeviceInfo.getUId());
            File file = new File(path_pic);
            MyFileUtil.deleteFile(file);
            //将当前设别删除
            MainPageHelper.getDeviceListData().remove(newDeviceInfo);
            //刷新未读消息
            MessageManager.clearDeviceMessage(newDeviceInfo.getUId());

            dismissLoading();
            // Counts are lowered before notifyDataSetChangedData so the header shows the new
            // total.
            deleteDeviceReduceNum(newDeviceInfo);
            notifyDataSetChangedData();
        } else {
            dismissLoading();
        }
    }

    /**
     * Example: removing a group-5 device that is also listed under all devices lowers group 5's
     * count and mDeviceCount by one, then refreshes the all chip and the title. A group-0 device
     * lowers only mDeviceCount, and the caller's redraw shows the new value.
     */
    private void deleteDeviceReduceNum(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo.getGroupingId() != 0) {
            for (GroupingBean mGroupingBean : mGroupingList) {
                if (mGroupingBean.getGroupingId() == newDeviceInfo.getGroupingId()) {
                    mGroupingBean.setDeviceCount(mGroupingBean.getDeviceCount() - 1);
                    break;
                }
            }

            // A group device counts toward the all-devices total only when it is also flagged as
            // listed under all devices.
            if (newDeviceInfo.getDeviceInfo().isAllGroupingId()) {
                mDeviceCount--;
            }

            if (mGroupsAdapter != null) {
                mGroupsAdapter.setAllDeviceCount(mDeviceCount);
                updateDeviceNum(mDeviceCount);
            }

        } else {
            mDeviceCount--;
        }
    }

    /**
     * Second pass of dealDeviceInfoData, run 2000 ms after a successful page load, for data that
     * arrived later. The handler drops it if onDestroy runs first.
     */
    private void delayDealDeviceInfoData() {
        if (mUIHandler != null) {
            mUIHandler.postDelayed(() -> {
                dealDeviceInfoData();
            }, 2000);
        }
    }

    /**
     * Reached through message 2. It only redraws; the device was already removed from the shared
     * list elsewhere.
     */
    private void deleteDevices() {
        if (getmActivity() != null && !getmActivity().isDestroyed()) {
            notifyDataSetChanged();
        }
    }

    /**
     * For a named group this uses the group's server count, so a group whose count is 0 counts as
     * empty even when devices are cached. loadHomeAd relies on it.
     */
    private boolean deviceIsEmpty() {
        boolean isEmpty;
        if (mGropingPosition == 0) {
            isEmpty = MainPageHelper.getDeviceListData().isEmpty();
        } else {
            GroupingBean mGroupingBean = mGroupingList.get(mGropingPosition);
            isEmpty = MainPageHelper.getDeviceListData().isEmpty() || (mGroupingBean != null && mGroupingBean.getDeviceCount() == 0);
        }
        return isEmpty;

    }

    /**
     * Hides the banner for the rest of this fragment's life; getNotification checks the flag and
     * stops re-showing it.
     */
    private void closeNotificationSettingClick() {
        closeNotification = true;
        notificationLayout.setVisibility(View.GONE);
    }

    /**
     * All three branches build the same bundle with the traffic recharge title. Only the fourth
     * argument differs: "0" for flow-card VAS types "3" and "5", and "1" for any other type.
     */
    private void dataCardRechargeDetail(NewDeviceInfo mDeviceInfo) {
        if ("3".equals(mDeviceInfo.getFlowCardVasType())) {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, getmActivity(), null);
        } else if ("5".equals(mDeviceInfo.getFlowCardVasType())) {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, getmActivity(), null);
        } else {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "1", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, getmActivity(), null);
        }
    }

    /**
     * Adds at most one footer view to the device adapter, chosen by the ad configuration, so it
     * must run after initView has created mDeviceAdapter. With the adx option the feed container
     * exists only when ads are enabled at this moment; otherwise mFeedAdContainer stays null and
     * the feed-ad code skips.
     */
    private void initAd() {
        adDisplay = AccountManager.getAdDisplay();
        if (ControlFunctionsHelp.supportHomeAd()) {
            HomeAdHelper.getInstance().loadNativeAd(AppUtil.getApplication());
            HomeAdHelper.getInstance().loadInterstitial(AppUtil.getApplication());
            if (ControlFunctionsHelp.supportMyAdx()) {
                if (AccountManager.getAdDisplay()) {
                    View nativeAdxView = LayoutInflater.from(getmActivity()).inflate(R.layout.item_main_atnativeadview_adx, mDeviceListRecyclerView, false);
                    mFeedAdContainer = nativeAdxView.findViewById(R.id.feed_ad_container);
                    mDeviceAdapter.addFooterView(nativeAdxView);
                    JASuperADManager.getInstance().preloadInterstitial(this.getmActivity());
                }
            } else {
                View nativeAdView = LayoutInflater.from(getmActivity()).inflate(R.layout.item_main_atnativeadview, mDeviceListRecyclerView, false);
                mATNativeAdView = nativeAdView.findViewById(R.id.native_ad_view);
                mDeviceAdapter.addFooterView(nativeAdView);
            }
        } else if (ControlFunctionsHelp.supportFusionAd()) {
            //底部拉新广告
            View fusionAdView = LayoutInflater.from(getmActivity()).inflate(R.layout.item_main_atnativeadview_escan, mDeviceListRecyclerView, false);
            mATNativeAdViewEscan = fusionAdView.findViewById(R.id.native_ad_view);
            mDeviceAdapter.addFooterView(fusionAdView);
        }
    }

    private void forceRefresh(NewMainPagePresenter.ForceRefreshCallback callback) {
        mMainPagePresenter.forceRefresh(callback);
    }

    /**
     * The floating assistant sits over the device list. A tap reports assistant_page_enter with
     * entry_source "icon" and has_device_context 0, then routes to the AI search page.
     */
    private void initAssistantManager() {
        mAiAssiatantManager = new FloatAIAssistantManager(requireActivity(), mDeviceListRecyclerView);
        mAiAssiatantManager.setClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                HashMap<String, Object> trackPamas = new HashMap<>();
                trackPamas.put("entry_source", "icon");
                trackPamas.put("has_device_context", 0);
                MainEventClsLogger.reportEvent("2",
                        "assistant_page_enter",
                        "assistant_search",
                        new Gson().toJson(trackPamas));

                MixStacksManager.route2NewAiSearchPage();
                return Unit.INSTANCE;
            }
        });
    }

    private void hideFusionAdView() {
        if (mATNativeAdViewEscan != null) {
            mATNativeAdViewEscan.setVisibility(View.GONE);
        }
    }

    private void getBannerSwitch() {
        mMainPagePresenter.getBannerSwitch(this);
    }

    /**
     * Loads banners into the cloud view model; initBannerView's observer shows them. The same
     * position value 2 is passed to closeBanner.
     */
    private void getBannerData() {
        if (null != cloudViewModel)
            cloudViewModel.getBannerDetails(2, null, "");
    }

    /**
     * Message 52 does nothing but stop the pull-to-refresh spinner.
     */
    private void hideItemPopups() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Brings the list back and hides the error layout. The list must be visible again before a
     * retry or a successful load shows data.
     */
    private void hideGetDeviceListErrorUI() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Asks MainPageHelper whether notifications are enabled for the current devices; the answer
     * arrives in onNotificationPermissionResult. Once the user has closed the banner this check is
     * skipped.
     */
    private void getNotification() {
        if (!closeNotification) {
            MainPageHelper.getNotification(getmActivity(),
                    MainPageHelper.getDeviceListData(),
                    false,
                    notification -> onNotificationPermissionResult(notification));
        }
    }

    /**
     * For Belvirex devices, this returns true only when the cached update response lists an MCU or
     * main package for this device's UId, compared ignoring case. On a match it also sets hasNew
     * on the device, and it never clears that flag. Ali devices return their stored flag; any
     * other platform returns false.
     */
    private boolean getFirmwareUpdateStatus(NewDeviceInfo deviceInfo) {
        if (deviceInfo.isPlatformBelvirex()) {
            if (mFirmwareUpdateResponse == null
                    || mFirmwareUpdateResponse.getData() == null
                    || mFirmwareUpdateResponse.getData().size() <= 0) {
                return false;
            }

            for (int i = 0; i < mFirmwareUpdateResponse.getData().size(); i++) {
                FirmwareUpdateResponse.FirmwareUpdateInfo firmwareUpdateInfo = mFirmwareUpdateResponse.getData().get(i);

                FirmwareUpdateResponse.MCUVersionBean mcuVersionBean = firmwareUpdateInfo.getMcuUpgrade();
                FirmwareUpdateResponse.MainVersionBean mainVersionBean = firmwareUpdateInfo.getMainUpgrade();

                // Entries without an MCU or main package are skipped even when their device id
                // matches. The first entry with a package for this uid ends the search.
                if ((mcuVersionBean != null && mcuVersionBean.isHasPackage())
                        || (mainVersionBean != null && mainVersionBean.isHasPackage())) {

                    if (firmwareUpdateInfo.getDeviceId().equalsIgnoreCase(deviceInfo.getUId())) {
                        deviceInfo.setHasNew(true);
                        return true;
                    }
                }
            }

            return false;
        } else if (deviceInfo.isPlatformAli()) {
            return deviceInfo.getHasNew();
        }

        return false;
    }

    /**
     * For each isPlatformAli() device it requests properties (false means do not open the player
     * afterwards), status and firmware. For devices of type NVR or nvr it also refreshes the
     * sub-device list when the IPC list is missing or has fewer than two entries.
     */
    private void getAliDeviceStatusAndProperties() {
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo info = MainPageHelper.getDeviceListData().get(i);
            if (info.isPlatformAli()) {
                mMainPagePresenter.getAliDeviceProperties(info, false);
                mMainPagePresenter.getAliDeviceStatus(info);
                mMainPagePresenter.getFirmware(info);

                if (info.getAliInfo().getDevice_type() != null) {
                    if (info.getAliInfo().getDevice_type().equals("NVR") ||
                            info.getAliInfo().getDevice_type().equals("nvr")) {
                        if (info.getAliInfo().getIpc() != null) {
                            if (info.getAliInfo().getIpc().size() < 2) {
                                mMainPagePresenter.getSubdeviceList(info);
                            }

                            for (int j = 0; j < info.getAliInfo().getIpc().size(); j++) {
                                LogUtils.i("HomeFragment", "ipcname---:" + info.getAliInfo().getIpc().get(j).getDeviceName());
                                // Example: an NVR named "ABC" with channel "ABC1" matches and
                                // fetches nothing, while channel "XYZ1" triggers a fetch. Each
                                // mismatched channel triggers its own fetch, and names of one
                                // character or less are not compared.
                                if (info.getAliInfo().getIpc().get(j).getDeviceName().length() > 1) {
                                    if (!info.getAliInfo().getIpc().get(j).getDeviceName()
                                            .substring(0, info.getAliInfo().getIpc().get(j).getDeviceName()
                                                    .length() - 1)
                                            .equals(info.getAliInfo().getDeviceName())) {
                                        LogUtils.e("HomeFragment", "调用阿里接口");
                                        mMainPagePresenter.getSubdeviceList(info);
                                    }
                                }
                            }
                        } else {
                            mMainPagePresenter.getSubdeviceList(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads all devices from the first page; trigger is only logged. It returns early if the
     * host activity is missing or finishing.
     */
    private void getAllDevice(String trigger) {
        LogUtils.i("HomeFragment", "getAllDevice trigger=" + trigger);
        if (getmActivity() == null || getmActivity().isFinishing()) {
            LogUtils.e("HomeFragment", "getActivity()为空！ mActivity = " + mActivity + " getActivity() = " + getActivity());
            return;
        }
        // Check if the network is available
        if (!NetworkUtil.isAvailable()) {
            // Without a network this only warns. The request still goes ahead, and its failure
            // path shows the error UI.
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
        }

        showDeviceListLoading(trigger);

        // Check if the token is valid
        if (!TextUtils.isEmpty(AccountManager.getToken())) {
            // Resetting to group 0 and clearing its row key makes requestDeviceList2 ask for the
            // first page of all devices. The refresh flag makes addDeviceListBean purge stale
            // entries.
            setRefreshing(true);
            isRefreshingState = true;
            mGropingPosition = 0;
            mPageRowKeyMap.put(0, null);
            mGroupsAdapter.setGroupCheck(0);

            if (linNoDevice != null) {
                linNoDevice.setVisibility(View.GONE);
            }

            requestDeviceList();
        } else {
            // Token expired, clear device ID, dismiss the dialog, and redirect to login
            clearBindDeviceId();
            // Without a token nothing is requested. The list still counts as settled so BLE
            // scanning can start, and the user is sent to login.
            dismissDeviceListLoading();
            markDeviceListReadyAndStartBleScan();
            ToastUtil.showToast(R.string.token_expires_will_login_again, Toast.LENGTH_SHORT);
            tokenErrorToLogin();
        }
    }

    /**
     * Row key for the next page of the selected group, stored by group id, not by position, in
     * mPageRowKeyMap. Null means either first page (right after a reset) or no further page;
     * setupLoadMore reads it as the latter and stops paging.
     */
    private String getNextStartRowKey() {
        GroupingBean groupingBean = mGroupingList.get(mGropingPosition);
        if (groupingBean != null) {
            return mPageRowKeyMap.get(groupingBean.getGroupingId());
        }
        return null;
    }

    /**
     * For "NO_DEVICE" and for "SERVER_FAILED" alike, the empty card appears only when the shared
     * list is empty, and showing it also tears down the ad of the active configuration. Any other
     * type does nothing.
     */
    private void handleNoDevices(Message message) {
        if (linNoDevice == null) {
            return;
        }

        String type = (String) message.obj;
        if ("NO_DEVICE".equals(type)) {//没有设备的时候显示推荐
            if (!MainPageHelper.getDeviceListData().isEmpty()) {
                linNoDevice.setVisibility(View.GONE);
            } else {
                linNoDevice.setVisibility(View.VISIBLE);
                if (ControlFunctionsHelp.supportHomeAd()) {
                    if (ControlFunctionsHelp.supportMyAdx()) {
                        LogUtils.d("JASuperAD", "[HomeFragment] destroyAd 多多监控 -> closeFeedAndBannerAds");
                        JASuperADManager.getInstance().closeFeedAndBannerAds();
                    } else {
                        HomeAdHelper.getInstance().destroyAd();
                    }
                } else if (ControlFunctionsHelp.supportFusionAd()) {
                    hideFusionAdView();
                }
            }
        } else if ("SERVER_FAILED".equals(type) && MainPageHelper.getDeviceListData().size() <= 0) {
            linNoDevice.setVisibility(View.VISIBLE);
            if (ControlFunctionsHelp.supportHomeAd()) {
                if (ControlFunctionsHelp.supportMyAdx()) {
                    LogUtils.d("JASuperAD", "[HomeFragment] destroyAd 多多监控 -> closeFeedAndBannerAds");
                    JASuperADManager.getInstance().closeFeedAndBannerAds();
                } else {
                    HomeAdHelper.getInstance().destroyAd();
                }
            } else if (ControlFunctionsHelp.supportFusionAd()) {
                hideFusionAdView();
            }
        }
    }

    /**
     * Decides what happens after an update check on the bind path. A forced bind update with no
     * update dialog showing sends the user back to the main page. Otherwise a dialog is shown only
     * when the version is newer, the remind policy wants a popup and no strong dismissal blocks
     * it.
     */
    private void handleBindSuccessAppUpdate(AppUpdateResponse infoResponse, boolean appUpdateDialogShow) {
        if (isBindForceUpdate(infoResponse) && !appUpdateDialogShow) {
            backToMainPageForBindForceUpdate(infoResponse);
            return;
        }
        boolean compare = VersionCompareUtil.compare(AppUtil.getAppVersionName(), infoResponse.getVersion_upgrade_to());
        boolean needPopUpWindow = VersionCompareUtil.isNeedPopUpWindow(infoResponse.getVersion_upgrade_to(),
                infoResponse.getUpgrade_remind_strength(), infoResponse.getNormal_upgrade_remind_interval_type());
        boolean blockedByStrongDismiss = AppUpdatePopupPolicy.isBlockedByStrongDismiss(infoResponse);
        // An already shown update dialog only blocks a new one when the update is not forced
        boolean canShowDialog = !appUpdateDialogShow || AppUpdatePopupPolicy.isForceUpdate(infoResponse);
        // If any condition fails, the bind flow carries on and opens the bound device. When a
        // dialog is shown instead, the device is not opened here.
        if (!(compare && needPopUpWindow && !blockedByStrongDismiss && canShowDialog)) {
            handleItemClick(mDeviceInfo, true);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof NewMainDeviceListActivity) {
            ((NewMainDeviceListActivity) activity).requestShowAppUpdate(infoResponse);
        } else if (activity != null) {
            new AppUpdateManager(activity).showUpdateDialog(infoResponse);
        }
    }

    /**
     * Opens a device whose details have just been refreshed. isBindDevice marks the flow right
     * after binding.
     */
    private void handleItemClick(NewDeviceInfo deviceInfo, final boolean isBindDevice) {
        LogUtils.i("HomeFragment", "点击列表播放 ,isBindDevice = " + isBindDevice);
        if (deviceInfo == null) {
            return;
        }
        if (isBindDevice) {
            // Right after binding, a non-local device that supports security enhancement gets a
            // fresh 8-character upper-case alphanumeric password. The password is sent to the
            // device and cached on the device record.
            if (!deviceInfo.isLocalMode()) {
                if (DeviceConfig.supportSecurityEnhance(deviceInfo)) {
                    final String newPwd = OtherUtil.getUpperAlphaNumericRandom(8);
                    sendSecurityEnhancePwdRequest(deviceInfo, newPwd);
                }
            }
        }
        uploadRate(deviceInfo.getDeviceid());

        if (deviceInfo.isPlatformBelvirex()) {
            // Called only for its side effect of setting hasNew when a firmware package is
            // pending.
            getFirmwareUpdateStatus(deviceInfo);

            Log.i("HomeFragment", "getDeviceVersion = " + deviceInfo.getDeviceVersion());
            // An empty version ends the flow before any loading dialog is shown.
            if (TextUtils.isEmpty(deviceInfo.getDeviceVersion())) {
                return;
            }
            showLoading(getResources().getString(R.string.dialog_loading));
            //-1表示不需要进入播放页面
            if (!"-1".equals(deviceInfo.getDeviceVersion())) {
                // A device flagged for forced firmware update gets the timeout dialog and the
                // firmware path instead of the player.
                if (mFirmwarePresenter.firmwareForceUpdate(deviceInfo.getUId())) {
                    DialogHelper.showToTimeoutDialog(requireActivity(),
                            getResources().getString(R.string.dialog_loading),
                            mCheckFWUpdateTimeoutRunnable);
                    tryForceFirmwareUpdate(deviceInfo);
                    return;
                } else {
                    // The SHOW_RED_PKG flag is stored per uid and defaults to true.
                    final boolean showRedPkg = SharedPrefsManager.getBoolean("SHOW_RED_PKG" + deviceInfo.getUId(), true);
                    if (!ControlFunctionsHelp.hideCloudFunction()) {
                        if (!mDeviceInfo.isInSpiritDevice() && deviceInfo.selfDevice() && showRedPkg) {
                            // The red-packet dialog replaces playback only when all of these hold:
                            // cloud functions are visible, the device is the user's own and not a
                            // spirit device, a VAS claim is pending, cloud storage is open in this
                            // build, and it is not the bind flow.
                            if (showRedPkg(deviceInfo)) {
                                if (CommonManager.isOpenCloudStorage()) {
                                    //需要显示红包弹窗
                                    if (!isBindDevice) {
                                        dismissLoading();
                                        CommonDialogManager.showRedPkgDialog(getmActivity(), deviceInfo);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    if (DeviceConfig.supportWakeUp(deviceInfo)) {
                        if (!deviceInfo.isRtcDevice()) {
                            // For these wake-up models that are not RTC devices, automatic wake-up
                            // is switched on through IOTCAPIs before the player opens.
                            if (DeviceConfig.isS3(deviceInfo)
                                    || DeviceConfig.isS6(deviceInfo)
                                    || DeviceConfig.isA6K(deviceInfo)
                                    || DeviceConfig.isAov(deviceInfo)) {
                                IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
                            }
                        }
                    }
                    TimeCostTracer.of("home-player").record("toPlayerActivity");
                    toPlayerActivity(deviceInfo, isBindDevice);
                }
            }
        } else if (deviceInfo.isPlatformAli()) {
            LogUtils.i("HomeFragment", "ali平台 ");
            // Without cached properties the player page cannot be chosen yet. Properties are
            // fetched with jump set to true and aliGetDevicePropertiesSuccess continues from
            // there; in the bind flow, the flag makes it run the update check instead.
            if (deviceInfo.getAliProperties() == null) {
                showLoadingDialog();

                if (isBindDevice) {
                    mFetchAliPropertiesForBind = true;
                    mMainPagePresenter.getAliDeviceProperties(deviceInfo, true);
                } else {
                    mMainPagePresenter.getAliDeviceProperties(deviceInfo, true);
                }
                return;
            }
            if (DeviceConfig.supportWakeUp(deviceInfo)
                    ) {
                IPCManager.getInstance().getDevice(deviceInfo.getUId()).wakeUp();
            }
            LogUtils.i("HomeFragment", "跳转ali播放页");
            toAliCameraPlayerActivity(deviceInfo, isBindDevice);
        }
    }

    /**
     * Binds the banner views from the header in the new UI or from the root layout in the old one.
     * The banner stays hidden until the LiveData delivers a non-empty list, and observing with the
     * view lifecycle owner removes the observer when the view is destroyed.
     */
    private void initBannerView(View view) {
        bannerLayout = view.findViewById(R.id.banner_layout);
        mBanner = view.findViewById(R.id.banner);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        bannerLayout.setVisibility(View.GONE);
        cloudViewModel.getBannerDetailLiveData().observe(getViewLifecycleOwner(), dataBeans -> {
            if (dataBeans != null && !dataBeans.isEmpty()) {
                bannerLayout.setVisibility(View.VISIBLE);
                BannerHelp.initBanner(0, dataBeans, mBanner, getmActivity(), this);
                if (tvDeviceCount != null) {
                    tvDeviceCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.device_count_has_banner_color));
                }
            }
        });
        closeIv.setOnClickListener(v -> {
            bannerLayout.setVisibility(View.GONE);
            // Closing hides the banner and reports the close to the view model for position 2.
            cloudViewModel.closeBanner(2, "");
        });
    }

    private void initData() {
        fourPicsPresenterImpl = new FourPicsPresenterImpl();
        // Forcing a refresh on the first request makes requestDeviceList run the presenter's
        // force-refresh call before the first page is fetched.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        getAllDevice("initData");

        queryGroupingList();
        queryAIConfig();

        // The fragment's view is the lifecycle owner, so these observers go with the view.
        myViewModel.getGroupData().observe(getViewLifecycleOwner(), aBoolean -> onGroupingReturned(aBoolean));
        myViewModel.getRefreshList().observe(getViewLifecycleOwner(), aBoolean -> onRefreshNeeded(aBoolean));
    }

    /**
     * Inflates the one adapter header. It holds the title, the device count and the empty-state
     * cards, plus the search bar, group chips and action buttons in the new UI. It is called once,
     * from initMainDeviceRecycleView, which is why headViewCount is 1.
     */
    private void initHeadView() {
        int resLayout = mSupportNewUi ? R.layout.item_main_head2 : R.layout.item_main_head;
        View headView = LayoutInflater.from(getmActivity()).inflate(resLayout, mDeviceListRecyclerView, false);
        mTvHome = headView.findViewById(R.id.tv_home);
        tvDeviceCount = headView.findViewById(R.id.tv_device_count);

        if (tvDeviceCount != null && ControlFunctionsHelp.getHideDeviceCountInDeviceList()) {
            tvDeviceCount.setVisibility(View.GONE);
        }

        if (mSupportNewUi) {
            cl_search = headView.findViewById(R.id.cl_search);
            ImageView searchView = headView.findViewById(R.id.img_search);
            ImageView moreView = headView.findViewById(R.id.img_more);
            ImageView moreGroupsView = headView.findViewById(R.id.img_more_groups);
            ImageView fourPicView = headView.findViewById(R.id.img_four_pic);
            RecyclerView groupsView = headView.findViewById(R.id.rv_groups);
            shareInviteLayout2 = headView.findViewById(R.id.share_invite_layout);
            groupsView.setLayoutManager(new LinearLayoutManager(getmActivity(), LinearLayoutManager.HORIZONTAL, false));
            // This chip list in the header shares mGroupsAdapter with rv_groups from the root
            // layout, so both show the same groups and selection.
            groupsView.setAdapter(mGroupsAdapter);
            cl_search.setOnClickListener(v -> onSearchClickHead(v));
            searchView.setOnClickListener(v -> onSearchClickTitle(v));
            moreView.setOnClickListener(v -> onAddDeviceClick(v));
            moreGroupsView.setOnClickListener(v -> onGroupingSettingsClick(v));

            // The four-picture button shows only when the feature is supported and the stored
            // multiscreenSwitch is "1"; "1" is also the default when nothing is stored.
            String multiscreenSwitch = SharedPrefsManager.getString("multiscreenSwitch", "1");
            boolean supportNewFourpics = ControlFunctionsHelp.supportNewFourPics();
            if (supportNewFourpics && "1".equals(multiscreenSwitch)){
                fourPicView.setVisibility(View.VISIBLE);
            }else {
                fourPicView.setVisibility(View.GONE);
            }
            fourPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastClick()){
                        return;
                    }
                    fourPicsPresenterImpl.getUserMultiScreen(null,HomeFragment.this);
                }
            });
            // Any drag on the list or on the refresh layout brings back a hidden search bar.
            // Returning false lets normal touch handling continue.
            mDeviceListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        if (cl_search.getVisibility()==View.GONE){
                            cl_search.setVisibility(View.VISIBLE);
                        }
                    }
                    return false;
                }
            });
            mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        if (cl_search.getVisibility()==View.GONE){
                            cl_search.setVisibility(View.VISIBLE);
                        }
                    }
                    return false;
                }
            });
            initBannerView(headView);

        }

        linNoDevice = headView.findViewById(R.id.lin_no_device);
        linAddDevice = headView.findViewById(R.id.lin_add_device);
        tvAddContent = headView.findViewById(R.id.tv_add_content);
        linTeachingVideo = headView.findViewById(R.id.lin_teaching_video);
        // Added as the adapter's only header, which is what shifts every device row by
        // headViewCount.
        mDeviceAdapter.addHeaderView(headView);
        if(tvDeviceCount != null)
        tvDeviceCount.setTextColor(ContextCompat.getColor(requireContext(),R.color.device_count_color));
        linTeachingVideo.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 12), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);
        linAddDevice.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 12), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);
        linAddDevice.setOnClickListener(view -> onHeadAddClick(view));
        linTeachingVideo.setOnClickListener(view -> onGuideClick(view));
    }

    /**
     * Creates the device and group adapters, seeds the group list, wires pull-to-refresh and
     * push-to-load, and adds the header. It uses rv_groups and the list views found in
     * initViewFindView, so initView calls it after that.
     */
    private void initMainDeviceRecycleView() {
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            return;
        }
        // The adapter is built over MainPageHelper's shared device list, the same list
        // addDeviceListBean fills.
        mDeviceAdapter = new DeviceListRecyclerAdapter(getmActivity(), MainPageHelper.getDeviceListData(), 0);
        mGroupsAdapter = new GroupsListRecyclerAdapter(getmActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getmActivity(),LinearLayoutManager.HORIZONTAL,false);
        rv_groups.setLayoutManager(layoutManager);
        rv_groups.setAdapter(mGroupsAdapter);

        // Local all-devices chip at index 0 with the current mDeviceCount, selected by default. It
        // stands in until queryGroupingListSuccess brings the server's list.
        GroupingBean allDevice =new GroupingBean();

        int textRes = mSupportNewUi ? R.string.total : R.string.all_devices;
        allDevice.setGroupingName(getResources().getString(textRes));
        allDevice.setDeviceCount(mDeviceCount);
        allDevice.setSelect(true);
        mGroupingList.add(allDevice);
        mGroupsAdapter.setList(mGroupingList);

        mGroupsAdapter.setOnItemClickListener(position -> {
            clickGroupPosition(position);
        });

        RefreshUtil refresh = new RefreshUtil(this, getmActivity());
        if (null != mDeviceListRecyclerView) {
            mDeviceListRecyclerView.getRecycledViewPool().clear();
            mDeviceListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            int marginHeight = getResources().getDimensionPixelSize(R.dimen.dp_48);
            mDeviceListRecyclerView.addItemDecoration(new BottomSpaceItemDecoration(marginHeight));
            mSwipeRefreshLayout.setHeaderView(refresh.createHeaderView());
            mSwipeRefreshLayout.setTargetScrollWithLayout(true);
            mSwipeRefreshLayout.setOnPullRefreshListener(refresh.mOnRefreshListener);
            mSwipeRefreshLayout.setOnPushLoadMoreListener(refresh.onPushLoadMoreListener);
            mSwipeRefreshLayout.setFooterView(refresh.createFooterView());
            mDeviceListRecyclerView.setAdapter(mDeviceAdapter);
            mDeviceListRecyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
            setupLoadMore(mDeviceListRecyclerView);

            /**
             * 这里是 onChildView 的回调方法， 不是滑动事件的
             * 子 item 附加到窗口时，根据滑动方向触发其附近两个位置的预连接
             */
            mDeviceListRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    int pos = mDeviceListRecyclerView.getChildAdapterPosition(view);
                    if (pos != RecyclerView.NO_POSITION) {
                        // Example: row 7 attaching while scrolling up (scroll_dy < 0) pre-connects
                        // rows 5 to 7. Scrolling down, or before any scroll, pre-connects rows 7
                        // to 9. Positions are adapter positions, header included.
                        if (scroll_dy < 0) {
                            // 说明是向上滑动, 需要预连接的是向上的 2个
                            preConnect(pos - 2, pos);
                        } else {
                            // 向下滑动, 则需要预连接向下的 2个
                            preConnect(pos, pos + 2);
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            });

            // Only when the configuration asks for it. At the top, the group bar takes the top
            // background with no elevation; otherwise it turns white and rises by 24 dp. The
            // banner background changes only when a mOnScroll2Top callback has been set.
            if (ControlFunctionsHelp.getIndexScrollChangeBg()) {
                //添加滑动监听  滑动到顶部时改变背景色
                mDeviceListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        boolean canScrollVertically = !mDeviceListRecyclerView.canScrollVertically(-1);
                        if (mOnScroll2Top != null) {
                            mOnScroll2Top.onCallBack(canScrollVertically);
                            if (canScrollVertically) {
                                bannerLayout.setBackgroundResource(R.color.main_top_bg);
                            } else {
                                bannerLayout.setBackgroundResource(R.color.white);
                            }
                        }

                        if (canScrollVertically) {
                            //不能向上滑动，说明已经到顶部了
                            Log.d("HomeFragment", "onScrolled====: 已经到顶部");
                            rlGroups.setBackgroundResource(R.color.main_top_bg);
                            rlGroups.setElevation(0);
                        } else {
                            Log.d("HomeFragment", "onScrolled====: 可以向下滑动");
                            rlGroups.setBackgroundResource(R.color.white);
                            rlGroups.setElevation(QMUIDisplayHelper.dp2px(getmActivity(),24));

                        }
                    }
                });
            }
        }
        // The fragment receives every row callback through this listener: taps, status rendering,
        // cloud and share icons.
        mDeviceAdapter.setOnListener(this);
        initHeadView();
    }

    /**
     * Registered on the host activity, so onDestroy unregisters it from the activity as well.
     */
    private void initReceiver() {
        // 初始化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pushReceiver");
        intentFilter.addAction("IpcLiveViewReceiver");
        intentFilter.addAction("deviceSetting");
        intentFilter.addAction("changeNetWork");
        intentFilter.addAction("changeMainBitmap");
        intentFilter.addAction("deleteDevice");
        intentFilter.addAction("sensewarm");
        intentFilter.addAction("formatsdcard");
        intentFilter.addAction("alipush");
        intentFilter.addAction("Backstage");
        intentFilter.addAction("foreground");
        intentFilter.addAction("refresh_device");
        intentFilter.addAction("disconnectAllDevice");

        // From API 26 the overload that takes flags is used, passing RECEIVER_NOT_EXPORTED; older
        // versions fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getmActivity().registerReceiver(mMainReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            getmActivity().registerReceiver(mMainReceiver, intentFilter);
        }

    }

    /**
     * Order matters. The presenter and pre-connect service come first because later steps call
     * them, and the stored dialog and timeout flags are reset so each new fragment starts fresh.
     */
    private void initView(View rootView) {
        mMainPagePresenter = new NewMainPagePresenter(this);
        mPreConnectService = LiveServiceFactory.getPreConnectService();

        bluBase = BluBase.getInstance();
        setBlueListener();
        SharedPrefsManager.putBoolean("DeviceListRequestTimeout", false);
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show", false);
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show_Strong", false);
        mMainPagePresenter.queryNotice();
        initViewFindView(rootView);
        initMainDeviceRecycleView();
        mFirmwarePresenter = new FirmwarePresenterImpl(this);
        claimFlowPkgPresenter = new ClaimFlowPkgPresenterImpl(this);
        appUpdateIPresenter = new AppUpdatePresenterImpl(this);
        bluBase.showBleDevice(requireActivity(),false);
        initReceiver();
        // Registered here and unregistered in onDestroy. Every @Subscribe method in this class
        // runs on the main thread.
        EventBus.getDefault().register(this);
        img_more_groups.setOnClickListener(v -> onGroupingSettingsClickView(v));
        if(!mSupportNewUi){
            initBannerView(rootView);
        }
        // Banners come from the presenter after a switch check, or straight from the cloud view
        // model, depending on configuration. onRefresh makes the same choice.
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            getBannerSwitch();
        } else {
            getBannerData();
        }
        requestPhoneMqttParams();
        // 设备网络变化的监听
        SettingHelp.observeDeviceNetChange(this,this::deviceNetChangeResponse);
        initAssistantManager();
    }

    /**
     * Finds the shared and old-UI views. ll_top, img_search and img_more exist only in the new
     * layout, so they are looked up only when mSupportNewUi is set.
     */
    private void initViewFindView(View contentView) {
        mSwipeRefreshLayout = contentView.findViewById(R.id.swip_refresh_device_list);
        mDeviceListRecyclerView = contentView.findViewById(R.id.recycler_view_device_list);

        networkErrorLayout = contentView.findViewById(R.id.network_error_layout);
        mTxNetworkError = contentView.findViewById(R.id.tx_network_error);
        mTxClickRetry = contentView.findViewById(R.id.tx_click_retry);
        mTxClickRetry.setOnClickListener(this);
        // tv_home in the root layout; the header has its own tv_home, held in mTvHome, and
        // updateDeviceNum writes both.
        mTvHome2 = contentView.findViewById(R.id.tv_home);
        con_title = contentView.findViewById(R.id.con_title);
        rv_groups = contentView.findViewById(R.id.rv_groups);
        v_ic_more_groups_bg = contentView.findViewById(R.id.v_ic_more_groups_bg);
        view_bg = contentView.findViewById(R.id.view_bg);
        img_more_groups = contentView.findViewById(R.id.img_more_groups);
        rlGroups = contentView.findViewById(R.id.rl_groups);
        shareInviteLayout = contentView.findViewById(R.id.share_invite_layout);
        img_four_pic = contentView.findViewById(R.id.img_four_pic);
        // Some layouts lack the four-picture button, hence the null check. Rapid repeat taps are
        // ignored.
        if (img_four_pic != null){
            if (ControlFunctionsHelp.supportNewFourPics()) img_four_pic.setVisibility(View.VISIBLE);
            else img_four_pic.setVisibility(View.GONE);
            img_four_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastClick()){
                        return;
                    }
                    fourPicsPresenterImpl.getUserMultiScreen(null,HomeFragment.this);
                }
            });
        }
        if (mSupportNewUi) {
            ll_top = contentView.findViewById(R.id.ll_top);
            img_search = contentView.findViewById(R.id.img_search);

            img_more = contentView.findViewById(R.id.img_more);
            ll_top.setBackgroundResource(R.mipmap.bg_main_page3);
            img_search.setOnClickListener(v -> onSearchClickFind(v));
            img_more.setOnClickListener(v -> onAddDeviceClickFind(v));
        }

        contentView.findViewById(R.id.start_notification_tv).setOnClickListener(this);
        contentView.findViewById(R.id.close_notification_iv).setOnClickListener(this);
        notificationLayout = contentView.findViewById(R.id.notification_layout);
        if (ControlFunctionsHelp.showHomeFragmentViewBg()) {
            view_bg.setVisibility(View.VISIBLE);
            v_ic_more_groups_bg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A device is mid dual-card switch when the stored switch value for it equals its own device
     * id; an empty value means no switch is pending.
     */
    private boolean isDataCardSwitchDevice(NewDeviceInfo bean) {
        String sp_key = AccountManager.getDoubleFlowCardSoftSwitch(bean.getDeviceid());
        if (!TextUtils.isEmpty(sp_key) && bean.getDeviceid().equals(sp_key)) {
            // 表示是双流卡软交换设备
            return true;
        }
        return false;
    }

    /**
     * True when VersionCompareUtil.compare reports the server version as newer than the app and
     * the remind strength is 3.
     */
    private boolean isBindForceUpdate(AppUpdateResponse response) {
        return response != null &&
                (VersionCompareUtil.compare(AppUtil.getAppVersionName(), response.getVersion_upgrade_to())
                        && response.getUpgrade_remind_strength() == 3);
    }

    /**
     * Calling notifyDataSetChanged while RecyclerView is computing a layout throws
     * IllegalStateException. In that case the call is posted and re-posted until layout has
     * finished.
     */
    private void notifyDataSetChanged(){
        if (mDeviceAdapter != null && mDeviceListRecyclerView != null) {
            if(mDeviceListRecyclerView.isComputingLayout()){
                mDeviceListRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mDeviceAdapter != null && mDeviceListRecyclerView != null
                                && !mDeviceListRecyclerView.isComputingLayout()){
                            mDeviceAdapter.notifyDataSetChanged();
                        } else {
                            // 仍在计算布局，稍后重试
                            if(mDeviceAdapter != null && mDeviceListRecyclerView != null){
                                mDeviceListRecyclerView.post(this);
                            }
                        }
                    }
                });
            }
            else {
                mDeviceAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     *  滑动到某个位置
     * @param position 位置
     * @param linear 线性布局管理器
     * @param forDrawerWindowPadding 偏移量
     */
    private static void scrollToPosition(int position,LinearLayoutManager linear,int forDrawerWindowPadding){
        if(position >= 0){
            linear.scrollToPositionWithOffset(position,forDrawerWindowPadding);
        }
    }

    /**
     * Any stored reboot time above 0 marks the device as rebooting, and clicks on it are refused
     * with a toast.
     */
    private boolean isRebooting(NewDeviceInfo mDevice) {
        return AccountManager.getDeviceRebootTime(mDevice.getUId()) > 0;
    }

    /**
     * Runs from a handler post after the clear-top, so the host is checked again before the dialog
     * request.
     */
    private void requestHostShowAppUpdate(AppUpdateResponse info) {
        Activity actParent = getActivity();
        if (actParent == null || actParent.isFinishing() || actParent.isDestroyed()) {
            LogUtils.w("HomeFragment", "backToMainPageForBindForceUpdate: host unavailable, skip force-update dialog");
            return;
        }
        if (actParent instanceof NewMainDeviceListActivity) {
            ((NewMainDeviceListActivity) actParent).requestShowAppUpdate(info);
        }
    }

    /** 延迟拉取消息列表。 */
    private void fetchMessageListDelayed() {
        if (getmActivity() == null) {
            return;
        }
        MessageManager.getMessageList();
    }

    /**
     * In the new UI the banner is never shown, only hidden.
     */
    private void onNotificationPermissionResult(boolean result) {
        LogUtils.d("HomeFragment", "获取通知栏权限是否打开 = " + result);
        if (result) {
            notificationLayout.setVisibility(View.GONE);
        }else {
            if(!mSupportNewUi){
                notificationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A true value re-queries groups with updateGroupData set, so the selected group is re-applied
     * instead of every group being reloaded.
     */
    private void onGroupingReturned(Boolean c) {
        if (c) {
            LogUtils.i("HomeFragment", "分组页面返回设备列表刷新数据");
            updateGroupData = true;
            queryGroupingList();
        }
    }

    /**
     * A true value reloads the selected group and the AI config. unbindDeviceSuccess triggers this
     * through setRefreshList(true).
     */
    private void onRefreshNeeded(Boolean c) {
        if (c) {
            Log.i("HomeFragment", "需要刷新数据");
            refreshCurrentGroup();
            queryAIConfig();
        }
    }

    private static void onSearchClickHead(View view) {
        MixStacksManager.rout2SearchPage();
    }

    private static void onSearchClickTitle(View view) {
        MixStacksManager.rout2SearchPage();
    }

    private void onAddDeviceClick(View view) {
        toAddDeviceActivity();
    }

    private void onGroupingSettingsClick(View view) {
        Intent intent = new Intent(getmActivity(), GroupingSettingsActivity.class);
        getmActivity().startActivityForResult(intent, 773);
    }

    /**
     * In all devices the add card opens the add-device flow. In a named group it opens
     * AddDeviceToGroupingActivity for the selected group, with request code 773 on the host
     * activity, as grouping settings does.
     */
    private void onHeadAddClick(View view) {
        if (isAllDevice) {
            MainEventClsLogger.reportEvent("2", "home_button_add_device_click", "home");
            toAddDeviceActivity();
        }else {
            Intent intent = new Intent(getmActivity(), AddDeviceToGroupingActivity.class);
            intent.putExtra("groupingId",mGroupingList.get(mGropingPosition).getGroupingId());
            intent.putExtra("groupingName",mGroupingList.get(mGropingPosition).getGroupingName());
            intent.putExtra("pageJump","1");
            getmActivity().startActivityForResult(intent, 773);
        }
    }

    private void onGuideClick(View view) {
        onGuideVideo();
    }

    private void onGroupingSettingsClickView(View view) {
        Intent intent = new Intent(getmActivity(), GroupingSettingsActivity.class);
        getmActivity().startActivityForResult(intent, 773);
    }

    private static void onSearchClickFind(View view) {
        MixStacksManager.rout2SearchPage();
    }

    private void onAddDeviceClickFind(View view) {
        toAddDeviceActivity();
    }

    /**
     * Callback for the adx feed ad; it returns Unit because the caller is a Kotlin function type.
     * A loaded view replaces the container's content, and a failure hides the container.
     */
    private Unit onFeedAdLoaded(View result, Throwable throwable) {
        if (getmActivity() == null || getmActivity().isDestroyed() || mFeedAdContainer == null) {
            return Unit.INSTANCE;
        }
        if (result != null) {
            LogUtils.d("JASuperADJASuperAD", "[HomeFragment] 信息流广告加载成功，添加 View " + result.getWidth() + " height : " + result.getHeight());
            mFeedAdContainer.removeAllViews();
            mFeedAdContainer.addView(result);
        } else {
            LogUtils.d("JASuperAD", "[HomeFragment] 信息流广告加载失败: " + (throwable != null ? throwable.getMessage() : "null"));
            mFeedAdContainer.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Rebinds the adapter to the selected group's devices and updates the empty card and counts.
     * For all devices the count is mDeviceCount, shown on the chip in the new UI and in the header
     * in the old one; a named group shows its loaded size.
     */
    private void notifyDataSetChangedData() {
        int groupingId = 0;
        GroupingBean item = mGroupingList.get(mGropingPosition);
        if (item !=null){
            groupingId = item.getGroupingId();
        }
        List<NewDeviceInfo> deviceInfoList = MainPageHelper.getDeviceListByGroupId(groupingId);
        mDeviceAdapter.setmList(deviceInfoList);
        if (deviceInfoList.isEmpty()){
            linNoDevice.setVisibility(View.VISIBLE);
        }else {
            linNoDevice.setVisibility(View.GONE);
        }
        if (groupingId == 0) {
            if (mSupportNewUi) {
                mGroupsAdapter.setAllDeviceCount(mDeviceCount);
            } else {
                initHeadView(mDeviceCount);
            }
        }else {
            initHeadView(deviceInfoList.size());
        }
    }

    /**
     * Ends the push-to-load footer and tells the user there is nothing more to load.
     */
    private void onLoadMoreEnd() {

        mSwipeRefreshLayout.setLoadMoreComplete();

        ToastUtil.showToast(getResources().getString(com.belvirex.qiaoanzhilian.R.string.not_more_data));
    }

    private void onPlayStatusClick(NewDeviceInfo bean, View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        toBleConnectSendWifiActivity(bean);
    }

    /**
     * Posted 600 ms after onResume, so it checks again that the host is alive before resuming the
     * interstitial.
     */
    private void resumeJASuperAd() {
        if (activityIsDead()) return;
        JASuperADManager.getInstance().onResume(getmActivity());
    }

    private void resumeHomeAd() {
        if (activityIsDead()) return;
        HomeAdHelper.getInstance().onResume(getmActivity());
    }

    /**
     * Called back by the pre-connect service while it is awake. It covers the visible rows plus
     * one row above the first visible one.
     */
    private void preConnectVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            preConnect(layoutManager.findFirstVisibleItemPosition() - 1, layoutManager.findLastVisibleItemPosition());
        }
    }

    private Unit onSystemMessageResponse(LastestMsgResponse data) {
        if (data != null) {
            Intent intent = new Intent(requireActivity(), SystemMessageDetailActivity.class);
            intent.putExtra("msgBean" , data.getData());
            intent.putExtra("fromHome" , true);
            startActivityForResult(intent,SYSTEM_MESSAGE_REQUEST_CODE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes the raw list from the view model. Each element is cast to UserVasConfigResponse.Data
     * and its status stored as an int under its config code.
     */
    private static void saveUserVasConfig(List result) {
        if (result != null && !result.isEmpty()){
            for (int i = 0; i < result.size(); i++) {
                UserVasConfigResponse.Data config = (UserVasConfigResponse.Data) result.get(i);
                SharedPrefsManager.putInt(config.getConfigCode(), config.getStatus());
            }
        }
    }

    /**
     * loadAd calls requestAd when ads are off. A true result here sets adDisplay and calls loadAd
     * again, which then shows the ad; a false result stops there.
     */
    private void onAdDisplayResult(Boolean c, Boolean isDisplay) {
        LogUtils.i("HomeFragment", "isDisplay = " + isDisplay);
        adDisplay = isDisplay;
        if (adDisplay) {
            loadAd();
        }
    }

    /**
     * Same as onAdDisplayResult for the fusion setup, except that the fusion SDK is initialised
     * before the ad loads.
     */
    private void onAdDisplayResultEscan(Boolean c, Boolean isDisplay) {
        LogUtils.i("HomeFragment", "isDisplay = " + isDisplay);
        adDisplay = isDisplay;
        if (adDisplay) {
            EscanuAdDisplayUtil.initFusionSdk();
            loadAd();
        }
    }

    private void onDeleteConfirmed(NewDeviceInfo device) {

        taskDeleteDevice(device);
    }

    private void clearNickNameInput(View view) {
        mEditText.setText("");
    }

    private void resetSmoothScrolling() {
        isSmoothScrolling = false;
    }

    /**
     * Offline-help tap. It re-fetches the device details and shows the offline help dialog with
     * them; repeat taps that come too fast are dropped.
     */
    private void onDeviceStatusClick(NewDeviceInfo newDeviceInfo, View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (mMainPagePresenter != null && newDeviceInfo != null) {
            mMainPagePresenter.queryDeviceDetail(newDeviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                    DialogHelper.showOfflineHelpDialog(getmActivity(), newDeviceInfo);
                }

                @Override
                public void onGetDeviceDetailError(String errorCode) {
                    showErrMessage(null);
                }
            });
        }
    }

    /**
     * Shows or hides the footer ad for the active configuration based on the whole device list,
     * and re-queries permission through requestAd when ads are off. loadHomeAd differs: it follows
     * the selected group and never re-queries.
     */
    private void loadAd() {
        if (ControlFunctionsHelp.INSTANCE.supportHomeAd()) {
            LogUtils.i("HomeFragment", "是否开启广告：" + adDisplay);
            final boolean useAdxAd = ControlFunctionsHelp.INSTANCE.supportMyAdx();
            if (useAdxAd) {
                // The adx feed ad needs ads on, at least one device and a container; if any is
                // missing, the ad views are hidden.
                if (!adDisplay || MainPageHelper.getDeviceListData().isEmpty() || mFeedAdContainer == null) {
                    if (mFeedAdContainer != null) {
                        mFeedAdContainer.setVisibility(View.GONE);
                    }
                    if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                    if (!adDisplay) {
                        requestAd();
                    }
                } else {
                    LogUtils.d("JASuperAD", "[HomeFragment] loadAd 多多监控 -> 加载信息流");
                    loadJASuperFeedAd();
                }
            } else {
                // Without adx, hiding the native ad also stops its refresh timer before the
                // permission query.
                if (!adDisplay || MainPageHelper.getDeviceListData().isEmpty()) {
                    if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                    HomeAdHelper.getInstance().cancelDownTimer();
                    requestAd();
                } else {
                    HomeAdHelper.getInstance().showNativeAd(mATNativeAdView);
                    HomeAdHelper.getInstance().refreshBottomNativeAdByThreeMinuter();
                }
            }
        } else if (ControlFunctionsHelp.INSTANCE.supportFusionAd()) {
            // escan
            LogUtils.i("HomeFragment", "是否开启广告：" + adDisplay);
            if (adDisplay && !MainPageHelper.getDeviceListData().isEmpty()) {
                FusionUtil.getInstance().loadAd(true, getmActivity(), mATNativeAdViewEscan);
            } else {
                if (mATNativeAdViewEscan != null) {
                    mATNativeAdViewEscan.setVisibility(View.GONE);
                }
                requestAd();
            }
        }
    }

    /**
     * Called from onResume when the ad switch has not changed. deviceIsEmpty makes it follow the
     * selected group rather than the whole list.
     */
    private void loadHomeAd() {
        LogUtils.i("HomeFragment", "adDisplay = " + adDisplay);
        if (ControlFunctionsHelp.INSTANCE.supportMyAdx()) {
            if (!adDisplay || deviceIsEmpty() || mFeedAdContainer == null) {
                if (mFeedAdContainer != null) {
                    mFeedAdContainer.setVisibility(View.GONE);
                }
                if (mATNativeAdView != null) {
                    mATNativeAdView.setVisibility(View.GONE);
                }
            } else {
                LogUtils.d("JASuperAD", "[HomeFragment] loadHomeAd 多多监控 -> 加载信息流");
                loadJASuperFeedAd();
            }
        } else {
            if (!adDisplay || deviceIsEmpty()) {
                if (mATNativeAdView != null) {
                    mATNativeAdView.setVisibility(View.GONE);
                }
                HomeAdHelper.getInstance().cancelDownTimer();
            } else {
                // The timer is cancelled before refreshBottomNativeAdByThreeMinuter starts it
                // again, so repeated resumes do not stack timers.
                HomeAdHelper.getInstance().showNativeAd(mATNativeAdView);
                HomeAdHelper.getInstance().cancelDownTimer();
                HomeAdHelper.getInstance().refreshBottomNativeAdByThreeMinuter();
            }
        }
    }

    /**
     * 加载多多监控信息流广告
     */
    private void loadJASuperFeedAd() {
        // Needs a live activity and a container. The container is cleared and shown before the
        // request, then onFeedAdLoaded fills or hides it; the cast requires the host to be an
        // AppCompatActivity.
        if (getmActivity() == null || getmActivity().isDestroyed() || mFeedAdContainer == null) {
            LogUtils.d("JASuperAD", "[HomeFragment] loadJASuperFeedAd 跳过：activity 或 container 无效");
            return;
        }
        LogUtils.d("JASuperAD", "[HomeFragment] loadJASuperFeedAd 开始请求");
        mFeedAdContainer.setVisibility(View.VISIBLE);
        mFeedAdContainer.removeAllViews();
        JASuperADManager.getInstance().loadFeedAd((AppCompatActivity) getmActivity(), (result, throwable) -> onFeedAdLoaded(result, throwable));
    }

    private void loadNextPage() {
        requestDeviceList();
    }

    /**
     * Called on every list outcome: success, error, failure and missing token. Only the first call
     * has any effect; later ones keep the running BLE session.
     */
    private void markDeviceListReadyAndStartBleScan() {
        if (mDeviceListReady) {
            LogUtils.d("HomeFragment", "device list refreshed, keep existing ble scan session");
            return;
        }
        mDeviceListReady = true;
        startBleScanSchedulerIfReady();
    }

    /**
     * On success it updates the device record, the cached name by uid and the row at mPosition.
     * E_000_003 sends the user to login; other failures show set_fail.
     */
    private void modifyDeviceName(final String uid, final String device_name, NewDeviceInfo info) {
        nicknameChangedPresenter.notifyNicknameChanged(uid, device_name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
            @Override
            public void onSuccess() {
                info.setNickName(device_name);
                MainPageHelper.setDeviceNameById(info.getUId(), device_name);
                LogUtils.i("HomeFragment", "--- mPosition = " + mPosition);
                mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
            }

            @Override
            public void onFailed(String error_code) {
                dismissLoading();
                if ("E_000_003".equals(error_code)) {
                    tokenErrorToLogin();
                }else {
                    ToastUtil.showShort(com.belvirex.qiaoanzhilian.R.string.set_fail);
                }
            }
        });
    }

    /**
     * Example: an unnamed isPlatformAli() device gets the camera text followed by 4 random
     * characters. The name is set locally at once and sent to the server 500 ms later.
     */
    private void modifyNickName() {
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceListData().get(i);
            if (newDeviceInfo.isPlatformAli() && TextUtils.isEmpty(newDeviceInfo.getNickName())) {
                String nickName = getString(com.belvirex.qiaoanzhilian.R.string.camera) + OtherUtil.getStringRandom(4);
                newDeviceInfo.setNickName(nickName);
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMainPagePresenter.modifyAliDeviceNickName(newDeviceInfo.getUId(),nickName);
                    }
                }, 500);
            }
        }
    }

    /**
     * Stored boolean read by requestDeviceList. initData, countDownFinish and both unbind-success
     * callbacks set it to true under the same literal key.
     */
    private static final String KEY_IS_FORCE_REFRESH_DEVICE_LIST = "is_force_refresh_device_list";

    /**
     * 预连接逻辑
     */
    private void preConnect(int startIndex, int endIndex) {
        // The range is inclusive, so preConnect(5, 7) checks three rows. Rows for which getItem
        // returns null are skipped.
        if (mDeviceAdapter == null)
            return;
        for (int i = startIndex; i <= endIndex; i++) {
            NewDeviceInfo device = mDeviceAdapter.getItem(i);
            if (device != null) {
                mPreConnectService.checkAndPreConn(device.getDeviceid());
            }
        }
    }

    /**
     * 首页 AI配置
     */
    private void queryAIConfig() {
        // Fetches the AI config. On error the cached config is cleared; on success it is cached in
        // MainPageHelper for later resumes, and the assistant shows right away only when the
        // config is a hit and the fragment is visible.
        mMainPagePresenter.queryAIConfig(new DefaultRequestListener<AiAssistantConfigResponse>() {
            @Override
            public void onError(@NonNull String msg, @Nullable String code) {
                super.onError(msg, code);
                MainPageHelper.setAiConfig(null);
            }

            @Override
            public void onSuccess(AiAssistantConfigResponse response) {
                MainPageHelper.setAiConfig(response.getData());
                if (response.getData() != null && response.getData().isHit()) {
                    if (mAiAssiatantManager != null && HomeFragment.this.isAdded() && HomeFragment.this.isVisible()) {
                        mAiAssiatantManager.show();
                    }
                }
            }
        });
    }

    /**
     * 查看通话信息
     *
     * @param deviceId 设备ID
     */
    private void queryCallInfo(String deviceId) {
        mMainPagePresenter.queryCallInfo(deviceId);
    }

    /**
     * 查询设备详情
     */
    private void queryDeviceInfo(String deviceId, NewMainPagePresenter.DeviceDetailCallback mainPageCallback) {
        showLoading();
        mMainPagePresenter.queryDeviceDetail(deviceId, mainPageCallback);
    }

    /**
     * 查询用户分组
     */
    private void queryGroupingList() {
        mMainPagePresenter.queryGroupingList();
    }

    /**
     * 查询用户增值服务配置，距上次调用不足30分钟时不请求
     */
    private void queryUserVasConfig() {
        // Example: the first call has lastClickTime 0, so it requests. A call 10 minutes later
        // skips but still moves lastClickTime, so the next request needs 30 minutes with no call
        // at all. Each request adds an observer owned by the activity.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime >= MIN_REQUEST_DELAY_TIME) {
            myViewModel.queryUserVasConfig().observe(getActivity(), value -> saveUserVasConfig(value));
        }
        lastClickTime = currentTimeMillis;
    }

    /**
     * 切换设备摄像头开关
     */
    private void setCameraSwitch(NewDeviceInfo item) {
        // Sends the value DeviceListUtil derives from the current camera on/off setting;
        // setCameraSwitchResponse handles the reply.
        mDeviceInfo = item;
        int status = DeviceListUtil.getInstance().switchValues(item.getVideo_on_off_enable());
        mSettingHelp = new SettingHelp(item);
        mSettingHelp.setCameraSwitch(status, this::setCameraSwitchResponse);
    }

    // ===== Ad Management Methods =====
    private void requestAd() {
        // Asks whether ads may show. The home configuration passes ATSDK's version name and the
        // fusion configuration passes a fixed version string; results go to onAdDisplayResult or
        // onAdDisplayResultEscan.
        if (ControlFunctionsHelp.INSTANCE.supportHomeAd()) {
            new AdDisplayUtil(getmActivity()).queryAdIsDisplay(ATSDK.getSDKVersionName(),
                    (isApply, flag) -> onAdDisplayResult(isApply, flag));
        } else if (ControlFunctionsHelp.INSTANCE.supportFusionAd()) {
            new EscanuAdDisplayUtil(getmActivity()).queryAdIsDisplay("3.0.79",
                    (isApply, flag) -> onAdDisplayResultEscan(isApply, flag), false);
        }
    }

    /**
     * 设置报警推送开关
     */
    private void setAlarmPushSwitchStatus(ImageView buzzerView, NewDeviceInfo item) {
        try {
            // Toggle: a device with push enabled sends 0, and one with push disabled sends 1. The
            // same status is written back to the device records on success.
            int status = !item.getMsgPushEnable() ? 1 : 0;
            mBuzzerView = buzzerView;
            mSettingHelp = new SettingHelp(item, Boolean.FALSE);

            if (settingViewModel == null) {
                settingViewModel = new ViewModelProvider((ViewModelStoreOwner) getmActivity()).get(SettingViewModel.class);
            }
            // Belvirex-platform devices use the warn-report call, whose reply may also require
            // sending schedule commands. Ali-platform devices send the switch together with the
            // push rate and all seven weekday schedules.
            if (item.isPlatformBelvirex()) {
                // Ling devices send report type 2 and others 1. A response counts as success only
                // with error_code "0" and data present.
                settingViewModel.setIsWarnMsgReport(item.getDeviceid(), DeviceConfig.isLing(item) ? 2 : 1, status, null)
                        .observe((LifecycleOwner) getmActivity(), new Observer<SetWarnMsgSwitchResponse>() {
                            @Override
                            public void onChanged(SetWarnMsgSwitchResponse response) {
                                if (response == null || !"0".equals(response.getError_code()) || response.getData() == null) {
                                    return;
                                }
                                int temp = response.getData().getNeedSendReportCommand();
                                // When the server says report commands are needed, setAlarmPush
                                // also pushes the schedule to the device.
                                if (temp == 1) {
                                    setAlarmPush(status, item, response);
                                }
                                NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(item.getDeviceid());

                                //接口请求成功后更新数据源
                                item.setMsgPushEnable(1==status ? true : false);
                                if(deviceInfo!=null){
                                    LogUtils.i("HomeFragment", "getMsgpush_enable = " + status);
                                    deviceInfo.setMsgPushEnable(1==status ? true : false);
                                    MainPageHelper.updateNewDeviceInfo(deviceInfo);

                                    setWarmPush(mBuzzerView, status);
                                    mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                                }
                            }
                        });
            } else if (item.isPlatformAli()) {
                settingViewModel.setWarnMsgPutInfo(item.getDeviceid(),
                        status,
                        item.getPushRate(),
                        item.getNewMsgPushSchedule().getWeek1(),
                        item.getNewMsgPushSchedule().getWeek2(),
                        item.getNewMsgPushSchedule().getWeek3(),
                        item.getNewMsgPushSchedule().getWeek4(),
                        item.getNewMsgPushSchedule().getWeek5(),
                        item.getNewMsgPushSchedule().getWeek6(),
                        item.getNewMsgPushSchedule().getWeek7()).observe(this, new Observer<Boolean>() {

                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // For isPlatformAli() devices all seven weekday schedules and the push
                        // rate are sent unchanged and only the switch changes; false shows
                        // set_fail.
                        if (aBoolean) {
                            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(item.getDeviceid());
                            item.setMsgPushEnable(1==status);
                            if(deviceInfo!=null){

                                deviceInfo.setMsgPushEnable(1==status);
                                MainPageHelper.updateNewDeviceInfo(deviceInfo);

                                setWarmPush(mBuzzerView, status);
                                mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                            }
                            LogUtils.d("HomeFragment", "appNotifySwitchView = "+status);
                        }else{
                            ToastUtil.showToast(ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.set_fail));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息推送设置
     *
     * @param status
     * @param item
     * @param response
     */
    private void setAlarmPush(int status, NewDeviceInfo item, SetWarnMsgSwitchResponse response) {
        // Nothing is sent when FirmwareUtil.isOldVersion() is true. Devices with multi-period
        // support get only the new period schedule; others get the old single schedule and, when
        // present, the new one too. Replies go to msgPushScheduleResponse and
        // pushPlanTimePeriodResponse.
        if (item.isPlatformBelvirex()) {
            if (FirmwareUtil.isOldVersion() == false) {
                if (DeviceConfig.supportAlarmPushMultiTimePeroidSet(item)) {
                    ScheduleBean newmsgPushSchedule = response.getData().getNewmsg_push_schedule();
                    if (newmsgPushSchedule != null) {
                        mSettingHelp.setPushPlanTimePeriod(status, newmsgPushSchedule, this::pushPlanTimePeriodResponse);
                    }
                } else {
                    CommonScheduleBean pushSchedule = response.getData().getMsg_push_schedule();
                    mSettingHelp.setMsgPushSchedule(status, pushSchedule, this::msgPushScheduleResponse);

                    ScheduleBean newmsgPushSchedule = response.getData().getNewmsg_push_schedule();
                    if (newmsgPushSchedule != null) {
                        mSettingHelp.setPushPlanTimePeriod(status, newmsgPushSchedule, this::pushPlanTimePeriodResponse);
                    }
                }
            }
        } else if (item.isPlatformAli()) {
            mSettingHelp.setPushPlanTimePeriodAli(status);
        }
    }

    /**
     * 蓝牙状态监听与离线蓝牙设备回调
     */
    private void setBlueListener() {
        // This listener is handed to the BLE scan scheduler. Turning Bluetooth off clears the
        // cached BLE and door-lock connection state and redraws rows so BLE-based icons update;
        // turning it on only redraws.
        homeBluListener = new BluBase.BluListener() {
            @Override
            public void getClickIgnore() {
                Log.d("HomeFragment", "getClickIgnore");
                dismissDeviceListLoading();
            }

            @Override
            public void onBluetoothStateOFF() {
                LockWifiBleUtil.bleMap.clear();
                LockDoorBleManager.getInstance().clearConnectStatusMap(true);
                if (mDeviceAdapter != null && MainPageHelper.getDeviceListData() != null
                        && !MainPageHelper.getDeviceListData().isEmpty()) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBluetoothStateON() {
                if (mDeviceAdapter != null && MainPageHelper.getDeviceListData() != null
                        && !MainPageHelper.getDeviceListData().isEmpty()) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getBleDevice(BLEDevice bleDevice) {
            }

            @Override
            public void getBluDeviceIsNull(boolean deviceIsNull) {
            }

            @Override
            public void getIgnore() {
            }

            @Override
            public void getNoPermission(int permissionType) {
            }
        };
        // Offline BLE callback. Only adverts with bleOffline 1 count, and every list device whose
        // MAC equals the advert's device MAC is marked as able to switch Wi-Fi over BLE.
        bluBase.setOfflineBle(new BluBase.OfflineBle() {
            @Override
            public void getBleDevice(BLEDevice bleDevice) {
                if (bleDevice == null || bleDevice.getCustomData() == null) {
                    return;
                }
                Log.d("HomeFragment", "bleDevice--a:" + bleDevice + "  DeviceId:" + bleDevice.getDeviceId());
                Log.d("HomeFragment", "bleDevice--a:  BleMac:" + bleDevice.getCustomData().getBleMac() + "  "
                        + bleDevice.getCustomData().getBleOffline());
                if (bleDevice.getCustomData().getBleOffline() != 1) {
                    return;
                }
                // 按 MAC 地址匹配列表中的设备，标记为支持蓝牙切换 WiFi
                for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                    NewDeviceInfo device = MainPageHelper.getDeviceListData().get(i);
                    if (bleDevice.getCustomData().getDeviceMac().equals(device.getMacAddress())) {
                        MainPageHelper.getDeviceListData().get(i).setcanSwitchWifi(true);
                        Log.d("HomeFragment", "支持蓝牙切换");
                        // The position from MainPageHelper.getDevicePosition matches the adapter
                        // only while all devices are shown. In that case one row is redrawn; in a
                        // group, the whole filtered view is rebuilt.
                        if (isAllDevice) {
                            int devicePosition = MainPageHelper.getDevicePosition(
                                    MainPageHelper.getDeviceListData().get(i).getDeviceid());
                            if (devicePosition != -1) {
                                if (mDeviceAdapter != null) {
                                    Log.d("HomeFragment", "支持蓝牙切换 +1");
                                }
                                mDeviceAdapter.notifyItemChanged(devicePosition + headViewCount);
                            }
                        } else {
                            notifyDataSetChangedData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps the field and the refresh layout's loading state in step; both paging checks read
     * mIsLoading.
     */
    private void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        mSwipeRefreshLayout.setIsLoading(isLoading);
    }

    private void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * 需要时先强制刷新，再请求设备列表
     */
    private void requestDeviceList() {
        // Before fetching a page, runs the presenter's force refresh when the stored flag is set.
        // A failure with E_000_003 or 430 sends the user to login; any other failure takes the
        // generic list-failure path.
        boolean isForceRefresh = SharedPrefsManager.getBoolean(KEY_IS_FORCE_REFRESH_DEVICE_LIST, false);
        LogUtils.i("HomeFragment", "aliRefresh = " + isForceRefresh);
        if (isForceRefresh) {
            forceRefresh(new NewMainPagePresenter.ForceRefreshCallback() {
                @Override
                public void getForceRefreshFail(String errCode) {
                    dismissDeviceListLoading();
                    markDeviceListReadyAndStartBleScan();

                    if ("E_000_003".equals(errCode) || "430".equals(errCode)) {
                        tokenErrorToLogin();
                    } else {
                        LogUtils.e("HomeFragment", "强制刷新接口失败");
                        ToastUtil.showShort(com.belvirex.qiaoanzhilian.R.string.net_error_try_again_later);
                        ali_GetDeviceListFail();
                    }
                }

                @Override
                public void getForceRefreshSuccess() {
                    LogUtils.i("HomeFragment", "getForceRefreshSuccess()");
                    requestDeviceList2();
                }
            });
        } else {
            requestDeviceList2();
        }
    }

    /**
     * Fetches the next page of the selected group. Group 0 sends group id 0 and offline flag 0; a
     * named group sends its own id and offline flag. The row key comes from getNextStartRowKey.
     */
    private void requestDeviceList2() {
        int groupingPosition = mGropingPosition;
        if (groupingPosition == 0) {
            mMainPagePresenter.getDeviceListV5(getNextStartRowKey(), 0, 0);
        } else {
            GroupingBean groupingBean = mGroupingList.get(groupingPosition);
            if (groupingBean == null) {
                dismissDeviceListLoading();
                return;
            }
            int groupingId = groupingBean.getGroupingId();
            int offlineGroupFlag = groupingBean.getOfflineGroupFlag();
            mMainPagePresenter.getDeviceListV5(getNextStartRowKey(), groupingId, offlineGroupFlag);
        }
    }

    /**
     * A single request covering every group in mGroupingList; the results arrive in
     * getV5DeviceListByGroupSuccess.
     */
    private void requestGroupDeviceList() {
        mMainPagePresenter.getGroupDeviceList(mGroupingList);
    }

    private void requestPhoneMqttParams() {
        mMainPagePresenter.getPhoneMqttParams();
    }

    /**
     * 向非本地模式的设备下发安全增强密码，并更新本地缓存
     *
     * @param newDeviceInfo 设备信息
     * @param str           密码
     */
    private void sendSecurityEnhancePwdRequest(NewDeviceInfo newDeviceInfo, String str) {
        if (newDeviceInfo == null || (TextUtils.isEmpty(str) || newDeviceInfo.isLocalMode())) {
            return;
        }
        new SettingHelp(newDeviceInfo, Boolean.FALSE).sendSecurityEnhancePwdRequest(str);
        newDeviceInfo.setSecurityEnhancePwd(str);

        MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
    }

    /**
     * Clears the selected group's row key so its first page is fetched again. Group 0 goes through
     * getAllDevice after the bind id is cleared; a named group sets the refresh flag and requests
     * its first page directly.
     */
    private void refreshCurrentGroup() {
        GroupingBean groupingBean = mGroupingList.size() > mGropingPosition ? mGroupingList.get(mGropingPosition) : null;
        if (groupingBean != null) {
            LogUtils.i("HomeFragment", "getGroupingId = " + groupingBean.getGroupingId());
            mPageRowKeyMap.put(groupingBean.getGroupingId(), null);
        }
        LogUtils.i("HomeFragment", "onRefresh = " + mGropingPosition);
        if (mGropingPosition == 0) {
            clearBindDeviceId();
            getAllDevice("refreshCurrentGroup/onRefresh");
        } else {
            isRefreshingState = true;
            requestDeviceList();
        }
    }

    private void setupLoadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE. When a scroll settles and no snap
                // is running, the header snaps to fully show or fully hide the search bar.
                if (newState != 0 || isSmoothScrolling) {
                    return;
                }
                smoothScrollToShowSearch();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSupportNewUi) {
                    updateStickyHeader();
                }
                // Deltas of 5 px or less are ignored, so small jitters do not flip the pre-connect
                // direction.
                if (dy > 5 || dy < -5) {
                    scroll_dy = dy;
                }
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager == null) {
                    return;
                }
                // Example: 6 children visible from position 15 of 24 items gives 6 + 15 + 4 = 25,
                // which is not below 24, so the next page loads. From position 10 it would be 20
                // and nothing happens. Paging also stops while a load runs or when no next row key
                // exists.
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // 距列表底部不足4项且还有下一页时加载更多
                if (mIsLoading || childCount + findFirstVisibleItemPosition + 4 < itemCount || getNextStartRowKey() == null) {
                    return;
                }
                setIsLoading(true);
                loadNextPage();
            }
        });
    }

    /**
     * A user's own device with OPEN or EXPIRE_SOON cloud storage gets the alternative warning
     * text. Shared devices and other states get the plain one, and confirming runs
     * taskDeleteDevice.
     */
    private void showDeleteDialog(NewDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            String titleMsg, tipsMsg = null;
            if (deviceInfo.selfDevice()) {
                tipsMsg = "OPEN".equalsIgnoreCase(deviceInfo.getCSDisplay()) ||
                        "EXPIRE_SOON".equalsIgnoreCase(deviceInfo.getCSDisplay()) ?
                        getString(R.string.sure_delete_this_device1) :
                        getString(R.string.sure_delete_this_device);
            } else {
                tipsMsg = getString(R.string.sure_delete_this_device);
            }
            titleMsg = getString(R.string.tips);
            DialogHelper.deleteCommonDialog(getmActivity(), titleMsg,
                    tipsMsg, () -> onDeleteConfirmed(deviceInfo));
        }
    }

    /**
     * A function dialog already showing blocks a second one. The pin, delete and rename actions
     * each close it first.
     */
    private void showDeviceFunctionDialog(NewDeviceInfo deviceInfo) {
        if (deviceFunctionDialog!= null && deviceFunctionDialog.isShowing()){
            return;
        }
        deviceFunctionDialog = new DeviceFunctionDialog(getmActivity(),deviceInfo);
        deviceFunctionDialog.setListener(new DeviceFunctionDialog.OnItemClickListener() {
            @Override
            public void onTopDevice(NewDeviceInfo mDevice) {
                deviceFunctionDialog.dismiss();
                toTopDevice(deviceInfo);
            }

            @Override
            public void onDeleteDevice(NewDeviceInfo mDevice) {
                deviceFunctionDialog.dismiss();
                showDeleteDialog(mDevice);
            }

            @Override
            public void onModifyDeviceName(NewDeviceInfo mDevice) {
                deviceFunctionDialog.dismiss();
                showUpCameraNameDialog(deviceInfo);
            }

        });
        deviceFunctionDialog.show();
    }

    /**
     * Skipped when the activity is gone; trigger is only logged.
     */
    private void showDeviceListLoading(String trigger) {
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            LogUtils.w("HomeFragment", "[loading_device] skip show, activity unavailable, trigger=" + trigger);
            return;
        }
        LogUtils.i("HomeFragment", "[loading_device] show trigger=" + trigger);
        showLoading(getResources().getString(R.string.loading_device));
    }

    /**
     * After a load with devices, the empty card follows the selected group's server count and the
     * footer ad is reloaded. With no devices, message 1 "NO_DEVICE" shows the empty state and ads
     * stay off until the next query.
     */
    private void showDeviceResult() {
        if (!MainPageHelper.getDeviceListData().isEmpty()) {
            if (linNoDevice != null) {
                if (isAllDevice) {
                    linNoDevice.setVisibility(View.GONE);
                } else {
                    GroupingBean groupingBean = mGroupingList.get(mGropingPosition);
                    if (groupingBean != null && groupingBean.getDeviceCount() > 0) {
                        linNoDevice.setVisibility(View.GONE);
                    } else {
                        linNoDevice.setVisibility(View.VISIBLE);
                    }
                }
            }
            loadAd();
        } else {
            mUIHandler.obtainMessage(1, "NO_DEVICE").sendToTarget();
            adDisplay = false;
        }
    }

    /**
     * Only one expiry dialog at a time. OK opens the provisioning detail for the device; cancel
     * and back only close it.
     */
    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfo) {
        if (cloudStorageDialog != null && cloudStorageDialog.isShowing()) {
            return;
        }
        cloudStorageDialog = new ConfirmOrCancelDialog(getmActivity(),
                getString(R.string.tips), getString(R.string.cloud_storage_expired_need_renew),
                getString(R.string.cancel), getString(R.string.ok));
        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(getmActivity(), deviceInfo, false, null, false);
            }

            @Override
            public void onKeyBack() {
            }
        });
        cloudStorageDialog.show();
    }

    /**
     * Only one expiry dialog at a time. OK opens the phone reminder page for the device.
     */
    private void showExpiredPhoneReminderDialog(NewDeviceInfo deviceInfo) {
        if (expiredPhoneDialog != null && expiredPhoneDialog.isShowing()) {
            return;
        }
        expiredPhoneDialog = new ConfirmOrCancelDialog(getmActivity(),
                getString(R.string.tips), getString(R.string.phone_reminder_has_expired),
                getString(R.string.cancel), getString(R.string.ok));
        expiredPhoneDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                expiredPhoneDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                expiredPhoneDialog.dismiss();
                VasProvisionModelImpl.getInstance().phoneReminderH5(getmActivity(), deviceInfo);
            }

            @Override
            public void onKeyBack() {

            }
        });
        expiredPhoneDialog.show();
    }

    /**
     * Only the old UI swaps the list for the error layout; the message text is set in both UIs. An
     * empty code shows the network hint; otherwise the code is appended to the generic error text.
     */
    @SuppressLint("SetTextI18n")
    private void showGetDeviceListErrorUI(String error_code) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        if (!mSupportNewUi) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(error_code)) {
            mTxNetworkError.setText(getString(R.string.check_phone_network_and_try_again));
        } else {
            mTxNetworkError.setText(getString(R.string.error_str_other) + error_code);
        }
    }

    /**
     * 延迟显示软键盘
     */
    private void showKeyboard(final EditText editText) {
        // Runs once, 200 ms after the call, on the Timer's background thread. The timer cancels
        // itself, and the focus and soft-input calls hop to the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                getmActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getmActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }, 200);
    }

    /**
     * Builds the more-actions sheet for one device. Most actions re-fetch details first so the
     * target page gets fresh data, and any sheet already showing is dismissed before a new one is
     * built.
     */
    private void showMoreDialog(NewDeviceInfo deviceInfo) {
        ShowMoreDialog.DialogOnClick dialogOnClick = new ShowMoreDialog.DialogOnClick() {

            @Override
            public void onWarmPush(ImageView imageView) {
                // The push toggle is refused while the device reboots, is switching data cards or
                // is offline, and for S1 models, each with its own toast.
                if (isRebooting(deviceInfo)) {
                    ToastUtil.showToast(getResources().getString(R.string.device_rebooting));
                    return;
                }
                if (isDataCardSwitchDevice(deviceInfo)) {
                    ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                    return;
                }
                if (!deviceInfo.isDeviceOnline()) {
                    ToastUtil.showShort(getResources().getString(R.string.off_line_warming_tips));
                    return;
                }
                if(DeviceConfig.isS1Device(deviceInfo.getDeviceModel())) {
                    ToastUtil.showShort(R.string.not_support_alarm_push_temporarily);
                    return;
                }
                mMainPagePresenter.queryDeviceDetail(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        setAlarmPushSwitchStatus(imageView, newDeviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrMessage(null);
                    }
                });

            }

            @Override
            public void onShare() {
                showMoreDialog.dismiss();
                queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        toShareDeviceActivity(deviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrMessage(null);
                    }
                });
            }

            @Override
            public void onSetting() {
                showMoreDialog.dismiss();
                queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        NewDeviceSettingActivity.toSettingActivity(getmActivity(), newDeviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrMessage(null);
                    }
                });
            }

            @Override
            public void onCloud() {
                // Lock doors open lock cloud playback. Other devices go through clickCloudStorage,
                // fetching details first only when cloud info is missing.
                if (DeviceConfig.isLockDoor(deviceInfo)) {
                    IntentUtil.enterLockDoorCloudPlayBackActivity(getActivity(), deviceInfo);
                } else {
                    if (deviceInfo.getCsInfo() != null) {
                        clickCloudStorage(deviceInfo);
                    } else {
                        queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                            @Override
                            public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                                dismissLoading();
                                clickCloudStorage(newDeviceInfo);
                            }

                            @Override
                            public void onGetDeviceDetailError(String code) {
                                showErrMessage(null);
                            }
                        });
                    }
                }

                EventTracer.typeUmeng().eventId("More_Cloud_click").trace();
            }

            @Override
            public void onWarmInfoList() {
                showMoreDialog.dismiss();
                queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        toMsgListActivity(newDeviceInfo);
                    }

                    @Override
                    public void onGetDeviceDetailError(String code) {
                        showErrorMsg(null);
                    }

                });
            }

        };
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        // The third constructor argument is false for devices that support the elevator call alarm
        // switch and true otherwise. The last argument is the firmware update status, which also
        // sets hasNew.
        if (DeviceConfig.supportElevatorCallAlarmSwitch(deviceInfo)) {
            showMoreDialog = new ShowMoreDialog(getmActivity(), dialogOnClick, false, deviceInfo,getFirmwareUpdateStatus(deviceInfo));

        } else {
            showMoreDialog = new ShowMoreDialog(getmActivity(),dialogOnClick, true, deviceInfo,getFirmwareUpdateStatus(deviceInfo));
        }
        showMoreDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        LogUtils.i("HomeFragment", "mDeviceInfo.getStatus():" + deviceInfo.getStatus());
        // An isPlatformAli() device with a non-zero status gets the error_str_503 toast instead of
        // the sheet.
        if (deviceInfo.isPlatformAli() && deviceInfo.getStatus() != 0) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_503));
        }else{
            showMoreDialog.show();
        }
    }

    /**
     * Example: the user's own device with isClaimVas "TRUE" (case is ignored) and VAS not yet
     * opened returns true; a shared device always returns false.
     */
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        return itemBean.selfDevice() && "true".equalsIgnoreCase(itemBean.getIsClaimVas()) &&
                CSDisplay.vasNotOpened(itemBean.getCSDisplay());
    }

    /**
     * Storing false under is_show_claim_traffic_dialog plus the uid stops onItemClick from
     * offering this dialog again for that device. OK starts the claim, which is answered by
     * claimSuccess or claimFail.
     */
    private void showTrafficRedEnvelopDialog(NewDeviceInfo deviceBean) {
        if (redEnvelopDialog != null && redEnvelopDialog.isShowing()) {
            return;
        }
        redEnvelopDialog = new TrafficRedEnvelopDialog(getmActivity());
        redEnvelopDialog.setOnClickListener(new TrafficRedEnvelopDialog.onClickListener() {
            @Override
            public void onOkClick() {
                redEnvelopDialog.dismiss();
                showLoading(getString(R.string.waiting_for_verification));
                claimFlowPkgPresenter.claimFlowPkg(deviceBean);
            }
        });
        redEnvelopDialog.show();
        SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + deviceBean.getUId(), false);
    }

    /**
     * 修改设备名
     */
    private void showUpCameraNameDialog(final NewDeviceInfo itemBean) {

        // Only one rename dialog at a time.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog = new Dialog(getmActivity(), R.style.Bottom_Dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(getmActivity());
        View inputView = layoutInflater.inflate(R.layout.input_up_camera_name_dialog, null);
        mEditText = (EditText) inputView.findViewById(R.id.input_up_camera_name_et);
        deleteIv = (ImageView) inputView.findViewById(R.id.delete_iv);
        deleteIv.setOnClickListener(view -> clearNickNameInput(view));
        // MBQ locks also limit names to 20 characters; every device gets the emoji filter.
        if (DeviceConfig.isLockDoorMBQ(itemBean)) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiFilter(50)});
        } else {
            InputFilter[] filters = {new EmojiFilter(50)};
            mEditText.setFilters(filters);
        }
        mEditText.setText(itemBean.getNickName());
        // Puts the caret after the current name so the user can edit from the end.
        Selection.setSelection(mEditText.getText(), mEditText.getText().toString().length());
        LogUtils.e("HomeFragment", "itemBean.getNickName():" + itemBean.getUId());
        try {
            // The window is widened to full width with 48 px side padding after show. If any step
            // throws, the method returns before the buttons and keyboard are set up.
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(48, 0, 48, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mAlertDialog.setContentView(inputView);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        inputView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        inputView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameChangedPresenter = new NicknameChangedPresenterImpl();
                // An empty name keeps the dialog open. A changed name is sent to the server; the
                // same name only shows a toast; in both of those cases the dialog closes.
                String name = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(R.string.input_name, Toast.LENGTH_SHORT);
                    return;
                } else if (!name.equals(itemBean.getNickName())) {
                    modifyDeviceName(itemBean.getUId(), name, itemBean);
                } else {
                    ToastUtil.showToast(R.string.same_as_the_original_name, Toast.LENGTH_SHORT);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        showKeyboard(mEditText);
    }

    /**
     * An empty id is ignored.
     */
    public void addManualUnbindDevice(String nvrIotid) {
        if(!TextUtils.isEmpty(nvrIotid)){
            mMainPagePresenter.addManualUnbindDevice(nvrIotid);
        }
    }

    /**
     * Shows the server's message when there is one, and otherwise the generic delete-failure text.
     */
    @Override
    public void addManualUnbindDeviceError(String errorMsg) {
        dismissLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showShort(errorMsg);
        }else{
            ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
        }
    }
    /**
     * Second step of the unbind that taskDeleteDevice starts for 4G ALILV devices. After the
     * manual unbind succeeds, the regular unbind runs, and its callbacks finish the local
     * deletion.
     */
    @Override
    public void addManualUnbindDeviceSuccess(String iotid, NewBaseHeader header) {
        mMainPagePresenter.ali_unbindDevice(iotid);
    }

    /**
     * May be called off the main thread, hence the hop to the UI thread to dismiss loading.
     */
    @Override
    public void aliGetDevicePropertiesFail() {
        mFetchAliPropertiesForBind = false;
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /**
     * A pending bind flag is consumed and leads to the bind update check. Otherwise the player
     * opens only when the fetch asked for it.
     */
    @Override
    public void aliGetDevicePropertiesSuccess(NewDeviceInfo deviceInfo, boolean jumpCamera) {
        dismissLoading();
        if (mFetchAliPropertiesForBind) {
            mFetchAliPropertiesForBind = false;
            checkAppUpdate("2", "", "", true);
            return;
        }
        if (jumpCamera) {
            toAliCameraPlayerActivity(deviceInfo, false);
        }
    }

    @Override
    public void aliUnbindDeviceFail() {
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
            }
        });
    }

    /**
     * Setting the force-refresh flag makes the next list request refresh server-side state first;
     * the device is then removed locally.
     */
    @Override
    public void aliUnbindDeviceSuccess(String iotId) {
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        dismissLoading();
        String msgId = getString(R.string.unbind_success);
        ToastUtil.showMsgOnUi(getmActivity(), msgId);
        deleteDevice(iotId);
    }

    /**
     * E_000_003 goes to login right away. Otherwise paging and loading are reset and BLE may start
     * before 430 also goes to login. Codes 451 and 460 empty the cached list, so message 4 shows
     * the error layout instead of cached rows.
     */
    @Override
    public void ali_GetDeviceListError(String errorMsg) {
        clearBindDeviceId();
        if ("E_000_003".equals(errorMsg)) {
            dismissDeviceListLoading();
            tokenErrorToLogin();
            return;
        }
        setIsLoading(false);
        mSwipeRefreshLayout.setLoadMoreComplete();
        dismissDeviceListLoading();
        markDeviceListReadyAndStartBleScan();
        if ("430".equals(errorMsg)) {
            tokenErrorToLogin();
            return;
        }
        boolean isDeviceExpire = false;
        if ("451".equals(errorMsg) || "460".equals(errorMsg)) {
            isDeviceExpire = true;
        }
        if (isDeviceExpire) {
            MainPageHelper.getDeviceListData().clear();
        }
        mUIHandler.obtainMessage(4, errorMsg).sendToTarget();
    }

    /**
     * The empty code in message 4 makes the error layout show the network hint.
     */
    @Override
    public void ali_GetDeviceListFail() {
        clearBindDeviceId();
        mUIHandler.obtainMessage(4, "").sendToTarget();
        setIsLoading(false);
        mSwipeRefreshLayout.setLoadMoreComplete();
        dismissDeviceListLoading();
        markDeviceListReadyAndStartBleScan();
    }

    /**
     * 刷新绑定后跳转的设备画面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessThenToCameraPlayer(BindSuccessEvent event) {
        // EventBus delivers this on the main thread. Events without a device id are ignored.
        if (event == null) return;
        String deviceId = event.getBindDeviceId();
        if (TextUtils.isEmpty(deviceId)) return;
        // Fresh details decide the flow. The device is taken out of local mode, flagged as listed
        // under all devices, made the current device, and added to the list if it is not there.
        queryDeviceInfo(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo deviceInfo) {
                dismissLoading();
                deviceInfo.setLocalMode(false);
                deviceInfo.getDeviceInfo().setAllGroupingId(true);
                mDeviceInfo = deviceInfo;

                NewDeviceInfo listDevice = MainPageHelper.getDeviceInfoById(deviceInfo.getDeviceid());
                if(listDevice == null){
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                }
                // mqtt新增
                MqttHelp.INSTANCE.addSingleCluster(deviceInfo);

                // An isPlatformAli() device without a nickname first gets a generated one: the
                // camera text plus 4 random characters, avoiding sensitive words. The property
                // fetch or update check waits until the server accepts the name, and a failure
                // returns to the main page.
                if (deviceInfo.isPlatformAli()) {
                    if (TextUtils.isEmpty(deviceInfo.getNickName())) {
                        String name = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
                        deviceInfo.setNickName(name);
                        if (null == nicknameChangedPresenter) {
                            nicknameChangedPresenter = new NicknameChangedPresenterImpl();
                        }
                        nicknameChangedPresenter.notifyNicknameChanged(deviceInfo.getUId(), name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
                            @Override
                            public void onFailed(String error_code) {
                                dismissLoading();
                                if ("E_000_003".equals(error_code)) {
                                    tokenErrorToLogin();
                                } else {
                                    clearTopToMainPage(mDeviceInfo.getUId());
                                }
                            }

                            @Override
                            public void onSuccess() {
                                mDeviceInfo.setNickName(name);
                                MainPageHelper.setDeviceNameById(mDeviceInfo.getUId(), name);
                                if (mDeviceInfo.getAliProperties() == null) {
                                    mMainPagePresenter.getAliDeviceStatus(mDeviceInfo);
                                    mFetchAliPropertiesForBind = true;
                                    mMainPagePresenter.getAliDeviceProperties(mDeviceInfo, true);
                                } else {
                                    checkAppUpdate("2", "", "", true);
                                }

                            }
                        });
                    } else {
                        if (mDeviceInfo.getAliProperties() == null) {
                            mMainPagePresenter.getAliDeviceStatus(mDeviceInfo);
                            mFetchAliPropertiesForBind = true;
                            mMainPagePresenter.getAliDeviceProperties(mDeviceInfo, true);
                        } else {
                            checkAppUpdate("2", "", "", true);
                        }
                    }
                } else {
                    // Other platforms are added to the presenter's camera list and go straight to
                    // the bind update check.
                    if (null == mMainPagePresenter) {
                        mMainPagePresenter = new NewMainPagePresenter(HomeFragment.this);
                    }
                    mMainPagePresenter.addToCameraList(mDeviceInfo, 0);
                    checkAppUpdate("2", "", "", true);
                }
            }

            @Override
            public void onGetDeviceDetailError(String error) {
                showErrorMsg(null);
                clearTopToMainPage(event.getBindDeviceId());
            }
        });
    }

    /**
     * Retry button: hides the error UI, then re-queries groups and reloads all devices.
     */
    public void clickRetryClick() {
        hideGetDeviceListErrorUI();
        queryGroupingList();
        getAllDevice("clickRetryClick");
    }
    /**
     * 上滑动时，滚动到显示搜索框
     */
    private void smoothScrollToShowSearch(){
        // Example, with 138 px search height (if dp2px gives 3 px per dp): a header top of -40 is
        // above the halfway mark of -69, so it scrolls by -40 and the bar shows fully. A top of
        // -100 scrolls by 38, hiding the bar fully. Tops of 0, or -138 and beyond, are left alone.
        try {
            if (isSmoothScrolling) return;
            isSmoothScrolling = true;

            LinearLayoutManager layoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
            int curposition = layoutManager.findFirstVisibleItemPosition();
            /* 只在第 0 项时尝试收起 */
            if (curposition == 0) {
                // 获取position对应view
                RecyclerView.ViewHolder holder = mDeviceListRecyclerView.findViewHolderForAdapterPosition(curposition);
                if (holder != null) {
                    /* 取当前第0项顶部坐标 */
                    int top = holder.itemView.getTop();
                    int maxOffset = temSearchTop;           /* 搜索框区域的像素高度 */
                    int minOffset = maxOffset / 2;    /* 回弹或收起的分界 */

                    if (top < 0 && top > -maxOffset) {
                        if (top > -minOffset) {
                            mDeviceListRecyclerView.smoothScrollBy(0, top);
                        } else {
                            mDeviceListRecyclerView.smoothScrollBy(0, top + maxOffset);
                        }
                    }
                }
            }
            /* 延迟释放锁，允许下一次触发 */
            mDeviceListRecyclerView.postDelayed(
                    () -> isSmoothScrolling = false,
                    500
            );
        }catch (Exception e){

        }
    }

    /**
     * Starts the BLE scan only when the listener exists, the first list outcome has arrived and no
     * session is running. onResume calls it, and so does the first list outcome.
     */
    private void startBleScanSchedulerIfReady() {
        if (homeBluListener == null || bluBase == null) {
            return;
        }

        if (!mDeviceListReady) {
            LogUtils.d("HomeFragment", "defer ble scan until device list ready");
            return;
        }
        if (bleScanScheduler.isRunning()) {
            LogUtils.d("HomeFragment", "ble scan session already running, skip start");
            return;
        }
        LogUtils.i("HomeFragment", "onResume start ble scan session");
        bleScanScheduler.start(bluBase, BleScanScheduleConfig.forHome(), homeBluListener);
    }

    //启动系统推送设置
    private void startNotificationSettingClick() {
        MainPageHelper.startNotificationSetting(getmActivity());
    }

    /**
     * Chooses the delete call. No token sends the user to login; ALILV 4G devices do a manual
     * unbind first, other ALILV devices the regular one; own devices unbind; shared devices leave
     * the share using their sharing flag; anything else shows the error_str_503 toast.
     */
    private void taskDeleteDevice(NewDeviceInfo deviceInfo) {
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            tokenErrorToLogin();
        } else {
            showLoading(getString(R.string.deleting_please_wait));
            if ("ALILV".equals(deviceInfo.getSolution())) {
                if (DeviceConfig.is4GDevice(deviceInfo)) {
                    mMainPagePresenter.addManualUnbindDevice(deviceInfo.getUId());
                } else {
                    mMainPagePresenter.ali_unbindDevice(deviceInfo.getUId());
                }
            } else {
                if (deviceInfo.selfDevice()) {
                    mMainPagePresenter.unBindDevice(deviceInfo.getUId());
                } else if (DeviceUtil.sharedDevice(deviceInfo)) {//分享的设备
                    mMainPagePresenter.deleteShareDevice(deviceInfo.getUId(), deviceInfo.getDeviceInfo().isSharing());
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.error_str_503));
                    dismissLoading();
                }
            }
        }
    }

    private void toAddDeviceActivity() {

        Intent mIntent = new Intent(getmActivity(), AddDeviceActivity.class);
        startActivity(mIntent);
    }

    private void toBleConnectSendWifiActivity(NewDeviceInfo newDeviceInfo) {
        // The BLE device is looked up among connected offline BLE devices by the name derived from
        // the MAC. The phone's current SSID and 5 GHz flag go along so the next page can prefill
        // the network.
        String mCurMacAddress = newDeviceInfo.getMacAddress();
        Log.d("HomeFragment", "mCurMacAddress:" + mCurMacAddress);
        String bleMacName = StringsUtil.getBleNameMac(mCurMacAddress);
        BluetoothDevice bluetoothDevice = OfflineBleManager.getInstance().deviceIsConnected(bleMacName);
        WifiUtil wifiUtil = new WifiUtil(getActivity());
        String ssid = wifiUtil.getCurrentSSID();
        boolean is5g = CommonUtil.isWifi5G(getActivity());
        WifiListBean connect_wifi_info = new WifiListBean(ssid, is5g);
        Intent intent = new Intent(getmActivity(), BleConnectSendWifiActivity.class);
        intent.putExtra("ap_ssid", ssid);
        // When CommonUtil.isBelvirexAp(ssid) is true, the current network is not passed as
        // connect_wifi_info, and only ap_ssid is sent.
        if (!CommonUtil.isBelvirexAp(ssid)) {
            intent.putExtra("connect_wifi_info", connect_wifi_info);
        }
        intent.putExtra("bluetoothDevice", bluetoothDevice);
        intent.putExtra("deviceId", newDeviceInfo.getUId());
        intent.putExtra("canSwitchWifi", true);
        startActivity(intent);
    }

    /**
     * Example: pinning C in [A, B, C] gives [C, A, B] locally, and the device_list_sort habit
     * "C|A|B" is saved to the server.
     */
    private void toTopDevice(NewDeviceInfo newDeviceInfo) {

        List<NewDeviceInfo> dataList = new ArrayList<>();
        dataList.add(newDeviceInfo);
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            if (!newDeviceInfo.getUId().equals(MainPageHelper.getDeviceListData().get(i).getUId())) {
                dataList.add(MainPageHelper.getDeviceListData().get(i));
            }
        }
        MainPageHelper.getDeviceListData().clear();
        MainPageHelper.getDeviceListData().addAll(dataList);
        notifyDataSetChangedData();
        String device_id_list = "";
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            if (i == 0) {
                device_id_list += MainPageHelper.getDeviceListData().get(i).getUId();
            } else {
                device_id_list += "|" + MainPageHelper.getDeviceListData().get(i).getUId();
            }
        }
        LogUtils.i("HomeFragment", "device_id_list = " + new Gson().toJson(device_id_list));
        if (!TextUtils.isEmpty(device_id_list)) {
            // The existing habit is only read for the log; the new one replaces it.
            UserHabitInfoBean userHabitInfoBean = OldDeviceConfig.mHabitInfoBeanList.get("device_list_sort");
            LogUtils.i("HomeFragment", "userHabitInfoBean = " + new Gson().toJson(userHabitInfoBean));
            UserHabitInfoBean habitInfoBean = new UserHabitInfoBean("device_list_sort", device_id_list, "0");
            LogUtils.i("HomeFragment", "执行了更新 ");
            mMainPagePresenter.setUserHabits(habitInfoBean);
        }
    }

    /**
     * Only when getShowAllDeviceCount is on. Example: with num 5, "Home(3)" becomes "Home(5)" and
     * "Home" becomes "Home(5)"; every "(digits)" group in the title is replaced.
     */
    private void updateDeviceNum(int num) {
        if (ControlFunctionsHelp.getShowAllDeviceCount()) {
            if (mTvHome != null) {
                String tempTitle = mTvHome.getText().toString();
                if (tempTitle.contains("(")) {
                    String regex = "\\((\\d+)\\)";
                    String replacement = "(" + num + ")";
                    tempTitle = tempTitle.replaceAll(regex, replacement);
                } else {
                    tempTitle += "(" + num + ")";
                }
                mTvHome.setText(tempTitle);
                mTvHome2.setText(tempTitle);
            }
        }
    }

    /**
     * Offline rendering for a row. It shows the offline-help button and either the last MQTT
     * offline time, or the plain disconnected text when that time is 0.
     */
    private void updateDeviceStatus(View view, TextView deviceState, NewDeviceInfo newDeviceInfo, TextView offlineHelpBtn) {
        offlineHelpBtn.setVisibility(View.VISIBLE);
        offlineHelpBtn.setText(getString(R.string.offline_help));
        offlineHelpBtn.setBackgroundResource(R.drawable.bg_button_white_frame);
        offlineHelpBtn.setOnClickListener(v -> onDeviceStatusClick(newDeviceInfo, v));

        if (newDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            // 有最后离线时间时显示离线时间
            String time = TimeUtil.longTimeToStringymdhm(newDeviceInfo.getDeviceInfo().getMqtt_offline_time());
            deviceState.setText(getString(R.string.offline_time) + ": " + time);
        } else {
            deviceState.setText(getString(R.string.connstus_disconnect));
        }
    }

    /**
     * 动态更新粘性头部状态
     */
    private void updateStickyHeader() {
        // New UI only, run on every scroll while the header is the first visible item. Past
        // temSearchTop the pinned top bar shows; otherwise it is hidden. The assistant's top
        // padding is dp_88 when the bar is pinned or the search bar is gone, and dp_134 otherwise.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 如果第一个可见项是头部（position=0）
        if (firstVisibleItem == 0) {
            View firstView = mDeviceListRecyclerView.findViewHolderForAdapterPosition(0).itemView;
            int top = firstView.getTop();
            int padding;

            if (top < -temSearchTop) { // 头部已滚出搜索框区域
                // 显示置顶区域
                ll_top.setVisibility(View.VISIBLE);
                padding = getResources().getDimensionPixelSize(R.dimen.dp_88);
            } else if (cl_search.getVisibility() == View.GONE) {
                ll_top.setVisibility(View.GONE);
                padding = getResources().getDimensionPixelSize(R.dimen.dp_88);
            } else {
                ll_top.setVisibility(View.GONE);
                padding = getResources().getDimensionPixelSize(R.dimen.dp_134);
            }
            mAiAssiatantManager.setPaddingTop(padding);
        }
    }

    /**
     * Updates the device locally without a reload: the unclaimed-package flag becomes "N" and left
     * usage the string "1024".
     */
    @Override
    public void claimSuccess(NewDeviceInfo deviceBean) {
        dismissLoading();
        ToastUtil.showShort(R.string.claim_traffic_success);
        if (deviceBean != null) {
            deviceBean.setIsExistUnclaimedPkg("N");
            deviceBean.setLeftUsage("1024");
            notifyDataSetChanged();
        }

    }

    /**
     * An empty code shows the generic network error, E_000_003 goes to login, and any other code
     * is appended to the claim-failure text.
     */
    @Override
    public void claimFail(String code) {
        dismissLoading();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(R.string.net_error_try_again_later);
        } else if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(getString(R.string.claim_traffic_fail) + code);
        }
    }

    /**
     * The camera power switch toggles only if this tap passes the repeat-click guard.
     */
    @Override
    public void clickToPowerOn(NewDeviceInfo newDeviceInfo) {
        // 重复点击：直接丢弃，不走后续逻辑
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        setCameraSwitch(newDeviceInfo);
    }

    /**
     * Re-reads device info without forcing an info update; requestDeviceInfo decides whether the
     * card switch has finished.
     */
    @Override
    public void countDownDataCardAwitch(NewDeviceInfo mDeviceInfo, String deviceId, int clickType) {
        requestDeviceInfo(false, mDeviceInfo, deviceId, clickType);
    }

    /**
     * Sets the force-refresh flag first. An isPlatformAli() device only refreshes its status;
     * anything else, including a position with no device, reloads the whole list.
     */
    @Override
    public void countDownFinish(int pos) {
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        NewDeviceInfo deviceInfo = MainPageHelper.getDeviceBeanByPosition(pos);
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
        // Repeat taps are dropped. Details are fetched first, and the recharge page is then built
        // from the row's device.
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

    /**
     * One MQTT connection to build. The mongo cluster id becomes the bean id, the cluster id feeds
     * the SSL factory, and topics are gathered from every device sharing the server URI. The
     * private constructor means only this class creates it.
     */
    public static class MqttMergeInfo {
        public String mongoClusterId;
        public String serverUri;
        public String clusterId;
        public List<String> subscriptionTopics;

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

        // Tracks URLs already seen, so mqttInfos holds one entry per distinct URL, taken from the
        // first device using it.
        List<String> mqttUrlList = new ArrayList<>();

        //新的mqtt链接
        List<DeviceMqttBean> deviceBeans = new ArrayList<>();

        //遍历设备集合
        List<NewDeviceInfo> deviceInfos = MainPageHelper.getDeviceListData();
        // Only Belvirex-platform devices get an MQTT subscription, and a device that is offline and
        // not low-power is skipped. Low-power devices are kept even when offline.
        for (NewDeviceInfo info : deviceInfos) {
            // Devices with binocular lens type 21 are left out as well.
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

                // Topics are grouped by mongo cluster id: one user topic per device uid.
                List<String> deviceList = mqttMap.get(info.getMongoClusterId());
                if (null == deviceList) {
                    deviceList = new ArrayList<>();
                }

                String userTopic = "qaiot/mqtt/user/" + info.getUId();
                deviceList.add(userTopic);

                mqttMap.put(info.getMongoClusterId(), deviceList);
            }
        }

        LogUtils.i("HomeFragment", "mqttMap = " + new Gson().toJson(mqttMap));

        // 1. 按最终mqtt地址分组合并
        Map<String, MqttMergeInfo> mergedMap = new HashMap<>();
        // Example: D1 and D2 on URL u1 with mongo id m1, and D3 on u2 with m2, give mqttInfos [u1,
        // u2] and topics m1 with D1 and D2, m2 with D3. That yields two connections; entries that
        // share a server URI have their topics merged without duplicates.
        for (GetDeviceMqttAddressResponse.DeviceMqttAddress mqttAddressDTO : mqttInfos) {
            String clusterId = mqttAddressDTO.getCluster_id();
            String mongoClusterId = mqttAddressDTO.getMongoClusterId();
            // Entries without a mongo cluster id, or with no topics recorded, get no connection.
            if (mongoClusterId == null || TextUtils.isEmpty(mongoClusterId)) {
                continue;
            }
            String serverUri = BasicConstants.MQTT_SCHEME + mqttAddressDTO.getUrl();
            List<String> topics = mqttMap.get(mongoClusterId);
            if (topics == null) continue;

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
            SSLSocketFactory sslsf = FactoryUtil.INSTANCE.getSSLSocketFactory(info.clusterId, CommonManager.isLenovoApp());
            DeviceMqttBean bean = new DeviceMqttBean(info.mongoClusterId, info.serverUri, sslsf, info.subscriptionTopics);
            deviceBeans.add(bean);
        }

        // Called after every successful page load with the full set built from the current list.
        MqttHelp.INSTANCE.initMqtt(deviceBeans);
    }

    /**
     * Events without a device id or network type are ignored. The type is parsed as an int and
     * stored on the matching device.
     */
    public void deviceNetChangeResponse(CameraNetChangeResp event) {
        if (event == null || TextUtils.isEmpty(event.from_id)) {
            return;
        }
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
        // A status of 0 is applied to mDeviceInfo and the row at mPosition. Loading is dismissed
        // either way.
        LogUtils.i("HomeFragment", "设置报警推送开关和时段(老设备使用) " + new Gson().toJson(event));
        if (event == null) {
            return;
        }
        if (event.status == 0) {
            mDeviceInfo.setMsgPushEnable(event.getMsgpush_enable() == 1);
            MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
            setWarmPush(mBuzzerView, event.getMsgpush_enable());
            mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
        }
        dismissLoading();
    }

    /**
     * Repeat taps are dropped. getUserMultiScreenResult decides between the multi-picture page and
     * a not-supported toast.
     */
    public void fourPicClick() {
        if (CommonUtil.isFastClick()) {
            return;
        }
        fourPicsPresenterImpl.getUserMultiScreen(null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEarliestUnprocessedShareMsg(ShareNotifyEvent shareNotifyEvent) {
        // Each call adds another observer on the view lifecycle owner; it runs on every resume and
        // refresh and for each ShareNotifyEvent, whose argument is never read. A message shows the
        // invite bar: a tap opens the detail and marks it read, and close marks it closed and
        // hides both bars.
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
     * Returns what the adapter currently shows, which is the selected group's devices, or an empty
     * list before the adapter exists.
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
            // Skips everything once the host is gone or the fragment is detached.
            return;
        }

        LogUtils.i("HomeFragment", "获取分组设备列表成功");

        if (deviceListResponse.isEmpty()) {
            LogUtils.i("HomeFragment", "分组数据为空！");
            return;
        }

        // Each group's next row key is stored before its devices are merged. Only the first
        // response goes through refresh cleanup, and the adapter is not redrawn on this path.
        for (GetDeviceListResponse response : deviceListResponse) {
            int groupId = response.getGroupId();
            LogUtils.i("HomeFragment", "获取分组设备列表成功" + " , groupId = " + groupId);
            mPageRowKeyMap.put(groupId, response.getNextStartRowKey());
            addDeviceListBean(response, groupId);
        }

        //获取v5设备列表成功执行
        detailMqtt();

        dealDeviceInfoData();
    }

    /**
     * Handles one page of one group: paging state, counts and merge, follow-up requests, MQTT,
     * empty state and ads, scroll restore, then either the pending bind device or an ordinary
     * update check.
     */
    @Override
    public void getV5DeviceListSuccess(GetDeviceListResponse deviceListBean, int groupId) {
        LogUtils.i("HomeFragment", "获取设备列表成功");
        if (getmActivity() == null || getmActivity().isFinishing() || !isAdded()) {
            dismissDeviceListLoading();
            return;
        }
        // A host activity implementing IDeviceListV3 also receives the page.
        if (getmActivity() instanceof IDeviceListV3) {
            ((IDeviceListV3) getmActivity()).getV5DeviceListSuccess(deviceListBean, groupId);
        }
        mSwipeRefreshLayout.setLoadMoreComplete();
        setIsLoading(false);
        mPageRowKeyMap.put(groupId, deviceListBean.getNextStartRowKey());

        // For all devices the server count becomes mDeviceCount and the count on the all-devices
        // chip.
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

        // The first visible position and its top offset are read before merging, so the scroll
        // position can be restored after the redraw.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        int offset = firstVisibleView != null ? firstVisibleView.getTop() : 0;

        addDeviceListBean(deviceListBean, groupId);

        dismissDeviceListLoading();

        dismissDialogs();

        markDeviceListReadyAndStartBleScan();

        // dealDeviceInfoData runs immediately only when this page had devices;
        // delayDealDeviceInfoData runs it again 2000 ms later either way.
        if (deviceListBean.getDevice_info_list() != null && !deviceListBean.getDevice_info_list().isEmpty()) {
            dealDeviceInfoData();
        }

        //获取v5设备列表成功执行
        detailMqtt();

        delayDealDeviceInfoData();

        showDeviceResult();

        getNotification();

        myViewModel.setAllListDataFinish(true);

        if (!MainPageHelper.getDeviceListData().isEmpty()) {
            String firstDeviceId = MainPageHelper.getDeviceListData().get(0).getUId();
            AccountManager.saveFirstDeviceId(firstDeviceId);
            String agentCode = MainPageHelper.getDeviceListData().get(0).getDeviceInfo().getAgentCode();
            AccountManager.saveFirstDeviceAgentCode(agentCode);
        }

        List<NewDeviceInfo> deviceInfos = MainPageHelper.getDeviceListByGroupId(0);
        // The search entry shows when all devices hold more than 5 entries.
        myViewModel.setShowImgSearch(deviceInfos.size() > 5);
        notifyDataSetChangedData();

        // 刷新后恢复列表的滚动位置
        mDeviceListRecyclerView.post(() -> {
            // If the first row was flush (offset 0), the list jumps straight back. Otherwise it
            // smooth-scrolls so that row snaps to the top, ending fully aligned rather than at its
            // old partial offset.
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
        // If the pending bound device is in the list, the view switches to all devices and opens
        // it in bind mode, and the bind id and error counter are cleared. If it is not found, the
        // method returns and the id stays for the next load. With no pending id, an ordinary
        // update check runs.
        if (!TextUtils.isEmpty(bindDeviceId)) {
            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(bindDeviceId);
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
            checkAppUpdate("1", "", "", false);
        }
    }

    /**
     * May arrive off the main thread. Only the matching row is redrawn, at its list position plus
     * the header.
     */
    @Override
    public void getAliDeviceStatusSuccess(NewDeviceInfo deviceBean) {
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int devicePosition = MainPageHelper.getDevicePosition(deviceBean.getUId());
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
        // Banner taps go to BannerHelp along with the device the banner belongs to.
        BannerHelp.cloudBannerClick(mActivity, newDeviceInfo, item);
    }

    @Override
    public void getPhoneMqttParamsSuccess(UserMqttInfoResponse userMqttInfoResponse) {
        // Reply to the request made at the end of initView; it starts the user-topic MQTT
        // connection.
        detailDeviceShareMqtt(userMqttInfoResponse.getData());
    }

    /**
     * 获取banner开关的响应
     */
    @Override
    public void getBannerSwitchSuccess(boolean setSwitch) {
        // Only an enabled switch leads to a banner detail request; a disabled one leaves the
        // banner hidden.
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
        // A non-empty list shows the banner layout and fills it starting at index 0.
        if (!getBannerDetailResponse.getData().isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            BannerHelp.initBanner(0, getBannerDetailResponse.getData(), mBanner, getmActivity(), this);
        }
    }

    @Override
    public void getUserMultiScreenResult(String nextStartRowKey, FourPicsResponse.DataDTO dataList) {
        // "N" means the account cannot use multi-screen, so only a toast shows; any other value
        // opens FourPicturesActivity.
        if (dataList == null) {
            return;
        }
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
        // Both request codes refresh the whole page when the opened activity returns RESULT_OK.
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

    /**
     * 检查App更新失败，处于绑定设备流程时直接进入设备
     *
     * @param isBindDevice 是否为绑定设备流程
     */
    @Override
    public void onAppUpdateFailed(String errorCode, boolean isBindDevice) {
        LogUtils.d("HomeFragment", "onAppUpdateFailed, errorCode = " + errorCode);
        // On the bind path a failed check must not block the user, so the bound device opens
        // anyway.
        if (isBindDevice) {
            handleItemClick(mDeviceInfo, true);
        }
    }

    /**
     * 检查App更新成功，按需弹出升级弹窗
     *
     * @param infoResponse:数据信息
     */
    @Override
    public void onAppUpdateSuccess(AppUpdateResponse infoResponse) {
        LogUtils.d("HomeFragment", "检查更新response = " + new Gson().toJson(infoResponse));
        // Read from stored preferences; initView resets it to false for each new fragment.
        boolean appUpdateDialogShow = SharedPrefsManager.getBoolean("App_Update_Dialog_Show", false);
        if (infoResponse != null) {
            appUpdateInfoResponse = infoResponse;
            // Status type "2" goes through handleBindSuccessAppUpdate. Any other type applies the
            // same four conditions but never opens a device.
            if (infoResponse.getStatus_type().equals("2")) {
                handleBindSuccessAppUpdate(infoResponse, appUpdateDialogShow);
            } else {
                boolean versionNotEqual = VersionCompareUtil.compare(AppUtil.getAppVersionName(), infoResponse.getVersion_upgrade_to());
                boolean isNeedToShowCurrentVersionPopWindow = VersionCompareUtil.isNeedPopUpWindow(
                        infoResponse.getVersion_upgrade_to(),
                        infoResponse.getUpgrade_remind_strength(),
                        infoResponse.getNormal_upgrade_remind_interval_type());
                boolean blockedByStrongDismiss = AppUpdatePopupPolicy.isBlockedByStrongDismiss(infoResponse);
                if (versionNotEqual && isNeedToShowCurrentVersionPopWindow && !blockedByStrongDismiss
                        && (!appUpdateDialogShow || AppUpdatePopupPolicy.isForceUpdate(infoResponse))) {
                    if (getActivity() instanceof NewMainDeviceListActivity) {
                        ((NewMainDeviceListActivity) getActivity()).requestShowAppUpdate(appUpdateInfoResponse);
                    } else {
                        AppUpdateManager manager = new AppUpdateManager(getActivity());
                        manager.showUpdateDialog(appUpdateInfoResponse);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three views that use this fragment as their click listener.
        int id = v.getId();
        if (id == R.id.close_notification_iv) {
            closeNotificationSettingClick();
        } else if (id == R.id.start_notification_tv) {
            startNotificationSettingClick();
        } else if (id == R.id.tx_click_retry) {
            clickRetryClick();
        }
    }

    @Override
    public void onClickAiAnalyze(View v, NewDeviceInfo deviceInfo) {
        // Only devices that support the big model react. Button status 1, 2 or 5 opens the AI
        // analysis page; any other status opens the message page after a detail fetch.
        if (deviceInfo == null || !deviceInfo.getDeviceInfo().isSupportBigModel()) {
            return;
        }
        //跳转AI分析页面或者消息列表
        if (deviceInfo.getDeviceInfo().getAlgButtonStatus() == 1
                || deviceInfo.getDeviceInfo().getAlgButtonStatus() == 2
                || deviceInfo.getDeviceInfo().getAlgButtonStatus() == 5) {
            //打开AI分析页面
            String url = CommonConstant.getAnalyzeUrl();
            BannerHelp.clickBannerEvent(mActivity, getString(R.string.ai_analysis), url, "device_list", null, 0, deviceInfo.getDeviceid());
        } else {
            //先查询设备详情，再去消息列表界面
            queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo device) {
                    dismissLoading();
                    MixStacksManager.rout2MessagePage(deviceInfo);
                }

                @Override
                public void onGetDeviceDetailError(String errorString) {
                    showErrorMsg(null);
                }
            });

        }
    }

    @Override
    public void onCloudImgClick(View v, NewDeviceInfo deviceBean) {
        // The checks run in order: lock doors open lock cloud playback, spirit devices their video
        // list, then a pending red packet (when configured) the provisioning page; everything else
        // goes through clickCloudStorage, fetching details first if cloud info is missing.
        if (CommonUtil.isFastClick()) {
            return;
        }

        //门锁
        if (DeviceConfig.isLockDoor(deviceBean)) {
            IntentUtil.enterLockDoorCloudPlayBackActivity(getActivity(), deviceBean);
        } else if (deviceBean.isInSpiritDevice()) {
            // 精灵设备 进入云存储视频列表
            Router.toCloudVideoListActivity(getActivity(), deviceBean);
        } else if (showRedPkg(deviceBean) && ControlFunctionsHelp.isCloudNeedToGetRedPack()) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(getmActivity(),
                    deviceBean, true, null, false);
        } else {
            if (deviceBean.getCsInfo() != null) {
                clickCloudStorage(deviceBean);
            } else {
                //云存储状态为空则先查询该设备的详情
                queryDeviceInfo(deviceBean.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo device) {
                        dismissLoading();
                        clickCloudStorage(device);
                    }

                    @Override
                    public void onGetDeviceDetailError(String errorString) {
                        showErrorMsg(null);
                    }
                });
            }
        }

        EventTracer.typeUmeng().eventId("home_cloud_click").trace();
    }

    @Override
    public void onCloudShow(HorizontalTextImgView v, NewDeviceInfo itemBean) {
        // Radical devices always show the plain cloud icon. Devices that fail the v2 support
        // check, and shared devices without cloud permission, hide it.
        boolean isRadical = itemBean.getDeviceInfo().isRadical();
        LogUtils.i("isRadical", "isRadical = " + isRadical + " itemBean.getDeviceModel() : " + itemBean.getDeviceModel());
        /**
         * 激进防护设备直接显示云存储图标
         */
        if (isRadical) {
            v.setVisibility(View.VISIBLE);
            v.setImageResource(R.drawable.icon_cloud_storage);
        } else {
            //云存储
            if (DeviceConfig.notSupportCloudFunctionV2(itemBean)) {
                //不支持云存储功能
                v.setVisibility(View.GONE);
            } else {
                if (itemBean.selfDevice() || itemBean.hasCloudStoragePermission()) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                    return;
                }

                //红包逻辑
                if (showRedPkg(itemBean) || itemBean.isInSpiritDevice()) {
                    // 自己创建的设备，显示红包
                    if (itemBean.selfDevice()) {
                        // In the red-packet case, the user's own device loads the red bag through
                        // Glide, and a spirit device that is not the user's own sets it directly.
                        Glide.with(mActivity)
                                .load(R.drawable.red_bag_icon)
                                .into(v.getImgIv());
                    } else if (itemBean.isInSpiritDevice()) {
                        v.setImageResource(R.drawable.red_bag_icon);
                        v.setVisibility(View.VISIBLE);
                    } else {
                        //其他设备不显示
                        v.setVisibility(View.GONE);
                    }
                    return;
                }
                // Maps the CS display value to an icon: UN_OPEN, OPEN, EXPIRE_SOON and EXPIRED
                // each have one. NOT_SUPPORT and any unknown value hide the view.
                if ("NOT_SUPPORT".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //不支持云存储功能
                    v.setVisibility(View.GONE);
                } else if ("UN_OPEN".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //未开通过云存
                    v.setImageResource(R.drawable.cloud_will_overdue);
                } else if ("OPEN".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //云存服务正常
                    v.setImageResource(R.drawable.cloud_normal);
                } else if ("EXPIRE_SOON".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //云存即将过期
                    v.setImageResource(R.drawable.cloud_expire_soon);
                } else if ("EXPIRED".equalsIgnoreCase(itemBean.getCSDisplay())) {
                    //云存已过期
                    v.setImageResource(R.drawable.cloud_expire);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCloudTipsClick(View v, NewDeviceInfo deviceInfo) {
        // Always opens the purchase page. An event is reported only when the row has thumbnail
        // tips: upgrade for OPEN, renew for EXPIRE_SOON or EXPIRED.
        Router.toBuyCloudActivity(getmActivity(), deviceInfo, false);
        if (!TextUtils.isEmpty(deviceInfo.getDeviceInfo().getCsLiveThumbnailTips())) {
            if ("OPEN".equals(deviceInfo.getCSDisplay())) {
                EventTracer.typeUmeng().eventId("home_upgrade_click").trace();
            } else if ("EXPIRE_SOON".equals(deviceInfo.getCSDisplay())) {
                EventTracer.typeUmeng().eventId("home_renew_click").trace();
            } else if ("EXPIRED".equals(deviceInfo.getCSDisplay())) {
                EventTracer.typeUmeng().eventId("home_renew_click").trace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mSupportNewUi is read first because the layout choice and the later find-view branches
        // depend on it. myViewModel is scoped to the activity and shared with the host;
        // cloudViewModel is scoped to this fragment.
        mSupportNewUi = ControlFunctionsHelp.getSupportNewUi();
        View view = inflater.inflate(mSupportNewUi ? R.layout.fragment_new_home : R.layout.fragment_home, container, false);
        // 绑定 Fragment 的 activity 的 viewModel
        myViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        initView(view);
        initData();
        initAd();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message and delayed runnable, including the MQTT start, nickname
        // pushes, the group list request and ad resumes, so none of them run after destruction.
        mUIHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        //移除滑动监听
        if (mDeviceListRecyclerView != null) {
            mDeviceListRecyclerView.clearOnScrollListeners();
        }

        if (showMoreDialog != null) {
            showMoreDialog.dismiss();
            showMoreDialog = null;
        }
        DeviceListUtil.getInstance().closeAllNotification(getmActivity());
        EventBus.getDefault().unregister(this);

        // Tears down the MQTT connections that detailMqtt and detailDeviceShareMqtt started.
        MqttHelp.INSTANCE.mqttDestroy();

        if (mMainReceiver != null) {
            getmActivity().unregisterReceiver(mMainReceiver);
        }

        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);

        LogUtils.i("HomeFragment", "onDestroy stop ble scan session");
        bleScanScheduler.stop();

        if (bluBase != null) {
            bluBase.bleManager.stopDiscoveryDevice();
            bluBase.unregisterBluetoothReceiver();
        }

        LogUtils.e("HomeFragment", "homeFragment onDestroy()");
        if (ControlFunctionsHelp.supportHomeAd()) {
            if (ControlFunctionsHelp.supportMyAdx()) {
                LogUtils.d("JASuperAD", "[HomeFragment] 多多监控 -> closeFeedAndBannerAds");
                JASuperADManager.getInstance().closeFeedAndBannerAds();
            } else {
                HomeAdHelper.getInstance().destroyAd();
            }
        } else if (ControlFunctionsHelp.supportFusionAd()) {
            FusionUtil.getInstance().destroy();
        }
    }

    @Override
    public void onFirmSuccess(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("onFirmSuccess = ");
    }

    @Override
    public void onFirmSuccessMore(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("onFirmSuccessMore = ");
    }

    @Override
    public void onGetFirmwareFailed() {
        LogUtils.d("onGetFirmwareFailed = ");
    }

    @Override
    public void onGetFirmwareSuccess(FirmwareUpdateResponse response) {
        // Caches the response for getFirmwareUpdateStatus and redraws every row so the update
        // badges reflect it.
        if (response == null) {
            return;
        }
        mFirmwareUpdateResponse = response;
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    public void onGuideVideo() {
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            return;
        }
        // Opens the guide video when a URL is configured, and otherwise shows a coming-soon toast.
        String guideUrl = UrlConfigHelper.getGuideVideoUrl();
        if (!TextUtils.isEmpty(guideUrl)) {
            GuideVideoActivity.start(getmActivity(), guideUrl);
        } else {
            ToastUtil.showToast("敬请期待");
        }
    }

    @Override
    public void onInternetFailed() {
        LogUtils.d("onInternetFailed = ");
    }

    @Override
    public void onItemClick(NewDeviceInfo deviceInfo, int position) {
        // Row tap. It returns early on a repeat click, a null device, a rebooting device or a
        // device switching data cards.
        if (!CommonUiHelper.interruptOverClick(false)) {
            return;
        }
        if (deviceInfo == null) return;
        if (isRebooting(deviceInfo)) {
            ToastUtil.showToast(getResources().getString(R.string.device_rebooting));
            return;
        }
        if (isDataCardSwitchDevice(deviceInfo)) {
            ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
            return;
        }
        mDeviceInfo = deviceInfo;
        mPosition = position;

        //存在未领取的流量红包时先弹出领取弹窗
        if (deviceInfo.selfDevice()
                && SharedPrefsManager.getBoolean("is_show_claim_traffic_dialog" + deviceInfo.getUId(), true)
                && deviceInfo.isExistUnclaimedPkg()
                && !TextUtils.isEmpty(deviceInfo.getICCID())) {
            // The traffic red-envelope dialog takes priority when the device is the user's own,
            // its dialog flag is still set, it has an unclaimed package and it has an ICCID.
            showTrafficRedEnvelopDialog(deviceInfo);
        } else {
            TimeCostTracer.of("home-player").start();
            queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo device) {
                    dismissLoading();
                    mDeviceInfo = device;
                    TimeCostTracer.of("home-player").record("queryDeviceInfo finished");
                    handleItemClick(device, false);
                }

                @Override
                public void onGetDeviceDetailError(String errorString) {
                    // An empty error string is taken to mean the device no longer exists: own
                    // devices show device_delete, shared ones share_delete.
                    showErrorMsg(null);
                    if (TextUtils.isEmpty(errorString)) {
                        dismissLoading();
                        if (deviceInfo.selfDevice()) {
                            ToastUtil.showShort(R.string.device_delete);
                        } else {
                            ToastUtil.showShort(R.string.share_delete);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemLongClick(View v, NewDeviceInfo deviceInfo, int position) {
        // Records the row so a later rename callback redraws it, then opens the function dialog.
        mPosition = position;
        if (deviceInfo != null) {
            showDeviceFunctionDialog(deviceInfo);
        }
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        Log.i("HomeFragment", " mIsLoading = " + mIsLoading);
        // Example: a server count of 25 with 20 loaded requests the next page. Equal counts show
        // the no-more message after 1000 ms, unless a load is already running.
        GroupingBean bean = mGroupingList.get(mGropingPosition);
        if (bean != null) {
            List<NewDeviceInfo> list = MainPageHelper
                    .getDeviceListByGroupId(bean.getGroupingId());
            if (bean.getDeviceCount() > list.size()) {
                setIsLoading(true);
                loadNextPage();
                return;
            }
        }
        if (!mIsLoading) {
            new Handler().postDelayed(() -> onLoadMoreEnd(), 1000L);
        }
    }

    @Override
    public void onNoFirmware() {
        LogUtils.d("onNoFirmware = ");
    }

    @Override
    public void onPause() {
        // Stops the BLE scan session, the pre-connect wake-ups and the assistant while the page is
        // hidden; onResume restarts them.
        super.onPause();
        LogUtils.i("HomeFragment", "onPause stop ble scan session");
        bleScanScheduler.stop();
        mPreConnectService.cancelWakeUpVisibleDevices();
        if(mAiAssiatantManager!=null) mAiAssiatantManager.hide();
    }

    @Override
    public void onPlayBackClick(NewDeviceInfo deviceBean) {
        // Playback is refused while the device reboots or switches data cards; otherwise details
        // are fetched and the cloud video list opens.
        if (isRebooting(deviceBean)) {
            ToastUtil.showToast(getResources().getString(R.string.device_rebooting));
            return;
        }
        if (isDataCardSwitchDevice(deviceBean)) {
            ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
            return;
        }
        queryDeviceInfo(deviceBean.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo device) {
                dismissLoading();
                Router.toCloudVideoListActivityWithCow(getmActivity(), device);
            }

            @Override
            public void onGetDeviceDetailError(String errorString) {
                dismissLoading();
                showErrMessage(null);
            }
        });

    }

    /**
     * *********************设置设备状态*******************************
     */
    @Override
    public void onPlayStatusShow(View position_icon, TextView tv_show, NewDeviceInfo deviceInfo, TextView offline_help, AppCompatImageView ivBleWifiOffline) {
        if (getmActivity() == null || getmActivity().isFinishing()) return;

        // The BLE Wi-Fi icon shows only when the offline BLE callback flagged the device,
        // Bluetooth is on and connect permission is granted. Otherwise the flag is cleared, so a
        // later advert must set it again.
        if (deviceInfo.getcanSwitchWifi() && bluBase.bleManager != null && bluBase.bleManager.isEnable() && hasBlueConnectPermissionNew()) {
            deviceInfo.setcanSwitchWifi(true);
            ivBleWifiOffline.setVisibility(View.VISIBLE);
        } else {
            deviceInfo.setcanSwitchWifi(false);
            ivBleWifiOffline.setVisibility(View.GONE);
        }
        ivBleWifiOffline.setOnClickListener(v -> onPlayStatusClick(deviceInfo, v));

        if (!deviceInfo.isDeviceOnline() && (!DeviceConfig.isLowPowerDevice(deviceInfo) || DeviceConfig.isLockDoor(deviceInfo))) {
            // 低功耗设备在休眠状态下 不显示离线
            updateDeviceStatus(position_icon, tv_show, deviceInfo, offline_help);
        } else {
            position_icon.setBackgroundResource(R.drawable.device_play);
            tv_show.setText("");
            offline_help.setVisibility(View.GONE);
        }
        // 强制升级版本 设备版本 如果小于公共配置当中的 需要强制升级
        if (deviceInfo.isPlatformBelvirex()) {
            // On the isPlatformBelvirex() path, a device with an empty or "-1" version always
            // shows the upgrade prompt; others show it only when a forced firmware update applies.
            if (!TextUtils.isEmpty(deviceInfo.getDeviceVersion()) && !"-1".equals(deviceInfo.getDeviceVersion())) {
                if (mFirmwarePresenter.firmwareForceUpdate(deviceInfo.getUId())) {
                    LogUtils.i(getString(R.string.force_upgrade_firmware));
                    position_icon.setBackgroundResource(R.drawable.update_icon);
                    tv_show.setText(R.string.click_upgrade_device);
                }
            } else {
                position_icon.setBackgroundResource(R.drawable.update_icon);
                tv_show.setText(R.string.click_upgrade_device);
            }
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新 获取公告
        if (getmActivity() instanceof NewMainDeviceListActivity) {
            ((NewMainDeviceListActivity) getmActivity()).fetchNewAnnouncement();
        }

        ComponentManager.getConfigUserSolution();

        // Pull-to-refresh re-queries groups with updateGroupData set, reloads the selected group,
        // and refreshes banners, the AI config and the share invite.
        updateGroupData = true;
        //重新查询当前群组
        queryGroupingList();
        //刷新设备列表
        refreshCurrentGroup();
        //获取广告位配置
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            getBannerSwitch();
        } else {
            getBannerData();
        }
        queryAIConfig();
        getEarliestUnprocessedShareMsg(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(GroupUpdateEvent event) {
        if (event != null) {
            LogUtils.i("HomeFragment","getType = "+event.getType());
            // Type 1 reloads the first page of the event's group with refresh cleanup. Type 2
            // re-queries the group list and re-applies the selection.
            if (event.getType() == 1){
                isRefreshingState = true;
                mPageRowKeyMap.put(event.getGroupId(),null);
                mMainPagePresenter.getDeviceListV5(mPageRowKeyMap.get(event.getGroupId()),event.getGroupId(),0);
            }else if (event.getType() == 2){
                updateGroupData = true;
                queryGroupingList();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 扫描局域网一定成功
        CommonConstant.lan_scan_success = true;

        // A leftover BLE device dialog is closed and discovery stopped before anything else.
        if (bluBase.showBleDeviceDialog != null && getmActivity() != null && !getmActivity().isFinishing()
                && bluBase.showBleDeviceDialog.isShowing()) {
            bluBase.showBleDeviceDialog.dismiss();
            if (bluBase.bleManager != null)
                bluBase.bleManager.stopDiscoveryDevice();
        }
        queryUserVasConfig();
        if (bluBase.isEnableState) {
            bluBase.isEnableState = false;
        }
        if (homeBluListener != null)
            startBleScanSchedulerIfReady();

        // initLoad is true only on the first resume, whose data initData already loads.
        if (!initLoad) {
            //刷新一次公告
            getNotification();
        }

        // If the stored ad switch changed, the whole list reloads and the load path re-runs the ad
        // logic. If it did not change, the footer ad is reloaded or hidden, and interstitials
        // resume 600 ms later.
        if (!initLoad && (ControlFunctionsHelp.supportHomeAd() || ControlFunctionsHelp.supportFusionAd())) {
            boolean adDisplayLatest = AccountManager.getAdDisplay();
            if (adDisplayLatest != adDisplay) {

                adDisplay = adDisplayLatest;
                //有变化
                getAllDevice("onResume/adDisplayChanged");
                if (!adDisplay && mATNativeAdView != null) {
                    mATNativeAdView.setVisibility(View.GONE);
                }
            } else {
                Log.d("HomeFragment", "每次恢复页面重新拉去信息流广告");
                if (adDisplay) {
                    if (ControlFunctionsHelp.supportHomeAd()) {
                        loadHomeAd();
                        if (mUIHandler != null) {
                            // 切换到后台或回前台
                            if (ControlFunctionsHelp.supportMyAdx()) {
                                LogUtils.d("JASuperAD", "[HomeFragment] onResume 多多监控 -> 延时调用 JASuperADManager.onResume(插屏)");
                                mUIHandler.postDelayed(() -> resumeJASuperAd(), 600L);
                            } else {
                                mUIHandler.postDelayed(() -> resumeHomeAd(), 600L);
                            }
                        }
                    } else {
                        FusionUtil.getInstance().loadAd(true, getmActivity(), mATNativeAdViewEscan);
                    }
                } else {
                    if (mATNativeAdView != null) {
                        mATNativeAdView.setVisibility(View.GONE);
                    }
                    if (mATNativeAdViewEscan != null) {
                        mATNativeAdViewEscan.setVisibility(View.GONE);
                    }
                }

            }
            //顺便补充一个，如果从桌面重新唤起 直接走onResume
            if (ControlFunctionsHelp.supportFusionAd()) {
                FusionUtil.getInstance().onResume(getmActivity());
            }

        }
        initLoad = false;
        // Registered on every resume and removed only in onDestroy.
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        // While resumed, the pre-connect service calls back to pre-connect the visible rows;
        // onPause cancels this.
        mPreConnectService.setAwakeVisibleDevicesListener(() -> preConnectVisibleItems());
        mPreConnectService.startWakeUpVisibleDevices();

        // 每次打开首页，获取最早未处理的分享消息
        getEarliestUnprocessedShareMsg(null);
        if (!mIsFirstLoad) {
            if (mAiAssiatantManager == null) {
                initAssistantManager();
            }
            if (MainPageHelper.getAiConfig() != null && MainPageHelper.getAiConfig().isHit()) {
                // 非首次进入主界面时，按AI配置展示AI助手
                if (mAiAssiatantManager != null) {
                    mAiAssiatantManager.show();
                }
            }
        }
        mIsFirstLoad = false;
    }

    // 设备列表点击分享图标
    @Override
    public void onShareTipsClick(NewDeviceInfo deviceInfo) {
        // For the user's own device, the share page opens after a detail fetch. For a shared
        // device, the latest agreement message is fetched and its detail opens with the result
        // code handled in onActivityResult.
        if (deviceInfo.selfDevice()) {
            queryDeviceInfo(deviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                    dismissLoading();
                    toShareDeviceActivity(deviceInfo);
                }

                @Override
                public void onGetDeviceDetailError(String msg) {
                    showErrMessage(null);
                }
            });
        } else {
            new SystemMessageDetailPresenterImpl(this)
                    .lastestAgreeMsg(deviceInfo.getDeviceid(), response -> onSystemMessageResponse(response));
        }
    }

    @Override
    public void onShowMoreClick(View position_help, NewDeviceInfo deviceInfo, int position) {
        // Repeat taps are dropped. A device flagged for forced firmware update gets the timeout
        // dialog instead of the sheet.
        if (CommonUtil.isFastClick()) { //防止重复点击
            return;
        }
        mDeviceInfo = deviceInfo;
        mPosition = position;
        // 处于APP端强制升级的设备
        if (mFirmwarePresenter.firmwareForceUpdate(mDeviceInfo.getUId())) {
            /// 显示对话框
            DialogHelper.showToTimeoutDialog(requireActivity(), getString(R.string.dialog_loading), mCheckFWUpdateTimeoutRunnable);
            tryForceFirmwareUpdate(mDeviceInfo);
            return;
        }
        showMoreDialog(mDeviceInfo);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the ad of the active configuration, but only while ads are enabled.
        if (ControlFunctionsHelp.supportHomeAd()) {
            if (adDisplay) {
                if (ControlFunctionsHelp.supportMyAdx()) {
                    // 切换到后台或回前台
                    LogUtils.d("JASuperAD", "[HomeFragment] onStop 多多监控 -> JASuperADManager.onStop");
                    JASuperADManager.getInstance().onStop();
                } else {
                    HomeAdHelper.getInstance().onStop(getmActivity());
                }
            }
        } else if (ControlFunctionsHelp.supportFusionAd()) {
            if (adDisplay) {
                FusionUtil.getInstance().onStop(getmActivity());
            }
        }
    }

    @Override
    public void onSuccess(String deviceID, boolean idBind) {
        // Applies a cloud bind result to the device: true becomes OPEN and false UN_OPEN; the
        // whole list is then redrawn.
        String csDisplay = "";
        if (idBind) {
            csDisplay = "OPEN";
        } else {
            csDisplay = "UN_OPEN";
        }
        NewDeviceInfo csDevice = MainPageHelper.getNewDeviceBeanById(deviceID);
        if (csDevice != null) {
            csDevice.setCSDisplay(csDisplay);
        }
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchStatusChange(CameraSwitchEvent event) {
        // Events without a device id are ignored. The cached on/off value is updated and only that
        // row is redrawn.
        String deviceId = event.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) return;
        NewDeviceInfo newDeviceBeanById = MainPageHelper.getDeviceInfoById(deviceId);
        if (newDeviceBeanById != null) {
            newDeviceBeanById.setVideoOnOffEnable(event.getValue());
        }
        int position = MainPageHelper.getDevicePosition(deviceId);
        if (position != -1) {
            mDeviceAdapter.notifyItemChanged(position + headViewCount);
        }

    }

    //WIFI切换状态更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiSwitch(SwitchWifiEvent event) {
        // Redraws the row of the device whose Wi-Fi changed; unknown ids are ignored.
        if (event != null) {
            if (Check.isNotEmpty(event.getDeviceId())) {
                int position = MainPageHelper.getDevicePosition(event.getDeviceId());
                if (position != -1) {
                    mDeviceAdapter.notifyItemChanged(position + headViewCount);
                }
            }
        }
    }

    public void pushPlanTimePeriodResponse(MsgPushScheduleResp event) {
        LogUtils.i("HomeFragment", "设置新报警推送开关和时间段 = "+new Gson().toJson(event));
        // The device found by from_id is updated, but the row redrawn is the one at mPosition. A
        // status other than 0, or a missing schedule, shows the failure toast.
        if (event != null) {
            if (event.status == 0) {
                dismissLoading();
                if (event.getNewmsg_push_schedule() != null) {
                    NewDeviceInfo newDeviceBeanById = MainPageHelper.getNewDeviceBeanById(event.from_id);
                    if (newDeviceBeanById != null) {
                        LogUtils.i("HomeFragment","getMsgpush_enable = "+ event.getMsgpush_enable());
                        newDeviceBeanById.setMsgPushEnable(event.getMsgpush_enable()==1);
                        MainPageHelper.updateNewDeviceInfo(newDeviceBeanById);
                        setWarmPush(mBuzzerView, event.getMsgpush_enable());
                        mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
                    }
                } else {
                    ToastUtil.showShort(R.string.alarm_push_time_set_fail);
                }
            } else {
                dismissLoading();
                ToastUtil.showShort(R.string.alarm_push_time_set_fail);
            }
        }
    }

    //设备回拨记录信息
    @Override
    public void queryCallInfoSuccess() {
        // Opens the phone reminder settings for mDeviceInfo with request code 16 on the host
        // activity.
        Intent intent = new Intent(getmActivity(), PhoneReminderSetActivity.class);
        intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
        getmActivity().startActivityForResult(intent, 16);
    }

    @Override
    public void queryGroupingListSuccess(List<GroupingBean> list) {
        // Example: viewing index 3 when the new list has 3 groups steps back to index 2.
        if (mGropingPosition >= list.size()) {
            mGropingPosition--;
        }
        // The old list is cleared and then replaced by the server's list object, which the adapter
        // also holds from here on.
        mGroupingList.clear();
        mGroupingList = list;
        mGroupsAdapter.setAllDeviceCount(mDeviceCount);
        updateDeviceNum(mDeviceCount);
        mGroupsAdapter.setList(list);
        mGroupsAdapter.setGroupCheck(mGropingPosition);

        if (!updateGroupData) {
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestGroupDeviceList();
                }
            }, 1000);
        } else {
            clickGroupPosition(mGropingPosition);
        }
    }

    @Override
    public void queryNoticeSuccess(Notice notice) {
        // A notice without content is ignored; otherwise it is shown in a system notice dialog.
        if (notice == null) {
            return;
        }
        Notice.NoticeInfo noticeInfo = notice.getNotice();
        if (noticeInfo == null) {
            return;
        }

        new SystemNoticeDialog(getmActivity()).showDialog(noticeInfo.getNotice_title(), noticeInfo.getNotice_content());
    }

    public void refreshListByPosition(int position, boolean isCancelMtime) {
        // position is a data index, so the header offset is added. isCancelMtime also cancels the
        // adapter's timer.
        if (null != mDeviceAdapter) {
            mDeviceAdapter.notifyItemChanged(position + headViewCount);
            if (isCancelMtime)
                mDeviceAdapter.cancelTimer();
        }
    }

    public void requestDeviceInfo(boolean isNeedUpdateBelvirexInfo, NewDeviceInfo info, String device_id, int position) {
        // Re-reads one device. It detects a finished dual-card switch, and when asked it copies
        // the fresh device info into the record and redraws its row.
        DeviceInfoPresenter deviceInfoPresenter = new DeviceInfoPresenter(getmActivity(), new DeviceInfoPresenter.DeviceInfoView() {
            @Override
            public void getDeviceInfo(DeviceInfo deviceInfo) {
                if (deviceInfo != null) {
                    Log.i("HomeFragment", "更新设备信息");
                    // Example: a stored ICCIDNew of "ABCD5" is compared as "ABCD" against the
                    // server's iccid. A mismatch on a device with a pending switch means the
                    // switch finished, so the switch records are cleared and the countdown stops.
                    if (
                            ((!TextUtils.isEmpty(info.getICCID())
                                    && !info.getICCID().equals(deviceInfo.getFlow_card_info().getIccid()))
                                    || ((TextUtils.isEmpty(info.getICCID()) && !TextUtils.isEmpty(info.getICCIDNew())
                                    && !info.getICCIDNew().substring(0, info.getICCIDNew().length() - 1).equals(deviceInfo.getFlow_card_info().getIccid()))))
                                    && isDataCardSwitchDevice(info) //（判断是否是流量切换的设备）
                    ) {
                        Log.v("HomeFragment", "流量切换成功不用保存状态");
                        AccountManager.removeDoubleFlowCardSoftSwitch(info.getDeviceid());
                        AccountManager.removeDoubleFlowCardSoftSwitchTime(info.getDeviceid());
                        info.getDeviceInfo().setBelvirex_info(deviceInfo.getBelvirex_info());
                        refreshListByPosition(position, false);
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.cancelMtime();
                        }
                    }
                    if (isNeedUpdateBelvirexInfo) {
                        info.getDeviceInfo().setBelvirex_info(deviceInfo.getBelvirex_info());
                        refreshListByPosition(position, false);
                    }
                }
            }
        });
        deviceInfoPresenter.getDeviceInfoById(device_id);
    }

    public void setBluShowNotice(boolean isShowingNotice) {
        // Passes the notice-showing state through to the shared BLE helper.
        bluBase.isShowingNotice = isShowingNotice;
    }

    public void setCameraSwitchResponse(CameraSwitchResp event) {
        LogUtils.i("HomeFragment","摄像头开关回调:"+new Gson().toJson(event));
        // On status 0 the device's camera on/off value is updated and its row redrawn; any other
        // status shows set_fail.
        if (event != null){
            if (event.status ==0){
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceInfoById(event.from_id);
                if (newDeviceInfo != null){
                    newDeviceInfo.setVideo_on_off_enable(event.value);

                    int position = MainPageHelper.getDevicePosition(event.from_id);
                    Log.i("HomeFragment","刷新item:"+position);
                    refreshListByPosition(position,false);
                }
            }else{
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    public void setOnScroll2Top(com.belvirex.basic.data.Callback<Boolean> callback) {
        // The callback gets true when the list is at the top; it is called only when the
        // scroll-background option is enabled.
        this.mOnScroll2Top = callback;
    }

    public void setWarmPush(ImageView warmPush, int msgPushEnable) {
        // Sets the switch icon for status 1 or anything else, then re-checks notification
        // permission so the banner follows.
        if (warmPush!=null){
            if (msgPushEnable==1){
                warmPush.setImageResource(R.drawable.icon_turn_on_blue);
            }else{
                warmPush.setImageResource(R.drawable.icon_turn_off_blue);
            }
            getNotification();
        }
    }

    @Override
    public void shareError(String msg, String code) {
        // E_000_003 sends the user to login; any other error shows the server message.
        dismissLoading();
        if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(msg);
        }
    }

    @Override
    public void shareSuccess(String deviceId, String userAccount, String operateType,String result,int operConfirmType,boolean isScanQRcode) {
        dismissLoading();
        // Only operateType "3" is handled. The device is removed locally, counts are lowered, the
        // view is rebuilt and the host refreshes its unread badge.
        if ("3".equals(operateType)) {
            ToastUtil.showToast(getString(R.string.vsaas_txtDeleteVideoSuccessful));
            NewDeviceInfo newDeviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);

            if (newDeviceInfo != null){
                Log.i("HomeFragment","删除了设备，uid = "+newDeviceInfo.getUId()
                        +" name = "+newDeviceInfo.getNickName());
                MainPageHelper.getDeviceListData().remove(newDeviceInfo);
                deleteDeviceReduceNum(newDeviceInfo);
            }
            //已删除某个设备 通知NewMainDeviceListActivity变更红点显示
            notifyDataSetChangedData();
            ((NewMainDeviceListActivity) requireActivity()).getUnreadMsgStatusSuccess();
        }
    }

    @Override
    public void showAiAnalyze(HorizontalTextImgView aiAnalyze,NewDeviceInfo deviceInfo){
        // Maps button status 1 to 5 to an icon. Any other status keeps the previous icon but still
        // makes the view visible; unsupported devices hide it.
        if (deviceInfo!=null && deviceInfo.getDeviceInfo().isSupportBigModel()){
            if (1 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_gift);
            }else if (2 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_unactivated);
            }else if (3 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_activated);
            }else if (4 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_expiring);
            }else if (5 == deviceInfo.getDeviceInfo().getAlgButtonStatus()){
                aiAnalyze.setImageResource(R.mipmap.home_ai_expired);
            }
            aiAnalyze.setVisibility(View.VISIBLE);
        } else {
            aiAnalyze.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String errMsg) {
        // Ignores the message and only closes the loading dialog.
        dismissLoading();
    }

    public void showLoadingDialog() {
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void showShareDevice(HorizontalTextImgView hasShareDevice, NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // Only the user's own devices, excluding MBQ locks, show this button. A platform that is
        // neither Belvirex nor Ali keeps whatever image the view already had.
        if (deviceInfo.selfDevice() && !DeviceConfig.isLockDoorMBQ(deviceInfo)) {
            hasShareDevice.setVisibility(View.VISIBLE);
            if (deviceInfo.isPlatformBelvirex()) {
                if (getFirmwareUpdateStatus(deviceInfo)) {
                    hasShareDevice.setImageResource(R.drawable.much_more_up);
                } else {
                    hasShareDevice.setImageResource(R.drawable.much_more);
                }
            } else if (deviceInfo.isPlatformAli()) {
                boolean hasNew = deviceInfo.getHasNew();
                if (hasNew) {
                    hasShareDevice.setImageResource(R.drawable.much_more_up);
                } else {
                    hasShareDevice.setImageResource(R.drawable.much_more);
                }
            }
        } else {
            hasShareDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Overload that opens the player without PTZ calibration.
     */
    public void toAliCameraPlayerActivity(NewDeviceInfo deviceInfo, boolean bindDevice) {
        toAliCameraPlayerActivity(deviceInfo, bindDevice, false);
    }

    public void toPlayerActivity(NewDeviceInfo newDeviceInfo, boolean bindDevice) {
        toPlayerActivity(newDeviceInfo, bindDevice,false);
    }

    /**
     * Shows the failure on the UI thread, and message 103 closes loading.
     */
    @Override
    public void unbindDeviceFail() {
        ToastUtil.showMsgOnUi(getmActivity(), getString(R.string.vsaas_txtDeleteVideoFail));
        mUIHandler.sendEmptyMessage(103);
    }

    @Override
    public void unbindDeviceSuccess(String uuid) {
        // The force-refresh flag makes the next list request refresh server-side state first.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        dismissLoading();
        String msg = getString(R.string.unbind_success);

        ToastUtil.showMsgOnUi(getmActivity(), msg);
        //删除了设备，先通知删除设备通知，再修改绑定设备通知（myViewModel.setRefreshList(true);）
        deleteDevice(uuid);
        //通知刷新设备列表
        myViewModel.setRefreshList(true);
        //刷新传来设备的ID (也就是进入绑定设备界面要显示的ID)
        myViewModel.setBindDeviceId("");
    }

    @Override
    public void upCameraName(NewDeviceInfo newDeviceInfo, int position) {
        //修改名称
        mPosition = position;
        // Records the row so the rename callback redraws the right position.
        if (newDeviceInfo != null) {
            showUpCameraNameDialog(newDeviceInfo);
        }
    }

    @Override
    public void warmingClick(String url, NewDeviceInfo newDeviceInfo) {
        // The url argument is not used; the message list opens for the device.
        Router.toMsgListActivity(getmActivity(), newDeviceInfo);
    }

    /**
     * 跳转到播放页
     */
    public void toAliCameraPlayerActivity(NewDeviceInfo newDeviceInfo, boolean share, boolean ptz_calibrate) {
        LogUtils.i("HomeFragment", "跳转到播放页");
        Intent mIntent = new Intent();
        // NVR-type devices and binocular devices open the gun-ball player, in the three-camera
        // variant when DeviceConfig.ThreeCamera holds for mDeviceInfo; all others open
        // AliCameraPlayerActivity. The bind flag travels as isBindDevice.
        if (newDeviceInfo.getAliInfo().getDevice_type() != null) {
            if (newDeviceInfo.getAliInfo().getDevice_type().equals("NVR") || newDeviceInfo.getAliInfo().getDevice_type().equals("nvr") || DeviceConfig.BinocularLensType(newDeviceInfo)) {
                if (DeviceConfig.ThreeCamera(mDeviceInfo)) {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                mIntent.setClass(getmActivity(), AliCameraPlayerActivity.class);
            }
        } else {
            if (DeviceConfig.BinocularLensType(newDeviceInfo)) {
                if (DeviceConfig.ThreeCamera(mDeviceInfo)) {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    mIntent.setClass(getmActivity(), AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                mIntent.setClass(getmActivity(), AliCameraPlayerActivity.class);
            }
        }
        mIntent.putExtra("DEVICE_ID", newDeviceInfo.getDeviceid());
        mIntent.putExtra("isBindDevice", share);
        mIntent.putExtra("ptz_calibrate",ptz_calibrate);
        startActivity(mIntent);
    }

    public void toPlayerActivity(final NewDeviceInfo deviceInfo, boolean isShare, boolean ptzCalibrate) {
        // Loading is dismissed even if the host is finishing; the route is skipped in that case.
        dismissLoading();
        if (getmActivity() == null || getmActivity().isFinishing()) return;
        Router.homeToPlayerActivity(getmActivity(),deviceInfo,isShare,ptzCalibrate);
    }

    @Override
    public void aliGetDevicePropertiesFail(String errorCode) {
        // Clears the bind flag and closes loading on the UI thread. A 401 code sends the user to
        // login and finishes the host.
        mFetchAliPropertiesForBind = false;
        //关闭加载框
        getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
        if ("401".equals(errorCode)) {
            Router.tokenErrorToLogin(getActivity());
            requireActivity().finish();
        }
    }

    //----------------item事件

    public void onItemClick(final NewDeviceInfo newDeviceInfo, int position, final boolean isShare) {

        // Bind-flow entry from getV5DeviceListSuccess. After the detail fetch, isShare true runs
        // the bind update check, whose callbacks open the device; false opens it directly.
        if (!CommonUiHelper.interruptOverClick(false)){
            return;
        }
        if (newDeviceInfo==null){
            return;
        }

        mDeviceInfo = newDeviceInfo;
        mPosition = position;
        queryDeviceInfo(newDeviceInfo.getUId(), new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                dismissLoading();
                mDeviceInfo = newDeviceInfo;
                if (isShare){
                    checkAppUpdate("2", "", "", true);
                } else{
                    handleItemClick(newDeviceInfo,isShare);
                }
            }

            @Override
            public void onGetDeviceDetailError(String errorVal) {
                showErrorMsg(null);
            }
        });

    }

    /**
     * Updates the header count text, broadcasts it through EventBusHelper as action 256, and
     * switches the empty card. A count of 0 also tears down the ad of the active configuration.
     */
    private void initHeadView(int count) {

        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !isAdded()) {
            return;
        }
        if (tvDeviceCount != null) {
            String title = getString(R.string.device_list) + "  (" + count + ")";
            tvDeviceCount.setText(title);
        }
        EventBusHelper.sendActionBean(new ActionBean(256, String.valueOf(count)));

        if (count > 0) {
            linNoDevice.setVisibility(View.GONE);
        } else {
            linNoDevice.setVisibility(View.VISIBLE);
            if (ControlFunctionsHelp.supportHomeAd()) {
                if (ControlFunctionsHelp.supportMyAdx()){
                    JASuperADManager.getInstance().closeFeedAndBannerAds();
                }else {
                    HomeAdHelper.getInstance().destroyAd();
                }
            }else if(ControlFunctionsHelp.supportFusionAd()){
                hideFusionAdView();
            }
        }
    }

    private void tryForceFirmwareUpdate(NewDeviceInfo deviceInfo) {
    }

    @Override
    public void getFirmwareSuccess(NewDeviceInfo deviceInfo) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean msg) {

    }

    @Override
    public void onMsgAsReadResponse(boolean success, @Nullable Object data) {

    }

    @Override
    public void onMsgUnreadResponse(boolean isTest, boolean flag, @NonNull String message) {

    }

    @Override
    public void shareOperationCallback(boolean isAgree, boolean isApply, String deviceId) {

    }

    @Override
    public void onQuitShareResponse(boolean success, @Nullable Object data) {

    }

    @Override
    public void onAcceptShareResponse(boolean success, @Nullable Object data) {

    }

    @Override
    public void onRejectShareResponse(boolean success, @Nullable Object data) {

    }
}
