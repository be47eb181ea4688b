/*
 * Hosts the phone reminder screens for one device, swapping fragments into a single container. The
 * device id comes from the DEVICE_ID intent extra and is looked up through MainPageHelper. A
 * device whose call-info status is "unopen" starts on the guide screen; any other device starts on
 * the settings screen. The settings fragment calls back through OnClickListener to open the
 * contact or purchase-notes screens, and the title-bar back arrow goes from those back to
 * settings. On leaving, the device object goes back to the caller as the DEVICE_INFO result.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

public class PhoneReminderSetActivity extends BaseActivity implements PhoneReminderSetFragment.OnClickListener {

    public FrameLayout fl_content;
    public TextView title_tv;
    private String tag;
    /**
     * Looked up in onCreate, passed to the guide, settings and contact fragments, and returned to
     * the caller in quit.
     */
    private NewDeviceInfo mDevice;

    private void bindViews() {
        fl_content = findViewById(R.id.fl_content);
        title_tv = findViewById(R.id.title_tv);
        // The title-bar arrow goes through back(), which steps back to settings from the sub
        // screens instead of always leaving.
        findViewById(R.id.return_back).
                setOnClickListener(view -> back());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_reminder_set;
    }

    /**
     * From the contact or purchase-notes screen, it shows a new settings fragment rather than
     * popping the back stack. From any other visible screen, or when none is visible, it leaves
     * the activity.
     */
    public void back() {
        Fragment lastFragment = showFragmentName();
        if (lastFragment instanceof PhoneReminderContactFragment) {
            //进入电话提醒设置页
            addPhoneReminderSetFragment();
        } else if (lastFragment instanceof PhoneReminderBuyNoticeFragment) {
            //进入电话提醒设置页
            addPhoneReminderSetFragment();
        } else {
            quit();
        }
    }

    /**
     * Always returns RESULT_OK with the device under DEVICE_INFO, even when nothing was changed.
     */
    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO",mDevice);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        String deviceId = getIntent().getStringExtra("DEVICE_ID");
        mDevice = MainPageHelper.getNewDeviceBeanById(deviceId);
        title_tv.setText(R.string.phone_reminder);
        // Requires DEVICE_ID to name a device MainPageHelper can find, because its status is read
        // right away.
        if ("unopen".equals(mDevice.getTelephoneCallInfoStatus())) {
            //未开启状态进入引导页
            addPhoneRemindGuideFragment();
        } else {
            addPhoneReminderSetFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key leaves with the result whatever screen is shown, unlike the
        // title-bar arrow, which first returns to settings.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. It logs out of
     * the Ali account except in the Lenovo app, clears the stored token and user id, opens the
     * matching login screen, and finishes every activity ActivityManager tracks.
     */
    public void tokenErrorToLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getResources().getString(R.string.error_str_430));
                if (!CommonManager.isLenovoApp()) {
                    AliAccountHelper.logout();
                }
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                Intent intent = new Intent(PhoneReminderSetActivity.this, LoginActivity.class);
                if (CommonManager.isLenovoApp()) {
                    intent.setClass(PhoneReminderSetActivity.this, LenovoLoginActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
            }
        });
    }


    /**
     * Returns the first fragment that is both added and visible, in FragmentManager order, or null
     * if none is. back() uses it to decide which screen it is leaving.
     */
    public Fragment showFragmentName() {
        Fragment showFragmen = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (null != fragment) {
                if (fragment.isAdded() && fragment.isVisible()) {
                    showFragmen = fragment;
                    break;
                }
            }
        }
        return showFragmen;
    }


    private void addPhoneRemindGuideFragment() {
        title_tv.setText(R.string.phone_reminder);
        tag = "PhoneRemindGuideFragment";
        PhoneRemindGuideFragment fragment = PhoneRemindGuideFragment.newInstance(mDevice);
        // Each screen method sets the title, replaces the container's content and adds the
        // transaction to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "PhoneRemindGuideFragment").addToBackStack(PhoneRemindGuideFragment.class.getSimpleName()).commit();
    }

    private void addPhoneReminderSetFragment() {
        title_tv.setText(R.string.phone_reminder);
        tag = "PhoneReminderSetFragment";
        PhoneReminderSetFragment fragment = PhoneReminderSetFragment.newInstance(mDevice);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "PhoneReminderSetFragment").addToBackStack(PhoneReminderSetFragment.class.getSimpleName()).commit();
    }


    private void addPhoneReminderBuyNoticeFragment() {
        // The purchase-notes screen uses its own title; the other screens use the phone reminder
        // title.
        title_tv.setText(R.string.purchase_notes);
        tag = "PhoneReminderBuyNoticeFragment";
        PhoneReminderBuyNoticeFragment fragment = new PhoneReminderBuyNoticeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "PhoneReminderBuyNoticeFragment").addToBackStack(PhoneReminderSetFragment.class.getSimpleName()).commit();
    }

    private void phoneReminderContactFragment() {
        title_tv.setText(R.string.phone_reminder);
        tag = "phoneReminderContactFragment";
        PhoneReminderContactFragment fragment = PhoneReminderContactFragment.newInstance(mDevice);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "PhoneReminderContactFragment").addToBackStack(PhoneReminderSetFragment.class.getSimpleName()).commit();
    }


    /**
     * Called by the settings fragment to open the contact screen.
     */
    @Override
    public void onAnswerPhoneClick() {
        phoneReminderContactFragment();
    }

    @Override
    public void onServiceDescription() {
        //服务说明
        addPhoneReminderBuyNoticeFragment();

    }
}
