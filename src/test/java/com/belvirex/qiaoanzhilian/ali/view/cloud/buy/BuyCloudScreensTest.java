package com.belvirex.qiaoanzhilian.ali.view.cloud.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.config.DebugConfigManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The old cloud purchase page that Router opens when the "toOldBuyCloud" feature is on. */
@RunWith(RobolectricTestRunner.class)
public class BuyCloudScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void agreedPurchaseOpensTheValueAddedPage() {
        boolean debugWas = DebugConfigManager.getEnable();
        DebugConfigManager.setEnable(true);
        DebugConfigManager.INSTANCE.saveConfig(Map.of("toOldBuyCloud", true));
        try {
            DeviceInfo info = new DeviceInfo();
            info.setUId("DEV1");
            info.setBelvirex_info(new BelvirexDeviceInfo());
            NewDeviceInfo device = new NewDeviceInfo(info);
            device.setNickName("Porch");
            Activity player = Robolectric.buildActivity(Activity.class).setup().get();
            Router.toBuyCloudActivity(player, device, false);
            Intent start = shadowOf(player).getNextStartedActivity();
            NewBuyCloud_l2Activity page = Robolectric.buildActivity(NewBuyCloud_l2Activity.class, start).setup().get();
            assertEquals("Porch", ((TextView) page.findViewById(R.id.tv_buy_cloud_device_name)).getText().toString());

            page.findViewById(R.id.tv_buy_cloud_confirm).performClick();
            assertNull(server.request("/v2/pay/vas_page"));
            server.answer = "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://h5.example.com/buy\",\"page_name\":\"buy\"}}";
            page.findViewById(R.id.agree_switch_view).performClick();
            page.findViewById(R.id.tv_buy_cloud_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("0", server.request("/v2/pay/vas_page").get("vas_type").getAsString());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(CloudToH5Activity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://h5.example.com/buy", next.getStringExtra("page_url"));
        } finally {
            DebugConfigManager.INSTANCE.resetConfig();
            DebugConfigManager.setEnable(debugWas);
        }
    }
}
