/*
 * Shows the user's purchased value-added packages and flow-card packages in one list. From it the
 * user can open a package's device list, unbind a package from its device, or enable an
 * unactivated cloud-storage package. onViewCreated wires the views and builds the presenters, then
 * starts two requests: the package list through CloudStoragePresenterImpl, answered in
 * onInitDataSuccess or the failure callbacks, and the flow-card list through
 * MyFlowPkgPresenterImpl, answered in callBack after a 200 ms delay. Both results feed one
 * MyPkgAdapter, and the sizes of mVasList and mflowList together decide whether the list, the
 * empty view or the network-error view shows. Unbind and enable requests start from a confirmation
 * dialog and come back through the presenter callback interfaces; a success shows a toast, sets
 * RESULT_OK and closes the screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvirex.biz_vas.adapter.MyPkgAdapter;
import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.biz_vas.callback.CloudStorageView;
import com.belvirex.biz_vas.cloud_storage.MyCloudStoragePkgPresenter;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CloudStorageSetState;
import com.belvirex.biz_vas.flow_card.MyFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.MyFlowPkgPresenterImpl;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudStoragePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.MyCloudStoragePkgPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.GetFcFlowPkgResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements one callback interface per package kind, so that MyCloudStoragePkgPresenterImpl can
 * report each unbind or enable result back to this screen; that is why the activity is passed to
 * that presenter's constructor seven times.
 */
