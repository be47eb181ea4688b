/*
 * Shows the WiFi networks a camera can see and lets the user move the camera onto another one,
 * over a transport picked by the device's platform. Device data comes from the intent, and
 * SettingHelp requests return WifiListResp and SetWifiResp objects to getWifiListResponse and
 * setWifiWithSSIDResponse. For the Belvirex platform, a P2P camera listener also forwards IOCtrl
 * replies into mHandler, which decodes a byte list into m_wifiList. For the Ali platform,
 * ChannelManager messages, registered only between onResume and onPause, carry the list and the
 * set result as JSON. Each path fills WifiListAdapter, tracks the connected SSID in connected_WiFi
 * and opens a password dialog when a row is tapped. A SettingHelp or Ali success shows a tip
 * dialog that returns to the device list, while a camera reply finishes through quit().
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiResp;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListBean;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.base.BasicViewHolder;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.AliWifiSetBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NewWifiListActivity extends BelvirexBaseActivity {
   private static final String TAG = "NewWifiListActivity";
   public TextView titleTv;
   public ListView listView;
   public TextView notWifiPromptTv;

   private WifiListAdapter wifiListAdapter;

   private DeviceSettingEntity mEntity;
   private NewDeviceInfo mDevice;
   private MYCamera mCamera;
   private SettingHelp mSettingHelp;
   private List<WifiListBean> list;

   /**
    * Compared with each row's SSID to mark the connected row and to block picking it again; it
    * starts from the intent and is replaced by each list reply and each successful set.
    */
   private String connected_WiFi;//已经连接上的wifi
   /**
    * Shared by both password dialogs; each dialog resets it to false when it opens, and the eye
    * icon flips it.
    */
   private boolean isShowPass = false;

   private ImageView show_hide_password_iv;
   /**
    * Filled only by mHandler from the camera's byte reply; initView's click listener indexes it by
    * row position, so its order must match the adapter rows.
    */
   private List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<>();
   /**
    * Set once a WiFi change is sent to the camera; quit() then broadcasts changeNetWork and
    * returns RESULT_OK.
    */
   private boolean isSettingWiFi = false;

   /**
    * Handles Ali channel messages; all parsing and view work is posted with runOnUiThread because
    * it touches views.
    */
   private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
      @Override
      public void onCommand(String topic, String msg) {
         LogUtils.i(TAG,"topic = " + topic + "msg = " + msg);

         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // Only property messages are handled; items may hold a list reply, a set reply or
               // both, and each is handled on its own.
               if ("/thing/properties".equals(topic)) {
                  try {
                     JSONObject obj = JSON.parseObject(msg);
                     JSONObject items = (JSONObject) obj.get("items");
                     if (items != null) {
                        if (items.containsKey("GetWifiListInfo")) {
                           JSONObject wifiListInfo = (JSONObject) items.get
                                   ("GetWifiListInfo");
                           if (wifiListInfo != null) {
                              // The value is itself a JSON string, so it is decoded a second time
                              // with Gson.
                              String value = (String) wifiListInfo.get("value");
                              LogUtils.d("value is = " + value);

                              //解析数据
                              DeviceWifiResponse wifiResponse = new
                                      Gson().fromJson(value,
                                      DeviceWifiResponse.class);

                              connected_WiFi = wifiResponse.getCurrent_ssid();
                              List<WifiListBean> wifilist = wifiResponse.getWifilist();

                              list = new ArrayList<>();
                              list = wifilist;
                              //由于某种原因，会出现SSID为空的wifi，此情况应该从list中移除掉
                              List<WifiListBean> listToRemove = new ArrayList<>();
                              // Rows with a null or empty SSID are dropped, but duplicates are
                              // kept here, unlike setWifiList; list and wifilist are the same
                              // object, so removeAll filters both.
                              for (int i = 0; i < list.size(); i++) {
                                 if (TextUtils.isEmpty(list.get(i).getSsid())) {
                                    listToRemove.add(wifilist.get(i));
                                 }
                              }
                              list.removeAll(listToRemove);

                              wifiListAdapter = new WifiListAdapter(list);
                              listView.setAdapter(wifiListAdapter);

                              // The prompt is only hidden here, never shown, so an empty reply
                              // leaves the views as they were.
                              if (wifilist != null && wifilist.size() > 0) {
                                 notWifiPromptTv.setVisibility(View.GONE);
                                 listView.setVisibility(View.VISIBLE);
                              }

                              // Replaces any earlier row listener; positions index the filtered
                              // list.
                              listView.setOnItemClickListener((parent, view, position, id) -> {
                                 WifiListBean wifilistBean = list.get(position);
                                 manageWiFiDialog(wifilistBean);
                              });
                           } else {
                              ToastUtil.showToast(getString(R.string.set_fail));
                           }
                           // Loading ends whether or not the list value was present.
                           mSettingHelp.dismissLoading();
                        }
                        if (items.containsKey("WifiSet")){
                           JSONObject wifiSet = (JSONObject) items.get
                                   ("WifiSet");
                           if (wifiSet != null) {
                              String value = (String) wifiSet.get("value");
                              AliWifiSetBean aliWifiSetBean = new
                                      Gson().fromJson(value,
                                      AliWifiSetBean.class);

                              LogUtils.d("ssid = " + aliWifiSetBean.getSsid());
                              // The reported SSID becomes the connected one before the tip dialog
                              // opens, so setWifiSuccess later writes it to the device.
                              connected_WiFi = aliWifiSetBean.getSsid();
                              WifiSwitchTipDialog();
                              ToastUtil.showToast(getString(R.string.set_success));
                           } else {
                              ToastUtil.showToast(getString(R.string.set_fail));
                           }
                           mSettingHelp.dismissLoading();
                        }
                     }
                  }catch (Exception e){
                     // A parse or cast failure is only logged; the dismissLoading calls after it
                     // are skipped in that case.
                     e.printStackTrace();
                  }
               }
            }
         });
      }
   };
   /**
    * mSettingHelp is created only when an intent exists, and every later load calls it; the title
    * is set here, so bindViews must run first.
    */
   private void parseIntent() {
      titleTv.setText(getString(R.string.wifi_network));
      Intent intent = getIntent();
      if (null != intent) {
         mEntity = (DeviceSettingEntity) intent.getSerializableExtra("DEVICE_SETTING_ENTITY");
         mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
         connected_WiFi = intent.getStringExtra("wifiSSID");
         mSettingHelp = new SettingHelp(mDevice, Boolean.TRUE, getString(R.string.add_fail_try_again_later));
      }
   }
   /**
    * Binds row clicks to m_wifiList, the camera's byte-array entries, and ignores a click on the
    * connected SSID. The adapter shows one row per entry, with its SSID and signal.
    */
   private void initView() {
      List<WifiListBean> rows = new ArrayList<>();
      for (AVIOCTRLDEFs.SWifiAp sWifiAp : m_wifiList) {
         WifiListBean row = new WifiListBean();
         row.setSsid(MainUtil.byteToSsid(sWifiAp.ssid));
         row.setSignal(sWifiAp.signal);
         rows.add(row);
      }
      wifiListAdapter = new WifiListAdapter(rows);
      listView.setAdapter(wifiListAdapter);
      // Replaces the listener set by mqttRequest, so after a camera reply, taps open the
      // byte-array dialog for the same position in m_wifiList.
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.i("选中" + position);
            try {
               AVIOCTRLDEFs.SWifiAp sWifiAp = m_wifiList.get(position);
               if (!MainUtil.byteToSsid(sWifiAp.ssid).equals(connected_WiFi))
                  manageWiFiDialog(sWifiAp);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }
   private void initWifiData() {
      // Both platforms load through SettingHelp; its reply lands in getWifiListResponse.
      mqttRequest();
   }
   private void mqttRequest() {
      mSettingHelp.getWifiList(this::getWifiListResponse);
      // Reads the field list at tap time, so the tap follows whatever list the last reply stored.
      listView.setOnItemClickListener((parent, view, position, id) -> {
         WifiListBean wifilistBean = list.get(position);
         manageWiFiDialog(wifilistBean);
      });
   }
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Order matters: views are bound before parseIntent sets the title, and parseIntent fills
      // mDevice and mEntity before initDeviceAndCamera reads them.
      bindViews();
      parseIntent();
      // If location permission is missing, loading waits for onRequestPermissionsResult instead.
      initDeviceAndCamera();
      //检测是否打开定位权限
      if(hasLocationPermission(getString(R.string.str_location_description),
              getString(R.string.str_unopened_location),getString(R.string.str_location_perssion_set)))
         initWifiData();
   }

   /**
    * For the Belvirex platform, mEntity.mDevice is swapped for the main page's copy with the same
    * UID, compared case-insensitively, and the camera is looked up by that UID. With an empty UID,
    * mCamera stays null. The Ali branch does nothing here.
    */
   private void initDeviceAndCamera() {
      if (mDevice.isPlatformBelvirex()) {
         if (TextUtils.isEmpty(mEntity.mDevice.getUId())) {
            return;
         }
         //获取最新的设备信息
         for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo device = MainPageHelper.getDeviceListData().get(i);
            // The UID match ignores case and the first match wins; with no match the intent's copy
            // is kept.
            if (mEntity.mDevice.getUId().equalsIgnoreCase((device.getUId()))) {
               mEntity.mDevice = device;
               LogUtils.i("onCreate获取设备详细"+mEntity.mDevice.toString());
               break;
            }
         }
         // The camera listener is registered only when the P2P manager knows this UID; onDestroy
         // removes it.
         mCamera = P2PManager.getInstance().getCameraByUid(mEntity.mDevice.getUId());
         if (mCamera != null)
            mCamera.TK_registerIOTCListener(iRegisterIOTCListener);
      }else if (mDevice.isPlatformAli()){
      }
   }

   private void bindViews() {
      titleTv = findViewById(R.id.title_tv);
      listView = findViewById(R.id.listview);
      notWifiPromptTv = findViewById(R.id.not_wifi_prompt_tv);
      // The refresh icon reloads the list and the back arrow goes through quit().
      findViewById(R.id.iv_wifi_update).setOnClickListener(view -> updateWifi());
      findViewById(R.id.return_back).setOnClickListener(view -> ReturnBack());
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_belvirex_net_control;
   }

   @Override
   public void onBackPressedSupport() {
      // Sets result code 36 with an empty intent and finishes without the changeNetWork broadcast
      // that quit() can send.
      setResult(36, new Intent());
      finish();
   }

   /**
    * Draws one row per WifiListBean; a null list counts as zero rows.
    */
   public class WifiListAdapter extends BaseAdapter {
      public List<WifiListBean> list = null;

      public WifiListAdapter() {
      }

      public WifiListAdapter(List<WifiListBean> list) {
         this.list = list;
      }

      @Override
      public int getCount() {
         return list == null ? 0 : list.size();
      }

      @Override
      public WifiListBean getItem(int i) {
         return list.get(i);
      }

      @Override
      public long getItemId(int i) {
         return i;
      }

      @Override
      public View getView(int i, View convertView, ViewGroup viewGroup) {
         if (convertView == null) {
            // A row is inflated only when no recycled row is given; BasicViewHolder then supplies
            // its child views.
            convertView = LayoutInflater.from(NewWifiListActivity.this).inflate(R.layout.adapter_belvirex_net_control, null);
         }
         ImageView intensityIv = BasicViewHolder.get(convertView, R.id.signal_intensity_iv);
         TextView wifiSsidTv = BasicViewHolder.get(convertView, R.id.wifi_ssid_tv);
         TextView connectStateTv = BasicViewHolder.get(convertView, R.id.connect_state_tv);
         ImageView connectedTrueIv = BasicViewHolder.get(convertView, R.id.connected_true);
         try {
            WifiListBean wifilistBean = list.get(i);
            if (wifilistBean != null) {
               String ssid = wifilistBean.getSsid();
               wifiSsidTv.setText(ssid);
               // Signal is banded by magnitude: -20 becomes 20 and gets ic_strength21, -50 becomes
               // 50 and gets ic_strength31, and -80 becomes 80 and gets ic_strength41.
               int signal = Math.abs(wifilistBean.getSignal());
               // The connected row uses the theme colour, a check mark and a fixed icon, whatever
               // its signal.
               if (ssid.equals(connected_WiFi)) {
                  connectStateTv.setText(getString(R.string.connected));
                  wifiSsidTv.setTextColor(ContextCompat.getColor(NewWifiListActivity.this, R.color.mainThemeColor));
                  connectedTrueIv.setVisibility(View.VISIBLE);
                  connectedTrueIv.setBackgroundResource(R.mipmap.img_check);
                  intensityIv.setBackgroundResource(R.mipmap.img_wifi1);
               } else {
                  connectStateTv.setText(getString(R.string.no_connected));
                  wifiSsidTv.setTextColor(ContextCompat.getColor(NewWifiListActivity.this, R.color.black_title1));
                  connectedTrueIv.setVisibility(View.GONE);
                  if (signal < 35) {
                     intensityIv.setBackgroundResource(R.drawable.ic_strength21);
                  } else if (signal < 70) {
                     intensityIv.setBackgroundResource(R.drawable.ic_strength31);
                  } else {
                     intensityIv.setBackgroundResource(R.drawable.ic_strength41);
                  }
               }
            }
         } catch (IndexOutOfBoundsException e) {
            // A failed row is logged and returned as it stands, so it may keep a recycled row's
            // earlier content.
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
         return convertView;
      }
   }


   private void WifiSwitchTipDialog() {
      if (null != mDevice) {
         // Stores a deadline one minute ahead, now plus 60000 ms, under a key built from the
         // device id.
         SharedPrefsManager.putLong("wifi_switch_" + mDevice.getDeviceid(), System.currentTimeMillis() + 60000);
      }
      final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      View layout = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_switch_tip, null);
      try {
         alertDialog.setView(layout);
         alertDialog.show();
         alertDialog.setCancelable(true);
         alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
         alertDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         e.printStackTrace();
         // If the dialog cannot be shown, no finish listener is attached, so setWifiSuccess is not
         // reached.
         return;
      }

      View sureTv = layout.findViewById(R.id.tv_finish);
      sureTv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (alertDialog != null) {
               alertDialog.dismiss();
               setWifiSuccess();//设置完成，返回到设备列表
            }
         }
      });
   }

   /**
    * Opens the password dialog for a SettingHelp or Ali list row; tapping the connected network
    * does nothing.
    */
   private void manageWiFiDialog(final WifiListBean wifilistBean) {
      if (wifilistBean.getSsid().equals(connected_WiFi)) {
         // 点击的是已经连上的 WiFi
         return;
      }
      // isShowPass and show_hide_password_iv are fields, so each new dialog resets them to the
      // hidden state and points the icon field at its own view.
      isShowPass = false;
      final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      View layout = LayoutInflater.from(this).inflate(R.layout.dialog_modify_wifi, null);
      TextView wifiNameTv = layout.findViewById(R.id.wifi_name_tv);
      wifiNameTv.setText(wifilistBean.getSsid());
      EditText inputShareAccountEt = layout.findViewById(R.id.input_share_account_et);
      show_hide_password_iv = layout.findViewById(R.id.show_hide_password_iv);
      try {
         alertDialog.setView(layout);
         alertDialog.show();
         alertDialog.setCancelable(true);
         alertDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (alertDialog != null) {
               alertDialog.dismiss();
            }
         }
      });
      layout.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (alertDialog != null) {
               alertDialog.dismiss();
            }
            // The password is trimmed and sent with the row's encryption type and SSID;
            // SettingHelp's reply goes to setWifiWithSSIDResponse.
            String wifiPass = inputShareAccountEt.getText().toString().trim();
            mSettingHelp.setWifiWithSSID(wifilistBean.getEnctype(), wifilistBean.getSsid(), wifiPass, (SetWifiResp event) -> setWifiWithSSIDResponse(event));
         }
      });
      show_hide_password_iv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (isShowPass) {
               // 隐藏密码
               isShowPass = false;
               show_hide_password_iv.setImageResource(R.drawable.login_hide_password_bg);
               // 隐藏密码为点
               inputShareAccountEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
               // 显示密码
               isShowPass = true;
               show_hide_password_iv.setImageResource(R.drawable.login_show_password_bg);
               //显示密码为明文
               inputShareAccountEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Focus and the cursor go back to the end of the text after the transformation
            // changes.
            inputShareAccountEt.requestFocus();
            inputShareAccountEt.setSelection(inputShareAccountEt.getText().length());
         }
      });
      // After 200 ms a Timer thread asks for the keyboard; showKeyboard moves that work onto the
      // UI thread.
      new Timer().schedule(new TimerTask() {
         @Override
         public void run() {
            showKeyboard(inputShareAccountEt);
         }
      }, 200);
   }

   // 显示密码输入的键盘
   private void showKeyboard(EditText et) {
      // Runs from a Timer thread, so the view calls are posted with runOnUiThread.
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            if (et != null) {
               et.setFocusable(true);
               et.setFocusableInTouchMode(true);
               et.requestFocus();
               InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
               // toggleSoftInput flips the keyboard's current state rather than forcing it shown.
               inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
         }
      });
   }


   @Override
   public void onDestroy() {
      super.onDestroy();
      if (mCamera != null && iRegisterIOTCListener != null)
         mCamera.TK_unregisterIOTCListener(iRegisterIOTCListener);
      // Drops queued messages and nulls mHandler; the camera listener checks for null before it
      // posts anything.
      if (mHandler != null) {
         mHandler.removeCallbacksAndMessages(null);
         mHandler = null;
      }
   }


   @SuppressLint("HandlerLeak")
   private Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         Bundle bundle = msg.getData();
         byte[] data = bundle.getByteArray("data");
         switch (msg.what) {
            // 设备WiFi列表回应
            case 66369:
               // Reply layout: a 4-byte little-endian count, then count records of
               // SWifiAp.getTotalSize() bytes, each starting with a 32-byte SSID followed by mode,
               // encryption type, signal and status bytes.
               int count = Packet.byteArrayToInt_Little(data, 0);
               LogUtils.e("设备WiFi数量" + count);
               int handleSize = AVIOCTRLDEFs.SWifiAp.getTotalSize();
               m_wifiList.clear();
               // 40 bytes covers the count plus the 36 bytes read from the first record (4 + 32 +
               // 4).
               if (count > 0 && data.length >= 40) {
                  for (int i = 0; i < count; ++i) {
                     // Record i starts at 4 + i * size; with a size of S, record 2 starts at 4 +
                     // 2S, and a start past the end stops the loop.
                     int offset = 4 + i * handleSize;
                     if (offset >= data.length)
                        break;
                     byte[] ssid = new byte[32];
                     System.arraycopy(data, offset, ssid, 0, 32);
                     byte mode = data[offset + 32];
                     byte enctype = data[offset + 32 + 1];
                     byte signal = data[offset + 32 + 1 + 1];
                     byte status = data[offset + 32 + 1 + 1 + 1];
                     String ssidName = MainUtil.byteToSsid(ssid);
                     // Records whose SSID decodes to an empty string are skipped, so list
                     // positions can differ from record indexes.
                     if (ssidName.equals("") || ssidName.isEmpty()) {
                        continue;
                     }
                     m_wifiList.add(new AVIOCTRLDEFs.SWifiAp(ssid, mode, enctype, signal, status));
                  }
               }
               // An empty or short reply hides the list and shows the prompt.
               if (m_wifiList != null && m_wifiList.size() > 0) {
                  notWifiPromptTv.setVisibility(View.GONE);
                  listView.setVisibility(View.VISIBLE);
                  initView();
               } else {
                  listView.setVisibility(View.GONE);
                  notWifiPromptTv.setVisibility(View.VISIBLE);
               }
               break;
            // 更改设备WiFi回应
            case 66371: {
               // A reply needs at least 4 bytes to hold the little-endian status int.
               if (data == null || data.length <= 3)
                  break;
               int sid = Packet.byteArrayToInt_Little(data, 0);
               LogUtils.e("更改摄像机WiFi回调结果: " + sid);
               // Status 0 counts as success; any other value is appended to the failure text.
               if (sid == 0) {
                  ToastUtil.showToast(R.string.chang_wifi_success_please_wait, 0);
                  // Sleeps 2.5 s on the UI thread before quit(), which broadcasts the change only
                  // if setWiFi set isSettingWiFi.
                  SystemClock.sleep(2500);
                  quit();
               } else {
                  ToastUtil.showToast(getString(R.string.change_wifi_failed) + sid, 0);
               }
               break;
            }
            default:
               break;
         }
         // Every message, matched or not, ends the loading state.
         dismissLoading();
      }
   };
   /**
    * Same dialog as the WifiListBean version but for a camera byte-array entry; here the connected
    * network is checked later, in setWiFi.
    */
   private void manageWiFiDialog(final AVIOCTRLDEFs.SWifiAp sWifiAp) {
      isShowPass = false;
      final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      View layout = LayoutInflater.from(this).inflate(R.layout.dialog_modify_wifi, null);
      TextView wifiNameTv = layout.findViewById(R.id.wifi_name_tv);
      wifiNameTv.setText(MainUtil.byteToSsid(sWifiAp.ssid));
      EditText inputShareAccountEt = layout.findViewById(R.id.input_share_account_et);
      show_hide_password_iv = layout.findViewById(R.id.show_hide_password_iv);
      try {
         alertDialog.setView(layout);
         alertDialog.show();
         alertDialog.setCancelable(true);
         alertDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (alertDialog != null) {
               alertDialog.dismiss();
            }
         }
      });
      layout.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (alertDialog != null) {
               alertDialog.dismiss();
            }
            String wifiPass = inputShareAccountEt.getText().toString().trim();
            // The trimmed password and the raw entry go to setWiFi.
            setWiFi(wifiPass, sWifiAp);
         }
      });
      show_hide_password_iv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (isShowPass) {
               // 隐藏密码
               isShowPass = false;
               show_hide_password_iv.setImageResource(R.drawable.login_hide_password_bg);
               // 隐藏密码为点
               inputShareAccountEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
               // 显示密码
               isShowPass = true;
               show_hide_password_iv.setImageResource(R.drawable.login_show_password_bg);
               //显示密码为明文
               inputShareAccountEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            inputShareAccountEt.requestFocus();
            inputShareAccountEt.setSelection(inputShareAccountEt.getText().length());
         }
      });
      new Timer().schedule(new TimerTask() {
         @Override
         public void run() {
            showKeyboard(inputShareAccountEt);
         }
      }, 200);
   }

   /**
    * Sends a WiFi change to the camera for the Belvirex platform only; the Ali branch is empty.
    */
   private void setWiFi(String wifiPass, AVIOCTRLDEFs.SWifiAp sWifiAp) {
      byte[] lssid = sWifiAp.ssid;
      byte lmode = sWifiAp.mode;
      byte lenctype = sWifiAp.enctype;
      // trim() strips leading and trailing chars up to U+0020, NUL padding included, so a padded
      // 32-byte SSID matches the plain name; the bytes decode with the platform charset.
      String tmp = new String(lssid).trim();
      if (tmp.equals(connected_WiFi)) {
         ToastUtil.showToast(R.string.cannot_select_connected_wifi, Toast.LENGTH_SHORT);
         return;
      }
      if (mDevice.isPlatformBelvirex()) {
         // A dropped session is reconnected with the admin account and the device password, and
         // channel 0 is restarted before the request is sent.
         if (mCamera != null && !mCamera.TK_isSessionConnected()) {
            LogUtils.w("==== ! mCamera.isSessionConnected() ====");
            mCamera.TK_connect(mEntity.mDevice.getUId(),
                    "admin", mEntity.mDevice.getDevicePasswd());
            mCamera.TK_start(0);
         }
         if (mCamera != null && lssid != null) {
            // 更改wifi请求发送
            showLoading(getResources().getString(R.string.remote_device_connection));
            LogUtils.e("lssid:" + lssid + ",lmode:" + lmode + ",lenctype:" + lenctype);
            isSettingWiFi = true;
            // The password goes as platform-charset bytes; the reply returns through mHandler as
            // the change WiFi response.
            mCamera.commandSetWifiReq(lssid, wifiPass.getBytes(), lmode, lenctype);
         }
      }else if (mDevice.isPlatformAli()){
      }
   }

   private void quit() {
      // Only after a camera WiFi change was sent does it broadcast changeNetWork with the device
      // UID and return RESULT_OK; otherwise it just finishes.
      if (isSettingWiFi) {
         Intent intent = new Intent("changeNetWork");
         intent.putExtra("dev_uid", mEntity.mDevice.getUId());
         sendBroadcast(intent);
         setResult(RESULT_OK);
      }
      finish();
   }

   /**
    * Scratch map for setWifiList's SSID check, cleared before and after each use.
    */
   private Map<String, WifiListBean> wifiMap = new HashMap<>();
   /**
    * Filters in place, since list becomes the argument itself: the first entry per SSID is kept
    * and empty SSIDs are dropped, so [A, empty, A, B] becomes [A, B]; null gives a new empty list.
    */
   private void setWifiList(List<WifiListBean> wifilist) {
      if (wifilist != null) {
         this.list = wifilist;
         //对wifi去重
         wifiMap.clear();
         //由于某种原因，会出现重复的wifi，此种情况应该从list中移除掉

         List<WifiListBean> listToRemove = new ArrayList<>();
         for (WifiListBean wifiListBean : wifilist) {
            if (TextUtils.isEmpty(wifiListBean.getSsid()) || wifiMap.containsKey(wifiListBean.getSsid())) {
               listToRemove.add(wifiListBean);
            } else {
               wifiMap.put(wifiListBean.getSsid(), wifiListBean);
            }
         }
         list.removeAll(listToRemove);
         wifiMap.clear();
      } else {
         this.list = new ArrayList<WifiListBean>();
      }
   }

   /**
    * Copies the connected SSID to the entity's device, clears the stack back to the device list,
    * finishes, then posts SwitchWifiEvent with the device id.
    */
   private void setWifiSuccess() {
      ToastUtil.showToast(getString(R.string.set_success), Toast.LENGTH_LONG);
      if (null != connected_WiFi) {
         // 成功后更新连接的WiFi名字
         mEntity.mDevice.setSSID(connected_WiFi);
      }
      Intent intent = new Intent(this, NewMainDeviceListActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
      EventBus.getDefault().post(new SwitchWifiEvent(mDevice.getDeviceid()));
   }



   /**
    * Forwards callbacks only for this activity's camera; each reads mHandler once into a local, so
    * the null check and the send see the same value even after onDestroy clears it.
    */
   private InterfaceCtrl.SimpleIRegisterIOTCListener iRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {

      @Override
      public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
         LogUtils.i("receiveIOCtrlData" + sessionChannel);
         Handler handler = mHandler;
         if (mCamera == camera && handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", sessionChannel);
            bundle.putByteArray("data", data);
            Message msg = handler.obtainMessage();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
         }
      }

      @Override
      public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
         // Channel and session callbacks put the result code in what and carry no data bytes;
         // handleMessage acts only on its two case values and otherwise just ends loading.
         LogUtils.i("receiveChannelInfo" + resultCode);
         Handler handler = mHandler;
         if (mCamera == camera && handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", sessionChannel);
            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
         }
      }

      @Override
      public void receiveSessionInfo(Camera camera, int resultCode) {
         LogUtils.i("receiveSessionInfo" + resultCode);
         Handler handler = mHandler;
         if (camera == mCamera && handler != null) {
            Bundle bundle = new Bundle();
            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
         }
      }
   };

   //WIFILIST解析
   public void getWifiListResponse(WifiListResp event) {
      // Only status 0 is handled; other statuses leave the list and the loading state as they
      // were.
      if (event != null && event.getStatus() == 0) {
         List<WifiListBean> wifilist = event.getWifilist();
         setWifiList(wifilist);

         // connected_WiFi is set before the adapter is built, so the connected row is marked on
         // first draw.
         connected_WiFi = event.getCurrent_ssid();
         wifiListAdapter = new WifiListAdapter(list);
         listView.setAdapter(wifiListAdapter);

         // After filtering, wifilist is the same object as list, so this checks the filtered size;
         // loading ends only when rows remain.
         if (wifilist != null && wifilist.size() > 0) {
            notWifiPromptTv.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            dismissLoading();
         }
      }
   }

   //WIFI连接请求
   public void setWifiWithSSIDResponse(SetWifiResp event) {
      if(event != null){
         int status = event.status;

         // On status 0 the reported SSID becomes the connected one and the rows redraw to move the
         // check mark; any other status does nothing here.
         if(status == 0){
            connected_WiFi = event.getSsid();
            wifiListAdapter.notifyDataSetChanged();
            WifiSwitchTipDialog();
         }
      }
   }

   //返回
   public void ReturnBack() {
      quit();
   }
   //更新wifi
   public void updateWifi() {
      // An adapter built from list shares that object, so clearing it empties the view at once
      // while the new request runs.
      if(list != null)list.clear();
      if (wifiListAdapter != null) wifiListAdapter.notifyDataSetChanged();

      //检测是否打开定位权限
      if(hasLocationPermission(getString(R.string.str_location_description),
              getString(R.string.str_unopened_location),getString(R.string.str_location_perssion_set)))
         initWifiData();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // The back key goes through quit(), and the event is still passed on to the superclass.
         quit();
      }
      return super.onKeyDown(keyCode, event);
   }


   @Override
   public void onPause() {
      super.onPause();
      // For Ali devices the channel listener is live only while the activity is resumed.
      if (mDevice.isPlatformAli()) {
         ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
      } else if (mDevice.isPlatformBelvirex()) {

      }
   }


   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // 定位权限请求
      if(requestCode == 65539){
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("TAG", "--同意申请");
            initWifiData();
         } else {
            Log.i("TAG", "--拒绝申请");
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (mDevice.isPlatformAli()) {
         // Registered here and removed in onPause, so channel replies that arrive while paused are
         // not handled.
         ChannelManager.getInstance().registerListener(iMobileMsgListener);
      } else if (mDevice.isPlatformBelvirex()) {

      }
   }
}
