/*
 * Shows a repair web page in the inherited WebView and exposes a "webkit" JavaScript bridge so the
 * page can open a media picker or start customer chat. A picked file goes from onActivityResult to
 * getUploadUrl, which asks the server for a signed upload URL, then to uploadFile, which sends the
 * file and calls the page's uploadPicPath with that URL. Intent extras written by the startWith
 * overloads decide whether a record entry (icon or text) is added and whether the bottom help menu
 * appears once the page loads. Bridge calls are moved to the main thread through myHandler.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.jakewharton.rxbinding4.view.RxView;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.MainApiV2;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.PhotoFileUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.RxUtils;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.KfUtil;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.UploadUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.http.listener.DefaultUploadListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.v3.UploadUrlResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * RepairActivity：报修H5页面，支持选择图片上传、在线客服及记录入口。
 */
public class RepairActivity extends CommonProblemActvity {

    /**
     * Tag for the log in uploadFile; the permission-result logs pass the literal string "TAG"
     * instead.
     */
    private final static String TAG = "RepairActivity";

    /**
     * Value of the "title" extra. It is compared with the offline_help string to choose the "离线"
     * chat group.
     */
    private String title;

    /**
     * Value of the "showHelp" extra. pageLoadFinish reads it to decide whether the bottom help
     * menu is shown.
     */
    private boolean showHelp;

    //请求权限
    public static final int REQUEST_STORAGE_PERMISSIONS_PERMISSIONS_CODE = 1604;
    /**
     * Request code used both by the GET_CONTENT chooser and by the ACTION_PICK fallback after a
     * permission grant, so onActivityResult handles both the same way.
     */
    public static final int PICK_IMAGE_REQUEST = 10098;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHelp = getIntent().getBooleanExtra("showHelp", false);
        // Registered under the name "webkit", so page scripts reach these methods as
        // webkit.openGallery() or webkit.OnlineService(...).
        JavaScriptInterface ToJava = new JavaScriptInterface(this);
        webView.addJavascriptInterface(ToJava, "webkit");

        initRecord();

