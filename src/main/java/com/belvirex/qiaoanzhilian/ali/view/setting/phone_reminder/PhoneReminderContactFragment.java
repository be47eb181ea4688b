/*
 * Manages up to two reminder phone numbers for one device, shown in two rows, slot 1 and slot 2,
 * each with its own add and delete controls. Adding opens an AnsweringNumberDialog, runs a web
 * verification check, requests an SMS code, and then sends the merged number list through
 * PhoneReminderPresenterImpl. Deleting asks for confirmation and sends the list that remains. The
 * fragment, its callbacks and the verification listener share mDevice, the row TextViews,
 * phoneNumberDialog, mVerificationCodeView and mPhone. After each add or delete, the callbacks
 * write the server's list back into mDevice and update only the affected row.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.biz_am.person_info.GetVerificationCodePresenter;
import com.belvirex.biz_am.person_info.GetVerificationCodePresenterImpl;
import com.belvirex.biz_am.person_info.GetVerificationCodeView;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.dialog.AnsweringNumberDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.BaseFragment;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.PhoneReminderSetResponse;

public class PhoneReminderContactFragment extends BaseFragment implements GetVerificationCodeView, PhoneReminderPresenterImpl.PhoneReminderSetCallBack {
    /**
     * Read from the arguments in onAttach. Its phone_list_str is overwritten in place after each
     * add or delete, so later calls to getDeleteAfterPhoneList see the server's latest list.
     */
    private NewDeviceInfo mDevice;

    public TextView tx_phone1;
    public TextView tx_phone2;
    public TextView tx_add1;
    public TextView tx_add2;
    public TextView tx_delete1;
    public TextView tx_delete2;

    public  GetVerificationCodePresenter getVerCodePresenter;
    /**
     * Holds the add dialog most recently opened. The verification callbacks reach that dialog
     * through this field after the user taps for a code.
     */
    public AnsweringNumberDialog phoneNumberDialog;
    /**
     * Taken from the open dialog when a code is requested. The verification listener shows it
     * while its page loads and hides it on any result.
     */
    private VerificationCodeView mVerificationCodeView;

    private PhoneReminderPresenterImpl phoneReminderPresenter;

    private Activity mActivity;

    private boolean isInitView = false;

    /**
     * The "DEVICE_INFO" key must match the one onAttach reads.
     */
    public static PhoneReminderContactFragment newInstance(NewDeviceInfo device) {
        PhoneReminderContactFragment fragment = new PhoneReminderContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("DEVICE_INFO", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        mActivity = (Activity)context;
        // Without arguments set by newInstance, getArguments() is null and this line throws.
        mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_reminder_contact, container, false);
        // bindViews must run before initView, because initView writes straight into the fields
        // bindViews assigns.
        bindViews(view);
        // Both presenters get this fragment as their callback target: the view interface for
        // codes, and PhoneReminderSetCallBack for reminder settings.
        getVerCodePresenter = new GetVerificationCodePresenterImpl(this);
        phoneReminderPresenter = new PhoneReminderPresenterImpl(this);
        // Presenters are rebuilt with every view. Every view this instance creates is filled
        // from the device list.
        if (!isInitView){
            isInitView = true;
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void tx_delete2(){
        showDeleteDialog(2);
    }

    /**
     * Slot numbers 1 and 2 given here come back as the position argument of the add and delete
     * callbacks, which use it to pick the row to update.
     */
    public void delete1(){
        showDeleteDialog(1);
    }

    public void add1(){
        showAddPhoneNumberDialog(1);
    }

    public void add2(){
        showAddPhoneNumberDialog(2);
    }

    private void bindViews(View view){
        tx_phone1 = view.findViewById(R.id.tx_phone1);
        tx_phone2 = view.findViewById(R.id.tx_phone2);
        tx_add1 = view.findViewById(R.id.tx_add1);
        tx_add2 = view.findViewById(R.id.tx_add2);
        tx_delete1 = view.findViewById(R.id.tx_delete1);
        tx_delete2 = view.findViewById(R.id.tx_delete2);
        tx_add1.setOnClickListener(v -> add1());
        tx_add2.setOnClickListener(v -> add2());
        tx_delete1.setOnClickListener(v -> delete1());
        tx_delete2.setOnClickListener(v -> tx_delete2());
    }

    /**
     * Does nothing when mDevice is null, so the layout's own visibility stays. For example, a list
     * of two or more entries fills both rows with the first two and offers delete on both. A
     * single entry fills row 1, offers delete there and offers add on row 2. Null or empty clears
     * both rows.
     */
    private void initView() {
        if (mDevice == null)
            return;
        String[] phone_list = mDevice.getTelephonePhoneList();
        if ((phone_list == null || phone_list.length == 0)) {
            noPhoneNumberUI();
        }else if (phone_list.length >= 2) {
            tx_phone1.setText(phone_list[0]);
            tx_phone2.setText(phone_list[1]);
            tx_add1.setVisibility(View.GONE);
            tx_add2.setVisibility(View.GONE);
            tx_delete1.setVisibility(View.VISIBLE);
            tx_delete2.setVisibility(View.VISIBLE);
        }else if (phone_list.length == 1){
            tx_phone1.setText(phone_list[0]);
            tx_add1.setVisibility(View.GONE);
            tx_add2.setVisibility(View.VISIBLE);
            tx_delete1.setVisibility(View.VISIBLE);
            tx_delete2.setVisibility(View.GONE);
        }else {
            noPhoneNumberUI();
        }
    }

    /**
     * Clears both numbers and offers only add on each row.
     */
    private void noPhoneNumberUI() {
        tx_phone1.setText("");
        tx_phone2.setText("");
        tx_add1.setVisibility(View.VISIBLE);
        tx_add2.setVisibility(View.VISIBLE);
        tx_delete1.setVisibility(View.GONE);
        tx_delete2.setVisibility(View.GONE);
    }

    /**
     * Returns the last list entry that differs from phone, or "" when none does. For example, with
     * ["A","B"], deleting "A" gives "B" and deleting "B" gives "A"; with ["A"], deleting "A" gives
     * "". Needs mDevice and phone to be non-null.
     */
    private String getDeleteAfterPhoneList(String phone){
        String after_delete_phone = "";
        String[] phone_list = mDevice.getTelephonePhoneList();
        if (phone_list != null){
            for (int i = 0; i < phone_list.length; i++) {
                if (!phone.equals(phone_list[i])){
                    after_delete_phone = phone_list[i];
                }
            }
        }

        return after_delete_phone;
    }

    /**
     * 显示删除联系电话对话框
     */
    private void showDeleteDialog(final int position) {
        NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(mActivity,getString(R.string.tips),
                getString(R.string.delete_phone_reminder_number_tips), getString(R.string.ok),getString(R.string.cancel),true);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                // The loading started here is dismissed by deletePhoneNumberCallBack on success or
                // failure.
                showLoading(getString(R.string.vsaas_txt_deleting));
                if (position == 1){
                    // The number to delete comes from the row's text, trimmed, not from mDevice.
                    String phone_1 = tx_phone1.getText().toString().trim();
                    phoneReminderPresenter.deletePhoneRemindPhoneNumber(mDevice.getUId(),getDeleteAfterPhoneList(phone_1),1, deletePhoneNumberCallBack);
                }else if (position == 2){
                    String phone_2 = tx_phone2.getText().toString().trim();
                    phoneReminderPresenter.deletePhoneRemindPhoneNumber(mDevice.getUId(),getDeleteAfterPhoneList(phone_2),2,deletePhoneNumberCallBack);
                }
            }
        });
    }

    /**
     * 显示添加联系电话对话框
     */
    private void showAddPhoneNumberDialog(final int position) {
        // Stops a second add dialog from opening while one is already showing.
        if (phoneNumberDialog != null && phoneNumberDialog.isShowing()){
            return;
        }
        phoneNumberDialog = new AnsweringNumberDialog(mActivity);
        phoneNumberDialog.setListener(new AnsweringNumberDialog.OnClickListener() {
            @Override
            public void addClick(String phone, String verification_code) {
                // The phone is checked before the code, and either failure shows a toast and
                // leaves the dialog open for another try.
                if (!TextUtils.isEmpty(phone) && ZhengZeUtil.isMobile(phone)) {
                    if (TextUtils.isEmpty(verification_code)) {
                        ToastUtil.showShort(R.string.please_enter_verification_code);
                        return;
                    }
                    // The dialog closes before the request is sent, and the loading started next
                    // is dismissed by addPhoneNumberCallBack.
                    phoneNumberDialog.dismiss();
                    showLoading(getString(R.string.Setting));
                    // Slot 1 puts the new number first. For example, new "A" with row 2 holding
                    // "B" gives "A,B"; with row 2 empty it gives "A".
                    if (position == 1) {
                        String temp = tx_phone2.getText().toString().trim();
                        String new_phone_list = "";
                        new_phone_list = phone + ",";
                        new_phone_list = new_phone_list + temp;
                        if (TextUtils.isEmpty(temp)) {
                            new_phone_list = phone;
                        }
                        phoneReminderPresenter.addPhoneRemindPhoneNumber(mDevice.getUId(),
                                phone, new_phone_list, verification_code,position, addPhoneNumberCallBack);
                    } else if (position == 2) {
                        // Slot 2 puts the new number last. For example, row 1 holding "A" and new
                        // "B" gives "A,B"; with row 1 empty it gives "B".
                        String temp = tx_phone1.getText().toString().trim();
                        String new_phone_list = "";
                        if (TextUtils.isEmpty(temp)) {
                            new_phone_list = phone;
                        }else {
                            new_phone_list = temp + ",";
                            new_phone_list = new_phone_list + phone;
                        }
                        phoneReminderPresenter.addPhoneRemindPhoneNumber(mDevice.getUId(),
                                phone, new_phone_list, verification_code,position, addPhoneNumberCallBack);
                    }
                } else {
                    ToastUtil.showShort(R.string.input_correct_mobile_number);
                }
            }

            @Override
            public void getVerificationCodeClick(String phone) {
                // Kept so cancelVerificationCode can request the SMS code once the web check
                // completes.
                mPhone = phone;
                mVerificationCodeView = phoneNumberDialog.getmVerificationCodeView();
                // If the dialog offers no verification view, the method returns before any loading
                // is shown.
                if (mVerificationCodeView == null)
                    return;
                String verificationCodeJson = VerificationCodeUtils.getVerificationCodeJson(phone, "0", 1);
                // This loading is dismissed by onWebPageFinish, onWebReceivedError or the code
                // result callbacks.
                LoadingDialog.show((FragmentActivity) mActivity,
                        LoadingConfig.create(mActivity.getString(R.string.loading), false));
                mVerificationCodeView.loadWebView(verificationCodeJson, verificationCodeListener);
            }
        });
        phoneNumberDialog.show();
    }

    @Override
    public void onPhoneReminderSetSuccess(PhoneReminderSetResponse response) {

    }

    @Override
    public void onPhoneReminderSetFail(String error_code, String error) {

    }

    @Override
    public void queryCallInfoSuccess(NewDeviceInfo deviceInfo) {
        // Defers to the interface's own default handling.
        PhoneReminderPresenterImpl.PhoneReminderSetCallBack.super.queryCallInfoSuccess(deviceInfo);
    }

    @Override
    public void queryCallInfoFail(String error_code, String error) {
        PhoneReminderPresenterImpl.PhoneReminderSetCallBack.super.queryCallInfoFail(error_code, error);
    }

    /**
     * Handles the result of addPhoneRemindPhoneNumber. Since split is called on it, the response's
     * phone_list_str must be non-null.
     */
    public PhoneReminderPresenterImpl.AddPhoneNumberCallBack addPhoneNumberCallBack = new PhoneReminderPresenterImpl.AddPhoneNumberCallBack() {
        @Override
        public void onAddSuccess(PhoneReminderSetResponse response, int position) {
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            mDevice.getTelephoneInfo().setPhone_list_str(response.getPhone_list_str());
            String phone_list = response.getPhone_list_str();
            String[] phones = phone_list.split(",");
            // Slot 1 shows the device's first number, read after the list was replaced above. Slot
            // 2 shows the second entry, or the first when only one comes back. For example, "A,B"
            // shows "B", and "B" shows "B".
            if (position == 1){
                tx_phone1.setText(mDevice.getTelephoneFirstNumber());
                tx_add1.setVisibility(View.GONE);
                tx_delete1.setVisibility(View.VISIBLE);
            }else if (position == 2){
                if (phones.length >= 2){
                    tx_phone2.setText(phones[1]);
                }else if (phones.length >= 1){
                    tx_phone2.setText(phones[0]);
                }
                tx_add2.setVisibility(View.GONE);
                tx_delete2.setVisibility(View.VISIBLE);
            }
        }

        // An empty error only dismisses the loading. The code "E_000_003" goes to
        // tokenErrorToLogin, and the cast requires the host activity to be a
        // PhoneReminderSetActivity. Any other error is shown as a toast.
        @Override
        public void onAddFail(String error_code, String error) {
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            if (!TextUtils.isEmpty(error)){
                if ("E_000_003".equals(error_code)) {
                    PhoneReminderSetActivity phoneReminderSetActivity = (PhoneReminderSetActivity) getActivity();
                    if (phoneReminderSetActivity != null){
                        phoneReminderSetActivity.tokenErrorToLogin();
                    }
                }else {
                    ToastUtil.showShort(error);
                }
            }
        }
    };

    /**
     * Handles the result of deletePhoneRemindPhoneNumber. It stores the server's list on mDevice
     * and resets only the deleted row to its add state, leaving the other row's text as it was.
     */
    public PhoneReminderPresenterImpl.DeletePhoneNumberCallBack deletePhoneNumberCallBack = new PhoneReminderPresenterImpl.DeletePhoneNumberCallBack() {
        @Override
        public void ondeleteSuccess(PhoneReminderSetResponse response, int position) {
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            mDevice.getTelephoneInfo().setPhone_list_str(response.getPhone_list_str());
            if (position == 1){
                tx_add1.setVisibility(View.VISIBLE);
                tx_phone1.setText("");
                tx_delete1.setVisibility(View.GONE);
            }else if (position == 2){
                tx_add2.setVisibility(View.VISIBLE);
                tx_phone2.setText("");
                tx_delete2.setVisibility(View.GONE);
            }
        }

        // Follows the same error handling as onAddFail.
        @Override
        public void ondeleteFail(String error_code, String error) {
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            if (!TextUtils.isEmpty(error)){
                if ("E_000_003".equals(error_code)) {
                    PhoneReminderSetActivity phoneReminderSetActivity = (PhoneReminderSetActivity) getActivity();
                    if (phoneReminderSetActivity != null){
                        phoneReminderSetActivity.tokenErrorToLogin();
                    }
                }else {
                    ToastUtil.showShort(error);
                }
            }
        }
    };

    /**
     * 验证码发送成功回调
     */
    @Override
    public void getGetVerificationCodeSuccess() {
        // Reached from the verification listener and also through this fragment's role as the code
        // presenter's view. The dialog is told only if it is still showing.
        LoadingDialog.dismiss((FragmentActivity) mActivity);
        if (phoneNumberDialog != null && phoneNumberDialog.isShowing()){
            phoneNumberDialog.getVerCodeSuccess();
        }
    }
    /**
     * 验证码发送失败回调
     */
    @Override
    public void getGetVerificationCodeFail(String error) {
        // An empty error only dismisses the loading, without a toast.
        LoadingDialog.dismiss((FragmentActivity) mActivity);
        if (!TextUtils.isEmpty(error)){
            ToastUtil.showShort(error);
        }
    }

    private String mPhone;
    /**
     * A web page start shows the verification view, and a page finish or an error dismisses the
     * loading. A cancel event of type 0 with a saved phone sends the check's session values to
     * request the SMS code. A direct result counts as success only when it equals "0".
     */
    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {
        @Override
        public void getVerificationCode(String success, String message) {
            if (mVerificationCodeView != null) {
                mVerificationCodeView.setVisibility(View.GONE);
            }
            // success must be non-null, since equals is called on it.
            if (success.equals("0")) {
                getGetVerificationCodeSuccess();
            } else {
                getGetVerificationCodeFail(message);
            }

        }

        @Override
        public void cancelVerificationCode(int eventType, int errorCode, String errorModule, String sessionCert, String sign, String token, String serverTime) {
            if (mVerificationCodeView != null) {
                mVerificationCodeView.setVisibility(View.GONE);
            }
            // Only event type 0 with a non-empty saved phone goes on to request a code. Any other
            // event just hides the verification view.
            if(eventType == 0 && !TextUtils.isEmpty(mPhone)){
                showLoading(mActivity.getString(R.string.loading));
                getVerCodePresenter.getVerificationCodeByJiYan(mPhone,sessionCert,sign,token,serverTime);
            }
        }

        @Override
        public void onWebPageStart() {
            if (mVerificationCodeView != null) {
                mVerificationCodeView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onWebPageFinish() {
            // requireActivity throws if the fragment is no longer attached when the page finishes.
            LoadingDialog.dismiss(requireActivity());
        }

        @Override
        public void onWebReceivedError() {
            if (mVerificationCodeView != null) {
                mVerificationCodeView.setVisibility(View.GONE);
            }
            LoadingDialog.dismiss(requireActivity());

            // Resets the code button so the user can ask for a code again after a load error.
            if (phoneNumberDialog != null && phoneNumberDialog.isShowing()){
                phoneNumberDialog.resetVerificationCodeBtn();
            }
        }
    };

}
