/*
 * Shows the app's about screen (version, service phone and an optional official-website row) and
 * drives an update check for it. On create it asks for the install-packages permission on API 26
 * and up, binds views and fills the fixed text. It then either uses an AppUpdateResponse passed in
 * the "updateInfo" extra or asks AppUpdatePresenterImpl to fetch one, which answers through the
 * AppUpdateView callbacks. Every path ends in showUpgradeInfo, which sets the version label, the
 * new-version badge and whether the version row can be tapped; tapping it opens the update dialog.
 * When log caching is on, the log folder is zipped on entry and five quick taps on the logo share
 * the archive.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.biz.about_us.VersionUpdateConstants;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz_am.launcher.AdDisplayUtil;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareUtil;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;
import com.belvirex.sdk.logger.LogUtils;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;

public class NewAboutUsActivity extends BelvirexBaseActivity implements AppUpdateView {

    /**
     * Name of the zip archive that compressLog writes under PathConfig.PATH_ROOT and that the logo
     * handler looks up before sharing.
     */
    public static final String LOG_FILE = "log.zip";

    public TextView tv_title ;
    public TextView tv_softwareVersion ;
    public TextView tv_appVersion ;
    public RelativeLayout cl_appVersion ;
    public ImageView iv_showHasNew ;
    public RelativeLayout belvirex_official_website ;
    public RelativeLayout other_set ;
    public TextView tx_phone ;
    public ImageView iv_logo ;
    private TextView tvWebsiteAddress;
    private AppUpdatePresenterImpl mAppUpdatePresenter;
    /**
     * Stays null until it arrives from the intent or from onAppUpdateSuccess; while it is null,
     * tapping the version row opens no dialog.
     */
    private AppUpdateResponse mAppUpdateResponse;

    /**
     * Tap counter and last tap time for the logo gesture, shared across calls of the click
     * listener.
     */
    private int clickCount = 0;
    private long lastClickTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_about_us ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initLayout, which dereferences tv_appVersion, cl_appVersion,
        // belvirex_official_website, tvWebsiteAddress and tx_phone without null checks.
        super.onCreate(savedInstanceState);

        requestInstallPermission() ;
        bindViews();
        initView() ;
        initLayout() ;
        initData() ;
    }

    private void bindViews() {
        tv_softwareVersion = (TextView) findViewById( R.id.software_version_tv) ;
        tv_appVersion = (TextView) findViewById( R.id.app_version_tv) ;
        cl_appVersion = (RelativeLayout) findViewById( R.id.app_version_rl) ;
        iv_showHasNew = (ImageView) findViewById( R.id.iv_show_hasnew) ;
        belvirex_official_website = (RelativeLayout) findViewById( R.id.belvirex_official_website) ;
        other_set = (RelativeLayout) findViewById( R.id.other_set) ;
        tx_phone = (TextView) findViewById( R.id.tx_phone) ;
        iv_logo = (ImageView) findViewById( R.id.iv_logo) ;
        tvWebsiteAddress = (TextView) findViewById( R.id.tv_website_address) ;

        findViewById(R.id.app_version_rl).setOnClickListener(view -> appVersionRl());

        findViewById(R.id.other_set).setOnClickListener(view -> otherSet());

        findViewById(R.id.return_back).setOnClickListener(view -> ReturnBack());
    }

    private void initView() {
        tv_title = findViewById(R.id.title_tv);
    }

    private void initLayout() {

        if (tv_title != null){
            tv_title.setText(getResources().getString(R.string.about_app));
        }

        String appVersion = AppUtil.getAppVersionName() ;

        if (tv_softwareVersion != null){
            tv_softwareVersion.setText(getResources().getString(R.string.current_version)+appVersion);
        }
        tv_appVersion.setText(appVersion);

        // The version row starts disabled and is only enabled by setData when a newer server
        // version is found.
        cl_appVersion.setEnabled(false);

        String officialWebsite = AppConfigCenter.getOfficialWebsite();
        // The website row is shown only when a website is configured and CommonUtil.isChinese() is
        // true; otherwise it is hidden.
        if (!TextUtils.isEmpty(officialWebsite) && CommonUtil.isChinese()){
            belvirex_official_website.setVisibility(View.VISIBLE);
            tvWebsiteAddress.setText(officialWebsite);
        }else {
            belvirex_official_website.setVisibility(View.GONE);
        }

        tx_phone.setText(AppConfigCenter.getServicePhone());

    }

    private void initData() {
        mAppUpdatePresenter = new AppUpdatePresenterImpl(this);
        mAppUpdateResponse = (AppUpdateResponse) getIntent().getSerializableExtra("updateInfo");
        if (mAppUpdateResponse == null) {
            // With no response in the intent, the presenter queries the server and the result
            // arrives later in onAppUpdateSuccess or onAppUpdateFailed, not in this call.
            mAppUpdatePresenter.checkAppUpdate(this, "0", "", "", false);
        } else {
            setData();
        }
        shareLog();

        new AdDisplayUtil(this).getUserAdRecommendSwitch() ;
    }

    private void setData() {
        String localVersion = AppUtil.getAppVersionName();
        String serverVersion = mAppUpdateResponse.getVersion_upgrade_to();
        // A true result is treated as "upgrade needed": the server version replaces the local one
        // in the label, the badge shows and the row becomes tappable; otherwise the label reads
        // the up-to-date text, the badge is gone and the row stays disabled.
        boolean isNeedUpgrade = VersionCompareUtil.compare(localVersion, serverVersion);
        if (isNeedUpgrade) {
            showUpgradeInfo(serverVersion, View.VISIBLE, true);
        } else {
            showUpgradeInfo(getResources().getString(R.string.is_new_version), View.GONE, false);
        }
    }

    private void compressLog() {
        // The old archive is deleted first, so zipFolder writes a fresh copy of the "log" folder
        // each time the screen opens.
        MyFileUtil.deleteFile( PathConfig.PATH_ROOT + File.separator + LOG_FILE);
        MyFileUtil.zipFolder( PathConfig.PATH_ROOT + File.separator + "log",  PathConfig.PATH_ROOT + File.separator + LOG_FILE);
    }

    private void shareLog() {
        if (CacheLogManager.INSTANCE.getTotalOpen()) {
            compressLog();
            // The listener is only attached when log caching is open, so otherwise logo taps do
            // nothing.
            iv_logo.setOnClickListener(view -> {
                // Five taps within two seconds of each other share the log archive
                long currentTime = System.currentTimeMillis();
                // A gap over 2000 ms resets the count before it is incremented, so that tap counts
                // as 1; taps at 0, 500, 1000, 1500 and 1900 ms reach 5 and trigger sharing.
                if (currentTime - lastClickTime > 2000){
                    clickCount = 0;
                }
                lastClickTime = currentTime;
                if (++clickCount >= 5) {

                    // Reset so another share needs five more quick taps.
                    clickCount = 0;

                    if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                            getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {

                        File logFile;

                        // The app-specific external directory is preferred, with PATH_ROOT as the
                        // fallback; sharing only goes ahead if the archive exists at the chosen
                        // path.
                        File externalFilesDir = getExternalFilesDir(null);

                        if (externalFilesDir != null) {
                            logFile = new File(externalFilesDir, LOG_FILE);
                        } else {
                             logFile = new File(PathConfig.PATH_ROOT + File.separator + LOG_FILE);
                        }

                        if (logFile.exists()) {
                            try {
                                Uri fileUri;
                                // On API 29 and up a content URI from ShareUtil's file provider is
                                // used; older versions get the URI from the share library's
                                // FileUtil.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    fileUri = ShareUtil.getFileProvider(this, logFile);
                                } else {
                                    fileUri = FileUtil.getFileUri(this, "*/*", logFile);
                                }

                                if (ShareUtil.checkShareUriCanResolve(this, fileUri, "*/*")) {
                                    ToastUtil.showShort(R.string.not_found_app_to_share);
                                    return;
                                }

                                // Opens the system share chooser for any content type, with
                                // request code 10 for the activity result.
                                new Share2.Builder(this)
                                        .setContentType("*/*")
                                        .setShareFileUri(fileUri)
                                        .setTitle("Share log")
                                        .setOnActivityResult(10)
                                        .build()
                                        .shareBySystem();
                            } catch (Exception e) {
                                // Any failure building the URI or starting the share is only
                                // logged; the user sees nothing.
                                LogUtils.e(e.toString());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each view is null-checked, so this is safe to call from the asynchronous update callbacks.
     */
    private void showUpgradeInfo(String message, int visibility, boolean isEnable) {
        if (tv_appVersion != null ) {
            tv_appVersion.setText(message);
        }
        if (iv_showHasNew != null) {
            iv_showHasNew.setVisibility(visibility);
        }
        if (cl_appVersion != null) {
            cl_appVersion.setEnabled(isEnable);
        }
    }

    public void ReturnBack() {
        this.finish();
    }

    public void appVersionRl() {
        // Needs the storage permission first; if a background download is already running, only a
        // "please wait" toast is shown.
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description_up),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion_up), 0)) {
            if (VersionUpdateConstants.isVersionUpdate){
                ToastUtil.showToast(R.string.backstage_downloading_waiting,1);
                return;
            }
            if (mAppUpdateResponse != null) {
                AppUpdateManager mUpdateManager = new AppUpdateManager(this);
                mUpdateManager.showUpdateDialog(mAppUpdateResponse);
            }
        }
    }

    public void otherSet() {
        Intent intent = new Intent(NewAboutUsActivity.this, OtherSetActivity.class);
        startActivity(intent);
    }

    /**
     * Copies the configured service phone to the clipboard as plain text with no label, then shows
     * a success toast.
     */
    public void clickPhone(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, AppConfigCenter.getServicePhone()));
        ToastUtil.showSuccessToast(this, getString(R.string.copy_phone_number_success));
    }

    @Override
    public void onAppUpdateSuccess(AppUpdateResponse infoResponse) {
        // A null response is treated as "already up to date", the same as a failure.
        if (infoResponse != null){
            mAppUpdateResponse = infoResponse;
            setData();
        } else {
            showUpgradeInfo(getResources().getString(R.string.is_new_version), View.GONE, false);
        }
    }

    @Override
    public void onAppUpdateFailed(String errorCode, boolean isError) {
        // Errors are shown as "up to date"; errorCode and isError are not used.
        showUpgradeInfo(getResources().getString(R.string.is_new_version), View.GONE, false);
    }

    private void requestInstallPermission(){
        // canRequestPackageInstalls exists from API 26; below that nothing is requested.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                ActivityCompat.requestPermissions(this, PermissionConstant.INSTALL_PERMISSIONS, 0x0102);
            }
        }
    }
}
