/*
 * Loads the device from the Intent, then fills two pickers: a three-column wallpaper grid from the
 * presenter's picture query, and a list of the five fixed rest times with the one nearest the
 * device's value preselected. A gallery pick starts a chain of presenter calls that answer through
 * the ScreenSettingView methods: cache copy, upload URL, upload, then a fresh query that selects
 * the new last picture. Save passes the chosen picture's index and URL and the rest seconds to
 * SettingHelp.setLcdDisplay. Only on status 0 is the device copy updated before back() returns it.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayResp;
import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceScreenImageResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen settings of a device with a display (doorbell screen): its wallpaper, chosen among the
 * device's pictures (the defaults and the user's uploads, from the server) or uploaded from the
 * phone's gallery, and the time after which the screen rests. Saving sends the display settings to
 * the device; the device, with what it accepted, goes back to the caller ("DEVICE_INFO").
 */
public class ScreenSettingActivity extends BelvirexBaseActivity implements ScreenSettingView {

    /**
     * Matched in onActivityResult to tell the gallery pick apart from other results.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /** The rest times offered, in seconds. */
    static final int[] REST_SECONDS = {15, 30, 60, 120, 300};

    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;
    private ScreenSettingPresenter mPresenter;
    private UserDefaultScreenAdapter mWallpaperAdapter;
    /**
     * The same list object is handed to the wallpaper adapter, so it is refilled in place rather
     * than replaced.
     */
    private final List<QueryDeviceScreenImageResponse.AuthInfo> mPictures = new ArrayList<>();
    private final List<ScreenRestTimeInfo> mRestTimes = new ArrayList<>();
    private ScreenRestTimeAdapter mRestTimeAdapter;
    /**
     * Index into REST_SECONDS that save() sends; starts at the device's nearest value and moves on
     * each tap.
     */
    private int mRestIndex;
    /**
     * Cached copy of the picked picture, set before the upload URL is requested and read once the
     * URL arrives.
     */
    private String mUploadPath;