public class CloudStorageSetActivity extends BelvirexBaseActivity implements CloudStorageView, CloudDeviceListActivity.OnBindResult,
        MyCloudStoragePkgPresenterImpl.CloudStoragePkgUnbindCallBack, MyCloudStoragePkgPresenterImpl.AliCloudStoragePkgEnableCallBack,
        MyCloudStoragePkgPresenterImpl.CallPhoneUnbindCallBack, MyCloudStoragePkgPresenterImpl.TweCallUnbindCallBack,
        MyCloudStoragePkgPresenterImpl.AiBigModelUnbindCallBack, MyCloudStoragePkgPresenterImpl.AiAudioTranscriptionUnbindCallBack,
        MyCloudStoragePkgPresenterImpl.AiVoiceUnbindCallBack {

    private final String TAG = CloudStorageSetActivity.class.getSimpleName();
    private CloudStoragePresenterImpl mCloudStoragePresenter;
    public RecyclerView mListView_cloud_storage;
    public TextView mTitle;
    private TextView functionTv;
    public RelativeLayout mRlNetworkError;
    public ConstraintLayout mRlNoVasPkg;

    public MyPkgAdapter myPkgAdapter;

    /**
     * Receives the flow-card list result. It is created in the constructor but uses myPkgAdapter,
     * which only exists after initView, so it must only run after onViewCreated.
     */
    public MyFlowPkgPresenterImpl.GetFlowPkgCallBack callBack;
    /**
     * Device ids read from the "device_list" extra; null if the extra is absent, and handed
     * unchanged to CloudStoragePresenterImpl.
     */
    private List<String> device_list;
    private MyCloudStoragePkgPresenter myCloudStoragePkgPresenter;
    /**
     * Holds the last confirmation dialog so that a second tap while it is showing opens nothing
     * new.
     */
    public NewConfirmOrCancelDialog unbindOrUseDialog;
    private TextView tv_tip;
    private CloudViewModel cloudViewModel;
    private MyFlowPkgPresenter myFlowPkgPresenter;

    /**
     * Both lists start empty so that the size checks in callBack and onInitDataSuccess never see
     * null, whichever request answers first.
     */
    public CloudStorageSetActivity() {
        mVasList = new ArrayList<>();
        mflowList = new ArrayList<>();
        callBack = new MyFlowPkgPresenterImpl.GetFlowPkgCallBack() {
            @Override
            public void getFlowPkgFail() {
                // A flow-card failure shows the error view only when no value-added packages have
                // arrived; if mVasList already has entries, the list stays visible.
                if (mVasList.size() <= 0) {
                    showVasListGetFail();
                }
            }

            @Override
            public void getFlowPkgSuccess(GetFcFlowPkgResponse mflowPkg) {
                // A null response or null pkg_info keeps the previous mflowList, which starts
                // empty, instead of clearing it.
                if (null != mflowPkg && null != mflowPkg.getPkg_info()) {
                    mflowList = mflowPkg.getPkg_info();
                }
                myPkgAdapter.setFlowPkgList(mflowList);
                myPkgAdapter.notifyDataSetChanged();
                // This is the only place the empty view is chosen: 0 packages and 0 flow cards
                // show it, while 0 packages and 1 flow card show the list.
                if (mVasList.size() <= 0 && mflowList.size() <= 0) {
                    showVasListEmptyUI();
                } else {
                    showGetVasListSuccessUI();
                }
            }
        };
    }

    /**
     * Value-added packages after EXPIRED and REFUND entries are removed; this is the same object
     * the adapter holds, and click positions index into it.
     */
    private List<VasListResponse.VasPackageInfo> mVasList;
    private List<GetFcFlowPkgResponse.FcUserPkgInfo> mflowList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_storage;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        device_list = intent.getStringArrayListExtra("device_list");
        LogUtils.i(TAG, "device_list = " + new Gson().toJson(device_list));
    }

    /**
     * Must run before initView, which writes to mTitle, functionTv and the RecyclerView. The three
     * click targets are the error-view retry, the back button and the empty-view buy icon.
     */
    private void bindViews() {
        mRlNoVasPkg = findViewById(R.id.rl_cloud_storage_error);
        mTitle = (TextView) findViewById(R.id.title_tv);
        functionTv = (TextView) findViewById(R.id.function_tv);
        tv_tip = findViewById(R.id.tv_tip);
        mListView_cloud_storage = findViewById(R.id.lv_cloud_storage);
        mRlNetworkError = findViewById(R.id.cloud_device_list_network_error);
        findViewById(R.id.iv_internet_error).setOnClickListener((v) -> {
            onInternetError();
        });
        findViewById(R.id.iv_return_back).setOnClickListener((v) -> {
            onBackFinish();
        });
        findViewById(R.id.iv_cloud_storage_error).setOnClickListener((v) -> {
            onClickToBuyCloud();
        });
    }

    private void initView() {

        // Every callback slot is this activity; results arrive in the unbind success and fail
        // methods and the enable methods below.
        myCloudStoragePkgPresenter = new MyCloudStoragePkgPresenterImpl(this, this,
                this, this, this,
                this, this);
        myFlowPkgPresenter = new MyFlowPkgPresenterImpl();
        // Registers this activity for onSuccessFresh, so that a bind result from
        // CloudDeviceListActivity reloads the package list.
        CloudDeviceListActivity.registerFreshListener(this);
        mCloudStoragePresenter = new CloudStoragePresenterImpl(this, device_list);
        mTitle.setText(getResources().getString(R.string.my_package));
        myPkgAdapter = new MyPkgAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView_cloud_storage.setLayoutManager(mLinearLayoutManager);
        mListView_cloud_storage.setAdapter(myPkgAdapter);
        // The positions passed as id index mVasList, which is the same list object the adapter
        // receives in onInitDataSuccess.
        myPkgAdapter.setOnItemClickListener(new MyPkgAdapter.OnItemClickListener() {
            @Override
            public void onCloudStorageItemClickListener(int id) {
                VasListResponse.VasPackageInfo vasPackageInfo = mVasList.get(id);
                Intent mIntent = new Intent(CloudStorageSetActivity.this, CloudDeviceListActivity.class);
                mIntent.putExtra("VasPackageInfo", vasPackageInfo);
                // pkg_type tells CloudDeviceListActivity which kind of package is passed: 1 from
                // this cloud-storage handler, then 2 flow card, 3 AI big model, 4 audio
                // transcription and 5 voice assistant in the handlers below.
                mIntent.putExtra("pkg_type", 1);
                startActivity(mIntent);
            }

            @Override
            public void onFlowPkgItemClickListener(int id, GetFcFlowPkgResponse.FcUserPkgInfo flowPkgInfo) {
                Intent mIntent = new Intent(CloudStorageSetActivity.this, CloudDeviceListActivity.class);
                // The flow-card item comes straight from the adapter rather than from mVasList, so
                // the position is not used.
                mIntent.putExtra("FcUserPkgInfo", flowPkgInfo);
                mIntent.putExtra("pkg_type", 2);
                startActivity(mIntent);

            }

            @Override
            public void onAiBigModelItemClickListener(int id) {
                VasListResponse.VasPackageInfo vasPackageInfo = mVasList.get(id);
                Intent mIntent = new Intent(CloudStorageSetActivity.this, CloudDeviceListActivity.class);
                mIntent.putExtra("VasPackageInfo", vasPackageInfo);
                mIntent.putExtra("pkg_type", 3);
                startActivity(mIntent);
            }

            @Override
            public void onAiAudioTranscriptionItemClickListener(int id) {
                VasListResponse.VasPackageInfo vasPackageInfo = mVasList.get(id);
                Intent mIntent = new Intent(CloudStorageSetActivity.this, CloudDeviceListActivity.class);
                mIntent.putExtra("VasPackageInfo", vasPackageInfo);
                mIntent.putExtra("pkg_type", 4);
                startActivity(mIntent);
            }

            @Override
            public void onAiVoiceAssistantItemClickListener(int id) {
                VasListResponse.VasPackageInfo vasPackageInfo = mVasList.get(id);
                Intent mIntent = new Intent(CloudStorageSetActivity.this, CloudDeviceListActivity.class);
                mIntent.putExtra("VasPackageInfo", vasPackageInfo);
                mIntent.putExtra("pkg_type", 5);
                startActivity(mIntent);
            }

            // Use and unbind share one dialog; the dialog chooses between unbind and enable from
            // vas_type and status.
            @Override
            public void onUseClick(VasListResponse.VasPackageInfo cloudStorageData) {
                showUnbindOrUseConfirmDialog(cloudStorageData);
            }

            @Override
            public void onUnbindClick(VasListResponse.VasPackageInfo cloudStorageData) {
                showUnbindOrUseConfirmDialog(cloudStorageData);
            }

            @Override
            public void onVmsPkgItemClick(VasListResponse.VasPackageInfo vasPackageInfo) {
                Intent intent = new Intent(CloudStorageSetActivity.this, ActVmsDeviceList.class);
                intent.putExtra("VasPackageInfo", vasPackageInfo);
                startActivity(intent);
            }
        });

        // Starts invisible; onInitDataSuccess shows it only when auto-pay management is supported
        // and sign is true.
        functionTv.setTextSize(15);
        functionTv.setText(getResources().getString(R.string.auto_pay_manage));
        functionTv.setVisibility(View.INVISIBLE);
        functionTv.setOnClickListener((v) -> {
            Intent intent = new Intent(CloudStorageSetActivity.this, AutoPayManageActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Bound to the empty-view icon; it has no body, so tapping it does nothing.
     */
    public void onClickToBuyCloud() {

    }

    public void onBackFinish() {
        finish();
    }

    /**
     * 请求套餐列表
     */
    private void requestComboList() {
        // Results come back asynchronously through onInitDataSuccess, onInitDataFailed or
        // onErrrorOther. The flow-card list is not requested here.
        mCloudStoragePresenter.setListViewData(CloudStorageSetActivity.this);
    }

    @Override
    public void onSuccessFresh() {
        //套餐变更刷新列表
        showLoading(getResources().getString(R.string.dialog_loading));
        // The loading indicator shown above is dismissed by onInitDataSuccess or a failure
        // callback. Only the package list reloads, not the flow cards.
        requestComboList();
    }


    @Override
    public void onErrrorOther() {
        // Same handling as onInitDataFailed: dismiss the indicator and show the network-error
        // view.
        runOnUiThread(() -> {
            dismissLoading();
            showVasListGetFail();
        });
    }

    /**
     * Tapped from the network-error view. It reloads both lists without a loading indicator, and
     * the views switch once the callbacks answer.
     */
    public void onInternetError() {
        requestComboList();
        getFlowPkgList();
    }

    @Override
    public void onInitDataFailed() {
        runOnUiThread(() -> {
            dismissLoading();
            showVasListGetFail();
        });
    }


    @Override
    public void onInitDataSuccess(final List<VasListResponse.VasPackageInfo> vasList, boolean sign) {
        // runOnUiThread runs the block at once when already on the main thread and posts it there
        // otherwise.
        runOnUiThread(() -> {
            dismissLoading();
            if (vasList != null) {
                mVasList = vasList;
                // Filters mVasList in place. Because mVasList and vasList are now the same object,
                // the adapter below receives the filtered list.
                removeExpiredUnusedOrRefund();
                // The adapter always gets the filtered list. An empty filtered list leaves the status
                // views as they were. The empty-package view is only chosen in the flow-card success
                // callback, once both lists are known.
                myPkgAdapter.setVasList(vasList);
                myPkgAdapter.notifyDataSetChanged();
                // A non-empty list hides the empty and error views; for example, 3 packages of
                // which 2 are expired leave 1, and the list shows.
                if (mVasList.size() > 0) {
                    showGetVasListSuccessUI();
                }
            }
            // When auto-pay management is unsupported, functionTv keeps the INVISIBLE state set in
            // initView whatever sign is.
            if (ControlFunctionsHelp.supportAutoPayManage()) {
                if (sign) {
                    functionTv.setVisibility(View.VISIBLE);
                } else {
                    functionTv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Collects packages whose status matches EXPIRED or REFUND, ignoring case, and removes them
     * only after the loop so the indices stay valid while iterating. For example, statuses
     * [expired, used, refund] leave only [used]; any other status is kept.
     */
    private void removeExpiredUnusedOrRefund() {
        List<VasListResponse.VasPackageInfo> vasPackageInfoList = new ArrayList<>();
        for (int i = 0; i < mVasList.size(); i++) {
            if (CloudStorageSetState.EXPIRED.getValue().equalsIgnoreCase(mVasList.get(i).getStatus())) {
                vasPackageInfoList.add(mVasList.get(i));
            }
            if (CloudStorageSetState.REFUND.getValue().equalsIgnoreCase(mVasList.get(i).getStatus())) {
                vasPackageInfoList.add(mVasList.get(i));
            }
        }
        // removeAll drops every element equal to a collected one, so the list passed in must be
        // mutable.
        mVasList.removeAll(vasPackageInfoList);
    }

    private void showGetVasListSuccessUI() {
        // Hides both status views so the list shows; the null check skips this if bindViews has
        // not run yet.
        if (mRlNoVasPkg != null) {
            mRlNoVasPkg.setVisibility(View.GONE);
            mRlNetworkError.setVisibility(View.GONE);
        }
    }

    private void showVasListEmptyUI() {
        if (mRlNoVasPkg != null) {
            mRlNoVasPkg.setVisibility(View.VISIBLE);
            // The tip inside the empty view is hidden when configuration hides the cloud function.
            if (ControlFunctionsHelp.hideCloudFunction()) {
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setVisibility(View.VISIBLE);
            }
            mRlNetworkError.setVisibility(View.GONE);
        }
    }

    private void showVasListGetFail() {
        // Shows the network-error view, whose icon retries through onInternetError, and hides the
        // empty view.
        if (mRlNetworkError != null) {
            mRlNoVasPkg.setVisibility(View.GONE);
            mRlNetworkError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTokenError() {
        // tokenErrorToLogin is inherited from BelvirexBaseActivity.
        tokenErrorToLogin();
    }

    @Override
    public void onResultToastShow(String result) {
        // Dismisses any loading indicator before showing the presenter's message.
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtil.showShort(result);
        });
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The ViewModel must exist before requestData observes its unbind LiveData. parseIntent
        // fills device_list before initView hands it to CloudStoragePresenterImpl, and bindViews
        // must come before initView.
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        parseIntent();
        bindViews();
        initView();
        requestData();
    }


    /**
     * 请求流量套餐列表
     */
    private void getFlowPkgList() {
        // new Handler() binds to the calling thread's Looper, here the main thread, so callBack
        // runs there 200 ms later; each call makes a new Handler.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myFlowPkgPresenter.getFcFlowPkg(callBack);
            }
        }, 200);
    }


    private void requestData() {
        // This indicator is dismissed by the package-list callbacks, not by the flow-card
        // callback.
        showLoading();
        requestComboList();
        getFlowPkgList();
        // Using this activity as owner ties the observer to its lifecycle. The value comes from
        // cloudViewModel.vmsPkgUnbind for vas_type 13 or 14, with true meaning success.
        cloudViewModel.getVmsPkgUnbindLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissLoading();
                if (aBoolean) {
                    ToastUtil.showShort(R.string.unbind_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort(R.string.unbind_fail);
                }
            }
        });
    }


    /**
     * 解绑套餐
     */
    private void unbindCloudStoragePkg(final VasListResponse.VasPackageInfo vasPackageInfo) {
        // The indicator is dismissed by cloudStoragePkgUnbindSuccess or cloudStoragePkgUnbindFail.
        showLoading(getString(R.string.dialog_loading_unbinding));
        myCloudStoragePkgPresenter.cloudStoragePkgUnbindDevice(vasPackageInfo.getDevice_id());

    }

    @Override
    public void cloudStoragePkgUnbindSuccess(String deviceId) {
        // This unbind success, like each one below, ignores its argument and closes the screen
        // through handleUnbindSuccess.
        handleUnbindSuccess();
    }

    @Override
    public void cloudStoragePkgUnbindFail(String err_msg) {
        handleUnbindFail(err_msg);

    }

    /**
     * Falls back to the generic unbind_fail text when err_msg is null or empty. The screen stays
     * open so the user can try again.
     */
    private void handleUnbindFail(String err_msg) {
        dismissLoading();
        if (!TextUtils.isEmpty(err_msg)) {
            ToastUtil.showShort(err_msg);
        } else {
            ToastUtil.showShort(R.string.unbind_fail);
        }

    }

    /**
     * RESULT_OK is set before finish so that a caller that started this screen for a result learns
     * a package changed.
     */
    private void handleUnbindSuccess() {
        dismissLoading();
        ToastUtil.showShort(R.string.unbind_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void callPhoneUnbindSuccess(String deviceId) {
        handleUnbindSuccess();
    }


    @Override
    public void callPhoneUnbindFail(String err_msg) {
        handleUnbindFail(err_msg);
    }


    @Override
    public void tweCallUnbindSuccess(String deviceId) {
        handleUnbindSuccess();
    }

    @Override
    public void tweCallUnbindFail(String err_msg) {
        handleUnbindFail(err_msg);
    }

    @Override
    public void aiBigModelUnbindSuccess() {
        handleUnbindSuccess();
    }

    @Override
    public void aiBigModelUnbindFail(String err_msg) {
        handleUnbindFail(err_msg);
    }


    @Override
    public void aiAudioTranscriptionUnbindSuccess(String deviceId) {
        handleUnbindSuccess();
    }

    @Override
    public void aiAudioTranscriptionUnbindFail(String err_msg) {
        handleUnbindFail(err_msg);
    }

    @Override
    public void aiVoiceUnbindSuccess(String deviceId) {
        handleUnbindSuccess();
    }

    @Override
    public void aiVoiceUnbindFail(String err_msg) {
        handleUnbindFail(err_msg);
    }

    private void showUnbindOrUseConfirmDialog(VasListResponse.VasPackageInfo vasPackageInfo) {
        // Ignores the tap while a previous dialog is still showing, so a double tap opens only one
        // dialog.
        if (null != unbindOrUseDialog && unbindOrUseDialog.isShowing()) {
            return;
        }
        // The content is left empty here and set below according to the package type.
        this.unbindOrUseDialog = new NewConfirmOrCancelDialog(this,
                getString(R.string.tips),
                "",
                ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.ipc_setting_unbind));

        unbindOrUseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onKeyBack() {
                // Back from the dialog closes the whole screen, not just the dialog.
                finish();
            }

            @Override
            public void onLeftBtnClick() {
                unbindOrUseDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                unbindOrUseDialog.dismiss();
                // vas_type is checked before status, so a matching vas_type wins: vas_type 6 with
                // status USEDNOTACTIVE is unbound, not enabled. Only packages with no listed
                // vas_type reach the enable or plain unbind branch. The VMS branch and
                // unbindCloudStoragePkg show a loading indicator; the other branches call the
                // presenter directly.
                if ("13".equals(vasPackageInfo.getVas_type()) || "14".equals(vasPackageInfo.getVas_type())) {
                    // VMS套餐的解绑
                    showLoading(getResources().getString(R.string.dialog_loading_unbinding));
                    cloudViewModel.vmsPkgUnbind(vasPackageInfo.getDevice_id());
                } else if ("6".equals(vasPackageInfo.getVas_type())) {
                    payCallPhoneUnbind(vasPackageInfo);
                } else if ("18".equals(vasPackageInfo.getVas_type())) {
                    aiBigModelUnbind(vasPackageInfo);
                } else if ("24".equals(vasPackageInfo.getVas_type())) {
                    myCloudStoragePkgPresenter.aiAudioTranscriptionUnbind(vasPackageInfo.getDevice_id(), vasPackageInfo.getSubscribe_id(), vasPackageInfo.getVas_pkg_id());
                } else if ("25".equals(vasPackageInfo.getVas_type())) {
                    myCloudStoragePkgPresenter.aiVoiceAssistantUnbind(vasPackageInfo.getDevice_id());
                } else if ("22".equals(vasPackageInfo.getVas_type())) {
                    tweCallUnbind(vasPackageInfo);
                } else if (CloudStorageSetState.USEDNOTACTIVE.getValue().equals(vasPackageInfo.getStatus())) {
                    aliCloudStoragePkgEnable(vasPackageInfo);
                } else {
                    unbindCloudStoragePkg(vasPackageInfo);
                }
            }
        });
        // The prompt text checks vas_type before status, the same order as used in
        // onRightBtnClick.
        if ("6".equals(vasPackageInfo.getVas_type())) {
            unbindOrUseDialog.setContent(getString(R.string.calling_unbind_prompt));
        } else if ("18".equals(vasPackageInfo.getVas_type())) {
            unbindOrUseDialog.setContent(getString(R.string.ai_bigmodel_unbind_prompt));
        } else if ("24".equals(vasPackageInfo.getVas_type())) {
            unbindOrUseDialog.setContent(getString(R.string.ai_audio_transcription_unbind_prompt));
        } else if ("25".equals(vasPackageInfo.getVas_type())) {
            unbindOrUseDialog.setContent(getString(R.string.ai_voice_assistant_unbind_prompt));
        } else if ("14".equals(vasPackageInfo.getVas_type()) || "13".equals(vasPackageInfo.getVas_type())) {
            // A quotaCount of "2" picks the alternative VMS prompt; any other value, null
            // included, uses the default one.
            if ("2".equals(vasPackageInfo.getQuotaCount())) {
                unbindOrUseDialog.setContent(getString(R.string.video_vip_unbind_prompt_2));
            } else {
                unbindOrUseDialog.setContent(getString(R.string.video_vip_unbind_prompt));
            }
        } else if ("22".equals(vasPackageInfo.getVas_type())) {
            unbindOrUseDialog.setContent(getString(R.string.twecall_unbind_prompt));
        } else if (CloudStorageSetState.USEDNOTACTIVE.getValue().equals(vasPackageInfo.getStatus())) {
            unbindOrUseDialog.setContent(getString(R.string.cloud_storage_enable_prompt));
        } else {
            unbindOrUseDialog.setContent(getString(R.string.cloud_storage_unbind_prompt));
        }
        unbindOrUseDialog.show();
    }

    private void tweCallUnbind(VasListResponse.VasPackageInfo vasPackageInfo) {
        // Passes the device, subscription and package ids; the result returns through
        // tweCallUnbindSuccess or tweCallUnbindFail.
        myCloudStoragePkgPresenter.tweCallUnbind(vasPackageInfo.getDevice_id(), vasPackageInfo.getSubscribe_id(), vasPackageInfo.getVas_pkg_id());
    }

    private void payCallPhoneUnbind(VasListResponse.VasPackageInfo vasPackageInfo) {
        // The result returns through callPhoneUnbindSuccess or callPhoneUnbindFail.
        myCloudStoragePkgPresenter.payCallPhoneUnbind(vasPackageInfo.getDevice_id(), vasPackageInfo.getSubscribe_id());
    }

    private void aiBigModelUnbind(VasListResponse.VasPackageInfo vasPackageInfo) {
        // Only the device id is sent; the result returns through aiBigModelUnbindSuccess or
        // aiBigModelUnbindFail.
        myCloudStoragePkgPresenter.aiBigModelUnbind(vasPackageInfo.getDevice_id());
    }

    private void aliCloudStoragePkgEnable(VasListResponse.VasPackageInfo vasPackageInfo) {
        // Reached only for USEDNOTACTIVE packages with no listed vas_type; the result returns
        // through aliCloudStoragePkgEnableSuccess or aliCloudStoragePkgEnableFail.
        myCloudStoragePkgPresenter.aliCloudStoragePkgEnable(vasPackageInfo.getDevice_id(), vasPackageInfo.getSubscribe_id());
    }


    @Override
    public void aliCloudStoragePkgEnableSuccess() {
        // Enabling closes the screen with RESULT_OK, as an unbind success does, but shows the
        // set_success text.
        dismissLoading();
        ToastUtil.showShort(R.string.set_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void aliCloudStoragePkgEnableFail(String err_msg) {
        // err_msg is not shown; the generic set_fail text is used and the screen stays open.
        dismissLoading();
        ToastUtil.showShort(R.string.set_fail);
    }
}
