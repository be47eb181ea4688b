/*
 * Loads the directories on the device's NAS, lets the user pick one, saves it as the storage path,
 * and tells the host on success. On Belvirex devices, SettingHelp hands the directory list and the
 * save result straight to searchSambaServiceResponse and setSambaStorePathResponse. On Ali devices
 * the request calls only acknowledge through IPanelCallback. The list and the save outcome arrive
 * later as "/thing/events" messages on a ChannelManager listener, which is registered only between
 * onResume and onPause. Both routes meet in searchSambaServiceResponse, which refills mList shared
 * with the adapter, and nasSetStoragePathResponse, which reports to the host.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.samba.DirectoryListBean;
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceResp;
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathResp;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储路径设置
 */
public class NasAddSetStorageLocationFragment extends Fragment {

    /**
     * Assigned in onAttach by casting the host, which must implement
     * NasSetStorageLocationListener.
     */
    private NasSetStorageLocationListener listener;

    public interface NasSetStorageLocationListener {
        void nasAddSetStorageLocationSuccess();

        void exitNasSetStorageFragment();
    }

    public RecyclerView recycleview;
    public TextView tx_title, tx_save;
    private Activity mActivity;

    /**
     * The same list object is handed to the adapter in initView, so it is refilled in place rather
     * than replaced. getSelectDirectoryListBean reads the isSelect flags on these items.
     */
    public List<DirectoryListBean> mList = new ArrayList<>();
    private NasStorageDirectryAdapter mAdapter;
    /**
     * Kept so that showQuitDialog can skip creating a second dialog while one is showing.
     */
    public ConfirmOrCancelDialog confirmOrCancelDialog;
    private NewDeviceInfo mDevice;

    private void bindViews(View view) {
        tx_save = view.findViewById(R.id.tx_save);
        tx_title = view.findViewById(R.id.title_tv);
        recycleview = view.findViewById(R.id.recycleview);
        view.findViewById(R.id.return_back).setOnClickListener(v -> back());
        tx_save.setOnClickListener(v -> save());
    }

    /**
     * A device that is neither Belvirex nor Ali gets no request, so the list stays empty.
     */
    private void getDirectory(){
        if(mDevice.isPlatformBelvirex()){
            SettingHelp settingHelp = new SettingHelp(mDevice);
            // Belvirex devices return the directory list straight to searchSambaServiceResponse; both
            // search strings are passed empty.
            settingHelp.searchSambaService("", "", this::searchSambaServiceResponse);
        }else if(mDevice.isPlatformAli()){
            LoadingDialog.show(getActivity(), LoadingConfig.create(getString(R.string.loading),true));
            IPCManager.getInstance().getDevice(mDevice.getUId()).getNasStorageDirectory(iPanelCallback);
        }
    }

