/*
 * Shows and edits one device's NAS storage settings. On create it reads the device from the intent
 * and takes its samba status from MainPageHelper, binds the views, registers for Ali push messages
 * and then asks for the current config. Every reply ends in a handler that updates the shared
 * nasStorageConfig field and redraws only the rows it affects. While that field is null the switch
 * row shows a progress bar and the clear and delete actions do nothing. Two child screens return a
 * replacement config through onActivityResult, and Ali push events update the samba status while
 * the screen is open.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener;
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp;
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchResp;
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog2;
import com.belvirex.lib_common_ui.dialog.NasTimeSelectDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for one device's NAS (Samba) storage. Belvirex devices go through SettingHelp; Ali
 * devices go through IPCManager panel calls, whose replies carry a JSON "data" object that is
 * parsed with Gson into the same response beans, so both platforms share one set of response
 * handlers.
 */
public class NasStorageConfigActivity extends BaseActivity {

    public TextView tx_title;
    public TextView tx_transmission_status;
    public TextView tx_duration_value;
    public TextView tx_upload_time_interval_value;
    public TextView tx_nas_name;
    /**
     * A plain View acting as a toggle; its on/off state is drawn only through its background
     * drawable.
     */
    public View switch_video_storage;
    /**
     * Shown in place of the switch until a config has been loaded.
     */
    public ProgressBar pb_switch_storagel;
    /**
     * Visible only while the device's samba status is -1.
     */
    public ImageView iv_nas_offline;
    /**
     * Built in initData only when the intent carried a device; used for every Belvirex request.
     */
    private SettingHelp mSettingHelp;
    /**
     * Comes from the "DEVICE_INFO" extra, with its samba status replaced by MainPageHelper's copy
     * when one exists; push events keep updating that status later.
     */
    private NewDeviceInfo mDevice;
    /**
     * The three dialog fields are kept so that a second tap while a dialog is showing is ignored
     * instead of stacking another dialog.
     */
    public NasTimeSelectDialog timeSelectDialog;
    public ConfirmOrCancelDialog2 clearVideoDialog;
    public ConfirmOrCancelDialog2 deleteDialog;
    /**
     * Null until a status-0 config reply or a child-screen result arrives; most actions and UI
     * updates check it first.
     */
    public GetSambaStoreConfigResp nasStorageConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nas_network_storage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because the UI updates read mDevice, and bindViews must run
        // before initView because initView writes to the bound views. At this point the config is
        // still null, so initView shows the progress bar.
        initData();
        bindViews();
        initView();
        if (mDevice.isPlatformAli()){
            // The listener is registered before the config request so that status pushes arriving
            // during the load are not missed.
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
        getNasStorageConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same platform check as onCreate, so only a listener that was registered is
        // removed.
        if (mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    private void initData() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        if (mDevice != null){
            // The status comes from the device held by MainPageHelper with the same UId; if no
            // such device is found, the status from the extra stays.
            NewDeviceInfo newDeviceBeanById = MainPageHelper.getNewDeviceBeanById(mDevice.getUId());
            if (newDeviceBeanById != null){
                mDevice.setSambaStatus(newDeviceBeanById.getSambaStatus());
            }
            mSettingHelp = new SettingHelp(mDevice);
        }
    }

    private void bindViews() {
        tx_title = (TextView) findViewById(R.id.title_tv);
        tx_transmission_status = (TextView) findViewById(R.id.tx_transmission_status);
        tx_duration_value = (TextView) findViewById(R.id.tx_duration_value);
        tx_upload_time_interval_value = (TextView) findViewById(R.id.tx_upload_time_interval_value);
        switch_video_storage = findViewById(R.id.switch_video_storage);
        pb_switch_storagel = (ProgressBar) findViewById(R.id.pb_switch_storage);
        tx_nas_name = (TextView) findViewById(R.id.tx_nas_name);
        iv_nas_offline = (ImageView) findViewById(R.id.iv_nas_offline);

        // Every clickable row goes to onClick, which dispatches by view id.
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        switch_video_storage.setOnClickListener(this::onClick);
        findViewById(R.id.cl_duration_set).setOnClickListener(this::onClick);
        findViewById(R.id.tx_clear_historical_video).setOnClickListener(this::onClick);
        findViewById(R.id.tx_delete_network_storage).setOnClickListener(this::onClick);
        findViewById(R.id.cl_nas_memory_set).setOnClickListener(this::onClick);
    }

    private void initView() {
        // initView runs twice: once from onCreate with no config, and again after a status-0
        // config reply fills the name, switch and both time rows.
        tx_title.setText(R.string.nas_network_storage);
        if (null != nasStorageConfig) {
            tx_nas_name.setText(nasStorageConfig.getSamba_name());
        }
        updateStorageSwitchUI();
        updateStorageStoreTimeUI();
        updateUploadTimeIntervalUI();
    }

    private void updateStorageSwitchUI() {
        if (null != nasStorageConfig) {
            // Only store_switch 1 counts as on; any other value shows the off drawable and the
            // paused text.
            if (nasStorageConfig.getStore_switch() == 1) {
                switch_video_storage.setBackgroundResource(R.drawable.show_turn);
                tx_transmission_status.setText(R.string.nas_transmission_normal);
            } else {
                switch_video_storage.setBackgroundResource(R.drawable.show_off);
                tx_transmission_status.setText(R.string.nas_transmission_pause);
            }
            pb_switch_storagel.setVisibility(View.GONE);
            switch_video_storage.setVisibility(View.VISIBLE);
        } else {
            pb_switch_storagel.setVisibility(View.VISIBLE);
            switch_video_storage.setVisibility(View.GONE);
        }
        // Runs last so that the offline text replaces the transmission text set just above.
        updateSambaStatusUI();
    }

    private void updateSambaStatusUI(){
        // With any status other than -1 the icon is hidden, and the text keeps whatever
        // updateStorageSwitchUI last set.
        if (mDevice.getSambaStatus() == -1){
            iv_nas_offline.setVisibility(View.VISIBLE);
            tx_transmission_status.setText(R.string.nas_storage_offline);
        }else {
            iv_nas_offline.setVisibility(View.GONE);
        }
    }

    private void updateStorageStoreTimeUI() {
        if (null != nasStorageConfig) {
            // store_time is read as seconds, the same unit as the choices built in
            // getVideoStorageDurationList.
            tx_duration_value.setText(TimeUtil.getStrByTimeSecond(NasStorageConfigActivity.this, nasStorageConfig.getStore_time()));
        }
    }

    private void updateUploadTimeIntervalUI() {
        if (null != nasStorageConfig) {
            // interval_time is only displayed here; nothing in this screen changes it.
            tx_upload_time_interval_value.setText(TimeUtil.getStrByTimeSecond(NasStorageConfigActivity.this, nasStorageConfig.getInterval_time()));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.cl_duration_set:
                // Opens even with no config loaded; the first choice is then preselected.
                showVideoStorageDurationDialog();
                break;
            case R.id.tx_clear_historical_video:
                if (null != nasStorageConfig) {
                    showClearVideoDialog();
                }
                break;
            case R.id.tx_delete_network_storage:
                if (null != nasStorageConfig) {
                    showDeleteDialog();
                }
                break;
            case R.id.switch_video_storage:
                // setStorageSwitch does nothing while the config is null, so taps during loading
                // are dropped.
                setStorageSwitch();
                break;
            case R.id.cl_nas_memory_set:
                // Belvirex devices need the loaded config before the set screen opens. Ali devices
                // open it anyway and pass whatever config is held, possibly null.
                if (mDevice.isPlatformBelvirex() && nasStorageConfig == null){
                    break;
                }
                Intent intent = new Intent(this, NasStorageSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDevice);
                intent.putExtra("NasStorageConfig",nasStorageConfig);
                // Request code 1 is what onActivityResult matches for the returned config of this
                // screen.
                startActivityForResult(intent,1);
                break;
        }
    }

    private void clearHistoryVideo() {

        if (mDevice.isPlatformBelvirex()) {
            // The Belvirex path shows no loading dialog; only the Ali path below does.
            mSettingHelp.clearHistoryVideo(bean -> clearHistoryVideoResponse(bean));
        } else if (mDevice.isPlatformAli()) {
            showLoading(getString(R.string.setting));
            // The panel callback is moved onto the UI thread before the loading dialog is
            // dismissed or any view is touched. On success, the reply string is parsed with
            // fastjson and its "data" object is serialised again for Gson to read into the bean.
            IPCManager.getInstance().getDevice(mDevice.getUId()).clearNasHistoryVideo(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // On a failed call the loading dialog is simply dismissed, and no
                            // toast is shown.
                            if (success && objects != null) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(objects.toString());
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    CommonPublicMqttRespBean commonPublicMqttRespBean = gson.fromJson(data.toJSONString(), CommonPublicMqttRespBean.class);
                                    clearHistoryVideoResponse(commonPublicMqttRespBean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void clearHistoryVideoResponse(CommonPublicMqttRespBean commonPublicMqttRespBean){
        // Status 0 shows success and -2 shows that clearing is blocked during transmission; any
        // other status shows nothing.
        int status = commonPublicMqttRespBean.status;
        if (status == 0) {
            ToastUtil.showShort(R.string.set_success);
        } else if (status == -2) {
            ToastUtil.showShort(R.string.nas_cannot_emptied_switched_during_transmission);
        }
    }

    private void showClearVideoDialog() {
        // A new dialog is built on each open, but only when no earlier one is still showing.
        if (clearVideoDialog != null && clearVideoDialog.isShowing()){
            return;
        }
        clearVideoDialog = new ConfirmOrCancelDialog2(this, getString(R.string.nas_clear_the_history_video));
        clearVideoDialog.setOnClickListener(new ConfirmOrCancelDialog2.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                clearVideoDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                clearVideoDialog.dismiss();
                // The dialog is closed before the request starts, so the Ali loading dialog is not
                // shown behind it.
                clearHistoryVideo();
            }

            @Override
            public void onKeyBack() {

            }
        });
        clearVideoDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns from NasStorageSetActivity; request 3 returns from
        // NasModifyStorageLocationActivity. A result without data or without the config extra
        // leaves the current config as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            if (null == data) {
                return;
            }
            GetSambaStoreConfigResp resultConfig = (GetSambaStoreConfigResp) data.getSerializableExtra("NasStorageConfig");
            if (resultConfig != null) {
                nasStorageConfig = resultConfig;
                tx_nas_name.setText(resultConfig.getSamba_name());
                // A returned config with an empty node has its switch forced to 0 only locally, so
                // the row shows paused without any request being sent.
                if (TextUtils.isEmpty(nasStorageConfig.getNode())) {
                    nasStorageConfig.setStore_switch(0);
                }
                updateStorageSwitchUI();
            }
        }else if (requestCode == 3 && resultCode == Activity.RESULT_OK){
            if (null == data) {
                return;
            }
            // In this branch the returned config replaces the old one without refreshing the name
            // or applying the node check.
            GetSambaStoreConfigResp resultConfig = (GetSambaStoreConfigResp) data.getSerializableExtra("NasStorageConfig");
            if (resultConfig != null) {
                nasStorageConfig = resultConfig;
                updateStorageSwitchUI();
            }
        }
    }

    private void deleteNasStorage() {

        if (mDevice.isPlatformBelvirex()) {
            // The Belvirex request needs the samba name from the config, which is non-null here
            // because onClick only opens the delete dialog once a config is loaded.
            mSettingHelp.deleteSambaService(nasStorageConfig.getSamba_name(), new DeleteSambaServiceListener() {
                @Override
                public void getResultData(@NonNull CommonPublicMqttRespBean commonPublicMqttRespBean) {
                    deleteSambaServiceResponse(commonPublicMqttRespBean);
                }
            });
        } else if (mDevice.isPlatformAli()) {
            showLoading(getString(R.string.deleting));
            IPCManager.getInstance().getDevice(mDevice.getUId()).deleteNasStorage(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (success && objects != null) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(objects.toString());
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    CommonPublicMqttRespBean commonPublicMqttRespBean = gson.fromJson(data.toJSONString(), CommonPublicMqttRespBean.class);
                                    deleteResponse(commonPublicMqttRespBean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Unlike the other Ali calls here, a failed delete shows a failure
                                // toast.
                                ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
                            }
                        }
                    });
                }
            });
        }
    }

    private void deleteResponse(CommonPublicMqttRespBean commonPublicMqttRespBean){
        // Status 0 closes the screen after the toast; any other status keeps the screen open and
        // reports failure.
        if (commonPublicMqttRespBean.status == 0) {
            ToastUtil.showShort(R.string.vsaas_txtDeleteVideoSuccessful);
            finish();
        } else {
            ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
        }
    }

    private void showDeleteDialog() {
        // Same guard as the clear dialog: a tap while this dialog is showing does nothing.
        if (deleteDialog != null && deleteDialog.isShowing()){
            return;
        }
        deleteDialog = new ConfirmOrCancelDialog2(this, getString(R.string.nas_do_you_want_delete_network_storage));
        deleteDialog.setOnClickListener(new ConfirmOrCancelDialog2.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                deleteDialog.dismiss();
                // Dismissed first so the request's loading dialog or toast appears on its own.
                deleteNasStorage();
            }

            @Override
            public void onKeyBack() {

            }
        });
        deleteDialog.show();
    }

    private void showVideoStorageDurationDialog() {
        if (timeSelectDialog != null && timeSelectDialog.isShowing()){
            return;
        }

        List<Integer> list = getVideoStorageDurationList();
        // The list holds seconds, and the initial position comes from matching the stored time.
        timeSelectDialog = new NasTimeSelectDialog(NasStorageConfigActivity.this, list, getSelectPosition(list));
        timeSelectDialog.setOnClickListener(new NasTimeSelectDialog.onClickListener() {
            @Override
            public void onComfirmClick(int second) {
                // The chosen value is in seconds and is sent as is; the config is updated only
                // when the reply arrives.
                setNasStorageStoreTime(second);
            }
        });
        timeSelectDialog.showDialog();
    }

    private int getSelectPosition(List<Integer> list) {
        // Needs an exact match. For example, a store_time of 604800 returns 1, while a value not
        // in the list, or no config, returns 0 (one day).
        for (int i = 0; i < list.size(); i++){
            if (nasStorageConfig != null && nasStorageConfig.getStore_time() == list.get(i)){
                return i;
            }
        }
        return 0;
    }

    private List<Integer> getVideoStorageDurationList() {
        // Six choices in seconds, with months counted as 30 days: 86400, 604800, 2592000, 7776000,
        // 15552000 and 31104000, all well within int range.
        List<Integer> list = new ArrayList<>();
        list.add(1 * 24 * 60 * 60);
        list.add(1 * 7 * 24 * 60 * 60);
        list.add(1 * 30 * 24 * 60 * 60);
        list.add(3 * 30 * 24 * 60 * 60);
        list.add(6 * 30 * 24 * 60 * 60);
        list.add(12 * 30 * 24 * 60 * 60);
        return list;
    }

    private void setNasStorageStoreTime(int time) {

        if (mDevice.isPlatformBelvirex()) {
            // The Belvirex path sends nothing when there is no config or the time is unchanged. The
            // Ali path below always sends the request.
            if (nasStorageConfig != null && nasStorageConfig.getStore_time() != time){
                mSettingHelp.setSambaStoreTime(time, this::setSambaStoreTimeResponse);
            }
        } else if (mDevice.isPlatformAli()) {
            showLoading(getString(R.string.setting));
            IPCManager.getInstance().getDevice(mDevice.getUId()).setNasStorageStoreTime(time, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog is dismissed before anything else, so a failed
                            // call or a parse exception still clears it.
                            dismissLoading();
                            if (success && objects != null) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(objects.toString());
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    SetSambaStoreTimeResp setSambaStoreTimeResp = gson.fromJson(data.toJSONString(), SetSambaStoreTimeResp.class);
                                    // The Ali reply goes through the same handler as the Belvirex
                                    // reply.
                                    nasStorageStoreTimeResponseEvent(setSambaStoreTimeResp);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void setStorageSwitch() {

        // A loaded config with an empty node has no storage location yet, so the tap opens the
        // location screen (request 3) instead of sending a switch change.
        if (nasStorageConfig != null && TextUtils.isEmpty(nasStorageConfig.getNode())) {
            Intent intent = new Intent(this, NasModifyStorageLocationActivity.class);
            intent.putExtra("DEVICE_INFO", mDevice);
            intent.putExtra("NasStorageConfig", nasStorageConfig);
            startActivityForResult(intent, 3);
            return;
        }

        if (nasStorageConfig != null) {
            // The value sent is derived by DeviceListUtil.switchValues from the current
            // store_switch. The local config changes only when the reply's status is 0.
            int switchValues = DeviceListUtil.getInstance().switchValues(nasStorageConfig.getStore_switch());

            if (mDevice.isPlatformBelvirex()) {
                mSettingHelp.setSambaStoreSwitch(switchValues, this::setSambaStoreSwitchResponse);
            } else if (mDevice.isPlatformAli()){
                showLoading(getString(R.string.setting));
                IPCManager.getInstance().getDevice(mDevice.getUId()).setNasStorageSwitch(switchValues, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, @Nullable Object objects) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                if (success && objects != null) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(objects.toString());
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        Gson gson = new Gson();
                                        SetSambaStoreSwitchResp setSambaStoreSwitchResp = gson.fromJson(data.toJSONString(), SetSambaStoreSwitchResp.class);
                                        nasStorageSwitchResponseEvent(setSambaStoreSwitchResp);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    private void getNasStorageConfig() {

        // Neither branch shows a loading dialog; the progress bar in the switch row shows the wait
        // instead.
        if (mDevice.isPlatformBelvirex()) {
            mSettingHelp.getSambaStoreConfig(this::getSambaStoreConfigResponse);
        } else if (mDevice.isPlatformAli()) {
            IPCManager.getInstance().getDevice(mDevice.getUId()).getNasStorageConfig(getNasStorageConfigIPanelCallback);
        }
    }

    /**
     * Kept in a field and passed to the Ali getNasStorageConfig call. It dismisses no loading
     * dialog because the request shows none, and on failure the config stays null.
     */
    public IPanelCallback getNasStorageConfigIPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object objects) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success && objects != null) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(objects.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            GetSambaStoreConfigResp respBean = gson.fromJson(data.toJSONString(), GetSambaStoreConfigResp.class);
                            nasStorageConfigResponse(respBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    private void nasStorageConfigResponse(GetSambaStoreConfigResp resp){
        // A null reply is ignored, just like a non-zero status.
        if (resp != null) {
            int status = resp.status;
            // Only status 0 is applied. On any other status the config stays null, so the progress
            // bar stays and the clear, delete and (for Belvirex) set actions stay disabled.
            if (status == 0) {
                nasStorageConfig = resp;
                initView();
            }
        }
    }

    /**
     * The public wrappers in this section are passed as method references to SettingHelp, so
     * Belvirex replies reach the same private handlers as Ali replies.
     */
    public void getSambaStoreConfigResponse(GetSambaStoreConfigResp resp) {
        nasStorageConfigResponse(resp);
    }

    public void setSambaStoreTimeResponse(SetSambaStoreTimeResp resp) {
        nasStorageStoreTimeResponseEvent(resp);
    }

    private void nasStorageStoreTimeResponseEvent(SetSambaStoreTimeResp response) {
        if (response != null) {
            int status = response.status;
            if (status == 0) {
                // The stored time comes from the reply rather than the requested value. If no
                // config is held, for example after an Ali request made before loading, the reply
                // is dropped.
                if (null != nasStorageConfig) {
                    nasStorageConfig.setStore_time(response.getStore_time());
                    updateStorageStoreTimeUI();
                }
            }
        }
    }

    public void setSambaStoreSwitchResponse(SetSambaStoreSwitchResp resp) {
        nasStorageSwitchResponseEvent(resp);
    }

    public void deleteSambaServiceResponse(CommonPublicMqttRespBean resp) {
        deleteResponse(resp);
    }

    private void nasStorageSwitchResponseEvent(SetSambaStoreSwitchResp response) {
        if (response != null) {
            int status = response.status;
            if (status == 0) {
                if (null != nasStorageConfig) {
                    // Redraws the switch row and then the samba status. A status of -2 shows the
                    // SD-card toast; other non-zero statuses show nothing.
                    nasStorageConfig.setStore_switch(response.getStore_switch());
                    updateStorageSwitchUI();
                }
            } else if (status == -2) {
                ToastUtil.showShort(R.string.nas_sd_card_not_exist);
            }
        }
    }

    /**
     * Receives every command delivered by ChannelManager and acts only on
     * SambaStatusChangeNotification events on /thing/events.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String payload) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any parse problem, including a missing "value" object or samba_status field,
                    // is caught and logged, so a malformed push leaves the screen unchanged.
                    try {
                        if ("/thing/events".equals(topic)) {
                            JSONObject jsonObject = JSON.parseObject(payload);
                            String identifier = jsonObject.getString("identifier");
                            if ("SambaStatusChangeNotification".equals(identifier)){
                                JSONObject value = jsonObject.getJSONObject("value");
                                int samba_status = value.getInteger("samba_status");
                                // Updates are skipped once the activity is finishing, because the
                                // listener can still fire before onDestroy unregisters it.
                                if (!isFinishing()) {
                                    mDevice.setSambaStatus(samba_status);
                                    updateStorageSwitchUI();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
}
