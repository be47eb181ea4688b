/*
 * Lets the user enter another account's phone number, look up the devices bound to it, tick some
 * of them, and confirm with an SMS code before returning the selection to the caller. onCreate
 * creates the data binding and a QueryDevicePresenter, then initView wires the input and buttons
 * and initData reads the DEVICE_INFO extra and attaches the adapter. The search button calls the
 * presenter, whose callbacks refill queryAddDeviceList and resize the ListView. The add button
 * opens a verification dialog; the code is requested either through VerificationCodeDialog or
 * directly through RetrievePresenterImpl. A successful code check finishes with result code 101
 * and the adapter's list.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.biz_am.person_info.RetrievePresenterImpl;
import com.belvirex.biz_am.registor.RetrieveView;
import com.belvirex.biz_am.util.CommonToast;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.AddAccountsAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.CallAccountOrDeviceInfo;
import com.belvirex.qiaoanzhilian.databinding.ActivityAddCallDeviceBinding;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.VerificationCodeDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceBindInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加呼叫设备
 */
public class AddCallDeviceActivity extends BelvirexBaseActivity implements AddVideoCallDeviceView, RetrieveView {
    private String TAG = "AddCallDeviceActivity";
    /**
     * Read from the DEVICE_INFO extra; its UId is sent as the device id when searching, and it is
     * passed back unchanged on back press.
     */
    public NewDeviceInfo mDeviceInfo = null;
    private AddAccountsAdapter addAccountsAdapter;
    /**
     * Phone of the logged-in account; a search for this same number is refused.
     */
    private String mUsername = "";
    public QueryDevicePresenter queryDeviceBindInfo;
    /**
     * List shared with addAccountsAdapter and refilled in place by queryDeviceBindInfoSuccess; it
     * is only created when a device info extra is present.
     */
    public List<CallAccountOrDeviceInfo> queryAddDeviceList;
    /***短信验证码输入框*/
    private EditText mEditText;
    private VerificationCodeDialog mDialog;
    private TextView tv_verification_code;
    /**
     * True while the resend countdown is ticking, false once it finishes.
     */
    public boolean isTimeDown = false;
    private TimeDownUtil timeDownUtils;
    /**
     * Time of the last code-button press, compared against MIN_CLICK_DELAY_TIME by isFastClick.
     */
    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private ActivityAddCallDeviceBinding binding;
    private AlertDialog mAlertDialog = null;


