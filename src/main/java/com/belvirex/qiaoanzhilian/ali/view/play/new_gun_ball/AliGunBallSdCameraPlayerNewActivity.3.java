package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import java.util.ArrayList;
import java.util.List;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity  {
    private String TAG = "AliSDNewThreeActivity";
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    public static boolean isShowSdPlayback;
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    private int mCurrentPlayType;
    private static int PLAY_TYPE_LIVE; // 实况播放
    private boolean showCameraIsGun;
    public OutOfTrafficView outOfTrafficView;
    private ArrayList<RingTypeBean> ringTypeList;
    private int screenType;
    private int CARD_STREAM_TYPE ;
    // 请求回放文件列表每页显示条目数量（一次请求多少返回多少条）
    private int CARD_PAGE_SIZE;

    private int mCurrentEventType;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private boolean isPLaying;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private List<NewTimeRuleView.TimePart> timePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;

    /**
     * Merges one page of SD card records into timePartlist. Type 0 reads a JSON list and type 99
     * reads packed binary in sbs. Any other type adds nothing. Only records that overlap the query
     * window are kept, so both start < playbackEndTime and end > playbackStartTime must hold.
     * Stored times are offsets from recordTypeStartTime. Parts already in the list by contains()
     * are skipped, so a repeated page adds no duplicates.
     */
    private void  addPlaybackTimeList(JSONArray recordList, long recordTypeStartTime,
                                      long playbackStartTime, long playbackEndTime, int type, String sbs){
        if(type == 0) {
            int size = recordList.size();
            JSONObject item;
            long startTime;
            long endTimeMs;
            for (int i = 0; i < size; ++i) {
                item = recordList.getJSONObject(i);
                startTime = Long.parseLong(item.getString("BeginTime"));
                endTimeMs = Long.parseLong(item.getString("EndTime"));
                // 校对数据，筛选符合条件的回放记录
                if (startTime < playbackEndTime && endTimeMs > playbackStartTime) {
                    NewTimeRuleView.TimePart singleTimePart = new NewTimeRuleView.TimePart();
                    singleTimePart.startTime = (int) (startTime - recordTypeStartTime);
                    singleTimePart.endTime = (int) (endTimeMs - recordTypeStartTime);
                    if(!timePartlist.contains(singleTimePart)){
                        timePartlist.add(singleTimePart);
                    }
                }
            }
            LogUtils.e(TAG,"timePartlist size"+timePartlist.size());
            LogUtils.e(TAG,"timePartlist=\n"+timePartlist.toString());
        }else if(type == 99){
            String hex=HexUtil.bytesToHexString(Base64.decode(sbs));
            LogUtils.e(TAG,"hex.length:" + hex.length() / 16+ "   base64解密："+hex);
            LogUtils.e(TAG,"Base64.decode(sbs)："+Base64.decode(sbs).length);
            LogUtils.e(TAG,"总共" + hex.length() / 16 + "个文件");
            // Each record is 8 bytes, and each byte is 2 hex characters, so hex.length() / 16 is
            // the record count. For example, 24 decoded bytes give 48 hex characters, which is 3
            // records. Trailing bytes short of a full record are dropped by the integer division.
            for (int i = 0; i < hex.length() / 16; i++) {
                //每条记录8个字节，前4字节为开始时间，其后为时长
                int time1 = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), i * 8, 4));
                // The duration is read with byte2short from offset 4 of the record's 8-byte slice.
                // The end time is the start plus this duration.
                int durationTime = HexUtil.byte2short(HexUtil.subBytes(Base64.decode(sbs), i * 8, 8), 4);
                int time2 = time1 + durationTime;
                LogUtils.e(TAG,"第" + i + "个文件  objStartTime:" + time1 + "   objEndTime:" +  time2 + "   durationTime:" + durationTime);
                // The bounds are cast to int here because the decoded record times are int.
                if (time1 < (int) playbackEndTime && time2 > (int) playbackStartTime) {
                    NewTimeRuleView.TimePart singleTimePart = new NewTimeRuleView.TimePart();
                    singleTimePart.startTime = (int) (time1 - recordTypeStartTime);
                    singleTimePart.endTime = (int) (time2 - recordTypeStartTime);
                    if(!timePartlist.contains(singleTimePart)){
                        timePartlist.add(singleTimePart);
                    }
                }
            }

        }
    }


    /**
     * Swaps which view fills the screen as background and which one is the small draggable window.
     * showCameraIsGun flips on every call.
     */
    private void changeWindows() {
        Log.i(TAG, "showCameraIsGun = " + showCameraIsGun);
        initRateUI();
        if (showCameraIsGun) {
            showCameraIsGun = false;
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.configLive.setEnableDrag(false);
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLiveGun2.bringToFront();
            binding.rlLiveGun2.bringToFront();
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            // The small window is one third of the screen. Width comes from mHeight and height
            // from mWidth. With mHeight 1080 the window is 360 wide and the left margin of 720
            // places it in the right third. Parent-alignment rules are removed first so that these
            // margins alone position it.
            layoutParams1.width = ComponentManager.mHeight / 3;
            layoutParams1.height = ComponentManager.mWidth / 3;
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Only model "PFTM20" gets a top margin of 10.
            if (EventReportUtils.getModel().equals("PFTM20")) {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
        } else {
            showCameraIsGun = true;
            binding.configLiveGun2.setEnableDrag(false);
            binding.imgFenestruleHide.setVisibility(View.VISIBLE);
            binding.configLive.setEnableDrag(true);
            binding.configLive.bringToFront();
            binding.rlLiveGun1.bringToFront();
            //另一窗口铺满全屏，作为背景
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.imgFenestruleHide1.setVisibility(View.GONE);
            // Zoom is reset on the views of the current play type when the gun1 window becomes the
            // small one.
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                binding.aliLiveTextureview.setElectronicZoom(1.0f);
                binding.configLiveGun2.setEnableDrag(false);
            } else {
                binding.cardPlayerTextureView.setElectronicZoom(1.0f);
                binding.cardGun1PlayerTextureView.setElectronicZoom(1.0f);
            }

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams1.width = ComponentManager.mHeight / 3;
            layoutParams1.height = ComponentManager.mWidth / 3;
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")) {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
        }

        // Posted so the follow-up runs after the new layout params have been laid out.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.post(this::afterLiveWindowsChanged);
        } else {
            binding.cardGun1PlayerTextureView.post(this::afterCardWindowsChanged);
        }
    }


    private void closeLiveVolume() {
        // The mute is set before updateVolumeUI so the icon reflects it.
        setLiveMute(true);
        updateVolumeUI();
    }


    /**
     * Later calls end up on top, so linNoCard is topmost.
     */
    private void controllerBringFront() {
        binding.constraintTitleLan.bringToFront();
        binding.timeRuleViewLand.bringToFront();
        binding.linVideoController.bringToFront();
        binding.tvScanTimeLand.bringToFront();
        binding.linNoCard.bringToFront();
    }


    private void fullScreen() {
        fullScreen(270);
    }

    /**
     * @param dayTime    当天的时间戳(s)
     * @param startTime  实际查询时间段的开始时间戳
     * @param endTime    实际查询时间段的结束时间戳
     * @param currentNum 传给设备的查询数量参数
     * @param recordType 需要查询文件类型
     */
    private void getCardVideoList(final long dayTime, final long startTime, final long endTime, final int currentNum,
                                  final int recordType) {
        LogUtils.d(TAG, "getCardVideoList" + "          startTime:" + startTime + "          endTime:" + endTime);
        // The first request always starts with the retry flag set.
        getCardVideoListInter(dayTime, startTime, endTime, currentNum, recordType, true);
    }

    /**
     * @param dayTime    当天的时间戳(s)
     * @param startTime  实际查询时间段的开始时间戳
     * @param endTime    实际查询时间段的结束时间戳
     * @param currentNum 传给设备的查询数量参数
     * @param recordType 需要查询文件类型
     * @param oneMoreTime 重试标志
     */
    private void getCardVideoListInter(long dayTime, long startTime, long endTime, int currentNum, int recordType,
                                       boolean oneMoreTime) {
        // The original arguments and retry flag go to processCardVideoListResponse so the same
        // query can be issued again.
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryCardRecordList(startTime, endTime, currentNum, recordType, new IPanelCallback() {
        @Override
        public void onComplete(boolean isSucceed, Object response) {

            LogUtils.d(TAG, "getCardVideoListInter" + "          startTime11:" + startTime + "          endTime:" + endTime);

            processCardVideoListResponse(isSucceed,response,dayTime,startTime,endTime,
                    currentNum,recordType, oneMoreTime);
        }
    });
    }



    /**
     * Event type 8 uses the green list and 6 uses the red list. Every other type uses the full
     * timePartlist.
     */
    private List<NewTimeRuleView.TimePart> getEventListByType(){
        List<NewTimeRuleView.TimePart> list=timePartlist;
        switch (mCurrentEventType){
            case 8:
                list=alarmTimeGunGreenPartlist;
                break;
            case 6:
                list=alarmTimeGunRedPartlist;
                break;
        }
        return list;
    }

    private void getEventTypeList() {
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        Log.i(TAG, "algorithm:" + algorithm);
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            if (ringTypeList != null && ringTypeList.size() > 0) {
                ringTypeList.clear();
            }
            // Indices 0 to 31 are checked with decimalConversion against algorithm, and each match
            // adds one filter entry.
            for (int i = 0; i < 32; i++) {
                if (decimalConversion(algorithm, i)) {
                    ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                }
            }
            // "All events" is always appended last, so screenType = size - 1 selects it by
            // default.
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode));
            screenType = ringTypeList.size() - 1;

        } else {
            // INVISIBLE rather than GONE keeps the layout space reserved when algorithm is 0 or
            // less.
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * SD卡状态
     *
     * @param status SD卡总容量，大于0为可用，等于0为未检测到SD卡
     * @param ipcgetsdcardinforequest 是否需要查询回放列表
     */
    private void getSdCardCallBack(int status, boolean ipcgetsdcardinforequest) {
        // Status above 0 means ready. Exactly 0 means no card detected. A negative status means
        // not ready but not flagged as undetected.
        if (status > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback) {
                // The playback list is queried only when both isShowSdPlayback and the request
                // flag are set.
                if (ipcgetsdcardinforequest) {
                    querPlayBackList();
                }
            }

        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
            if (status == 0) {
                mIsSDCardNotDetected = true;
            }
        }
        // Runs in every case so the no-card UI follows the flags just set.
        sdCardNot();
    }

    private void initLivePlayer() {
        // 低功耗且支持新固件录像文件列表格式的设备
        if (DeviceConfig.supportNewFirmwareWithLowPowerConsumption(mDeviceInfo)) {
            CARD_STREAM_TYPE = 99;
            CARD_PAGE_SIZE = 200;
        } else {
            CARD_STREAM_TYPE = 0;
            CARD_PAGE_SIZE = 100;
        }
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError errorData) {
                super.onError(errorData);
                // Ball player failure: stop it, clear softMonitorPrepare and reset play button 0.
                // The gun1 player does the same with softMonitorPrepare2 and button 1.
                mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", errorData.getCode() + "(" + errorData.getMessage() + ")");
                LogUtils.e(TAG, "ali live play " + errorData.getCode());
                mLiveBallPlayer.stop();
                mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                softMonitorPrepare = false;
                startLiveError();
                setUpPlayBtnUi(0, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                LogUtils.e(TAG, "lvPlayerState=" + lvPlayerState.getValue());
                // Only the READY and ENDED states are written to the connection log.
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", lvPlayerState.getValue() + "");
                }
                onBallLivePlayStateChange(lvPlayerState);

            }

            @Override
            public void onRenderedFirstFrame(int times) {
                super.onRenderedFirstFrame(times);
                uploadLiveEvent();
                LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + binding.aliLiveTextureview.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + binding.aliLiveTextureview.getHeight());
                snapShotHead(mLiveBallPlayer);
                // isPLaying is only ever set to true here.
                if (!isPLaying) {
                    isPLaying = true;
                }
            }
        });
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError errorData) {
                super.onError(errorData);
                LogUtils.e(TAG, "ball ali live play " + errorData.getCode());
                mLiveGun1Player.stop();
                softMonitorPrepare2 = false;
                startLiveError();
                setUpPlayBtnUi(1, false);
            }


            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                onLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onRenderedFirstFrame(int times) {
                super.onRenderedFirstFrame(times);
                uploadLiveEvent();
                // 缩略图联动
                if (SDCardUtil.isSDCardValid()) {
                    String filePath = PathConfig.getGunMainSnapshotPath(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(filePath);
                    // The snapshot is taken from mLiveBallPlayer, although this callback belongs
                    // to the gun1 player.
                    mLiveBallPlayer.snapShotToFile(filePath);
                }
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                super.onStandardSeiInfoUpdate(bytes, i, l);
                // The first 4 hex characters (2 bytes) are dropped and the rest is parsed as a
                // base-16 timestamp. For example, "0001000003E8" keeps "000003E8", which is 1000.
                // Malformed or oversized values throw NumberFormatException, which is swallowed,
                // so that SEI update just skips the timestamp.
                try {
                    String hex = HexUtil.bytesToHex(bytes);
                    String substring = hex.substring(4, hex.length());
                    int current_time = Integer.parseInt(substring, 16);
                    onLiveTimeStamp(current_time);
                } catch (NumberFormatException e) {
                }
            }
        });
        // If the 4G data has run out while the device is online, only the out-of-traffic view is
        // shown and live play is not started.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
        } else {
            outOfTrafficView.setVisibility(View.GONE);
            preStartLivePlay();
        }

    }

    private void initRateUI() {
        // Rate labels are hidden before every window swap.
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
    }

}
