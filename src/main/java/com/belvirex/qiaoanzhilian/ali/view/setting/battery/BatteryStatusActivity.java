/*
 * Fetches battery information for the device passed as the DEVICE_INFO extra and shows it in a
 * grid. onCreate binds views, reads the device, then asks IPCManager's device object for battery
 * status while a loading dialog is shown. The reply arrives in iPanelCallback, which parses the
 * data.BatterysInfo array, keeps entries whose Type is 0 in batterysInfoList, and only then builds
 * the adapter and layout manager.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.battery;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BatteryStatusActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_status;
    }

    public TextView title_tv;
    private NewDeviceInfo mDevice;
    public RecyclerView rv_battery_status;
    private BatteryStatusAdapter mAdapter;
    /**
     * Filled only by iPanelCallback and passed by reference to the adapter built in
     * initRecycleView.
     */
    public List<AliProperties.BatterysInfo> batterysInfoList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv = findViewById(R.id.title_tv);
        rv_battery_status = findViewById(R.id.rv_battery_status);
        findViewById(R.id.return_back).setOnClickListener(view -> finish());

        initData();
        initView();
        getBatteryStatus();
    }

    private void initData() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
    }

    private void initView() {
        title_tv.setText(R.string.battery_status);

    }

    private void getBatteryStatus() {
        showLoading(getString(R.string.getting));
        // mDevice must be non-null here, since its UId is read without a check to look up the
        // device.
        IPCManager.getInstance().getDevice(mDevice.getUId()).getBatteryStatus(iPanelCallback);
    }

    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean result, @Nullable Object data) {
            // A false result or null data ends here, dismissing loading with an error toast unless
            // the activity is finishing.
            if (!result || data == null) {
                if (!isFinishing()) {
                    dismissLoading();
                    ToastUtil.showShort(R.string.data_get_fail);
                }
                return;
            }
            // Past the guard above, result is true and data non-null, so these checks always pass.
            if (result) {
                if (data != null) {

                    // data.toString() must parse as JSON with a top-level data object; if
                    // BatterysInfo is absent, loading is dismissed but the grid is never set up.
                    JSONObject jb = JSON.parseObject(data.toString()).getJSONObject("data");
                    JSONArray batterys = jb.getJSONArray("BatterysInfo");

                    // The UI is left alone once the activity is finishing. A false result or
                    // null data dismisses loading with an error above; this path dismisses it on success.
                    if (!isFinishing()) {
                        dismissLoading();
                        if (batterys != null) {
                            for (int i = 0; i < batterys.size(); i++) {
                                JSONObject wifiJsonObject = (JSONObject) batterys.get(i);
                                // getInteger results are unboxed into int, so each entry must
                                // carry C, V and Type keys.
                                int C = wifiJsonObject.getInteger("C");
                                int V = wifiJsonObject.getInteger("V");
                                int Type = wifiJsonObject.getInteger("Type");
                                // Only Type 0 entries are kept; the adapter numbers the kept ones
                                // from 1 in list order.
                                if (Type == 0) {
                                    batterysInfoList.add(new AliProperties.BatterysInfo(Type, V, C));
                                }
                            }

                            updateBatteryPowerUi(batterysInfoList);
                        }
                    }
                }
            }
        }

    };

    private void updateBatteryPowerUi(List<AliProperties.BatterysInfo> batterysInfos) {
        // A new adapter and layout manager are created on each call, then notified.
        initRecycleView();
        mAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        mAdapter = new BatteryStatusAdapter(this, batterysInfoList);
        RecyclerView.LayoutManager lm = null;
        // Column count equals entry count for 1 to 4 entries, so 3 entries fill one row of 3; 0 or
        // more than 4 entries use 3 columns, e.g. 5 entries give rows of 3 and 2.
        if (batterysInfoList.size() > 0 && batterysInfoList.size() <= 4) {
            lm = new GridLayoutManager(this, batterysInfoList.size());
        } else {
            lm = new GridLayoutManager(this, 3);
        }
        rv_battery_status.setLayoutManager(lm);
        rv_battery_status.setAdapter(mAdapter);
    }
}
