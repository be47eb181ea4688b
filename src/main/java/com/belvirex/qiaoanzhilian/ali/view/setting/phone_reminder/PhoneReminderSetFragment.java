/*
 * Screen for the phone reminder settings of one device. onAttach reads the host listener, the
 * activity and the device from the arguments. onCreateView binds the views, fills the hour and
 * minute lists, creates the presenter and starts the call info query. A successful query replaces
 * the device, fills in the text and builds the time picker. Switch taps and picker selections send
 * new settings through the presenter behind a loading dialog. The set callbacks then copy the
 * response into the device and redraw the screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.util.BasicConstants;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.picker.listener.OnOptionsSelectListener;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.OptionsPickerBuilder;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.OptionsPickerView;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.PhoneReminderSetResponse;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话提醒设置
 */
public class PhoneReminderSetFragment extends Fragment implements PhoneReminderPresenterImpl.PhoneReminderSetCallBack {

    public TextView tx_remaining_number_calls; // 剩余呼叫次数
    public TextView tx_expire_time;  // 套餐过期时间
    public View v_reminder_switch;   // 提醒开关
    public TextView tx_phone;
    public TextView tx_time;
    public OptionsPickerView pvNoLinkOptions;
    /**
     * Hour labels "00" to "23", filled by initOptionsItems, so the item at index i is hour i; the
     * picker uses this list for both the start and the end hour columns.
     */
    public List<String> options1Items = new ArrayList<>();
    /**
     * Minute labels "00" to "59", so index i is minute i; the picker uses it for both the start
     * and the end minute columns.
     */
    public List<String> options2Items = new ArrayList<>();
    public NewDeviceInfo mDevice;
    private Activity mActivity;
    /**
     * Initial picker indices for start hour, start minute, end hour and end minute; they stay 0
     * unless initSelectOption parses the device times.
     */
    private int selectPosition1, selectPosition2, selectPosition3, selectPosition4;

    private PhoneReminderPresenterImpl presenter;

    public PhoneReminderSetFragment() {
        // Required empty public constructor
    }


    private void bindViews(View view) {
        tx_remaining_number_calls = view.findViewById(R.id.tx_remaining_number_calls);
        tx_expire_time = view.findViewById(R.id.tx_expire_time);
        v_reminder_switch = view.findViewById(R.id.v_reminder_switch);
        tx_phone = view.findViewById(R.id.tx_phone);
        tx_time = view.findViewById(R.id.tx_time);

        view.findViewById(R.id.tx_service_description).setOnClickListener(v -> {
            serviceSescription();
        });
        view.findViewById(R.id.ll_service_introduction).setOnClickListener(v -> {
            serviceIntroductionH5();
        });
        view.findViewById(R.id.ll_call_package).setOnClickListener(v -> {
            callPackageH5();
        });
        view.findViewById(R.id.rl_phone_reminder_pkg).setOnClickListener(v -> {
            phoneReminderPkg();
        });
        v_reminder_switch.setOnClickListener(v -> {
            reminderSwitch();
        });
        view.findViewById(R.id.tx_phone).setOnClickListener(v -> {
            phoneSet();
        });
        view.findViewById(R.id.tx_phone_arrow).setOnClickListener(v -> {
            phoneSet();
        });
        view.findViewById(R.id.tx_extended_use).setOnClickListener(v -> {
            phoneReminderBuy();
        });
        view.findViewById(R.id.tx_time).setOnClickListener(v -> {
            timeSet();
        });
        view.findViewById(R.id.tx_time_arrow).setOnClickListener(v -> {
            timeSet();
        });
    }


