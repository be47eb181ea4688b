/*
 * Shows a device's reported position on a map in a web view, next to the phone's own position and
 * the straight-line distance between the two. onCreate reads the device from the intent, then sets
 * up the toolbar and map and checks location services and permission. Once the map is ready,
 * requestData fetches the device position from the cloud, converts it to GCJ-02 when needed, fills
 * the bottom panel and places a marker. The phone position comes from LocationManager. The device
 * and phone paths each set a completion flag, and whichever finishes second computes the distance.
 * The locate button asks the device again through SettingHelp, and the navigation button hands the
 * coordinates to external navigation apps.
 */
package com.belvirex.qiaoanzhilian.ui.activity.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.AMapWrapper;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.mapposition.PositionResult;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.common.bean.device.DeviceLocation;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.bean.BottomListBean;
import com.belvirex.lib_common_ui.dialog.BlePermissionsDialog;
import com.belvirex.lib_common_ui.dialog.BottomSelectDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.databinding.ActivityDeviceMapBinding;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceMapActivity extends PlayerBaseNewActivity implements LocationListener {

    private static String TAG = DeviceMapActivity.class.getSimpleName();
    private ActivityDeviceMapBinding binding;
    private NewDeviceInfo mDeviceInfo;
    private SettingHelp mSettingHelp;
    private AMap mAmap;
    /**
     * Phone position already converted to GCJ-02; it is read only after phoneLocationComplete is
     * true.
     */
    private LatLng phoneLatLng;
    /**
     * Device position in GCJ-02, the system the AMap map and calculateLineDistance work in here.
     */
    private LatLng mDeviceLatLng;
    /**
     * Raw device latitude and longitude as received, in the system given by coordtype. A failed
     * parse keeps the previous value, 0 at first, and navigation treats 0 as "no location".
     */
    private double latitude = 0;
    private double longitude = 0;
    private String addressDesc = "";
    /**
     * phoneLocationComplete and devicePositionSuccess let each async path know whether the other
     * has finished, so the distance is computed exactly when both positions exist.
     */
    private boolean phoneLocationComplete;
    private boolean devicePositionSuccess;
    /**
     * Set after the first GPS or network fix so later callbacks are ignored; refreshDevicePosition
     * resets it.
     */
    private boolean hasGotGpsLocation = false;
    private LocationManager locationManager;
    private BottomSelectDialog bottomDialog;
    private Marker mMarker;
    /**
     * 0 means the raw coordinates are WGS-84 and anything else is treated as GCJ-02, as in
     * CoordType.
     */
    private int coordtype = 0;

    /**
     * Coordinates closer to zero than this count as an empty position in updateDeviceLocation.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Values of the coordinate-type field sent with a device position.
     */
    public class CoordType {
        public static final int COORD_TYPE_WGS84 = 0;

        public static final int COORD_TYPE_GCJ02 = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_map);
        // Must run before initMapView, because the map-ready callback calls requestData, which
        // reads mDeviceInfo.
        loadIntentData();
        initToolbar();
        initMapView();
        checkLocationOpen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        // The map lives in a web view, so it is torn down here along with the activity.
        binding.mMapWebView.destroy();
        if (locationManager != null) {
            // Stops GPS and network callbacks into this activity once it is destroyed.
            locationManager.removeUpdates(this);
        }
        if (mMarker != null) {
            mMarker.destroy();
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    @Override
    public void netAvailable() {

    }

    @Override
    public void netChange(boolean netMobile) {

    }

    @Override
    public void netLost() {

    }

    /**
     * Reads the serialized device under "DEVICE_INFO" and finishes when it is absent. Otherwise it
     * builds the SettingHelp used for on-demand position refreshes.
     */
    private void loadIntentData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void initMapView() {
        // The bottom panel with address and distance stays hidden until a device position arrives.
        binding.rlBottomView.setVisibility(View.GONE);

        MAWebViewWrapper wrapper = new MAWebViewWrapper(binding.mMapWebView);
        AMapWrapper aMapWrapper = new AMapWrapper(this, wrapper);
        aMapWrapper.onCreate();

        // The map is delivered asynchronously. requestData is called only after mAmap is set, so
        // initMarker can draw as soon as the position returns.
        aMapWrapper.getMapAsyn(aMap -> {
            this.mAmap = aMap;
            requestData();
            aMap.setMyLocationEnabled(false);
        });
        // 让定位按钮保持正方形
        binding.rlLocation.post(() -> {
            int size = Math.max(binding.rlLocation.getWidth(), binding.rlLocation.getHeight());
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlLocation.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            binding.rlLocation.setLayoutParams(layoutParams);
        });
        binding.rlLocation.setOnClickListener(v -> refreshDevicePosition());
        binding.rlNavigation.setOnClickListener(v -> showNavigationDialog());
    }

    private void initToolbar() {
        StatusBarUtil.setStatusBarImage(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlToolbar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeightNew(this);
        binding.returnBack.setOnClickListener(v -> finish());
    }

    /**
     * When system location is off, a dialog offers the settings screen under request code 0x304,
     * and onActivityResult continues from there. Cancel only records "activity_stop" = "1". When
     * location is on, it goes straight to the permission check.
     */
    private void checkLocationOpen() {
        boolean status = CommonUtil.checkGPSIsOpen(this);
        if (!status) {
            BlePermissionsDialog blePermissionsDialog = new BlePermissionsDialog(this);
            blePermissionsDialog.showDialog(getString(R.string.authorize_location_permissions), getString(R.string.str_need_location), getString(R.string.cancel), getString(R.string.str_ble_open));
            blePermissionsDialog.setOnClickListener(new BlePermissionsDialog.onClickListener() {

                @Override
                public void onLeftBtnClick() {
                    SharedPrefsManager.putString("activity_stop", "1");
                }

                @Override
                public void onRightBtnClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0x304);
                }
            });
        } else {
            checkLocationPermission();
        }
    }

    /**
     * The first time (pref "LOCATION_PERMISSION" still "0"), it shows an explanation dialog after
     * 300 ms and fires the system request with code 65539. After a stored denial ("1"), it shows a
     * dialog leading to this app's details settings instead. With permission granted, it starts
     * locating the phone.
     */
    private void checkLocationPermission() {
        boolean locationPermission = PermissionUtil.checkPermissions(this, PermissionConstant.LOCATION_PERMISSIONS);
        //判断权限处理结果
        if (!locationPermission) {
            String firstRequestPermission = SharedPrefsManager.getString("LOCATION_PERMISSION", "0");
            if (firstRequestPermission.equals("0")) {
                locationDialog = new PermissionDescriptionDialog(this, getString(R.string.str_location_description3));
                new Handler().postDelayed(() -> locationDialog.show(), 300);
                ActivityCompat.requestPermissions(this, PermissionConstant.CONFIG_NETWORK_PERMISSIONS, 65539);
            } else {
                BlePermissionsDialog blePermissionsDialog = new BlePermissionsDialog(this);
                blePermissionsDialog.showDialog(getString(R.string.str_unopened_location), getString(R.string.str_need_location_permission), getString(R.string.cancel), getString(R.string.Setting));
                blePermissionsDialog.setOnClickListener(new BlePermissionsDialog.onClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        SharedPrefsManager.putString("activity_stop", "1");
                    }

                    @Override
                    public void onRightBtnClick() {
                        Intent tt_intent = new Intent();
                        tt_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tt_intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        tt_intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(tt_intent);
                    }
                });
            }
        } else {
            requestCurrentLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the location settings screen under 0x304 re-runs the permission check
        // whatever resultCode is; that check decides the next step.
        if (requestCode == 0x304) {
            checkLocationPermission();
        }
    }

    /**
     * 刷新设备位置
     */
    private void refreshDevicePosition() {
        if (CommonUtil.isFastClick()) return;
        phoneLocationComplete = false;
        devicePositionSuccess = false;
        hasGotGpsLocation = false;
        checkLocationOpen();
        mSettingHelp.getMapPosition(event -> {
            LogUtils.d(DeviceMapActivity.class.getSimpleName(), "获取设备位置回调 event = " + new Gson().toJson(event));
            if (event.status == 0) {
                updateDeviceLocation(event);
                // updateDeviceLocation sets mDeviceLatLng first, which initMarker needs.
                initMarker();
            } else {
                // Hides the panel on failure so stale address and distance are not left showing.
                binding.rlBottomView.setVisibility(View.GONE);
                ToastUtil.showErrorIconToast(R.string.get_location_failed);
            }
        });
    }

    /**
     * Takes the last known GPS fix, else the network fix, converts it from WGS-84 to GCJ-02 and
     * shows the distance if the device is already known. It then subscribes to each enabled
     * provider.
     */
    private void requestCurrentLocation() {
        if (locationManager == null)
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine location permission nothing is read or subscribed, and
            // phoneLocationComplete stays false.
            return;
        }
        try {
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location location = gpsLocation != null ? gpsLocation : networkLocation;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                phoneLocationComplete = true;
                phoneLatLng = CoordTransformUtil.wgs84ToGCJ02(this, latitude, longitude);
                if (devicePositionSuccess) {
                    float distance = AMapUtils.calculateLineDistance(phoneLatLng, mDeviceLatLng);
                    binding.tvDistance.setText(getDistance(distance));
                }
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates come at most every 5 s or 10 m on the main looper, so onLocationChanged
                // runs on the UI thread and may touch views.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this, Looper.getMainLooper());
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this, Looper.getMainLooper());
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Does nothing until both the map and the device position exist. Any earlier marker is
     * destroyed first so only one device marker is shown. The camera centres on the device at zoom
     * 16.
     */
    private void initMarker() {
        if (mAmap != null && mDeviceLatLng != null) {
            if (mMarker != null) {
                mMarker.destroy();
            }
            mMarker = mAmap.addMarker(new MarkerOptions().position(mDeviceLatLng).
                    icon(BitmapDescriptorFactory.
                            fromBitmap(MyBitmapUtil.decodeResourceWithSize(getResources(), R.drawable.icon_device_location,
                                    getResources().getDimensionPixelSize(R.dimen.dp_40), getResources().getDimensionPixelSize(R.dimen.dp_50))))
                    .title("").snippet(""));
            mMarker.setClickable(false);
            mMarker.hideInfoWindow();
            mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDeviceLatLng, 16));
        }
    }


    /**
     * 更新手机位置并计算距离
     */

    @Override
    public void onLocationChanged(@NonNull Location location) {
        if (hasGotGpsLocation) return;
        String provider = location.getProvider();
        phoneLocationComplete = true;
        if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
            hasGotGpsLocation = true;
            locationManager.removeUpdates(this);
        }
        phoneLatLng = CoordTransformUtil.wgs84ToGCJ02(this, location.getLatitude(), location.getLongitude());
        if (devicePositionSuccess) {
            float distance = AMapUtils.calculateLineDistance(phoneLatLng, mDeviceLatLng);
            binding.tvDistance.setText(getDistance(distance));
        }
    }

    /**
     * Below 1000 m it shows metres, otherwise kilometres. For example, 850.0 gives "850" m and
     * 1234.5 becomes 1.2345, then "1.2" km.
     */
    private String getDistance(float distance) {
        if (distance < 1000) {
            return getString(R.string.distance_meter, formatDistance(distance));
        } else {
            distance /= 1000;
            return getString(R.string.distance_kmeter, formatDistance(distance));
        }
    }

    /**
     * Whole numbers print without decimals and others with one, e.g. 3.0 → "3" and 2.46 → "2.5".
     * Locale.US keeps '.' as the separator on any device locale.
     */
    public static String formatDistance(double distance) {
        if (distance % 1 == 0) {
            return String.format(Locale.US, "%.0f", distance);
        }
        return String.format(Locale.US, "%.1f", distance);
    }

    /**
     * When offline it always shows the generic failure text. Otherwise it shows the server
     * message, or the generic text if that is empty.
     */
    private void showLocationErrorToast(@Nullable String msg) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.get_location_failed));
            return;
        }
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? getString(R.string.get_location_failed) : msg);
    }

    /**
     * The device UId is sent both in the V3 header and as deviceId in the JSON body.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(mDeviceInfo.getUId()));
        map.put("deviceId", mDeviceInfo.getUId());
        // 请求接口
        RxRequestUtils.request(this, RequestUtils.createMainApi(CloudApiV2.class).queryDeviceLocation(RequestUtils.createRequestBody(map)), new DefaultRequestListener<DeviceLocation>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                binding.rlBottomView.setVisibility(View.GONE);
                // This error code hides the panel without any toast.
                if ("E_000_003".equalsIgnoreCase(code)) {
                    return;
                }
                showLocationErrorToast(msg);
            }

            @Override
            public void onSuccess(DeviceLocation queryDeviceLocationResponse) {
                // A missing body or missing data is handled like an error: generic toast and
                // hidden panel.
                if (queryDeviceLocationResponse == null || queryDeviceLocationResponse.getData() == null) {
                    ToastUtil.showToast(getString(R.string.get_location_failed));
                    binding.rlBottomView.setVisibility(View.GONE);
                    return;
                }
                DeviceLocation.QueryDeviceLocationResponse result = queryDeviceLocationResponse.getData();
                binding.rlBottomView.setVisibility(View.VISIBLE);
                ToastUtil.showSuccessToast(DeviceMapActivity.this, getString(R.string.get_location_success));
                try {
                    // On a parse failure the earlier latitude/longitude are kept.
                    latitude = Double.parseDouble(result.getLatitude());
                    longitude = Double.parseDouble(result.getLongitude());
                } catch (Exception e) {
                    // ignore
                }
                coordtype = result.getCoordType();
                devicePositionSuccess = true;
                // Type 0 (WGS-84) is shifted to GCJ-02 to match the map, and other types are used
                // as they are.
                if (result.getCoordType() == 0) {
                    mDeviceLatLng = CoordTransformUtil.wgs84ToGCJ02(DeviceMapActivity.this, latitude, longitude);
                } else {
                    mDeviceLatLng = new LatLng(latitude, longitude);
                }
                // Spaces are stripped from the address before display and before it is passed to
                // navigation.
                addressDesc = result.getLocation().replace(" ", "");
                binding.tvLocationDetail.setText(addressDesc);
                // Distance appears only if the phone fix arrived first; otherwise the location
                // callbacks compute it later.
                if (phoneLocationComplete) {
                    float distance = AMapUtils.calculateLineDistance(phoneLatLng, mDeviceLatLng);
                    binding.tvDistance.setText(getDistance(distance));
                }
                initMarker();
            }
        });
    }

    /**
     * Same steps as requestData's success path, but for a PositionResult pushed from the device
     * after a refresh.
     */
    private void updateDeviceLocation(PositionResult result) {
        binding.rlBottomView.setVisibility(View.VISIBLE);
        try {
            latitude = Double.parseDouble(result.getLatitude());
            longitude = Double.parseDouble(result.getLongitude());
        } catch (Exception e) {
            // ignore
        }
        // If either coordinate is within EPSILON of 0, the position is reported as empty. The
        // coordinates are still stored and used.
        if ((Math.abs(latitude) < EPSILON) || (Math.abs(longitude) < EPSILON)) {
            ToastUtil.showToast(getString(R.string.get_location_empty));
        } else {
            ToastUtil.showToast(getString(R.string.get_location_success));
        }
        coordtype = result.getCoord_type();
        devicePositionSuccess = true;
        if (result.getCoord_type() == CoordType.COORD_TYPE_WGS84) {
            mDeviceLatLng = CoordTransformUtil.wgs84ToGCJ02(this, latitude, longitude);
        } else {
            mDeviceLatLng = new LatLng(latitude, longitude);
        }
        addressDesc = result.getDesc().replace(" ", "");
        binding.tvLocationDetail.setText(addressDesc);
        if (phoneLocationComplete) {
            float distance = AMapUtils.calculateLineDistance(phoneLatLng, mDeviceLatLng);
            binding.tvDistance.setText(getDistance(distance));
        }
    }

    /**
     * The dialog is built once and reused; an open one is dismissed before show is called again.
     * Menu id 1 sends BD-09 coordinates and id 2 sends mDeviceLatLng in GCJ-02; any other id just
     * closes the dialog.
     */
    private void showNavigationDialog() {
        if (CommonUtil.isFastClick()) return;
        if (isFinishing() || isDestroyed()) return;
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        if (bottomDialog == null) {
            List<BottomListBean> bottomMenus = new ArrayList<>();
            bottomMenus.add(new BottomListBean(1, getString(R.string.bd_map), false, 0));
            bottomMenus.add(new BottomListBean(2, getString(R.string.gd_map), false, 0));
            bottomDialog = new BottomSelectDialog(this, bottomMenus);
            bottomDialog.setonQuestionClickListener(id -> {
                if (id.getId() == 1) {
                    // Exact 0 on either raw coordinate means no device position has been parsed
                    // yet.
                    if (latitude == 0 || longitude == 0) {
                        ToastUtil.showToast(getString(R.string.get_location_failed));
                        return;
                    }
                    LatLng bd09LL;
                    // Raw coordinates go into the BD-09 conversion from their own system,
                    // longitude first. For example, coordtype 0 uses the WGS-84 route.
                    if (coordtype == 0) {
                        bd09LL = CoordTransformUtil.wgs84ToBd09(longitude, latitude);
                    } else {
                        bd09LL = CoordTransformUtil.gcj02ToBd09(longitude, latitude);
                    }
                    NavigationHelper.navigateWithBaiduMap(this, bd09LL.latitude, bd09LL.longitude, addressDesc);
                } else if (id.getId() == 2) {
                    if (latitude == 0 || longitude == 0) {
                        ToastUtil.showToast(getString(R.string.get_location_failed));
                        return;
                    }
                    // mDeviceLatLng is already GCJ-02, so no conversion is needed here.
                    NavigationHelper.navigateWithGaodeMap(this, mDeviceLatLng.latitude, mDeviceLatLng.longitude, addressDesc);
                } else if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
            });
        }
        bottomDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 65539 matches the request fired in checkLocationPermission, and only the first result is
        // checked.
        if (requestCode == 65539) {
            if (locationDialog != null) {
                locationDialog.dismiss();
            }
            // On a grant it starts locating at once. On a denial it stores "1", so later checks
            // show the settings dialog instead of the system prompt.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "--同意申请");
                requestCurrentLocation();
            } else {
                Log.i("TAG", "--拒绝申请");
                SharedPrefsManager.putString("LOCATION_PERMISSION", "1");
            }
        }
    }

    /**
     * The provider status callbacks only log; locating relies on requestCurrentLocation and
     * onLocationChanged.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListener.super.onStatusChanged(provider, status, extras);
        LogUtils.d(TAG, "onStatusChanged");
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        LocationListener.super.onProviderEnabled(provider);
        LogUtils.d(TAG, "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        LocationListener.super.onProviderDisabled(provider);
        LogUtils.d(TAG, "onProviderDisabled");
    }
}
