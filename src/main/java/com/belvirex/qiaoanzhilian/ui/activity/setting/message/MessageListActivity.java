/*
 * Shows one device's event messages for a chosen day as a paged list, with pull-to-refresh,
 * load-more, a date picker that marks days with events, filter tabs for lock devices, single and
 * multi-select deletion, and a banner. onViewCreated binds views, reads the device from the intent
 * and builds the adapter, then getLatestMsg fetches the first page and the calendar markers.
 * Responses either go through mHandler as SHOW_SUCCESS, SHOW_ERROR or SHOW_GET_CALENDAR_SUCCESS
 * messages, or reach addMessage2MixList directly when two message sources are merged. mMsgList is
 * the one list the adapter shows, and every fetch, filter change and delete changes it in place
 * and then notifies the adapter. Selection is stored on the MessageData items; mSelectMsgList
 * keeps a snapshot across a refresh so it can be restored by event id.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.MessageListAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelNoTitleDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.LoopFlipperView;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.leftslide.CustomLinearLayout;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockMsgDetailThumbnailViewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockMessageUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.MessageListWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.DeleteMessageListener;
import com.belvirex.qiaoanzhilian.ui.activity.setting.LoadDataListener;
import com.belvirex.qiaoanzhilian.ui.activity.setting.LoadMessageListener;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 消息列表
 */
