/*
 * Edits the storage name, user name and password of a Samba storage config passed in through the
 * Intent, then sends the change through SettingHelp for Belvirex devices or the IPC panel for Ali
 * devices. If the device reports status 0, the config is updated with the submitted values and
 * NasModifyStorageLocationActivity is opened with request code 3. When that screen returns
 * RESULT_OK with a config, this activity takes that config and finishes with it as its result.
 * Back, cancel and the hardware back key also finish with RESULT_OK and the config as it stands.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp;
import com.belvirex.androidmysdk.setting.bean.samba.SambaListBean;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class NasModifyActivity extends BaseActivity {

    /**
     * 设备信息
     */
    private NewDeviceInfo mDevice;
    private SambaListBean mSambaListBean;

    /**
     * Passed in as "NasStorageConfig". It fills the fields, is updated after a successful modify,
     * is replaced by the storage-location result, and is sent back to the caller on every exit.
     */
    private GetSambaStoreConfigResp nasStorageConfig;

    /**
     * Trimmed field values captured by modifySave. modifySambaServiceResponse later copies them
     * into nasStorageConfig, so they must be set before the reply arrives.
     */
    public String storageName;
    public String userName;
    public String pwd;

    public ImageView return_back;
    public TextView tx_title;
    public TextView tx_cancel;
    public TextView tx_save;
    public TextView tx_confirm;

    public EditText et_storage_name;
    public EditText et_user_name;
    public ShowAndClearEditText et_pwd;


    /**
     * These extra keys must match the keys the caller puts into the Intent.
     */
    private void initData() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mSambaListBean = (SambaListBean) getIntent().getSerializableExtra("SambaListBean");
        nasStorageConfig = (GetSambaStoreConfigResp) getIntent().getSerializableExtra("NasStorageConfig");
    }

    private void initView() {
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_cancel = (TextView) findViewById(R.id.tx_cancel);
        tx_save = (TextView) findViewById(R.id.tx_save);
        tx_confirm = (TextView) findViewById(R.id.tx_confirm);
        return_back = (ImageView) findViewById(R.id.return_back);
        et_storage_name = (EditText) findViewById(R.id.et_storage_name);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_pwd = (ShowAndClearEditText) findViewById(R.id.et_pwd);

        et_storage_name.setEnabled(true);
        et_storage_name.requestFocus();

        tx_title.setText(R.string.nas_modify_memory);
        tx_cancel.setVisibility(View.VISIBLE);
        tx_save.setVisibility(View.VISIBLE);
        tx_confirm.setVisibility(View.GONE);
        return_back.setVisibility(View.GONE);

        // With no config passed in, all three fields start empty.
        if (nasStorageConfig != null) {
            et_storage_name.setText(nasStorageConfig.getSamba_name());
            et_user_name.setText(nasStorageConfig.getSamba_user_name());
            et_pwd.setText(nasStorageConfig.getSamba_user_passwd());
        }

        return_back.setOnClickListener(v -> back());
        tx_cancel.setOnClickListener(v -> back());
        tx_save.setOnClickListener(view -> modifySave());
    }

    /**
     * Status 0 means success, -1 means the storage does not exist, and -2 means the user name or
     * password is wrong; any other value shows a generic failure toast. On success, node is reset
     * to an empty string before the config is handed to the storage-location screen.
     * onActivityResult matches request code 3.
     */
    private void modifySambaServiceResponse(CommonPublicMqttRespBean event) {
        if (event.status == 0) {
            nasStorageConfig.setSamba_name(storageName);
            nasStorageConfig.setSamba_user_name(userName);
            nasStorageConfig.setSamba_user_passwd(pwd);
            nasStorageConfig.setNode("");
            Intent intent = new Intent(this, NasModifyStorageLocationActivity.class);
            intent.putExtra("DEVICE_INFO", mDevice);
            intent.putExtra("NasStorageConfig", nasStorageConfig);
            startActivityForResult(intent, 3);
        } else if (event.status == -1) {
            ToastUtil.showShort(R.string.nas_memory_not_exist);
        } else if (event.status == -2) {
            ToastUtil.showShort(R.string.nas_user_name_or_password_error);
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }

    /**
     * Sends the same result as back(): RESULT_OK with the current config, even if nothing was
     * changed.
     */
    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("NasStorageConfig", nasStorageConfig);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The loading dialog is dismissed first, so it closes on every outcome. The "data" object is
     * re-serialized and parsed by Gson into CommonPublicMqttRespBean. A JSONException or an
     * unsuccessful or null reply shows the failure message through showMsgOnUi.
     */
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object reply) {
            dismissLoading();
            if (success && reply != null) {
                try {
                    JSON jsonObject = JSON.parseObject(reply.toString()).getJSONObject("data");
                    CommonPublicMqttRespBean modifyResponse = new Gson().fromJson(jsonObject.toJSONString(), CommonPublicMqttRespBean.class);
                    modifySambaServiceResponse(modifyResponse);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    ToastUtil.showMsgOnUi(NasModifyActivity.this, getString(R.string.set_fail));
                }
            } else {
                ToastUtil.showMsgOnUi(NasModifyActivity.this, getString(R.string.set_fail));
            }
        }
    };

    public void back() {
        Intent intent = new Intent();
        intent.putExtra("NasStorageConfig", nasStorageConfig);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The keyboard is hidden first, then the fields are checked in order: storage name, user name,
     * password. The first empty field shows its own prompt and stops the save. Trimming happens
     * before the check, so a field holding only "  " becomes "" and counts as empty.
     */
    public void modifySave() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        storageName = et_storage_name.getText().toString().trim();
        userName = et_user_name.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(storageName)) {
            ToastUtil.showShort(R.string.nas_please_input_storage_name);
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(R.string.nas_please_input_user_name);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(R.string.input_password);
            return;
        }

        if (mDevice.isPlatformBelvirex()) {
            new SettingHelp(mDevice).modifySambaService(storageName, userName, pwd, this::modifySambaServiceResponse);
        } else if (mDevice.isPlatformAli()) {
            // Only the Ali path shows a loading dialog; iPanelCallback dismisses it.
            showLoading(getString(R.string.adding_please_wait));
            IPCManager.getInstance().getDevice(mDevice.getUId()).modifyStorage(storageName, userName, pwd, iPanelCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when request 3 returns RESULT_OK with a non-null config. A
        // cancelled or empty result leaves the user here to edit again.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            GetSambaStoreConfigResp sambaStoreConfigResp = (GetSambaStoreConfigResp) data.getSerializableExtra("NasStorageConfig");
            if (sambaStoreConfigResp != null) {
                nasStorageConfig = sambaStoreConfigResp;
                quit();
            }
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nas_add;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first finishes with the current config as the result, then passes the event
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
