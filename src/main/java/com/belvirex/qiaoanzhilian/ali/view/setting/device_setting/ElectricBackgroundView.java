/*
 * Horizontal battery bar that inflates its layout into itself and keeps the inner view and its
 * layout params. setValue colours the inner view by capacity and sets its width to that percentage
 * of this view's width.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;

public class ElectricBackgroundView extends LinearLayout {
    public LinearLayout.LayoutParams params;
    public View view1;
    public ElectricBackgroundView(Context context) {
        super(context);
        init(context);
    }

    public ElectricBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.view_electric_background,this,true);
        view1 = inflate.findViewById(R.id.view1);
        // These params are mutated in setValue and reapplied there to resize the bar.
        params = (LayoutParams) view1.getLayoutParams();
    }

    public void setValue(int capacity){
        // Deferred with post so the width is read later, once layout has usually sized this view;
        // before layout, getWidth returns 0.
        view1.post(()->{
            Log.i("ElectricBackgroundView","capacity =" +capacity+"  getWidth = "+getWidth());
            int color = MainPageHelper.getPowerSettingColor(capacity);
            view1.setBackgroundColor(getResources().getColor(color));
            // bar width is the capacity percentage of the full width
            params.width = (int) (capacity/100f * getWidth());
            view1.setLayoutParams(params);
        });
    }
}
