/*
 * Shows a 25-cell grid over the camera snapshot for choosing which regions trigger motion
 * detection, and sends the choice to the device. The area_enable byte array, one byte per cell,
 * comes from the intent or from the device through SettingHelp. initGridLayout turns it into
 * MoveSenseAreaData tags on the cell views, and taps flip those tags. Saving copies the tags back
 * into area_enable and sends it with the reserved bytes. On success the screen closes with result
 * 101, returning the array, the selected count and the device. The select-all label tracks whether
 * every cell is on.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.MoveSenseAreaData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;

/**
 * 侦测--区域选择
 */
public class NewMotionSenseAreaActivity extends BelvirexBaseActivity {
    private final String TAG = "NewMotionSenseAreaAct";
    private NewDeviceInfo mDevice= null;
    /**
     * Per-cell flags where 1 means selected, at the same index as imageIDList; reserved is passed
     * through unchanged to the device and back to the caller.
     */
    private byte[] reserved, area_enable;
    /**
     * Count of selected cells, taken from the intent and recomputed on save.
     */
    private int nextCount = 0;
    /**
     * One entry per grid cell, in imageIDList order; each entry is also the tag of its cell view,
     * so the list and the views share state.
     */
    private final ArrayList<MoveSenseAreaData> moveSenseAreaDataArrayList = new ArrayList<>();
    private boolean isLocalMonitor = false;
    public ImageView region_bg_v;
    public TextView function_tv, save_all;
    /**
     * True when every cell is selected; selectAllArea then clears the cells instead of filling
     * them.
     */
    private boolean isSelectAll = true;
    private ArrayList<Integer> imageIDList = new ArrayList<>();
    private SettingHelp mSettingHelp;

    private void bindViews() {
        save_all = findViewById(R.id.save_all);
        function_tv = findViewById(R.id.function_tv);
        region_bg_v = findViewById(R.id.region_bg_v);

        function_tv.setOnClickListener(view -> {
            selectAllArea();
        });
        save_all.setOnClickListener(view -> {
            saveAllArea();
        });
        findViewById(R.id.return_back).setOnClickListener(view -> {
            returnBack();
        });
    }

