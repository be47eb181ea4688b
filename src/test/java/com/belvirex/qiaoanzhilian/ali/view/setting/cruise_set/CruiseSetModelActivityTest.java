package com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Choosing the cruise mode: the picked mode goes back to the caller on save. */
@RunWith(RobolectricTestRunner.class)
public class CruiseSetModelActivityTest {

    @Test
    public void savingAfterPickingPresetCruiseReturnsMode2() {
        CruiseSettingBean bean = new CruiseSettingBean();
        bean.setCruise_model(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CruiseSetModelActivity.class)
                .putExtra("PRESET_CRUISE", bean);
        CruiseSetModelActivity activity = Robolectric.buildActivity(CruiseSetModelActivity.class, intent).setup().get();

        activity.findViewById(R.id.rl_item2).performClick();
        activity.findViewById(R.id.tx_save).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CruiseSettingBean result = (CruiseSettingBean) shadow.getResultIntent().getSerializableExtra("PRESET_CRUISE");
        assertEquals(2, result.getCruise_model());
    }
}
