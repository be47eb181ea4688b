package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;
import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.PlayerAdapterNew;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    private String TAG = "AliSDNewThreeActivity";
    private LVLivePlayer mLiveBallPlayer;
    public boolean isFullScreen;
    private int isDayLightTime;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    public PlayLoadingView mPlayerLoadingView;
    private List<NewTimeRuleView.TimePart> alarmTimePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;
    private int mCurrentPlayType;
    private boolean isPlayBackFast;
    private boolean isPlaybackPause;
    public boolean isQueryRecordList;
    private boolean mIsInterComing;
    private static int PLAY_TYPE_PLAYBACK = 1;
    private int CARD_PAGE_SIZE;
    private int CARD_STREAM_TYPE;
    private String mDate;
    private String gmtTimeZone;
    private Activity mActivity;
    public AudioManager audioManager;
    private int currentVolume;
    public ToastLikeWindow toastLikeWindow;

    private void transformLiveGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformCardGun1Video() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private static void showUseDataPlayToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void dismissToastIfNotDestroyed() {
        if (!isDestroyed()) {
            toastLikeWindow.dismiss();
        }
    }

    /**
     * Jumps playback to timeSecond, given in seconds. If either VOD player is already READY it
     * resumes and seeks without a new query; otherwise it stops both and queries the recording
     * again at that time.
     */
    private void queryAndPlayVideo(long timeSecond) {
        mCurrentPlayType = PLAY_TYPE_PLAYBACK;
        binding.setIsPlaybackState(true);
        setupLoadingWidget();
        if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()
                ||  mVodGun1Player.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            vodResume();
            isPlaybackPause = false;
            binding.setIsPlackPause(isPlaybackPause);
            // The seek takes milliseconds, for example 3600 s becomes 3600000 ms.
            long millionTimeSecond = timeSecond * 1000;
            seekTo(millionTimeSecond);
            LogUtils.d(TAG, "Seek To..." + millionTimeSecond + ","
                    + TimeUtil.formatTimeHHmmss(millionTimeSecond / 1000));
        } else {
            isPlayBackFast = false;
            stopVodPlay();
            LogUtils.d(TAG, "mVodPlayer.stop");

            queryAndPlayVideoByTime(timeSecond);
            LogUtils.d(TAG, "queryAndPlayVideoByTime begin");

            boolean isPortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isPortrait) {
                showLandPortUI(false);
            } else {
                showLandPortUI(true);
            }
            // Keeps the loading view drawn above its sibling views while the new query runs.
            mPlayerLoadingView.bringToFront();
        }
        if (isFullScreen) {
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles one page of the SD card recording list. startType 0 reads a JSON "RecordList" and
     * startType 99 reads the packed "TimeListBase64V1" form. A page exactly offsetSize long may
     * have more after it, so the next page is requested; a shorter or longer page ends loading and
     * updates the time ruler.
     */
    private void processCardVideoListResponse(boolean isSucceed, Object response, long selectTime, long queryStartTime, long queryEndTime, int offsetSize, int startType, boolean oneMoreTime) {
        LogUtils.e(TAG,"getCardVideoList startTime:"+queryStartTime+" endTime:"+queryEndTime + " isSucceed" + isSucceed +" response:"+((response == null) ? "null" : String.valueOf(response)));
        // The callback can arrive after the user has left the screen; nothing is drawn then.
        if (isFinishing()) {
            return;
        }

        if (isSucceed && response != null) {
            String jsonString = response.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject responseJson = JSON.parseObject(jsonString);
                    if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {

                        // A 200 reply without "data" ends here and is not retried.
                        if(!responseJson.containsKey("data")){
                            return;
                        }

                        JSONObject dateJson = responseJson.getJSONObject("data");
                        if(dateJson == null){
                            return;
                        }
                        if (startType == 0){
                            JSONArray jsonArray = dateJson.getJSONArray("RecordList");
                            if (jsonArray != null) {
                                addPlaybackTimeList(jsonArray,selectTime,queryStartTime,queryEndTime,startType,null);
                                int size = jsonArray.size();
                                if (size < offsetSize) {
                                    LogUtils.e(TAG,"加载aaaa");
                                    setTimeRuleViewCurrentTime();
                                } else if (size == offsetSize) {
                                    LogUtils.e(TAG,"加载bbbb");
                                    loadMorePlayBackTimeList(jsonArray, selectTime, queryStartTime, queryEndTime ,startType,null);
                                }else if(size > offsetSize) {
                                    setTimeRuleViewCurrentTime();
                                    LogUtils.e(TAG,"加载cccc");
                                }
                            }
                        }else if (startType == 99){
                            String base64Str = dateJson.getString("TimeListBase64V1");
                            if (base64Str != null) {
                                addPlaybackTimeList(null,selectTime,queryStartTime,queryEndTime,startType,base64Str);
                                // Every record takes 8 bytes, which is 16 hex characters, and one
                                // record's worth is subtracted. For example 40 bytes give 80
                                // characters, and 80 / 16 - 1 = 4.
                                int size = HexUtil.bytesToHexString(Base64.decode(base64Str)).length() / 16 - 1;
                                if (size < offsetSize) {
                                    LogUtils.e(TAG,"\u52a0\u8f7d11111111111");
                                    setTimeRuleViewCurrentTime();
                                } else if (size == offsetSize) {
                                    LogUtils.e(TAG,"\u52a0\u8f7d2222222222");
                                    loadMorePlayBackTimeList(null, selectTime, queryStartTime, queryEndTime ,startType,base64Str);
                                }else if(size > offsetSize) {
                                    LogUtils.e(TAG,"\u52a0\u8f7d333333333");
                                    setTimeRuleViewCurrentTime();
                                }
                            }
                        }
                        // Any 200 reply returns here, so the retry below is reached only on
                        // failure, a null or empty reply, a non-200 code or a parse exception.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG,"processCardVideoListResponse json process error");
                }
            }
        }
        // oneMoreTime allows exactly one retry, because the retry passes false.
        if (oneMoreTime) {
            getCardVideoListInter(selectTime, queryStartTime, queryEndTime ,offsetSize, startType,false);
            LogUtils.e(TAG,"加载dddd");
        }
    }

    /**
     * Requests the next page after a full page. The direction comes from the first two entries'
     * begin times. In ascending order the query continues from the last entry's time up to
     * queryEndTime; in descending order it runs from queryStartTime up to the last entry's time.
     */
    private void loadMorePlayBackTimeList(JSONArray jsonArray, long selectTime, long queryStartTime, long queryEndTime, int startType,String base64Str) {
        if(startType == 0){
            // At least two entries are needed to compare begin times.
            if (jsonArray == null || jsonArray.size() < 2) {
                return;
            }
            boolean isOrder = jsonArray.getJSONObject(0).getLong("BeginTime") < jsonArray.getJSONObject(1).getLong("BeginTime");

            if (isOrder) {
                long time = jsonArray.getJSONObject(jsonArray.size() - 1).getLong("EndTime");
                if (time < queryEndTime) {
                    LogUtils.e(TAG,"loadMorePlayBackTimeList:"+ "isOrder==true: " + " time:"+time + "  endTime" +queryEndTime );
                    getCardVideoList(selectTime, time, queryEndTime, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            } else {
                long time = jsonArray.getJSONObject(jsonArray.size() - 1).getLong("BeginTime");
                if (time > queryStartTime) {
                    LogUtils.e(TAG,"loadMorePlayBackTimeList:"+ "isOrder==false: " + " time:"+queryStartTime + "  time" +time );
                    getCardVideoList(selectTime, queryStartTime, time, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            }
        }else if(startType == 99){
            // In the packed form records are 8 bytes each. For 40 bytes, length is 4, intLength is
            // 32 (the start of the fifth record) and doIntLength is 24 (the start of the fourth
            // record).
            String hexString = HexUtil.bytesToHexString(Base64.decode(base64Str));
            int length = hexString.length()/16 -1;
            int intLength = (hexString.length()/16 -1)*8;
            int doIntLength = (hexString.length()/16 -1-1)*8;
            if (length < 2) {
                return;
            }
            // Compares the 4-byte values at offsets 0 and 8, that is, the start of the first and
            // second records.
            boolean isOrder = (HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), 0, 4)) < (HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), 8, 4))));
            if (isOrder) {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), intLength, 4));
                if (time < queryEndTime) {
                    getCardVideoList(selectTime, time, queryEndTime, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            } else {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), doIntLength, 4));
                if (time > queryStartTime) {
                    getCardVideoList(selectTime, queryStartTime, time, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            }
        }

    }

    /**
     * Turns alarm timestamps into 90-second marks relative to midnight and appends them to
     * alarmTimePartlist. A page of exactly 90 means more may follow, so the next query starts at
     * the last timestamp in this page.
     */
    private void processAlarmTimeResponse(boolean success, Object response, long zeroTimestamp, long starttime, long endtime) {
        if (success) {
            if (response != null) {
                String jsonString = response.toString();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject json = JSON.parseObject(jsonString);
                        if (json.containsKey("code") && json.getInteger("code") == 200) {
                            if (json.containsKey("data")) {
                                JSONObject dataJson = json.getJSONObject("data");
                                if (dataJson == null) {
                                    return;
                                }
                                // "datalist" holds comma-separated absolute timestamps in the same
                                // unit as zeroTimestamp.
                                int num = dataJson.getIntValue("num");
                                String date = dataJson.getString("datalist");

                                String[] arraysDate = date.split(",");
                                if (!TextUtils.isEmpty(date) || num > 0) {
                                    for (int j = 0; j < arraysDate.length; j++) {
                                        // Offset from midnight, for example 1700003600 -
                                        // 1700000000 = 3600, giving a mark from 3600 to 3690.
                                        long total = Long.parseLong(arraysDate[j]) - zeroTimestamp;
                                        NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                        timePart.setStartTime((int) total);
                                        timePart.setEndTime((int) total + 90);
                                        alarmTimePartlist.add(timePart);
                                    }
                                }
                                int responseCnt = 90;
                                if (num < responseCnt) {
                                    queryAlarmRedListEndNew(alarmTimePartlist);
                                }else if(num == responseCnt) {
                                    queryAlarmTimeList(zeroTimestamp, Long.parseLong(arraysDate[arraysDate.length -1]), endtime);
                                }else {
                                    queryAlarmRedListEndNew(alarmTimePartlist);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Same paging as processAlarmTimeResponse, but split by startType: 64 fills the red list and
     * 256 fills the green list. The server's endflag of 1 also finishes the list.
     */
    private void processDetRecordAlarmList(boolean success, Object response, long zeroTimestamp, long starttime, long endtime, int startType) {
        if (success) {
            if (response != null) {
                String jsonString = response.toString();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject json = JSON.parseObject(jsonString);
                        if (json.containsKey("code") && json.getInteger("code") == 200) {
                            if (json.containsKey("data")) {
                                JSONObject dataJson = json.getJSONObject("data");
                                if (dataJson == null) {
                                    return;
                                }
                                int num = dataJson.getIntValue("num");
                                String date = dataJson.getString("datalist");
                                String[] arraysDate = date.split(",");
                                int endflag = dataJson.getIntValue("endflag");

                                if (startType == 64) {
                                    if (!TextUtils.isEmpty(date) || num > 0) {
                                        for (int j = 0; j < arraysDate.length; j++) {
                                            long total = Long.parseLong(arraysDate[j]) - zeroTimestamp;
                                            NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                            timePart.setStartTime((int) total);
                                            timePart.setEndTime((int) total + 90);
                                            alarmTimeGunRedPartlist.add(timePart);
                                        }
                                    }
                                    int responseCnt = 90;
                                    // A short page or endflag 1 ends the query; otherwise the rest
                                    // is requested from the last timestamp of this page.
                                    if (num < responseCnt || endflag == 1) {
                                        queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                                    } else if (num == responseCnt || endflag == 0) {
                                        queryDetRecordAlarmList(zeroTimestamp, Long.parseLong(arraysDate[arraysDate.length - 1]), endtime, startType);
                                    } else {
                                        queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                                    }
                                } else if (startType == 256) {
                                    if (!TextUtils.isEmpty(date) || num > 0) {
                                        for (int j = 0; j < arraysDate.length; j++) {
                                            long total = Long.parseLong(arraysDate[j]) - zeroTimestamp;
                                            NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                            timePart.setStartTime((int) total);
                                            timePart.setEndTime((int) total + 90);
                                            alarmTimeGunGreenPartlist.add(timePart);
                                        }
                                    }

                                    int responseCnt = 90;
                                    if (num < responseCnt|| endflag == 1) {
                                        queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                                    } else if (num == responseCnt|| endflag == 0) {
                                        queryDetRecordAlarmList(zeroTimestamp, Long.parseLong(arraysDate[arraysDate.length - 1]), endtime, startType);
                                    } else {
                                        queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Reloads the whole day's recordings and alarm marks for mDate.
     */
    private void querPlayBackList() {
        LogUtils.e(TAG, "获取全部录像事件");
        // Midnight of mDate in the device time zone, adjusted by the daylight-saving flag. All
        // marks are stored as offsets from it.
        long zeroTimestamp = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);//获取0点时间戳
        queryPlayBackList(zeroTimestamp);

        // Dual-lens devices show red (64) and green (256) alarm marks. Both are cleared on the
        // portrait and landscape rulers first so old marks are not shown while the new ones load.
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();

            binding.timeRuleViewPort.setIsAllVideo(true);
            binding.timeRuleViewLand.setIsAllVideo(true);
            queryDetRecordAlarmList(zeroTimestamp, 64);
            queryDetRecordAlarmList(zeroTimestamp, 256);
        } else {
            // Single-lens devices get an empty red list, and red marks are queried only when the
            // device supports them.
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(zeroTimestamp);
            }
        }
    }

    /**
     * Reads SD card state before listing recordings. When the 4G data has run out or the device is
     * offline, no query is made and both rulers are left scalable.
     */
    private void querySdCard(boolean isQueryRecordList) {
        if (!DeviceConfig.is4GDataRunsOut(mDeviceInfo)
                && mDeviceInfo.isDeviceOnline()) {
            binding.timeRuleViewLand.setScaling(false);
            if (!isNoCard()) {
                binding.timeRuleViewPort.setScaling(false);
            }
            // Kept in the field so later handling can tell whether the recording list should be
            // loaded after the card check.
            this.isQueryRecordList = isQueryRecordList;
            if (mDeviceInfo.isLocalMode()) {
                AliLocalModeSettingsCtrl.getInstance()
                        .getSdCapacity();
            } else {
                IPCManager.getInstance().getDevice(mDeviceInfo.getUId())
                        .getSdCardInfo(new IPanelCallback() {
                            // The panel callback can run off the main thread, so UI work is posted
                            // with runOnUiThread.
                            @Override
                            public void onComplete(boolean b, @Nullable Object o) {
                                LogUtils.d(TAG, "querySDCard:" + b + "  obj:" + ((o == null) ? "null" : o));
                                if (b && o != null) {
                                    try {
                                        JSONObject jsonData = JSON.parseObject(o.toString())
                                                .getJSONObject("data");
                                        int sdCardTotoal = jsonData
                                                .getInteger("StorageTotalCapacity");
                                        int sdCardRemain = jsonData
                                                .getInteger("StorageRemainCapacity");
                                        int sdcardStatus;
                                        int sdcardExceptionReaderType;
                                        // Status fields are used only when both are present;
                                        // otherwise the result falls back to the total capacity.
                                        if (jsonData.containsKey("sdcard_status")
                                                && jsonData.containsKey("sdcard_excepreason")) {
                                            sdcardStatus = jsonData.getInteger("sdcard_status");
                                            sdcardExceptionReaderType = jsonData.getInteger("sdcard_excepreason");
                                            mActivity.runOnUiThread(() -> {
                                                getSdCardCallBack1(sdcardStatus, isQueryRecordList);
                                            });
                                        } else {
                                            mActivity.runOnUiThread(() -> {
                                                getSdCardCallBack(sdCardTotoal, isQueryRecordList);
                                            });

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    setupIdleUI();
                                }
                            }
                        });
            }

        } else {
            binding.timeRuleViewLand.setScaling(true);
            binding.timeRuleViewPort.setScaling(true);
        }
    }

    private void openLiveVolume() {
        setLiveMute(false);
        updateVolumeUI();
    }

    /**
     * Turns sound on or off for whatever is currently playing.
     */
    private void openSound(boolean isOpen) {

        // In local mode this sets the system music stream volume, which affects all audio on the
        // phone, to the saved currentVolume or to 0.
        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, isOpen ? currentVolume : 0, AudioManager.FLAG_PLAY_SOUND);
                binding.setIsOpenSound(isOpen);
            }
            return;
        }

        // Live mode is type 1, and the live player must be READY; any other state goes to the
        // playback branch.
        if (PlayerAdapterNew.mCurrentPlayType == 1
                && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            setLiveMute(!isOpen);
            // On simplex talk devices, muting the sound during an intercom also stops the
            // intercom.
            if (!isOpen && DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing) {
                interCommStop();
            }
            binding.setIsOpenSound(isOpen);


        } else {//回放
            setVodMute(!isOpen);
            binding.setIsOpenSound(isOpen);
        }
    }
}
