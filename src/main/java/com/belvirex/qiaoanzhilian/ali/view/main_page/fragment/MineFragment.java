/*
 * Builds the "Mine" personal-center tab: it inflates the layout, shows or hides menu rows
 * according to ControlFunctionsHelp switches, and routes each row tap to a screen, a presenter
 * query or a web page. onCreateView calls initView before initData, because initData writes to
 * tvAccountName and reads tvUnRead, both of which initView looks up. Banner ads load in one of two
 * ways: through JASuperADManager when supportMyAdx() is on, or through HomeAdHelper otherwise.
 * onResume reloads the ad only when the account's ad flag has changed. The cloud-storage row goes
 * through MinePresenterImpl, which calls back into getAllDeviceSuccess or getAllDeviceFail.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.anythink.banner.api.ATBannerView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.lenovo.LenovoSdkHelper;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.OnlineCustomView;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.view.AboutUsActivity;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.MoreSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.KfUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.TestEnvironmentActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter.MinePresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter.MinePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter.DeviceVasSupportHelper;
import com.belvirex.qiaoanzhilian.databinding.FragmentMineBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudStorageSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.CloudVideoBackupDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.PersonalInformationActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.RepairActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.NewMessageActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.moor.imkf.utils.MoorUtils;
import com.warkiz.widget.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MinePresenterControl.MineFragmentView {

    /**
     * Menu container handed to HomeAdHelper.initBannerAD together with the banner view.
     */
    private View linMineMenu;
    /**
     * Holds either banner_ad or banner_ad2, depending on isMinePageTopAdBanner(); on the JASuperAD
     * path it can also become the ad container.
     */
    private ATBannerView mBannerView;
    /**
     * Last ad flag read from AccountManager; onResume compares the current flag against it to
     * decide whether to reload.
     */
    private boolean adDisplay;
    public View ll_top_personal_info;
    public View llPersonalInfo;
    /**
     * Scoped to this fragment; the help, client and repair rows use it to fetch page URLs.
     */
    private CloudViewModel cloudViewModel;
    private String TAG = "MineFragment";
    private LinearLayout llOnlineServer;
    /**
     * Created in initData; the cloud-storage click depends on it already existing.
     */
    private MinePresenterImpl mMinePresenterImpl;
    private TextView tvAccountName;
    private FragmentMineBinding binding;

    // ✅ 锦上云API广告容器（使用 mBannerView 作为容器）
    private ViewGroup mBannerAdContainer;

    /**
     * Both view models are obtained before initView runs, because initView reads myViewModel to
     * set the about-us dot.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        // Scoped to the host activity, so this instance is shared with anything else in the same
        // activity that asks for MainViewModel.
        myViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Must come before initData, which uses views that initView looks up.
        initView(binding.getRoot());
        initData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // initData has already stored the flag, so the first resume after creation does not load a
        // second time unless the flag changed in between.
        boolean newAdDisplay = AccountManager.getAdDisplay();
        if (newAdDisplay != adDisplay) {
            adDisplay = newAdDisplay;
            loadAd();
        }
    }

    /**
     * Starts the customer-service helper, creates the presenter, fills in the unread count and
     * greeting, and then loads the ad.
     */
    private void initData() {
        if (Constants.SUPPORT_CUSTOMER_SERVICE) {
            KfUtil.getInstance().initKfHelper();
        }

        mMinePresenterImpl = new MinePresenterImpl(this);
        // Has no effect unless showOnlineServer() was on when initView ran, since tvUnRead is only
        // assigned in that case.
        getUnReadDataForCustom();

        if (ControlFunctionsHelp.showMineTopNewPersonInfo()) {
            //个人中心
            binding.llPersonalInformationNew.setVisibility(View.VISIBLE);
            String accountName = AccountManager.getPhone();
            // Masks numbers longer than seven characters by keeping the first three and last four,
            // e.g. "13812345678" becomes "138****5678". Shorter values, including an empty one,
            // are shown as they are.
            if (!TextUtils.isEmpty(accountName) && accountName.length() > 7) {
                String maskedName = accountName.substring(0, 3) + "****" + accountName.substring(accountName.length() - 4);
                tvAccountName.setText("Hi~" + maskedName);
            } else {
                tvAccountName.setText("Hi~" + accountName);
            }
        }

        //广告
        adDisplay = AccountManager.getAdDisplay();
        // Runs after adDisplay is set, so loadAd reads the current flag.
        loadAd();
    }

    /**
     * Does nothing unless supportHomeAd() is on. Both paths show the banner only when ads are
     * enabled and MainPageHelper holds at least one device; otherwise they hide it.
     */
    private void loadAd() {
        if (ControlFunctionsHelp.supportHomeAd()) {
            Log.e(TAG, "是否开启广告：" + adDisplay);
            if (ControlFunctionsHelp.supportMyAdx()) {
                // ✅ 多多监控：使用锦上云API 加载 Banner 广告
                if (adDisplay && !MainPageHelper.getDeviceListData().isEmpty()) {
                    // When supportMyAdx() is on, the AnyThink view is replaced by the JASuperAD
                    // banner.
                    LogUtils.d("JASuperAD", "[MineFragment] loadAd 多多监控 -> 加载 Banner");
                    loadJASuperBannerAd();
                } else {
                    // ✅ 安全访问，避免空指针崩溃
                    if(mBannerView != null) {
                        // Both views are null-checked before they are hidden.
                        mBannerView.setVisibility(View.GONE);
                    }
                    if(mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                // ✅ 使用 HomeAdHelper 加载
                if (adDisplay && !MainPageHelper.getDeviceListData().isEmpty()) {
                    // HomeAdHelper path: the banner view was already set up in initView through
                    // initBannerAD.
                    HomeAdHelper.getInstance().loadBannerAD(mBannerView);
                } else {
                    mBannerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * ✅ 加载锦上云API Banner广告
     * 在 mBannerView 容器中显示广告
     */
    private void loadJASuperBannerAd() {
        // Stops early when the host activity is missing or destroyed, so no request is made with a
        // dead activity.
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            LogUtils.d("JASuperAD", "[MineFragment] loadJASuperBannerAd 跳过：activity 无效");
            return;
        }

        LogUtils.d("JASuperAD", "[MineFragment] loadJASuperBannerAd 开始请求 mBannerView is null " + (mBannerView == null) + " mBannerAdContainer is null " + (mBannerAdContainer == null));

        // 1. 隐藏旧的 AnyThink 控件，防止干扰
        if (mBannerView != null) {
            // Hides the AnyThink view first. If no separate container was assigned, the same view
            // is then reused as the container and made visible again below.
            mBannerView.setVisibility(View.GONE);
        }

        // 2. 准备好父容器（用于广告显示的容器）
        if (mBannerAdContainer == null) {
            // 兜底：如果 mBannerAdContainer 还没赋值，把它指向 mBannerView
            mBannerAdContainer = mBannerView;
        }

        // 3. 显示广告容器并清空旧广告
        if (mBannerAdContainer != null) {
            // Clears any earlier ad before the new request, so a reload never stacks two banners.
            mBannerAdContainer.setVisibility(View.VISIBLE);
            mBannerAdContainer.removeAllViews();
        }

        // The result arrives asynchronously in handleBannerAdLoaded. The cast assumes the host
        // activity is an AppCompatActivity.
        JASuperADManager.getInstance().loadBannerAd((AppCompatActivity) getmActivity(), this::handleBannerAdLoaded);
    }
    /**
     * ✅ 处理广告加载结果
     */
    private Unit handleBannerAdLoaded(View bannerView, Throwable error) {
        // Checks the activity again because the callback can arrive after the activity has been
        // destroyed. Every path returns Unit.INSTANCE, which is the result type the callback
        // passed to loadBannerAd expects.
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            return Unit.INSTANCE;
        }

        // Skipped if no container exists, which can happen when mBannerView itself was null during
        // loading.
        if (mBannerAdContainer == null) {
            return Unit.INSTANCE;
        }

        // The banner is narrowed horizontally with a scale instead of layout params. For example,
        // with mWidth 1080 and 28dp converting to 84px, the target is 996 and the scale is about
        // 0.922.
        if (bannerView != null) {
            //调整banner广告的宽度
            // ✅ 使用 setScaleX 而不是修改 LayoutParams
            int screenWidth = ComponentManager.mWidth;
            int sidePadding = QMUIDisplayHelper.dp2px(requireActivity(), 28);
            int targetWidth = screenWidth - sidePadding; // 减去左右共28dp的边距
            float scale = (float) targetWidth / ComponentManager.mWidth;
            bannerView.setScaleX(scale);

            // Clears the container again so only this banner remains, even if another view was
            // added while the request was pending.
            mBannerAdContainer.removeAllViews();
            mBannerAdContainer.addView(bannerView);
        } else {
            String msg = error != null ? error.getMessage() : "null";
            LogUtils.d("JASuperAD", "[MineFragment] Banner 加载失败: " + msg);
            // On failure, or when no view is returned, the whole container is hidden; the error
            // message is logged as "null" when no Throwable is given.
            mBannerAdContainer.setVisibility(View.GONE);
        }

        return Unit.INSTANCE;
    }

    /**
     * Looks up every menu row, wires click listeners and sets visibility from ControlFunctionsHelp
     * switches. Several later checks override earlier ones, for example cloud rows hidden by
     * hideCloudFunction are hidden again when cloud storage is off.
     */
    private void initView(View rootView) {
        linMineMenu = rootView.findViewById(R.id.lin_mine_menu);
        LinearLayoutCompat llRoot = rootView.findViewById(R.id.ll_root);
        ViewGroup rlLocalVideo = rootView.findViewById(R.id.rl_local_document);
        rlLocalVideo.setOnClickListener(this);
        ViewGroup rlCloudStoregeFavorites = rootView.findViewById(R.id.rl_cloud_storage_favorites);
        rlCloudStoregeFavorites.setOnClickListener(this);
        ViewGroup rlMessageList = rootView.findViewById(R.id.rl_message_list);
        rlMessageList.setOnClickListener(this);
        if (ControlFunctionsHelp.isMinePageTopAdBanner()) {
            mBannerView = rootView.findViewById(R.id.banner_ad2);
        } else {
            mBannerView = rootView.findViewById(R.id.banner_ad);
        }
        // The new personal-info header gets its click listener here and again through
        // ll_top_personal_info below; both point to this fragment.
        rootView.findViewById(R.id.ll_personal_information_new).setOnClickListener(this);
        llPersonalInfo = rootView.findViewById(R.id.rl_personal_information);
        ll_top_personal_info = rootView.findViewById(R.id.ll_personal_information_new);
        ll_top_personal_info.setOnClickListener(this);
        // 新版个人信息置顶时隐藏原有的“个人信息”条目
        if (ControlFunctionsHelp.showMineTopNewPersonInfo()) {
            // When the new header is shown, the old personal-info row is hidden and gets no click
            // listener.
            ll_top_personal_info.setVisibility(View.VISIBLE);
            if (llPersonalInfo != null) {
                llPersonalInfo.setVisibility(View.GONE);
            }

        } else {
            // 根据配置调整顶部padding为80dp
            if(ControlFunctionsHelp.showHomeFragmentBottomTab()) {
                int bottomPadding = llRoot.getPaddingBottom();
                int bottomPaddingPx = getResources().getDimensionPixelSize(R.dimen.dp_80);
                // Sets the top padding of the root to the dp_80 dimension and keeps its current
                // bottom padding.
                llRoot.setPadding(0, bottomPaddingPx, 0, bottomPadding);
            }
            
            // In the classic layout only the old row is visible and clickable.
            ll_top_personal_info.setVisibility(View.GONE);
            if (llPersonalInfo != null) {
                llPersonalInfo.setVisibility(View.VISIBLE);
            }
            if (llPersonalInfo != null) {
                llPersonalInfo.setOnClickListener(this);
            }
        }
        //当足迹云不可用时，隐藏该功能
        if(ControlFunctionsHelp.hideCloudFunction()){
            rlCloudStoregeFavorites.setVisibility(View.GONE);
        }
        //个人中心新页，为了隐藏“个人信息”条目，如存在两种UI样式，底部栏的间距需要单独处理
        if (!ControlFunctionsHelp.showMineTopNewPersonInfo()&&!ControlFunctionsHelp.showHomeFragmentBottomTab()) {

            // Applies only when neither the new header nor the bottom tab is in use; it sets a
            // 20dp top padding and resets the other sides to 0.
            llRoot.setPadding(0, SizeUtils.dp2px(getmActivity(), 20), 0, 0);

        }
        LinearLayout rlCloudStorage = rootView.findViewById(R.id.rl_cloud_storage);
        rlCloudStorage.setOnClickListener(this);
        View rlRepairService = rootView.findViewById(R.id.rl_repair_service);
        // When repair service is off the row is hidden and never gets a listener, so its click
        // case cannot be reached.
        if (ControlFunctionsHelp.showRepairService()) {
            rlRepairService.setOnClickListener(this);
        } else {
            if (rlRepairService != null) {
                rlRepairService.setVisibility(View.GONE);
            }
        }
        View tvManagerCenter = rootView.findViewById(R.id.tv_manager_center);
        if (tvManagerCenter != null) {
            // The manager-center title may be absent from the layout, so it is null-checked.
            tvManagerCenter.setVisibility(ControlFunctionsHelp.isMineShowManagerCenterTitle() ? View.VISIBLE : View.GONE);
        }

        LinearLayout rlComputerClient = rootView.findViewById(R.id.rl_computer_client);
        rlComputerClient.setOnClickListener(this);

        LinearLayout rlHelpFeedback = rootView.findViewById(R.id.rl_help_feedback);
        rlHelpFeedback.setOnClickListener(this);
        rootView.findViewById(R.id.rl_about_us).setOnClickListener(this);
        ImageView aboutUsDot = rootView.findViewById(R.id.about_us_dot);
        // The dot's visibility is read once, when the view is created.
        aboutUsDot.setVisibility(myViewModel.isShowAboutUsDot() ? View.VISIBLE : View.GONE);
        // Assigned here and read later by initData for the greeting.
        tvAccountName = rootView.findViewById(R.id.tv_account_name);

        //首先判断有无云代，无则隐藏所有CLOUD相关view
        if(!CommonManager.isOpenCloudStorage()){
            // Overrides any earlier visibility of both cloud rows.
            rlCloudStorage.setVisibility(View.GONE);
            rlCloudStoregeFavorites.setVisibility(View.GONE);
        }

        View view_bg = rootView.findViewById(R.id.view_bg);
        if(ControlFunctionsHelp.showMineFragmentViewBg()){
            view_bg.setVisibility(View.VISIBLE);
        }
        OnlineCustomView ocOnlineCustomer = rootView.findViewById(R.id.oc_online_customer);
        // Only in this branch are tvUnRead and llOnlineServer assigned; otherwise both stay null
        // and getUnReadDataForCustom does nothing.
        if (ControlFunctionsHelp.showOnlineServer()){//在线客服
            ocOnlineCustomer.setOnJumpToOnlineServerListener(() -> {
                KfUtil.getInstance().initChart();
            });
            tvUnRead = rootView.findViewById(R.id.tv_online_server_unread);
            llOnlineServer = rootView.findViewById(R.id.ll_online_server);
            llOnlineServer.setOnClickListener(this);
            KfUtil.getInstance().initKfHelper();
        }else {
            ocOnlineCustomer.setVisibility(View.GONE);
        }
        rlComputerClient.setVisibility(ControlFunctionsHelp.showComputerClient()?View.VISIBLE:View.GONE);
        //是否隐藏帮助与反馈
        rlHelpFeedback.setVisibility(ControlFunctionsHelp.hideHelpFeedback()?View.GONE:View.VISIBLE);
        if (ControlFunctionsHelp.supportHomeAd()) {
            // Sets up the AnyThink banner once. loadAd decides later whether it is shown.
            HomeAdHelper.getInstance().initBannerAD(mBannerView, getmActivity(), linMineMenu);
        }
        // With the new about-us switch, the row's label is replaced by the "more settings" string,
        // matching the screen that onClick opens for it.
        if (ControlFunctionsHelp.useNewAboutUs()){
            TextView tv = rootView.findViewById(R.id.iv_about_us_tv);
            tv.setText(getString(R.string.more_set));//关于我们 改成更多设置
        }

    }

    /**
     * Opens TestEnvironmentActivity through its static start helper.
     */
    private void startTestEnvironment(View view) {
        TestEnvironmentActivity.start(getmActivity());
    }


    /**
     * Set only when online service is enabled; stays null otherwise.
     */
    private TextView tvUnRead;

    /**
     * 获取未读消息数量
     */
    public void getUnReadDataForCustom() {
        //设置该sdk未读消息的回调
        if (tvUnRead != null) {
            // The helper receives the TextView, so it can update the unread count there.
            KfUtil.getInstance().getUnReadNum(tvUnRead);
        }
    }

    /**
     * Dispatches on view id; rows that were hidden or never given a listener are never reached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cloud_storage_favorites: // 云端视频
                Intent intentCloudStorageFavorites = new Intent(getmActivity(), CloudVideoBackupDeviceListActivity.class);
                startActivity(intentCloudStorageFavorites);
                break;
            case R.id.ll_personal_information_new:
            case R.id.rl_personal_information:
                // 个人信息
                if (CommonManager.isLenovoApp()) {//联想
                    // In that app variant, a logged-in user gets the SDK's account screen and
                    // anyone else is sent to login; all other builds open
                    // PersonalInformationActivity.
                    if (LenovoSdkHelper.isLogin(getmActivity())) {
                        LenovoSdkHelper.showAccountManage(getmActivity());
                    } else {
                        tokenErrorToLogin();
                    }
                } else {
                    Intent personal = new Intent(getmActivity(), PersonalInformationActivity.class);
                    startActivity(personal);
                }
                break;
            case R.id.rl_about_us: // 关于我们
                //使用更多设置
                if(ControlFunctionsHelp.useNewAboutUs()){
                    startActivity(new Intent(getContext(), MoreSettingActivity.class));
                    // The settings event is reported only on the more-settings path.
                    MainEventClsLogger.reportEvent("2", "me_settings", "me");
                }else{
                    Intent about = new Intent(getmActivity(), AboutUsActivity.class);
                    startActivity(about);
                }

                break;
            case R.id.rl_local_document: // 本地选项
                Intent videoIntent = new Intent(getmActivity(), LocalVideoActivity.class);
                startActivity(videoIntent);
                break;
            case R.id.rl_cloud_storage: // 云存储
                // The loading indicator stays up until the presenter calls getAllDeviceSuccess or
                // getAllDeviceFail, each of which dismisses it.
                showLoading();
                mMinePresenterImpl.queryUserAllDeviceId();
                break;
            case R.id.rl_help_feedback: // 帮助与反馈
                // Without a network connection, the help, client and repair rows show a toast and
                // open nothing.
                if (!MoorUtils.isNetWorkConnected(getmActivity())) {
                    Toast.makeText(getmActivity(), getString(R.string.ykfsdk_notnetwork), Toast.LENGTH_SHORT).show();
                    return;
                }

                //静态帮助页面
                if(ControlFunctionsHelp.isUseStaticHelpPage()) {
                    // Static help page: the URL and title are passed as extras, with showHelp set
                    // to false.
                    Intent intentHelper = new Intent(getmActivity(), CommonProblemActvity.class);
                    intentHelper.putExtra("url", "http://faq.helpcenter.example");
                    intentHelper.putExtra("title", getResources().getString(R.string.help_feedback));
                    intentHelper.putExtra("showHelp",false);
                    startActivity(intentHelper);
                }else{
                    // The observer is bound to this fragment's lifecycle and opens RepairActivity
                    // only for a non-null response with a non-empty page URL.
                    cloudViewModel.getUrl("-3").observe(this, new Observer<VasPageRespone>() {
                        @Override
                        public void onChanged(VasPageRespone vasPageRespone) {
                            if (vasPageRespone == null) {
                                return;
                            }
                            String help_url = vasPageRespone.getPage_url();
                            if (!TextUtils.isEmpty(help_url)) {
                                boolean showFeedbackRecord = ControlFunctionsHelp.showFeedbackRecord();
                                // Passes the JSON header from getToH5Json along with the
                                // feedback-record switch.
                                RepairActivity.startWith(getmActivity(), help_url, getResources().getString(R.string.help_feedback),getToH5Json(), showFeedbackRecord,true,1);
                            }
                        }
                    });
                }

                break;
            case R.id.rl_computer_client: // 电脑客户端
                if (!MoorUtils.isNetWorkConnected(getmActivity())) {
                    Toast.makeText(getmActivity(), getString(R.string.ykfsdk_notnetwork), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same pattern as help, but the title shown comes from the response instead of a
                // string resource.
                cloudViewModel.getUrl("-2").observe(this, new Observer<VasPageRespone>() {
                    @Override
                    public void onChanged(VasPageRespone vasPageRespone) {
                        if (vasPageRespone == null) {
                            return;
                        }
                        String help_url = vasPageRespone.getPage_url();
                        String title = vasPageRespone.getTitle();
                        if (!TextUtils.isEmpty(help_url)) {
                            RepairActivity.startWith(getmActivity(), help_url, title,getToH5Json(), false);
                        }
                    }
                });

                break;
            case R.id.rl_message_list: // 消息中心
                Intent intentMessageService = new Intent(getmActivity(), NewMessageActivity.class);
                startActivity(intentMessageService);
                break;
            case R.id.ll_online_server: // 在线客服
                KfUtil.getInstance().initChart();
                break;
            case R.id.rl_repair_service: // 在线报修
                if (!MoorUtils.isNetWorkConnected(getmActivity())) {
                    Toast.makeText(getmActivity(), getString(R.string.ykfsdk_notnetwork), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The repair query passes two codes and uses the four-argument
                // RepairActivity.startWith.
                cloudViewModel.getUrl("1", "-1").observe(this, new Observer<VasPageRespone>() {
                    @Override
                    public void onChanged(VasPageRespone vasPageRespone) {

                        if (vasPageRespone == null) {
                            return;
                        }

                        String repair_service_url = vasPageRespone.getPage_url();
                        String title = vasPageRespone.getTitle();

                        if (!TextUtils.isEmpty(repair_service_url)) {
                            RepairActivity.startWith(getmActivity(), repair_service_url, title,getToH5Json());
                        }

                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Presenter callback after queryUserAllDeviceId; the device ids are forwarded to the
     * cloud-storage settings screen.
     */
    @Override
    public void getAllDeviceSuccess(List<String> uidList) {
        dismissLoading();
        Intent cloudSetIntent = new Intent(getmActivity(), CloudStorageSetActivity.class);
        cloudSetIntent.putStringArrayListExtra("device_list", (ArrayList<String>) uidList);
        // Started through the activity with request code 4, so the result goes to the activity's
        // onActivityResult, not to this fragment.
        getmActivity().startActivityForResult(cloudSetIntent, 4);
    }

    @Override
    public void getAllDeviceFail() {
        dismissLoading();
        LogUtils.e(TAG, "获取数据失败！");
    }

    /**
     * Builds the header that the web pages opened through RepairActivity receive: sequence number,
     * token, user id, app id, app version, device model and language, plus the main server URL,
     * serialized with Gson.
     */
    private String getToH5Json() {
        PassToJsPayResultBean toH5bean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean headerBean = new PassToJsPayResultBean.HeaderBean();
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(CommonUtil.getLanguge());
        toH5bean.setHeader(headerBean);
        toH5bean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        Gson gson = new Gson();
        String toH5Json = gson.toJson(toH5bean);
        // 不记录含 token 的完整 JSON
        return toH5Json;
    }

    /**
     * Hands the raw capability list to DeviceVasSupportHelper together with this fragment.
     */
    @Override
    public void getDeviceSupportVasSuccess(List vasCapabilityList) {
        DeviceVasSupportHelper.handleDeviceSupportVas(this, vasCapabilityList);
    }
}
