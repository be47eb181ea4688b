/*
 * Shows a device's algorithm packages that are not yet installed, together with a list of
 * recommended AI products, and runs the install of one package. An install tap records the row and
 * asks the presenter to check the package. A passing check leads through getCheckAiInstallSuccess
 * and setIntelligentInstall to an install command sent through SettingHelp. Device results then
 * come back to intelligentInstallResponse, and download progress comes back to
 * intelligentInstallProgressResponse. These steps share isInstalling, mPosition,
 * mInstallProductBean and mBuzSn. List data comes as LiveData from a view model scoped to the
 * activity, and a reload is requested by setting its update flag.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.BaseFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentAlgorithmAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.IntelligentPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.IntelligentPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentAlgorithmBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentInstallCheckResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.adapter.AlgorithmUnInstallAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.weight.MySwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AlgorithmNoInstallFragment extends BaseFragment implements IntelligentPresenterControl.IntelligentView {

    private String TAG = "AlgorithmNoInstallFragment";

    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private TextView toUnlockTv;

    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Obtained from requireActivity(), so it is shared with the host activity and its other
     * fragments. It supplies deviceId and both lists, and it takes reload and fragment-change
     * requests.
     */
    private AlgorithmInstallViewModel viewModel;
    private String deviceId;
    /**
     * Serial of the current install. It is taken from the check response or from a row the server
     * reports as installing, and it is passed to updateInstallResult and to the settings page.
     */
    private String mBuzSn;

    private IntelligentPresenterImpl intelligentPresenter;
    /**
     * The observer replaces this reference on each emission and hands the new list to the adapter
     * with setData.
     */
    private List<AlgorithmInstallResponse.InstallProductBean> noInstallProductBeanList = new ArrayList<>();
    private AlgorithmUnInstallAdapter noInstallAdapter;

    //当前安装产品
    private AlgorithmInstallResponse.InstallProductBean mInstallProductBean;

    //当前安装的位置
    private int mPosition;

    /**
     * Resolved once in initData by matching the device uid. If it stays null,
     * setIntelligentInstall sends no command and resets the row.
     */
    private NewDeviceInfo mNewDeviceInfo;
    /**
     * Gate for the whole install flow. It is set on an install tap, by setInstallingUI and by the
     * observer when a row has status 1. The success and fail UI, updateInstallResult and every
     * list emission clear it. Result and progress events are dropped while it is false.
     */
    private boolean isInstalling = false;

    /**
     * Created in initData and used only by the pull-to-refresh listener to stop the spinner after
     * a delay.
     */
    private Handler mHandler;

    private RecyclerView recommendRecyclerView;
    private List<IntelligentAlgorithmBean> recommendList = new ArrayList<>();
    private IntelligentAlgorithmAdapter recommendAlgorithmAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_algorithm_no_install, container, false);
        // The view model must exist before initView registers listeners that use it.
        viewModel = new ViewModelProvider(requireActivity()).get(AlgorithmInstallViewModel.class);
        initView(view);
        // initAdapter needs the recycler views found by initView. initData must follow, because an
        // observer can deliver data at once, and the adapters must exist to receive it.
        initAdapter();
        initData();
        return view;
    }

    private void initAdapter() {
        // The adapter starts with the empty field list; real rows arrive through setData.
        noInstallAdapter = new AlgorithmUnInstallAdapter(getmActivity(), noInstallProductBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
        recyclerView.setAdapter(noInstallAdapter);

        recommendAlgorithmAdapter = new IntelligentAlgorithmAdapter(getmActivity(), recommendList);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
        recommendRecyclerView.setAdapter(recommendAlgorithmAdapter);

        //安装
        noInstallAdapter.setOnItemClickListener(new AlgorithmUnInstallAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {

            }

            @Override
            public void setInstallClick(int position, AlgorithmUnInstallAdapter.MyHolder holder) {
                // The network check comes first, so a tap while offline changes no state.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showShort(R.string.no_network_click);
                    return;
                }
                // A second tap during an install is refused, and that row's button is restored in
                // case the adapter already swapped it for a spinner.
                if (isInstalling) {
                    ToastUtil.showShort(getString(R.string.intelligent_installing_please_wait));
                    holder.progressLoading.setVisibility(View.GONE);
                    holder.installTv.setVisibility(View.VISIBLE);
                    return;
                }

                // Row and position are stored before the asynchronous check, because every later
                // callback acts on the row at mPosition.
                mInstallProductBean = noInstallProductBeanList.get(position);
                mPosition = position;
                if (mInstallProductBean != null) {
                    // The attribute reads deviceId-name(id); for example, device "d1" with package
                    // "Fall" and id 7 gives "d1-Fall(7)".
                    EventTracer.typeUmeng().eventId("SmartAIdevice_Install")
                            .addAttribute("SmartAIdevice_Install_id",
                                    deviceId + "-" + mInstallProductBean.getVas_pkg_name() + "(" + mInstallProductBean.getVas_pkg_id() + ")").trace();
                    // Set before the check request, so taps made while the check is pending are
                    // refused.
                    isInstalling = true;
                    requestCheckAiInstall(deviceId);
                }
            }
        });
        noInstallAdapter.setInstallListener(new AlgorithmUnInstallAdapter.InstallListener() {
            @Override
            public void onTimeOut() {
                // On the adapter's timeout, the current serial is reported, which also clears
                // isInstalling.
                updateInstallResult(mBuzSn);
            }
        });
        recommendAlgorithmAdapter.setOnItemClickListener(new IntelligentAlgorithmAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {
                // A tap on the item and a tap on its state both open the same detail page with
                // request code 1101. Rows without a pay product definition do nothing.
                IntelligentAlgorithmBean bean = recommendList.get(position);
                if (bean != null && bean.getPayProductDef() != null) {
                    int productId = bean.getPayProductDef().getProduct_id();
                    int vasPkgId = bean.getVas_pkg_id();
                    IntelligentDetailsH5Activity.start(getmActivity(), productId, vasPkgId, 1101,bean.getPayProductDef().getFee_type());
                }
            }

            @Override
            public void setStateClick(int position) {
                IntelligentAlgorithmBean bean = recommendList.get(position);
                if (bean != null && bean.getPayProductDef() != null) {
                    int productId = bean.getPayProductDef().getProduct_id();
                    int vasPkgId = bean.getVas_pkg_id();
                    IntelligentDetailsH5Activity.start(getmActivity(), productId, vasPkgId, 1101,bean.getPayProductDef().getFee_type());
                }
            }
        });
    }

    private void initData() {
        // Handler() with no argument uses the looper of the calling thread, which is the main
        // thread in onCreateView.
        mHandler = new Handler();
        intelligentPresenter = new IntelligentPresenterImpl(this, getmActivity());
        // Starting device id; the install-list observer may replace it with a row's own device id.
        deviceId = viewModel.getDeviceId();
        if (viewModel.getInstallData() != null) {
            // Bound to the view lifecycle, so the observer stops with the view and is registered
            // again when the view is recreated.
            viewModel.getInstallData().observe(getViewLifecycleOwner(), installResponse -> {
                LogUtils.i(TAG, "更新未安装列表");
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Each emission resets the gate; the scan below restores it if the server reports
                // a row as installing.
                isInstalling = false;
                //更新数据
                noInstallProductBeanList = installResponse.getUnInstallProduct();
                // On a null or empty list the empty state is shown and the adapter is not given
                // new data.
                if (noInstallProductBeanList == null || noInstallProductBeanList.isEmpty()) {
                    showNothingUi();
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                this.noInstallAdapter.setData(noInstallProductBeanList);
                // Only the first row with status 1 is adopted, because of the break. For statuses
                // [0, 1, 1] this gives mPosition = 1. That row's device id, serial and bean then
                // drive later progress, results and timeouts.
                for (int i = 0; i < noInstallProductBeanList.size(); i++) {
                    AlgorithmInstallResponse.InstallProductBean bean = noInstallProductBeanList.get(i);
                    //判断是否正在安装
                    int status = bean.getStatus();//安装状态(0-未安装;1-正在安装;3-安装成功)
                    if (status == 1) {
                        //正在安装中
                        isInstalling = true;
                        mPosition = i;
                        deviceId = bean.getDevice_id();
                        mBuzSn = bean.getBuz_sn();
                        mInstallProductBean = bean;
                        break;
                    }
                }
            });
        }


        // A null emission is ignored and the current recommendations stay shown.
        if (viewModel.getRecommendData() != null) {
            viewModel.getRecommendData().observe(getViewLifecycleOwner(), intelligentAlgorithmBeans -> {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                //更新AI产品
                LogUtils.d(TAG, "recommendList = " + new Gson().toJson(intelligentAlgorithmBeans));
                if (intelligentAlgorithmBeans != null) {
                    recommendList = intelligentAlgorithmBeans;
                    recommendAlgorithmAdapter.setData(recommendList);
                }
            });
        }
        // Runs once, using the deviceId from the view model. If several entries match, the last
        // one wins.
        for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
            if (deviceInfo != null && deviceInfo.getUId().equals(deviceId)) {
                mNewDeviceInfo = deviceInfo;
            }
        }
    }


    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_recycler_view);
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A refresh only raises the view model's update flag. The spinner stops on the next list
        // emission or after 1500 ms, whichever comes first.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //下拉刷新
            LogUtils.d(TAG, "未安装列表开始刷新");
            viewModel.setIsUpDateData(true);
            mHandler.postDelayed(() -> {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1500);
        });

        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        toUnlockTv = (TextView) view.findViewById(R.id.to_unlock_tv);
        toUnlockTv.setOnClickListener(view1 -> {
            //跳转主页解锁
            toMainActivity();
        });
        // Registers this fragment for install-progress events; they are ignored unless an install
        // is active.
        SettingHelp.intelligentInstallProgress(this, this::intelligentInstallProgressResponse);
    }

    /**
     * 安装之前，需要检查是否可以安装。
     *
     * @param deviceId
     */
    private void requestCheckAiInstall(String deviceId) {
        // The presenter answers with getCheckAiInstallSuccess, getCheckAiInstallFail or
        // showErrMessage.
        if (mInstallProductBean != null) {
            int vas_pkg_id = mInstallProductBean.getVas_pkg_id();

            int algorithm_id = mInstallProductBean.getAlgorithm_id();

            intelligentPresenter.requestCheckAiInstall(deviceId, vas_pkg_id, algorithm_id);
        }
    }

    //算法安装
    public void intelligentInstallResponse(IntelligentInstallResp event) {
        if (event != null) {
            LogUtils.i(TAG, "event = " + new Gson().toJson(event));
            //后台观察安装进度
            if (!isInstalling) {
                return;
            }
            //状态
            switch (event.status) {

                case 100:
                    break;

                // Version error: the row is reset, a toast is shown and the failure is reported.
                case 101:
                    setInstallFailUI(false);
                    ToastUtil.showToast(getString(R.string.intelligent_version_error));
                    updateInstallResult(mBuzSn);
                    break;

                // These three codes show the failure dialog instead of a toast.
                case 102:
                case 103:
                case 104:
                    setInstallFailUI(false);
                    showInstallFailDialog();
                    updateInstallResult(mBuzSn);
                    break;

                case 105:
                case 106:
                    setInstallFailUI(false);
                    ToastUtil.showToast(getString(R.string.install_please_try_again_later));
                    updateInstallResult(mBuzSn);
                    break;

                // Success clears the gate, stops the countdown and shows the success dialog.
                case 300:
                    setInstallSuccessUI();
                    break;
                default:
                    // For an unknown code isShow is true, so the timeout toast may appear.
                    setInstallFailUI(true);
                    updateInstallResult(mBuzSn);
                    break;
            }
        }
    }

    public void intelligentInstallProgressResponse(IntelligentInstallProgressResp event) {
        if (event != null) {
            //观察下载进度
            if (!isInstalling) {
                return;
            }
            // Only status 0 forwards a progress value to the adapter.
            if (event.status == 0) {
                LogUtils.d(TAG, "当前进度 = " + event.getASProgress());
                noInstallAdapter.setProgressNum(event.getASProgress());
            }
        }
    }

    /**
     * 可以安装，检查是否需要升级或者安装。
     *
     * @param installCheckResponse
     */
    private void setIntelligentInstall(IntelligentInstallCheckResponse installCheckResponse) {
        LogUtils.i(TAG, "算法安装/升级MQTT");
        if (installCheckResponse != null) {
            IntelligentInstallCheckResponse.AlgorithmUpgradePkgBean algorithmUpgradePkgBean = installCheckResponse.getAlgorithmUpgradePkg();
            if (algorithmUpgradePkgBean != null) {
                // Integer.parseInt throws NumberFormatException if the version or id string is not
                // a decimal integer.
                int algorithmVersion = Integer.parseInt(algorithmUpgradePkgBean.getAlgorithm_version());
                int algorithmId = Integer.parseInt(algorithmUpgradePkgBean.getAlgorithm_id());
                String flash = algorithmUpgradePkgBean.getPackage_flash();
                String ram = algorithmUpgradePkgBean.getPackage_ram();
                String md5 = algorithmUpgradePkgBean.getPackage_md5();
                String downloadUrl = algorithmUpgradePkgBean.getDownload_url();

                // The serial is stored before sending, so later reports and the settings page use
                // this install's serial.
                mBuzSn = installCheckResponse.getBuz_no();
                String userId = AccountManager.getUserId();
                LogUtils.d(TAG, "algorithmUpgradePkgBean = " + new Gson().toJson(algorithmUpgradePkgBean));
                // With no matching device there is nothing to send the command to, so the row goes
                // back to status 0.
                if (mNewDeviceInfo == null) {
                    setInstallFailUI(false);
                    return;
                }
                SettingHelp help = new SettingHelp(mNewDeviceInfo);
                // The device's answer arrives in intelligentInstallResponse.
                help.intelligentInstall(algorithmId,algorithmVersion, flash, ram, md5, downloadUrl, mBuzSn, userId, this::intelligentInstallResponse);
            }
        }
    }

    /**
     * 跳转主页
     */
    private void toMainActivity() {
        Intent intent = new Intent(getmActivity(), NewMainDeviceListActivity.class);
        // The extra asks the main activity to open its algorithm page. FLAG_ACTIVITY_CLEAR_TOP
        // finishes the activities above an existing instance in the task.
        intent.putExtra("toAlgorithmPage", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 更新安装失败接口
     */
    private void updateInstallResult(String buz_sn) {
        // The gate is cleared before reporting, so a new install can start at once. The
        // presenter's reply only reaches getUpdateInstallResultSuccess or
        // getUpdateInstallResultFail.
        isInstalling = false;
        intelligentPresenter.updateInstallResult(deviceId, buz_sn);
    }


    /**
     * 安装成功
     */
    private void setInstallSuccessUI() {
        // If the activity is gone or finishing, nothing changes, and the gate stays as it was.
        if (getmActivity() == null || getmActivity().isFinishing()) {
            return;
        }
        isInstalling = false;
        // TimeDownUtil is a shared singleton, so this stops its countdown for every user of it.
        TimeDownUtil.getInstance().onTimeDestroy();
        // Marks the row installed (3) and redraws only that item.
        noInstallProductBeanList.get(mPosition).setStatus(3);
        noInstallAdapter.notifyItemChanged(mPosition);
        showInstallSuccessDialog();
    }

    /**
     * 安装失败
     */
    private void setInstallFailUI(boolean isShow) {
        LogUtils.i(TAG, "算法安装超时！");
        if (getmActivity() == null || getmActivity().isFinishing()) {
            return;
        }
        // The timeout toast is shown only when isShow is true and the application flag says the
        // app is not in the foreground.
        if (isShow && !BelvirexApplication.appInForeground) {
            ToastUtil.showShort(getString(R.string.intelligent_install_timeout));
        }
        isInstalling = false;
        // Status 0 returns the row to not-installed, so its install button is available again.
        noInstallProductBeanList.get(mPosition).setStatus(0);
        noInstallAdapter.notifyItemChanged(mPosition);
        TimeDownUtil.getInstance().onTimeDestroy();
    }


    /**
     * 开始安装
     */
    private void setInstallingUI(boolean isReset) {
        // A new install passes true to reset progress to 0; onResume passes false, so the progress
        // already shown is kept.
        if (isReset) {
            noInstallAdapter.setProgressNum(0);
        }
        isInstalling = true;
        noInstallProductBeanList.get(mPosition).setStatus(1);
        noInstallAdapter.notifyItemChanged(mPosition);
    }

    //未安装列表为空
    private void showNothingUi() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 安装失败弹窗
     */
    private void showInstallFailDialog() {
        if (getmActivity() == null || getmActivity().isFinishing()) {
            return;
        }
        // The first callback resets the row again. The second passes 1 to setChangeFragment on the
        // shared view model.
        DialogHelper.commonDialog(getmActivity(),getString(R.string.dialog_install_fail), getString(R.string.dialog_install_fail_desc),
                getString(R.string.dialog_install_fail_sure),
                getString(R.string.cancel), false,
                () -> {
                    setInstallFailUI(false);
                }, () -> {
                    viewModel.setChangeFragment(1);
                }).show();
    }

    /**
     * 安装成功弹窗
     */
    public void showInstallSuccessDialog() {
        if (getmActivity() == null || getmActivity().isFinishing()) {
            return;
        }
        // The first callback shows the spinner and asks for a reload; the second opens the
        // algorithm settings page.
        DialogHelper.commonDialog(getmActivity(),getString(R.string.dialog_install_success), getString(R.string.dialog_install_success_desc),
                getString(R.string.to_setting),
                getString(R.string.cancel), false,
                () -> {
                    LogUtils.i(TAG, "安装成功，取消跳转...");
                    swipeRefreshLayout.setRefreshing(true);
                    viewModel.setIsUpDateData(true);
                }, () -> toAlgorithmSettingActivity()).show();

    }


    /**
     * 跳转算法设置页面
     */
    private void toAlgorithmSettingActivity() {
        // Without a current bean there is no algorithm id, so nothing opens. Request code 1100 is
        // used.
        if (mInstallProductBean != null) {
            int algorithm_id = mInstallProductBean.getAlgorithm_id();
            AlgorithmSettingActivity.start(getmActivity(), algorithm_id, mBuzSn, deviceId, 1100);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared countdown so it does not keep running after this fragment is gone.
        TimeDownUtil.getInstance().onTimeDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user returns during an install, the row at mPosition is shown as installing
        // again without resetting its progress.
        if (isInstalling) {
            setInstallingUI(false);
        }
    }

    @Override
    public void getMineIntelligentSuccess(MineIntelligentResponse mineIntelligentResponse) {

    }

    @Override
    public void getMineIntelligentFail() {

    }

    @Override
    public void getCheckAiInstallSuccess(IntelligentInstallCheckResponse intelligentInstallCheckResponse) {

        // A non-empty algorithm id in the check response means the package is already installed.
        // No command is sent; the serial is taken and the row is marked installed.
        if (!TextUtils.isEmpty(intelligentInstallCheckResponse.getAlgorithm_id())) {
            //已安装
            mBuzSn = intelligentInstallCheckResponse.getBuz_no();
            //直接更新UI
            setInstallSuccessUI();
            return;
        }
        // The row is marked installing with progress reset to 0 before the command is sent. A tap
        // on another row is already refused from the install tap onwards.
        setInstallingUI(true);
        //可以安装
        setIntelligentInstall(intelligentInstallCheckResponse);
    }

    @Override
    public void getCheckAiInstallFail(String errCode, String errMessage, String sn) {

        LogUtils.e(TAG, "errorCode = " + errCode + " , errorMsg = " + errMessage);
        // Each error code picks only the message. Every branch then falls through to
        // setInstallFailUI, which resets the row and clears the gate.
        switch (errCode) {
            // This code shows the failure dialog rather than a toast.
            case "E_008_093":
                //安装失败
                showInstallFailDialog();
                break;

            case "E_008_090":
                //未购买检测套餐
                ToastUtil.showLong(getString(R.string.no_use_combo));
                break;

            case "E_008_095":
                //设备不在线
                ToastUtil.showShort(getString(R.string.device_off_line));
                break;

            // The server reports an install already running; the row here is still reset below.
            case "E_008_131":
                //正在安装中!
                ToastUtil.showShort(getString(R.string.intelligent_installing_please_wait));
                break;

            default:
                //安装失败
                ToastUtil.showShort(getString(R.string.install_fail_please_try));
                break;
        }
        setInstallFailUI(false);
    }

    @Override
    public void showErrMessage(Throwable error) {
        super.showErrMessage(error);
        // A check that fails on the network frees the row that the install tap marked busy.
        if (isInstalling) {
            setInstallFailUI(false);
        }
    }

    @Override
    public void getUpdateInstallResultSuccess() {
        // Only logs. A failed report is not retried.
        LogUtils.i(TAG, "安装失败状态上报成功");
    }

    @Override
    public void getUpdateInstallResultFail() {

    }
}
