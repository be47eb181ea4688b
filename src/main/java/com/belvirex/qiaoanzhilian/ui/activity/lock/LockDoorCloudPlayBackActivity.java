/*
 * Shows the cloud-recorded events of one device for a chosen day as a list, and plays the selected
 * event's two video streams in two IJK video views. Events arrive from CloudVideoListPresenterImpl
 * in pages of 50 and collect in allEventList; eventList holds the entries that pass the current
 * event-type filter and backs the adapter. Picking an event asks CloudVideoURLModelImpl for its
 * play URLs, rebuilds mBackupCsData for favouriting and downloading, and hands both URLs to
 * playCloudVideo. Playback starts only once both players report prepared, and the replay state
 * appears only once both complete. MyHandler drives the once-a-second progress loop, the
 * controller auto-hide and the favourite popup timeout, while presenter, EventBus and
 * DownloadVideoMonitor callbacks update the shared lists and flags.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.BottomSpaceItemDecoration;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.adapter.DoorbellEventAdapter;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.callback.CloudVideoListView;
import com.belvirex.biz_vas.callback.DeleteCloudVideoStorageView;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.biz_vas.cloud_storage.DeleteCloudVideoStoragePresenter;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.EventScreenPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeleteCloudVideoStoragePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityDoorlockCloudPlayBackBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.BackupCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.EventKt;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.ListenerUtils;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockCloudyStorageBottomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.StreamDecryptManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.FFmpegCallBackImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.L2CloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.MD5Util;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.VideoDownloadManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.raldatro.lib_video.ijk.AndroidMediaController;
import com.raldatro.lib_video.ijk.TextureRenderView;
import com.yyl.ffmpeg.FFmpegUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the list, favourite, delete, download-monitor and refresh callbacks itself, so each
 * presenter and helper created below reports straight into this activity's fields.
 */
