/*
 * Lets the user choose which cells of a grid laid over a device snapshot form a detection area,
 * sends the choice to the device, and hands the result back to the caller. onCreate reads the
 * current per-cell flags and the mode flags from the intent and paints them onto the cells through
 * initGridLayout; for some Belvirex setups it first asks the device for the human area. Each tap
 * flips one cell's show type and updates maskRecord, which adds 2^index for every selected cell.
 * Saving builds a request chosen by the mode flags. The reply stores the new area value and
 * finishes, and finish always sets a result that carries the latest flags.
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
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.HumanMoveSenseAreaData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;

/**
 * Screen state lives in the fields below and is filled in by onCreate. mSettingHelp and the Ali
 * channel listener carry requests to the device and bring back its replies.
 */
public class HumanMoveSenseAreaSettingActivity extends BaseActivity {
    
    private static final String TAG = "HumanMoveSenseAreaSetti";

    private NewDeviceInfo mDevice = null;
    /**
     * One 0/1 byte per grid cell, taken from the intent or from a device reply. It is overwritten
     * only after a successful save, so a cancelled screen returns the original flags.
     */
    private byte[] area_enable;
    /**
     * Four extra bytes that are sent with area_enable. In the face and fire requests they become
     * the high half of the binary string.
     */
    private byte[] reserved;
    public ImageView region_bg_v;

    public TextView function_tv, save_all;
    /**
     * On a successful save this becomes the number of selected cells, and quit returns it to the
     * caller as "nextCount".
     */
    private int nextCount = 0;
    private boolean isLocalMonitor = false;
    private SettingHelp mSettingHelp;
    private boolean isPeopleSetting = false;//人形检测区域设置
    private boolean isPetSetting = false;
    private boolean isFireSetting = false;
    private boolean isParcel = false;
    //是否是人脸识别的区域设置
    private boolean isFaceRecognitionSetting = false;
    //是否是人脸检测的区域设置
    private boolean isFaceDetectionSetting = false;
    /**
     * Sum of 2^i over every selected cell i. For example, cells 0 and 2 give 1 + 4 = 5, and 15
     * means cells 0 to 3 are all selected, which switches the bulk button to its unselect-all
     * label.
     */
    private int maskRecord;
    private AlgorithmInfoResponse.AlgorithmInfoBean mAlgorithmInfoBean;

    private ArrayList<HumanMoveSenseAreaData> moveSenseAreaDataArrayList;

    /**
     * Set just before each save request so that setDetectionAreaResponse knows which stored area
     * to update. 1 is pet, 2 person, 3 face recognition, 4 face detection, 5 fire, 6 the vehicle
     * fallback, and 7 parcel.
     */
    private int detectionType;

