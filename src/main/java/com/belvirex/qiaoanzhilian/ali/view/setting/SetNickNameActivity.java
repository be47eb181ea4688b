/*
 * Renames a device. The user edits the current nickname or picks one of nine preset names from a
 * grid, and a TextWatcher enables Save only for a non-empty name that differs from the current
 * one. Save goes through NicknameChangedPresenter. On success it updates the device object, the
 * P2P camera entry and the main-page name, sends a refresh_device broadcast and posts the device
 * on EventBus, then returns the new name with RESULT_OK. Back and the return button finish with
 * result code 33 instead.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.biz_dm.adapter.DeviceAliasNameAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenter;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.HttpResultUtil_Ali;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class SetNickNameActivity extends BelvirexBaseActivity {

    public TextView titleTv;
    public TextView buttonSave;
    public EditText editTextAlias;
    public GridView gridView;

    private DeviceAliasNameAdapter mAdapter;
    private NewDeviceInfo mDevice;
    private NicknameChangedPresenter nicknameChangedPresenter;
    /**
     * Preset name picked from the grid. Empty or null means no preset is selected.
     */
    private String mSeletedDeviceName;


    private TextWatcher mTextWatcher = new JooTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher reads the trimmed field text rather than the CharSequence it is given,
            // so names that differ only by surrounding spaces compare equal.
            String nickName = editTextAlias.getText().toString().trim();
            // 更新adapter
            if (!TextUtils.isEmpty(mSeletedDeviceName) && !TextUtils.equals(mSeletedDeviceName, nickName)) {
                mAdapter.setSelectPos(-1);
                mSeletedDeviceName = "";
            }

            // A name equal to the current nickname greys the text and disables Save. Because the
            // watcher is attached before the initial setText, the screen opens in this state.
            if (nickName.equals(mDevice.getNickName())) {
                editTextAlias.setTextColor(getResources().getColor(R.color.not_select));
                buttonSave.setEnabled(false);
                buttonSave.setSelected(false);
                return;
            }
            editTextAlias.setTextColor(getResources().getColor(R.color.black_title1));
            buttonSave.setEnabled(!TextUtils.isEmpty(nickName));
            buttonSave.setSelected(!TextUtils.isEmpty(nickName));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        parseIntent();

        initView();

        // The presenter is created after initView, and it is used only when Save is tapped.
        nicknameChangedPresenter = new NicknameChangedPresenterImpl();
    }

    private void bindViews() {

        titleTv = findViewById( R.id.title_tv );
        buttonSave = findViewById( R.id.button_save );
        editTextAlias = findViewById( R.id.editText_alias );
        gridView = findViewById( R.id.grid_view );

        buttonSave.setOnClickListener(view -> ButtonSave());
        findViewById( R.id.return_back ).setOnClickListener(view -> ReturnBack());
    }

    /**
     * Takes a result code string. "200" returns the name as a RESULT_OK result, "430" goes to the
     * login flow, and any other code is shown through HttpResultUtil_Ali.
     */
    private void handleResponse(String jsonObject, String device_name) {
        final String errorCode = jsonObject;
        if (errorCode.equals("200")) {
            Intent intent = new Intent();
            intent.putExtra("nickName", device_name);
            setResult(RESULT_OK, intent);
            finish();
        } else if (errorCode.equals("430")) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showToast(HttpResultUtil_Ali.requestSuccessShow(errorCode,""));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_set_nick_name;

    }

    private void initView() {

        editTextAlias.addTextChangedListener(mTextWatcher);
        // MBQ door locks also get a 20-character length limit. All devices get the emoji filter
        // with argument 50.
        if (DeviceConfig.isLockDoorMBQ(mDevice)) {
            editTextAlias.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiFilter(50)});
        } else {
            InputFilter[] filters = {
                    new EmojiFilter(50)
            };
            editTextAlias.setFilters(filters);
        }
        // An exception anywhere in this block is only printed, and the setup after it, including
        // the preset grid, is skipped.
        try {
            titleTv.setText(R.string.rename);
            editTextAlias.setText(mDevice.getNickName());
            editTextAlias.setSelection(mDevice.getNickName().length());
            // 不显示回车键
            editTextAlias.setImeOptions(EditorInfo.IME_ACTION_DONE);

            final String[] deviceNames = {
                    getString(R.string.name1),
                    getString(R.string.name2),
                    getString(R.string.name3),
                    getString(R.string.name4),
                    getString(R.string.name5),
                    getString(R.string.name6),
                    getString(R.string.name7),
                    getString(R.string.name8),
                    getString(R.string.name9)};

            mAdapter = new DeviceAliasNameAdapter(this, deviceNames);
            gridView.setAdapter(mAdapter);
            // A transparent selector removes the default grid highlight, so the adapter's
            // selectPos is the only visible selection.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.v("TAG", "onItemClick  position:" + position);
                    mAdapter.setSelectPos(position);
                    // The name is stored before setText so the watcher sees a match and keeps the
                    // preset highlighted. Placing the cursor at the end lets the user edit it.
                    mSeletedDeviceName = deviceNames[position];
                    editTextAlias.setText(mSeletedDeviceName);
                    editTextAlias.requestFocus();
                    editTextAlias.setSelection(editTextAlias.getText().length());

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty input and an unchanged name only show a toast. Any other name is sent with the device
     * UId.
     */
    public void ButtonSave() {
        String nickName = editTextAlias.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(R.string.input_name, 0);
            return;
        } else {
            if (!nickName.equals(mDevice.getNickName())) {
                modifyDeviceName(mDevice.getUId(), nickName);
            } else {
                ToastUtil.showToast(R.string.same_as_the_original_name, 0);
            }
        }

    }

    private void modifyDeviceName(final String id, final String name) {
        nicknameChangedPresenter.notifyNicknameChanged(id, name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
            @Override
            public void onSuccess() {
                mDevice.setNickName(name);


                // 更新列表界面
                MYDeviceInfo tempDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDevice);
                P2PManager.getInstance().createCamera(tempDeviceInfo);
                MainPageHelper.setDeviceNameById(mDevice.getUId(), name);
                // The refresh_device broadcast carries DEVICE_ID so receivers can refresh that
                // single entry.
                Intent CameraManagerIntent = new Intent("refresh_device");
                CameraManagerIntent.putExtra("DEVICE_ID", mDevice.getUId());
                sendBroadcast(CameraManagerIntent);
                Intent result = new Intent();
                result.putExtra("nickName", name);
                setResult(RESULT_OK, result);
                EventBus.getDefault().post(mDevice);
                finish();
            }

            @Override
            public void onFailed(String falReason) {
                dismissLoading();
                // The failure code "E_000_003" goes to the login flow, and every other reason
                // shows the generic failure toast.
                if ("E_000_003".equals(falReason)) {
                    tokenErrorToLogin();
                } else {
                    ToastUtil.showShort(R.string.set_fail);
                }
            }
        });
    }

    public void ReturnBack() {
        quit();
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    private void quit() {
        // Result 33 with an empty intent differs from RESULT_OK, so the caller can tell that no
        // rename happened.
        setResult(33, new Intent());
        finish();
    }

    private void parseIntent() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
    }


}
