/*
 * Shows and saves a two-state auto-focus setting for a device passed as the DEVICE_INFO extra,
 * stored as its variable-zoom value, where "1" marks the open state. Tapping the open or close row
 * only swaps which icon is visible; nothing is sent until save, which asks SettingHelp to apply 0
 * or 1 with setAutoFocusResponse as the reply handler. For isPlatformAli devices a reply can also
 * arrive as a /thing/properties message from ChannelManager, whose listener is registered only
 * between onResume and onPause. Either success path stores the new value, redraws the icons and
 * finishes with RESULT_OK and the updated device.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.auto_focus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class NewAutoFocusActivity extends BelvirexBaseActivity {

    private final static String TAG = "NewAutoFocusActivity";
    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;
    public ImageView iv_close;
    public ImageView iv_open;
    public TextView title_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData finishes the activity when the extra is missing; returning here skips initView,
        // which would read the null device.
        initData();
        if (mDevice == null) {
            return;
        }
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_focus_set;
    }

    private void initView() {

        iv_open = findViewById(R.id.iv_open);
        iv_close = findViewById(R.id.iv_close);

        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(R.string.focus_set);
        // Runs after both icons are found; with an empty zoom value the layout's default icons
        // stay as they are.
        setAutoFocusSwitch();

        // All four clickable views go through the one onClick switch.
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.rl_open).setOnClickListener(this::onClick);
        findViewById(R.id.rl_close).setOnClickListener(this::onClick);
        findViewById(R.id.tx_save).setOnClickListener(this::onClick);
    }

    private void initData() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        if(mDevice==null){
            finish();
            return;
        }

        // One SettingHelp per device, used both to send the setting and to dismiss its loading
        // dialog.
        mSettingHelp = new SettingHelp(mDevice);
        if(mDevice.isPlatformAli()){
            // For Ali devices without a stored zoom value, it is set to 1 before initView reads it,
            // so the switch first shows the open state.
            if (TextUtils.isEmpty(mDevice.getVariableZoom())) {
                mDevice.setVariableZoom(1);
            }
        }else if (mDevice.isPlatformBelvirex()) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so messages are handled only
        // while the screen is in front.
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }else if (mDevice.isPlatformBelvirex()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }else if (mDevice.isPlatformBelvirex()) {

        }

    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.rl_open:
                // Selecting a row only changes icons; save reads the choice back from iv_open's
                // visibility.
                iv_close.setVisibility(View.GONE);
                iv_open.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_close:
                iv_close.setVisibility(View.VISIBLE);
                iv_open.setVisibility(View.GONE);
                break;
            case R.id.tx_save:
                // Save sends the selected icon: close sends 0 and open sends 1. An empty stored
                // value sends nothing.
                if (!TextUtils.isEmpty(mDevice.getVariableZoom())) {
                    if (iv_open.getVisibility() != View.VISIBLE) {
                        //开始设置zoom
                        setAutoFocus(0);
                    } else {
                        //开始设置zoom

                        setAutoFocus(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setAutoFocus(int type) {
        // The reply is handled in setAutoFocusResponse, passed as a method reference.
        mSettingHelp.setAutoFocus(type, this::setAutoFocusResponse);
    }

    private void setAutoFocusSwitch() {
        if (!TextUtils.isEmpty(mDevice.getVariableZoom())) {
            // Only the string "1" shows open; any other non-empty value, such as "0", shows
            // closed.
            if ("1".equals(mDevice.getVariableZoom())) {
                iv_close.setVisibility(View.GONE);
                iv_open.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.VISIBLE);
                iv_open.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 设置自动对焦响应处理（jooan平台）
     *
     * @param event
     */
    public void setAutoFocusResponse(CommonPublicMqttRespBean event) {
        // A null event or a non-zero status does nothing: no toast and no finish. On success
        // event.value becomes the stored zoom, so the icons show what the device reports rather
        // than what was tapped.
        if (event!=null && event.status == 0) {
            ToastUtil.showShort(R.string.set_success);
            mDevice.setVariableZoom(event.value);
            setAutoFocusSwitch();
            setSuccess();
        }
    }

    /**
     * Returns the updated device under the same DEVICE_INFO key it arrived with, so the caller can
     * replace its copy, then closes.
     */
    private void setSuccess(){
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(RESULT_OK, intent);

        finish();
    }

    //region阿里平台的操作
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i("NewAutoFocusActivity","topic = "+topic+"msg = "+msg);
            // Work moves to the UI thread because it updates views, shows toasts and finishes the
            // activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //设置变焦(阿里平台的)
                    if ("/thing/properties".equals(topic)) {
                        // Messages whose items lack AutoFocusCtrl are ignored and leave loading
                        // shown; once the key is present, loading is dismissed whether or not its
                        // value object is null.
                        JSONObject items = (JSONObject) JSON.parseObject(msg).get("items");

                        if (items != null) {
                            if (items.containsKey("AutoFocusCtrl")) {
                                JSONObject variableZoomJson = (JSONObject) items.get("AutoFocusCtrl");
                                if (variableZoomJson != null) {
                                    // The value is unboxed straight to int, so items
                                    // {"AutoFocusCtrl":{"value":0}} store 0 and show the closed
                                    // icon.
                                    int varZoom = (int) variableZoomJson.get("value");
                                    mDevice.setVariableZoom(varZoom);
                                    setAutoFocusSwitch();
                                    ToastUtil.showToast(getString(R.string.set_success));
                                    setSuccess();
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };
    //endregion
}