    /**
     * 计算有效区域个数
     *
     * @return 有效区域个数
     */
    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            if (moveSenseAreaDataArrayList.get(i).getShowType() == 1) {
                count++;
            }
        }
        return count;
    }

    private void getSelectText() {
        // With no cells built yet, both the flag and the label are left unchanged.
        if (moveSenseAreaDataArrayList.isEmpty()) return;

        boolean isSelectedAll = true;
        for (MoveSenseAreaData moveSenseAreaData : moveSenseAreaDataArrayList) {
            if (moveSenseAreaData.getShowType() != 1) {
                isSelectedAll = false;
                break;
            }
        }
        this.isSelectAll = isSelectedAll;
        Log.i(TAG,"isSelectedAll = " + isSelectedAll);
        updateSelectTextUI();
    }

    private void getSenseArea() {
        mSettingHelp.commandGetDetectionArea(DetectionTypeEnum.MOVE,
                (enable, reservedBytes) -> {
                    this.reserved = reservedBytes;
                    this.area_enable = enable;
                    initGridLayout();
                });
    }

    private void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mDevice = (NewDeviceInfo) b.getSerializable("DEVICE_INFO");
            // count and isLocalMonitor are read from the intent itself, which holds the same
            // extras as the bundle.
            nextCount = getIntent().getIntExtra("count", 0);
            isLocalMonitor = getIntent().getBooleanExtra("isLocalMonitor", isLocalMonitor);
            area_enable = b.getByteArray("area_enable");
            reserved = b.getByteArray("reserved");
            mSettingHelp = new SettingHelp(mDevice);
        }
        // Filled even when the device is missing, before finishing.
        setImageIDList();
        if (null==mDevice) {
            finish();
        }
    }

    private void initGridLayout() {
        // Cleared first because the grid can be built twice: once from intent data and again when
        // getSenseArea replies.
        moveSenseAreaDataArrayList.clear();
        for (int i = 0; i < imageIDList.size(); i++) {
            //area_enable 指示哪几个区域选中了
            int num = area_enable.length > i && area_enable[i] == 1 ? 1 : 0;
            MoveSenseAreaData areaData = new MoveSenseAreaData(num);
            moveSenseAreaDataArrayList.add(areaData);
            ImageView imageView = findViewById(imageIDList.get(i));
            imageView.setTag(areaData);

            setItemView(areaData.getShowType(), imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object o = v.getTag();
                    if (o instanceof MoveSenseAreaData) {
                        MoveSenseAreaData msad = (MoveSenseAreaData) o;
                        // Flips between 0 and 1: (1 + 1) % 2 = 0 and (0 + 1) % 2 = 1.
                        msad.setShowType((msad.getShowType() + 1) % 2);
                        setItemView(msad.getShowType(), v);
                        getSelectText();
                    }
                }
            });
        }
        getSelectText();
    }

    /**
     * Decides where the grid comes from. A local Belvirex session draws the intent data first and
     * then refreshes it from the device. Old Belvirex firmware waits for the device. Newer Belvirex
     * firmware and Ali devices use only the intent data.
     */
    private void initView() {
        //  设置保存按钮为可用
        save_all.setSelected(true);
        // The label starts as the clear-all action, matching the initial true of isSelectAll,
        // until getSelectText recomputes it.
        function_tv.setText(getString(R.string.totally_unselected));
        // 设置背景为快照图片
        MyBitmapUtil.getHeadPath(mDevice.getUId(), new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String path) {
                // An empty path leaves the background as the layout defines it.
                if (!TextUtils.isEmpty(path)) {
                    BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.menu_item_large_bg);
                    Glide.with(NewMotionSenseAreaActivity.this).load(path).apply(requestOptions).into(region_bg_v);
                }
            }
            @Override
            public void getHeadBitmap(Bitmap headBitmap) {
            }
        });

        TextView mTitle = findViewById(R.id.title_tv);
        mTitle.setText(getString(R.string.check_area_set));
        if (isLocalMonitor && mDevice.isPlatformBelvirex()) {
            initGridLayout();
            //  重新获取区域值
            getSenseArea();
        } else if (mDevice.isPlatformBelvirex()) {
            if (FirmwareUtil.isOldVersion()) {
                getSenseArea();
            } else {
                initGridLayout();
            }
        } else if (mDevice.isPlatformAli()) {
            initGridLayout();
        }
    }

    // 下发移动侦测区域
    private void mqttSenseAreaSetting(byte[] areas, byte[] reserved) {
        // The callback receives the device's resulting area value, which is stored on mDevice
        // before the screen closes.
        mSettingHelp.setDetectionArea(areas, reserved, DetectionTypeEnum.MOVE,
                defense -> {
                    if(null != mDevice){
                        mDevice.setMdArea(defense);
                    }
                    ToastUtil.showShort(R.string.detection_area_set_success);
                    quit();
                });
    }

    /**
     * Result 101 carries the edited array, the reserved bytes, the selected count and the device.
     */
    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("area_enable", area_enable);
        intent.putExtra("reserved", reserved);
        intent.putExtra("nextCount", nextCount);
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(101, intent);
        finish();
    }

    /**
     * 保存区域按钮
     */
    private void saveAreaClick() {
        //  先检查areaEnable是否有效
        if (null != area_enable) {
            // Stored in the field so quit returns the same count.
            nextCount = getSelectCount();
            //  保存有效区域个数
            //  最少要选择一个报警区域
            if (nextCount == 0) {
                ToastUtil.showShort(R.string.please_select_detection_area);
                return;
            }
            //  遍历设置area_enable
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                // Writes in place, so area_enable must be at least as long as the 25-entry list;
                // the same array is sent and later returned by quit.
                area_enable[i] = (byte) moveSenseAreaDataArrayList.get(i).getShowType();
            }
            mqttSenseAreaSetting(area_enable, reserved);
        } else {
            // A null array means no area data was loaded, so saving is refused.
            ToastUtil.showToast(R.string.get_zone_detection_fail_unable_save, 0);
        }
    }

    private void setFalseItemBackground(View view) {
        view.setBackgroundResource(R.color.transparent_color);
    }


    private void setImageIDList() {
        // Added from item25 down to item1, so index 0 of area_enable drives view item25 and index
        // 24 drives item1.
        imageIDList.add(R.id.item25);
        imageIDList.add(R.id.item24);
        imageIDList.add(R.id.item23);
        imageIDList.add(R.id.item22);
        imageIDList.add(R.id.item21);
        imageIDList.add(R.id.item20);
        imageIDList.add(R.id.item19);
        imageIDList.add(R.id.item18);
        imageIDList.add(R.id.item17);
        imageIDList.add(R.id.item16);
        imageIDList.add(R.id.item15);
        imageIDList.add(R.id.item14);
        imageIDList.add(R.id.item13);
        imageIDList.add(R.id.item12);
        imageIDList.add(R.id.item11);
        imageIDList.add(R.id.item10);
        imageIDList.add(R.id.item9);
        imageIDList.add(R.id.item8);
        imageIDList.add(R.id.item7);
        imageIDList.add(R.id.item6);
        imageIDList.add(R.id.item5);
        imageIDList.add(R.id.item4);
        imageIDList.add(R.id.item3);
        imageIDList.add(R.id.item2);
        imageIDList.add(R.id.item1);
    }

    private void setItemView(int isItem, View itemView) {
        if (isItem == 1) {
            setTrueItemBackground(itemView);
        } else {
            setFalseItemBackground(itemView);
        }
    }

    private void setTrueItemBackground(View imageView) {
        imageView.setBackgroundResource(R.color.region_red_bg);
    }

    private void updateSelectTextUI() {
        // The label names the action a tap will take: clear all when every cell is on, select all
        // otherwise.
        if (isSelectAll) {
            function_tv.setText(getString(R.string.totally_unselected));
        } else {
            function_tv.setText(getString(R.string.select_all));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.move_sense_area_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData has already called finish; returning here skips binding views and using a null
        // device.
        if (null == mDevice) {
            return;
        }
        bindViews();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause.
        if(mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    public void returnBack() {
        // Closes without setResult, so the caller gets a cancelled result and no area data.
        finish();
    }

    public void selectAllArea() {
        // Clears every cell if all were on; otherwise turns every cell on, even when only some
        // were off.
        if (isSelectAll) {
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                moveSenseAreaDataArrayList.get(i).setShowType(0);
            }
        } else {
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                moveSenseAreaDataArrayList.get(i).setShowType(1);
            }
        }

        // Views are repainted from their tags, which are the same objects as the list entries just
        // changed.
        for (int i = 0; i < imageIDList.size(); i++) {
            ImageView image = findViewById(imageIDList.get(i));
            Object o = image.getTag();
            if (o instanceof MoveSenseAreaData) {
                MoveSenseAreaData msad = (MoveSenseAreaData) o;
                setItemView(msad.getShowType(), image);
            }
        }
        getSelectText();
    }

    public void saveAllArea() {
        saveAreaClick();
    }

    private final ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = (JSONObject) JSON.parseObject(msg).get("items");
                        if (jsonObject != null) {
                            // Only a report carrying MotionDetectArea is treated as the save
                            // reply; if that key maps to null, it counts as a failure and the
                            // screen stays open.
                            if (jsonObject.containsKey("MotionDetectArea")) {
                                JSONObject MotionDetectArea = (JSONObject) jsonObject.get("MotionDetectArea");
                                if (MotionDetectArea != null) {
                                    //设置成功
                                    int value = MotionDetectArea.getIntValue("value");
                                    if(null != mDevice){
                                        mDevice.setMdArea(value);
                                    }
                                    ToastUtil.showShort(R.string.detection_area_set_success);
                                    quit();
                                } else {
                                    //设置失败
                                    ToastUtil.showShort(R.string.detection_area_set_fail);
                                }
                                // mSettingHelp is null when the intent had no extras.
                                if (null != mSettingHelp) {
                                    mSettingHelp.dismissLoading();
                                }
                            }
                        }
                    }
                }
            });
        }
    };


}