    @Override
    public int getLayoutId() {
        // The layout is inflated through DataBindingUtil in onCreate, not through this id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_screen_setting);
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without a device nothing can be shown or saved, so the screen closes; the return skips
        // the rest of setup.
        if (mDevice == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDevice);
        mPresenter = new ScreenSettingPresenter(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.screen_setting);
        findViewById(R.id.return_back).setOnClickListener(v -> back());

        RecyclerView rvWallpaper = findViewById(R.id.rv_wallpaper);
        rvWallpaper.setLayoutManager(new GridLayoutManager(this, 3));
        mWallpaperAdapter = new UserDefaultScreenAdapter(this, mPictures, mDevice.getLcdWallpaperId());
        rvWallpaper.setAdapter(mWallpaperAdapter);

        mRestIndex = restIndexOf(mDevice.getLcdAutoLock());
        for (int i = 0; i < REST_SECONDS.length; i++) {
            int seconds = REST_SECONDS[i];
            // Times under a minute are titled in seconds, the rest in whole minutes by integer
            // division: 120 gives 2, 300 gives 5.
            String title = seconds < 60 ? getString(R.string.screen_rest_seconds, seconds)
                    : getString(R.string.screen_rest_minutes, seconds / 60);
            mRestTimes.add(new ScreenRestTimeInfo(title, i == mRestIndex));
        }
        mRestTimeAdapter = new ScreenRestTimeAdapter(this, mRestTimes);
        mRestTimeAdapter.setOnItemClick(new ScreenRestTimeAdapter.onItemClick() {
            @Override
            public void onCheckClick(int position) {
                // Only records the index that save() will send, then redraws the list.
                mRestIndex = position;
                mRestTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteClick(int position) {
            }
        });
        ((ListView) findViewById(R.id.lv_rest_time)).setAdapter(mRestTimeAdapter);

        findViewById(R.id.tv_upload_picture).setOnClickListener(v -> pickPicture());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // false: the first load marks no picture, so the grid starts from the adapter's wallpaper
        // id.
        mPresenter.queryDeviceScreenImage(mDevice.getUId(), false);
    }

    /** The offered rest time nearest to the device's (in seconds); the first when it has none. */
    static int restIndexOf(int seconds) {
        int best = 0;
        for (int i = 1; i < REST_SECONDS.length; i++) {
            // Strict less-than keeps the earlier entry on a tie: for 45 seconds, 30 and 60 are
            // both 15 away and index 1 (30 s) wins; 0 seconds gives index 0.
            if (Math.abs(REST_SECONDS[i] - seconds) < Math.abs(REST_SECONDS[best] - seconds)) {
                best = i;
            }
        }
        return best;
    }

    private int selectedPicture() {
        for (int i = 0; i < mPictures.size(); i++) {
            if (mPictures.get(i).isSelect()) {
                return i;
            }
        }
        // No picture is flagged as selected.
        return -1;
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.upload_screen_picture)), REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a Uri is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file == null) {
                ToastUtil.showShort(getString(R.string.set_fail));
                return;
            }
            mUploadPath = file.getAbsolutePath();
            // The loading stays up across the whole chain and is hidden by a failure path or by
            // the list refresh in shareSuccess.
            showLoading(getString(R.string.setting_wait));
            // Only the file name is sent first; getPhotoUrlSuccess then uploads the cached file to
            // the URL it gets back.
            mPresenter.applyPhotoUploadUrl(mDevice.getUId(), file.getName());
        }
    }

    /** The picked picture copied into the app's cache, for the upload. */
    private File copyToCache(Uri uri) {
        // The timestamp gives each pick its own cache file; the .jpg suffix is fixed whatever the
        // picked type.
        File file = new File(getCacheDir(), "screen_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams on every path, the early null return included.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void save() {
        int index = selectedPicture();
        // With a picture chosen, its list index becomes the wallpaper id, so the third picture
        // sends "2". With none, the URL is empty and the device's current id is kept, or an empty
        // string when it has none.
        String url = index >= 0 ? mPictures.get(index).getUrl() : "";
        String wallpaperId = index >= 0 ? String.valueOf(index) : (mDevice.getLcdWallpaperId() == null ? "" : mDevice.getLcdWallpaperId());
        int seconds = REST_SECONDS[mRestIndex];
        // The reply may come off the main thread, so saveResponse runs on the UI thread with the
        // seconds and id captured at send time.
        mSettingHelp.setLcdDisplay(mDevice.getLcdDisplayType(), seconds, wallpaperId, url == null ? "" : url, index,
                resp -> runOnUiThread(() -> saveResponse(resp, seconds, wallpaperId)));
    }

    private void saveResponse(SetLcdDisplayResp resp, int seconds, String wallpaperId) {
        // Only an accepted setting is copied into the device, so the caller never sees values the
        // device refused.
        if (resp != null && resp.getStatus() == 0) {
            mDevice.setLcdAutoLock(seconds);
            mDevice.setLcdWallpaperId(wallpaperId);
            ToastUtil.showShort(getString(R.string.set_success));
            back();
        } else {
            ToastUtil.showShort(getString(R.string.set_fail));
        }
    }

    /**
     * Serves save, the title arrow and the back key alike, always returning RESULT_OK with the
     * device, changed or not.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void getPhotoUrlSuccess(GetPhotoUrlRsp response) {
        // A reply without an upload URL, or a lost cached path, ends the chain as a failed upload.
        if (response == null || TextUtils.isEmpty(response.getUpload_url()) || mUploadPath == null) {
            upLoadImgFail();
            return;
        }
        mPresenter.uploadImage(response.getUpload_url(), mUploadPath);
    }

    @Override
    public void getPhotoUrlFail(GetPhotoUrlRsp rsp) {
        runOnUiThread(() -> {
            dismissLoading();
            // The server's error code is turned into the message shown.
            ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(rsp.getError_code(), ""));
        });
    }

    @Override
    public void getPhotoUrlFail() {
        upLoadImgFail();
    }

    @Override
    public void upLoadImgSuccess() {
        // The list is read again: the uploaded picture comes last, and is chosen.
        mPresenter.queryDeviceScreenImage(mDevice.getUId(), true);
    }

    @Override
    public void upLoadImgFail() {
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtil.showShort(getString(R.string.set_fail));
        });
    }

    @Override
    public void shareSuccess(QueryDeviceScreenImageResponse response, boolean isAddpicture) {
        runOnUiThread(() -> {
            dismissLoading();
            mPictures.clear();
            if (response != null && response.getAuth_info() != null) {
                mPictures.addAll(response.getAuth_info());
            }
            if (isAddpicture && !mPictures.isEmpty()) {
                // Clears every flag first, so after an upload only the new last picture is chosen.
                for (QueryDeviceScreenImageResponse.AuthInfo info : mPictures) {
                    info.setSelect(false);
                }
                mPictures.get(mPictures.size() - 1).setSelect(true);
            }
            // The adapter receives the refilled list here.
            mWallpaperAdapter.setDefaultImage(mPictures);
        });
    }

    @Override
    public void shareError(String msg, String errorCode) {
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtil.showShort(msg);
        });
    }
}
