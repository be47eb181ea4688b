/*
 * Shows one device's cloud-recorded event videos for a single date in a three-column grid, with a
 * header row spanning the width above each time group. CloudVideoListPresenterImpl loads pages of
 * 50 and calls back the view methods here; those callbacks replace mItems, which is also the
 * adapter's data source, and mDate decides which day every query asks for. Around the list the
 * activity also runs: a date picker marked from calendar data, an edit mode for deleting or
 * downloading selected videos, and time-album generation by polling. It also shows a cloud-storage
 * banner with an expiry countdown, a rewarded-ad flow that extends free viewing time, and an
 * embedded web page for some devices. onViewCreated sets things up in a fixed order: bindViews,
 * parseIntent, initDate, initView, then the first page load. The order matters because later steps
 * use the views and deviceBean.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.launcher.InCentiveAdvertising;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_am.manager.TakuAdManager;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.GrayPolicysConfig;
import com.belvirex.biz_vas.adapter.CloudVideoRecycleAdapter;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.callback.CloudVideoListView;
import com.belvirex.biz_vas.callback.DeleteCloudVideoStorageView;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.biz_vas.cloud_storage.DeleteCloudVideoStoragePresenter;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.lib_common_ui.dialog.AdvertisementLoadingDialog;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.InCentiveAdvertisingDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.datepicker.CalendarUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoListModelImpl;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeleteCloudVideoStoragePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.EventKt;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraSdCardPlaybackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudListWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.SimpleCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.DeleteCloudListener;
import com.belvirex.qiaoanzhilian.ui.activity.setting.GetALiCloudUrl;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Presenters, the adapter, the refresh helper and the banner presenter all report back through the
 * overridden interface methods below. Several of those callbacks wrap their UI work in
 * runOnUiThread, so they may arrive on a worker thread.
 */
public class CloudVideoListActivity extends BelvirexBaseActivity implements CloudVideoListView, DeleteCloudVideoStorageView, CloudVideoRecycleAdapter.OnItemClickListener, CheckVasOpenDetailCallBack, IBannerView, RefreshUtil.RefreshListener {

    public TextView mTitle;
    public TextView tv_time;
    public ImageView iv_calendar;
    private String TAG = "CloudVideoListActivity";
    /**
     * Longest wait, in milliseconds, for a rewarded ad that was not ready when the user chose to
     * watch. After 10000 ms (10 s) the loading dialog closes and a "no ad" toast appears.
     */
    private static final long REWARD_AD_LOAD_TIMEOUT_MS = 10000L;
    /**
     * Marks that no advertisement dialog is waiting to be shown. tryShowPendingAdvertisementDialog
     * returns at once on this value, so a deferred request made with state 0 would be dropped like
     * no request at all.
     */
    private static final int PENDING_AD_DIALOG_NONE = 0;
    /**
     * Log fragment shared by the advertisement-dialog log lines, so the auto-dismiss flag reads
     * the same in every message.
     */
    private static final String LOG_AUTO_DISMISS = " autoDismiss=";

    private DatePickerBottomPopup datePickerBottomPopup;
    private RecyclerView mRecyclerView;
    /**
     * Dates that have recordings, as dash-separated day strings handed to the date picker. The
     * calendar LiveData observer and the getAliMarkerDate callback both fill it. The picker is
     * given this same list reference each time it opens, so later additions show up the next time
     * it is shown. A day reported by both sources appears twice.
     */
    private ArrayList<String> markerList;
    /**
     * Holds the day the screen opened on, set from the intent time (or now) in the device's time
     * zone. Picking another date does not move it: quit returns its millis, and the date picker
     * compares against it.
     */
    public Calendar calendar;
    /**
     * Today's date as produced by TimeUtil. showOrHideTimeAlum compares it with mDate to hide the
     * time-album button for the current day.
     */
    private String today_date;

    private DeleteCloudVideoStoragePresenter deleteCVSPresenter;
    private CloudVideoURLModelImpl mCloudVideoMessageModel;
    /**
     * Zone name found by getDeviceTimeZone in OtherUtil.getDateEn. It is only set when the device
     * reports a non-empty zone string.
     */
    private String deviceTimeZone;

    private NewDeviceInfo deviceBean;
    private final int banner_type = 1;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private GridLayoutManager mGridLayoutManager;

    private CloudVideoListPresenterImpl mCloudVideoListPresenter;

    /**
     * Mixed rows for the adapter: CloudVideoData entries are group headers (view type 0, full row)
     * and CloudVideoData.VideoContent entries are videos (view type 1, one cell). Presenter
     * success callbacks replace the whole list, so selection marks live on the item objects and
     * are lost on reload unless isAllSelect reapplies them.
     */
    private List<Object> mItems = new ArrayList<>();

    private CloudVideoRecycleAdapter sitesAdapter;


    /**
     * Position that load-more scrolls to. It is set to the list size after each load, so the next
     * page opens where the previous list ended. Example: a first load of 30 rows scrolls to 0 and
     * stores 30; the next load of 60 rows scrolls to 30 and stores 60.
     */
    public int itemPosition = 0;
    /**
     * Time passed in the TIMEINMILLIS extra. 0 means no time was given, so initDate uses the
     * current time.
     */
    private long timeInMillisIn;

    /**
     * Day currently listed, produced by DateUtil.getDateStr with dash separators. Every list,
     * load-more, refresh and time-album request sends it, and the date picker replaces it.
     */
    private String mDate;
    public RelativeLayout rl_internet_error_include;
    public RelativeLayout rl_data_error_include;
    public TextView tv_data_retry;
    public TextView tv_internet_retry;
    public ImageView iv_internet_error;
    public ImageView iv_data_error;
    public TextView tx_select_all;
    public ConstraintLayout linCardPlayback;
    public ConstraintLayout clWeb;
    public WebView webView;
    private NewAndroidJsInterface newAndroidJsInterface;
    private final String NAME = "webkit";
    /**
     * Must run before any other setup touches a view, which is why onViewCreated calls it first.
     * It also wires the click handlers. iv_edit and img_cancel both call edit(), which toggles
     * edit mode, so one handler serves both entering and leaving it.
     */
    private void bindViews(){
        mTitle = (TextView) findViewById(R.id.title_tv);
        tv_time = findViewById(R.id.tv_cloud_video_time);
        iv_calendar = findViewById(R.id.selector_time_iv);
        rl_internet_error_include = findViewById(R.id.rl_internet_error_include);
        rl_data_error_include = findViewById(R.id.rl_data_error_include);
        iv_internet_error = findViewById(R.id.iv_internet_error);
        iv_data_error = findViewById(R.id.iv_data_error);
        tv_data_retry = findViewById(R.id.tv_data_retry);
        tv_internet_retry = findViewById(R.id.tv_internet_retry);
        tx_select_all = findViewById(R.id.tx_select_all);
        linCardPlayback = findViewById(R.id.lin_card_playback);
        clWeb = findViewById(R.id.cl_web);
        webView = findViewById(R.id.webView);

        iv_edit = findViewById(R.id.iv_edit);
        tx_mask = findViewById(R.id.tx_mask);
        tx_delete = findViewById(R.id.tx_delete);
        tx_download = findViewById(R.id.tx_download);
        tx_time_alum = findViewById(R.id.tx_time_alum);
        cl_time_alum = findViewById(R.id.cl_time_alum);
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
        linGoAndCheck = findViewById(R.id.lin_go_and_check);
        iv_internet_error.setOnClickListener(view -> onInternetError());
        return_back.setOnClickListener(view -> onClickBack());
        iv_calendar.setOnClickListener((view) -> onCalendarClick());
        iv_edit.setOnClickListener(view -> edit());
        img_cancel.setOnClickListener(view -> edit());
        tx_select_all.setOnClickListener(view -> selectAll());
        tx_delete.setOnClickListener(view -> delete());
        tx_download.setOnClickListener(view -> downloadClick());
        cl_time_alum.setOnClickListener(view -> timeAlum());

        rlIncentiveAdvertising = findViewById(R.id.rl_incentive_advertising);
        tvFreeExtension = findViewById(R.id.tv_free_extension);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMinutes = findViewById(R.id.tv_minutes);
        tvSecond = findViewById(R.id.tv_second);
    }
    public ConstraintLayout cl_time_alum;
    public TextView tx_time_alum;
    public View tx_mask;
    public TextView tx_delete;
    public TextView tx_download;
    public ImageView iv_edit;
    public ImageView return_back;
    public ImageView img_cancel;
    /**
     * True when every loaded video is selected. The success callbacks use it to re-select newly
     * loaded items while editing, and it decides the text of the select-all button.
     */
    public boolean isAllSelect = false;
    /**
     * Videos only, without headers, rebuilt by getCloudVideoList. getCloudVideoPosition reads it,
     * so getCloudVideoList must be called first.
     */
    public List<CloudVideoData.VideoContent> cloudVideoList;

    /**
     * Becomes true once a time album exists (mEventImageInfo set). timeAlum then plays the album
     * instead of generating a new one.
     */
    public boolean isGenerateTimeAlbum = false;

    public TextView tvCloudeTitle;
    public TextView tvCloudContent;
    public TextView tvRenewNow;
    public TextView tvExpire;
    public TextView tvRenew;
    public ImageView ivRenewNow;
    public View llExpiredTimer;
    public View linCloudBg;
    public View clRenewNow;
    public LinearLayout linGoAndCheck;

    private CloudViewModel cloudViewModel;

    private QueryUserBannerResponse.Data bannerData;
    public InCentiveAdvertisingDialog inCentiveAdvertisingDialog;
    public AppCompatTextView tvFreeExtension;
    public AppCompatTextView tvDay, tvHour, tvMinutes, tvSecond;
    /**
     * Zero-padded day, hour, minute and second strings written by convertSecondsToDHMS for the
     * free-time countdown.
     */
    public String days1;
    public String hours1;
    public String minutes1;
    public String seconds1;

    /**
     * Counts down the remaining free viewing time on incentive devices.
     * onGetQueryInspiritPackageSuccess cancels it through cancleTime before starting a new one, so
     * only one runs at a time.
     */
    public CountDownTimer mTimer;
    /**
     * Separate countdown for the banner's expiry display. cloudState cancels and replaces it, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * State of an advertisement dialog that could not be shown yet. It is kept together with
     * pendingAdvertisementDialogTime and pendingAdvertisementDialogAutoDismiss, and onResume
     * retries it.
     */
    private int pendingAdvertisementDialogState = PENDING_AD_DIALOG_NONE;

    public RelativeLayout rlIncentiveAdvertising;
    public InCentiveAdvertising inCentiveAdvertising;
    public CommonOptionDialog optionDialog;


    /**
     * Shows popups one after another. Each builder must call showNext on its chain once its dialog
     * is gone, or when it shows nothing, or later popups never appear.
     */
    private final PopWinQueue queue = new PopWinQueue(this);
    /**
     * Most recent dialog returned by DownloadVideoMonitor.addDownloadTask. Download listeners
     * update its status when the matching video finishes or fails.
     */
    private ToastLikeDialog mDownloadDialog;

    public void onCalendarClick() {
        selectDateClick();
    }



    /**
     * Parsed from shared preferences by isShowRadicalLayout. It stays null when the stored text is
     * empty or cannot be parsed, and then initWebView loads nothing.
     */
    public RadicalInfo radicalInfo;
    private String mTrackTime;
    private String mEventTime;
    /**
     * Show id from the JASuperADManager reward callback. incentiveEventRunnable sends it together
     * with mTrackTime and mEventTime.
     */
    private String mRewardShowId = "";

    private IBannerPresenterImpl iBannerPresenter;

    /**
     * Set by both onIncentiveEventSuccess and onIncentiveEventFail.
     * onGetQueryInspiritPackageSuccess waits until this flag and isRewardedVideoAdClosed are both
     * set before it shows the result dialog.
     */
    private boolean isIncentiveEventSuccess = false;
    private boolean isRewardedVideoAdClosed = false;
    /**
     * Set on the first countdown tick that reaches zero. durationExhaustedRunnable clears it after
     * showing the state 4 dialog, so that dialog appears once per countdown.
     */
    private boolean isDurationExhausted = false;
    private boolean isWatchingForLessThanAnHour = false;
    /**
     * Counts package query results that were not first-time. Only the first one opens the reminder
     * dialog on its own.
     */
    private int firstQueryCount = 0;

    /**
     * Counts ticks at or below zero. Only the tick that finds it at 0 sets isDurationExhausted.
     * Closing an ad resets it, so the prompt can come back after a new countdown.
     */
    private int count0 = 0;

    /**
     * Same role as count0 for the under-an-hour prompt, which sets isWatchingForLessThanAnHour
     * once.
     */
    private int count1 = 0;
    /**
     * Incremented each time the user chooses to watch an ad. Load callbacks, the timeout and the
     * delayed show each capture the id they started with, and they do nothing if it no longer
     * matches.
     */
    private long rewardAdWatchSessionId = 0L;
    /**
     * Set when the load timeout fires, so a late load result for the same session is ignored and
     * the ad is not shown after the timeout toast.
     */
    private boolean isRewardLoadListenerExpired = false;
    private String pendingAdvertisementDialogTime = "";
    private boolean pendingAdvertisementDialogAutoDismiss = false;
    private Runnable rewardLoadTimeoutRunnable;
    private Runnable showIncentiveAdAfterLoadRunnable;
    public AdvertisementLoadingDialog advertisementLoadingDialog;

    private boolean isRadicalDevice = false;

