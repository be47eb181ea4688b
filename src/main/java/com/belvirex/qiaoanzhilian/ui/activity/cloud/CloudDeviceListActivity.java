/*
 * Lets the user choose the device that a purchased package is bound to, for cloud storage, flow,
 * AI big model, AI voice assistant or AI audio transcription packages. The package arrives in the
 * intent and decides which presenter loads the candidate devices and which adapter shows them. The
 * list loads one page at a time: the `nextStartRowKey` cursor and `mDeviceList` are shared between
 * the refresh, load-more and result callbacks. Tapping the footer sends the checked device to a
 * bind presenter chosen by `pkg_type` and `vas_type`. Most bind callbacks end in `bindSuccess` or
 * `bindFail`, which close the loading dialog, show a toast and, on success, return to the main
 * device list.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.bean.AiAudioTranscriptionFindDeviceResponse;
import com.belvirex.biz_vas.bean.CloudComboResponse;
import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.biz_vas.callback.ProbationView;
import com.belvirex.biz_vas.flow_card.FlowCardSecretExchangePresenter;
import com.belvirex.biz_vas.flow_card.FlowCardSecretExchangePresenterImpl;
import com.belvirex.biz_vas.flow_card.FlowCardSecretPkgUseView;
import com.belvirex.biz_vas.flow_card.MyFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.MyFlowPkgPresenterImpl;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.recycler.SlimAdapter;
import com.belvirex.lib_common_ui.view.recycler.SlimInjector;
import com.belvirex.lib_common_ui.view.recycler.inject.IViewInjector;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.MyCloudStoragePkgPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.ProbationPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.GetFcFlowPkgResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for every presenter it creates. Each presenter reports back through one of the
 * implemented callback interfaces, and the pull-to-refresh helper reports back through
 * `RefreshListener`.
 */
