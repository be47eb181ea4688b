/*
 * Shows one device's cloud recordings for a single day in a three-column grid, grouped under
 * time-slot headers, and lets the user change day, play, select, delete and download them.
 * onCreate reads the intent, fixes the day and time zone, builds the adapter and starts the day's
 * fetch. Each presenter callback rebuilds mShowList through updateShowListByVideoList and then
 * notifies the adapter. mShowList is the shared state for the grid, the selection, delete,
 * download and playback, and each video object holds its own selection flag. Calendar markers come
 * from month queries that are cached per month, and a subscription banner with a countdown plus a
 * queued promotional popup are driven by IBannerPresenterImpl and CloudViewModel.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.alink.apiclient.utils.GsonUtils;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.datepicker.view.DatePickerView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.datepicker.CalendarUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.AliMonthRecordBean;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenter;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCloudVideoListPlayerWrapper;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCloudVideoPLayerActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

//阿里 版本 云录像
public class AliCloudVideoListActivity extends BaseActivity implements ALiCloudVideoPresenterImpl.CloudVideoListCallBack, IBannerView, CloudVideoDownPresenterImpl.CloudVideoDownCallBack, RefreshUtil.RefreshListener {

    public ImageView return_back;
    public TextView mTitle;
    public TextView tv_time;
    public ImageView iv_calendar;
    public RecyclerView rv_cloud_video_list;
    public RelativeLayout rl_internet_error_include;
    public RelativeLayout mRlNoCloudVideo;
    public ImageView iv_internet_error;
    public ImageView iv_data_error;
    public TextView tv_data_retry;
    public TextView tv_internet_retry;
    public ImageView iv_edit;
    //底部
    public ConstraintLayout tx_mask;
    public TextView tx_delete;
    public TextView tx_download;
    public TextView tx_select_all;
    public ImageView img_cancel;

    /**
     * Video tapped most recently. The shared playback callback reads its begin time, so it has to
     * be set before getCloudVideoUrl is called from onItemClick.
     */
    private AliCloudVideoInfo mAliCloudVideoInfo;
    public View linCloudBg;
    public TextView tvCloudeTitle;
    public TextView tvCloudContent;
    public TextView tvRenewNow;
    public TextView tvExpire;
    public TextView tvRenew;
    public ImageView ivRenewNow;
    public View llExpiredTimer;
    public View clRenewNow;
    private QueryUserBannerResponse.Data bannerData;

    private IBannerPresenterImpl iBannerPresenter;
    /**
     * Countdown for banner status 4. cloudState cancels any earlier timer before it starts a new
     * one, so at most one runs. onDestroy cancels it so it stops ticking into a destroyed screen.
     */
    private CountDownTimer timer;
    /**
     * Videos-only copy of mShowList built by getCloudVideoList. getAliCloudVideoPosition searches
     * this list, so it must be rebuilt before a position is converted.
     */
    public List<AliCloudVideoInfo> aliCloudVideoInfoList;
    /**
     * Flat list that the adapter draws, with time-slot header objects interleaved with
     * AliCloudVideoInfo items. Every fetch callback replaces its content. Code that only wants
     * videos filters it with instanceof.
     */
    private List<Object> mShowList = new ArrayList<>();
    /**
     * Start time passed by the launching intent. A value of 0 means the extra was absent, and
     * initDate then uses the current time.
     */
    private long timeInMillisIn;
    private NewDeviceInfo mDeviceInfo;
    /**
     * Day being shown, as built by DateUtil.getDateStr. It sets the fetch range in
     * firstGetAliCloudVideo and is compared with the day picked in the calendar, so an unchanged
     * pick does not refetch.
     */
    private String mDate;
    private ALiCloudVideoPresenterImpl aliCloudVideoPresenter;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private AliCloudVideoRecycleAdapter sitesAdapter;
    public Calendar calendar;
    private CloudViewModel cloudViewModel;
    /**
     * Zone name that getDeviceTimeZone found in OtherUtil.getDateEn. It stays null when nothing
     * matches.
     */
    private String deviceTimeZone;
    /**
     * Page type that refreshBanner passes to getBannerContent.
     */
    private final int banner_type = 1;
    /**
     * Queue that shows popups one after another. Each builder calls chain.showNext to hand over to
     * the next one.
     */
    private final PopWinQueue queue = new PopWinQueue(this);
    /**
     * Days that have recordings, each stored as month key + "-" + two-digit day. The code here
     * only adds to this set, so updateDatePicker can spot new days by a change in size.
     */
    public HashSet<String> markerList = new HashSet<>();
    /**
     * Month key ("yyyy-MM") mapped to that month's raw record-flag string. Only months other than
     * the current one are served from this cache.
     */
    public HashMap<String, String> cacheMarkerList = new HashMap<>();
    private DatePickerBottomPopup datePickerBottomPopup;
    private CloudVideoDownPresenter presenter;
    /**
     * Downloads of the current batch that are still pending. download sets it to the batch size,
     * and each success, failure or skipped item lowers it by one.
     */
    private int mDownCount = 0;
    /**
     * Set once the batch's success status has been reported, so no later completion in the same
     * batch reports it again.
     */
    private boolean isShowDownSuccessTip = false;
    /**
     * Select-all toggle state. updateSelectAllUI uses it to pick the button text.
     */
    public boolean isAllSelect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_video_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. parseIntent must run before initDate because initDate reads
        // mDeviceInfo. initView creates the presenter, and firstGetAliCloudVideo needs that
        // presenter plus the mDate set in initDate.
        bindViews();
        parseIntent();
        initDate();
        initView();
        firstGetAliCloudVideo();
    }

    private void bindViews() {
        rv_cloud_video_list = findViewById(R.id.rv_cloud_video_list);
        mTitle = findViewById(R.id.title_tv);
        tv_time = findViewById(R.id.tv_cloud_video_time);
        iv_calendar = findViewById(R.id.selector_time_iv);
        rl_internet_error_include = findViewById(R.id.rl_internet_error_include);
        mRlNoCloudVideo = findViewById(R.id.rl_data_error_include);
        iv_internet_error = findViewById(R.id.iv_internet_error);
        iv_data_error = findViewById(R.id.iv_data_error);
        tv_data_retry = findViewById(R.id.tv_data_retry);
        tv_internet_retry = findViewById(R.id.tv_internet_retry);
        iv_edit = findViewById(R.id.iv_edit);
        tx_mask = findViewById(R.id.tx_mask);
        tx_delete = findViewById(R.id.tx_delete);
        tx_download = findViewById(R.id.tx_download);
        tx_select_all = findViewById(R.id.tx_select_all);
        return_back = findViewById(R.id.return_back);
        img_cancel = findViewById(R.id.img_cancel);
        tvCloudeTitle = findViewById(R.id.tv_cloude_title);
        tvCloudContent = findViewById(R.id.tv_cloud_content);
        tvRenewNow = findViewById(R.id.tv_renew_now);
        tvExpire = findViewById(R.id.tv_expire);
        tvRenew = findViewById(R.id.tv_renew);
        ivRenewNow = findViewById(R.id.iv_renew_now);
        llExpiredTimer = findViewById(R.id.ll_expired_timer);
        linCloudBg = findViewById(R.id.lin_cloud_bg);
        clRenewNow = findViewById(R.id.cl_renew_now);
        // img_cancel is also bound to editClick, so the cancel icon leaves edit mode through the
        // same toggle.
        return_back.setOnClickListener(v -> backClick());
        iv_internet_error.setOnClickListener(v -> errorClick());
        iv_edit.setOnClickListener(v -> editClick());
        img_cancel.setOnClickListener(v -> editClick());
        tx_select_all.setOnClickListener(v -> selectAll());
        tx_delete.setOnClickListener(v -> deleteClick());
        iv_calendar.setOnClickListener(v -> onCalendarClick());
        tx_download.setOnClickListener(v -> downloadClick());
    }


    /**
     * Creates the download and banner presenters, fixes the day shown and its time zone, wires the
     * promotional popup and the banner click, then asks for the current month's calendar markers.
     */
    private void initDate() {
        presenter = new CloudVideoDownPresenterImpl(this);
        iBannerPresenter = new IBannerPresenterImpl(this);
        getDeviceTimeZone();
        calendar = Calendar.getInstance();
        // An intent time lets the caller open the list on a given day. Without one, today is used.
        if (timeInMillisIn != 0) {
            calendar.setTimeInMillis(timeInMillisIn);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // The device's own zone ID wins. The name found by getDeviceTimeZone is the fallback. If
        // neither is available, the calendar keeps the phone's default zone.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
            calendar.setTimeZone(TimeZone.getTimeZone(mDeviceInfo.getTimeZone()));
        } else {
            if (!TextUtils.isEmpty(deviceTimeZone))
                calendar.setTimeZone(TimeZone.getTimeZone(deviceTimeZone));
        }
        // mDate is derived after the zone is set, so the day reflects the device's zone rather
        // than the phone's.
        mDate = DateUtil.getDateStr(calendar, "-", "-", "");
        tv_time.setText(CalendarUtil.FormatDateYMD(mDate));

        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        // Only the first banner of the result is shown. A null or empty result shows nothing.
        cloudViewModel.getBannerDetailLiveData().observe(this, dataBeans -> {
            if (dataBeans == null || dataBeans.isEmpty()) return;
            GetBannerDetailResponse.DataBean dataBean = dataBeans.get(0);
            // The popup is queued rather than shown directly, so it waits its turn behind other
            // popups in queue.
            queue.addBuilder(new SimpleDialogBuilder((simpleDialogBuilder, chain) -> {
                CustomDialog customDialog = DialogHelper.showCustomDialog(this, R.layout.dialog_cloud_activity, false);
                // If the dialog could not be created, the else branch calls chain.showNext at once
                // so the queue does not stall on this popup.
                if (customDialog != null) {
                    customDialog.findViewById(R.id.ic_Close).setOnClickListener(view -> {
                        customDialog.dismiss();
                        MainEventClsLogger.reportEvent("2", "cloud_replay_popup_close", "cloud_replay");
                    });
                    // Every dismissal path, whether close button, image tap or otherwise, reports
                    // type 6 as closed and then lets the queue show its next popup.
                    customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cloudViewModel.closeBanner(6, mDeviceInfo.getDeviceid());
                            chain.showNext();
                        }
                    });
                    ImageView imageView = customDialog.findViewById(R.id.iv_banner);
                    // The image is loaded with extra Referer and User-Agent headers through a
                    // GlideUrl. A failed load shows banner_error_icon.
                    GlideUrl glideUrl = new GlideUrl(dataBean.getImageLink(), new LazyHeaders.Builder()
                            .addHeader("Referer", "https://c-ssl.duitang.com")
                            .addHeader("User-Agent", "Mozilla/5.0")
                            .build());
                    Glide.with(this).load(glideUrl).error(R.drawable.banner_error_icon).into(imageView);
                    imageView.setOnClickListener(view -> {
                        BannerHelp.cloudBannerClick(this, mDeviceInfo, dataBean);
                        customDialog.dismiss();
                        MainEventClsLogger.reportEvent("2", "cloud_replay_popup_click", "cloud_replay");
                    });
                } else chain.showNext();
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            // Starts the queue after adding the builder, so the popup appears as soon as no other
            // popup is ahead of it.
            queue.startPopup();
        });
        linCloudBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped so the detail page does not open twice.
                if (CommonUtil.isFastClick()) {
                    return;
                }
                // Acts only after onGetBannerContentSuccess has stored banner data that includes a
                // cloud-user banner. The button text shown at that moment is sent with the
                // tracking event.
                if (bannerData != null && bannerData.getCloudUserBanner() != null) {
                    EventTracer.typeUmeng().eventId("cloud_replay_new_banner_click")
                            .addAttribute("button_status", tvRenew.getText().toString().trim())
                            .trace();
                    VasProvisionModelImpl.getInstance().vasOpenDetail(AliCloudVideoListActivity.this, mDeviceInfo, false, null, false);
                }
            }
        });

        MainEventClsLogger.reportEvent("0", "cloud_replay_visit", "cloud_replay");
        // An empty argument makes getMonthCalendarData use the current month.
        getMonthCalendarData("");
    }

    /**
     * Finds a zone name for the device by scanning OtherUtil.getDateEn. It returns early when the
     * device zone is empty or the table is null or empty.
     */
    private void getDeviceTimeZone() {
        if (TextUtils.isEmpty(mDeviceInfo.getTimeZone())) return;
        List<TimeZoneClass> dateEn = OtherUtil.getDateEn();
        if (dateEn == null || dateEn.isEmpty()) return;
        for (int i = 0; i < dateEn.size(); i++) {
            TimeZoneClass item = dateEn.get(i);
            // Matching is by substring, so the first table entry whose time text appears in the
            // device zone string wins and the scan stops.
            if (mDeviceInfo.getTimeZone().contains(item.getTime())) {
                deviceTimeZone = item.getName();
                break;
            }
        }
    }

    /**
     * Scratch set of time slots already given a header. updateShowListByVideoList clears it on
     * every rebuild.
     */
    public Map<String, String> map = new HashMap<>();

    /**
     * Creates the list presenter, wires pull-to-refresh and load-more to RefreshUtil, and sets up
     * the three-column grid over mShowList with its click handling.
     */
    private void initView() {
        aliCloudVideoPresenter = new ALiCloudVideoPresenterImpl(this);
        mRecyclerView = findViewById(R.id.rv_cloud_video_list);
        // 初始化 SwipeRefreshLayout。
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // 初始化 RefreshUtil。
        RefreshUtil mRefreshUtil = new RefreshUtil(this, this);
        // RefreshUtil supplies the header and footer views and the listeners. Its refresh and
        // load-more events come back to onRefresh and onLoadMore in this activity.
        mRefreshLayout.setHeaderView(mRefreshUtil.createHeaderView());
        mRefreshLayout.setFooterView(mRefreshUtil.createFooterView());
        mRefreshLayout.setTargetScrollWithLayout(true);
        mRefreshLayout.setOnPullRefreshListener(mRefreshUtil.mOnRefreshListener);
        mRefreshLayout.setOnPushLoadMoreListener(mRefreshUtil.onPushLoadMoreListener);
        mTitle.setText(getString(R.string.cloud_playback));
        sitesAdapter = new AliCloudVideoRecycleAdapter(this, mShowList, mDeviceInfo);
        mGridLayoutManager = new GridLayoutManager(AliCloudVideoListActivity.this, 3);
        // Span sizes assume three columns, matching the GridLayoutManager created above.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = sitesAdapter.getItemViewType(position);
                // 时间段标题占满一行，录像每格占一列
                switch (itemViewType){
                    case 0:
                        return 3;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        sitesAdapter.setOnItemClickListener(new AliCloudVideoRecycleAdapter.OnItemClickListener() {
            @Override
            public void onIsSelect() {
                // Tapping a checkbox in edit mode only refreshes the delete and download button
                // states.
                update();
            }

            @Override
            public void onItemClick(View view, AliCloudVideoInfo cloudVideo, int position) {
                // The tapped video is stored first because the shared callBack reads it when the
                // URL arrives. The loading dialog stays up until either callback dismisses it.
                mAliCloudVideoInfo = cloudVideo;
                showLoading(getResources().getString(R.string.dialog_loading));
                aliCloudVideoPresenter.getCloudVideoUrl(mDeviceInfo.getUId(), cloudVideo.getFileName(), callBack, position);
            }
        });
        mRecyclerView.setAdapter(sitesAdapter);
    }

    /**
     * Shared result handler for playback. On success it opens the player with the resolved URL,
     * the whole day's video list and the tapped video's index in that list.
     */
    public ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack callBack = new ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack() {
        @Override
        public void getCloudVideoUrlFail() {
            dismissLoading();
            ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
        }

        @Override
        public void getCloudVideoUrlSuccess(String vodURL, String fileName, int pos) {
            dismissLoading();
            // The player needs all three, so the call does nothing when the URL is empty or the
            // device or the tapped video is missing.
            if (TextUtils.isEmpty(vodURL) || mDeviceInfo == null || mAliCloudVideoInfo == null) {
                return;
            }
            Intent intent = new Intent(AliCloudVideoListActivity.this, AliCloudVideoPLayerActivity.class);
            CloudVideoInfoData cloudVideoInfoData = new CloudVideoInfoData(vodURL, fileName,
                    mAliCloudVideoInfo.getBeginTime(), "cloudlist");
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            intent.putExtra("CLOUD_VIDEO_INFO", cloudVideoInfoData);
            // getCloudVideoList must run before getAliCloudVideoPosition, which searches the list
            // it builds. The list is handed to the player through a static field on
            // AliCloudVideoListPlayerWrapper, not through the intent.
            AliCloudVideoListPlayerWrapper.mCloudList = getCloudVideoList();
            intent.putExtra("position", getAliCloudVideoPosition(pos));
            intent.putExtra("cloud_play_type", 1);
            startActivity(intent);
        }
    };

    /**
     * Filters the header objects out of mShowList and keeps the videos in their display order. The
     * result is also stored in aliCloudVideoInfoList.
     */
    private List<AliCloudVideoInfo> getCloudVideoList() {
        aliCloudVideoInfoList = new ArrayList<>();
        for (int i = 0; i < mShowList.size(); i++) {
            Object obj = mShowList.get(i);
            if (obj instanceof AliCloudVideoInfo)
                aliCloudVideoInfoList.add((AliCloudVideoInfo) obj);
        }
        return aliCloudVideoInfoList;
    }

    /**
     * Converts an adapter position, which counts headers, into an index in the videos-only list.
     * For example, with mShowList = [header, v1, v2, header, v3], pos 4 is v3 and returns 2.
     */
    private int getAliCloudVideoPosition(int pos) {
        try {
            AliCloudVideoInfo aliCloudVideoInfo = (AliCloudVideoInfo) mShowList.get(pos);

            for (int i = 0; i < aliCloudVideoInfoList.size(); i++) {
                if (aliCloudVideoInfo.equals(aliCloudVideoInfoList.get(i))) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to 0 when pos points at a header, which makes the cast throw, or when pos is
        // out of range or the video is not found by equals.
        return 0;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        // 0 is the default when TIMEINMILLIS is absent, and initDate treats it as "use now".
        timeInMillisIn = intent.getLongExtra("TIMEINMILLIS", 0);
    }

    public void backClick() {
        finish();
    }

    /**
     * Deleting needs at least one selected video. Otherwise a toast asks for a selection and no
     * dialog opens.
     */
    public void deleteClick() {
        if (getSelectMsgList().size() <= 0) {
            ToastUtil.showShort(R.string.please_select_cloud_storage_video);
            return;
        }
        setDialog();
    }

    /**
     * True when nothing is selected, which means the delete button should look disabled.
     */
    private Boolean isGreyShow() {
        return getSelectMsgList().isEmpty();
    }

    /**
     * Edit mode is detected by iv_edit being GONE, which editClick sets. Outside edit mode nothing
     * changes. Delete looks enabled with at least one selection, and download looks enabled only
     * with 1 to 10 selections. For example, 11 selections enable delete but grey out download.
     */
    public void update() {
        if (isGreyShow() && iv_edit.getVisibility() == View.GONE) {
            tx_delete.setTextColor(getResources().getColor(R.color.black_title2));
            tx_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tv_delete_gray2, 0, 0, 0);
            tx_mask.setEnabled(false);
        }
        if (!isGreyShow() && iv_edit.getVisibility() == View.GONE) {
            tx_delete.setTextColor(getResources().getColor(R.color.black_title1));
            tx_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tv_delete, 0, 0, 0);
            tx_mask.setEnabled(true);
        }
        List<AliCloudVideoInfo> list = getSelectMsgList();
        if (iv_edit.getVisibility() == View.GONE) {
            if (list.size() <= 10 && !list.isEmpty()) {
                tx_download.setTextColor(getResources().getColor(R.color.black_title1));
                tx_download.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_cloud_list, 0, 0, 0);
                return;
            }
            tx_download.setTextColor(getResources().getColor(R.color.black_title2));
            tx_download.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_unable_cloud_list2, 0, 0, 0);
        }
    }

    @Override
    public void getCloudVideoFirstFail() {
        // Presenter callbacks are posted to the main thread because they update views and the
        // adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showGetCloudVideoFailUI();
            }
        });
    }

    @Override
    public void getCloudVideoFirstSuccess(List<AliCloudVideoInfo> cloudVideos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt and the adapter notified before the empty check, so the
                // empty state is judged on the freshly built mShowList.
                updateShowListByVideoList(cloudVideos);
                sitesAdapter.notifyDataSetChanged();
                dismissLoading();
                if (mShowList.size() <= 0) {
                    showNoCloudVideoUI();
                } else {
                    showGetCloudVideoSuccessUI();
                }
            }
        });

    }

    @Override
    public void LoadMoreCloudViewFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                ToastUtil.showShort(R.string.refresh_footer_failed);
            }
        });
    }

    @Override
    public void LoadMoreCloudViewSuccess(List<AliCloudVideoInfo> cloudVideos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateShowListByVideoList(cloudVideos);
                sitesAdapter.notifyDataSetChanged();
                finishRefreshLayout();
            }
        });
    }

    @Override
    public void refreshLatestCloudSuccess(List<AliCloudVideoInfo> cloudVideos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateShowListByVideoList(cloudVideos);
                sitesAdapter.notifyDataSetChanged();
                finishRefreshLayout();
            }
        });
    }

    @Override
    public void refreshLatestCloudFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                ToastUtil.showShort(R.string.refresh_footer_failed);
            }
        });
    }

    @Override
    public void deleteCloudVideoSuccess(List<AliCloudVideoInfo> cloudVideos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateShowListByVideoList(cloudVideos);
                dismissLoading();
                sitesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deleteCloudVideoFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(R.string.delete_fail_try_again_later);
            }
        });
    }

    /**
     * Stops both the pull-down refresh and the load-more footer, since one helper serves every
     * refresh and load-more result.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMoreComplete();
    }

    /**
     * Retries the initial load for the day currently in mDate.
     */
    public void errorClick() {
        firstGetAliCloudVideo();
    }

    public void onCalendarClick() {
        selectDateClick();
    }

    /**
     * Checks are made in order: storage permission, network, free space, a non-empty selection and
     * then the 10-video limit. Only when all pass does the confirmation dialog open. The
     * permission check comes from the base class and runs with the given explanation strings.
     */
    public void downloadClick() {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            if (!NetworkUtil.isNetworkAvailable(AliCloudVideoListActivity.this)) {
                ToastUtil.showShort(R.string.pls_check_network);
                return;
            }
            // A free-space reading from PlayerUtil.getAvailableSize below 300 blocks the download
            // with a warning dialog.
            if (PlayerUtil.getAvailableSize() < 300) {
                DialogHelper.showWarmingDialog(AliCloudVideoListActivity.this, getString(R.string.no_space_for_download));
                return;
            }
            List<AliCloudVideoInfo> videoInfoList = getSelectMsgList();
            if (videoInfoList.isEmpty()) {
                ToastUtil.showShort(R.string.please_select_cloud_storage_video2);
                return;
            }
            if (videoInfoList.size() <= 10) {
                showDownLoadDialog();
            } else {
                ToastUtil.showShort(getString(R.string.download_max_10_video));
            }
        }
    }

    /**
     * Toggles edit mode. Leaving it clears every selection and restores the back, edit and
     * calendar icons. Entering it shows the cancel icon, the bottom action bar and the select-all
     * button. update then recolours the actions for the new mode.
     */
    public void editClick() {
        if (sitesAdapter.isEdit()) {
            cancleSelect();
            iv_edit.setVisibility(View.VISIBLE);
            return_back.setVisibility(View.VISIBLE);
            img_cancel.setVisibility(View.GONE);
            tx_mask.setVisibility(View.GONE);
            tx_select_all.setVisibility(View.GONE);
            iv_calendar.setVisibility(View.VISIBLE);
            sitesAdapter.setEdit(false);
        } else {
            iv_edit.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
            return_back.setVisibility(View.GONE);
            img_cancel.setVisibility(View.VISIBLE);
            tx_mask.setVisibility(View.VISIBLE);
            tx_select_all.setVisibility(View.VISIBLE);
            iv_calendar.setVisibility(View.GONE);
            sitesAdapter.setEdit(true);
        }
        update();
    }

    /**
     * Flips isAllSelect and applies it to every video in mShowList, skipping headers. The adapter
     * is notified so the checkboxes redraw.
     */
    public void selectAll() {
        isAllSelect = !isAllSelect;
        updateSelectAllUI();

        for (int i = 0; i < mShowList.size(); i++) {
            Object object = mShowList.get(i);
            if (object instanceof AliCloudVideoInfo) {
                ((AliCloudVideoInfo) object).setSelect(isAllSelect);
            }
        }
        update();
        sitesAdapter.notifyDataSetChanged();
    }

    /**
     * Resets select-all and clears each video's flag. It does not notify the adapter, so the
     * caller is expected to refresh the list afterwards, as editClick does through setEdit.
     */
    private void cancleSelect() {
        isAllSelect = false;
        updateSelectAllUI();
        for (int i = 0; i < mShowList.size(); i++) {
            if (mShowList.get(i) instanceof AliCloudVideoInfo) {
                AliCloudVideoInfo info = (AliCloudVideoInfo) mShowList.get(i);
                if (info.isSelect()) info.setSelect(false);
            }
        }
    }

    /**
     * 获取选择的消息列表
     */
    private List<AliCloudVideoInfo> getSelectMsgList() {
        // Builds a new list on every call by scanning mShowList. Callers see the selection as it
        // stands at that moment.
        List<AliCloudVideoInfo> selectItems = new ArrayList<>();
        for (int i = 0; i < mShowList.size(); i++) {
            if (mShowList.get(i) instanceof AliCloudVideoInfo) {
                AliCloudVideoInfo info = (AliCloudVideoInfo) mShowList.get(i);
                if (info.isSelect()) {
                    selectItems.add(info);
                }
            }
        }
        return selectItems;
    }

    /**
     * Bottom delete-confirmation dialog. Its title states how many videos are selected.
     */
    private void setDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        final Dialog mCameraDialog = new Dialog(this, R.style.Bottom_Dialog);
        mCameraDialog.setContentView(rootView);
        rootView.findViewById(R.id.tv_cancel);
        rootView.findViewById(R.id.tv_confirm);
        rootView.findViewById(R.id.tv_title);

        TextView title = rootView.findViewById(R.id.tv_title);
        // The selection is captured when the dialog opens, and confirm deletes exactly this list.
        List<AliCloudVideoInfo> list = getSelectMsgList();
        title.setText("确认删除选中的" + list.size() + "个云录像");
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(getResources().getString(R.string.deleting));
                // The loading dialog stays up until deleteCloudVideoSuccess or
                // deleteCloudVideoFail dismisses it.
                aliCloudVideoPresenter.deleteCloudVideo(mDeviceInfo.getUId(), list);
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(rootView);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) measures the view with unspecified size, so the window height becomes the
        // content's natural height. The width is the full screen width.
        rootView.measure(0, 0);
        lp.height = rootView.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Decides whether a month's record flags must be fetched. The current month ("yyyy-MM" in the
     * phone's default zone) is always fetched again because new recordings may appear. Other
     * months are fetched only when cacheMarkerList has no entry for them.
     */
    private void getMonthCalendarData(String date) {
        String currentDate = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        if (date.isEmpty()) {
            date = currentDate;
        }
        LogUtils.i("AliCloudVideoListActivity", "date=" + date);
        if (date.equals(currentDate)) {
            requestMonthRecordData(date);
        } else {
            if (cacheMarkerList.get(date) == null && TextUtils.isEmpty(cacheMarkerList.get(date))) {
                requestMonthRecordData(date);
            }
        }
    }

    /**
     * 选择年月日
     */
    private void selectDateClick() {
        // The popup is created once and then reused. A later tap hides it if it is showing, or
        // refreshes its markers and shows it again.
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.getDatePicker().setOnMonthChangeListener(new DatePickerView.OnMonthChangeListener() {
                @Override
                public void onMonthChange(String currentDate) {
                    LogUtils.i("datePicker", "onMonthChange: " + currentDate);
                    // The picker's date is split on "-" and the month is padded to two digits so
                    // it matches cacheMarkerList keys. For example, parts Y, "3", D give Y +
                    // "-03".
                    String[] date = currentDate.split("-");
                    if (date.length == 3) {
                        if (Integer.parseInt(date[1]) < 10) {
                            getMonthCalendarData(date[0] + "-0" + date[1]);
                        } else {
                            getMonthCalendarData(date[0] + "-" + date[1]);
                        }
                    }
                }
            });
            // Picking a day always closes the popup. Only a day different from mDate leaves edit
            // mode, clears the grid, logs the switch with the old and new dates and fetches the
            // new day.
            datePickerBottomPopup.setOnItemClickListener((datePicker, dateIndex, dayInfo) -> {
                datePickerBottomPopup.dismiss();
                String date = dayInfo.getDate();
                if (!mDate.equals(date)) {
                    if (sitesAdapter.isEdit()) {
                        sitesAdapter.setEdit(false);
                        tx_mask.setVisibility(View.GONE);
                    }
                    // The grid is cleared before the fetch so the old day's videos are not shown
                    // during loading.
                    mShowList.clear();
                    sitesAdapter.notifyDataSetChanged();
                    Map<String, String> map = new HashMap<>();
                    map.put("original_date", mDate);
                    map.put(" target_date", date);
                    MainEventClsLogger.reportEvent("2", "calendar_switching",
                            "cloud_replay", new Gson().toJson(map));
                    mDate = date;
                    tv_time.setText(CalendarUtil.FormatDateYMD(date));
                    firstGetAliCloudVideo();
                }
            });
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> datePickerBottomPopup.dismiss());
            updateDatePicker();
            datePickerBottomPopup.show();
        } else if (datePickerBottomPopup.isShowing()) {
            datePickerBottomPopup.dismiss();
        } else {
            updateDatePicker();
            datePickerBottomPopup.show();
        }
    }

    /**
     * Caches a month's flag string and adds every flagged day to markerList. Position i in the
     * string stands for day i + 1, and the character '1' means recordings exist.
     */
    public void dealCalendarData(String receiver, String data) {
        LogUtils.i("AliCloudVideoListActivity", "receiver = " + receiver + " " + data + " length :" + data.length());
        cacheMarkerList.put(receiver, data);
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == '1') {
                // Days below 10 get a leading zero. For example, receiver R with flags "0110" adds
                // R-02 and R-03.
                if (i + 1 < 10) {
                    // 小于10 加0
                    markerList.add(receiver + "-0" + (i + 1));
                } else {
                    markerList.add(receiver + "-" + (i + 1));
                }
            }
        }
        updateDatePicker();
    }

    /**
     * Asks the device for a month's record flags. The "yyyy-MM" key is sent with the dash removed,
     * so the year and month parts are joined into one string.
     */
    private void requestMonthRecordData(String receiver) {
        LogUtils.i("CloudVideoListActivity", "initView month :" + receiver);
        String uId = mDeviceInfo.getUId();
        String month = "";
        String monthAndYear[] = receiver.split("-");
        if (monthAndYear.length >= 2) {
            month = monthAndYear[0] + monthAndYear[1];
        }
        String finalReceiver = receiver;
        // The result comes back through an IoT SDK callback.
        IPCManager.getInstance().getDevice(uId).queryMonthVideos(month, new IoTCallback() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // The response data is serialised back to JSON with Gson and then parsed into
                // AliMonthRecordBean to reach its record flags.
                String jsonEntity = new Gson().toJson(ioTResponse.getData());
                AliMonthRecordBean aliMonthRecordBean = (AliMonthRecordBean) GsonUtils.parseJson(jsonEntity, new TypeToken<AliMonthRecordBean>() {
                }.getType());
                LogUtils.i("AliCloudVideoListActivity", "onResponse: " + aliMonthRecordBean.getNameValuePairs().getRecordFlags().toString().length());
                // This runs on the SDK callback thread, so dealCalendarData is posted to the UI
                // thread, where the marker collections are also read.
                runOnUiThread(() -> dealCalendarData(finalReceiver, aliMonthRecordBean.getNameValuePairs().getRecordFlags().toString()));
            }

            // Failures are ignored. The month stays out of cacheMarkerList, so a later visit to
            // that month requests it again.
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {

            }
        });
    }

    /**
     * 更新DatePicker
     */
    private void updateDatePicker() {
        // Runs on the main thread because it is also called from paths that start in SDK
        // callbacks. It copies the marker set into a list, and any exception is only logged.
        runOnUiThread(() -> {
            try {
                if (datePickerBottomPopup != null) {
                    ArrayList<String> markList = new ArrayList<>();
                    markList.addAll(markerList);
                    // The markers are pushed only when their count differs from the picker's, so
                    // repeated calls without new days do not reset the picker.
                    if (markList.size() != datePickerBottomPopup.getDatePicker().getMarkerListSize()) {
                        datePickerBottomPopup.getDatePicker().setMarkerList(markList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows the loading dialog and requests the videos for the day in mDate, from its start to one
     * day later.
     */
    private void firstGetAliCloudVideo() {
        showLoading(getString(R.string.dialog_loading));
        // The value from getZeroTimestamp for mDate in the device's zone and daylight-saving flag
        // is divided by 1000 and cast to int. endTime adds 60*60*24 = 86400, one day counted in
        // seconds.
        int year = (int) (CommonUtil.getZeroTimestamp(mDate, mDeviceInfo.getTimeZone(), mDeviceInfo.isIsDls()) / 1000);
        int endTime = year + 60 * 60 * 24;
        aliCloudVideoPresenter.getAliCloudVideoFirst(mDeviceInfo, year, endTime);
    }

    @Override
    public void onRefresh() {
        //刷新
        aliCloudVideoPresenter.refreshLatestCloudVideo(mDeviceInfo.getUId());
        // Stops the spinner after 4000 ms even if no refresh result has arrived by then. An
        // earlier result stops it sooner through finishRefreshLayout.
        new Handler(getMainLooper()).postDelayed(() -> mRefreshLayout.setRefreshing(false), 4000);
    }

    @Override
    public void onLoadMore(boolean isAuto) {
        // 加载更多。
        if (aliCloudVideoPresenter.isHasMoreEventVideo()) {
            aliCloudVideoPresenter.loadMoreALiCloudVideoList(mDeviceInfo.getUId());
            // As in onRefresh, the footer is closed after 4000 ms if no result has closed it
            // earlier.
            new Handler(getMainLooper()).postDelayed(() -> mRefreshLayout.setLoadMoreComplete(), 4000);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.not_more_data));
            mRefreshLayout.setLoadMoreComplete();
        }
    }

    /**
     * Rebuilds mShowList from a flat video list. The first video of each time slot is preceded by
     * a header object for that slot. The left flag records which videos start a row of three
     * inside their slot.
     */
    private void updateShowListByVideoList(List<AliCloudVideoInfo> aliCloudVideoInfoList) {
        mShowList.clear();
        map.clear();
        int count = 0;
        for (int i = 0; i < aliCloudVideoInfoList.size(); i++) {
            AliCloudVideoInfo cameraMessageAli = aliCloudVideoInfoList.get(i);
            // A slot counts as new when map has no entry for it. The first video of a slot
            // restarts count at 1 and is always marked left.
            if (TextUtils.isEmpty(map.get(cameraMessageAli.getTime_slot()))) {
                map.put(cameraMessageAli.getTime_slot(), cameraMessageAli.getTime_slot());
                AliCloudVideoInfo.AliCoudVideoTimeShot timeShot = new AliCloudVideoInfo.AliCoudVideoTimeShot(cameraMessageAli.getTime_slot());
                cameraMessageAli.setLeft(true);
                mShowList.add(timeShot);
                mShowList.add(cameraMessageAli);
                count = 1;
            } else {
                count++;
                // The left flag is set on the 1st, 4th, 7th… video of a slot. For a slot of 6
                // videos, counts 1 and 4 get true and counts 2, 3, 5 and 6 get false.
                if (count % 3 == 1) {
                    cameraMessageAli.setLeft(true);
                } else {
                    cameraMessageAli.setLeft(false);
                }
                mShowList.add(cameraMessageAli);
            }
        }
    }

    /**
     * Success state: hides both error panels and shows the edit icon so the videos can be
     * selected.
     */
    private void showGetCloudVideoSuccessUI() {
        mRlNoCloudVideo.setVisibility(View.GONE);
        rl_internet_error_include.setVisibility(View.GONE);
        iv_edit.setVisibility(View.VISIBLE);
    }

    /**
     * Network-error state. The edit icon is hidden because there is nothing to edit.
     */
    private void showGetCloudVideoFailUI() {
        if (rl_internet_error_include != null) {
            rl_internet_error_include.setVisibility(View.VISIBLE);
            mRlNoCloudVideo.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Empty-day state. It replaces the list area's error panel and hides editing.
     */
    private void showNoCloudVideoUI() {
        mRlNoCloudVideo.setVisibility(View.VISIBLE);
        rl_internet_error_include.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);
    }

    /**
     * Starts one URL request per selected video, at most 10. Each successful URL then either
     * reuses an existing local file or starts a file download. Every path ends in
     * downCloudVieoSuccess or downCloudVideoFail, which count the batch down.
     */
    private void download() {
        if (!NetworkUtil.isNetworkAvailable(AliCloudVideoListActivity.this)) {
            return;
        }
        List<AliCloudVideoInfo> downloadList = getSelectMsgList();
        if (downloadList.isEmpty()) return;
        int downCount = downloadList.size();
        // The checks from downloadClick are repeated here because the selection can change while
        // the confirmation dialog is open.
        if (downCount > 10) return;
        mDownCount = downCount;
        // Resets the per-batch flag so this batch can report its own result.
        isShowDownSuccessTip = false;
        for (int i = 0; i < downCount; i++) {
            AliCloudVideoInfo aliCloudVideoInfo = downloadList.get(i);
            // The counter drops as each video finishes, fails or is skipped, so it reaches zero
            // when the whole batch is done.
            if (mDeviceInfo == null || aliCloudVideoInfo == null) {
                mDownCount--;
                continue;
            }
            aliCloudVideoPresenter.getCloudVideoUrl(mDeviceInfo.getUId(), aliCloudVideoInfo.getFileName(), new ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack() {
                @Override
                public void getCloudVideoUrlFail() {
                    downCloudVideoFail();
                }

                //下载逻辑
                @Override
                public void getCloudVideoUrlSuccess(String vodURL, String fileName, int position) {
                    try {
                        if (!TextUtils.isEmpty(vodURL)) {
                            // The position argument is used to look up the video in downloadList,
                            // so it is expected to be the index i handed to getCloudVideoUrl.
                            AliCloudVideoInfo video = downloadList.get(position);
                            CloudVideoInfoData cloudVideoInfoData = new CloudVideoInfoData(vodURL, fileName, video.getBeginTime(), "cloudlist");
                            // Local file name: PathConfig.PATH_RECORD + device UID + the
                            // "cloudlist" source tag + the begin time as a long + ".mp4". The same
                            // video therefore always maps to the same path.
                            String localPath = PathConfig.PATH_RECORD + mDeviceInfo.getUId() + cloudVideoInfoData.getFrom() + TimeUtil.timeToLong(cloudVideoInfoData.getBeginTime()) + ".mp4";
                            // A file already at that path counts as a finished download and is not
                            // fetched again.
                            if (MyFileUtil.isFileExits(localPath)) {
                                downCloudVieoSuccess(localPath);
                                return;
                            }
                            // The empty file is created before presenter.cloudVideoDown, which
                            // writes the video to localPath.
                            OtherUtil.createNewFile(localPath);
                            presenter.cloudVideoDown(mDeviceInfo.getUId(), cloudVideoInfoData.getFileName(), localPath);
                        } else {
                            downCloudVideoFail();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                        downCloudVideoFail();
                    }
                }
            }, i);
        }
    }

    /**
     * Bottom confirmation dialog for downloading. It reuses the delete dialog layout with a title
     * that gives the selected count, and confirm runs download before closing.
     */
    private void showDownLoadDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        final Dialog mCameraDialog = new Dialog(this, R.style.Bottom_Dialog);
        mCameraDialog.setContentView(rootView);

        TextView title = rootView.findViewById(R.id.tv_title);
        title.setText("确认下载选择的" + getSelectMsgList().size() + "个录像");
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(rootView);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        rootView.measure(0, 0);
        lp.height = rootView.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    @Override
    public void downCloudVideoFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownCount--;
                // For example, with 3 items and a success, a failure and then another failure, the
                // count reaches 0 on the last failure and the dialog shows failure.
                if (mDownCount == 0 && !isShowDownSuccessTip) {
                    DownloadVideoMonitor.updateDialogStatusIfShowing(AliCloudVideoListActivity.this,
                            null, false);
                }
            }
        });
    }

    @Override
    public void downCloudVieoSuccess(String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownCount--;
                if (mDownCount == 0 && !isShowDownSuccessTip) {
                    isShowDownSuccessTip = true;
                    DownloadVideoMonitor.updateDialogStatusIfShowing(AliCloudVideoListActivity.this,
                            null, true);
                }

                // This step runs for every success, not only the last one, so each downloaded file
                // is processed.
                File file = new File(filePath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(AliCloudVideoListActivity.this, file);
                }
            }
        });
    }

    @Override
    public void firstResume() {
        super.firstResume();
        String devId = "";
        if (mDeviceInfo != null) {
            devId = mDeviceInfo.getDeviceid();
        }
        cloudViewModel.getBannerDetails(6, null, devId);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The button offers "unselect all" while everything is selected, and "select all" otherwise.
     */
    private void updateSelectAllUI() {
        if (isAllSelect) {
            tx_select_all.setText(getString(R.string.totally_unselected));
        } else {
            tx_select_all.setText(getString(R.string.select_all));
        }
    }

    /**
     * Fills the subscription banner from the server data. Devices for which
     * notSupportCloudFunctionV2 is true get the banner hidden. The status decides the expiry
     * label, the icon and animation, and whether a live countdown replaces the content text. The
     * trailing lines, which set the background and show tvRenew instead of clRenewNow, run in both
     * branches.
     */
    private void cloudState(QueryUserBannerResponse.Data.CloudUserBanner cloudUserBanner) {
        String title = cloudUserBanner.getTitle();
        String content = cloudUserBanner.getContent() == null ? "" : cloudUserBanner.getContent();
        String button = cloudUserBanner.getButton();
        long expireTime = cloudUserBanner.getExpireTime();

        // DeviceConfig decides from the device info whether this banner can be offered at all.
        if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
            linCloudBg.setVisibility(View.GONE);
        } else {
            linCloudBg.setVisibility(View.VISIBLE);
            tvCloudeTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.cloud_storage) : title);

            // 高亮"仅剩"之后到"天"为止的剩余天数
            int start = content.indexOf("仅剩");
            // The search for the day marker starts at the position of the "only left" marker. For
            // example, content "仅剩5天" gives start 0 and end 3, and the span 2..4 colours "5天". If
            // either marker is missing, nothing is coloured.
            int end = content.indexOf("天", start);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            if (start != -1 && end != -1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633));
                spannableStringBuilder.setSpan(foregroundColorSpan, start + 2, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // An empty content string falls back to the default promotional text.
            tvCloudContent.setText(TextUtils.isEmpty(spannableStringBuilder) ?
                    getString(R.string.open_cloud_services_no_memory_card_at_any_time_to_see_playback) : spannableStringBuilder);
            tvRenewNow.setText(button);
            // Statuses 3, 4 and 5 show an expiry label, "expired" for 5 and "will expire" for 3
            // and 4. Every other status hides it.
            if (cloudUserBanner.getBannerStatus() == 3 ||
                    cloudUserBanner.getBannerStatus() == 4 ||
                    cloudUserBanner.getBannerStatus() == 5) {
                tvExpire.setVisibility(View.VISIBLE);
                if (cloudUserBanner.getBannerStatus() == 5) {
                    tvExpire.setText(ResUtils.getString(R.string.expired));
                } else {
                    tvExpire.setText(ResUtils.getString(R.string.will_expire));
                }
            } else {
                tvExpire.setVisibility(View.GONE);
            }
            // Status -1 adds a grey cloud icon after the title and plays an animated GIF. Every
            // other status shows the static buy shape and removes the title icon.
            if (cloudUserBanner.getBannerStatus() == -1) {
                tvExpire.setVisibility(View.GONE);
                ResUtils.setCompoundDrawableRight(this, tvCloudeTitle, R.mipmap.ic_cloud_hui,
                        getResources().getDimensionPixelSize(R.dimen.dp_15),
                        getResources().getDimensionPixelSize(R.dimen.dp_15));
                Glide.with(this)
                        .asGif()
                        .load(R.mipmap.bg_cloud_banner_active)
                        .into(ivRenewNow);
            } else {
                Glide.with(this)
                        .load(R.drawable.shape_cloud_buy)
                        .into(ivRenewNow);
                ResUtils.setCompoundDrawableRight(this, tvCloudeTitle, null, 0, 0);
            }
            // Status 4 swaps the content text for a live countdown to expireTime. Other statuses
            // show the text and hide the countdown.
            if (cloudUserBanner.getBannerStatus() == 4) {
                tvCloudContent.setVisibility(View.GONE);
                llExpiredTimer.setVisibility(View.VISIBLE);
                // expireTime is compared with System.currentTimeMillis, so it is in epoch
                // milliseconds. When the time is already past, no timer starts and the countdown
                // views keep their previous text.
                long diff = expireTime - System.currentTimeMillis();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // The display is filled once right away, before the first tick. When the countdown
                // ends, the banner is requested again so the new status is shown.
                if (diff > 0) {
                    updateTimerDisplay(diff, llExpiredTimer);
                    timer = new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            updateTimerDisplay(millisUntilFinished, llExpiredTimer);
                        }

                        @Override
                        public void onFinish() {
                            refreshBanner();
                        }
                    };
                    timer.start();
                }
            } else {
                tvCloudContent.setVisibility(View.VISIBLE);
                llExpiredTimer.setVisibility(View.GONE);
            }
            tvRenew.setText(button);
        }
        linCloudBg.setBackgroundResource(R.drawable.bg_cloud_banner_long);
        tvRenew.setVisibility(View.VISIBLE);
        clRenewNow.setVisibility(View.GONE);
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds and fills six text
     * views as number and unit pairs. With at least one day left it shows days, hours and minutes.
     * Otherwise it shows hours, minutes and seconds.
     */
    private void updateTimerDisplay(long diff, View llExpiredTimer) {
        TextView tvTime1 = llExpiredTimer.findViewById(R.id.tv_time_1);
        TextView tvTime2 = llExpiredTimer.findViewById(R.id.tv_time_2);
        TextView tvTime3 = llExpiredTimer.findViewById(R.id.tv_time_3);
        TextView tvTime4 = llExpiredTimer.findViewById(R.id.tv_time_4);
        TextView tvTime5 = llExpiredTimer.findViewById(R.id.tv_time_5);
        TextView tvTime6 = llExpiredTimer.findViewById(R.id.tv_time_6);

        // For example, diff = 90061000 gives 1 day, 1 hour, 1 minute and 1 second, shown as 01 day
        // 01 hour 01 minutes. diff = 3725000 gives 0 days, so it shows 01 hour 02 minutes 05
        // seconds.
        int dayCount = (int) (diff / (24 * 60 * 60 * 1000));
        int hourCount = (int) ((diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
        int minuteCount = (int) ((diff % (60 * 60 * 1000)) / (60 * 1000));
        int secondCount = (int) ((diff % (60 * 1000)) / 1000);
        if (dayCount > 0) {
            tvTime1.setText(String.format(Locale.getDefault(), "%02d", dayCount));
            tvTime2.setText(ResUtils.getString(R.string.day));
            tvTime3.setText(String.format(Locale.getDefault(), "%02d", hourCount));
            tvTime4.setText(ResUtils.getString(R.string.hour));
            tvTime5.setText(String.format(Locale.getDefault(), "%02d", minuteCount));
            tvTime6.setText(ResUtils.getString(R.string.minutes));
        } else {
            tvTime1.setText(String.format(Locale.getDefault(), "%02d", hourCount));
            tvTime2.setText(ResUtils.getString(R.string.hour));
            tvTime3.setText(String.format(Locale.getDefault(), "%02d", minuteCount));
            tvTime4.setText(ResUtils.getString(R.string.minutes));
            tvTime5.setText(String.format(Locale.getDefault(), "%02d", secondCount));
            tvTime6.setText(ResUtils.getString(R.string.lock_second_unit));
        }
    }

    private void refreshBanner() {
        // Does nothing until both the presenter and the device exist. getVasType must be a decimal
        // integer string, or Integer.parseInt throws.
        if (iBannerPresenter != null && mDeviceInfo != null)
            iBannerPresenter.getBannerContent(banner_type, Integer.parseInt(mDeviceInfo.getVasType()),
                    mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
    }


    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int pageType) {
        // The data is kept for the banner click handler, which acts only when this data includes a
        // cloud-user banner.
        bannerData = data;
        if (data.getCloudUserBanner() != null) cloudState(data.getCloudUserBanner());
    }

    @Override
    public void onGetBannerContentFail() {
        // When the banner cannot be loaded, the whole banner area is hidden.
        linCloudBg.setVisibility(View.GONE);
    }

    @Override
    public void downCloudVieoNetworkError() {
        downCloudVideoFail();
    }
}