    /**
     * Defaults for the SD-card playback screen. toSdCardPlayerActivity overwrites both from the
     * intent extras each time it runs.
     */
    private int declineLevel = 100;
    private int  jooanipcQuality = 2;
    /**
     * Needs deviceBean, which parseIntent sets first; getDeviceTimeZone and the calendar request
     * use it. Sets up the displayed date, registers the banner-detail and calendar observers,
     * wires the banner and card-playback clicks, and asks for calendar data.
     */
    private void initDate() {
        iBannerPresenter = new IBannerPresenterImpl(this);
        getDeviceTimeZone();
        calendar = Calendar.getInstance();
        if (timeInMillisIn != 0) {
            calendar.setTimeInMillis(timeInMillisIn);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // The zone is set after the instant, so the date fields are recomputed in the device's
        // zone. For example, 23:30 UTC read in a UTC+8 zone falls on the next day, and mDate
        // follows that.
        if (this.deviceBean != null && !TextUtils.isEmpty(this.deviceBean.getTimeZone())) {
            calendar.setTimeZone(TimeZone.getTimeZone(deviceBean.getTimeZone()));
        } else if (!TextUtils.isEmpty(deviceTimeZone)) {
            calendar.setTimeZone(TimeZone.getTimeZone(deviceTimeZone));

        }
        mDate = DateUtil.getDateStr(calendar, "-", "-", "");
        today_date = TimeUtil.getTodayTime();
        tv_time.setText(CalendarUtil.FormatDateYMD(mDate));

        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        // Only the first banner entry is used. Its dialog joins the popup queue instead of showing
        // at once, so it does not overlap other queued popups.
        cloudViewModel.getBannerDetailLiveData().observe( this, dataBeans -> {
            if (dataBeans != null && !dataBeans.isEmpty()){
                GetBannerDetailResponse.DataBean dataBean = dataBeans.get(0);

                queue.addBuilder(new SimpleDialogBuilder((dialogTag, seatChain) -> {
//                    广告-云服务
                    CustomDialog customDialog = DialogHelper.showCustomDialog(this, R.layout.dialog_cloud_activity, false);
                    // If the dialog could not be created, the chain is still advanced so later
                    // popups are not blocked.
                    if (customDialog != null) {
                        customDialog.findViewById(R.id.ic_Close).setOnClickListener(view -> {
                            customDialog.dismiss();
                            MainEventClsLogger.reportEvent("2", "cloud_replay_popup_close", "cloud_replay");
                        });

                        // Runs on every dismissal, whether by the close icon, a banner tap or
                        // otherwise. Each time it reports the banner closed (type 6 for this
                        // device) and releases the popup queue.
                        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cloudViewModel.closeBanner(6,
                                        deviceBean.getDeviceid());
                                seatChain.showNext();
                            }
                        });

                        ImageView ivBanner = customDialog.findViewById(R.id.iv_banner);
                        String url = dataBean.getImageLink();
                        // The image request carries fixed Referer and User-Agent headers. A failed
                        // load shows the error drawable instead.
                        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                                .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                                .addHeader("User-Agent", "Mozilla/5.0")
                                .build());
                        Glide.with(this)
                                .load(glideUrl)
                                .error(R.drawable.banner_error_icon)
                                .into(ivBanner);
                        ivBanner.setOnClickListener(view -> {
                            BannerHelp.cloudBannerClick(this, deviceBean, dataBean);
                            customDialog.dismiss();
                            MainEventClsLogger.reportEvent("2", "cloud_replay_popup_click", "cloud_replay");
                        });
                    }else {
                        seatChain.showNext();
                    }
                }) {
                    @Override
                    public String getName() {
                        return "MarketingOperation";
                    }
                });
                queue.startPopup();

            }
        });

        // Fast-click guard first. The tap does nothing until a banner response with a cloud user
        // banner has arrived. It reports the current button text and opens the value-added-service
        // detail.
        linCloudBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonUtil.isFastClick()){
                    return;
                }
                if (bannerData != null && bannerData.getCloudUserBanner() != null) {
                    EventTracer.typeUmeng().eventId("cloud_replay_new_banner_click")
                            .addAttribute("button_status", tvRenew.getText().toString().trim())
                            .trace();
                    VasProvisionModelImpl.getInstance().vasOpenDetail(CloudVideoListActivity.this, deviceBean, false, null, false);
                }
            }
        });

        MainEventClsLogger.reportEvent("0", "cloud_replay_visit", "cloud_replay");
        // Rebuilds the markers on each calendar update: entries that exist and have a date in the
        // form YYYYMMDD become YYYY-MM-DD. Each non-empty date must be at least eight characters
        // long for the substrings to work.
        cloudViewModel.getCalendarListLiveData().observe(this, new Observer<List<CalendarListResponse.Date>>() {
            @Override
            public void onChanged(List<CalendarListResponse.Date> dates) {
                if (markerList == null) {
                    markerList = new ArrayList<>();
                }
                markerList.clear();

                ArrayList<String> markers = new ArrayList<>();
                for (CalendarListResponse.Date marker : dates) {
                    if (!TextUtils.isEmpty(marker.getDate()) && marker.isExists()) {
                        String fullDay = marker.getDate().substring(0, 4) + "-" + marker.getDate().substring(4, 6) + "-" + marker.getDate().substring(6, 8);
                        markers.add(fullDay);
                    }
                }
                // The extra dates from AliDevice2RtcDeviceHelper are requested before the local
                // ones are added. Its callback appends them later, so the list ends up holding
                // both sets in whatever order they arrive.
                getAliMarkerDate();
                markerList.addAll(markers);

            }
        });
        // First calendar request. onRefresh repeats it so markers follow newly uploaded days.
        cloudViewModel.getCalendarData(deviceBean.getUId());
        linGoAndCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSdCardPlayerActivity();
            }
        });
    }

    /**
     * Runs on every resume and when the banner countdown ends. getVasType is parsed as an int, so
     * a non-numeric value throws NumberFormatException here.
     */
    private void refreshBanner(){
        if (iBannerPresenter != null && deviceBean != null) {
            iBannerPresenter.getBannerContent(1, Integer.parseInt(deviceBean.getVasType()), deviceBean.getCSDisplay(), deviceBean.getUId(), true);
        }
    }

    /**
     * Leaves deviceTimeZone untouched when the device has no zone string or the zone table is
     * empty. Otherwise it takes the name of the first table entry whose time text appears inside
     * the device's zone string, so the table's order decides between overlapping matches.
     */
    private void getDeviceTimeZone() {
        if(TextUtils.isEmpty(deviceBean.getTimeZone())){
            return;
        }
        List<TimeZoneClass> dateEn = OtherUtil.getDateEn();
        if (dateEn == null || dateEn.isEmpty()) {
            return;
        }
        for (int i = 0; i < dateEn.size(); i++) {
            TimeZoneClass timeZoneClass = dateEn.get(i);
            if (deviceBean.getTimeZone().contains(timeZoneClass.getTime())) {
                //设备时区
                deviceTimeZone = timeZoneClass.getName();
                break;
            }
        }


    }


    /**
     * DEVICE_INFO must be present. Almost every later step dereferences deviceBean without a null
     * check.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        deviceBean = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        timeInMillisIn = intent.getLongExtra("TIMEINMILLIS", 0);
    }



    /**
     * quit must run before super, because super finishes the activity and the result has to be set
     * before that.
     */
    @Override
    public void onBackPressedSupport() {
        quit();
        super.onBackPressedSupport();
    }



    /**
     * Creates the presenters and the URL model, attaches the pull-to-refresh header and footer,
     * builds the three-column grid on mItems, and prepares whichever rewarded-ad backend applies.
     * It also starts the first incentive package query for incentive devices.
     */
    private void initView() {
        mCloudVideoMessageModel = new CloudVideoURLModelImpl();
        mCloudVideoListPresenter = new CloudVideoListPresenterImpl(this);
        deleteCVSPresenter = new DeleteCloudVideoStoragePresenterImpl(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_cloud_video_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        //------------------------------------------------------------------------------------------
        // Header
        //-----------------------------------------------------------------------------------------
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        //Footer
        mRefreshLayout.setFooterView(refreshUtil.createFooterView());
        //设置刷新监听
        mRefreshLayout.setTargetScrollWithLayout(true);
        mRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);

        sitesAdapter = new CloudVideoRecycleAdapter(this, mItems, deviceBean);
        mGridLayoutManager = new GridLayoutManager(this, 3);
        // A header (type 0) fills all 3 columns and a video (type 1) fills 1, so each date group
        // starts on a new row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = sitesAdapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                        return 3;
                    case 1:
                        return 1;
                }
                return -1;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        sitesAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(sitesAdapter);
        // Chooses the ad backend. Both branches do the same thing: a reward stores the tracking
        // values and reports them 1 s later through incentiveEventRunnable. Closing the ad resets
        // the countdown prompts and queries the package again.
        if(ControlFunctionsHelp.supportMyAdx()){
            JASuperADManager.getInstance().initIncentiveAd(this, deviceBean.getDeviceid(), deviceBean.getDeviceInfo().getAgentCode(), new JASuperADManager.IncentiveAdListener() {
                @Override
                public void onReward(String showId, String trackTime, String eventTime) {
                    LogUtils.i(TAG, "incentive onReward showId=" + showId + " trackTime=" + trackTime + " eventTime=" + eventTime);
                    mRewardShowId = showId;
                    mTrackTime = trackTime;
                    mEventTime = eventTime;
                    if (incentiveEventRunnable != null){
                        mHandler.postDelayed(incentiveEventRunnable, 1000);
                    }
                }

                @Override
                public void onRewardVideoClosed() {
                    LogUtils.i(TAG, "incentive onRewardVideoClosed");
                    isDurationExhausted = false;
                    isWatchingForLessThanAnHour = false;

                    // Setting this flag before the query lets onGetQueryInspiritPackageSuccess
                    // tell whether the reward report has also come back.
                    isRewardedVideoAdClosed = true;
                    count0 = 0;
                    count1 = 0;
                    if (CloudVideoListActivity.this.deviceBean != null) {
                        mCloudVideoListPresenter.getQueryInspiritPackage(deviceBean.getUId());
                    }
                }

                @Override
                public void onAdUnavailable() {
                    LogUtils.i(TAG, "incentive ad unavailable");
                }
            });
        }else {
            inCentiveAdvertising = new InCentiveAdvertising(this, this,
                    this.deviceBean.getDeviceid(), this.deviceBean.getDeviceInfo().getAgentCode(), new InCentiveAdvertising.OnClickListener() {
                        @Override
                        public void onReward(ATAdInfo atAdInfo, String trackTime, String eventTime) {
                            // Kept in mAtAdInfo, but the reward report sends mRewardShowId, which
                            // only the other backend sets.
                            mAtAdInfo = atAdInfo;
                            mTrackTime = trackTime;
                            mEventTime = eventTime;
                            if (incentiveEventRunnable != null){
                                mHandler.postDelayed(incentiveEventRunnable, 1000);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            isDurationExhausted = false;
                            isWatchingForLessThanAnHour = false;

                            isRewardedVideoAdClosed = true;

                            count0 = 0;
                            count1 = 0;

                            if (CloudVideoListActivity.this.deviceBean != null) {
                                mCloudVideoListPresenter.getQueryInspiritPackage(deviceBean.getUId());
                            }

                        }
                    });
        }

        initWebView();

        // Incentive devices show the countdown panel zeroed until the first package query returns
        // real values.
        if (deviceBean.isInSpiritDevice()) {
            rlIncentiveAdvertising.setVisibility(View.VISIBLE);
            tvDay.setText("00");
            tvHour.setText("00");
            tvMinutes.setText("00");
            tvSecond.setText("00");

            if (deviceBean != null) {
                mCloudVideoListPresenter.getQueryInspiritPackage(deviceBean.getUId());
            }
        } else {
            rlIncentiveAdvertising.setVisibility(View.GONE);
        }

        // An instance is made here. showAdvertisementDialog dismisses and replaces it each time it
        // runs.
        advertisementLoadingDialog = DialogHelper.showAdvertisementLoadingDialog(CloudVideoListActivity.this);

        // If the package has not been loaded yet, the tap does nothing. A first-time package shows
        // the introduction dialog (state 1). Otherwise incentiveAdvertisingDialog(true) picks
        // state 2, 3 or 4 from the remaining time.
        tvFreeExtension.setOnClickListener(view -> {
            LogUtils.i(TAG, "免费延长时长");
            if (mQueryInspiritPackageResponse != null && mQueryInspiritPackageResponse.getData() != null) {
                int inSpiritTime = mQueryInspiritPackageResponse.getData().getInSpiritTime();
                if (mQueryInspiritPackageResponse.getData().isForFirst()) {
                    //首次进来的弹窗
                    showInCentiveAdvertisingDialog(1, String.valueOf(inSpiritTime));

                } else {
                    //待观看的弹窗
                    incentiveAdvertisingDialog(true);
                }
            }

        });
    }

    /**
     * Only loads the page when isShowRadicalLayout reports a radical device whose cloud service is
     * not open or has expired, and only if radicalInfo was parsed. In every other case the web
     * view is left empty.
     */
    private void initWebView() {

        boolean showRadicalLayout = isShowRadicalLayout();
        if (!showRadicalLayout) {
            return;
        }
        if (radicalInfo == null) {
            return;
        }
        webView.loadUrl(radicalInfo.getVideoListUrl());
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDefaultFontSize(16);
        //关闭文件访问
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //关闭内容访问
        settings.setAllowContentAccess(false);
        //关闭密码保存功能
        settings.setSavePassword(false);

        //关闭滚动条
        webView.setVerticalScrollBarEnabled(false);
        // Exposed to page scripts under the name "webkit", the same value as NAME. Scripts can
        // call the @JavascriptInterface methods of NewAndroidJsInterface.
        newAndroidJsInterface = new NewAndroidJsInterface(this);
        webView.addJavascriptInterface(newAndroidJsInterface, "webkit");
        webView.setInitialScale(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("TAG", "toH5Json:" + url);
            }

            // Any certificate error cancels the load after a toast. The page is never shown over a
            // failed TLS check.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Toast.makeText(CloudVideoListActivity.this, R.string.ssl_cert_invalid, Toast.LENGTH_SHORT).show();
                handler.cancel();
            }

            // A URL that passes H5Helper.verify loads in this view. Any other URL is handed to
            // H5ExceptionTools and blocked by returning true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean h5Verify = H5Helper.verify(url);
                LogUtils.i("TAG", "url:" + url + ",h5Verify:" + h5Verify);
                if (h5Verify) {
                    return false;
                } else {
                    H5ExceptionTools.showH5Ex(CloudVideoListActivity.this, url);
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(webView.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean h5Verify = H5Helper.verify(url);
                        LogUtils.i("TAG", "url:" + url + ",h5Verify:" + h5Verify);
                        if (h5Verify) {
                            webView.loadUrl(url);
                        } else {
                            H5ExceptionTools.showH5Ex(CloudVideoListActivity.this, url);
                        }
                        // The temporary view never loads the URL itself and is released once
                        // its first URL has been handled.
                        new Handler(Looper.getMainLooper()).post(view::destroy);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * @return 是否需要显示放射云内容
     */
    private boolean isShowRadicalLayout() {
        // Also has side effects: it stores radicalInfo and shows or hides the card-playback entry.
        // A missing preference, a bad JSON string or missing device info all lead to the catch
        // branch, which treats the device as not radical. clWeb is only ever made visible here,
        // never hidden.
        boolean isRadical;
        try {
            String radicalInfoStr = SharedPrefsManager.getString(CommonConstant.RADICAL_INFO, "");
            radicalInfo = new Gson().fromJson(radicalInfoStr, RadicalInfo.class);
            isRadical = deviceBean.getDeviceInfo().isRadical();
        } catch (Exception e) {
            isRadical = false;
        }
        // Only the UN_OPEN and EXPIRED cloud states, compared without regard to case, count as
        // unopened. A null state counts as opened.
        boolean unopened = "UN_OPEN".equalsIgnoreCase(deviceBean.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(deviceBean.getCSDisplay());
        if (isRadical && DeviceConfig.isSupportCardBack(deviceBean)) {
            linCardPlayback.setVisibility(View.VISIBLE);
        } else {
            linCardPlayback.setVisibility(View.GONE);
        }
        if (isRadical && unopened) {
            clWeb.setVisibility(View.VISIBLE);
        }
        return isRadical && unopened;
    }

    /**
     * mItems is replaced on the calling thread, and the UI is updated afterwards on the main
     * thread. While editing with select-all on, the new items are selected first so the whole list
     * stays selected.
     */
    @Override
    public void onGetLoadMoreDataSuccess(final List<Object> list, final String marker, final String lastEventId, final List<CloudThumbnailListRsp.EventImageInfo> imageInfoList) {
        mItems = list;
        if (sitesAdapter != null && sitesAdapter.isEdit() && isAllSelect) {
            for (int i = 0; i < mItems.size(); i++) {
                Object object = mItems.get(i);
                if (object instanceof CloudVideoData.VideoContent) {
                    ((CloudVideoData.VideoContent) object).setSelect(true);
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                // An empty marker means no further page. The data-error panel appears only when
                // there is also no row at all; an empty page that still has a marker leaves the
                // panel hidden.
                if (TextUtils.isEmpty(marker) && list.size() <= 0) {
                    showRelativeLayoutError(false, true);
                } else {
                    showRelativeLayoutError(false, false);
                }
                // The adapter is attached again and the grid jumps to the previous end position.
                // itemPosition is then moved to the new size for the next page.
                sitesAdapter.setItems(mItems);
                sitesAdapter.setOnItemClickListener(CloudVideoListActivity.this);
                if (mRecyclerView != null) {
                    mRecyclerView.setAdapter(sitesAdapter);
                    mRecyclerView.getLayoutManager().scrollToPosition(itemPosition);
                    itemPosition = list.size();
                }

                dismissLoading();
            }
        });
    }

    /**
     * The network-error panel only appears when the presenter has no marker, that is when nothing
     * further can be paged. Otherwise only the indicators and the loading dialog close.
     */
    @Override
    public void onGetLoadMoreDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mCloudVideoListPresenter.getMarker())) {
                    showRelativeLayoutError(true, false);
                }
                finishRefreshLayout();
                dismissLoading();
            }
        });
    }

    /**
     * Same flow as load-more, but without scrolling, and with an explicit notifyDataSetChanged so
     * the reset list is redrawn.
     */
    @Override
    public void onGetFreshDataSuccess(final List<Object> list, final String marker, final String lastEventId, final List<CloudThumbnailListRsp.EventImageInfo> imageInfoList) {
        mItems = list;
        if (sitesAdapter != null && sitesAdapter.isEdit() && isAllSelect) {
            for (int i = 0; i < mItems.size(); i++) {
                Object object = mItems.get(i);
                if (object instanceof CloudVideoData.VideoContent) {
                    ((CloudVideoData.VideoContent) object).setSelect(true);
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                if (TextUtils.isEmpty(marker) && list.size() <= 0) {
                    showRelativeLayoutError(false, true);
                } else {
                    showRelativeLayoutError(false, false);
                }

                sitesAdapter.setItems(mItems);
                sitesAdapter.setOnItemClickListener(CloudVideoListActivity.this);
                if (mRecyclerView != null) {
                    mRecyclerView.setAdapter(sitesAdapter);
                }
                sitesAdapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }

    /**
     * A failed refresh keeps the rows already shown and only reports the failure in a toast.
     */
    @Override
    public void onGetFreshDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
                dismissLoading();
            }
        });
    }

    //关闭下拉刷新或者加载更多的view
    private void finishRefreshLayout() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMoreComplete();
    }

    /**
     * Headers are ignored. A video whose flag is "0" cannot be played. On incentive devices a
     * first-time package or used-up free time opens the matching dialog instead of playing. If the
     * package has not loaded yet, playback goes ahead without that check.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (sitesAdapter.getItemViewType(position) == 1) {
            Object object = mItems.get(position);
            if (object instanceof CloudVideoData.VideoContent) {
                CloudVideoData.VideoContent videoContent = (CloudVideoData.VideoContent) object;
                if ("0".equalsIgnoreCase(videoContent.getFlag())) {
                    ToastUtil.showLong(getResources().getString(R.string.not_open_cant_watch));
                    return;
                }
            }
            if (deviceBean.isInSpiritDevice()) {
                if (mQueryInspiritPackageResponse != null && mQueryInspiritPackageResponse.getData() != null) {
                    int inSpiritTime = mQueryInspiritPackageResponse.getData().getInSpiritTime();
                    long currentTime = System.currentTimeMillis();
                    long expireTimeStamp = mQueryInspiritPackageResponse.getData().getExpireTimeStamp();
                    long countdownSeconds = (expireTimeStamp - currentTime);
                    // String.valueOf of a long is never empty, so only countdownSeconds decides
                    // the expired case. For example, an expiry 5000 ms in the past gives -5000,
                    // which leads to state 4.
                    String expireTimeStamps = String.valueOf(expireTimeStamp);

                    if (mQueryInspiritPackageResponse.getData().isForFirst()) {
                        showInCentiveAdvertisingDialog(1, String.valueOf(inSpiritTime));
                        return;
                    }else if (!TextUtils.isEmpty(expireTimeStamps) && countdownSeconds <= 0){
                        showInCentiveAdvertisingDialog(4, String.valueOf(inSpiritTime));
                        return;
                    }
                }
            }
            getCloudVideoUrl(position);
        }
    }


    /**
     * With no marker left, paging may still continue into the AliDevice2RtcDeviceHelper data. It
     * continues only when that data is needed and the helper reports true for its last-page check;
     * otherwise the user gets a "no more data" toast. Each request asks for 50 items.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        if (TextUtils.isEmpty(mCloudVideoListPresenter.getMarker())) {
            if (!AliDevice2RtcDeviceHelper.needLoadAliData(deviceBean.getUId())
                    || !AliDevice2RtcDeviceHelper.checkAliCloudLastPage(deviceBean.getUId())) {
                ToastUtil.showShort(getResources().getString(R.string.not_more_data));
                mRefreshLayout.setLoadMoreComplete();
                return;
            }
        }
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
        // Forces the load-more indicator closed after 2000 * 2 = 4000 ms, even if the presenter
        // never calls back.
        new Handler(getMainLooper()).postDelayed(() -> mRefreshLayout.setLoadMoreComplete(), 2000 * 2);
    }

    /**
     * The start event id is cleared only when nothing is listed, so an empty screen refreshes from
     * the beginning. The calendar is fetched again too, so new recording days get markers.
     */
    @Override
    public void onRefresh() {
        if (mItems != null && mItems.isEmpty()) {
            mCloudVideoListPresenter.setStart_event_id("");
        }
        mCloudVideoListPresenter.onGetFreshCloudVideoList(mDate, "50",deviceBean.getUId());
        new Handler(getMainLooper()).postDelayed(() -> mRefreshLayout.setRefreshing(false), 2000 * 2);
        cloudViewModel.getCalendarData(deviceBean.getUId());
    }


    // 头部提示错误信息  data_error=true 服务器出错
    // internet_error=true 网络出错
    private void showRelativeLayoutError(boolean internet_error, boolean data_error) {
        try {
            if (internet_error) {
                rl_internet_error_include.setVisibility(View.VISIBLE);
            } else {
                rl_internet_error_include.setVisibility(View.GONE);
            }

            if (data_error) {
                rl_data_error_include.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.GONE);
            } else {
                rl_data_error_include.setVisibility(View.GONE);
                if(sitesAdapter != null && (!sitesAdapter.isEdit())){
                    if(deviceBean.selfDevice()){
                        iv_edit.setVisibility(View.VISIBLE);
                    }else{
                        iv_edit.setVisibility(View.GONE);
                    }
                }else{
                    iv_edit.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Views must be bound before parseIntent and initDate, and initDate must run before initView,
     * because initView's adapter and ad setup use deviceBean and the date.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        bindViews();
        mTitle.setText(getResources().getString(R.string.cloud_playback));
        parseIntent();
        initDate();
        initView();
        onGetCloudData();
    }

    /**
     * The pending-dialog check is posted rather than called, so it runs after onResume has
     * finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshBanner();
        mHandler.post(() -> tryShowPendingAdvertisementDialog());
    }

    /**
     * The banner-detail popup request runs only on the first resume, while refreshBanner runs on
     * every resume.
     */
    @Override
    public void firstResume() {
        requestBannerData();
    }

    private void requestBannerData() {
        String uid = deviceBean != null ? deviceBean.getDeviceid() : "";

        // The time zone is always passed as null here.
        String timeZone = null;
        cloudViewModel.getBannerDetails(6, timeZone, uid);
    }

    public void onClickBack() {
        quit();
        finish();
    }

    /**
     * Sets a result only when the user picked a different date. The result code is 11 * 100 + 11 =
     * 1111, and the extra holds calendar's millis.
     */
    private void quit() {
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("TIMEINMILLIS", calendar.getTimeInMillis());
            setResult(11 * 100 + 11, intent);
        }
    }

    /**
     * Clears the presenter's stored pages and the visible rows before asking for page one. This
     * way a date switch or retry never mixes rows from two days. The loading dialog closes in
     * whichever callback comes back.
     */
    public void onGetCloudData() {
        mCloudVideoListPresenter.clearItemsData();
        mItems.clear();
        sitesAdapter.setItems(mItems);
        sitesAdapter.notifyDataSetChanged();
        showLoading(getResources().getString(R.string.dialog_loading));
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
    }

    /**
     * Only a response with a cloud user banner updates the banner area. Otherwise the area keeps
     * its previous state.
     */
    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int tag) {
        bannerData = data;
        //处理云存储状态
        if (data.getCloudUserBanner() != null) cloudState(data.getCloudUserBanner());
    }

    @Override
    public void onGetBannerContentFail() {
        if(linCloudBg != null){
            linCloudBg.setVisibility(View.GONE);
        }

    }

    /**
     * Returns at once if the activity is going away, because Glide and the timers must not start
     * then. Devices without cloud support get the banner hidden, but still fall through to the
     * shared visibility settings at the end.
     */
    private void cloudState(QueryUserBannerResponse.Data.CloudUserBanner cloudUserBanner) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String title = cloudUserBanner.getTitle();
        String content = cloudUserBanner.getContent() == null ? "" : cloudUserBanner.getContent();
        String buttonText = cloudUserBanner.getButton();
        long expireTime = cloudUserBanner.getExpireTime();
        if (DeviceConfig.notSupportCloudFunctionV2(deviceBean)) {
            if (linCloudBg != null) {
                linCloudBg.setVisibility(View.GONE);
            }
        }else {
            if (linCloudBg != null) {
                // Incentive devices never show this banner, because their countdown panel takes
                // its place.
                if (!deviceBean.isInSpiritDevice()) {
                    linCloudBg.setVisibility(View.VISIBLE);
                } else {
                    linCloudBg.setVisibility(View.GONE);
                }
            }


            if (TextUtils.isEmpty(title)) {
                tvCloudeTitle.setText(getString(R.string.cloud_storage));
            } else {
                tvCloudeTitle.setText(title);
            }
            // Colors the text between the first marker string and the next unit string. Example:
            // marker at index 3 with length 2 and unit at index 6 gives a span from 5 to 7,
            // covering the number and its unit. If either string is missing, the text stays plain.
            int yearIndex = content.indexOf("仅剩");
            int monthIndex = content.indexOf("天", yearIndex + "仅剩".length());
            SpannableStringBuilder spannableStr = new SpannableStringBuilder(content);
            if (yearIndex != -1 && monthIndex != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633));
                spannableStr.setSpan(colorSpan, yearIndex + "仅剩".length(), monthIndex + "天".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // If the server sends no content, a default text about opening cloud services is
            // shown.
            if (TextUtils.isEmpty(spannableStr)) {
                tvCloudContent.setText(getString(R.string.open_cloud_services_no_memory_card_at_any_time_to_see_playback));
            } else {
                tvCloudContent.setText(spannableStr);
            }
            tvRenewNow.setText(buttonText);

            // 设置标签显示状态
            if (cloudUserBanner.getBannerStatus() == 5 ||
                    cloudUserBanner.getBannerStatus() == 3 ||
                    cloudUserBanner.getBannerStatus() == 4) {
                tvExpire.setVisibility(View.VISIBLE);
                if (cloudUserBanner.getBannerStatus() == 5) {
                    tvExpire.setText(ResUtils.getString(R.string.expired));
                } else {
                    tvExpire.setText(ResUtils.getString(R.string.will_expire));
                }
            } else {
                tvExpire.setVisibility(View.GONE);
            }

            // 设置标题图标和按钮背景
            if (cloudUserBanner.getBannerStatus() == -1) {
                // 未开通状态
                tvExpire.setVisibility(View.GONE);
                ResUtils.setCompoundDrawableRight(this, tvCloudeTitle, R.mipmap.ic_cloud_hui,
                        getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15));
                Glide.with(this).asGif().load(R.mipmap.bg_cloud_banner_active).into(ivRenewNow);
            } else {
                Glide.with(this).load(R.drawable.shape_cloud_buy).into(ivRenewNow);
                ResUtils.setCompoundDrawableRight(this, tvCloudeTitle, null, 0, 0);
            }


            // 处理倒计时状态
            if (cloudUserBanner.getBannerStatus() == 4) {
                // 显示倒计时
                tvCloudContent.setVisibility(View.GONE);
                llExpiredTimer.setVisibility(View.VISIBLE);
                long currentTime = System.currentTimeMillis();
                long remainingTimeInMillis = expireTime - currentTime;
                // The previous countdown is stopped first, so repeated banner results never leave
                // two timers writing into the same views.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // A time already past starts no timer, and the panel keeps whatever it showed
                // before.
                if (remainingTimeInMillis > 0) {
                    updateTimerDisplay(remainingTimeInMillis, llExpiredTimer);
                    // 启动定时器
                    timer = new CountDownTimer(remainingTimeInMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            updateTimerDisplay(millisUntilFinished, llExpiredTimer);
                        }

                        @Override
                        public void onFinish() {
                            // 倒计时结束，刷新横幅
                            refreshBanner();
                        }
                    }.start();
                }
            } else {
                tvCloudContent.setVisibility(View.VISIBLE);
                llExpiredTimer.setVisibility(View.GONE);
            }
            tvRenew.setText(buttonText);
        }
        // Applied in every branch, including for unsupported devices. Afterwards the renew text is
        // always visible and the renew-now block always hidden.
        if (linCloudBg != null) {
            linCloudBg.setBackgroundResource(R.drawable.bg_cloud_banner_long);
        }
        tvRenew.setVisibility(View.VISIBLE);
        clRenewNow.setVisibility(View.GONE);
    }

    /**
     * Shows days, hours and minutes while at least a full day remains, and hours, minutes and
     * seconds in the last day. Example: 90,061,000 ms gives "01" day "01" hour "01" minutes;
     * 3,723,000 ms gives "01" hour "02" minutes "03" seconds.
     */
    private void updateTimerDisplay(long milliSeconds, View llExpiredTimer) {
        TextView tvTime1 = llExpiredTimer.findViewById(R.id.tv_time_1);
        TextView tvTime2 = llExpiredTimer.findViewById(R.id.tv_time_2);
        TextView tvTime3 = llExpiredTimer.findViewById(R.id.tv_time_3);
        TextView tvTime4 = llExpiredTimer.findViewById(R.id.tv_time_4);
        TextView tvTime5 = llExpiredTimer.findViewById(R.id.tv_time_5);
        TextView tvTime6 = llExpiredTimer.findViewById(R.id.tv_time_6);
        // 计算天、小时、分钟、秒
        int days = (int) (milliSeconds / (24 * 60 * 60 * 1000));
        int hours = (int) ((milliSeconds % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
        int minutes = (int) ((milliSeconds % (60 * 60 * 1000)) / (60 * 1000));
        int seconds = (int) ((milliSeconds % (60 * 1000)) / 1000);
        if (days > 0) {
            tvTime1.setText(String.format(Locale.getDefault(), "%02d", days));
            tvTime2.setText(ResUtils.getString(R.string.day));
            tvTime3.setText(String.format(Locale.getDefault(), "%02d", hours));
            tvTime4.setText(ResUtils.getString(R.string.hour));
            tvTime5.setText(String.format(Locale.getDefault(), "%02d", minutes));
            tvTime6.setText(ResUtils.getString(R.string.minutes));
        } else {
            tvTime1.setText(String.format(Locale.getDefault(), "%02d", hours));
            tvTime2.setText(ResUtils.getString(R.string.hour));
            tvTime3.setText(String.format(Locale.getDefault(), "%02d", minutes));
            tvTime4.setText(ResUtils.getString(R.string.minutes));
            tvTime5.setText(String.format(Locale.getDefault(), "%02d", seconds));
            tvTime6.setText(ResUtils.getString(R.string.lock_second_unit));
        }
    }

    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    /**
     * The text of the error_str_204 resource is treated as "no data" and shows the data-error
     * panel. Any other text is shown as a toast.
     */
    @Override
    public void onFailedResult(String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefreshLayout();
                if (result.equals(getResources().getString(R.string.error_str_204))) {
                    showRelativeLayoutError(false, true);
                } else {
                    ToastUtil.showShort(result);
                }
                dismissLoading();
            }
        });
    }

    private boolean isChanged;

    /**
     * Retries the same page load the first load uses, with the loading dialog shown.
     */
    public void onInternetError() {
        showLoading(getResources().getString(R.string.dialog_loading));
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
    }



    /**
     * Builds the picker once and reuses it. Later taps toggle it, and each time it opens it gets
     * the current markerList again.
     */
    private void selectDateClick() {
        if(datePickerBottomPopup == null){
            datePickerBottomPopup = new DatePickerBottomPopup(CloudVideoListActivity.this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.setOnItemClickListener((view, type, dayInfo) -> {
                datePickerBottomPopup.dismiss();

                String date = dayInfo.getDate();
                // Picking the current date again keeps isChanged only if it differs from the
                // original date, so quit sets no result when the original date is shown.
                if (!mDate.equals(date)) {
                    if (sitesAdapter.isEdit()) {
                        sitesAdapter.setEdit(false);
                        tx_mask.setVisibility(View.GONE);
                    }
                    cl_time_alum.setVisibility(View.GONE);
                    mItems.clear();
                    sitesAdapter.setItems(mItems);
                    sitesAdapter.notifyDataSetChanged();
                    Map map = new HashMap();
                    map.put("original_date", mDate);//原始时间
                    map.put(" target_date", date);//目标时间
                    MainEventClsLogger.reportEvent("2", "calendar_switching", "cloud_replay", new Gson().toJson(map));


                    this.mDate = date;
                    tv_time.setText(CalendarUtil.FormatDateYMD(this.mDate));
                    isChanged = true;
                    onGetCloudData();
                } else {
                    isChanged = !date.equals(DateUtil.getDateStr(calendar, "-", "-", ""));
                }
            });
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> datePickerBottomPopup.dismiss());
            // The picker keeps this list reference, so markers added later reach it.
            datePickerBottomPopup.getDatePicker().setMarkerList(markerList);
            datePickerBottomPopup.show();
        }else {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            } else {
                datePickerBottomPopup.getDatePicker().setMarkerList(markerList);
                datePickerBottomPopup.show();
            }
        }
    }

    // 全景及门锁类设备不跳转卡回放
    private void toSdCardPlayerActivity() {
        // The extras are read again on every tap, falling back to 100 and 2.
        int declineLevelIntent = getIntent().getIntExtra("declineLevel", 100);
        int jooanipcQualityIntent = getIntent().getIntExtra("jooanipcQuality", 2);
        LogUtils.e("declineLevelIntent:" + declineLevelIntent + "jooanipcQualityIntent:" + jooanipcQualityIntent);
        jooanipcQuality = jooanipcQualityIntent;
        declineLevel = declineLevelIntent;
        if ((deviceBean.getDeviceModel() != null && DeviceConfig.panoDevice(deviceBean))
                || DeviceConfig.isLockDoorMA2(deviceBean)
                || DeviceConfig.isLockDoorMBQ(deviceBean)
                || DeviceConfig.isLing(deviceBean)) {
            return;
        }
        CameraSdCardPlaybackActivity.start(this, deviceBean.getUId(), false, declineLevel, jooanipcQuality);
    }


    @Override
    public void on30DaysComboGuide(boolean is30DaysCombo) {

    }


    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo info) {
        CommonGuarder.guardFirmwareUpgrade(CloudVideoListActivity.this, info);
    }

    /**
     * Toggles edit mode. Leaving it restores the navigation icons, the calendar and the time-album
     * button, and clears every selection through cancle. update() runs in both directions, so the
     * action buttons match the current selection.
     */
    public void edit() {
        if (sitesAdapter.isEdit()) {
            sitesAdapter.setEdit(false);
            iv_edit.setVisibility(View.VISIBLE);
            return_back.setVisibility(View.VISIBLE);
            img_cancel.setVisibility(View.GONE);
            tx_mask.setVisibility(View.GONE);
            tx_select_all.setVisibility(View.GONE);
            iv_calendar.setVisibility(View.VISIBLE);
            showOrHideTimeAlum();
            cancle();
        } else {
            sitesAdapter.setEdit(true);
            iv_edit.setVisibility(View.GONE);
            return_back.setVisibility(View.GONE);
            img_cancel.setVisibility(View.VISIBLE);
            tx_select_all.setVisibility(View.VISIBLE);
            tx_mask.setVisibility(View.VISIBLE);
            cl_time_alum.setVisibility(View.GONE);
            iv_calendar.setVisibility(View.GONE);
        }
        update();
    }

    /**
     * True when nothing is selected.
     */
    private Boolean isGreyShow() {
        List<CloudVideoData.VideoContent> list = getSelectMsgList();

        return list.isEmpty();
    }

    /**
     * Clears the select-all state and every video's selection mark. The adapter is not told here;
     * callers refresh it.
     */
    private void cancle() {
        isAllSelect = false;
        updateSelectAllUI();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof CloudVideoData.VideoContent) {
                CloudVideoData.VideoContent msg = (CloudVideoData.VideoContent) mItems.get(i);
                if (msg.isSelect()) {
                    msg.setSelect(false);
                }
            }
        }
    }

    private void cloudClick() {
        toBuyCloudActivity();
    }

    /**
     * Starts a new one-second countdown each call without stopping an earlier one; the caller
     * cancels the old timer first. Each tick passes whole seconds to convertSecondsToDHMS.
     */
    private void countDownTimer(long countdownSeconds) {
        mTimer = new CountDownTimer(countdownSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3,599,999 ms becomes 3599 s. That falls into the
                // under-an-hour case.
                long secondsRemaining = millisUntilFinished / 1000;
                LogUtils.e(TAG, "secondsRemaining:" + secondsRemaining);
                convertSecondsToDHMS(secondsRemaining);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void cancleTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Chooses the dialog from the remaining free time. Under an hour gives state 3, none left
     * gives state 4, and more than an hour gives state 2, but only when the user asked (isextend).
     * Example: 1,800,000 ms left gives state 3.
     */
    public void incentiveAdvertisingDialog(boolean isextend) {
        if (mQueryInspiritPackageResponse != null && mQueryInspiritPackageResponse.getData() != null) {
            int inSpiritTime = mQueryInspiritPackageResponse.getData().getInSpiritTime();
            long currentTime = System.currentTimeMillis();
            long expireTimeStamp = mQueryInspiritPackageResponse.getData().getExpireTimeStamp();
            long countdownSeconds = (expireTimeStamp - currentTime);
            String expireTimeStamps = String.valueOf(expireTimeStamp);
            if (!TextUtils.isEmpty(expireTimeStamps) && countdownSeconds > 0 && countdownSeconds < 3600 * 1000L) {
                showInCentiveAdvertisingDialog(3, String.valueOf(inSpiritTime));

            } else if (countdownSeconds <= 0) {
                //免费时长耗尽，弹窗
                showInCentiveAdvertisingDialog(4, String.valueOf(inSpiritTime));
            } else {
                if (isextend) {
                    //免费时长充足，弹窗
                    showInCentiveAdvertisingDialog(2, String.valueOf(inSpiritTime));
                }

            }
        }

    }

    /**
     * Only one dialog at a time: a second request while one is open is dropped. Buying opens the
     * purchase flow, and watching starts a new ad session.
     */
    public void showInCentiveAdvertisingDialog(int state, String time) {
        LogUtils.i(TAG, "showInCentiveAdvertisingDialog state=" + state + " time=" + time + "inCentiveAdvertisingDialog.isShowing() :" + (null == inCentiveAdvertisingDialog ? false : inCentiveAdvertisingDialog.isShowing()));
        if (null != inCentiveAdvertisingDialog && inCentiveAdvertisingDialog.isShowing()) {
            //如果存在页面就不继续创建
            return;
        }
        inCentiveAdvertisingDialog = DialogHelper.showInCentiveAdvertisingDialog(CloudVideoListActivity.this, new InCentiveAdvertisingDialog.OnClickListener() {
            @Override
            public void onDirectPurchasing() {
                LogUtils.i(TAG, "incentive dialog onDirectPurchasing");
                cloudClick();
            }

            @Override
            public void onGoWatch() {
                // A new session id and cancelling the old watchdog make earlier timeouts and
                // delayed shows ignore this session.
                long watchSessionId = ++rewardAdWatchSessionId;
                isRewardLoadListenerExpired = false;
                cancelRewardLoadWatchdog();

                // If no ad is ready, a load listener is registered and the 10 s timeout armed. The
                // listener posts to the main handler because it may be called on another thread.
                // If an ad is ready, the ready path runs at once and the ad appears 1200 ms later.
                if (!TakuAdManager.getInstance().getAdIsReady()) {
                    TakuAdManager.getInstance().setRewardAdIsLoadListener(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean loaded) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onRewardAdLoadCallback(watchSessionId, loaded != null && loaded);
                                }
                            });
                            return Unit.INSTANCE;
                        }
                    });
                    scheduleRewardLoadTimeout(watchSessionId);
                } else {
                    onRewardAdLoadCallback(watchSessionId, true);
                }

                LogUtils.i(TAG, "incentive dialog onGoWatch state=" + state);

                // State 1 of the loading dialog covers the wait until the ad appears or the
                // timeout fires.
                showAdvertisementDialog(1, "", false);

                // State 1 uses scenario 1, and states 2, 3 and 4 all use scenario 2.
                if (state == 1) {
                    JASuperADManager.getInstance().setIncentiveScenario(1);

                } else if (state == 2) {
                    JASuperADManager.getInstance().setIncentiveScenario(2);

                } else if (state == 3) {
                    JASuperADManager.getInstance().setIncentiveScenario(2);

                } else if (state == 4) {
                    JASuperADManager.getInstance().setIncentiveScenario(2);
                }
                // Both flags start over, so the package query after this ad waits for this
                // session's reward report and close event.
                isRewardedVideoAdClosed = false;
                isIncentiveEventSuccess = false;
            }
        });
        inCentiveAdvertisingDialog.setmState(state, time);
        if (!inCentiveAdvertisingDialog.isShowing()) {
            inCentiveAdvertisingDialog.show();
        }

    }

    /**
     * Zero or less sets isDurationExhausted only on the first such tick and blanks the display.
     * Under an hour does the same for the under-an-hour prompt. Otherwise it splits the seconds;
     * example: 93,784 s gives "01", "02", "03", "04".
     */
    public void convertSecondsToDHMS(long totalSeconds) {
        if (totalSeconds <= 0) {
            if(count0 <= 0){
                isDurationExhausted = true;
            }

            count0++;

            if (durationExhaustedRunnable != null){
                mHandler.removeCallbacks(durationExhaustedRunnable);
                // Removing before posting means ticks that arrive in a row queue only one check. A
                // delay of 0 still runs it after the current tick.
                mHandler.postDelayed(durationExhaustedRunnable, 0);
            }



            tvDay.setText("00");
            tvHour.setText("00");
            tvMinutes.setText("00");
            tvSecond.setText("00");
            return;
        }
        if (totalSeconds < 3600 && totalSeconds > 0){
            if(count1 <= 0){
                isWatchingForLessThanAnHour = true;
            }

            count1++;

            if (lessThanAnHourRunnable != null){
                mHandler.removeCallbacks(lessThanAnHourRunnable);
                mHandler.postDelayed(lessThanAnHourRunnable, 0);
            }

        }


        // 计算天数
        long d = totalSeconds / (60 * 60 * 24);
        // 计算小时
        long h = (totalSeconds / (60 * 60)) % 24;
        // 计算分钟
        long m = (totalSeconds / 60) % 60;
        // 剩余秒数
        long s = totalSeconds % 60;

        // 格式化结果

        if (d < 10) {
            days1 = "0" + String.valueOf(d);
        } else {
            days1 = String.valueOf(d);
        }
        if (h < 10) {
            hours1 = "0" + String.valueOf(h);
        } else {
            hours1 = String.valueOf(h);
        }
        if (m < 10) {
            minutes1 = "0" + String.valueOf(m);
        } else {
            minutes1 = String.valueOf(m);
        }
        if (s < 10) {
            seconds1 = "0" + String.valueOf(s);
        } else {
            seconds1 = String.valueOf(s);
        }

        tvDay.setText("" + days1);
        tvHour.setText("" + hours1);
        tvMinutes.setText("" + minutes1);
        tvSecond.setText("" + seconds1);
    }

    /**
     * Kept so the success dialog can show how many viewing hours the reward added.
     */
    public IncentiveEventResponse mIncentiveEventResponse;

    //获取自定义时间接口返回
    @Override
    public void onIncentiveEventSuccess(IncentiveEventResponse incentiveEventResponse) {
        mIncentiveEventResponse = incentiveEventResponse;
        isIncentiveEventSuccess = true;
        if (incentiveEventResponse != null){
            LogUtils.e(TAG, "mIncentiveEventResponse:" + mIncentiveEventResponse.toString());
            LogUtils.e(TAG, "advertisementLoadingDialog:" + advertisementLoadingDialog);
        }
        if (deviceBean != null) {
            mCloudVideoListPresenter.getQueryInspiritPackage(deviceBean.getUId());
        }
    }

    @Override
    public void onIncentiveEventFail() {
        isIncentiveEventSuccess = true;
        if (deviceBean != null) {
            mCloudVideoListPresenter.getQueryInspiritPackage(deviceBean.getUId());
        }
    }

    /**
     * When the activity is finishing, any pending request is dropped. Otherwise the old dialog is
     * replaced by a new one in the given state. With autoDismissSuccess, closeRunnable closes it
     * after 3000 ms and reloads the list. If showing throws, the request is stored and retried on
     * the next resume.
     */
    private void showAdvertisementDialog(int state, String time, boolean autoDismissSuccess) {
        LogUtils.i(TAG, "showAdvertisementDialog request state=" + state + " time=" + (time != null ? time : "")
                + LOG_AUTO_DISMISS + autoDismissSuccess + " " + getAdvertisementDialogShowConditionLog());
        if (isFinishing() || isDestroyed()) {
            LogUtils.w(TAG, "showAdvertisementDialog skip: activity invalid, " + getAdvertisementDialogShowConditionLog());
            clearPendingAdvertisementDialog();
            return;
        }
        if (!canShowAdvertisementDialog()) {
            LogUtils.i(TAG, "showAdvertisementDialog defer: activity not ready, state=" + state
                    + " " + getAdvertisementDialogShowConditionLog());
            pendingAdvertisementDialogState = state;
            pendingAdvertisementDialogTime = time != null ? time : "";
            pendingAdvertisementDialogAutoDismiss = autoDismissSuccess;
            return;
        }
        try {
            dismissAdvertisementLoadingDialogSafely();
            advertisementLoadingDialog = DialogHelper.showAdvertisementLoadingDialog(CloudVideoListActivity.this);
            advertisementLoadingDialog.setState(state, time != null ? time : "");
            advertisementLoadingDialog.show();
            LogUtils.i(TAG, "showAdvertisementDialog shown state=" + state + LOG_AUTO_DISMISS + autoDismissSuccess
                    + " isShowing=" + advertisementLoadingDialog.isShowing());
            if (autoDismissSuccess && closeRunnable != null) {
                mHandler.removeCallbacks(closeRunnable);
                mHandler.postDelayed(closeRunnable, 3000);
            }
            clearPendingAdvertisementDialog();
        } catch (Exception e) {
            LogUtils.e(TAG, "showAdvertisementDialog failed state=" + state + " "
                    + getAdvertisementDialogShowConditionLog() + " error=" + e.getMessage());
            pendingAdvertisementDialogState = state;
            pendingAdvertisementDialogTime = time != null ? time : "";
            pendingAdvertisementDialogAutoDismiss = autoDismissSuccess;
        }
    }

    /**
     * The same condition as the check before it in showAdvertisementDialog.
     */
    private boolean canShowAdvertisementDialog() {
        return !isFinishing() && !isDestroyed();
    }

    private void cancelRewardLoadTimeoutRunnable() {
        if (rewardLoadTimeoutRunnable != null) {
            mHandler.removeCallbacks(rewardLoadTimeoutRunnable);
            rewardLoadTimeoutRunnable = null;
        }
    }

    private void cancelShowIncentiveAdAfterLoadRunnable() {
        if (showIncentiveAdAfterLoadRunnable != null) {
            mHandler.removeCallbacks(showIncentiveAdAfterLoadRunnable);
            showIncentiveAdAfterLoadRunnable = null;
        }
    }

    /**
     * Stops both the pending timeout and the delayed ad show.
     */
    private void cancelRewardLoadWatchdog() {
        cancelRewardLoadTimeoutRunnable();
        cancelShowIncentiveAdAfterLoadRunnable();
    }

    private void clearPendingAdvertisementDialog() {
        pendingAdvertisementDialogState = PENDING_AD_DIALOG_NONE;
        pendingAdvertisementDialogTime = "";
        pendingAdvertisementDialogAutoDismiss = false;
    }

    private String getAdvertisementDialogShowConditionLog() {
        return "isFinishing=" + isFinishing() + " isDestroyed=" + isDestroyed()
                + " canShow=" + canShowAdvertisementDialog()
                + " pendingState=" + pendingAdvertisementDialogState;
    }

    /**
     * Exceptions from a dialog whose window is gone are logged, not thrown, so the ad flow keeps
     * going.
     */
    private void dismissAdvertisementLoadingDialogSafely() {
        if (advertisementLoadingDialog == null) {
            LogUtils.d(TAG, "dismissAdvertisementLoadingDialogSafely skip: dialog is null");
            return;
        }
        try {
            final boolean wasShowing = advertisementLoadingDialog.isShowing();
            if (wasShowing) {
                advertisementLoadingDialog.dismiss();
            }
            LogUtils.d(TAG, "dismissAdvertisementLoadingDialogSafely wasShowing=" + wasShowing);
        } catch (Exception e) {
            LogUtils.w(TAG, "dismissAdvertisementLoadingDialogSafely: " + e.getMessage());
        }
    }

    /**
     * The runnable only acts for the current session and only once. It marks the listener expired
     * so a late load result is ignored, stops any delayed show, closes the loading dialog and
     * shows a "no ad" toast.
     */
    private void scheduleRewardLoadTimeout(final long watchSessionId) {
        cancelRewardLoadTimeoutRunnable();
        // 等加载结果时展示 loading；收到结果后由 callback 决定展示或关闭
        rewardLoadTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (watchSessionId != rewardAdWatchSessionId) {
                    LogUtils.d(TAG, "rewardLoadTimeout skip: stale sessionId=" + watchSessionId);
                    return;
                }
                if (isRewardLoadListenerExpired) {
                    LogUtils.d(TAG, "rewardLoadTimeout skip: already expired");
                    return;
                }
                isRewardLoadListenerExpired = true;
                cancelShowIncentiveAdAfterLoadRunnable();
                LogUtils.w(TAG, "rewardLoadTimeout " + REWARD_AD_LOAD_TIMEOUT_MS + "ms");
                if (advertisementLoadingDialog != null && advertisementLoadingDialog.isShowing()) {
                    advertisementLoadingDialog.dismiss();
                }
                if (!isFinishing()) {
                    ToastUtil.showShort("暂无广告");
                }
            }
        };
        mHandler.postDelayed(rewardLoadTimeoutRunnable, REWARD_AD_LOAD_TIMEOUT_MS);
    }

    /**
     * Stale or expired sessions are ignored. Otherwise the timeout is cancelled. A failed load
     * only closes the loading dialog, without a toast.
     */
    private void onRewardAdLoadCallback(final long watchSessionId, boolean isLoaded) {
        if (shouldIgnoreRewardAdLoadCallback(watchSessionId, isLoaded)) {
            return;
        }
        cancelRewardLoadTimeoutRunnable();
        LogUtils.i(TAG, "onRewardAdLoadCallback loaded=" + isLoaded);
        if (!isLoaded) {
            dismissAdvertisementLoadingDialogSafely();
            return;
        }
        cancelShowIncentiveAdAfterLoadRunnable();
        // 延迟 1200ms 后展示激励广告
        showIncentiveAdAfterLoadRunnable = new Runnable() {
            @Override
            public void run() {
                showIncentiveAdAfterLoad(watchSessionId);
            }
        };
        mHandler.postDelayed(showIncentiveAdAfterLoadRunnable, 1200);
    }

    /**
     * True when the result belongs to an older session, or when this session already timed out.
     */
    private boolean shouldIgnoreRewardAdLoadCallback(long watchSessionId, boolean isLoaded) {
        if (watchSessionId != rewardAdWatchSessionId) {
            LogUtils.w(TAG, "onRewardAdLoadCallback ignore: stale sessionId="
                    + watchSessionId + " loaded=" + isLoaded);
            return true;
        }
        if (isRewardLoadListenerExpired) {
            LogUtils.w(TAG, "onRewardAdLoadCallback ignore: load listener expired, loaded=" + isLoaded);
            return true;
        }
        return false;
    }

    /**
     * Checks the session again, because 1200 ms have passed. The loading dialog is closed whether
     * or not JASuperADManager managed to show the ad.
     */
    private void showIncentiveAdAfterLoad(long watchSessionId) {
        if (watchSessionId != rewardAdWatchSessionId || isRewardLoadListenerExpired) {
            return;
        }
        if (isFinishing()) {
            dismissAdvertisementLoadingDialogSafely();
            return;
        }
        boolean isShowIncentiveAd = JASuperADManager.getInstance().showIncentiveAd(CloudVideoListActivity.this);
        LogUtils.i(TAG, "incentive showIncentiveAd result=" + isShowIncentiveAd);
        dismissAdvertisementLoadingDialogSafely();
    }

    /**
     * Replays the stored request with its state, time and auto-dismiss flag.
     * showAdvertisementDialog clears it once the dialog shows.
     */
    private void tryShowPendingAdvertisementDialog() {
        if (pendingAdvertisementDialogState == PENDING_AD_DIALOG_NONE) {
            return;
        }
        LogUtils.i(TAG, "tryShowPendingAdvertisementDialog pendingState=" + pendingAdvertisementDialogState
                + " pendingTime=" + pendingAdvertisementDialogTime
                + LOG_AUTO_DISMISS + pendingAdvertisementDialogAutoDismiss
                + " " + getAdvertisementDialogShowConditionLog());
        showAdvertisementDialog(pendingAdvertisementDialogState, pendingAdvertisementDialogTime, pendingAdvertisementDialogAutoDismiss);
    }

    /**
     * Whether the package result should show a success dialog: true for a first-time package or
     * when reward data exists.
     */
    private boolean isAdvertisementLoadingDialog = false;
    //激励套餐查询结果
    public QueryInspiritPackageResponse mQueryInspiritPackageResponse;

    /**
     * Returns early while exactly one of the two flags is set, because the other event is still
     * due. If both or neither are set, it goes on. Example: ad closed but report not back gives
     * true and false, so it returns. When both are set, the success dialog shows; then a
     * first-time package opens the introduction dialog, and otherwise the countdown restarts.
     */
    @Override
    public void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse queryInspiritPackageResponse) {
        isAdvertisementLoadingDialog = false;
        mQueryInspiritPackageResponse = queryInspiritPackageResponse;
        LogUtils.e(TAG, "onGetQueryInspiritPackageSuccess:isIncentiveEventSuccess:" + isIncentiveEventSuccess + "  isRewardedVideoAdClosed:" + isRewardedVideoAdClosed);
        if ((isIncentiveEventSuccess || isRewardedVideoAdClosed) && !(isIncentiveEventSuccess && isRewardedVideoAdClosed)) {
            return;
        }
        cancleTime();
        QueryInspiritPackageResponse.Data data = mQueryInspiritPackageResponse.getData();
        if (data == null) {
            return;
        }
        if (isIncentiveEventSuccess && isRewardedVideoAdClosed) {
            int toastState = 0;
            String toastTime = "";
            if (mQueryInspiritPackageResponse == null || mQueryInspiritPackageResponse.getData() == null) {
                toastState = 0;
                isAdvertisementLoadingDialog = false;
            } else if (mQueryInspiritPackageResponse.getData().isForFirst()) {
                // A first-time package uses state 2 with no time. Otherwise state 3 shows the view
                // hours from the reward report.
                toastState = 2;
                isAdvertisementLoadingDialog = true;
            } else if (mIncentiveEventResponse != null && mIncentiveEventResponse.getData() != null) {
                toastState = 3;
                toastTime = String.valueOf(mIncentiveEventResponse.getData().getViewHour());
                isAdvertisementLoadingDialog = true;
            }
            LogUtils.i(TAG, "onGetQueryInspiritPackageSuccess toastDecision"
                    + " isIncentiveEventSuccess=" + isIncentiveEventSuccess
                    + " isRewardedVideoAdClosed=" + isRewardedVideoAdClosed
                    + " isAdvertisementLoadingDialog=" + isAdvertisementLoadingDialog
                    + " toastState=" + toastState
                    + " toastTime=" + toastTime
                    + " forFirst=" + (mQueryInspiritPackageResponse != null
                    && mQueryInspiritPackageResponse.getData() != null
                    && mQueryInspiritPackageResponse.getData().isForFirst())
                    + " " + getAdvertisementDialogShowConditionLog());

            if (isAdvertisementLoadingDialog) {
                showAdvertisementDialog(toastState, toastTime, true);
            } else {
                LogUtils.i(TAG, "onGetQueryInspiritPackageSuccess skip toast: incentiveEventDataMissing="
                        + (mIncentiveEventResponse == null || mIncentiveEventResponse.getData() == null));
            }
        }
        // A first-time package starts no countdown; the introduction dialog is shown instead.
        if (data.isForFirst()) {
            //首次进来的弹窗
            showInCentiveAdvertisingDialog(1, String.valueOf(data.getInSpiritTime()));
            return;
        }
        // Only the first ordinary result opens a reminder by itself. Passing false means more than
        // an hour left shows nothing.
        if (firstQueryCount <= 0) {
            incentiveAdvertisingDialog(false);
        }
        firstQueryCount++;

        long currentTime = System.currentTimeMillis();
        long expireTimeStamp = data.getExpireTimeStamp();
        long countdownSeconds = (expireTimeStamp - currentTime);
        LogUtils.e(TAG, "currentTime:" + currentTime + "   expireTimeStamp:" + expireTimeStamp + "  countdownSeconds:" + countdownSeconds);
        countDownTimer(countdownSeconds);
    }

    @Override
    public void onGetQueryInspiritPackageFail() {

    }




    /**
     * The cast assumes a video sits at this position; onItemClick checks the view type before
     * calling. Cloud type 1 goes through AliDevice2RtcDeviceHelper, while other types ask the URL
     * model by event id.
     */
    private void getCloudVideoUrl(int position) {
        final CloudVideoData.VideoContent videoContent = (CloudVideoData.VideoContent) mItems.get(position);
        showLoading(getResources().getString(R.string.dialog_loading));
        if (videoContent.getCloudType() == 1) {
            AliDevice2RtcDeviceHelper.getAliCloudDetail(deviceBean.getUId(), videoContent, position, new GetALiCloudUrl() {
                @Override
                public void onFailure() {
                    onGetDataFailedShow(null);
                }

                @Override
                public void onSuccess(@NotNull BackupCsData backupData, @NotNull String url, int position) {
                    dismissLoading();
                    Intent in = new Intent(CloudVideoListActivity.this, SimpleCloudPlayerActivity.class);
                    in.putExtra("cloud_play_type", 1);
                    in.putExtra("url", url + "");
                    in.putExtra("cloudVideoTime", backupData.getPlay_duration());
                    in.putExtra("activity", "CloudVideoList");
                    in.putExtra("DEVICE_INFO", deviceBean);
                    in.putExtra("BackupCsData", backupData);
                    in.putExtra("support_backup", mCloudVideoListPresenter.getSupport_backup());
                    // The player gets the list of videos through the static
                    // CloudListWrapper.mCloudList, not the intent. The position it receives counts
                    // videos only, not headers.
                    CloudListWrapper.mCloudList = getCloudVideoList();
                    in.putExtra("position", getCloudVideoPosition(position));

                    startActivity(in);
                }
            });

            return;
        }
        mCloudVideoMessageModel.getVideoURLByEventId(videoContent, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLFailed() {
                onGetDataFailedShow(null);
            }

            @Override
            public void onGetURLSuccess(EventVideoRsp rsp) {
                dismissLoading();
                BackupCsData backupCsData = getBackupCsData(rsp, videoContent);
                toSimpleCloudPlayerActivity(rsp, backupCsData, position);
            }

            @Override
            public void onGetURLFailedResult(String result) {
                onGetDataFailedShow(result);
            }
        });
    }

    /**
     * Copies the item's bucket, date, endpoint and event id into both the source fields and the
     * plain fields, and takes the backup flag from the URL response.
     */
    @NonNull
    private static BackupCsData getBackupCsData(EventVideoRsp rsp, CloudVideoData.VideoContent videoContent) {
        BackupCsData backupCsData = new BackupCsData();
        backupCsData.setSource_bucket_name(videoContent.getBucket_name());
        backupCsData.setSource_date(videoContent.getDate());
        backupCsData.setSource_endpoint(videoContent.getEnd_point());
        backupCsData.setSource_event_id_list(videoContent.getEvent_id());
        backupCsData.setImage_url(videoContent.getImage_url());
        backupCsData.setBackup_flag(rsp.getBackup_flag());
        backupCsData.setEnd_point(videoContent.getEnd_point());
        backupCsData.setEvent_id(videoContent.getEvent_id());
        backupCsData.setDate(videoContent.getDate());
        return backupCsData;
    }

    /**
     * Converts a grid position into an index among videos only. Example: rows [header, v1, v2,
     * header, v3] at position 4 give index 2. Any exception, such as a header at that position,
     * and any id not found both give 0.
     */
    private int getCloudVideoPosition(int position) {
        int newPosition = 0;
        try {
            CloudVideoData.VideoContent content = (CloudVideoData.VideoContent) mItems.get(position);

            for (int i = 0; i < cloudVideoList.size(); i++) {
                if (content.getEvent_id().equals(cloudVideoList.get(i).getEvent_id())) {
                    newPosition = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newPosition;
    }

    private List<CloudVideoData.VideoContent> getCloudVideoList() {
        cloudVideoList = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            Object obj = mItems.get(i);
            if (obj instanceof CloudVideoData.VideoContent) {
                cloudVideoList.add((CloudVideoData.VideoContent) obj);
            }
        }
        return cloudVideoList;
    }


    /**
     * With no result text, a generic failure toast is shown. Code E_008_031 opens the service
     * detail, E_012_001 and E_008_041 show their own messages, and E_000_003 sends the user to log
     * in. The loading dialog always closes.
     */
    private void onGetDataFailedShow(String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
                } else {
                    if ("E_008_031".equalsIgnoreCase(result)) {
                        VasProvisionModelImpl.getInstance().vasOpenDetail(CloudVideoListActivity.this, deviceBean, false, CloudVideoListActivity.this, false);
                    } else if ("E_012_001".equalsIgnoreCase(result)) {
                        ToastUtil.showShort(R.string.E_012_001);
                    } else if ("E_008_041".equalsIgnoreCase(result)) {
                        ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                    } else if ("E_000_003".equals(result)) {
                        // Token 错误 去登录
                        tokenErrorToLogin();
                    }
                    LogUtils.i(" onGetDataFailedShow = " + result);
                }
                dismissLoading();
            }
        });
    }

    private void showTimeAlbumLoadingDialog() {
        showLoading(getResources().getString(R.string.time_album_being_generated_please_wait));
    }

    private void dismissTimeAlbumLoadingDialog() {
        dismissLoading();
    }

    /**
     * Needs index_info, and binocular-lens devices also need at least one stream in video_info.
     * One extra stream opens GunBallCloudPlayerActivity; two or more open
     * GunBallCloudPlayerThreeActivity, with the third stream as FOUR_CAM_GUN_CLOUD_URL. Streams
     * after the third are not passed.
     */
    private void toSimpleCloudPlayerActivity(EventVideoRsp rsp, BackupCsData backupCsData, int position) {
        Intent intent_up = null;
        EventVideoIndexInfo index_info = rsp.getIndex_info();

        Object obj = mItems.get(position);
        if (index_info == null) {
            showToastForInvalidItem(obj);
            return;
        }
        if (DeviceConfig.BinocularLensType(deviceBean)) {
            List<EventGunVideoIndexInfo> list = rsp.getVideo_info();
            if (list == null || list.isEmpty()) {
                showToastForInvalidItem(obj);
                return;
            }
        }
        if (rsp.getVideo_info() != null && rsp.getVideo_info().size() > 0) {
            List<EventGunVideoIndexInfo> list = rsp.getVideo_info();
            if (list.isEmpty()) {
                return;
            }
            if (list.size() == 1) {
                intent_up = new Intent(CloudVideoListActivity.this, GunBallCloudPlayerActivity.class);
                intent_up.putExtra("gun_url", "" + list.get(0).getPlay_url());
            } else if (list.size() == 2) {
                intent_up = new Intent(CloudVideoListActivity.this, GunBallCloudPlayerThreeActivity.class);
                intent_up.putExtra("gun_url", "" + list.get(0).getPlay_url());
                intent_up.putExtra("gun_url2", "" + list.get(1).getPlay_url());
            } else {
                intent_up = new Intent(CloudVideoListActivity.this, GunBallCloudPlayerThreeActivity.class);
                intent_up.putExtra("gun_url", "" + list.get(0).getPlay_url());
                intent_up.putExtra("gun_url2", "" + list.get(1).getPlay_url());
                intent_up.putExtra("FOUR_CAM_GUN_CLOUD_URL", "" + list.get(2).getPlay_url());
            }
            intent_up.putExtra("cloud_play_type", 1);
            intent_up.putExtra("url", "" + index_info.getPlay_url());
            intent_up.putExtra("activity", "CloudVideoList");
            intent_up.putExtra("DEVICE_INFO", deviceBean);
            intent_up.putExtra("BackupCsData", backupCsData);
            intent_up.putExtra("support_backup", mCloudVideoListPresenter.getSupport_backup());
            CloudListWrapper.mCloudList = getCloudVideoList();
            intent_up.putExtra("position", getCloudVideoPosition(position));

            startActivity(intent_up);
        } else {
            intent_up = new Intent(CloudVideoListActivity.this, SimpleCloudPlayerActivity.class);
            intent_up.putExtra("cloud_play_type", 1);
            intent_up.putExtra("url", "" + index_info.getPlay_url());
            intent_up.putExtra("cloudVideoTime", index_info.getPlay_duration());
            intent_up.putExtra("activity", "CloudVideoList");
            intent_up.putExtra("DEVICE_INFO", deviceBean);
            intent_up.putExtra("BackupCsData", backupCsData);
            intent_up.putExtra("support_backup", mCloudVideoListPresenter.getSupport_backup());
            CloudListWrapper.mCloudList = getCloudVideoList();
            intent_up.putExtra("position", getCloudVideoPosition(position));

            startActivity(intent_up);
        }
    }

    /**
     * A video whose cloud service is not open (csOpenFlag 0) gets the not-opened message. Any
     * other video gets the upload-failed message. Headers get no toast.
     */
    private void showToastForInvalidItem(Object item) {
        if (item instanceof CloudVideoData.VideoContent) {
            int errorStringRes;
            CloudVideoData.VideoContent content = (CloudVideoData.VideoContent) item;
            if (content.getCsOpenFlag() == 0) {
                errorStringRes = R.string.not_open_cant_watch;
            } else {
                errorStringRes = R.string.vas_upload_failed;
            }

            ToastUtil.showLong(getResources().getString(errorStringRes));
        }
    }

    /**
     * Flips select-all and applies it to every loaded video. The button states and the grid are
     * then refreshed.
     */
    public void selectAll() {
        isAllSelect = !isAllSelect;
        updateSelectAllUI();
        for (int i = 0; i < mItems.size(); i++) {
            Object obj = mItems.get(i);
            if (obj instanceof CloudVideoData.VideoContent) {
                ((CloudVideoData.VideoContent) obj).setSelect(isAllSelect);
            }
        }
        update();
        sitesAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected videos against all videos to keep isAllSelect in step. With no videos,
     * both counts are 0, so select-all reads as true.
     */
    @Override
    public void onIsSelect() {
        update();
        boolean isAll = false;
        int all = 0;
        int select = 0;
        for (int i = 0; i < mItems.size(); i++) {
            Object obj = mItems.get(i);
            if (obj instanceof CloudVideoData.VideoContent) {
                all++;
                if (((CloudVideoData.VideoContent) obj).isSelect()) {
                    select++;
                }
            }
        }
        if (all == select) {
            isAll = true;
        }
        isAllSelect = isAll;
        updateSelectAllUI();
    }

    private void updateSelectAllUI() {
        if (isAllSelect) {
            tx_select_all.setText(getString(R.string.totally_unselected));
        } else {
            tx_select_all.setText(getString(R.string.select_all));
        }
    }

    /**
     * Only acts in edit mode, where iv_edit is hidden. Delete is enabled with at least one video
     * selected, and download with 1 to 10. Example: 11 selected leaves delete active but greys out
     * download.
     */
    public void update() {
        List<CloudVideoData.VideoContent> list = getSelectMsgList();
        if (list.isEmpty() && iv_edit.getVisibility() == View.GONE) {
            tx_delete.setTextColor(getResources().getColor(R.color.black_title2));
            tx_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tv_delete_gray2, 0, 0, 0);
            tx_mask.setEnabled(false);
        }
        if (!list.isEmpty() && iv_edit.getVisibility() == View.GONE) {
            tx_delete.setTextColor(getResources().getColor(R.color.black_title1));
            tx_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tv_delete, 0, 0, 0);
            tx_mask.setEnabled(true);
        }

        if(iv_edit.getVisibility() == View.GONE){
            if (list.size() > 10 || list.isEmpty()) {
                tx_download.setTextColor(getResources().getColor(R.color.black_title2));
                tx_download.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_unable_cloud_list2, 0, 0, 0);
            } else {
                tx_download.setTextColor(getResources().getColor(R.color.black_title1));
                tx_download.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_cloud_list, 0, 0, 0);
            }
        }

    }

    /**
     * Logs every video's bucket, endpoint and date while collecting the selected ones.
     */
    private List<CloudVideoData.VideoContent> getSelectMsgList() {
        List<CloudVideoData.VideoContent> selectMsg = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof CloudVideoData.VideoContent) {
                CloudVideoData.VideoContent msg = (CloudVideoData.VideoContent) mItems.get(i);
                LogUtils.e("leleTest", "bucket_name=" + msg.getBucket_name() + "end_point=" + msg.getEnd_point() + "date=" + msg.getDate());
                if (msg.isSelect()) {
                    selectMsg.add(msg);
                }
            }
        }
        return selectMsg;
    }


    private List<CloudVideoData.VideoContent> getAllMsgList() {
        List<CloudVideoData.VideoContent> selectMsg = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof CloudVideoData.VideoContent) {
                CloudVideoData.VideoContent msg = (CloudVideoData.VideoContent) mItems.get(i);
                LogUtils.e("allTest", "bucket_name=" + msg.getBucket_name() + "end_point=" + msg.getEnd_point() + "date=" + msg.getDate());
                selectMsg.add(msg);
            }
        }
        return selectMsg;
    }


    /**
     * Asks for confirmation only when something is selected.
     */
    public void delete() {
        List<CloudVideoData.VideoContent> list = getSelectMsgList();
        if (list.size() <= 0) {
            ToastUtil.showShort(R.string.please_select_cloud_storage_video);
            return;
        }
        setDialog();
    }


    /**
     * The selection is captured when the dialog opens. Confirming deletes exactly those videos,
     * even if the selection changed behind the dialog.
     */
    private void setDialog() {
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfrim = view.findViewById(R.id.tv_confirm);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tv_title = view.findViewById(R.id.tv_title);
        List<CloudVideoData.VideoContent> list = getSelectMsgList();
        tv_title.setText("确认删除选中的" + list.size() + "个云录像");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCloudList(list);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = 0;
        // measure(0, 0) passes UNSPECIFIED for both sides, so the dialog height is the layout's
        // natural height and the width is the full screen.
        p.width = getResources().getDisplayMetrics().widthPixels;//按钮动态设置尺寸
        view.measure(0, 0);
        p.height = view.getMeasuredHeight(); //根据view实际高度动态设置对话框高度
        p.alpha = 9.0f;
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * When AliDevice2RtcDeviceHelper data is in use, videos of cloud type 1 and type 0 are deleted
     * by separate calls that may run at the same time. Each call closes the loading dialog when it
     * finishes. The type 1 path removes rows directly; the other path rebuilds the list in
     * deleteCloudVideoStorageSuccess.
     */
    private void deleteCloudList(List<CloudVideoData.VideoContent> list) {
        showLoading(getResources().getString(R.string.deleting));

        if (AliDevice2RtcDeviceHelper.needLoadAliData(deviceBean.getUId())) {
            List<CloudVideoData.VideoContent> cloudListByType = AliDevice2RtcDeviceHelper.getCloudListByType(list,
                    1);
            List<CloudVideoData.VideoContent> normalCloudList = AliDevice2RtcDeviceHelper.getCloudListByType(list,
                    0);
            if (!cloudListByType.isEmpty()) {
                AliDevice2RtcDeviceHelper.deleteAliCloudList(deviceBean.getUId(), cloudListByType, new DeleteCloudListener() {
                    @Override
                    public void deleteSuccess(@NotNull List<? extends CloudVideoData.VideoContent> deleteList) {
                        mItems.removeAll(deleteList);
                        sitesAdapter.notifyDataSetChanged();
                        dismissLoading();
                        update();
                    }

                    @Override
                    public void deleteFailure(@NotNull String error) {
                        dismissLoading();
                        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
                    }
                });
            }

            if (!normalCloudList.isEmpty()) {
                deleteCVSPresenter.deleteCloudVideoStorage(normalCloudList, deviceBean.getUId());

            }
        } else {
            deleteCVSPresenter.deleteCloudVideoStorage(list, deviceBean.getUId());

        }
    }

    /**
     * Checks storage permission, the network, free space below 300 as reported by PlayerUtil, and
     * a selection of 1 to 10 videos before asking for confirmation.
     */
    public void downloadClick() {

        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showShort(R.string.pls_check_network);
                return;
            }
            if (PlayerUtil.getAvailableSize() < 300) {//本地空间不足时提示并不能下载
                DialogHelper.showWarmingDialog(this, getString(R.string.no_space_for_download));
                return;
            }
            List<CloudVideoData.VideoContent> list = getSelectMsgList();
            if (list.isEmpty()) {
                ToastUtil.showShort(R.string.please_select_cloud_storage_video2);
                return;
            }
            if (list.size() > 10) {
                ToastUtil.showShort(getString(R.string.download_max_10_video));
                return;
            }
            showDownLoadDialog();

        }

    }

    /**
     * Reuses the delete dialog layout with a download title. The title shows how many videos are
     * selected when it opens.
     */
    private void showDownLoadDialog() {
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        List<CloudVideoData.VideoContent> list = getSelectMsgList();

        tv_title.setText("确认下载选择的" + list.size() + "个录像");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = 0;
        p.width = getResources().getDisplayMetrics().widthPixels;//按钮动态设置尺寸
        view.measure(0, 0);
        p.height = view.getMeasuredHeight(); //根据view实际高度动态设置对话框高度
        p.alpha = 9.0f;
        dialogWindow.setAttributes(p);
        dialog.show();
    }


    /**
     * Repeats the network and count checks, because the selection can change while the dialog is
     * open. It then fetches a URL for each selected video. The first-item flags go only to index
     * 0, whatever order the responses come back in.
     */
    private void download() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        List<CloudVideoData.VideoContent> list = getSelectMsgList();
        if (list.isEmpty()) {
            return;
        }
        if (list.size() > 10) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final CloudVideoData.VideoContent videoContent = list.get(i);
            boolean isFirst = i == 0;
            mCloudVideoMessageModel.getVideoURLByEventId(videoContent, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
                @Override
                public void onGetURLFailed() {
                    onGetDataFailedShow(null);
                }

                @Override
                public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                    BackupCsData backupCsData = getBackupCsData(eventVideoRsp, videoContent);
                    EventVideoIndexInfo index_info = eventVideoRsp.getIndex_info();
                    List<EventGunVideoIndexInfo> video_info = eventVideoRsp.getVideo_info();
                    if (index_info == null){
                        return;
                    }
                    if (DeviceConfig.BinocularLensType(deviceBean) && (video_info == null || video_info.isEmpty())){
                        return;
                    }
                    String url1 = null;
                    String url2 = null;
                    // Only the first two extra streams are passed to the download task.
                    if (video_info != null) {
                        if (video_info.isEmpty()) {
                            return;
                        }
                        if (video_info.size() == 1) {
                            url1 = "" + video_info.get(0).getPlay_url();
                        } else {
                            url1 = "" + video_info.get(0).getPlay_url();
                            url2 = "" + video_info.get(1).getPlay_url();
                        }
                    }

                    DownloadVideoMonitor.FinishedListener listener = new DownloadVideoMonitor.FinishedListener() {
                        @Override
                        public void onSuccess(@NonNull String videoId) {
                            // The monitor reports every download, so the video id built from the
                            // device uid and source event id picks out this task.
                            final String curVideoId = EventKt.getVideoId(deviceBean.getUId(), backupCsData.getSource_event_id_list());
                            if (TextUtils.equals(curVideoId, videoId)) {
                                DownloadVideoMonitor.updateDialogStatusIfShowing(CloudVideoListActivity.this, mDownloadDialog, true);
                                MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
                            }
                        }

                        @Override
                        public void onFailure(@NonNull String videoId) {
                            final String curVideoId = EventKt.getVideoId(deviceBean.getUId(), backupCsData.getSource_event_id_list());
                            if (TextUtils.equals(curVideoId, videoId)) {
                                DownloadVideoMonitor.updateDialogStatusIfShowing(CloudVideoListActivity.this, mDownloadDialog, false);
                            }
                        }

                        @Override
                        public void onRemove(@Nullable String downloadId) {

                        }
                    };
                    DownloadVideoMonitor.registerFinishListener(listener);
                    ToastLikeDialog dialog = DownloadVideoMonitor.addDownloadTask(CloudVideoListActivity.this, deviceBean.getDeviceid(), deviceBean.getDevicePasswd(), backupCsData,
                            index_info.getPlay_url(), false, url1, url2, null, isFirst, isFirst);
                    if (dialog != null){
                        mDownloadDialog = dialog;
                    }
                }


                @Override
                public void onGetURLFailedResult(String result) {
                    onGetDataFailedShow(result);
                }
            });
        }

    }

    /**
     * Does nothing without a cloud display state. OLD_CS devices go to CloudCardActivity with
     * page_type "2". Others have their buy guide set to OPEN and go through BuyCloudModelImpl.
     */
    public void toBuyCloudActivity() {
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getCSDisplay())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", deviceBean);
        if ("OLD_CS".equalsIgnoreCase(deviceBean.getCSType())) {
            Intent intent1 = new Intent(CloudVideoListActivity.this, CloudCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("page_type", "2");
            bundle.putSerializable("DEVICE_INFO", deviceBean);
            intent1.putExtras(bundle);
            startActivity(intent1);
        } else {
            deviceBean.setCsBuyGuide("OPEN");
            Bundle bundle = VasProvisionModelImpl.getBundle(deviceBean,
                    getResources().getString(R.string.open_recharge_now), "0",
                    LocalUIConstant.HOME_NAME, deviceBean.getVasType());//购买云存储
            CloudStorageBuyData data = new CloudStorageBuyData(
                    deviceBean.getUId(),
                    deviceBean.getDeviceModel(),
                    deviceBean.getNickName(),
                    "", "",
                    "", "0", deviceBean.getVasType());
            // 套餐购买 --> 弹窗调用
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, data);
        }
    }

    /**
     * The web view is destroyed before super. Then the pending dialog is cleared, the posted
     * time-album, timeout and close runnables are removed, and both countdowns stop so none of
     * them touch the destroyed views.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            WebViewUtilsKt.destroyWebView(webView);
            webView = null;
        }
        super.onDestroy();
        clearPendingAdvertisementDialog();
        if (mHandler != null) {
            mHandler.removeCallbacks(timeAlbumRunnable);
            mHandler.removeCallbacks(timeOutRunnable);
            mHandler.removeCallbacks(closeRunnable);
            cancelRewardLoadWatchdog();
        }
        dismissLoading();
        cancleTime();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Generating shows a loading dialog and arms a timeout of 3 * 60 * 1000 = 180,000 ms (three
     * minutes). Once an album exists, the tap plays it instead.
     */
    public void timeAlum() {
        if (!isGenerateTimeAlbum) {
            showTimeAlbumLoadingDialog();
            mHandler.removeCallbacks(timeOutRunnable);
            mHandler.postDelayed(timeOutRunnable, 3 * 60 * 1000);
            generateTimeAlbum();
            MainEventClsLogger.reportEvent("2", "time_album_click", "cloud_replay");

        } else {
            getCloudVideoUrl(mEventImageInfo);
        }
    }

    /**
     * Sends the reward report. initView posts it 1 s after a reward callback.
     */
    public Runnable incentiveEventRunnable = new Runnable() {
        @Override
        public void run() {

            mCloudVideoListPresenter.getIncentiveEvent(deviceBean.getDeviceid(), mRewardShowId, mTrackTime, mEventTime);
        }
    };

    /**
     * Reloads the list only if the success dialog is still open when the 3 s delay ends.
     */
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (advertisementLoadingDialog != null && advertisementLoadingDialog.isShowing()) {
                advertisementLoadingDialog.dismiss();
                onGetCloudData();
            }
        }
    };

    /**
     * Shows the state 4 dialog once per exhaustion, and only after the package has loaded.
     */
    public Runnable durationExhaustedRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDurationExhausted){
                if (mQueryInspiritPackageResponse != null && mQueryInspiritPackageResponse.getData() != null) {
                    int inSpiritTime = mQueryInspiritPackageResponse.getData().getInSpiritTime();
                    showInCentiveAdvertisingDialog(4, String.valueOf(inSpiritTime));
                    isDurationExhausted = false;
                }
            }
        }
    };

    /**
     * Same as above, with state 3 when less than an hour remains.
     */
    public Runnable lessThanAnHourRunnable = new Runnable() {

        @Override
        public void run() {
            if (isWatchingForLessThanAnHour){
                if (mQueryInspiritPackageResponse != null && mQueryInspiritPackageResponse.getData() != null) {
                    int inSpiritTime = mQueryInspiritPackageResponse.getData().getInSpiritTime();
                    showInCentiveAdvertisingDialog(3, String.valueOf(inSpiritTime));
                    isWatchingForLessThanAnHour = false;
                }
            }
        }
    };

    /**
     * Posted every 2 s while the server reports that the album is still being made.
     */
    public Runnable timeAlbumRunnable = new Runnable() {
        @Override
        public void run() {
            generateTimeAlbum();
        }
    };

    /**
     * Skipped while finishing, so a late poll does not query for a closing screen.
     */
    private void generateTimeAlbum() {
        if (!isFinishing()) {
            mCloudVideoListPresenter.generateTimeAlbum(mDate, deviceBean.getUId());
        }
    }

    /**
     * The loading dialog still being open is taken to mean generation is still running.
     */
    public Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (LoadingDialog.isShowing(CloudVideoListActivity.this)) {
                dismissTimeAlbumLoadingDialog();
                ToastUtil.showShort(R.string.generate_time_album_fail_try_again);
            }
        }
    };

    /**
     * Created while the activity is constructed. Every runnable above is posted to it.
     */
    public Handler mHandler = new Handler();

    @Override
    public void generateTimeAlbumFail() {
        dismissTimeAlbumLoadingDialog();
        ToastUtil.showShort(R.string.network_error_try_again_later);
    }

    /**
     * A closed loading dialog means the timeout ended the wait, so polling stops. Code "0" and
     * E_008_035 poll again after 2 s. E_008_036 stores the album and updates the button. E_008_031
     * and E_008_032 queue a dialog to open the service. Other codes get their own toasts, or a
     * generic failure toast with the code appended.
     */
    @Override
    public void generateTimeAlbumResult(String errorCode, CloudThumbnailListRsp.EventImageInfo imageInfo) {
        if (!LoadingDialog.isShowing(this)) {
            mHandler.removeCallbacks(timeOutRunnable);
            return;
        }
        if ("0".equals(errorCode) || "E_008_035".equals(errorCode)) {
            // 继续轮询
            mHandler.postDelayed(timeAlbumRunnable, 2000);
        } else {
            mHandler.removeCallbacks(timeOutRunnable);
            dismissTimeAlbumLoadingDialog();
            if ("E_008_036".equals(errorCode)) {
                ToastUtil.showShort(R.string.generate_time_album_success);
                mEventImageInfo = imageInfo;
                updateTimeAlumUI();
            } else if ("E_008_031".equals(errorCode) || "E_008_032".equals(errorCode)) {
                //未开通
                queue.addBuilder(new SimpleDialogBuilder((tag, seatChain) -> {
                    showOpenCloudDialog(seatChain);
                }) {
                    @Override
                    public String getName() {
                        return "MarketingOperation";
                    }
                }, 0);

                queue.startPopup();
            } else if ("E_008_038".equals(errorCode)) {
                ToastUtil.showShort(R.string.generate_today_time_album_fail);
            } else if ("E_008_039".equals(errorCode)) {
                //设备不支持生成时间相册
                ToastUtil.showShort(R.string.device_not_support_generating_time_album);
            } else if ("E_008_040".equals(errorCode)) {
                ToastUtil.showShort(R.string.uploaded_data_insufficient_try_again_later);
            } else {
                ToastUtil.showShort(getString(R.string.generate_time_album_fail) + errorCode);
            }
        }
    }

    /**
     * Advances the popup chain when the dialog is dismissed, so queued popups continue.
     */
    private void showOpenCloudDialog(PopChain chain) {
        if (optionDialog != null && optionDialog.isShowing()) return;
        optionDialog = new CommonOptionDialog(this);
        optionDialog.setContent(getResources().getString(R.string.E_008_031_MSG));
        optionDialog.setOkClickListener(() -> {
            optionDialog.dismissDialog();
            VasProvisionModelImpl.getInstance().vasOpenDetail(CloudVideoListActivity.this, deviceBean, false, CloudVideoListActivity.this, false);
        });
        optionDialog.showDialog();
        optionDialog.setOnDismissListener(dialog -> chain.showNext());
    }

    /**
     * Ignored while finishing. Otherwise the existing album is stored and the button switches to
     * play.
     */
    @Override
    public void onGetTimeAlum(CloudThumbnailListRsp.EventImageInfo imageInfo) {
        if (isFinishing()) {
            return;
        }
        mEventImageInfo = imageInfo;
        updateTimeAlumUI();
    }

    public CloudThumbnailListRsp.EventImageInfo mEventImageInfo;

    /**
     * The album's presence decides both the button's icon and text and isGenerateTimeAlbum.
     */
    private void updateTimeAlumUI() {
        if (mEventImageInfo != null) {
            isGenerateTimeAlbum = true;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_time_album_play);
            tx_time_alum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tx_time_alum.setText(R.string.play_time_album);
        } else {
            isGenerateTimeAlbum = false;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_time_album_download);
            tx_time_alum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tx_time_alum.setText(R.string.generate_time_album);
        }
        showOrHideTimeAlum();
    }

    /**
     * The button shows only when rows are loaded, the gray policy allows it, the date is not
     * today, the device is the user's own, the day's data does not come from
     * AliDevice2RtcDeviceHelper, and the device is not a binocular-lens type.
     */
    private void showOrHideTimeAlum() {
        if (mItems == null || mItems.size() <= 0) {
            cl_time_alum.setVisibility(View.GONE);
        } else {
            if (!GrayPolicysConfig.isOpenTimeAlum() || today_date.equals(mDate)) {
                cl_time_alum.setVisibility(View.GONE);
            } else {
                if (deviceBean.selfDevice() && !AliDevice2RtcDeviceHelper.isLoadAliData(deviceBean.getUId(), mDate)) {
                    if (DeviceConfig.BinocularLensType(deviceBean)) {
                        cl_time_alum.setVisibility(View.GONE);
                    } else {
                        cl_time_alum.setVisibility(View.VISIBLE);
                    }
                } else {
                    cl_time_alum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取设备 markerlist 包含阿里云数据
     */
    private void getAliMarkerDate() {
        // Results that are null or empty, or that arrive while the screen is closing, are dropped.
        // Others are appended to markerList.
        AliDevice2RtcDeviceHelper.getAliMarkerDate(deviceBean.getUId(), mDate, new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> strings) {
                if (isFinishing() || isDestroyed() || strings == null || strings.isEmpty()) {
                    return null;
                }
                markerList.addAll(strings);
                return null;
            }
        });
    }

    /**
     * 获取时间相册视频地址
     */
    private void getCloudVideoUrl(final CloudThumbnailListRsp.EventImageInfo eventImageInfo) {
        // Plays the time album; the backup data is built from the album's image info rather than a
        // grid item.
        showLoading(getResources().getString(R.string.dialog_loading));
        mCloudVideoMessageModel.getTimeAlumVideoURLByEventId(eventImageInfo, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLFailed() {
                onGetDataFailedShow(null);
            }

            @Override
            public void onGetURLSuccess(EventVideoRsp rsp) {
                dismissLoading();
                BackupCsData backupCsData = new BackupCsData();
                backupCsData.setSource_bucket_name(eventImageInfo.getBucket_name());
                backupCsData.setSource_date(eventImageInfo.getDate());
                backupCsData.setSource_endpoint(eventImageInfo.getEnd_point());
                backupCsData.setSource_event_id_list(eventImageInfo.getEvent_id());
                backupCsData.setImage_url(eventImageInfo.getImage_url());
                backupCsData.setBackup_flag(rsp.getBackup_flag());
                backupCsData.setEnd_point(eventImageInfo.getEnd_point());
                backupCsData.setEvent_id(eventImageInfo.getEvent_id());
                backupCsData.setDate(eventImageInfo.getDate());
                toSimpleCloudPlayerActivity(rsp, backupCsData, 0, eventImageInfo);
            }

            @Override
            public void onGetURLFailedResult(String result) {
                onGetDataFailedShow(result);
            }
        });
    }

    /**
     * Position 0 is passed, so the position extra is 0 whenever the first row is a header or the
     * first video. isTimeAlum and the image info tell the player this is an album.
     */
    private void toSimpleCloudPlayerActivity(EventVideoRsp rsp, BackupCsData backupCsData, int position, CloudThumbnailListRsp.EventImageInfo eventImageInfo) {
        Intent intent_up = null;
        EventVideoIndexInfo index_info = rsp.getIndex_info();
        if (index_info == null) {
            return;
        }
        intent_up = new Intent(CloudVideoListActivity.this, SimpleCloudPlayerActivity.class);
        intent_up.putExtra("cloud_play_type", 1);
        intent_up.putExtra("url", "" + index_info.getPlay_url());
        intent_up.putExtra("cloudVideoTime", index_info.getPlay_duration());
        intent_up.putExtra("activity", "CloudVideoList");
        intent_up.putExtra("DEVICE_INFO", deviceBean);
        intent_up.putExtra("BackupCsData", backupCsData);
        intent_up.putExtra("support_backup", mCloudVideoListPresenter.getSupport_backup());
        CloudListWrapper.mCloudList = getCloudVideoList();
        intent_up.putExtra("position", getCloudVideoPosition(position));
        intent_up.putExtra("isTimeAlum", true);
        intent_up.putExtra("EventImageInfo", eventImageInfo);
        startActivity(intent_up);
    }

    /**
     * The server's error code is added to the failure toast.
     */
    @Override
    public void deleteCloudVideoStorageError(String error_code) {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.vsaas_txtDeleteVideoFail) + error_code);
    }

    /**
     * Results marked "success" or the literal "null" count as deleted, and those rows are matched
     * by event id. The rest are regrouped by time stamp, sorted with MapKeyComparator, and given
     * back to the presenter so later pages follow this order. Finally each header is placed before
     * its videos.
     */
    @Override
    public void deleteCloudVideoStorageSuccess(List<DeleteCloudVideoStorageResponse.EventResult> list) {
        LogUtils.e("leleTest", "eventResultList=" + list);
        dismissLoading();
        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoSuccessful);
        if (list != null) {
            List<CloudVideoData.VideoContent> deleteList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if ("success".equals(list.get(i).getResult()) || "null".equals(list.get(i).getResult())) {
                    //从item移除
                    for (int j = 0; j < mItems.size(); j++) {
                        if (mItems.get(j) instanceof CloudVideoData.VideoContent
                                && (((CloudVideoData.VideoContent) mItems.get(j)).getEvent_id().equals(list.get(i).getEvent_id()))) {
                            deleteList.add((CloudVideoData.VideoContent) mItems.get(j));
                        }
                    }
                }
            }

            LogUtils.e("leleTest", "deleteList=" + deleteList);
            mItems.removeAll(deleteList);
            Map<String, List<CloudVideoData.VideoContent>> lastTypeMap;
            // Groups the remaining videos by time stamp. Each group becomes one header followed by
            // its items.
            Map<String, List<CloudVideoData.VideoContent>> eventData = new ArrayMap<>();
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i) instanceof CloudVideoData.VideoContent) {
                    CloudVideoData.VideoContent videoContent = (CloudVideoData.VideoContent) mItems.get(i);
                    if (eventData.get(videoContent.getTime_stamp()) == null) {
                        List<CloudVideoData.VideoContent> msgList = new ArrayList<>();
                        msgList.add(videoContent);
                        eventData.put(videoContent.getTime_stamp(), msgList);
                    } else {
                        eventData.get(videoContent.getTime_stamp()).add(videoContent);
                    }
                }
            }
            lastTypeMap = new TreeMap<>(new CloudVideoListModelImpl.MapKeyComparator());
            lastTypeMap.putAll(eventData);
            mCloudVideoListPresenter.setLists(lastTypeMap);
            mItems.clear();
            //设置时间布局
            List<CloudVideoData> items = new ArrayList<>();
            for (String s : lastTypeMap.keySet()) {
                List<CloudVideoData.VideoContent> list1 = lastTypeMap.get(s);
                //设置图标是否显示
                for (int i = 0; i < list1.size(); i++) {
                    // Marks positions 0, 4, 8 and so on within each group as left.
                    if (i % 4 == 0) {
                        list1.get(i).setLeft(true);
                    } else {
                        list1.get(i).setLeft(false);
                    }
                }
                CloudVideoData videoContent = new CloudVideoData();
                videoContent.setTimeTitle(s);
                videoContent.setVideoContentList(list1);
                items.add(videoContent);
            }

            for (int i = 0; i < items.size(); i++) {
                mItems.add(items.get(i));
                mItems.addAll(items.get(i).getVideoContentList());
            }

            int count = 0;
            for (int i1 = 0; i1 < mItems.size(); i1++) {
                if (mItems.get(i1) instanceof CloudVideoData.VideoContent) {
                    count++;
                }
            }
            //删除完了退出编辑界面
            if (count == 0) {
                edit();
            }
            sitesAdapter.setItems(mItems);
            sitesAdapter.notifyDataSetChanged();
            update();
            if (mItems.isEmpty() && sitesAdapter.isEdit()) {
                img_cancel.performClick();
            }
        }
    }

    @Override
    public void deleteCloudVideoStorageFail() {
        dismissLoading();
        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_video_list;
    }

    private ATAdInfo mAtAdInfo;

    @Override
    public void onGetFaceImageSuccess(List<CloudFaceImgRsp.ImageInfoBean> mfaceImageInfoList) {

    }

    /**
     * WebView calls these methods on its own background thread, not the main thread. Page scripts
     * reach them through the "webkit" name.
     */
    public class NewAndroidJsInterface {
        private Context mContext;

        public NewAndroidJsInterface(Context context) {
            mContext = context;
        }

        /**跳转到开通云存储*/
        @JavascriptInterface
        public void NativeToOpenCloudStorage() {
            // Opens the cloud purchase flow for this device.
            Router.toBuyCloudActivity(CloudVideoListActivity.this, deviceBean, false);
        }

        /**苹果的web页面关闭回调*/
        @JavascriptInterface
        public void appleCloseWebPage(){
            LogUtils.i("TAG","购买云存储页面，点击关闭跳转到设备列表页");
            // Closes this screen when the page asks to close.
            finish();
        }

        /**
         * Page calls for network checks, reconfiguring, Wi-Fi switching and online service are
         * accepted but do nothing.
         */
        @JavascriptInterface
        public void goCheckTheNetwork() {
        }

        @JavascriptInterface
        public void goReconfigureTheNetwork() {
        }

        @JavascriptInterface
        public void goSwitchWifi(String deviceId) {
        }

        @JavascriptInterface
        public void OnlineService(String value) {
        }
    }

}
