/*
 * Hosts the app's main screen: a ViewPager2 of home, message, intelligent and mine fragments,
 * switched by a top HomeTabLayout or a bottom RadioGroup depending on feature flags. onCreate
 * calls initView, initData and initEvent in that order. initView builds the binding flags,
 * fragments and presenters, initData starts the unread check, view model observers and a delayed
 * update check, and initEvent wires the toolbar clicks. Presenter callbacks feed the announcement
 * and app-update dialogs, and an update dialog that arrives while an announcement is up waits
 * until that announcement is closed. Notification extras, from the launch intent or onNewIntent,
 * are routed to device pages after a delay. Share-invite events pass through a lock-guarded FIFO
 * queue, so their dialogs are handled one after another.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.cls.MainMonitorClsLogger;
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp;
import com.belvirex.androidmysdk.util.CameraVideoUtils;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.data.Callback;
import com.belvirex.basic.data.prefs.EnvironmentConfig;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.Check;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz.about_us.VersionUpdateConstants;
import com.belvirex.biz.app_update.ApkDownloadService;
import com.belvirex.biz.app_update.AppUpdateDialog;
import com.belvirex.biz.app_update.AppUpdatePopupPolicy;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.login.GetAuthCodeLoginPresenter;
import com.belvirex.biz_am.login.GetAuthCodeLoginPresenterImpl;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.base.MessageArriveEvent;
import com.belvirex.common.callback.AppHotStartListener;
import com.belvirex.common.util.AdHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.AnnouncementDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CustomRadioButton;
import com.belvirex.p2p.P2PManager;
import com.belvirex.push.PushHelper;
import com.belvirex.push.PushManager;
import com.belvirex.push.biz.PushUtils;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.SignCheck;
import com.belvirex.qiaoanzhilian.ali.router.LazyFlutterBoost;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.HomeTabLayout;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.APUtil;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.HomeFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.IntelligentFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.MainViewModel;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.MineFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.MsgFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.NewMineFragment;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.NewDeviceSettingActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityMainDeviceListLayoutBinding;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementImpl;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementPresenter;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementResponse;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.NewMessageActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ShareNotifyEvent;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.ShareSettingActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.NewAnnouncementResponse;
import com.raldatro.lib_common_data.bean.v3.PrivacyPolicyUrlResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_mqtt.bean.device_share.DeviceShareResponseEvent;
import com.raldatro.lib_mqtt.bean.server_push.ServerPushEvent;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the announcement, app-update, system-message and hot-start callback interfaces, so
 * the presenters created in initView and initData report their results straight back to this
 * activity.
 */
