/*
 * Binds each battery entry to a row of the list_battery_status layout: the BatteryView gets the
 * entry's V as its power along with a charging flag, and the label shows the one-based position.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.battery;

import android.content.Context;
import android.widget.TextView;

import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.lib_common_ui.view.BatteryView;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.AliProperties;

import java.util.List;

public class BatteryStatusAdapter extends CommonBaseAdapter<AliProperties.BatterysInfo> {
    public BatteryStatusAdapter(Context context, List<AliProperties.BatterysInfo> mList) {
        super(context, mList);
    }

    @Override
    public void dataBinding(BaseViewHolder mHodler, int position, AliProperties.BatterysInfo item) {
        BatteryView batteryview = (BatteryView) mHodler.getView(R.id.batteryview);
        TextView tv_battery = (TextView) mHodler.getView(R.id.tx_battery);
        batteryview.setPower(item.getV());
        // Only a C of exactly 1 sets charging; any other value clears it.
        batteryview.setCharging(item.getC() == 1 ? true : false);
        // position + 1 is summed before string concatenation, so position 0 shows "1".
        tv_battery.setText(position + 1 + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_battery_status;
    }
}
