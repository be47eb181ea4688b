/*
 * onCreate seeds the two lists from the device's ScreenBean for the chosen key: the own phone
 * first, then the key's saved accounts, then its saved devices. It then asks for the share list by
 * platform, and each answer adds the sharers as further accounts. save() turns the checked
 * accounts and every device into JSON, keeps the same lists in fields, and sends them. The success
 * callback writes those kept lists into the ScreenBean and returns the device, so save() must run
 * before it. Added devices come back from AddCallDeviceActivity through onActivityResult.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.AddAccountsAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.CallAccountOrDeviceInfo;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareListResponse;
import com.google.gson.Gson;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.ali.ScreenBean;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits whom one doorbell key calls ("key": "key1" the left key, "key2" the right): the accounts,
 * this one and those the device is shared with, checked up to five, and the devices (added through
 * AddCallDeviceActivity, removable). Saving sends both to the server; the device with the key's new
 * lists goes back to the caller (result 17, "DEVICE_INFO").
 */
public class VideoCallSettingActivity extends BelvirexBaseActivity implements VideoCallDeviceSettingView {

    /**
     * The result code the caller gets after a successful save, with the updated device under
     * "DEVICE_INFO".
     */
    static final int RESULT_SAVED = 17;
    /**
     * The request code for AddCallDeviceActivity. Only a result of RESULT_DEVICES_ADDED from it is
     * read.
     */
    private static final int REQUEST_ADD_DEVICE = 3;
    private static final int RESULT_DEVICES_ADDED = 101;

    private NewDeviceInfo mDevice;
    private boolean isLeftKey;
    private VideoCallDeviceSettingPresenter mPresenter;
    /**
     * Distinct, non-empty account strings in the order they were added. An entry's check flag
     * starts as whether the key already calls that account.
     */
    private final List<CallAccountOrDeviceInfo> accounts = new ArrayList<>();
    /**
     * Every entry here is sent on save, checked or not.
     */
    private final List<CallAccountOrDeviceInfo> devices = new ArrayList<>();
    private AddAccountsAdapter accountsAdapter;
    private AddAccountsAdapter devicesAdapter;
    /**
     * The lists last sent by save(), set before the request so the success callback can store
     * them. They are null until save() has run.
     */
    private List<ScreenBean.CallAccount> mSavedAccounts;
    private List<ScreenBean.CallDevice> mSavedDevices;

