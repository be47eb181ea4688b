/*
 * Sends a command string for one device to the server and, when the request succeeds, shows a
 * toast using the next_online_effective string. The request body is a map with a "header" built by
 * HeaderHelper.getV3Header3 from the uuid and a "command" holding the given data. It goes through
 * DMApiV3.l2SleepUploadData via RxRequestUtils.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.belvirex.biz_dm.DMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

public class DoorBellSettingHelp {

    public static void l2SleepUpload(String data, String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(uuid));
        map.put("command", data);
        // Only onSuccess is overridden, so errors get the default handling of
        // DefaultRequestListener; the first argument to request is passed as null.
        RxRequestUtils.request(null, RequestUtils.createMainApi(DMApiV3.class).l2SleepUploadData(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {

            @Override
            public void onSuccess(NewBaseHeader data) {
                ToastUtil.showToast(AApplication.getInstance().getString(R.string.next_online_effective));
            }
        });
    }
}