    /**
     * Set in onAttach by casting the context, so the host activity must implement OnClickListener
     * or attaching throws ClassCastException.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onAnswerPhoneClick();

        void onServiceDescription();

    }

    /**
     * Built only from queryCallInfoSuccess, so timeSet does nothing until the query succeeds; the
     * positions are read first so the picker opens on the device's current period.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        initSelectOption();

        pvNoLinkOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, int option4, View v) {
                // The labels are zero-padded, so indices 8 and 5 give "08:05", the same form the
                // picker's initial positions are parsed from.
                String begin_time_str = options1Items.get(options1) + ":" + options2Items.get(options2);
                String end_time_str = options1Items.get(option3) + ":" + options2Items.get(option4);

                //按时间间隔时间不少于10分钟
                int startTime = options1 * 60 + options2;
                int endTime = (option3 * 60 + option4);
                int interval_time = endTime - startTime;
                if (interval_time < 10 && interval_time >= 0) {//endTime < startTime使用修改，endTime比startTime小的情况不做拦截
                    ToastUtil.showShort(R.string.time_interval_no_less_than_10_minute);
                } else {
                    // This dialog stays open until onPhoneReminderSetSuccess or
                    // onPhoneReminderSetFail dismisses it.
                    LoadingDialog.show((FragmentActivity) mActivity, getString(R.string.setting));
                    // The current phone list is sent again with the new times, so only the period
                    // changes.
                    PhoneReminderSetFragment.this.presenter.setPhoneRemindTime(mDevice.getUId(), begin_time_str, end_time_str, mDevice.getTelephonePhoneListStr());
                }


            }

            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
            }
        })
                .setItemVisibleCount(5)
                .setTitleColor(getResources().getColor(R.color.black_title1))
                .setTitleText(getString(R.string.choose_time_period))
                .setSubmitColor(getResources().getColor(R.color.mainThemeColor))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.mainThemeColor))//取消按钮文字颜色
                .build();

        // Four columns: start hour, start minute, end hour, end minute.
        pvNoLinkOptions.setNPicker(options1Items, options2Items, options1Items, options2Items);
        pvNoLinkOptions.setSelectOptions(selectPosition1, selectPosition2, selectPosition3, selectPosition4);
    }

    private void initOptionsItems() {
        /*--------数据源添加--------*/
        for (int i = 0; i < 24; i++) {//循环添加24小时制，24小时数据
            String onetime;
            // Hours below 10 get a leading zero, e.g. 8 becomes "08", so every label has two
            // digits.
            if (i < 10) {//整点显示格式0点、1点...，显示格式为00:00,1点-9点加0为01:00,08:00
                onetime = "0" + i;
            } else {
                onetime = String.valueOf(i);
            }
            options1Items.add(onetime);
        }
        for (int i = 0; i < 60; i++) {//循环添加一个小时内的分钟数
            String secondtime;
            if (i < 10) {//显示00:00,08:08格式
                secondtime = "0" + i;
            } else {
                secondtime = String.valueOf(i);
            }
            options2Items.add(secondtime);
        }
    }

    /**
     * Parses "HH:mm" start and end strings into indices. Because index i holds value i, "08:30"
     * selects hour 8 and minute 30. A null string, a missing colon or a non-numeric part throws,
     * which is caught below, and the positions keep their earlier values.
     */
    private void initSelectOption() {
        try {
            String start_time_str = mDevice.getTelephoneStartTime();
            String end_time_str = mDevice.getTelephoneEndTime();
            String[] startTime = start_time_str.split(":");
            String[] endTime = end_time_str.split(":");
            if (startTime[0].startsWith("0")) {
                selectPosition1 = Integer.parseInt(startTime[0].substring(0));
            } else {
                selectPosition1 = Integer.parseInt(startTime[0]);
            }
            if (startTime[1].startsWith("0")) {
                selectPosition2 = Integer.parseInt(startTime[1].substring(0));
            } else {
                selectPosition2 = Integer.parseInt(startTime[1]);
            }
            if (endTime[0].startsWith("0")) {
                selectPosition3 = Integer.parseInt(endTime[0].substring(0));
            } else {
                selectPosition3 = Integer.parseInt(endTime[0]);
            }
            if (endTime[1].startsWith("0")) {
                selectPosition4 = Integer.parseInt(endTime[1].substring(0));
            } else {
                selectPosition4 = Integer.parseInt(endTime[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        // All four texts come from the device most recently stored, either from the query or
        // updated in place by the set success callback.
        tx_remaining_number_calls.setText(mDevice.getTelephoneCallLeftCallCount());
        tx_expire_time.setText(mDevice.getTelephoneCallExpiredTime());
        tx_phone.setText(mDevice.getTelephoneFirstNumber());
        String begin_time_str = mDevice.getTelephoneStartTime();
        // The start time is shown as stored, while the end half of the label is the text
        // TimeUtil.getStopTimeStr builds from both times.
        String stopTimeStr=TimeUtil.getStopTimeStr(mActivity,mDevice.getTelephoneStartTime(),mDevice.getTelephoneEndTime());
        String end_time_str = stopTimeStr;
        String time = begin_time_str + "-" + end_time_str;
        tx_time.setText(time);

        String telephone_switch = mDevice.getTelephoneSwitch();
        // Any value other than "open", including null, shows the off drawable.
        if ("open".equals(telephone_switch)) {
            v_reminder_switch.setBackgroundResource(R.drawable.show_turn);
        } else {
            v_reminder_switch.setBackgroundResource(R.drawable.show_off);
        }
    }


    /**
     * Stores the device under "DEVICE_INFO", the key onAttach reads back. A fragment made with the
     * empty constructor has no arguments, and onAttach then fails on getArguments().
     */
    public static PhoneReminderSetFragment newInstance(NewDeviceInfo device) {
        PhoneReminderSetFragment fragment = new PhoneReminderSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("DEVICE_INFO", device);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Opens the same H5 purchase flow as phoneReminderBuy and phoneReminderPkg.
     */
    public void callPackageH5() {
        VasProvisionModelImpl.getInstance().phoneReminderH5(mActivity, mDevice);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (OnClickListener) context;
        mActivity = (Activity) context;
        // This device is only used for the query id until queryCallInfoSuccess replaces it with
        // the server copy.
        mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_phone_reminder_set, container, false);
        bindViews(view);
        // Must run before the picker is built, because setNPicker and the index lookups in
        // onOptionsSelect read these lists.
        initOptionsItems();
        // The presenter must exist before the query, and every later set call goes through this
        // instance. The query uses getDeviceid, while the set calls use getUId.
        presenter = new PhoneReminderPresenterImpl(this);
        presenter.queryCallInfo(mDevice.getDeviceid());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPhoneReminderSetFail(String error_code, String error) {
        // Closes the dialog opened by reminderSwitch or by the picker confirm.
        LoadingDialog.dismiss((FragmentActivity) mActivity);
        // An empty message skips both branches, so nothing is shown even for the code that leads
        // to login.
        if (!TextUtils.isEmpty(error)) {
            if ("E_000_003".equals(error_code)) {
                // The cast assumes the host is PhoneReminderSetActivity; a null result (detached
                // fragment) skips the redirect.
                PhoneReminderSetActivity activity = (PhoneReminderSetActivity) getActivity();
                if (activity != null) {
                    activity.tokenErrorToLogin();
                }
            } else {
                ToastUtil.showShort(error);
            }
        }
    }

    @Override
    public void onPhoneReminderSetSuccess(PhoneReminderSetResponse data) {
        LoadingDialog.dismiss((FragmentActivity) mActivity);
        // A null response closes the dialog but leaves the device and the screen unchanged.
        if (data != null) {
            // The device's telephone info is changed in place, and initView then reads the new
            // times, switch state and phone list back from it.
            mDevice.getTelephoneInfo().setBegin_time_str(data.getBegin_time_str());
            mDevice.getTelephoneInfo().setEnd_time_str(data.getEnd_time_str());
            mDevice.getTelephoneInfo().setCall_phone_switch(data.getCall_phone_switch());
            mDevice.getTelephoneInfo().setPhone_list_str(data.getPhone_list_str());
            initView();
        }
    }

    // 电话提醒购买
    public void phoneReminderBuy() {
        VasProvisionModelImpl.getInstance().phoneReminderH5(mActivity, mDevice);
    }

    //电话提醒套餐
    public void phoneReminderPkg() {
        VasProvisionModelImpl.getInstance().phoneReminderH5(mActivity, mDevice);

    }

    //接听电话
    public void phoneSet() {
        if (listener != null) {
            listener.onAnswerPhoneClick();
        }
    }

    @Override
    public void queryCallInfoFail(String error_code, String error) {
        // No loading dialog is shown before the query, so unlike the set failure path nothing is
        // dismissed here.
        if (!TextUtils.isEmpty(error)) {
            if ("E_000_003".equals(error_code)) {
                PhoneReminderSetActivity activity = (PhoneReminderSetActivity) getActivity();
                if (activity != null) {
                    activity.tokenErrorToLogin();
                }
            } else {
                ToastUtil.showShort(error);
            }
        }
    }

    @Override
    public void queryCallInfoSuccess(NewDeviceInfo device) {
        // From here on, all reads and set calls use the device returned by the query.
        mDevice = device;
        initView();
        initNoLinkOptionsPicker();
    }

    //开关设置
    public void reminderSwitch() {
        LoadingDialog.show((FragmentActivity) mActivity, getString(R.string.setting));
        // Sends the opposite of the stored state, so a null or unknown value requests "open". The
        // local state changes only when onPhoneReminderSetSuccess copies the response.
        String telephoneSwitch = mDevice.getTelephoneSwitch();
        if ("open".equals(telephoneSwitch)) {
            presenter.setPhoneRemindSwitch(mDevice.getUId(), "close", mDevice.getTelephonePhoneListStr());
        } else {
            presenter.setPhoneRemindSwitch(mDevice.getUId(), "open", mDevice.getTelephonePhoneListStr());
        }

    }

    // 服务介绍h5
    // 云存 H5 页面跳转
    public void serviceIntroductionH5() {
        // The bundle from getBundle is then extended with the page address, the package name and
        // the title that CloudToH5Activity receives.
        Bundle bundle = VasProvisionModelImpl.getBundle(mDevice, getString(R.string.phone_reminder), "0", LocalUIConstant.HOME_NAME, "6");

        Intent intent = new Intent(getContext(), CloudToH5Activity.class);
        bundle.putString("page_url", BasicConstants.SERVICE_INTRODUCTION_H5);
        // getActivity() is null once the fragment is detached, so this call assumes the fragment
        // is still attached.
        bundle.putString("page_name", getActivity().getPackageName());
        bundle.putString("page_title", getString(R.string.service_introduction));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void serviceSescription() {
        // Like phoneSet, this hands the tap to the host activity and does nothing if no listener
        // is set.
        if (listener != null) {
            listener.onServiceDescription();
        }
    }

    public void timeSet() {
        // the picker only exists once the call info has been loaded
        if (pvNoLinkOptions != null) {
            pvNoLinkOptions.show();
        }
    }

}
