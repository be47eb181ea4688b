/*
 * Builds a set of numbers the device is already shared with from the "mSharesInfo" and
 * "aliShareList" extras. It then reads the phone's contacts once, normalized and deduplicated,
 * into rows for a two-line list. A tap runs local checks and, if they pass, asks
 * ShareFunctionAdapter to share. This activity is its ShareCallBack, and the success and error
 * callbacks end the share by closing with a result or by showing a message. isSharing links the
 * tap to those callbacks so only one share runs at a time.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvirex.common.AccountManager;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.function.ShareCallBack;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.function.ShareFunctionAdapter;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shares the device with someone from the phone's contacts (opened by the share screen once the
 * contacts permission is granted): lists each contact's mobile numbers, those the device is
 * already shared with marked, and shares the device with the tapped number the way the share
 * screen shares with a typed account. A success closes the list with RESULT_OK and the share's
 * "isDncrypt" flag (the share screen then offers the decryption notice).
 */
public class ShareMailListActivity extends BelvirexBaseActivity implements ShareCallBack {

    private NewDeviceInfo mDevice;
    /**
     * Filled through the same normalize as contact numbers, so the two compare equal. It holds
     * phones from both lists and the Ali identity aliases.
     */
    private final Set<String> sharedPhones = new HashSet<>();
    /**
     * One map per number, with keys name, phone (normalized) and label. SimpleAdapter reads name
     * and label.
     */
    private final List<Map<String, String>> contacts = new ArrayList<>();
    private ShareFunctionAdapter mShareFunctionAdapter;
    /**
     * Set when a share request goes out and cleared on its success or failure. While it is set,
     * taps are ignored, and only then does an Ali share-list reply count as a finished share.
     */
    private boolean isSharing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_mail_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        List<QueryDeviceShareUsersResponse.DeviceShareInfo> sharesInfo =
                (List<QueryDeviceShareUsersResponse.DeviceShareInfo>) getIntent().getSerializableExtra("mSharesInfo");
        List<ShareListResponse.ShareInfo> aliShareList =
                (List<ShareListResponse.ShareInfo>) getIntent().getSerializableExtra("aliShareList");
        // Either extra may be missing; a missing one adds nothing.
        if (sharesInfo != null) {
            for (QueryDeviceShareUsersResponse.DeviceShareInfo info : sharesInfo) {
                sharedPhones.add(normalize(info.getShare_user_phone()));
            }
        }
        if (aliShareList != null) {
            for (ShareListResponse.ShareInfo info : aliShareList) {
                sharedPhones.add(normalize(info.getShare_user_phone()));
                sharedPhones.add(normalize(info.getIdentityAlias()));
            }
        }
        mShareFunctionAdapter = new ShareFunctionAdapter(mDevice, this);

