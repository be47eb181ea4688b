/*
 * Takes a user name and password for one Samba service and asks the device to add that service,
 * choosing the route by the device's platform. newInstance stores the device and the chosen
 * SambaListBean as arguments. onAttach reads them back and takes the host as its
 * NasAddOrModifyListener. Both routes end in addSambaServiceResponse: on status 0 it hands the
 * service name to the host so it can move on to the storage location step, and otherwise it shows
 * a toast for the status.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.samba.SambaListBean;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * 添加 NAS 存储：输入用户名和密码
 */
public class NasAddFragment extends Fragment {
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * NasAddOrModifyListener fails there with a ClassCastException.
     */
    public NasAddOrModifyListener listener;

    public interface NasAddOrModifyListener{
        void exitNasAddOrModifyFragment();

        void addNasSuccess(String samba_name);
    }

    public TextView tx_title,tx_cancel,tx_save,tx_confirm;
    public EditText et_storage_name,et_user_name;
    public ShowAndClearEditText et_pwd;
    public ImageView return_back;
    private Activity mActivity;
    private NewDeviceInfo mDevice;
    private SambaListBean mSambaListBean;

    private void bindViews(View view) {
        tx_title = view.findViewById(R.id.tx_title);
        tx_cancel = view.findViewById(R.id.tx_cancel);
        tx_save = view.findViewById(R.id.tx_save);
        tx_confirm = view.findViewById(R.id.tx_confirm);
        return_back = view.findViewById(R.id.return_back);
        et_storage_name = view.findViewById(R.id.et_storage_name);
        et_user_name = view.findViewById(R.id.et_user_name);
        et_pwd = view.findViewById(R.id.et_pwd);
    }

    /**
     * Runs after bindViews and needs the arguments read in onAttach, because the storage name box
     * is filled from the chosen service. Only the confirm button is shown; cancel is hidden but
     * still wired to leave, like the back arrow.
     */
    private void initView() {
        et_storage_name.setText(mSambaListBean.getSamba_name());
        et_user_name.requestFocus();
        tx_title.setText(R.string.nas_add_storage);
        tx_cancel.setVisibility(View.GONE);
        tx_save.setVisibility(View.GONE);
        tx_confirm.setVisibility(View.VISIBLE);
        return_back.setOnClickListener(v -> listener.exitNasAddOrModifyFragment());
        tx_cancel.setOnClickListener(v -> listener.exitNasAddOrModifyFragment());
        tx_confirm.setOnClickListener(v -> add());
    }

    /**
     * The keys "DEVICE_INFO" and "SambaListBean" must match the ones onAttach reads.
     */
    public static NasAddFragment newInstance(NewDeviceInfo mDevice,SambaListBean mSambaListBean) {
        NasAddFragment fragment = new NasAddFragment();
        Bundle args = new Bundle();
        args.putSerializable("DEVICE_INFO",mDevice);
        args.putSerializable("SambaListBean",mSambaListBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The keyboard is hidden first, then both inputs are trimmed, so input of only spaces counts
     * as empty. The user name is checked before the password, so with both empty only the user
     * name toast appears and nothing is sent.
     */
    public void add() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
        String userName = et_user_name.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(R.string.nas_please_input_user_name);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(R.string.input_password);
            return;
        }
        // Belvirex devices report straight to addSambaServiceResponse. Ali devices show a loading
        // dialog and report through iPanelCallback. A device on neither platform sends nothing.
        if(mDevice.isPlatformBelvirex()){
            SettingHelp settingHelp = new SettingHelp(mDevice);
            // The share name and IP come from the chosen SambaListBean; only the user name and
            // password come from the form.
            settingHelp.addSambaService(mSambaListBean.getSamba_name(),userName, pwd,
                    mSambaListBean.getSamba_ip(), this::addSambaServiceResponse);
        }else if(mDevice.isPlatformAli()){
            LoadingDialog.show(getActivity(), LoadingConfig.create(getString(R.string.adding_please_wait),true));
            IPCManager.getInstance().getDevice(mDevice.getUId()).addNAS(mSambaListBean.getSamba_name(),userName, pwd,
                    mSambaListBean.getSamba_ip(),iPanelCallback);
        }
    }

    /**
     * The result is moved to the UI thread before the dialog, toasts or listener are touched. Only
     * a success with a payload is read: its "data" object is parsed as CommonPublicMqttRespBean.
     * Parse errors are printed; on any failure the dialog is dismissed and add_fail is shown.
     */
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, Object object) {
            // getActivity() is null once the fragment is detached, and a result arriving then is
            // dropped without touching the dialog.
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(success && object != null){
                        try {
                            JSONObject obj = JSON.parseObject(object.toString());
                            // fastjson returns null when "data" is absent, so data.toJSONString()
                            // throws and the catch shows add_fail. For example, a payload
                            // {"data":{"status":-2}} reaches addSambaServiceResponse with status
                            // -2.
                            JSONObject data=obj.getJSONObject("data");
                            CommonPublicMqttRespBean commonMqttRespBean = new Gson().fromJson(data.toJSONString(),CommonPublicMqttRespBean.class);
                            // Dismissed after parsing succeeds, just before the status is
                            // handled.
                            LoadingDialog.dismiss(activity);
                            // Only after a successful parse does the result reach the same handler
                            // that the Belvirex route calls directly.
                            addSambaServiceResponse(commonMqttRespBean);
                        } catch (Exception e){
                            e.printStackTrace();
                            LoadingDialog.dismiss(activity);
                            ToastUtil.showShort(R.string.add_fail);
                        }
                    } else {
                        LoadingDialog.dismiss(activity);
                        ToastUtil.showShort(R.string.add_fail);
                    }
                }
            });
        }
    };

    /**
     * Maps the status codes: 0 passes the service name to the host, -1 shows nas_memory_not_exist,
     * -2 shows the wrong user name or password toast, and any other value shows add_fail. For
     * example, status -1 keeps this form open with its toast, so the user can correct the input
     * and confirm again.
     */
    private void addSambaServiceResponse(CommonPublicMqttRespBean event) {
        if (event.status == 0) {
            listener.addNasSuccess(mSambaListBean.getSamba_name());
        } else if (event.status == -1) {
            ToastUtil.showShort(R.string.nas_memory_not_exist);
        } else if (event.status == -2) {
            ToastUtil.showShort(R.string.nas_user_name_or_password_error);
        } else {
            ToastUtil.showShort(R.string.add_fail);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement NasAddOrModifyListener. The arguments are read here, before
        // initView inside onCreateView needs mSambaListBean.
        mActivity = (Activity) context;
        listener = (NasAddOrModifyListener) context;
        mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
        mSambaListBean = (SambaListBean) getArguments().getSerializable("SambaListBean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nas_add, container, false);
        bindViews(view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
