package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;

/**
 * Adding a device over Wi-Fi needs the location permission and the location service (to read the
 * Wi-Fi): this screen asks for what is missing, and closes once both are on, so the user goes on
 * from the screen that opened it. type says which adding flow asked (1: the device's hotspot).
 */
public class LocationServiceActivity extends AppCompatActivity {

    private static final int REQUEST_LOCATION = 1;

    public static void toLocationServiceActivity(Activity context, int type) {
        Intent intent = new Intent(context, LocationServiceActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_service);
        findViewById(R.id.tv_open_location).setOnClickListener(v -> openLocation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationReady()) {
            finish();
        }
    }

    private boolean locationReady() {
        return PermissionUtil.checkPermissions(this, PermissionConstant.LOCATION_PERMISSIONS) && CommonUtil.checkGPSIsOpen(this);
    }

    /** The permission is asked for first; with it, the system's location settings open. */
    private void openLocation() {
        if (!PermissionUtil.checkPermissions(this, PermissionConstant.LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PermissionConstant.LOCATION_PERMISSIONS, REQUEST_LOCATION);
        } else if (!CommonUtil.checkGPSIsOpen(this)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            finish();
        }
    }
}
