package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.sdk.logger.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {

    private String TAG = "AliSDNewThreeActivity";

    public static boolean isShowSdPlayback = false;
    private int mCurrentPlayType;
    private static int PLAY_TYPE_LIVE;

    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;

    private List<NewTimeRuleView.TimePart> timePartlist;

    private boolean showCameraIsGun;

    private int screenType;
    private ArrayList<RingTypeBean> ringTypeList;
    private int mCurrentEventType;

    private Activity mActivity;

    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;//报警事件列表
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;//报警事件列表

    /**
     * 根据SD卡回调的数据进行对时间进行解析
     */
    private void addPlaybackTimeList(JSONArray jsonArray, long dayTime, long startTime, long endTime, int type, String base64V1) {
        // type 0 reads a JSON list of records whose BeginTime and EndTime are numeric strings;
        // type 99 reads packed binary records from base64V1; any other type adds nothing.
        if (type == 0) {
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String beginTime = jsonObject.getString("BeginTime");
                long start = Long.parseLong(beginTime);
                String endTime1 = jsonObject.getString("EndTime");
                long end = Long.parseLong(endTime1);
                // Keep only records that overlap the window, i.e. start before endTime and end
                // after startTime; a record running past either edge is kept whole, not clipped.
                if (start < endTime && end > startTime) {
                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                    // Store times as offsets from dayTime, so a record starting at dayTime + 3600
                    // becomes 3600 on the time rule.
                    timePart.startTime = (int) start - (int) dayTime;
                    timePart.endTime = (int) end - (int) dayTime;
                    // Skips a part the list already contains, as judged by TimePart equality, so a
                    // repeated response does not add it twice.
                    if (!timePartlist.contains(timePart)) {
                        timePartlist.add(timePart);
                    }
                }
            }
            LogUtils.e(TAG, "timePartlist size" + timePartlist.size());
            LogUtils.e(TAG, "timePartlist=\n" + timePartlist.toString());
        } else if (type == 99) {
            String sbs = base64V1;
            String hex = HexUtil.bytesToHexString(Base64.decode(sbs));
            // Each decoded byte gives two hex characters and each record is 8 bytes, so the record
            // count is hex length / 16; 24 bytes give 48 characters and 3 records.
            LogUtils.e(TAG, "hex.length:" + (hex.length() / (8 * 2)) + "   base64解密：" + hex);
            LogUtils.e(TAG, "Base64.decode(sbs)：" + Base64.decode(sbs).length);
            LogUtils.e(TAG, "总共" + (hex.length() / (8 * 2)) + "个文件");
            // Trailing bytes that do not fill a whole 8-byte record are ignored.
            for (int i = 0; i < hex.length() / (8 * 2); i++) {
                // Bytes 0 to 3 of each record hold the start time.
                int objStartTime = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), i * 8, 4));
                // The duration is read as a short from bytes 4 and 5 of the record; bytes 6 and 7
                // are not read.
                int durationTime = HexUtil.byte2short(HexUtil.subBytes(Base64.decode(sbs), i * 8, 8), 4);
                int objEndTime = objStartTime + durationTime;
                LogUtils.e(TAG, "第" + i + "个文件" + "  objStartTime:" + objStartTime + "   objEndTime:" + objEndTime + "   durationTime:" + durationTime);
                if (objStartTime < (int) endTime && objEndTime > (int) startTime) {
                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                    timePart.startTime = objStartTime - (int) dayTime;
                    timePart.endTime = objEndTime - (int) dayTime;
                    if (!timePartlist.contains(timePart)) {
                        timePartlist.add(timePart);
                    }
                }
            }
        }
    }

    /**
     * 切换子窗口
     */
    private void changeWindows() {
        // Toggles between two layouts: when showCameraIsGun is true, gun1 fills the screen and
        // gun2 becomes the small window; otherwise gun2 is restored to full size and gun1 becomes
        // small.
        Log.i(TAG, "showCameraIsGun = " + showCameraIsGun);
        initRateUI();
        if (showCameraIsGun) {
            showCameraIsGun = false;
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            //配置大窗口
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            //rl_liveGun1配置父布局，第一个窗口，占全屏
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1.setLayoutParams(layoutParams);

            //rl_liveGun2配置父布局，第二个窗口，占1/3
            int height = ComponentManager.mWidth / 3;
            int width = 16 * height * 2 / 9;
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // Clear the align-parent rules so only the margins position the window.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The left margin puts the right edge at mHeight; model PFTM20 gets an extra 10 px top
            // offset.
            layoutParams.setMargins(ComponentManager.mHeight - layoutParams.width, EventReportUtils.getModel().equals("PFTM20") ? 10 : 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            binding.rlLiveGun21.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            layoutParams.width = width / 2;
            layoutParams.height = height;
            binding.rlLiveGun1Left.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            layoutParams.width = width / 2;
            layoutParams.height = height;
            binding.rlLiveGun2Right.setLayoutParams(layoutParams);

            //config_liveGun2提到前面
            binding.configLiveGun2.bringToFront();
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLive.setEnableDrag(false);
            //子窗口  变小  True 为小  false 为大
            switchGunSmall(true, false);
            //大窗口
            switchBallSmall(false);
        } else {
            showCameraIsGun = true;
            binding.imgFenestruleHide.setVisibility(View.VISIBLE);
            binding.imgFenestruleHide1.setVisibility(View.GONE);
            binding.configLive.setEnableDrag(true);
            binding.configLive.bringToFront();
            // Electronic zoom is reset on both views so a zoom from the previous layout is not
            // carried into the new window size.
            binding.aliLiveTextureview.setElectronicZoom(1.0f);
            binding.cardPlayerTextureView.setElectronicZoom(1.0f);
            binding.configLiveGun2.setEnableDrag(false);
            //还原rl_liveGun2的默认父布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(layoutParams);
            //还原rl_liveGun21的默认布局
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun21.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            layoutParams.width = ScreenUtils.getAppScreenWidth(this) / 2;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            binding.rlLiveGun1Left.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            layoutParams.width = ScreenUtils.getAppScreenWidth(this) / 2;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            binding.rlLiveGun2Right.setLayoutParams(layoutParams);

            //设置rl_liveGun1的大小位置
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams.width = ComponentManager.mHeight / 3;
            layoutParams.height = ComponentManager.mWidth / 3;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")) {
                // The left margin of two thirds of mHeight puts the small gun1 window in the last
                // third.
                layoutParams.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                layoutParams.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
            binding.rlLiveGun1.setLayoutParams(layoutParams);

            switchGunSmall(true, true);
            //子窗口
            switchBallSmall(true);
        }
        // post() runs the window-changed handlers after the new layout params have been applied;
        // live and card playback use separate texture views.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> afterLiveGun1WindowChanged());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> afterLiveGun2WindowChanged());

        } else {
            binding.cardGun1PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun1PlayerTextureView.post(() -> afterCardGun1WindowChanged());
            binding.cardGun2PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun2PlayerTextureView.post(() -> afterCardGun2WindowChanged());
        }
    }

    /**
     * 关闭直播的声音
     */
    private void closeLiveVolume() {
        setLiveMute(true);
        updateVolumeUI();
    }

    /**
     * 将控制控件提到最高层
     */
    private void controllerBringFront() {
        // Each call moves the view above the previous ones, so tvScanTimeLand ends up topmost.
        binding.constraintTitleLan.bringToFront();
        binding.timeRuleViewLand.bringToFront();
        binding.linVideoController.bringToFront();
        binding.tvScanTimeLand.bringToFront();
    }

    private void fullScreen() {
        fullScreen(270);
    }


    /**
     * 请求SD卡录像资源
     */
    private void getCardVideoList(final long dayTime, final long startTime, final long endTime, final int size, final int type) {
        LogUtils.d(TAG, "getCardVideoList          startTime:" + startTime + "          endTime:" + endTime);
        // Always starts with oneMoreTime set to true.
        getCardVideoListInter(dayTime, startTime, endTime, size, type, true);
    }

    private void getCardVideoListInter(final long dayTime, final long startTime, final long endTime, final int size, final int type, boolean oneMoreTime) {
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryCardRecordList(startTime, endTime, size, type, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSucceed, Object response) {
                LogUtils.d(TAG, "getCardVideoListInter          startTime11:" + startTime + "          endTime:" + endTime);
                // The original query arguments and the oneMoreTime flag are passed through to the
                // response handler.
                processCardVideoListResponse(isSucceed, response, dayTime, startTime, endTime, size, type, oneMoreTime);
            }
        });
    }

    private List<NewTimeRuleView.TimePart> getEventListByType() {
        // Event type 6 uses the red alarm list, 8 the green list, and every other type the full
        // recording list.
        switch (mCurrentEventType) {
            case 6:
                return alarmTimeGunRedPartlist;
            case 8:
                return alarmTimeGunGreenPartlist;
        }
        return timePartlist;
    }

    private void getEventTypeList() {
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        Log.i(TAG, "algorithm:" + algorithm);
        // An algorithm value of 0 or less hides the event filter and leaves ringTypeList
        // untouched.
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            // Only the clear is null-guarded; the adds below need ringTypeList to exist already.
            if (ringTypeList != null && ringTypeList.size() > 0)
                ringTypeList.clear();
            // Adds one entry for each of the 32 positions for which decimalConversion returns
            // true.
            for (int i = 0; i < 32; i++) {
                if (decimalConversion(algorithm, i)) {
                    ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                }
            }
            // The all-events entry is always appended last, so screenType = size - 1 selects it by
            // default.
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode));
            screenType = ringTypeList.size() - 1;
        } else {
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }
   
    /**
     * 根据SD卡容量更新SD卡状态
     */
    private void getSdCardCallBack(int storageTotalCapacity, boolean isQueryRecordList) {
        // Capacity above 0 means the card is ready, exactly 0 means no card is detected, and a
        // negative value clears both flags.
        if (storageTotalCapacity > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            // The record list is queried only while SD playback is showing and the caller asked
            // for it.
            if (isShowSdPlayback && isQueryRecordList) {
                querPlayBackList();
            }
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
            if (storageTotalCapacity == 0) {//未插卡（提示：未检测到存储卡）
                mIsSDCardNotDetected = true;
            }
        }
        // Runs for every capacity value so the SD card UI matches the flags just set.
        sdCardNot();
    }

    private void guardCtrlDialog() {
        boolean dialogState = (boolean) SharedPreferencesUtil.getInstance().getParam(mActivity,
                "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first",
                true);
    }

}
