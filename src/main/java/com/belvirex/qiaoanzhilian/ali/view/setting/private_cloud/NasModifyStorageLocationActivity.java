/*
 * Android screen that lists the directories on a camera's NAS (Samba) share and saves the one the
 * user picks as the device's recording path. Requests take one of two routes. On the Belvirex
 * platform, SettingHelp calls back directly. On the Ali platform, IPCManager only acknowledges the
 * request, and the real result later arrives as a ChannelManager message, which is listened for
 * only between onResume and onPause. Both routes end in searchSambaServiceResponse and
 * setSambaStorePathResponse. Those methods share mList, which backs the adapter and holds the
 * selection flags, and nasStorageConfig, whose empty node marks a first-time setup and changes the
 * titles, back behaviour and save flow.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.samba.DirectoryListBean;
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp;
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceResp;
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NasSelectOrCancleDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NasModifyStorageLocationActivity extends BaseActivity {
    private NewDeviceInfo mDevice;
    public TextView tx_save;
    public TextView tx_title;
    public RecyclerView recycleview;
    private NasStorageDirectryAdapter mAdapter;
    /**
     * Backs the adapter and is refilled in place with clear and addAll, then notifyDataSetChanged.
     * Each bean's isSelect flag is the only record of which directory is chosen.
     */
    public List<DirectoryListBean> mList = new ArrayList<>();
    public NasSelectOrCancleDialog selectDialog;
    public ConfirmOrCancelDialog confirmOrCancelDialog;
    /**
     * Config passed in by the caller and handed back as the activity result after a successful
     * save. An empty node means no storage path has been set yet.
     */
    private GetSambaStoreConfigResp nasStorageConfig;
    private SettingHelp mSettingHelp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads nasStorageConfig. getDirectory comes last
        // so mAdapter already exists when a directory response calls notifyDataSetChanged.
        initData();
        initView();
        getDirectory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nas_choose_storage_location;
    }

    private void initData() {
        // Both extras are read by key. The same "NasStorageConfig" key is used to return the
        // updated config in setSambaStorePathResponse.
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        nasStorageConfig = (GetSambaStoreConfigResp) getIntent().getSerializableExtra("NasStorageConfig");
        mSettingHelp = new SettingHelp(mDevice);
    }

    private void initView() {
        tx_save = findViewById(R.id.tx_save);
        tx_title = findViewById(R.id.title_tv);
        recycleview = findViewById(R.id.recycleview);

        mAdapter = new NasStorageDirectryAdapter(this, mList);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mAdapter);

        // For example, a config with node "" or null shows the "please select" title and a Done
        // button. A config with a node shows the "modify" title and a Save button.
        if (TextUtils.isEmpty(nasStorageConfig.getNode())) {
            tx_title.setText(R.string.nas_please_select_storage_location);
            tx_save.setText(R.string.vsaas_txt_done);
        } else {
            tx_title.setText(R.string.nas_modify_select_storage_location);
            tx_save.setText(R.string.save);
        }

        findViewById(R.id.return_back).setOnClickListener(view -> back());
        tx_save.setOnClickListener(view -> save());
    }

    public void back() {
        // During first-time setup, leaving without a choice needs confirmation. Once a path
        // exists, back simply closes the screen and the old path stays.
        if (TextUtils.isEmpty(nasStorageConfig.getNode())) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    /**
     * Marks only the first entry whose node equals the saved node, so at most one entry starts
     * selected. A null or unmatched node leaves every entry unselected.
     */
    public void initSelect() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (nasStorageConfig.getNode() != null && nasStorageConfig.getNode().equals(mList.get(i).getNode())) {
                    mList.get(i).setSelect(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first entry whose flag is set, or null if none is set. save treats null as
     * "nothing chosen".
     */
    private DirectoryListBean getSelectDirectoryListBean() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }

        return null;
    }

    /**
     * With no selection the method toasts and stops. On first setup it writes the path at once
     * with isDel 0. When a path already exists it asks first whether to keep or delete, through
     * showSaveSelectDialog.
     */
    public void save() {
        DirectoryListBean selectDirectoryListBean = getSelectDirectoryListBean();
        if (selectDirectoryListBean == null) {
            ToastUtil.showShort(R.string.nas_not_selected_storage_path);
            return;
        }

        if (TextUtils.isEmpty(nasStorageConfig.getNode())) {
            if (mDevice.isPlatformBelvirex()) {
                setNasStoragePath(selectDirectoryListBean.getNode(), 0);
            } else {
                showLoading(getString(R.string.setting));
                // Only the acknowledgment comes back to setPathCallBack. The outcome that closes
                // the screen arrives later through iMobileMsgListener.
                IPCManager.getInstance().getDevice(mDevice.getUId()).setNasStoragePath(selectDirectoryListBean.getNode(), 0, setPathCallBack);
            }
        } else {
            showSaveSelectDialog(selectDirectoryListBean);
        }
    }

    /**
     * Clears the loading state and reports a failed call. On the Ali platform the actual result
     * comes later as SetSambaStorePathNotification through iMobileMsgListener.
     */
    public IPanelCallback setPathCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object result) {
            // The SDK callback is handed to runOnUiThread because dismissing the loading view and
            // showing a toast touch the UI.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (!success || result == null) {
                        ToastUtil.showShort(R.string.nas_operation_failed_please_try_again);
                    }
                }
            });
        }
    };

    private void showSaveSelectDialog(DirectoryListBean directoryListBean) {
        // Stops a second tap on Save from stacking another dialog while one is already open.
        if (selectDialog != null && selectDialog.isShowing()) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.nas_keep));
        list.add(getString(R.string.delete));
        selectDialog = new NasSelectOrCancleDialog(this, list);
        selectDialog.setOnClickListener(new NasSelectOrCancleDialog.onClickListener() {
            @Override
            public void onComfirmClick(int position) {

                if (directoryListBean != null) {
                    // The position maps to the list built above. Index 0 is "keep" and sends isDel
                    // 0; index 1 is "delete" and sends isDel 1.
                    if (position == 0) {
                        if (mDevice.isPlatformBelvirex()) {
                            setNasStoragePath(directoryListBean.getNode(), 0);
                        } else if (mDevice.isPlatformAli()) {
                            showLoading(getString(R.string.setting));
                            IPCManager.getInstance().getDevice(mDevice.getUId()).setNasStoragePath(directoryListBean.getNode(), 0, setPathCallBack);
                        }
                    } else if (position == 1) {
                        if (mDevice.isPlatformBelvirex()) {
                            setNasStoragePath(directoryListBean.getNode(), 1);
                        } else {
                            IPCManager.getInstance().getDevice(mDevice.getUId()).setNasStoragePath(directoryListBean.getNode(), 1, setPathCallBack);
                        }
                    }
                }
            }
        });
        selectDialog.showDialog();
    }

    private void getDirectory() {
        if (mDevice.isPlatformBelvirex()) {
            // The Belvirex platform returns the list through the callback. The Ali platform instead
            // sends SearchSambaDirectoryListNotification on the channel.
            mSettingHelp.searchSambaService("", "", this::searchSambaServiceResponse);
        } else if (mDevice.isPlatformAli()) {
            showLoading(getString(R.string.loading));
            // The loading view shown above is cleared when this acknowledgment arrives. A failed
            // or null acknowledgment only shows a toast and leaves the list unchanged.
            IPCManager.getInstance().getDevice(mDevice.getUId()).getNasStorageDirectory(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (!success || result == null) {
                                ToastUtil.showShort(R.string.nas_operation_failed_please_try_again);
                            }
                        }
                    });
                }
            });
        }
    }

    private void setNasStoragePath(String node, int isDel) {
        // The response comes back through the same handler that Ali channel notifications use, so
        // both platforms share one success and failure path.
        mSettingHelp.setSambaStorePath(node, isDel, this::setSambaStorePathResponse);
    }

    /**
     * 通道刷新
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mDevice.isPlatformAli()) {
            // Registered only for Ali devices, and removed again in onPause. Channel messages that
            // arrive while the screen is paused do not reach this listener.
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    /**
     * 通道刷新
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    /**
     * 通道刷新
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String path, String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "/thing/events" messages are parsed. They are then told apart by their
                    // "identifier" field.
                    if ("/thing/events".equals(path)) {
                        try {

                            JSONObject response = JSON.parseObject(msg);

                            String identifier = response.getString("identifier");

                            if ("SearchSambaDirectoryListNotification".equals(identifier)) {
                                // 目录列表查询
                                String value = response.getJSONObject("value").getString("directory_list");

                                // Stops late notifications from updating a screen that is already
                                // closing, for example after a successful save has called finish.
                                if (isFinishing()) return;
                                SearchSambaServiceResp resp = new Gson().fromJson(value, SearchSambaServiceResp.class);
                                searchSambaServiceResponse(resp);
                            } else if ("SetSambaStorePathNotification".equals(identifier)) {
                                // 设置存储路径相应
                                JSONObject value = response.getJSONObject("value");

                                if (isFinishing()) return;
                                // The whole value object is serialised back to text so Gson can
                                // map it onto SetSambaStorePathResp.
                                SetSambaStorePathResp resp = new Gson().fromJson(value.toJSONString(), SetSambaStorePathResp.class);
                                setSambaStorePathResponse(resp);
                            }
                        } catch (Exception ex) {
                            // A malformed or unexpected message is printed and ignored, and the
                            // screen state stays as it was.
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    //查询目录结果
    private void searchSambaServiceResponse(SearchSambaServiceResp event) {
        // Status 0 means success. A null event, a non-zero status or a null samba_list keeps the
        // current list as it is.
        if (event != null && event.status == 0) {
            if (event.getSamba_list() != null) {
                mList.clear();
                mList.addAll(event.getSamba_list());
                // initSelect runs after the refill, so the entry that matches the saved node is
                // marked before the adapter redraws.
                initSelect();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //设置设置存储路径结果
    private void setSambaStorePathResponse(SetSambaStorePathResp event) {
        if (event != null) {
            if (event.status == 0) {
                ToastUtil.showShort(R.string.set_success);
                // On first setup, a successful save also sets store_switch to 1. Changing an
                // existing path leaves the switch as it was.
                if (TextUtils.isEmpty(nasStorageConfig.getNode())) {
                    nasStorageConfig.setStore_switch(1);
                }
                // The node is taken from the device's response, not from the local selection, so
                // the returned config reflects what the device stored.
                nasStorageConfig.setNode(event.getNode());
                Intent intent = new Intent();
                intent.putExtra("NasStorageConfig", nasStorageConfig);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (event.status == -4) {
                ToastUtil.showShort(R.string.nas_cannot_emptied_switched_during_transmission);
            } else {
                ToastUtil.showShort(R.string.nas_operation_failed_please_try_again);
            }
        }
    }

    //是否退出弹窗
    private void showQuitDialog() {
        if (confirmOrCancelDialog != null && confirmOrCancelDialog.isShowing()) {
            return;
        }

        // Shown only on back during first-time setup. The left ("ok") button leaves without
        // saving, and the right ("cancel") button closes the dialog and stays on the screen.
        confirmOrCancelDialog = new ConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.nas_unselected_storage_location_tips),
                getString(R.string.ok), getString(R.string.cancel),
                false);
        confirmOrCancelDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {
                confirmOrCancelDialog.dismiss();
            }

            @Override
            public void onKeyBack() {
            }
        });
        confirmOrCancelDialog.show();
    }
}