    private void bindViews() {
        save_all = findViewById(R.id.save_all);
        function_tv = findViewById(R.id.function_tv);
        region_bg_v = findViewById(R.id.region_bg_v);

        function_tv.setOnClickListener(view -> selectAllArea());

        save_all.setOnClickListener(view -> saveAllArea());

        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());
    }

    /**
     * Counts the cells whose show type is 1. A zero count blocks saving, and after a successful
     * save the count becomes nextCount.
     */
    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            int type = moveSenseAreaDataArrayList.get(i).getShowType();
            if (type == 1) {
                count = count + 1;
            }
        }
        return count;
    }


    /**
     * In person mode the grid is simply redrawn from the area_enable the intent supplied.
     * Otherwise the HUMAN area is requested from the device, the reply replaces area_enable, and
     * the grid is repainted when the callback fires; the second array in that reply is ignored.
     */
    private void getSenseArea() {
        if (isPeopleSetting) {
            setPetMotionArea();
        } else {
            mSettingHelp.commandGetDetectionArea(DetectionTypeEnum.HUMAN, (area_enable, bs) -> {
                this.area_enable = area_enable;
                initGridLayout();
            });
        }

    }


    /**
     * Must run before initView, because initView dereferences mDevice and branches on
     * isLocalMonitor. SettingHelp is built here from the device, so it exists before any request
     * is made.
     */
    private void initData() {

        Bundle bundle = getIntent().getExtras();
        mDevice = (NewDeviceInfo) bundle.getSerializable("DEVICE_INFO");
        nextCount = getIntent().getIntExtra("count", 0);
        isLocalMonitor = getIntent().getBooleanExtra("isLocalMonitor", isLocalMonitor);
        area_enable = bundle.getByteArray("area_enable");
        reserved = bundle.getByteArray("reserved");
        //人形检测的区域设置
        isPeopleSetting = getIntent().getBooleanExtra("isPeopleSetting", false);
        isPetSetting = getIntent().getBooleanExtra("pet-area-setting", false);
        isFireSetting = getIntent().getBooleanExtra("fire_area_detection", false);
        //人脸识别的区域设置
        isFaceRecognitionSetting = getIntent().getBooleanExtra("face_area_recognition", false);
        //人脸检测的区域设置
        isFaceDetectionSetting = getIntent().getBooleanExtra("face_area_detection", false);
        mAlgorithmInfoBean = (AlgorithmInfoResponse.AlgorithmInfoBean) bundle.getSerializable("AlgorithmInfoBean");
        // The mode flags are tested in a fixed order in mqttSenseAreaSetting, so if several are
        // true the first one matched wins. A missing extra defaults to false, and with every flag
        // false the save goes out as a vehicle area.
        isParcel = getIntent().getBooleanExtra("parcel-area-setting", false);
        mSettingHelp = new SettingHelp(mDevice);
    }


    private void initDeviceAndCamera() {

        // finish runs quit first, so the caller still receives a result with code 101 even though
        // no device arrived. onCreate then stops before initView.
        if (mDevice == null) {
            finish();
        }

    }

    private void initGridLayout() {
        // The mask is rebuilt from scratch every time, so a second call after a device reply does
        // not double-count cells.
        maskRecord = 0;
        if (area_enable != null && area_enable.length > 0) {
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                // Only indexes covered by both the list and area_enable are applied. For example,
                // area_enable {1,0,1,0} selects cells 0 and 2 and sets maskRecord to 5.
                if (i < area_enable.length) {
                    moveSenseAreaDataArrayList.get(i).setShowType((int) area_enable[i]);
                    if (moveSenseAreaDataArrayList.get(i).getShowType() == 1) {
                        int key = (int) Math.pow(2, (double) i);
                        maskRecord = maskRecord + key;
                    }
                    setItemView(moveSenseAreaDataArrayList.get(i).getShowType(), moveSenseAreaDataArrayList.get(i).getImageView());
                }
            }
        }

        // Only the unselect-all label is set here. The select-all label comes from initView or
        // from the toggles.
        if (maskRecord == 15) {
            function_tv.setText(getString(R.string.totally_unselected));
        }
    }

    private void initView() {
        save_all.setSelected(true);
        function_tv.setText(getString(R.string.select_all));
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.check_area_set));
        // The snapshot path arrives through a listener, so the background can load after the grid
        // is already drawn. An empty path keeps the layout's default background.
        MyBitmapUtil.getHeadPath(mDevice.getUId(), new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String headPath) {
                if (!TextUtils.isEmpty(headPath)) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.menu_item_large_bg);
                    Glide.with(HumanMoveSenseAreaSettingActivity.this).load(headPath).apply(options).into(region_bg_v);
                }
            }

            @Override
            public void getHeadBitmap(Bitmap bitmap) {

            }
        });

        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            // Copied into a final local so each listener toggles its own index, not the loop
            // variable.
            final int clickPosition = i;
            moveSenseAreaDataArrayList.get(i).getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemViewShow(clickPosition);

                }
            });
        }

        //移动侦测要设置的
        if (isLocalMonitor && mDevice.isPlatformBelvirex()) {
            initGridLayout();
            getSenseArea();
            return;
        } else if (FirmwareUtil.isOldVersion() && mDevice.isPlatformBelvirex()) {
            getSenseArea();
        } else {
            initGridLayout();
        }

    }

    /**
     * Both arrays must hold at least four bytes, or the copies throw. The binary string is built
     * from reserved followed by area_enable, one character per byte, so reserved {0,0,0,0} with
     * enable {1,0,1,1} gives "00001011". That string is passed to CommonUtil.binaryToInt.
     */
    private void mqttSenseAreaSetting(byte[] area_enable, byte[] reserved) {
        byte[] byteAll = new byte[8];
        System.arraycopy(area_enable, 0, byteAll, 0, 4);
        System.arraycopy(reserved, 0, byteAll, 4, 4);

        char[] hex = new char[8];
        byte[] allByte = new byte[8];
        System.arraycopy(reserved, 0, allByte, 0, 4);
        System.arraycopy(area_enable, 0, allByte, 4, 4);

        for (int i = 0; i < 8; i++) {
            if (allByte[i] == 1) {
                hex[i] = '1';
            } else if (allByte[i] == 0) {
                hex[i] = '0';
            }
        }

        String binaryString = new String(hex);
        int values = CommonUtil.binaryToInt(binaryString);
        LogUtils.i(TAG,"values = "+values);
        LogUtils.i(TAG,"isPetSetting = "+isPetSetting+" , isPeopleSetting = "+isPeopleSetting+
                " ,isFaceRecognitionSetting = "+isFaceRecognitionSetting+",isFaceDetectionSetting = "+isFaceDetectionSetting+
                ",isFireSetting = "+isFireSetting);

        // The pet, person, parcel and vehicle branches send the raw byte arrays. The face and fire
        // branches instead send the converted integer inside a DetectionTypeBean and read the area
        // mask back from the reply.
        if (isPetSetting) {
            detectionType = 1;
            mSettingHelp.setDetectionArea(area_enable, reserved, DetectionTypeEnum.PET, this::setDetectionAreaResponse);
        } else if (isPeopleSetting) {
            detectionType = 2;
            mSettingHelp.setDetectionArea(area_enable, reserved, DetectionTypeEnum.HUMAN, this::setDetectionAreaResponse);
        } else if (isFaceRecognitionSetting) {
            //人脸识别
            if (mAlgorithmInfoBean != null) {
                detectionType = 3;
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), mAlgorithmInfoBean.getSensitivity(), values, mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.FACE_RECOGNITION, resp -> setDetectionAreaResponse(resp.getAreamask()));
            }
        } else if (isFaceDetectionSetting) {
            //人脸检测
            if (mAlgorithmInfoBean != null) {
                detectionType = 4;
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), mAlgorithmInfoBean.getSensitivity(), values, mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.FACE, resp -> setDetectionAreaResponse(resp.getAreamask()));
            }
        } else if (isFireSetting) {
            if (mAlgorithmInfoBean != null) {
                detectionType = 5;
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), mAlgorithmInfoBean.getSensitivity(), values, mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.FIRE, resp -> setDetectionAreaResponse(resp.getAreamask()));
            }
        } else if (isParcel) {
            detectionType = 7;
            mSettingHelp.setDetectionArea(area_enable, reserved, DetectionTypeEnum.PACKAGE, this::setDetectionAreaResponse);
        } else {
            detectionType = 6;
            mSettingHelp.setDetectionArea(area_enable, reserved, DetectionTypeEnum.CAR, this::setDetectionAreaResponse);
        }
    }


    /**
     * Putting the result extras before super.finish means every exit path, including back, success
     * and a missing device, returns area_enable, reserved, nextCount and the device.
     */
    @Override
    public void finish() {
        quit();
        super.finish();
    }

    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("area_enable", area_enable);
        intent.putExtra("reserved", reserved);
        intent.putExtra("nextCount", nextCount);
        intent.putExtra("DEVICE_INFO", mDevice);
        // The caller receives result code 101 no matter how the screen closed.
        setResult(101, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // The cell list has to exist before initData and initView, because initView attaches a
        // click listener to each cell's ImageView.
        moveSenseAreaDataArrayList = HumanMoveSenseAreaData.getInstance().getMoveSenseAreaDataArrayList(this);
        Log.i(TAG, "size = " + moveSenseAreaDataArrayList.size());
        initData();
        initDeviceAndCamera();
        if (mDevice == null) {
            return;
        }
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMqtt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.move_sense_area_setting_human_detect;
    }

    /**
     * Unregistering here pairs with the registration in onResume, so device property messages are
     * handled only while the screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    private void releaseMqtt() {

    }

    public void returnBack() {
        finish();
    }

    public void saveAllArea() {
        saveAreaClick();
    }

    /**
     * Acts as a toggle. When maskRecord is 15 every cell is cleared and the mask drops to 0;
     * otherwise every cell is marked and the mask is forced to 15, whatever the list size.
     */
    public void selectAllArea() {

        if (maskRecord == 15) {
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                setFalseItemBackground(moveSenseAreaDataArrayList.get(i).getImageView());
                moveSenseAreaDataArrayList.get(i).setShowType(0);
            }
            function_tv.setText(getString(R.string.select_all));
            maskRecord = 0;
        } else {
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                setTrueItemBackground(moveSenseAreaDataArrayList.get(i).getImageView());
                moveSenseAreaDataArrayList.get(i).setShowType(1);
            }
            maskRecord = 15;
            function_tv.setText(getString(R.string.totally_unselected));
        }
    }


    /**
     * Runs when the device confirms the change. Only now are the on-screen selections copied into
     * area_enable, which must be at least as long as the cell list. The returned area value is
     * then stored on the object that matches detectionType: the device for pet, person, vehicle
     * and parcel, or the algorithm bean for face and fire.
     */
    public void setDetectionAreaResponse(int values) {
        nextCount = getSelectCount();
        for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
            area_enable[i] = (byte) moveSenseAreaDataArrayList.get(i).getShowType();
        }
        CommonUtil.intToByteArray(values);

        switch (detectionType) {
            case 1:
                if (mDevice != null) {
                    mDevice.setPetArea(values);
                }
                break;
            case 2:
                if (mDevice != null) {
                    mDevice.setPdArea(values);
                }
                break;
            case 3:
            case 4:
            case 5:
                if (mAlgorithmInfoBean != null) {
                    mAlgorithmInfoBean.setArea(values);
                }
                break;
            case 6:
                if (mDevice != null) {
                    mDevice.setVehicleArea(values);
                }
                break;
            case 7:
                if (mDevice != null) {
                    mDevice.setParcelArea(values);
                }
                break;
            default:
                break;
        }

        ToastUtil.showShort(R.string.detection_area_set_success);
        finish();
    }

    /**
     * A null area_enable or reserved means the area was never obtained, so saving is refused. At least one
     * cell must be selected before anything is sent.
     */
    private void saveAreaClick() {
        if (!isLocalMonitor) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showShort(R.string.no_network_click);
                return;
            }
        }
        if (area_enable != null && reserved != null) {
            if (getSelectCount() == 0) {
                ToastUtil.showShort(R.string.please_select_detection_area);
                return;
            }
            // The selection goes into a fresh array so that area_enable keeps its old values until
            // the device confirms the save.
            byte enable[] = new byte[area_enable.length];
            for (int i = 0; i < moveSenseAreaDataArrayList.size(); i++) {
                enable[i] = (byte) moveSenseAreaDataArrayList.get(i).getShowType();
            }
            // On the Belvirex platform, local mode or old firmware only supports pet and person
            // areas. On the Ali platform only the person area is supported, and other platforms
            // send nothing.
            if (mDevice.isPlatformBelvirex()) {
                if (mDevice.isLocalMode() || FirmwareUtil.isOldVersion()) {
                    if (!(isPetSetting || isPeopleSetting)) {
                        ToastUtil.showToast("暂不支持单机模式设置");
                        return;
                    }
                }
                mqttSenseAreaSetting(enable, reserved);
            } else if (mDevice.isPlatformAli()) {
                if (isPeopleSetting) {
                    mqttSenseAreaSetting(enable, reserved);
                }else {
                    ToastUtil.showToast("该设备暂不支持");
                }
            }
        } else {
            ToastUtil.showToast(R.string.get_zone_detection_fail_unable_save, 0);
        }
    }

    private void setPetMotionArea() {
        initGridLayout();
    }

    private void setFalseItemBackground(ImageView imageView) {
        imageView.setBackgroundResource(R.color.transparent_color);
    }

    private void setTrueItemBackground(ImageView imageView) {
        imageView.setBackgroundResource(R.color.region_red_bg);
    }

    private void setItemView(int selectType, ImageView imageView) {
        if (selectType == 1) {
            setTrueItemBackground(imageView);
        } else {
            setFalseItemBackground(imageView);
        }
    }

    /**
     * Flips one cell and adjusts the mask by that cell's power of two. For example, tapping
     * position 2 adds or removes 4. The background is repainted after the try block, from whatever
     * show type the cell ends up with.
     */
    private void setItemViewShow(int position) {
        try {
            int key = (int) Math.pow(2, (double) position);
            if (moveSenseAreaDataArrayList.get(position).getShowType() == 1) {
                moveSenseAreaDataArrayList.get(position).setShowType(0);
                maskRecord = maskRecord - key;
            } else {
                moveSenseAreaDataArrayList.get(position).setShowType(1);
                maskRecord = maskRecord + key;
            }
            if (maskRecord == 15) {
                function_tv.setText(getString(R.string.totally_unselected));
            } else {
                function_tv.setText(getString(R.string.select_all));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setItemView(moveSenseAreaDataArrayList.get(position).getShowType(), moveSenseAreaDataArrayList.get(position).getImageView());
    }

    /**
     * Handles Ali property pushes. The work moves to the UI thread because it shows toasts and may
     * finish the activity.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String model) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + model);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject resultJson = (JSONObject) JSON.parseObject(model).get("items");
                        if (resultJson != null) {
                            // Only a PersonDetectArea item is handled. Its "value" becomes the
                            // device's person area and the screen closes. A null entry shows the
                            // failure toast, and in both cases the loading indicator is dismissed.
                            if (resultJson.containsKey("PersonDetectArea")) {
                                JSONObject areaJson = (JSONObject) resultJson.get("PersonDetectArea");
                                if (areaJson != null) {
                                    int circleVideo = (int) areaJson.get("value");
                                    if (mDevice != null) {
                                        mDevice.setPdArea(circleVideo);
                                    }
                                    ToastUtil.showShort(R.string.detection_area_set_success);
                                    finish();
                                } else {
                                    ToastUtil.showShort(R.string.detection_area_set_fail);
                                }
                                mSettingHelp.dismissLoading();
                            }

                        }
                    }
                }
            });
        }


    };

}
