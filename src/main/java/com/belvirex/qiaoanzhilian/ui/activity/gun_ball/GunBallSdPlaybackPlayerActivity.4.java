package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.base.AlarmRecordTimeBean;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.raldatro.lib_ad.statistics.EventReportUtils;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * SD-card playback screen with a second monitor view (mSoftMonitor2) and a bottom dialog that
 * filters the time rulers by recording type.
 */
public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = "GunBallSdPlaybackPlayerActivity";

    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.view_line_hor)
    View view_line_hor;
    @BindView(R.id.title_portrait_rl)
    ConstraintLayout title_portrait_rl;
    @BindView(R.id.title_landscape_rl)
    RelativeLayout title_landscape_rl;
    @BindView(R.id.fl_play_land_control)
    RelativeLayout mPlayerLandController;
    @BindView(R.id.rl_sd_card_record)
    RelativeLayout rl_sd_card_record;
    @BindView(R.id.selected_date_tv)
    TextView mSelectedDateTextView;

    @BindView(R.id.timeRuleViewPort)
    TimeRuleView timeRuleViewPort;
    @BindView(R.id.timeRuleViewLand)
    TimeRuleView timeRuleViewLand;
    @BindView(R.id.img_ball_bg)
    ImageView img_ball_bg;
    @BindView(R.id.img_gun_bg)
    ImageView img_gun_bg;
    @BindView(R.id.rl_monitor2)
    RelativeLayout rl_monitor2;
    @BindView(R.id.img_fenestrule)
    ImageView img_fenestrule;
    @BindView(R.id.soft_monitor2)
    SoftMonitor mSoftMonitor2;
    @BindView(R.id.img_fenestrule_hide1)
    ImageView img_fenestrule_hide1;

    private PrivacyHideView privacyHideView;

    private View view;
    private Dialog dialog;
    private RecyclerView recycleview;
    private View view_all_select;
    /**
     * One "0"/"1" digit per bit of the device's algorithm mask, ordered so that index equals bit
     * position.
     */
    private List<String> algorithmList;
    private List<String> countList;
    private List<String> itemSelectList;
    GunBallPlayBackTypeListAdapter gunBallPlayBackTypeListAdapter;
    private LinearLayout lin_down;
    private TextView tv_recording_settings;
    /**
     * True while "all videos" is the active filter in the type dialog.
     */
    private boolean isViewAllSelect;
    private RelativeLayout rl_all_videos;
    /**
     * Sound-detection events, drawn on the time rulers as green parts.
     */
    public List<AlarmRecordTimeBean> mDetectEventsList;

    protected WeakReferenceHandler mLocalHandler;

    /**
     * Wires up and shows the recording-type dialog created by getPlaybackType(). The "all videos"
     * tick shows only while that filter is active.
     */
    private void BottomDialog() {
        if (countList != null) {
            if (view_all_select != null) {
                if (isViewAllSelect) {
                    view_all_select.setVisibility(View.VISIBLE);
                } else {
                    view_all_select.setVisibility(View.GONE);
                }
            }
            gunBallPlayBackTypeListAdapter.setItemSelectList(itemSelectList);
            gunBallPlayBackTypeListAdapter.setOnItemClickListener(new GunBallPlayBackTypeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e(TAG, "position:" + position );
                    // Every filter change resets the view to today as seen in the device's time
                    // zone and daylight-saving setting.
                    Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
                    String currentDate = MainUtil.getLocalDate(date.getTime());

                    mSelectedDateTextView.setText(currentDate);
                    searchDate = currentDate;
                    CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                    mCalendar.setTime(date);
                    if (countList != null) {
                        if(countList.get(position).equals("6")){
                            //移动侦测
                            if (itemSelectList.get(position).equals("0")) {
                                if (mAlarmRecordBeanList != null) {
                                    List<TimeRuleView.TimePart> warningTimePartList = PlayerUtil
                                            .getTimePartListRedByAlarmRecordList(mAlarmRecordBeanList);
                                    if (warningTimePartList != null) {
                                        // Motion events are drawn as gun-red parts, and the sound
                                        // and plain parts are cleared so only this type shows.
                                        timeRuleViewPort.setTimePartGunRedList(warningTimePartList);
                                        timeRuleViewLand.setTimePartGunRedList(warningTimePartList);
                                    }
                                }
                                isViewAllSelect = false;
                                timeRuleViewPort.clearTimeGreenPartLists();
                                timeRuleViewLand.clearTimeGreenPartLists();
                                timeRuleViewPort.clearTimePartLists();
                                timeRuleViewLand.clearTimePartLists();
                            }
                        }else if(countList.get(position).equals("8")){
                            if (itemSelectList.get(position).equals("0")) {
                                //声音侦测
                                if (mDetectEventsList != null) {
                                    List<TimeRuleView.TimePart> warningTimePartList = PlayerUtil
                                            .getTimePartListRedByAlarmRecordList(mDetectEventsList);
                                    if (warningTimePartList != null) {
                                        // Sound events are drawn as green parts, and the red and
                                        // plain parts are cleared.
                                        timeRuleViewPort.setTimePartGreenList(warningTimePartList);
                                        timeRuleViewLand.setTimePartGreenList(warningTimePartList);
                                    }
                                }
                                isViewAllSelect = false;
                                timeRuleViewPort.clearTimeGunRedPartLists();
                                timeRuleViewLand.clearTimeGunRedPartLists();
                                timeRuleViewPort.clearTimePartLists();
                                timeRuleViewLand.clearTimePartLists();
                            }
                        }
                    }
                    // Single selection: the tapped entry becomes "1" and every other entry "0".
                    if (itemSelectList != null && itemSelectList.size() > 0) {
                        if (itemSelectList.get(position).equals("0")) {
                            itemSelectList.set(position, "1");
                        }
                        for (int i = 0; i < itemSelectList.size(); i++) {
                            if (i != position) {
                                itemSelectList.set(i, "0");
                            }
                        }
                    }

                    itemSelectList = gunBallPlayBackTypeListAdapter.getItemSelectList();
                    gunBallPlayBackTypeListAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        }
        rl_all_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "all videos" clears every single-type selection.
                if (itemSelectList != null && itemSelectList.size() > 0) {
                    for (int i = 0; i < itemSelectList.size(); i++) {
                        itemSelectList.set(i,"0");
                    }
                }
                // The handler message and both event requests are sent only when switching into
                // this mode, not when it is already active.
                if (!isViewAllSelect) {
                    if (mLocalHandler != null) {
                        mLocalHandler.sendEmptyMessage(517);
                    }
                    getAllVideoType();
                    view_all_select.setVisibility(View.VISIBLE);
                    isViewAllSelect = true;
                }
                itemSelectList = gunBallPlayBackTypeListAdapter.getItemSelectList();
                gunBallPlayBackTypeListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        lin_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_recording_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so it is gone even when there is no device info and
                // nothing opens.
                dialog.dismiss();
                if (null == mDeviceInfo){
                    return;
                }
                DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
                Intent intent = new Intent();
                intent.putExtra("DEVICE_SETTING_ENTITY", entity);
                intent.putExtra("DEVICE_INFO",mDeviceInfo);
                intent.setClass(GunBallSdPlaybackPlayerActivity.this, NewSDCardActivity.class);
                startActivity(intent);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.main_menu_animStyle);//动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽高
        dialog.show();
    }


    /**
     * Requests events for today in the device's time zone for every supported type. Event type 64
     * is 1 << 6 (countList "6", motion) and 256 is 1 << 8 (countList "8", sound).
     */
    private void getAllVideoType() {
        if (countList != null && countList.size() > 0) {
            Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
            String currentDate = MainUtil.getLocalDate(date.getTime());
            if(this.mSelectedDateTextView != null &&!TextUtils.isEmpty(currentDate)) {
                this.mSelectedDateTextView.setText(currentDate);
            }
            searchDate = currentDate;
            long timeStamp = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
            mCalendar.setTime(date);
            for (int i = 0; i < countList.size(); i++) {
                if(countList.get(i).equals("6")){
                    if(mAlarmRecordBeanList!=null){
                        // The stored list is emptied before the request so it no longer holds the
                        // previous results.
                        mAlarmRecordBeanList.clear();
                    }
                    try{
                        Log.e(TAG, "currentDate=" + currentDate + "time=" + timeStamp + "isDayLightTime="+ isDayLightTime + "   eventType:64  移动侦测录像");
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, timeStamp,64);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (countList.get(i).equals("8")){
                    if(mDetectEventsList!=null){
                        mDetectEventsList.clear();
                    }
                    try {
                        Log.e(TAG, "currentDate=" + currentDate + "time=" + timeStamp + "isDayLightTime="+ isDayLightTime + "   eventType:256  声音侦测录像");
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, timeStamp, 256);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the recording-type list from the device's algorithm bitmask and creates the bottom
     * dialog. BottomDialog() uses the dialog, its views and the adapter made here, so this must
     * run first. algorithmList, countList and itemSelectList are used without null checks and must
     * already exist.
     */
    private void getPlaybackType() {
        byte[] deviceAbility = new byte[32];
        String byteString = Integer.toBinaryString(DeviceConfig.SupportAlgorithm(mDeviceInfo));
        Log.e(TAG, "DeviceConfig.SupportAlgorithm(mDeviceInfo):" + DeviceConfig.SupportAlgorithm(mDeviceInfo) + "   byteString:" + byteString);
        // Binary strings longer than 9 digits keep only their first (highest) 9 digits.
        if (!TextUtils.isEmpty(byteString) && byteString.length() > 9) {
            byteString = byteString.substring(0, 9);
        }
        if (algorithmList != null && algorithmList.size() > 0) {
            algorithmList.clear();
            countList.clear();
        }
        char[] bytes = byteString.toCharArray();
        if (bytes != null && bytes.length <= 9) { // valid byte Length
            for (int i = 0; i < bytes.length; i++) {
                if ((bytes[i] & 0xFF) == '1') {
                    // The index reduces to 9 - length + i, so a 9-digit string maps digit i to
                    // slot i.
                    deviceAbility[(32 - bytes.length + i - 32 + 9)] = 1;
                } else {
                    deviceAbility[(32 - bytes.length + i - 32 + 9)] = 0;
                }
                algorithmList.add(i, deviceAbility[i] + "");
            }
        }
        // After reversing, list index equals bit position. Example: mask 320 gives "101000000";
        // reversed, entries 6 and 8 are "1", so countList becomes ["6", "8"].
        Collections.reverse(algorithmList);

        for (int i = 0; i < algorithmList.size(); i++) {
            if (algorithmList.get(i).equals("1")) {
                // countList holds bit positions of supported types, and itemSelectList gets a
                // matching "0" for each. The two lists must stay the same length because item
                // clicks index both by position.
                countList.add(i + "");
                itemSelectList.add("0");
            }
        }
        dialog = new Dialog(this, R.style.DialogPlayBlackType);
        //获取布局
        view = View.inflate(this, R.layout.dialog_playback_type, null);
        //绑定布局
        dialog.setContentView(view);
        recycleview = (RecyclerView) dialog.findViewById(R.id.recycleview);
        view_all_select = dialog.findViewById(R.id.view_all_select);
        lin_down = (LinearLayout) dialog.findViewById(R.id.lin_down);
        tv_recording_settings = (TextView) dialog.findViewById(R.id.tv_recording_settings);
        rl_all_videos = (RelativeLayout) dialog.findViewById(R.id.rl_all_videos);
        // Shared devices get no recording-settings entry; only the device's own account sees it.
        if (!mDeviceInfo.selfDevice()) {
            //分享设备
            tv_recording_settings.setVisibility(View.GONE);
        } else {
            //自有设备
            tv_recording_settings.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycleview.setLayoutManager(manager);

        if (countList != null) {
            gunBallPlayBackTypeListAdapter = new GunBallPlayBackTypeListAdapter(this);
            gunBallPlayBackTypeListAdapter.setList(countList);
            gunBallPlayBackTypeListAdapter.setItemSelectList(itemSelectList);
            recycleview.setAdapter(gunBallPlayBackTypeListAdapter);
        }

    }


    /**
     * Full screen is refused while 4G data has run out, while the privacy cover is shown, and when
     * nothing is playing live or in playback state 1 or 2. A recording without time data is
     * refused as well.
     */
    private void fullScreenClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)){
            return;
        }
        if(privacyHideView.getVisibility() == View.VISIBLE){
            //设备已开启隐私,禁止全屏
            return;
        }
        LogUtil.e(TAG, "livingStatus = " + mStatusManager.getLivingStatus() + " PlaybackState =" + mPlaybackState + " isNoTimeVideo =" + isNoTimeVideo);
            if ((mStatusManager.getLivingStatus() || mPlaybackState == 1 || mPlaybackState == 2) && !isNoTimeVideo) {
                // mBitmap is recycled here and must not be drawn after this point.
                MyBitmapUtil.recycleBitmap(mBitmap);
                if (mTextureView != null) {
                    isFirstSwitch = false;
                }
                // 屏幕切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(this);
                // 全屏时，电子放大设置为原大小, 不放大
                mSoftMonitor.setElectronicZoom(1.0f);
                mSoftMonitor2.setElectronicZoom(1.0f);
                isFullScreen = true;
            } else {
                // 无录像时，全屏显示监控区域，不实现该功能
                ToastUtil.showToast( getResources().getString(R.string.network_poor));
            }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        // Both background images are hidden on every orientation change.
        img_ball_bg.setVisibility(View.GONE);
        img_gun_bg.setVisibility(View.GONE);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mSoftMonitor.setFullScreen(true);
            mSoftMonitor2.setmIsGunBallClickSwitchFlow(true);
            showLandPortUI(false);
            // Layout params are in pixels. The bitrate label is 250x90 in landscape and 180x80 in
            // portrait.
            mTxBitRate.getLayoutParams().width = 250;
            mTxBitRate.getLayoutParams().height = 90;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mTxBitRate.getLayoutParams().width = 180;
            mTxBitRate.getLayoutParams().height = 80;
            mSoftMonitor.setFullScreen(false);
            mSoftMonitor2.setmIsGunBallClickSwitchFlow(false);
            showLandPortUI(true);
        }
    }


    /**
     * Switches visibility and geometry between portrait and landscape. rl_monitor2's parent must
     * be a LinearLayout for the params cast to work.
     */
    protected void showLandPortUI(boolean isPort) {
        rl_monitor2.setVisibility(View.VISIBLE);
        if (!isPort) {
            rl_sd_card_record.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line_hor.setVisibility(View.VISIBLE);

            img_fenestrule_hide1.setVisibility(View.VISIBLE);
            img_fenestrule.setBackgroundResource(R.mipmap.img_fenestrule_hide);
            Log.e(TAG, "ComponentManager.mHeight / 2:" + (ComponentManager.mHeight / 2) + "   ComponentManager.mWidth / 2:" + (ComponentManager.mWidth / 2));
            Log.e(TAG, "EventReportUtils.getModel():" + EventReportUtils.getModel() );
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_monitor2.getLayoutParams();
            // In landscape, rl_monitor2 shrinks to a third of each dimension, with width taken
            // from mHeight and height from mWidth. Example: mHeight 2400 and mWidth 1080 give an
            // 800x360 view with a 1600 left margin and a 270 bottom margin.
            params.width = ComponentManager.mHeight / 3;
            params.height = ComponentManager.mWidth / 3;
            if (EventReportUtils.getModel().equals("PFTM20")) {
                // The left margin is (mHeight / 3) * 2 in integer division, so margin plus width
                // can fall up to 2 px short of mHeight. The PFTM20 model also gets a 10 px top
                // margin.
                params.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, (ComponentManager.mWidth / 4));
            } else {
                params.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, (ComponentManager.mWidth / 4));
            }
        } else {
            rl_sd_card_record.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            view_line_hor.setVisibility(View.GONE);

            img_fenestrule_hide1.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_monitor2.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            // Margins are reset so the landscape offsets don't carry over into portrait.
            params.setMargins(0, 0, 0, 0);
        }
        title_portrait_rl.setVisibility(isPort ? View.VISIBLE : View.GONE);
        mPlayerPortController.setVisibility(isPort ? View.VISIBLE : View.GONE);
        title_landscape_rl.setVisibility(isPort ? View.GONE : View.VISIBLE);
        mPlayerLandController.setVisibility(isPort ? View.GONE : View.VISIBLE);
        timeRuleViewLand.setVisibility(isPort ? View.GONE : View.VISIBLE);
        // When the bitrate is shown it replaces the connection-status button. Otherwise that
        // button appears only in landscape.
        if (CommonManager.isShowBitRate(getPackageName())) {
            mTxBitRate.setVisibility(View.VISIBLE);
            btn_ConnectionStatus.setVisibility(View.GONE);
        } else {
            mTxBitRate.setVisibility(View.GONE);
            btn_ConnectionStatus.setVisibility(isPort ? View.GONE : View.VISIBLE);
        }
    }


}
