/*
 * Downloads an encrypted cloud video with OkHttp into the app's external "cloud" folder, has
 * DecryptHelp decrypt it, and reports the outcome on the UI thread. Two IoT cloud calls fetch a
 * device's properties and status, and each writes its result into the NewDeviceInfo object passed
 * to it. toLiveAct fetches device details first, then blocks on a recent reboot or a pending
 * data-card switch. Otherwise it registers an unlisted device in the main list and MQTT, then
 * opens the matching player, or first runs both cloud calls when Ali properties are missing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.UiThreadUtil;
import com.belvirex.encrypt.help.DecryptHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil_Ali;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class XUtil {
    public static final String TAG = "XUtil";

    /**
     * Every path through downloadEncryptVideo posts one of these two methods to the UI thread, and
     * a null listener there is skipped without error.
     */
    public interface CloudVideoDownCallBack {
        void downCloudVideoFail();
        void downCloudVieoSuccess(String localPath);
    }

    /**
     * The download runs asynchronously on OkHttp's dispatcher, so this method returns at once and
     * the result arrives only through the listener.
     */
    public static void downloadEncryptVideo(String url, String serialNum, String password, CloudVideoDownCallBack listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // A new client is built for every download, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UiThreadUtil.runOnUiThread(() -> {
                    if (listener != null) listener.downCloudVideoFail();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body or any status other than 200 ends the call with a failure
                // callback, and the response is closed here because the finally block below is not
                // reached on this path.
                if (response.body() == null || response.code() != 200) {
                    UiThreadUtil.runOnUiThread(() -> {
                        if (listener != null) listener.downCloudVideoFail();
                    });
                    response.close();
                    return;
                }

                final String filePathString = BasicApplication.getAppContext().getExternalFilesDir(null)+ File.separator+"cloud"+ File.separator;
                try {
                    // getTimeString throws when fewer than ten characters follow the last '-', and
                    // the catch below turns that into a failure callback.
                    String timeStr = getTimeString(url);
                    // For serial "SN1" and a URL ending "-1234567890.mp4", the local file becomes
                    // ".../cloud/SN1_1234567890.mp4", so a repeat download of the same clip reuses
                    // that name.
                    String outFileNameNoExt = serialNum + "_" + timeStr;

                    // mkdirs creates the whole folder chain if it is missing, and it does nothing
                    // if the folder already exists.
                    new File(filePathString).mkdirs();
                    File encryptedOutFile = new File(filePathString + outFileNameNoExt + ".mp4");
                    // Any earlier copy with the same name is removed first, so the file always
                    // holds only this download.
                    if (encryptedOutFile.exists()) encryptedOutFile.delete();
                    encryptedOutFile.createNewFile();

                    try (InputStream inputStream = response.body().byteStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(encryptedOutFile)) {
                        // The body is streamed in 8192-byte chunks rather than loaded whole, and
                        // try-with-resources closes both streams before decryption opens the file.
                        byte[] buff = new byte[8192];
                        int len;
                        while ((len = inputStream.read(buff)) != -1) {
                            fileOutputStream.write(buff, 0, len);
                        }
                        fileOutputStream.flush();
                    }

                    // 执行解密（带原文件尾 footer 的）
                    DecryptHelp.decryptMediaFileWithFooter(encryptedOutFile.getAbsolutePath(), serialNum, password);

                    // The listener receives the same path that was passed to the decrypt call,
                    // read after that call returns.
                    UiThreadUtil.runOnUiThread(() -> {
                        if (listener != null) listener.downCloudVieoSuccess(encryptedOutFile.getAbsolutePath());
                    });

                } catch (Exception e) {
                    LogUtils.e(TAG, "Download/Decrypt error: " + e.getMessage());
                    UiThreadUtil.runOnUiThread(() -> {
                        if (listener != null) listener.downCloudVideoFail();
                    });
                } finally {
                    // On both the success path and the exception path, the response is closed
                    // here.
                    response.close();
                }
            }
        });
    }

    /**
     * The query goes to "/thing/properties/get" with the device's UId as iotId. The player opens
     * only when the reply parses and the device has Ali info, and every other failure is only
     * logged.
     */
    public static void getAliDevicePropertiesOk(Context context, NewDeviceInfo deviceInfo, boolean isJump) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", deviceInfo.getUId());

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/properties/get")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d(TAG, "getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d(TAG, "getAliDeviceProperties, onResponse, code = " + ioTResponse.getCode());

                // The code is compared as text, so only an exact "200" or "401" gets special
                // handling.
                if ("200".equals("" + ioTResponse.getCode())) {
                    if (ioTResponse.getData() != null) {
                        try {
                            // A data payload that is not a JSONObject throws ClassCastException
                            // here, and the catch below swallows it.
                            JSONObject dataObject = (JSONObject) ioTResponse.getData();
                            LogUtils.d(TAG, "getAliDeviceProperties, onResponse, Properties = " + dataObject.toString());
                            Gson gson = new Gson();
                            AliProperties aliProperties = gson.fromJson(dataObject.toString(), AliProperties.class);
                            if (deviceInfo.getAliInfo() != null) {
                                deviceInfo.getAliInfo().setAliProperties(aliProperties);
                                // The parsed properties are stored on the device before
                                // navigation, so the player screen receives the updated object.
                                SearchDeviceActivity.toAliCameraPlayerActivity(context, deviceInfo);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else if ("401".equals("" + ioTResponse.getCode())){
                    // isJump decides whether a 401 is shown to the user; otherwise it passes
                    // silently.
                    if (isJump) {
                        ToastUtil.showToast(HttpResultUtil_Ali.requestSuccessShow("" + ioTResponse.getCode(), ""));
                    }
                }
            }
        });
    }

    /**
     * 获取阿里云设备状态信息
     */
    public static void getAliDeviceStatusOk(NewDeviceInfo newDeviceInfo){
        // The query goes to "/thing/info/get" and only changes the device object; nothing is shown
        // to the user and no callback reports back.
        Map<String,Object> params = new HashMap<>();
        params.put("iotId",newDeviceInfo.getUId());
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/info/get")		// HTTP请求path
                .setScheme(Scheme.HTTPS)	// 请求使用HTTPS
                .setApiVersion("1.0.2")		// 版本号
                .setAuthType("iotAuth")		// 指定认证类型
                .setParams(params)			// 请求参数
                .build();	// 构建请求体
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d("aliDeviceGetStatus, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("aliDeviceGetStatus, onResponse, code = " + ioTResponse.getCode());
                if ("200".equals("" + ioTResponse.getCode())) {
                    if (ioTResponse.getData() != null){
                        try {
                            LogUtils.d("aliDeviceGetStatus, onResponse, data = " + ioTResponse.getData());
                            JSONObject dataObject = (JSONObject) ioTResponse.getData();
                            // getString throws when "status" is absent, and the catch leaves the
                            // cached status unchanged.
                            String statusStr = dataObject.getString("status");
                            LogUtils.d("aliDeviceGetStatus, onResponse, status" + statusStr);
                            if (newDeviceInfo.getAliInfo() != null) {
                                //如果和缓存里的不一样,需要设置下
                                if (!statusStr.equals(newDeviceInfo.getAliInfo().getStatus())){
                                    newDeviceInfo.getAliInfo().setStatus(statusStr);
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }
            }
        });

    }

    public static String getTimeString(String url) {
        String timeStr = "";
        if (!TextUtils.isEmpty(url)){
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            timeStr = url.substring(url.lastIndexOf('-') + 1, url.lastIndexOf('-') + 1 + 10);
        }
        return timeStr;
    }

    /**
     * Navigation waits for the device-detail query, so nothing opens until getDeviceDetailSuccess
     * runs.
     */
    public static void toLiveAct(Context context, String deviceId) {
        try {
            BelvirexGoToNativeTools.queryDeviceDetail(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
                @Override
                public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                    int index = MainPageHelper.getPositionByUid(deviceId);
                    // The device counts as rebooting when its stored reboot time is less than 60 *
                    // 1000 = 60000 ms ago, and then only a toast is shown.
                    boolean isRebooting = (System.currentTimeMillis() - AccountManager.getDeviceRebootTime(deviceId)) < 60 * 1000;
                    //双卡切换
                    String switchDevicesId=AccountManager.getDoubleFlowCardSoftSwitch(deviceId);
                    // A card switch is pending only when the stored switch id is non-empty and
                    // equals this deviceId.
                    boolean isSwitch=!TextUtils.isEmpty(switchDevicesId)&&deviceId.equals(switchDevicesId);
                    if (isRebooting) {
                        ToastUtil.showToast(context.getResources().getString(R.string.device_rebooting_wait));
                    }else  if (isSwitch) {
                        ToastUtil.showToast(context.getResources().getString(R.string.switching_between_data_cards));
                    } else {
                        // A device not yet in the main list (index -1) is appended there and added
                        // to an MQTT cluster before any player opens.
                        if (index == -1) {
                            MainPageHelper.getDeviceListData().add(newDeviceInfo);
                            MqttHelp.INSTANCE.addSingleCluster(newDeviceInfo);
                        }

                        // Belvirex-platform devices get a P2P camera created from the converted
                        // device info before the player is launched.
                        if (newDeviceInfo.isPlatformBelvirex()) {
                            P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(newDeviceInfo));
                        }

                        if (newDeviceInfo.isPlatformBelvirex()) {
                            Router.toPlayerActivity(context, newDeviceInfo);
                        } else if (newDeviceInfo.isPlatformAli()) {
                            // Without cached Ali properties, both queries are fired without
                            // waiting on each other. The properties reply opens the player, and
                            // the status reply separately updates the same object, with no order
                            // between the two.
                            if (newDeviceInfo.getAliProperties() == null) {
                                XUtil.getAliDeviceStatusOk(newDeviceInfo);
                                XUtil.getAliDevicePropertiesOk(context,newDeviceInfo, true);
                            } else {
                                SearchDeviceActivity.toAliCameraPlayerActivity(context, newDeviceInfo);
                            }
                        }
                    }

                }

                // An error code from the detail query is ignored, and nothing is shown or logged.
                @Override
                public void onGetDeviceDetailError(String errorCode) {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting queryDeviceDetail reach this catch and are
            // logged.
            LogUtils.e(TAG,e.toString());
        }
    }
}