public class MessageListActivity extends BelvirexBaseActivity implements CheckVasOpenDetailCallBack, DeleteMessageView,
        IBannerView, RefreshUtil.RefreshListener {
    /**
     * Log tag for this screen's LogUtils calls.
     */
    private static final String TAG = "MessageListActivity";
    /**
     * Used as a millisecond count, so 5000 is five seconds: the fallback delay that stops the
     * refresh and load-more spinners, and the banner flip interval.
     */
    public static final int REFRESH_TIME_SECOND = 5000;
    /**
     * Page size sent as "size" in each list request. In the mix path, a self-source page shorter
     * than this is taken as the end of that source, and the other source is loaded next.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Back arrow. It is hidden while edit mode shows img_cancel in its place.
     */
    public ImageView return_back;
    /**
     * Top bar. showNoMsgLayout keeps it visible only for lock devices, and the list handlers show
     * it again once items exist.
     */
    public LinearLayout ll_top;
    /**
     * Title text, empty-state hint text and the banner action button whose click opens the banner
     * link.
     */
    public TextView titleTv, tv_data_please, tv_get_detail;
    /**
     * Lock filter tabs. setMsgType highlights the active one at 16sp in the dark colour and sets
     * the rest to 14sp grey.
     */
    public AppCompatTextView mRemindTv;
    public AppCompatTextView mAlarmTv;
    public AppCompatTextView mOpenDoorTv;
    public AppCompatTextView mAllMsgTv;
    /**
     * Empty-day layout, network-error layout and banner container. At most one of the first two is
     * shown at a time.
     */
    public RelativeLayout mNoMsgLayout, mNetworkErrorLayout,rl_banner;
    /**
     * The message list. It is hidden whenever the empty or error layout is shown.
     */
    public RecyclerView mMsgRecycleView;
    /**
     * 消息列表适配器
     */
    private MessageListAdapter mMsgRecycleAdapter;
    /**
     * 源消息列表
     */
    private List<MessageData> mMsgList = new ArrayList<>();
    /**
     * Snapshot of the items that were selected before a non-load-more refresh cleared mMsgList.
     * updateMsgListSelectedStatuses matches new items against it by event id to keep the user's
     * selection.
     */
    private List<MessageData> mSelectMsgList = new ArrayList<>();
    /**
     * Pull/push container. Its header and footer and both listeners come from RefreshUtil in
     * initView.
     */
    public SuperSwipeRefreshLayout mSmartRefreshLayout;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread. That is why background request callbacks post results
     * here instead of touching views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what selects the outcome. Each case ends the loading state in its own handler
            // method.
            switch (msg.what) {
                case SHOW_ERROR:
                    showNetworkError();
                    break;
                case SHOW_SUCCESS:
                    // arg1 carries the load-more flag set in loadSelfMessage: 1 appends the page,
                    // 0 replaces the list.
                    getMsgListSuccess((MsgResponseData) msg.obj,msg.arg1>0?true:false);
                    break;
                case SHOW_GET_CALENDAR_SUCCESS:
                    // A bad response, such as a null body or a date shorter than eight characters,
                    // throws inside getCalendarDataSuccess. It is logged here and markerList keeps
                    // its previous value.
                    try {
                        getCalendarDataSuccess((CalendarListResponse) msg.obj);
                    } catch (Exception e) {
                        LogUtils.e("getCalendarDataSuccess", "cast error " + e.getMessage() + "response is " + new Gson().toJson(msg.obj));
                    }
                    break;
            }
        }
    };
    /**
     * These are instance finals with constant initializers, so they are compile-time constants and
     * can be case labels in the handler above, even though they are declared after it.
     */
    private final int SHOW_ERROR = 1;
    private final int SHOW_SUCCESS = 2;
    private final int SHOW_GET_CALENDAR_SUCCESS = 3;
    /**
     * 上次页面传过来的dev_uid
     */
    private String mDevUID = "";
    /**
     * 当前日期
     */
    public Calendar mCalendar;
    /**
     * Selected day with '-' separators, starting at today. Each request strips the separators, and
     * the date picker replaces the value when a new day is chosen.
     */
    private String mDate;
    /**
     * Resolves cloud video URLs for lock video messages in getCloudVideoUrl.
     */
    private CloudVideoURLModelImpl mMsgListModelImpl;
    /**
     * Calendar icon. It opens selectDateClick and is hidden during edit mode.
     */
    public ImageView iv_message_list_calendar;
    //编辑
    public ImageView iv_edit;
    //取消
    public ImageView img_cancel;
    //是否全选
    public TextView tx_select_all, tx_delete_new;
    //删除
    public ImageView tx_delete;
    /*默认显示的日期*/
    public TextView tvShowMessageDate;
    //遮罩层
    public LinearLayout tx_mask;
    // 通知提示布局
    public RelativeLayout notificationLayout;
    /**
     * Root layout that reports touch points, so open swipe rows can be collapsed when the user
     * touches elsewhere.
     */
    public CustomLinearLayout cll;
    /**
     * Built on the first calendar click and reused after that. Later clicks toggle it open or
     * closed.
     */
    private DatePickerBottomPopup datePickerBottomPopup;
    /**
     * Deletes type-0 messages. It answers through deleteMessageSuccess or deleteMessageFail.
     */
    private MessageDeletePresenter messageDeletePresenter;
    /**
     * Used only by showDeleteDialog, which checks whether it is already showing before it builds
     * another.
     */
    public ConfirmOrCancelNoTitleDialog deleteDialog;
    /**
     * Filter tab row. It is visible only when the device is a lock.
     */
    public ConstraintLayout clMsgLayout;
    /**
     * Index of this device in MainPageHelper's device list. It stays 0 when no entry's UID
     * matches.
     */
    private int mPosition;
    /**
     * Request filters sent in loadSelfMessage. warn_scene is "1", "2" or "3" for the lock tabs, or
     * empty for all messages. Every tab handler resets warn_type to "".
     */
    private String warn_type = "", warn_scene = "";
    /**
     * Chosen once from the intent's device. It decides the filter row, the lock list conversion
     * and the item click path.
     */
    private Boolean mIsDoorLock = false;
    /**
     * Last message-type banner response. It feeds the flipper and the click link.
     */
    private QueryUserBannerResponse.Data bannerData;
    public LoopFlipperView loopFlipperView;
    /**
     * Days with events, as dashed dates. It is replaced by each calendar response and pushed into
     * the picker each time the picker is shown.
     */
    private ArrayList<String> markerList = new ArrayList<>();//带有小红点变化的日期
    private IBannerPresenterImpl iBannerPresenter;
    /**
     * Banner type codes passed to getBannerContent and matched in onGetBannerContentSuccess: 2
     * fills the flipper, 5 only supplies buyH5Title.
     */
    private final int banner_type_message = 2;
    private final int banner_type_h5 = 5;
    /**
     * Device from the intent extra "DEVICE_INFO". Most methods dereference it, so it must be
     * present.
     */
    public NewDeviceInfo mDevice = null;
    /**
     * Title from the type-5 banner. It is passed as the page title when the message banner is
     * clicked.
     */
    private String buyH5Title;
    /**
     * Set by the close button, so getNotification stops checking for the rest of this activity's
     * life.
     */
    public boolean closeNotification = false;
    private RadicalInfo radicalInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        initCalendar();
        initView();
        mMsgListModelImpl = new CloudVideoURLModelImpl();
        iBannerPresenter = new IBannerPresenterImpl(this);
        // mDate and mCalendar both start at today. The fetch below uses the separator-free form of
        // the date.
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        String date = mDate.replace("-", "");
        getLatestMsg(mDevUID, date);
        // Two banner requests go out, one for each type constant. Both answer through
        // onGetBannerContentSuccess or onGetBannerContentFail, in either order.
        iBannerPresenter.getBannerContent(banner_type_message, Integer.parseInt(mDevice.getVasType()), mDevice.getCSDisplay(), mDevUID, false);
        iBannerPresenter.getBannerContent(banner_type_h5, Integer.parseInt(mDevice.getVasType()), mDevice.getCSDisplay(), mDevUID, false);
        // Records a visit event for this list.
        MainEventClsLogger.reportEvent("0", "device_news_list_vist", "news_list");
    }

    @Override
    public void onResume() {
        super.onResume();
        getNotification();
    }

    /**
     * Leaves edit mode fully: it restores the normal header icons, clears every item's select flag
     * and resets the select-all label before redrawing. It is used by the cancel button and after
     * a delete empties the list.
     */
    private void cancleEdit() {
        img_cancel.setVisibility(View.GONE);
        return_back.setVisibility(View.VISIBLE);
        tx_select_all.setVisibility(View.GONE);
        /*日历显示*/
        iv_message_list_calendar.setVisibility(View.VISIBLE);
        /*删除编辑显示*/
        iv_edit.setVisibility(View.VISIBLE);
        tx_delete.setVisibility(View.GONE);
        tx_mask.setVisibility(View.GONE);
        mMsgRecycleAdapter.setEdit(false);
        isSelectAll = false;
        setAllSelect(isSelectAll);
        updateSelectAllUI();
        mMsgRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the intent extras as well as the calendar, and sets the visibility of the controls
     * that depend on the device. It does nothing once the activity is finishing.
     */
    private void initCalendar() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        mSmartRefreshLayout = findViewById(R.id.smartrefreshlayout);

        // Keeps an existing mCalendar and only fills in today when none has been set.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
        }

        mDevUID = getIntent().getStringExtra("dev_uid");

        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // 判断当前设备是否为智能门锁，决定是否显示消息类型布局
        mIsDoorLock = DeviceConfig.isLockDoor(mDevice);

        // Only lock devices get the scene filter tabs.
        if (mIsDoorLock) {
            clMsgLayout.setVisibility(View.VISIBLE);
        } else {
            clMsgLayout.setVisibility(View.GONE);
        }

        // Linear search for this device's position. It stops at the first UID match.
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo deviceInfo = MainPageHelper.getDeviceListData().get(i);
            if (TextUtils.equals(mDevUID, deviceInfo.getUId())) {
                mPosition = i;//当前设备的position
                break;
            }
        }

        // Only devices for which selfDevice() is true get the edit button. getMsgListSuccess and
        // addMessage2MixList apply the same rule again after each load.
        if (mDevice.selfDevice()) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list, its adapter callbacks and the refresh container, and starts the loading
     * dialog. It needs mDevice and mIsDoorLock from initCalendar.
     */
    private void initView() {
        messageDeletePresenter = new MessageDeleteImpl(this);
        // Gives the swipe-row helper the screen density it uses for its pixel sizes.
        DPIUtil.setDensity(getResources().getDisplayMetrics().density);

        mNoMsgLayout = findViewById(R.id.rl_data_error_include_message);
        mNetworkErrorLayout = findViewById(R.id.rl_internet_error_include_message);
        ((TextView) findViewById(R.id.tv_data_retry)).setText(R.string.no_news_today);
        ((TextView) findViewById(R.id.tv_data_please)).setText(R.string.no_news_today1);
        ((ImageView) findViewById(R.id.iv_data_error)).setImageDrawable(getResources().getDrawable(R.drawable.message_error));
        titleTv.setText(getString(R.string.message_list));


        loopFlipperView = findViewById(R.id.flipper_view);


        // Month is zero-based in Calendar, so 1 is added before display. Each part is followed by
        // its localized year, month or day suffix.
        String str = mCalendar.get(Calendar.YEAR) + getString(R.string.year) + OtherUtil.intToString(mCalendar.get(Calendar.MONTH) + 1) + getString(R.string.month) + OtherUtil.intToString(mCalendar.get(Calendar.DAY_OF_MONTH)) + getString(R.string.day2);
        tvShowMessageDate.setText(str);

        // warn_scene is still empty here, so the adapter starts in the all-messages scene.
        mMsgRecycleAdapter = new MessageListAdapter(this, mDevice, mMsgRecycleView, mIsDoorLock, warn_scene);
        // The cover shows only for radical devices whose cloud storage display is not open or has
        // expired.
        mMsgRecycleAdapter.setShowRadicalCover(isShowRadicalLayout());
        // Later code changes mMsgList in place and only calls notifyDataSetChanged; setList is not
        // called again.
        mMsgRecycleAdapter.setList(mMsgList);
        mMsgRecycleAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void delete(int position) {
                oneDialog(position);
                mMsgRecycleAdapter.restoreItemView();
            }

            @Override
            public void onIsSelect() {
                // A checkbox change in edit mode refreshes the delete button colour and the
                // select-all label.
                update();
            }

            @Override
            public void onItemClick(View view, int position) {
                handleMsgItemClick(position);

            }

            @Override
            public void showItemBitmap(int position, ImageView imageView, int width, int height) {
            }
        });

        // Touches outside a swiped row collapse it, using the touch point to tell which row is
        // meant.
        cll.setOnTouchListener(new CustomLinearLayout.OnTouchListener() {
            @Override
            public void doTouch(Point point) {
                if (mMsgRecycleAdapter != null) {
                    mMsgRecycleAdapter.restoreItemView(point);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMsgRecycleView.setLayoutManager(layoutManager);
        mMsgRecycleView.setAdapter(mMsgRecycleAdapter);

        // Dismissed by getMsgListSuccess, addMessage2MixList or showNetworkError, whichever answer
        // arrives.
        showLoading(getString(R.string.loading_please_wait));//初始加载情况
        // This activity is the RefreshListener, so pulling runs onRefresh and pushing runs
        // onLoadMore.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSmartRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSmartRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSmartRefreshLayout.setScrollTargetView(mMsgRecycleView);
        mSmartRefreshLayout.setTargetScrollWithLayout(true);
        mSmartRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSmartRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);

        tv_get_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a message banner response has been stored.
                if (bannerData != null && bannerData.getAlgUserBanner() != null) {
                    BannerHelp.clickBannerEvent(MessageListActivity.this, buyH5Title, bannerData.getAlgUserBanner().getUrl(), "msglist_banner", null, 0, mDevUID);
                }
            }
        });
    }

    /**
     * Bound to the back arrow in bindViews.
     */
    public void ReturnBack() {
        finish();
    }

    public void onCalendarClick() {
        selectDateClick();
    }

    public void cancel() {
        cancleEdit();
    }

    /**
     * Flips the select-all state and applies it to every loaded item. update then recomputes
     * isSelectAll from the actual counts.
     */
    public void selectAll() {
        isSelectAll = !isSelectAll;
        setAllSelect(isSelectAll);
        updateSelectAllUI();
        mMsgRecycleAdapter.notifyDataSetChanged();
        update();
    }

    /**
     * Tracks whether every loaded item is selected. update sets it to false when nothing is
     * selected and to true when the selected count equals mMsgList.size().
     */
    public boolean isSelectAll = false;

    @SuppressLint("LongLogTag")
    public void edit() {
        if (mMsgRecycleAdapter.isEdit()) {
            img_cancel.setVisibility(View.GONE);
            return_back.setVisibility(View.VISIBLE);
            tx_select_all.setVisibility(View.GONE);
            /*日历显示*/
            iv_message_list_calendar.setVisibility(View.VISIBLE);

            /*删除编辑显示*/
            iv_edit.setVisibility(View.VISIBLE);
            tx_delete.setVisibility(View.GONE);
            tx_mask.setVisibility(View.GONE);
            mMsgRecycleAdapter.setEdit(false);
        } else {
            if (mMsgRecycleAdapter != null) {
                mMsgRecycleAdapter.restoreItemView();
            }
            img_cancel.setVisibility(View.VISIBLE);
            return_back.setVisibility(View.GONE);
            tx_select_all.setVisibility(View.VISIBLE);
            /*日历隐藏*/
            iv_message_list_calendar.setVisibility(View.GONE);
            /*删除编辑隐藏*/
            iv_edit.setVisibility(View.GONE);
            tx_delete.setVisibility(View.VISIBLE);
            tx_mask.setVisibility(View.VISIBLE);
            if (mMsgRecycleAdapter != null) {
                mMsgRecycleAdapter.restoreItemView();
            }
            mMsgRecycleAdapter.setEdit(true);
            mMsgRecycleAdapter.restoreItemView();
        }
        // Recolours the delete button for the new mode and the current selection.
        update();
        if (mMsgRecycleAdapter != null) {
            mMsgRecycleAdapter.restoreItemView();
            mMsgRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies one server warning record into the list model. Fields are mapped one to one except
     * the defaults noted below. The action label is set separately by setMessageAction.
     */
    public static MessageData createMessageData(DeviceWarnMsg deviceWarnMsg) {
        MessageData messageData = new MessageData();
        messageData.setEid(deviceWarnMsg.getEid());
        // cameraName holds the event time string here.
        messageData.setCameraName(deviceWarnMsg.getEvent_time());
        messageData.setImageUrl(deviceWarnMsg.getEvent_file_url());
        messageData.setEvent_id(deviceWarnMsg.getEvent_id());
        messageData.setEvent_date(deviceWarnMsg.getEvent_date());
        // msg_index takes page_from. loadMoreMsg reads the last item's value as the next request's
        // "from" offset.
        messageData.setMsg_index(deviceWarnMsg.getPage_from());
        messageData.setBucket_name(deviceWarnMsg.getBucket_name());
        messageData.setEnd_point(deviceWarnMsg.getEnd_point());
        messageData.setFlag(deviceWarnMsg.getFlag());
        // Starts as "0". getEventAction overwrites it with "1" to "4" for call events 300 to 303.
        messageData.setIsVideoCallStatus("0");
        messageData.setEvent_accurate(deviceWarnMsg.getEvent_accurate());
        messageData.setStatus(deviceWarnMsg.getEvent_status());
        messageData.setEventType(deviceWarnMsg.getEvent_type());
        messageData.setCall_duration(deviceWarnMsg.getEvent_value());
        messageData.setFace_name(deviceWarnMsg.getFace_name());
        messageData.setAiStatus(deviceWarnMsg.getAiStatus());
        messageData.setMessage(deviceWarnMsg.getMessage());
        messageData.setEvent_type_name(deviceWarnMsg.getEvent_type_name());
        messageData.setBm_event_type(deviceWarnMsg.getBm_event_type());
        messageData.setBm_event_type_name(deviceWarnMsg.getBm_event_type_name());
        messageData.setWarn_record_type(deviceWarnMsg.getWarn_record_type());
        messageData.setMark(deviceWarnMsg.getMark());
        messageData.setFace_file_url(deviceWarnMsg.getFace_file_url());
        messageData.setKnown_face_url(deviceWarnMsg.getKnown_face_url());
        messageData.setWarn_face_id(deviceWarnMsg.getWarn_face_id());
        messageData.setSource_face_id(deviceWarnMsg.getSource_face_id());
        messageData.setRowKey(deviceWarnMsg.getRowKey());
        messageData.setUnknown(deviceWarnMsg.getUnknown());
        messageData.setSimilar_face(deviceWarnMsg.getSimilar_face());
        messageData.setSimilarface_num(deviceWarnMsg.getSimilarface_num());
        messageData.setCorrection_flag(deviceWarnMsg.getCorrection_flag());
        messageData.setFeature(deviceWarnMsg.getFeature());
        messageData.setFace_file(deviceWarnMsg.getFace_file());

        messageData.setShowMessage(deviceWarnMsg.getShowMessage());
        messageData.setVasBuzCode(deviceWarnMsg.getVasBuzCode());
        messageData.setMultiFaceInfoList(deviceWarnMsg.getMultiFaceInfoList());
        messageData.setCs_status(deviceWarnMsg.getCs_status());
        messageData.setCsOpenFlag(deviceWarnMsg.getCsOpenFlag());
        return messageData;
    }

    /**
     * Requests the page after the last loaded item. It does nothing on an empty list, so only the
     * delayed timer in onLoadMore ends the footer spinner.
     */
    private void loadMoreMsg() {
        if (mMsgList == null || mMsgList.size() == 0) {
            return;
        }

        // For example, a last item whose msg_index is "20" asks for the page starting at offset
        // 20.
        String msgIndex = mMsgList.get(mMsgList.size() - 1).getMsg_index();
        String loadDate = mDate.replace("-", "");
        getMessage(mDevUID, loadDate, msgIndex, true, PAGE_SIZE);
    }

    /**
     * Asks the server which days have events for this device and passes the answer to
     * getCalendarDataSuccess through mHandler. The request has only a header, made of a sequence
     * number, the user id, the token and the device id.
     */
    public void getCalendarData(final String DevId) {
        Log.e("getCalendarData", "getCalendarData deviceId : " + DevId);

        Map<String, Object> conditionJson = new HashMap<>();
        conditionJson.put("seqno", CommonUtil.getSeqno());
        conditionJson.put("user_id", AccountManager.getUserId());
        conditionJson.put("token", AccountManager.getToken());

        List<String> deviceIDList = new ArrayList<>();
        deviceIDList.add(DevId);
        // device_list is sent as the single id string, not as the list built above.
        conditionJson.put("device_list", DevId);

        Map<String, Object> requestJson = new HashMap<>();
        requestJson.put("header", conditionJson);

        CloudApiV4 cloudApiV4 = RequestUtils.createMainApi(CloudApiV4.class);

        // The query map is sent empty.
        HashMap<String, String> queryMap = new HashMap<>();

        RxRequestUtils.request(cloudApiV4.getCalendarEventList(RequestUtils.createRequestBody(requestJson), queryMap), new DefaultRequestListener<CalendarListResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String message) {
                super.onError(errorCode, message);
                // A failed marker request goes through the same path as a failed list request: a
                // toast, plus the error layout if nothing is shown.
                mHandler.sendEmptyMessage(SHOW_ERROR);
            }


            @Override
            public void onSuccess(CalendarListResponse model) {
                try {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = model;
                    // The message is posted only when a date list exists. A null data object
                    // throws and is swallowed, so markerList keeps its previous value.
                    if (model.getData().getDateList() != null) {
                        Log.e("getCalendarData", "getCalendarData message=" + model.getData().getDateList().size());
                        msg.what = SHOW_GET_CALENDAR_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Keeps only non-empty days flagged as existing and turns compact eight-digit dates into
     * dashed form. For example, "ABCDEFGH" becomes "ABCD-EF-GH". The old list is replaced, not
     * merged.
     */
    private void getCalendarDataSuccess(CalendarListResponse model) {
        ArrayList<String> list = new ArrayList<>();
        for (CalendarListResponse.Date date : model.getData().getDateList()) {
            if (!TextUtils.isEmpty(date.getDate()) && date.isExists()) {
                list.add(date.getDate().substring(0, 4) + "-" + date.getDate().substring(4, 6) + "-" + date.getDate().substring(6, 8));
            }
        }
        markerList = list;
    }

    /**
     * Handles a self-source page on the main thread. Error code "0" means success; on a refresh
     * the current selection is saved and the list cleared before the page is added. The token
     * error code sends the user to login, and other codes leave the list unchanged.
     */
    private void getMsgListSuccess(MsgResponseData data, boolean isLoadMore) {
        dismissLoading();

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setRefreshing(false);
        }
        if ("0".equals(data.getError_code())) {
            if(!isLoadMore){
                mSelectMsgList.clear();
                mSelectMsgList.addAll(getSelectMsgList());
                mMsgList.clear();
            }

            freshRecycleViewNew(data, isLoadMore);
        } else if ("E_000_003".equalsIgnoreCase(data.getError_code())) {
            tokenErrorToLogin();
        }

        // In edit mode this either refreshes the delete button or leaves edit mode when no items
        // remain.
        updateBtn();

        if (mMsgList.size() > 0) {
            //消息列表没空
            if (ll_top != null) {
                ll_top.setVisibility(View.VISIBLE);
            }
            //添加删除编辑操作
            if (mDevice.selfDevice()) {
                if (!mMsgRecycleAdapter.isEdit()) {
                    if (iv_edit != null) {
                        iv_edit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_edit != null) {
                        iv_edit.setVisibility(View.GONE);
                    }
                }
            } else {
                if (iv_edit != null) {
                    iv_edit.setVisibility(View.GONE);
                }
            }

            // Re-enables pull and push in case an earlier empty state turned them off.
            setRefreshEnabled(true);
        } else {
            //消息列表空
            showNoMsgLayout();
        }
    }

    /**
     * Reloads the first page, from offset 0, and refreshes the day markers. Every refresh, filter
     * change and date change goes through here.
     */
    private void getLatestMsg(String DevId, String date) {
        getMessage(DevId, date, "0", false, PAGE_SIZE);
        getCalendarData(DevId);
    }

    /**
     * Turns the offset string into an int (empty means 0) and picks the source or sources. Devices
     * for which needLoadAliData is false always use loadSelfMessage, which answers through
     * mHandler. The others let checkNeedLoadData choose one of three paths for this date: the
     * loadAliData source only, the self source only, or a mix that reads the self source first.
     */
    private void getMessage(String DevId, String date, String index, boolean isLoadMore, int pageSize) {
        LogUtils.i(TAG, "date:" + date);
        int from;
        if (TextUtils.isEmpty(index)) {
            from = 0;
        } else {
            from = Integer.parseInt(index);
        }

        if (AliDevice2RtcDeviceHelper.needLoadAliData(DevId)) {
            // Effectively-final copy of from, because from is assigned in two branches and the
            // anonymous listener below reads it.
            int finalFrom = from;
            AliDevice2RtcDeviceHelper.checkNeedLoadData(DevId, date, new LoadDataListener() {
                @Override
                public void loadAliData() {
                    // This source receives mDate with its dashes, while the self-source request
                    // gets the stripped date.
                    AliDevice2RtcDeviceHelper.loadAliMessageData(mDate, mDevice, isLoadMore, new LoadMessageListener() {
                        @Override
                        public void onFailure() {
                            mHandler.sendEmptyMessage(SHOW_ERROR);
                        }

                        @Override
                        public void onSuccess(@Nullable List<? extends MessageData> messageDataList) {
                            addMessage2MixList(isLoadMore, (List<MessageData>) messageDataList);
                        }
                    });
                }

                @Override
                public void loadMixData() {
                    // Load-more in the mix path continues from whichever source supplied the last
                    // item. A type-0 item means the self source may have more pages, so it is
                    // asked first; any other type means only the second source is left.
                    if (isLoadMore) {
                        MessageData messageData = mMsgList.get(mMsgList.size() - 1);
                        if (messageData.getMessageType() == 0) {
                            loadSelfMessage(DevId, date, finalFrom, isLoadMore, pageSize, new LoadMessageListener() {
                                @Override
                                public void onFailure() {
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(SHOW_ERROR);
                                    }
                                }

                                @Override
                                public void onSuccess(@Nullable List<? extends MessageData> messageDataList) {
                                    addMessage2MixList(isLoadMore, (List<MessageData>) messageDataList);
                                    // A short or empty self page is taken as the end of that
                                    // source, so the second source's next page is appended after
                                    // it.
                                    if (messageDataList == null || messageDataList.isEmpty() || messageDataList.size() < pageSize) {
                                        AliDevice2RtcDeviceHelper.loadAliMessageData(mDate, mDevice, isLoadMore, loadMoreMixMessageListener);
                                    }
                                }
                            });
                        } else {
                            AliDevice2RtcDeviceHelper.loadAliMessageData(mDate, mDevice, isLoadMore, loadMoreMixMessageListener);
                        }
                    } else {
                        // First page in the mix path. A null listener would send the answer
                        // through mHandler, so a listener is passed to keep the merge here.
                        loadSelfMessage(DevId, date, finalFrom, false, pageSize, new LoadMessageListener() {
                            @Override
                            public void onFailure() {
                                mHandler.sendEmptyMessage(SHOW_ERROR);
                            }

                            @Override
                            public void onSuccess(@Nullable List<? extends MessageData> messageDataList) {
                                // An empty self page falls straight through to the second source,
                                // which replaces the list.
                                if (messageDataList == null || messageDataList.isEmpty()) {
                                    AliDevice2RtcDeviceHelper.loadAliMessageData(mDate, mDevice, false, new LoadMessageListener() {
                                        @Override
                                        public void onFailure() {
                                            mHandler.sendEmptyMessage(SHOW_ERROR);
                                        }

                                        @Override
                                        public void onSuccess(@Nullable List<? extends MessageData> messageDataList) {
                                            addMessage2MixList(false, (List<MessageData>) messageDataList);
                                        }
                                    });
                                } else {
                                    addMessage2MixList(isLoadMore, (List<MessageData>) messageDataList);
                                    // The self page is shown first. If it is short, the second
                                    // source is appended with isLoadMore true so the self items
                                    // are kept. For example, 12 of 20 self items, then the second
                                    // source's first page below them.
                                    if (messageDataList.size() < pageSize) {
                                        AliDevice2RtcDeviceHelper.loadAliMessageData(mDate, mDevice, false, new LoadMessageListener() {
                                            @Override
                                            public void onFailure() {
                                                mHandler.sendEmptyMessage(SHOW_ERROR);
                                            }

                                            @Override
                                            public void onSuccess(@Nullable List<? extends MessageData> messageDataList) {
                                                addMessage2MixList(true, (List<MessageData>) messageDataList);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void loadSelfData() {
                    loadSelfMessage(DevId, date, finalFrom, isLoadMore, pageSize, null);
                }
            });
        } else {
            loadSelfMessage(DevId, date, from, isLoadMore, pageSize, null);
        }
    }

    /**
     * Posts one page request to the self source. The page block uses mode 1 and index 1, with from
     * as the offset and size as the page length. warn_date is the compact date and the scene and
     * type filters narrow the results.
     */
    private void loadSelfMessage(String devId, String date, int from, boolean isLoadMore, int pageSize, LoadMessageListener listener) {
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("mode", 1);
        pageInfo.put("from", from);//从什么位置开始
        pageInfo.put("size", pageSize);//每页显示数量
        pageInfo.put("index", 1);

        Map<String, Object> conditionJson = new HashMap<>();
        conditionJson.put("header", HeaderHelper.getV2Header(devId));
        conditionJson.put("warn_date", date);
        conditionJson.put("warn_type", warn_type);
        conditionJson.put("warn_scene", warn_scene);
        conditionJson.put("page", pageInfo);
        conditionJson.put("isNewApi", true);

        CloudApiV2 cloudApiV2 = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(conditionJson);
        // Radical devices use the other endpoint. This branch always reports through mHandler,
        // whether or not a listener was given.
        if (isRadicalDevice()) {
            RxRequestUtils.request(cloudApiV2.getListWarnMsgNew(requestBody), new DefaultRequestListener<MsgResponseData>() {
                @Override
                public void onError(@NonNull String errorCode, @Nullable String message) {
                    super.onError(errorCode, message);
                    // The token error code sends the user to login instead of showing the error
                    // layout.
                    if ("E_000_003".equals(errorCode)) {
                        tokenErrorToLogin();
                    } else {
                        mHandler.sendEmptyMessage(SHOW_ERROR);
                    }
                }

                @Override
                public void onSuccess(MsgResponseData model) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = model;
                    msg.what = SHOW_SUCCESS;
                    if (isLoadMore) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            // On error the listener's onFailure is not called; SHOW_ERROR goes through the handler
            // instead.
            RxRequestUtils.request(cloudApiV2.getListWarnMsg(requestBody), new DefaultRequestListener<MsgResponseData>() {
                @Override
                public void onError(@NonNull String errorCode, @Nullable String message) {
                    super.onError(errorCode, message);
                    if ("E_000_003".equals(errorCode)) {
                        tokenErrorToLogin();
                    } else {
                        mHandler.sendEmptyMessage(SHOW_ERROR);
                    }
                }

                @Override
                public void onSuccess(MsgResponseData msgResponseData) {
                    // With no listener, the raw response goes to getMsgListSuccess, which checks
                    // the error code itself.
                    if (listener == null) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = msgResponseData;
                        msg.what = SHOW_SUCCESS;
                        if (isLoadMore) {
                            msg.arg1 = 1;
                        } else {
                            msg.arg1 = 0;
                        }
                        mHandler.sendMessage(msg);
                    } else {
                        // When the body or its warning list is null, the listener gets an empty
                        // list: the server answered "0" with no messages.
                        if (msgResponseData != null && msgResponseData.getBody_info() != null && msgResponseData.getBody_info().getWarn_msg_list() != null) {
                            List<DeviceWarnMsg> deviceWarnMsgList = msgResponseData.getBody_info().getWarn_msg_list();
                            List<MessageData> cloudMsgDatas = new ArrayList<>();
                            for (DeviceWarnMsg deviceWarnMsg : deviceWarnMsgList) {
                                MessageData messageData = createMessageData(deviceWarnMsg);
                                // Same conversion as setMoveListData: model copy, action label,
                                // then read flags applied to this page alone.
                                setMessageAction(mDevice, messageData, deviceWarnMsg);
                                messageData.setShowMessage(deviceWarnMsg.getShowMessage());
                                cloudMsgDatas.add(messageData);
                            }
                            MessageManager.updateReadStatus(mDevUID, cloudMsgDatas);
                            listener.onSuccess(cloudMsgDatas);
                        } else {
                            listener.onSuccess(new ArrayList<>());
                        }
                    }
                }
            });
        }
    }

    /**
     * Merge point for every listener-driven load. It does nothing once the activity is finishing.
     * A refresh snapshots the selection and clears the list before appending; a load-more appends
     * to what is already shown. It then ends loading and sets the empty or list layout and the
     * edit button.
     */
    private void addMessage2MixList(boolean isLoadMore, List<MessageData> messageDataList) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (!isLoadMore) {
            mSelectMsgList.clear();
            mSelectMsgList.addAll(getSelectMsgList());
            mMsgList.clear();
        }

        if (messageDataList != null && !messageDataList.isEmpty()) {
            mMsgList.addAll(messageDataList);
            // 刷新消息选中状态
            updateMsgListSelectedStatuses(!isLoadMore);
        }
        if (mMsgRecycleAdapter != null) {
            mMsgRecycleAdapter.notifyDataSetChanged();
        }


        dismissLoading();

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setRefreshing(false);
        }

        // The list layout is shown first, and showNoMsgLayout below replaces it when the merged
        // list is empty.
        showMsgListLayout();

        if (mMsgList.isEmpty()) {
            showNoMsgLayout();
            if (iv_edit != null) {
                iv_edit.setVisibility(View.GONE);
            }
        } else {
            if (ll_top != null) {
                ll_top.setVisibility(View.VISIBLE);
            }

            // As in getMsgListSuccess, the edit button needs selfDevice() to be true and edit mode
            // to be off.
            if (mDevice.selfDevice() && !mMsgRecycleAdapter.isEdit()) {
                if (iv_edit != null) {
                    iv_edit.setVisibility(View.VISIBLE);
                }
            } else {
                if (iv_edit != null) {
                    iv_edit.setVisibility(View.GONE);
                }
            }

            setRefreshEnabled(true);
        }

        updateBtn();
    }

    /**
     * Maps a lens id such as "shot_type_gun1" to its localized label. Devices where FiveCamera is
     * true get different wording for the ball lenses. A null or unknown id gives "", which
     * setMessageAction reads as no lens prefix.
     */
    private static String getShotType(NewDeviceInfo NewDeviceInfo, String eventValue) {
        Resources resources = AppUtil.getApplication().getResources();
        String shotType = "";
        if (eventValue == null) {
            return shotType;
        }
        boolean isFiveBall = DeviceConfig.FiveCamera(NewDeviceInfo);
        switch (eventValue) {
            case "shot_type_ball":
                shotType = resources.getString(isFiveBall ? R.string.camera_zoom_ball_string : R.string.camera_ball_string);
                break;
            case "shot_type_gun":
                shotType = resources.getString(R.string.camera_gun0_string);
                break;
            case "shot_type_gun1":
                shotType = resources.getString(R.string.camera_gun1_string);
                break;
            case "shot_type_gun2":
                shotType = resources.getString(R.string.camera_gun2_string);
                break;
            case "shot_type_gun3":
                shotType = resources.getString(R.string.camera_gun3_string);
                break;
            case "shot_type_gun4":
                shotType = resources.getString(R.string.camera_gun4_string);
                break;
            case "shot_type_ball1":
                shotType = resources.getString(isFiveBall ? R.string.camera_right_ball_string : R.string.camera_ball_string_first);
                break;
            case "shot_type_ball2":
                shotType = resources.getString(isFiveBall ? R.string.camera_left_ball_string : R.string.camera_ball_string_second);
                break;
            case "shot_type_ball3":
                shotType = resources.getString(R.string.camera_ball_string_three);
                break;
        }
        return shotType;
    }

    /**
     * Maps an event type code to its label. isShot picks the "_new" wording used after a camera
     * and lens prefix, for the types that have one. Unknown types fall back to warm_type_none.
     */
    private static String getEventAction(int eventType, boolean isShot, MessageData messageData) {
        Resources resources = AppUtil.getApplication().getResources();
        switch (eventType) {
            case 0:
                return resources.getString(isShot ? R.string.warm_type_1_new : R.string.warm_type_1);
            case 7:
                return resources.getString(isShot ? R.string.warm_type_sound_new : R.string.warm_type_sound);
            case 3:
                return resources.getString(isShot ? R.string.warm_type_3_new : R.string.warm_type_3);
            case 5:
                return resources.getString(isShot ? R.string.warm_type_5_new : R.string.warm_type_5);
            case 108:
                // Face events use the stored face name, or a fixed fallback name when none is set.
                if (messageData.getFace_name() == null || TextUtils.isEmpty(messageData.getFace_name())) {
                    return resources.getString(R.string.warm_type_face, "陌生人脸");
                } else {
                    return resources.getString(R.string.warm_type_face, messageData.getFace_name());
                }

            case 106:
                return resources.getString(isShot ? R.string.warm_type_cry_new : R.string.warm_type_cry);
            case 109:
                return resources.getString(R.string.warm_type_face_detection);
            case 107:
                return resources.getString(isShot ? R.string.warm_type_vehicle_new : R.string.warm_type_vehicle);
            case 105:
                return resources.getString(isShot ? R.string.warm_type_pet_new : R.string.warm_type_pet);
            case 110:
                return resources.getString(isShot ? R.string.warm_type_110_new : R.string.warm_type_110);
            case 102:
                return resources.getString(isShot ? R.string.warm_type_102_new : R.string.warm_type_102);
            case 113:
                return resources.getString(R.string.warm_type_113);
            case 116:
                return resources.getString(R.string.warm_type_116);
            case 200:
                return resources.getString(R.string.warm_type_200);
            case 201:
                return resources.getString(R.string.warm_type_201);
            case 202:
                return resources.getString(R.string.warm_type_202);
            case 203:
                return resources.getString(R.string.warm_type_203);
            case 1017:
                return resources.getString(R.string.lock_package_front_of_door);
            // The four call codes share one label but record their code in the video call status
            // field as "1" to "4". This is a side effect on messageData.
            case 300:
                messageData.setIsVideoCallStatus("1");
                return resources.getString(R.string.device_call_app);
            case 301:
                messageData.setIsVideoCallStatus("2");
                return resources.getString(R.string.device_call_app);
            case 302:
                messageData.setIsVideoCallStatus("3");
                return resources.getString(R.string.device_call_app);
            case 303:
                messageData.setIsVideoCallStatus("4");
                return resources.getString(R.string.device_call_app);
        }
        return resources.getString(R.string.warm_type_none);
    }

    /**
     * Builds the row label. When event_value names a known lens, the label is the camera word, the
     * lens label and the "_new" action. Otherwise it is the plain action. For example,
     * "shot_type_gun" gives camera, gun0 and the isShot action, while an unrecognised value gives
     * only the plain action.
     */
    public static void setMessageAction(NewDeviceInfo mDevice, MessageData messageData, DeviceWarnMsg dwm) {
        String shotType = getShotType(mDevice, dwm.getEvent_value());
        String camera = AppUtil.getApplication().getResources().getString(R.string.camera);
        if (!TextUtils.isEmpty(dwm.getEvent_value())) {
            if (!TextUtils.isEmpty(shotType)) {
                messageData.setMessageAction(camera + shotType + getEventAction(dwm.getEvent_type(), true, messageData));
            } else {
                messageData.setMessageAction(getEventAction(dwm.getEvent_type(), false, messageData));
            }

        } else {
            messageData.setMessageAction(getEventAction(dwm.getEvent_type(), false, messageData));
        }
    }

    /**
     * Adds a successful page to mMsgList. Lock devices go through LockMessageUtil, which returns
     * the MessageData items added here, and others through setMoveListData. A refresh then gets
     * its saved selection back. An empty page shows the empty layout only when nothing is loaded
     * yet, so an empty load-more keeps the current list.
     */
    private void freshRecycleViewNew(MsgResponseData data, boolean isLoadMore) {
        List<DeviceWarnMsg> deviceWarnMsgList = data.getBody_info().getWarn_msg_list();

        if (deviceWarnMsgList != null && !deviceWarnMsgList.isEmpty()) {
            if (mIsDoorLock) {
                List<MessageData> filterList = LockMessageUtil.setMoveListData(this, deviceWarnMsgList);
                mMsgList.addAll(filterList);
            } else {

                setMoveListData(data);
            }

            updateMsgListSelectedStatuses(!isLoadMore);

            if (mMsgRecycleAdapter != null) {
                mMsgRecycleAdapter.notifyDataSetChanged();
            }

            showMsgListLayout();
        } else {
            //消息列表空
            if(mMsgList.isEmpty()) {
                showNoMsgLayout();
            }
        }

        if (mMsgList.isEmpty()) {
            if (iv_edit != null) {
                iv_edit.setVisibility(View.GONE);
            }
        } else {
            // The edit button follows the same selfDevice() and edit-mode rule as the other load
            // paths.
            if (mDevice.selfDevice() && !mMsgRecycleAdapter.isEdit()) {
                if (iv_edit != null) {
                    iv_edit.setVisibility(View.VISIBLE);
                }
            } else {
                if (iv_edit != null) {
                    iv_edit.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Pull-to-refresh and load-more are always switched together.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(enabled);
            mSmartRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    /**
     * Hides both status layouts and shows the list with gestures enabled.
     */
    private void showMsgListLayout() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        if (mMsgRecycleView != null) {
            mMsgRecycleView.setVisibility(View.VISIBLE);
        }
        // 启动上拉下拉
        setRefreshEnabled(true);
    }


    /**
     * Always shows a toast. The error layout replaces the view only when nothing is loaded, so a
     * failed load-more or refresh keeps existing items on screen.
     */
    private void showNetworkError() {
        dismissLoading();
        ToastUtil.showShort(R.string.request_data_failed_please_try_again);
        if (mMsgList.size() <= 0) {
            showNetworkErrorLayout();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Empty state: the list and error views are hidden, the edit button is hidden, and pull and
     * push are turned off.
     */
    private void showNoMsgLayout() {
        mNoMsgLayout.setVisibility(View.VISIBLE);
        // 门锁设备数据为空时仍显示顶部栏
        if(DeviceConfig.isLockDoor(mDevice)){
            if (ll_top != null) {
                ll_top.setVisibility(View.VISIBLE);
            }
        }else{
            if (ll_top != null) {
                ll_top.setVisibility(View.GONE);
            }
        }

        if (iv_edit != null) {
            iv_edit.setVisibility(View.GONE);
        }
        mNetworkErrorLayout.setVisibility(View.GONE);
        if (mMsgRecycleView != null) {
            mMsgRecycleView.setVisibility(View.GONE);
        }
        // 屏蔽上拉下拉
        setRefreshEnabled(false);
    }

    /**
     * Shows the error layout in place of the list and the empty layout.
     */
    private void showNetworkErrorLayout() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.VISIBLE);
        try {
            mMsgRecycleView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Appends every record of the page as a MessageData with its action label, then applies read
     * flags across the whole list, not just the new items.
     */
    private void setMoveListData(MsgResponseData data) {
        List<DeviceWarnMsg> deviceWarnMsgList = data.getBody_info().getWarn_msg_list();

        for (DeviceWarnMsg deviceWarnMsg : deviceWarnMsgList) {
            MessageData messageData = createMessageData(deviceWarnMsg);
            setMessageAction(mDevice, messageData, deviceWarnMsg);
            messageData.setShowMessage(deviceWarnMsg.getShowMessage());
            mMsgList.add(messageData);
        }
        MessageManager.updateReadStatus(mDevUID, mMsgList);
    }

    /**
     * Reloads the first page. The delayed task stops the spinner after five seconds even if no
     * answer comes back; the response handlers usually stop it sooner.
     */
    @Override
    public void onRefresh() {
        String date = mDate.replace("-", "");
        getLatestMsg(mDevUID, date);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setRefreshing(false);
                }
            }
        }, REFRESH_TIME_SECOND);
    }

    /**
     * The footer is completed by the timer alone, five seconds later, whether or not the page has
     * arrived.
     */
    @Override
    public void onLoadMore(boolean isAutoLoading) {
        loadMoreMsg();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setLoadMoreComplete();
                }
            }
        }, REFRESH_TIME_SECOND);
    }

    /**
     * Back finishes the activity, and the event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The label shows the action the next tap will perform: unselect-all while everything is
     * selected, select-all otherwise.
     */
    private void updateSelectAllUI() {
        if (isSelectAll) {
            tx_select_all.setText(getString(R.string.totally_unselected));
        } else {
            tx_select_all.setText(getString(R.string.select_all));
        }
    }

    /**
     * 设置全选/取消全选
     *
     * @param flag
     */
    private void setAllSelect(boolean flag) {
        for (int i = 0; i < mMsgList.size(); i++) {
            mMsgList.get(i).setSelect(flag);
        }
    }

    /**
     * Bound to the delete button in edit mode. It opens the confirm dialog only when at least one
     * item is selected.
     */
    public void delete() {
        /*删除列表*/
        if (getSelectMsgList().size() > 0) {
            setDialog();
        } else {
            ToastUtil.showShort(R.string.please_select_delete_msg);
        }
    }

    /**
     * Recomputes the delete button and select-all state. With nothing selected the button is grey
     * and isSelectAll is false. When something is selected and the edit button is hidden, which
     * this code uses as the edit-mode signal, the button is active and isSelectAll is true only if
     * every item is selected. For example, 20 of 20 selected sets it true.
     */
    public void update() {
        if (isGreyShow()) {
            tx_delete_new.setTextColor(getResources().getColor(R.color.black_title2));
            tx_delete.setImageDrawable(getResources().getDrawable(R.drawable.tv_delete_gray2));
            isSelectAll = false;
        }
        if (!isGreyShow() && iv_edit.getVisibility() == View.GONE) {
            tx_delete_new.setTextColor(getResources().getColor(R.color.black_title1));
            tx_delete.setImageDrawable(getResources().getDrawable(R.drawable.tv_delete));
            if (getSelectMsgList() != null && mMsgList != null) {
                if (getSelectMsgList().size() == mMsgList.size()) {
                    isSelectAll = true;
                } else {
                    isSelectAll = false;
                }
            }
        }
        updateSelectAllUI();
    }

    /**
     * True when no item is selected, which greys out the delete button.
     */
    private Boolean isGreyShow() {
        if (getSelectMsgList().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 对话框弹出设置
     */
    private void setDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(contentView);
        View cancel = contentView.findViewById(R.id.tv_cancel);
        View entry = contentView.findViewById(R.id.tv_confirm);
        View title = contentView.findViewById(R.id.tv_title);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        // The selection and its count are captured when the dialog is built, and the confirm
        // button deletes exactly these items.
        final List<MessageData> selectMessageDatas = getSelectMsgList();
        final int size = selectMessageDatas.size();
        titleText.setText(getString(R.string.video_delete_sure) + size + getString(R.string.video_delete_end));
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        entry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showLoading(getString(R.string.deleting));
                // The selection is split by message type. Type 0 goes to the presenter in one
                // call, and type 1 goes to deleteBatch in chunks. Both can be running at once, and
                // each one ends the loading dialog when it finishes.
                List<MessageData> cloudMessages = AliDevice2RtcDeviceHelper.getMessageByType(selectMessageDatas, 0);
                if (!cloudMessages.isEmpty()) {
                    messageDeletePresenter.deleteMessageList(mDevice.getUId(), cloudMessages);
                }

                List<MessageData> aliMsg = AliDevice2RtcDeviceHelper.getMessageByType(selectMessageDatas, 1);
                if (!aliMsg.isEmpty()) {
                    deleteBatch(0, aliMsg);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;//设置x坐标
        layoutParams.y = 0;//设置y坐标
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Measure specs of 0 mean UNSPECIFIED for both axes, so the window height is the layout's
        // natural content height.
        contentView.measure(0, 0);
        layoutParams.height = contentView.getMeasuredHeight();
        layoutParams.alpha = 9.0f;//设置窗体的透明度
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Switches to all messages. It does nothing when already unfiltered, so repeated taps do not
     * refetch. The list is cleared before the request so old filtered rows do not stay on screen.
     */
    public void allMsgType() {
        if (TextUtils.isEmpty(warn_scene)) {
            return;
        }

        this.warn_type = "";
        this.warn_scene = "";
        this.mMsgList.clear();
        if (this.mMsgRecycleAdapter != null) {
            mMsgRecycleAdapter.restoreItemView();
            this.mMsgRecycleAdapter.notifyDataSetChanged();
        }
        setMsgType("");
        String date = this.mDate.replace("-", "");
        this.getLatestMsg(this.mDevUID, date);
    }

    /**
     * 布局显示控制
     *
     * @param warn_scene
     */
    private void setMsgType(String warn_scene) {
        if (TextUtils.isEmpty(warn_scene) || "".equals(warn_scene)) {
            //全部消息
            mAllMsgTv.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            mAllMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mOpenDoorTv.setTextColor(getResources().getColor(R.color.color_666666));
            mOpenDoorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mAlarmTv.setTextColor(getResources().getColor(R.color.color_666666));
            mAlarmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mRemindTv.setTextColor(getResources().getColor(R.color.color_666666));
            mRemindTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (warn_scene.equals("1")) {
            //开门
            mAllMsgTv.setTextColor(getResources().getColor(R.color.color_666666));
            mAllMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mOpenDoorTv.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            mOpenDoorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mAlarmTv.setTextColor(getResources().getColor(R.color.color_666666));
            mAlarmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mRemindTv.setTextColor(getResources().getColor(R.color.color_666666));
            mRemindTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (warn_scene.equals("2")) {
            //报警
            mAllMsgTv.setTextColor(getResources().getColor(R.color.color_666666));
            mAllMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mOpenDoorTv.setTextColor(getResources().getColor(R.color.color_666666));
            mOpenDoorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mAlarmTv.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            mAlarmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mRemindTv.setTextColor(getResources().getColor(R.color.color_666666));
            mRemindTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (warn_scene.equals("3")) {
            //提醒
            mAllMsgTv.setTextColor(getResources().getColor(R.color.color_666666));
            mAllMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mOpenDoorTv.setTextColor(getResources().getColor(R.color.color_666666));
            mOpenDoorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mAlarmTv.setTextColor(getResources().getColor(R.color.color_666666));
            mAlarmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mRemindTv.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            mRemindTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * 开门
     */
    public void openDoorType() {
        if (!TextUtils.isEmpty(warn_scene) && warn_scene.equals("1")) {
            return;
        }

        this.warn_type = "";
        this.warn_scene = "1";
        this.mMsgList.clear();
        if (this.mMsgRecycleAdapter != null) {
            mMsgRecycleAdapter.restoreItemView();
            this.mMsgRecycleAdapter.notifyDataSetChanged();
        }
        setMsgType("1");
        String date = this.mDate.replace("-", "");
        this.getLatestMsg(this.mDevUID, date);
    }

    /**
     * Switches to scene "2", with the same early return, clear and reload as openDoorType.
     */
    public void alarmType() {
        if (!TextUtils.isEmpty(warn_scene) && warn_scene.equals("2")) {
            return;
        }

        this.warn_type = "";
        this.warn_scene = "2";
        this.mMsgList.clear();
        if (this.mMsgRecycleAdapter != null) {
            mMsgRecycleAdapter.restoreItemView();
            this.mMsgRecycleAdapter.notifyDataSetChanged();
        }
        setMsgType("2");
        String date = this.mDate.replace("-", "");
        this.getLatestMsg(this.mDevUID, date);
    }

    /**
     * Switches to scene "3", with the same early return, clear and reload as openDoorType.
     */
    public void remindType() {
        if (!TextUtils.isEmpty(warn_scene) && warn_scene.equals("3")) {
            return;
        }

        this.warn_type = "";
        this.warn_scene = "3";
        this.mMsgList.clear();
        if (this.mMsgRecycleAdapter != null) {
            mMsgRecycleAdapter.restoreItemView();
            this.mMsgRecycleAdapter.notifyDataSetChanged();
        }
        setMsgType("3");
        String date = this.mDate.replace("-", "");
        this.getLatestMsg(this.mDevUID, date);
    }

    /**
     * 选择日期
     */
    private void selectDateClick() {
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.setOnItemClickListener((item, position, dayInfo) -> {
                datePickerBottomPopup.dismiss();
                String date = dayInfo.getDate();
                String dateNew = dayInfo.getDatenew();
                // The edit button's visibility is reset on every pick, even when the same day is
                // chosen again.
                if (!mDevice.selfDevice()) {
                    iv_edit.setVisibility(View.GONE);
                } else {
                    iv_edit.setVisibility(View.VISIBLE);
                }
                // Picking the current day does not reload. A new day leaves edit mode, clears the
                // list, stores the new date and display text, and fetches page one. The replaceAll
                // strips the '-' separators, as the other callers' replace does.
                if (!mDate.equals(date)) {
                    if (mMsgRecycleAdapter.isEdit()) {
                        mMsgRecycleAdapter.setEdit(false);
                        tx_mask.setVisibility(View.GONE);
                    }
                    mMsgList.clear();
                    mMsgRecycleAdapter.notifyDataSetChanged();
                    mDate = date;
                    tvShowMessageDate.setText(dateNew);
                    getLatestMsg(mDevUID, mDate.replaceAll("[[\\s-:punct:]]", ""));
                }
            });
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> {
                datePickerBottomPopup.dismiss();
            });
            datePickerBottomPopup.getDatePicker().setMarkerList(markerList);//设置有消息的
            datePickerBottomPopup.show();
        } else {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            } else {
                datePickerBottomPopup.getDatePicker().setMarkerList(markerList);//设置有消息的
                datePickerBottomPopup.show();
            }
        }
    }

    /**
     * The token error code goes to login. Any other code shows the no-privilege toast.
     */
    @Override
    public void deleteMessageFail(String errorCode) {
        dismissLoading();
        if (TextUtils.equals("E_000_003", errorCode)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(R.string.subaccount_no_delete_privileges);
        }
    }

    /**
     * Removes the deleted items by MessageData equality and redraws. A null list, which
     * deleteBatch sends when it is done, only redraws. If nothing remains, edit mode ends and the
     * empty layout shows; otherwise the delete button state is recomputed.
     */
    @Override
    public void deleteMessageSuccess(List<MessageData> deleteMessageDataList) {
        dismissLoading();
        if (mMsgList != null) {
            if (deleteMessageDataList != null) {
                this.mMsgList.removeAll(deleteMessageDataList);
            }

            if (this.mMsgRecycleAdapter != null) {
                mMsgRecycleAdapter.restoreItemView();
                this.mMsgRecycleAdapter.notifyDataSetChanged();
            }

            if (mMsgList.isEmpty()) {
                cancleEdit();
                showNoMsgLayout();
            } else {
                update();
            }
        }
    }

    /**
     * Only acts in edit mode. With items left it refreshes the buttons; with none, edit() toggles
     * edit mode off.
     */
    private void updateBtn() {
        if (mMsgRecycleAdapter.isEdit()) {
            if (mMsgList != null && !mMsgList.isEmpty()) {
                update();
            } else {
                edit();
            }
        }
    }

    /**
     * Either banner request failing hides the banner container.
     */
    @Override
    public void onGetBannerContentFail() {
        if (rl_banner != null) {
            rl_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored once the activity is finishing. Type 2 with content shows the banner and starts the
     * flipper; type 2 without content hides it. Type 5 only keeps its title. Whatever the type,
     * the banner is hidden when hideCloudFunction returns true.
     */
    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int bannerType) {
        if (!isFinishing() && !isDestroyed()) {
            if (bannerType == banner_type_message) {
                if (data.getAlgUserBanner() != null && Check.isNotEmpty(data.getAlgUserBanner().getContent())) {
                    if (rl_banner != null) {
                        rl_banner.setVisibility(View.VISIBLE);
                    }
                    bannerData = data;
                    tv_get_detail.setText(data.getAlgUserBanner().getButton());
                    loopFlipperView.setFlipInterval(REFRESH_TIME_SECOND);
                    setViewFlipperData();
                } else {
                    if (rl_banner != null) {
                        rl_banner.setVisibility(View.GONE);
                    }
                }
            } else if (bannerType == banner_type_h5) {
                if (data.getAlgUserBanner() != null) {
                    //只获取购买套餐 H5的title 给广告版点击 跳转页面使用
                    buyH5Title = data.getAlgUserBanner().getTitle();
                }
            }
            //无云存储功能
            if (ControlFunctionsHelp.hideCloudFunction()) {
                rl_banner.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 关闭通知提示
     *
     * @param view
     */
    public void closeNotificationSettingClick(View view) {
        closeNotification = true;
        notificationLayout.setVisibility(View.GONE);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);//设置日期格式
        SharedPrefsManager.putString("show_notification", df.format(new Date()));
    }

    /**
     * Chooses the endpoint in loadSelfMessage and feeds isShowRadicalLayout.
     */
    private boolean isRadicalDevice() {
        return mDevice.getDeviceInfo().isRadical();
    }

    /**
     * The display status is compared without case, so "expired" matches "EXPIRED".
     */
    private boolean isShowRadicalLayout() {
        boolean isRadical = isRadicalDevice();
        Log.d("isRadicalDevice","isRadical:"+isRadical);
        return ("UN_OPEN".equalsIgnoreCase(mDevice.getCSDisplay())
                || "EXPIRED".equalsIgnoreCase(mDevice.getCSDisplay())) && isRadical;
    }

    /**
     * 点击开启通知
     *
     * @param view
     */
    public void openNotificationSettingClick(View view) {
        MainPageHelper.startNotificationSetting(this);
    }

    /**
     * 查询通知服务是否开启
     */
    private void getNotification() {
        if (!closeNotification && TimeUtil.IsRun("show_notification")) {
            MainPageHelper.getNotification(this, null, true, isSuccess -> {
                if (isSuccess) {
                    notificationLayout.setVisibility(View.GONE);
                } else {
                    notificationLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Confirm dialog for a single swiped row. The row is read from mMsgList at position when
     * confirm is pressed, and its type decides the path: the presenter for type 0, otherwise
     * deleteAliMessages with deleteMessageListener.
     */
    private void oneDialog(int position) {
        View contentView = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(contentView);
        View cancel = contentView.findViewById(R.id.tv_cancel);
        View entry = contentView.findViewById(R.id.tv_confirm);
        View title = contentView.findViewById(R.id.tv_title);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.video_delete_one));
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        entry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showLoading(getString(R.string.vsaas_txt_deleting));

                MessageData info = mMsgList.get(position);
                List<MessageData> list = new ArrayList<>();
                list.add(info);
                if (info.getMessageType() == 0) {
                    messageDeletePresenter.deleteMessageList(mDevice.getUId(), list);
                } else {
                    AliDevice2RtcDeviceHelper.deleteAliMessages(mDevice.getUId(), list, deleteMessageListener);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;//设置x坐标
        layoutParams.y = 0;//设置y坐标
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        layoutParams.height = contentView.getMeasuredHeight();
        layoutParams.alpha = 9.0f;//设置窗体的透明度
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Single-item confirm built on the shared dialog class. It returns early while one is already
     * showing, and it always deletes through the presenter.
     */
    private void showDeleteDialog(int position) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        deleteDialog = new ConfirmOrCancelNoTitleDialog(this, getString(R.string.sure_want_delete_this_message));
        deleteDialog.setOnClickListener(new ConfirmOrCancelNoTitleDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                deleteDialog.dismiss();
                showLoading(getString(R.string.vsaas_txt_deleting));
                MessageData info = mMsgList.get(position);
                List<MessageData> list = new ArrayList<>();
                list.add(info);
                messageDeletePresenter.deleteMessageList(mDevice.getUId(), list);
            }
        });
        deleteDialog.show();
    }

    /**
     * Removes every item whose eid matches any entry, comparing each item with each entry. An
     * exception is printed and the list may be left partly changed.
     */
    private void removeMessage(List<EventDelInfo> eventDelInfoList) {
        List<MessageData> removeList = new ArrayList<>();
        try {
            if (mMsgList != null && eventDelInfoList != null) {
                for (int i = 0; i < mMsgList.size(); i++) {
                    MessageData messageData = mMsgList.get(i);
                    for (int j = 0; j < eventDelInfoList.size(); j++) {
                        if (messageData.getEid().equals(eventDelInfoList.get(j).getEid())) {
                            removeList.add(messageData);
                        }
                    }
                }
                mMsgList.removeAll(removeList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置轮播组件
     */
    private void setViewFlipperData() {
        if (Check.isNotNull(bannerData.getAlgUserBanner()) || Check.isNotEmpty(bannerData.getAlgUserBanner().getContent())) {
            loopFlipperView.removeAllViews();
            String content = bannerData.getAlgUserBanner().getContent();
            String[] contentLists = content.split("\\|");
            for (int index = 0; index < contentLists.length; index++) {
                View view = LayoutInflater.from(this).inflate(R.layout.message_ai_banner_flipper_item, loopFlipperView, false);
                ((TextView) view.findViewById(R.id.tv_content)).setText(contentLists[index]);
                loopFlipperView.addView(view, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            loopFlipperView.startFlipping2();
        }
    }

    /**
     * Builds a new list of the selected items on each call, in list order. Callers may change it
     * without touching mMsgList.
     */
    private List<MessageData> getSelectMsgList() {
        List<MessageData> messageDataList = new ArrayList<>();
        if (mMsgList != null) {
            for (int i = 0; i < mMsgList.size(); i++) {
                if (mMsgList.get(i).isSelect()) {
                    messageDataList.add(mMsgList.get(i));
                }
            }
        }
        return messageDataList;
    }


    /**
     * Marks the item read, then routes it. Lock devices go to the lock detail path. Items with an
     * image, or event type 116, open the thumbnail viewer. Other items show a toast that depends
     * on whether the cloud switch flag is 0.
     */
    private void handleMsgItemClick(int position) {
        MessageData messageData = mMsgList.get(position);
        String imageUrl = messageData.getImageUrl();
        MessageManager.updateReadStatus(mDevUID, messageData);
        if (mIsDoorLock) {
            enterLockMsgDetail(messageData, position);
        } else if (!TextUtils.isEmpty(imageUrl) || messageData.getEventType() == 116) {
            messageData.setStatus(1);
            MessageManager.checkIfAllHadRead(mDevUID, mMsgList);
            Intent intent = new Intent(this, ThumbnailViewActivity.class);
            intent.putExtra("MessageData", messageData);
            intent.putExtra("DEVICE_INFO", mDevice);
            // Both static wrappers get the same live list, so the viewer can page through the
            // loaded messages starting from position. The other wrapper's list is cleared.
            MessagePictureBelvirexWrapper.mMsgList = MessageListWrapper.mMsgList = mMsgList;
            MessagePictureAliWrapper.mAliMsgList = null;
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            if (messageData.getCsOpenFlag() == 0) {
                ToastUtil.showShort(getString(R.string.not_open_cloud_switch_tips));
            } else {
                ToastUtil.showShort(getString(R.string.cloud_storage_upload_failed));
            }
        }
    }

    /**
     * Lock routing by record type: 1 opens the picture detail, 0 looks up the cloud video, and any
     * other value does nothing.
     */
    private void enterLockMsgDetail(final MessageData messageData, int pos) {
        if (messageData == null) {
            return;
        }

        // 无需跳转的消息类型直接返回
        if (LockMessageUtil.isNotNeedJumpType(messageData)) {
            return;
        }

        if (messageData.getWarn_record_type() == 1) {
            enterThumbnailViewActivity(messageData);
        } else if (messageData.getWarn_record_type() == 0) {
            getCloudVideoUrl(messageData);
        }
    }

    /**
     * Returns without navigating when the message has no image URL.
     */
    private void enterThumbnailViewActivity(MessageData messageData) {
        if (TextUtils.isEmpty(messageData.getImageUrl()))
            return;
        Intent intent = new Intent(this, LockMsgDetailThumbnailViewActivity.class);
        intent.putExtra("MessageData", messageData);
        intent.putExtra("DEVICE_INFO", mDevice);
        MessagePictureBelvirexWrapper.mMsgList = MessageListWrapper.mMsgList = mMsgList;
        startActivity(intent);
    }

    /**
     * 获取云视频地址并跳转播放
     *
     * @param messageData
     */
    private void getCloudVideoUrl(final MessageData messageData) {
        if (TextUtils.isEmpty(messageData.getEvent_id()) || TextUtils.isEmpty(messageData.getImageUrl()))
            return;
        showLoading(getString(R.string.loading_please_wait));
        this.mMsgListModelImpl.getVideoURLByEventId(messageData, this.mDevice.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLFailed() {
                dismissLoading();
                ToastUtil.showShort(R.string.net_error_try_again_later);
            }

            @Override
            public void onGetURLFailedResult(String result) {
                runOnUiThread(() -> {
                    dismissLoading();
                    // Error codes are mapped one by one: one opens the cloud service detail flow,
                    // two show specific toasts, the token code goes to login, and the rest show a
                    // general network toast.
                    if ("E_008_031".equalsIgnoreCase(result)) {
                        VasProvisionModelImpl.getInstance().vasOpenDetail(MessageListActivity.this, mDevice, false, MessageListActivity.this, false);
                    } else if ("E_012_001".equalsIgnoreCase(result)) {
                        ToastUtil.showShort(R.string.E_012_001);
                    } else if ("E_008_041".equalsIgnoreCase(result)) {
                        ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                    } else if ("E_000_003".equals(result)) {
                        Router.tokenErrorToLogin(MessageListActivity.this);
                    } else {
                        ToastUtil.showShort(R.string.net_error_try_again_later);
                    }
                });
            }

            @Override
            public void onGetURLSuccess(EventVideoRsp data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        toLockCloudPlayerActivity(messageData, data, mDevice.getUId());
                    }
                });
            }
        });
    }

    /**
     * Needs index info and a non-empty video list, and shows a toast when either is missing,
     * except that a null video list returns silently. It copies the message's storage location
     * into BackupCsData and opens the lock player with the first video entry's URL and the index
     * URL.
     */
    private void toLockCloudPlayerActivity(MessageData messageData, EventVideoRsp model, String DevId) {
        EventVideoIndexInfo index_info = model.getIndex_info();
        if (index_info == null) {
            ToastUtil.showShort(getString(R.string.not_open_cant_watch));
            return;
        }
        Intent intent = null;
        BackupCsData backupCsData = new BackupCsData();
        backupCsData.setSource_bucket_name(messageData.getBucket_name());
        backupCsData.setSource_date(messageData.getEvent_date());
        backupCsData.setSource_endpoint(messageData.getEnd_point());
        backupCsData.setSource_event_id_list(messageData.getEvent_id());
        backupCsData.setImage_url(messageData.getImageUrl());
        backupCsData.setBackup_flag(model.getBackup_flag());
        backupCsData.setEnd_point(messageData.getEnd_point());
        backupCsData.setEvent_id(messageData.getEvent_id());
        backupCsData.setDate(messageData.getEvent_date());

        if (model.getVideo_info() == null) {
            return;
        }

        List<EventGunVideoIndexInfo> gun_list = model.getVideo_info();
        if (gun_list.isEmpty()) {
            ToastUtil.showShort(getString(R.string.not_open_cant_watch));
            return;
        }

        intent = new Intent(this, LockDoorCloudPlayerActivity.class);
        intent.putExtra("gun_url", "" + gun_list.get(0).getPlay_url());
        intent.putExtra("url", "" + index_info.getPlay_url());
        intent.putExtra("activity", "CloudVideoList");

        intent.putExtra("BackupCsData", backupCsData);
        intent.putExtra("DEVICE_INFO", mDevice);
        intent.putExtra("MessageData", messageData);
        intent.putExtra("cloud_play_type", 3);
        startActivity(intent);
    }

    /**
     * Passes the firmware upgrade prompt for the given device to CommonGuarder.
     */
    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo deviceBean) {
        CommonGuarder.guardFirmwareUpgrade(this, deviceBean);
    }

    /**
     * On a refresh, marks each new item whose event id matches a saved selection. For example, if
     * items A and C were selected and the reload contains A, B and C, then A and C are selected
     * again. Only the first match per saved item is marked, and load-more calls skip this.
     */
    private void updateMsgListSelectedStatuses(boolean isRefresh) {
        if (isRefresh) {
            for (int i = 0; i < mSelectMsgList.size(); i++) {
                MessageData selectMsgData = mSelectMsgList.get(i);
                for (int j = 0; j < mMsgList.size(); j++) {
                    MessageData originMsgData = mMsgList.get(j);
                    if (TextUtils.equals(originMsgData.getEvent_id(), selectMsgData.getEvent_id())) {
                        originMsgData.setSelect(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Looks up the views and binds their click handlers. It must run before initCalendar and
     * initView, which use these fields.
     */
    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        mMsgRecycleView = findViewById(R.id.lv_camera_message_listview);
        tvShowMessageDate = findViewById(R.id.tv_show_message_date);
        mSmartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        cll = findViewById(R.id.cll);
        img_cancel = findViewById(R.id.img_cancel);
        tx_select_all = findViewById(R.id.tx_select_all);
        iv_edit = findViewById(R.id.iv_edit);
        iv_message_list_calendar = findViewById(R.id.iv_message_list_calendar);
        tx_delete = findViewById(R.id.tx_delete);
        tx_delete_new = findViewById(R.id.tx_delete_new);
        tv_data_please = findViewById(R.id.tv_data_please);
        tx_mask = findViewById(R.id.tx_mask);
        return_back = findViewById(R.id.return_back);
        ll_top = findViewById(R.id.ll_top);
        notificationLayout = findViewById(R.id.notification_layout);
        clMsgLayout = findViewById(R.id.cl_msg_type_layout);
        mAllMsgTv = findViewById(R.id.tv_all_msg_type);
        mOpenDoorTv = findViewById(R.id.tv_open_door_type);
        mAlarmTv = findViewById(R.id.tv_alarm_type);
        mRemindTv = findViewById(R.id.tv_remind_type);
        rl_banner = findViewById(R.id.rl_banner);
        tv_get_detail = findViewById(R.id.tv_get_detail);

        findViewById(R.id.iv_message_list_calendar).setOnClickListener(v -> onCalendarClick());
        findViewById(R.id.return_back).setOnClickListener(v -> ReturnBack());
        findViewById(R.id.img_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.tx_select_all).setOnClickListener(v -> selectAll());
        findViewById(R.id.iv_edit).setOnClickListener(v -> edit());
        findViewById(R.id.delete_message).setOnClickListener(v -> delete());

        findViewById(R.id.tv_all_msg_type).setOnClickListener(v -> allMsgType());
        findViewById(R.id.tv_open_door_type).setOnClickListener(v -> openDoorType());
        findViewById(R.id.tv_alarm_type).setOnClickListener(v -> alarmType());
        findViewById(R.id.tv_remind_type).setOnClickListener(v -> remindType());
    }

    /**
     * Deletes in chunks of at most 50, one request at a time. For example, 120 items go as 0 to
     * 50, 50 to 100 and 100 to 120; the next call then starts at 120 and ends with
     * deleteMessageSuccess(null). The chain stops if the activity is finishing, and a failure
     * stops the remaining chunks.
     */
    private void deleteBatch(int beginIndex, List<MessageData> aliMsgList) {
        if (beginIndex >= aliMsgList.size()) {
            deleteMessageSuccess(null);
            return;
        }

        int endIndex = Math.min(beginIndex + 50, aliMsgList.size());
        List<MessageData> deleteMessageDatas = new ArrayList<>(aliMsgList.subList(beginIndex, endIndex));
        AliDevice2RtcDeviceHelper.deleteAliMessages(mDevice.getUId(), deleteMessageDatas, new DeleteMessageListener() {
            @Override
            public void deleteSuccess(@NotNull List<? extends MessageData> deletedMessageDataList) {
                if (!isFinishing() && !isDestroyed()) {
                    if (mMsgList != null && deletedMessageDataList != null) {
                        mMsgList.removeAll(deletedMessageDataList);
                        if (mMsgRecycleAdapter != null) {
                            mMsgRecycleAdapter.notifyDataSetChanged();
                        }
                    }

                    deleteBatch(endIndex, aliMsgList);
                }
            }

            @Override
            public void deleteFailure(@NotNull String error) {
                deleteMessageFail(error);
            }
        });
    }

    /**
     * Shared listener for mix-path load-more. It always appends, keeping the items already shown.
     */
    private final LoadMessageListener loadMoreMixMessageListener = new LoadMessageListener() {
        @Override
        public void onFailure() {
            mHandler.sendEmptyMessage(SHOW_ERROR);
        }

        @Override
        public void onSuccess(@Nullable List<? extends MessageData> messageDataList) {
            addMessage2MixList(true, (List<MessageData>) messageDataList);
        }
    };

    /**
     * Single swipe deletions through deleteAliMessages end here. A success is ignored once the
     * activity is finishing.
     */
    private final DeleteMessageListener deleteMessageListener = new DeleteMessageListener() {
        @Override
        public void deleteSuccess(@NotNull List<? extends MessageData> deletedMessageDataList) {
            if (!isFinishing() && !isDestroyed()) {
                deleteMessageSuccess((List<MessageData>) deletedMessageDataList);
            }
        }

        @Override
        public void deleteFailure(@NotNull String error) {
            deleteMessageFail(error);
        }
    };
}
