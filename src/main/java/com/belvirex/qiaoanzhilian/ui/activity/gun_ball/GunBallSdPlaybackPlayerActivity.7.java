package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.bean.base.AlarmRecordTimeBean;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {


    private String TAG = GunBallSdPlaybackPlayerActivity.class.getSimpleName();

    protected WeakReferenceHandler mLocalHandler;
    @BindView(R.id.selected_date_tv)
    TextView mSelectedDateTextView;
    public boolean isLocalMonitor = false;
    @BindView(R.id.timeRuleViewPort)
    TimeRuleView timeRuleViewPort;
    @BindView(R.id.timeRuleViewLand)
    TimeRuleView timeRuleViewLand;

    List<TimeRuleView.TimePart> timePartLists;


    @BindView(R.id.tv_scan_time)
    TextView tv_scan_time;

    private OutOfTrafficView outOfTrafficView;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    int times;
    Runnable queryFlowPkgRunnable;
    public List<AlarmRecordTimeBean> mDetectEventsList;




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 0 (Activity.RESULT_CANCELED) sends the user back to the device list and closes
        // this screen.
        if (requestCode == 2) {
            if (resultCode == 0) {

                startActivity(new Intent(this, NewMainDeviceListActivity.class));
                finish();
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo updateNewDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (updateNewDeviceInfo != null) {
                        mDeviceInfo = updateNewDeviceInfo;
                        MainPageHelper.updateNewDeviceInfo(updateNewDeviceInfo);
                        // For local-mode Belvirex devices the flip state is asked of the device over
                        // P2P. Otherwise it comes from flipMirror, unless the config says flip is
                        // unsupported.
                        if (mDeviceInfo.isLocalMode() && mDeviceInfo.isPlatformBelvirex()) {
                            mP2PCommander.getFlip();
                        } else {
                            setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0);
                        }
                    }

                    mDevUID = data.getStringExtra("dev_uid");

                    String timeZone = data.getStringExtra("deviceTimeZone");


                    // mDeviceInfo must be non-null here because this log line reads its time zone.
                    Log.e("ddd", "timeZone = " + timeZone + " deviceTimeZone =" + deviceTimeZone + "  deviceInfo_timeZone=" + mDeviceInfo.getTimeZone());


                    /**
                     * 1.timezone 是否有效   2.deviceTimeZone 是否有效
                     */
                    List<TimeZoneClass> list = OtherUtil.getDateEn();
                    if (!TextUtils.isEmpty(timeZone) && list != null) {

                        // If the returned zone differs from the one in the device info, start()
                        // runs and the rest of this branch is skipped: the camera rebind, the
                        // title and the traffic re-query.
                        if (!timeZone.equalsIgnoreCase(mDeviceInfo.getTimeZone())) {
                            start();
                            return;
                        }

                        // The value is swapped for the matching zone name from
                        // OtherUtil.getDateEn() when some entry's time matches, ignoring case.
                        // Otherwise it is kept as is.
                        for (int index = 0; index < list.size(); index++) {
                            TimeZoneClass timeZoneClass = list.get(index);
                            if (timeZone.equalsIgnoreCase(timeZoneClass.getTime())) {
                                timeZone = timeZoneClass.getName();
                                break;
                            }
                        }

                        // Only a real zone change resets gmtTimeZone and isDayLightTime and
                        // empties both cached lists, since their entries were placed against the
                        // old zone's day start.
                        if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {

                            deviceTimeZone = timeZone;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(deviceTimeZone);
                            isDayLightTime = 0;


                            mPlaybackBeanList.clear();
                            mAlarmRecordBeanList.clear();

                        }
                    }


                }

                // The camera is found again by UID, ignoring case, and the channel is reset to 0.
                // With no match the previous camera stays.
                if (!TextUtils.isEmpty(mDevUID)) {
                    for (P2PCamera camera : P2PManager.mP2PCameraList) {
                        if (mDevUID.equalsIgnoreCase(camera.getUID())) {
                            mCamera = camera;
                            mCamera2 = mCamera;
                            mSelectedChannel = 0;
                            break;
                        }
                    }
                }

                if (mDeviceInfo != null) {
                    ((TextView) findViewById(R.id.title_tv)).setText(mDeviceInfo.getNickName());
                    setPrivacyMaskStatusUI();

                }

                //重新请求一次流量卡，
                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                    // The flow-package query needs both UID and ICCID. For carrier "CT" only UID
                    // is sent, though ICCID must still be set.
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (queryFlowPkgPresenter != null
                                && !TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) { // 电信 只查阿里
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            if (queryAliCardInfoPresenter != null) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo updateNewDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (updateNewDeviceInfo != null) {
                        mDeviceInfo = updateNewDeviceInfo;
                        MainPageHelper.updateNewDeviceInfo(updateNewDeviceInfo);
                    }
                    setPrivacyMaskStatusUI();
                }
            }
        } else if (requestCode == 4) {

            //重新请求一次流量卡，
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null
                            && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) { // 电信 只查阿里
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if (queryAliCardInfoPresenter != null) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo updateNewDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (updateNewDeviceInfo != null) {
                    mDeviceInfo = updateNewDeviceInfo;
                    MainPageHelper.updateNewDeviceInfo(updateNewDeviceInfo);
                }
            }
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese response) {
        if (null != response && mDeviceInfo != null) {
            {
                // Only the exact string "0" on network type "2" counts as used up, so "0.0" or
                // "00" do not match. Playback stops, the overlay shows, and pending re-queries are
                // cancelled.
                if ("0".equals(response.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                    mDeviceInfo.setLeftUsage(response.getLeft_usage());
                    stopPlay();
                    if (outOfTrafficView != null) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                    }

                    if(mP2PHandler !=null){
                        if(queryFlowPkgRunnable !=null){
                            mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                        }
                    }
                } else {
                    // Recovery happens only while the overlay is visible: it hides, live play
                    // restarts and the periodic query is scheduled again.
                    if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && !"0".equals(response.getLeft_usage())) {
                        mDeviceInfo.setLeftUsage(response.getLeft_usage());

                        outOfTrafficView.setVisibility(View.GONE);

                        livePlayClick();

                        queryFlowPkg();
                    }
                }
            }

        }
    }

    @Override
    public void queryFail(String errorCode) {
        // Only E_000_003 leads to the login screen. Other codes are ignored.
        if (!TextUtils.isEmpty(errorCode) && "E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse response) {
        if (null != response && mDeviceInfo != null) {

            if (response.getFlow_card_info() != null && response.getFlow_card_info().size() > 0) {
                // Only the first card entry is read, and its flow info must be non-null.
                String rest_of_flow = response.getFlow_card_info().get(0).getFlow_info().getRest_of_flow();
                {
                    // This path compares against "0.0", not "0".
                    if ("0.0".equals(rest_of_flow) && "2".equals(mDeviceInfo.getNetworkType())) {
                        mDeviceInfo.setLeftUsage(rest_of_flow);
                        stopPlay();
                        if (outOfTrafficView != null) {

                            outOfTrafficView.setVisibility(View.VISIBLE);
                        }

                        mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                    } else {
                        if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && !"0.0".equals(rest_of_flow)) {
                            try {
                                mDeviceInfo.setLeftUsage(rest_of_flow);
                                outOfTrafficView.setVisibility(View.GONE);

                                livePlayClick();

                                queryFlowPkg();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            }


        }
    }

    @Override
    public void queryAliCardFail(String errorCode) {
        if (!TextUtils.isEmpty(errorCode) && "E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        }
    }

    private void queryFlowPkg() {

        if (mDeviceInfo != null) {
            if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&
                        !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    // Each call counts one more query in times and posts another copy of
                    // queryFlowPkgRunnable 600000 ms (10 minutes) later. removeCallbacks cancels
                    // every pending copy.
                    times++;
                    queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);

                    // Unlike in onActivityResult, both presenters and mP2PHandler must be non-null
                    // here.
                    mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);

                }
            } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {

                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&
                        !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());

                    mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);

                }
            }

        }


    }

    /**
     * gmtTimeZone comes from the device info and falls back to the phone's zone when empty.
     * searchTime is today's start in deviceTimeZone. A null mDeviceInfo ends in the catch with
     * searchTime and mCalendar left unset.
     */
    private void initTime() {
        try {
            deviceTimeZone = MainUtil.getTimeZone();
            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                gmtTimeZone = CommonUtil.getPhoneTimeZone();

            }
            searchTime = MainUtil.getTodayZero(System.currentTimeMillis(), deviceTimeZone);

            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            mCurrentTime = mCalendar.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void handleGetPlaybackListMsg() {

        // Any queued message 517 is dropped before a fresh request is made.
        mLocalHandler.removeMessages(517);

        if (dateFormat == null) {
            // An English locale keeps the date text independent of the phone's language.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }


        try {

            // The phone's clock is moved from the phone's zone into gmtTimeZone, so the shown date
            // is the device's today. Events are then requested from offset 0 of that day on
            // mSelectedChannel.
            Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
            String currentDate = MainUtil.getLocalDate(date.getTime());

            {

                mSelectedDateTextView.setText(currentDate);
                searchDate = currentDate;
                long searchCurrentTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                mCalendar.setTime(date);

                LogUtil.e("playbackTime", "currentDate=" + currentDate + "time=" + searchCurrentTime + "isDayLightTime=" + isDayLightTime);
                getVideoEventList(searchCurrentTime, 0, mSelectedChannel, searchDate, isLocalMonitor);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 录像返回
     */
    private void handleVideoEventList(final byte[] data) {
        // Packets of 16 bytes or fewer carry no clips. Then only the portrait ruler is redrawn
        // from the held list, or cleared. If mP2PHandler is null, a longer packet is dropped.
        if (null != data && data.length > 16) {
            if (mP2PHandler != null) {
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //处理视频数据core
                        searchPlayBackVideo(data);
                    }
                });
            }

        } else {
            Log.e(TAG, "mPlaybackBeanList---时间段null:" + mPlaybackBeanList);
            if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
                //更新时间进度
                List<TimeRuleView.TimePart> timePartLists = PlayerUtil.getTimePartListByPlayBackVideo(mPlaybackBeanList);
                timeRuleViewPort.setTimePartList(timePartLists);
            } else {
                //当前日期没有 录像 和 检测信息
                timeRuleViewPort.clearTimePartLists();
            }
        }
    }

    private void searchPlayBackVideo(byte[] data) {
        try {
            if (!TextUtils.isEmpty(searchDate)) {
                // The day start is recomputed from searchDate for every packet and turned from
                // milliseconds into seconds for the parser. While searchDate is empty, packets are
                // dropped.
                long searchCurrentTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                long time = searchCurrentTime / 1000;
                mPlaybackBeanList = PlayerUtil.getPlayBackVideo(mPlaybackBeanList, data, time);
                // Entries build up in mPlaybackBeanList across packets. Sorting, the empty-result
                // toast and the ruler redraw run only on the packet whose byte 9 is 1.
                int lastCloudVideo = data[9];//检测录像结束标记
                if (lastCloudVideo == 1) {
                    LogUtil.e("searchPlayBackVideo: " + lastCloudVideo + ",总文件大小:" + mPlaybackBeanList.size());
                    if (mPlaybackBeanList.size() <= 0) {
                        ToastUtil.showToast(getString(R.string.txtNoResultFound));
                    } else {
                        PlayerUtil.sort(mPlaybackBeanList);
                    }
                    //更新时间进度
                    updatePlaybackVideoUI();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePlaybackVideoUI() {
        //视频录像文件绘制
        long endTime = 0;
        int mPlaybackFileSize = mPlaybackBeanList.size();
        for (int index = 0; index < mPlaybackFileSize; index++) {
            if (index != 0) {
                long currentStartTime = mPlaybackBeanList.get(index).startTime;
                long lastEndTime = mPlaybackBeanList.get(index - 1).endTime;
                // Gaps of 1 to 5 seconds between one clip's end and the next clip's start are
                // closed by stretching the earlier clip, so the ruler draws one block. For
                // example, an end of 100 and a next start of 103 makes the earlier end 103. Gaps
                // of 0, negative or over 5 stay as they are. This relies on the list being in
                // start order, which searchPlayBackVideo sorts before calling here.
                if ((currentStartTime - lastEndTime) > 0 && (currentStartTime - lastEndTime) <= 5) {
                    mPlaybackBeanList.get(index - 1).endTime += (currentStartTime - lastEndTime);
                }
            }
        }

        if (mPlaybackFileSize > 0) {
            // The end of the last clip, after merging, becomes the scan label and ruler position.
            // It is cast to int, so it must fit an int.
            endTime = mPlaybackBeanList.get(mPlaybackFileSize - 1).endTime;
        }
        timePartLists = PlayerUtil.getTimePartListByPlayBackVideo(mPlaybackBeanList);

        timeRuleViewPort.setTimePartList(timePartLists);
        timeRuleViewLand.setTimePartList(timePartLists);
        // With no clips, or a last end of 0, the label and ruler position keep their previous
        // values.
        if (endTime > 0) {
            tv_scan_time.setVisibility(View.VISIBLE);
            tv_scan_time.setText(TimeUtil.formatTimeHHmmss((int) endTime));
            timeRuleViewPort.setCurrentTime((int) endTime);
            timeRuleViewLand.setCurrentTime((int) endTime);
        }
    }

    /**
     * The lock only covers the length check and the post. Parsing runs later on mP2PHandler,
     * outside the lock.
     */
    private synchronized void handleDetectEvents(final byte[] data) {
        // Packets over 20 bytes are parsed. Byte 16 gives the event type and byte 11 ends that
        // type's list. A shorter or null packet clears both event lists and the red and green
        // bands on both rulers, so both lists must be non-null here.
        if (data != null && data.length > 20) {
            try {
                if (mP2PHandler != null) {
                    mP2PHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            /**********1. 检测事件    2. 声音事件***********/
                            if (!TextUtils.isEmpty(searchDate)) {
                                long searchCurrentTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                                long time = searchCurrentTime / 1000;
                                int lastCloudVideo = data[9];//检测录像结束标记
                                int dataType = data[16];//获取数据类型   检测事件：0x06  声音事件：0x08
                                int lastTypeVideo = data[11];//每种事件类型结束标志
                                // Type 6 entries build up across packets and are sorted and drawn
                                // in red only when byte 11 is 1. Types other than 6 and 8 are
                                // ignored.
                                if (dataType == 6) {
                                    //检测事件
                                    mAlarmRecordBeanList = PlayerUtil.getDetectEventsList(mAlarmRecordBeanList, data, time, searchDate);
                                    LogUtil.e("mAlarmRecordBeanList list: endFlag=" + lastCloudVideo + "    allEndFlag：" + lastTypeVideo + ",总长度:" + mAlarmRecordBeanList.size());
                                    if (lastTypeVideo == 1) {
                                        PlayerUtil.sortAlarmRecordBeanList(mAlarmRecordBeanList);
                                        Log.e(TAG, "总长度:" + mAlarmRecordBeanList.size());
                                        List<TimeRuleView.TimePart> redLists = PlayerUtil.getTimePartListRedByAlarmRecordList(mAlarmRecordBeanList);
                                        if (null != redLists) {
                                            timeRuleViewPort.setTimePartGunRedList(redLists);
                                            timeRuleViewLand.setTimePartGunRedList(redLists);
                                        }
                                    }
                                } else if (dataType == 8) {
                                    // Type 8 entries are sorted on every packet but drawn in green
                                    // only when byte 11 is 1.
                                    mDetectEventsList = PlayerUtil.getDetectEventsList(mDetectEventsList, data, time, searchDate);
                                    LogUtil.e("DetectEventsTime list: endFlag=" + lastCloudVideo + "    allEndFlag：" + lastTypeVideo + ",总长度:" + mDetectEventsList.size());
                                    PlayerUtil.sortAlarmRecordBeanList(mDetectEventsList);
                                    if (lastTypeVideo == 1) {
                                        List<TimeRuleView.TimePart> soundPartLists = PlayerUtil.getTimePartListRedByAlarmRecordList(mDetectEventsList);
                                        if (null != soundPartLists) {
                                            timeRuleViewPort.setTimePartGreenList(soundPartLists);
                                            timeRuleViewLand.setTimePartGreenList(soundPartLists);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 无侦测或声音数据,需要清除
            Log.e(TAG, "无侦测或声音数据,清楚掉");
            mAlarmRecordBeanList.clear();
            timeRuleViewPort.clearTimeGunRedPartLists();
            timeRuleViewLand.clearTimeGunRedPartLists();
            mDetectEventsList.clear();
            timeRuleViewPort.clearTimeGreenPartLists();
            timeRuleViewLand.clearTimeGreenPartLists();
        }
    }

}
