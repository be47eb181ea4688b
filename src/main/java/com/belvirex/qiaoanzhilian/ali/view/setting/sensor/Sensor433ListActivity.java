/*
 * Drives a sensor list screen for the device passed as "DEVICE_INFO". SettingHelp does the get,
 * add and delete requests, and each reply is posted to the UI thread. A successful add or delete
 * triggers a fresh get, so the list is read back from the device rather than edited locally.
 * sensors and names are filled together, so a row's position in the ArrayAdapter also indexes its
 * Sensor433Bean.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sensor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorResp;
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorResp;
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorResp;
import com.belvirex.androidmysdk.setting.bean.sensor.Sensor433Bean;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 433 MHz sensors paired with a device (door contacts, PIR and smoke sensors on the device's
 * radio): lists what the device reports, pairs a new one (the device listens for a sensor's
 * signal, then the list is read again) and unpairs the one long-pressed after a confirmation.
 */
public class Sensor433ListActivity extends BelvirexBaseActivity {

    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;
    /**
     * Kept index-aligned with names. showSensors rebuilds both in one pass, and the long-press
     * handler looks a row up here by its position.
     */
    private final List<Sensor433Bean> sensors = new ArrayList<>();
    /**
     * The ArrayAdapter holds this very list, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sensor433_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without a device there is nothing to ask SettingHelp for; returning keeps the rest of
        // setup from running on a finishing screen.
        if (mDevice == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDevice);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.sensor_433_list);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_sensor);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning true marks the long press as handled.
            confirmDelete(sensors.get(position));
            return true;
        });
        findViewById(R.id.tv_add_sensor).setOnClickListener(v -> addSensor());
        loadSensors();
    }

    private void loadSensors() {
        // The reply is posted to the UI thread because showSensors changes the adapter and views.
        mSettingHelp.getSensor(resp -> runOnUiThread(() -> showSensors(resp)));
    }

    private void showSensors(GetSensorResp resp) {
        sensors.clear();
        names.clear();
        // A non-zero status or a missing list leaves both lists empty, so the empty label shows
        // instead of stale rows.
        if (resp.getStatus() == 0 && resp.getSensor_list() != null) {
            sensors.addAll(resp.getSensor_list());
        }
        for (Sensor433Bean sensor : sensors) {
            names.add(displayName(sensor));
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(sensors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The sensor's name, or its id when it has none. */
    static String displayName(Sensor433Bean sensor) {
        // A sensor with id 7 and an empty name shows as "7".
        return TextUtils.isEmpty(sensor.getSensor_name()) ? String.valueOf(sensor.getSensor_id()) : sensor.getSensor_name();
    }

    private void addSensor() {
        mSettingHelp.addSensor(resp -> runOnUiThread(() -> addSensorResponse(resp)));
    }

    private void addSensorResponse(AddSensorResp resp) {
        // Only status 0 counts as paired, and the list is then read again to show the new sensor.
        // On failure the list is left as it was.
        if (resp.getStatus() == 0) {
            ToastUtil.showShort(getString(R.string.set_success));
            loadSensors();
        } else {
            ToastUtil.showShort(getString(R.string.set_fail));
        }
    }

    private void confirmDelete(Sensor433Bean sensor) {
        // Nothing is sent until the dialog is confirmed. The chosen sensor is wrapped in a
        // one-item list for deleteSensor.
        DialogHelper.deleteCommonDialog(this, getString(R.string.tips), getString(R.string.sure_delete_sensor), () ->
                mSettingHelp.deleteSensor(Collections.singletonList(sensor), resp -> runOnUiThread(() -> deleteResponse(resp))));
    }

    private void deleteResponse(DeleteSensorResp resp) {
        // Same pattern as the add reply: reload on status 0, a failure toast otherwise.
        if (resp.getStatus() == 0) {
            ToastUtil.showShort(getString(R.string.set_success));
            loadSensors();
        } else {
            ToastUtil.showShort(getString(R.string.set_fail));
        }
    }
}
