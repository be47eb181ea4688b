/*
 * Lets the user pick a nearby device hotspot during access-point setup, then passes the
 * home-router credentials on to the next step. onCreate reads the router SSID, password, device
 * SSID and cipher from the launching intent, registers a Wi-Fi broadcast receiver and posts a scan
 * to the main-thread Handler. The scan fills two parallel lists: mApList is used for connecting
 * and mArraySSID for display. It also records the cipher of the router network if that network is
 * seen. Tapping a row joins that hotspot. Once the system reports that it is connected, the device
 * IDs are fetched over HTTP and SendMsgToDeviceActivity is started with the IDs and the router
 * credentials.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.wifi.WPAUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiSwitchUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.base.BasicViewHolder;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.raldatro.lib_mqtt.bean.device_wifis.DeviceWifisResponseEvent;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ManualSelectWifiActivity extends BaseActivity
{
    public ListView listView;

    public TextView titleTv;

    public TextView notWifiPromptTv;

    /**
     * Reacts to system Wi-Fi broadcasts. Only a CONNECTED network state whose SSID matches
     * connectedSsid leads to further work; every other case just logs.
     */
    public class WifiReceiver extends BroadcastReceiver
    {
        private WifiReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (WifiManager.RSSI_CHANGED_ACTION.equalsIgnoreCase(intent.getAction()))
            {
                LogUtils.i("signal strength changed");
            }
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction()))
            {
                // The extra is read without a null check, so this branch depends on the broadcast
                // always carrying EXTRA_NETWORK_INFO.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED))
                {
                    LogUtils.d("WIFI网络连接断开");
                }
                else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
                {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    LogUtils.d("连接到网络 " + wifiInfo.getSSID());
                    // Android reports SSIDs wrapped in double quotes, so the quotes are stripped
                    // before the case-insensitive compare. For example, a quoted "Cam_01" matches
                    // a connectedSsid of cam_01. connectedSsid is set by tryConnectAp after a row
                    // is tapped.
                    if (!TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().replace("\"", "").equalsIgnoreCase(connectedSsid))
                    {
                        getDeviceUid();
                    }
                }
            }
            else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction()))
            {
                // If the extra is missing, the state defaults to DISABLED and is logged as such.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED)
                {
                    LogUtils.d("系统关闭WIFI");
                }
                else if (wifiState == WifiManager.WIFI_STATE_ENABLED)
                {
                    LogUtils.d("系统开启WIFI");
                }
            }
        }
    }

    /**
     * 返回
     */
    public void ReturnBack()
    {
        finish();
    }

    private WifiUtil mWifiAdmin;
    /**
     * Parallel to mArraySSID: entry i of both lists comes from the same scan result, which lets
     * the row click index mApList with a display position.
     */
    private List<AVIOCTRLDEFs.SWifiAp> mApList = new ArrayList<>();

    /**
     * Device SSID from the launching intent; it is only forwarded to SendMsgToDeviceActivity.
     */
    private String mDeviceSSId;
    /**
     * Router SSID and password from the launching intent. The scan matches mSSId to read the
     * router's cipher, and both values are forwarded.
     */
    private String mSSId;
    private String mPassword;

    private List<DeviceWifisResponseEvent.WifilistBean> mArraySSID = null;
    private BelvirexNetControlAdapter adapter;
    private WifiListAdapter wifiListAdapter = null;
    /**
     * Static, so the value survives between instances. It starts at 3, is overwritten by the
     * intent extra in onCreate, and is set again whenever the scan sees the router network.
     */
    private static int sNewStaCipher = 3;
    /**
     * When the router network appears in a scan, mMode is set to 2 and mLenType to the parsed
     * encryption code.
     */
    private byte mMode = 0;
    private byte mLenType = 0;
    /**
     * Read only as an extra stop condition in the hotspot cipher lookup.
     */
    private boolean mIsClose = false;

    /**
     * AP模式，WiFi是否连接成功
     */
    private boolean mApConnected = false;

    /**
     * 已连接Wifi
     */
    private String connectedSsid = "";

    /**
     * Created in onCreate on the main thread, so the posted scan runnable and its view updates run
     * on that thread too.
     */
    private Handler mHandler;
    private WifiReceiver mWifiReceiver;

    /**
     * Encryption table from WPAUtil. Its values are capability strings, and the first character of
     * each key is treated as a decimal digit giving the mode code.
     */
    private HashMap mHashMap;

    /**
     * Must run after mHandler is created, because initWifiAdmin only posts the scan when the
     * Handler exists; onCreate keeps that order.
     */
    public void initParams()
    {
        mHashMap = WPAUtil.getEncryptTypes();
        initWifiAdmin();
    }

    /**
     * Requests DEVICE_SERVER_DOMAIN plus /goform/getPlatformID with both ID parameters sent empty.
     * Called from the receiver once the phone joins the chosen hotspot.
     */
    private void getDeviceUid()
    {

        Map<String, String> parmas = new HashMap<>();
        parmas.put("tutkid", "");
        parmas.put("id2_id", "");
        String getDeviceIdUrl = DeviceConstant.DEVICE_SERVER_DOMAIN + "/goform/getPlatformID";
        LiveServiceFactory.getCgiSettingService().getDeviceInfo(getDeviceIdUrl, parmas, new DeviceInfoListener()
        {
            @Override
            public void onFailure()
            {
                // A failure only shows a message. No retry is made, and the screen stays open so
                // another row can be tapped.
                ToastUtil.showMsgOnUi(ManualSelectWifiActivity.this, getString(R.string.fail_to_get_device_information));
            }

            @Override
            public void onSuccess(@NonNull GetDeviceIdBean deviceIdBean)
            {
                // The id2 value is persisted under the key "id2" and is also passed on as an
                // intent extra.
                SharedPrefsManager.putString("id2", deviceIdBean.getId2_id());
                toSendMsgActivity(deviceIdBean);
            }
        });
    }

    /**
     * Rebuilds both lists from a fresh scan. Each result with a non-empty SSID takes one of two
     * branches: device hotspots accepted by CommonUtil.isBelvirexAp are added to the lists, while
     * the network whose SSID equals mSSId only updates the stored cipher fields.
     */
    private Runnable getWifiListRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mApList != null && mApList.size() > 0)
            {
                mApList.clear();
            }
            if (mArraySSID == null)
            {
                mArraySSID = new ArrayList<>();
            }
            else
            {
                // wifiListAdapter was built over this same list object, so its clear() empties
                // mArraySSID again. The reference must stay shared for notifyDataSetChanged to
                // show the new results.
                mArraySSID.clear();
                if (wifiListAdapter != null)
                {
                    wifiListAdapter.clear();
                }
            }

            mWifiAdmin = new WifiUtil(ManualSelectWifiActivity.this);
            List<ScanResult> wifiList = mWifiAdmin.scanToGetWifiList();

            if (wifiList != null && wifiList.size() > 0)
            {
                for (int i = 0; i < wifiList.size(); i++)
                {
                    ScanResult result = wifiList.get(i);
                    String ssid = result.SSID;
                    int rssi = result.level;
                    if (TextUtils.isEmpty(ssid))
                    {
                        continue;
                    }

                    if (CommonUtil.isBelvirexAp(ssid))
                    {
                        // Four levels are requested, so signal ranges from 0 to 3.
                        int signal = WifiManager.calculateSignalLevel(result.level, 4);
                        String capabilities = result.capabilities;
                        // Takes the first bracketed capability without its brackets; for example,
                        // "[WPA2-PSK-CCMP][ESS]" gives "WPA2-PSK-CCMP". A capabilities string with
                        // no ']' makes substring throw here, outside any try.
                        String substring = capabilities.substring(1, capabilities.indexOf("]"));

                        // 取第一个匹配的加密方式
                        byte mode = 10;
                        // The code 10 is kept when no table value equals the capability string.
                        Iterator keyIterator = mHashMap.keySet().iterator();
                        int ie = 10;
                        while (keyIterator.hasNext() && !mIsClose)
                        {
                            String key = (String) keyIterator.next();
                            Object eap = mHashMap.get(key);
                            if (eap.equals(substring))
                            {
                                // Subtracting 48 turns an ASCII digit into its value, so a key
                                // starting with '2' gives 2. A result of 1 is replaced by 10, the
                                // same code used when nothing matches.
                                ie = key.charAt(0) - 48;
                                if (ie == 1)
                                {
                                    ie = 10;
                                }

                                mode = (byte) ie;
                                break;
                            }
                        }

                        try
                        {
                            LogUtils.i("搜索到热点WiFi：" + ssid);
                            // SWifiAp carries the UTF-8 SSID bytes, the derived mode and the 0 to
                            // 3 signal level; the other two byte fields are fixed at 2 and 1.
                            mApList.add(new AVIOCTRLDEFs.SWifiAp(ssid.getBytes("UTF-8"), (byte) 2, mode, (byte) signal, (byte) 1));
                            DeviceWifisResponseEvent.WifilistBean wifilistBean = new DeviceWifisResponseEvent.WifilistBean();
                            wifilistBean.setSsid(ssid);
                            // The display list keeps the raw RSSI in dBm; WifiListAdapter scales
                            // it when drawing.
                            wifilistBean.setSignal(rssi);
                            // Added after mApList inside the same try, and the bytes are encoded
                            // before either add. So either both lists gain the entry or neither
                            // does, which keeps their indexes aligned.
                            mArraySSID.add(wifilistBean);
                        }
                        catch (UnsupportedEncodingException unsupportedEncodingException)
                        {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                    else if (mSSId.equals(ssid))
                    {
                        // Router branch: mSSId comes from the intent, and the SSID must match
                        // exactly, including case.
                        try
                        {
                            ssid.getBytes("UTF-8");
                            mMode = 2;

                            String capabilities = result.capabilities;
                            String substring = capabilities.substring(1, capabilities.indexOf("]"));

                            byte mode = 10;
                            Iterator keyIterator = mHashMap.keySet().iterator();
                            int ie = 10;
                            // Unlike the hotspot loop there is no break, so when several table
                            // values match, the last key visited decides the mode.
                            while (keyIterator.hasNext())
                            {
                                String key = (String) keyIterator.next();
                                Object eap = mHashMap.get(key);
                                if (eap.equals(substring))
                                {
                                    ie = key.charAt(0) - 48;
                                    if (ie == 1)
                                    {
                                        ie = 10;
                                    }

                                    mode = (byte) ie;
                                }
                            }

                            mLenType = mode;
                            LogUtils.i("选中WiFi：" + ssid
                                             + ",mLenType:"
                                             + mLenType
                                             + ",mMode:"
                                             + mMode
                                             + ",WiFi种类:"
                                             + result.frequency); // 区分不同的wifi连接模式
                            // Maps the code to the cipher forwarded to the next screen. Codes 1
                            // and 2 pass through; any other code, including the 10 used for no
                            // match, becomes 3. Example: a key starting with '2' gives mLenType 2
                            // and sNewStaCipher 2.
                            if (mLenType == 1)
                            {
                                sNewStaCipher = 1;
                            }
                            else if (mLenType == 2)
                            {
                                sNewStaCipher = 2;
                            }
                            else
                            {
                                sNewStaCipher = 3;
                            }
                        }
                        catch (UnsupportedEncodingException encodingException)
                        {
                            encodingException.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            // Any other exception, such as a capabilities string that cannot be
                            // parsed, is logged. mLenType and sNewStaCipher keep their previous
                            // values, though mMode may already have been set to 2.
                            e.printStackTrace();
                        }
                    }


                }

                // Only networks accepted by CommonUtil.isBelvirexAp reach mArraySSID. A scan that
                // returns nothing and a scan with none of these networks show different toasts.
                if (mArraySSID != null && mArraySSID.size() > 0)
                {
                    // initView installs BelvirexNetControlAdapter and the row listener on every
                    // non-empty scan. On the first such scan the list is then switched to a
                    // WifiListAdapter over mArraySSID; on later scans the freshly installed
                    // BelvirexNetControlAdapter stays on the list.
                    initView();
                    if (wifiListAdapter == null)
                    {
                        wifiListAdapter = new WifiListAdapter(mArraySSID);
                        listView.setAdapter(wifiListAdapter);
                    }
                    else
                    {
                        wifiListAdapter.notifyDataSetChanged();
                    }


                }
                else
                {
                    ToastUtil.showToast(R.string.please_quit_check_nearby_wifi, 0);
                }
            }
            else
            {
                ToastUtil.showToast(R.string.data_get_fail, 0);
            }
        }
    };

    /**
     * The click listener indexes mApList with the display position, which depends on mApList and
     * mArraySSID holding the same networks in the same order.
     */
    private void initView()
    {
        adapter = new BelvirexNetControlAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                LogUtils.i("选中" + position);
                AVIOCTRLDEFs.SWifiAp selectedAp = mApList.get(position);
                tryConnectAp(selectedAp);
            }
        });
    }

    private WifiSwitchUtil mAndroidWifiModule;

    /**
     * Joins the chosen hotspot with an empty password. connectedSsid is set either when
     * findAndConnect returns true or when its success callback fires, and the receiver then
     * matches it against the network the system reports.
     */
    private boolean tryConnectAp(AVIOCTRLDEFs.SWifiAp selectedAp)
    {
        WifiBean bean = new WifiBean();
        bean.setSsid(MainUtil.byteToSsid(selectedAp.ssid));
        bean.setPwd("");

        // Reset first so that a failed attempt does not leave an earlier success in place.
        mApConnected = false;
        mAndroidWifiModule = new WifiSwitchUtil(this);
        mApConnected = mAndroidWifiModule.findAndConnect(bean, new WifiSwitchUtil.WiFiNetworkCallback()
        {
            @Override
            public void onConnSuccess()
            {
                connectedSsid = bean.getSsid();
            }

            @Override
            public void onConnFail()
            {

            }
        });
        if (mApConnected)
        {
            connectedSsid = bean.getSsid();
        }
        return mApConnected;
    }


    /**
     * Posts getWifiListRunnable; nothing happens while mHandler is still null.
     */
    private void initWifiAdmin()
    {
        if (mHandler != null)
        {
            mHandler.post(getWifiListRunnable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only delegates; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        titleTv = findViewById(R.id.title_tv);
        listView = findViewById(R.id.listview);
        notWifiPromptTv = findViewById(R.id.not_wifi_prompt_tv);

        /**返回*/
        findViewById(R.id.return_back).setOnClickListener(view -> ReturnBack());

        // Location permission is requested up front through the base class, since on Android both
        // Wi-Fi scan results and the connected SSID depend on it.
        hasLocationPermission(getString(R.string.str_location_description), getString(R.string.str_unopened_location), getString(R.string.str_location_perssion_set));

        mHandler = new Handler();

        /*获取WiFi路由的ssid和password*/
        Intent intent = getIntent();
        if (intent != null)
        {
            // These extras use the same keys that toSendMsgActivity writes back out, so the values
            // pass through unchanged. sNewStaCipher defaults to 3 when the extra is absent.
            mSSId = intent.getStringExtra("ssid");
            mPassword = intent.getStringExtra("key");
            mDeviceSSId = intent.getStringExtra("deviceSSId");
            sNewStaCipher = intent.getIntExtra("sNewStaCipher", 3);
        }

        titleTv.setText(R.string.wifi_network);

        // mRegistered prevents the receiver from being registered a second time.
        if (!mRegistered)
        {
            registerReceiver();
        }

        // Runs last, after mHandler and mSSId are set, because the scan it posts reads mHashMap
        // and mSSId.
        initParams();
    }

    /**
     * Adapter over mApList. Each row shows the SSID, whether it equals connectedSsid, and a
     * strength icon chosen from the SWifiAp signal byte.
     */
    public class BelvirexNetControlAdapter
            extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mApList.size();
        }

        @Override
        public AVIOCTRLDEFs.SWifiAp getItem(int position)
        {
            return mApList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // 获取对应适配器的视图
                convertView = LayoutInflater.from(ManualSelectWifiActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
            }

            ImageView signalIv = BasicViewHolder.get(convertView, R.id.signal_intensity_iv);
            TextView ssidTv = BasicViewHolder.get(convertView, R.id.wifi_ssid_tv);
            TextView stateTv = BasicViewHolder.get(convertView, R.id.connect_state_tv);

            // If a child view is missing or the list is null, the bare row is returned instead of
            // failing.
            if (signalIv == null || ssidTv == null || stateTv == null)
                return convertView;

            if (mApList == null)
                return convertView;

            try
            {
                AVIOCTRLDEFs.SWifiAp ap = mApList.get(position);
                if (ap != null)
                {
                    String ssid = MainUtil.byteToSsid(ap.ssid);
                    ssidTv.setText(ssid);
                    // connectedSsid holds the SSID without quotes, so it compares directly with
                    // the decoded name.
                    if (ssid.equals(connectedSsid))
                    {
                        stateTv.setText(getString(R.string.connected));
                        stateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.mainThemeColor));
                    }
                    else
                    {
                        stateTv.setText(getString(R.string.no_connected));
                        stateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.txt_gray));
                    }
                    // signal holds the level stored at scan time. A value below 35 uses
                    // ic_strength2, below 70 uses ic_strength3, and anything else uses
                    // ic_strength4.
                    byte signal1 = ap.signal;
                    if (signal1 < 35)
                    {
                        signalIv.setBackgroundResource(R.drawable.ic_strength2);
                    }
                    else if (signal1 < 70)
                    {
                        signalIv.setBackgroundResource(R.drawable.ic_strength3);
                    }
                    else
                    {
                        signalIv.setBackgroundResource(R.drawable.ic_strength4);
                    }
                }
            }
            catch (IndexOutOfBoundsException ioobe)
            {
                // A position outside mApList, such as after a rescan has cleared it, is logged,
                // and the row is returned as inflated or as last bound.
                ioobe.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Adapter over the WifilistBean list it is constructed with; it shares that list object with
     * mArraySSID instead of copying it.
     */
    public class WifiListAdapter
            extends BaseAdapter
    {
        private List<DeviceWifisResponseEvent.WifilistBean> list = null;


        @Override
        public int getCount()
        {
            // A null list, as left by the no-argument constructor, shows zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public DeviceWifisResponseEvent.WifilistBean getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // 获取对应适配器的视图
                convertView = LayoutInflater.from(ManualSelectWifiActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
            }

            ImageView signalIv = BasicViewHolder.get(convertView, R.id.signal_intensity_iv);
            TextView ssidTv = BasicViewHolder.get(convertView, R.id.wifi_ssid_tv);
            TextView stateTv = BasicViewHolder.get(convertView, R.id.connect_state_tv);

            try
            {
                DeviceWifisResponseEvent.WifilistBean bean = list.get(position);
                if (bean != null)
                {
                    String ssid = bean.getSsid();
                    ssidTv.setText(ssid);
                    if (ssid.equals(connectedSsid))
                    {
                        stateTv.setText(R.string.connected);
                        stateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.mainThemeColor));
                    }
                    else
                    {
                        stateTv.setText(R.string.no_connected);
                        stateTv.setTextColor(ContextCompat.getColor(ManualSelectWifiActivity.this, R.color.txt_gray));
                    }
                    // Scales the raw RSSI into levels 0 to 99 so the same 35 and 70 thresholds
                    // apply; for example, a level of 50 shows ic_strength3.
                    int signal = WifiManager.calculateSignalLevel(bean.getSignal(), 100);
                    if (signal < 35)
                    {
                        signalIv.setBackgroundResource(R.drawable.ic_strength2);
                    }
                    else if (signal < 70)
                    {
                        signalIv.setBackgroundResource(R.drawable.ic_strength3);
                    }
                    else
                    {
                        signalIv.setBackgroundResource(R.drawable.ic_strength4);
                    }
                }
            }
            catch (IndexOutOfBoundsException ioobe)
            {
                ioobe.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return convertView;
        }

        public WifiListAdapter()
        {
        }

        public WifiListAdapter(List<DeviceWifisResponseEvent.WifilistBean> list)
        {
            this.list = list;

        }

        /**
         * Empties the shared list, which is mArraySSID when the adapter was built by the scan.
         */
        public void clear()
        {
            if (list != null)
            {
                list.clear();
            }
        }


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unregisters the receiver so it does not outlive the activity; the call does nothing if
        // registration never happened.
        unregisterReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes the activity and still passes the event to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId()
    {
        // Layout id returned to the base activity.
        return R.layout.activity_belvirex_net_control;
    }

    private boolean mRegistered = false;

    private void registerReceiver()
    {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mWifiReceiver = new WifiReceiver();
        // The three-argument overload with a flags value is only available from API 26, so older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            registerReceiver(mWifiReceiver, filter, Context.RECEIVER_EXPORTED);
        }
        else
        {
            registerReceiver(mWifiReceiver, filter);
        }

        mRegistered = true;
    }

    /**
     * Clears mRegistered only after an actual unregister, so a later registerReceiver call can
     * register again.
     */
    private void unregisterReceiver()
    {
        if (mRegistered)
        {
            if (mWifiReceiver != null)
            {
                unregisterReceiver(mWifiReceiver);
                mRegistered = false;
            }
        }
    }

    /**
     * Forwards the router credentials, the device SSID and the current sNewStaCipher together with
     * the IDs from the platform-ID reply. The tutkid becomes the uid extra.
     */
    private void toSendMsgActivity(GetDeviceIdBean deviceIdBean)
    {
        Map<String, String> params = new HashMap<>();
        params.put("ssid", mSSId);
        params.put("key", mPassword);
        Intent intent = new Intent(ManualSelectWifiActivity.this, SendMsgToDeviceActivity.class);
        intent.putExtra("uid", deviceIdBean.getTutkid());
        intent.putExtra("id2_id", deviceIdBean.getId2_id());
        intent.putExtra("ssid", mSSId);
        intent.putExtra("key", mPassword);
        intent.putExtra("deviceSSId", mDeviceSSId);
        intent.putExtra("sNewStaCipher", sNewStaCipher);
        startActivity(intent);
    }
}
