/*
 * Lets the user pick one of two cruise modes for a CruiseSettingBean passed in "PRESET_CRUISE":
 * panoramic (model 1) or preset (model 2). The choice lives only in which of two check images is
 * visible; save writes it into the bean and returns the bean, plus the multiple-motors type
 * received, with RESULT_OK. Back finishes without setting a result.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.qiaoanzhilian.R;

public class CruiseSetModelActivity extends BaseActivity {
    public TextView txTitle;
    public TextView tx_mode1;
    public TextView tx_mode2;
    public ImageView select1;
    public ImageView select2;
    /**
     * The default instance is replaced in initData by the intent extra, which may be null.
     */
    public CruiseSettingBean cruiseSettingBean = new CruiseSettingBean();
    /**
     * Defaults to 1 when the extra is absent and is returned unchanged in quit.
     */
    private int multipleMotorsDoubleType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cruise_set_model;
    }

    @Override
    public  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        // A null bean means initData already called finish, so the views are not filled.
        if (cruiseSettingBean == null) {
            return;
        }
        initView();
    }

    private void bindViews() {
        txTitle = findViewById(R.id.title_tv);
        tx_mode1 = findViewById(R.id.tx_item1);
        tx_mode2 = findViewById(R.id.tx_item2);
        select1 = findViewById(R.id.iv_select1);
        select2 = findViewById(R.id.iv_select2);
        findViewById(R.id.return_back).setOnClickListener(v -> back());
        findViewById(R.id.rl_item1).setOnClickListener(v -> setPanoramicCruise());
        findViewById(R.id.rl_item2).setOnClickListener(v -> setPresetCruise());
        findViewById(R.id.tx_save).setOnClickListener(v -> save());
    }

    private void initData() {
        multipleMotorsDoubleType = getIntent().getIntExtra("preset-multiple-motors-double-type",1);
        cruiseSettingBean = (CruiseSettingBean) getIntent().getSerializableExtra("PRESET_CRUISE");
        if (cruiseSettingBean == null) {
            finish();
            return;
        }

    }

    private void initView() {
        txTitle.setText(R.string.cruise_mode);
        tx_mode1.setText(R.string.panoramic_cruise);
        tx_mode2.setText(R.string.preset_cruise);
        // Any model other than 1 is shown as preset cruise.
        if (cruiseSettingBean.getCruise_model() == 1) {
            select1.setVisibility(View.VISIBLE);
            select2.setVisibility(View.GONE);
        } else {
            select1.setVisibility(View.GONE);
            select2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No result is set, so the caller receives RESULT_CANCELED and keeps its old setting.
     */
    public void back() {
        finish();
    }

    public void save() {
        // After initView exactly one check image is visible, so its visibility decides the model:
        // 1 for the first row, otherwise 2.
        if (select1.getVisibility()==View.VISIBLE){
            cruiseSettingBean.setCruise_model(1);
        }else {
            cruiseSettingBean.setCruise_model(2);
        }
        quit();
    }


    private void quit() {
        // The launching intent is reused, so its other extras go back with the result and the two
        // keys are overwritten.
        Intent intent = getIntent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("PRESET_CRUISE", cruiseSettingBean);
        bundle.putInt("preset-multiple-motors-double-type", multipleMotorsDoubleType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setPanoramicCruise() {
        // Only toggles the check images; the bean changes only when save is pressed.
        select1.setVisibility(View.VISIBLE);
        select2.setVisibility(View.GONE);

    }

    public void setPresetCruise() {
        select1.setVisibility(View.GONE);
        select2.setVisibility(View.VISIBLE);
    }
}
