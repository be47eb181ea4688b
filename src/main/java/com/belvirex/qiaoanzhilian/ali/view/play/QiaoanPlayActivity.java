package com.belvirex.qiaoanzhilian.ali.view.play;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.Collections;
import java.util.List;

/**
 * The message centre's way into a device's alarms: opened with the device's id ("device_uid"), it
 * looks the device up and opens that device's alarm messages (the Ali or the app's own list, as
 * Router.toMsgListActivity decides), then closes; a failed look-up says so. The other extras (the
 * alarm's time and id, the device's type, lens kind, model and share state) describe the alarm for
 * the list.
 */
public class QiaoanPlayActivity extends AppCompatActivity {
    /** The data uri the message centre opens this screen with. */
    public static final String QIAOAN_PLAY_ACTIVITY = "qalink://device/alarm";

    private boolean routed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra("device_uid");
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        new SearchDevicePresenterImpl().queryDeviceDetail(Collections.singletonList(uid), new SearchDevicePresenterImpl.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(List<NewDeviceInfo> deviceList) {
                if (!deviceList.isEmpty() && deviceList.get(0) != null) {
                    // closes once the list covers it: the Ali check behind the route runs in this
                    // screen's lifecycle
                    routed = true;
                    Router.toMsgListActivity(QiaoanPlayActivity.this, deviceList.get(0));
                } else {
                    ToastUtil.showToast(getString(R.string.tips_query_device_fail));
                    finish();
                }
            }

            @Override
            public void getDeviceDetailFail(String msg) {
                ToastUtil.showToast(getString(R.string.tips_query_device_fail));
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (routed) {
            finish();
        }
    }
}
