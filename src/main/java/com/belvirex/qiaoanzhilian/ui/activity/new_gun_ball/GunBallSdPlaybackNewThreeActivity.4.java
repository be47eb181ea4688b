package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.utils.ScreenUtil;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListInfo;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.sdk.logger.LogUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {


    private ActivityGunBallSdPlaybackNewThreeBinding binding;

    public EventListMode eventListMode;
    private long startEventLiseTime;
    private long endEventLiseTime;
    public HashMap<String, String> cacheMarkerList;
    private final DetectEventHelper mDetectEventHelper;
    private ArrayList<RingTypeBean> ringTypeList;
    private EventListRecycleAdapter sitesAdapter;
    private GridLayoutManager mGridLayoutManager;
    private Handler mP2PHandler;
    private boolean isEventListMode;
    private long mCurrentTime; // 记录当前时间
    private long mEndTime;
    private long mDuration;
    private int mEnentType;
    private int screenType;
    private long mGun2time;
    private int mEventCheckPos;
    private int timeCount;
    private boolean isSetgun2time;
    public Runnable getEventListDatdRunnable;
    public Runnable endEventListPlay;

    /**
     * Rebuilds the adapter, layout manager and listeners on every call, so any earlier list state
     * and selection are dropped.
     */
    private void getEventList() {
        binding.setHasData(false);
        if (supportListMode()) {
            isEventListMode = true;
            binding.nestScrollView.setEventList(true);
            binding.tvModeSwitch.setVisibility(View.VISIBLE);
            binding.tvModeSwitch.setText(R.string.event_list);
            setModeSwitchDrawable(true);
        } else {
            isEventListMode = false;
            binding.nestScrollView.setEventList(false);
            binding.tvModeSwitch.setVisibility(View.GONE);
            binding.tvModeSwitch.setText(R.string.time_axis);
            setModeSwitchDrawable(false);
            ViewGroup.LayoutParams layoutParams2 = binding.rlTimeAxis.getLayoutParams();
            layoutParams2.height = ScreenUtil.convertDp2Px(this, 100);
            binding.rlTimeAxis.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams = binding.timeRuleViewPort.getLayoutParams();
            layoutParams.height = ScreenUtil.convertDp2Px(this, 63);
            binding.timeRuleViewPort.setLayoutParams(layoutParams);
            binding.timeRuleViewPort.setPartHeight(ScreenUtil.convertDp2Px(this, 63));
            binding.nestScrollView.smoothScrollTo2(0, ScreenUtil.convertDp2Px(this, 20));
        }
        sitesAdapter = new EventListRecycleAdapter(this);
        eventListMode = new EventListMode(sitesAdapter);
        mGridLayoutManager = new GridLayoutManager(this, 4);
        // The grid has 4 columns: view type 0 fills a whole row and view type 1 takes one column,
        // so four type-1 items share a row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = sitesAdapter.getItemViewType(position);
                return switch (viewType) {
                    case 0 -> 4;
                    case 1 -> 1;
                    default -> -1;
                };
            }
        });
        binding.rvEventList.setLayoutManager(mGridLayoutManager);
        binding.rvEventList.setAdapter(sitesAdapter);
        sitesAdapter.setOnItemClickListener(new EventListRecycleAdapter.OnItemClickListener() {
            @Override
            public void onIsSelect() {
            }

            @Override
            public void onUpEventListPostionClick(int position, long currentTime, long endTime) {
                mCurrentTime =  currentTime;
                mEndTime = endTime;
                mDuration = mEndTime - mCurrentTime;
                // Item times are offsets within the searched day; adding mSearchDataZeroTime turns
                // them into absolute playback times.
                startEventLiseTime = mSearchDataZeroTime + currentTime ;
                endEventLiseTime = mSearchDataZeroTime + endTime ;
                binding.linController.setVisibility(View.VISIBLE);
                // The seek bar runs from 0 to the event length in the same units as the offsets,
                // so that length has to fit in an int.
                binding.sbTime.setMax((int) mDuration);
                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(currentTime));
                binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(endTime));
                binding.setReplayIsShow(false);
                timeCount = 0;
                LogUtils.i("GunBackNewThreeActivity", "mEventCheckPos = " + mEventCheckPos);
                // Only one end-of-event callback may be pending, so the old one is removed first.
                // The delay is read before mEventCheckPos is updated: 2000 when nothing was
                // selected yet (-1), 1100 otherwise.
                if (mP2PHandler != null && endEventListPlay != null) {
                    mP2PHandler.removeCallbacks(endEventListPlay);
                    isSetgun2time = true;
                    mP2PHandler.postDelayed(endEventListPlay, mEventCheckPos == -1 ? 2000 : 1100);
                }
                // Updated only after the delay choice above, which must still see the previous
                // selection.
                mEventCheckPos = position;
                sitesAdapter.setPositionPause(mEventCheckPos, false);
                sitesAdapter.setPosition(mEventCheckPos, false);
            }

            @Override
            public void onItemClick(View itemView, int position, long currentTimeS, long endTimeS, EventListInfo.VideoContent videoContent) {
                binding.nestScrollView.scrollToTop();
                // Nothing is played without a network; the scroll to top has already happened by
                // then.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable));
                    return;
                }
                setNoTimeVideo(false);
                boolean sessionConnected = mCamera.TK_isSessionConnected();
                boolean sessionConnected1 = mCamera.TK_isChannelConnected(0);
                boolean sessionConnected2 = mCamera.TK_isChannelConnected(1);
                LogUtils.i("GunBackNewThreeActivity", "onItemClick--isSessionCon = " + sessionConnected + ",isChannelCon = " + sessionConnected1 + " ,isChannelCon2 = " + sessionConnected2);
                // Playback needs the session and both channels 0 and 1. If any one is down, the
                // live connection is restarted instead and this click does not start playback.
                if (!sessionConnected || !sessionConnected1 || !sessionConnected2) {
                    livePlayClick(true, true);
                    return;
                }
                setNoTimeVideo(false);
                mCurrentTime =  currentTimeS;
                mEndTime = endTimeS;
                mDuration = mEndTime - mCurrentTime;
                long clickTime = currentTimeS;
                LogUtils.e("GunBackNewThreeActivity", "点击事件：" + clickTime + "  endTime:" + mEndTime + "  mDuration:" + mDuration);
                startEventLiseTime = mSearchDataZeroTime + clickTime ;
                endEventLiseTime = mSearchDataZeroTime + endTimeS ;
                startPlayback(startEventLiseTime);
                updateTimeRuleView(clickTime);
                binding.setShowEventListSeekbar(true);
                showMediaController();
                binding.sbTime.setMax((int) mDuration);
                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(currentTimeS));
                binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(endTimeS));
                binding.setReplayIsShow(false);
                timeCount = 0;
                LogUtils.i("GunBackNewThreeActivity", "mEventCheckPos = " + mEventCheckPos);
                if (mP2PHandler != null && endEventListPlay != null) {
                    mP2PHandler.removeCallbacks(endEventListPlay);
                    isSetgun2time = true;
                    mP2PHandler.postDelayed(endEventListPlay, mEventCheckPos == -1 ? 2000 : 1100);
                }
                mEventCheckPos = position;
                binding.setEventListItemClick(true);
                sitesAdapter.setPositionPause(mEventCheckPos, false);
                sitesAdapter.setPosition(mEventCheckPos, false);
            }
        });



        binding.tvModeSwitch.setOnClickListener(view -> onModeSwitchClick(view));

        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e("GunBackNewThreeActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                // Seek bar progress is an offset from the event start, so the new position is
                // startEventLiseTime plus progress.
                startPlayback(startEventLiseTime + seekBar.getProgress());
                binding.sbTime.setMax((int) mDuration);
                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mCurrentTime + seekBar.getProgress()));
                binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));
                binding.setReplayIsShow(false);
                sitesAdapter.setPositionPause(mEventCheckPos, false);
                sitesAdapter.setPosition(mEventCheckPos, false);
                // The counter restarts from the dragged position so the end-of-event timing
                // matches the new start.
                mGun2time = 0;
                timeCount = seekBar.getProgress();
                LogUtils.e("GunBackNewThreeActivity", "拖动--timeCount:" + timeCount);
                startEventTimePlay();
            }
        });

        binding.ivReplay.setOnClickListener(view -> onReplayClick(view));
    }

    private void getEventTypeList() {
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        LogUtils.i("GunBackNewThreeActivity", "algorithm:" + algorithm);
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            // ringTypeList must already exist: the null check guards only the clear, and add below
            // would still need the list.
            if (ringTypeList != null && ringTypeList.size() > 0) ringTypeList.clear();
            // Each of the 32 bits of the algorithm value stands for one event type; only types
            // whose bit is set are listed.
            for (int i = 0; i < 32; i++) {
                boolean decimalConversion = decimalConversion(algorithm, i);
                if (decimalConversion) {
                    ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                }
            }
            GetEventType.sortEventType(ringTypeList);
            // "All events" is added after sorting so it always stays last, and screenType is set
            // to that last index, which selects all events.
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode));
            screenType = ringTypeList.size() - 1;
        } else {
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }

    private void getMonthCalendarData(String dataTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        String nowData = sdf.format(new Date(System.currentTimeMillis()));
        // An empty month string means the current month.
        if (dataTime.isEmpty()) dataTime = nowData;
        LogUtils.i("GunBackNewThreeActivity", "date=" + dataTime);
        // The current month is always requested again; other months are requested only when they
        // have no cached marker entry.
        if (dataTime.equals(nowData)) {
            setSDCalendarMonth(dataTime);
        } else {
            if (cacheMarkerList.get(dataTime) == null && TextUtils.isEmpty(cacheMarkerList.get(dataTime))) {
                setSDCalendarMonth(dataTime);
            }
        }
    }

    private void getP2pData() {
        mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);
    }




    /**
     * Synchronized because detect-event results may arrive more than once, and each call changes
     * the shared filter and list state.
     */
    private synchronized void handleDetectEvents(int eventType, ArrayList<AlarmRecordTimeBean> detectEventList) {
        dismissLoading();
        // A screenType of -1 falls back to the "All events" filter, which is the last entry of
        // ringTypeList.
        if (screenType == -1) {
            mEnentType = GetEventType.allEventsCode;
            screenType = ringTypeList.size() - 1;
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        }

        // 去绘制侦测到事件与回看时间轴背景色
        if (!detectEventList.isEmpty()) {
            if (mP2PHandler != null) {
                // Drawing and list refresh run through mP2PHandler; with no handler, a non-empty
                // result is dropped.
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDetectEventHelper.setBackDetectEventBg(eventType, mEnentType, detectEventList, binding.timeRuleViewPort, binding.timeRuleViewLand);
                        if(isEventListMode &&  mP2PHandler != null && getEventListDatdRunnable != null){
                            // Repeated results within 2 seconds restart the delay, so the event
                            // list is loaded once after the last of them.
                            mP2PHandler.removeCallbacks(getEventListDatdRunnable);
                            mP2PHandler.postDelayed(getEventListDatdRunnable,2000);
                        }
                        selectedCurrentEventAndPlay();
                    }
                });
            }
        } else {
            LogUtils.e("GunBackNewThreeActivity", "无侦测或声音数据,清除掉时间数据");
            // An empty result clears the colored ranges on the time axis and, in list mode, both
            // the shown list and the helper's stored events.
            clearTimeRuleColor();
            binding.setHasData(false);
            if (isEventListMode) {
                eventListMode.clearData();
                mDetectEventHelper.mAllEventList.clear();
                eventListMode.setEventListData(new ArrayList<>());
            }
        }
    }

}
