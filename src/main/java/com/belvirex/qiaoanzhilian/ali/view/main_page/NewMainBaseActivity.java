/*
 * Serves as the abstract base for main-page activities, creating an IMainPagePresenter (a
 * NewMainPagePresenter) in onCreate and offering shared helpers to subclasses. The helpers open
 * other screens, push the phone's time zone to Ali devices, and handle Lenovo logout along with
 * token refresh. onTouchCallActivity gets a device's detail through the presenter, adds it to the
 * shared device list if it is missing, and then opens the matching one-touch call screen. The
 * presenter is set only in onCreate, so the methods that use it must run after onCreate. The many
 * empty IMainPageViewV3 callbacks are there for subclasses to override.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.lenovo.LenovoSdkHelper;
import com.belvirex.biz_am.lenovo.RefreshTokenRunnable;
import com.belvirex.biz_am.logout.PersonalInformationViewImpl;
import com.belvirex.biz_am.person_info.PersonalInformationPresenter;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.DoorbellOneTouchCallActivity;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.OneTouchCallActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.HomeFragment;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.NewMessageActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.lenovo.lsf.lenovoid.OnLogoutFinishListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NewMainBaseActivity extends BelvirexBaseActivity implements IMainPageViewV3 {

    public HomeFragment homeFragment;
    private String TAG = "NewMainBaseActivity";
    private IMainPagePresenter mMainPagePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainPagePresenter = new NewMainPagePresenter(this);
    }

    /**
     * Behaves exactly like toMsgListActivity: both pass this activity and the device to the same
     * Router method.
     */
    public void tryToMsgListActivity(NewDeviceInfo deviceInfo) {
        Router.toMsgListActivity(this, deviceInfo);
    }

    public void toMsgListActivity(NewDeviceInfo deviceInfo) {
        Router.toMsgListActivity(this, deviceInfo);
    }


    /**
     * Walks the shared device list from MainPageHelper and picks Ali-platform devices that belong
     * to the user. A device is updated only when its stored "ali_is_set_timezone"+uid flag is
     * false. The read defaults to true, so a device with no stored flag is skipped, and this
     * method never writes the flag.
     */
    public void syncPhoneTimeZone() {
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo deviceBean = MainPageHelper.getDeviceListData().get(i);
            if (deviceBean.isPlatformAli() && deviceBean.selfDevice()) {
                if (!SharedPrefsManager.getBoolean("ali_is_set_timezone" + deviceBean.getUId(), true)) {
                    setALiTimezone(deviceBean.getUId());
                }
            }
        }
    }

    /**
     * 同步时区时间
     */
    private void setALiTimezone(String iotId) {
        Map<String, Object> timeZoneInfoMap = new HashMap<>();
        List<String> timeZoneSummerList = CommonUtil.getDstStartTimeAndEndTime();
        // Daylight-saving start and end are sent only when exactly two values come back. Any other
        // count sends empty strings along with the time zone and its id.
        if (timeZoneSummerList.size() == 2) {
            TimeZoneInfo timeZoneInfoSummer = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), timeZoneSummerList.get(0), timeZoneSummerList.get(1), CommonUtil.getTimeZoneId());
            timeZoneInfoMap.put("TimeZoneInfo", timeZoneInfoSummer);
        } else {
            TimeZoneInfo timeZoneInfoSummer = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "", CommonUtil.getTimeZoneId());
            timeZoneInfoMap.put("TimeZoneInfo", timeZoneInfoSummer);
        }
        // The single "TimeZoneInfo" entry is sent to the device named by iotId, which is the uid
        // that syncPhoneTimeZone passes in.
        SettingsCtrl.getInstance().updateSettings(iotId, timeZoneInfoMap);
    }

    /**
     * 添加设备
     */
    public void toAddDeviceActivity() {
        startActivity(new Intent(this, AddDeviceActivity.class));
    }

    private void logoutBelvirex() {
        // Uses a fresh view implementation, so the result of the server logout is not handled by
        // this activity.
        PersonalInformationPresenter mPresenter = new PersonalInformationPresenter(new PersonalInformationViewImpl());
        mPresenter.logout(AccountManager.getUserId(), AccountManager.getToken());
    }

    public void lenovoLogoutListenerAndRefreshToken() {
        // When Lenovo reports a logout, this logs the user out of the server, empties the stored
        // token and user id, and marks logoutFinish. It then opens the Lenovo login screen and
        // finishes every activity the ActivityManager tracks.
        LenovoSdkHelper.logoutListener(new OnLogoutFinishListener() {
            @Override
            public void onLogoutFinish() {
                LogUtils.e(TAG, "联想-退出登录");
                logoutBelvirex();
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                SharedPrefsManager.putBoolean("logoutFinish", true);
                Intent intent = new Intent(NewMainBaseActivity.this, LenovoLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
            }
        });
        // The Handler uses the looper of the thread that calls this method. A delay of 0 queues
        // the refresh task for the next pass instead of running it inline. The task is also given
        // the handler.
        Handler handler = new Handler();
        handler.postDelayed(new RefreshTokenRunnable(this, handler), 0);
    }

    public void onTouchCallActivity(final String deviceId) {
        // The device is looked up in the cache before the network request. If it is not cached,
        // the fetched detail is added to the shared list and registered with MQTT.
        final NewDeviceInfo deviceInfo = MainPageHelper.getDeviceInfoById(deviceId);
        mMainPagePresenter.queryDeviceDetail(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(NewDeviceInfo deviceBean) {
                dismissLoading();
                if (deviceInfo == null) {
                    MainPageHelper.getDeviceListData().add(deviceBean);
                    MqttHelp.INSTANCE.addSingleCluster(deviceBean);
                }
                // Belvirex-platform devices are also registered in the camera list before the call
                // screen opens.
                if (deviceBean.isPlatformBelvirex()) {
                    // The 0 argument is passed to addToCameraList as given.
                    mMainPagePresenter.addToCameraList(deviceBean, 0);
                }
                toTouchCallActivity(deviceBean);
            }

            @Override
            public void onGetDeviceDetailError(String error_code) {
                // Any detail error shows the default error message and opens no call screen.
                showErrorMsg(null);
            }
        });
    }

    public void queryDeviceDetail(String deviceId, NewMainPagePresenter.DeviceDetailCallback callback) {
        // An empty id returns at once, and the callback is never called.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mMainPagePresenter.queryDeviceDetail(deviceId, callback);
    }

    private void toTouchCallActivity(NewDeviceInfo deviceBean) {
        // Stops any voice that is playing before the call screen opens.
        MediaPlayUtils.getInstance().stopPlayVoice();
        Intent intent;
        // Devices that any of these six DeviceConfig checks match get the doorbell call screen.
        // Every other device gets the general one-touch call screen.
        if (DeviceConfig.isA7B(deviceBean) || DeviceConfig.isLing(deviceBean) || DeviceConfig.isS3(deviceBean)
                || DeviceConfig.isLockDoor(deviceBean) || DeviceConfig.isLingDouble(deviceBean) || DeviceConfig.isLingNew(deviceBean)) {
            intent = new Intent(this, DoorbellOneTouchCallActivity.class);
        } else {
            intent = new Intent(this, OneTouchCallActivity.class);
        }
        intent.putExtra("DEVICE_INFO", deviceBean);
        // NEW_TASK together with CLEAR_TOP starts the call screen in its own task and removes
        // activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void toNewMessageActivity() {
        startActivity(new Intent(this, NewMessageActivity.class));
    }

    public void toL2PlaybackActivity(NewDeviceInfo deviceBean) {
        // Lock-door devices go to the message list. Every other device opens cloud playback with
        // the device passed as "DEVICE_INFO".
        if (DeviceConfig.isLockDoor(deviceBean)) {
            IntentUtil.enterMessageList(NewMainBaseActivity.this, deviceBean);
        } else {
            Intent intent = new Intent(NewMainBaseActivity.this, DoorbellCloudPlayBackActivity.class);
            intent.putExtra("DEVICE_INFO", deviceBean);
            startActivity(intent);
        }
    }

    /**
     * Opens the same screen as toNewMessageActivity.
     */
    public void toMessageActivity() {
        startActivity(new Intent(this, NewMessageActivity.class));
    }

    /**
     * 清任务栈
     */
    public static void clearTopToMainActivity(Activity activity) {
        // The force-refresh flag is set before the list screen starts, so it is in place when that
        // screen reads it. The "OnRefresh" extra goes with the intent, and CLEAR_TOP removes
        // activities above an existing list screen.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        Intent intent = new Intent(activity, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        activity.startActivity(intent);
    }

    /**
     * This and the callbacks below do nothing here; subclasses override the ones they need.
     */
    @Override
    public void shareSuccess(String iot_id, String identity_id, String status, String share_device_status, int device_arrive, boolean isUpdateDB) {

    }

    @Override
    public void shareError(String error_msg, String error_code) {

    }

    @Override
    public void getAliDeviceStatusSuccess(NewDeviceInfo mNewDeviceInfo) {

    }

    @Override
    public void unbindDeviceSuccess(String iot_ids) {

    }

    @Override
    public void addManualUnbindDeviceSuccess(String iot_id, NewBaseHeader mBaseHeader) {

    }

    @Override
    public void addManualUnbindDeviceError(String error_code) {

    }

    @Override
    public void aliUnbindDeviceSuccess(String iotId) {

    }

    @Override
    public void aliUnbindDeviceFail() {

    }

    @Override
    public void unbindDeviceFail() {

    }

    @Override
    public void aliGetDevicePropertiesSuccess(NewDeviceInfo deviceBean, boolean is_jump_activity) {

    }

    @Override
    public void aliGetDevicePropertiesFail(String error_code) {

    }

    @Override
    public void queryGroupingListSuccess(List<GroupingBean> list) {

    }

    @Override
    public void ali_GetDeviceListError(String error_code) {

    }

    @Override
    public void ali_GetDeviceListFail() {

    }

    @Override
    public void queryNoticeSuccess(Notice mNotice) {

    }

    @Override
    public void getV5DeviceListSuccess(GetDeviceListResponse deviceListResponse, int currentPage) {

    }

    @Override
    public void getV5DeviceListByGroupSuccess(List<GetDeviceListResponse> deviceListResponseList) {

    }

    @Override
    public void queryCallInfoSuccess() {

    }

    @Override
    public void getFirmwareSuccess(NewDeviceInfo deviceBean) {

    }

    /**
     * Takes no arguments and sits beside the version that receives an error code.
     */
    @Override
    public void aliGetDevicePropertiesFail() {

    }

}
