/*
 * Hosts the web live viewing guide, with WebGuardFragment as its root page. On every resume it
 * reads the "uid" extra and looks up the matching device. It gives that device to the first page
 * when that page is in the container. It also publishes the device's IP address through the static
 * IP field, which WebGuardFragment reads when it resumes to build the viewing address.
 */
package com.belvirex.qiaoanzhilian.ui.activity.web_guard;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvirex.basic.arch.mvvm.BaseActivity;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.main.WebGuardFragment;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.main.WebGuardViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class WebGuardActivity extends BaseActivity<WebGuardFragment, WebGuardViewModel, ToolbarViewModel> {
    private String mDevUID;
    private NewDeviceInfo mDevice = null;
    /**
     * Shared with WebGuardFragment; reset to DEFAULT_IP whenever no device matches the uid.
     */
    public static String IP = "192.168.x.x";
    private static final String DEFAULT_IP = "192.168.x.x";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.mainThemeColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        parseIntent();
    }

    @Override
    public WebGuardFragment setRootFragment() {
        return WebGuardFragment.newInstance();
    }

    /**
     * Runs on each resume, not only on create, so the lookup repeats every time the screen comes
     * back. When the extras are absent, mDevUID keeps whatever it held before.
     */
    private void parseIntent() {
        Bundle data = getIntent().getExtras();

        if (data != null) {
            mDevUID = data.getString("uid");
        }

        mDevice = MainPageHelper.getNewDeviceBeanById(mDevUID);
        if (mDevice != null) {
            // The first page is the one in the container until the guide goes on to the next page.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_mvvm_container);
            if (shown instanceof WebGuardFragment) ((WebGuardFragment) shown).setDeviceInfo(mDevice);
            IP = mDevice.getIPAddress();
        } else {
            IP = DEFAULT_IP;
        }
    }
}