    /**
     * Must run after the binding exists, since it attaches the adapter to
     * binding.listviewQueryDevice. Without a DEVICE_INFO extra, no adapter or list is created.
     */
    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mUsername = AccountManager.getPhone();
        if (mDeviceInfo != null) {

            queryAddDeviceList = new ArrayList<>();

            addAccountsAdapter = new AddAccountsAdapter(this, queryAddDeviceList, 3);
            binding.listviewQueryDevice.setAdapter(addAccountsAdapter);
            addAccountsAdapter.setOnItemClick(new AddAccountsAdapter.onItemClick() {
                @Override
                public void onCheckClick(int position, boolean isChecked) {
                    // The add button is enabled only while the adapter's getListCount is positive.
                    // Any check or uncheck re-evaluates it.
                    if (addAccountsAdapter.getListCount() > 0) {
                        binding.setIsCheck(true);
                        binding.tvAddTo.setEnabled(true);
                    } else {
                        binding.setIsCheck(false);
                        binding.tvAddTo.setEnabled(false);
                    }
                }

                @Override
                public void onDeleteClick(int position) {

                }
            });


            // Sizes the list to its rows; with the list still empty, this sets the height to 0.
            setListViewHeightBasedOnChildren(binding.listviewQueryDevice);
        }

    }

    private void initView() {

        //返回
        binding.layoutHead.returnBack.setOnClickListener(v -> onBackPressedSupport());
        binding.layoutHead.titleTv.setText(getString(R.string.add_calling_device));


        binding.setIsCheck(false);
        binding.setIsQueryDevice(false);

        binding.etEnterPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whitespace-only input counts as empty, so isInput stays false until a non-blank
                // character is typed.
                if ("".equals(binding.etEnterPhoneNumber.getText().toString().trim())) {
                    binding.setIsInput(false);
                } else {
                    binding.setIsInput(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        binding.tvSeek.setOnClickListener(view -> {
            // The trimmed input is compared with the own account's phone, so searching one's own
            // number shows a toast and sends no request.
            if (binding.etEnterPhoneNumber.getText().toString().trim().equals(mUsername)) {
                ToastUtil.showShort(R.string.this_account_device_will_not_be_added);
                return;
            }

            // The value from DeviceConfig.supportEquipmentType is sent as the presenter's
            // binocular_lens_type parameter.
            queryDeviceBindInfo.queryDeviceBindInfo(mDeviceInfo.getUId(), binding.etEnterPhoneNumber.getText().toString().trim(),
                               DeviceConfig.supportEquipmentType(mDeviceInfo));
        });

        binding.tvAddTo.setOnClickListener(view -> {
            // Guards on the bound isCheck flag as well as the enabled state, so nothing opens
            // until at least one item is counted.
            if (!binding.getIsCheck())
                return;

            showVerifyDeviceSecurityDialog();
        });

        // Starts disabled; only onCheckClick re-enables it.
        binding.tvAddTo.setEnabled(false);

    }

    /**
     * 取消验证码获取状态
     */
    private void resetGetVerificationBtn() {
        // Returns the code button to its idle look: clickable and not selected. The selected state
        // is used while a request or countdown is pending.
        try {
            if (tv_verification_code != null) {
                tv_verification_code.setClickable(true);
                tv_verification_code.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sums the measured height of every row, plus one divider between each pair of rows, so the
     * ListView shows all rows at once. Example: 3 rows of 120 px with a 2 px divider give 360 + 2
     * × 2 = 364. An empty adapter gives 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        AddAccountsAdapter listAdapter = (AddAccountsAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with (0, 0) uses unspecified specs, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * 显示设备安全验证弹窗
     */
    private void showVerifyDeviceSecurityDialog() {
        // Prevents stacking a second dialog while one is already visible.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }

        mAlertDialog = new AlertDialog.Builder(this, 2).create();
        View view = LayoutInflater.from(this).inflate(R.layout.input_verify_device_security_dialog, null);
        mEditText = view.findViewById(R.id.input_account);
        TextView describeTv = view.findViewById(R.id.tv_describe);
        tv_verification_code = view.findViewById(R.id.tv_verification_code);

        //提示弹框描述
        describeTv.setText(getResources().getString(R.string.verify_device_security1) + binding.etEnterPhoneNumber.getText().toString().trim() + getResources().getString(R.string.verify_device_security2));

        // EmojiFilter gets 6, the same length the confirm button later requires.
        InputFilter[] filters = {new EmojiFilter(6)};
        mEditText.setFilters(filters);
        // Puts the cursor at the end of any existing text.
        Selection.setSelection(mEditText.getText(), mEditText.getText().toString().length());
        // If showing fails, the method returns before any button listener is attached.
        try {
            mAlertDialog.setView(view);
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        tv_verification_code.setOnClickListener(v -> {
            String phone = binding.etEnterPhoneNumber.getText().toString().trim();
            // The number must pass CommonToast.checkPhone before the click-rate check runs.
            if (!CommonToast.checkPhone(phone)) return;
            // isFastClick returns true when enough time has passed, so a false result means the
            // tap came too soon. Rejected taps also update lastClickTime.
            if (!isFastClick()) {
                // 点击太快
                ToastUtil.showShort(R.string.click_too_fast);
                return;
            }
            // Mobile numbers go through the VerificationCodeDialog flow; any other number requests
            // a code directly with type "0".
            if (ZhengZeUtil.isMobile(phone)) {
                //发送极验验证码
                //弹出极验弹框
                mDialog = VerificationCodeDialog.newInstance(phone);
                mDialog.setListener(verificationCodeListener);
                mDialog.show(getSupportFragmentManager(), VerificationCodeDialog.class.getSimpleName());
                // The loading view appears 200 ms later and is dismissed by onWebPageFinish or
                // onWebReceivedError.
                new Handler().postDelayed(() -> showLoading(getString(R.string.loading)), 200);
            } else {
                //网络请求
                new RetrievePresenterImpl(this).onRetrieveCode(phone, String.valueOf(0), this);
            }
            // The button stays locked until onFailed, onSuccess's failure branch, a countdown
            // finish or resetGetVerificationBtn unlocks it.
            tv_verification_code.setClickable(false);
            tv_verification_code.setSelected(true);
        });

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });

        // Confirm rejects an empty code, then any code shorter than 6 characters, then an invalid
        // phone. Only then is the code checked, which leads to onCheckIdentifySuccess.
        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = binding.etEnterPhoneNumber.getText().toString().trim();
                String inputCode = mEditText.getText().toString().trim();

                if (TextUtils.isEmpty(inputCode)) {
                    ToastUtil.showShort(getString(R.string.please_enter_verification_code));
                    return;
                }
                if (inputCode.length() < 6) {
                    ToastUtil.showShort(getString(R.string.toast_please_input_6_code));
                    return;
                } else {
                    if (CommonToast.checkPhone(phone)) {
                        new RetrievePresenterImpl(AddCallDeviceActivity.this).onCheckIdentifyCode(phone, inputCode);
                    }
                }
            }
        });

    }


    /**
     * 判断是否快速点击
     *
     * @return 距上次点击已过足够时间时为true
     */
    public boolean isFastClick() {
        // Example: last press at 1000 ms and this one at 1800 ms gives 800 < 1000, so the result
        // is false, and 1800 becomes the new lastClickTime.
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Receives the outcome of VerificationCodeDialog and converts it into a code request, a reset,
     * or an onSuccess/onFailed call.
     */
    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {
        @Override
        public void onWebPageStart() {
        }

        @Override
        public void onWebPageFinish() {
            dismissLoading();
        }

        @Override
        public void onWebReceivedError() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            dismissLoading();
            resetGetVerificationBtn();
        }

        @Override
        public void cancelVerificationCode(int state, int codeType, String validateParams, String lotNumber, String captchaOutput, String passToken, String genTime) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            String phone = binding.etEnterPhoneNumber.getText().toString().trim();
            // State 0 with a non-empty phone sends the request using the returned lot number,
            // captcha output, pass token and gen time, with type 1. Any other outcome only unlocks
            // the button.
            if (state == 0 && !TextUtils.isEmpty(phone)) {
                new RetrievePresenterImpl(AddCallDeviceActivity.this).onRetrieveCodeByJiyan(phone, 1, lotNumber, captchaOutput, passToken, genTime, AddCallDeviceActivity.this);
            } else {
                resetGetVerificationBtn();
            }
        }

        @Override
        public void getVerificationCode(String code, String desc) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // "-1" is treated as failure and "0" as success. Any other code passes desc to
            // onSuccess, which shows it as a toast unless it equals the success message.
            if (code.equals("-1")) {
                onFailed();
            } else if (code.equals("0")) {
                onSuccess("0");
            } else {
                onSuccess(desc);
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG,"requestCode="+requestCode);
    }

    @Override
    public void onBackPressedSupport() {
        Log.e(TAG,"按系统返回键");
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO",mDeviceInfo);
        setResult(RESULT_OK,intent);
        this.finish();
        super.onBackPressedSupport();
    }

    @Override
    public void onCheckIdentifySuccess() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("queryAddDeviceList", (Serializable) addAccountsAdapter.getStringList());
        setResult(101, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView and initData, which both use it. The presenter
        // is created before initView so the search button can use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_call_device);
        this.queryDeviceBindInfo = new QueryDevicePresenter(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch views after destruction.
        if (timeDownUtils != null) {
            timeDownUtils.onTimeDestroy();
            timeDownUtils = null;
        }
    }


    @Override
    public void onFailed() {
        try {
            if (tv_verification_code != null) {
                tv_verification_code.setClickable(true);
                tv_verification_code.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlocks the code button as resetGetVerificationBtn does, then shows a generic failure
        // toast.
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    }

    @Override
    public void onLessThanIdentifyCode() {
        ToastUtil.showShort(getString(R.string.please_enter_verification_code));
    }

    @Override
    public void onMoreThanIdentifyCode() {
        ToastUtil.showShort(getString(R.string.toast_please_input_6_code));
    }

    @Override
    public void onNextStepSuccess() {

    }

    @Override
    public void onPhoneIsEmpty() {
        ToastUtil.showShort(getString(R.string.toast_please_input_phone_number));
    }


    @Override
    public void onSuccess(String phone) {
        // Only "0" or the exact success string counts as sent. This starts TimeDownUtil with 60
        // and 1, and each tick shows the resend text with the remaining value followed by "S".
        if (phone.equals("0") || phone.equals(getResources().getString(R.string.toast_success_get_code))) {
            timeDownUtils = TimeDownUtil.getInstance();
            timeDownUtils.onTimeStart(60, 1, new TimeDownUtil.TimeListenerCallBack() {
                @Override
                public void onTimeTick(long millisUntilFinished) {
                    if (tv_verification_code != null) {
                        isTimeDown = true;
                        tv_verification_code.setClickable(false);
                        tv_verification_code.setSelected(true);
                        tv_verification_code.setText(getString(R.string.resend) + millisUntilFinished + "S");
                    }
                }

                @Override
                public void onTimeFinish() {
                    if (tv_verification_code != null) {
                        isTimeDown = false;
                        tv_verification_code.setClickable(true);
                        tv_verification_code.setSelected(false);
                        tv_verification_code.setText(getString(R.string.resend));
                    }
                }
            });
            ToastUtil.showShort(getResources().getString(R.string.toast_success_get_code));
        } else {
            // Any other string is treated as an error message: the button is unlocked and the
            // string itself is shown.
            if (tv_verification_code != null) {
                tv_verification_code.setClickable(true);
                tv_verification_code.setSelected(false);
            }
            ToastUtil.showShort(phone);
        }
    }


    @Override
    public void showPhoneIsEmpty() {
        ToastUtil.showShort(getString(R.string.toast_phone_is_empty));
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the content view is set through DataBindingUtil in onCreate.
        return 0;
    }


    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    @Override
    public void checkAccountRegisterStatusSuccess() {

    }

    @Override
    public void checkAccountRegisterStatusFailure(String desc) {

    }


    @Override
    public void queryDeviceBindInfoError(String msg, String error_code) {
        ToastUtil.showToast(msg);
        // Hides the result list state again after an error toast.
        binding.setIsQueryDevice(false);

    }

    @Override
    public void queryDeviceBindInfoSuccess(QueryDeviceBindInfoResponse queryDeviceBindInfoResponse) {
        // A non-empty response switches to the result view, clears the checked state, and rebuilds
        // the shared list in place. Each item starts unchecked with delete set.
        List<QueryDeviceBindInfoResponse.DeviceInfo> deviceInfoList = queryDeviceBindInfoResponse.getDevice_info_list();

        if (deviceInfoList != null && deviceInfoList.size() > 0) {


            binding.setIsQueryDevice(true);
            binding.setIsCheck(false);
            binding.tvAddTo.setEnabled(false);

            // The list is cleared in place rather than replaced, so the adapter keeps the same
            // instance.
            if (queryAddDeviceList != null && queryAddDeviceList.size() > 0)
                queryAddDeviceList.clear();

            for (int i = 0; i < deviceInfoList.size(); i++) {
                CallAccountOrDeviceInfo callAccountOrDeviceInfo = new CallAccountOrDeviceInfo();
                callAccountOrDeviceInfo.setDevice_id(deviceInfoList.get(i).getDevice_id());
                callAccountOrDeviceInfo.setDevice_name(deviceInfoList.get(i).getDevice_name());
                callAccountOrDeviceInfo.setUser_id(deviceInfoList.get(i).getUser_id());
                callAccountOrDeviceInfo.setCheck(false);
                callAccountOrDeviceInfo.setDelete(true);
                queryAddDeviceList.add(callAccountOrDeviceInfo);
                Log.e(TAG,"queryAddDeviceList:"+deviceInfoList.get(i).getDevice_name());
            }

        } else {
            // An empty or null response leaves the previous items in the list and only shows a
            // toast.
            ToastUtil.showToast(getResources().getString(R.string.no_devices_found_to_add) + getResources().getString(R.string.support_screen_camera));
        }
        // Runs in both branches, so the adapter and the list height are always refreshed.
        addAccountsAdapter.setStringList(queryAddDeviceList);
        setListViewHeightBasedOnChildren(binding.listviewQueryDevice);
    }


}
