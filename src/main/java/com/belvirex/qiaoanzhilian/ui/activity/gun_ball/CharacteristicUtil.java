/*
 * Bit-flag helpers for device feature values: integers are tested, counted, set or cleared bit by
 * bit, and binary strings are converted to and from ints. Capability checks read a bitmask from
 * DeviceConfig and test one bit of it with decimalConversion, while the detection-switch checks
 * return a device or config flag directly. Instance methods are reached through the single eager
 * instance from getInstance; the conversion helpers and changeBit are static.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.util.Log;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.LocalModeDeviceConfig;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class CharacteristicUtil {
    private CharacteristicUtil() {
    }

    /**
     * Created when the class loads; the private constructor makes this the only instance, and
     * getInstance hands it out.
     */
    private static final CharacteristicUtil mInstance = new CharacteristicUtil();
    private static String TAG = "CharacteristicUtil";

    /**
     * 移动侦测特性值
     *
     * @param bitIndex 检测类型对应的第几位
     */
    public boolean decimalConversion(int value, int bitIndex) {
        // The mask is 2^bitIndex: for value 5 (binary 101) and bitIndex 2 the mask is 4 and 5 & 4
        // == 4, so the result is true, while bitIndex 1 gives 0 and false.
        int mask = (int) Math.pow(2, bitIndex);
        boolean result = (value & mask) == mask;
        if (result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 区域入侵统计人数
     */
    public int getAreaPeopleCount(int decimalValue) {
        int count = 0;
        // 十进制数字转换为二进制字符串
        String binaryString = decimalToBinary(decimalValue);
        // Runs once per binary digit and counts the set ones: 13 is "1101", with bits 0, 2 and 3
        // set, so the count is 3; 0 gives "0" and a count of 0.
        for (int i = 0; i < binaryString.length(); i++) {
            if (decimalConversion(decimalValue, i) == true) {
                count++;
            }
        }
        return count;
    }

    /**
     * 十进制转化为二进制字符串
     */
    public static String decimalToBinary(int decimalValue) {
        return Integer.toBinaryString(decimalValue);
    }

    /**
     * 二进制字符串转化为整型数值
     */
    public static int getAreaValue(String binaryString) {
        // A radix-2 parse turns "101" into 5; a character other than 0 or 1 makes Integer.parseInt
        // throw NumberFormatException.
        int decimalValue = Integer.parseInt(binaryString, 2);
        Log.i(TAG, "二进制字符串 " + binaryString + " 转换为整数为：" + decimalValue);
        return decimalValue;
    }

    /**
     * 推送录像中算法能力集列表状态
     */
    public boolean getRecordAlgorithmListStatus(NewDeviceInfo device, int position) {
        // The device's algorithm bitmask comes from DeviceConfig, and position selects which bit
        // is tested.
        int supportAlgorithm = DeviceConfig.SupportAlgorithm(device);
        boolean result = decimalConversion(supportAlgorithm, position);
        Log.i(TAG, "特性值,supportAlgorithm = " + supportAlgorithm + " 当前位置是否为true = " + result);

        return result;
    }

    /**
     * 光眼推送录像中算法能力集列表状态
     */
    public boolean getSmartRecordAlgorithmListStatus(NewDeviceInfo device, int position) {
        // This is the same bit test, but it uses the mask from getSmartRecordSupportAlgorithm.
        int supportAlgorithm = DeviceConfig.getSmartRecordSupportAlgorithm(device);
        boolean result = decimalConversion(supportAlgorithm, position);
        Log.i(TAG, "特性值,getSmartRecordAlgorithmListStatus = " + supportAlgorithm + " 当前位置是否为true = " + result);

        return result;
    }


    public static CharacteristicUtil getInstance() {
        return mInstance;
    }

    /**
     * 判断switch是否打开，0 / -1 ：close
     */
    public boolean switchIsOpen(int type) {
        // Any value except 0 and -1 counts as open, so 1 and 2 both give true.
        return type != 0 && type != -1;
    }

    /**
     * 改变指定位的值
     *
     * @param num  原始数
     * @param bit  指定位（从0开始）
     * @param flag 目标值，0/1（true/false）
     */
    public static int changeBit(int num, int bit, int flag) {
        // Any flag other than 0 sets the bit: changeBit(5, 1, 1) gives 7 and changeBit(5, 0, 0)
        // gives 4. Java uses only the low five bits of the shift count, so bit 32 acts on bit 0.
        if (flag == 0) { // 置0
            return num & ~(1 << bit); // 按位与
        } else { // 置1
            return num | (1 << bit); // 按位或
        }
    }

    /**
     * 判断是否显示车辆检测开关
     */
    public boolean getCarDetectionSwitch(NewDeviceInfo device) {
        return true;
    }

    /**
     * 判断是否显示人形检测开关
     */
    public boolean getHumanoidDetectionSwitch(NewDeviceInfo device) {
        return DeviceConfig.supportHumanDetect(device);
    }

    /**
     * 判断是否显示移动侦测开关
     */
    public boolean getMotionDetectionSwitch(NewDeviceInfo device) {
        return LocalModeDeviceConfig.supportMotionDetectionSwitch(device);
    }

    /**
     * 判断是否显示声音检测开关
     */
    public boolean getVoiceDetectionSwitch(NewDeviceInfo device) {
        // The switch is shown only when the device's audio sensitivity switch value is non-zero.
        return device.getAudiosenSitiveSwitch() != 0;
    }
}
