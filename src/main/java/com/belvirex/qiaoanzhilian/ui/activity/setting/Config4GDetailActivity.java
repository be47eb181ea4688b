/*
 * Shows a 4G device's SIM and network details: ICCID, IMEI, carrier and signal strength as a
 * percentage. For MiFi devices it also shows a hotspot switch with the hotspot name and password.
 * Where the device supports it, a data-card switch action is offered too. onCreate reads the
 * device from the launch intent under "DEVICE_INFO", fills the views, then asks for the signal.
 * Belvirex devices go through SettingHelp and Ali devices through IPCManager with iPanelCallback.
 * Hotspot and card-switch requests follow the same platform split, and their replies update
 * mDeviceBean and mMiFiInfo. finish() returns the current device to the caller under
 * "DEVICE_INFO".
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMiFiResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.MiFiInfo;

public class Config4GDetailActivity extends BaseActivity {

    public  TextView mTvIccid;
    /**
     * Device being shown; filled by parseIntent, replaced by onActivityResult, and sent back by
     * finish().
     */
    private NewDeviceInfo mDeviceBean;
    public  TextView mTvImei;
    public  TextView mTv4GSig;
    public  TextView mTitleTV;
    public  TextView mTvCopyIccid;
    public  TextView mTvOperator;
    /**
     * Hotspot state shared by getMifi (which loads it), the switch click (which reads it to build
     * the toggle) and setMiFiResponse (which writes the confirmed value back).
     */
    public MiFiInfo mMiFiInfo;
    public AppCompatTextView tv_data_card_switching;
    public AppCompatTextView tv_hot_spot_information;
    public SwitchItemView rl_hot_spot_switch;
    public LinearLayout lin_hot_spot_name_pass;
    public AppCompatTextView tv_hot_spot_name;
    public AppCompatTextView tv_hot_spot_password;

    private SettingHelp mSettingHelp;

    /**
     * Receives the Ali platform's reply to the 4G quality query; only a reply carrying "G4Signal"
     * updates the view and dismisses the loading dialog.
     */
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object reply) {
            if (success && reply != null) {
                try {
                    // The reply's string form is parsed as JSON and its fields are read from the
                    // nested "data" object.
                    JSONObject jsonObject = JSON.parseObject(reply.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    Log.e("TAG", "iPanelCallback data=" + data.toJSONString());
                    if (data.containsKey("G4Signal")) {
                        int g4Signal = data.getInteger("G4Signal");
                        // The view update and dismissLoading are posted to the UI thread rather
                        // than run inside the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                int percentage = csq2percentage(g4Signal);
                                if (mTv4GSig != null) {
                                    mTv4GSig.setText(percentage + "%");
                                }
                            }
                        });
                    } else if (data.containsKey("DoubleFlowCardSoftSwitch")) {
                        data.getString("DoubleFlowCardSoftSwitch");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 将CSQ信号值转换为百分比
     *
     * @return 百分比
     */
    private int csq2percentage(int csq) {
        // Piecewise linear map from CSQ to 0..100, rising with the value; e.g. 25 gives
        // (25-20)*3+75 = 90, 17 gives (17-15)*5+54 = 64, 12 gives 20, and anything below 10 gives
        // 0.
        int dbm4G = csq;
        int percentage;
        // 29 and above saturate at 100, while 28 gives 99, so the top band joins smoothly.
        if (dbm4G >= 29) {
            percentage = 100;
        } else if (dbm4G >= 20) {
            percentage = (dbm4G - 20) * 3 + 75;
        } else if (dbm4G >= 15) {
            percentage = (dbm4G - 15) * 5 + 54;
        } else if (dbm4G >= 10) {
            percentage = (dbm4G - 10) * 10;
        } else {
            percentage = 0;
        }
        return percentage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent must run first, because initView and getG4Sig both read mDeviceBean and
        // mSettingHelp.
        super.onCreate(savedInstanceState);
        parseIntent();
        initView();
        // The signal request goes out before the loading dialog is shown; a reply later dismisses
        // the loading state.
        getG4Sig();
        //给个默认的添加中而已
        DialogHelper.showToDismissDialog(this, getString(R.string.loading_please_wait));
    }

    @Override
    public int getLayoutId() {
        return R.layout.config_4g_detail_layout;
    }

    private void parseIntent() {
        // The device arrives as a Serializable extra under "DEVICE_INFO"; the same key is used for
        // every hand-off in this screen.
        mDeviceBean = (NewDeviceInfo) getIntent().getExtras().getSerializable("DEVICE_INFO");
        // This sets a static field, so other code reading PlayerStatus.devVersion sees "mqtt" from
        // now on.
        PlayerStatus.devVersion = "mqtt";
        // This helper, bound to the device, sends every Belvirex-platform request made here.
        mSettingHelp = new SettingHelp(mDeviceBean);
    }

    private void initView() {
        mTitleTV = findViewById(R.id.title_tv);
        mTvIccid = findViewById(R.id.tv_iccid);
        mTvImei = findViewById(R.id.tv_imei);
        mTv4GSig = findViewById(R.id.tv_4g_sig);
        mTvCopyIccid = findViewById(R.id.tx_iccid_click_coply);
        mTvOperator = findViewById(R.id.tv_operator);
        mTitleTV.setText(R.string.configuration_details_4g);
        tv_data_card_switching = findViewById(R.id.tv_data_card_switching);
        tv_hot_spot_information = findViewById(R.id.tv_hot_spot_information);
        rl_hot_spot_switch = findViewById(R.id.rl_hot_spot_switch);
        lin_hot_spot_name_pass = findViewById(R.id.lin_hot_spot_name_pass);
        tv_hot_spot_name = findViewById(R.id.tv_hot_spot_name);
        tv_hot_spot_password = findViewById(R.id.tv_hot_spot_password);

        if (mTvIccid != null && mDeviceBean != null) {
            // The "none" markers are blanked by trim. The fallback to getICCIDNew happens only
            // when the raw ICCID is null or empty, so a literal "none" stays blank.
            mTvIccid.setText(trim(mDeviceBean.getICCID()));
            if (TextUtils.isEmpty(mDeviceBean.getICCID())) {
                mTvIccid.setText(mDeviceBean.getICCIDNew());
            }
        }
        if (mTvImei != null && mDeviceBean != null) {
            // The IMEI follows the same rule as the ICCID, falling back to getIMeiNew only when
            // the raw value is empty.
            mTvImei.setText(trim(mDeviceBean.getIMei()));
            if (TextUtils.isEmpty(mDeviceBean.getIMei())) {
                mTvImei.setText(mDeviceBean.getIMeiNew());
            }
        }
        if (mTv4GSig != null) {
            // The signal starts blank until a reply fills in the percentage.
            mTv4GSig.setText("");
        }

        if (mTvOperator != null && mDeviceBean != null) {
            // A carrier stored directly on the device wins. Otherwise it is read from the Ali or
            // Belvirex property set, matching the device's platform.
            if (!TextUtils.isEmpty(mDeviceBean.getNetworkCarrier())){
                gteOperator(mDeviceBean.getNetworkCarrier());
            }else {
                if (mDeviceBean.isPlatformAli()){
                    if (mDeviceBean.getAliInfo().getAliProperties().getNetwork_carrier()!=null&&!TextUtils.isEmpty(mDeviceBean.getAliInfo().getAliProperties().getNetwork_carrier().getValue())){
                        gteOperator(mDeviceBean.getAliInfo().getAliProperties().getNetwork_carrier().getValue());
                    }
                }else if (mDeviceBean.isPlatformBelvirex()){
                    if (mDeviceBean.getBelvirexInfo().getProperties()!=null){
                        gteOperator(mDeviceBean.getBelvirexInfo().getProperties().getNetwork_carrier());
                    }
                }
            }


        }
        // The copy row shows a fixed label; the actual copy happens in iccidCopyClick.
        mTvCopyIccid.setText(getString(R.string.card_number));
        // Only MiFi devices show the hotspot section, and getMifi sets its switch and visibility
        // from the stored hotspot info.
        if (DeviceConfig.isMiFi(mDeviceBean)||DeviceConfig.isMiFi17(mDeviceBean)) {
            tv_hot_spot_information.setVisibility(View.VISIBLE);
            rl_hot_spot_switch.setVisibility(View.VISIBLE);
            getMifi();
        }else{
            tv_hot_spot_information.setVisibility(View.GONE);
            rl_hot_spot_switch.setVisibility(View.GONE);
            lin_hot_spot_name_pass.setVisibility(View.GONE);
        }
        // The data-card switch entry appears only for devices that support soft switching between
        // flow cards.
        if (DeviceConfig.supportDoubleFlowCardSoftSwitch(mDeviceBean)) {
            tv_data_card_switching.setVisibility(View.VISIBLE);
        }else{
            tv_data_card_switching.setVisibility(View.GONE);
        }
        rl_hot_spot_switch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean b) {

            }

            @Override
            public void clickCallBack(@NonNull View view) {
                // When the 4G data has run out, the recharge prompt replaces the toggle, and
                // nothing is sent.
                if (DeviceConfig.is4GDataRunsOut(mDeviceBean)) {
                    optionDialog();
                    return;
                }
                if(mDeviceBean.isPlatformBelvirex()){
                    int switchValue = 0;
                    // No request is sent if the hotspot info was never loaded or the device is not
                    // on the Belvirex platform.
                    if(mMiFiInfo != null) {
                        // The request asks for the opposite of the stored state and resends the
                        // current SSID and password unchanged. The switch on screen only moves
                        // once setMiFiResponse confirms it.
                        if (mMiFiInfo.getMifi_switch() == 0) {
                            switchValue = 1;
                        } else {
                            switchValue = 0;
                        }
                        mSettingHelp.setMiFi(switchValue, mMiFiInfo.getMifi_ssid(), mMiFiInfo.getMifi_pwd(), resp -> {
                            Config4GDetailActivity.this.setMiFiResponse(resp);
                        });
                    }
                }
            }
        });

        tv_hot_spot_name.setOnClickListener(view -> {
            // Both hotspot name and password open the same management screen. It uses request code
            // 1, and onActivityResult handles the device it returns.
            if (DeviceConfig.is4GDataRunsOut(mDeviceBean)) {
                optionDialog();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("DEVICE_INFO", mDeviceBean);
            Intent intent = new Intent(this, HotspotManagmentActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        });
        tv_hot_spot_password.setOnClickListener(view -> {
            if (DeviceConfig.is4GDataRunsOut(mDeviceBean)) {
                optionDialog();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("DEVICE_INFO", mDeviceBean);
            Intent intent = new Intent(this, HotspotManagmentActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        });

        tv_data_card_switching.setOnClickListener(view -> {
            // Reports an analytics event before any platform request, so it is logged even if the
            // switch fails.
            MainEventClsLogger.reportEvent("2", "devices_setting_data_card_cut", "devices_setting");
            if (mDeviceBean.isPlatformAli()) {
                // On the Ali platform, the confirmation dialog and the saved switch records wait
                // for a successful device reply. The Belvirex branch saves them only when the reply
                // status is 0.
                IPCManager.getInstance().getDevice(mDeviceBean.getUId()).setDataCardSwitching(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, @Nullable Object reply) {
                        if (!success) {
                            return;
                        }
                        runOnUiThread(() -> {
                            dataCardSwitchingDialog();
                            AccountManager.saveDoubleFlowCardSoftSwitchTime(mDeviceBean.getDeviceid(), System.currentTimeMillis());
                            AccountManager.saveDoubleFlowCardSoftSwitch(mDeviceBean.getDeviceid());
                            AccountManager.saveDoubleFlowCardSoftSwitchICCID(mDeviceBean.getDeviceid(), mDeviceBean.getICCID());
                            AccountManager.saveDoubleFlowCardSoftSwitchICCIDNew(mDeviceBean.getDeviceid(), mDeviceBean.getICCIDNew());
                        });
                    }
                });
            }else{
                // On the Belvirex platform the reply is handled by setCardSwitchResponse.
                mSettingHelp.setCardSwitch(resp -> {
                    Config4GDetailActivity.this.setCardSwitchResponse(resp);
                });
            }
        });
        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());
        // Tapping the ICCID row starts the copy confirmation.
        findViewById(R.id.select_high_modu_fl).setOnClickListener(view -> iccidCopyClick());

    }

    /**
     * 流量提示
     */
    private void optionDialog() {
        CommonOptionDialog optionDialog = new CommonOptionDialog(Config4GDetailActivity.this);
        optionDialog.setTitle(getResources().getString(R.string.tips));
        optionDialog.setContent(getResources().getString(R.string.out_of_data_click_to_recharge_data));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();

                // OK builds a value-added-service bundle for a traffic recharge using the device's
                // flow-card VAS type, then opens the purchase page.
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceBean, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceBean.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, Config4GDetailActivity.this, null);

            }
        });
        // The dialog is a fresh instance each call, so this check only stops a second show of this
        // one.
        if (!optionDialog.isShowing()) {
            optionDialog.showDialog();
        }
    }

    private void setMiFiResponse(SetMiFiResp event) {
        if (event != null) {
            // Status 0 is taken as success; any other status, or a null event, leaves the switch
            // and stored state untouched.
            if(event.status == 0){
                if(event.getMiFi_switch() == 1){
                    rl_hot_spot_switch.open();
                    lin_hot_spot_name_pass.setVisibility(View.VISIBLE);
                }else{
                    rl_hot_spot_switch.close();
                    lin_hot_spot_name_pass.setVisibility(View.GONE);
                }
                // The request is only sent while mMiFiInfo is non-null. Writing the confirmed
                // value into it and into mDeviceBean makes finish() return the new hotspot state.
                mMiFiInfo.setMifi_switch(event.getMiFi_switch());
                mDeviceBean.setMifiInfo(mMiFiInfo);
            }
        }
    }

    private void getG4Sig() {
        // A device on neither platform gets no request, so no reply dismisses the loading state.
        if (mDeviceBean.isPlatformBelvirex()) {
            mSettingHelp.get4GSignal(resp -> get4GSignalResponse(resp));
        }else if (mDeviceBean.isPlatformAli()) {
            IPCManager.getInstance().getDevice(mDeviceBean.getUId()).get4GNetworkQuality(iPanelCallback);
        }

    }

    private void gteOperator(String operator){

        // Codes match case-insensitively, so "cm" and "CM" both show the same name. Any other code
        // leaves the operator text as it was.
        if ("CM".equalsIgnoreCase(operator)) {
            mTvOperator.setText(getString(R.string.cm));
        } else if ("CU".equalsIgnoreCase(operator)) {
            mTvOperator.setText(getString(R.string.cu));
        }
        if ("CT".equalsIgnoreCase(operator)) {
            mTvOperator.setText(getString(R.string.ct));
        }
    }


    /**
     * 过滤None
     */
    private String trim(String origin) {
        String result = origin;
        // The null or empty check also covers null input; e.g. "None" or null become "" while
        // "abc" passes through unchanged.
        if ("none".equalsIgnoreCase(origin) || "None".equalsIgnoreCase(origin) || TextUtils.isEmpty(origin)) {
            result = "";
        }
        return result;
    }

    @Override
    public void finish() {
        // Returns RESULT_OK with the possibly updated device under "DEVICE_INFO", including when
        // the user leaves through returnBack.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("DEVICE_INFO", mDeviceBean);
        super.finish();
    }

    public  void get4GSignalResponse(CommonPublicMqttRespBean event) {
        if (event != null) {
            LogUtils.i("获取到4G信息:" + event.value);
            //负责发送指令后的处理
            int csq4G = event.value;
            int percentage = csq2percentage(csq4G);
            mTv4GSig.setText(percentage + "%");
            dismissLoading();
        }
    }

    public void returnBack() {
        finish();
    }

    public void iccidCopyClick() {
        MainEventClsLogger.reportEvent("2", "devices_setting_copy_card", "devices_setting");
        // The OK listener is attached after the dialog is shown, on the instance returned by
        // getInstance.
        NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(this, getString(R.string.confirm_copy_iccid),
                getString(R.string.copy_icccid_more_convenient_share),
                getString(R.string.ok), getString(R.string.cancel), true);
        normalDialog.setOnButtonOkListener(() -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //需要通过ClipData将要粘贴的信息放到剪贴板
            ClipData clipData = ClipData.newPlainText(null, trim(mDeviceBean.getICCID()));
            clipboard.setPrimaryClip(clipData);
            ToastUtil.showShort(R.string.copy_iccid_success);
        });
    }

    public void setCardSwitchResponse(CommonPublicMqttRespBean event) {
        if (event != null) {
            // On success the switch time, flag and both ICCIDs are saved before the dialog shows,
            // in the same order as the Ali branch.
            if (event.status == 0) {

                AccountManager.saveDoubleFlowCardSoftSwitchTime(mDeviceBean.getDeviceid(), System.currentTimeMillis());
                AccountManager.saveDoubleFlowCardSoftSwitch(mDeviceBean.getDeviceid());
                AccountManager.saveDoubleFlowCardSoftSwitchICCID(mDeviceBean.getDeviceid(), mDeviceBean.getICCID());
                AccountManager.saveDoubleFlowCardSoftSwitchICCIDNew(mDeviceBean.getDeviceid(), mDeviceBean.getICCIDNew());
                dataCardSwitchingDialog();
            } else {
                // Any non-zero status shows a toast instead of saving.
                ToastUtil.showToast("");
            }
        }
    }


    private void dataCardSwitchingDialog() {
        // A non-cancelable dialog that can only be left through its finish button.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_switch_tip, null);
        // If showing or styling the dialog throws, the error is logged and the finish button is
        // never wired.
        try {
            alertDialog.setView(contentView);
            alertDialog.show();
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AppCompatTextView tv_cotent = contentView.findViewById(R.id.tv_cotent);
        tv_cotent.setText(R.string.data_card_switching_cotent);
        contentView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = alertDialog;
                if (dialog != null) {
                    //返回设备列表，并带上切换数据卡的设备
                    dialog.dismiss();
                    Intent intent = new Intent(Config4GDetailActivity.this, NewMainDeviceListActivity.class);
                    // Clearing the top of the stack returns to an existing device list. The
                    // switched device's UId goes along under "switchDataCard", and this screen is
                    // then finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("switchDataCard", mDeviceBean.getUId());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void getMifi(){
        // The hotspot state always comes from the device object, so calling this again after
        // onActivityResult re-renders from the returned device.
        mMiFiInfo = mDeviceBean.getMifiInfo();
        if (mMiFiInfo != null) {
            // The name and password row shows only while the switch value is 1; any other value,
            // or missing info, leaves the switch off and the row hidden.
            if(mMiFiInfo.getMifi_switch() == 1){
                rl_hot_spot_switch.open();
                lin_hot_spot_name_pass.setVisibility(View.VISIBLE);
            }else{
                rl_hot_spot_switch.close();
                lin_hot_spot_name_pass.setVisibility(View.GONE);
            }
            tv_hot_spot_name.setText(mMiFiInfo.getMifi_ssid());
            tv_hot_spot_password.setText(mMiFiInfo.getMifi_pwd());
        }else{
            rl_hot_spot_switch.close();
            lin_hot_spot_name_pass.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from the two hotspot entries. The returned device replaces
        // mDeviceBean whatever the result code is, and the hotspot section is redrawn.
        if (requestCode == 1) {
            mDeviceBean = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            getMifi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