public class NewMainDeviceListActivity extends NewMainBaseActivity
        implements AnnouncementPresenter, AppUpdateView, ISystemMessageDetailView, AppHotStartListener {
    /**
     * Strength level treated as a weak reminder. A new announcement with this level is shown only
     * when its version differs from the last one recorded on dismissal.
     */
    private static final String ANNOUNCEMENT_STRENGTH_WEAK = "10";
    private ActivityMainDeviceListLayoutBinding binding;
    private String TAG = "NewMainDeviceListActivity";
    private MainViewModel mMainViewModel;

    private MainPagerAdapter mPageAdapter;
    private MineFragment mineFragment;

    private IntelligentFragment intelligentFragment;

    private MsgFragment msgFragment;

    /**
     * Titles handed to MainPagerAdapter. initView replaces them with a four-entry array under the
     * new UI flag, and that must happen before initFragment builds the adapter.
     */
    private String[] tabs = {"首页", "智能", "我的"};
    /**
     * Page list shared with mPageAdapter. getV5DeviceListSuccess inserts or removes
     * intelligentFragment at runtime, so the index of every later page can shift. For example,
     * with the bottom tab and the old UI, [home, mine] becomes [home, intelligent, mine].
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays true until the view model first reports that all list data has finished loading. It
     * makes sure the launch intent's notification extras are handled only once.
     */
    private boolean isLaunch = true;
    private GetAuthCodeLoginPresenter getAuthCodeLoginPresenter;
    private AnnouncementImpl announcement;
    private AppUpdatePresenterImpl appUpdateIPresenter;
    /**
     * Last showAlgo value seen in a device-list response. Each new response is compared with it,
     * so the page list changes only when the value flips. onNewIntent also requires it to be true
     * before jumping to the algorithm page.
     */
    private boolean isShowAlgo = false;

    public AnnouncementResponse mAnnouncementResponse;

    public AnnouncementDialog announcementDialog;

    private SystemMessageDetailPresenterImpl systemMessageDetailPresenter;
    /**
     * Together with hasUnreadDeviceMessage, this drives the message icon's selected state. The
     * icon is cleared only when neither kind of unread message remains.
     */
    private boolean hasUnreadSystemMessage = false;
    private boolean hasUnreadDeviceMessage = false;

    /**
     * Index of the page last chosen through the top tab layout or selectPage. Page 0 is home, and
     * only there may the search icon visibility change.
     */
    private int currentPagePos = 0;
    /**
     * Time at which page 1 was entered from the top tab, or 0 when nothing is being timed.
     * reportIndexEvent reads it and resets it.
     */
    private long stateTime = 0;
    private String READ_AND_WRITH = "READ_AND_WRITH";
    /**
     * Storage permission request code. hasWriteExternalStoragePermission1 overwrites it with the
     * caller's code (the update dialog passes 0), and onRequestPermissionsResult compares against
     * the latest value.
     */
    private int readAndWriteCode = 0x10001;
    /**
     * Set for each share event: false for type "1" and true otherwise. The accept and reject
     * callbacks use it to choose their toast text.
     */
    private boolean isApply = false; //是否是申请
    public PermissionDescriptionDialog readAndwrithDialog;
    private ConfirmDialog downAppDialog;

    /**
     * Overflow limit. One for a dialog on screen plus the queue length must not exceed this. For
     * example, one dialog showing with two events queued gives 1 + 2 = 3, which is more than 2, so
     * the queue is dropped.
     */
    private static final int SHARE_DIALOG_QUEUE_OVERFLOW_THRESHOLD = 2;

    /**
     * Guards mShareDialogQueue and the three share-flow flags, which are touched both from
     * runOnUiThread lambdas and from the enqueueing caller.
     */
    private final Object mShareDialogQueueLock = new Object();
    private final Queue<GetDeviceShareInfoResp> mShareDialogQueue = new ArrayDeque<>();
    /**
     * Update response held back while an announcement dialog is showing or about to show.
     * onAnnouncementDismissed consumes it once.
     */
    private AppUpdateResponse pendingUpdateResponse;
    /** 公告弹窗已请求展示但尚未显示 */
    private boolean announcementShowPending;


    /**
     * True while a share event is being handled, until the queue polls empty or
     * finishShareFlowAndContinue resets it. While set, enqueueShareEvent does not start a second
     * handler.
     */
    private boolean mIsHandlingShareDialog = false;
    /** 分享流程中点击同意/拒绝后等待接口回调再继续 */
    private boolean mWaitingAgreeOrRejectCallback = false;
    /** 当前是否正在展示分享邀请弹窗 */
    private boolean mShareInviteDialogShowing = false;
    /**
     * Checked when the legacy announcement dialog is closed. At 5 or more it is reset to 0 and the
     * "DeviceListRequestTimeout" preference is set to true.
     */
    private int DeviceListRequestTimeout = 0;
    /**
     * Latest update response. Message 3 reads it, and downUpPack passes it to the download
     * service.
     */
    private AppUpdateResponse appUpdateInfoResponse;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. It
     * dispatches what 6 (legacy announcement dialog) and what 3 (update dialog), and also carries
     * delayed posts such as the notification handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Custom dispatch runs before the default handling, which does nothing further for
            // these codes.
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };


    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * Returns 0 because onCreate sets the content view itself through DataBindingUtil.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载用户的APP日志上传开关
        CacheLogManager.syncAppLogStatus();
        //  激活
        ((BelvirexApplication) getApplication()).initAdx();
        TimeCostTracer.of("Launch_MainActiviy").record("NewMainDeviceListActivity::onCreate begin");
        // Tags crash reports with the account phone number so that reports can be matched to the
        // logged-in user.
        CrashReport.setUserId(AccountManager.getPhone());

        CameraVideoUtils.setNakedStreamSwitch(EnvironmentConfig.getNakedFlow());

        // The binding must exist before initView, which reads and writes its flags, and before
        // initFragment reads getSupportNewUi.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_device_list_layout);
        // ViewModel scoped to this activity. Fragments and observers share the same instance
        // through getMyViewModel.
        mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        setStatusBarImage();

        // The order matters: initView creates announcement, appUpdateIPresenter and the fragments,
        // and initData and initEvent use them.
        initView();

        initData();

        initEvent();
        // LazyFlutterBoost.lazyInit is deferred 200 ms on the UI handler, so onCreate finishes
        // first.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LazyFlutterBoost.getInstance().lazyInit();
            }
        }, 200);
        TimeCostTracer.of("Launch_MainActiviy").record("NewMainDeviceListActivity::onCreate end");

    }

    /**
     * Gates on privacy consent, sets the tab layout flags, builds the fragments, starts the
     * announcement requests and subscribes to server pushes.
     */
    private void initView() {
        // 未同意隐私政策时回到登录
        if (!ComponentManager.isAreePrivacyPolicy()) {
            // Returning here leaves the fragments and presenters unset. Only tokenErrorToLogin
            // runs.
            tokenErrorToLogin();
            return;
        }
        binding.setSupportNewUi(ControlFunctionsHelp.getSupportNewUi());
        if (ControlFunctionsHelp.isSupportMinePageUpdateDot()) {
            View mineButton = findViewById(R.id.radio_button_mine);
            // The listener removes itself on the first layout pass, so the mine dot is set once,
            // after the mine button has been measured.
            mineButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mineButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    boolean showAboutUsDot = mMainViewModel.isShowAboutUsDot();
                    binding.radioButtonMine.showDot(showAboutUsDot);
                    binding.tabLayout.showMineDot(showAboutUsDot);
                }
            });
        }
        // Must run before initFragment, because initTabView hands tabs to the adapter.
        if (binding.getSupportNewUi()) {
            tabs = new String[]{"首页", "消息", "智能", "我的"};
        }
        binding.setIsShowBottomTab(ControlFunctionsHelp.showHomeFragmentBottomTab());
        PushHelper.setupPushAlias(BasicApplication.getAppContext());
        MainPageHelper.setRegion();
        // The result is not used. A failed check only shows the download dialog, and
        // initialization continues.
        signCheck();
        initFragment();
        getAuthCodeLoginPresenter = new GetAuthCodeLoginPresenterImpl();
        // Both the JSON-based legacy announcement and the new announcement are requested. Their
        // results arrive in announcementSuccess and newAnnouncementSuccess.
        announcement = new AnnouncementImpl(this);
        announcement.getAnnouncement(PayConstant.getAnnouncementJson());
        announcement.getNewAnnouncement();
        appUpdateIPresenter = new AppUpdatePresenterImpl(this);
        // Each time the view model reports the list finished, this checks isLaunch. Only the first
        // true value schedules the launch intent's notification handling.
        mMainViewModel.getAllListDataFinish().observe(this, finished -> {
            LogUtils.i(TAG, "数据列表数据是否加载完毕 = " + finished);
            // 首次加载完列表后再处理通知跳转
            if (finished && isLaunch) {
                isLaunch = false;
                if (mUIHandler != null) {
                    // The 800 ms delay lets the freshly loaded device list settle before
                    // device-specific pages are opened from the notification.
                    mUIHandler.postDelayed(() -> dealIntentFromNotification(getIntent()), 800);
                }
            }
        });
        // Registers three server push listeners, each routed to a method reference on this
        // activity.
        SettingHelp.getServicePushState(this, this::getServicePushStateResp);
        SettingHelp.deviceSolutionSwitching(this, this::deviceSolutionSwitchingResp);
        SettingHelp.getDeviceShareInfo(this, this::getDeviceShareInfoResp);
    }


    private void initData() {
        if (CommonManager.isLenovoApp()) {
            // Runs only in the app variant that CommonManager.isLenovoApp flags.
            lenovoLogoutListenerAndRefreshToken();
        }

        // Created here, after initView, so onResume and the share callbacks that null-check it can
        // refresh the unread state.
        systemMessageDetailPresenter = new SystemMessageDetailPresenterImpl(this);
        systemMessageDetailPresenter.getUnreadMsgStatus();

        //同步一次手机时区
        syncPhoneTimeZone();

        // The update check is delayed 2 s. Its result arrives in onAppUpdateSuccess.
        new Handler().postDelayed(() -> checkAppUpdate(this), 2000);

        // 请求需求的一些开关
        getMyViewModel().getShowAnnouncement().observe(this, aBoolean -> {
            LogUtils.d(TAG, "请求展示公告 = " + aBoolean);
            announcement.getAnnouncement(PayConstant.getAnnouncementJson());

            // 请求新公告
            announcement.getNewAnnouncement();
        });

        getMyViewModel().getShowImgSearch().observe(this, show -> {
            LogUtils.d(TAG, "请求显示搜索图标 = " + show);

            // Visibility is applied only while page 0 is current. On other pages, showHomeUI keeps
            // the icon hidden.
            if (currentPagePos == 0) {
                if (show) {
                    binding.imgSearch.setVisibility(View.VISIBLE);
                } else {
                    binding.imgSearch.setVisibility(View.GONE);
                }
            }

        });

        // Posting to the view pager queues the log cache check behind the pending view work on the
        // UI thread.
        binding.viewPager.post(() -> LogCacheUtils.checkLogCache(this));
    }

    private void initEvent() {
        // Lets MixStacksManager hold this activity, so later routing calls such as rout2SearchPage
        // can use it.
        MixStacksManager.initInMainActivity(this);

        binding.imgSearch.setOnClickListener(v -> {
            // The fast-click guard drops repeated taps so the search page is not pushed twice.
            if (CommonUtil.isFastClick()) return;
            MixStacksManager.rout2SearchPage();
        });

        binding.imgMessage.setOnClickListener(v -> toNewMessageActivity());
        binding.imgMore.setOnClickListener(v -> {
            MainEventClsLogger.reportEvent("2",  "home_button_add_click",  "home");
            toAddDeviceActivity();
        });
        // The four-picture action lives in homeFragment. The null check covers a click before the
        // fragment has been created.
        binding.imgFourPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeFragment != null) {
                    homeFragment.fourPicClick();
                }
            }
        });

        if (ControlFunctionsHelp.supportNewFourPics()){
            binding.imgFourPic.setVisibility(View.VISIBLE);
        }else {
            binding.imgFourPic.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the page list in its final order before initTabView hands it to the adapter.
     */
    private void initFragment() {

        homeFragment = new HomeFragment();

        // When the flag is on, home scrolling restyles the title bar. At the top it is flat with
        // main_top_bg; scrolled down it turns white with 24 dp elevation.
        if (ControlFunctionsHelp.getIndexScrollChangeBg()){
            homeFragment.setOnScroll2Top(new Callback<Boolean>() {
                @Override
                public void onCallBack(Boolean scroll2Top) {
                    if (scroll2Top) {
                        binding.linTitle.setBackgroundResource(R.color.main_top_bg);
                        binding.conTitle.setElevation(0f);

                    } else {
                        binding.linTitle.setBackgroundResource(R.color.white);
                        binding.conTitle.setElevation(QMUIDisplayHelper.dp2px(NewMainDeviceListActivity.this, 24));
                    }
                }
            });
        }



        intelligentFragment = new IntelligentFragment();

        fragments.add(homeFragment);


        // The intelligent page is added up front only when the bottom tab is hidden. With the
        // bottom tab, getV5DeviceListSuccess adds it later, once showAlgo turns "Y".
        if (!ControlFunctionsHelp.showHomeFragmentBottomTab()) {
            fragments.add(intelligentFragment);
        }

        // 新版UI：消息tab放在第二位
        if (binding.getSupportNewUi()) {
            msgFragment = new MsgFragment();
            // Inserted at index 1 after the optional intelligent page, so the top-tab order in the
            // new UI becomes home, message, intelligent, mine.
            fragments.add(1, msgFragment);

            fragments.add(new NewMineFragment());
        } else {
            // mineFragment exists only in the old UI. Its null checks elsewhere skip the unread
            // refresh in the new UI.
            mineFragment = new MineFragment();
            fragments.add(mineFragment);
        }

        initTabView();
    }

    private void initTabView() {
        mPageAdapter = new MainPagerAdapter(this, tabs, fragments);
        binding.viewPager.setAdapter(mPageAdapter);
        // Swiping is disabled, so the page changes only through the tab controls.
        binding.viewPager.setUserInputEnabled(false);

        // 仅在支持四宫格时显示
        binding.imgFourPic.setVisibility(ControlFunctionsHelp.supportNewFourPics() ? View.VISIBLE: View.GONE);

        binding.tabLayout.setOnTabSelectedChangeListener(new HomeTabLayout.OnTabSelectedChangeListener() {
            @Override
            public void onTabSelectedChange(int position) {
                binding.viewPager.setCurrentItem(position, false);
                currentPagePos = position;

                // Selecting page 1 starts the timer. Any other selection reports and resets it,
                // which does nothing when stateTime is 0.
                if (currentPagePos == 1) {
                    stateTime = System.currentTimeMillis();
                } else {
                    reportIndexEvent(false);
                }

                // When the shared list holds exactly one local-mode entry, it is replaced with
                // homeFragment's full device list.
                boolean flag = MainPageHelper.getDeviceListData().size() == 1 && MainPageHelper.getDeviceListData().get(0).isLocalMode();
                if (flag) {
                    MainPageHelper.getDeviceListData().clear();
                    for (NewDeviceInfo localModeInfo : homeFragment.getDeviceList()) {
                        MainPageHelper.getDeviceListData().add(localModeInfo);
                    }
                }

                // Toolbar icons are shown only for page 0.
                showHomeUI(currentPagePos == 0);

                // 最后一页为“我的”页面
                if (fragments.size() - 1 == currentPagePos) {
                    LogUtils.i("当前页面 = " + position);
                    if (mineFragment != null) {
                        mineFragment.getUnReadDataForCustom();
                    }
                }
            }
        });

        // ViewPager页面切换，让底部tab联动
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                binding.tabLayout.setCurrentPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        binding.viewPager.setCurrentItem(0, false);

        // Bottom tab listener. It maps radio ids to page indexes that depend on the UI flag and on
        // whether the discover button is visible.
        binding.radioGroupMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (!binding.getSupportNewUi()) {
                    // 仅首页显示顶部标题栏
                    binding.linTitle.setVisibility(checkedId == R.id.radio_button_home ? View.VISIBLE : View.GONE);
                    //四宫格按钮只有在显示头部导航的时候才可能有显示的机会
                    binding.imgFourPic.setVisibility(checkedId == R.id.radio_button_home && ControlFunctionsHelp.supportNewFourPics() ? View.VISIBLE : View.GONE);
                }

                if (checkedId == R.id.radio_button_home) {
                    binding.viewPager.setCurrentItem(0, false);
                } else if (checkedId == R.id.radio_button_discover) {
                    // In the new UI, discover sits after home and message at index 2. In the old
                    // UI it sits at index 1.
                    int position = binding.getSupportNewUi() ? 2 : 1;
                    binding.viewPager.setCurrentItem(position, false);
                } else if (checkedId == R.id.radio_button_msg) {
                    binding.viewPager.setCurrentItem(1, false);
                } else if (checkedId == R.id.radio_button_mine) {
                    // Mine comes right after discover, or takes discover's slot when discover is
                    // hidden. For example, in the new UI with discover hidden, the list [home,
                    // msg, mine] gives index 2; with discover visible it gives 3.
                    int position = binding.getSupportNewUi() ? 2 : 1;
                    if (binding.radioButtonDiscover.getVisibility() == View.GONE) {
                        binding.viewPager.setCurrentItem(position, false);
                    } else {
                        binding.viewPager.setCurrentItem(position + 1, false);
                    }
                }
            }
        });
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String onRefresh = intent.getStringExtra("OnRefresh");
        // Stored in public fields together with cardPosition and cardNewDeviceInfo, so they
        // outlive this call.
        switchDataCard = intent.getStringExtra("switchDataCard");
        boolean toAlgorithmPage = intent.getBooleanExtra("toAlgorithmPage", false);
        LogUtils.i(TAG, "onNewIntent: onRefresh = " + onRefresh);

        if (!TextUtils.isEmpty(switchDataCard)) {
            LogUtils.i(TAG, "切换流量跳转");
            // Returns -1 when the id is not in the cached list, and then nothing is refreshed.
            cardPosition = MainPageHelper.getDevicePosition(switchDataCard);
            if (cardPosition != -1) {
                cardNewDeviceInfo = MainPageHelper.getDeviceInfoById(switchDataCard);
                if (cardNewDeviceInfo == null) return;
                // 通知主页面更新UI信息
                if (cardNewDeviceInfo.isPlatformBelvirex()) {
                    homeFragment.requestDeviceInfo(true, cardNewDeviceInfo, switchDataCard, cardPosition);
                }else{
                    refreshDeviceListByPosition(cardPosition);
                }
            }
        }


        if ("OnRefresh".equals(onRefresh)) {
            String bindDeviceId = intent.getStringExtra("bind_device_id");
            LogUtils.i(TAG, "bindDeviceId = " + bindDeviceId);
            // This preference flag, together with the view model refresh, asks for a full device
            // list reload.
            SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
            refreshDeviceList(bindDeviceId);
        }
        // Jumps only when the algorithm page exists: index 2 in the new UI and 1 otherwise.
        if (toAlgorithmPage && isShowAlgo) {
            if (binding.getSupportNewUi()) {
                selectPage(2);
            } else {
                selectPage(1);
            }
        }
        if (mUIHandler != null) {
            // Later intents are handled after a fixed 1000 ms. The launch intent instead waits for
            // the list load signal.
            mUIHandler.postDelayed(() -> dealIntentFromNotification(intent), 1000);
        }

        // Reopens the device through homeFragment.onItemClick, but only if both the device and its
        // list position are known.
        if (intent.getBooleanExtra("switch_p2p", false)) {
            String uid = intent.getStringExtra("deviceUid");
            if (!TextUtils.isEmpty(uid)) {
                NewDeviceInfo bean = MainPageHelper.getDeviceInfoById(uid);
                int position = MainPageHelper.getDevicePosition(uid);
                if (bean != null && position != -1) {
                    if (homeFragment != null) {
                        homeFragment.onItemClick(bean, position, false);
                    }
                }
            }
        }

        // The catch covers a "msgBean" extra of another type, which would fail the cast. A valid
        // bean opens the detail page marked fromHome.
        try {
            SystemMessageListResponse.DataBean.RowsBean msgBean = (SystemMessageListResponse.DataBean.RowsBean) intent.getSerializableExtra("msgBean");
            if (msgBean != null) {
                Intent intent1 = new Intent(this, SystemMessageDetailActivity.class);
                intent1.putExtra("msgBean", msgBean);
                intent1.putExtra("fromHome", true);
                startActivityForResult(intent1, 0);
            } else {
                LogUtils.i(TAG, "newIntent msgBean = null");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "newIntent msgBean = null " + e);
        }

    }

    public String switchDataCard;
    public int cardPosition;
    public NewDeviceInfo cardNewDeviceInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "requestCode = " + requestCode);
        // Request codes are routed here. Code 2 is also used by the share flow's
        // ShareSettingActivity, so an OK result there reloads the list.
        switch (requestCode) {
            case 2:
            case 769:
                // Codes 2 and 769 need both RESULT_OK and result data. Codes 4 and 775 need only
                // RESULT_OK.
                if (resultCode == RESULT_OK && data != null) {
                    refreshDeviceList("");
                }
                break;
            case 4:
            case 775:
                if (resultCode == RESULT_OK) {
                    LogUtils.d("dbg", " 0000000");
                    refreshDeviceList("");
                }
                break;
            case 16:
                // Copies only the returned telephone info onto the cached device with the same
                // UId. An unknown device is ignored.
                if (data != null) {
                    NewDeviceInfo resultInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (resultInfo != null) {
                        NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(resultInfo.getUId());
                        if (deviceInfo != null) {
                            deviceInfo.setTelephoneInfo(resultInfo.getTelephoneInfo());
                        }
                    }
                }
                break;
            case 545:
                if (data != null) {
                    String nvrIotId = data.getStringExtra("NvrIotid");
                    // The returned NVR id is passed on as-is, even when the extra is missing.
                    homeFragment.addManualUnbindDevice(nvrIotId);
                }
                break;
            case 773:
                if (resultCode == RESULT_OK) {
                    mMainViewModel.setUpdateGroupData(true);
                }
                break;
            case 1101:
                if (resultCode == RESULT_OK) {
                    mMainViewModel.setUpdateIntelligentData(true);
                }
                break;
            case 770:
                // Opens the QR scanner only when the result reports permissionType 2.
                if (resultCode == RESULT_OK && data != null && data.getIntExtra("permissionType", -1) == 2) {
                    Router.toQrCodeCaptureActivity(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The incoming-call ringtone stops whenever the screen loses the foreground.
        stopPlayVoice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeviceNum(ActionBean bean) {
        if (bean.getAction() == 256) {
            if (ControlFunctionsHelp.getShowAllDeviceCount()) {
                String desp = ResUtils.getString(R.string.my_device_list) + " (" + bean.getMessage() + ")";
                binding.tvHome.setText(desp);
            } else {
                binding.tvHome.setText(ResUtils.getString(R.string.my_device_list));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(String h5_ex_url) {
        LogUtils.e(TAG, "h5ExUrl:" + h5_ex_url);
        MainMonitorClsLogger.monitor("", "illegal_domain", h5_ex_url).create();
    }


    /**
     * Only "Y" in any case counts as closable. A null value gives false.
     */
    private boolean isAnnouncementAllowClose(String allowClose) {
        return "Y".equalsIgnoreCase(allowClose);
    }

    /**
     * 判断是否显示新公告弹窗
     */
    private boolean shouldShowNewAnnouncement(NewAnnouncementResponse response) {
        if (response == null) return false;

        // 非开启状态不显示
        if (!"open".equals(response.getState())) return false;

        // 展示链接为空时不显示
        if (TextUtils.isEmpty(response.getShowUrl())) return false;

        // 版本比对：版本号不同或重要性不为弱提醒时显示
        String lastVersion = SharedPrefsManager.getString("AnnouncementVersion", "");
        boolean versionChanged = !lastVersion.equals(response.getVersion());
        boolean strengthCheck = !ANNOUNCEMENT_STRENGTH_WEAK.equals(response.getStrengthLevel());

        return versionChanged || strengthCheck;
    }

    /**
     * 显示新公告弹窗
     */
    private void showNewAnnouncementDialog(String showUrl, boolean allowClose, String version) {
        // A dialog already on screen is kept. The new request is dropped, not swapped in.
        if (announcementDialog != null) {
            if (announcementDialog.isShowing()) {
                return;
            }
        }
        if (announcementDialog == null) {
            announcementDialog = new AnnouncementDialog(this);
        }
        // bluShowNotice stays true from here until the user closes the dialog.
        homeFragment.setBluShowNotice(true);
        announcementDialog.setListener(new AnnouncementDialog.OnClickListener() {
            @Override
            public void onClickCanel() {
                homeFragment.setBluShowNotice(false);
                // The version is recorded only when the user closes the dialog, so an announcement
                // that is never closed is offered again on the next fetch.
                recordAnnouncementVersion(version);
                // Closing the announcement releases any update dialog that was held back.
                onAnnouncementDismissed();
            }
        });

        announcementDialog.showDialog(showUrl, allowClose);
    }

    /**
     * 记录公告版本号
     */
    private void recordAnnouncementVersion(String version) {
        // An empty version is not stored, so the previously stored version stays.
        if (!TextUtils.isEmpty(version)) {
            SharedPrefsManager.putString("AnnouncementVersion", version);
        }
    }

    @Override
    public void newAnnouncementSuccess(NewAnnouncementResponse response) {
        if (!shouldShowNewAnnouncement(response)) {
            return;
        }
        boolean allowClose = isAnnouncementAllowClose(response.getAllowClose());
        showNewAnnouncementDialog(response.getShowUrl(), allowClose, response.getVersion());
    }

    /**
     * In the home state, search appears only with more than five cached devices; 6 devices show it
     * and 5 hide it. The four-picture icon also needs its feature flag.
     */
    private void showHomeUI(boolean isShow) {
        if (isShow) {
            binding.imgSearch.setVisibility(MainPageHelper.getDeviceListData().size() > 5 ? View.VISIBLE : View.GONE);
            binding.imgMessage.setVisibility(View.VISIBLE);
            binding.imgMore.setVisibility(View.VISIBLE);
            binding.imgFourPic.setVisibility(ControlFunctionsHelp.supportNewFourPics() ? View.VISIBLE : View.GONE);
        } else {
            binding.imgSearch.setVisibility(View.GONE);
            binding.imgMessage.setVisibility(View.GONE);
            binding.imgMore.setVisibility(View.GONE);
            binding.imgFourPic.setVisibility(View.GONE);
        }
    }

    private void exitApp() {
        // The shared device list in MainPageHelper is emptied before the activity finishes.
        if (MainPageHelper.getDeviceListData() != null) {
            MainPageHelper.getDeviceListData().clear();
        }
        finish();
    }

    public MainViewModel getMyViewModel() {
        return mMainViewModel;
    }

    @Override
    public void onResume() {
        super.onResume();

        TimeCostTracer.of("Launch_MainActiviy").record("NewMainDeviceListActivity::onResume");
        TimeCostTracer.of("Launch_MainActiviy").stop();

        // If the login SDK reports no session, a fresh auth-code login is requested for this
        // package.
        if (!LoginBusiness.isLogin()) {
            if (getAuthCodeLoginPresenter != null) {
                getAuthCodeLoginPresenter.getAuthCodeAliLogin(getPackageName());
            }
        }
        if (APUtil.targetSdkVersion30()) {
            WifiUtils.getInstance().disconnectWife();
        }

        // Only the old UI has mineFragment. The system unread status is refreshed alongside it.
        if (mineFragment != null) {
            mineFragment.getUnReadDataForCustom();
            systemMessageDetailPresenter.getUnreadMsgStatus();
        }

        if (msgFragment != null) {
            // In the new UI, message data is refreshed on every resume.
            msgFragment.refreshMsgData();
        }

        DeviceFunctionHelper.stopSwitch();
    }

    private void refreshDeviceList(String bindDeviceId) {
        // Only sets values on the shared MainViewModel. An empty bindDeviceId is passed for
        // generic refreshes.
        mMainViewModel.setRefreshList(true);
        mMainViewModel.setBindDeviceId(bindDeviceId);
        mMainViewModel.setUpdateIntelligentData(true);
    }

    private void refreshDeviceListByPosition(int position) {
        homeFragment.refreshListByPosition(position, false);
    }

    private void reportIndexEvent(boolean isDestroy) {
        // Example: page 1 left after 7000 ms sends a duration event of "7000" and also
        // "SmartAI_Mall", because 7000 > 5000. On destroy only the second event can fire.
        // stateTime is always reset.
        if (!isDestroy && stateTime != 0) {
            EventTracer.typeUmeng().eventId("Time_SmartAI_Mall")
                    .addAttribute("durations", String.valueOf(System.currentTimeMillis() - stateTime)).trace();
        }
        if (stateTime != 0 && System.currentTimeMillis() - stateTime > 5000) {
            EventTracer.typeUmeng().eventId("SmartAI_Mall").trace();
        }
        stateTime = 0;
    }


    public void fetchNewAnnouncement() {
        if (announcement != null) {
            announcement.getNewAnnouncement();
        }
    }

    @Override
    public void onAppHotStart() {
        fetchNewAnnouncement();
    }

    private void checkAppUpdate(Context context) {
        if (appUpdateIPresenter != null) {
            appUpdateIPresenter.checkAppUpdate(context, "0", "", "", false);
        }
    }

    // 显示APP升级弹窗
    private void showAppUpdateDialogInternal(AppUpdateResponse updateResponse) {
        if (updateResponse == null) return;

        boolean alreadyShown = SharedPrefsManager.getBoolean("App_Update_Dialog_Show", false);
        boolean forceUpdate = AppUpdatePopupPolicy.isForceUpdate(updateResponse);

        // A dialog shown before is skipped unless this is a forced update. Any update blocked by a
        // strong dismiss is skipped too.
        if (alreadyShown && !forceUpdate) return;
        if (AppUpdatePopupPolicy.isBlockedByStrongDismiss(updateResponse)) return;

        if (alreadyShown && forceUpdate) {
            // For a forced update, the stored flag is reset before the dialog is shown again.
            SharedPrefsManager.putBoolean("App_Update_Dialog_Show", false);
        }

        AppUpdateDialog updateDialog = new AppUpdateDialog(this);
        updateDialog.setButtonOkListener(new AppUpdateDialog.ButtonOkListener() {
            @Override
            public void onClick(int process) {
                // On Android P and below without storage permission, this returns false and the
                // download resumes from onRequestPermissionsResult with -1 instead of the progress
                // value.
                if (hasWriteExternalStoragePermission1(getString(R.string.str_redorwrite_description_up), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion_up), 0)) {
                    downUpPack(process);
                }
            }
        });
        updateDialog.showUpdateDialog(updateResponse);
    }

    private void dispatchMsg(Message msg) {
        // Code 6 shows the legacy announcement. Code 3 shows the update dialog from the last
        // stored response.
        switch (msg.what) {
            case 6: {
                // 显示公告
                acDialog();
            }
            break;
            case 3: {
                requestShowAppUpdate(appUpdateInfoResponse);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the legacy announcement on the next handler turn, after marking it as pending.
     */
    private void acDialog(){
        homeFragment.setBluShowNotice(true);
        // Set before the post, so a requestShowAppUpdate that runs in between already sees an
        // announcement and defers the update dialog.
        announcementShowPending = true;
        mUIHandler.post(() -> {
            announcementShowPending = false;
            // The activity may have finished while the post was queued.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (announcementDialog != null && announcementDialog.isShowing()) {
                return;
            }
            if (announcementDialog == null) {
                announcementDialog = new AnnouncementDialog(NewMainDeviceListActivity.this);
            }
            announcementDialog.setListener(new AnnouncementDialog.OnClickListener() {
                @Override
                public void onClickCanel() {
                    homeFragment.setBluShowNotice(false);
                    if (DeviceListRequestTimeout >= 5) {
                        DeviceListRequestTimeout = 0;
                        SharedPrefsManager.putBoolean("DeviceListRequestTimeout", true);
                    }
                    onAnnouncementDismissed();
                }
            });
            // The legacy dialog is always closable. Its URL comes from the response stored by
            // announcementSuccess before message 6 was sent.
            announcementDialog.showDialog(mAnnouncementResponse.getShow_url(), true);
        });
    }

    @Override
    public void announcementSuccess(AnnouncementResponse response) {
        mAnnouncementResponse = response;
        // Stores the response, then shows the legacy announcement only while it is open and inside
        // its time window.
        if (response.getState().equals("open")) {//开启
            try {
                Date date = new Date();
                // The current time is formatted in Asia/Shanghai and parsed back with the same
                // pattern by AdHelper, so it can be compared with the response's start and end
                // strings.
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dfm.setTimeZone(timeZone);
                String currentTime = dfm.format(date).toString();
                System.out.println("Current time in East Asia (GMT+8): " + currentTime);
                long startTime = AdHelper.stringToLong(response.getStart_time(), "yyyy-MM-dd HH:mm:ss");
                long endTime = AdHelper.stringToLong(response.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                long currentTime1 = AdHelper.stringToLong(currentTime, "yyyy-MM-dd HH:mm:ss");

                LogUtils.e("TAG", "startTime:" + startTime + "   endTime:" + endTime + "  Current time in East Asia (GMT+8):" + currentTime + "  currentTime1:" + currentTime1);
                // Both bounds are exclusive. For example, with start 10:00, end 12:00 and now
                // 11:00, message 6 is sent; at exactly 12:00 nothing is shown.
                if (startTime < currentTime1 && currentTime1 < endTime) {
                    if (mUIHandler != null) {
                        mUIHandler.sendEmptyMessage(6);
                    }
                }


            } catch (ParseException e) {
                LogUtils.e(TAG, "announcement time parse error: " + e);
            }
        }
    }

    @Override
    public void getV5DeviceListSuccess(GetDeviceListResponse response, int total) {
        boolean showAlgo = "Y".equals(response.getShowAlgo());
        if (isShowAlgo != showAlgo) {
            isShowAlgo = showAlgo;
            if (ControlFunctionsHelp.showHomeFragmentBottomTab()) {

                if (showAlgo) {
                    if (binding.getSupportNewUi()) {
                        // Size guards stop a double insert. A full list has 4 pages in the new UI
                        // (home, msg, intelligent, mine) and 3 in the old UI.
                        if (fragments.size() == 4) return;
                        fragments.add(2, intelligentFragment);
                        mPageAdapter.notifyItemInserted(2);
                        binding.radioButtonDiscover.setVisibility(View.VISIBLE);

                    } else {
                        if (fragments.size() == 3) return;
                        fragments.add(1, intelligentFragment);
                        mPageAdapter.notifyItemInserted(1);
                        binding.radioButtonDiscover.setVisibility(View.VISIBLE);
                    }

                } else {
                    // The removal index notified to the adapter matches the slot the page was
                    // inserted into.
                    if (fragments.contains(intelligentFragment)) {
                        fragments.remove(intelligentFragment);

                        if (binding.getSupportNewUi()) {
                            mPageAdapter.notifyItemRemoved(2);
                        } else {
                            mPageAdapter.notifyItemRemoved(1);
                        }
                        binding.radioButtonDiscover.setVisibility(View.GONE);
                    }
                }
            } else {
                // 未使用底部Tab时更新顶部Tab布局
                if (binding.tabLayout.getCurrentPosition() == 1) {
                    isShowAlgo = !showAlgo;
                    return;
                }
                binding.tabLayout.updateTabLayout(isShowAlgo);
            }
        }
    }

    @Override
    public void onAppUpdateSuccess(AppUpdateResponse response) {
        // 容错
        if (isFinishing() || isDestroyed()) {
            return;
        }
        LogUtils.d(TAG, "检查更新response = " + new Gson().toJson(response));
        if (response != null) {
            appUpdateInfoResponse = response;

            // needUpdate is whatever VersionCompareUtil.compare returns for the installed version
            // name against the target version.
            boolean needUpdate = VersionCompareUtil.compare(AppUtil.getAppVersionName(), response.getVersion_upgrade_to());

            boolean showTetrs = false;
            if (needUpdate) {
                // 按提醒强度与间隔判断是否需要弹窗
                boolean isNeedPopUpWindow = VersionCompareUtil.isNeedPopUpWindow(
                        response.getVersion_upgrade_to(), response.getUpgrade_remind_strength(), response.getNormal_upgrade_remind_interval_type());
                // The popup also needs the policy check on remind strength and interval type.
                showTetrs = needUpdate && isNeedPopUpWindow;
            }
            boolean isBlockAfterStrongDismiss = AppUpdatePopupPolicy.isBlockedByStrongDismiss(response);
            if (needUpdate && showTetrs && !isBlockAfterStrongDismiss) {
                // Routed through message 3, so the dialog is shown on the handler turn via
                // requestShowAppUpdate, which can defer it behind an announcement.
                mUIHandler.sendEmptyMessage(3);
            }
            if (ControlFunctionsHelp.isSupportMinePageUpdateDot()) {
                // The mine dot follows needUpdate, even when no popup is shown.
                mMainViewModel.setShowAboutUsDot(needUpdate);
                binding.tabLayout.showMineDot(needUpdate);
                binding.radioButtonMine.showDot(needUpdate);
            }
        }
    }

    @Override
    public void onAppUpdateFailed(String errorCode, boolean isBindDevice) {
        LogUtils.d("onAppUpdateFailed, errorCode = " + errorCode);
    }

    public void requestShowAppUpdate(AppUpdateResponse updateResponse) {
        // Public entry point. Ignores finishing activities and null responses.
        if (isFinishing() || isDestroyed() || updateResponse == null) {
            return;
        }
        appUpdateInfoResponse = updateResponse;
        // While an announcement is showing or pending, only the latest response is kept, replacing
        // any earlier one.
        if (isAnnouncementDialogShowing()) {
            pendingUpdateResponse = updateResponse;
            LogUtils.d(TAG, "更新弹窗挂起，等待公告关闭");
            return;
        }
        showAppUpdateDialogInternal(updateResponse);
    }

    private void onAnnouncementDismissed() {
        // Cleared before showing, so a second dismissal cannot show the same dialog again.
        if (pendingUpdateResponse == null) {
            return;
        }
        AppUpdateResponse response = pendingUpdateResponse;
        pendingUpdateResponse = null;
        showAppUpdateDialogInternal(response);
    }

    private boolean isAnnouncementDialogShowing() {
        // Counts the queued-but-not-yet-shown announcement as showing.
        return announcementShowPending || (announcementDialog != null && announcementDialog.isShowing());
    }

    private void startDownloadService(final AppUpdateResponse updateInfo) {
        // Extras "updateInfo" and "updateType" = 1 go to ApkDownloadService. A failure to start is
        // caught and printed.
        try {
            Intent intent = new Intent(this, ApkDownloadService.class);
            intent.putExtra("updateInfo", updateInfo);
            intent.putExtra("updateType", 1);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 8.0及以上以前台服务方式下载
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForegroundService(AppUpdateResponse updateInfo) {
        try {
            Intent intent = new Intent(this, ApkDownloadService.class);
            intent.putExtra("updateInfo", updateInfo);
            intent.putExtra("updateType", 1);
            startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPhoneMqttParamsSuccess(UserMqttInfoResponse userMqttInfoResponse) {
    }


    @Subscribe
    public void onAlarmMessageArray(MessageArriveEvent mAlarmMessageArray) {
        if (mAlarmMessageArray.isRemove()) {
            LogUtils.e("TAG", "onAlarmMessageArray:" + MessageManager.hasUnread());
            if (!hasUnreadSystemMessage) {
                binding.imgMessage.setSelected(MessageManager.hasUnread());
                hasUnreadDeviceMessage = MessageManager.hasUnread();
            }
        } else {
            binding.imgMessage.setSelected(true);
            hasUnreadDeviceMessage = true;
        }
    }


    @Override
    public void onMsgUnreadResponse(boolean isSuccess, boolean hasUnread, @NonNull String errorMsg) {
        if (isSuccess) {
            hasUnreadSystemMessage = hasUnread;
            if (hasUnread) {
                binding.imgMessage.setSelected(true);
            } else if (!hasUnreadDeviceMessage) {
                binding.imgMessage.setSelected(false);
            }
        }
    }

    public void getUnreadMsgStatusSuccess() {
        // Public hook so other code can ask for a fresh unread-status check.
        systemMessageDetailPresenter.getUnreadMsgStatus();
    }

    @Override
    public void onMsgAsReadResponse(boolean isSuccess, @Nullable Object errorMsg) {

    }

    @Override
    public void cancelShareMsgInvalid(String msg, SystemMessageListResponse.DataBean.RowsBean rowsBean) {

    }

    @Override
    public void onPrivacyPolicyUrlSuccess(PrivacyPolicyUrlResponse privacyPolicyUrlResponse) {
    }

    private void checkValueAdd(Context context, NewDeviceInfo newDeviceInfo, String pushPath) {
        // Does nothing when cloud functions are hidden. A non-empty push path sets the static
        // CloudToH5Activity push flags first; an empty path leaves them as they were.
        if (ControlFunctionsHelp.hideCloudFunction()) return;

        if (Check.isNotEmpty(pushPath)) {
            //推送里携带的url都去webview里展示
            CloudToH5Activity.CLOUD_FROM_PUSH_MESSAGE = true;
            CloudToH5Activity.CLOUD_FROM_PUSH_PATH = pushPath;
        }
        VasProvisionModelImpl.getInstance().vasOpenDetail(context, newDeviceInfo, false, null, false);
    }

    // 处理从通知栏点击进入的跳转
    private void dealIntentFromNotification(Intent intent) {
        try {
            // The login check runs before the null check, so even a null intent opens the login
            // page when the user is logged out.
            if (!PushManager.isLogin(BasicApplication.getAppContext())) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            if (intent == null) {
                return;
            }
            String deviceUid = intent.getStringExtra("dev_uid");
            String intentFrom = intent.getStringExtra("INTENT_FROM");
            String pushPath = intent.getStringExtra("path");
            String pushType = intent.getStringExtra("push_type");
            if (!TextUtils.isEmpty(pushPath) && PushUtils.isSystemMessage(pushType)) {
                handleSystemPushMsg(pushPath);
                return;
            }
            if ("10".equals(pushType)) {
                if (msgFragment != null) {
                    // Index 1 is the message page only in the new UI, which is also the only case
                    // where msgFragment exists.
                    binding.viewPager.setCurrentItem(1, false);
                    msgFragment.showSystemTab();
                }
                return;
            }
            LogUtils.i(TAG, " device_id = " + deviceUid + " ,intentFrom = " + intentFrom);
            if (!TextUtils.isEmpty(deviceUid) && !TextUtils.isEmpty(intentFrom)) {
                handleIntentFrom(deviceUid, intentFrom, pushPath);
            } else {
                // Fallback for pushes that carry device_id and push_type, with the path inside a
                // JSON "data" string.
                String oppoPushPath = "";
                String deviceId = intent.getStringExtra("device_id");
                LogUtils.i(TAG, "device_id = " + deviceId + " ,pushType = " + pushType);
                String data = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(data)) {
                    oppoPushPath = getPushPath(data, "");
                }
                if (PushUtils.isSystemMessage(pushType)) {
                    handleSystemPushMsg(oppoPushPath);
                    return;
                }
                handleOppoPushMsg(deviceId, pushType, oppoPushPath);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Returns the "path" field of the JSON text, "" when that field is absent, or the given
     * default when parsing fails. For example, {"path":"p"} gives "p".
     */
    private static String getPushPath(String data, String oppoPushPath) {
        try {
            oppoPushPath = new JSONObject(data).optString("path");
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return oppoPushPath;
    }

    private void handleSystemPushMsg(String path) {
        // Only non-empty paths starting with "https" are routed. Paths containing "/cs_public"
        // also set the cloud push flags.
        if (!TextUtils.isEmpty(path) && path.startsWith("https")) {
            if (Check.isEmpty(path)) {
                return;
            }
            if (path.contains("/cs_public")) {
                CloudToH5Activity.CLOUD_FROM_PUSH_MESSAGE = true;
                CloudToH5Activity.CLOUD_FROM_PUSH_PATH = path;
            }
            Router.routePath(this, path);
        }
    }

    private void handleIntentFrom(String deviceId, String intentFrom, String pushPath) {
        NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
        // A device missing from the cache is fetched first. The result is handed back to the UI
        // thread before any page is opened.
        if (deviceInfo == null) {
            // 本地没有该设备时先查询设备详情
            queryDeviceDetail(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                    dismissLoading();
                    runOnUiThread(() -> detailNotificationByIntentFrom(newDeviceInfo, intentFrom, pushPath));
                }

                @Override
                public void onGetDeviceDetailError(String errorMsg) {
                    // A lookup failure only shows an error, and the notification is dropped.
                    showErrorMsg(null);
                }
            });
        } else {
            detailNotificationByIntentFrom(deviceInfo, intentFrom, pushPath);
        }
    }

    private void detailNotificationByIntentFrom(NewDeviceInfo deviceInfo, String intentFrom, String path) {
        if (deviceInfo != null) {
            // Callers pass a non-empty intentFrom; a switch on null would throw. Both call-type
            // intents open the same call page, and unknown values are ignored.
            switch (intentFrom) {
                case "INTENT_FROM_NOTIFICATION_LT_FLOW_CARD":
                    toTrafficPacketActivity(deviceInfo.getUId());
                    break;
                case "INTENT_FROM_NOTIFICATION_ON_TOUCH_VIDEO_CALL":
                    LogUtils.i(TAG, "视频呼叫");
                    onTouchCallActivity(deviceInfo.getUId());
                    break;
                case "INTENT_FROM_NOTIFICATION_CLOUD_STORAGE_RENEWAL":
                    checkValueAdd(this, deviceInfo, path);
                    break;
                case "INTENT_FROM_NOTIFICATION_AI_AUDIO_TRANSCRIPTION":
                    handleAiAudioTransStatusPushMsg(deviceInfo, path);
                    break;
                case "NTENT_FROM_L2_PLAYBACK":
                    toL2PlaybackActivity(deviceInfo);
                    break;
                case "INTENT_FROM_NOTIFICATION_ON_TOUCH_CALL":
                    LogUtils.i(TAG, "一键呼叫");
                    onTouchCallActivity(deviceInfo.getUId());
                    break;
                case "INTENT_FROM_NOTIFICATION":
                    LogUtils.i(TAG, "跳转消息列表");
                    tryToMsgListActivity(deviceInfo);
                    break;
                case "INTENT_FROM_NOTIFICATION_ELEVATOR_EMERGENCY_CALL":
                    NewDeviceSettingActivity.toSettingActivity(this, deviceInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleOppoPushMsg(String deviceId, String pushType, String oppoPushPath) {
        // Both ids must be non-empty. Push type "9" always goes to the transcription page, with or
        // without a cache lookup.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushType)) {
            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
            if (deviceInfo == null) {
                queryDeviceDetail(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                        dismissLoading();
                        runOnUiThread(() -> {
                            if ("9".equals(pushType)) {
                                handleAiAudioTransStatusPushMsg(newDeviceInfo, oppoPushPath);
                            } else {
                                detailNotificationByPushType(newDeviceInfo, pushType);
                            }
                        });
                    }

                    @Override
                    public void onGetDeviceDetailError(String errorMsg) {
                        showErrorMsg(null);
                    }
                });
            } else if ("9".equals(pushType)) {
                handleAiAudioTransStatusPushMsg(deviceInfo, oppoPushPath);
            } else {
                detailNotificationByPushType(deviceInfo, pushType);
            }
        }
    }

    private void detailNotificationByPushType(NewDeviceInfo deviceInfo, String pushType) {
        // Mapping: "-1" opens the cloud page with an empty path, alarm types open the message
        // list, "-3" and "-4" open a call, flow-card usage types open traffic, "101" opens
        // settings, and "200" to "202" open L2 playback. Other types are ignored.
        boolean isL2Playback = "200".equals(pushType) || "201".equals(pushType) || "202".equals(pushType);
        if (deviceInfo != null) {
            if ("-1".equals(pushType)) {
                checkValueAdd(this, deviceInfo, "");
            } else if (PushUtils.isAlarmMessage(pushType)) {
                tryToMsgListActivity(deviceInfo);
            } else if ("-3".equals(pushType)) {
                onTouchCallActivity(deviceInfo.getUId());
            } else if ("-4".equals(pushType)) {
                onTouchCallActivity(deviceInfo.getUId());
            } else if (PushUtils.isLTFlowCardUsageMessage(pushType)) {
                toTrafficPacketActivity(deviceInfo.getUId());
            } else if ("101".equals(pushType)) {
                NewDeviceSettingActivity.toSettingActivity(this, deviceInfo);
            } else if (isL2Playback) {
                toL2PlaybackActivity(deviceInfo);
            }
        }
    }

    private void handleAiAudioTransStatusPushMsg(NewDeviceInfo deviceInfo, String path) {
        // Requires a known device and an https path. The bundle gets page_url and page_name on top
        // of VasProvisionModelImpl's base values.
        if (deviceInfo != null && !TextUtils.isEmpty(path) && path.startsWith("https")) {
            Bundle bundle = VasProvisionModelImpl.getBundle(deviceInfo, "", "0", "", "24");
            Intent intent = new Intent(this, CloudToH5Activity.class);
            bundle.putString("page_url", path);
            bundle.putString("page_name", getPackageName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void toTrafficPacketActivity(String deviceId) {
        // Skipped when 4G functions are hidden. The device is looked up in the cache again by id,
        // and an uncached device is ignored.
        if (ControlFunctionsHelp.hide4GFunction()) {
            return;
        }
        NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
        if (deviceInfo != null) {
            Bundle bundle = VasProvisionModelImpl.getBundle(deviceInfo, getString(R.string.traffic_recharge),
                    "0", getString(R.string.traffic_recharge), deviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
        }
    }


    public CustomRadioButton getMsgBtn() {
        // Exposes the message radio button so other components can update it.
        return binding.radioButtonMsg;
    }

    public MsgFragment getMsgFragment() {
        return msgFragment;
    }

    public void getServicePushStateResp(ServerPushResp resp) {
        // Only handles "server" pushes whose embedded user_id matches the stored login user id.
        // The message id and key number are then copied into MainPageHelper statics.
        if (resp != null) {
            LogUtils.i(TAG, "服务器下发推送" + new Gson().toJson(resp));
            if (resp.from_type.equals("server")) {
                String mUserId = SharedPrefsManager.getString("login_userid", "");
                ServerPushEvent.PushMes pushMes = new Gson().fromJson(resp.getPush_mes(), ServerPushEvent.PushMes.class);
                LogUtils.e(TAG, "userId:" + mUserId + "   pushMes:" + pushMes.getUser_id());
                if (mUserId.equals(pushMes.getUser_id())) {
                    MainPageHelper.message_id = pushMes.getMessage_id();
                    MainPageHelper.key_no = pushMes.getKey_no();

                    // One group of brands opens the play screen when appInForeground is false and
                    // plays the ringtone otherwise. A second group, if its push is supported, and
                    // any unlisted brand play the ringtone only when appInForeground is true. A
                    // third group does nothing.
                    if ("oppo".equalsIgnoreCase(Build.BRAND) || "realme".equalsIgnoreCase(Build.BRAND) || "oneplus".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.BRAND)) {
                        if (!BelvirexApplication.appInForeground) {//前台跳
                            LogUtils.i(TAG, "一键呼叫,应用处于前台");
                            PushManager.toPlayActivity(PushManager.application.getApplicationContext(), resp.from_id, false);
                        } else {
                            startPlayVoice();
                        }
                    } else if (("vivo".equalsIgnoreCase(Build.BRAND) || "iqoo".equalsIgnoreCase(Build.BRAND)) && PushManager.isSupportVivoPush(BasicApplication.getAppContext())) {
                        if (BelvirexApplication.appInForeground) {  //后台调铃声
                            LogUtils.i(TAG, "一键呼叫,应用处于后台 ， 开始播放声音");
                            startPlayVoice();
                        }
                    } else if ("huawei".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.BRAND) || "Redmi".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND)) {
                    } else {
                        if (BelvirexApplication.appInForeground) {
                            LogUtils.i(TAG, "一键呼叫,应用处于后台， 开始播放声音");
                            startPlayVoice();
                        }
                    }
                }
            }
        }
    }

    private void startPlayVoice() {
        // The ringtone is addressed as an android.resource URI to the raw resource in this
        // package. onPause stops it.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring);
        MediaPlayUtils.getInstance().playVoice(this, uri);
    }

    private void stopPlayVoice() {
        MediaPlayUtils.getInstance().stopPlayVoice();
    }

    public void getDeviceShareInfoResp(GetDeviceShareInfoResp deviceShareResponseEvent) {
                // Does not enqueue a share dialog. It only refreshes the unread state and
                // broadcasts ShareNotifyEvent.
                LogUtils.d(TAG, "deviceShareResponseEvent = " +  new Gson().toJson(deviceShareResponseEvent));
                if (systemMessageDetailPresenter != null) {
                    systemMessageDetailPresenter.getUnreadMsgStatus();
                }
                EventBus.getDefault().post(new ShareNotifyEvent());
    }



    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp event) {
        // Passes the event to DeviceFunctionHelper with this activity as context. onResume calls
        // stopSwitch.
        DeviceFunctionHelper.receivedSwitchEvent(this, event, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus and closes any open page-1 timing.
        EventBus.getDefault().unregister(this);
        reportIndexEvent(true);
        //清除媒体缓存
        DownloadVideoMonitor.clearData();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // If no tasks are reported, P2P links and the lock BLE connection are closed and the
        // pairing cache is cleared. Otherwise the streams are left open.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(5);
        int size = runningTasks.size();
        LogUtils.e(TAG, "栈内 activity 数量 = " + size);
        if (size == 0) {
            LogUtils.e(TAG, "正常退出app");
            P2PManager.getInstance().disConnectAllDisconnect();
            IBleManagerAdapter lockDoorBleManager = LockDoorBleManager.getInstance().getLockBleManager();
            if (lockDoorBleManager != null) {
                lockDoorBleManager.disConnectLockClose();
            }
            //同时清除蓝牙锁配对的缓存信息
            LockDoorBleManager.getInstance().clearConnectStatusMap(true);
        } else {
            LogUtils.e(TAG, "异常回收退出app ，不断开流");
        }
        // LogCacheUtils is released at the very end, after the other cleanup.
        LogCacheUtils.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return tryToExitApp();
            }
            default:
                break;
        }

        return false;
    }

    private int mCount = 0;

    /**
     * First back press: shows a toast and consumes the event. Second press: exitApp runs and false
     * is returned. Later presses also return false.
     */
    private boolean tryToExitApp() {
        mCount++;
        if (mCount == 1) {
            ToastUtil.showShort(R.string.press_again_to_exit_app);
            return true;
        }

        if (mCount == 2) {
            exitApp();
        }

        return false;
    }

    public boolean hasWriteExternalStoragePermission1(String permissionDescription, String cancelStr, String setStr, int code) {
        // Above Android P this always returns true. Below that, the first refusal path shows a
        // description dialog 300 ms later and requests the permission. After a recorded denial
        // ("1"), it shows a settings dialog with cancel and settings buttons. Both refusal paths
        // return false, so the caller does not start the download.
        readAndWriteCode = code;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (PermissionUtil.checkPermissions(this, PermissionConstant.EXTERNAL_STORAGE_PERMISSIONS)) {
                return true;
            } else {
                if (SharedPrefsManager.getString(READ_AND_WRITH, "0").equals("0")) {
                    readAndwrithDialog = new PermissionDescriptionDialog(this, permissionDescription);
                    new Handler().postDelayed(() -> {
                        readAndwrithDialog.show();
                    }, 300);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, readAndWriteCode);
                    return false;
                } else {
                    showDialog(cancelStr, setStr, "取消", "设置");
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 文件读写权限请求
        if (requestCode == readAndWriteCode) {
            if (readAndwrithDialog != null) {
                readAndwrithDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("TAG", "--同意申请");
                downUpPack(-1);
            } else {
                LogUtils.i("TAG", "--拒绝申请");
                SharedPrefsManager.putString(READ_AND_WRITH, "1");
            }
        }
    }

    private void downUpPack(int process) {
        // The global isVersionUpdate flag stops a second service start. A running download only
        // shows a toast, for example ending "42%" when process is 42, or a generic waiting text
        // when process is -1.
        if (VersionUpdateConstants.isVersionUpdate) {
            if (process >= 0) {
                ToastUtil.showToast(getString(R.string.backstage_downloading_waiting_progress) + process + "%", 0);
            } else {
                ToastUtil.showToast(R.string.backstage_downloading_waiting, 0);
            }
        } else {
            VersionUpdateConstants.isVersionUpdate = true;
            ToastUtil.showToast(getString(R.string.downloading_background_please_wait));
            // Android O and above take the foreground-service path. Both paths send
            // appUpdateInfoResponse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {///创建前台服务方法
                startForegroundService(appUpdateInfoResponse);
            } else {
                startDownloadService(appUpdateInfoResponse);
            }
        }
    }

    private boolean signCheck() {
        // 在onCreate方法中校验
        String certSha1 = "94:58:90:E3:42:2E:66:67:8C:82:82:26:D9:B3:29:A8:28:56:70:81";
        // SignCheck compares the app's signing certificate with the embedded fingerprint. A
        // mismatch shows the download dialog and returns false.
        SignCheck signCheck = new SignCheck(this, certSha1);
        if (signCheck.check()) {
            //验证通过
        } else {
            //验证失败，提示下载正版
            showDownAppDialog();
            return false;
        }
        return true;
    }

    public void showDownAppDialog() {
        // A dialog already on screen is kept. Otherwise a new ConfirmDialog is built each time and
        // cannot be closed by tapping outside.
        if (downAppDialog != null) {
            if (downAppDialog.isShowing()) {
                return;
            }
        }
        downAppDialog = new ConfirmDialog(this);
        downAppDialog.setContent(getString(R.string.download_the_genuine_app));
        downAppDialog.showDialog();
        downAppDialog.setCanceledOnTouchOutside(false);
    }


    // 选中页面
    private void selectPage(int position) {
        // Moves the pager directly. Radio states are synced only in the new UI, and positions
        // above 2 leave them untouched.
        currentPagePos = position;
        binding.viewPager.setCurrentItem(position, false);
        if (position == 0) {
            if (binding.getSupportNewUi()) {
                binding.radioButtonHome.setChecked(true);
                binding.radioButtonDiscover.setChecked(false);
                binding.radioButtonMsg.setChecked(false);
            }
        } else if (position == 1) {
            if (binding.getSupportNewUi()) {
                binding.radioButtonHome.setChecked(false);
                binding.radioButtonMsg.setChecked(true);
                binding.radioButtonDiscover.setChecked(false);
            }
        } else if (position == 2) {
            if (binding.getSupportNewUi()) {
                binding.radioButtonMsg.setChecked(false);
                binding.radioButtonDiscover.setChecked(true);
                binding.radioButtonMine.setChecked(false);
            }
        }

    }

    /**
     * Holds the title TextView (R.id.text) of one tab item view.
     */
    public class ViewHolder {
        public TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.text);
        }
    }

    private ViewHolder[] tabHolders;

    /**
     * tabHolders must be filled first. Selected tabs get 23 sp bold white text; unselected tabs
     * get 18 sp regular text in white with 0x99 alpha.
     */
    private void updateTabStyle(int position, boolean selected) {
        ViewHolder holder = tabHolders[position];
        holder.mTabItemName.setSelected(selected);
        holder.mTabItemName.setTextSize(selected ? 23f : 18f); // 选中时文字更大
        holder.mTabItemName.setTextColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        holder.mTabItemName.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * The overloads without the calibrate flag pass false for isPtzCalibrate to homeFragment.
     */
    public void toAliCameraPlayerActivity(NewDeviceInfo newDeviceInfo, boolean isBindDevice) {
        homeFragment.toAliCameraPlayerActivity(newDeviceInfo, isBindDevice, false);
    }

    public void toPlayerActivity(NewDeviceInfo deviceInfo, boolean isBindDevice) {
        homeFragment.toPlayerActivity(deviceInfo, isBindDevice, false);
    }

    public void toAliCameraPlayerActivity(NewDeviceInfo newDeviceInfo, boolean isBindDevice, boolean isPtzCalibrate) {
        homeFragment.toAliCameraPlayerActivity(newDeviceInfo, isBindDevice, isPtzCalibrate);
    }

    public void toPlayerActivity(NewDeviceInfo deviceInfo, boolean isBindDevice, boolean isPtzCalibrate) {
        homeFragment.toPlayerActivity(deviceInfo, isBindDevice, isPtzCalibrate);
    }

    @Override
    public void shareOperationCallback(boolean isSuccess, boolean isCancelApply, String msg_id) {
    }

    @Override
    public void onAcceptShareResponse(boolean isSuccess, @Nullable Object error) {
        if (isSuccess) {
            if (!isApply) {
                ToastUtil.showShort("接受分享" + "成功");
                // 刷新设备列表
                if (homeFragment != null) {
                    homeFragment.onRefresh();
                }
                // 刷新消息红点
                if (systemMessageDetailPresenter != null) {
                    systemMessageDetailPresenter.getUnreadMsgStatus();
                }
            }
        } else {
            ToastUtil.showShort((String) error);
        }
        if (mWaitingAgreeOrRejectCallback)
            finishShareFlowAndContinue();

    }

    @Override
    public void onRejectShareResponse(boolean isSuccess, @Nullable Object error) {
        if (isSuccess) {
            if (!isApply) {
                ToastUtil.showShort("拒绝分享" + "成功");
            } else {
                ToastUtil.showShort("拒绝申请" + "成功");
            }
            // 刷新消息红点
            if (systemMessageDetailPresenter != null) {
                systemMessageDetailPresenter.getUnreadMsgStatus();
            }
        } else {
            ToastUtil.showShort((String) error);
        }
        if (mWaitingAgreeOrRejectCallback)
            finishShareFlowAndContinue();
    }

    @Override
    public void onQuitShareResponse(boolean isSuccess, @Nullable Object error) {

    }

    /**
     * 入队单个分享邀请事件（FIFO）
     */
    private void enqueueShareEvent(GetDeviceShareInfoResp event) {
        // Null events are dropped. The size check counts the dialog on screen plus the queue after
        // this offer.
        if (event == null) return;
        synchronized (mShareDialogQueueLock) {
            mShareDialogQueue.offer(event);
            // On overflow, all queued invites and flags are dropped. The common share dialog is
            // dismissed, and a separate main-looper post then offers the message center, so the
            // dismissal runs first.
            if ((mShareInviteDialogShowing ? 1 : 0) + mShareDialogQueue.size() > SHARE_DIALOG_QUEUE_OVERFLOW_THRESHOLD) {
                mShareDialogQueue.clear();
                mIsHandlingShareDialog = false;
                mWaitingAgreeOrRejectCallback = false;
                mShareInviteDialogShowing = false;
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    ShareDialogManager.Companion.getInstance().dismissCommonShareDialog();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (isFinishing()) return;
                        ShareDialogManager.ShareMessage gotoMsgMessage = new ShareDialogManager.ShareMessage();
                        ShareDialogManager.Companion.getInstance().showGotoMsgCenter(this, gotoMsgMessage, goToCenter -> {
                            if (goToCenter) {
                                startActivity(new Intent(this, NewMessageActivity.class));
                            }
                            // After the choice, the flow resumes with any events queued since the
                            // overflow.
                            finishShareFlowAndContinue();
                            return Unit.INSTANCE;
                        });
                    });
                });
            } else if (!mIsHandlingShareDialog) {
                mIsHandlingShareDialog = true;
                runOnUiThread(() -> handleNextShareDialog());
            }
        }
    }

    /**
     * 队列出队，展示下一条分享弹窗
     * 必须在主线程调用！
     */
    private void handleNextShareDialog() {
        // Must run on the main thread. An empty queue clears both flags and ends the chain. The
        // dialog is shown outside the lock.
        GetDeviceShareInfoResp event;
        synchronized (mShareDialogQueueLock) {
            event = mShareDialogQueue.poll();
            if (event == null) {
                mIsHandlingShareDialog = false;
                mShareInviteDialogShowing = false;
                return;
            }
            mShareInviteDialogShowing = true;
        }
        showShareDialogForEvent(event);
    }

    /**
     * 根据单个分享事件展示分享相关弹窗
     */
    private void showShareDialogForEvent(GetDeviceShareInfoResp deviceShareResponseEvent) {
        // Events without data are skipped, and the queue moves on.
        if (deviceShareResponseEvent == null || deviceShareResponseEvent.getData() == null) {
            finishShareFlowAndContinue();
            return;
        }
        String type = deviceShareResponseEvent.getType();
        final String msgId = deviceShareResponseEvent.getData().getMsgId();
        final String requestParams = deviceShareResponseEvent.getData().getRequestParams();
        final String deviceId = deviceShareResponseEvent.getData().getDevice_id();
        final String who_share = deviceShareResponseEvent.getData().getInitiator_user_account(); //分享方
        final String who_receive = deviceShareResponseEvent.getData().getTarget_user_account(); //接收方
        ShareDialogManager.ShareMessage shareMessage = ShareDialogManager.Companion.getInstance().transformToShareMessage(deviceShareResponseEvent);
        // Type "1" only broadcasts ShareNotifyEvent and continues at once. Every other type opens
        // the apply dialog.
        if ("1".equals(type)) {
            isApply = false;
            EventBus.getDefault().post(new ShareNotifyEvent());
            finishShareFlowAndContinue();
        } else {
            isApply = true;
            ShareDialogManager.Companion.getInstance()
                    .showReceiveShareApplyDialog(this, shareMessage, action -> {
                        try {
                            if (action == ShareDialogManager.ShareDialogAction.POSITIVE) {
                                // On accept, device details are fetched, then ShareSettingActivity
                                // opens with request code 2, whose OK result reloads the device
                                // list.
                                QueryDeviceShareUsersResponse.DeviceShareInfo deviceShareInfo = new QueryDeviceShareUsersResponse.DeviceShareInfo(deviceId, who_share, who_receive,"");
                                showLoading();
                                BelvirexGoToNativeTools.queryDeviceDetailForShare(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
                                    @Override
                                    public void getDeviceDetailSuccess(NewDeviceInfo deviceInfo) {
                                        dismissLoading();
                                        Intent intent = new Intent(NewMainDeviceListActivity.this, ShareSettingActivity.class);
                                        intent.putExtra("sharepermission", deviceShareInfo.getShare_permissions());
                                        try {
                                            // If requestParams does not parse, the initiator
                                            // account is used as the user name.
                                            DeviceShareResponseEvent.RequestParamsBean bean = new Gson().fromJson(requestParams, DeviceShareResponseEvent.RequestParamsBean.class);
                                            intent.putExtra("username", bean.getShare_user());
                                        } catch (Exception e) {
                                            intent.putExtra("username", who_share);
                                        }
                                        EventBus.getDefault().post(new ShareNotifyEvent()); //通知首页接收的事件
                                        intent.putExtra("DeviceShareInfo", deviceShareInfo);
                                        intent.putExtra("DEVICE_INFO", deviceInfo);
                                        intent.putExtra("request", true);
                                        intent.putExtra("applyShare", true);
                                        intent.putExtra("msgId", msgId); //消息id
                                        intent.putExtra("requestParams", requestParams); //申请参数
                                        startActivityForResult(intent, 2);
                                        finishShareFlowAndContinue();
                                    }

                                    @Override
                                    public void onGetDeviceDetailError(String errorMsg) {
                                        dismissLoading();
                                        showErrorMsg(null);
                                        finishShareFlowAndContinue();
                                    }
                                });
                            } else if (action == ShareDialogManager.ShareDialogAction.NEGATIVE) {
                                // On reject, the flow waits for onRejectShareResponse before
                                // advancing. Without a presenter it advances right away.
                                mWaitingAgreeOrRejectCallback = true;
                                if (systemMessageDetailPresenter != null) {
                                    systemMessageDetailPresenter.rejectShare(msgId);
                                } else {
                                    finishShareFlowAndContinue();
                                }
                            } else {
                                finishShareFlowAndContinue();
                            }
                        } catch (Exception e) {
                            // Any other action, or an exception inside the handler, advances the
                            // queue, so one bad event cannot stall the queue.
                            finishShareFlowAndContinue();
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    /**
     * 分享流程完成后的统一处理（关闭当前展示的分享弹窗相关UI并推进队列）
     */
    private void finishShareFlowAndContinue() {
        // Flags are reset under the lock. The next poll is always posted to the UI thread, because
        // callers may be on a network callback thread.
        synchronized (mShareDialogQueueLock) {
            mWaitingAgreeOrRejectCallback = false;
            mIsHandlingShareDialog = false;
            mShareInviteDialogShowing = false;
        }
        // 必须派发到主线程处理 UI 和队列推进
        runOnUiThread(() -> handleNextShareDialog());
    }
}
