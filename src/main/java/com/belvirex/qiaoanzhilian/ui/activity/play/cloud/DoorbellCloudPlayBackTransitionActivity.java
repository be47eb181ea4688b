/*
 * Shows one doorbell's recorded history for a chosen day in one of two modes, picked in onCreate
 * from the device flags and a global switch. In cloud mode, CloudVideoListPresenterImpl fills
 * eventList for DoorbellEventAdapter. In message mode, EventMessagesPresenterImpl fills mMsgList
 * for MainPageMessageListAdapter. Each branch point uses `!isLingDouble && !isLingNew ||
 * !isWarmMessage`; because && binds tighter than ||, it is false, giving message mode, only when a
 * Ling flag is set and isWarmMessage is true. Presenter callbacks update the list, the shared
 * header (banner, 30-day offer, live button, empty state) and the pull-to-refresh layout, while
 * the date picker drives mDate and gets day markers or tags from calendar replies.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.adapter.DoorbellEventAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.callback.CloudVideoListView;
import com.belvirex.biz_vas.vas_provision.IVasProvisionModel;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.common.bean.v2.VasProvisionRspToVasList;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.adapter.MainPageMessageListAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter.EventMessagesPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter.MainPageMessagesView;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityDoorbellCloudPlayBackTransitionBinding;
import com.belvirex.qiaoanzhilian.databinding.PlayBackTransitionHeadBinding;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.DoorbellPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessagePictureBelvirexWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MsgResponseData;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ThumbnailViewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 门铃的整合云回看页面
 */
