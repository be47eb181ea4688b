/*
 * Lets the user pick an anti-flicker mode, 0, 1 or 2, for the device handed in through start(),
 * and shows the current mode as a single highlighted option. A click maps the tapped view to a
 * mode and ignores it if that mode is already shown. Otherwise it sends the mode through
 * SettingHelp, but first shows a tips dialog that must be acknowledged when the device's stored
 * mode is 0. The response then updates the highlight, the shown value and the cached
 * NewDeviceInfo.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.common.util.StringUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class AntiFlickerSettingActivity extends BelvirexBaseActivity {

    public ImageView mIvClose;

    public ImageView mIv50Hz;

    public ImageView mIv60Hz;

    public TextView mTvDescription2;

    public TextView mTvTitle;
    /**
     * Mode chosen while the tips dialog is open; the dialog's listener reads it when the user
     * acknowledges, which may be after later clicks.
     */
    private int mValue;

    /**
     * The device is passed through this static field rather than the Intent. It is set in start()
     * and cleared in onDestroy once the screen finishes, so a recreated screen keeps it.
     */
    private static NewDeviceInfo newDeviceInfo;

    /**
     * Mode currently highlighted; onModeClick compares against it so that the current mode is not
     * sent again.
     */
    private int value = 0;

    private SettingHelp mSettingHelp;


    private void bindViews() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIv50Hz = (ImageView) findViewById(R.id.iv_50hz);
        mIv60Hz = (ImageView) findViewById(R.id.iv_60hz);
        mTvDescription2 = (TextView) findViewById(R.id.tv_description_2);
        mTvTitle = (TextView) findViewById(R.id.title_tv);

        findViewById(R.id.return_back).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.tv_close).setOnClickListener(this::onModeClick);
        findViewById(R.id.view_50hz).setOnClickListener(this::onModeClick);
        findViewById(R.id.view_60hz).setOnClickListener(this::onModeClick);
    }

    private void setAntiFlickerValue(int value) {
        mSettingHelp.setAntiFlickerValue(value,this::setAntiFlickerValueResponse);
    }

    /**
     * Values other than 1 or 2 fall to default and highlight the close option, e.g. 0 or 7 both
     * select the close icon; the raw value is still stored as given.
     */
    private void setMode(int value){
        this.value = value;

        switch (value){
            default:
                mIvClose.setImageResource(R.drawable.icon_select21);
                mIv50Hz.setImageResource(R.drawable.icon_select22);
                mIv60Hz.setImageResource(R.drawable.icon_select22);
                break;
            case 1:
                mIvClose.setImageResource(R.drawable.icon_select22);
                mIv50Hz.setImageResource(R.drawable.icon_select21);
                mIv60Hz.setImageResource(R.drawable.icon_select22);
                break;
            case 2:
                mIvClose.setImageResource(R.drawable.icon_select22);
                mIv50Hz.setImageResource(R.drawable.icon_select22);
                mIv60Hz.setImageResource(R.drawable.icon_select21);
                break;
        }
    }

    public static void start(Context context, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent(context, AntiFlickerSettingActivity.class);
        // Must be set before the activity starts, because onViewCreated reads it to build
        // mSettingHelp.
        newDeviceInfo = deviceInfo;
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_anti_flacker;
    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
    }

    @Override
    public void onDestroy() {
        if (isFinishing()) newDeviceInfo = null;
        super.onDestroy();
    }

    /**
     * tv_close, or any view other than the two Hz rows, maps to 0; view_50hz maps to 1 and
     * view_60hz to 2.
     */
    public void onModeClick(View view) {
        int changeValue = 0;

        if (view.getId() == R.id.view_50hz) {
            changeValue = 1;
        }

        if (view.getId() == R.id.view_60hz) {
            changeValue = 2;
        }
        if (value == changeValue){
            return;
        }
        mValue = changeValue;
        // Checks the device's stored mode, not the highlighted one: while it is 0, every change
        // goes through the tips dialog first.
        if (StringUtil.convert2Int(newDeviceInfo.getAntiFlickerMode()) == 0){

            Dialog commonDialog2 = DialogHelper.showCommonDialog2(this, getString(R.string.tips), getString(R.string.anti_flicker_description_2), getString(R.string.understatnd), new CommonDialog1.KnowListener() {
                @Override
                public void clickKnow() {
                    setAntiFlickerValue(mValue);
                }
            });
            // The dialog from the helper is shown here only if it is not already showing, so it is
            // not shown twice.
            if (!commonDialog2.isShowing()) {
                commonDialog2.show();
            }
            return;
        }

        setAntiFlickerValue(changeValue);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        mTvTitle.setText(R.string.anti_flicker_switch);
        mTvDescription2.setText("注意："+getResources().getString(R.string.anti_flicker_description_2));

        // mSettingHelp and the initial highlight are set only when both the device and its inner
        // device info exist.
        if (newDeviceInfo != null){
            if (newDeviceInfo.getDeviceInfo() != null){
                mSettingHelp = new SettingHelp(newDeviceInfo);
                setMode(StringUtil.convert2Int(newDeviceInfo.getAntiFlickerMode()));
            }
        }
    }

    /**
     * Status 0 means success; the highlight takes the value reported in the response rather than
     * the one requested.
     */
    public void setAntiFlickerValueResponse(CommonPublicMqttRespBean event){
        if (event.status == 0){
            value = event.value;
            setMode(value);
            newDeviceInfo.setAntiFlickerMode(value);
            ToastUtil.showShort(R.string.set_success);
        }else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
