/*
 * Edits which of five share permissions (playback, voice intercom, PTZ control, cloud storage
 * viewing, alarm messages) a shared user gets, in a mode chosen by intent extras. When an existing
 * share is edited, each switch tap flips a 1/2 status field, builds a permission string through
 * SharePermissionUtil's shared state and sends it at once through ShareDevicePresenter. The
 * presenter's shareSuccess and shareError callbacks then either store the new baseline or roll the
 * switches back. With applyShare or isPositiveShare set, taps stay local and the confirm button
 * either accepts a share request through SystemMessageDetailPresenterImpl or returns the
 * permission string to the caller. Switch visibility is set per device type first, and the group
 * containers and the all-on switch are derived from it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.google.gson.Gson;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.MainUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.api.LinkVisualAPI;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.raldatro.lib_common_data.constant.SharePermission;
import com.raldatro.lib_mqtt.bean.device_share.ShareRequest;

/**
 * 设备分享设置界面
 */
public class ShareSettingActivity extends BelvirexBaseActivity implements IShareView,
        ISystemMessageDetailView
{
    private String TAG = "ShareSettingActivity";
    /**
     * Read from the DEVICE_INFO extra; when it is null, initView finishes the activity and
     * onCreate stops before any status or request setup.
     */
    private NewDeviceInfo mDevice = null;
    private String username;
    /**
     * Last permission string taken as saved: it starts from the sharepermission extra, is replaced
     * by share_permissions on an operation "1" success, and is what shareError rolls the switches
     * back to.
     */
    private String permission;
    /**
     * Switch rows for the five permissions plus the all-on switch; bindViews assigns them, so they
     * are null until initView has run.
     */
    public SwitchItemView switchItemPlayBack, switchItemSpeak,
            switchItemPtzControl, switchItemCloudStorage, switchItemPushControl,switch_item_all_choose;
    /**
     * Share record of a non-Ali device; its permissions go into the delete request and it is sent
     * back in the result after a delete succeeds.
     */
    private QueryDeviceShareUsersResponse.DeviceShareInfo sharesInfo;/*分享数据*/
    /**
     * Share record of an Ali device; it supplies the iotId and identityId for the unbind call and
     * is returned in the result after a successful unbind.
     */
    private ShareListResponse.ShareInfo aliSharesInfo;/*阿里分享数据*/
    private ShareDevicePresenter mShareDevicePresenter;

    /**
     * Each status is 1 for off and 2 for on, and no other value is ever written; all start at 1
     * and initStatus only raises them to 2.
     */
    private int playBackStatus = 1, startRecordStatus = 1, cloudControlStatus = 1;

    private int watchCloudStorageStatus = 1, alarmPushMsgStatus = 1;
    
    /**
     * True when every visible permission switch is on; allSelect flips it and isAllControl
     * recomputes it from the statuses.
     */
    private boolean allShareControl=false;
    /**
     * isShowRootLayout treats llLook as the group of playback, cloud storage and alarm push, and
     * llController as the group of intercom and PTZ, hiding a group when none of its switches is
     * visible.
     */
    public LinearLayout llLook, llController;

    /**
     * When true, switch taps change only local state and nothing is sent to the server.
     */
    private boolean applyShare = false; //分享申请
    /**
     * Also stops setPermissionForSwitch from sending and makes confirm hand the permission string
     * back instead of accepting a request.
     */
    private boolean isPositiveShare = false; //正向发起的分享操作 isPositiveShare 为true时  其他applyShare等变量无效
    
    /**
     * Read from the extras and only passed back in the result of a positive-share confirm.
     */
    private boolean byQrCode = false;
    private String account = "";
    

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_device_share_setting;
    }

    /**
     * Operation "2" is a completed delete: the non-Ali share record goes back with RESULT_OK.
     * Operation "1" is a permission update whose returned string becomes the rollback baseline.
     * Any other operation leaves the loading indicator up.
     */
    @Override
    public void shareSuccess(String device_id, String share_user, String operation, String share_permissions, int isDncrypt, boolean byQrCode) {
        LogUtils.d(TAG,"operation = " + operation + " ,share_permissions = " + share_permissions);
        if ("2".equals(operation)) {
            dismissLoading();
            Intent intent = new Intent();
            intent.putExtra("DeviceShareInfo", sharesInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("1".equals(operation)) {
            dismissLoading();
            permission = share_permissions;
        }
    }

    @Override
    public void shareError(String err_msg, String err_code) {
        // Only the token error code sends the user back to login. Every other error is shown and
        // the switches go back to the last saved permissions.
        if ("E_000_003".equals(err_code)) {
            tokenErrorToLogin();
        } else {
            dismissLoading();
            ToastUtil.showShort(err_msg);
            // initStatus only switches statuses on, so all five go back to 1 first; without this a
            // switch the user just turned on would stay on even when the saved permission lacks
            // it.
            playBackStatus = startRecordStatus = cloudControlStatus = 1;
            watchCloudStorageStatus = alarmPushMsgStatus = 1;
            // Reseeds SharePermissionUtil's shared state with the saved string so later taps build
            // on it rather than on the rejected change.
            SharePermissionUtil.initPermission(permission);
            initStatus(permission);
            isAllControl();
        }
    }

    /**
     * System back leaves through quit, the same exit as the cancel and title back buttons.
     */
    @Override
    public void onBackPressedSupport() {
        quit();
    }
    
    /**
     * Order matters: the extras must be read before initView can test mDevice, and initRequestView
     * must run after initView has set switch visibility, because the group and all-on logic read
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareDevicePresenter = new ShareDevicePresenter(this);
        initDevice();
        initView();
        if (mDevice == null) {
            return;
        }
        initStatus(permission);
        initRequestView();
    }

    /**
     * Reads the mode extras and adjusts the buttons, then derives the group containers and the
     * all-on switch from the visibility initView chose.
     */
    private void initRequestView() {
        Bundle bundle = getIntent().getExtras();
        boolean request = bundle.getBoolean("request");
        applyShare = bundle.getBoolean("applyShare");
        isPositiveShare = bundle.getBoolean("isPositiveShare"); //新增设备分享时使用
        msgId = bundle.getString("msgId");
        requestParams = bundle.getString("requestParams");
        byQrCode = bundle.getBoolean("byQrCode");
        account = bundle.getString("account");
        
        LogUtils.e("request = " + request + " applyShare = " + applyShare);
        // Request layout: retitles the screen, hides delete and cancel, and shows confirm with a
        // 24 dp left margin converted to pixels by dip2px.
        if (request) {
            //权限申请
            TextView title = findViewById(R.id.title_tv);
            title.setText(R.string.permission_set);
            TextView name = findViewById(R.id.tv_share_name);
            name.setText(getResources().getString(R.string.request_name));
            findViewById(R.id.bt_delete).setVisibility(View.GONE);
            findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            Button btConfirm = findViewById(R.id.bt_confirm);
            btConfirm.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btConfirm.getLayoutParams();
            layoutParams.leftMargin = MainUtil.dip2px(this, 24);
            btConfirm.setLayoutParams(layoutParams);
        }

        // Applied after the request block, so when both flags are set the positive-share button
        // layout wins, with cancel shown again.
        if (isPositiveShare) {
            //新增或者编辑私密分享
            TextView title = findViewById(R.id.title_tv);
            title.setText(R.string.set_permission);
            findViewById(R.id.rl_share_user).setVisibility(View.GONE); //隐藏分享用户
            findViewById(R.id.bt_confirm).setVisibility(View.VISIBLE); //确定
            findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE); //取消
            findViewById(R.id.bt_delete).setVisibility(View.GONE);
        }
        
        isShowRootLayout();
        isAllControl();
        
        
    }

    /**
     * Turns on each status whose permission code appears as a substring of the string; a null
     * string changes no status. The switches and the all-on switch are then redrawn from the
     * statuses.
     */
    private void initStatus(String permission) {
        if (permission != null) {
            if (permission.contains(String.valueOf(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)))
                playBackStatus = 2;
            if (permission.contains(String.valueOf(SharePermission.PERMISSION_202_VOICE_INTERCOM)))
                startRecordStatus = 2;
            if (permission.contains(String.valueOf(SharePermission.PERMISSION_203_CLOUD_CONTROL)))
                cloudControlStatus = 2;
            if (permission.contains(String.valueOf(SharePermission.PERMISSION_204_WATCH_CLOUD_STORAGE)))
                watchCloudStorageStatus = 2;
            if (permission.contains(String.valueOf(SharePermission.PERMISSION_205_ALARM_MSG)))
                alarmPushMsgStatus = 2;
        }
        DeviceListUtil.getInstance().setSwitchItemViewState(playBackStatus == 2, switchItemPlayBack);
        DeviceListUtil.getInstance().setSwitchItemViewState(startRecordStatus == 2, switchItemSpeak);
        DeviceListUtil.getInstance().setSwitchItemViewState(cloudControlStatus == 2, switchItemPtzControl);
        DeviceListUtil.getInstance().setSwitchItemViewState(watchCloudStorageStatus == 2, switchItemCloudStorage);
        DeviceListUtil.getInstance().setSwitchItemViewState(alarmPushMsgStatus == 2, switchItemPushControl);
        // Counts all five statuses, hidden ones included; isAllControl later narrows this to
        // visible switches.
        allShareControl=(playBackStatus == 2 && startRecordStatus == 2 && cloudControlStatus == 2 && watchCloudStorageStatus == 2 && alarmPushMsgStatus == 2  );
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl, switch_item_all_choose);
        
    }

    /**
     * Pulls the device, the target username, the permission string and both share records from the
     * extras.
     */
    private void initDevice() {
        Bundle bundle = getIntent().getExtras();
        mDevice = (NewDeviceInfo) bundle.getSerializable("DEVICE_INFO");
        username = bundle.getString("username");
        permission = bundle.getString("sharepermission");
        sharesInfo = (QueryDeviceShareUsersResponse.DeviceShareInfo) bundle.getSerializable("DeviceShareInfo");
        aliSharesInfo = (ShareListResponse.ShareInfo) bundle.getSerializable("ali_share_info");
        // Seeds SharePermissionUtil's shared state, which each later setPermission call changes
        // and getPermission reads back.
        SharePermissionUtil.initPermission(permission);
        LogUtils.d("permission = " + permission);
    }

    private void initView() {
        if (mDevice == null) {
            finish();
            return;
        }
        bindViews();
        // Ali devices only ever show cloud storage, and only when cloud storage is switched on
        // app-wide and the device does not fail the cloud-function check; alarm push keeps its
        // layout visibility.
        if (mDevice.isPlatformAli()) {
            switchItemPlayBack.setVisibility(View.GONE);
            if (CommonManager.isOpenCloudStorage() && mDevice != null && !DeviceConfig.notSupportCloudFunctionV2(mDevice)) {
                switchItemCloudStorage.setVisibility(View.VISIBLE);
            } else {
                switchItemCloudStorage.setVisibility(View.GONE);
            }
            switchItemSpeak.setVisibility(View.GONE);
            switchItemPtzControl.setVisibility(View.GONE);
        } else {
            // On other devices these device types never offer playback.
            if (DeviceConfig.isLing(mDevice) || DeviceConfig.isLockDoor(mDevice)
                    || DeviceConfig.isLingDouble(mDevice) || DeviceConfig.isLingNew(mDevice)) {
                switchItemPlayBack.setVisibility(View.GONE);
            }
            // With the software framework or RTSP auth set to "Y", PTZ needs a known model that
            // supports wheel PTZ control. Otherwise devices failing the cloud-platform check get
            // PTZ only for the two named models, and all others get it.
            if (mDevice.getSoftwareFramework() || "Y".equals(DeviceConstant.getRtspAuth())) {
                if ((mDevice != null) && (mDevice.getDeviceModel() != null) && DeviceConfig.supportWheelControlPtz(mDevice)) {
                    switchItemPtzControl.setVisibility(View.VISIBLE);
                } else {
                    switchItemPtzControl.setVisibility(View.GONE);
                }

            } else {
                if ((mDevice != null) && (mDevice.getDeviceModel() != null) && DeviceConfig.notSupportCloudPlatform(mDevice)) {
                    //GS系列支持本地设备的分享云台控制
                    if ("JA-C10GS".equalsIgnoreCase(mDevice.getDeviceModel()) || "JA-C10WS".equalsIgnoreCase(mDevice.getDeviceModel())) {
                        switchItemPtzControl.setVisibility(View.VISIBLE);
                    } else {
                        switchItemPtzControl.setVisibility(View.GONE);
                    }
                } else {
                    switchItemPtzControl.setVisibility(View.VISIBLE);
                }

            }
            // Intercom is shown unless the device is marked as not supporting talk.
            if (mDevice == null || !DeviceConfig.notSupportTalk(mDevice)) {
                switchItemSpeak.setVisibility(View.VISIBLE);
            } else {
                switchItemSpeak.setVisibility(View.GONE);
            }
            if (CommonManager.isOpenCloudStorage() && mDevice != null && !DeviceConfig.notSupportCloudFunctionV2(mDevice)) {
                switchItemCloudStorage.setVisibility(View.VISIBLE);
            } else {
                switchItemCloudStorage.setVisibility(View.GONE);
            }

            //门锁设备不显示云台控制
            if (mDevice != null && DeviceConfig.isLockDoor(mDevice)) {
                switchItemPtzControl.setVisibility(View.GONE);
            }

        }
        
        // The all-on switch ignores the state-change callback and acts only on clicks, through
        // allSelect.
        switch_item_all_choose.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpened) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                allSelect();
            }
        });
        
        // Each permission switch follows the same order: flip its status, fold that code into the
        // shared permission string, send and redraw through setPermissionForSwitch, then recompute
        // the all-on switch.
        switchItemPlayBack.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpened) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                updatePlayBackUI();
                String permission = SharePermissionUtil.setPermission(SharePermission.PERMISSION_201_PLAYBACK_VIDEO, playBackStatus);
                setPermissionForSwitch(playBackStatus, permission, switchItemPlayBack);
                isAllControl();
            }
        });

        switchItemCloudStorage.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpened) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                updateCloudStorageControlUI();
                String permission = SharePermissionUtil.setPermission(SharePermission.PERMISSION_204_WATCH_CLOUD_STORAGE, watchCloudStorageStatus);
                setPermissionForSwitch(watchCloudStorageStatus, permission, switchItemCloudStorage);
                isAllControl();
            }
        });

        switchItemPushControl.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpened) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                updateAlarmPushControlUI();
                String permission = SharePermissionUtil.setPermission(SharePermission.PERMISSION_205_ALARM_MSG, alarmPushMsgStatus);
                setPermissionForSwitch(alarmPushMsgStatus, permission, switchItemPushControl);
                isAllControl();
            }
        });
        switchItemSpeak.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpened) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                updateStartRecordUI();
                String permission = SharePermissionUtil.setPermission(SharePermission.PERMISSION_202_VOICE_INTERCOM, startRecordStatus);
                setPermissionForSwitch(startRecordStatus, permission, switchItemSpeak);
                isAllControl();
            }
        });
        switchItemPtzControl.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpened) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                updateCloudControlUI();
                String permission = SharePermissionUtil.setPermission(SharePermission.PERMISSION_203_CLOUD_CONTROL, cloudControlStatus);
                setPermissionForSwitch(cloudControlStatus, permission, switchItemPtzControl);
                isAllControl();
            }
        });

        // When the app-wide flag hides cloud functions, cloud storage is hidden for every device
        // that is neither a Ling nor a door lock, overriding the choices above.
        boolean isGroup = false;
        isGroup = !DeviceConfig.isLing(mDevice).booleanValue() && !DeviceConfig.isLockDoor(mDevice).booleanValue();
        if (ControlFunctionsHelp.hideCloudFunction()) {
            if (isGroup) {
                switchItemCloudStorage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 根据可见权限的状态更新整体权限开关
     */
    private void isAllControl(){
        // Starts true and falls to false when any visible switch inside a visible group is off.
        // For example, an Ali device showing only alarm push ends with allShareControl equal to
        // alarmPushMsgStatus == 2.
        allShareControl=true;
        if(llLook.getVisibility()==View.VISIBLE ){
    
            if(switchItemPlayBack.getVisibility()==View.VISIBLE) {
                if (playBackStatus != 2) {
                   allShareControl=false;
                }
            }
        }
    
        if(llController.getVisibility()==View.VISIBLE) {
            if(switchItemSpeak.getVisibility()==View.VISIBLE) {
                if (startRecordStatus != 2) {
                    allShareControl=false;
                }
            }
    
            if(switchItemPtzControl.getVisibility()==View.VISIBLE) {
                if (cloudControlStatus != 2) {
                    allShareControl=false;
                }
            }
    
        }
    
    
        if(llLook.getVisibility()==View.VISIBLE) {
    
            if (switchItemCloudStorage.getVisibility()==View.VISIBLE) {
                if (watchCloudStorageStatus != 2) {
                    allShareControl=false;
                }
            }
    
    
            if(switchItemPushControl.getVisibility()==View.VISIBLE) {
                if (alarmPushMsgStatus != 2) {
                   allShareControl=false;
                }
            }
        }
    
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl,switch_item_all_choose);
    }
    
    /**
     * 处理点击整体权限开关按钮之后的数据
     */
    private void allSelect(){
        // Sets all five statuses, hidden ones included, to the new all-on value.
        allShareControl= !allShareControl;
        if(allShareControl){
            playBackStatus=2;
            startRecordStatus=2;
            cloudControlStatus=2;
            watchCloudStorageStatus=2;
            alarmPushMsgStatus=2;
        }else{
            playBackStatus=1;
            startRecordStatus=1;
            cloudControlStatus=1;
            watchCloudStorageStatus=1;
            alarmPushMsgStatus=1;
        }
        // All five statuses hold the same value here, so playBackStatus stands for each; only the
        // string returned by the last call is sent.
        SharePermissionUtil.setPermission(SharePermission.PERMISSION_201_PLAYBACK_VIDEO, playBackStatus);
        SharePermissionUtil.setPermission(SharePermission.PERMISSION_202_VOICE_INTERCOM, playBackStatus);
        SharePermissionUtil.setPermission(SharePermission.PERMISSION_203_CLOUD_CONTROL, playBackStatus);
        SharePermissionUtil.setPermission(SharePermission.PERMISSION_204_WATCH_CLOUD_STORAGE, playBackStatus);
        String permission5 = SharePermissionUtil.setPermission(SharePermission.PERMISSION_205_ALARM_MSG, playBackStatus);
    
        LogUtils.d(TAG,"permission5 = " + permission5);
        // A null view skips the redraw inside setPermissionForSwitch; the switches are redrawn
        // just below.
        setPermissionForSwitch(playBackStatus, permission5, null);
    
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl,switch_item_all_choose);
    
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl, switchItemPlayBack);
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl, switchItemSpeak);
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl, switchItemPtzControl);
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl, switchItemCloudStorage);
        DeviceListUtil.getInstance().setSwitchItemViewState(allShareControl, switchItemPushControl);
    }
    
    /**
     * 判断2，3，4，5，6那些显示，那些不显示
     */
    private void isShowRootLayout(){
        // Must run after initView sets the switch visibility; a group stays visible while at least
        // one of its switches is.
        if(switchItemPlayBack.getVisibility()==View.VISIBLE ||
                switchItemCloudStorage.getVisibility()==View.VISIBLE ||
                switchItemPushControl.getVisibility()==View.VISIBLE){
            llLook.setVisibility(View.VISIBLE);
        }else{
            llLook.setVisibility(View.GONE);
        }
    
        if(switchItemSpeak.getVisibility()==View.VISIBLE ||
                switchItemPtzControl.getVisibility()==View.VISIBLE){
            llController.setVisibility(View.VISIBLE);
        }else{
            llController.setVisibility(View.GONE);
        }
    }
    
    /**
     * Finds the views and wires the buttons: cancel and title back both reach quit, confirm goes
     * to requestShareConfirm, delete to the delete dialog.
     */
    private void bindViews() {
        TextView title = findViewById(R.id.title_tv);
        title.setText(R.string.share_set);
        TextView username = findViewById(R.id.tv_current_username);
        username.setText(this.username);
        switchItemPlayBack = findViewById(R.id.switchItemPlayBack);
        switchItemSpeak = findViewById(R.id.switchItemSpeak);
        switchItemPtzControl = findViewById(R.id.switchItemPtzControl);
        switchItemCloudStorage = findViewById(R.id.switchItemCloudStorage);
        switchItemPushControl = findViewById(R.id.switchItemPushControl);

        llLook = findViewById(R.id.ll_look);
        llController=findViewById(R.id.ll_controller);

        switch_item_all_choose=findViewById(R.id.switch_item_all_choose);

        findViewById(R.id.return_back).setOnClickListener(this::onSwitchClick);
        findViewById(R.id.bt_cancel).setOnClickListener(this::onSwitchClick);

        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestShareConfirm();
            }
        });
        findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               delete();
            }
        });
    }

    /**
     * Only the cancel and title back ids do anything; any other view id is ignored.
     */
    public void onSwitchClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            quit();
        } else if (id == R.id.return_back) {
            quit();
        }
    }
    public void delete(){
        showDeleteDialog();
    }

    /**
     * In positive-share mode the result carries the permission string together with the byQrCode
     * and account extras. Otherwise the stored request parameters get the new permissions and are
     * sent as an accept, whose answer comes to onAcceptShareResponse.
     */
    public void requestShareConfirm(){
        if(isPositiveShare){
            Intent intent = new Intent();
            intent.putExtra("DeviceSharePermission", SharePermissionUtil.getPermission());
            intent.putExtra("byQrCode", byQrCode);
            intent.putExtra("account", account);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            SystemMessageDetailPresenterImpl presenter = new SystemMessageDetailPresenterImpl(this);
            String permission = SharePermissionUtil.getPermission();
            LogUtils.e("permission1:" + permission);
            Gson gson = new Gson();
            // Removes every backslash before parsing, so an escaped form such as {\"a\":1} becomes
            // {"a":1}.
            ShareRequest shareRequest = gson.fromJson(requestParams.replace("\\", ""), ShareRequest.class);
            shareRequest.setShare_permissions(permission); //修改权限
            requestParams = gson.toJson(shareRequest);
            presenter.acceptShare(msgId, requestParams, "2"); //同意分享的操作
        }
    }


    /**
     * Closes with result code 38 and an empty intent, distinct from the RESULT_OK used after a
     * delete or accept.
     */
    private void quit(){
        Intent intent=new Intent();
        setResult(38,intent);
        finish();
    }


    /**
     * Sends operation "1" only when an existing share is being edited: device id and username
     * present and neither applyShare nor isPositiveShare set. The switch is redrawn from status in
     * every case, before the server answers.
     */
    private void setPermissionForSwitch(int status, String permission, SwitchItemView view) {
        //防止设备id为空的情况
        if (!TextUtils.isEmpty(mDevice.getUId()) && !TextUtils.isEmpty(username) && !applyShare && !isPositiveShare) {
            // Hands the permission string to the presenter before the request is sent.
            mShareDevicePresenter.setPositiveSharePermission(permission); //保存正向开启分享时候的权限
            if (mDevice.isPlatformAli()) {
                // The last string argument tags the platform: "ALILV" for Ali devices, "BELVIREX" for
                // the rest.
                mShareDevicePresenter.shareDevice(mDevice.getUId(), username, "1", permission, "ALILV", false);
            } else {
                mShareDevicePresenter.shareDevice(mDevice.getUId(), username, "1", permission, "BELVIREX", false);
            }
        }
        // allSelect passes null here and redraws the switches itself.
        if (view != null)
            DeviceListUtil.getInstance().setSwitchItemViewState(status == 2, view);
    }

    //录像回放
    private void updatePlayBackUI() {
        // Flips between 1 and 2 and logs the new state to Buglys; the four methods below do the
        // same for their own status.
        if (playBackStatus == 1) {
            playBackStatus = 2;
            Buglys.LogInString("info", "私密分享权限（2002004）", "观看录像回放权限开启");
        } else {
            playBackStatus = 1;
            Buglys.LogInString("info", "私密分享权限（2002004）", "观看录像回放权限关闭");
        }
    }


    //语音对讲
    private void updateStartRecordUI() {
        if (startRecordStatus == 1) {
            startRecordStatus = 2;
            Buglys.LogInString("info", "私密分享权限（2002004）", "语音对讲权限开启");
        } else {
            startRecordStatus = 1;
            Buglys.LogInString("info", "私密分享权限（2002004）", "语音对讲权限关闭");
        }
    }

    //云台控制
    private void updateCloudControlUI() {
        if (cloudControlStatus == 1) {
            cloudControlStatus = 2;
            Buglys.LogInString("info", "私密分享权限（2002004）", "云台控制权限开启");
        } else {
            cloudControlStatus = 1;
            Buglys.LogInString("info", "私密分享权限（2002004）", "云台控制权限关闭");
        }
    }

    //查看云存储视频
    private void updateCloudStorageControlUI() {
        if (watchCloudStorageStatus == 1) {
            watchCloudStorageStatus = 2;
            Buglys.LogInString("info", "私密分享权限（2002004）", "观看云存储视频权限开启");
        } else {
            watchCloudStorageStatus = 1;
            Buglys.LogInString("info", "私密分享权限（2002004）", "观看云存储权限关闭");
        }
    }

    //接受警报信息
    private void updateAlarmPushControlUI() {
        if (alarmPushMsgStatus == 1) {
            alarmPushMsgStatus = 2;
            Buglys.LogInString("info", "私密分享权限（2002004）", "接收报警信息权限开启");
        } else {
            alarmPushMsgStatus = 1;
            Buglys.LogInString("info", "私密分享权限（2002004）", "接收报警信息权限关闭");
        }
    }

    /**
     * 显示删除分享对话框
     */
    private void showDeleteDialog() {

        // Nothing is sent until the user confirms the dialog; cancelling leaves the share
        // untouched.
        NormalDialog alertDialog = NormalDialog.getInstance();
        alertDialog.showFunctionDialog(this, getString(R.string.delete_share), getString(R.string.ensure_delete),
                getString(R.string.ok), getString(R.string.cancel),true);
        alertDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                showLoading(getString(R.string.loading_please_wait));
                // Ali shares are unbound through LinkVisualAPI first. Other shares are removed by
                // operation "2", whose answer arrives in shareSuccess or shareError.
                if (mDevice.isPlatformAli()) {
                    aliDeleteShare(aliSharesInfo);
                } else {
                    mShareDevicePresenter.shareDevice(mDevice.getUId(), username, "2", sharesInfo.getShare_permissions(), "BELVIREX", false);
                }
            }
        });
    }


    /**
     * 阿里设备解除分享，成功后返回上一页面
     */
    private void aliDeleteShare(final ShareListResponse.ShareInfo deviceShareInfo) {
        // The callbacks move their UI work onto the main thread with runOnUiThread, and every path
        // clears the loading indicator.
        LinkVisualAPI.getInstance().unbindShareDevice(deviceShareInfo.getIotId(),deviceShareInfo.getIdentityId(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtil.showShort(getString(R.string.delete_fail_try_again_later));
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                runOnUiThread(() -> {
                    dismissLoading();
                    // Only code 200 tells the app's own backend about the removal and closes with
                    // RESULT_OK. Any other code clears the loading state and shows a failure message.
                    if (response.getCode() == 200) {
                        mShareDevicePresenter.shareDevice(mDevice.getUId(), username, "2", deviceShareInfo.getShare_permissions(), "ALILV", false);
                        Intent intent = new Intent();
                        intent.putExtra("DeviceShareInfo", aliSharesInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showShort(getString(R.string.delete_fail_try_again_later));
                    }
                });
            }

        });
    }

    @Override
    public void shareOperationCallback(boolean isSuccess, boolean isCancelApply, String msgId) {
        /*处理申请分享操作消息的回调*/
    }

    @Override
    public void onQuitShareResponse(boolean success, @Nullable Object response) {
        /*处理退出分享操作消息的回调*/
    }

    @Override
    public void onRejectShareResponse(boolean success, @Nullable Object response) {
        /*处理拒绝分享操作消息的回调*/
    }

    private String msgId = "";
    private String requestParams = "";

    /**
     * A failed response is cast to String for the toast, so the failure payload must be a String
     * message.
     */
    @Override
    public void onAcceptShareResponse(boolean success, @Nullable Object response) {
        if(success) {
            ToastUtil.showShort("同意分享成功");
            setResult(RESULT_OK, new Intent());
            finish();
        }else {
            ToastUtil.showShort((String)response);
        }
    }

    /**
     * These remaining ISystemMessageDetailView callbacks have empty bodies, so invalid-message,
     * mark-read and unread results cause nothing on this screen.
     */
    @Override
    public void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean message) {

    }

    @Override
    public void onMsgAsReadResponse(boolean success, @Nullable Object response) {

    }

    @Override
    public void onMsgUnreadResponse(boolean success, boolean isUnread, @NonNull String msgId) {

    }
}