    // 目录列表经由 SearchSambaDirectoryListNotification 推送返回
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, Object object) {
            // On success this only dismisses the loading dialog and leaves the list alone; a
            // failure or a null payload also shows a retry toast.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss((FragmentActivity) mActivity);
                    if (!success || object == null) {
                        ToastUtil.showShort(R.string.nas_operation_failed_please_try_again);
                    }
                }
            });
        }
    };

    /**
     * A null response, a non-zero status or a missing list leaves the current entries untouched.
     * On status 0 the list is replaced wholesale: with three directories reported, mList holds
     * exactly those three, and any earlier selection is gone with the old items.
     */
    private void searchSambaServiceResponse(SearchSambaServiceResp event) {
        if (event != null) {
            if (event.status == 0 && event.getSamba_list() != null) {
                mList.clear();
                mList.addAll(event.getSamba_list());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first item with isSelect set, in list order, or null when none is selected or
     * the list is empty.
     */
    private DirectoryListBean getSelectDirectoryListBean(){
        DirectoryListBean directoryListBean = null;
        for (int i = 0;i<mList.size();i++){
            if(mList.get(i).isSelect()){
                directoryListBean = mList.get(i);
                break;
            }
        }
        return directoryListBean;

    }

    /**
     * Must run before getDirectory, because a response calls mAdapter.notifyDataSetChanged.
     */
    private void initView() {
        mAdapter = new NasStorageDirectryAdapter(getActivity(), mList);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(mAdapter);
        tx_title.setText(R.string.nas_please_select_storage_location);
        tx_save.setText(R.string.vsaas_txt_done);
    }

    /**
     * The "DEVICE_INFO" key must match the one onAttach reads.
     */
    public static NasAddSetStorageLocationFragment newInstance(NewDeviceInfo mDevice) {
        NasAddSetStorageLocationFragment fragment = new NasAddSetStorageLocationFragment();
        Bundle args = new Bundle();
        args.putSerializable("DEVICE_INFO",mDevice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaving always goes through the confirmation dialog rather than exiting directly.
     */
    public void back() {
        showQuitDialog();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        listener = (NasSetStorageLocationListener) context;
        mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_nas_choose_storage_location, container, false);
        bindViews(view);
        initView();
        getDirectory();
        return view;
    }

    /**
     * A new dialog is built only when none exists or the previous one is no longer showing, so
     * repeated back taps do not stack dialogs. The left button confirms leaving through the host's
     * exitNasSetStorageFragment; the right button only closes the dialog.
     */
    private void showQuitDialog() {
        if (this.confirmOrCancelDialog == null || !this.confirmOrCancelDialog.isShowing()) {
            this.confirmOrCancelDialog = new ConfirmOrCancelDialog(mActivity,
                    getString(R.string.tips), getString(R.string.nas_unselected_storage_location_tips), getString(R.string.ok), getString(R.string.cancel), false);
            this.confirmOrCancelDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    confirmOrCancelDialog.dismiss();
                    listener.exitNasSetStorageFragment();
                }

                @Override
                public void onRightBtnClick() {
                    confirmOrCancelDialog.dismiss();
                }

                @Override
                public void onKeyBack() {
                }
            });
            this.confirmOrCancelDialog.show();
        }
    }

    /**
     * Handles device messages on the UI thread, reading only topic "/thing/events" and ignoring
     * other identifiers. For SearchSambaDirectoryListNotification, the "directory_list" entry
     * inside "value" is taken as a string and parsed again by Gson into SearchSambaServiceResp.
     * For SetSambaStorePathNotification, the whole "value" object is parsed into
     * SetSambaStorePathResp. Messages arriving while the activity is finishing are dropped, and
     * any parse error is printed and the message discarded.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String payload) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals("/thing/events", topic)) {
                        try {
                            JSONObject obj = JSON.parseObject(payload);
                            String identifier = obj.getString("identifier");

                            if (TextUtils.equals("SearchSambaDirectoryListNotification", identifier)) {
                                JSONObject jData = obj.getJSONObject("value");
                                String directory_list = jData.getString("directory_list");
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                SearchSambaServiceResp SearchSambaServiceResp = new Gson().fromJson(directory_list, SearchSambaServiceResp.class);
                                searchSambaServiceResponse(SearchSambaServiceResp);
                            }else if (TextUtils.equals("SetSambaStorePathNotification", identifier)) {
                                JSON data = obj.getJSONObject("value");
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                SetSambaStorePathResp setSambaStorePathResp = new Gson().fromJson(data.toJSONString(), SetSambaStorePathResp.class);
                                nasSetStoragePathResponse(setSambaStorePathResp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Only Ali devices use the channel. Unregistering here pairs with onResume so the listener
        // is not held while paused, and events arriving while paused are missed.
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so events are received again after returning to this
        // screen.
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    /**
     * 保存
     */
    public void save() {
        // Nothing is sent until one directory is selected.
        DirectoryListBean mDirectoryListBean = getSelectDirectoryListBean();
        if(mDirectoryListBean == null){
            ToastUtil.showShort(R.string.nas_not_selected_storage_path);
            return;
        }
        // Any device that is not Belvirex takes the Ali route here, unlike getDirectory, which
        // checks both platforms.
        if(mDevice.isPlatformBelvirex()){
            SettingHelp settingHelp = new SettingHelp(mDevice);
            // The selected directory's node is sent, and the Belvirex result goes to
            // setSambaStorePathResponse.
            settingHelp.setSambaStorePath(mDirectoryListBean.getNode(),0, this::setSambaStorePathResponse);
        }else{
            LoadingDialog.show(getActivity(), LoadingConfig.create(getString(R.string.setting),true));
            // This callback dismisses the loading dialog and reports a failed call. The outcome arrives as
            // SetSambaStorePathNotification through iMobileMsgListener.
            IPCManager.getInstance().getDevice(mDevice.getUId()).setNasStoragePath(mDirectoryListBean.getNode(),0, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object object) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss((FragmentActivity) mActivity);
                            if (!success || object == null) {
                                ToastUtil.showShort(R.string.nas_operation_failed_please_try_again);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * 保存结果回调
     */
    public void setSambaStorePathResponse(SetSambaStorePathResp event) {
        nasSetStoragePathResponse(event);
    }
    /**
     * A null event is ignored. Status 0 tells the host, which shows the success toast and
     * finishes. Status -4 shows nas_cannot_emptied_switched_during_transmission, and any other
     * value shows a retry toast while this screen stays open.
     */
    private void nasSetStoragePathResponse(SetSambaStorePathResp event) {
        if (event!=null) {
            if (event.status == 0) {
                listener.nasAddSetStorageLocationSuccess();
            } else if (event.status == -4) {
                ToastUtil.showShort(R.string.nas_cannot_emptied_switched_during_transmission);
            } else {
                ToastUtil.showShort(R.string.nas_operation_failed_please_try_again);
            }
        }
    }
}
