/*
 * Plays back a doorbell device's cloud-stored event videos one day at a time, in an event list
 * that can be filtered and paged. onCreate reads the device and an optional preselected event from
 * the intent, builds the views, and asks the list presenter for the day's events in pages of 50.
 * Each page is added to allEventList; eventList is either a copy of it or the result of a type or
 * face filter, and it backs the adapter. Picking an event increments playRequestId, fetches play
 * URLs, and loads them into one video view, or two when isLingDouble is set; each later
 * asynchronous callback compares the id it captured with playRequestId and returns when they
 * differ. A main-looper handler drives the one-second progress tick and the timed hiding of the
 * controller and popups, and onDestroy sets isActivityDestroyed, increments the id and releases
 * the players. The same screen also handles favourites, deletion, downloads, time album generation
 * and a banner header.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.biz.dialog.FacePopup;
import com.belvirex.biz.main_page.BottomSpaceItemDecoration;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.adapter.DoorbellEventAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.callback.CloudVideoListView;
import com.belvirex.biz_vas.callback.DeleteCloudVideoStorageView;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.biz_vas.cloud_storage.DeleteCloudVideoStoragePresenter;
import com.belvirex.calendar.dialog.DatePickerPopup;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.EventScreenPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CloudGuideView;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeleteCloudVideoStoragePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityDoorbellCloudPlayBackBinding;
import com.belvirex.qiaoanzhilian.databinding.BannerHeadLayoutBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.BackupCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.EventKt;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.StreamDecryptManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.DeleteCloudVideoCollectEvent;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.raldatro.lib_video.ijk.AndroidMediaController;
import com.raldatro.lib_video.ijk.IMediaPlayListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yyl.ffmpeg.FFmpegUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for several presenters and monitors at once. Almost every callback first checks
 * isActivityDestroyed, and usually isFinishing, and returns if either is true, so a network or
 * download result that arrives after teardown touches no views.
 */