    @Override
    public int getLayoutId() {
        // The layout is inflated through DataBindingUtil in onCreate, not through this id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_video_call_setting);
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDevice == null) {
            finish();
            return;
        }
        // Any value other than "key2", a missing extra included, selects the left key.
        isLeftKey = !"key2".equals(getIntent().getStringExtra("key"));
        mPresenter = new VideoCallDeviceSettingPresenter(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.video_call);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());

        ScreenBean screen = mDevice.getScreenBean();
        // Null when the device has no ScreenBean, or when the key's getter returns null.
        List<ScreenBean.CallAccount> keyAccounts = screen == null ? null : (isLeftKey ? screen.getLeft_call_account() : screen.getRight_call_account());
        List<ScreenBean.CallDevice> keyDevices = screen == null ? null : (isLeftKey ? screen.getLeft_call_device() : screen.getRight_call_device());
        // The own phone goes in first, so it heads the list. If it is empty, addAccount skips it.
        addAccount(AccountManager.getPhone(), keyAccounts);
        if (keyAccounts != null) {
            for (ScreenBean.CallAccount account : keyAccounts) {
                // The key's saved accounts are also the reference for the check flag, so each of
                // them comes in checked. Example: saved [A, B] with own phone A gives [A checked,
                // B checked], and the second A is dropped as a duplicate.
                addAccount(account.getAccount(), keyAccounts);
            }
        }
        if (keyDevices != null) {
            for (ScreenBean.CallDevice device : keyDevices) {
                CallAccountOrDeviceInfo info = new CallAccountOrDeviceInfo();
                info.setDevice_id(device.getDevice_id());
                info.setDevice_name(device.getDevice_name());
                // Devices the key already calls start checked.
                info.setCheck(true);
                devices.add(info);
            }
        }

        accountsAdapter = new AddAccountsAdapter(this, accounts, 1);
        // The adapter is told how many accounts start checked.
        accountsAdapter.setListCount(checkedCount(accounts));
        accountsAdapter.setOnItemClick(new AddAccountsAdapter.onItemClick() {
            // Nothing happens here. save() reads isCheck() from the entries in accounts.
            @Override
            public void onCheckClick(int position, boolean isChecked) {
            }

            @Override
            public void onDeleteClick(int position) {
            }
        });
        ((ListView) findViewById(R.id.listview_accounts)).setAdapter(accountsAdapter);

        devicesAdapter = new AddAccountsAdapter(this, devices, 2);
        devicesAdapter.setListCount(-1);
        devicesAdapter.setOnItemClick(new AddAccountsAdapter.onItemClick() {
            @Override
            public void onCheckClick(int position, boolean isChecked) {
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes the device from the local list only; the server hears of it on save.
                devices.remove(position);
                devicesAdapter.notifyDataSetChanged();
            }
        });
        ((ListView) findViewById(R.id.listview_devices)).setAdapter(devicesAdapter);

        findViewById(R.id.tv_add_device).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddCallDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", mDevice);
            startActivityForResult(intent, REQUEST_ADD_DEVICE);
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> save());

        // Ali devices read their share list through the Ali call, others through the share-users
        // query. Both answers add accounts through addAccount.
        if (mDevice.isPlatformAli()) {
            mPresenter.aliGetShareList(mDevice.getUId());
        } else {
            mPresenter.getDeviceShareUserList(mDevice.getUId());
        }
    }

    /** Adds an account once (the first of equal accounts), checked when the key calls it. */
    private void addAccount(String account, List<ScreenBean.CallAccount> keyAccounts) {
        // Null or empty accounts, such as a sharer without a phone, are never listed.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Exact, case-sensitive match: the first entry of an account wins, and a later duplicate
        // keeps neither its own check nor its position.
        for (CallAccountOrDeviceInfo info : accounts) {
            if (account.equals(info.getAccount())) {
                return;
            }
        }
        CallAccountOrDeviceInfo info = new CallAccountOrDeviceInfo();
        info.setAccount(account);
        // Scans the whole saved list: the account is checked if any saved entry equals it.
        boolean called = false;
        if (keyAccounts != null) {
            for (ScreenBean.CallAccount callAccount : keyAccounts) {
                called |= account.equals(callAccount.getAccount());
            }
        }
        info.setCheck(called);
        accounts.add(info);
    }

    private static int checkedCount(List<CallAccountOrDeviceInfo> list) {
        int count = 0;
        for (CallAccountOrDeviceInfo info : list) {
            if (info.isCheck()) {
                count++;
            }
        }
        return count;
    }

    private void save() {
        // Only checked accounts are sent; an unchecked account is dropped from the key.
        List<ScreenBean.CallAccount> callAccounts = new ArrayList<>();
        for (CallAccountOrDeviceInfo info : accounts) {
            if (info.isCheck()) {
                ScreenBean.CallAccount account = new ScreenBean.CallAccount();
                account.setAccount(info.getAccount());
                callAccounts.add(account);
            }
        }
        List<ScreenBean.CallDevice> callDevices = new ArrayList<>();
        for (CallAccountOrDeviceInfo info : devices) {
            ScreenBean.CallDevice device = new ScreenBean.CallDevice();
            device.setDevice_id(info.getDevice_id());
            device.setDevice_name(info.getDevice_name());
            callDevices.add(device);
        }
        // Kept before the request so queryDeviceBindInfoSuccess writes exactly what was sent.
        mSavedAccounts = callAccounts;
        mSavedDevices = callDevices;
        showLoading(getString(R.string.setting_wait));
        Gson gson = new Gson();
        // The key goes as "left" or "right", and both lists go as JSON arrays of their ScreenBean
        // types.
        mPresenter.setPushCallAccount(mDevice.getUId(), isLeftKey ? "left" : "right",
                gson.toJson(callAccounts), gson.toJson(callDevices));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, result or a missing intent leaves the devices unchanged.
        if (requestCode == REQUEST_ADD_DEVICE && resultCode == RESULT_DEVICES_ADDED && data != null) {
            @SuppressWarnings("unchecked")
            List<CallAccountOrDeviceInfo> added = (List<CallAccountOrDeviceInfo>) data.getSerializableExtra("queryAddDeviceList");
            if (added != null) {
                for (CallAccountOrDeviceInfo info : added) {
                    // Only the devices checked on the add screen are appended, after those already
                    // listed.
                    if (info.isCheck()) {
                        devices.add(info);
                    }
                }
                devicesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void queryDeviceBindInfoSuccess(String callModel) {
        // Posted to the UI thread, since it dismisses the loading dialog and finishes the
        // activity. The callModel argument is not used here.
        runOnUiThread(() -> {
            dismissLoading();
            // A device without a ScreenBean gets a new one, holding only this key's lists.
            ScreenBean screen = mDevice.getScreenBean() != null ? mDevice.getScreenBean() : new ScreenBean();
            if (isLeftKey) {
                screen.setLeft_call_account(mSavedAccounts);
                screen.setLeft_call_device(mSavedDevices);
            } else {
                screen.setRight_call_account(mSavedAccounts);
                screen.setRight_call_device(mSavedDevices);
            }
            mDevice.setScreenBean(screen);
            ToastUtil.showShort(getString(R.string.set_success));
            Intent intent = new Intent();
            // The whole device goes back, so the caller can replace its copy with the updated key
            // lists.
            intent.putExtra("DEVICE_INFO", mDevice);
            setResult(RESULT_SAVED, intent);
            finish();
        });
    }

    @Override
    public void queryDeviceBindInfoError(String msg, String errorCode) {
        runOnUiThread(() -> {
            dismissLoading();
            // Shows the server's message, or a generic failure text when it is empty. The screen
            // stays open, and the user can save again.
            ToastUtil.showShort(TextUtils.isEmpty(msg) ? getString(R.string.set_fail) : msg);
        });
    }

    @Override
    public void getShareDeviceSuccess(String deviceId, List<QueryDeviceShareUsersResponse.DeviceShareInfo> list) {
        runOnUiThread(() -> {
            if (list != null) {
                for (QueryDeviceShareUsersResponse.DeviceShareInfo info : list) {
                    // The check flag is judged against the key's saved accounts, which change only
                    // on a successful save. A sharer the key does not call yet is therefore added
                    // unchecked, and one it already calls is skipped as a duplicate.
                    addAccount(info.getShare_user_phone(), currentKeyAccounts());
                }
            }
            accountsAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void aliGetShareListSuccess(List<ShareListResponse.ShareInfo> list) {
        runOnUiThread(() -> {
            if (list != null) {
                for (ShareListResponse.ShareInfo info : list) {
                    // A sharer without a phone is listed by identity alias; one with neither is
                    // skipped by addAccount.
                    addAccount(TextUtils.isEmpty(info.getShare_user_phone()) ? info.getIdentityAlias() : info.getShare_user_phone(),
                            currentKeyAccounts());
                }
            }
            accountsAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Re-read on every call, returning null when the device has no ScreenBean, in which case
     * sharers are added unchecked.
     */
    private List<ScreenBean.CallAccount> currentKeyAccounts() {
        ScreenBean screen = mDevice.getScreenBean();
        if (screen == null) {
            return null;
        }
        return isLeftKey ? screen.getLeft_call_account() : screen.getRight_call_account();
    }

    @Override
    public void aliGetShareListFail() {
    }

    @Override
    public void getShareDeviceResult(String msg, String errorCode) {
    }

    @Override
    public void getShareDeviceFailure() {
    }

    @Override
    public void getUserAllVideoDeviceSuccess(VideoDeviceResponse response) {
    }
}