        ((TextView) findViewById(R.id.title_tv)).setText(R.string.phone_contacts);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_contacts);
        // Contacts are loaded before the adapter is built and the empty label is set, so both see
        // the final list.
        loadContacts();
        listView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                new String[]{"name", "label"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The stored phone is already normalized, so share compares it directly with sharedPhones
        // and the account phone.
        listView.setOnItemClickListener((parent, view, position, id) -> share(contacts.get(position).get("phone")));
        findViewById(R.id.tv_empty).setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Digits only, the country code 86 of a "+86" number dropped: "+86 138-0000-0000" gives "13800000000". */
    static String normalize(String phone) {
        if (phone == null) {
            return "";
        }
        // Keeps digits and '+' first, so a leading "+86" can still be seen; any other '+' is
        // dropped afterwards. "0086 13800000000" is not trimmed and gives "008613800000000".
        String digits = phone.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        }
        return digits.replace("+", "");
    }

    private void loadContacts() {
        // Holds the numbers already added, so a number found on several contacts appears once,
        // under the first name in display-name order.
        Set<String> seen = new HashSet<>();
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            // query may return null, which ends the loop at once; otherwise the try closes the
            // cursor.
            while (cursor != null && cursor.moveToNext()) {
                // Column 1 is NUMBER and column 0 is DISPLAY_NAME, in the order of the projection.
                String phone = normalize(cursor.getString(1));
                if (TextUtils.isEmpty(phone) || !seen.add(phone)) {
                    continue;
                }
                Map<String, String> row = new HashMap<>();
                row.put("name", cursor.getString(0));
                row.put("phone", phone);
                row.put("label", sharedPhones.contains(phone) ? phone + "  " + getString(R.string.already_shared) : phone);
                contacts.add(row);
            }
        } catch (SecurityException e) {
            // Without the contacts permission the list stays empty.
            e.printStackTrace();
        }
    }

    private void share(String phone) {
        // A share is already pending, and a second tap would send a second request.
        if (isSharing) {
            return;
        }
        // Checks run in order: a valid mobile number, not the signed-in account's own phone, not
        // already shared. Only then is the loading dialog shown and the request sent.
        if (!ZhengZeUtil.isMobile(phone)) {
            ToastUtil.showShort(getString(R.string.input_correct_mobile_number_or_email));
        } else if (phone.equals(AccountManager.getPhone())) {
            ToastUtil.showShort(getString(R.string.can_not_share_to_yourself));
        } else if (sharedPhones.contains(phone)) {
            ToastUtil.showShort(getString(R.string.already_share_the_user));
        } else {
            isSharing = true;
            showLoading(getString(R.string.adding_please_wait));
            mShareFunctionAdapter.addShare(phone, false);
        }
    }

    /**
     * Called from the share callbacks. The UI work and finish are posted to the UI thread, and
     * isDncrypt goes back to the opener in the result intent.
     */
    private void shareDone(int isDncrypt) {
        runOnUiThread(() -> {
            dismissLoading();
            isSharing = false;
            Intent intent = new Intent();
            intent.putExtra("isDncrypt", isDncrypt);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Clears the pending flag so the user can tap another contact. An empty message only closes
     * the loading dialog.
     */
    private void shareFailed(String message) {
        runOnUiThread(() -> {
            dismissLoading();
            isSharing = false;
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShort(message);
            }
        });
    }

    @Override
    public void belvirexShareSuccesss(List<QueryDeviceShareUsersResponse.DeviceShareInfo> shareList, int isDncrypt, boolean isQrCode) {
        shareDone(isDncrypt);
    }

    @Override
    public void belvirexShareError(String message, String code) {
        // Code E_006_076 is shown as the already-shared message; any other code shows the message
        // as given.
        shareFailed("E_006_076".equals(code) ? getString(R.string.already_share_the_user) : message);
    }

    /** An Ali share reloads the share list once it is done. */
    @Override
    public void aliGetShareListSuccess(List<ShareListResponse.ShareInfo> shareInfos) {
        if (isSharing) {
            // No decryption flag comes with this path, so 0 is returned.
            shareDone(0);
        }
    }

    @Override
    public void aliShareError(String errorCode, String error) {
        shareFailed(error);
    }

    @Override
    public void aliShareError(String errorCode) {
        // This variant has only a code, and that code is the text the toast shows.
        shareFailed(errorCode);
    }

    @Override
    public void aliGetShareListFail() {
        shareFailed(getString(R.string.request_fail));
    }

    /**
     * List replies for the Belvirex platform, and the Ali share and delete replies below, do not
     * end a share here. Success and failure come through the other callbacks.
     */
    @Override
    public void belvirexGetShareListSuccess(List<QueryDeviceShareUsersResponse.DeviceShareInfo> shareList) {
    }

    @Override
    public void belvirexGetShareListFail(String message, String code) {
    }

    @Override
    public void belvirexGetShareListFail() {
    }

    @Override
    public void aliShareSucess(List<ShareListResponse.ShareInfo> list) {
    }

    @Override
    public void aliDeleteError() {
    }
}
