/*
 * Shows the NAS storage settings for one device. It reads the device and its current Samba store
 * config from the launching intent and shows the config's node as the storage directory. Two
 * editing screens are opened for a result; each gets the same two extras and may send back an
 * updated config under the same key, which replaces the held one and refreshes the directory text.
 * Leaving by the return button or the back key hands the latest config back to the caller, so
 * initData must run before initView reads the config.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Nas 存储设置
 */
public class NasStorageSetActivity extends BaseActivity {
    /**
     * Device from the launching intent; passed unchanged to both editing screens.
     */
    private NewDeviceInfo mDevice;
    /**
     * Current store config: replaced whenever an editor returns a non-null one, and sent back to
     * the caller on exit.
     */
    private GetSambaStoreConfigResp nasStorageConfig;
    public TextView tx_title;
    public TextView tx_storage_directory;// 存储目录
    private String samba_name;


    private void initData() {
        // These extra keys must match the ones the launching screen used; the same
        // "NasStorageConfig" key is also used for results in both directions.
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        nasStorageConfig = (GetSambaStoreConfigResp) getIntent().getSerializableExtra("NasStorageConfig");
    }


    private void initView() {
        tx_title = findViewById(R.id.title_tv);
        tx_storage_directory = findViewById(R.id.tx_storage_directory);
        tx_title.setText(R.string.nas_memory_set);
        // An empty node leaves whatever text the layout gives the directory view.
        if (!TextUtils.isEmpty(nasStorageConfig.getNode())) {
            tx_storage_directory.setText(nasStorageConfig.getNode());
        }

        // 返回
        findViewById(R.id.return_back).setOnClickListener(view -> quit());

        //修改设置
        findViewById(R.id.cl_modify_set).setOnClickListener(view -> modifySet());

        //修改存储目录
        findViewById(R.id.cl_modify_storage_directory).setOnClickListener(view -> modifyStorageDirectory());
    }

    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("NasStorageConfig", nasStorageConfig);
        // Always RESULT_OK with the config attached, even if nothing was edited, so the caller can
        // read the extra on every exit.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置
     */
    public void modifySet() {
        Intent intent = new Intent(this, NasModifyActivity.class);
        intent.putExtra("DEVICE_INFO", mDevice);
        intent.putExtra("NasStorageConfig", nasStorageConfig);
        // Request code 2 is matched in onActivityResult; the editor's returned config replaces the
        // one held here.
        startActivityForResult(intent, 2);
    }


    /**
     * 修改存储目录
     */
    public void modifyStorageDirectory() {
        Intent intent = new Intent(this, NasModifyStorageLocationActivity.class);
        intent.putExtra("DEVICE_INFO", mDevice);
        intent.putExtra("NasStorageConfig", nasStorageConfig);
        // Request code 3 is matched in onActivityResult in the same way as code 2.
        startActivityForResult(intent, 3);
    }

    /**
     * 监听返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both branches handle the result the same way and differ only by request code; a
        // cancelled result, missing intent or missing extra leaves the config and the text
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 修改设置
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                GetSambaStoreConfigResp storageConfig = (GetSambaStoreConfigResp) data.getSerializableExtra("NasStorageConfig");
                if (storageConfig != null) {
                    nasStorageConfig = storageConfig;
                    tx_storage_directory.setText(storageConfig.getNode());
                }
            }
            // 修改存储目录
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                GetSambaStoreConfigResp storageConfig = (GetSambaStoreConfigResp) data.getSerializableExtra("NasStorageConfig");
                if (storageConfig != null) {
                    nasStorageConfig = storageConfig;
                    tx_storage_directory.setText(storageConfig.getNode());
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_nas_storage_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // quit() sets the result and finishes before the key is passed on to the superclass.
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
