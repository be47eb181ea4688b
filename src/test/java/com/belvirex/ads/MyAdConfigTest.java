package com.belvirex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.utils.SharedPrefsManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad config the manager keeps across starts: each slot's delivery config and the advanced config. */
@RunWith(RobolectricTestRunner.class)
public class MyAdConfigTest {

    @Before
    public void freshStart() {
        SharedPrefsManager.initialize(RuntimeEnvironment.getApplication(), "belvirex_mysdk");
        MyAdConfig.instance = null;
    }

    /** A new process: the config is read again from what was stored. */
    private static MyAdConfig restart() {
        MyAdConfig.instance = null;
        return MyAdConfig.Companion.getInstance();
    }

    @Test
    public void slotConfigIsFoundByPositionIdAfterARestart() {
        SharedPrefsManager.putString("myadx_position_bean_123", "{\"positionId\":\"123\",\"delivery\":1}");

        MyAdConfig config = restart();
        assertEquals("{\"positionId\":\"123\",\"delivery\":1}", config.getPositionBeanJson("123"));
        assertNull(config.getPositionBeanJson("456"));
        assertNull(config.getPositionBeanJson(" "));
    }

    @Test
    public void advancedConfigIsRestoredUntilItIsCleared() {
        MYAdsDeliveryResponse.AdvancedConfiguration advanced = new MYAdsDeliveryResponse().new AdvancedConfiguration();
        advanced.setParallelNum(3);
        MyAdConfig.Companion.getInstance().setAdsConfigInfo(advanced);

        assertEquals(3, restart().getAdsConfigInfo().getParallelNum());

        restart().setAdsConfigInfo(null);
        assertNull(restart().getAdsConfigInfo());
    }
}
