/*
 * Shows the screen that follows a device bind, where the user names the device and may tap a usage
 * category in a grid. The device id, title and network type come from intent extras read in
 * onCreate, before the views are set up. The return button, the done button and the back key all
 * run the same finish path. That path falls back to a random default name when the field is blank,
 * sends an analytics event if no category was tapped, and submits the name through the nickname
 * presenter. On success it opens the bind guide screen and closes this one.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.biz_dm.adapter.DeviceBindSuccessAdapter;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenter;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityDeviceBindSuccessSetNameBinding;
import com.raldatro.lib_common_data.OtherUtil;

public class DeviceBindSuccessSetNameActivity extends BelvirexBaseActivity {
    private String TAG = "DeviceBindSuccessSetNameActivity";
    private ActivityDeviceBindSuccessSetNameBinding binding;
    private String mDeviceid;
    public String nickName;
    public String title;
    private int distributionNetworkType;
    private NicknameChangedPresenter nicknameChangedPresenter;
    /**
     * Set to true on the first grid tap and never reset. Done checks it so the position 10 event,
     * which maps to an "others" button name, is only sent when no grid item was tapped.
     */
    private boolean isSelectpurposeNames = false;

    /**
     * The content view is set by DataBindingUtil in onCreate rather than through this layout id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Keeps the binding's input flag equal to whether the trimmed text is non-empty, so text made
     * only of whitespace counts as empty.
     */
    private TextWatcher mTextWatcher = new JooTextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(binding.etDeviceName.getText().toString().trim().isEmpty()){
                binding.setInput(false);
            }else {
                binding.setInput(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();
        binding = (ActivityDeviceBindSuccessSetNameBinding) DataBindingUtil.setContentView(this, R.layout.activity_device_bind_success_set_name);
        nicknameChangedPresenter = new NicknameChangedPresenterImpl();
        // parseIntent must run before initView, because initView reads title and needs the network
        // type set.
        parseIntent();
        initView();
        initData();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    private void initData() {
        binding.returnBack.setOnClickListener(v -> {
            Done();
        });
        binding.deleteIv.setOnClickListener(v -> {
            binding.etDeviceName.setText("");
        });
        binding.tvDone.setOnClickListener(v -> {
            Done();
        });
    }

    /**
     * Gets the name to submit and starts the request; the activity stays open until the presenter
     * reports success.
     */
    private void Done() {
        String device_name = binding.etDeviceName.getText().toString().trim();
        if(TextUtils.isEmpty(device_name)){
            // nickName is the random default also shown as the hint, so a blank field submits what
            // the user saw as the placeholder.
            device_name = nickName;
        }
        if(!isSelectpurposeNames){
            // Reports position 10 as if "others" had been picked, because the user chose no
            // category.
            setreportEvent(10);
        }
        modifyDeviceName(mDeviceid, device_name);
    }

    private void initView() {
        // Both branches set the same title; the network type only changes the analytics names in
        // setreportEvent.
        if(distributionNetworkType == 2){//wired
            binding.titleTv.setText(title);
        }else {
            binding.titleTv.setText(title);
        }

        // Built from the camera string plus 4 random characters from OtherUtil. It is regenerated
        // each time initView runs, so a recreated screen gets a different default.
        nickName = getString(R.string.camera)+ OtherUtil.getStringRandomWithoutSensitiveWord(4);
        binding.etDeviceName.setHint(nickName);
        binding.etDeviceName.addTextChangedListener(mTextWatcher);
        InputFilter[] filters = {new EmojiFilter(30)};
        // setFilters replaces any filters already on the field with this single EmojiFilter.
        binding.etDeviceName.setFilters(filters);

        // The order matters: a grid position indexes this array and is also passed unchanged to
        // setreportEvent, which maps positions 0 to 10 to event names by its own fixed order.
        String[] nameStrArray = new String[]{
                getString(R.string.residential_security),
                getString(R.string.elderly_care),
                getString(R.string.employee_standards),
                getString(R.string.anti_theft),
                getString(R.string.pet_care),
                getString(R.string.store_monitoring),
                getString(R.string.factory_monitoring),
                getString(R.string.farm_monitoring),
                getString(R.string.learning_monitoring),
                getString(R.string.take_care_of_children),
                getString(R.string.other)
        };
        DeviceBindSuccessAdapter adapter = new DeviceBindSuccessAdapter(this, nameStrArray);
        binding.gridView.setAdapter(adapter);
        // A transparent selector hides the default grid highlight; the chosen item is shown
        // through adapter.setSelectPos instead.
        binding.gridView.setSelector(new ColorDrawable(0));
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v(TAG, "onItemClick  position:" + position);
                // Every tap reports an event, including repeated taps on the same item.
                setreportEvent(position);
                adapter.setSelectPos(position);
                isSelectpurposeNames = true;
            }
        });
    }

    private void modifyDeviceName(String uid, String device_name) {
        // On failure the loading indicator is dismissed. Error code E_000_003 sends the user to
        // login, and any other code shows a toast while leaving the screen open so the user can
        // retry.
        nicknameChangedPresenter.notifyNicknameChanged(uid, device_name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
            @Override
            public void onFailed(String error_code) {
                dismissLoading();
                if ("E_000_003".equals(error_code)) {
                    tokenErrorToLogin();
                } else {
                    ToastUtil.showShort(R.string.set_fail);
                }
            }

            @Override
            public void onSuccess() {
                // Passes the bound device id on to the guide screen, then closes this screen so
                // back does not return to it.
                Router.toBindSuccessGuideActivity(DeviceBindSuccessSetNameActivity.this,mDeviceid);
                finish();
            }
        });
    }

    private void parseIntent(){
        Intent intent = getIntent();
        // With no intent, or with missing extras, mDeviceid and title stay null and the network
        // type falls back to 1, which setreportEvent treats as wifi.
        if(intent!=null){
            mDeviceid = intent.getStringExtra("bind_device_id");
            title = intent.getStringExtra("titleTv");
            distributionNetworkType = intent.getIntExtra("distributionNetworkType", 1);
        }
    }

    /**
     * Builds the event from the network type and position. For example, type 2 with position 4
     * reports "wired_button_pet_care" with network "wired". A type other than 1, 2 or 3, or a
     * position outside 0 to 10, leaves the matching string empty, but the event is still reported
     * with category "2".
     */
    private void setreportEvent(int position) {
        String buttonName = "";
        String networkName = "";
        if (distributionNetworkType == 1) {
            networkName = "wifi";
            if (position == 0) {
                buttonName = "wifi_button_residential_security";
            } else if (position == 1) {
                buttonName = "wifi_button_elder_care";
            } else if (position == 2) {
                buttonName = "wifi_button_employee_discipline";
            } else if (position == 3) {
                buttonName = "wifi_button_burglary_prevention";
            } else if (position == 4) {
                buttonName = "wifi_button_pet_care";
            } else if (position == 5) {
                buttonName = "wifi_button_store_monitoring";
            } else if (position == 6) {
                buttonName = "wifi_button_factory_monitoring";
            } else if (position == 7) {
                buttonName = "wifi_button_learning_monitoring";
            } else if (position == 8) {
                buttonName = "wifi_button_farm_monitoring";
            } else if (position == 9) {
                buttonName = "wifi_button_child_care";
            } else if (position == 10) {
                buttonName = "wifi_button_others";
            }
        } else if (distributionNetworkType == 2) {
            networkName = "wired";
            if (position == 0) {
                buttonName = "wired_button_residential_security";
            } else if (position == 1) {
                buttonName = "wired_button_elder_care";
            } else if (position == 2) {
                buttonName = "wired_button_employee_discipline";
            } else if (position == 3) {
                buttonName = "wired_button_burglary_prevention";
            } else if (position == 4) {
                buttonName = "wired_button_pet_care";
            } else if (position == 5) {
                buttonName = "wired_button_store_monitoring";
            } else if (position == 6) {
                buttonName = "wired_button_factory_monitoring";
            } else if (position == 7) {
                buttonName = "wired_button_learning_monitoring";
            } else if (position == 8) {
                buttonName = "wired_button_farm_monitoring";
            } else if (position == 9) {
                buttonName = "wired_button_child_care";
            } else if (position == 10) {
                buttonName = "wired_button_others";
            }
        } else if (distributionNetworkType == 3) {
            networkName = "bluetooth";
            if (position == 0) {
                buttonName = "bluetooth_button_residential_security";
            } else if (position == 1) {
                buttonName = "bluetooth_button_elder_care";
            } else if (position == 2) {
                buttonName = "bluetooth_button_employee_discipline";
            } else if (position == 3) {
                buttonName = "bluetooth_button_burglary_prevention";
            } else if (position == 4) {
                buttonName = "bluetooth_button_pet_care";
            } else if (position == 5) {
                buttonName = "bluetooth_button_store_monitoring";
            } else if (position == 6) {
                buttonName = "bluetooth_button_factory_monitoring";
            } else if (position == 7) {
                buttonName = "bluetooth_button_learning_monitoring";
            } else if (position == 8) {
                buttonName = "bluetooth_button_farm_monitoring";
            } else if (position == 9) {
                buttonName = "bluetooth_button_child_care";
            } else if (position == 10) {
                buttonName = "bluetooth_button_others";
            }
        }
        MainEventClsLogger.reportEvent("2", buttonName, networkName);
    }

    /**
     * The extra keys written here must match those read in parseIntent; the "OnRefresh" extra is
     * not read by this activity.
     */
    public static void toDeviceBindSuccessSetName(Activity context, String uid, String title, int networkType) {
        Intent intent = new Intent(context, DeviceBindSuccessSetNameActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of this screen in the task and
        // clears the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        intent.putExtra("bind_device_id", uid);
        intent.putExtra("titleTv", title);
        intent.putExtra("distributionNetworkType", networkType);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressedSupport() {
        // The back key also submits the name rather than just leaving, so it ends in the same
        // success or failure handling as the done button.
        Done();
    }
}