public class DoorbellCloudPlayBackActivity extends BelvirexBaseActivity implements CloudVideoListView,
        CheckVasOpenDetailCallBack, BackupCsVideoView, CloudVideoDownPresenterImpl.CloudVideoDownCallBack, DeleteCloudVideoStorageView,
        DownloadVideoMonitor.FinishedListener, IBannerView, RefreshUtil.RefreshListener {
    /**
     * Passed to DownloadVideoMonitor.checkTaskIfDownloading. It reads the field id when it is
     * invoked, not when it is created, so checkDownloading must set id before the check runs, and
     * the reported flag is applied to every event whose derived video id matches.
     */
    private final Function1<Boolean, Unit> downloadEnableListener = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean aBoolean) {
            setEventDownloadEnabled(aBoolean, id);
            return null;
        }
    };
    private ActivityDoorbellCloudPlayBackBinding binding;
    /**
     * Banner type sent with every getBannerContent request made from initRecyclerView.
     */
    private final int banner_type = 1;
    private CloudViewModel cloudViewModel;
    /**
     * Placeholder height in pixels, replaced in initView by 9/16 of the screen width.
     * onConfigurationChanged puts it back on linLive when the device returns to portrait.
     */
    private int playerHeight = 220;
    /**
     * Days that have recordings, as "yyyy-MM-dd" strings built by the calendar observer in
     * firstResume. This stays null until that data arrives, and the date picker is given whatever
     * value it has when it opens.
     */
    private ArrayList<String> markerList;
    private static final String TAG = "DoorbellCloudPlayBack";

    /**
     * The "what" value for the self-reposting progress tick. MyHandler also handles 4627 (hide the
     * controller), 4628 (dismiss the favourite popup) and 4629 (dismiss the download popup).
     */
    private static final int PROGRESS_BAR = 4626;
    private AudioManager audioManager;
    /**
     * Music stream volume saved by setSilent(true). It is written back on unmute, on onPause while
     * muted, and when a new playback starts, so muting in this screen does not leave the device
     * silent.
     */
    public int currentVolume;
    public CommonOptionDialog optionDialog;
    //当前选择的日期
    private String mDate;
    /**
     * Set once in onCreate, before initIntent can replace mDate. Throughout the class it is
     * compared with mDate by string equality to decide the today-only behaviour: refreshing from
     * the start, hiding the time album bar, and disabling the next-day arrow.
     */
    private String today;

    private QueryUserBannerResponse.Data bannerData;
    public BannerHeadLayoutBinding headBinding;
    public View headView;
    private IBannerPresenterImpl iBannerPresenter;
    public PlayLoadingView mPlayerLoadingView;

    //视频总时长的毫秒值
    private long videoDuration = 0L;
    //是否正在拖动进度条
    private boolean seekBarDraging = false;
    //播放的地址
    public String mCloudUrl;
    /**
     * True from playCloudVideo until setPlayComple or a player reset. showMediaController shows
     * the play and pause button only while this is true.
     */
    private Boolean videoStarted = false;

    private NewDeviceInfo deviceBean;
    /**
     * The time album for mDate, reported by onGetTimeAlum or by a finished generation. While it is
     * null the album button generates a new one; once set, the button opens it in the player
     * activity.
     */
    private CloudThumbnailListRsp.EventImageInfo mEventImageInfo;

    private boolean isLocalMonitor = false;
    private int mSystemUiVisibilityPortrait;

    /**
     * An empty string means the current event has a single stream. playCloudVideo and download
     * check it with TextUtils.isEmpty to decide whether the second view and the second URL take
     * part.
     */
    public String mGunCloudUrl = "";//门口机视频播放的地址

    /**
     * The event passed in the intent. The first successful page load searches eventList for its
     * event id and plays the match at once instead of auto-playing the first row.
     */
    private CloudThumbnailListRsp.EventImageInfo eventImageInfo;
    /**
     * List behind the face popup. Index 0 is always a blank bean added by onGetFaceImageSuccess,
     * so faceSelectPos 0 means that no face filter is active.
     */
    private List<CloudFaceImgRsp.ImageInfoBean> imageInfoBeanList = new ArrayList<>();
    private FacePopup facePopup;
    private DatePickerPopup datePickerPopup;
    private EventScreenPopup eventScreenPopup;
    private TranslateAnimation translateAniShow;
    private TranslateAnimation translateDeleteAniShow;
    private TranslateAnimation translateAniHide;
    private TranslateAnimation translateDeleteAniHide;
    private BackupCsData mBackupCsData;
    private PopupWindow collectionSuccessPopup;
    private PopupWindow downloadPopup;
    /**
     * Video id of the download that checkDownloading last queried. downloadEnableListener reads it
     * later.
     */
    private String id = "";

    private List<Object> mItems = new ArrayList<>();
    private DoorbellEventAdapter eventAdapter;
    private CloudVideoListPresenterImpl mCloudVideoListPresenter;
    private BackupCsVideoPresenter backupCsVideoPresenter;
    private DeleteCloudVideoStoragePresenter deleteCVSPresenter;
    private CloudVideoURLModelImpl mCloudVideoMessageModel;
    //当前显示的事件列表
    private final ArrayList<CloudThumbnailListRsp.EventImageInfo> eventList = new ArrayList<>();
    /**
     * Every event loaded for mDate so far, across all pages. The type and face filters rebuild
     * eventList from this list, and deletes and day changes clear it along with eventList.
     */
    private final ArrayList<CloudThumbnailListRsp.EventImageInfo> allEventList = new ArrayList<>();

    private boolean isCloudPlayFullScreen = false;
    private boolean isSilent = false;
    private boolean isLingDouble = false;
    public boolean isLingNew = false;
    /**
     * Created in initData and set to null in onDestroy, so every use outside MyHandler checks it
     * for null first.
     */
    private MyHandler myHandler;
    /**
     * Also set to false by resetCloudPlayersForSwitch and releasePlayerSafely. While false,
     * touches on the video views do not toggle the controller, and onResume does not restart the
     * players.
     */
    private boolean videoPrepared = false; //全局标志，标记视频是否已准备好
    /**
     * Second-view counterpart of videoPrepared. prepareShowVideo starts playback of an
     * isLingDouble device only once both flags are true.
     */
    public boolean video2Prepared = false; //全局标志，标记门口机视频是否已准备好
    /**
     * Completion flags for the main view and the second view. For an isLingDouble device,
     * whichever stream finishes last sees the other flag already set and calls setPlayComple;
     * playCloudVideo clears both flags.
     */
    public boolean playComplete1 = false;
    public boolean playComplete2 = false;
    private boolean isActivityDestroyed = false;

    // 播放请求版本号，每次发起新播放请求时递增，用于丢弃延迟回调中的过期请求
    private int playRequestId = 0;

    /**
     * Static class holding only a weak reference, so messages waiting in the queue do not keep a
     * finished activity reachable. It is bound to the main looper, so handleMessage may touch
     * views directly.
     */
    public static class MyHandler extends Handler {
        private WeakReference<DoorbellCloudPlayBackActivity> weakReference;

        /**
         * Takes the looper explicitly rather than the constructing thread's, so the handler works
         * whichever thread creates it.
         */
        public MyHandler(DoorbellCloudPlayBackActivity activity) {
            super(Looper.getMainLooper());
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DoorbellCloudPlayBackActivity activity = weakReference.get();
            // A message that arrives after the activity is collected, destroyed or finishing is
            // dropped, and dropping a PROGRESS_BAR message ends the tick loop because it is not
            // reposted.
            if (activity == null || activity.isActivityDestroyed || activity.isFinishing()) {
                return;
            }
            // Progress tick: reads the player position, shows it as text, moves the seek bar, and
            // reposts itself after 1000 ms. The loop ends only when removeMessages(PROGRESS_BAR)
            // runs, which happens in setPlayComple, onPause, resetCloudPlayersForSwitch and
            // onDestroy.
            if (msg.what == PROGRESS_BAR) {
                if (activity.binding != null && activity.binding.cloudIjkVideoView != null) {
                    int mPosition = activity.binding.cloudIjkVideoView.getCurrentPosition();
                    // The player can report a position past the duration given by the server. For
                    // example, with videoDuration 15000 and a position of 15200, the label shows
                    // the 15000 ms value instead of the overrun.
                    if (mPosition > activity.videoDuration) {
                        activity.binding.tvVideoPosition.setText(DateUtil.getSecondByMill(activity.videoDuration));
                    } else {
                        activity.binding.tvVideoPosition.setText(DateUtil.getSecondByMill(mPosition));
                    }
                    // While the user is dragging, the tick leaves the thumb alone, so the thumb is
                    // not pulled back to the playing position during the drag.
                    if (!activity.seekBarDraging && activity.binding.sbTime != null) {
                        activity.binding.sbTime.setProgress(mPosition);
                    }
                    sendEmptyMessageDelayed(PROGRESS_BAR, 1000);
                }
            }
            // Sent by showMediaController 2 seconds after the controller is shown.
            if (msg.what == 4627) {
                activity.hideMediaController();
            }
            // Sent 3 seconds after backupSucess shows the favourite confirmation.
            if (msg.what == 4628) {
                if (activity.collectionSuccessPopup != null && activity.collectionSuccessPopup.isShowing()) {
                    activity.collectionSuccessPopup.dismiss();
                }
            }
            // Sent 3 seconds after the download status popup changes, from updatePopStatus and
            // setEventDownloadEnabled.
            if (msg.what == 4629) {
                if (activity.downloadPopup != null && activity.downloadPopup.isShowing()) {
                    activity.downloadPopup.dismiss();
                }
            }
        }
    }

    /**
     * Returns 0 because onCreate sets the content view itself through DataBindingUtil.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    //动画
    private void translateAnimation() {
        // Four vertical slides measured in the view's own height. The show animations move from
        // one full height below the view up to its resting place, and the hide animations move it
        // back down. The time album show runs for 800 ms and the delete bar slides run for 300 ms;
        // translateAniHide keeps the default duration.
        translateAniShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // REVERSE takes effect only when a repeat count is set. No count is set on any of these,
        // so each animation runs once.
        translateAniShow.setRepeatMode(Animation.REVERSE);
        translateAniShow.setDuration(800);

        translateAniHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAniHide.setRepeatMode(Animation.REVERSE);

        translateDeleteAniShow = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateDeleteAniShow.setRepeatMode(Animation.REVERSE);
        translateDeleteAniShow.setDuration(300);

        translateDeleteAniHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateDeleteAniHide.setRepeatMode(Animation.REVERSE);
        translateDeleteAniHide.setDuration(300);
    }

    /**
     * 歷史視頻
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the models and presenters first, because the init steps below use them. mDate
        // defaults to the current day as "yyyy-MM-dd" and may be replaced by initIntent.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doorbell_cloud_play_back);
        mCloudVideoMessageModel = new CloudVideoURLModelImpl();
        mCloudVideoListPresenter = new CloudVideoListPresenterImpl(this);
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        iBannerPresenter = new IBannerPresenterImpl(this);
        // Captured before initIntent runs, so today remains the current day even when the intent
        // opens an earlier date into mDate.
        today = mDate;
        // The order matters. initIntent fills deviceBean, isLingDouble and isLingNew, which
        // initView and initRecyclerView read; initData sends the first list request and creates
        // myHandler; getPopup builds the favourite popup that backupSucess later shows.
        initIntent();
        initView();
        initEvent();
        initRecyclerView();
        initData();
        translateAnimation();
        getPopup();
        VisitRecordHelper.uploadRecord(deviceBean.getUId(), "3");
        MainEventClsLogger.reportEvent("0", "cloud_replay_visit", "cloud_replay");
    }

    private void initIntent() {
        if (getIntent() == null) finish();
        // DEVICE_INFO is required, because later steps call deviceBean.getUId() without a null
        // check. EVENT_IMAGE_INFO is optional.
        deviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        eventImageInfo = (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("EVENT_IMAGE_INFO");
        String date = getIntent().getStringExtra("date");
        LogUtils.i(TAG, "date = " + date);
        // A missing or empty "date" extra falls back to the current day in the same "yyyy-MM-dd"
        // form.
        if (TextUtils.isEmpty(date)) {
            date = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        }
        if (deviceBean != null) {
            isLingDouble = DeviceConfig.isLingDouble(deviceBean);
            isLingNew = DeviceConfig.isLingNew(deviceBean);
        }
        if (!TextUtils.isEmpty(date)) {
            mDate = date;
            String monthDayDate = formatMonthDay(date);
            if (mDate.equals(today)) {
                binding.datePickerTv.setText(monthDayDate);
            } else {
                binding.datePickerTv.setText(monthDayDate);
            }
        }
    }

    private void initView() {
        // Saved so that onConfigurationChanged can restore the portrait system UI flags after
        // landscape has hidden the navigation bar.
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();
        // A selected voice icon means sound is on. setSilent flips both the icon and the music
        // stream volume.
        binding.ivVoice.setSelected(true);
        // Seeking stays disabled until playCloudVideo enables it, and setPlayComple disables it
        // again when a video ends.
        binding.sbTime.setEnabled(false);
        if (deviceBean != null) {
            binding.tvTitle.setText(deviceBean.getBelvirexInfo().getNick_name());
        }
        // Loading overlay drawn inside the player frame. It stays hidden until a play request
        // begins, and setUpDataIcon hides it again.
        mPlayerLoadingView = new PlayLoadingView(this, new MYCamera());
        binding.linLive.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);

        // Setting a listener, even an empty one, makes the overlay clickable, so it consumes taps
        // on itself.
        mPlayerLoadingView.setOnClickListener(v -> {

        });
        //------------ 播放器的高度计算
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);
        LogUtils.d(TAG, "双目门铃-1：" + playerHeight);
        //双摄门铃
        if (deviceBean != null && isLingDouble) {
            playerHeight = playerHeight * 2;
            LogUtils.d(TAG, "双目门铃-2：" + playerHeight);
            binding.viewLine.setVisibility(View.VISIBLE);
            binding.lineIjk2.setVisibility(View.VISIBLE);
        } else {
            binding.viewLine.setVisibility(View.GONE);
            binding.lineIjk2.setVisibility(View.GONE);
        }
        binding.linLive.getLayoutParams().height = playerHeight;

        binding.setIsSelfDevice(deviceBean.selfDevice());
        // The listener is set on a shared singleton, so onDestroy clears it. The failure path
        // hides the loading dialog through runOnUiThread, so it works whichever thread M3U8Utils
        // reports from.
        M3U8Utils.getInstance().setPlayVideoListener(new M3U8Utils.PlayVideoListener() {

            @Override
            public void playVideoFail() {
                LogUtils.d(TAG, "playVideoFail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });


            }

            @Override
            public void playVideoSuccess() {
                LogUtils.d(TAG, "playVideoSuccess");
            }
        });
    }

    @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
    private void initEvent() {
        // RefreshUtil calls back into onRefresh and onLoadMore on this activity through the
        // RefreshListener interface.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        binding.refreshLayout.setHeaderView(refreshUtil.createHeaderView());

        binding.refreshLayout.setFooterView(refreshUtil.createFooterView());
        binding.refreshLayout.setTargetScrollWithLayout(true);
        binding.refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        binding.refreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
        // Lets the refresh layout check the list's scroll position. The scroll listener in
        // initRecyclerView also reports whether the list is at the top.
        binding.refreshLayout.setScrollTargetView(binding.rcyEvent);

        //拖动进度条
        binding.sbTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener only records whether a drag is in progress, for the progress tick.
                // It returns false, so the SeekBar still receives the touch and moves.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    seekBarDraging = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    seekBarDraging = false;
                }
                return false;
            }
        });
        //滑动SeekBar
        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when the finger lifts, rather than on every progress change. The max
                // is videoDuration in ms, so progress is a millisecond position, and both views of
                // an isLingDouble device jump to the same point.
                if (isActivityDestroyed || isFinishing()) {
                    return;
                }
                Log.v(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                if (binding != null && binding.cloudIjkVideoView != null) {
                    binding.cloudIjkVideoView.seekTo(seekBar.getProgress());
                }

                if (isLingDouble) {
                    if (binding != null && binding.gunCloudIjkVideoView != null) {
                        binding.gunCloudIjkVideoView.seekTo(seekBar.getProgress());
                    }
                }
            }
        });
        //退出全屏
        binding.ivCloseFullScreen.setOnClickListener(v -> {
            // Exit only switches the orientation and window mode; onConfigurationChanged then
            // rearranges the layout for portrait.
            isCloudPlayFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            cancelFullScreen(this);
        });

        //返回
        binding.returnBack.setOnClickListener(v -> finish());
        //筛选
        binding.layoutScreen.setOnClickListener(v -> {
            // Opens or closes the event type filter, which also clears any face filter.
            getFilterData();
        });
        //人脸
        binding.tvFace.setOnClickListener(v -> {
            getFaceData();
        });
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; here
        // they are 24 dp square.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_face);
        drawable.setBounds(0, 0, MainUtil.dip2px(this, 24), MainUtil.dip2px(this, 24));//定义大小
        binding.tvFace.setCompoundDrawables(drawable, null, null, null);
        //设置按钮是否可点击
        binding.nextDayIv.setEnabled(!DateUtil.isToday(mDate));
        //时间
        binding.datePickerLayout.setOnClickListener(v -> {
            // The popup and its listener are built on the first open, with the mDate of that
            // moment. Later opens only refresh the day markers and toggle the popup.
            if (datePickerPopup == null) {
                datePickerPopup = new DatePickerPopup(this, mDate, R.color.mainThemeColor);
                datePickerPopup.setOnItemClickListener((v1, position, dayInfo) -> {
                    if (isActivityDestroyed || isFinishing()) {
                        return;
                    }
                    // Reports the date switch, with the old and new dates as JSON, before mDate is
                    // replaced.
                    HashMap<String, Object> eventParams = new HashMap<>();
                    eventParams.put("original_date", mDate);
                    eventParams.put("target_date", dayInfo.getDate());
                    MainEventClsLogger.reportEvent("2", "calendar_switching", "cloud_replay"
                            , new Gson().toJson(eventParams));
                    datePickerPopup.dismiss();
                    mDate = dayInfo.getDate();
                    if (!TextUtils.isEmpty(mDate)) {
                        String monthDayDate = formatMonthDay(mDate);
                        if (DateUtil.isToday(mDate)) {
                            binding.datePickerTv.setText(monthDayDate);
                            binding.preDayIv.setEnabled(true);
                            binding.nextDayIv.setEnabled(false);
                        } else {
                            binding.datePickerTv.setText(monthDayDate);
                            binding.preDayIv.setEnabled(true);
                            binding.nextDayIv.setEnabled(true);
                        }
                    }
                    // Reloads the new day. Filters are reset, the presenter's paging is cleared so
                    // the next request starts from the first page, both lists are emptied, and the
                    // first page of 50 is requested.
                    showLoading(getResources().getString(R.string.dialog_loading));
                    refreshUpdateUI();
                    mCloudVideoListPresenter.clearItemsData();
                    eventList.clear();
                    allEventList.clear();
                    if (eventAdapter != null) {
                        eventAdapter.notifyDataSetChanged();
                    }
                    mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
                });
                // markerList may still be null here if the calendar data has not arrived yet.
                datePickerPopup.getDatePicker().setMarkerList(markerList);
                datePickerPopup.showAsDropDown(binding.linScreen);
            } else {
                if (datePickerPopup.isShowing()) {
                    datePickerPopup.dismiss();
                } else {
                    datePickerPopup.getDatePicker().setMarkerList(markerList);
                    datePickerPopup.showAsDropDown(binding.linScreen);
                }
            }
        });
        binding.preDayIv.setOnClickListener(v -> {
            // Moves mDate back by one day through DateUtil, then setDayData resyncs the picker and
            // reloads the list.
            mDate = DateUtil.getProDay(mDate);
            setDayData();
        });
        binding.nextDayIv.setOnClickListener(v -> {
            mDate = DateUtil.getNextDay(mDate);
            setDayData();
        });
        //删除事件全选
        binding.deleteLayout.setOnClickListener(v -> {
            // Toggles select-all for delete mode. The delete button is enabled exactly when
            // everything is selected through this toggle; per-row checks manage the button
            // separately.
            binding.checkAllIv.setSelected(!binding.checkAllIv.isSelected());
            eventAdapter.setCheckAll(binding.checkAllIv.isSelected());
            binding.checkAllTv.setSelected(binding.checkAllIv.isSelected());
            binding.selectDeleteTv.setEnabled(binding.checkAllIv.isSelected());
        });
        //删除取消
        binding.selectCancalTv.setOnClickListener(v -> {
            hideDeleteLayout();
        });
        //删除事件确认
        binding.selectDeleteTv.setOnClickListener(v -> {
            /** 删除事件*/
            deleteCount = 0;
            // Counts the checked rows in eventList, that is, only the rows the current filter
            // shows, for the confirmation text. deleteEvent later gathers the same rows.
            for (int i = 0; i < eventList.size(); i++) {
                if (eventList.get(i).isDeleteCheck()) {
                    deleteCount++;
                }
            }
            DialogHelper.deleteBottomDialog(this, getResources().getString(R.string.delete_sure_hint1) + deleteCount + getResources().getString(R.string.delete_sure_hint2), () -> {
                deleteEvent();
            });
        });
        //生成时间相册
        binding.timeAlbumTv.setOnClickListener(v -> {
            // 如果时间相册存在，调转到播放界面
            if (mEventImageInfo == null) {
                // With no album for mDate, this starts generation and shows a blocking loading
                // dialog. generateTimeAlbumResult keeps polling while the dialog is up, and
                // timeOutRunnable ends the wait after 180000 ms, which is three minutes.
                showTimeAlbumLoadingDialog();
                mHandler.postDelayed(timeOutRunnable, 180 * 1000);
                generateTimeAlbum();
                MainEventClsLogger.reportEvent("2", "time_album_click", "cloud_replay");
            } else {
                // An album already exists, so its URL is fetched and opened in the player
                // activity.
                getCloudVideoUrl(mEventImageInfo);
            }
        });
        // Setting an empty listener makes the time album bar clickable, so taps on the bar itself
        // do nothing.
        binding.timeAlbumLayout.setOnClickListener(v -> {

        });
        //全屏
        binding.ivFullScreen.setOnClickListener(v -> {
            // Toggles between landscape full screen and sensor portrait. The actual layout changes
            // happen in onConfigurationChanged.
            if (!isCloudPlayFullScreen) {
                isCloudPlayFullScreen = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(this);
            } else {
                isCloudPlayFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                cancelFullScreen(this);
            }
        });

        /** 声音*/
        binding.ivVoice.setOnClickListener(v -> {
            // Mute changes the system music stream volume, not only the players.
            isSilent = !isSilent;
            setSilent(isSilent);
        });
        //重播
        binding.ivReplay.setOnClickListener(v -> {
            // Replay reuses the last URLs. With isRePlay true, playCloudVideo skips the HUD setup
            // and volume restore, and the three-argument overload passes the current
            // playRequestId, so the stale-request guard lets it through.
            if (!TextUtils.isEmpty(mCloudUrl) && !isActivityDestroyed && !isFinishing()) {
                binding.ivReplay.setVisibility(View.GONE);
                playCloudVideo(mCloudUrl, mGunCloudUrl, true);
            }
        });
        //点击显示控制器可以切换
        binding.cloudIjkVideoView.setOnTouchListener(((v, event) -> {
            // Touches toggle the controller only after the main view is prepared. Returning false
            // lets the video view still handle the touch.
            if (!videoPrepared || isActivityDestroyed) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
            return false;
        }));
        // Second view gets the same toggle, and it is also gated on the main view's videoPrepared
        // flag.
        binding.gunCloudIjkVideoView.setOnTouchListener(((v, event) -> {
            if (!videoPrepared || isActivityDestroyed) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
            return false;
        }));

        /** 播放按钮*/
        binding.ivVideoPlay.setOnClickListener(v -> {
            // A selected play button means playback is paused. A click starts or pauses both views
            // and then flips the selection to match.
            if (isActivityDestroyed || binding == null) {
                return;
            }
            if (v.isSelected()) {
                //点击播放
                if (binding.cloudIjkVideoView != null) {
                    binding.cloudIjkVideoView.start();
                }
                if (isLingDouble) {
                    if (binding.gunCloudIjkVideoView != null) {
                        binding.gunCloudIjkVideoView.start();
                    }
                }
                MainEventClsLogger.reportEvent("2", "cloud_replay_play", "cloud_replay");
            } else {
                //暂停
                if (binding.cloudIjkVideoView != null) {
                    binding.cloudIjkVideoView.pause();
                }
                if (isLingDouble) {
                    if (binding.gunCloudIjkVideoView != null) {
                        binding.gunCloudIjkVideoView.pause();
                    }
                }
            }
            v.setSelected(!v.isSelected());//控制控制器上播放按钮的状态

        });
        /** 设备设置*/
        binding.ivDeviceSetting.setOnClickListener(v -> {
            //防止快速点击两次粗线误操作
            if (!CommonUiHelper.interruptOverClick()) {
                // interruptOverClick returns false when this click follows the previous one too
                // closely, and the click is then ignored.
                return;
            }
            if (deviceBean == null) {
                return;
            }
            MixStacksManager.rout2DeviceSettingPage(deviceBean, isLocalMonitor, 2);
        });

        /** 设备分享*/
        binding.tvDeviceShare.setOnClickListener(v -> {
            // onActivityResult acts only on request code 2, so the result of this share page,
            // launched with code 22, changes nothing here.
            Intent intent = new Intent(this, NewShareDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", deviceBean);
            startActivityForResult(intent, 22);
        });
    }

    /**
     * True until the first page arrives. That first page either plays the event from the intent or
     * schedules auto-play of the first row.
     */
    private boolean isFirstLoad = true;//是否第一次加载

    private void initRecyclerView() {
        //关闭列表item动画
        binding.rcyEvent.setItemAnimator(null);
        // The adapter holds eventList itself rather than a copy, so every change to eventList in
        // this class is followed by a notify call.
        eventAdapter = new DoorbellEventAdapter(eventList, deviceBean.selfDevice(), false, deviceBean);

        // isLingDouble and isLingNew devices get a banner header at the top of the list; other
        // devices get the cloud guide view instead.
        if (isLingDouble || isLingNew) {
            headBinding = BannerHeadLayoutBinding.inflate(LayoutInflater.from(this), null, false);
            headView = headBinding.getRoot();
            if (headBinding != null) {
                headBinding.setShowBanner(false);
            }
            // getVasType is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException here.
            iBannerPresenter.getBannerContent(
                    banner_type
                    , Integer.parseInt(deviceBean.getVasType())
                    , deviceBean.getCSDisplay()
                    , deviceBean.getUId()
                    , true);
            // The click routes to the purchase page only after onGetBannerContentSuccess has
            // stored a response that has a cloud banner.
            headBinding.linCloudBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerData != null && bannerData.getCloudUserBanner() != null) {
                        EventTracer.typeUmeng()
                                .eventId("cloud_replay_new_banner_click")
                                .addAttribute("button_status", bannerData.getCloudUserBanner().getButton())
                                .trace();
                        Router.toBuyCloudActivity(DoorbellCloudPlayBackActivity.this, deviceBean, false);
                    }
                }
            });
        } else {
            initCloudGuideView();
        }
        // A long press enters delete mode. It hides the time album bar, slides in the delete bar,
        // checks the pressed row, and clears select-all so it reflects a single selection.
        eventAdapter.setOnItemLongClickListener((view, i, item) -> {
            if (isActivityDestroyed) return;
            binding.timeAlbumLayout.setVisibility(View.GONE);
            binding.deleteLayout.setVisibility(View.VISIBLE);
            binding.deleteLayout.startAnimation(translateDeleteAniShow);
            //设置取消全选
            binding.checkAllIv.setSelected(false);
            binding.checkAllTv.setSelected(false);
            eventAdapter.setCheckPos(item, i, true);
            binding.selectDeleteTv.setEnabled(true);

        });
        //列表子项点击监听
        eventAdapter.setOnItemClickListener((view, i, item) -> {
                    // Taps are told apart by the id of the child view that was hit. Any other area
                    // of the row plays that event.
                    if (isActivityDestroyed) return;
                    if (view.getId() == R.id.iv_collection) {
                        //收藏事件
                        if (deviceBean != null && mBackupCsData != null) {
                            // mBackupCsData is built by getVideoUrl for the event whose URL fetch
                            // last succeeded. It is null before that and is reset whenever another
                            // row is tapped, so the favourite toggle does nothing in those
                            // windows.
                            if (eventList.get(i).getBackup_flag() == 1) {
                                //取消收藏
                                backupCsVideoPresenter.deleteBackupCloudVideoStorage(mBackupCsData, deviceBean.getUId());
                                // The adapter's favourite flag changes at once, before the
                                // presenter reports back.
                                eventAdapter.setCollectionStatus(item, i, 0);
                            } else {
                                //收藏事件
                                showLoading(getResources().getString(R.string.loading));
                                // Favouriting shows a loading dialog, which backupSucess,
                                // backupFail or backupError dismisses.
                                backupCsVideoPresenter.backupCsVideo(deviceBean.getUId(), mBackupCsData);
                                eventAdapter.setCollectionStatus(item, i, 1);
                            }
                        }
                    } else if (view.getId() == R.id.iv_download) {
                        downloadBtnClick(item);
                    } else if (view.getId() == R.id.iv_check) {
                        // After toggling this row, the loop below looks for any checked row. It
                        // enables the delete button at the first one found, and disables the
                        // button when there are none.
                        eventAdapter.setCheckPos(item, i, false);
                        //是否存在选中的item
                        boolean isCheck = false;
                        for (CloudThumbnailListRsp.EventImageInfo mInfo : eventList) {
                            if (isCheck || mInfo.isDeleteCheck()) {
                                isCheck = true;
                            }
                            if (mInfo.isDeleteCheck()) {
                                binding.selectDeleteTv.setEnabled(true);
                                break;
                            }
                        }
                        if (!isCheck) {
                            binding.selectDeleteTv.setEnabled(false);
                            binding.selectDeleteTv.setSelected(false);
                        }

                        //全选按钮是否选中
                        binding.checkAllIv.setSelected(eventAdapter.isCheckAll());
                        binding.checkAllTv.setSelected(eventAdapter.isCheckAll());
                    } else if (view.getId() == R.id.iv_delete) {
                        // The delete icon checks only this row, and if every row is now checked,
                        // select-all is shown as selected. The confirmation then deletes just this
                        // event.
                        eventAdapter.setCheckPos(item, i, true);
                        //全选按钮是否选中
                        boolean isCheck = true;
                        for (CloudThumbnailListRsp.EventImageInfo mInfo : eventList) {
                            if (!mInfo.isDeleteCheck()) {
                                isCheck = false;
                                break;
                            }
                        }
                        binding.checkAllIv.setSelected(isCheck);
                        DialogHelper.deleteBottomDialog(this, getResources().getString(R.string.delete_sure_hint1) + "1" + getResources().getString(R.string.delete_sure_hint2), () -> {
                            deleteSingleEvent(item);
                        });
                    } else {//播放选中的视频
                        //防止快速点击两次粗线误操作
                        if (!CommonUiHelper.interruptOverClick()) {
                            // Row taps that follow each other too closely are ignored, so two
                            // switches do not race.
                            return;
                        }
                        if (isActivityDestroyed) {
                            LogUtils.w(TAG, "Player already released, ignore play");
                            return;
                        }
                        LogUtils.d(TAG, "点击单个");
                        // 取消自动播放第一个视频的延迟任务
                        if (mHandler != null && autoPlayFirstRunnable != null) {
                            // Cancels the pending auto-play of the first row, so it cannot replace
                            // the user's choice when its 2000 ms delay ends.
                            mHandler.removeCallbacks(autoPlayFirstRunnable);
                            autoPlayFirstRunnable = null;
                        }
                        // 清除所有选中状态和缓存
                        eventAdapter.clearCheckState();

                        //取消之前选中的item
                        for (int j = 0; j < eventList.size(); j++) {
                            // Clears the play highlight on every row so that only the tapped row
                            // stays marked.
                            CloudThumbnailListRsp.EventImageInfo mInfo = eventList.get(j);
                            if (mInfo.isCheck()) {
                                mInfo.setCheck(false);
                            }
                        }
                        // 刷新整个列表以更新所有选中状态
                        eventAdapter.notifyDataSetChanged();

                        //当前点击的设置成true
                        item.setCheck(true);
                        // 同时更新adapter缓存（保持一致性）
                        eventAdapter.setSelectedState(i, true);
                        // 再次刷新当前项以确保状态正确
                        eventAdapter.notifyItemChanged(i);

                        // Nulled so that favourite and download actions wait for the new event's
                        // URL response instead of using the previous event's data.
                        mBackupCsData = null;
                        // 切换视频前：先停止旧播放，防止多路流同时播放导致黑屏
                        resetCloudPlayersForSwitch();
                        // getVideoUrl increments playRequestId, so any callback still pending for
                        // the previous event is ignored from here on.
                        getVideoUrl(item);
                    }
                }
        );

        binding.rcyEvent.setLayoutManager(new LinearLayoutManager(this));
        // Adds 48 dp of space after the last row, keeping it clear of the bars that slide in at
        // the bottom.
        int dp48 = getResources().getDimensionPixelSize(R.dimen.dp_48);
        binding.rcyEvent.addItemDecoration(new BottomSpaceItemDecoration(dp48));
        if (eventAdapter != null && (isLingDouble || isLingNew)) {
            // The header must be added before setAdapter. It exists only for isLingDouble and
            // isLingNew devices, matching the inflate branch above.
            eventAdapter.addHeaderView(headView);
        }
        binding.rcyEvent.setAdapter(eventAdapter);
        //recyclerview的滚动监听
        binding.rcyEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tells the refresh layout whether the list is at its top, which gates
            // pull-to-refresh. On past days it also hides the time album bar when scrolling down
            // and shows it again when scrolling up.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                binding.refreshLayout.setChildAlreadyScrollToTop(recyclerView.computeVerticalScrollOffset() == 0);
                if (isActivityDestroyed) {
                    return;
                }
                if (today.equals(mDate)) {
                    return;
                }
                //若是向下滚动并且当前界面可见,则让界面不可见
                if (dy > 0 && binding.timeAlbumLayout.getVisibility() == View.VISIBLE) {
                    // Scrolling down hides the bar even in delete mode; only the re-show below is
                    // blocked while delete mode is active.
                    binding.timeAlbumLayout.setVisibility(View.GONE);
                    binding.timeAlbumLayout.startAnimation(translateAniHide);
                }
                if (binding.deleteLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                //若是向上滚动并且当前布局不可见，则让其可见
                if (dy < 0 && binding.timeAlbumLayout.getVisibility() == View.GONE && !isLingDouble && !isLingNew) {
                    // Re-shown only for devices that are neither isLingDouble nor isLingNew, the
                    // same rule used by onGetLoadMoreDataSuccess and
                    // applyTimeAlbumLayoutForOrientation.
                    binding.timeAlbumLayout.setVisibility(View.VISIBLE);
                    binding.timeAlbumLayout.startAnimation(translateAniShow);
                }
            }
        });
        // Starts as "at top", so pull-to-refresh works before the list has scrolled.
        binding.refreshLayout.setChildAlreadyScrollToTop(true);
    }

    /**
     * 云存储即将到期时显示购买引导
     */
    private void initCloudGuideView() {
        // The guide is visible only when the device's CSDisplay value equals "EXPIRE_SOON",
        // ignoring case; its button opens the purchase page.
        CloudGuideView cloudGuideView = findViewById(R.id.cloud_guide_view);
        if (deviceBean != null && "EXPIRE_SOON".equalsIgnoreCase(deviceBean.getCSDisplay())) {
            cloudGuideView.setVisibility(View.VISIBLE);
        } else {
            cloudGuideView.setVisibility(View.GONE);
        }

        cloudGuideView.setBtnClickListener(new CloudGuideView.BtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                 Router.toBuyCloudActivity(DoorbellCloudPlayBackActivity.this, deviceBean, false);
            }
        });
    }


    private void initData() {
        // Sets the logo flag on the binding from a configuration helper.
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        showLoading(getResources().getString(R.string.dialog_loading));
        // Requests the first page of 50 events for mDate. The answer arrives in
        // onGetLoadMoreDataSuccess or in one of the failure callbacks.
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
        // The handler, favourite presenter and delete presenter are created after the list
        // request; the callbacks that use them come after user actions or playback.
        myHandler = new MyHandler(DoorbellCloudPlayBackActivity.this);
        backupCsVideoPresenter = new BackupCsVideoPresenterImpl(this);
        deleteCVSPresenter = new DeleteCloudVideoStoragePresenterImpl(this);
    }

    //待删除的事件id
    public List<String> deleteIntegerList = new ArrayList<String>();

    //删除事件
    private void deleteEvent() {
        // Builds one request item for each checked row in eventList. Rows hidden by a filter are
        // not deleted even if they were checked earlier. deleteIntegerList records the ids, so the
        // success callback knows which rows to remove.
        if (isActivityDestroyed) return;
        deleteIntegerList.clear();
        List<CloudVideoData.VideoContent> deleteList = new ArrayList<>();
        //遍历事件集合,封装集合
        for (CloudThumbnailListRsp.EventImageInfo mInfo : eventList) {
            if (mInfo.isDeleteCheck()) {//判断事件是否选中
                CloudVideoData.VideoContent content = new CloudVideoData.VideoContent();
                content.setEvent_id(mInfo.getEvent_id());
                content.setBucket_name(mInfo.getBucket_name());
                content.setEnd_point(mInfo.getEnd_point());
                content.setDate(mInfo.getDate());
                deleteList.add(content);
                deleteIntegerList.add(mInfo.getEvent_id());
            }
        }
        LogUtils.i(TAG, "deleteList = " + deleteList.size());
        // With nothing checked, no request is sent and the user is told to select videos.
        if (deleteList.size() == 0) {
            //删除集合为0,当前并没有选中事件
            ToastUtil.showShort(R.string.please_select_cloud_storage_video);
        } else {
            showLoading(getResources().getString(R.string.deleting));
            deleteCVSPresenter.deleteCloudVideoStorage(deleteList, deviceBean.getUId());
        }
    }


    private void deleteSingleEvent(CloudThumbnailListRsp.EventImageInfo eventImageInfo) {
        if (isActivityDestroyed) return;
        // Same request shape as deleteEvent, but for one event. It clears the id list first, so a
        // success removes only this event.
        deleteIntegerList.clear();
        //封装成列表用于请求
        List<CloudVideoData.VideoContent> deleteList = new ArrayList<>();
        CloudVideoData.VideoContent content = new CloudVideoData.VideoContent();
        content.setEvent_id(eventImageInfo.getEvent_id());
        content.setBucket_name(eventImageInfo.getBucket_name());
        content.setEnd_point(eventImageInfo.getEnd_point());
        content.setDate(eventImageInfo.getDate());
        deleteList.add(content);
        deleteIntegerList.add(eventImageInfo.getEvent_id());
        showLoading(getResources().getString(R.string.deleting));
        deleteCVSPresenter.deleteCloudVideoStorage(deleteList, deviceBean.getUId());
    }

    /**
     * Used only for the text of the multi-delete confirmation dialog.
     */
    private int deleteCount = 0;

    @Override
    public void deleteCloudVideoStorageSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        if (isActivityDestroyed || isFinishing()) return;
        dismissLoading();
        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoSuccessful);
        //禁用删除按钮
        binding.selectDeleteTv.setSelected(false);
        binding.selectDeleteTv.setEnabled(false);
        tempEventList.clear();
        tempEventList.addAll(eventList);
        //更新UI
        int i;
        int removeNum = 0;
        for (i = 0; i < tempEventList.size(); i++) {
            CloudThumbnailListRsp.EventImageInfo mInfo = tempEventList.get(i);
            for (String event_id : deleteIntegerList) {
                if (event_id.equals(mInfo.getEvent_id())) {
                    eventList.remove(i - removeNum);
                    allEventList.remove(mInfo);
                    removeNum++;
                }
            }
        }

        //当事件集合被删除完后,隐藏管理按钮
        if (eventList.isEmpty()) {
            hideDeleteLayout();
        }

        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
        // Select-all follows the adapter after the removal.
        binding.checkAllIv.setSelected(eventAdapter.isCheckAll());
    }

    @Override
    public void deleteCloudVideoStorageError(String error_code) {
        // Failure keeps the rows and the delete mode as they were; only the loading dialog is
        // hidden.
        if (isActivityDestroyed || isFinishing()) return;
        dismissLoading();
        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
    }

    @Override
    public void deleteCloudVideoStorageFail() {
        if (isActivityDestroyed || isFinishing()) return;
        dismissLoading();
        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
    }

    private void setDayData() {
        // Shared by the previous-day and next-day arrows after they have changed mDate. It resyncs
        // the picker's selected day, the label and the arrows, then resets filters and paging and
        // requests the first page, the same way the picker's own listener does.
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        if (datePickerPopup != null) {
            if (datePickerPopup.isShowing()) {
                datePickerPopup.dismiss();
            }
            // Keeps the picker's highlighted day equal to mDate, so the next time it opens it
            // shows the day the arrows chose.
            datePickerPopup.setSelectDay(mDate);
        }

        if (!TextUtils.isEmpty(mDate)) {
            String monthDayDate = formatMonthDay(mDate);
            if (DateUtil.isToday(mDate)) {
                binding.datePickerTv.setText(monthDayDate);
                binding.preDayIv.setEnabled(true);
                binding.nextDayIv.setEnabled(false);
            } else {
                binding.datePickerTv.setText(monthDayDate);
                binding.preDayIv.setEnabled(true);
                binding.nextDayIv.setEnabled(true);
            }
        }
        //重新获取事件集合
        showLoading(getResources().getString(R.string.dialog_loading));
        mCloudVideoListPresenter.clearItemsData();
        //刷新UI
        refreshUpdateUI();
        eventList.clear();
        allEventList.clear();

        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
    }

    /**
     * Clears both filters. screenType -1 means no type filter, faceEventId "" with faceSelectPos 0
     * means no face filter, and the filter button goes back to its neutral icon and background.
     */
    private void refreshUpdateUI() {
        faceSelectPos = 0;
        binding.tvFace.setSelected(false);
        screenType = -1;
        faceEventId = "";
        binding.ivScreen.setImageResource(R.drawable.ic_screen);
        binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        if (eventScreenPopup != null) {
            eventScreenPopup.setPosition(-1);
        }
    }

    /**
     * Turns a "yyyy-MM-dd" string into "MM/dd" by dropping the first five characters and replacing
     * the remaining dashes with slashes. A null value, one shorter than 5 characters, or one
     * without "-" gives "".
     */
    public static String formatMonthDay(String date) {
        if (date == null || date.length() < 5 || !date.contains("-")) {
            return "";
        }
        String substring = date.substring(5);
        return substring.replace("-", "/");
    }

    //下载
    private void downloadBtnClick(CloudThumbnailListRsp.EventImageInfo mInfo) {
        // enableDownload is false while a download of this event is queued.
        // setEventDownloadEnabled turns it back on when the task succeeds, fails or is removed.
        if (!mInfo.enableDownload) {
            ToastUtil.showShort(R.string.has_downloading);
            return;
        }
        // Stops here when the storage permission check returns false; the strings describe the
        // permission request to the user.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0))
            return;
        download(mInfo);
    }

    /**
     * Opens or closes the type filter popup. Picking a type rebuilds eventList from allEventList,
     * with -1 meaning all events, and always clears the face filter, so only one filter is active
     * at a time.
     */
    private void getFilterData() {
        if (isActivityDestroyed) return;
        if (eventScreenPopup == null) {
            eventScreenPopup = new EventScreenPopup(this, isLingDouble || isLingNew);
            eventScreenPopup.setOnItemClickListener(integer -> {
                if (isActivityDestroyed) return null;
                eventScreenPopup.dismiss();
                eventList.clear();
                // Stored so that later pages are filtered the same way in
                // onGetLoadMoreDataSuccess.
                screenType = integer;
                if (integer == -1) {
                    eventList.addAll(allEventList);
                    binding.ivScreen.setImageResource(R.drawable.ic_screen);
                    binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
                } else {
                    setFilterData(integer);
                }
                eventAdapter.notifyDataSetChanged();
                // hasData follows the filtered list, so a filter with no matches shows the empty
                // state.
                binding.setHasData(eventList.size() != 0);
                faceEventId = "";
                faceSelectPos = 0;
                binding.tvFace.setSelected(false);
                return null;
            });
            eventScreenPopup.setOnDismissListener(() -> {
                binding.layoutScreen.setSelected(false);
            });
            eventScreenPopup.showAsDropDown(binding.linScreen);
        } else {
            if (eventScreenPopup.isShowing()) {
                eventScreenPopup.dismiss();
            } else {
                eventScreenPopup.showAsDropDown(binding.linScreen);
            }
        }
        // The filter button looks selected only while the popup is open and no type is chosen; a
        // chosen type is shown by the icon and border from setFilterData instead.
        binding.layoutScreen.setSelected(screenType == -1 && eventScreenPopup.isShowing());
        //隐藏删除布局
        hideDeleteLayout();
    }

    /**
     * Does nothing unless the delete bar is showing. cancelLongClick leaves the adapter's delete
     * mode before the bar slides out.
     */
    private void hideDeleteLayout() {
        if (binding != null && binding.deleteLayout.getVisibility() == View.VISIBLE) {
            if (eventAdapter != null) {
                eventAdapter.cancelLongClick();
            }
            binding.deleteLayout.setVisibility(View.GONE);
            binding.deleteLayout.startAnimation(translateDeleteAniHide);
        }
    }

    /**
     * Event id of the chosen face. When it is non-empty, eventList keeps only events with that id.
     */
    private String faceEventId = "";
    public int faceSelectPos = 0;
    private int screenType = -1;
    /**
     * Appends to eventList the events in allEventList whose event type equals type, so callers
     * clear eventList first. The switch only sets the filter button's icon and border colour; a
     * type not listed leaves them unchanged but still filters.
     */
    private void setFilterData(int type) {

        switch (type) {
            case 0://人形
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_person);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ff6060);
                break;
            case 102://人形
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_shape);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
                break;
            case 105:
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_pet_detection);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_b900fd);
                break;
            case 200:
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_appears);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ba8dff);
                break;
            case 201:
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_stay);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
                break;
            case 202:
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_call);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_3fdfac);
                break;
            case 109:
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_face_detection);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_aba3ff);
                break;
            case 1017:
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_package_inspection);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_be7d1c);
                break;

        }
        // Events of other types are skipped, so a type with no events leaves eventList empty.
        for (int i = 0; i < allEventList.size(); i++) {
            if (allEventList.get(i).getEvent_type() == type) {
                eventList.add(allEventList.get(i));
            }
        }
    }

    /**
     * Fetches the day's face images every time the popup opens; onGetFaceImageSuccess then shows
     * it. Tapping while the popup is open only closes it.
     */
    private void getFaceData() {
        if (isActivityDestroyed) {
            return;
        }
        if (facePopup == null) {
            showLoading(getResources().getString(R.string.loading));
            mCloudVideoListPresenter.onGetFaceImageList("0", "", "", mDate, "50", deviceBean.getUId());
        } else {
            if (facePopup.isShowing()) {
                facePopup.dismiss();
            } else {
                showLoading(getResources().getString(R.string.loading));
                mCloudVideoListPresenter.onGetFaceImageList("0", "", "", mDate, "50", deviceBean.getUId());
            }
        }

        //隐藏删除布局
        hideDeleteLayout();
    }

    private void getPopup() {
        // Built once and reused. Its link opens the list of favourited videos for this device, and
        // its close button dismisses it.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_click_view).setOnClickListener(v -> {
            Intent intentBackup = new Intent(DoorbellCloudPlayBackActivity.this, BackupCloudVideoListActivity.class);
            intentBackup.putExtra("DEVICE_INFO", deviceBean);
            startActivity(intentBackup);
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (collectionSuccessPopup != null) {
                collectionSuccessPopup.dismiss();
            }
        });
    }

    /**
     * Fetches the time album's play URL and opens it in the player activity. The file name passed
     * along is the album's event id, date and time joined with no separator.
     */
    private void getCloudVideoUrl(CloudThumbnailListRsp.EventImageInfo mEventImageInfo) {
        if (isActivityDestroyed) {
            return;
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        mCloudVideoMessageModel.getTimeAlumVideoURLByEventId(mEventImageInfo, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(EventVideoRsp data) {
                if (isActivityDestroyed || isFinishing()) {
                    return;
                }
                dismissLoading();
                String playUrl = data.getIndex_info().getPlay_url();
                String fileName = mEventImageInfo.getEvent_id() + mEventImageInfo.getDate() + mEventImageInfo.getTime();
                toPlayViewActivity(playUrl, fileName, mEventImageInfo, data.getBackup_flag());
            }

            @Override
            public void onGetURLFailed() {
                if (isActivityDestroyed || isFinishing()) {
                    return;
                }
                onGetDataFailedShow(null);
            }

            @Override
            public void onGetURLFailedResult(String error_code) {
                if (isActivityDestroyed || isFinishing()) {
                    return;
                }
                onGetDataFailedShow(error_code);
            }

        });
    }

    /**
     * An empty code shows a generic failure toast. Known codes open the service detail flow, show
     * a specific toast, or route to login; any other code is only logged. The loading dialog is
     * dismissed in every case.
     */
    private void onGetDataFailedShow(String errorCode) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(errorCode)) {
            ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
        } else {
            if ("E_008_031".equalsIgnoreCase(errorCode)) {
                VasProvisionModelImpl.getInstance().vasOpenDetail(this, deviceBean, false, this, false);
            } else if ("E_012_001".equalsIgnoreCase(errorCode)) {
                ToastUtil.showShort(R.string.E_012_001);
            } else if ("E_008_041".equalsIgnoreCase(errorCode)) {
                ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
            } else if ("E_000_003".equals(errorCode)) {
                tokenErrorToLogin();
            }
            LogUtils.i(" onGetDataFailedShow = " + errorCode);
        }
        dismissLoading();
    }

    /**
     * Adopts the updated device returned by the settings page, shares it through MainPageHelper,
     * and refreshes the title.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo != null && !isActivityDestroyed) {
            deviceBean = deviceInfo;
            MainPageHelper.updateNewDeviceInfo(deviceInfo);
            binding.tvTitle.setText(deviceBean.getNickName());
        }
    }

    /**
     * Passes the album URL and file name, the album event, its backup flag and the device to the
     * player activity.
     */
    private void toPlayViewActivity(String realUrl, String fileName, CloudThumbnailListRsp.EventImageInfo mEventImageInfo, int backup_flag) {
        if (isActivityDestroyed) {
            return;
        }
        Intent intent = new Intent(this, L2CloudPlayerActivity.class);
        intent.putExtra("url", realUrl);
        intent.putExtra("fileName", fileName);
        intent.putExtra("eventImageInfo", mEventImageInfo);
        intent.putExtra("backupFlag", backup_flag);
        intent.putExtra("DEVICE_INFO", deviceBean);
        startActivity(intent);
    }


    /**
     * Shows the face popup with the faceSelectPos entry marked. Choosing a face clears the type
     * filter and rebuilds eventList for that face. If the chosen entry's event id is null or
     * empty, as with a blank bean, setFaceData restores every event.
     */
    private void showFaceDialog() {
        if (!imageInfoBeanList.isEmpty() && !isActivityDestroyed) {
            imageInfoBeanList.get(faceSelectPos).setSelected(true);
            if (facePopup == null) {
                facePopup = new FacePopup(this, imageInfoBeanList, deviceBean);
                facePopup.setOnItemClickListener((view, position, data) -> {
                    if (data != null && !isActivityDestroyed) {
                        faceSelectPos = position;
                        eventList.clear();
                        //恢复默认显示
                        screenType = -1;
                        binding.ivScreen.setImageResource(R.drawable.ic_screen);
                        binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
                        if (eventScreenPopup != null) {
                            eventScreenPopup.setPosition(-1);
                        }

                        faceEventId = data.getEvent_id();
                        setFaceData();
                        binding.setHasData(eventList.size() != 0);
                        eventAdapter.notifyDataSetChanged();

                        // Clears every other selection before marking the chosen face, so at most
                        // one face is selected.
                        for (CloudFaceImgRsp.ImageInfoBean faceInfo : imageInfoBeanList) {
                            if (faceInfo.getSelected()) {
                                faceInfo.setSelected(false);
                            }
                        }

                        data.setSelected(true);
                        facePopup.refreshAdapter(faceSelectPos);
                        binding.tvFace.setSelected(faceSelectPos != 0);
                        facePopup.dismiss();
                    }
                });
                // When the popup closes, the face button stays highlighted only if a real face,
                // that is not index 0, is filtering the list.
                facePopup.setOnDismissListener(() -> {
                    if (isActivityDestroyed) {
                        return;
                    }
                    binding.tvFace.setSelected(faceSelectPos != 0);
                });
            } else {
                facePopup.setFaceInfoList(imageInfoBeanList);
            }
            facePopup.showAsDropDown(binding.linScreen);

            // The face button stays highlighted while the popup is open.
            binding.tvFace.setSelected(true);
        }
    }

    /**
     * Appends, so callers clear eventList first. An empty faceEventId copies all events; otherwise
     * only events whose id equals faceEventId are kept.
     */
    private void setFaceData() {
        if (TextUtils.isEmpty(faceEventId)) {
            eventList.addAll(allEventList);
        } else {
            for (CloudThumbnailListRsp.EventImageInfo mInfo : allEventList) {
                if (mInfo.getEvent_id().equals(faceEventId)) {
                    eventList.add(mInfo);
                }
            }
        }
    }

    /**
     * 获取人脸
     */
    @Override
    public void onGetFaceImageSuccess(List<CloudFaceImgRsp.ImageInfoBean> mInfoBeanList) {
        // Rebuilds the list with a blank bean at index 0 followed by the server's faces, then
        // opens the popup. onFailedResult or a failure callback handles errors.
        if (isActivityDestroyed) {
            return;
        }
        dismissLoading();
        imageInfoBeanList.clear();
        CloudFaceImgRsp.ImageInfoBean notFullFace = new CloudFaceImgRsp.ImageInfoBean();
        imageInfoBeanList.add(notFullFace);
        imageInfoBeanList.addAll(mInfoBeanList);
        showFaceDialog();
    }

    /**
     * 提示开通云存储
     */
    private void showOpenCloudDialog() {
        // Skips when a previous dialog is still showing, so repeated poll results do not stack
        // dialogs.
        if (isActivityDestroyed) return;
        if (optionDialog != null && optionDialog.isShowing()) return;
        optionDialog = new CommonOptionDialog(this);
        optionDialog.setContent(getResources().getString(R.string.E_008_031_MSG));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                VasProvisionModelImpl.getInstance().vasOpenDetail(DoorbellCloudPlayBackActivity.this, deviceBean, false, DoorbellCloudPlayBackActivity.this, false);
            }
        });
        optionDialog.showDialog();
    }

    /**
     * Handles one page of the day's events. The page is added to both lists, the time album bar is
     * shown or hidden, any active filter is applied again, and on the very first page an event is
     * chosen to play.
     */
    @Override
    public void onGetLoadMoreDataSuccess(List<Object> itemList, String marker, String date, List<CloudThumbnailListRsp.EventImageInfo> originData) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        LogUtils.i(TAG, "onGetLoadMoreDataSuccess()");
        hideDeleteLayout();
        // Data exists if this page has events or earlier pages already loaded some, so an empty
        // last page does not blank the list.
        binding.setHasData(originData.size() != 0 || !this.allEventList.isEmpty());
        mItems = itemList;
        this.eventList.addAll(originData);
        this.allEventList.addAll(originData);
        //事件数量在1到6之间时显示时间相册入口
        if (today.equals(mDate) || this.eventList.isEmpty()) {
            // The current day, or a day with no events, never shows the time album bar.
            LogUtils.d(TAG, "timeAlbumLayout gone 3 today.equals(mDate) : " + today.equals(mDate) + " eventList.isEmpty() " + this.eventList.isEmpty());
            binding.timeAlbumLayout.setVisibility(View.GONE);
        } else {
            //双摄门铃和新门铃不显示时间相册
            if (!isLingNew && !isLingDouble) {
                // The bar appears only for devices that are neither isLingDouble nor isLingNew and
                // only when this page holds 2 to 5 events, that is more than 1 and fewer than 6.
                if (originData.size() > 1 && originData.size() < 6 && binding.timeAlbumLayout.getVisibility() == View.GONE) {
                    binding.timeAlbumLayout.setVisibility(View.VISIBLE);
                }
            }
        }


        finishRefreshLayout();
        dismissLoading();

        //重新筛选下结果集
        if (screenType != -1) {
            // Filters are rebuilt from allEventList, so the new page is filtered like the rows
            // already loaded.
            eventList.clear();
            setFilterData(screenType);
        }
        if (!TextUtils.isEmpty(faceEventId)) {
            eventList.clear();
            setFaceData();
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            // A preselected event is checked and played at once if it appears in eventList after
            // filtering. If it is not in the first page, nothing plays automatically.
            if (eventImageInfo != null) {
                LogUtils.i(TAG, "eventId = " + eventImageInfo.getEvent_id());
                for (int i = 0; i < this.eventList.size(); i++) {
                    CloudThumbnailListRsp.EventImageInfo mInfo = this.eventList.get(i);
                    if (eventImageInfo.getEvent_id().equals(mInfo.getEvent_id())) {
                        mInfo.setCheck(true);
                        getVideoUrl(mInfo);
                        break;
                    }
                }
            } else {
                //如果获取到数据默认走第一项，否则不做任何操作
                if (this.eventList.size() > 0 && !isActivityDestroyed) {
                    // Otherwise the first row is checked now and played after 2000 ms; a row tap
                    // cancels this through autoPlayFirstRunnable. An empty first page schedules
                    // nothing.
                    this.eventList.get(0).setCheck(true);
                    autoPlayFirstRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!isActivityDestroyed && !isFinishing() && eventList != null && eventList.size() > 0) {
                                getVideoUrl(eventList.get(0));
                            }
                        }
                    };
                    mHandler.postDelayed(autoPlayFirstRunnable, 2000);
                }
            }
        }
        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetLoadMoreDataFailed() {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        finishRefreshLayout();
        dismissLoading();
    }

    // 创建一个视频的网络请求
    private void getVideoUrl(CloudThumbnailListRsp.EventImageInfo content) {
        // Each call takes a new request id. Example: tapping A takes id 1 and tapping B takes id 2
        // before A's URL returns; A's callback then sees 1 != 2 and returns, so only B plays.
        final int requestId = ++playRequestId;
        mCloudVideoMessageModel.getVideoURLByEventId(content, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                // 校验请求版本，丢弃过期回调
                if (requestId != playRequestId || isActivityDestroyed || isFinishing() || isDestroyed()) {
                    // The stale check comes first, so an old response neither dismisses the
                    // current loading state nor overwrites the URLs.
                    LogUtils.w(TAG, "skip onGetURLSuccess, stale or destroyed, requestId=" + requestId);
                    return;
                }
                dismissLoading();
                if (eventVideoRsp != null && eventVideoRsp.getIndex_info() != null
                        && eventVideoRsp.getIndex_info().getPlay_url() != null) {
                    // If the response has no index play URL, mCloudUrl keeps its previous value. A
                    // row tap has already nulled it, so playback does not start in that case.
                    mCloudUrl = eventVideoRsp.getIndex_info().getPlay_url();
                }
                if (eventVideoRsp != null && eventVideoRsp.getVideo_info() != null && eventVideoRsp.getVideo_info().size() > 0) {
                    // The first video_info entry is the second view's stream. With no entries,
                    // mGunCloudUrl keeps its value, which a row tap has reset to "".
                    mGunCloudUrl = eventVideoRsp.getVideo_info().get(0).getPlay_url();
                }
                // Holds the source details of the playing event, which the favourite, download and
                // download-callback paths all read.
                mBackupCsData = new BackupCsData();
                mBackupCsData.setSource_bucket_name(content.getBucket_name());
                mBackupCsData.setSource_date(content.getDate());
                mBackupCsData.setSource_endpoint(content.getEnd_point());
                mBackupCsData.setSource_event_id_list(content.getEvent_id());
                mBackupCsData.setImage_url(content.getImage_url());
                mBackupCsData.setBackup_flag(eventVideoRsp.getBackup_flag());
                mBackupCsData.setEnd_point(content.getEnd_point());
                mBackupCsData.setEvent_id(content.getEvent_id());
                mBackupCsData.setDate(content.getDate());
                // Resets the position display to zero before the new duration is set.
                if (binding != null && binding.sbTime != null) {
                    binding.sbTime.setProgress(0);
                    binding.tvVideoPosition.setText("00:00");
                }
                // play_duration is a string in seconds, converted to milliseconds. For example,
                // "12.5" gives 12500, shown as the total time and used as the seek bar max. A
                // value that is not a number throws NumberFormatException.
                if (eventVideoRsp.getIndex_info() != null && eventVideoRsp.getIndex_info().getPlay_duration() != null) {
                    // 计算视频总时长
                    videoDuration = (long) (Double.parseDouble(eventVideoRsp.getIndex_info().getPlay_duration()) * 1000);
                }
                if (binding != null) {
                    binding.tvDuration.setText(DateUtil.getSecondByMill(videoDuration));
                    binding.sbTime.setMax((int) videoDuration);
                }
                if (!TextUtils.isEmpty(mCloudUrl) && !isActivityDestroyed && !isFinishing()) {
                    // Passes requestId on, so every step inside playCloudVideo can still spot a
                    // newer request.
                    playCloudVideo(mCloudUrl, mGunCloudUrl, false, requestId);
                }
            }

            @Override
            public void onGetURLFailed() {
                // Failures of a stale request are ignored as well, so they cannot show an error
                // for an event the user has already left.
                if (requestId == playRequestId && !isActivityDestroyed && !isFinishing()) {
                    onGetDataFailedShow(null);
                }
            }

            @Override
            public void onGetURLFailedResult(String error_code) {
                if (requestId == playRequestId && !isActivityDestroyed && !isFinishing()) {
                    onGetDataFailedShow(error_code);
                }
            }
        });
    }

    // 播放云目录视频
    public void playCloudVideo(String videoPath, String gunVideoPath, boolean isRePlay) {
        playCloudVideo(videoPath, gunVideoPath, isRePlay, playRequestId);
    }

    /**
     * Loads the URLs into the video views, either through the stream decrypt path or the M3U8
     * path, then installs new prepared, completion and play listeners that all capture requestId.
     * Playback itself starts in prepareShowVideo once the needed views report prepared.
     */
    public void playCloudVideo(String videoPath, String gunVideoPath, boolean isRePlay, int requestId) {
        // 参数校验
        if (requestId != playRequestId || isActivityDestroyed || isFinishing() || isDestroyed()) {
            // Stops work for superseded requests and for a destroyed activity before any view is
            // touched.
            LogUtils.w(TAG, "Activity is destroyed or stale request, skip playCloudVideo");
            return;
        }
        if (binding == null || binding.cloudIjkVideoView == null) {
            LogUtils.e(TAG, "binding or videoView is null");
            return;
        }
        // Clears the completion flags, so completions from the last run cannot end this run early.
        playComplete1 = false;
        playComplete2 = false;
        // First play of an event only: both views share one HUD, and a volume saved by an earlier
        // mute is restored. Replay skips both.
        if (!isRePlay) {
            binding.cloudIjkVideoView.setHudView(binding.hudView);
            if (isLingDouble && binding.gunCloudIjkVideoView != null) {
                binding.gunCloudIjkVideoView.setHudView(binding.hudView);
            }
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        }
        if (videoPath != null) {
            // Stream mode passes the raw URLs to StreamDecryptManager, which returns playable URLs
            // in the same order: index 0 for the main view and index 1 for the second view.
            if (ControlFunctionsHelp.isSupportCloudStream()) {
                List<String> cloudIds = new ArrayList<>();
                cloudIds.add(videoPath);
                // The second URL is added only when the mGunCloudUrl field is non-empty, so a
                // single-stream event yields one URL.
                if (!TextUtils.isEmpty(mGunCloudUrl)) {
                    cloudIds.add(gunVideoPath);
                }
                StreamDecryptManager.getPlayableUrls(cloudIds, deviceBean, urls -> {
                    if (isActivityDestroyed || isFinishing()) {
                        return Unit.INSTANCE;
                    }

                    // The URLs are set on the UI thread, because the conversion callback may
                    // arrive on another thread.
                    runOnUiThread(() -> {
                        if (!isActivityDestroyed && binding != null) {
                            binding.cloudIjkVideoView.setVideoPath(urls.get(0));
                            if (urls.size() > 1) {
                                binding.gunCloudIjkVideoView.setVideoPath(urls.get(1));
                            }
                        }
                    });

                    return Unit.INSTANCE;
                });
            } else {
                // 判断视频是否加密
                M3U8Utils.getInstance().isUseEncrypt(videoPath, isEncrypt -> {
                    // ★ 检查版本号，丢弃过期请求的回调
                    if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
                        // Checks the request id again, because the encryption check is
                        // asynchronous and the user may have switched events meanwhile.
                        return;
                    }
                    LogUtils.i(TAG, "isEncrypt = " + isEncrypt);
                    // Encrypted streams go through M3U8Utils, which is given the video views along
                    // with the URLs; the two-view variant is used when a second stream exists.
                    if (isEncrypt) {
                        if (!TextUtils.isEmpty(mGunCloudUrl)) {
                            M3U8Utils.getInstance().createM3U8FileTwo(videoPath, binding.cloudIjkVideoView, gunVideoPath, binding.gunCloudIjkVideoView, isRePlay, deviceBean, DoorbellCloudPlayBackActivity.this);
                        } else {
                            M3U8Utils.getInstance().createM3U8FileOne(videoPath, binding.cloudIjkVideoView, isRePlay, deviceBean, DoorbellCloudPlayBackActivity.this);
                        }
                    } else {
                        // Unencrypted URLs are set directly on the UI thread, and the request id
                        // is checked once more after the thread hop.
                        runOnUiThread(() -> {
                            // ★ 再次检查，防止在线程切换期间 Activity 被销毁
                            if (requestId != playRequestId || isActivityDestroyed) {
                                return;
                            }
                            if (binding != null && binding.cloudIjkVideoView != null) {
                                binding.cloudIjkVideoView.setVideoPath(videoPath);
                            }
                            if (!TextUtils.isEmpty(mGunCloudUrl) && binding != null && binding.gunCloudIjkVideoView != null) {
                                binding.gunCloudIjkVideoView.setVideoPath(gunVideoPath);
                            }
                        });
                    }
                });
            }
        }

        // UI状态更新
        if (videoPrepared) {
            // Only true on a replay; a new event has videoPrepared false after the reset, so the
            // loading overlay is shown instead.
            if (myHandler != null) {
                myHandler.sendEmptyMessage(PROGRESS_BAR);
            }
            showMediaController();
        } else {
            if (mPlayerLoadingView != null) {
                mPlayerLoadingView.show();
                mPlayerLoadingView.setVisibility(View.VISIBLE);
            }
        }
        // Unselected means playing, matching the play button toggle in initEvent.
        binding.ivVideoPlay.setSelected(false);
        binding.sbTime.setEnabled(true);
        videoStarted = true;
        // A new playback always starts with sound: the mute flag is cleared and the saved volume
        // is restored.
        if (isSilent) {
            isSilent = false;
            binding.ivVoice.setSelected(true);
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        }
        // 监听播放器视频准备完成
        binding.cloudIjkVideoView.setOnPreparedListener(null);
        // Replaces any listener left by an earlier call. Preparation of a stale request, or of a
        // URL that no longer equals mCloudUrl, is ignored.
        binding.cloudIjkVideoView.setOnPreparedListener(mp -> {
            // ★ 检查版本号，丢弃过期请求
            if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
                return;
            }
            // 校验当前的视频播放地址是否对应,如果不对应,则不继续操作
            if (!TextUtils.equals(videoPath, mCloudUrl)) {
                return;
            }
            videoPrepared = true;
            prepareShowVideo(requestId);
        });
        // Same replacement for the second view.
        binding.gunCloudIjkVideoView.setOnPreparedListener(null);
        binding.gunCloudIjkVideoView.setOnPreparedListener(mp -> {
            // ★ 检查版本号，丢弃过期请求
            if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
                return;
            }
            // 校验是否是门口机视频流
            if (!TextUtils.isEmpty(gunVideoPath) && !TextUtils.equals(gunVideoPath, mGunCloudUrl)) {
                // The URL check is skipped when gunVideoPath is empty, so for a single-stream
                // event a prepare of the second view still counts.
                return;
            }
            video2Prepared = true;
            //门口机准备完成处理
            prepareShowVideo(requestId);
        });
        // Reports watch time for analytics. onStart records the start, and onPause reports the
        // elapsed time in whole seconds when it is over 2000 ms; for example 7500 ms is reported
        // as 7.
        binding.cloudIjkVideoView.setIMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPause() {
                long videoPlayStopTime = System.currentTimeMillis() - mVideoStartTime;
                if (videoPlayStopTime <=2*1000L){
                    return;
                }
                HashMap<String,Object> map = new HashMap<>();
                map.put("video_id",videoPath);
                map.put("time",videoPlayStopTime/1000);
                MainEventClsLogger.reportEvent("3","cloud_replay_play_time","cloud_replay",new Gson().toJson((map)));
            }

            @Override
            public void onStart() {
                mVideoStartTime = System.currentTimeMillis();
            }
        });

        binding.cloudIjkVideoView.setOnCompletionListener(null);
        // The main view finishing ends playback at once for a single-view device. For isLingDouble
        // it ends playback only if the second view has already finished.
        binding.cloudIjkVideoView.setOnCompletionListener(mp -> {
            // ★ 检查版本号，丢弃过期请求
            if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
                return;
            }
            LogUtils.i("DoorbellCloudPlayBack", "setOnCompletionListener");
            playComplete1 = true;
            if (isLingDouble) {
                if (playComplete2) {
                    setPlayComple(videoPath);
                }
            } else {
                setPlayComple(videoPath);
            }
        });
        binding.gunCloudIjkVideoView.setOnCompletionListener(null);
        // The second view finishing ends playback only when the main view finished earlier, so
        // whichever completes last triggers setPlayComple.
        binding.gunCloudIjkVideoView.setOnCompletionListener(mp -> {
            // ★ 检查版本号，丢弃过期请求
            if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
                return;
            }
            LogUtils.i("DoorbellCloudPlayBack", "setOnCompletionListener-gun");
            playComplete2 = true;
            if (playComplete1 && isLingDouble) {
                setPlayComple(videoPath);
            }
        });
    }


    /**
     * Called by each prepared listener. A single-view device starts as soon as the main view is
     * ready; an isLingDouble device waits until both flags are true and then starts the two views
     * together.
     */
    private void prepareShowVideo(int requestId) {
        // ★ 检查版本号和Activity状态
        if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
            return;
        }
        LogUtils.i("DoorbellCloudPlayBack", "videoPrepared = " + videoPrepared + " video2Prepared =" + video2Prepared);
        if (isLingDouble) {
            if (videoPrepared && video2Prepared) {
                if (binding.cloudIjkVideoView != null) {
                    binding.cloudIjkVideoView.start();
                }
                if (binding.gunCloudIjkVideoView != null) {
                    binding.gunCloudIjkVideoView.start();
                }
                setUpDataIcon(requestId);
            }
        } else {
            if (videoPrepared) {
                if (binding.cloudIjkVideoView != null) {
                    binding.cloudIjkVideoView.start();
                }
                setUpDataIcon(requestId);
            }
        }
    }


    /**
     * Runs 800 ms after playback starts. It hides the replay icon and placeholders, dismisses
     * loading, starts the progress tick, shows the controller and enables full screen, unless the
     * request has been superseded in the meantime.
     */
    private void setUpDataIcon(int requestId) {
        new Handler().postDelayed(() -> {
            // ★ 检查版本号和Activity状态
            if (requestId != playRequestId || isActivityDestroyed || isFinishing()) {
                return;
            }
            if (binding == null) return;
            binding.ivReplay.setVisibility(View.GONE);
            binding.ivPlaceholder.setVisibility(View.GONE);
            binding.ivGunPlaceholder.setVisibility(View.GONE);
            dismissLoading();
            if (myHandler != null) {
                myHandler.sendEmptyMessage(PROGRESS_BAR);
            }
            showMediaController();
            binding.ivFullScreen.setEnabled(true);
            if (mPlayerLoadingView != null) {
                mPlayerLoadingView.setVisibility(View.GONE);
            }
        }, 800);
    }

    /**
     * Shows the blocking dialog whose visibility generateTimeAlbumResult checks to decide whether
     * to keep polling.
     */
    private void showTimeAlbumLoadingDialog() {
        if (isActivityDestroyed) return;
        showLoading(getResources().getString(R.string.time_album_being_generated_please_wait));
    }

    /**
     * true switches the button to "play album"; false switches it to "generate album".
     */
    private void updateTimeAlumUI(Boolean isGenerate) {
        if (isGenerate) {
            binding.timeAlbumTv.setText(getResources().getString(R.string.play_time_album));
            binding.timeAlbumIv.setImageResource(R.drawable.time_album_play);
        } else {
            binding.timeAlbumTv.setText(getResources().getString(R.string.generate_time_album));
            binding.timeAlbumIv.setImageResource(R.drawable.time_album_public);
        }
    }

    /**
     * The presenter reports the day's existing album here. A null value means none exists, so the
     * button offers to generate one.
     */
    @Override
    public void onGetTimeAlum(CloudThumbnailListRsp.EventImageInfo mImageInfo) {
        if (isActivityDestroyed) {
            return;
        }
        LogUtils.i(TAG, "eventImageInfo = " + new Gson().toJson(mImageInfo));
        mEventImageInfo = mImageInfo;
        updateTimeAlumUI(mEventImageInfo != null);
    }

    //显示控制界面
    public void showMediaController() {
        // Each call restarts the 2-second auto-hide timer: the earlier 4627 message is removed
        // before a new one is queued.
        if (isActivityDestroyed) return;
        if (videoStarted) {
            if (binding != null) {
                binding.ivVideoPlay.setVisibility(View.VISIBLE);
            }
        }
        if (binding != null) {
            binding.setShowMediaController(true);
        }
        if (myHandler != null) {
            myHandler.removeMessages(4627);
            myHandler.sendEmptyMessageDelayed(4627, 2 * 1000);
        }

    }

    //隐藏控制界面
    public void hideMediaController() {
        // Also cancels the pending auto-hide, so a stale 4627 message does not hide a controller
        // that is shown again later.
        if (!isActivityDestroyed && binding != null) {
            binding.setShowMediaController(false);
            binding.ivVideoPlay.setVisibility(View.GONE);
            if (myHandler != null) {
                myHandler.removeMessages(4627);
            }
        }
    }

    //设置视频播放结束状态
    private void setPlayComple(String videoPath) {
        // End-of-video state: the tick stops, the position jumps to the full duration, seeking is
        // disabled and replay is offered. The full duration is then reported for analytics.
        binding.ivReplay.setVisibility(View.VISIBLE);
        dismissLoading();
        if (myHandler != null) {
            myHandler.removeMessages(PROGRESS_BAR);
        }
        binding.tvVideoPosition.setText(DateUtil.getSecondByMill(videoDuration));
        if (!seekBarDraging) {
            binding.sbTime.setProgress((int) videoDuration);
        }
        binding.sbTime.setEnabled(false);
        videoStarted = false;
        binding.ivVideoPlay.setVisibility(View.GONE);
        HashMap<String,Object> map = new HashMap<>();
        map.put("video_id",videoPath);
        map.put("time",videoDuration/1000);
        MainEventClsLogger.reportEvent("3","cloud_replay_play_time","cloud_replay",new Gson().toJson(map));

    }

    /**
     * A non-empty marker from the presenter means more pages exist. The load-more spinner is also
     * stopped after 4000 ms whatever the response; with no marker, the user is told there is no
     * more data.
     */
    @Override
    public void onLoadMore(boolean init) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(mCloudVideoListPresenter.getMarker())) {
            hideDeleteLayout();
            mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
            new Handler(getMainLooper()).postDelayed(() -> {
                binding.refreshLayout.setLoadMoreComplete();
            }, 4000);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.not_more_data));
            binding.refreshLayout.setLoadMoreComplete();
        }
    }

    //完成刷新的状态
    private void finishRefreshLayout() {
        // Stops both the pull-refresh and the load-more indicators.
        if (binding != null) {
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setLoadMoreComplete();
            }
        }
    }

    /**
     * Only the current day is fetched again from the start, since the presenter's paging is
     * cleared first. Past days only stop the spinner after 2000 ms and keep their list.
     */
    @Override
    public void onRefresh() {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        hideDeleteLayout();
        if (mDate.equals(today)) {
            mCloudVideoListPresenter.clearItemsData();
            mCloudVideoListPresenter.onGetFreshCloudVideoList(mDate, "50", deviceBean.getUId());
            new Handler(getMainLooper()).postDelayed(() -> {
                binding.refreshLayout.setRefreshing(false);
            }, 4000);
        } else {
            new Handler(getMainLooper()).postDelayed(() -> {
                binding.refreshLayout.setRefreshing(false);
            }, 2000);
        }
    }


    /**
     * An empty result keeps the current list. Otherwise both lists are replaced with the fresh
     * events and the filters are reset, because the filtered view would no longer match.
     */
    @Override
    public void onGetFreshDataSuccess(List<Object> itemList, String marker, String eventID, List<CloudThumbnailListRsp.EventImageInfo> originData) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        hideDeleteLayout();
        if (itemList.isEmpty()) {
            dismissLoading();
            finishRefreshLayout();
            return;
        }
        mItems = itemList;
        finishRefreshLayout();
        this.eventList.clear();
        this.eventList.addAll(originData);
        this.allEventList.clear();
        this.allEventList.addAll(originData);
        binding.setHasData(this.eventList.size() != 0);

        if (eventAdapter != null) {
            eventAdapter.notifyDataSetChanged();
        }
        dismissLoading();
        //重置筛选状态
        refreshUpdateUI();
        // After a refresh, the time album bar is shown only on a past day with events, for devices
        // that are neither isLingDouble nor isLingNew.
        if (!today.equals(mDate) && !this.eventList.isEmpty() && !isLingDouble && !isLingNew) {
            binding.timeAlbumLayout.setVisibility(View.VISIBLE);
            binding.timeAlbumLayout.startAnimation(translateAniShow);
        } else {
            binding.timeAlbumLayout.setVisibility(View.GONE);
        }
    }


    // 定时器任务，用于轮询生成结果及超时处理
    public Runnable timeAlbumRunnable = new Runnable() {
        // Posted 2000 ms after each pending-status answer, so generateTimeAlbum keeps asking until
        // the server gives a final result.
        @Override
        public void run() {
            if (!isActivityDestroyed && !isFinishing()) {
                generateTimeAlbum();
            }
        }
    };
    /**
     * Posted 180000 ms after generation starts. If the loading dialog is still up, it closes it
     * and reports failure, and generateTimeAlbumResult then ignores later answers because the
     * dialog is gone.
     */
    public Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (LoadingDialog.isShowing(DoorbellCloudPlayBackActivity.this)) {
                dismissTimeAlbumLoadingDialog();
                if (!isActivityDestroyed && !isFinishing()) {
                    ToastUtil.showShort(R.string.generate_time_album_fail_try_again);
                }
            }
        }
    };

    /**
     * Each call asks the presenter for the current generation status of mDate's album.
     */
    private void generateTimeAlbum() {
        if (isActivityDestroyed) {
            return;
        }
        mCloudVideoListPresenter.generateTimeAlbum(mDate, deviceBean.getUId());
    }

    private void dismissTimeAlbumLoadingDialog() {
        dismissLoading();
    }

    /**
     * Acts only while the loading dialog is up. Codes "0" and "E_008_035" mean poll again in 2000
     * ms; any other code stops the timeout, closes the dialog and maps the code to a message. The
     * result mImageInfo is stored only for "E_008_036".
     */
    @Override
    public void generateTimeAlbumResult(String error_code, CloudThumbnailListRsp.EventImageInfo mImageInfo) {
        if (isActivityDestroyed) {
            return;
        }
        if (LoadingDialog.isShowing(this)) {
            if ("0".equals(error_code) || "E_008_035".equals(error_code)) {
                mHandler.postDelayed(timeAlbumRunnable, 2000);
            } else {
                mHandler.removeCallbacks(timeOutRunnable);
                dismissTimeAlbumLoadingDialog();
                if ("E_008_036".equals(error_code)) {
                    mEventImageInfo = mImageInfo;
                    ToastUtil.showShort(R.string.generate_time_album_success);
                    updateTimeAlumUI(mEventImageInfo != null);
                } else if ("E_008_031".equals(error_code) || "E_008_032".equals(error_code)) {
                    showOpenCloudDialog();
                } else if ("E_008_038".equals(error_code)) {
                    ToastUtil.showShort(R.string.generate_today_time_album_fail);
                } else if ("E_008_039".equals(error_code)) {
                    ToastUtil.showShort(R.string.device_not_support_generating_time_album);
                } else if ("E_008_040".equals(error_code)) {
                    ToastUtil.showShort(R.string.uploaded_data_insufficient_try_again_later);
                } else {
                    ToastUtil.showShort(getString(R.string.generate_time_album_fail) + error_code);
                }
            }
        } else {
            // The dialog is already gone, so only the timeout is cancelled and the result is
            // dropped.
            mHandler.removeCallbacks(timeOutRunnable);
        }
    }

    @Override
    public void generateTimeAlbumFail() {
        dismissTimeAlbumLoadingDialog();
        LogUtils.e(TAG, "生成相册失败 ");
    }

    //收藏成功
    @Override
    public void backupSucess() {
        // Replaces any download popup with the favourite confirmation at the bottom, which
        // MyHandler dismisses after 3000 ms.
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        dismissLoading();
        if (downloadPopup != null && downloadPopup.isShowing()) {
            downloadPopup.dismiss();
        }
        if (collectionSuccessPopup != null && !collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            if (myHandler != null) {
                myHandler.removeMessages(4628);
                myHandler.sendEmptyMessageDelayed(4628, 3000);
            }
        }
        MainEventClsLogger.reportEvent("2","cloud_replay_collect","cloud_replay");
    }

    /**
     * Set when the main player starts and read when it pauses to compute watch time.
     */
    private long mVideoStartTime;

    @Override
    public void backupFail() {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    /**
     * Maps the favourite error codes to messages; any unknown code is shown after the generic
     * failure text.
     */
    @Override
    public void backupError(String error_code) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        dismissLoading();
        if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        } else if ("E_008_031".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
        } else if ("E_008_032".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
        } else if ("E_008_033".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_033));
        } else if ("E_008_034".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
        } else {
            ToastUtil.showShort(getString(R.string.favorite_fail) + error_code);
        }
    }

    //取消收藏成功
    @Override
    public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        // Only a toast is shown; the row's flag was already cleared when the user tapped.
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        ToastUtil.showToast(getString(R.string.unsubscribed));
    }

    @Override
    public void cancelCollectionFail() {

    }

    @Override
    public void cancelCollectionError(String error_code) {

    }

    /**
     * Requires a network connection and enough free space, as reported by PlayerUtil, before
     * queuing. The task uses mBackupCsData, mCloudUrl and mGunCloudUrl, which all describe the
     * event of the last successful getVideoUrl; mInfo only has its enableDownload flag cleared.
     */
    private void download(CloudThumbnailListRsp.EventImageInfo mInfo) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }
        if (PlayerUtil.getAvailableSize() < 300) {
            DialogHelper.showWarmingDialog(this, getString(R.string.no_space_for_download));
            return;
        }
        //更新下载状态
        if (mBackupCsData != null) {
            // Nothing is queued before a URL fetch has filled mBackupCsData.
            mInfo.enableDownload = false;
            //注册事件回调状态
            DownloadVideoMonitor.registerFinishListener(this);
            //弹窗提示下载中
            if (downloadPopup != null && downloadPopup.isShowing()) {
                downloadPopup.dismiss();
            }
            if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
                collectionSuccessPopup.dismiss();
            }
            // A second URL is included only for a two-stream event.
            if (!TextUtils.isEmpty(mGunCloudUrl)) {
                DownloadVideoMonitor.addDownloadTask(this, deviceBean.getUId(), deviceBean.getDevicePasswd(), mBackupCsData, mCloudUrl, false, mGunCloudUrl, null, null, false);
            } else {
                DownloadVideoMonitor.addDownloadTask(this, deviceBean.getUId(), deviceBean.getDevicePasswd(), mBackupCsData, mCloudUrl, false, null, null, null, false);
            }
            getDownloadPopup();
        }
    }

    @Override
    public void onSuccess(@NonNull String videoId) {
        if (isActivityDestroyed) return;
        if (mBackupCsData == null) return;
        String curId = EventKt.getVideoId(deviceBean.getUId(), mBackupCsData.getSource_event_id_list());
        //恢复为可以下载状态
        setEventDownloadEnabled(true, videoId);
        // Downloads of other events finish silently, apart from the button re-enable above.
        if (TextUtils.equals(curId, videoId)) {
            //成功时显示提示
            updatePopStatus(true);
        }
    }

    @Override
    public void onFailure(@NonNull String videoId) {
        if (isActivityDestroyed) return;
        if (mBackupCsData == null) return;
        String curId = EventKt.getVideoId(deviceBean.getUId(), mBackupCsData.getSource_event_id_list());
        setEventDownloadEnabled(true, videoId);
        if (TextUtils.equals(curId, videoId)) {
            //失败时显示提示
            updatePopStatus(false);
        }
    }


    @Override
    public void onRemove(@Nullable String id) {
        //移除下载任务 恢复为可以下载状态
        setEventDownloadEnabled(true, id);
        checkDownloading();
    }

    //检验指定视频是否正在下载中 若正在下载 状态按钮需要根据下载结果显示成功还是失败
    private void checkDownloading() {
        // Sets the shared id before the check, because downloadEnableListener reads it when the
        // monitor answers.
        if (mBackupCsData != null) {
            id = EventKt.getVideoId(deviceBean.getUId(), mBackupCsData.getSource_event_id_list());
            DownloadVideoMonitor.checkTaskIfDownloading(id, downloadEnableListener);
        }
    }

    /**
     * Reuses the download popup's layout for the result. On success the icon changes and the link
     * to local videos is shown; on failure the link is hidden. It then schedules a 3000 ms
     * dismissal and reports successful downloads.
     */
    public void updatePopStatus(boolean isSuccess) {
        if (downloadPopup != null) {
            View getContentView = downloadPopup.getContentView();
            ImageView downloadStatus = getContentView.findViewById(R.id.appCompatImageView5);
            int text = isSuccess ? R.string.video_download_success : R.string.video_download_failure;
            downloadStatus.setImageResource(isSuccess ? R.drawable.video_downloading_dialog : R.drawable.icon_download_failure);
            ((TextView) getContentView.findViewById(R.id.appCompatTextView)).setText(text);
            getContentView.findViewById(R.id.tv_click_view).setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            if (!downloadPopup.isShowing()) {
                downloadPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
            myHandler.removeMessages(4629);
            myHandler.sendEmptyMessageDelayed(4629, 3000);
        }
        if (isSuccess) {
            MainEventClsLogger.reportEvent("2","cloud_replay_download","cloud_replay");
        }
    }

    /**
     * Matches by derived video id across allEventList, so events hidden by a filter are updated
     * too. Each pass of the loop also restarts the 3000 ms popup dismissal.
     */
    private void setEventDownloadEnabled(boolean enable, String videoId) {
        for (CloudThumbnailListRsp.EventImageInfo mInfo : allEventList) {
            if (TextUtils.equals(EventKt.getVideoId(deviceBean.getUId(), mInfo.getEvent_id()), videoId)) {
                mInfo.enableDownload = enable;
            }
            myHandler.removeMessages(4629);
            myHandler.sendEmptyMessageDelayed(4629, 3000);
        }
    }

    /**
     * Builds a new popup for each download, replacing the field. Its link opens the local video
     * page, adding the "page_key" extra while the label still reads as downloading.
     */
    private void getDownloadPopup() {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        downloadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView downloadStatus = view.findViewById(R.id.appCompatImageView5);
        downloadStatus.setImageResource(R.drawable.icon_downloading);
        TextView tvStatus = view.findViewById(R.id.appCompatTextView);
        tvStatus.setText(R.string.video_downloading);
        view.findViewById(R.id.tv_click_view).setOnClickListener(v -> {
            downloadPopup.dismiss();
            Intent intent = new Intent(this, LocalVideoActivity.class);
            if (TextUtils.equals(getString(R.string.video_downloading), tvStatus.getText().toString())) {
                intent.putExtra("page_key", "to_loading_page");
            }
            startActivity(intent);
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            downloadPopup.dismiss();
        });
        if (!isFinishing() && !isDestroyed()) {
            downloadPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Remuxes a downloaded .ts file into .mp4 with ffmpeg stream copy, no re-encoding, naming the
     * result from the MD5 of the .ts path with "%" removed. If the .mp4 already exists the .ts is
     * deleted and the user is told; otherwise the .ts is deleted after both success and failure.
     */
    private void toMp4() {
        String tsPath = VideoDownloadManager.mDownloadDir + VideoDownloadManager.mFileName;
        String mp4Name = MD5Util.getMD5Str(tsPath).replace("%", "");
        if (TextUtils.isEmpty(mp4Name)) {
            return;
        }
        String mp4Path = PathConfig.PATH_RECORD + mp4Name + ".mp4";
        if (MyFileUtil.isFileExits(mp4Path)) {
            dismissLoading();
            ToastUtil.showToast(getResources().getString(R.string.file_exit));
            MyFileUtil.deleteFile(tsPath);
            return;
        }

        String cmd = "ffmpeg -i " + tsPath + " -acodec copy -vcodec copy -f mp4 " + mp4Path;
        FFmpegUtils.getInstance().execffmpeg(cmd, new FFmpegCallBackImpl() {
            @Override
            public void onSuccess() {
                // The ffmpeg callback may run off the main thread, so UI work is posted with
                // runOnUiThread, and the file is deleted outside it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityDestroyed || isFinishing()) return;
                        dismissLoading();
                        ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
                        File file = new File(mp4Path);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(DoorbellCloudPlayBackActivity.this, file);
                        }
                    }
                });
                MyFileUtil.deleteFile(tsPath);
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtils.d(TAG, "ts转mp4失败, onFailure: result = " + errorCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityDestroyed || isFinishing()) return;
                        dismissLoading();
                        ToastUtil.showToast(getResources().getString(R.string.download_fail));
                    }
                });
                MyFileUtil.deleteFile(tsPath);
            }
        });
    }


    @Override
    public void downCloudVideoFail() {

    }

    @Override
    public void downCloudVieoSuccess(String filePath) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        dismissLoading();
        ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
    }

    @Override
    public void downCloudVieoNetworkError() {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    /**
     * Snapshot of eventList taken by deleteCloudVideoStorageSuccess, so that removing rows from
     * eventList does not disturb the loop over them.
     */
    public ArrayList<CloudThumbnailListRsp.EventImageInfo> tempEventList = new ArrayList<>(); //删除时用于保存当前事件列表
    /**
     * Created when the activity is constructed, so it uses the main looper. It carries the time
     * album poll and timeout and the first-row auto-play, and onDestroy removes everything queued
     * on it.
     */
    public Handler mHandler = new Handler();

    // 自动播放第一个视频的延迟任务，用于在切换视频时取消
    private Runnable autoPlayFirstRunnable;

    private AndroidMediaController mMediaController;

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

    /**
     * Stores the banner for the header's click handler and fills its texts. The cloud section is
     * shown only when cloud functions are supported and the device is neither isLingDouble nor
     * isLingNew.
     */
    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        bannerData = data;
        if (headBinding != null) {
            headBinding.setShowBanner(true);
            if (!DeviceConfig.notSupportCloudFunctionV2(deviceBean) && !isLingDouble && !isLingNew) {
                headBinding.setShowCloud(true);
            } else {
                headBinding.setShowCloud(false);
            }
            if (data.getCloudUserBanner() != null) {
                headBinding.tvCloudeTitle.setText(data.getCloudUserBanner().getTitle());
                headBinding.tvCloudContent.setText(data.getCloudUserBanner().getContent());
                headBinding.tvFreeCollection.setText(data.getCloudUserBanner().getButton());
            }
        }
    }

    /**
     * On failure the header's banner stays hidden, and its click handler does nothing because
     * bannerData stays null.
     */
    @Override
    public void onGetBannerContentFail() {
        if (headBinding != null) {
            headBinding.setShowBanner(false);
        }
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void on30DaysComboGuide(boolean isShow) {

    }

    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo deviceInfo) {
        CommonGuarder.guardFirmwareUpgrade(this, deviceInfo);
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * Replaces deviceBean when the device ids match, so later requests use the updated data; the
     * title is not refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo deviceInfo) {
        if (isActivityDestroyed) return;
        if (!deviceBean.getDeviceid().equals(deviceInfo.getDeviceid())) {
            return;
        }
        deviceBean = deviceInfo;
    }

    /**
     * Another screen removed favourites for this device, so matching rows in eventList lose their
     * favourite flag and the list redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCollectSuccess(DeleteCloudVideoCollectEvent event) {
        if (isActivityDestroyed) return;
        if (eventList != null && event != null && Objects.equals(event.getUid(), deviceBean.getUId())
                && event.getEventIds() != null) {
            for (CloudThumbnailListRsp.EventImageInfo mInfo : eventList) {
                if (event.getEventIds().contains(mInfo.getEvent_id())) {
                    mInfo.setBackup_flag(0);
                }
            }
            if (eventAdapter != null) {
                eventAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reuses the full-screen buttons' click handlers, so the orientation and the flag change
     * exactly as they would on a tap.
     */
    @Override
    public void screenChange(boolean isVertical, int nums) {
        if (isVertical) {
            binding.ivCloseFullScreen.performClick();
        } else {
            binding.ivFullScreen.performClick();
        }
    }

    /**
     * activity返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 2: RESULT_CANCELED (0) closes this screen, and RESULT_OK (-1) with data
        // adopts the returned device.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 0) {
                finish();
                return;
            }
            if (resultCode == -1) {
                if (data != null) {
                    onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"));
                }
            }
        }
    }

    /**
     * Back in full screen returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressedSupport() {
        if (!isCloudPlayFullScreen) {
            super.onBackPressedSupport();
        } else {
            isCloudPlayFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            cancelFullScreen(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAllPopups();

        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            binding.titleInclude.setVisibility(View.GONE);
            binding.linLive.getLayoutParams().height = ComponentManager.mWidth;
            binding.ivFullScreen.setSelected(true);
            binding.conBottomContent.setVisibility(View.GONE);

            if (deviceBean != null) {
                if (isLingDouble) {
                    binding.viewLine.setVisibility(View.GONE);
                    // The inset is one third of each screen dimension. For example, with mHeight
                    // 2400 and mWidth 1080 it is 800 by 360, placed 1600 from the start edge with
                    // a bottom margin of 270.
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.gunCloudIjkVideoView.getLayoutParams();
                    params1.width = ComponentManager.mHeight / 3;
                    params1.height = ComponentManager.mWidth / 3;
                    params1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                    params1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // For one particular brand and one model string the inset gets a 10 px top
                    // margin. For other devices in right-to-left layouts the end margin is 50 px
                    // smaller; right-to-left layouts move the offset from the left margin to the
                    // right margin.
                    if (EventReportUtils.getBrand().equals("google") || EventReportUtils.getModel().equals("PFTM20")) {
                        if (AppUtil.isRtlLayout()) {
                            params1.setMargins(0, 10, ComponentManager.mHeight / 3 * 2, ComponentManager.mWidth / 4);
                        } else {
                            params1.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
                        }
                    } else {
                        if (AppUtil.isRtlLayout()) {
                            params1.setMargins(0, 0, ComponentManager.mHeight / 3 * 2 - 50, ComponentManager.mWidth / 4);
                        } else {
                            params1.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
                        }
                    }
                    // A 1 dp padding on every side of the inset.
                    int dp = com.belvirex.basic.util.QMUIDisplayHelper.dp2px(this, 1);
                    binding.gunCloudIjkVideoView.setPaddingRelative(dp, dp, dp, dp);
                    binding.gunCloudIjkVideoView.setLayoutParams(params1);
                    binding.lineIjk2.setEnableDrag(true);
                }
            }
            applyTimeAlbumLayoutForOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // Restores the saved system UI flags and the portrait height computed in initView.
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.setFullScreen(false);
            binding.titleInclude.setVisibility(View.VISIBLE);
            binding.linLive.getLayoutParams().height = playerHeight;
            binding.ivFullScreen.setSelected(false);
            binding.conBottomContent.setVisibility(View.VISIBLE);
            if (deviceBean != null) {
                if (isLingDouble) {
                    binding.viewLine.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.gunCloudIjkVideoView.getLayoutParams();
                    params1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params1.setMargins(0, 0, 0, 0);
                    binding.gunCloudIjkVideoView.setLayoutParams(params1);
                    binding.gunCloudIjkVideoView.setPaddingRelative(0, 0, 0, 0);
                    binding.lineIjk2.setEnableDrag(false);
                }
            }
            applyTimeAlbumLayoutForOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Landscape always hides the time album bar. Portrait shows it only on a past day with events,
     * for devices that are neither isLingDouble nor isLingNew.
     */
    private void applyTimeAlbumLayoutForOrientation(int orientation) {
        if (binding == null || binding.timeAlbumLayout == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.timeAlbumLayout.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (today.equals(mDate) || eventList.isEmpty() || isLingDouble || isLingNew) {
                binding.timeAlbumLayout.setVisibility(View.GONE);
            } else {
                binding.timeAlbumLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the filter, face and date popups and leaves delete mode, so nothing stays anchored to
     * views that are about to move.
     */
    private void dismissAllPopups() {
        if (eventScreenPopup != null && eventScreenPopup.isShowing()) {
            eventScreenPopup.dismiss();
        }
        if (facePopup != null && facePopup.isShowing()) {
            facePopup.dismiss();
        }
        if (datePickerPopup != null && datePickerPopup.isShowing()) {
            datePickerPopup.dismiss();
        }
        hideDeleteLayout();
    }

    /**
     * Mute is applied again because onPause restored the volume. Players that were prepared are
     * restarted, and the controls return to the playing state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Activity已销毁时跳过，防止对已释放的播放器调用 start()
        if (isActivityDestroyed) {
            return;
        }
        // setSilent(true) reads the restored volume again before setting the stream to 0, so
        // currentVolume stays the user's level.
        if (isSilent) {
            setSilent(true);
        }
        if (videoPrepared) {
            if (binding != null && binding.cloudIjkVideoView != null) {
                binding.cloudIjkVideoView.start();
            }
            if (deviceBean != null && isLingDouble && binding != null && binding.gunCloudIjkVideoView != null) {
                binding.gunCloudIjkVideoView.start();
            }
            resetPlayState();
        }
    }

    /**
     * Marks playback as playing and restarts the tick. The display is reset to 00:00, and the tick
     * corrects it within about a second from the player's real position.
     */
    private void resetPlayState() {
        if (isActivityDestroyed || binding == null) {
            return;
        }
        videoStarted = true;
        binding.ivVideoPlay.setSelected(false);
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        if (myHandler != null) {
            myHandler.sendEmptyMessage(PROGRESS_BAR);
        }
        binding.ivReplay.setVisibility(View.GONE);
    }

    /**
     * Loads the calendar of days with recordings. Dates arrive as "yyyyMMdd" and are rewritten as
     * "yyyy-MM-dd" for the date picker; entries that are empty or not marked as existing are
     * skipped, and each kept date needs at least 8 characters.
     */
    @Override
    public void firstResume() {
        super.firstResume();
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getCalendarListLiveData().observe(this, list -> {
            if (isActivityDestroyed) {
                return;
            }
            if (markerList == null) {
                markerList = new ArrayList<>();
            }
            markerList.clear();
            ArrayList<String> tempList = new ArrayList<>();
            for (CalendarListResponse.Date date : list) {
                if (!TextUtils.isEmpty(date.getDate()) && date.isExists()) {
                    tempList.add(date.getDate().substring(0, 4) + "-" + date.getDate().substring(4, 6) + "-" + date.getDate().substring(6, 8));
                }
            }
            markerList.addAll(tempList);
        });
        cloudViewModel.getCalendarData(deviceBean.getUId());
    }

    /**
     * Pausing stops the tick too, so no PROGRESS_BAR message runs while the activity is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 只暂停播放器，不做其他操作，确保异步回调不会访问已释放的资源
        if (binding != null) {
            if (binding.cloudIjkVideoView != null) {
                binding.cloudIjkVideoView.pause();
            }
            if (deviceBean != null && isLingDouble && binding.gunCloudIjkVideoView != null) {
                binding.gunCloudIjkVideoView.pause();
            }
        }

        if (myHandler != null) {
            myHandler.removeMessages(PROGRESS_BAR);
        }
        // While muted, leaving the screen puts the saved volume back, so the system stream is not
        // left at 0.
        if (isSilent && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    }

    /**
     * Gets the AudioManager on first use. Muting saves the music stream level and sets it to 0;
     * unmuting writes the saved level back. Calling unmute before any mute writes back the field's
     * starting value of 0.
     */
    private void setSilent(boolean silent) {
        if (audioManager == null) {
            //获取音频管理器
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (audioManager != null) {
            if (silent) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                binding.ivVoice.setSelected(false);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                binding.ivVoice.setSelected(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // 第一步：立即设置销毁标志，所有回调到达时都能快速发现已销毁
        isActivityDestroyed = true;
        // Incrementing the id makes every pending URL, prepare, completion and delayed callback
        // fail its request check, even one that slips past the destroyed flag.
        playRequestId++; // 递增版本号，使所有正在执行的异步回调失效

        // 第二步：清除 handler 所有消息和引用
        if (myHandler != null) {
            // Removing every message ends the tick loop and any pending hide messages, and nulling
            // the field makes later checks skip the handler.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        // 第三步：安全释放播放器资源
        releasePlayerSafely();

        // 第四步：清理主线程 handler 的延迟任务
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // 第五步：清理 ViewModel 观察者
        if (cloudViewModel != null) {
            cloudViewModel.getCalendarListLiveData().removeObservers(this);
        }

        // 第六步：注销下载监听
        DownloadVideoMonitor.unRegisterFinishListener(this);
        // Unregisters from shared singletons that would otherwise keep calling back into this
        // activity.
        M3U8Utils.getInstance().setPlayVideoListener(null);

        // 第七步：关闭所有对话框和 LoadingDialog（防止 WindowLeaked）
        dismissLoading();

        if (collectionSuccessPopup != null) {
            collectionSuccessPopup.dismiss();
            collectionSuccessPopup = null;
        }
        if (downloadPopup != null) {
            downloadPopup.dismiss();
            downloadPopup = null;
        }

        // 第八步：停止代理服务器
        if (ControlFunctionsHelp.isSupportCloudStream()) {
            // Runs only in stream mode, the same condition that made playCloudVideo use
            // StreamDecryptManager.
            StreamDecryptManager.INSTANCE.stopProxy();
        }

        // 第九步：重置播放标志
        videoPrepared = false;
        video2Prepared = false;
        videoStarted = false;

        super.onDestroy();
    }

    /**
     * 安全释放播放器资源
     */
    private void releasePlayerSafely() {
        // Detaches every listener before stopping, so no prepared or completion callback fires
        // during release. Exceptions are logged and not rethrown, and the flags are reset
        // afterwards in every case.
        try {
            if (binding != null && binding.cloudIjkVideoView != null) {
                binding.cloudIjkVideoView.setOnPreparedListener(null);
                binding.cloudIjkVideoView.setOnCompletionListener(null);
                binding.cloudIjkVideoView.setOnTouchListener(null);
                binding.cloudIjkVideoView.setIMediaPlayListener(null);
                binding.cloudIjkVideoView.stopPlayback();
                binding.cloudIjkVideoView.release(true);
            }
            if (deviceBean != null && isLingDouble && binding != null && binding.gunCloudIjkVideoView != null) {
                binding.gunCloudIjkVideoView.setOnPreparedListener(null);
                binding.gunCloudIjkVideoView.setOnCompletionListener(null);
                binding.gunCloudIjkVideoView.setOnTouchListener(null);
                binding.gunCloudIjkVideoView.stopPlayback();
                binding.gunCloudIjkVideoView.release(true);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "releasePlayerSafely error: " + e.getMessage());
        }
        videoPrepared = false;
        video2Prepared = false;
        videoStarted = false;
    }

    /**
     * 切换视频时轻量重置播放器资源
     * 停止当前播放的流和它的回调，取消监听器，但不停止代理服务器
     */
    private void resetCloudPlayersForSwitch() {
        // 清除旧的定时消息，防止已结束播放位置的残留回调
        if (myHandler != null) {
            // Unlike releasePlayerSafely, this only stops the streams, so the views can play the
            // next event; the stream proxy keeps running. URLs and flags are cleared and the
            // loading overlay is shown until the new event prepares.
            myHandler.removeMessages(PROGRESS_BAR);
        }
        // 防止 binding 为空导致 NPE
        if (binding == null) return;
        try {
            if (binding.cloudIjkVideoView != null) {
                binding.cloudIjkVideoView.setOnPreparedListener(null);
                binding.cloudIjkVideoView.setOnCompletionListener(null);
                binding.cloudIjkVideoView.setIMediaPlayListener(null);
                binding.cloudIjkVideoView.stopPlayback();
            }
            if (binding.gunCloudIjkVideoView != null) {
                binding.gunCloudIjkVideoView.setOnPreparedListener(null);
                binding.gunCloudIjkVideoView.setOnCompletionListener(null);
                binding.gunCloudIjkVideoView.stopPlayback();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "resetCloudPlayersForSwitch stopPlayback error: " + e.getMessage());
        }
        // 重置播放标志
        videoPrepared = false;
        video2Prepared = false;
        playComplete1 = false;
        playComplete2 = false;
        videoStarted = false;
        // 清空上一个视频的播放地址，防止无效复用
        mCloudUrl = null;
        mGunCloudUrl = "";
        // 隐藏重播按钮
        if (binding.ivReplay != null) {
            binding.ivReplay.setVisibility(View.GONE);
        }
        // 显示加载动画
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.show();
            mPlayerLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands token failures from the presenters to the base class's login routing.
     */
    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

    /**
     * Stops the refresh indicators and shows the raw error code as a toast.
     */
    @Override
    public void onFailedResult(String error_code) {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        finishRefreshLayout();
        ToastUtil.showShort(error_code);
        dismissLoading();
    }

    /**
     * Failure of a refresh keeps the current list and shows a generic failure toast.
     */
    @Override
    public void onGetFreshDataFailed() {
        if (isActivityDestroyed || isFinishing()) {
            return;
        }
        finishRefreshLayout();
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
        dismissLoading();
    }
}