public class LockDoorCloudPlayBackActivity extends LockBaseActivity implements CloudVideoListView,
        CheckVasOpenDetailCallBack,BackupCsVideoView,CloudVideoDownPresenterImpl.CloudVideoDownCallBack,DeleteCloudVideoStorageView,
        DownloadVideoMonitor.FinishedListener,RefreshUtil.RefreshListener{
  private static final String TAG = "DoorbellCloudPlayBack";
  /**
   * Message code for the progress loop in MyHandler; it shares the what space with
   * HIDE_MEDIA_CONTROLLER and COLLECTION_SUCCESS, so the three values must stay distinct.
   */
  private static final int PROGRESS_BAR=0x1212;

  /**
   * Entries currently shown by eventAdapter: the whole loaded day when screenType is -1, otherwise
   * only events of that type. The adapter holds this very list, so it is cleared and refilled in
   * place and never reassigned.
   */
  private final ArrayList<CloudThumbnailListRsp.EventImageInfo> eventList = new ArrayList<>();
  /**
   * Every event loaded for mDate across all pages, unfiltered; filtering rebuilds eventList from
   * it, and download-enabled flags are updated on it so hidden entries stay in step.
   */
  private final ArrayList<CloudThumbnailListRsp.EventImageInfo> allEventList = new ArrayList<>();
  /**
   * Event passed in the intent; on the first page load it is selected and played instead of the
   * first list entry.
   */
  private CloudThumbnailListRsp.EventImageInfo eventImageInfo;
  /**
   * Days that have recordings as yyyy-MM-dd strings, built by the calendar observer in firstResume
   * and handed to the date picker as markers; null until that data first arrives.
   */
  private ArrayList<String> markerList;
  /**
   * Favourite and download request data for the event whose URL was fetched last; null between
   * selecting a new event and its URL arriving, and the collect and download actions return early
   * while it is null.
   */
  private BackupCsData mBackupCsData;
  private CloudVideoURLModelImpl mCloudVideoMessageModel;
  private CloudVideoListPresenterImpl mCloudVideoListPresenter;
  private NewDeviceInfo deviceBean;
  /**
   * Selected day in the DateUtil format with '-' separators; substring(5) drops the first five
   * characters for the picker label, and the day arrows, refresh and every reload key off this
   * value.
   */
  private String mDate;
  private String today;
  private DoorbellEventAdapter eventAdapter;
  /**
   * Mute state toggled by ivVoice and set by volume-change events; ivVoice is selected while sound
   * is on.
   */
  private boolean isSilent=false;
  private boolean mCloudPlaying=false;
  /**
   * Set by the first and second player's prepared callbacks respectively; prepareShowVideo starts
   * playback only when both are true, and a row tap clears both before loading a new event.
   */
  private boolean videoPrepared=false;
  private boolean video1Prepared=false;
  /**
   * Completion flags for the two players; playComplete shows the replay state only after both are
   * set, and playCloudVideo and resetPlayState clear them.
   */
  private boolean mIsComplete=false;
  private boolean mIsComplete1=false;
  /**
   * Length of the current event in milliseconds, taken from play_duration; also the seek bar
   * maximum, so seek bar progress is a position in milliseconds.
   */
  private long videoDuration=0;
  /**
   * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the seek bar, so the progress loop
   * and playComplete leave the thumb where the user is dragging it.
   */
  private boolean seekBarDraging=false;
  /**
   * Set once playback is requested and cleared on completion; showMediaController reveals the
   * play/pause button only while it is true.
   */
  private Boolean videoStarted=false;
  private DatePickerBottomPopup datePickerPopup;
  private AndroidMediaController mMediaController;
  private int mSystemUiVisibilityPortrait;
  private LockCloudyStorageBottomDialog mCloudyBottomDialog;
  /**
   * Music stream volume restored on unmute; saved by setSilent before muting and overwritten by
   * volume-change events.
   */
  public int currentVolume;
  public PlayLoadingView mPlayerLoadingView;
  private ActivityDoorlockCloudPlayBackBinding binding;
  private boolean isLocalMonitor = false;
  private BackupCsVideoPresenter backupCsVideoPresenter;
  private MyHandler myHandler;
  private DeleteCloudVideoStoragePresenter deleteCVSPresenter;
  private PopupWindow collectionSuccessPopup;
  private TranslateAnimation translateAniShow;
  private TranslateAnimation translateAniHide;
  private TranslateAnimation translateDeleteAniShow;
  private TranslateAnimation translateDeleteAniHide;
  private List<CloudFaceImgRsp.ImageInfoBean> imageInfoBeanList=new ArrayList<>();
  private String mGunVideoUrl;
  private List<Object> mItems=new ArrayList<>();
  /**
   * True until the first page of events arrives; that first page triggers automatic selection and
   * playback, later pages do not.
   */
  private boolean isFirstLoad=true;
  /**
   * Player sizes in pixels, recomputed from the screen height by setVideoPlayerHeight whenever the
   * screen mode changes.
   */
  private int videoPlayerHeight=220;
  private int videoPlayerTwoHeight=220;
  private int videoPlayerWidth=220;
  private int videoPlayerTwoWidth=220;
  /**
   * False while the player area is in full-screen mode; back press leaves full screen first
   * instead of closing the screen.
   */
  private boolean isHalfScreen = true;
  private int deleteCount=0;
  private EventScreenPopup eventScreenPopup;
  private CloudViewModel cloudViewModel;
  /**
   * Shows queued popups one after another; the marketing banner dialog built in firstResume is
   * added here.
   */
  private final PopWinQueue queue = new PopWinQueue(this);
  public String mCloudUrl;
  /**
   * Event ids sent in the latest delete request; deleteCloudVideoStorageSuccess removes exactly
   * these ids from both lists.
   */
  public List<String> deleteIntegerList=new ArrayList<>();
  public CommonOptionDialog optionDialog;
  /**
   * Active event-type filter code, -1 for none; reset to -1 by refreshUpdateUI whenever the day
   * changes or a refresh arrives.
   */
  private int screenType=-1;
  private String faceEventId="";
  public int faceSelectPos = 0;
  /**
   * Copy of eventList taken before deleted entries are removed, so indices can be walked in the
   * original order while eventList shrinks.
   */
  public ArrayList<CloudThumbnailListRsp.EventImageInfo> tempEventList = new ArrayList<>();
  /**
   * Download task id last computed by checkDownloading; downloadEnableListener reads it when
   * invoked, so it must be set before the check starts.
   */
  private String id = "";
  /**
   * Callback for DownloadVideoMonitor.checkTaskIfDownloading; applies the reported flag to every
   * loaded event whose task id equals the id field.
   */
  private final Function1<Boolean,Unit> downloadEnableListener = new Function1<Boolean, Unit>() {
    @Override
    public Unit invoke(Boolean aBoolean) {
      setEventDownloadEnabled(aBoolean, id);
      return null;
    }
  };
  /**
   * Asks DownloadVideoMonitor whether the current event's download is still running. The task id
   * comes from EventKt.getVideoId over the device id and event id, the same formula
   * setEventDownloadEnabled uses to match list entries. Does nothing before an event URL has been
   * fetched.
   */
  private void checkDownloading() {
    if (mBackupCsData == null) {
      return;
    }
    id = EventKt.getVideoId(deviceBean.getUId(), mBackupCsData.getSource_event_id_list());
    DownloadVideoMonitor.checkTaskIfDownloading(id, downloadEnableListener);
  }

  private AudioManager audioManager;
  /**
   * Event id of the checked list entry, remembered across a refresh so the same entry stays
   * highlighted after the list is replaced.
   */
  public String mCheckEventId="";
  /**
   * Main-thread handler for the delayed first-event playback; onDestroy clears all its callbacks
   * so that runnable cannot fire after the screen is gone.
   */
  public Handler mHandler=new Handler();

  /**
   * Download progress dialog returned by DownloadVideoMonitor.addDownloadTask; dismissed before a
   * new task starts and updated when the matching task finishes.
   */
  private ToastLikeDialog mDownloadDialog;

  private ComponentName componentName;

  @Override
  public boolean useEvenusetBus() {
    return true;
  }

  /**
   * The layout is set by DataBindingUtil.setContentView in onCreate, so no layout id is supplied
   * here.
   */
  @Override
  public int getLayoutId() {
    return 0;
  }

  /**
   * Only request code 2 is handled: RESULT_CANCELED (0) closes this screen, and RESULT_OK (-1)
   * with data applies the returned DEVICE_INFO. Results for the share request code 22 fall through
   * untouched.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2) {
      if (resultCode == 0) {
        finish();
      } else if (resultCode == -1 && data != null) {
        onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"));
      }
    }
  }

  /**
   * Replaces the local device, updates MainPageHelper's copy and refreshes both title views with
   * the new nickname; a null result is ignored.
   */
  private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
    if (deviceInfo == null) return;
    deviceBean = deviceInfo;
    MainPageHelper.updateNewDeviceInfo(deviceInfo);

    binding.tvTitle.setText(deviceBean.getNickName());
    binding.tvTitle1.setText(deviceBean.getNickName());
  }

  /**
   * Order matters: initIntent must run before initView and initRecyclerView because both read
   * deviceBean, and initData creates myHandler and the presenters that later callbacks post to.
   * The first page request goes out in initData, before the popups and animations are built.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarColor(this, R.color.white);
    StatusBarUtil.setStatusBarTextColorBlack(this);
    binding=DataBindingUtil.setContentView(this,R.layout.activity_doorlock_cloud_play_back);
    mCloudVideoMessageModel=new CloudVideoURLModelImpl();
    mCloudVideoListPresenter=new CloudVideoListPresenterImpl(this);
    // today uses the same DateUtil format as mDate, so the two can be compared with equals in
    // initIntent, onRefresh and the scroll listener.
    today=DateUtil.getDateStr(Calendar.getInstance(),"-","-","");
    mDate=today;
    initIntent();
    initView();
    initEvent();
    initRecyclerView();
    initData();
    translateAnimation();
    getPopup();
    VisitRecordHelper.uploadRecord(deviceBean.getUId(), "3");
  }

  @Override
  public boolean enableButter() {
    return false;
  }

  /**
   * Both players are stopped before super.onDestroy. The finish listener registered by download is
   * removed, pending runnables on mHandler are dropped, the stream proxy is stopped when cloud
   * streaming is in use, and the listening started in initEvent is ended.
   */
  @Override
  public void onDestroy() {
    binding.cloudIjkVideoView.stopPlayback();
    binding.cloudIjkVideoView1.stopPlayback();
    super.onDestroy();
    DownloadVideoMonitor.unRegisterFinishListener(this);
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    if (ControlFunctionsHelp.isSupportCloudStream()) {
      StreamDecryptManager.INSTANCE.stopProxy();
    }
    ListenerUtils.stopListening(this);
  }

  public void updatePopStatus(boolean showPop) {
  }

  /**
   * Builds the view model on the first resume and wires two observers, one for the banner dialog
   * and one for calendar markers. Both requests read deviceBean, so it must already be set.
   */
  @Override
  public void firstResume() {
    super.firstResume();
    cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
    cloudViewModel.getBannerDetailLiveData().observe(this,list -> {
      // Only the first banner is shown. The dialog is wrapped in a SimpleDialogBuilder so
      // PopWinQueue can show it in turn; the queue moves on when chain.showNext() is called.
      if(list != null && !list.isEmpty()) {
        GetBannerDetailResponse.DataBean data = list.get(0);
        queue.addBuilder(new SimpleDialogBuilder((disposable, chain) -> {
          CustomDialog customDialog = DialogHelper.showCustomDialog(LockDoorCloudPlayBackActivity.this,
             R.layout.dialog_cloud_activity,false);
          if(customDialog != null) {
            customDialog.findViewById(R.id.ic_Close).setOnClickListener(v -> {
              customDialog.dismiss();
              MainEventClsLogger.reportEvent("2", "cloud_replay_popup_close", "cloud_replay");
            });
            // Every way of closing the dialog, including the close icon and the banner click, ends
            // here, so closeBanner and chain.showNext run once per dismissal.
            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                cloudViewModel.closeBanner(6,deviceBean.getDeviceid());
                chain.showNext();
              }
            });
            ImageView iv_cloud_act = customDialog.findViewById(R.id.iv_banner);
            // The image is fetched with explicit Referer and User-Agent headers; when loading
            // fails Glide shows banner_error_icon instead.
            GlideUrl glideUrl=new GlideUrl(data.getImageLink(),new LazyHeaders.Builder()
                    .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                    .addHeader("User-Agent", "Mozilla/5.0")
                    .build());
            RequestBuilder requestBuilder = Glide.with(this)
                    .load(glideUrl)
                    .error(R.drawable.banner_error_icon);
            requestBuilder.into(iv_cloud_act);
            iv_cloud_act.setOnClickListener(view -> {
              BannerHelp.cloudBannerClick(this, deviceBean, data);
              customDialog.dismiss();
              MainEventClsLogger.reportEvent("2", "cloud_replay_popup_click", "cloud_replay");
            });
          }else{
            // When the dialog could not be created the queue is advanced at once so later popups
            // are not blocked.
            chain.showNext();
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
    cloudViewModel.getBannerDetails(6,null,deviceBean.getUId());
    // Rebuilds markerList on each emission from the server's eight-character day strings, cut at
    // positions 4 and 6 into yyyy-MM-dd; days with empty dates or without recordings are skipped.
    // clear and addAll keep the same list object.
    cloudViewModel.getCalendarListLiveData().observe(this,list-> {
      if (markerList == null) {
          markerList = new ArrayList<>();
      }
      markerList.clear();
      ArrayList<String> markers = new ArrayList<>();
      for (CalendarListResponse.Date markerDate : list) {
          if (!TextUtils.isEmpty(markerDate.getDate()) && markerDate.isExists()) {
              markers.add(markerDate.getDate().substring(0, 4) + "-" + markerDate.getDate().substring(4, 6) +
                      "-" + markerDate.getDate().substring(6, 8));
          }
      }
      markerList.addAll(markers);

    });
    cloudViewModel.getCalendarData(deviceBean.getUId());
  }

  /**
   * Reads the device, the optional preselected event and the optional start day from the intent.
   * With a date given, the label shows the today text or the date without its first five
   * characters.
   */
  private void initIntent() {
    if (getIntent() == null) {
      finish();
    }
    deviceBean= (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
    eventImageInfo= (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("EVENT_IMAGE_INFO");
    String date=getIntent().getStringExtra("date");
    Log.i(TAG,"date = "+date);
    if (!TextUtils.isEmpty(date)) {
      mDate = date;
      if (mDate.equals(today)) {
        binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
      }else {
        binding.datePickerTv.setText(mDate.substring(5));
      }
    }
  }

  /**
   * Saves the portrait system UI flags, starts with sound on and the seek bar disabled until a
   * video loads, and adds a hidden loading view over the player area. Its empty click listener
   * makes it clickable, so taps on it are consumed.
   */
  private void initView(){
    mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();
    binding.ivVoice.setSelected(true);
    binding.sbTime.setEnabled(false);
    if(deviceBean!=null){
      binding.tvTitle.setText(deviceBean.getBelvirexInfo().getNick_name());
      binding.tvTitle1.setText(deviceBean.getBelvirexInfo().getNick_name());
    }
    mPlayerLoadingView = new PlayLoadingView(this, new MYCamera());
    binding.linLive.addView(mPlayerLoadingView);
    mPlayerLoadingView.setVisibility(View.GONE);
    mPlayerLoadingView.setOnClickListener((v)-> {});
    initVideoHeight();
    setVideoPlayerHeight();

  }

  /**
   * Wires every control of the screen. The refresh layout scrolls rcyEvent, and pull-to-refresh
   * and push-to-load go through RefreshUtil back to onRefresh and onLoadMore.
   */
  @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
  private void initEvent(){
    RefreshUtil refreshUtil = new RefreshUtil(this,this);
    binding.refreshLayout.setHeaderView(refreshUtil.createHeaderView());
    binding.refreshLayout.setFooterView(refreshUtil.createFooterView());
    binding.refreshLayout.setTargetScrollWithLayout(true);
    binding.refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
    binding.refreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    binding.refreshLayout.setScrollTargetView(binding.rcyEvent);

    // Only tracks whether a drag is in progress; returning false lets the SeekBar handle the touch
    // itself.
    binding.sbTime.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          seekBarDraging = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
          seekBarDraging = false;
        }
        return false;
      }
    });
    binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      // Both players seek to the same position; progress is in milliseconds because the seek bar
      // maximum is set to videoDuration.
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        Log.v(TAG, "onStopTrackingTouch:"+seekBar.getProgress());
        binding.cloudIjkVideoView.seekTo(seekBar.getProgress());
        binding.cloudIjkVideoView1.seekTo(seekBar.getProgress());
      }
    });

    binding.layoutScreen.setOnClickListener(view->{
      screenEventData();
    });
    getResources().getDrawable(R.drawable.ic_face).setBounds(0, 0, MainUtil.dip2px(this, 24), MainUtil.dip2px(this, 24));
    // The next-day arrow is disabled on today so mDate cannot move past the current day.
    binding.nextDayIv.setEnabled(!DateUtil.isToday(mDate));
    // The picker is created on first tap and reused; later taps toggle it, passing the current
    // marker list before each show.
    binding.datePickerLayout.setOnClickListener(view->{
      if(datePickerPopup==null){
        datePickerPopup=new DatePickerBottomPopup(this,mDate,R.color.mainThemeColor);
        // Choosing a day resets the filter, empties both lists and the presenter's paging state,
        // then requests the first 50 events of the new day. The result arrives in
        // onGetLoadMoreDataSuccess, the same path as the initial load.
        datePickerPopup.setOnItemClickListener((positionView, positionInt, positionDayInfo)->{
          // 埋点：记录日历切换的原始日期和目标日期
          HashMap<String, Object> map = new HashMap<>();
          map.put("original_date",mDate);
          map.put(" target_date",positionDayInfo.getDate());
          MainEventClsLogger.reportEvent("2", "calendar_switching", "cloud_replay", new Gson().toJson(map));
          datePickerPopup.dismiss();
          mDate = positionDayInfo.getDate();
          if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
          }else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
          }
          showLoading(getResources().getString(R.string.dialog_loading));
          refreshUpdateUI();
          mCloudVideoListPresenter.clearItemsData();
          eventList.clear();
          allEventList.clear();
          eventAdapter.notifyDataSetChanged();
          mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate,"50",deviceBean.getUId());
        });
        datePickerPopup.getDatePicker().setMarkerList(markerList);
        datePickerPopup.show();
      }else{
        if (datePickerPopup.isShowing()) {
          datePickerPopup.dismiss();
        } else {
          datePickerPopup.getDatePicker().setMarkerList(markerList);
          datePickerPopup.show();
        }
      }
    });

    // Arrow taps move mDate by one day and reload through setDayData.
    binding.preDayIv.setOnClickListener(view -> {
      mDate = DateUtil.getProDay(mDate);
      setDayData();
    });
    binding.nextDayIv.setOnClickListener(v -> {
      mDate = DateUtil.getNextDay(mDate);
      setDayData();
    });
    // Select-all flips the checkbox and applies the same state to every row through the adapter.
    binding.selectAllLayout.setOnClickListener(v -> {
      binding.checkAllIv.setSelected(!binding.checkAllIv.isSelected());
      eventAdapter.setCheckAll(binding.checkAllIv.isSelected());
      binding.checkAllTv.setSelected(binding.checkAllIv.isSelected());
    });
    binding.selectCancalTv.setOnClickListener(v -> {
      eventAdapter.cancelLongClick();
      binding.deleteLayout.setVisibility(View.GONE);
      binding.deleteLayout.startAnimation(translateDeleteAniHide);
    });
    // Counts checked rows in the visible list for the confirmation text; with two rows checked the
    // message reads delete_sure_hint1, then 2, then delete_sure_hint2. Rows hidden by the filter
    // are neither counted nor deleted.
    binding.selectDeleteTv.setOnClickListener(v -> {
      deleteCount=0;
      for (CloudThumbnailListRsp.EventImageInfo info : eventList) {
        if (info.isDeleteCheck()) {
          deleteCount++;
        }
      }
      DialogHelper.deleteBottomDialog(LockDoorCloudPlayBackActivity.this,
              this.getResources().getString(R.string.delete_sure_hint1) + deleteCount + this.getResources().getString(R.string.delete_sure_hint2), () -> {
                deleteEvent();
              });
    });

    // Toggling flips isHalfScreen and recomputes all player sizes; the button is selected while in
    // full screen.
    binding.ivFullScreen.setOnClickListener(v -> {
      isHalfScreen = !isHalfScreen;
      setVideoPlayerHeight();
      binding.ivFullScreen.setSelected(!isHalfScreen);
    });
    binding.ivVoice.setOnClickListener(view->{
      isSilent=!isSilent;
      setSilent(isSilent);
    });
    // Replay starts both players again and resets the progress display; it needs a URL to have
    // been loaded.
    binding.ivReplay.setOnClickListener(view->{
      if (!TextUtils.isEmpty(mCloudUrl)) {
        binding.ivReplay.setVisibility(View.GONE);
        binding.cloudIjkVideoView.start();
        binding.cloudIjkVideoView1.start();
        resetPlayState();
      }
    });

    // The same toggle is attached to the container and both video views. Before the first player
    // is prepared touches pass through; afterwards each ACTION_DOWN shows or hides the controller,
    // and returning false lets the touch continue to other handlers.
    binding.rlCloudLiveShow.setOnTouchListener((v, event) -> {
      if (!videoPrepared)
        return false;
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (binding.linController.getVisibility() == View.VISIBLE) {
          hideMediaController();
        }
        else {
          showMediaController();
        }
      }
      return false;
    });
    binding.cloudIjkVideoView.setOnTouchListener((v, event) -> {
      if (!videoPrepared)
        return false;
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (binding.linController.getVisibility() == View.VISIBLE) {
          hideMediaController();
        }
        else {
          showMediaController();
        }
      }
      return false;
    });

    binding.cloudIjkVideoView1.setOnTouchListener((v, event) -> {
      if (!videoPrepared)
        return false;
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (binding.linController.getVisibility() == View.VISIBLE) {
          hideMediaController();
        }
        else {
          showMediaController();
        }
      }
      return false;
    });

    // ivVideoPlay is selected while paused: a tap when selected starts both players, a tap when
    // unselected pauses both, and the selection then flips.
    binding.ivVideoPlay.setOnClickListener(view->{
      if(view.isSelected()){
        binding.cloudIjkVideoView.start();
        binding.cloudIjkVideoView1.start();
      }else{
        binding.cloudIjkVideoView.pause();
        binding.cloudIjkVideoView1.pause();
      }
      view.setSelected(!view.isSelected());
    });

    ListenerUtils.startListening(this);
  }

    /*OTA升级 */
  @Override
  public void guideFirmwareUpgrade(NewDeviceInfo deviceInfo) {
    CommonGuarder.guardFirmwareUpgrade(this, deviceInfo);
  }

  @Override
  public void downCloudVideoFail() {
  }

  @Override
  public void downCloudVieoSuccess(String savedFilePath) {
    dismissLoading();
    ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
  }
  @Override
  public void downCloudVieoNetworkError() {
    dismissLoading();
    ToastUtil.showShort(getString(R.string.network_error_try_again_later));
  }


  /**
   * On a successful favourite, shows the bottom popup if it is not already showing and schedules
   * COLLECTION_SUCCESS to dismiss it after 3000 ms; removing any pending message first keeps a
   * single timer.
   */
  @Override
  public void backupSucess() {
    dismissLoading();
    hideDownloadToast();
    if (!collectionSuccessPopup.isShowing()) {
      collectionSuccessPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      myHandler.removeMessages(MyHandler.COLLECTION_SUCCESS);
      myHandler.sendEmptyMessageDelayed(MyHandler.COLLECTION_SUCCESS,3000);
    }
    MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");
  }

  @Override
  public void backupFail() {
    dismissLoading();
    ToastUtil.showShort(getString(R.string.network_error_try_again_later));
  }

  /**
   * Maps known error codes to messages: E_000_003 sends the user to log in, four E_008 codes get
   * their own strings, and any other code is appended to the generic favourite failure text.
   */
  @Override
  public void backupError(String error_code) {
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

  @Override
  public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
    hideDownloadToast();
    ToastUtil.showToast(getString(R.string.unsubscribed));
  }

  @Override
  public void cancelCollectionFail() {
  }

  @Override
  public void cancelCollectionError(String error_code) {
  }

  @Override
  public void generateTimeAlbumResult(String url, CloudThumbnailListRsp.EventImageInfo mEventImageInfo) {
  }

  @Override
  public void generateTimeAlbumFail() {

  }

  @Override
  public void onGetTimeAlum(CloudThumbnailListRsp.EventImageInfo mEventImageInfo) {
    Log.i(TAG,"eventImageInfo = "+new Gson().toJson(mEventImageInfo));
  }

  /**
   * Rebuilds the face list with an empty placeholder bean at index 0 ahead of the returned
   * entries, so the returned items start at index 1.
   */
  @Override
  public void onGetFaceImageSuccess(List<CloudFaceImgRsp.ImageInfoBean> imageInfoBeans) {
    dismissLoading();

    imageInfoBeanList.clear();
    CloudFaceImgRsp.ImageInfoBean allImg = new CloudFaceImgRsp.ImageInfoBean();
    imageInfoBeanList.add(allImg);
    imageInfoBeanList.addAll(imageInfoBeans);
  }

  @Override
  public void onGetFreshDataFailed() {
    finishRefreshLayout();
    ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    dismissLoading();
  }

    /**
     * Replaces the day's lists with a refreshed page. The id of the checked entry is captured
     * before the lists are cleared and used to re-check the matching new entry afterwards; an
     * empty result keeps the current list. refreshUpdateUI then resets the filter, which fits the
     * unfiltered list just loaded.
     */
    @Override
    public void onGetFreshDataSuccess(List<Object> items, String marker, String earlyEventID, List<CloudThumbnailListRsp.EventImageInfo> eventImageInfoList) {
        for(CloudThumbnailListRsp.EventImageInfo mCloudEventImageInfo:eventList){
            if(mCloudEventImageInfo.isCheck()){
                mCheckEventId=mCloudEventImageInfo.getEvent_id();
                break;
            }
        }
        if (items.isEmpty()) {
            dismissLoading();
            finishRefreshLayout();
            return;
        } else {
            mItems = items;
            finishRefreshLayout();
            eventList.clear();
            eventList.addAll(eventImageInfoList);
            allEventList.clear();
            allEventList.addAll(eventImageInfoList);
            binding.setHasData(eventList.size() != 0);
        }
        Log.i(TAG,"mCheckEventId = "+mCheckEventId);
        for(CloudThumbnailListRsp.EventImageInfo mCloudEventImageInfo:eventList){
            if(mCloudEventImageInfo!=null){
                if(mCheckEventId.equals(mCloudEventImageInfo.getEvent_id())){
                    mCloudEventImageInfo.setCheck(true);
                    break;
                }
            }
        }
        eventAdapter.notifyDataSetChanged();
        dismissLoading();
        refreshUpdateUI();
    }

  /**
   * Appends a page to both lists. With a filter active, eventList is rebuilt from allEventList so
   * entries of other types are dropped. On the very first page an event is selected and played:
   * the one from the intent if present, otherwise the first entry after 2000 ms, re-checking that
   * the list is still non-empty when the delay ends.
   */
  @Override
  public void onGetLoadMoreDataSuccess(List<Object> items, String marker, String earlyEventID, List<CloudThumbnailListRsp.EventImageInfo> eventImageInfoList) {
    Log.i(TAG,"onGetLoadMoreDataSuccess()");
    // Here hasData reflects the loaded list including the page just received, and is corrected
    // below when a filter is active.
    binding.setHasData(!eventImageInfoList.isEmpty() || !eventList.isEmpty());
        mItems = items;
        eventList.addAll(eventImageInfoList);
        allEventList.addAll(eventImageInfoList);
        finishRefreshLayout();
        dismissLoading();
        if (screenType != -1) {
            eventList.clear();
            setFilterData(screenType);
      Log.i(TAG,"screenType = "+screenType+" , eventList = "+eventList.size());
      binding.setHasData(!eventList.isEmpty());
        }

        if (isFirstLoad) {
            isFirstLoad = false;
            // The intent's event is played directly, and if an entry with the same id is in the
            // loaded list it is checked and its URL requested as well.
            if (eventImageInfo != null) {
                Log.i(TAG,"eventId = "+eventImageInfo.getEvent_id());
                getVideoUrl(eventImageInfo);
                for (CloudThumbnailListRsp.EventImageInfo mCloudEventImageInfo : eventList) {
                    if (eventImageInfo.getEvent_id().equals(mCloudEventImageInfo.getEvent_id())) {
                        mCloudEventImageInfo.setCheck(true);
                        getVideoUrl(mCloudEventImageInfo);
                        break;
                    }
                }
            }else {
              //查询到有数据时，默认选择第一个event进行播放
              if(eventList.size()>0){
                eventList.get(0).setCheck(true);
                mHandler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if (eventList.size() > 0) {
                      getVideoUrl(eventList.get(0));
                    }
                  }
                },2000);
              }
            }
        }
    eventAdapter.notifyDataSetChanged();
  }

  @Override
  public void onGetLoadMoreDataFailed() {
    finishRefreshLayout();
    dismissLoading();
  }



  @Override
  public void onTokenError() {
    tokenErrorToLogin();
  }

  /**
   * Removes the ids in deleteIntegerList from both lists. tempEventList keeps the original order
   * and deletedLen corrects the index into the shrinking eventList. Example: [A, B, C, D] deleting
   * B and D removes index 1, leaving [A, C, D], then index 3 - 1 = 2, leaving [A, C].
   */
  @Override
  public void deleteCloudVideoStorageSuccess(List<DeleteCloudVideoStorageResponse.EventResult> mResultList) {
    dismissLoading();
    ToastUtil.showShort(R.string.vsaas_txtDeleteVideoSuccessful);
    tempEventList.clear();
    tempEventList.addAll(eventList);
    int deletedLen = 0;
    for (int i = 0; i < tempEventList.size(); i++) {
      CloudThumbnailListRsp.EventImageInfo eventImageInfo = tempEventList.get(i);
      for (String deleteItemId : deleteIntegerList) {
        if (deleteItemId.equals(eventImageInfo.getEvent_id())) {
          eventList.remove(i - deletedLen);
          allEventList.remove(eventImageInfo);
          deletedLen++;
        }
      }
    }

    eventAdapter.notifyDataSetChanged();
  }

  @Override
  public void deleteCloudVideoStorageError(String error_code) {
    dismissLoading();
    ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
  }

  @Override
  public void deleteCloudVideoStorageFail() {
    dismissLoading();
    ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
  }

  @Override
  public void onFailedResult(String result) {
    finishRefreshLayout();
    ToastUtil.showShort(result);
    dismissLoading();
  }

  /**
   * Only today's list is re-fetched; for any other day the spinner is simply stopped after 2
   * seconds. For today the spinner is also forced off after 4 seconds in case no callback arrives.
   */
  @Override
  public void onRefresh() {
    if (mDate.equals(today)) {
      mCloudVideoListPresenter.clearItemsData();
      mCloudVideoListPresenter.onGetFreshCloudVideoList(mDate,"50",deviceBean.getUId());
      new Handler(getMainLooper()).postDelayed(() -> binding.refreshLayout.setRefreshing(false), 4_000);
    } else {
      new Handler(getMainLooper()).postDelayed(() -> binding.refreshLayout.setRefreshing(false), 2_000);
    }
  }

  /**
   * The presenter's marker is the paging cursor from the previous response; an empty marker means
   * the day has no more pages, so load-more ends at once with a toast.
   */
  @Override
  public void onLoadMore(boolean enable) {

    if (!TextUtils.isEmpty(mCloudVideoListPresenter.getMarker())) {
      mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate,"50",deviceBean.getUId());
      new Handler(getMainLooper()).postDelayed(() -> binding.refreshLayout.setLoadMoreComplete(), 4_000);
    } else {
      ToastUtil.showShort(getResources().getString(R.string.not_more_data));
      binding.refreshLayout.setLoadMoreComplete();
    }
  }

  private void finishRefreshLayout() {
    binding.refreshLayout.setRefreshing(false);
    binding.refreshLayout.setLoadMoreComplete();
  }
  /**
   * Accepts device updates only for the device shown here, matched by device id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNotifyDevice(NewDeviceInfo deviceInfo) {
    if (!deviceBean.getDeviceid().equals(deviceInfo.getDeviceid())) {
      return;
    }
    deviceBean = deviceInfo;
  }

  /**
   * Volume-change actions carry the new volume as a decimal string; zero switches the screen to
   * muted and the speaker icon follows.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResponse(ActionBean actionBean) {
    if (actionBean != null && actionBean.getAction() == LockConstant.ACTION_VOLUME_CHANGE) {
      currentVolume = Integer.parseInt(actionBean.getMessage());
      isSilent = currentVolume == 0;
      binding.ivVoice.setSelected(!isSilent);
    }
  }

  /**
   * In full screen, back returns to half screen; only in half screen does it leave the activity.
   */
  @Override
  public void onBackPressedSupport() {
    if (isHalfScreen) {
      super.onBackPressedSupport();
    }else {
      isHalfScreen = true;
      setVideoPlayerHeight();
    }
  }
  /**
   * After the player has been prepared once, resuming starts both players again; resetPlayState
   * restarts the progress loop that onPause removed.
   */
  @Override
  public void onResume() {
    super.onResume();
    if(videoPrepared){
      binding.cloudIjkVideoView.start();
      binding.cloudIjkVideoView1.start();
      resetPlayState();
    }
  }

  /**
   * Pauses both players and stops the progress loop so it does not tick while the screen is in the
   * background.
   */
  @Override
  public void onPause() {
    super.onPause();
    LogUtils.i(TAG, "onPause()");
    binding.cloudIjkVideoView.pause();
    binding.cloudIjkVideoView1.pause();
    myHandler.removeMessages(PROGRESS_BAR);
  }


  /**
   * The adapter shares eventList. A long press enters multi-select with the delete bar; item
   * clicks are routed by the id of the tapped child view.
   */
  private void initRecyclerView() {
    eventAdapter = new DoorbellEventAdapter(eventList, deviceBean.selfDevice(), true, deviceBean);
    eventAdapter.setOnItemLongClickListener((view1, positionInt, positionEventImageInfo) -> {
      binding.deleteLayout.setVisibility(View.VISIBLE);
      binding.deleteLayout.startAnimation(translateDeleteAniShow);
      binding.checkAllIv.setSelected(false);
      binding.checkAllTv.setSelected(false);
      eventAdapter.setCheckPos(positionEventImageInfo,positionInt,true);
      binding.selectDeleteTv.setSelected(true);
      binding.selectDeleteTv.setEnabled(true);
    });
    eventAdapter.setOnItemClickListener((view, positionInt, positionEventImageInfo) -> {
      if (!CommonUiHelper.interruptOverClick()) {
        return;
      }
      // The favourite branch reads this row's backup_flag to choose between removing and adding,
      // but both requests send mBackupCsData, which describes the event whose URL was fetched
      // last. The adapter's flag is flipped at once, before the server answers.
      if (view.getId() == R.id.iv_collection) {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
          mDownloadDialog.dismiss();
        }
        if (deviceBean == null || mBackupCsData == null) {
          return;
        }
        if (eventList.get(positionInt).getBackup_flag() == 1) {
          backupCsVideoPresenter.deleteBackupCloudVideoStorage(mBackupCsData, deviceBean.getUId());
          eventAdapter.setCollectionStatus(positionEventImageInfo,positionInt,0);
        } else {
          showLoading(getResources().getString(R.string.loading));
          backupCsVideoPresenter.backupCsVideo(deviceBean.getUId(), mBackupCsData);
          eventAdapter.setCollectionStatus(positionEventImageInfo,positionInt,1);
        }
      } else if (view.getId() == R.id.iv_download) {
        downloadBtnClick(positionEventImageInfo);
      } else if (view.getId() == R.id.iv_check) {
        eventAdapter.setCheckPos(positionEventImageInfo,positionInt,false);
        boolean isSelect = false;
        for (CloudThumbnailListRsp.EventImageInfo eventImageInfo : eventList) {
          if (eventImageInfo.isDeleteCheck()) {
            isSelect = true;
            break;
          }
        }
      } else if (view.getId() == R.id.iv_delete) {
        eventAdapter.setCheckPos(positionEventImageInfo,positionInt,true);
        DialogHelper.deleteBottomDialog(LockDoorCloudPlayBackActivity.this,
                this.getResources().getString(R.string.delete_sure_hint1) + 1 + this.getResources().getString(R.string.delete_sure_hint2), () -> {
                  deleteSingleEvent(positionEventImageInfo);
                });
      } else {
        for (int i1 = 0; i1 < eventList.size(); i1++) {
          CloudThumbnailListRsp.EventImageInfo eventImageInfo = eventList.get(i1);
          if (eventImageInfo.isCheck()) {
            eventImageInfo.setCheck(false);
            eventAdapter.notifyItemChanged(i1);
          }
        }
        positionEventImageInfo.setCheck(true);
        eventAdapter.notifyItemChanged(positionInt);
        this.videoPrepared=false;
        video1Prepared=false;
        mBackupCsData=null;
        getVideoUrl(positionEventImageInfo);
      }
    });
    binding.rcyEvent.setAdapter(eventAdapter);
    binding.rcyEvent.setLayoutManager(new LinearLayoutManager(this));
    int bottomSpace = getResources().getDimensionPixelSize(R.dimen.dp_48);
    binding.rcyEvent.addItemDecoration(new BottomSpaceItemDecoration(bottomSpace));
    // Tells the refresh layout whether the list is at its top, which decides when a pull starts a
    // refresh.
    binding.rcyEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        binding.refreshLayout.setChildAlreadyScrollToTop(recyclerView.computeVerticalScrollOffset() == 0);
        boolean canEnableLoadMore = !today.equals(mDate);

      }
    });
    binding.refreshLayout.setChildAlreadyScrollToTop(true);

  }


    /**
     * Starts the first page request for mDate and creates the handler and presenters. myHandler
     * must exist before any playback, favourite or controller code posts to it.
     */
    private void initData() {
        showLoading(getResources().getString(R.string.dialog_loading));
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate,"50",deviceBean.getUId());
        myHandler=new MyHandler(this);
        backupCsVideoPresenter=new BackupCsVideoPresenterImpl(this);
        deleteCVSPresenter=new DeleteCloudVideoStoragePresenterImpl(this);
    }

    @Override
    public void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse response) {

    }

    @Override
    public void onGetQueryInspiritPackageFail() {

    }

    @Override
    public void onIncentiveEventSuccess(IncentiveEventResponse response) {

    }

    @Override
    public void onIncentiveEventFail() {

    }

    @Override
    public void on30DaysComboGuide(boolean isCompleted) {

    }


    /**
     * Builds, but does not show, the favourite-success popup; -1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT. Its link opens the favourites list for this device.
     */
    private void getPopup() {
        LayoutInflater from = LayoutInflater.from(this);
        View popupView = from.inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(popupView, -1,
                -2);
        popupView.findViewById(R.id.tv_click_view).setOnClickListener((View v) -> {
            Intent intent = new Intent(this, BackupCloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", deviceBean);
            startActivity(intent);
        });
        popupView.findViewById(R.id.img_close).setOnClickListener((View v) -> {
            collectionSuccessPopup.dismiss();
        });

    }

    /**
     * Builds and shows a popup from the same layout with the icon and text swapped for
     * downloading. Because the text is set to video_downloading here, the link opens
     * LocalVideoActivity with page_key set to to_loading_page.
     */
    private void getDownloadPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        PopupWindow downloadPopup = new PopupWindow(popupView, -1, -2);
        ((ImageView) popupView.findViewById(R.id.appCompatImageView5)).setImageResource(R.drawable.icon_downloading);
        TextView tipsTv = popupView.findViewById(R.id.appCompatTextView);
        tipsTv.setText(R.string.video_downloading);
        popupView.findViewById(R.id.tv_click_view).setOnClickListener((View v) -> {
            Intent intent = new Intent(this, LocalVideoActivity.class);
            if (TextUtils.equals(getString(R.string.video_downloading), tipsTv.getText().toString())) {
                intent.putExtra("page_key", "to_loading_page");
            }
            startActivity(intent);
        });
        popupView.findViewById(R.id.img_close).setOnClickListener((View v) -> {
            downloadPopup.dismiss();
        });
        downloadPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

  /**
   * Fetches the play URLs of one event and starts playback. index_info supplies the first stream
   * and its duration, the first entry of video_info the second stream. mBackupCsData is rebuilt
   * from the event's bucket, endpoint, date and id plus the response's backup flag.
   */
  private void getVideoUrl(CloudThumbnailListRsp.EventImageInfo mEventImageInfo) {
    mCloudVideoMessageModel.getVideoURLByEventId(mEventImageInfo, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
      @Override
      public void onGetURLFailed() {
        onGetDataFailedShow(null);
      }

      @Override
      public void onGetURLFailedResult(String result) {
        onGetDataFailedShow(result);
      }

      @Override
      public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
        dismissLoading();
        // Both URLs are cleared first so a stream missing from this response does not keep the
        // previous event's URL.
        mCloudUrl = null;
        mGunVideoUrl = null;
        if (eventVideoRsp.getIndex_info() != null) {
          mCloudUrl = eventVideoRsp.getIndex_info().getPlay_url();
        }
        List<EventGunVideoIndexInfo> videoInfoList = eventVideoRsp.getVideo_info();
        if (videoInfoList != null && !videoInfoList.isEmpty()) {
          mGunVideoUrl = videoInfoList.get(0).getPlay_url();
        }
        mBackupCsData = new BackupCsData();
        mBackupCsData.setSource_bucket_name(mEventImageInfo.getBucket_name());
        mBackupCsData.setSource_date(mEventImageInfo.getDate());
        mBackupCsData.setSource_endpoint(mEventImageInfo.getEnd_point());
        mBackupCsData.setSource_event_id_list(mEventImageInfo.getEvent_id());
        mBackupCsData.setImage_url(mEventImageInfo.getImage_url());
        mBackupCsData.setBackup_flag(eventVideoRsp.getBackup_flag());
        mBackupCsData.setEnd_point(mEventImageInfo.getEnd_point());
        mBackupCsData.setEvent_id(mEventImageInfo.getEvent_id());
        mBackupCsData.setDate(mEventImageInfo.getDate());
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        //没有时长时保留默认时长00:00
        if (eventVideoRsp.getIndex_info() != null) {
          if (eventVideoRsp.getIndex_info().getPlay_duration() != null && !TextUtils.isEmpty(eventVideoRsp.getIndex_info().getPlay_duration())) {
            double duration = Double.parseDouble(eventVideoRsp.getIndex_info().getPlay_duration()) * 1000;
            videoDuration = (long) duration;
            binding.tvDuration.setText(DateUtil.getSecondByMill(videoDuration));
            binding.sbTime.setMax((int) videoDuration);
          }
        }
        LogUtils.d("playTrace", " mCloudUrl==> " + mCloudUrl);
        LogUtils.d("playTrace", " mVideoUrl==> " + mGunVideoUrl);
        playCloudVideo(mCloudUrl, mGunVideoUrl, false);

      }
    });
  }

  /**
   * 获取时光相册视频地址并跳转播放页
   */
  private void getCloudVideoUrl(CloudThumbnailListRsp.EventImageInfo mEventImageInfo) {
    showLoading(getResources().getString(R.string.dialog_loading));
    mCloudVideoMessageModel.getTimeAlumVideoURLByEventId(mEventImageInfo, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
      @Override
      public void onGetURLFailed() {
        onGetDataFailedShow(null);
      }

      @Override
      public void onGetURLFailedResult(String result) {
        onGetDataFailedShow(result);
      }

      @Override
      public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
        dismissLoading();
        // The file name passed on is event id, date and time concatenated without separators.
        String playUrl = eventVideoRsp.getIndex_info().getPlay_url();
        String fileName = mEventImageInfo.getEvent_id() + mEventImageInfo.getDate() + mEventImageInfo.getTime();
        toPlayViewActivity(playUrl, fileName, mEventImageInfo, eventVideoRsp.getBackup_flag());
      }
    });
  }

    /**
     * 播放云视频
     * @param videoPath
     * @param videoPath2
     * @param isRePlay
     */
  public void playCloudVideo(String videoPath,String videoPath2,boolean isRePlay){
    mCloudPlaying=true;
    // isRePlay false is the normal path from getVideoUrl: it attaches the HUD view to both players
    // and restores the saved volume when not muted.
    if(!isRePlay){
      binding.cloudIjkVideoView.setHudView(binding.hudView);
      binding.cloudIjkVideoView1.setHudView(binding.hudView);
      if (audioManager != null && !isSilent) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
      }
    }
    // Resetting both players stops whatever was playing before the new paths are set; the paths
    // themselves are applied through runOnUiThread from the URL-resolution callbacks.
    if (binding.cloudIjkVideoView.mMediaPlayer != null) {
      binding.cloudIjkVideoView.mMediaPlayer.reset();
    }
    if (binding.cloudIjkVideoView1.mMediaPlayer != null) {
      binding.cloudIjkVideoView1.mMediaPlayer.reset();
    }
    if (videoPath != null) {
      // With cloud streaming the two URLs go through StreamDecryptManager, results 0 and 1 going
      // to the first and second view; otherwise M3U8Utils checks encryption and either
      // createM3U8FileTwo prepares both views or the URLs are set directly.
      if (ControlFunctionsHelp.isSupportCloudStream()) {
        List<String> urlList = Arrays.asList(videoPath, videoPath2);

        StreamDecryptManager.INSTANCE.getPlayableUrls(urlList, deviceBean,
          (videoHls)->{
            runOnUiThread(()->{
              binding.cloudIjkVideoView.setVideoPath(videoHls.get(0));
              binding.cloudIjkVideoView1.setVideoPath(videoHls.get(1));
            });
            return Unit.INSTANCE;
          });
      } else {
        LogUtils.i(TAG, "videoPath=" + videoPath + "   videoPath2=" + videoPath2);

        M3U8Utils.getInstance().isUseEncrypt(videoPath, (flag) -> {
          LogUtils.i(TAG, "isEncrypt = " + flag);
          if (flag) {
            M3U8Utils.getInstance().createM3U8FileTwo(videoPath, binding.cloudIjkVideoView, videoPath2, binding.cloudIjkVideoView1, isRePlay, deviceBean, this);
          } else {
            runOnUiThread(() -> {
              binding.cloudIjkVideoView.setVideoPath(videoPath);
              binding.cloudIjkVideoView1.setVideoPath(videoPath2);
            });
          }
        });
      }
    }
    // Before the first prepare the loading view is shown; once a video has been prepared, the
    // progress loop and controller restart straight away.
    if(!videoPrepared){
      mPlayerLoadingView.show();
      mPlayerLoadingView.setVisibility(View.VISIBLE);
    }else{
      myHandler.sendEmptyMessage(PROGRESS_BAR);
      showMediaController();
    }
    binding.ivVideoPlay.setSelected(false);
    binding.sbTime.setEnabled(true);
    videoStarted=true;
    mIsComplete=false;
    mIsComplete1=false;
    // Listeners are set again on each call; each prepared callback sets its own flag and calls
    // prepareShowVideo, which acts only when both are set, in either order.
    binding.cloudIjkVideoView.setOnPreparedListener((mp)->{
        videoPrepared=true;
        prepareShowVideo();
    });
    binding.cloudIjkVideoView.setOnCompletionListener((mp)->{
        Log.i(TAG,"setOnCompletionListener");
        mIsComplete=true;
        playComplete();
    });

      binding.cloudIjkVideoView1.setOnPreparedListener((mp)->{
          video1Prepared=true;
          prepareShowVideo();
      });

        binding.cloudIjkVideoView1.setOnCompletionListener((mp)->{
            mIsComplete1=true;
            Log.i(TAG,"setOnCompletionListener");
            playComplete();
        });
  }
    /**
     * Both players must be prepared and both URLs non-empty before playback starts. The views are
     * revealed 800 ms after start, when the loading view is hidden and the progress loop begins.
     * The first view then gets a fresh TextureRenderView rotated by 90 degrees, posted so it runs
     * after the current message.
     */
    private void prepareShowVideo(){
        if(videoPrepared&&video1Prepared){
            if (mCloudUrl!=null&&!TextUtils.isEmpty(mCloudUrl)&&mGunVideoUrl!=null&&!TextUtils.isEmpty(mGunVideoUrl)) {
                binding.cloudIjkVideoView.start();
                binding.cloudIjkVideoView1.start();
                binding.ijkVideoViewThumb.setVisibility(View.GONE);
                binding.ijkVideoViewThumb1.setVisibility(View.GONE);
                new Handler().postDelayed(() ->{
                    binding.cloudIjkVideoView.setVisibility(View.VISIBLE);
                    binding.cloudIjkVideoView1.setVisibility(View.VISIBLE);
                    binding.ivReplay.setVisibility(View.GONE);
                    binding.ivPlaceholder.setVisibility(View.GONE);
                    dismissLoading();
                    myHandler.sendEmptyMessage(PROGRESS_BAR);
                    showMediaController();
                  binding.ivFullScreen.setEnabled(true);
                    mPlayerLoadingView.setVisibility(View.GONE);
                },800);
            binding.cloudIjkVideoView.post(()->{
              TextureRenderView renderView=new TextureRenderView(this);
              binding.cloudIjkVideoView.setRenderView(renderView);
              binding.cloudIjkVideoView.setDegree(90);
                  });
            }
        }
    }

    /**
     * Runs from each completion callback but acts only after both players have finished: shows
     * replay, stops the progress loop, shows the full duration and fills the seek bar unless it is
     * being dragged.
     */
    private void playComplete(){
        if(mIsComplete&&mIsComplete1){
            binding.ivReplay.setVisibility(View.VISIBLE);
            dismissLoading();
            myHandler.removeMessages(PROGRESS_BAR);
            binding.tvVideoPosition.setText(DateUtil.getSecondByMill(videoDuration));
            if(!seekBarDraging) {
                binding.sbTime.setProgress((int)videoDuration);
            }
            binding.sbTime.setEnabled(false);
            videoStarted =false;
            binding.ivVideoPlay.setVisibility(View.GONE);
        }
    }
    /****
     * 关闭活动
     * @param v
     */
    public void returnBackClick(View v){
        onBackPressedSupport();
    }
    /**
     * Remuxes the downloaded TS file to MP4 with FFmpeg, copying both streams without re-encoding.
     * The output name is the MD5 of the TS path with '%' removed, under PathConfig.PATH_RECORD; if
     * that file exists the TS file is deleted and nothing runs. The TS file is deleted after
     * success or failure, and UI work in the callbacks goes through runOnUiThread.
     */
    private void toMp4() {
        String tsPath = VideoDownloadManager.mDownloadDir + VideoDownloadManager.mFileName;
        String fileName = MD5Util.getMD5Str(tsPath).replace("%", "");//保持名字不含有特殊字符
        if (TextUtils.isEmpty(fileName))
            return;
        String mp4Path = PathConfig.PATH_RECORD+fileName + ".mp4";
        if(MyFileUtil.isFileExits(mp4Path) ){
            dismissLoading();
            ToastUtil.showToast(getResources().getString(R.string.file_exit));
            MyFileUtil.deleteFile(tsPath);
            return;
        }
        String Str = "ffmpeg -i " + tsPath + " -acodec copy -vcodec copy -f mp4 " + mp4Path;
        FFmpegUtils.getInstance().execffmpeg(Str, new FFmpegCallBackImpl() {
            @Override
            public void onSuccess() {
               runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
                        File file=new File(mp4Path);
                        if(file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(LockDoorCloudPlayBackActivity.this,file);
                        }
                    }
            });
                MyFileUtil.deleteFile(tsPath);
            }

            @Override
            public void onFailure(int code) {
                LogUtils.d(TAG, "ts转mp4失败, onFailure: result = " + code);
                LockDoorCloudPlayBackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtil.showToast(getResources().getString(R.string.download_fail));
                    }
                });

                MyFileUtil.deleteFile(tsPath);
            }
        });
    }
    /****设置播放语音
     *
     * @param isSilent
     */
    private void setSilent(boolean isSilent){
        // Mute saves the current music volume and sets it to 0; unmute restores the saved value.
        // The AudioManager is looked up on first use.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if(audioManager!=null) {
            if (isSilent) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                binding.ivVoice.setSelected(false);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                binding.ivVoice.setSelected(true);
            }
        }
    }
    /**
     * Checks the network, free space of at least 300 as reported by PlayerUtil.getAvailableSize,
     * and that an event URL has been fetched. It then disables further downloads of this event,
     * registers for completion and starts a task for both stream URLs of the event whose URL was
     * fetched last.
     */
    private void download(CloudThumbnailListRsp.EventImageInfo event) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }
        if (PlayerUtil.getAvailableSize()<300) {
            DialogHelper.showWarmingDialog(this, getString(R.string.no_space_for_download));
            return;
        }
        if (mBackupCsData == null) {
            return;
        }
        event.enableDownload = false;
        DownloadVideoMonitor.registerFinishListener(this);
        if(collectionSuccessPopup!=null&&collectionSuccessPopup.isShowing()){
            collectionSuccessPopup.dismiss();
        }
        hideDownloadToast();
        mDownloadDialog = DownloadVideoMonitor.addDownloadTask(this, deviceBean.getUId(), deviceBean.getDevicePasswd(), mBackupCsData, mCloudUrl, false, mGunVideoUrl, null, null, false);
        mDownloadDialog.show();
    }


    /**
     * Collects the checked rows of the visible list into a delete request and records their ids
     * for the success handler; with none checked it only shows a hint.
     */
    private void deleteEvent() {
        deleteIntegerList.clear();
        List<CloudVideoData.VideoContent> deleteList = new ArrayList<>();
        for (CloudThumbnailListRsp.EventImageInfo eventImageInfo : eventList) {
            if (eventImageInfo.isDeleteCheck()) {
                CloudVideoData.VideoContent videoContent = new CloudVideoData.VideoContent();
                videoContent.setEvent_id(eventImageInfo.getEvent_id());
                videoContent.setBucket_name(eventImageInfo.getBucket_name());
                videoContent.setEnd_point(eventImageInfo.getEnd_point());
                videoContent.setDate(eventImageInfo.getDate());
                deleteList.add(videoContent);
                deleteIntegerList.add(eventImageInfo.getEvent_id());
            }
        }
        LogUtils.i(TAG, "deleteList = " + deleteList.size());
        if (deleteList.size() == 0) {
            ToastUtil.showShort(R.string.please_select_cloud_storage_video);
            return;
        }
        showLoading(getResources().getString(R.string.deleting));
        deleteCVSPresenter.deleteCloudVideoStorage(deleteList, deviceBean.getUId());
    }

    /**
     * 删除单个回放
     */
    private void deleteSingleEvent(CloudThumbnailListRsp.EventImageInfo eventImageInfo) {
        // Same request as deleteEvent for one event, ignoring the check marks of other rows.
        deleteIntegerList.clear();
        List<CloudVideoData.VideoContent> deleteList = new ArrayList<>();
        CloudVideoData.VideoContent videoContent = new CloudVideoData.VideoContent();
        videoContent.setEvent_id(eventImageInfo.getEvent_id());
        videoContent.setBucket_name(eventImageInfo.getBucket_name());
        videoContent.setEnd_point(eventImageInfo.getEnd_point());
        videoContent.setDate(eventImageInfo.getDate());
        deleteList.add(videoContent);
        deleteIntegerList.add(eventImageInfo.getEvent_id());

        showLoading(getResources().getString(R.string.deleting));
        deleteCVSPresenter.deleteCloudVideoStorage(deleteList, deviceBean.getUId());
    }

    private void downloadBtnClick(CloudThumbnailListRsp.EventImageInfo clickEventInfo) {
        // enableDownload is false while this event's task runs, so a second tap only shows a
        // toast. When hasWriteExternalStoragePermission returns false the method stops without
        // downloading.
        if(!clickEventInfo.enableDownload) {
            ToastUtil.showShort(R.string.has_downloading);
            return;
        }
        if (!this.hasWriteExternalStoragePermission(this.getString(R.string.str_redorwrite_description),
          this.getString(R.string.str_unopened_redorwrite_perssion),
          this.getString(R.string.str_redorwrite_perssion),
          0)) {
            return;
        }
        download(clickEventInfo);
    }


  /**
   * Shows the controller and restarts its 2000 ms auto-hide timer; the play button appears only
   * once playback has started.
   */
  public void showMediaController() {
    if(videoStarted){
      binding.ivVideoPlay.setVisibility(View.VISIBLE);
    }
    binding.setShowMediaController(true);
    myHandler.removeMessages(MyHandler.HIDE_MEDIA_CONTROLLER);
    myHandler.sendEmptyMessageDelayed(MyHandler.HIDE_MEDIA_CONTROLLER,2000);
  }

  public void hideMediaController() {
    binding.setShowMediaController(false);
    binding.ivVideoPlay.setVisibility(View.GONE);
    myHandler.removeMessages(MyHandler.HIDE_MEDIA_CONTROLLER);
  }

  /**
   * Static, with a WeakReference to the activity, so pending delayed messages do not keep the
   * activity alive; messages arriving after it is collected are dropped.
   */
  public static class MyHandler extends Handler{
    private WeakReference<LockDoorCloudPlayBackActivity> weakReference;
    public static final int HIDE_MEDIA_CONTROLLER=0x1213;
    public static final int COLLECTION_SUCCESS=0x1214;

    public MyHandler(LockDoorCloudPlayBackActivity activity) {
      weakReference= new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      LockDoorCloudPlayBackActivity activity = weakReference.get();
      if (activity == null) {
        return;
      }
      // Progress loop: reads the first player's position in milliseconds, updates the label and,
      // unless dragging, the seek bar, then reposts itself after 1000 ms. It stops only when
      // PROGRESS_BAR messages are removed, as onPause and playComplete do.
      if (msg.what == PROGRESS_BAR) {
        int tempPosition=activity.binding.cloudIjkVideoView.getCurrentPosition();
        activity.binding.tvVideoPosition.setText(DateUtil.getSecondByMill(tempPosition));
        if(!activity.seekBarDraging) {
          activity.binding.sbTime.setProgress(tempPosition);
        }
        sendEmptyMessageDelayed(PROGRESS_BAR, 1000);
      }
      if(msg.what==COLLECTION_SUCCESS){
        if(activity.collectionSuccessPopup!=null&&activity.collectionSuccessPopup.isShowing()){
          activity.collectionSuccessPopup.dismiss();
        }
      }
      if(msg.what==HIDE_MEDIA_CONTROLLER){
        activity.hideMediaController();
      }

    }
  }


  /**
   * onActivityResult reacts to request code 2, the same value passed here.
   */
  public void settingClick(View v){
    if (!CommonUiHelper.interruptOverClick()) {
      return;
    }
    if (deviceBean == null) return;

    MixStacksManager.rout2DeviceSettingPage(deviceBean, isLocalMonitor, 2);
  }

  /**
   * Request code 22 is not among those onActivityResult handles.
   */
  public void shareClick(View v) {
    Intent intent = new Intent(this, NewShareDeviceActivity.class);
    intent.putExtra("DEVICE_INFO", deviceBean);
    startActivityForResult(intent, 22);
  }

  /**
   * Only one filter dialog at a time; the dialog starts from the current screenType and reports
   * the chosen code to selectEvent.
   */
  private void screenEventData() {
    if (mCloudyBottomDialog != null && mCloudyBottomDialog.isShowing()) {
      return;
    }
    mCloudyBottomDialog = new LockCloudyStorageBottomDialog(this, R.style.ShareBottomSheetDialog,
            (doorbellEvent) -> selectEvent(doorbellEvent), screenType);
    mCloudyBottomDialog.show();
  }

  /**
   * Applies a filter code: -1 restores every loaded event and the default icon, any other code
   * keeps only events of that type. The face selection is reset as well.
   */
  private void selectEvent(int eventCode) {
    screenType=eventCode;
    eventList.clear();
    if (eventCode == -1) {
      eventList.addAll(allEventList);
      binding.ivScreen.setImageResource(R.drawable.ic_screen2);
      binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
    } else {
      setFilterData(eventCode);
    }
    eventAdapter.notifyDataSetChanged();

    binding.setHasData(!eventList.isEmpty());

    faceEventId = "";
    faceSelectPos = 0;
    binding.layoutScreen.setSelected(screenType == -1 && mCloudyBottomDialog.isShowing());
  }

  /**
   * Appends to eventList without clearing it: all events when faceEventId is empty, otherwise only
   * events with that id. Callers must clear eventList first.
   */
  private void setFaceData() {
    if (TextUtils.isEmpty(faceEventId)) {
      eventList.addAll(allEventList);
    } else {
      for (CloudThumbnailListRsp.EventImageInfo info : allEventList) {
        if (info.getEvent_id().equals(faceEventId)) {
          eventList.add(info);
        }
      }
    }
  }
  /**
   * Resets filter and face state and the filter button to defaults; it does not rebuild eventList,
   * so callers either clear it or load the unfiltered list.
   */
  private void refreshUpdateUI(){//刷新刷新UI
    faceSelectPos = 0;
    screenType = -1;
    faceEventId = "";
    binding.ivScreen.setImageResource(R.drawable.ic_screen2);
    binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
    if (eventScreenPopup != null) {
      eventScreenPopup.setPosition(-1);
    }
  }
  /****按事件类型过滤数据更新UI
   * @param eventCode
   */
  private void setFilterData(int eventCode) {
    setFilterEvent(eventCode);
    // Keeps the order of allEventList; a code no event has yields an empty list.
    for (int i = 0; i < allEventList.size(); i++) {
      if (allEventList.get(i).getEvent_type() == eventCode) {
        eventList.add(allEventList.get(i));
      }
    }
  }

  /**
   * Chooses the filter button's icon and border for each known event code; unknown codes leave the
   * button unchanged.
   */
  private void setFilterEvent(int eventCode) {
    switch (eventCode) {
      case -1:
        binding.ivScreen.setImageResource(R.drawable.ic_screen2);
        binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        break;
      case 1014:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_door_lock);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ed4340);
        break;
      case 1015:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_hostage_alarm);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_db0a2a);
        break;
      case 1016:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_anti_theft_alarm);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_0024d5);
        break;
      case 1017:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_package_at_the_door);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_be7d03);
        break;
      case 1018:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_children_going_out);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_f749c2);
        break;
      case 201:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_stay);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
        break;
      case 202:
        binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_call);
        binding.layoutScreen.setBackgroundResource(R.drawable.stroke_3fdfac);
        break;
      default:
        break;
    }
  }
  private void showOpenCloudDialog(){
    // Reuses an existing dialog while it is showing; OK opens the value-added service detail flow
    // with this activity as its callback.
    if(optionDialog!=null&&optionDialog.isShowing()){
      return;
    }
    optionDialog=new CommonOptionDialog(this);
    optionDialog.setContent(getResources().getString(R.string.E_008_031_MSG));
    optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
      @Override
      public void okClick() {
        optionDialog.dismissDialog();
        VasProvisionModelImpl.getInstance().vasOpenDetail(LockDoorCloudPlayBackActivity.this, deviceBean,false,LockDoorCloudPlayBackActivity.this,false);
      }
    });
    optionDialog.showDialog();
  }
  /**
   * Empty code gives the generic failure toast. E_008_031 opens the service detail flow, E_012_001
   * and E_008_041 show their own messages, and other codes are only logged. The loading dialog is
   * dismissed in every case.
   */
  private void onGetDataFailedShow(String errorCode) {
    if (TextUtils.isEmpty(errorCode)) {
      ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    }else {
      if ("E_008_031".equalsIgnoreCase(errorCode)) {
        VasProvisionModelImpl.getInstance().vasOpenDetail(this, deviceBean, false, this, false);
      } else if ("E_012_001".equalsIgnoreCase(errorCode)) {
        ToastUtil.showShort(R.string.E_012_001);
      } else if("E_008_041".equalsIgnoreCase(errorCode)){
        ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
      }
      LogUtils.i(" onGetDataFailedShow = " + errorCode);
    }
    dismissLoading();
  }

  /**
   * Any finished task re-enables the events it belongs to; the dialog is updated and the download
   * reported only when the task id equals the one for the event whose URL was fetched last.
   */
  @Override
  public void onSuccess(@NonNull String downloadId) {
    if(mBackupCsData == null) return;
    String id = EventKt.getVideoId(deviceBean.getUId(), mBackupCsData.getSource_event_id_list());
    setEventDownloadEnabled(true, downloadId);
    if(TextUtils.equals(id, downloadId)) {
      DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, true);
      // 下载完成埋点
      MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
    }
  }

  @Override
  public void onFailure(@NonNull String downloadId) {
    if(mBackupCsData == null) return;
    String id = EventKt.getVideoId(deviceBean.getUId(), mBackupCsData.getSource_event_id_list());
    setEventDownloadEnabled(true, downloadId);
    if(TextUtils.equals(id, downloadId)) {
      DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, false);
    }
  }

  /**
   * Matches on the task id formula shared with checkDownloading and the finish callbacks, over
   * allEventList so entries hidden by the filter are updated too. Several entries with the same
   * event id all change.
   */
  private void setEventDownloadEnabled(boolean enable, String downloadId) {
    for (CloudThumbnailListRsp.EventImageInfo info : allEventList) {
      String taskId = EventKt.getVideoId(deviceBean.getUId(), info.getEvent_id());
      if (TextUtils.equals(taskId, downloadId)) {
        info.enableDownload = enable;
      }
    }
  }

  /**
   * A removed task re-enables its events, then the current event is checked again in case its own
   * task is still running.
   */
  @Override
  public void onRemove(@Nullable String s) {
    setEventDownloadEnabled(true, s);
    checkDownloading();
  }

  private void hideDownloadToast() {
    if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
      mDownloadDialog.dismiss();
    }
  }

  /**
   * Opens the full player with the URL, file name, event, backup flag and device as extras.
   */
  private void toPlayViewActivity(String url, String path, CloudThumbnailListRsp.EventImageInfo eventImageInfo, int backupFlag) {
    Intent intent = new Intent(this, L2CloudPlayerActivity.class);

    intent.putExtra("url", url);
    intent.putExtra("fileName", path);
    intent.putExtra("eventImageInfo", eventImageInfo);
    intent.putExtra("backupFlag", backupFlag);
    intent.putExtra("DEVICE_INFO", deviceBean);
    startActivity(intent);
  }

  /**
   * The show animations slide a view up from one full own height below into place; the hide
   * animations slide it down by its own height. The delete-bar pair runs for 300 ms.
   */
  private void translateAnimation() {
    translateAniShow = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f);
    translateAniShow.setRepeatMode(Animation.REVERSE);
    translateAniShow.setDuration(800);
    translateAniHide = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1f);
    translateAniHide.setRepeatMode(Animation.REVERSE);
    translateDeleteAniShow = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f);
    translateDeleteAniShow.setRepeatMode(Animation.REVERSE);
    translateDeleteAniShow.setDuration(300);
    translateDeleteAniHide = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1f);
    translateDeleteAniHide.setRepeatMode(Animation.REVERSE);
    translateDeleteAniHide.setDuration(300);
  }

    /**
     * Shared by the day arrows: syncs the picker's selected day, updates the label and arrows,
     * then clears lists, paging and filter and requests the first 50 events of mDate.
     */
    private void setDayData() {
        if (datePickerPopup != null) {
            if (datePickerPopup.isShowing()) {
                datePickerPopup.dismiss();
            }
            datePickerPopup.setSelectDay(mDate);
        }
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));

        mCloudVideoListPresenter.clearItemsData();
        refreshUpdateUI();
        eventList.clear();
        allEventList.clear();
        eventAdapter.notifyDataSetChanged();
        mCloudVideoListPresenter.onGetLoadMoreCloudVideoList(mDate, "50", deviceBean.getUId());
    }

  private void initVideoHeight() {

  }

    /**
     * 视频缩放，全屏/半屏
     */
    private void setVideoPlayerHeight() {
        // The player area is half the screen height in half-screen mode, or the screen height plus
        // 4 dp in full screen, with the overlay labels' top margins at 12 dp and 20 dp
        // respectively.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        binding.setFullScreen(!isHalfScreen);
        FrameLayout.LayoutParams lockUpTvParam = (FrameLayout.LayoutParams) binding.lockUpTv.getLayoutParams();
        FrameLayout.LayoutParams lockDownTvParam = (FrameLayout.LayoutParams) binding.lockDownTv.getLayoutParams();

        int viewHeight = 0;
        if (isHalfScreen) {
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.color_FFFFFF));
            StatusBarUtil.setStatusBarTextColorBlack(this);
            viewHeight = screenHeight / 2;

            lockUpTvParam.setMargins(0,QMUIDisplayHelper.dp2px(this,12),0,0);
            lockDownTvParam.setMargins(0,QMUIDisplayHelper.dp2px(this,12),0,0);
        }else {
            StatusBarUtil.setTransparent(this);
            LogUtils.d("playTrace"," height-->  " + QMUIDisplayHelper.getStatusBarHeightNew(this));
            viewHeight = screenHeight + QMUIDisplayHelper.dpToPx(4);

            lockUpTvParam.setMargins(0,QMUIDisplayHelper.dp2px(this,20),0,0);
            lockDownTvParam.setMargins(0,QMUIDisplayHelper.dp2px(this,20),0,0);
        }
        binding.lockUpTv.setLayoutParams(lockUpTvParam);
        binding.lockDownTv.setLayoutParams(lockDownTvParam);

        LinearLayout.LayoutParams linLiveParam = (LinearLayout.LayoutParams) binding.linLive.getLayoutParams();
        linLiveParam.height = viewHeight;

        // Sizes derive from the area height h: both views are h * 144 / 337 wide, the first is
        // that width * 16 / 9 tall and the second that width * 9 / 16. Example: h = 1000 gives
        // width 427 and heights 759 and 240 with integer division.
        int videoTwoHeight = linLiveParam.height * 144 / 337;
        int videoOneHeight = videoTwoHeight * 16 / 9;
        int videoOneTwoHeight = videoTwoHeight * 9 / 16;
        videoPlayerHeight = videoOneHeight;
        videoPlayerWidth = videoTwoHeight;
        videoPlayerTwoHeight = videoOneTwoHeight;
        videoPlayerTwoWidth = videoTwoHeight;
        setVideoSize(videoPlayerWidth, videoPlayerHeight, videoPlayerTwoHeight);
    }

    /**
     * 视频缩放
     *
     * @param width
     * @param height
     * @param height2
     */
    private void setVideoSize(int width, int height, int height2) {
        RelativeLayout.LayoutParams videoParam = (RelativeLayout.LayoutParams) binding.cloudIjkVideoViewLayout.getLayoutParams();
        RelativeLayout.LayoutParams videoParam1 = (RelativeLayout.LayoutParams) binding.cloudIjkVideoView1Layout.getLayoutParams();
        videoParam.width = width;
        videoParam.height = height;

        videoParam1.width = width;
        videoParam1.height = height2;

        binding.cloudIjkVideoViewLayout.setLayoutParams(videoParam);
        binding.cloudIjkVideoView1Layout.setLayoutParams(videoParam1);
    }

  /**
   * 重置播放状态 按钮
   */
  private void resetPlayState() {
    // Marks playback as running again and clears both completion flags, then restarts the progress
    // loop, whose first tick replaces the 00:00 shown here with the real position.
    videoStarted = true;
    mIsComplete = false;
    mIsComplete1 = false;
    binding.ivVideoPlay.setSelected(false);
    binding.sbTime.setProgress(0);
    binding.tvVideoPosition.setText("00:00");
    myHandler.sendEmptyMessage(PROGRESS_BAR);
    binding.ivReplay.setVisibility(View.GONE);
  }
}