public class CloudDeviceListActivity extends BelvirexBaseActivity implements
        ProbationView,
        MyCloudStoragePkgPresenterImpl.AliCloudStoragePkgOpenCallBack,
        MyCloudStoragePkgPresenterImpl.AliCloudStoragePkgEnableCallBack,
        FlowCardSecretPkgUseView,
        CloudDevicePresenterControl.CloudDeviceView,
        RefreshUtil.RefreshListener,
        MyCloudStoragePkgPresenterImpl.AiBigModelBindCallBack,
        MyCloudStoragePkgPresenterImpl.AiAudioTranscriptionBindCallBack,
        MyCloudStoragePkgPresenterImpl.AiVoiceBindCallBack {

    private String TAG = "CloudDeviceListActivity";

    public ImageView iv_data_error;
    public TextView tv_data_error;
    public TextView mTitle;
    public TextView tv_cloud_device_foot;
    public TextView tx_select_device_prompt;
    public RelativeLayout rl_data_error;
    public RelativeLayout rl_internet_error;
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView lv_cloud_device_list;

    /**
     * Values of the `pkg_type` intent extra. A missing extra reads as -1, which matches none of
     * them, so the prompt text keeps its layout default and the single-choice `SlimAdapter` list
     * is used.
     */
    public static final int PKG_TYPE_CLOUD_STORAGE = 1;
    public static final int PKG_TYPE_AI_VOICE_ASSISTANT = 5;

    public static  final  int PKG_TYPE_FLOW = 2;
    public static  final  int PKG_TYPE_AI_BIGMODEL = 3;

    private SlimAdapter slimAdapter;
    private int pkg_type;

    /**
     * Static, so a listener registered from any screen is shared by every instance of this
     * activity and stays until it is replaced. `onBindSuccess` uses it only when it is non-null.
     */
    public static  OnBindResult mOnBindResult;
    /**
     * Also static. `onBindSuccess` calls it only after the fresh listener has fired, passing the
     * bound device id and `true`.
     */
    public static OnCloudBindForDeviceList onBindResultForDeviceList;

    public static final int PKG_TYPE_AI_AUDIO_TRANSCRIPTION = 4;
    /**
     * Device id of the last bind request. It is set before or right after the presenter call so
     * that `onBindSuccess` can look the device up when the asynchronous result arrives.
     */
    private String deviceId;

    public interface OnBindResult{
        void onSuccessFresh();
    }

    public static void registerFreshListener(OnBindResult onBindResult){
        mOnBindResult=onBindResult;
    }

    public static void registerBindForDeviceListener(OnCloudBindForDeviceList onBindResult){
        onBindResultForDeviceList=onBindResult;
    }


    private VasListResponse.VasPackageInfo mVasPackageInfo;
    private MyCloudStoragePkgPresenterImpl myCloudStoragePkgPresenter;
    private FlowCardSecretExchangePresenter mFlowCardSecretExchangePresenter;
    private MyFlowPkgPresenter myFlowPkgPresenter;
    private GetFcFlowPkgResponse.FcUserPkgInfo flowPkgInfo;

    private AiAudioTranscriptionFindDeviceAdapter mAiAudioTransAdapter;

    /**
     * Result callback handed to `useFlowPkg` for flow packages. It routes into the same success
     * and failure handling as the other presenters.
     */
    public MyFlowPkgPresenterImpl.UseFlowPkgCallBack flowPkgCallBack = new MyFlowPkgPresenterImpl.UseFlowPkgCallBack() {
        @Override
        public void useFlowPkgFail(String errorMsg) {
            bindFail(errorMsg);
        }

        @Override
        public void useFlowPkgSuccess() {
            bindSuccess();
        }
    };


    /**
     * Backing list for `slimAdapter`, which is given this same list object. It is cleared only by
     * a refresh, and each page that arrives is appended to it.
     */
    public List<CloudComboResponse.DataBean.RowsBean> mDeviceList = new ArrayList<>();
    private CloudDevicePresenterImpl mCloudDevicePresenterImpl;
    /**
     * Paging cursor returned by the server. Null means the first page before a request, and no
     * further page after a response; `onRefresh` resets it to null.
     */
    public String nextStartRowKey = null;

    /**
     * Reads three extras. Usually either `VasPackageInfo` or `FcUserPkgInfo` is present, and
     * `requestDeviceList` checks the VAS package first. Gson serialises a null object as the text
     * "null", so the logs also show which extra was absent.
     */
    private void parseIntent() {
        Intent intent = this.getIntent();
        mVasPackageInfo = (VasListResponse.VasPackageInfo) intent.getSerializableExtra("VasPackageInfo");
        pkg_type = intent.getIntExtra("pkg_type",-1);
        flowPkgInfo = (GetFcFlowPkgResponse.FcUserPkgInfo) intent.getSerializableExtra("FcUserPkgInfo");
        LogUtils.i(TAG,"pkg_type = " + pkg_type);
        LogUtils.i(TAG,"flowPkgInfo = " + new Gson().toJson(flowPkgInfo));
        LogUtils.i(TAG,"mVasPackageInfo = " + new Gson().toJson(mVasPackageInfo));
    }

    /**
     * Order matters here. `pkg_type` must be parsed before `initView` picks the adapter, and
     * `initView` must create the presenter and find the refresh layout before `requestDeviceList`
     * uses both. The refresh listeners are attached last, after the first request has already
     * started.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        parseIntent();
        initView();
        requestDeviceList();
        initRecyclerView();
    }

    /**
     * The header and footer views come from `RefreshUtil`. Its pull and push listeners call back
     * into `onRefresh` and `onLoadMore` on this activity.
     */
    private void initRecyclerView() {
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSwipeRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSwipeRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSwipeRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSwipeRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    }

    private void initView() {
        tv_data_error = (TextView) findViewById(R.id.tv_data_retry);
        rl_data_error = (RelativeLayout) findViewById(R.id.cloud_device_list_data_error);
        rl_internet_error = (RelativeLayout) findViewById(R.id.cloud_device_list_network_error);

        mTitle = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.iv_return_back).setOnClickListener(v -> onClickBack());
        tx_select_device_prompt = (TextView) findViewById(R.id.tx_select_device_prompt);

        iv_data_error = (ImageView) findViewById(R.id.iv_data_error);
        lv_cloud_device_list = findViewById(R.id.lv_cloud_device_list);
        lv_cloud_device_list.setLayoutManager(new LinearLayoutManager(this));
        tv_cloud_device_foot = findViewById(R.id.tv_cloud_device_foot);
        tv_cloud_device_foot.setSelected(true);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_device_list);

        // One storage presenter serves five callback interfaces, because this activity implements
        // all of them.
        myCloudStoragePkgPresenter = new MyCloudStoragePkgPresenterImpl(this, this, this, this,  this);
        mFlowCardSecretExchangePresenter = new FlowCardSecretExchangePresenterImpl(this);
        myFlowPkgPresenter = new MyFlowPkgPresenterImpl();
        mCloudDevicePresenterImpl = new CloudDevicePresenterImpl(this);

        mTitle.setText(getResources().getString(R.string.my_package));
        // The prompt text depends on `pkg_type`. Cloud storage has a second wording when the
        // package's `vas_type` is "22".
        if (pkg_type == PKG_TYPE_CLOUD_STORAGE) {
            tx_select_device_prompt.setText(R.string.please_select_cloud_device);
            if (mVasPackageInfo!=null && "22".equals(mVasPackageInfo.getVas_type())){
                tx_select_device_prompt.setText(R.string.please_select_twecall_pkg_device);
            }
        } else if (pkg_type == PKG_TYPE_FLOW) {
            tx_select_device_prompt.setText(R.string.please_select_flow_pkg_device);
        }else if (pkg_type == PKG_TYPE_AI_BIGMODEL){
            tx_select_device_prompt.setText(R.string.please_select_ai_bigmodel_device);
        }else if (pkg_type == PKG_TYPE_AI_VOICE_ASSISTANT){
            tx_select_device_prompt.setText(R.string.please_select_ai_voice);
        }else if (pkg_type == PKG_TYPE_AI_AUDIO_TRANSCRIPTION){
            tx_select_device_prompt.setText(R.string.please_select_ai_audio_transcription);
            mAiAudioTransAdapter = new AiAudioTranscriptionFindDeviceAdapter(new ArrayList<>());
            mAiAudioTransAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    AiAudioTranscriptionFindDeviceResponse.RowsBean rowsBean= mAiAudioTransAdapter.getData().get(position);
                    rowsBean.setCheck(!rowsBean.isCheck());
                    mAiAudioTransAdapter.notifyItemChanged(position);
                }
            });
        }

        TextView tv_cloud_device_foot = findViewById(R.id.tv_cloud_device_foot);
        tv_data_error.setText(getResources().getString(R.string.cant_use_device));
        iv_data_error.setImageDrawable(getResources().getDrawable(R.drawable.not_device));
        tv_cloud_device_foot.setText(getResources().getString(R.string.determine_use));

        // All other package types share one `SlimAdapter` row layout bound to `mDeviceList`, where
        // exactly one row is kept checked.
        if (pkg_type == PKG_TYPE_AI_AUDIO_TRANSCRIPTION){
            lv_cloud_device_list.setAdapter(mAiAudioTransAdapter);
        }else {
            slimAdapter = SlimAdapter.create()
                    .register(R.layout.item_cloud_device_list, CloudComboResponse.DataBean.RowsBean.class, new SlimInjector<CloudComboResponse.DataBean.RowsBean>() {
                        @Override
                        public void onInject(CloudComboResponse.DataBean.RowsBean rowsBean, IViewInjector<? extends IViewInjector> injector) {

                            TextView tvContent = injector.findViewById(R.id.tv_content);
                            // Casting to `MarginLayoutParams` assumes the row's parent layout
                            // provides margin params. The top margin is converted from 10 dp to
                            // pixels.
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvContent.getLayoutParams();
                            layoutParams.topMargin = CommonUtil.dp2px(10.0F);
                            CheckItemView btn_background = injector.findViewById(R.id.btn_background);
                            TextView tv_title = btn_background.findViewById(R.id.tv_title);
                            tv_title.setMaxEms(10);
                            btn_background.setTitle(rowsBean.getDeviceAliasName());
                            btn_background.setContent(rowsBean.getDeviceId());

                            // The checked state sets both the item's check mark and its
                            // background, so the two always agree after a rebind.
                            if (rowsBean.isCheck()) {
                                btn_background.check();
                                btn_background.setBackgroundResource(R.drawable.btn_5ebf_round);
                            } else {
                                btn_background.unCheck();
                                btn_background.setBackgroundResource(R.drawable.btn_fafa_round);
                            }

                            // Rows are recycled, so any Glide load still pending from a previous
                            // binding is cancelled first. A late image could otherwise land on the
                            // wrong device. The model-based icon is then set, and a non-empty
                            // image URL replaces it through Glide.
                            ImageView iv_img = btn_background.findViewById(R.id.iv_img);
                            if (iv_img != null) Glide.with(CloudDeviceListActivity.this).clear(iv_img);
                            // Device model strings are matched case-insensitively to pick a left
                            // icon; any other or null model gets the default icon.
                            if ("JA-770QR".equalsIgnoreCase(rowsBean.getDeviceModel())) {
                                btn_background.setLeftImage(R.drawable.icon_device_type1);
                            } else if ("JA-C10T".equalsIgnoreCase(rowsBean.getDeviceModel()) ||
                                    "JA-C10R".equalsIgnoreCase(rowsBean.getDeviceModel())) {
                                btn_background.setLeftImage(R.drawable.icon_device_type2);
                            } else if ("JA-F2E-T".equalsIgnoreCase(rowsBean.getDeviceModel()) ||
                                        "JA-F2T".equalsIgnoreCase(rowsBean.getDeviceModel()) ||
                                            "JA-F2T-N".equalsIgnoreCase(rowsBean.getDeviceModel())) {
                                    btn_background.setLeftImage(R.drawable.icon_device_type3);

                            }else if ("JA-F8Q".equalsIgnoreCase(rowsBean.getDeviceModel())) {
                                btn_background.setLeftImage(R.drawable.icon_device_type4);

                            } else if ("JA-Q10E".equalsIgnoreCase(rowsBean.getDeviceModel())){
                                btn_background.setLeftImage(R.drawable.icon_device_type5);

                            } else {
                                btn_background.setLeftImage(R.drawable.icon_device_type_default);
                            }

                            if (Check.isNotEmpty(rowsBean.getDeviceImgUrl())) {
                                Glide.with(CloudDeviceListActivity.this).load(rowsBean.getDeviceImgUrl()).into((ImageView) btn_background.findViewById(R.id.iv_img));
                            }

                            // Single choice. Tapping the row that is already checked does nothing,
                            // so the user cannot uncheck it. Otherwise every checked row is
                            // unchecked and redrawn, and then this row is checked. Example: row 0
                            // is checked and row 2 is tapped, so row 0 becomes false and position
                            // 0 is refreshed, then row 2 becomes true and its position is
                            // refreshed.
                            btn_background.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (rowsBean.isCheck()) return;
                                    for (int i = 0; i < mDeviceList.size(); i++) {
                                        CloudComboResponse.DataBean.RowsBean rowsBean1 = mDeviceList.get(i);
                                        if (rowsBean1.isCheck()) {
                                            rowsBean1.setCheck(false);
                                            slimAdapter.notifyItemChanged(i);
                                        }
                                    }
                                    rowsBean.setCheck(!rowsBean.isCheck());
                                    slimAdapter.notifyItemChanged(injector.getItemPosition());
                                }
                            });
                        }
                    }).attachTo(lv_cloud_device_list);

            slimAdapter.updateData(mDeviceList);
        }

        // The footer button starts the bind. Nothing happens beyond a toast until at least one row
        // is checked.
        tv_cloud_device_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheck()) {
                    // The toast asks the user to first select the device to bind.
                    ToastUtil.showToast("请先选择要绑定的设备");
                    return;
                }

                // Loops through the rows and binds the first checked one with a non-empty device
                // id, then returns. The loading dialog is shown for each checked row before its id
                // is checked.
                if (pkg_type == PKG_TYPE_AI_AUDIO_TRANSCRIPTION){
                    List<AiAudioTranscriptionFindDeviceResponse.RowsBean> deviceList = mAiAudioTransAdapter.getData();
                    if (null == deviceList) return;
                    for(int i = 0 ; i < deviceList.size() ; i++){
                        if(deviceList.get(i).isCheck()){
                            AiAudioTranscriptionFindDeviceResponse.RowsBean bean = deviceList.get(i);
                            showLoading(getResources().getString(R.string.dialog_loading_binding));
                            deviceId = bean.getDevice_id();
                            if(!TextUtils.isEmpty(deviceId)){
                                myCloudStoragePkgPresenter.aiAudioTranscriptionBind(deviceId,mVasPackageInfo.getSubscribe_id(),mVasPackageInfo.getVas_type());
                                return;
                            }
                        }
                    }
                }else{
                    // Non-audio packages. Because the `SlimAdapter` list keeps at most one row
                    // checked, this loop normally starts at most one bind.
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        if (mDeviceList.get(i).isCheck()) {
                            CloudComboResponse.DataBean.RowsBean rowsBean = mDeviceList.get(i);
                            if (pkg_type == PKG_TYPE_CLOUD_STORAGE) {
                                // Cloud packages whose `vas_type` is not one of "4", "0", "15",
                                // "6" or "22" are redeemed through the flow-card secret exchange
                                // presenter. That presenter answers through
                                // `flowCardSecretPkgUseSuccess` and `flowCardSecretPkgUseFail`.
                                if (!"4".equals(mVasPackageInfo.getVas_type()) && !"0".equals(mVasPackageInfo.getVas_type()) && !"15".equals(mVasPackageInfo.getVas_type()) && !"6".equals(mVasPackageInfo.getVas_type()) && !"22".equals(mVasPackageInfo.getVas_type())) {
                                    showLoading(getResources().getString(R.string.dialog_loading_binding));
                                    mFlowCardSecretExchangePresenter.useFlowCardPkg(rowsBean.getDeviceId(), mVasPackageInfo.getSubscribe_id());
                                    continue;
                                }

                                //绑定云存储套餐
                                if (rowsBean.getDeviceModel() == null) return;
                                //调用运营接口进行校验
                                showLoading(getResources().getString(R.string.dialog_loading_binding));

                                // For `vas_type` "4", a package that cannot be transferred and
                                // already carries a device id is enabled on its own device id, not
                                // on the selected row's id. The loop then stops.
                                if ("4".equals(mVasPackageInfo.getVas_type()) && !mVasPackageInfo.isCanTransfer() && !TextUtils.isEmpty(mVasPackageInfo.getDevice_id())) {
                                    myCloudStoragePkgPresenter.aliCloudStoragePkgEnable(mVasPackageInfo.getDevice_id(), mVasPackageInfo.getSubscribe_id());
                                    break;
                                }
                                boolean isFree;
                                // The free flag is taken from the package's transferability only
                                // when the selected device reports `isIsDevAliPlatform`. Otherwise
                                // it is false.
                                if (rowsBean.isIsDevAliPlatform()) {
                                    isFree = mVasPackageInfo.isCanTransfer();
                                } else {
                                    isFree = false;
                                }
                                //绑定云服务
                                ProbationPresenterImpl probationPresenterImpl = new ProbationPresenterImpl(CloudDeviceListActivity.this);
                                // The result comes back through the `ProbationView` callbacks
                                // (`onBindSuccess`, `onBindFailed`, `onBindResultOther`).
                                // `deviceId` is stored right after the call, before any of them
                                // runs.
                                probationPresenterImpl.onBindCloud(CloudDeviceListActivity.this, rowsBean.getDeviceId(), mVasPackageInfo.getSubscribe_id(), "true", isFree);
                                deviceId = rowsBean.getDeviceId();
                            } else if (pkg_type == PKG_TYPE_FLOW) {
                                showLoading(getResources().getString(R.string.dialog_loading_binding));
                                // The flow package id comes from `flowPkgInfo`, so this branch
                                // needs the `FcUserPkgInfo` extra to have been present.
                                myFlowPkgPresenter.useFlowPkg(rowsBean.getDeviceId(),flowPkgInfo.getPkg_id(),flowPkgCallBack);
                            }else if(pkg_type == PKG_TYPE_AI_VOICE_ASSISTANT){
                                showLoading(getResources().getString(R.string.dialog_loading_binding));

                                myCloudStoragePkgPresenter.aiVoiceAssistantbind(rowsBean.getDeviceId(), mVasPackageInfo.getSubscribe_id());
                            }else if (pkg_type == PKG_TYPE_AI_BIGMODEL){
                                // An AI big-model bind starts only for `vas_type` "18" on a
                                // package that cannot be transferred, for a device with a
                                // non-empty id. Otherwise no request is made and no loading dialog
                                // appears. `is_free` equal to 1 is sent as "0", and any other
                                // value as "1".
                                if (rowsBean.getDeviceModel() == null) return;
                                deviceId = rowsBean.getDeviceId();
                                if ("18".equals(mVasPackageInfo.getVas_type()) && !mVasPackageInfo.isCanTransfer() && !TextUtils.isEmpty(deviceId)) {
                                    showLoading(getResources().getString(R.string.dialog_loading_binding));
                                    myCloudStoragePkgPresenter.aiBigModelBind(deviceId, mVasPackageInfo.getSubscribe_id(),mVasPackageInfo.getIs_free() == 1 ? "0" : "1");
                                    //设置AI大模型的是否免费 1：不免费，0:免费
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports whether any row is checked in whichever list is active for this `pkg_type`. Returns
     * false for an empty list.
     */
    private boolean isCheck() {
        if (pkg_type == PKG_TYPE_AI_AUDIO_TRANSCRIPTION){
            if(mAiAudioTransAdapter.getData() != null){
                for (AiAudioTranscriptionFindDeviceResponse.RowsBean rowsBean : mAiAudioTransAdapter.getData()) {
                    if (rowsBean.isCheck()) return true;
                }
            }
        }else{
            for (CloudComboResponse.DataBean.RowsBean rowsBean : mDeviceList) {
                if (rowsBean.isCheck()) return true;
            }
        }

        return false;
    }

    /**
     * Builds the query from the VAS package first, then falls back to the flow package; with
     * neither, no request is made. An empty `vas_type` is sent as "0".
     */
    private void requestDeviceList() {
        //网络请求
        if (null != mVasPackageInfo) {
            int vastType = 0;
            if (!TextUtils.isEmpty(mVasPackageInfo.getVas_type())) {
                vastType = Integer.parseInt(mVasPackageInfo.getVas_type());
            }
            // `isFree` starts from `is_free` == 1 and is then forced true for a `vas_type` "4"
            // package whose `can_transfer` is present and not "Y" and which has a device id.
            // Example: `can_transfer` "N", `vas_type` "4", a non-empty device id and `is_free` 0
            // give `isFree` = true.
            boolean isFree = mVasPackageInfo.getIs_free() == 1;
            LogUtils.i(TAG,"isFree1 = " + isFree);
            if(mVasPackageInfo.getCan_transfer()!=null&&mVasPackageInfo.getVas_type()!=null&&!mVasPackageInfo.getCan_transfer().equals("Y") && "4".equals(mVasPackageInfo.getVas_type()) && !TextUtils.isEmpty(mVasPackageInfo.getDevice_id())){
                LogUtils.i(TAG,"app增加单独判断是否免费逻辑");
                isFree = true;
            }

            // Depends only on `flowPkgInfo`, so on this VAS path it is true only if the intent
            // also carried a flow package marked "Y".
            boolean isMifi = isMifiPkg();

            LogUtils.i(TAG,"vasType = " + vastType + " , isFree = " + isFree + " ,isMifi = " + isMifi);

            showLoading();
            // `vas_type` "24" uses the audio-transcription query. That query takes the refreshing
            // flag and the package device id instead of the paging cursor, and its result arrives
            // in `getAiAudioTranscriptionBindDeviceListSuccess`.
            if (TextUtils.equals("24", mVasPackageInfo.getVas_type())){
                mCloudDevicePresenterImpl.queryAiAudioTranscriptionPkgBindDeviceList(
                        mSwipeRefreshLayout.isRefreshing(),
                        mVasPackageInfo.getVas_type(),
                        mVasPackageInfo.getDevice_id());
            }else {
                mCloudDevicePresenterImpl.queryPkgBindDeviceList(String.valueOf(vastType),
                        isFree,
                        isMifi,
                        mVasPackageInfo.getDevice_id(),
                        nextStartRowKey,
                        mVasPackageInfo.getSubscribe_id());
            }

        } else if (null != flowPkgInfo) {

            boolean isFree = false;
            // `&&` binds tighter than `||`. The flow package is therefore free when it has no
            // order number, or when its product id is "0" and it has a device id.
            if (flowPkgInfo.getOrder_no() == null || flowPkgInfo.getProduct_id().equals("0") && !TextUtils.isEmpty(flowPkgInfo.getDevice_id())) {
                isFree = true;
            } else {
                isFree = false;
            }
            boolean isMifi = isMifiPkg();
            showLoading();
            // The flow path sends a null `vas_type` and an empty subscribe id, with the same
            // cursor as the VAS path.
            mCloudDevicePresenterImpl.queryPkgBindDeviceList(null, isFree, isMifi, flowPkgInfo.getDevice_id(), nextStartRowKey, "");
        }
    }

    /**
     * True only when a flow package is present and its `is_mifi_pkg` equals "Y".
     */
    private boolean isMifiPkg() {
        boolean isMifi = false;
        if (null != flowPkgInfo && null != flowPkgInfo.getIs_mifi_pkg() && flowPkgInfo.getIs_mifi_pkg().equals("Y")) {
            isMifi = true;
        }
        return isMifi;
    }

    public void onClickBack() {
        finish();
    }


    /**
     * Called from the probation presenter. The work is posted with `runOnUiThread` so that
     * dismissing the dialog and showing the toast happen on the main thread whichever thread the
     * callback uses.
     */
    @Override
    public void onBindFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
            }
        });
    }

    /**
     * Shows the server message in all cases. The follow-up steps run only when a fresh listener is
     * registered: notify it, set the bound device's move detection sensitivity to 3 through
     * `SettingHelp`, notify the device-list listener, then open the main list with `CLEAR_TOP` and
     * an "OnRefresh" extra.
     */
    @Override
    public void onBindSuccess(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(msg);
                if(mOnBindResult!=null){
                    mOnBindResult.onSuccessFresh();
                    new SettingHelp(MainPageHelper.getDeviceInfoById(deviceId)).setDetectionSensitivity(3, DetectionTypeEnum.MOVE, null);
                    if(onBindResultForDeviceList!=null){
                        onBindResultForDeviceList.onSuccess(deviceId,true);
                    }

                    Intent intent = new Intent(CloudDeviceListActivity.this, NewMainDeviceListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OnRefresh","OnRefresh");
                    startActivity(intent);
                }

            }
        });


    }

    /**
     * Any other bind outcome only closes the dialog and shows the message. The user stays on this
     * screen and can pick again.
     */
    @Override
    public void onBindResultOther(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(msg);
            }
        });
    }



    @Override
    public void aliCloudStoragePkgOpenSuccess() {
        bindSuccess();
    }

    @Override
    public void aliCloudStoragePkgOpenFail(String errorMsg) {
        bindFail(errorMsg);
    }

    @Override
    public void aliCloudStoragePkgEnableSuccess() {
        bindSuccess();
    }

    @Override
    public void aliCloudStoragePkgEnableFail(String errorMsg) {
        bindFail(errorMsg);
    }


    @Override
    public void flowCardSecretPkgUseSuccess() {
        bindSuccess();
    }

    /**
     * The two listed status codes show a card-type mismatch message. Any other failure shows the
     * server message, or the generic failure text when that message is empty.
     */
    @Override
    public void flowCardSecretPkgUseFail(String statusCode, String errorMsg) {
        dismissLoading();
        if ("E_006_079".equals(statusCode) || "E_006_078".equals(statusCode)) {
            ToastUtil.showShort(R.string.current_card_type_not_match);
        } else {
            showBindFailToast(errorMsg);
        }
    }

    /**
     * A refresh replaces the list, because the clear happens only while refreshing; otherwise the
     * page is appended. The cursor is always overwritten from the response, so a null
     * `nextStartRowKey` here ends paging. A null response leaves both the list and the cursor
     * unchanged.
     */
    @Override
    public void getBindDeviceListSuccess(CloudComboResponse.DataBean data) {
        dismissLoading();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mDeviceList.clear();
        }
        mSwipeRefreshLayout.setLoadMore(false);
        if (data != null) {
            nextStartRowKey = data.getNextStartRowKey();
            mDeviceList.addAll(data.getRows());
            slimAdapter.updateData(mDeviceList);
        }

        checkListSize();
    }

    /**
     * While refreshing, the adapter data is replaced, even with a null result. Otherwise non-null
     * pages are appended. This endpoint has no cursor, so the load-more footer is simply closed.
     */
    @Override
    public void getAiAudioTranscriptionBindDeviceListSuccess(List<AiAudioTranscriptionFindDeviceResponse.RowsBean> data) {
        dismissLoading();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mAiAudioTransAdapter.setNewData(data);
        }else{
            if(data != null){
                mAiAudioTransAdapter.addData(data);
            }
        }
        mSwipeRefreshLayout.setLoadMore(false);

        checkListSize();
    }

    /**
     * Does nothing and returns false once the activity is finishing or destroyed, so late
     * responses never touch its views. Otherwise it shows either the list, the prompt and the
     * footer, or the empty-data layout, and returns whether the active list has rows.
     */
    private boolean checkListSize(){
        if (isFinishing() || isDestroyed()) return false;
        if (pkg_type == PKG_TYPE_AI_AUDIO_TRANSCRIPTION){
            if (!mAiAudioTransAdapter.getData().isEmpty()){
                lv_cloud_device_list.setVisibility(View.VISIBLE);
                rl_data_error.setVisibility(View.GONE);
                tx_select_device_prompt.setVisibility(View.VISIBLE);
                tv_cloud_device_foot.setVisibility(View.VISIBLE);
                return true;
            }else {
                lv_cloud_device_list.setVisibility(View.GONE);
                rl_data_error.setVisibility(View.VISIBLE);
                tx_select_device_prompt.setVisibility(View.GONE);
                tv_cloud_device_foot.setVisibility(View.GONE);
                return false;
            }
        }else{
            if (!mDeviceList.isEmpty()){
                lv_cloud_device_list.setVisibility(View.VISIBLE);
                rl_data_error.setVisibility(View.GONE);
                tx_select_device_prompt.setVisibility(View.VISIBLE);
                tv_cloud_device_foot.setVisibility(View.VISIBLE);
                return true;
            }else {
                lv_cloud_device_list.setVisibility(View.GONE);
                rl_data_error.setVisibility(View.VISIBLE);
                tx_select_device_prompt.setVisibility(View.GONE);
                tv_cloud_device_foot.setVisibility(View.GONE);
                return false;
            }
        }
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    /**
     * With no package there is nothing to page, so the footer is closed right away. The
     * audio-transcription path just requests again. The other path stops when the cursor is null,
     * closing the footer and toasting "no more data" after a 1.5 s delay on the handler of the
     * current thread.
     */
    @Override
    public void onLoadMore(boolean isAutoLoading) {
        if (mVasPackageInfo==null && flowPkgInfo==null){
            mSwipeRefreshLayout.setLoadMore(false);
            return;
        }
        if (mVasPackageInfo != null && TextUtils.equals("24", mVasPackageInfo.getVas_type())){
            requestDeviceList();
        }else {
            if (nextStartRowKey == null) {
                new Handler().postDelayed(() -> {
                    mSwipeRefreshLayout.setLoadMore(false);
                    ToastUtil.showToast(getResources().getString(R.string.not_more_data));
                }, 1500);
                return;
            }
            requestDeviceList();
        }

    }

    /**
     * The refreshing flag is set before the request. `requestDeviceList` and the success callbacks
     * read it to decide between replacing and appending. Clearing the cursor makes the request
     * fetch the first page.
     */
    @Override
    public void onRefresh() {
        if (mVasPackageInfo==null && flowPkgInfo==null){
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        nextStartRowKey = null;
        requestDeviceList();
    }

    private void bindFail(String errorMsg) {
        dismissLoading();
        showBindFailToast(errorMsg);
    }

    /**
     * Shared end point for every presenter callback except the probation ones. It always returns
     * to the main device list, whether or not a static listener is registered.
     */
    private void bindSuccess() {
        dismissLoading();
        ToastUtil.showShort(R.string.bind_success);
        gotoMainDeviceList();
    }

    /**
     * An empty or null server message falls back to the generic bind-failure text.
     */
    private void showBindFailToast(String errorMsg) {
        if(!TextUtils.isEmpty(errorMsg)){
            ToastUtil.showShort(errorMsg);
        }else{
            ToastUtil.showShort(R.string.bind_fail);
        }
    }

    /**
     * `CLEAR_TOP` brings an existing main list activity to the front and closes the screens above
     * it. The "OnRefresh" extra is passed to that activity.
     */
    private void gotoMainDeviceList() {
        Intent intent = new Intent(CloudDeviceListActivity.this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh","OnRefresh");
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_device_list;
    }

    @Override
    public void aiBigModelBindSuccess() {
        bindSuccess();
    }

    @Override
    public void aiBigModelBindFail(String errorMsg) {
        bindFail(errorMsg);
    }

    @Override
    public void aiVoiceBindSuccess() {
        bindSuccess();
    }

    @Override
    public void aiVoiceBindFail(String errorMsg) {
        bindFail(errorMsg);
    }

    @Override
    public void aiAudioTranscriptionBindSuccess() {
        bindSuccess();
    }

    @Override
    public void aiAudioTranscriptionBindFail(String errorMsg) {
        bindFail(errorMsg);
    }
}