        title = getIntent().getStringExtra("title");

    }

    /**
     * The help menu is set up only when showHelp is true. If
     * ControlFunctionsHelp.supportCustomerH5() is false, the customer entry is hidden. Otherwise
     * it opens chat, using the "离线" group when the title equals the offline_help text. The
     * feedback entry opens FeedBackActivity whenever the menu is shown.
     */
    @Override
    public void pageLoadFinish() {
        super.pageLoadFinish();
        if (showHelp) {
            bottomMenuCL.setVisibility(View.VISIBLE);
            if (!ControlFunctionsHelp.supportCustomerH5()) {
                customerRL.setVisibility(View.GONE);
            } else {
                customerRL.setOnClickListener(view -> {
                    if (title.equals(getResources().getString(R.string.offline_help))) {
                        KfUtil.getInstance().initChart("离线");
                    } else {
                        KfUtil.getInstance().initChart();
                    }
                });
            }

            feedBackRL.setOnClickListener(view -> startActivity(new Intent(this, FeedBackActivity.class)));
        }
    }

    /**
     * 提供给H5调用的接口：打开相册、在线客服
     */
    public class JavaScriptInterface {

        /**
         * Activity used for permission requests and startActivityForResult. onCreate passes the
         * RepairActivity itself, so results come back to this class's callbacks.
         */
        public Activity mActivity;

        public JavaScriptInterface(Activity activity) {
            mActivity = activity;
        }

        /**
         * JavascriptInterface methods run on a WebView background thread, so the work is posted to
         * myHandler. On SDK 28 and below, missing storage permission triggers a
         * READ_EXTERNAL_STORAGE request and skips the picker; onRequestPermissionsResult then
         * opens a picker if permission is granted. On newer SDKs no check is made.
         */
        @JavascriptInterface
        public void openGallery() {
            myHandler.post(() -> {
                boolean hasPermission = true;
                //Android10以下
                if (Build.VERSION.SDK_INT <= 28) {
                    //没有权限返回false
                    if (!PermissionUtil.checkPermissions(mActivity, PermissionConstant.EXTERNAL_STORAGE_PERMISSIONS)) {
                        //没有存储权限，申请 READ_EXTERNAL_STORAGE
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSIONS_PERMISSIONS_CODE);
                        hasPermission = false;
                    }
                }

                if (hasPermission) {//有权限
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    String[] mimeTypes = {"image/*", "video/*"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    mActivity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
                }
            });
        }

        /**
         * Opens chat with whatever group string the page passes.
         */
        @JavascriptInterface
        public void OnlineService(String sdkGroup) {
            myHandler.post(() -> KfUtil.getInstance().initChart(sdkGroup));
        }

        /**
         * Overload with no group; it applies the same offline_help title rule as the help menu's
         * customer entry.
         */
        @JavascriptInterface
        public void OnlineService() {
            myHandler.post(() -> {
                if (title.equals(getResources().getString(R.string.offline_help))) {
                    KfUtil.getInstance().initChart("离线");
                } else {
                    KfUtil.getInstance().initChart();
                }
            });
        }

    }

    /**
     * Only the first grant result is checked. On a grant it opens ACTION_PICK on external images,
     * so this path offers images only, unlike the chooser in openGallery. A denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSIONS_PERMISSIONS_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("TAG", "--同意申请");
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST);
            } else {
                LogUtils.d("TAG", "--拒绝申请");
            }
        }
    }

    /**
     * Acts only for PICK_IMAGE_REQUEST with RESULT_OK and non-null data. If PhotoFileUtil cannot
     * resolve the Uri to a non-empty path, nothing is uploaded and no message is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && null != data) {
            webView.onResume();

            Uri uri = data.getData();

            String filePath = PhotoFileUtil.onSelectedResult(this, uri);
            if (!TextUtils.isEmpty(filePath)) {
                //上传所选图片
                getUploadUrl(filePath);
            }

        }
    }

    /**
     * Reads "isInitRecord" and "recordType" and does nothing more when isInitRecord is false. Type
     * 0 shows the record icon, and a tap calls getUrl("0"). Type 1 shows a text label that loads
     * the page URL for "208" from CloudViewModel. Any other recordType leaves the view without a
     * listener.
     */
    private void initRecord() {
        //调起本页面获取是否H5有记录页面
        isInitRecord = getIntent().getBooleanExtra("isInitRecord", false);
        // 0 图标入口，1 文字入口
        recordType = getIntent().getIntExtra("recordType", 0);

        if (isInitRecord) {

            // textView is looked up only in this branch, so it stays null when no record entry is
            // wanted.
            textView = findViewById(R.id.function_tv);

            if (recordType == 0) {
                textView.setBackgroundResource(R.drawable.ic_repair_record);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUrl("0");

                    }
                });
            } else if (recordType == 1) {
                textView.setTextSize(14f);
                textView.setText(R.string.repair_record);

                // throttleFirst keeps the first tap in any 500 ms window and drops the rest. A tap
                // followed by another 300 ms later starts only one lookup.
                RxView.clicks(textView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(it -> {
                    try {
                        CloudViewModel liveViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
                        liveViewModel.getUrl("208").observe(this, new Observer<VasPageRespone>() {
                            @Override
                            public void onChanged(VasPageRespone respone) {
                                if (respone != null && !Check.isEmpty(respone.getPage_url())) {
                                    // The record page opens with isInitRecord false, so it adds no
                                    // record entry of its own. showHelp and recordType take their
                                    // defaults.
                                    RepairActivity.startWith(RepairActivity.this, respone.getPage_url(), ResUtils.getString(R.string.repair_record), getToH5Json(), false);
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                });
            }
        }
    }


    /**
     * Builds the JSON passed to the next page as the "toH5Json" extra. It holds a header (sequence
     * number, token, user id, app id, version, model, language) and the main server URL, and is
     * logged at info level.
     */
    private String getToH5Json() {
        PassToJsPayResultBean bean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean headerBean = new PassToJsPayResultBean.HeaderBean();
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(CommonUtil.getLanguge());
        bean.setHeader(headerBean);
        bean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        String data = new Gson().toJson(bean);
        LogUtils.i(data);
        return data;
    }

    /**
     * 获取上传签名URL
     *
     * @param filepath 待上传文件路径
     */
    private void getUploadUrl(String filepath) {
        // The loading dialog shown here is dismissed on every outcome: by handleUploadFail on any
        // failure, or by uploadFile's success callback. The body is {"header": ..., "data":
        // [{"fileType": "image", "fileName": name}]}. A path like "/sdcard/DCIM/a.jpg" gives
        // fileName "a.jpg", and fileType stays "image" even for a picked video.
        showLoading(getResources().getString(R.string.picture_uploading));

        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> mapFile = new HashMap<>();
        mapFile.put("fileType", "image");
        mapFile.put("fileName", new File(filepath).getName());
        list.add(mapFile);

        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("data", list);

        RxUtils.launchObservable(this, RequestUtils.createMainApi(AMApiV3.class)
                .getUploadUrl(RequestUtils.createRequestBody(map)), new RxUtils.RequestResultListener<UploadUrlResponse>() {
            @Override
            public void onError(Throwable throwable) {
                handleUploadFail();
            }

            @Override
            public void onSuccess(UploadUrlResponse response) {

                // A null response, null data or an empty list counts as failure. Only the first
                // entry is read, matching the single file requested.
                if (null != response && null != response.getData() && !response.getData().isEmpty()) {
                    String uploadUrl = response.getData().get(0).getUploadUrl();
                    if (TextUtils.isEmpty(uploadUrl)) {
                        handleUploadFail();
                    } else {
                        //开始上传
                        uploadFile(uploadUrl, filepath);
                    }
                } else {
                    handleUploadFail();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                handleUploadFail();
            }
        });
    }

    /**
     * 上传文件
     *
     * @param value    上传地址
     * @param filePath 文件路径
     */
    private void uploadFile(String value, String filePath) {

        // value is the signed upload URL. Success and error callbacks are switched to the UI
        // thread before they touch the dialog or the WebView.
        LogUtils.d(TAG, "url:" + value + ", filePath:" + filePath);
        UploadUtils.uploadFile(this, value, filePath, new DefaultUploadListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> webView.post(() -> {
                    dismissLoading();
                    // The page receives the upload URL, not the local path, wrapped in single
                    // quotes as a JavaScript string literal.
                    webView.evaluateJavascript("javascript: uploadPicPath('" + value + "')", null);
                }));
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                RepairActivity.this.runOnUiThread(() -> handleUploadFail());
            }
        });
    }

    /**
     * Common end for every upload failure path: it closes the loading dialog and shows a short
     * toast.
     */
    private void handleUploadFail() {
        dismissLoading();
        ToastUtil.showShort(R.string.picture_upload_fail);
    }

    /**
     * Reached only from getUrl when the error code is E_000_003. It logs out of the Ali account
     * unless this is the Lenovo app, blanks the stored token and user id, and starts the matching
     * login screen with CLEAR_TOP. It then finishes every activity tracked by ActivityManager.
     */
    private void loginOut() {
        ToastUtil.showToast(getResources().getString(R.string.error_str_430));
        if (!CommonManager.isLenovoApp()) {
            AliAccountHelper.logout();
        }

        SharedPrefsManager.putString("login_token", "");//默认值
        SharedPrefsManager.putString("login_userid", "");//默认值
        Intent intent = new Intent(this, LoginActivity.class);
        if (CommonManager.isLenovoApp()) {
            intent.setClass(this, LenovoLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * Requests the page for htmlType type through checkVasPage, with phone model, system version
     * and vas_type -1. On success it opens the returned URL and title with
     * CommonProblemActvity.startWith, not RepairActivity, so that page has no upload bridge.
     */
    private void getUrl(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("htmlType", type);
        map.put("phone_model", AppUtil.getPhoneModel());
        map.put("system_version", AppUtil.getSystemVersion());
        map.put("vas_type", -1);
        LogUtils.i(map.toString());
        RxRequestUtils.request(this, RequestUtils.createMainApi(MainApiV2.class).checkVasPage(RequestUtils.createRequestBody(map)), new DefaultRequestListener<BaseResponseV2<VasPageRespone>>() {

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // The listener's own error handling runs first; this code only adds the forced
                // logout for that one error code.
                if ("E_000_003".equals(errorCode)) {
                    loginOut();
                }
            }

            @Override
            public void onSuccess(BaseResponseV2<VasPageRespone> vasPageResponseBaseResponse) {
                String url = vasPageResponseBaseResponse.getBody_info().getPage_url();
                String title = vasPageResponseBaseResponse.getBody_info().getTitle();
                CommonProblemActvity.startWith(RepairActivity.this, url, title, getToH5Json());
            }
        });
    }

    /**
     * Defaults: isInitRecord TRUE, help menu off, recordType 0. startWith(ctx, u, t, j) therefore
     * opens the page with the record icon and no help menu.
     */
    public static void startWith(Context context, String url, String title, String toH5Json) {
        startWith(context, url, title, toH5Json, Boolean.TRUE);
    }

    /**
     * Keeps the caller's isInitRecord and turns the help menu off.
     */
    public static void startWith(Context context, String url, String title, String toH5Json, Boolean isInitRecord) {
        startWith(context, url, title, toH5Json, isInitRecord, false);
    }

    public static void startWith(Context context, String url, String title, String toH5Json, Boolean isInitRecord, boolean showHelpMenu) {
        startWith(context, url, title, toH5Json, isInitRecord, showHelpMenu, 0);
    }

    /**
     * Writes every extra that onCreate, initRecord and pageLoadFinish read, plus "url" and
     * "toH5Json".
     */
    public static void startWith(Context context, String url, String title, String toH5Json, Boolean isInitRecord, boolean showHelpMenu, int recordType) {
        Intent intent = new Intent(context, RepairActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("toH5Json", toH5Json);
        intent.putExtra("isInitRecord", isInitRecord);//是否带入记录页面
        intent.putExtra("showHelp", showHelpMenu);//是否显示帮助菜单
        intent.putExtra("recordType", recordType);//记录入口类型：0 图标入口，1 文字入口
        context.startActivity(intent);
    }

    private TextView textView;

    /**
     * Value of the "isInitRecord" extra, set in initRecord.
     */
    private boolean isInitRecord;//isInitRecord是否带入记录页面

    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main thread's looper. The bridge uses it to run UI work there.
     */
    public final Handler myHandler = new Handler();

    //记录入口类型；recordType==0、图标入口，1、文字入口
    private int recordType = 0;
}
