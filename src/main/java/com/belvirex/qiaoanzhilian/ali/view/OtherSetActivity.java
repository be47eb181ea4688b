/*
 * Lets the user choose whether personalised ads are shown, and saves that choice. The choice lives
 * in isShow (1 on, 0 off); it starts from the "is_show_ad" preference, which defaults to true, and
 * the two check items change it. Save writes the preference and AccountManager, reports through
 * AdDisplayUtil in one of two ways depending on a control flag, shows a toast and asks the
 * application to refresh ad delivery data. Each tap on open, close or save also logs an analytics
 * event.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATSDK;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.launcher.AdDisplayUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.logger.LogUtils;

public class OtherSetActivity extends BaseActivity {
    public TextView tx_title ;
    public CheckItemView iv_open_ad ;
    public CheckItemView iv_close_ad ;

    private AdDisplayUtil adDisplayUtil;
    /**
     * Starts at 0 and is set to 1 by initView only when the stored preference is true, so it
     * always matches the checked item.
     */
    private int isShow = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_set ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDisplayUtil = new AdDisplayUtil(this) ;
        adDisplayUtil.getUserAdRecommendSwitch() ;
        bindViews() ;
        initView() ;
    }

    private void bindViews() {
        tx_title = (TextView) findViewById(R.id.title_tv) ;
        iv_open_ad = (CheckItemView) findViewById(R.id.adOpen) ;
        iv_close_ad = (CheckItemView) findViewById(R.id.adClose) ;

        iv_open_ad.setOnClickListener(this::onClick);
        iv_close_ad.setOnClickListener(this::onClick);

        findViewById(R.id.tx_save).setOnClickListener(this::onClick);

        findViewById(R.id.return_back).setOnClickListener(this::onClick);
    }

    /**
     * One handler for all four views, chosen by view id.
     */
    public void onClick(View v) {
            if (v.getId() == R.id.adOpen) {
                isShow = 1 ;
                iv_open_ad.check();
                iv_close_ad.unCheck();
                MainEventClsLogger.reportEvent("2",
                        "settings_us_individuality_advertising_open", "settings");
            } else if (v.getId() == R.id.adClose) {
                MainEventClsLogger.reportEvent("2",
                        "settings_us_individuality_advertising_close", "settings");
                isShow = 0 ;
                iv_open_ad.unCheck();
                iv_close_ad.check();
            } else if (v.getId() == R.id.tx_save) {

                MainEventClsLogger.reportEvent("2",
                        "settings_us_individuality_advertising_save", "settings");

                // Only isShow decides the stored value; the check items are not read.
                if (isShow == 1){
                    SharedPrefsManager.putBoolean("is_show_ad", true);
                } else {
                    SharedPrefsManager.putBoolean("is_show_ad", false);
                }

                AccountManager.setAdDisplay(isShow == 1);
                // With the report flag on, isShow goes to the server; otherwise isBlock1 is called
                // with the ad SDK's version name and false.
                if (ControlFunctionsHelp.supportReportAdSettingFunction()) {
                    adDisplayUtil.userAdRecommendSwitchClose(isShow);
                } else {
                    adDisplayUtil.isBlock1(ATSDK.getSDKVersionName(), false);
                }

                ToastUtil.showShort(R.string.set_save_success);

                ((BelvirexApplication)getApplication()).getAdxDeliveryData();
            } else if (v.getId() == R.id.return_back){
                this.finish();
            }
        }

    private void initView() {
        // Does nothing if the activity is already destroyed.
        if (isDestroyed()) return;

        // Called from onCreate on the main thread, so runOnUiThread runs the block at once.
        runOnUiThread(() -> {
            try {
                tx_title.setText(R.string.ad_recommended_set);

                // A missing preference counts as "show ads", so a new install starts with the open
                // item checked.
                if (SharedPrefsManager.getBoolean("is_show_ad", true)) {
                    isShow = 1;
                    iv_open_ad.check();
                    iv_close_ad.unCheck();
                } else {
                    iv_open_ad.unCheck();
                    iv_close_ad.check();
                }

                // The save button is marked selected so its selected style is shown.
                findViewById(R.id.tx_save).setSelected(true);
            } catch (Exception e) {
                LogUtils.e("OtherSetActivity", e.getMessage());
            }

        });
    }
}
