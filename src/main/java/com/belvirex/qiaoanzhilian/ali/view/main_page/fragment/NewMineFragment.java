/*
 * Builds the account ("mine") page: it shows the masked phone number, a grid of value-added
 * services, device-count and video-VIP cards, and entry rows to settings, packages, files, PC
 * client, repair, help and coupons. onCreateView sets up the views first and then creates the
 * presenter in initData. Each onResume asks the presenter for supported services and for the
 * user's device ids. The presenter answers through the MineFragmentView callbacks, which filter
 * the services, fill the adapter and keep the device list. Several rows resolve a web page through
 * CloudViewModel and open it with the JSON header built by getToH5Json.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.util.Check;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.lenovo.LenovoSdkHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.ItemMarginDecoration;
import com.belvirex.lib_common_ui.OnlineCustomView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.MoreSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.adapter.MineServiceAdapter;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.KfUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.TestEnvironmentActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter.MinePresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter.MinePresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudStorageSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.CloudVideoBackupDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.PersonalInformationActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.RepairActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.http.MYNetworkService;
import com.belvirex.sdk.logger.LogUtils;
import com.moor.imkf.utils.MoorUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NewMineFragment extends BaseFragment implements View.OnClickListener, MinePresenterControl.MineFragmentView {
    private String TAG = "NewMineFragment";
    private TextView tvAccountName;
    private RecyclerView recyclerView;
    private MineServiceAdapter serviceAdapter;
    /**
     * Whether the service grid is expanded; onClick flips it and passes it to the adapter, and it
     * is never reset when new data arrives.
     */
    private boolean isExpansion = false;
    private MinePresenterImpl mMinePresenterImpl;
    /**
     * Device ids from the last queryUserAllDeviceId answer; it stays null until the first success
     * and is handed to the package screen.
     */
    private List<String> mDeviceList;
    private ImageView iv_show_all_service;
    private LinearLayout ll_add_service;
    private LinearLayout ll_device;
    /**
     * Scoped to this fragment, so observers registered on it live with the fragment; the coupon
     * row uses a separate activity-scoped instance.
     */
    private CloudViewModel cloudViewModel;
    private ConstraintLayout cl_video_vip;
    /**
     * Filled in onResume from HomeFragment.mDeviceCount, with the unit "台" appended.
     */
    private TextView tv_device_count;

    /**
     * Both dots follow the shared view model's about-us flag, which is read only once, when the
     * view is created.
     */
    private View settingRedDot1;
    private View settingRedDot2;
    /**
     * Serializes a PassToJsPayResultBean with Gson for the H5 pages opened from the client, repair
     * and help rows. The header carries a fresh sequence number, the current token and user id,
     * the app id, the version name, the device model, the fixed OS name "Android" and the
     * language. The top level repeats the model and adds the version code, the system version and
     * the main server URL. Since the token is read on each call, every page gets the value that is
     * current when it opens.
     */
    private String getToH5Json() {
        PassToJsPayResultBean h5Bean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean header = new PassToJsPayResultBean.HeaderBean();
        header.setSeqno(CommonUtil.getSeqno());
        header.setToken(AccountManager.getToken());
        header.setUser_id(AccountManager.getUserId());
        header.setPackage_name(CommonManager.sAppId);
        header.setClient_version(AppUtil.getAppVersionName());
        String modelName = Build.MODEL;
        header.setPhone_model(modelName);
        header.setPhone_os_type("Android");
        header.setLanguage(CommonUtil.getLanguge());
        h5Bean.setHeader(header);
        h5Bean.setApp_version(AppUtil.getAppVersionCode());
        h5Bean.setSystem_version(AppUtil.getSystemVersion());
        h5Bean.setPhone_model(modelName);
        h5Bean.setServiceUrl(MYNetworkService.INSTANCE.getMainServerUrl());
        return new Gson().toJson(h5Bean);
    }

    /**
     * Inflates without attaching to the container. It also creates a CloudViewModel tied to this
     * fragment and a MainViewModel tied to the host activity, so the MainViewModel is shared by
     * everything in that activity.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_mine, container, false);
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        myViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // initView must run first because it reads myViewModel, and initData writes into
        // tvAccountName, which initView looks up.
        initView(view);
        initData();
        return view;
    }

    /**
     * Starts the customer-service helper when the build supports it, shows the account phone
     * number and creates the presenter that onResume and the click handlers depend on.
     */
    private void initData() {
        if (Constants.SUPPORT_CUSTOMER_SERVICE) {
            KfUtil.getInstance().initKfHelper();
        }
        String phone = AccountManager.getPhone();
        // Only numbers longer than 7 characters are masked, by keeping the first 3 and last 4
        // characters, so "13812345678" shows as "138****5678". Shorter, empty or null values are
        // shown as they are.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String firstNumber = phone.substring(0, 3);
            String secondNumber = "****";
            String thirdNumber = phone.substring(phone.length() - 4, phone.length());
            String finalStr = firstNumber + secondNumber + thirdNumber;
            tvAccountName.setText(finalStr);
        } else {
            tvAccountName.setText(phone);
        }

        // The presenter gets this fragment as its view and reports back through the getAllDevice
        // and getDeviceSupportVas callbacks below.
        mMinePresenterImpl = new MinePresenterImpl(this);

    }

    /**
     * Looks up every row, hides the rows that ControlFunctionsHelp switches off and registers
     * click listeners only on the rows that stay visible. It also builds the service grid, styles
     * the cards and sets the red dots.
     */
    private void initView(View view) {


        settingRedDot1 = view.findViewById(R.id.setting_red_dot1);
        settingRedDot2 = view.findViewById(R.id.setting_red_dot2);
        cl_video_vip = view.findViewById(R.id.cl_video_vip);
        tv_device_count = view.findViewById(R.id.tv_device_count);
        tvAccountName = view.findViewById(R.id.tv_account_name);
        ll_device =  view.findViewById(R.id.ll_device);

        tvAccountName.setOnClickListener(this);
        view.findViewById(R.id.cl_coupons).setOnClickListener(this);
        view.findViewById(R.id.ll_package).setOnClickListener(this);

        // When cloud features are hidden, the favorites row gets no listener, so its click case
        // can never run.
        if (ControlFunctionsHelp.hideCloudFunction()) {
            View cloudStorageFavorites = view.findViewById(R.id.rl_cloud_storage_favorites);
            cloudStorageFavorites.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_cloud_storage_favorites).setOnClickListener(this);
        }

        view.findViewById(R.id.ll_local_file).setOnClickListener(this);
        View llClient = view.findViewById(R.id.ll_client);
        if (!ControlFunctionsHelp.showComputerClient()) {
            llClient.setVisibility(View.GONE);
        } else {
            llClient.setOnClickListener(this);
        }
        View llHelp = view.findViewById(R.id.ll_help);
        if (ControlFunctionsHelp.hideHelpFeedback()) {
            llHelp.setVisibility(View.GONE);
        } else {
            llHelp.setOnClickListener(this);
        }
        View llRepairService = view.findViewById(R.id.ll_repair_service);
        if (!ControlFunctionsHelp.showRepairService()) {
            llRepairService.setVisibility(View.GONE);
        } else {
            llRepairService.setOnClickListener(this);
        }
        view.findViewById(R.id.ll_more_set).setOnClickListener(this);
        view.findViewById(R.id.iv_set).setOnClickListener(this);
        cl_video_vip.setOnClickListener(this);

        //展开缩起组件
        iv_show_all_service = view.findViewById(R.id.iv_show_all_service);
        iv_show_all_service.setOnClickListener(this);
        //列表
        ll_add_service = view.findViewById(R.id.ll_add_service);


        recyclerView = view.findViewById(R.id.rv_service);
        // Two vertical columns with scrolling turned off, so the RecyclerView never scrolls its
        // own content.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        // Adds 4dp on each side of every service tile.
        recyclerView.addItemDecoration(new ItemMarginDecoration(
                CommonUtil.dp2px(4.0f),
                CommonUtil.dp2px(4.0f),
                CommonUtil.dp2px(4.0f),
                CommonUtil.dp2px(4.0f)
        ));
        serviceAdapter = new MineServiceAdapter();
        recyclerView.setAdapter(serviceAdapter);

        serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DeviceSupportVas.Vas vas = serviceAdapter.getData().get(position);
                if (TextUtils.equals("cloud_storage", vas.getType()) && ControlFunctionsHelp.toBuyCloud()) {
                    Router.toBuyCloudActivity(requireActivity(), MainPageHelper.getDeviceBeanByPosition(0), false);
                } else {
                    mMinePresenterImpl.getUrl(getContext(), vas.getType(),vas.getVasType());
                }
                switch (vas.getType()) {
                    case "cloud_storage":
                        MainEventClsLogger.reportEvent("2", "me_cloud_storage", "me");
                        break;
                    case "4g_flow":
                        MainEventClsLogger.reportEvent("2", "me_4g_traffic", "me");
                        break;
                    case "ai_analysis":
                        MainEventClsLogger.reportEvent("2", "me_ai_intelligent", "me");
                        break;
                    case "wechat_video_call":
                        MainEventClsLogger.reportEvent("2", "me_twecall", "me");
                        break;
                    case "call_reminder":
                        MainEventClsLogger.reportEvent("2", "me_call", "me");
                        break;
                    case "video_vip":
                    default:
                        MainEventClsLogger.reportEvent("2", "me_video_vip", "me");
                        break;
                }
            }
        });

        // The floating customer-service view opens the chat through KfUtil only when online
        // service is enabled; otherwise it is hidden.
        OnlineCustomView oc_online_customer = view.findViewById(R.id.oc_online_customer);
        if (!ControlFunctionsHelp.showOnlineServer()) {
            oc_online_customer.setVisibility(View.GONE);
        } else {
            oc_online_customer.setOnJumpToOnlineServerListener(() -> {
                KfUtil.getInstance().initChart();
            });
        }

        QMUILinearLayout llFunction = view.findViewById(R.id.ll_function);
        QMUILinearLayout llServiceTop = view.findViewById(R.id.ll_service_top);
        QMUILinearLayout llAddService = view.findViewById(R.id.ll_add_service);

        // Each of the three cards gets a 14dp corner radius, 8dp shadow elevation and 0.15 shadow
        // alpha.
        llFunction.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 14), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);
        llServiceTop.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 14), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);
        llAddService.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 14), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);

        LogUtils.d(TAG,"myViewModel.isShowAboutUsDot() = "+ myViewModel.isShowAboutUsDot());

        // Both setting dots are shown or hidden together. A later change to the flag is not picked
        // up until the view is created again.
        if (myViewModel.isShowAboutUsDot()){
            settingRedDot1.setVisibility(View.VISIBLE);
            settingRedDot2.setVisibility(View.VISIBLE);
        }else {
            settingRedDot1.setVisibility(View.GONE);
            settingRedDot2.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the test environment screen on the host activity; the view argument is not read.
     */
    private void startTestEnvironment(View view) {
        TestEnvironmentActivity.start(getmActivity());
    }


    /**
     * With no services, the whole section is hidden and the adapter keeps its old data. Otherwise
     * the adapter gets the new list, and the expand arrow appears only from 5 items up: 4 items
     * hide it, 5 show it.
     */
    private void updateVasUI(ArrayList<DeviceSupportVas.Vas> vasArrayList) {
        if (vasArrayList.isEmpty()) {
            ll_add_service.setVisibility(View.GONE);
        } else {
            ll_add_service.setVisibility(View.VISIBLE);
            serviceAdapter.setNewData(vasArrayList);
            if (vasArrayList.size() < 5) {
                iv_show_all_service.setVisibility(View.GONE);
            } else {
                iv_show_all_service.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getAllDeviceFail() {
        // A failure only logs; mDeviceList keeps whatever value it had.
        LogUtils.e(TAG, "获取数据失败！");
    }

    @Override
    public void getAllDeviceSuccess(List<String> dataList) {
        // A null result is replaced by an empty list so later readers get a list, not null.
        mDeviceList = dataList;
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        }
    }


    @Override
    public void getDeviceSupportVasSuccess(List<DeviceSupportVas.Vas> vasList) {
        ArrayList<DeviceSupportVas.Vas> vasArrayList = new ArrayList<>();
        if (vasList != null && !vasList.isEmpty()) {
            for (int i = 0; i < vasList.size(); i++) {
                DeviceSupportVas.Vas vas = vasList.get(i);
                if (TextUtils.equals(vas.getVasType(), "24") && !ControlFunctionsHelp.isSupportAiAudioTranscription()) {
                    continue;
                }
                if (TextUtils.equals(vas.getVasType(),"0")&&ControlFunctionsHelp.hideCloudFunction()){
                    continue;
                }
                if (TextUtils.equals(vas.getType(),"4g_flow")&&ControlFunctionsHelp.hide4GFunction()){
                    continue;
                }
                if (TextUtils.equals(vas.getType(),"ai_analysis")&&ControlFunctionsHelp.hideAiAnalyzeFunction()){
                    continue;
                }
                if (vas.isSupport()) {
                    vasArrayList.add(vas);
                }
            }
        }
        updateVasUI(vasArrayList);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The video-VIP card appears only when HomeFragment reports zero devices; with 3 devices
        // it is hidden and the count reads "3台".
        if (HomeFragment.mDeviceCount == 0) {
            cl_video_vip.setVisibility(View.VISIBLE);
        } else {
            cl_video_vip.setVisibility(View.GONE);
        }
        tv_device_count.setText(HomeFragment.mDeviceCount + "台");
        // Both queries run on every resume, so the service grid and device list refresh after
        // returning from any screen opened here.
        mMinePresenterImpl.getUserDeviceSupportVas();

        mMinePresenterImpl.queryUserAllDeviceId();
    }

    @Override
    public void onClick(View view) {
        // One listener serves every row, told apart by view id. Most branches report a "me_*"
        // analytics event with category "2" and page "me".
        switch (view.getId()){
            case R.id.iv_show_all_service:
                // The adapter decides how many tiles a collapsed grid shows; here only the flag
                // and the arrow icon change.
                isExpansion = !isExpansion;
                serviceAdapter.setExpansion(isExpansion);
                iv_show_all_service.setImageResource(isExpansion ? R.mipmap.icon_top_arrow : R.mipmap.icon_bottom_arrow);
                break;
            case R.id.tv_account_name:
                // Lenovo builds open the Lenovo account manager when signed in to that SDK and
                // fall back to the token-error login flow otherwise. Other builds open the
                // personal information screen.
                if (CommonManager.isLenovoApp()) {
                    if(LenovoSdkHelper.isLogin(getmActivity())) {
                        LenovoSdkHelper.showAccountManage(getmActivity());
                    } else {
                        tokenErrorToLogin();
                    }
                } else {
                    startActivity(new Intent(getmActivity(), PersonalInformationActivity.class));
                }
                MainEventClsLogger.reportEvent("2", "me_data", "me");
                break;
            case R.id.iv_set:
            case R.id.ll_more_set:
                startActivity(new Intent(getContext(), MoreSettingActivity.class));
                MainEventClsLogger.reportEvent("2", "me_settings", "me");
                break;
            case R.id.ll_online_server:
                KfUtil.getInstance().initChart();
                MainEventClsLogger.reportEvent("2", "me_service", "me");
                break;
            case R.id.ll_package:
                // Started from the activity with request code 4, so Android delivers the result to
                // the activity's onActivityResult, not to this fragment. The cast needs
                // mDeviceList to be an ArrayList or null.
                getmActivity().startActivityForResult(new Intent(getmActivity(), CloudStorageSetActivity.class)
                        .putStringArrayListExtra("device_list", (ArrayList<String>) mDeviceList), 4);
                MainEventClsLogger.reportEvent("2", "me_package", "me");
                break;
            case R.id.rl_cloud_storage_favorites:
                startActivity(new Intent(getmActivity(), CloudVideoBackupDeviceListActivity.class));
                MainEventClsLogger.reportEvent("2", "me_favorite", "me");
                break;
            case R.id.ll_local_file:
                startActivity(new Intent(getmActivity(), LocalVideoActivity.class));
                MainEventClsLogger.reportEvent("2", "me_files", "me");
                break;
            case R.id.ll_client:
                MainEventClsLogger.reportEvent("2", "me_pc", "me");
                // Without a network, a toast is shown and the method returns before any page
                // lookup.
                if (!MoorUtils.isNetWorkConnected(getmActivity())) {
                    Toast.makeText(getmActivity(), getString(R.string.ykfsdk_notnetwork), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Looks up page type "-2" and observes it for as long as this fragment's
                    // lifecycle lasts. The page opens only when the response carries a non-empty
                    // URL, with its title and the H5 header JSON.
                    cloudViewModel.getUrl("-2").observe(this, new Observer<VasPageRespone>() {
                        @Override
                        public void onChanged(VasPageRespone vasPageRespone) {
                            if (vasPageRespone == null) {
                                return;
                            }
                            String pageUrl = vasPageRespone.getPage_url();
                            String title = vasPageRespone.getTitle();
                            if (!TextUtils.isEmpty(pageUrl)) {
                                RepairActivity.startWith(getmActivity(), pageUrl, title, getToH5Json(), false);
                            }
                        }
                    });
                }
                break;
            case R.id.ll_repair_service:
                MainEventClsLogger.reportEvent("2", "me_maintain", "me");
                if (!MoorUtils.isNetWorkConnected(getmActivity())) {
                    Toast.makeText(getmActivity(), getString(R.string.ykfsdk_notnetwork), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Uses the two-argument lookup with "1" and "-1" and opens the repair page
                    // through the shorter startWith overload.
                    cloudViewModel.getUrl("1", "-1").observe(this, new Observer<VasPageRespone>() {
                        @Override
                        public void onChanged(VasPageRespone vasPageRespone) {
                            if (vasPageRespone == null) {
                                return;
                            }
                            String pageUrl = vasPageRespone.getPage_url();
                            String title = vasPageRespone.getTitle();
                            if (!TextUtils.isEmpty(pageUrl)) {
                                RepairActivity.startWith(getmActivity(), pageUrl, title, getToH5Json());
                            }
                        }
                    });
                }
                break;
            case R.id.ll_help:
                MainEventClsLogger.reportEvent("2", "me_help_feedback", "me");
                if (!MoorUtils.isNetWorkConnected(getmActivity())) {
                    Toast.makeText(getmActivity(), getString(R.string.ykfsdk_notnetwork), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Lenovo builds open a fixed help URL. Other builds prefer the configured
                    // common-question URL in CommonProblemActvity, and only when that is empty do
                    // they fetch page type "-3" and open it titled as help and feedback.
                    if (CommonManager.isLenovoApp()) {
                        RepairActivity.startWith(getmActivity(), "https://help.example/", getResources().getString(R.string.help_feedback), getToH5Json(), false, true);
                    }else {
                        if (!TextUtils.isEmpty(UrlConfigHelper.getNormalQuestionUrl())) {
                            Intent intent = new Intent(getmActivity(), CommonProblemActvity.class);
                            intent.putExtra("url", UrlConfigHelper.getNormalQuestionUrl());
                            intent.putExtra("title", getResources().getString(R.string.common_problem));
                            startActivity(intent);
                        } else {
                            cloudViewModel.getUrl("-3").observe(this, new Observer<VasPageRespone>() {
                                @Override
                                public void onChanged(VasPageRespone vasPageRespone) {
                                    if (vasPageRespone == null) {
                                        return;
                                    }
                                    String pageUrl = vasPageRespone.getPage_url();
                                    if (!TextUtils.isEmpty(pageUrl)) {
                                        RepairActivity.startWith(getmActivity(), pageUrl, getResources().getString(R.string.help_feedback), getToH5Json(), true, true, 1);
                                    }
                                }
                            });
                        }
                    }

                }
                break;
            case R.id.cl_video_vip:
                // Goes through the same presenter path as a tapped grid tile, with type
                // "video_vip" and vasType "13".
                mMinePresenterImpl.getUrl(getContext(), "video_vip","13");
                MainEventClsLogger.reportEvent("2", "me_video_vip", "me");
                break;
            case R.id.cl_coupons:
                // Uses a CloudViewModel scoped to the host activity and observes with the
                // activity's lifecycle, so the callback can outlive this fragment's view. The
                // casts need the activity to be a ViewModelStoreOwner and a LifecycleOwner, and
                // any exception thrown while registering is swallowed.
                try {
                    new ViewModelProvider((ViewModelStoreOwner) getmActivity())
                            .get(CloudViewModel.class)
                            .getUrl("202")
                            .observe((LifecycleOwner) getmActivity(), new Observer<VasPageRespone>() {
                                @Override
                                public void onChanged(VasPageRespone vasPageRespone) {
                                    // The coupon page opens only when the response has a URL. The
                                    // bundle starts from VasProvisionModelImpl.getBundle and then
                                    // gets the coupon flag, the URL, the package name and the
                                    // title. The analytics event fires only after a successful
                                    // open, unlike the other rows.
                                    if (vasPageRespone != null && !Check.isEmpty(vasPageRespone.getPage_url())) {
                                        String pageUrl = vasPageRespone.getPage_url();
                                        Bundle bundle = VasProvisionModelImpl.getBundle(null, "", "0", "", "");

                                        Intent intent = new Intent(getContext(), CloudToH5Activity.class);
                                        bundle.putBoolean(CloudToH5Activity.IS_MY_COUPONS, true);
                                        bundle.putString("page_url", pageUrl);
                                        bundle.putString("page_name", AApplication.getInstance().getPackageName());
                                        bundle.putString("page_title", getResources().getString(R.string.my_coupons));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        MainEventClsLogger.reportEvent("2", "me_discounts", "me");
                                    }
                                }
                            });
                } catch (Exception e) {
                }
                break;
        }
    }


}