public class DoorbellCloudPlayBackTransitionActivity extends BelvirexBaseActivity
        implements CloudVideoListView, MainPageMessagesView,
        IBannerView, RefreshUtil.RefreshListener {

    private static final String TAG = "DoorbellCloudPlayBack";
    private ActivityDoorbellCloudPlayBackTransitionBinding binding;

    /**
     * Cloud events for mDate, given to DoorbellEventAdapter when it is built. This class clears,
     * appends and sorts it in place, then notifies the adapter. Used only in cloud mode.
     */
    private final ArrayList<CloudThumbnailListRsp.EventImageInfo> eventList = new ArrayList<>();

    public String mCloudUrl;

    /**
     * 是否本地查看
     */
    private boolean isLocalMonitor = false;
    /**
     * 是否是灵犀p2p和云
     */
    public boolean isLingDouble = false;
    /**
     * 灵犀的新云
     */
    public boolean isLingNew = false;
    //是否是灵犀的推送列表
    public boolean isWarmMessage  = false;
    /**
     * Alarm messages for mDate in message mode, given to messageAdapter and, on a click, to the
     * viewer wrappers. A first-page fetch clears it and load-more appends to it.
     */
    private final List<MessageData> mMsgList = new ArrayList<>();

    private CloudVideoListPresenterImpl mCloudVideoListPresenter;
    private DoorbellEventAdapter eventAdapter;
    private MainPageMessageListAdapter messageAdapter;

    private EventMessagesPresenterImpl messagesPresenter;
    //banner相关
    private QueryUserBannerResponse.Data bannerData;
    private IBannerPresenterImpl iBannerPresenter;
    private CloudViewModel cloudViewModel;
    /**
     * Banner kind sent with every getBannerContent request.
     */
    private final int banner_type = 1;

    /**
     * mDate is the day selected in the picker, in its dash-separated form. today is fixed when the
     * activity is created, so refresh and the return from playback reload only while mDate still
     * equals it.
     */
    private String mDate;
    private String today;

    public View headView;
    public PlayBackTransitionHeadBinding headBinding;
    /**
     * Reused list of days that have data. It is rebuilt on each calendar reply and passed to the
     * date picker as markers.
     */
    private ArrayList<String> markerList;
    private LinearLayout llUpdate;
    private NewDeviceInfo deviceBean;
    private SettingHelp mSettingHelp;

    @Override
    public int getLayoutId() {
        // The content view is set through DataBindingUtil in onCreate, not from this id.
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * 结束刷新或加载更多（关闭刷新界面）
     */
    private void finishRefreshLayout() {
        // Both calls are made, so the spinner stops whichever gesture, pull or push, started it.
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setLoadMoreComplete();
    }


    private void freshRecycleViewNew(MsgResponseData pData) {
        // 当前刷新或加载更多从后台数据库获取到的数据列表
        List<DeviceWarnMsg> deviceWarnMsgList = pData.getBody_info().getWarn_msg_list();
        // With messages in the page, set the header's has-data flag, append, notify and close the
        // refresh layout. With an empty page and an empty list, the header shows its empty state.
        // With an empty page but earlier pages present, the list is left as it is.
        if (deviceWarnMsgList != null && deviceWarnMsgList.size() > 0) {
            headBinding.setHasData(deviceWarnMsgList.size() != 0);
            setMoveListData(pData);
            if (messageAdapter != null) messageAdapter.notifyDataSetChanged();
            finishRefreshLayout();
        } else if(mMsgList.size() <= 0){
            headBinding.setHasData(deviceWarnMsgList != null && deviceWarnMsgList.size() != 0);
        }
    }

    private void getMsgListSuccess(MsgResponseData pData, boolean isLoadingMore) {
        // 获取成功
        String error_code = pData.getError_code();
        // Only error code "0" counts as success. Any other code just dismisses loading and leaves
        // the list unchanged.
        if ("0".equals(error_code)) {
            // A first page (not load-more) replaces the list, so the list is cleared and the
            // adapter notified before the new page is appended.
            if (!isLoadingMore) {
                mMsgList.clear();
                messageAdapter.notifyDataSetChanged();
            }
            freshRecycleViewNew(pData);
        }
        dismissLoading();
    }

    private void handleMsgItemClick(int position)
    {
        MessageData msgData = mMsgList.get(position);
        // Messages without an image URL ignore the click. Otherwise the viewer gets the message,
        // the device and the position. It also gets the whole list through the static fields of
        // the two wrapper classes; the assignment shares this same list object, so the position
        // indexes into it directly.
        if (!TextUtils.isEmpty(msgData.getImageUrl())) {
            Intent mIntent = new Intent(this, ThumbnailViewActivity.class);
            mIntent.putExtra("MessageData", msgData);
            mIntent.putExtra("DEVICE_INFO", deviceBean);
            MessagePictureBelvirexWrapper.mMsgList = MessageListWrapper.mMsgList = mMsgList;
            mIntent.putExtra("position", position);
            startActivity(mIntent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init steps below, which all write to it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doorbell_cloud_play_back_transition);
        messagesPresenter = new EventMessagesPresenterImpl(this);
        mCloudVideoListPresenter = new CloudVideoListPresenterImpl(this);

        // The device is looked up by the id in the intent. An unknown id closes the activity
        // before any setup that dereferences deviceBean.
        String deviceId = getIntent().getStringExtra("DEVICE_ID");

        deviceBean = MainPageHelper.getNewDeviceBeanById(deviceId);
        if (deviceBean == null){
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(deviceBean);
        iBannerPresenter = new IBannerPresenterImpl(this);

        // Set when the screen opens right after a device is bound. onBackPressedSupport then
        // returns to the main activity instead of just closing.
        firstLiveAfterBind = getIntent().getBooleanExtra("isBindDevice", false);

        Calendar calendar = Calendar.getInstance();
        // Both start as the current day; mDate then follows the date picker.
        today = mDate = DateUtil.getDateStr(calendar, "-", "-", "");
        // These flags select the mode and must be set before the init calls below, which all
        // branch on them.
        isLingDouble = DeviceConfig.isLingDouble(deviceBean);
        isLingNew = DeviceConfig.isLingNew(deviceBean);
        isWarmMessage = ControlFunctionsHelp.isLingCloudGetWarmList();

        // Order matters: initRecyclerView creates headBinding and the adapters that initData's
        // replies write to.
        initView();
        initEvent();
        initRecyclerView();
        initData();
    }

    private void initView() {
        if (deviceBean == null) return;
        binding.tvTitle.setText(deviceBean.getBelvirexInfo().getNick_name());
        binding.datePickerSmall.setLayoutSelectHighlightColor(R.color.mainThemeColor);
        binding.setIsSelfDevice(deviceBean.selfDevice());
        binding.setIsMessageNotice(deviceBean.getMsgPushEnable() && !deviceBean.selfDevice());


        // The charging status property is used only when it arrives as a Double. Any other type
        // leaves 0, which setPowerUI treats as not charging.
        double chargingStatus = 0;
        if (deviceBean.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
            chargingStatus = (double) deviceBean.getBelvirexInfo().getProperties().getChargingStatus();
        }

        String capacity = deviceBean.getBelvirexInfo().getProperties().getCapacity();
        LogUtils.i(TAG, "capacity = " + capacity);
        // Battery UI is shown only when the device reports a capacity. The cached value is drawn
        // first, then getBattery fetches a live reading that getBatteryResponse applies. A
        // capacity that is not an integer string makes parseInt throw.
        if (!TextUtils.isEmpty(capacity)) {
            binding.capacityLayout.setVisibility(View.VISIBLE);
            int progress = !TextUtils.isEmpty(capacity) ? Integer.parseInt(capacity) : 100;
            setPowerUI(chargingStatus, progress);
            LogUtils.i(TAG, "获取电量");
            mSettingHelp.getBattery(this, this::getBatteryResponse);
        } else {
            binding.capacityLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
    private void initEvent(){

        // This activity is passed as the RefreshListener that receives the refresh and load-more
        // calls from the views RefreshUtil builds.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        binding.refreshLayout.setHeaderView(refreshUtil.createHeaderView());
        binding.refreshLayout.setFooterView(refreshUtil.createFooterView());
        binding.refreshLayout.setTargetScrollWithLayout(true);
        binding.refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        binding.refreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);

        binding.returnBack.setOnClickListener(v -> onBackPressedSupport());

        //设备设置
        binding.ivDeviceSetting.setOnClickListener(v -> {
            // The settings page opens only when interruptOverClick returns true.
            if (!CommonUiHelper.interruptOverClick())
                return;

            if (deviceBean == null) return;

            MixStacksManager.rout2DeviceSettingPage(deviceBean, isLocalMonitor,2);
        });
        binding.tvDeviceShare.setOnClickListener(v -> {
            Intent intent = new Intent(this, NewShareDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", deviceBean);
            startActivityForResult(intent, 0x16);
        });

        binding.datePickerSmall.setOnItemClickListener((view, pos, dayInfo) -> {
            // In cloud mode, picking a day clears the presenter's paging state and the list, then
            // requests the first 50 events through the load-more call, whose success appends and
            // sorts them. In message mode it shows loading and fetches the first page of messages,
            // which replaces mMsgList.
            mDate = dayInfo.getDate();
            if (!isLingDouble && !isLingNew || !isWarmMessage){
                mCloudVideoListPresenter.clearItemsData();
                eventList.clear();
                eventAdapter.notifyDataSetChanged();
                mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
            }
            else {
                showLoading();
                getLatestMsg();
            }
        });

        binding.ivMessageNotification.setOnClickListener(v -> {
            Intent intent = new Intent(this, TheShareMessageSettingActivity.class);
            intent.putExtra("DEVICE_INFO", deviceBean);
            startActivity(intent);
        });
    }

    private void initData() {
        // Loading stays visible until a list reply or failure dismisses it.
        showLoading();
        if (!isLingDouble && !isLingNew || !isWarmMessage)
        {
            // Cloud mode requests the first 50 events. It observes the calendar LiveData before
            // requesting calendar data, so that the reply marks days with video in the picker.
            mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
            cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
            cloudViewModel.getCalendarListLiveData().observe(this, list -> {
                if (markerList == null) {
                    markerList = new ArrayList<>();
                }
                markerList.clear();
                ArrayList<String> stringList = new ArrayList<>();

                for (CalendarListResponse.Date date : list) {
                    if (!TextUtils.isEmpty(date.getDate()) && date.isExists()) {
                        // Reply dates are 8 characters with no separator. They are split at 4 and
                        // 6 and rebuilt as YYYY-MM-DD for the picker. Entries with an empty date
                        // or isExists false are skipped. A non-empty date shorter than 8
                        // characters would make substring throw.
                        stringList.add(date.getDate().substring(0, 4) + "-" + date.getDate().substring(4, 6) + "-" + date.getDate().substring(6, 8));
                    }
                }
                markerList.addAll(stringList);
                binding.datePickerSmall.refreshDayListMarker(markerList);

            });
            cloudViewModel.getCalendarData(deviceBean.getUId());
        }
        else {
            // Message mode fetches the first page of messages for mDate, plus the bird and other
            // tags for the days the picker currently shows.
            getLatestMsg();
            getDateEventTag(binding.datePickerSmall.getFirstDate(), binding.datePickerSmall.getLastDate());
        }
    }

    private void initRecyclerView() {
        // One header view is built here and placed above whichever adapter the mode creates. The
        // banner and empty-state callbacks write to it through headBinding.
        headBinding = PlayBackTransitionHeadBinding.inflate(LayoutInflater.from(this), null, false);
        headView = headBinding.getRoot();
        llUpdate =  headView.findViewById(R.id.include_30_days_combo);
        if (headBinding!=null){
            // The banner stays hidden until onGetBannerContentSuccess shows it.
            headBinding.setShowBanner(false);
        }
        if (!isLingDouble && !isLingNew || !isWarmMessage)
        {
            // Ling devices in cloud mode hide the 30-day offer, move the live button under the
            // banner and request the banner; message mode below does the same. vasType must be an
            // integer string for parseInt.
            if (isLingDouble || isLingNew){
                llUpdate.setVisibility(View.GONE);
                updateBellPosition(false,true);
                iBannerPresenter.getBannerContent(banner_type, Integer.parseInt(deviceBean.getVasType()), deviceBean.getCSDisplay(),
                        deviceBean.getUId(),true);
            }
            // Built over eventList, so later in-place changes to eventList reach the screen
            // through notifyDataSetChanged.
            eventAdapter = new DoorbellEventAdapter(eventList, deviceBean.selfDevice(),false,deviceBean);

            eventAdapter.addHeaderView(headView);
            binding.rcyEvent.setAdapter(eventAdapter);
            // Tapping an event opens cloud playback for it and the selected date. Request code
            // 0x100 makes onActivityResult reload today's list on return.
            eventAdapter.setOnItemClickListener((view, pos, imageInfo) -> {
                LogUtils.i(TAG, "pos = " + pos);
                Intent cloudPlayIntent = new Intent(this, DoorbellCloudPlayBackActivity.class);
                cloudPlayIntent.putExtra("DEVICE_INFO", deviceBean);
                cloudPlayIntent.putExtra("EVENT_IMAGE_INFO", imageInfo);
                cloudPlayIntent.putExtra("date", mDate);
                startActivityForResult(cloudPlayIntent, 0x100);
            });

        }
        else {
            llUpdate.setVisibility(View.GONE);
            updateBellPosition(false,true);
            iBannerPresenter.getBannerContent(banner_type, Integer.parseInt(deviceBean.getVasType()), deviceBean.getCSDisplay(),
                     deviceBean.getUId(),true);


            // The message adapter and its vertical layout manager are set up only once. Device
            // name, device info and list are set again on every call.
            if (messageAdapter == null) {
                messageAdapter = new MainPageMessageListAdapter(this, deviceBean, binding.rcyEvent);
                messageAdapter.setLingDouble(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.rcyEvent.setLayoutManager(linearLayoutManager);
                messageAdapter.addHeaderView(headView);
                binding.rcyEvent.setAdapter(messageAdapter);
            }
            messageAdapter.setDeviceName(deviceBean.getNickName());
            messageAdapter.setNewDeviceInfo(deviceBean);
            // messageAdapter is given mMsgList, which later fetches fill in place before notifying
            // it.
            messageAdapter.setList(mMsgList);

            messageAdapter.setOnItemClickListener(new MainPageMessageListAdapter.OnItemClickListener() {

                @Override
                public void onIsSelect(int pos) {
                    LogUtils.i("onIsSelect");
                }

                @Override
                public void onItemClick(View view, int position) {
                    LogUtils.i("onItemClick");
                    // Only a plain click does anything; the other callbacks only log.
                    handleMsgItemClick(position);
                }

                @Override
                public void onLongClick(View view, int position) {
                    LogUtils.i("onLongClick");
                }

                @Override
                public void delete(int pos) {
                    LogUtils.d("delete");
                    LogUtils.d("helloTAG", "del pos->" + pos);
                }

                @Override
                public void showItemBitmap(int pos, ImageView imageView, int predictedWidth, int predictedHeight) {
                    LogUtils.i("showItemBitmap");
                }

            });
        }

        // The header's live button opens the live player that matches the device type.
        headBinding.clBellCloudLiveShow.setOnClickListener(v -> startDoorbellPlayerActivity());

        // The 30-day offer opens the buy page with the VAS list the cloud presenter holds;
        // onResume stores that list for Ling devices.
        if (llUpdate!= null)
            llUpdate.setOnClickListener(v -> VasProvisionModelImpl.getInstance()
                    .handleBuyPage(mCloudVideoListPresenter.getVasList(),this, deviceBean,false,false,1));

        // Without banner data or a cloud user banner the tap does nothing. Otherwise it traces the
        // button text before opening the purchase page.
        headBinding.linCloudBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump to cloud purchase page
                if (bannerData==null){
                    return;
                }
                if (bannerData.getCloudUserBanner()==null){
                    return;
                }
                EventTracer.typeUmeng().eventId("cloud_replay_new_banner_click")
                        .addAttribute("button_status", bannerData.getCloudUserBanner().getButton())
                        .trace();
                Router.toBuyCloudActivity(DoorbellCloudPlayBackTransitionActivity.this,deviceBean,false );
            }
        });
        // Message mode replaces the header's empty-state image and texts with alarm-message ones.
        if ((isLingDouble || isLingNew) && isWarmMessage) {
            messagesPresenter = new EventMessagesPresenterImpl(this);
            AppCompatImageView ivNoVideo =  headView.findViewById(R.id.img_no_data);
            AppCompatTextView noData = headView.findViewById(R.id.tv_no_data_content);
            AppCompatTextView description = headView.findViewById(R.id.tv_description);
            ivNoVideo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.no_new_event, getTheme()));
            noData.setText(getResources().getString(R.string.language_code_2234));
            description.setText(getResources().getString(R.string.alarm_msg_list));
        }
    }

    public void updateBellPosition(boolean isShow30DaysCombo, boolean isShowBanner) {
        // Removes any existing BELOW rule, then anchors the live button under either the 30-day
        // offer or the banner. setLayoutParams is needed for the change to take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headBinding.clBellCloudLiveShow.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        if (isShow30DaysCombo) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.include_30_days_combo);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_banner);
        }

        headBinding.clBellCloudLiveShow.setLayoutParams(layoutParams);
    }

    @Override
    public void onGetFreshDataSuccess(List<Object> result, String marker, String returnEventId, List<CloudThumbnailListRsp.EventImageInfo> originData) {
        // An empty result keeps the current list and only stops the spinners. Otherwise eventList
        // is replaced by originData, and the header's has-data flag follows its size.
        if (result.isEmpty()) {
            dismissLoading();
            finishRefreshLayout();
            return;
        }
        finishRefreshLayout();
        eventList.clear();
        eventList.addAll(originData);
        headBinding.setHasData(eventList.size() != 0);
        eventAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onGetFreshDataFailed() {
        finishRefreshLayout();
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
        dismissLoading();
    }

    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int bannerType) {
        // Replies that arrive while the activity is finishing or destroyed are dropped.
        if (isFinishing() || isDestroyed())
            return;
        // Kept for the linCloudBg click, which needs the cloud user banner.
        bannerData=data;
        if (headBinding!=null){
            headBinding.setShowBanner(true);
            // The cloud block stays hidden for devices without cloud v2 support and for Ling
            // devices.
            if (DeviceConfig.notSupportCloudFunctionV2(deviceBean) || isLingDouble||isLingNew) {
                headBinding.setShowCloud(false);
            } else {
                headBinding.setShowCloud(true);
            }

            // The reply may lack a cloud user banner, as the click handler on linCloudBg also
            // allows.
            if (data.getCloudUserBanner() != null) {
                headBinding.tvCloudeTitle.setText(data.getCloudUserBanner().getTitle());
                headBinding.tvCloudContent.setText(data.getCloudUserBanner().getContent());
                headBinding.tvFreeCollection.setText(data.getCloudUserBanner().getButton());
            }
        }
    }

    @Override
    public void onGetBannerContentFail() {
        if (headBinding!=null){
            headBinding.setShowBanner(false);
        }
    }

    @Override
    public void on30DaysComboGuide(boolean isShow) {
        // Part of IBannerView: shows or hides the 30-day offer, if the header has it.
        if (llUpdate != null) {
            if (isShow) {
                llUpdate.setVisibility(View.VISIBLE);
            } else {
                llUpdate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse queryInspiritPackageResponse) {
    }

    @Override
    public void onGetQueryInspiritPackageFail() {
    }

    @Override
    public void onIncentiveEventSuccess(IncentiveEventResponse incentiveEventResponse) {
    }

    @Override
    public void onIncentiveEventFail() {
    }

    @Override
    public void onGetLoadMoreDataSuccess(List<Object> result, String maker, String event_id, List<CloudThumbnailListRsp.EventImageInfo> originData) {
        // The has-data flag is computed before the new page is appended, from both the page and
        // the current list, so it is true if either holds events.
        headBinding.setHasData(originData.size() != 0 || eventList.size() != 0);

        eventList.addAll(originData);
        // The list is kept newest first by parsing date + " " + time as yyyy-MM-dd HH:mm:ss. The
        // comparator returns 0 for entries with equal times.
        Collections.sort(eventList, new Comparator<CloudThumbnailListRsp.EventImageInfo>(){
            public int compare(CloudThumbnailListRsp.EventImageInfo arg0, CloudThumbnailListRsp.EventImageInfo arg1) {
                //降序
                return Long.compare(TimeUtil.getTime((arg1.getDate()+" "+arg1.getTime()),"yyyy-MM-dd HH:mm:ss"),
                        TimeUtil.getTime((arg0.getDate()+" "+arg0.getTime()),"yyyy-MM-dd HH:mm:ss")); //根据自定义规则重写compare方法
            }
        });

        finishRefreshLayout();
        dismissLoading();
        eventAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetLoadMoreDataFailed() {
        finishRefreshLayout();
        dismissLoading();
    }

    @Override
    public void onGetTimeAlum(CloudThumbnailListRsp.EventImageInfo result) {
    }

    @Override
    public void onGetFaceImageSuccess(List<CloudFaceImgRsp.ImageInfoBean> imageInfoBeans) {
    }

    @Override
    public void onLoadMore(boolean loadMoreBool) {
        // Cloud mode pages by the presenter's marker. An empty marker means there is no further
        // page, so a toast is shown and the footer is closed at once. Otherwise the next 50 events
        // are requested, and the footer is closed after 4 s in case no reply closes it.
        if (!isLingDouble && !isLingNew||!isWarmMessage){
            if (!TextUtils.isEmpty(mCloudVideoListPresenter.getMarker())){
                mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
                // 从主线程延时关闭
                new Handler(getMainLooper()).postDelayed(() -> {
                    // 关闭刷新
                    binding.refreshLayout.setLoadMoreComplete();
                }, 4000);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.not_more_data));
                binding.refreshLayout.setLoadMoreComplete();
            }
        }
        else{
            // Message mode continues from the last shown message. The footer is closed after 4 s
            // either way.
            loadMoreMsg();
            new Handler(getMainLooper()).postDelayed(() -> {
                binding.refreshLayout.setLoadMoreComplete();
            }, 4000);
        }

    }

    @Override
    public void onRefresh() {
        // Refresh reloads only when the selected day is today. For any other day the spinner just
        // closes after 2 s.
        if (mDate.equals(today)) {
            if (!isLingDouble && !isLingNew||!isWarmMessage){
                // Cloud mode clears the paging state and requests a fresh first page of 50; the
                // fresh callback replaces eventList.
                mCloudVideoListPresenter.clearItemsData();
                mCloudVideoListPresenter.onGetFreshCloudVideoList(mDate, "50", deviceBean.getUId());
                // 从主线程延时关闭
                new Handler(getMainLooper()).postDelayed(() -> {
                    binding.refreshLayout.setRefreshing(false);
                }, 4000);
            }
            else {
                // Message mode fetches the first page again and refreshes the event tags for the
                // picker's visible range.
                getLatestMsg();
                String dateStart = binding.datePickerSmall.getFirstDate();
                String dateEnd = binding.datePickerSmall.getLastDate();
                getDateEventTag(dateStart,dateEnd);
                new Handler(getMainLooper()).postDelayed(() -> {
                    binding.refreshLayout.setRefreshing(false);
                }, 4000);
            }

        } else {
            new Handler(getMainLooper()).postDelayed(() -> {
                // 关闭刷新
                binding.refreshLayout.setRefreshing(false);
            }, 2000);
        }

    }

    private void loadMoreMsg() {
        // Load-more needs at least one message. The start index is the msg_index of the last
        // message, parsed as an int, and PAGE_SIZE items are requested with loadMore true so the
        // page is appended. An empty index sends no request.
        if (mMsgList == null || mMsgList.size() == 0)
            return;
        if (deviceBean == null)
            return;
        String msgIndex = mMsgList.get(mMsgList.size() - 1).getMsg_index();
        if (!TextUtils.isEmpty(msgIndex)) {
            int nStartIndex = Integer.parseInt(msgIndex);
            String deviceId = deviceBean.getUId();
            String dateStr = mDate.replace("-", "");
            messagesPresenter.getMessageList(deviceId, dateStr, nStartIndex, true, PAGE_SIZE);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // firstLiveAfterBind is set in onCreate from the isBindDevice extra.
        if (firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(this);
        } else {
            finish();
        }
    }

    @Override
    public void onFailedResult(String result) {
        finishRefreshLayout();
        ToastUtil.showShort(result);
        dismissLoading();
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    public void getBatteryResponse(BatteryResp batteryResp) {
        LogUtils.d(TAG, "获取电量回调");
        // Battery replies for another device id are ignored, and only status 0 updates the UI.
        if (!deviceBean.getUId().equals(batteryResp.from_id))
            return;

        if (batteryResp.status == 0){
            LogUtils.i(TAG, "chargingStatus = " + batteryResp.getChargingStatus() + " capacity = " + batteryResp.getCapacity());
            setPowerUI(batteryResp.getChargingStatus(), batteryResp.getCapacity());
        }
    }

    private void setPowerUI(double chargingStatus,int progress) {

        // The background always shows the level icon for progress. The foreground shows the
        // charging icon only when chargingStatus is exactly 1, and otherwise the same level icon.
        // The text is the value with a percent sign, so 85 gives "85%".
        int topIcon = MainPageHelper.getPowerTopIcon(progress);
        binding.ivCapacity.setBackgroundResource(topIcon);

        if (chargingStatus == 1) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(topIcon);
        }

        final String capacity = progress + "%";
        binding.tvCapacity.setText(capacity);
    }

    /**
     * Page size for every message request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Requests the device's message calendar from messagesPresenter, keyed by its UId.
     */
    public void getCalendarData() {
        if (deviceBean == null) return;
        String deviceId = deviceBean.getUId();
        messagesPresenter.getCalendarData(deviceId);
    }

    /**
     * Callers pass the date picker's first and last shown dates as the range.
     */
    public void getDateEventTag(String dateStart,String dateEnd){
        if (deviceBean == null) return;
        String deviceId = deviceBean.getUId();
        messagesPresenter.queryEventDateTag(deviceId,dateStart,dateEnd);
    }
    public void getLatestMsg() {
        if (deviceBean == null) return;
        String deviceId = deviceBean.getUId();
        // The message API takes the date without dashes. Start index 0 with loadMore false makes
        // getMsgListSuccess replace mMsgList.
        String dateStr = mDate.replace("-", "");

        Log.i("EventMessagesView", "当前选择的设备2:" + deviceBean.getNickName() + " deviceId:" + deviceBean.getUId() +" 当前时间："+mDate);
        messagesPresenter.getMessageList(deviceId, dateStr, 0, false, PAGE_SIZE);
    }

    private void setMoveListData(MsgResponseData data) {
        for (DeviceWarnMsg deviceWarnMsg:
                data.getBody_info().getWarn_msg_list()) {
            // Each warn message is converted using this activity and the device, then appended in
            // reply order.
            mMsgList.add(deviceWarnMsg.toMessageData(
                    DoorbellCloudPlayBackTransitionActivity.this,
                    deviceBean));
        }
    }

    @Override
    public void getMessagesFail(String error_code) {
        // A failure shows a network error toast and closes both spinners and the loading view.
        showNetworkError();
    }

    @Override
    public void deleteMessageSuccess(List<MessageData> deviceWarnMsg) {

    }

    @Override
    public void deleteMessageFail(String error_code) {

    }

    @Override
    public void getMessagesSuccess(MsgResponseData responseData, boolean loadMore) {
        getMsgListSuccess(responseData, loadMore);
    }

    @Override
    public void generateTimeAlbumResult(String result, CloudThumbnailListRsp.EventImageInfo eventImageInfo) {

    }

    @Override
    public void generateTimeAlbumFail() {

    }

    @Override
    public void getWarnCalendarExistenceFail(String message, String error_code) {

    }

    @Override
    public void getWarnCalendarExistenceSuccess(CalendarListResponse data) {
        // Same marker rebuild as the calendar observer in initData, fed here from the message
        // calendar reply.
        if (markerList == null) {
            markerList = new ArrayList<>();
        }
        markerList.clear();
        ArrayList<String> stringList = new ArrayList<>();

        for (CalendarListResponse.Date date : data.getData().getDateList()) {
            if (!TextUtils.isEmpty(date.getDate()) && date.isExists()) {
                stringList.add(date.getDate().substring(0, 4) + "-" + date.getDate().substring(4, 6) + "-" + date.getDate().substring(6, 8));
            }
        }
        markerList.addAll(stringList);
        binding.datePickerSmall.refreshDayListMarker(markerList);
    }

    @Override
    public void getEventTagSuccess(DateEventTag dateEventTag) {
        if (dateEventTag==null){
            return;
        }
        if (dateEventTag.getDateEvents()==null)
            return;

        // Every visible day first loses its bird and other flags. It then takes them from a reply
        // entry whose date matches once the day's dashes are removed; a later matching entry
        // overwrites an earlier one. Days with no entry stay cleared.
        List<DayInfo> dayInfoList = binding.datePickerSmall.getDayList();
        if (dayInfoList==null){
            return;
        }
        for (DayInfo dayInfo : dayInfoList) {
            dayInfo.setBird(false);
            dayInfo.setOther(false);
            for (DateEventTag.DateEvent dateEvent : dateEventTag.getDateEvents()) {
                if (dayInfo.getDate()!=null &&dateEvent.getDate()!=null &&dayInfo.getDate().replace("-", "").equalsIgnoreCase(dateEvent.getDate())){
                    dayInfo.setOther(dateEvent.isHas_other());
                    dayInfo.setBird(dateEvent.isHas_bird());
                }
            }
        }

        binding.datePickerSmall.updateDateView(dayInfoList);

    }

    @Override
    public void getEventTagFail(String message, String error_code) {
        // On failure every visible day's tags are cleared, so marks from an earlier reply do not
        // remain.
        List<DayInfo> dayInfoList = binding.datePickerSmall.getDayList();
        if (dayInfoList==null){
            return;
        }

        for (DayInfo dayInfo : dayInfoList) {
            dayInfo.setBird(false);
            dayInfo.setOther(false);
        }
        binding.datePickerSmall.updateDateView(dayInfoList);
    }

    private void showNetworkError(){
        ToastUtil.showShort(R.string.language_code_1950);
        finishRefreshLayout();
        dismissLoading();
    }

    private void startDoorbellPlayerActivity() {
        // Ling devices go to CameraLivePlayerActivity. Other devices open DoorbellPlayerActivity
        // with request code 0x17, whose OK result can carry an updated device.
        if (isLingDouble || isLingNew){
            CameraLivePlayerActivity.start(this, deviceBean.getDeviceid());
        }
          else {
            Intent mIntent = new Intent();
            mIntent.setClass(this, DoorbellPlayerActivity.class);
            mIntent.putExtra("DEVICE_ID", deviceBean.getDeviceid());
            startActivityForResult(mIntent, 0x17);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0x2, a cancelled result closes this screen, and an OK result with a
        // DEVICE_INFO extra replaces the device.
        if (requestCode == 0x2) {
            if (resultCode ==RESULT_CANCELED) {
                finish();
                return;
            }

            if (resultCode ==RESULT_OK){
                if (data == null) return;
                NewDeviceInfo deviceInfo =(NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(deviceInfo);
            }
        }
        else if (requestCode == 0x100){
            // Back from cloud playback, today's list is reloaded from its first page; other days
            // are left as they are.
            if (mDate.equals(today)) {
                mCloudVideoListPresenter.clearItemsData();
                mCloudVideoListPresenter.onGetFreshCloudVideoList(mDate, "50", deviceBean.getUId());
            }
        }
        else if (requestCode == 0x17){
            if (resultCode ==RESULT_OK){
                if (data == null) return;
                NewDeviceInfo deviceInfo =(NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(deviceInfo);
            }
        }

    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        // A null extra is ignored. Otherwise the new device replaces deviceBean, is written back
        // through MainPageHelper, and its nickname becomes the title. The mode flags are not
        // recomputed.
        if (deviceInfo == null) return;
        deviceBean = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(deviceInfo);
        binding.tvTitle.setText(deviceBean.getNickName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, Ling devices outside message mode fetch their VAS details and pass the
        // list to the cloud presenter, where the 30-day offer's buy page reads it.
        if (deviceBean!= null && DeviceConfig.isLing(deviceBean) && !isWarmMessage)
        VasProvisionModelImpl.getInstance().vasOpenDetail(this, deviceBean, false, null,
                false, false, new IVasProvisionModel.OnVasProvisionDelayListener() {
                    @Override
                    public void onVasInfo(VasProvisionRspToVasList vasProvisionRspToVasList) {
                        mCloudVideoListPresenter.setVasList(vasProvisionRspToVasList);
                    }
                });
    }

}
