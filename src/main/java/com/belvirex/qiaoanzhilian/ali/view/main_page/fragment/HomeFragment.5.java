package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.launcher.EscanuAdDisplayUtil;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenter;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.grouping_list.AddDeviceToGroupingActivity;
import com.belvirex.qiaoanzhilian.ali.view.grouping_list.GroupingSettingsActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionAdView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.FusionUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.LastestMsgResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageManager;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.UserVasConfigResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener
        , FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener , RefreshUtil.RefreshListener
        , ISystemMessageDetailView, AppUpdateView , GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack{

    public RecyclerView mDeviceListRecyclerView;
    private IMainPagePresenter mMainPagePresenter;
    private LinearLayout linNoDevice;
    /**
     * This is static, so the total is shared by every HomeFragment instance.
     */
    public static int mDeviceCount;
    private  NicknameChangedPresenter nicknameChangedPresenter;
    private DeviceListRecyclerAdapter mDeviceAdapter;
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public RelativeLayout notificationLayout;
    public int SYSTEM_MESSAGE_REQUEST_CODE =153;

    private ATNativeAdView mATNativeAdView;
    private FusionAdView mATNativeAdViewEscan;
    private ViewGroup mFeedAdContainer;

    private GroupsListRecyclerAdapter mGroupsAdapter;
    private boolean mSupportNewUi=false;

    private boolean mDeviceListReady = false;
    /**
     * This is the number of header rows before the first device in the adapter.
     */
    private int headViewCount = 1;

    private List<GroupingBean> mGroupingList = new ArrayList<>();
    private boolean isAllDevice=true;
    /**
     * This is an index into mGroupingList, used only when isAllDevice is false.
     */
    private int mGropingPosition = 0;
    private boolean updateGroupData = false;


    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages go to dispatchMsg before the default Handler handling.
            dispatchMsg(msg);
            super.handleMessage(msg);
        }
    };

    /**
     * Calling notifyDataSetChanged while RecyclerView is computing layout throws
     * IllegalStateException, so in that case the refresh is posted to run after the current layout
     * pass.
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
                                // The runnable re-posts itself until layout finishes. It stops
                                // quietly once the adapter or the view has been cleared.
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
    private boolean isSmoothScrolling = false;
    /**
     *  滑动到某个位置
     * @param position 位置
     * @param linear 线性布局管理器
     * @param forDrawerWindowPadding 偏移量
     */
    private static void scrollToPosition(int position,LinearLayoutManager linear,int forDrawerWindowPadding){
        // Negative positions, such as -1 for no item, are ignored instead of scrolled to.
        if(position >= 0){
            linear.scrollToPositionWithOffset(position,forDrawerWindowPadding);
        }
    }

    private EditText mEditText = null;

    private int mPosition;

    private boolean isRebooting(NewDeviceInfo mDevice) {
        // A stored reboot time above 0 marks the device as still rebooting.
        return AccountManager.getDeviceRebootTime(mDevice.getUId()) > 0;
    }

    private void requestHostShowAppUpdate(AppUpdateResponse info) {
        Activity actParent = getActivity();
        // A finishing or destroyed host cannot show the dialog, so the update prompt is skipped.
        if (actParent == null || actParent.isFinishing() || actParent.isDestroyed()) {
            LogUtils.w("HomeFragment", "backToMainPageForBindForceUpdate: host unavailable, skip force-update dialog");
            return;
        }
        // Only NewMainDeviceListActivity can show the update dialog. Under any other host the
        // request is ignored.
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

    private void onNotificationPermissionResult(boolean result) {
        LogUtils.d("HomeFragment", "获取通知栏权限是否打开 = " + result);
        if (result) {
            notificationLayout.setVisibility(View.GONE);
        }else {
            // The notification-permission banner exists only in the old UI. In the new UI it is
            // never made visible.
            if(!mSupportNewUi){
                notificationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * c is unboxed, so a null Boolean throws NullPointerException. updateGroupData is set before
     * the query so the reload knows it came from the grouping page.
     */
    private void onGroupingReturned(Boolean c) {
        if (c) {
            LogUtils.i("HomeFragment", "分组页面返回设备列表刷新数据");
            updateGroupData = true;
            queryGroupingList();
        }
    }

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
        // The result with request code 773 goes to the host activity, not this fragment.
        getmActivity().startActivityForResult(intent, 773);
    }

    private void onHeadAddClick(View view) {
        if (isAllDevice) {
            MainEventClsLogger.reportEvent("2", "home_button_add_device_click", "home");
            toAddDeviceActivity();
        }else {
            Intent intent = new Intent(getmActivity(), AddDeviceToGroupingActivity.class);
            // When a group is selected, mGropingPosition must index an existing group. Its id and
            // name are passed on to the add-to-group page.
            intent.putExtra("groupingId",mGroupingList.get(mGropingPosition).getGroupingId());
            intent.putExtra("groupingName",mGroupingList.get(mGropingPosition).getGroupingName());
            intent.putExtra("pageJump","1");
            // This is started from the activity with request code 773, so the result reaches the
            // activity, not this fragment.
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

    private Unit onFeedAdLoaded(View result, Throwable throwable) {
        // The ad callback can arrive after the page is gone, so the result is dropped if the
        // activity is destroyed or the container is missing.
        if (getmActivity() == null || getmActivity().isDestroyed() || mFeedAdContainer == null) {
            return Unit.INSTANCE;
        }
        if (result != null) {
            LogUtils.d("JASuperADJASuperAD", "[HomeFragment] 信息流广告加载成功，添加 View " + result.getWidth() + " height : " + result.getHeight());
            // Old views are removed first so the container never holds more than one ad view.
            mFeedAdContainer.removeAllViews();
            mFeedAdContainer.addView(result);
        } else {
            LogUtils.d("JASuperAD", "[HomeFragment] 信息流广告加载失败: " + (throwable != null ? throwable.getMessage() : "null"));
            // On failure the container is hidden, because loadJASuperFeedAd made it visible before
            // the request.
            mFeedAdContainer.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    private void notifyDataSetChangedData() {
        int groupingId = 0;
        // mGropingPosition must be a valid index into mGroupingList, or get() throws. A null entry
        // falls back to groupingId 0.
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
        // Group id 0 is the all-devices view, and its header count is the global mDeviceCount. Any
        // other group counts only its own filtered list.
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

    private void onLoadMoreEnd() {

        // The load-more spinner is stopped before the no-more-data toast is shown.
        mSwipeRefreshLayout.setLoadMoreComplete();

        ToastUtil.showToast(getResources().getString(com.belvirex.qiaoanzhilian.R.string.not_more_data));
    }

    private void onPlayStatusClick(NewDeviceInfo bean, View view) {
        // When interruptOverClick returns false, the tap is a repeated click and is ignored.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        toBleConnectSendWifiActivity(bean);
    }

    private void resumeJASuperAd() {
        if (activityIsDead()) return;
        JASuperADManager.getInstance().onResume(getmActivity());
    }

    private void resumeHomeAd() {
        if (activityIsDead()) return;
        HomeAdHelper.getInstance().onResume(getmActivity());
    }

    private void preConnectVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDeviceListRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Pre-connect starts one row above the first visible item. For example, visible rows 3
            // to 7 give preConnect(2, 7). With no items, the first position is -1, so -2 is
            // passed.
            preConnect(layoutManager.findFirstVisibleItemPosition() - 1, layoutManager.findLastVisibleItemPosition());
        }
    }

    private Unit onSystemMessageResponse(LastestMsgResponse data) {
        if (data != null) {
            Intent intent = new Intent(requireActivity(), SystemMessageDetailActivity.class);
            intent.putExtra("msgBean" , data.getData());
            intent.putExtra("fromHome" , true);
            // This is started from the fragment, so the result with SYSTEM_MESSAGE_REQUEST_CODE
            // comes back to this fragment.
            startActivityForResult(intent,SYSTEM_MESSAGE_REQUEST_CODE);
        }
        return Unit.INSTANCE;
    }


    /**
     * Every element is cast to UserVasConfigResponse.Data, and any other type throws
     * ClassCastException. Each status is stored under its config code, so a repeated code keeps
     * the last value.
     */
    private static void saveUserVasConfig(List result) {
        if (result != null && !result.isEmpty()){
            for (int i = 0; i < result.size(); i++) {
                UserVasConfigResponse.Data config = (UserVasConfigResponse.Data) result.get(i);
                SharedPrefsManager.putInt(config.getConfigCode(), config.getStatus());
            }
        }
    }

    private void onAdDisplayResult(Boolean c, Boolean isDisplay) {
        LogUtils.i("HomeFragment", "isDisplay = " + isDisplay);
        // adDisplay keeps the latest answer. Both loadAd and loadHomeAd read it later.
        adDisplay = isDisplay;
        if (adDisplay) {
            loadAd();
        }
    }

    /**
     * This variant initialises the fusion SDK before loadAd, which then uses the fusion branch.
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

    private void onDeviceStatusClick(NewDeviceInfo newDeviceInfo, View view) {
        // When interruptOverClick returns false, the tap is a repeated click and is ignored.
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
                    // A detail-query failure shows the generic error, whatever the error code.
                    showErrMessage(null);
                }
            });
        }
    }

    private boolean adDisplay;

    private void loadAd() {
        if (ControlFunctionsHelp.INSTANCE.supportHomeAd()) {
            LogUtils.i("HomeFragment", "是否开启广告：" + adDisplay);
            final boolean useAdxAd = ControlFunctionsHelp.INSTANCE.supportMyAdx();
            if (useAdxAd) {
                // In the ADX branch, the feed ad is hidden when ads are off, the device list is
                // empty, or there is no container. The ad-display config is re-requested only when
                // ads are off.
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
                // Here requestAd runs both when ads are off and when the device list is empty.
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

    private void loadHomeAd() {
        LogUtils.i("HomeFragment", "adDisplay = " + adDisplay);
        if (ControlFunctionsHelp.INSTANCE.supportMyAdx()) {
            // Unlike loadAd, this path never calls requestAd. It only shows or hides ads based on
            // the current adDisplay.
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
                HomeAdHelper.getInstance().showNativeAd(mATNativeAdView);
                // The countdown is cancelled first, then the three-minute bottom ad refresh is
                // re-armed.
                HomeAdHelper.getInstance().cancelDownTimer();
                HomeAdHelper.getInstance().refreshBottomNativeAdByThreeMinuter();
            }
        }
    }

    /**
     * 加载多多监控信息流广告
     */
    private void loadJASuperFeedAd() {
        if (getmActivity() == null || getmActivity().isDestroyed() || mFeedAdContainer == null) {
            LogUtils.d("JASuperAD", "[HomeFragment] loadJASuperFeedAd 跳过：activity 或 container 无效");
            return;
        }
        LogUtils.d("JASuperAD", "[HomeFragment] loadJASuperFeedAd 开始请求");
        // The container is shown and cleared before the request. onFeedAdLoaded either fills it or
        // hides it again.
        mFeedAdContainer.setVisibility(View.VISIBLE);
        mFeedAdContainer.removeAllViews();
        // The cast requires the host activity to be an AppCompatActivity.
        JASuperADManager.getInstance().loadFeedAd((AppCompatActivity) getmActivity(), (result, throwable) -> onFeedAdLoaded(result, throwable));
    }

    private void loadNextPage() {
        requestDeviceList();
    }

    private void markDeviceListReadyAndStartBleScan() {
        // Only the first completed device list starts the BLE scan scheduler. Later refreshes keep
        // the running scan session instead of starting another.
        if (mDeviceListReady) {
            LogUtils.d("HomeFragment", "device list refreshed, keep existing ble scan session");
            return;
        }
        mDeviceListReady = true;
        startBleScanSchedulerIfReady();
    }

    private void modifyDeviceName(final String uid, final String device_name, NewDeviceInfo info) {
        nicknameChangedPresenter.notifyNicknameChanged(uid, device_name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
            @Override
            public void onSuccess() {
                info.setNickName(device_name);
                MainPageHelper.setDeviceNameById(info.getUId(), device_name);
                LogUtils.i("HomeFragment", "--- mPosition = " + mPosition);
                // Adapter positions include the header rows, so the list index is shifted by
                // headViewCount. For example, mPosition 2 with one header refreshes adapter item
                // 3.
                mDeviceAdapter.notifyItemChanged(mPosition + headViewCount);
            }

            @Override
            public void onFailed(String error_code) {
                dismissLoading();
                // E_000_003 means the login token is no longer accepted, so the user is sent back
                // to login. Any other code only shows a failure toast.
                if ("E_000_003".equals(error_code)) {
                    tokenErrorToLogin();
                }else {
                    ToastUtil.showShort(com.belvirex.qiaoanzhilian.R.string.set_fail);
                }
            }
        });
    }


    private void modifyNickName() {
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo newDeviceInfo = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(i);
            // Ali-platform devices without a nickname get the camera string plus 4 random
            // characters. The name is set locally at once, and the server update follows 500 ms
            // later.
            if (newDeviceInfo.isPlatformAli() && TextUtils.isEmpty(newDeviceInfo.getNickName())) {
                String nickName = getString(com.belvirex.qiaoanzhilian.R.string.camera) + OtherUtil.getStringRandom(4);
                newDeviceInfo.setNickName(nickName);
                // Each posted runnable captures its own device and name. All of them share the
                // same 500 ms delay, so they fire together.
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMainPagePresenter.modifyAliDeviceNickName(newDeviceInfo.getUId(),nickName);
                    }
                }, 500);
            }
        }
    }

}
