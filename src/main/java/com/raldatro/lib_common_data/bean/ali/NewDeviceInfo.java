/*
 * Gives one settings API over a single device record and picks, on each call, where a value lives
 * from the local-mode flag and the solution string in DeviceInfo. A typical Belvirex write fetches
 * the properties bean, changes it and hands it to updateBelvirexProperty, which re-attaches it to
 * the Belvirex info. A typical Ali write changes the value of an existing wrapper entry and skips
 * when the entry is absent, with schedule, cruise and reboot objects turned into Gson JSON on the
 * way in and parsed back on the way out. Feature checks look up keys in the device feature map,
 * mostly treating "Y" in any case as supported. Plain pass-through accessors cover flow-card, CS,
 * MiFi and telephone-call data, and two helpers read playback interruption limits from shared
 * preferences. The only state is the wrapped record and the local-mode flag, so setDeviceInfo,
 * setLocalMode and setPlatform change where later calls read and write.
 */
package com.raldatro.lib_common_data.bean.ali;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.LiveInterruption;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CSProvisionInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.CUCardInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.MiFiInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TelephoneCallInfo;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.raldatro.lib_common_data.constant.SharePermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one DeviceInfo and reads and writes device settings in one of three stores. These are the
 * local properties when isLocalMode is set, the Belvirex properties, and the Ali properties. Ali
 * entries are value wrappers with getValue/setValue, and Ali schedules are kept as JSON strings.
 * Getters return a fixed fallback, usually -1, 0, "" or null, when the store or the entry is
 * missing. As a Serializable type, it can be serialized only when the DeviceInfo it holds is
 * serializable too.
 */
public class NewDeviceInfo implements Serializable {

    /**
     * The record every accessor works on, replaced wholesale by setDeviceInfo. Several accessors,
     * such as getMsgPushEnable, getGroupingId, getMongoClusterId and isCSExpire, dereference it
     * without a null check and throw NullPointerException when it is null. The checked accessors
     * fall back to a default instead.
     */
    private DeviceInfo deviceInfo;

    /**
     * Set only through setLocalMode. Most accessors check it before the platform. Several check
     * the platform first, so on Belvirex devices they still read the Belvirex properties in local mode.
     */
    private boolean isLocalMode = false;

    /**
     * Keeps the reference it is given, so changes made through this wrapper are seen by other
     * holders of the same DeviceInfo. A null argument leaves the checked accessors on their
     * fallback values.
     */
    public NewDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * True when getP2PType reports 1. In local mode that value comes from the local properties,
     * and otherwise from the Belvirex info whatever the platform, so an Ali device that carries
     * Belvirex info can still count here. A missing source gives 0 and therefore false.
     */
    public boolean isRtcDevice() {

        return this.getP2PType() == 1;
    }

    //UId
    public String getUId() {
        if (deviceInfo != null) {
            return deviceInfo.getUId();
        }
        return "";
    }

    public void setUId(String UId) {
        if (deviceInfo != null) {
            deviceInfo.setUId(UId);
        }
    }

    /**
     * Prefers the address that the MQTT service maps to this device's Mongo cluster id. It falls
     * back to the mqtt_url stored on DeviceInfo when that lookup gives null or an empty string.
     * For example, an empty lookup with a stored URL returns the stored URL unchanged. setMqttUrl
     * changes only the stored value, so it does not override a non-empty lookup result.
     */
    public String getMqttUrl() {
        if (deviceInfo != null) {
            String mqttUrl = LiveServiceFactory.mqttService().getMqttUrlByMongoClusterId(getMongoClusterId());
            return TextUtils.isEmpty(mqttUrl) ? deviceInfo.getMqtt_url() : mqttUrl;
        } else {
            return "";
        }
    }

    public void setMqttUrl(String mqtt_url) {
        if (deviceInfo != null) {
            deviceInfo.setMqtt_url(mqtt_url);
        }
    }

    /**
     * No null check here or in the two methods below, so a missing deviceInfo throws
     * NullPointerException.
     */
    public boolean getMsgPushEnable() {
        return deviceInfo.getMsgpushEnable();
    }

    //获取推送开关的int值
    public int getMsgPushEnableValue() {
        // Maps the push switch to 1 when on and 0 when off, for callers that need the integer
        // form.
        return deviceInfo.getMsgpushEnable() ? 1 : 0;
    }

    public void setMsgPushEnable(boolean isScan) {
        deviceInfo.setMsgpushEnable(isScan);
    }


    /**
     * Reads without a null check, unlike setGroupingId below, which ignores the call when
     * deviceInfo is null.
     */
    public int getGroupingId() {
        return deviceInfo.getGroupingId();
    }

    public void setGroupingId(int groupingId) {
        if (deviceInfo != null) {
            deviceInfo.setGroupingId(groupingId);
        }
    }


    public boolean getHasNew() {
        if (deviceInfo != null) {
            return deviceInfo.isHasNew();
        }
        return false;
    }

    public void setHasNew(boolean hasNew) {
        if (deviceInfo != null) {
            deviceInfo.setHasNew(hasNew);
        }
    }


    /**
     * Reads without a null check. getMqttUrl calls this inside its own deviceInfo check.
     */
    public String getMongoClusterId() {
        return deviceInfo.getMongoClusterId();
    }

    //是否设置添加设置到设备组标志
    public boolean isAddDeviceToGroup() {
        if (deviceInfo != null) {
            return deviceInfo.isAddDeviceToGroup();
        }
        return false;
    }

    public void setAddDeviceToGroup(boolean isAddDeviceToGroup) {
        if (deviceInfo != null) {
            deviceInfo.setAddDeviceToGroup(isAddDeviceToGroup);
        }
    }

    public int getStatus() {
        if (deviceInfo != null) {
            return deviceInfo.getStatus();
        }
        return 0;
    }


    //信号质量
    public int getDevice_signal() {

        // Reads the Belvirex properties without a platform or null check, so a device without
        // Belvirex properties throws NullPointerException here and in getDevice_status below.
        return getBelvirexDeviceBean().getDevice_signal();
    }

    //设备生命状态
    public int getDevice_status() {

        return getBelvirexDeviceBean().getDevice_status();
    }

    /**
     * Defaults to true when deviceInfo is missing, unlike the boolean getters around it, which
     * default to false.
     */
    public boolean isFilterOpen() {
        if (deviceInfo != null) {
            return deviceInfo.isFilterOpen();
        }
        return true;
    }

    public void setFilterOpen(boolean isOpen) {
        if (deviceInfo != null) {
            deviceInfo.setFilterOpen(isOpen);
        }
    }

    public boolean isInSpiritDevice() {
        return deviceInfo.isInSpiritDevice();
    }

    /**
     * The fallback is a new empty object that is not attached to any DeviceInfo, so changes made
     * to it are lost.
     */
    public DeviceDetailResponse.AiTransPkgInfo getAiTransPkgInfo() {
        if (deviceInfo != null) {
            return deviceInfo.getAiTransPkgInfo();
        }
        return new DeviceDetailResponse.AiTransPkgInfo();
    }

    //获取流量卡相关设备信息
    public boolean isFlow() {
        if (deviceInfo != null) {
            return deviceInfo.isIsFlow();
        }
        return false;
    }

    //获取是否可切换wifi
    public boolean getcanSwitchWifi() {
        if (deviceInfo != null) {
            return deviceInfo.isCanSwitchWifi();
        }
        return false;
    }

    public void setcanSwitchWifi(boolean flag) {
        if (deviceInfo != null) {
            deviceInfo.setCanSwitchWifi(flag);
        }
    }

    //获取流量卡相关设备信息
    public CUCardInfo getCUCardInfo() {
        // Null when deviceInfo is missing. getLeftUsage and setLeftUsage work on the same CU card
        // info.
        if (deviceInfo != null) {
            return deviceInfo.getCucard_info();
        }
        return null;
    }


    /**
     * In local mode the answer comes from DeviceConstant.getRtspAuth compared with "Y", not from
     * the device. On both platforms the framework string must equal "IRONMAN" exactly, case
     * included, and the Ali branch also needs the entry's value to be non-null. Every other case
     * gives false.
     */
    public boolean getSoftwareFramework() {
        if (isLocalMode) {
            return "Y".equals(DeviceConstant.getRtspAuth());
        }
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null && getBelvirexDeviceBean().getSoftware_framework() != null) {
            try {
                return getBelvirexDeviceBean().getSoftware_framework().equals("IRONMAN") ? true : false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (isPlatformAli() && getAliProperties() != null && getAliProperties().getSoftware_framework() != null) {
            return getAliProperties().getSoftware_framework().getValue().equals("IRONMAN") ? true : false;
        }
        return false;

    }

    /**
     * Compares csDisplay with "EXPIRED" case-sensitively, so null or any other text reads as not
     * expired. setCSDisplay writes the same field, and none of these CS display accessors checks
     * deviceInfo for null.
     */
    public boolean isCSExpire() {
        return "EXPIRED".equals(deviceInfo.csDisplay);
    }

    public void setCSDisplay(String expired) {
        deviceInfo.csDisplay = expired;
    }

    public String getCSDisplay() {
        return deviceInfo.csDisplay;
    }

    //获取是否claim
    public String getIsClaimVas() {
        // Returns the raw claim status string, which may be null; no conversion is applied.
        return deviceInfo.csClaimStatus;
    }

    /**
     * No null check on deviceInfo. getCsInfo and the CS getters below read the info stored here.
     */
    public void setCsInfo(CSProvisionInfo info) {
        deviceInfo.setCs_info(info);
    }

    /**
     * Null means no permission list. That happens when the platform has no info, or when the
     * solution is neither Ali nor Belvirex. The permission checks below treat null as not granted.
     */
    public List<Integer> getSharePermission() {
        // Belvirex is tested before Ali. A missing solution counts as Belvirex, so it reads the
        // Belvirex list.
        if (isPlatformBelvirex()) {
            if (getBelvirexInfo() == null) {
                return null;
            }
            return getBelvirexInfo().getShare_permissions();
        } else if (isPlatformAli()) {
            if (getAliInfo() == null) {
                return null;
            }
            return getAliInfo().getShare_permissions();
        } else {
            return null;
        }
    }

    //是否有查看云存储权限
    public boolean hasCloudStoragePermission() {
        // This check and the two after it share one pattern. Each fetches the list through
        // getSharePermission and tests for one permission code, and a null list means not granted.
        List<Integer> ps = getSharePermission();
        if (ps != null) {
            return ps.contains(SharePermission.PERMISSION_204_WATCH_CLOUD_STORAGE);
        }
        return false;
    }

    //是否有事件消息接收权限
    public boolean hasAlarmPushMsgPermission() {
        List<Integer> ps = getSharePermission();
        if (ps != null) {
            return ps.contains(SharePermission.PERMISSION_205_ALARM_MSG);
        }
        return false;
    }

    //是否有SD卡回放权限
    public boolean hasSdPlaybackPermission() {
        List<Integer> ps = getSharePermission();
        if (ps != null) {
            return ps.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO);
        }
        return false;
    }


    /**
     * Case-sensitive match on the model string, so a null or empty model gives false.
     * getDeclineEnable tests the same model together with one more.
     */
    public boolean isB1E() {
        String deviceModel = getDeviceModel();
        return "JA-B1E".equals(deviceModel);
    }

    //设备是否支持新的指示灯模式
    public boolean supportNewIndicator() {
        // Reads the Belvirex properties without a null or platform check. New indicator support
        // means indicator_type equals 1.
        return getBelvirexDeviceBean().getIndicator_type() == 1;
    }

    /**
     * Power statistics count as supported whenever the Belvirex power-on type is present, whatever
     * its value. No platform or null check.
     */
    public boolean supportPowerCensus() {
        return getBelvirexDeviceBean().getPowerOnType() != null;
    }


    /**
     * Local mode returns the stored brightness parameter, or builds a fresh one from the separate
     * local lighting level and mode fields. Both fields read 0 when the local properties are
     * missing. The built object is not attached anywhere, so it must be passed to
     * setLightingBrightnessParam for changes to stick. Local mode needs deviceInfo. Outside local
     * mode Belvirex returns its stored object and other platforms give null.
     */
    public LightingBrightnessParamBean getLightingBrightnessParam() {

        //本地模式下查询相关参数
        if (isLocalMode) {
            LightingBrightnessParamBean lightingBrightnessParamBean = null;
            if (getDeviceInfo().getLocalProperties() != null) {
                lightingBrightnessParamBean = getDeviceInfo().getLocalProperties().getLighting_brightness_param();
            }
            if (lightingBrightnessParamBean == null) {
                lightingBrightnessParamBean = new LightingBrightnessParamBean();
                lightingBrightnessParamBean.setLighting_level(getLocalLighting_level());
                lightingBrightnessParamBean.setLighting_mode(getLocalLighting_mode());
            }
            return lightingBrightnessParamBean;
        }


        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getLighting_brightness_param();
        } else {
            return null;
        }
    }


    /**
     * Public counterpart of the private level getter below. Both return 0 when deviceInfo or its
     * local properties are missing.
     */
    public int getLocalLighting_mode() {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLighting_mode();
            }
        }
        return 0;
    }

    private int getLocalLighting_level() {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLighting_level();
            }
        }
        return 0;
    }

    /**
     * Both local lighting setters do nothing when deviceInfo or the local properties are absent;
     * neither creates them.
     */
    public void setLocalLighting_level(int lighting_level) {

        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setLighting_level(lighting_level);
            }
        }
    }

    public void setLocalLighting_mode(int lighting_mode) {

        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setLighting_mode(lighting_mode);
            }
        }
    }

    /**
     * Local mode writes the parameter into the local properties when they exist, and needs
     * deviceInfo. Belvirex sets it on the properties bean and re-attaches that bean through
     * updateBelvirexProperty, which needs the bean to be non-null.
     */
    public void setLightingBrightnessParam(LightingBrightnessParamBean lightingBrightnessParamBean) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setLighting_brightness_param(lightingBrightnessParamBean);
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setLighting_brightness_param(lightingBrightnessParamBean);
            updateBelvirexProperty(properties);

        } else if (isPlatformAli()) {
            AliProperties aliProperties = getAliProperties();
            if (aliProperties == null) {
                return;
            }
            aliProperties.getCruiseSchedule();
        }
    }


    /**
     * Belvirex is checked before local mode, so a Belvirex device reads its cloud address even in local
     * mode. ip_addr is preferred and ip_address is the fallback. Only Ali devices use the local
     * device_ip.
     */
    public String getIPAddress() {
        if (isPlatformBelvirex()) {
            // ip_addr wins when it is non-empty; otherwise ip_address is returned as it is, even
            // if null.
            if (!TextUtils.isEmpty(getBelvirexDeviceBean().getIp_addr())) {
                return getBelvirexDeviceBean().getIp_addr();
            }
            return getBelvirexDeviceBean().getIp_address();
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getDevice_ip();
                    }
                }
                return "";
            }
            AliProperties aliProperties = getAliProperties();
            if (aliProperties == null) {
                return "";
            }
            if (aliProperties.getDeviceIp() != null) {
                return aliProperties.getDeviceIp().getValue();
            }
            return "";
        }
        return "";
    }

    /**
     * Local mode applies to Ali devices only. Belvirex returns the MAC address kept directly on
     * DeviceInfo.
     */
    public String getMacAddress() {
        if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getDevice_mac();
                    }
                }
                return "";
            }
            AliProperties properties = getAliProperties();
            if (properties == null) {
                return "";
            }
            if (properties.getDeviceMac() != null) {
                return properties.getDeviceMac().getValue();
            }
        } else if (isPlatformBelvirex()) {
            return getDeviceInfo().getMacAddress();
        }

        return "";
    }


    /**
     * Local mode returns -1 when the local properties are missing and does not fall back to the
     * cloud stores. Belvirex reads yellowlight directly. Ali reads the YellowLightCtrl entry and
     * gives -1 when that entry is absent.
     */
    public int getYellowLight() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getYellowlight();
                }
            }
            return -1;
        }
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getYellowlight();
        }
        if (isPlatformAli()) {
            AliProperties aliProperties = getAliProperties();
            if (aliProperties != null && aliProperties.getYellowLightCtrl() != null) {
                return aliProperties.getYellowLightCtrl().getValue();
            }
        }
        return -1;
    }

    /**
     * The early return keeps a local-mode write out of the Belvirex and Ali stores. Outside local
     * mode, Ali is written only when YellowLightCtrl already exists, and Belvirex needs its
     * properties bean.
     */
    public void setYellowLight(int yellowLight) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setYellowlight(yellowLight);
                }
            }
            return;
        }
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setYellowlight(yellowLight);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties aliProperties = getAliProperties();
            if (aliProperties != null && aliProperties.getYellowLightCtrl() != null) {
                aliProperties.getYellowLightCtrl().setValue(yellowLight);
            }
        }

    }


    /**
     * Belvirex reads its cloud properties even in local mode. Local properties are read only for Ali
     * devices, and Ali outside local mode always gives 0.
     */
    public int getVehicleArea() {

        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getVehicle_area();
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getVehicle_area();
                    }
                }
            }
            // Reached by an Ali device outside local mode, or in local mode without local
            // properties or deviceInfo.
            return 0;
        } else {
            return 0;
        }
    }

    public int getVeArea() {

        return -1;
    }

    public void setVeArea() {

    }

    /**
     * Belvirex is checked first, so local mode only applies to devices of the other platforms here.
     */
    public void setVehicleArea(int vehicle_area) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setVehicle_area(vehicle_area);
            updateBelvirexProperty(properties);
        } else if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setVehicle_area(vehicle_area);
                }
            }
        }
    }


    public String getDeviceVersion() {
        return deviceInfo.getDeviceVersion();
    }

    /**
     * A null Belvirex version is turned into 0 before unboxing. The method returns 0 whenever no
     * version is found.
     */
    public int getDeviceVersionInt() {
        if (isPlatformBelvirex()) {
            try {
                if (getBelvirexDeviceBean().getDevice_version() == null) {
                    return 0;
                }
                return getBelvirexDeviceBean().getDevice_version();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (isPlatformAli()) {
            // Ali in local mode reads the local device_version. Missing local properties give 0
            // without trying the Ali store.
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getDevice_version();
                    }
                }
                return 0;
            }
            AliProperties properties = getAliProperties();
            if (properties == null) {
                return 0;
            }
            if (properties.getDeviceVerison() != null) {
                return properties.getDeviceVerison().getValue();
            }
        }

        return 0;
    }

    /**
     * Local mode is not consulted. On Belvirex this setter can start from nothing: a missing
     * properties bean is replaced by a new one, and updateBelvirexProperty attaches it, creating
     * the Belvirex info too if needed. Ali writes only into an existing DeviceVerison entry.
     */
    public void setDeviceVersion(int deviceVersion) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            if (properties == null) {
                properties = new BelvirexDeviceProperties();
            }
            properties.setDevice_version(deviceVersion);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getDeviceVerison() != null) {
                properties.getDeviceVerison().setValue(deviceVersion);
            }
        }
    }

    /**
     * 获取存储容量
     *
     * @return 存储容量
     */
    public int getCapacity() {
        // Unboxes the Integer capacity, so null becomes 0. Needs deviceInfo.
        if (deviceInfo.getCapacity() == null) {
            return 0;
        }
        return deviceInfo.getCapacity();
    }

    /**
     * Stored as decimal text in the Belvirex properties, so 64 becomes "64".
     */
    public void setCapacity(int capacity) {
        // Changes the Belvirex bean in place without re-attaching it, so the bean must exist.
        // getCapacity reads DeviceInfo.getCapacity, not this field.
        getBelvirexDeviceBean().setCapacity(String.valueOf(capacity));
    }


    /**
     * -1 is returned for a missing deviceInfo or a null package status.
     */
    public int getFcPakcageStatus() {
        if (deviceInfo != null) {
            if (deviceInfo.getFcPakcageStatus() != null) {
                return deviceInfo.getFcPakcageStatus();
            }
        }
        return -1;
    }

    //是否存在未领取的套餐
    public boolean isExistUnclaimedPkg() {
        // Any case of "Y" counts, so "y" gives true. Null, empty or other text gives false, and so
        // does a non-Belvirex device.
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            String isPkg = getBelvirexDeviceBean().getIs_exist_unclaimed_pkg();
            if (!TextUtils.isEmpty(isPkg) && "Y".equalsIgnoreCase(isPkg)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Stores the raw string without normalising case, which isExistUnclaimedPkg tolerates. Needs
     * the Belvirex properties.
     */
    public void setIsExistUnclaimedPkg(String isPkg) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setIs_exist_unclaimed_pkg(isPkg);
            updateBelvirexProperty(properties);
        }
    }


    /**
     * Reads the ICCID from the flow card info. Returns "" when the card info is missing or its
     * ICCID is null or empty.
     */
    public String getICCID() {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getFlow_card_info() != null) {
                if (!TextUtils.isEmpty(getDeviceInfo().getFlow_card_info().getIccid())) {

                    return getDeviceInfo().getFlow_card_info().getIccid();
                }
            }
        }
        return "";
    }

    /**
     * Reads the ICCID from the Belvirex properties, not the flow card info; needs those properties to
     * be present.
     */
    public String getICCIDNew() {

        return getBelvirexDeviceBean().getIccid();
    }

    /**
     * Reads imei from the Belvirex properties with no platform or null check. getIMei reads the
     * flow card on Belvirex instead.
     */
    public String getIMeiNew() {

        return getBelvirexDeviceBean().getImei();
    }

    /**
     * Belvirex reads the flow card info and Ali reads the Imei property. getIMeiNew reads the Belvirex
     * properties instead.
     */
    public String getIMei() {
        if (isPlatformBelvirex()) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getFlow_card_info() != null) {

                    // Returns the card's IMEI as stored, which may be null. The "" fallback covers
                    // only a missing deviceInfo or card info, and Ali without the Imei entry.
                    return getDeviceInfo().getFlow_card_info().getImei();
                }
            }
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getImei() != null) {
                return properties.getImei().getValue();
            }
        }
        return "";
    }

    /**
     * Reads the carrier from the flow card info. setNetworkCarrier below writes the same field and
     * does nothing when the card info is missing.
     */
    public String getNetworkCarrier() {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getFlow_card_info() != null) {

                return getDeviceInfo().getFlow_card_info().getCharrier();
            }
        }
        return "";
    }

    public void setNetworkCarrier(String netWork) {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getFlow_card_info() != null) {

                getDeviceInfo().getFlow_card_info().setCharrier(netWork);
            }
        }
    }

    /**
     * Left usage lives on the CU card info. The getter returns "" and the setter does nothing when
     * that info is missing.
     */
    public String getLeftUsage() {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getCucard_info() != null) {

                return getDeviceInfo().getCucard_info().getLeft_usage();
            }
        }
        return "";
    }

    public void setLeftUsage(String usage) {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getCucard_info() != null) {

                getDeviceInfo().getCucard_info().setLeft_usage(usage);
            }
        }
    }

    /**
     * Ali is tested first. A solution that is neither platform leaves nickName null, which becomes
     * "".
     */
    public String getNickName() {
        String nickName = null;
        // Ali uses nickName and Belvirex uses nick_name.
        if (isPlatformAli() && getAliInfo() != null) {

            nickName = getAliInfo().getNickName();

        } else if (isPlatformBelvirex() && getBelvirexInfo() != null) {
            nickName = getBelvirexInfo().getNick_name();

        }
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    /**
     * Ali status and Belvirex is_online use different encodings; isDeviceOnline interprets both.
     */
    public String getDeviceState() {
        // The Ali branch calls getAliInfo without a null check, so an Ali device whose Ali info is
        // null throws NullPointerException. Other platforms and a missing Belvirex info give null.
        if (isPlatformAli()) {

            return getAliInfo().getStatus();
        } else if (isPlatformBelvirex()) {
            if (getBelvirexInfo() != null) {

                return getBelvirexInfo().getIs_online();
            }
        }
        return null;
    }


    /**
     * Without deviceInfo, returns a new empty BelvirexDeviceInfo that is attached to nothing, so
     * writes through it are dropped. With deviceInfo present, the result can still be null.
     */
    public BelvirexDeviceInfo getBelvirexInfo() {
        if (deviceInfo != null) {
            return deviceInfo.getBelvirex_info();
        }
        return new BelvirexDeviceInfo();
    }

    /**
     * Ali keeps the name in nickName and Belvirex in nick_name, which getNickName reads.
     */
    public void setNickName(String name) {
        // Neither branch checks the info object for null. A device of another platform is ignored.
        if (isPlatformAli()) {
            getAliInfo().setNickName(name);

        } else if (isPlatformBelvirex()) {
            getBelvirexInfo().setNick_name(name);

        }
    }

    /** Whether the device's stream is lowered on a weak link: the B1E and B15 models (as the live player sets it). */
    public boolean getDeclineEnable() {
        return "JA-B1E".equals(getDeviceModel()) || "JA-B15".equals(getDeviceModel());
    }

    /**
     * Ali returns productModel as stored, possibly null, while Belvirex checks its info first.
     * getDeviceType returns the same Ali value, and the interruption-duration helpers call equals
     * on this result.
     */
    public String getDeviceModel() {
        if (isPlatformAli()) {

            return getAliInfo().getProductModel();
        } else if (isPlatformBelvirex()) {
            if (getBelvirexInfo() != null) {

                return getBelvirexInfo().getDevice_model();
            }
        }
        return "";
    }

    /**
     * Same routing as setNickName, with no null check on the info object.
     */
    public void setDeviceModel(String model) {
        if (isPlatformAli()) {
            getAliInfo().setProductModel(model);
        } else if (isPlatformBelvirex()) {
            getBelvirexInfo().setDevice_model(model);
        }
    }


    public String getSolution() {
        if (deviceInfo != null) {
            return deviceInfo.getSolution();
        }
        return "";
    }

    public boolean isLowPowerDevice() {
        if (deviceInfo != null) {
            return deviceInfo.isLowPowerDevice();
        }
        return false;
    }

    //是否保能模式
    public boolean isLockSavePowerMode() {
        // Both power-mode checks need binocular lens type 16 and a non-null power_saving_mode.
        // This one matches "8" and isLockLowPowerMode matches "9", so at most one of them is true.
        // getLock_power_mode parses the same field as a number.
        if (deviceInfo != null && deviceInfo.getBinocularLensType() == 16) {
            if (getBelvirexDeviceBean() != null) {
                String mode = getBelvirexDeviceBean().getPower_saving_mode();
                if (mode != null) {
                    return mode.equals("8");
                }
            }
        }
        return false;
    }

    //是否低功耗模式
    public boolean isLockLowPowerMode() {
        if (deviceInfo != null && deviceInfo.getBinocularLensType() == 16) {
            if (getBelvirexDeviceBean() != null) {
                String mode = getBelvirexDeviceBean().getPower_saving_mode();
                if (mode != null) {
                    return mode.equals("9");
                }
            }
        }
        return false;
    }

    /**
     * An empty expire time is reported as "", the same as a missing CS info.
     */
    public String getCsExpireTime() {
        if (getCsInfo() != null && !TextUtils.isEmpty(getCsInfo().getExpire_time())) {
            return getCsInfo().getExpire_time();
        }
        return "";
    }

    /**
     * Can return null when the CS info exists but has no guide. The setter below does nothing when
     * the CS info is missing.
     */
    public String getCsBuyGuide() {
        if (getCsInfo() != null) {
            return getCsInfo().getCs_buy_guide();
        }
        return "";
    }

    public void setCsBuyGuide(String guide) {
        if (getCsInfo() != null) {
            getCsInfo().setCs_buy_guide(guide);
        }
    }


    /**
     * Every non-Belvirex device reports "CN".
     */
    public String getP2pRegin() {
        // The Belvirex branch dereferences the Belvirex info without a null check.
        if (isPlatformBelvirex()) {
            return getBelvirexInfo().getP2pRegion();
        } else {
            return "CN";
        }
    }

    /**
     * Creates an empty BelvirexDeviceInfo when deviceInfo has none, then attaches the given
     * properties to it. Callers that changed the bean in place pass back the same object, so this
     * call re-attaches it.
     */
    private void updateBelvirexProperty(BelvirexDeviceProperties properties) {
        if (getBelvirexInfo() == null) {
            // When deviceInfo is null, getBelvirexInfo returns a fresh detached object, so this
            // check fails and the properties end up on a throwaway instance. With deviceInfo
            // present, a new info is created here so that the next line finds it.
            deviceInfo.setBelvirex_info(new BelvirexDeviceInfo());
        }
        // Calls getBelvirexInfo again so that the object created above is the one that receives
        // the properties.
        getBelvirexInfo().setProperties(properties);
    }

    /**
     * Round-trips the typed bean through JSON with Gson to get an untyped map for the Ali info.
     * Gson reads untyped numbers as Double, so numeric values come back as Double in that map.
     * getAliDeviceBean performs the reverse conversion.
     */
    private void updateAliProperty(AliDeviceProperties properties) {
        Gson gson = new Gson();
        //转为HashMap
        HashMap<String, Object> propertyMap = gson.fromJson(gson.toJson(properties), HashMap.class);
        getAliInfo().setProperties(propertyMap);
    }

    /**
     * Local mode and non-Belvirex devices give false. The Belvirex branch needs a non-null feature
     * map, and any case of "Y" under support_dl_low_power_mode counts as supported.
     */
    public boolean supportDlLowPowerMode() {
        if (isLocalMode) {
            return false;
        }
        if (isPlatformBelvirex()) {
            String supportDlLowPowerMode = getOriginalDeviceFeature().get("support_dl_low_power_mode");
            return "Y".equalsIgnoreCase(supportDlLowPowerMode);
        }
        return false;
    }

    public boolean supportNewCloud() {
        if (deviceInfo != null) {
            return deviceInfo.getSupportNewCloud();
        }
        return false;
    }

    /**
     * Local mode needs deviceInfo and falls to "" when the local properties are missing. Ali has
     * no wallpaper id here and gives "".
     */
    public String getLcdWallpaperId() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLcd_wallpaper_id();
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            try {
                if (properties != null) {
                    return properties.getLcd_wallpaper_id();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * On Belvirex the text is parsed with no empty check, so "" or a non-numeric value throws
     * NumberFormatException. The Ali branch skips empty input.
     */
    public void setVideoStandardRed(String videoStandardRed) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setVideo_standard_red(videoStandardRed);
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setVideo_standard_red(Integer.parseInt(videoStandardRed));
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getAlarmLabelRed() != null && !TextUtils.isEmpty(videoStandardRed)) {
                properties.getAlarmLabelRed().setValue(Integer.parseInt(videoStandardRed));
            }
        }
    }

    /**
     * Reads the video_standard_red device feature, not the value setVideoStandardRed stores, so
     * setting that value does not change this result. Needs a non-null feature map on Belvirex.
     */
    public boolean getVieoStandardRed() {
        if (isPlatformBelvirex()) {
            return "Y".equalsIgnoreCase(getOriginalDeviceFeature().get("video_standard_red")) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * Any non-empty value other than "0" hides the capacity. "1" and "Y" both give true, while
     * "0", "" or a missing key give false.
     */
    public boolean getHideMemoryCardCapcity() {
        if (isLocalMode) {
            return false;
        }
        if (isPlatformBelvirex()) {
            String hideMemoryCardCapcity = getOriginalDeviceFeature().get("hide_memory_card_capacity");
            return !TextUtils.isEmpty(hideMemoryCardCapcity) && !"0".equals(hideMemoryCardCapcity);
        } else {
            return false;
        }
    }

    /**
     * Returns the sdcard_feature text, the same field getSdcardFeature reads, but with a platform
     * check that makes other devices give "".
     */
    public String getSdcard_free() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getSdcard_feature();
        }
        return "";
    }


    public String getGroupingName() {
        if (deviceInfo != null) {
            return deviceInfo.getGroupingName();
        }
        return "";
    }


    public void setGroupingName(String name) {
        if (deviceInfo != null) {
            deviceInfo.setGroupingName(name);
        }
    }


    /**
     * No platform or null check, so the Belvirex properties must exist.
     */
    public String getSdcardFeature() {

        return getBelvirexDeviceBean().getSdcard_feature();
    }

    /**
     * The Belvirex int becomes its decimal text, so 4 gives "4".
     */
    public String getNetworkType() {

        if (isPlatformBelvirex()) {
            return String.valueOf(getBelvirexDeviceBean().getNetwork_type());
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties == null) {
                return "";
            }
            if (properties.getNetworkType() != null) {
                // The Ali entry value is turned into text, so a value of 2 gives "2".
                return String.valueOf(properties.getNetworkType().getValue());
            }
            return "";
        }
        return "";
    }


    /**
     * Feature flag from the device feature map. It is separate from isIsDls below, which reads the
     * Ali IsDls entry.
     */
    public boolean getSupportIsDls() {
        if (isPlatformBelvirex()) {
            return "Y".equalsIgnoreCase(getOriginalDeviceFeature().get("support_isDls")) ? true : false;
        } else {
            return false;
        }
    }


    /**
     * Feature flag under support_sdcard_formatting_prog. "Y" in any case means supported, and the
     * feature map must be non-null.
     */
    public boolean getSupportSdcardFormattingProg() {
        if (isPlatformBelvirex()) {
            return "Y".equalsIgnoreCase(getOriginalDeviceFeature().get("support_sdcard_formatting_prog")) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * Ali cloud value only. Local mode is not checked, and Belvirex devices give 0.
     */
    public int isIsDls() {

        if (isPlatformAli() && getAliProperties() != null && getAliProperties().getIsDls() != null) {
            return getAliProperties().getIsDls().getValue();

        } else {
            return 0;
        }
    }


    /**
     * Belvirex stores this value as recordechannel, the same field as getRecordChannel. Ali reads the
     * local value in local mode and the cloud StorageRecordSelect entry otherwise.
     */
    public int getRecordQuality() {

        if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getRecordechannel();
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStorageRecordSelect() != null) {
                    return properties.getStorageRecordSelect().getValue();
                }
            }
            return -1;
        } else if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getRecordechannel();
        }
        return -1;
    }

    /**
     * Ali in local mode writes the local recordechannel field, and outside local mode the
     * StorageRecordSelect entry when that exists. Belvirex writes recordechannel, the same field
     * setRecordChannel writes.
     */
    public void setRecordQuality(int recordQuality) {

        if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setRecordechannel(recordQuality);
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStorageRecordSelect() != null) {
                    properties.getStorageRecordSelect().setValue(recordQuality);
                    return;
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setRecordechannel(recordQuality);
            updateBelvirexProperty(properties);
            return;
        }
    }

    /**
     * Falls back to "GMT+08:00" when the Ali time zone is missing at any level, or when the
     * platform is neither Ali nor Belvirex. A Belvirex device returns its stored value as it is.
     */
    public String getTimeZone() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getTimezone();
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getTimeZoneInfo() != null && properties.getTimeZoneInfo().getValue() != null && properties.getTimeZoneInfo().getValue().getTimeZone() != null) {
                return properties.getTimeZoneInfo().getValue().getTimeZone();
            }
        }
        return "GMT+08:00";
    }

    /**
     * The Ali branch needs the TimeZoneInfo entry to carry a value object, because only the entry
     * itself is checked. Local mode is not consulted on either platform.
     */
    public void setTimeZone(String timeZone) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setTimezone(timeZone);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getTimeZoneInfo() != null) {
                properties.getTimeZoneInfo().getValue().setTimeZone(timeZone);
            }
        }
    }

    /**
     * The return type depends on the platform. Belvirex returns the stored record schedule as it is.
     * Ali returns a ScheduleBean parsed from the StorageRecordPlan JSON, or null when parsing
     * fails. setRecordSchedule casts back the same way, so the object passed in must match the
     * platform, or the cast throws ClassCastException.
     */
    public Object getRecordSchedule() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getRecord_schedule();
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getStorageRecordPlan() != null) {
                String json = properties.getStorageRecordPlan().getValue();
                Gson gson = new Gson();
                ScheduleBean schedule = null;
                try {
                    schedule = gson.fromJson(json, ScheduleBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return schedule;
            }
        }
        return null;
    }

    /**
     * Belvirex expects a CommonScheduleBean and Ali a ScheduleBean. The Ali value is stored back as
     * Gson JSON, and only when the StorageRecordPlan entry already exists.
     */
    public void setRecordSchedule(Object obj) {
        if (isPlatformBelvirex()) {
            CommonScheduleBean schedule = (CommonScheduleBean) obj;
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setRecord_schedule(schedule);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getStorageRecordPlan() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                Gson gson = new Gson();
                properties.getStorageRecordPlan().setValue(gson.toJson(schedule));
            }
        }
    }

    /**
     * On Ali this parses the same StorageRecordPlan entry as getRecordSchedule, so the old and new
     * record schedules are one value there. A parse failure is printed and gives null. Local mode
     * needs deviceInfo.
     */
    public Object getNewRecordSchedule() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getNewrecord_schedule();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getNewrecord_schedule();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStorageRecordPlan() != null) {
                    String json = properties.getStorageRecordPlan().getValue();
                    Gson gson = new Gson();
                    ScheduleBean schedule = null;
                    try {
                        schedule = gson.fromJson(json, ScheduleBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return schedule;
                }
            }
        }
        return null;
    }

    /**
     * Every branch casts the argument to ScheduleBean, unlike setRecordSchedule, where Belvirex
     * expects a CommonScheduleBean. Ali stores the Gson JSON only when the StorageRecordPlan entry
     * already exists.
     */
    public void setNewRecordSchedule(Object obj) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                getDeviceInfo().getLocalProperties().setNewrecord_schedule(schedule);
            }
        } else {
            if (isPlatformBelvirex()) {
                ScheduleBean schedule = (ScheduleBean) obj;
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setNewrecord_schedule(schedule);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStorageRecordPlan() != null) {
                    ScheduleBean schedule = (ScheduleBean) obj;
                    Gson gson = new Gson();
                    properties.getStorageRecordPlan().setValue(gson.toJson(schedule));
                }
            }
        }
    }

    /**
     * -1 covers missing local properties in local mode, an Ali device without the
     * StorageRecordMode entry, and other platforms. Local mode needs deviceInfo.
     */
    public int getRecordType() {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getRecord_type();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getRecord_type();
            } else if (isPlatformAli()) {
                if (isPlatformAli()) {
                    AliProperties properties = getAliProperties();
                    if (properties != null && properties.getStorageRecordMode() != null) {
                        return properties.getStorageRecordMode().getValue();
                    }
                }
            }
        }
        return -1;
    }

    public boolean supportPreConnect() {
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.isSupportPreConnect();
    }


    /**
     * The Belvirex branch changes the bean in place without updateBelvirexProperty, so it needs existing
     * Belvirex properties.
     */
    public void setRecordType(int recordType) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setRecord_type(recordType);
            }
        } else {
            if (isPlatformBelvirex()) {
                getBelvirexDeviceBean().setRecord_type(recordType);
            } else if (isPlatformAli()) {
                if (isPlatformAli()) {
                    AliProperties properties = getAliProperties();
                    if (properties != null && properties.getStorageRecordMode() != null) {
                        properties.getStorageRecordMode().setValue(recordType);
                    }
                }
            }
        }
    }

    /**
     * No platform check: any device outside local mode reads the Belvirex properties.
     */
    public int getPushRate() {
        if (!isLocalMode)
            return getBelvirexDeviceBean().getPush_rate();
        else
            return -1;
    }

    /**
     * Like getPushRate, there is no platform check. Outside local mode the Belvirex bean is
     * changed and re-attached, which needs it to exist, and local mode stores nothing.
     */
    public void setPushRate(int push_rate) {
        if (!isLocalMode) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPush_rate(push_rate);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * The app-wide switch from ControlFunctionsHelp is checked first and overrides any device
     * feature. Local mode is never supported. A Belvirex device also needs the "support_twecall"
     * feature set to "Y".
     */
    public boolean supportTweCall() {

        if (!ControlFunctionsHelp.supportTweCall()) {
            return false;
        }

        if (isLocalMode) {
            return false;
        }
        if (isPlatformBelvirex()) {
            if (getOriginalDeviceFeature().containsKey("support_twecall")) {
                return "Y".equalsIgnoreCase(getOriginalDeviceFeature().get("support_twecall")) ? true : false;
            }
        }

        return false;
    }

    /**
     * Local mode and non-Belvirex devices give false. Belvirex needs a non-null feature map, and
     * "Y" in any case counts as supported.
     */
    public boolean supportDlSubdividePushType() {

        if (isLocalMode) {
            return false;
        }
        if (isPlatformBelvirex()) {
            return "Y".equalsIgnoreCase(getOriginalDeviceFeature().get("support_dl_subdivide_push_type")) ? true : false;
        }
        return false;
    }

    //查询第二个定时巡航参数
    public CruiseSettingBean getSecondCruiseSet() {
        // Only Belvirex devices outside local mode have a second cruise setting. Every other case
        // gives null.
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return null;
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getSecondCruiseSetting();
            } else {
                return null;
            }
        }
        return null;
    }

    //设置第二个定时巡航参数
    public void setSecondCruiseSet(CruiseSettingBean set) {
        // Nothing is stored in local mode or for non-Belvirex devices. Belvirex sets the second
        // cruise setting on its bean and re-attaches it.
        if (isLocalMode) {
            getDeviceInfo().getLocalProperties();
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setSecondCruiseSetting(set);
                updateBelvirexProperty(properties);
            }
        }
    }

    //查询定时巡航参数
    public CruiseSettingBean getCruiseSet() {
        // On Ali the CruiseSchedule JSON is parsed. Any failure, including a missing
        // CruiseSchedule entry, is caught and gives null. A solution that is neither Belvirex nor Ali
        // also takes this Ali path.
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getCruise_setting();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getCruise_setting();
            } else {
                try {
                    AliProperties properties = getAliProperties();
                    if (properties == null) {
                        return null;
                    }
                    String json = properties.getCruiseSchedule().getValue();
                    Gson gson = new Gson();
                    return gson.fromJson(json, CruiseSettingBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Local mode and Belvirex read the stored cruise_setting and give 0 when it is null. Ali
     * parses the CruiseSchedule JSON on each call. An empty value or the text "null" makes Gson
     * return null, the getCruise_model call on it throws, and the catch turns that into 0. Local
     * mode needs deviceInfo.
     */
    public int getCruise_model() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                CruiseSettingBean bean = getDeviceInfo().getLocalProperties().getCruise_setting();
                return bean != null ? bean.getCruise_model() : 0;
            }
            return 0;
        } else {
            if (isPlatformBelvirex()) {
                CruiseSettingBean bean = getBelvirexDeviceBean().getCruise_setting();
                return bean != null ? bean.getCruise_model() : 0;
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties == null) {
                    return 0;
                }
                if (properties.getCruiseSchedule() != null) {
                    String json = properties.getCruiseSchedule().getValue();
                    Gson gson = new Gson();
                    try {
                        return gson.fromJson(json, CruiseSettingBean.class).getCruise_model();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Same sources and fallbacks as getCruise_model, reading the switch field instead. A missing
     * or unparseable Ali CruiseSchedule gives 0.
     */
    public int getCruise_switch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                CruiseSettingBean bean = getDeviceInfo().getLocalProperties().getCruise_setting();
                return bean != null ? bean.getCruise_switch() : 0;
            }
            return 0;
        } else {
            if (isPlatformBelvirex()) {
                CruiseSettingBean bean = getBelvirexDeviceBean().getCruise_setting();
                return bean != null ? bean.getCruise_switch() : 0;
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties == null) {
                    return 0;
                }
                if (properties.getCruiseSchedule() != null) {
                    String json = properties.getCruiseSchedule().getValue();
                    Gson gson = new Gson();
                    try {
                        return gson.fromJson(json, CruiseSettingBean.class).getCruise_switch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Ali stores the Gson JSON of the bean, and only into an existing CruiseSchedule entry. A null
     * bean is written as the text "null", which getCruiseSet parses back to null and
     * getCruise_model reads as 0. Local mode needs deviceInfo.
     */
    public void setCruiseSet(CruiseSettingBean cruiseSet) {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setCruise_setting(cruiseSet);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setCruise_setting(cruiseSet);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getCruiseSchedule() != null) {
                    Gson gson = new Gson();
                    properties.getCruiseSchedule().setValue(gson.toJson(cruiseSet));
                }
            }
        }
    }

    /**
     * -1 on non-Belvirex devices and when the Belvirex properties are missing.
     */
    public int getDlSubdividePushType() {
        if (isPlatformBelvirex()) {
            if (getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getDl_subdivide_push_type();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    public void setDlSubdividePushType(int subdividePushType) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setDl_subdivide_push_type(subdividePushType);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Returns the stored status as it is. getAlgOpenStatus below reports 1 on new-cloud devices,
     * so the two can differ.
     */
    public int getRealAlgOpenStatus() {

        if (deviceInfo != null) return deviceInfo.getAlgOpenStatus();

        return -1;
    }

    /**
     * A new-cloud device reports 1 whatever its stored status. For example, stored 0 with
     * supportNewCloud true gives 1 here and 0 from getRealAlgOpenStatus.
     */
    public int getAlgOpenStatus() {

        if (supportNewCloud()) {
            return 1;
        }
        if (deviceInfo != null) return deviceInfo.getAlgOpenStatus();

        return -1;
    }

    public void setAlgOpenStatus(int algOpenStatus) {

        if (deviceInfo != null) deviceInfo.setAlgOpenStatus(algOpenStatus);
    }

    /**
     * In local mode a null deviceInfo skips the inner block and reaches the final -1. Outside
     * local mode only Belvirex has a value.
     */
    public int getQualitymode() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getQualitymode();
                }
                return -1;
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getQualitymode();
            }
        }
        return -1;
    }

    public void setQualitymode(int mode) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setQualitymode(mode);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setQualitymode(mode);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * The local and Belvirex paths both write vdsensitivity. Ali outside local mode stores
     * nothing.
     */
    public void setCarSensitivity(int sensity) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setVdsensitivity(sensity);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setVdsensitivity(sensity);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Belvirex is checked before local mode and reads vdsensitivity from its properties. Local
     * properties are used only for Ali devices in local mode.
     */
    public int getCarSensitivity() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            return getBelvirexDeviceBean().getVdsensitivity();
        } else if (isPlatformAli()) {
            if (isLocalMode()) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getVdsensitivity();
                }
            }

        }
        return -1;
    }

    /**
     * Local mode needs deviceInfo. Outside local mode Belvirex reads vehicle_detect when its
     * properties exist, and other cases give -1.
     */
    public int getCarSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getVehicle_detect();
            }
        } else if (isPlatformBelvirex()) {
            if (getBelvirexDeviceBean() != null) {
                return getBelvirexDeviceBean().getVehicle_detect();
            }
        }
        return -1;
    }

    /**
     * The local-mode write returns early. Belvirex sets vehicle_detect and re-attaches the bean,
     * which must exist.
     */
    public void setCarSwitch(int vehicleDetect) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setVehicle_detect(vehicleDetect);
                }
            }
            return;
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setVehicle_detect(vehicleDetect);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null) properties.getPersonDetectSwitch();
        }
    }


    /**
     * Only Ali devices have this value; Belvirex devices read 0.
     */
    public int getStreamVideoQuality() {
        if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getDefinition();
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStreamVideoQuality() != null) {
                    return properties.getStreamVideoQuality().getValue();
                }
            }
        }
        return 0;
    }

    /**
     * Writes the Ali cloud entry even in local mode. getStreamVideoQuality reads the local
     * definition field in local mode, so a local-mode set is not seen by the getter. Non-Ali
     * devices are ignored.
     */
    public void setStreamVideoQuality(int streamVideoQuality) {
        if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getStreamVideoQuality() != null) {
                properties.getStreamVideoQuality().setValue(streamVideoQuality);
            }
        }
    }

    /**
     * Local mode needs deviceInfo and falls back to 0 when the local properties are missing. Ali
     * gives 0 when the Video_on_off_switch entry is absent.
     */
    public int getVideoOnOffSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getVideo_on_off_switch();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getVideo_on_off_switch();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVideo_on_off_switch() != null) {
                    return properties.getVideo_on_off_switch().getValue();
                }
            }
        }
        return 0;
    }

    public void setVideoOnOffSwitch(int videoOnOffSwitch) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setVideo_on_off_switch(videoOnOffSwitch);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setVideo_on_off_switch(videoOnOffSwitch);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVideo_on_off_switch() != null) {
                    properties.getVideo_on_off_switch().setValue(videoOnOffSwitch);
                }
            }
        }
    }

    /**
     * The Ali JSON is parsed without a catch, so malformed text reaches the caller as a Gson
     * JsonSyntaxException; getRecordSchedule catches the same failure. An empty value parses to
     * null.
     */
    public ScheduleBean getVideoOnOffSchedule() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getVideo_on_off_schedule();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getVideo_on_off_schedule();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVideo_on_off_schedule() != null) {
                    String json = properties.getVideo_on_off_schedule().getValue();
                    Gson gson = new Gson();
                    return gson.fromJson(json, ScheduleBean.class);
                }
            }
        }
        return null;
    }

    /**
     * Every path casts the argument to ScheduleBean, so another type throws ClassCastException.
     * Ali stores the Gson JSON when the Video_on_off_schedule entry exists.
     */
    public void setVideoOnOffSchedule(Object obj) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                getDeviceInfo().getLocalProperties().setVideo_on_off_schedule(schedule);
            }
        } else {
            if (isPlatformBelvirex()) {
                ScheduleBean schedule = (ScheduleBean) obj;
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setVideo_on_off_schedule(schedule);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVideo_on_off_schedule() != null) {
                    ScheduleBean schedule = (ScheduleBean) obj;
                    Gson gson = new Gson();
                    properties.getVideo_on_off_schedule().setValue(gson.toJson(schedule));
                }
            }
        }
    }

    /**
     * Ali reads the LED value from the StatusLightSwitch entry. -1 covers missing sources on the
     * local and Ali paths.
     */
    public int getLed() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getLed();
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getLed();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStatusLightSwitch() != null) {
                    return properties.getStatusLightSwitch().getValue();
                }
            }
        }
        return -1;
    }

    public void setLed(int led) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setLed(led);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLed(led);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getStatusLightSwitch() != null) {
                    properties.getStatusLightSwitch().setValue(led);
                }
            }
        }
    }

    /**
     * Belvirex reads its cloud properties even in local mode. The local value is used only for Ali
     * devices.
     */
    public int getMdArea() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getMdarea();
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getMdarea();
                    }
                }
                return -1;
            }
            AliProperties properties = getAliProperties();
            if (properties != null) {
                if (properties.getMotionDetectArea() != null) {
                    return properties.getMotionDetectArea().getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Local mode is checked first here, while getMdArea checks Belvirex first. So in local mode a
     * Belvirex device writes the local mdarea, but getMdArea keeps returning the cloud value.
     */
    public void setMdArea(int mdArea) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setMdarea(mdArea);
                }
            }
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null) {
                if (properties.getMotionDetectArea() != null) {
                    properties.getMotionDetectArea().setValue(mdArea);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setMdarea(mdArea);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Local mode is checked before the platform, so a Belvirex device in local mode reads the
     * local pdarea. It gets -1 when the local properties are missing.
     */
    public int getPdArea() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getPdarea();
                }
            }
            return -1;
        }
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getPdarea();
        }
        if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getPdarea();
                    }
                }
                return -1;
            }
            AliProperties properties = getAliProperties();
            if (properties != null) {
                if (properties.getPersonDetectArea() != null) {
                    return properties.getPersonDetectArea().getValue();
                }
            }
        }
        return -1;
    }

    public void setPdArea(int pdArea) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPdarea(pdArea);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPdarea(pdArea);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getPersonDetectArea() != null) {
                properties.getPersonDetectArea().setValue(pdArea);
            }
        }
    }

    /**
     * Local mode with missing local properties falls through to -1 without trying the cloud
     * stores.
     */
    public int getMdSensitivity() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getMdsensitivity();
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getMdsensitivity();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getMotionDetectSensitivity() != null) {
                    return properties.getMotionDetectSensitivity().getValue();
                }
            }
        }
        return -1;
    }

    public void setMdSensitivity(int mdSensitivity) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setMdsensitivity(mdSensitivity);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setMdsensitivity(mdSensitivity);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getMotionDetectSensitivity() != null) {
                properties.getMotionDetectSensitivity().setValue(mdSensitivity);
            }
        }
    }

    /**
     * Local mode with missing local properties gives -1. The Belvirex value is also logged at
     * debug level under the tag "helloTAG" before it is returned.
     */
    public int getAutoTrack() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getAutotrack();
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                try {
                    int autotrack = getBelvirexDeviceBean().getAutotrack();
                    Log.d("helloTAG", "auto track:" + autotrack);
                    return autotrack;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null) {
                    if (properties.getAutoTrackSwitch() != null) {
                        return properties.getAutoTrackSwitch().getValue();
                    }
                }
            }
        }
        return -1;
    }

    public void setAutoTrack(int autoTrack) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setAutotrack(autoTrack);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setAutotrack(autoTrack);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getAutoTrackSwitch() != null) {
                properties.getAutoTrackSwitch().setValue(autoTrack);
            }
        }
    }

    public int getPersonSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getPerson_detect();
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getPerson_detect();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null) {
                    if (properties.getPersonDetectSwitch() != null) {
                        return properties.getPersonDetectSwitch().getValue();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * setPersonDetection below writes the same local, Belvirex and Ali fields, so the two setters
     * have the same effect.
     */
    public void setPersonSwitch(int personSwitch) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPerson_detect(personSwitch);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPerson_detect(personSwitch);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null) {
                if (properties.getPersonDetectSwitch() != null) {
                    properties.getPersonDetectSwitch().setValue(personSwitch);
                }
            }
        }
    }

    /**
     * Same routing and fields as setPersonSwitch.
     */
    public void setPersonDetection(int personDetect) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPerson_detect(personDetect);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPerson_detect(personDetect);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getPersonDetectSwitch() != null) {
                properties.getPersonDetectSwitch().setValue(personDetect);
            }
        }
    }

    /**
     * Ali devices outside local mode give -1. In local mode the local pdsensitivity is read
     * whatever the platform, when deviceInfo and the local properties exist.
     */
    public int getPersonSensitivity() {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getPdsensitivity();
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getPdsensitivity();
            } else if (isPlatformAli()) {
                if (isLocalMode) {
                    if (getDeviceInfo() != null) {
                        if (getDeviceInfo().getLocalProperties() != null) {
                            return getDeviceInfo().getLocalProperties().getPdsensitivity();
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * No Ali path, so outside local mode a non-Belvirex device stores nothing.
     */
    public void setPersonSensitivity(int personSensitivity) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPdsensitivity(personSensitivity);
                }
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPdsensitivity(personSensitivity);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Local mode needs deviceInfo. Ali reads the PersonTrackerSwitch entry.
     */
    public int getPerson_track_enable() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getPerson_track_enable();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getPerson_track_enable();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getPersonTrackerSwitch() != null) {
                    return properties.getPersonTrackerSwitch().getValue();
                }
            }
        }

        return -1;
    }

    public void setPerson_track_enable(int personTrackerEnable) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setPerson_track_enable(personTrackerEnable);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setPerson_track_enable(personTrackerEnable);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getPersonTrackerSwitch() != null) {
                    properties.getPersonTrackerSwitch().setValue(personTrackerEnable);
                }
            }
        }
    }

    /**
     * Ali reads the AudibleAlarmSwitch entry, the same one getBuzzer reads, so on Ali the alarm
     * sound selection and the buzzer are one value. Local mode with missing local properties gives
     * 0 and skips the cloud stores.
     */
    public int getAlarmSoundSelect() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getAlarmsoundselect();
            }
            return 0;
        }
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getAlarmsoundselect();
        }
        if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getAudibleAlarmSwitch() != null) {
                return properties.getAudibleAlarmSwitch().getValue();
            }
        }

        return 0;
    }

    public void setAlarmSoundSelect(int alarmSoundSelect) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setAlarmsoundselect(alarmSoundSelect);
            }
            return;
        }
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setAlarmsoundselect(alarmSoundSelect);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getAudibleAlarmSwitch() != null) {
                properties.getAudibleAlarmSwitch().setValue(alarmSoundSelect);
            }
        }
    }

    /**
     * Belvirex reads its cloud buzzer even in local mode. Local properties apply to Ali devices only.
     */
    public int getBuzzer() {

        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getBuzzer();
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        return getDeviceInfo().getLocalProperties().getBuzzer();
                    }
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAudibleAlarmSwitch() != null) {
                    return properties.getAudibleAlarmSwitch().getValue();
                }
            }
        }
        return -1;
    }

    /**
     * On Ali this writes AudibleAlarmSwitch, which setAlarmSoundSelect also writes. Belvirex is
     * checked before local mode.
     */
    public void setBuzzer(int buzzer) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setBuzzer(buzzer);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null) {
                    if (getDeviceInfo().getLocalProperties() != null) {
                        getDeviceInfo().getLocalProperties().setBuzzer(buzzer);
                    }
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAudibleAlarmSwitch() != null) {
                    properties.getAudibleAlarmSwitch().setValue(buzzer);
                }
            }
        }
    }

    /**
     * Only Ali outside local mode has a value. The LightAttr value object is dereferenced inside
     * the try, so a null value is printed and gives 0, the same as local mode and other platforms.
     */
    public int getWhiteLightSwitch() {
        if (isLocalMode) {

        } else {
            if (isPlatformAli()) {
                try {
                    AliProperties properties = getAliProperties();
                    if (properties != null && properties.getLightAttr() != null) {
                        return properties.getLightAttr().getValue().getWhiteLightOn();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Writes only when the LightAttr entry and its value object both exist. Local mode and non-Ali
     * devices store nothing.
     */
    public void setWhiteLightSwitch(int whiteLightSwitch) {
        if (isLocalMode) {

        } else {
            if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getLightAttr() != null && properties.getLightAttr().getValue() != null) {
                    properties.getLightAttr().getValue().setWhiteLightOn(whiteLightSwitch);
                }
            }
        }
    }

    /**
     * Belvirex keeps the mode in floodlight and Ali in LightModeSwitch. Local mode needs
     * deviceInfo.
     */
    public int getLightMode() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getFloodlight();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getFloodlight();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getLightModeSwitch() != null) {
                    return properties.getLightModeSwitch().getValue();
                }
            }
        }
        return -1;
    }

    /**
     * The Ali branch returns once its entry is written. If the Ali entry is missing, control falls
     * through to the Belvirex check, which is false for Ali devices, so nothing is stored.
     */
    public void setLightMode(int lightMode) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setFloodlight(lightMode);
            }
        } else {
            if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getLightModeSwitch() != null) {
                    properties.getLightModeSwitch().setValue(lightMode);
                    return;
                }
            }
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setFloodlight(lightMode);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Belvirex returns the stored schedule object, taken from the local properties in local mode. Ali
     * parses the LightModePlan JSON into a ScheduleBean whether or not local mode is set.
     */
    public Object getLightSchedule() {
        if (isPlatformBelvirex()) {
            if (!isLocalMode) {
                return getBelvirexDeviceBean().getLight_schedule();
            } else {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getLight_schedule();
                }
            }

        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getLightModePlan() != null) {
                String json = properties.getLightModePlan().getValue();
                Gson gson = new Gson();
                return gson.fromJson(json, ScheduleBean.class);
            }
        }
        return null;
    }

    /**
     * The Belvirex paths, local or cloud, expect a CommonScheduleBean, and Ali expects a
     * ScheduleBean. Any other type throws ClassCastException.
     */
    public void setLightSchedule(Object obj) {
        if (isPlatformBelvirex()) {
            CommonScheduleBean schedule = (CommonScheduleBean) obj;
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setLight_schedule(schedule);
                }
            } else {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLight_schedule(schedule);
                updateBelvirexProperty(properties);
            }
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getLightModePlan() != null) {
                Gson gson = new Gson();
                ScheduleBean schedule = (ScheduleBean) obj;
                properties.getLightModePlan().setValue(gson.toJson(schedule));
            }
        }
    }

    /**
     * The Belvirex value is narrowed to int. Anything above 100 is reported as -1, the same as a
     * missing value.
     */
    public int getFlashAlarm() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getAlarm_light_switch();
            }
        } else {
            if (isPlatformBelvirex()) {
                if (getBelvirexDeviceBean() != null) {
                    if (getBelvirexDeviceBean().getAlarm_light_switch() > 100) {
                        return -1;
                    } else {
                        return (int) getBelvirexDeviceBean().getAlarm_light_switch();
                    }
                }
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAlarm_light_switch() != null) {
                    return properties.getAlarm_light_switch().getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Local mode checks deviceInfo before writing, unlike getFlashAlarm. On Belvirex the int is
     * stored as given, and getFlashAlarm casts the stored value back to int.
     */
    public void setFlashAlarm(int flashAlarm) {
        if (isLocalMode) {
            if (getDeviceInfo() != null && getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setAlarm_light_switch(flashAlarm);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setAlarm_light_switch(flashAlarm);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAlarm_light_switch() != null) {
                    properties.getAlarm_light_switch().setValue(flashAlarm);
                }
            }
        }
    }

    /**
     * Same narrowing as getFlashAlarm: a Belvirex value above 100 is reported as -1.
     */
    public int getFlashAlarmMode() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getAlarm_light_mode();
            }
        } else {
            if (isPlatformBelvirex()) {
                if (getBelvirexDeviceBean() != null) {
                    if (getBelvirexDeviceBean().getAlarm_light_mode() > 100) {
                        return -1;
                    } else {
                        return (int) getBelvirexDeviceBean().getAlarm_light_mode();
                    }
                }
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAlarm_light_mode() != null) {
                    return properties.getAlarm_light_mode().getValue();
                }
            }
        }
        return -1;
    }

    public void setFlashAlarmMode(int flashAlarmMode) {
        if (isLocalMode) {
            if (getDeviceInfo() != null && getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setAlarm_light_mode(flashAlarmMode);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setAlarm_light_mode(flashAlarmMode);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAlarm_light_mode() != null) {
                    properties.getAlarm_light_mode().setValue(flashAlarmMode);
                }
            }
        }
    }

    /**
     * Ali parses the Alarm_light_schedule JSON without a catch, so malformed text throws
     * JsonSyntaxException to the caller.
     */
    public ScheduleBean getFlashAlarmTimeSchedule() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getAlarm_light_schedule();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getAlarm_light_schedule();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAlarm_light_schedule() != null) {
                    String json = properties.getAlarm_light_schedule().getValue();
                    Gson gson = new Gson();
                    return gson.fromJson(json, ScheduleBean.class);
                }
            }
        }
        return null;
    }

    public void setFlashAlarmTimeSchedule(Object obj) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                getDeviceInfo().getLocalProperties().setAlarm_light_schedule(schedule);
            }
        } else {
            if (isPlatformBelvirex()) {
                ScheduleBean schedule = (ScheduleBean) obj;
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setAlarm_light_schedule(schedule);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getAlarm_light_schedule() != null) {
                    ScheduleBean schedule = (ScheduleBean) obj;
                    Gson gson = new Gson();
                    properties.getAlarm_light_schedule().setValue(gson.toJson(schedule));
                }
            }
        }
    }

    /**
     * This getter and the LCD display-type, auto-lock and wallpaper-type getters below read the
     * local properties in local mode and the Belvirex properties otherwise. They return 0 for Ali,
     * for other platforms and for missing local properties.
     */
    public int getLcdRotation() {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLcd_rotation();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getLcd_rotation();
            }
        }
        return 0;
    }

    public void setLcdRotation(int lcdRotation) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setLcd_rotation(lcdRotation);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLcd_rotation(lcdRotation);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Checks the Belvirex bean for null first, unlike getLcdRotation.
     */
    public int getLcdDisplayType() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLcd_display_type();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getLcd_display_type();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void setLcdDisplayType(int lcdDisplay) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setLcd_display_type(lcdDisplay);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLcd_display_type(lcdDisplay);
                updateBelvirexProperty(properties);
            }
        }
    }

    public int getLcdAutoLock() {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLcd_auto_lock();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getLcd_auto_lock();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void setLcdAutoLock(int autoLock) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setLcd_auto_lock(autoLock);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLcd_auto_lock(autoLock);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Converts fcVasType with String.valueOf. A missing deviceInfo gives "" rather than a number.
     */
    public String getFlowCardVasType() {
        if (getDeviceInfo() != null) {
            return String.valueOf(getDeviceInfo().fcVasType);
        }
        return "";
    }

    /**
     * Channel of the flow card, "" when the card info or deviceInfo is missing. Otherwise the
     * stored value is returned, which may be null.
     */
    public String getFlowCardChannel() {
        if (getDeviceInfo() != null) {
            if (getDeviceInfo().getFlow_card_info() != null) {

                return getDeviceInfo().getFlow_card_info().getChannel();
            }
        }
        return "";
    }

    public int getLcdWallpaperType() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getLcd_wallpaper_type();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getLcd_wallpaper_type();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void setLcdWallpaperType(int wallPaperType) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setLcd_wallpaper_type(wallPaperType);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLcd_wallpaper_type(wallPaperType);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Belvirex keeps the wallpaper id as text and re-attaches the bean. Ali and other platforms
     * outside local mode store nothing, and getLcdWallpaperId returns "" for them.
     */
    public void setLcdWallpaperId(String wallPaperId) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setLcd_wallpaper_id(wallPaperId);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setLcd_wallpaper_id(wallPaperId);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Local mode always counts as the user's own device. Ali needs owned == 1 and Belvirex needs
     * relation_type == 1. Any other value, or a Belvirex device without Belvirex info, is not owned.
     */
    public boolean selfDevice() {
        if (isLocalMode) {
            return true;
        }
        if (isPlatformAli()) {
            return deviceInfo.getAlilv_info().getOwned() != 1 ? false : true;
        } else if (isPlatformBelvirex() && deviceInfo.getBelvirex_info() != null) {
            return deviceInfo.getBelvirex_info().getRelation_type() != 1 ? false : true;
        }
        return false;
    }

    public MiFiInfo getMifiInfo() {
        if (deviceInfo != null && deviceInfo.getMifiInfo() != null) {
            return deviceInfo.getMifiInfo();
        }
        return null;
    }

    public void setMifiInfo(MiFiInfo info) {
        if (deviceInfo != null) {
            deviceInfo.setMifiInfo(info);
        }
    }

    /**
     * Gives 0 when no type is known, which also makes isRtcDevice false. Outside local mode the
     * type is read from the Belvirex info whatever the platform.
     */
    public int getP2PType() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getP2p_type();
            }
            return 0;
        }
        if (deviceInfo != null && deviceInfo.getBelvirex_info() != null) {
            return deviceInfo.getBelvirex_info().getP2pType();
        }
        return 0;
    }

    /**
     * Outside local mode the type goes into the Belvirex info whatever the platform, and is
     * dropped when that info is missing. getP2PType reads from the same places, so setting 1 where
     * the target exists makes isRtcDevice true.
     */
    public void setRtcType(int type) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setP2p_type(type);
            }
            return;
        }
        if (deviceInfo != null && deviceInfo.getBelvirex_info() != null) {
            deviceInfo.getBelvirex_info().setP2pType(type);
        }
    }

    /**
     * Same sources as getP2PType: the local properties in local mode, the Belvirex info otherwise,
     * and "" when either is missing.
     */
    public String getXqVersion() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getXq_version();
            }
            return "";
        }
        if (deviceInfo != null && deviceInfo.getBelvirex_info() != null) {
            return deviceInfo.getBelvirex_info().getXqVersion();
        }
        return "";
    }

    public void setXqVersion(String xqVersion) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setXq_version(xqVersion);
            }
            return;
        }
        if (deviceInfo != null && deviceInfo.getBelvirex_info() != null) {
            deviceInfo.getBelvirex_info().setXqVersion(xqVersion);
        }
    }


    /**
     * Belvirex reads device_type from its properties, which must exist. Ali returns the product
     * model, the same value getDeviceModel returns on Ali.
     */
    public String getDeviceType() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDevice_type();
        } else if (isPlatformAli()) {
            return getAliInfo().getProductModel();
        } else {
            return "";
        }
    }

    /**
     * Every branch casts the argument to ScheduleBean. Ali writes Gson JSON into an existing
     * MsgPushPlan entry. The schedule in setOldMsgPushSchedule is a separate Belvirex field.
     */
    public void setNewMsgPushSchedule(Object obj) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                getDeviceInfo().getLocalProperties().setNewmsg_push_schedule(schedule);
            }
        } else {
            if (isPlatformBelvirex()) {
                ScheduleBean schedule = (ScheduleBean) obj;
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setNewmsg_push_schedule(schedule);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getMsgPushPlan() != null) {
                    ScheduleBean schedule = (ScheduleBean) obj;
                    Gson gson = new Gson();
                    properties.getMsgPushPlan().setValue(gson.toJson(schedule));
                }
            }
        }
    }


    /**
     * Ali parses MsgPushPlan without a catch, so malformed JSON throws JsonSyntaxException. Local
     * mode needs deviceInfo.
     */
    public ScheduleBean getNewMsgPushSchedule() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getNewmsg_push_schedule();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getNewmsg_push_schedule();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getMsgPushPlan() != null) {
                    String json = properties.getMsgPushPlan().getValue();
                    Gson gson = new Gson();
                    return gson.fromJson(json, ScheduleBean.class);
                }
            }
        }
        return null;
    }


    /**
     * Returns the raw Belvirex string. Ali and other platforms get "".
     */
    public String getHelpBtnPushSwitch() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getHelp_bution_push_switch();
        } else {
            return "";
        }
    }

    public void setHelpBtnPushSwitch(String value) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setHelp_bution_push_switch(value);
            updateBelvirexProperty(properties);
        }
    }


    /**
     * Stores the value in the Belvirex low_battery_push_switch field.
     */
    public void setLowBatteryStopRecord(int lowBatteryStopRecord) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setLow_battery_push_switch(lowBatteryStopRecord);
            updateBelvirexProperty(properties);
        }
    }


    /**
     * Belvirex only; local mode is not consulted and other platforms are ignored. setAovParam
     * below follows the same pattern.
     */
    public void setSuperSaveParam(SuperSaveParamBean superSaveParam) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setSuper_save_param(superSaveParam);
            updateBelvirexProperty(properties);
        }
    }


    public void setAovParam(AovParamBean aovParam) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setAov_param(aovParam);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Returns the Belvirex password as stored, which may be null. "" covers Ali without the entry,
     * and other platforms.
     */
    public String getSecurityEnhancePwd() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            try {
                return getBelvirexDeviceBean().getSecurity_password();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getSecurity_password() != null) {
                return properties.getSecurity_password().getValue();
            }
        }
        return "";
    }


    /**
     * String.valueOf turns a null password into the text "null" on the Belvirex path.
     */
    public void setSecurityEnhancePwd(String password) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setSecurity_password(String.valueOf(password));
            updateBelvirexProperty(properties);
        } else if (isPlatformAli() && getAliProperties() != null && getAliProperties().getSecurity_password() != null) {
            getAliProperties().getSecurity_password().setValue(password);
        }
    }

    /**
     * -1 for Ali without the Security_enhanced_switch entry and for other platforms.
     */
    public int getSecurityEnhanceSwitch() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            return getBelvirexDeviceBean().getSecurity_enhanced_switch();
        } else if (isPlatformAli() && getAliProperties() != null && getAliProperties().getSecurity_enhanced_switch() != null) {
            return getAliProperties().getSecurity_enhanced_switch().getValue();
        } else {
            return -1;
        }
    }

    public void setSecurityEnhanceSwitch(int enabled) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setSecurity_enhanced_switch(enabled);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli() && getAliProperties() != null && getAliProperties().getSecurity_enhanced_switch() != null) {
            getAliProperties().getSecurity_enhanced_switch().setValue(enabled);
        }
    }

    /**
     * Local properties take the int. Belvirex properties keep it as decimal text, which getCryDect
     * parses back.
     */
    public void setCryDetection(int enabled) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setCryDetect(enabled);
                }
            }
            return;
        }
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setCryDetect(String.valueOf(enabled));
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Local properties take the int. Belvirex stores decimal text, so 1 becomes "1", which
     * getPetDetect parses back. Outside local mode the Belvirex bean must exist, and other
     * platforms are ignored.
     */
    public void setPetDetection(int enabled) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPetDetect(enabled);
                }
            }
            return;
        }

        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPetDetect(String.valueOf(enabled));
            updateBelvirexProperty(properties);
        }
    }


    /**
     * Belvirex only, with local mode not consulted. setPir_strength below follows the same
     * pattern.
     */
    public void setPir_on(int pir_on) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPir_on(pir_on);
            updateBelvirexProperty(properties);
        }
    }


    public void setPir_strength(int pir_strength) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPir_strength(pir_strength);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Skipped in local mode and for Ali. Any other device, including one with an unrecognised
     * solution, writes the Belvirex properties.
     */
    public void setFillLightMode(int fillLightMode) {
        if (isLocalMode) {
            return;
        }
        if (isPlatformAli()) {
            return;
        }
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setFill_light_mode(fillLightMode);
        updateBelvirexProperty(properties);
    }

    /**
     * Null in local mode and off Belvirex. On Belvirex the bean must exist.
     */
    public ScheduleBean getFillLightTimeSchedule() {
        if (isLocalMode) {
            return null;
        }
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getFilllight_time();
        }
        return null;
    }

    /**
     * Same routing as setFillLightMode: skipped in local mode and for Ali, otherwise written to
     * the Belvirex properties.
     */
    public void setFillLightTimeSchedule(ScheduleBean schedule) {
        if (isLocalMode) {
            return;
        }
        if (isPlatformAli()) {
            return;
        }
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setFilllight_time(schedule);
        updateBelvirexProperty(properties);
    }

    /**
     * -1 in local mode and off Belvirex.
     */
    public int getFillLightMode() {
        if (isLocalMode) {
            return -1;
        }
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getFill_light_mode();
        }
        return -1;
    }

    /**
     * Returns whatever type the Belvirex bean holds, or null off Belvirex.
     */
    public Object getPir_on() {

        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getPir_on();
        } else {
            return null;
        }
    }

    public Object getPir_strength() {

        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getPir_strength();
        } else {
            return null;
        }
    }

    /**
     * Belvirex prefers ssid and falls back to current_ssid when ssid is empty.
     */
    public String getSSID() {
        if (isPlatformBelvirex()) {
            String ssid = getBelvirexDeviceBean().getSsid();
            return TextUtils.isEmpty(ssid) ? getBelvirexDeviceBean().getCurrent_ssid() : ssid;
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getCurrentSsid() != null) {
                return properties.getCurrentSsid().getValue();
            }
        }
        return "";
    }

    /**
     * Writes ssid only and leaves current_ssid alone. On Belvirex, setting "" makes getSSID fall
     * back to current_ssid, while a non-empty value is returned as set.
     */
    public void setSSID(String ssid) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setSsid(ssid);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getCurrentSsid() != null) {
                properties.getCurrentSsid().setValue(ssid);
            }
        }
    }

    /**
     * Belvirex only; the string is stored as given.
     */
    public void setChargingStatus(String chargingStatus) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setChargingStatus(chargingStatus);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Writes recordechannel, the field setRecordQuality also writes on Belvirex, so the record
     * channel and record quality are one value there.
     */
    public void setRecordChannel(int recordChannel) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setRecordechannel(recordChannel);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * No null check on the bean; -1 off Belvirex.
     */
    public int getRecordChannel() {

        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getRecordechannel();
        }
        return -1;
    }

    /**
     * Belvirex only. getPushAlarmType reads it back and gives 0 off Belvirex.
     */
    public void setPushAlarmType(int pushAlarmType) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPush_alarm_type(pushAlarmType);
            updateBelvirexProperty(properties);
        }
    }

    public int getPushAlarmType() {

        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            try {
                return getBelvirexDeviceBean().getPush_alarm_type();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Builds the list of child IoT ids for an Ali device. The sub-device list is used when it has
     * entries; otherwise the ipc list is used when it holds more than one entry, so a single ipc
     * entry gives an empty result. The list returned by getData or getIpc is sorted by the last
     * character of each device name before the ids are copied out.
     */
    public List<String> getAliIpcIotid() {
        List<String> pciIotids = new ArrayList<>();
        if (isPlatformAli() && getAliInfo() != null) {
            if (getAliInfo().getAliSonDeviceList() != null && getAliInfo().getAliSonDeviceList().getData().size() > 0) {
                Collections.sort(getAliInfo().getAliSonDeviceList().getData(), new Comparator<AliSonDeviceList.data>() {
                    @Override
                    public int compare(AliSonDeviceList.data t1, AliSonDeviceList.data t2) {
                        // A pair where either name is empty compares as equal.
                        if (TextUtils.isEmpty(t1.getDeviceName()) || TextUtils.isEmpty(t2.getDeviceName())) {
                            return 0;
                        }
                        // Only the final character is parsed, so "cam10" sorts as 0 and lands
                        // before "cam2". A final character that is not a digit throws
                        // NumberFormatException out of the sort.
                        Long t1Long = Long.parseLong(t1.getDeviceName().substring(t1.getDeviceName().length() - 1));
                        Long t2Long = Long.parseLong(t2.getDeviceName().substring(t2.getDeviceName().length() - 1));
                        long difLong = t1Long - t2Long;

                        if (difLong == 0) {
                            return 0;
                        } else if (difLong < 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });

                for (int i = 0; i < getAliInfo().getAliSonDeviceList().getData().size(); i++) {
                    pciIotids.add(getAliInfo().getAliSonDeviceList().getData().get(i).getIotId());
                }
            } else if (getAliInfo().getIpc() != null && getAliInfo().getIpc().size() > 1) {
                // Same comparator as above, applied to the ipc beans.
                Collections.sort(getAliInfo().getIpc(), new Comparator<AliIpcBean>() {
                    @Override
                    public int compare(AliIpcBean t1, AliIpcBean t2) {
                        if (TextUtils.isEmpty(t1.getDeviceName()) || TextUtils.isEmpty(t2.getDeviceName())) {
                            return 0;
                        }
                        Long t1Long = Long.parseLong(t1.getDeviceName().substring(t1.getDeviceName().length() - 1));
                        Long t2Long = Long.parseLong(t2.getDeviceName().substring(t2.getDeviceName().length() - 1));
                        long difLong = t1Long - t2Long;

                        if (difLong == 0) {
                            return 0;
                        } else if (difLong < 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });

                for (int i = 0; i < getAliInfo().getIpc().size(); i++) {
                    pciIotids.add(getAliInfo().getIpc().get(i).getIotId());
                }
            }
        }
        // A new list is returned on each call, empty off Ali.
        return pciIotids;
    }


    /**
     * Ali reports its owned flag in place of a relation type. Gives -1 for a Belvirex device without
     * Belvirex info.
     */
    public int getRelationType() {
        if (isPlatformBelvirex()) {
            if (getBelvirexInfo() != null)
                return getBelvirexInfo().getRelation_type();
        } else if (isPlatformAli()) {
            return getAliInfo().getOwned();
        }
        return -1;
    }

    /**
     * Ali reads VoiceDetectionSensitivity. Belvirex needs its properties, and local mode needs
     * deviceInfo.
     */
    public int getAudiosenSitiveSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getAudiosensitive();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getAudiosensitive();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVoiceDetectionSensitivity() != null) {
                    return properties.getVoiceDetectionSensitivity().getValue();
                }
            }
        }
        return -1;
    }

    public void setAudiosenSitiveSwitch(int audioDect) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setAudiosensitive(audioDect);
                }
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setAudiosensitive(audioDect);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVoiceDetectionSensitivity() != null) {
                    properties.getVoiceDetectionSensitivity().setValue(audioDect);
                }
            }
        }
    }

    /**
     * Reads the cry detection switch, the same value as getCryDect, not the cry sensitivity. Belvirex
     * keeps it as a string, and null or non-numeric text gives -1.
     */
    public int getCrySensitiveSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getCryDetect();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                if (getBelvirexDeviceBean().getCryDetect() != null) {
                    try {
                        return Integer.parseInt(getBelvirexDeviceBean().getCryDetect());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Parses the Belvirex string, so "1" gives 1, while null or "abc" gives -1. Same sources as
     * getCrySensitiveSwitch.
     */
    public int getCryDect() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getCryDetect();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                if (getBelvirexDeviceBean().getCryDetect() != null) {
                    try {
                        return Integer.parseInt(getBelvirexDeviceBean().getCryDetect());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Belvirex reads crySensitive as stored, and any exception is printed and turned into -1. Ali
     * and other platforms give -1.
     */
    public int getCrySensitive() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getCrySensitive();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getCrySensitive();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return -1;
    }

    /**
     * Local mode writes the local field. Outside it only Belvirex stores the value.
     */
    public void setCrySensitive(int audiosensitive) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setCrySensitive(audiosensitive);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setCrySensitive(audiosensitive);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Local mode needs deviceInfo. Outside it, a Belvirex device with a properties bean reads
     * petSensitive, and other cases give -1.
     */
    public int getPetSenSitiveSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getPetSensitive();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                if (getBelvirexDeviceBean() != null) {
                    try {
                        return getBelvirexDeviceBean().getPetSensitive();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return -1;
    }

    /**
     * Guards the Belvirex bean for null. setPetSensitivity below writes the same fields without
     * that guard.
     */
    public void setPetSenSitiveSwitch(int buzzer) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPetSensitive(buzzer);
                }
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setPetSensitive(buzzer);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Same fields as setPetSenSitiveSwitch; here a missing Belvirex bean throws
     * NullPointerException.
     */
    public void setPetSensitivity(int petSensitivity) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setPetSensitive(petSensitivity);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setPetSensitive(petSensitivity);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Writes the Belvirex properties even in local mode. getPetArea reads the local properties in
     * local mode, so a local-mode set is not seen by the getter.
     */
    public void setPetArea(int pdArea) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPetArea(pdArea);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Only Belvirex devices have a pet area; in local mode it is read from the local properties.
     */
    public int getPetArea() {
        if (isPlatformBelvirex()) {
            if (isLocalMode) {
                return deviceInfo.getLocalProperties().getPetArea();
            } else {
                return getBelvirexDeviceBean().getPetArea();
            }
        }
        return 0;
    }

    /**
     * Same store split as setPetArea: the write goes to the Belvirex properties, while
     * getParcelArea reads the local properties in local mode.
     */
    public void setParcelArea(int pdArea) {

        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setParcel_area(pdArea);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Only Belvirex devices have a parcel area; in local mode it is read from the local properties.
     */
    public int getParcelArea() {
        if (isPlatformBelvirex()) {
            if (isLocalMode) {
                return deviceInfo.getLocalProperties().getParcel_area();
            } else {
                return getBelvirexDeviceBean().getParcel_area();
            }
        }
        return 0;
    }

    /**
     * Belvirex stores the switch as a string; null or non-numeric text gives -1.
     */
    public int getPetDetect() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getPetDetect();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                if (getBelvirexDeviceBean().getPetDetect() != null) {
                    try {
                        return Integer.parseInt(getBelvirexDeviceBean().getPetDetect());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return -1;
    }

    /**
     * Belvirex stores the switch as a string; null or non-numeric text gives -1.
     */
    public int getParcelDetect() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getParcel_detect();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                if (getBelvirexDeviceBean().getParcel_detect() != null) {
                    try {
                        return Integer.parseInt(getBelvirexDeviceBean().getParcel_detect());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return -1;
    }

    /**
     * Local properties take the int, while Belvirex stores decimal text that getParcelDetect parses
     * back.
     */
    public void setParcelDetection(int enabled) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setParcel_detect(enabled);
                }
            }
        } else if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setParcel_detect(String.valueOf(enabled));
            updateBelvirexProperty(properties);
        }
    }

    public int getParcelSenSitiveSwitch() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getParcel_det_sensitivity();
            }
        } else {

            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                try {
                    return getBelvirexDeviceBean().getParcel_det_sensitivity();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    public void setParcelSenSitiveSwitch(int senSitiveSwitch) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setParcel_det_sensitivity(senSitiveSwitch);
                }
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setParcel_det_sensitivity(senSitiveSwitch);
                updateBelvirexProperty(properties);
            }
        }

    }

    /**
     * Belvirex reads its cloud properties even in local mode. Local properties are used for Ali
     * devices only.
     */
    public int getFlipMirror() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getFlipmirror();
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {

                    return getDeviceInfo().getLocalProperties().getFlipmirror();
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getImageFlipState() != null) {
                    return properties.getImageFlipState().getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Belvirex is checked before local mode, as in getFlipMirror, so a Belvirex device writes its
     * cloud properties here in either mode.
     */
    public void setFlipMirror(int flipMirror) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setFlipmirror(flipMirror);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setFlipmirror(flipMirror);
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getImageFlipState() != null) {
                    properties.getImageFlipState().setValue(flipMirror);
                }
            }

        }
    }

    public int getVideoOnOffEnable() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getVideo_on_off_enable();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getVideo_on_off_enable();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVideo_on_off_enable() != null) {
                    return properties.getVideo_on_off_enable().getValue();
                }
            }
        }
        return 0;
    }

    public void setVideoOnOffEnable(int videoOnOffEnable) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setVideo_on_off_enable(videoOnOffEnable);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setVideo_on_off_enable(videoOnOffEnable);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getVideo_on_off_enable() != null) {
                    properties.getVideo_on_off_enable().setValue(videoOnOffEnable);
                }
            }
        }
        // Also copies the value into DeviceInfo's own video_on_off_enable field, whichever store
        // was written, so getVideo_on_off_enable reports the last value set. This line needs
        // deviceInfo even when every branch above skipped.
        this.setVideo_on_off_enable(videoOnOffEnable);
    }

    public void setFireSwitch(int fireSwitch) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setFire_detect(fireSwitch);
                }
            }
            return;
        }
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            // Concatenation turns the int into text, so 1 becomes "1". Non-Belvirex devices
            // outside local mode store nothing.
            properties.setFire_detect("" + fireSwitch);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * -1 in local mode and off Belvirex.
     */
    public int getDevtutkrelaystatus() {
        if (isLocalMode) {
            getDeviceInfo().getLocalProperties();
            return -1;
        }
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDev_tutk_relay_status();
        }
        return -1;
    }

    /**
     * Ali stores the schedule as Gson JSON in an existing SoundAlarmPlan entry. The argument is
     * already typed, so there is no cast.
     */
    public void setAlarmSoundSchedule(ScheduleBean schedule) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setSound_alarm_schedule(schedule);
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setSound_alarm_schedule(schedule);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli() && getAliProperties() != null && getAliProperties().getSoundAlarmPlan() != null) {
                Gson gson = new Gson();
                getAliProperties().getSoundAlarmPlan().setValue(gson.toJson(schedule));
            }
        }
    }

    /**
     * Ali parses SoundAlarmPlan without a catch, so malformed JSON throws JsonSyntaxException.
     * Local mode needs deviceInfo.
     */
    public ScheduleBean getAlarmSoundSchedule() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getSound_alarm_schedule();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getSound_alarm_schedule();
            } else if (isPlatformAli() && getAliProperties() != null && getAliProperties().getSoundAlarmPlan() != null) {
                String json = getAliProperties().getSoundAlarmPlan().getValue();
                Gson gson = new Gson();
                return gson.fromJson(json, ScheduleBean.class);
            }
        }
        return null;
    }

    /**
     * The local field is fire_sensitivity and the Belvirex field is firesensitivity. Ali outside
     * local mode stores nothing.
     */
    public void setFireSensitive(int fireSensitive) {
        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setFire_sensitivity(fireSensitive);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setFiresensitivity(fireSensitive);
                updateBelvirexProperty(properties);
            }
        }
    }

    /**
     * Belvirex reads firesensitivity from its cloud properties even in local mode. Ali devices
     * outside local mode give -1.
     */
    public int getFireSensitive() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            return getBelvirexDeviceBean().getFiresensitivity();
        } else if (isPlatformAli()) {
            if (isLocalMode()) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getFire_sensitivity();
                }
            }
        }

        return -1;
    }

    /**
     * Kept as text in both the local and Belvirex properties. Ali has no read path here and gives "".
     */
    public String getVariableZoom() {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getVariableZoom();
            }

        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getVariableZoom();
            }
        }

        return "";
    }


    /**
     * Local and Belvirex convert the int to text by concatenation, so 3 becomes "3". Ali stores the
     * int directly in ZoomCtrl.
     */
    public void setVariableZoom(int variableZoom) {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setVariableZoom(variableZoom + "");
            }

        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setVariableZoom("" + variableZoom);
                updateBelvirexProperty(properties);
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getZoomCtrl() != null) {
                    properties.getZoomCtrl().setValue(variableZoom);
                }

            }
        }
    }

    public void setOldMsgPushSchedule(Object obj) {
        //旧的消息设置，仅限乔安平台
        if (isPlatformBelvirex()) {
            // The cast throws ClassCastException for anything other than a CommonScheduleBean,
            // including the ScheduleBean used by the new push schedule.
            CommonScheduleBean schedule = (CommonScheduleBean) obj;
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setMsgpush_schedule(schedule);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Null off Belvirex. On Belvirex the bean must exist.
     */
    public CommonScheduleBean getOldMsgPushSchedule() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getMsgpush_schedule();
        }
        return null;
    }

    /**
     * Returns the HDR mode value itself: hdr_mode locally, or hdrModeMirror on Belvirex. Gives 0 when
     * absent.
     */
    public int getSupportHdrMode() {

        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getHdr_mode();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getHdrModeMirror();
            }
        }
        return 0;
    }

    /**
     * Local mode writes hdr_mode and Belvirex writes hdrModeMirror, the two fields
     * getSupportHdrMode reads.
     */
    public void setSupportHdrMode(int hdrMode) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setHdr_mode(hdrMode);
                }
            }
        } else {
            if (isPlatformBelvirex()) {
                BelvirexDeviceProperties properties = getBelvirexDeviceBean();
                properties.setHdrModeMirror(hdrMode);
                updateBelvirexProperty(properties);
            }
        }
    }


    /**
     * No platform or local-mode check; needs the Belvirex properties to be present.
     */
    public int getVolume() {
        return getBelvirexDeviceBean().getVolume();
    }

    /**
     * Changes the bean in place without updateBelvirexProperty and without a platform check, so
     * the Belvirex properties must exist.
     */
    public void setVolume(int volume) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setVolume(volume);
    }


    /**
     * The night-vision getters check the platform but their setters do not, so calling a setter on
     * a device without Belvirex properties throws NullPointerException.
     */
    public int getNight_vision_mode() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getNight_vision_mode();
        }
        return -1;
    }


    public void setNight_vision_mode(int night_vision_mode) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setNight_vision_mode(night_vision_mode);
        updateBelvirexProperty(properties);
    }

    public int getNight_vision_strategy() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getNight_vision_strategy();
        }
        return -1;
    }

    public void setNight_vision_strategy(int night_vision_strategy) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setNight_vision_strategy(night_vision_strategy);
        updateBelvirexProperty(properties);
    }

    /**
     * Returns the stored text. setAntiFlickerMode writes the decimal form of an int, so 1 reads
     * back as "1".
     */
    public String getAntiFlickerMode() {
        if (deviceInfo != null && deviceInfo.getBelvirex_info() != null && deviceInfo.getBelvirex_info().getProperties() != null) {
            return deviceInfo.getBelvirex_info().getProperties().getAnti_flicker_mode();
        }
        return null;
    }

    /**
     * Stores the int as decimal text, and only when the Belvirex properties already exist.
     */
    public void setAntiFlickerMode(int anti_flicker_mode) {
        if (deviceInfo != null && deviceInfo.getBelvirex_info() != null && deviceInfo.getBelvirex_info().getProperties() != null) {
            deviceInfo.getBelvirex_info().getProperties().setAnti_flicker_mode(String.valueOf(anti_flicker_mode));
        }
    }


    public void setIsSupportRegionalDetection(String support_regional_detection) {
        if (isPlatformAli() && getAliProperties() != null) {

        } else if (isPlatformBelvirex()) {

        }

    }

    /**
     * Non-Belvirex devices read 2.
     */
    public int getDetect_sensitivity() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDetect_sensitivity();
        }
        return 2;
    }

    /**
     * No platform check, so the Belvirex bean must exist. setDetect_duration below is the same.
     */
    public void setDetect_sensitivity(int detect_sensitivity) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDetect_sensitivity(detect_sensitivity);
        updateBelvirexProperty(properties);
    }

    /**
     * Non-Belvirex devices read 2.
     */
    public int getDetect_duration() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDetect_duration();
        }
        return 2;
    }

    public void setDetect_duration(int detect_duration) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDetect_duration(detect_duration);
        updateBelvirexProperty(properties);
    }

    /**
     * Returns the raw relay text, or "" off Belvirex.
     */
    public String getRelay1Switch() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getRelay1_switch();
        }
        return "";
    }

    public void setRelay1Switch(String relay1_switch) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setRelay1_switch(relay1_switch);
            updateBelvirexProperty(properties);
        }
    }

    public String getRelay2Switch() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getRelay2_switch();
        }
        return "";
    }

    /**
     * Changes the bean in place without updateBelvirexProperty, unlike setRelay1Switch, which
     * re-attaches it.
     */
    public void setRelay2Switch(String relay2_switch) {
        if (isPlatformBelvirex()) {
            getBelvirexDeviceBean().setRelay2_switch(relay2_switch);
        }
    }

    /**
     * An empty or null power_saving_mode reads as 7. Otherwise the text is parsed, so "8" gives 8,
     * and non-numeric text throws NumberFormatException. The Belvirex bean must exist.
     */
    public int getLock_power_mode() {
        return TextUtils.isEmpty(getBelvirexDeviceBean().getPower_saving_mode()) ? 7 : Integer.parseInt(getBelvirexDeviceBean().getPower_saving_mode());
    }

    /**
     * Stores the text in place, without re-attaching the bean and without a platform check.
     */
    public void setLock_power_mode(String lock_power_mode) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setPower_saving_mode(lock_power_mode);
    }

    /**
     * Belvirex keeps the switch as a string; null or non-numeric text gives -1.
     */
    public int getFaceDetect() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getFaceDetEnable();
            }
        } else {
            if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
                if (getBelvirexDeviceBean().getFaceDetEnable() != null) {
                    try {
                        return Integer.parseInt(getBelvirexDeviceBean().getFaceDetEnable());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Local properties take the int, while Belvirex stores decimal text that getFaceDetect parses
     * back.
     */
    public void setFaceDetection(int enabled) {

        if (isLocalMode) {
            if (getDeviceInfo() != null) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setFaceDetEnable(enabled);
                }
            }
            return;
        }

        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setFaceDetEnable(String.valueOf(enabled));
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Only Belvirex stores a resolution; input for Ali devices is ignored.
     */
    public void setResolution(String resolution) {
        if (isPlatformAli() && getAliProperties() != null) {

        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setResolution(resolution);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Both anti-pry accessors work on the Belvirex bean in place, with no platform or null check.
     */
    public void setAntiPrySwitch(int antiPrySwitch) {
        getBelvirexDeviceBean().setAntiPrySwitch(antiPrySwitch);
    }

    public int getAntiPrySwitch() {
        return getBelvirexDeviceBean().getAntiPrySwitch();
    }


    /**
     * Writes only for Belvirex with an existing bean. The getter below still reads the local value
     * for Ali in local mode, which this setter never writes.
     */
    public void setIntelligentLinkageSwitch(int enable) {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setIntelligent_linkage(enable);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Belvirex reads its cloud value even in local mode. Ali devices outside local mode give 0.
     */
    public int getIntelligentLinkageSwitch() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            return getBelvirexDeviceBean().getIntelligent_linkage();
        } else if (isPlatformAli()) {
            if (isLocalMode()) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getIntelligent_linkage();
                }
            }

        }
        return 0;
    }


    /**
     * The stored value becomes decimal text, so 1 gives "1". Ali and other platforms give "".
     */
    public String getCloudStoragePauseState() {
        if (isPlatformBelvirex()) {
            return String.valueOf(getBelvirexDeviceBean().getCloud_storage_pause_state());
        }
        return "";
    }

    public void setCloudStoragePauseState(int pauseState) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setCloud_storage_pause_state(pauseState);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Like the other setDl_ setters below, this changes the Belvirex bean with no platform check,
     * so the bean must exist. The matching getters mostly return -1 off Belvirex.
     */
    public void setDl_record_type(int dlRecordType) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_record_type(dlRecordType);
        updateBelvirexProperty(properties);
    }

    public int getDl_record_type() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDl_record_type();
        }
        return -1;
    }

    public int getDl_alarm_switch() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDl_alarm_switch();
        }
        return -1;
    }

    public void setDl_alarm_switch(int switchFlag) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_alarm_switch(switchFlag);
        updateBelvirexProperty(properties);
    }

    public int getDl_record_duration() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDl_record_duration();
        }
        return -1;
    }

    public void setDl_record_duration(int dlRecordDuration) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_record_duration(dlRecordDuration);
        updateBelvirexProperty(properties);
    }

    /**
     * Reads the Belvirex bean with no platform or null check, like the lock user number and
     * intercom getters below.
     */
    public int getDoor_lock_status() {
        return getBelvirexDeviceBean().getDoor_lock_status();
    }

    public void setDoor_lock_status(int door_lock_status) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDoor_lock_status(door_lock_status);
        updateBelvirexProperty(properties);
    }

    public int getDl_lock_user_num() {
        return getBelvirexDeviceBean().getDl_lock_user_num();
    }

    public void setDl_lock_user_num(int dl_lock_user_num) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_lock_user_num(dl_lock_user_num);
        updateBelvirexProperty(properties);
    }

    public int getDl_intercom_switch() {
        return getBelvirexDeviceBean().getDl_intercom_switch();
    }

    public void setDl_intercom_switch(int dl_intercom_switch) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_intercom_switch(dl_intercom_switch);
        updateBelvirexProperty(properties);
    }

    /**
     * Ali builds an AlarmVolumeBean from the volume and 0 and stores it as fastjson text in the
     * CameraAlarmVolume entry, which must exist. getAlarmVolume parses that text back. Belvirex
     * stores the int on its bean.
     */
    public void setAlarmVolume(int alarm_volume) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties bean = getBelvirexDeviceBean();
            bean.setAlarm_volume(alarm_volume);
            updateBelvirexProperty(bean);
        } else if (isPlatformAli()) {
            AlarmVolumeBean alarmVolumeBean = new AlarmVolumeBean(alarm_volume, 0);
            getAliProperties().getCameraAlarmVolume().setValue(JSON.toJSONString(alarmVolumeBean));
        }
    }

    public int getAlarmVolume() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            try {
                return getBelvirexDeviceBean().getAlarm_volume();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (isPlatformAli() && getAliProperties() != null && getAliProperties().getCameraAlarmVolume() != null && !TextUtils.isEmpty(getAliProperties().getCameraAlarmVolume().getValue())) {
            // An empty or missing Ali value gives 0. Otherwise the fastjson text is parsed and its
            // alarm volume is returned.
            return JSON.parseObject(getAliProperties().getCameraAlarmVolume().getValue(), AlarmVolumeBean.class).getAlarmVolume();
        }
        return 0;
    }

    public int getDl_reminder_for_goout() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDl_reminder_for_goout();
        }
        return -1;
    }

    public void setDl_reminder_for_goout(int dl_reminder_for_goout) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_reminder_for_goout(dl_reminder_for_goout);
        updateBelvirexProperty(properties);
    }

    public int getDl_opendoor_switch() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDl_opendoor_switch();
        }
        return -1;
    }

    public void setDl_opendoor_switch(int dl_opendoor_switch) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_opendoor_switch(dl_opendoor_switch);
        updateBelvirexProperty(properties);
    }

    public int getDl_remind_switch() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getDl_remind_switch();
        }
        return -1;
    }


    public void setDl_remind_switch(int dl_remind_switch) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_remind_switch(dl_remind_switch);
        updateBelvirexProperty(properties);
    }

    /**
     * Stored as decimal text, so 3 becomes "3", and getDl_lcd_auto_screen_bright parses it back.
     * No platform check.
     */
    public void setDl_lcd_auto_screen_bright(int dl_lcd_auto_screen_bright) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_lcd_auto_screen_bright(String.valueOf(dl_lcd_auto_screen_bright));
        updateBelvirexProperty(properties);
    }

    /**
     * -1 off Belvirex, for a missing bean or value, and for non-numeric text.
     */
    public int getDl_lcd_auto_screen_bright() {
        if (isPlatformBelvirex()) {
            if (getBelvirexDeviceBean() != null) {
                try {
                    if (getBelvirexDeviceBean().getDl_lcd_auto_screen_bright() != null) {
                        return Integer.parseInt(getBelvirexDeviceBean().getDl_lcd_auto_screen_bright());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Defaults to 10 when the value is missing, not numeric, or the device is not Belvirex.
     */
    public int getDl_lcd_auto_screen_bright_duration() {
        if (isPlatformBelvirex()) {
            if (getBelvirexDeviceBean() != null) {
                try {
                    if (getBelvirexDeviceBean().getDl_lcd_auto_screen_bright_duration() != null) {
                        return Integer.parseInt(getBelvirexDeviceBean().getDl_lcd_auto_screen_bright_duration());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 10;
    }

    public void setDl_lcd_auto_screen_bright_duration(int dl_lcd_auto_screen_bright_duration) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_lcd_auto_screen_bright_duration(String.valueOf(dl_lcd_auto_screen_bright_duration));
        updateBelvirexProperty(properties);
    }

    /**
     * Turns csVasType into text with String.valueOf. Needs deviceInfo.
     */
    public String getVasType() {
        return String.valueOf(deviceInfo.csVasType);
    }

    /**
     * Returns the text before the first comma, so "111,222" gives "111" and a string without
     * commas comes back whole. An empty string splits into one empty element and gives "". A null
     * list string throws inside the try and also gives "".
     */
    public String getTelephoneFirstNumber() {
        try {
            if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
                String phoneStr = getDeviceInfo().getTpc_info().getPhone_list_str();
                String[] pList = phoneStr.split(",");
                if (pList.length > 0) {
                    return pList[0];
                }
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits on commas with String.split, which drops trailing empty parts, so "111,222," gives
     * two numbers. Empty or null text gives null rather than an empty array.
     */
    public String[] getTelephonePhoneList() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            try {
                String phoneStr = getDeviceInfo().getTpc_info().getPhone_list_str();
                if (!TextUtils.isEmpty(phoneStr)) {
                    return phoneStr.split(",");
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the raw comma-separated list, or "" when it is empty or missing.
     */
    public String getTelephonePhoneListStr() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            try {
                String phoneStr = getDeviceInfo().getTpc_info().getPhone_list_str();
                if (!TextUtils.isEmpty(phoneStr)) {
                    return phoneStr;
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * This getter and the end, count, switch and expiry getters below return the stored text,
     * which may be null, and "" when the telephone call info is missing.
     */
    public String getTelephoneStartTime() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            return getDeviceInfo().getTpc_info().getBegin_time_str();
        }
        return "";
    }

    public String getTelephoneEndTime() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            return getDeviceInfo().getTpc_info().getEnd_time_str();
        }
        return "";
    }

    public String getTelephoneCallLeftCallCount() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            return getDeviceInfo().getTpc_info().getLeft_call_count();
        }
        return "";
    }

    public String getTelephoneSwitch() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            return getDeviceInfo().getTpc_info().getCall_phone_switch();
        }
        return "";
    }

    public String getTelephoneCallExpiredTime() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            return getDeviceInfo().getTpc_info().getExpired_time();
        }
        return "";
    }

    /**
     * Ali always gets "". A Belvirex password that is null, empty or the text "null" is replaced by a
     * fixed default string. Any other platform gets null.
     */
    public String getDevicePasswd() {
        String pwd = null;
        if (isPlatformAli()) {
            pwd = "";
        } else if (isPlatformBelvirex()) {
            pwd = deviceInfo.getDevicePwd();
            if (TextUtils.isEmpty(pwd) || pwd == null || pwd.equals("null")) {
                pwd = "0123456789";
            }
        }
        return pwd;
    }

    /**
     * Ignored off Belvirex.
     */
    public void setDevicePasswd(String passwd) {
        if (isPlatformBelvirex()) {
            deviceInfo.setDevicePwd(passwd);
        }
    }

    /**
     * Same map as getOriginalDeviceFeature, so it is null without deviceInfo.
     */
    public Map<String, String> getDeviceFeature() {
        return getOriginalDeviceFeature();
    }

    /**
     * Writes DeviceInfo's own field, not a per-store property. setVideoOnOffEnable calls this
     * after its store write. Needs deviceInfo.
     */
    public void setVideo_on_off_enable(int enable) {
        deviceInfo.setVideo_on_off_enable(enable);
    }

    public int getVideo_on_off_enable() {
        return deviceInfo.getVideo_on_off_enable();
    }

    /**
     * Ali cloud only; 0 in local mode and elsewhere. setSambaStatus below uses the same
     * conditions.
     */
    public int getSambaStatus() {
        if (!isLocalMode() && isPlatformAli() && getAliProperties() != null && getAliProperties().getSamba_status() != null) {
            return getAliProperties().getSamba_status().getValue();
        }
        return 0;
    }

    public void setSambaStatus(int enable) {
        if (!isLocalMode() && isPlatformAli() && getAliProperties() != null && getAliProperties().getSamba_status() != null) {
            getAliProperties().getSamba_status().setValue(enable);
        }
    }

    /**
     * Ali only, without a local-mode check; -1 elsewhere.
     */
    public int getStorageStatus() {
        if (isPlatformAli() && getAliProperties() != null && getAliProperties().getStorageStatus() != null) {
            return getAliProperties().getStorageStatus().getValue();
        }
        return -1;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Replaces the wrapped record but keeps the local-mode flag. Later calls route by the new
     * record's solution.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setVasType(int csVasType) {
        deviceInfo.csVasType = csVasType;
    }

    /**
     * Null without Ali info. When deviceInfo is missing, the question goes to the throwaway
     * AliLVDeviceInfo from getAliInfo.
     */
    public AliProperties getAliProperties() {
        if (getAliInfo() != null) {
            return getAliInfo().getAliProperties();
        }
        return null;
    }

    /**
     * Ignored when getAliInfo gives null. When deviceInfo is missing, the properties go onto a
     * detached object and are lost.
     */
    public void setAliProperties(AliProperties aliProperties) {
        if (getAliInfo() != null) {
            getAliInfo().setAliProperties(aliProperties);
        }
    }

    /**
     * Builds a typed copy of the Ali property map by round-tripping it through Gson. Each call
     * returns a new object, so changes to it do not reach the stored map. A null map is written as
     * "null" and comes back as null.
     */
    public AliDeviceProperties getAliDeviceBean() {
        AliDeviceProperties properties = null;
        if (getAliInfo() != null) {
            HashMap<String, Object> propertyMap = getAliInfo().getProperties();
            Gson gson = new Gson();
            properties = gson.fromJson(gson.toJson(propertyMap), AliDeviceProperties.class);
        }
        return properties;
    }

    /**
     * Returns a new detached AliLVDeviceInfo when deviceInfo is missing, so callers get a non-null
     * object whose writes are lost. When deviceInfo is present the result may be null.
     */
    public AliLVDeviceInfo getAliInfo() {
        if (deviceInfo != null) {
            return deviceInfo.getAlilv_info();
        }
        return new AliLVDeviceInfo();
    }

    /**
     * Null when the device has no Belvirex info. Any exception from the lookup is printed and also
     * gives null. Accessors that call this without a null check need a device whose Belvirex info and
     * properties are present.
     */
    public BelvirexDeviceProperties getBelvirexDeviceBean() {
        try {
            if (getBelvirexInfo() != null) {
                return getBelvirexInfo().getProperties();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null without deviceInfo; the feature checks above call get on it directly.
     */
    public Map<String, String> getOriginalDeviceFeature() {
        if (getDeviceInfo() != null) {
            return getDeviceInfo().getDeviceFeatures();
        }
        return null;
    }

    public CSProvisionInfo getCsInfo() {
        if (deviceInfo != null) {
            return deviceInfo.getCs_info();
        }
        return null;
    }

    /**
     * CS type from the provision info, or "" when that info is missing.
     */
    public String getCSType() {
        if (getCsInfo() != null) {
            return getCsInfo().getCs_type();
        }
        return "";
    }

    public String getCsPkgName() {
        if (getCsInfo() != null && !TextUtils.isEmpty(getCsInfo().getVas_pkg_name())) {
            return getCsInfo().getVas_pkg_name();
        }
        return "";
    }

    /**
     * No null check on deviceInfo.
     */
    public String getClusterId() {
        return deviceInfo.getClusterId();
    }

    /**
     * Alias of getUId, so "" when deviceInfo is missing.
     */
    public String getDeviceid() {
        return getUId();
    }

    public boolean isLocalMode() {
        return isLocalMode;
    }

    /**
     * Leaves the stored data alone and only switches which store later calls use, so later reads
     * may come from a different store than earlier writes.
     */
    public void setLocalMode(boolean isLocalMode) {
        this.isLocalMode = isLocalMode;
    }

    public boolean isPlatformAli() {
        // Ali only for a solution equal to "ALILV", ignoring case. A solution that is neither Ali
        // nor Belvirex, or a null deviceInfo, makes both platform checks false, and most accessors
        // then fall through to their default return value.
        return deviceInfo != null && deviceInfo.getSolution() != null && deviceInfo.getSolution().equalsIgnoreCase("ALILV");
    }

    /**
     * A missing solution counts as Belvirex, so a DeviceInfo built without a solution routes every
     * accessor to the Belvirex properties. Otherwise only "BELVIREX", in any case, matches. A null
     * deviceInfo is not Belvirex.
     */
    public boolean isPlatformBelvirex() {
        if (deviceInfo != null) {
            if (deviceInfo.getSolution() == null) {
                return true;
            }
            if (deviceInfo.getSolution().equalsIgnoreCase("BELVIREX")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The solution string drives isPlatformAli and isPlatformBelvirex, so changing it reroutes every
     * accessor.
     */
    public void setPlatform(String solution) {
        if (deviceInfo != null) {
            deviceInfo.setSolution(solution);
        }
    }

    /**
     * A Belvirex device needs the status "Y", in any case. An Ali device counts as online for "1" and
     * also for an empty or missing status, so an Ali device that reported no status is treated as
     * online.
     */
    public boolean isDeviceOnline() {
        if (isPlatformBelvirex() && "Y".equalsIgnoreCase(getDeviceState())) {
            return true;
        }
        // getDeviceState is evaluated again for each comparison. An Ali status of "0", or any
        // other non-empty text, gives false.
        return isPlatformAli() && ("1".equalsIgnoreCase(getDeviceState()) || TextUtils.isEmpty(getDeviceState()));
    }

    //将12位设备ID转换为MAC地址格式
    private String getMBQMacFromDevId(String devId) {
        // Only a 12-character id is converted. Each insert index counts the colons already added,
        // so "001122334455" becomes "00:11:22:33:44:55". Any other length, null or empty gives "".
        if (!TextUtils.isEmpty(devId) && devId.length() == 12) {
            StringBuffer buffer = new StringBuffer(devId);
            buffer.insert(2, ":");
            buffer.insert(5, ":");
            buffer.insert(8, ":");
            buffer.insert(11, ":");
            buffer.insert(14, ":");
            return buffer.toString();
        }
        return "";
    }

    /**
     * Boxed result: FALSE for a null record, otherwise whether its binocular lens type equals 21.
     */
    private Boolean isLockDoorMBQ(DeviceInfo info) {
        if (info == null) {
            return Boolean.FALSE;
        }
        return info.getBinocularLensType() == 21;
    }

    /**
     * Any exception from the Belvirex read is printed and gives -1. Other platforms and a missing
     * bean also give -1.
     */
    public int getAlgoEftStream() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            try {
                return getBelvirexDeviceBean().getAlgoEftStream();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Parses the text before storing, so "2" stores 2, while non-numeric or null text throws
     * NumberFormatException. Local mode needs deviceInfo, and Ali outside local mode stores
     * nothing.
     */
    public void setAlgoEftStream(String algoEftStream) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setAlgoEftStream(Integer.parseInt(algoEftStream));
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setAlgoEftStream(Integer.parseInt(algoEftStream));
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Ali cloud only; 0 in local mode and for other platforms.
     */
    public int getBatteryWorkMode() {
        if (!isLocalMode && isPlatformAli() && getAliProperties() != null && getAliProperties().getBatteryWorkMode() != null) {
            return getAliProperties().getBatteryWorkMode().getValue();
        }
        return 0;
    }

    /**
     * Belvirex keeps this value as a string; null or non-numeric text gives -1. Needs the Belvirex
     * properties to be present.
     */
    public int getChild_lock_status() {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        try {
            if (properties.getChild_lock_status() != null) {
                return Integer.parseInt(properties.getChild_lock_status());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Stores decimal text without a platform check, so 1 becomes "1" and the Belvirex bean must
     * exist. The child and package detection switch setters below follow the same pattern.
     */
    public void setChild_lock_status(int child_lock_status) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setChild_lock_status(String.valueOf(child_lock_status));
        updateBelvirexProperty(properties);
    }

    /**
     * Only NumberFormatException is caught, so a missing Belvirex bean still throws
     * NullPointerException, while null or non-numeric text gives -1. getDl_package_det_switch
     * works the same way.
     */
    public int getDl_child_det_switch() {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        try {
            if (properties.getDl_child_det_switch() != null) {
                return Integer.parseInt(properties.getDl_child_det_switch());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setDl_child_det_switch(int dl_child_det_switch) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_child_det_switch(String.valueOf(dl_child_det_switch));
        updateBelvirexProperty(properties);
    }

    public int getDl_package_det_switch() {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        try {
            if (properties.getDl_package_det_switch() != null) {
                return Integer.parseInt(properties.getDl_package_det_switch());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setDl_package_det_switch(int dl_package_det_switch) {
        BelvirexDeviceProperties properties = getBelvirexDeviceBean();
        properties.setDl_package_det_switch(String.valueOf(dl_package_det_switch));
        updateBelvirexProperty(properties);
    }

    /**
     * Belvirex keeps a string that is parsed directly, so a non-numeric value throws
     * NumberFormatException. An empty or null value gives -1.
     */
    public int getDetectionType() {
        if (isPlatformBelvirex()) {
            String detectType = getBelvirexDeviceBean().getDetectType();
            if (detectType != null && !TextUtils.isEmpty(detectType)) {
                return Integer.parseInt(detectType);
            }
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null && getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getDetectType();
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getDetectType() != null) {
                    return properties.getDetectType().getValue();
                }
            }
        }
        return -1;
    }

    /**
     * Belvirex stores the value as decimal text, so 2 becomes "2".
     */
    public void setDetectType(int detectType) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setDetectType("" + detectType);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo() != null && getDeviceInfo().getLocalProperties() != null) {
                    getDeviceInfo().getLocalProperties().setDetectType(detectType);
                }
            } else {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getDetectType() != null) {
                    properties.getDetectType().setValue(detectType);
                }
            }
        }
    }

    /**
     * Off Belvirex a new empty list is returned, so callers can iterate without a null check.
     */
    public List<Integer> getFeatureList() {
        if (isPlatformAli() || !isPlatformBelvirex()) {
            return new ArrayList<>();
        }
        // On Belvirex the list comes from the bean as stored, so it may be null, and the bean must
        // exist.
        return getBelvirexDeviceBean().getFeature_list();
    }

    /**
     * Ali parses the FixedTimeReboot JSON without a catch, so malformed text throws
     * JsonSyntaxException. getFixedTimeRebootSwitchStatus catches the same failure.
     */
    public FixedTimeRebootBean getFixedTimeRebootBean() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getFixed_time_reboot_setting();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getFixed_time_reboot_setting();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getFixedTimeReboot() != null) {
                    String json = properties.getFixedTimeReboot().getValue();
                    Gson gson = new Gson();
                    return gson.fromJson(json, FixedTimeRebootBean.class);
                }
            }
        }
        return null;
    }

    /**
     * Any failure, including unparseable Ali JSON or missing Belvirex properties, gives 0.
     */
    public int getFixedTimeRebootSwitchStatus() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null && getDeviceInfo().getLocalProperties().getFixed_time_reboot_setting() != null) {
                return getDeviceInfo().getLocalProperties().getFixed_time_reboot_setting().getSwitch_enable();
            }
        } else {
            try {
                if (isPlatformBelvirex()) {
                    if (getBelvirexDeviceBean().getFixed_time_reboot_setting() != null) {
                        return getBelvirexDeviceBean().getFixed_time_reboot_setting().getSwitch_enable();
                    }
                } else if (isPlatformAli()) {
                    AliProperties properties = getAliProperties();
                    if (properties != null && properties.getFixedTimeReboot() != null) {
                        String json = properties.getFixedTimeReboot().getValue();
                        Gson gson = new Gson();
                        return gson.fromJson(json, FixedTimeRebootBean.class).getSwitch_enable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Ali stores the Gson JSON only into an existing FixedTimeReboot entry. Local mode needs
     * deviceInfo.
     */
    public void setFixedTimeRebootBean(FixedTimeRebootBean rebootBean) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setFixed_time_reboot_setting(rebootBean);
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setFixed_time_reboot_setting(rebootBean);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getFixedTimeReboot() != null) {
                Gson gson = new Gson();
                properties.getFixedTimeReboot().setValue(gson.toJson(rebootBean));
            }
        }
    }

    /**
     * Belvirex reads its cloud value even in local mode. Ali outside local mode gives -1.
     */
    public int getGestureSensitive() {
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            return getBelvirexDeviceBean().getGesturesensitivity();
        } else if (isPlatformAli()) {
            if (isLocalMode) {
                if (getDeviceInfo().getLocalProperties() != null) {
                    return getDeviceInfo().getLocalProperties().getGesture_sensitivity();
                }
            }
        }
        return -1;
    }

    /**
     * Local mode writes gesture_sensitivity and Belvirex writes gesturesensitivity. Ali outside
     * local mode stores nothing, so getGestureSensitive gives -1 there.
     */
    public void setGestureSensitive(int gestureSensitive) {
        if (isLocalMode) {
            if (getDeviceInfo() != null && getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setGesture_sensitivity(gestureSensitive);
            }
        } else if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setGesturesensitivity(gestureSensitive);
            updateBelvirexProperty(properties);
        }
    }

    //直播中断时长（毫秒），默认15分钟
    public int getLiveInterruptionDuration() {
        // Starts from 15 minutes and takes the stored default when it is positive. Then the first
        // model entry with page type 1 and this device's model replaces it, if that entry's
        // duration is positive. For example, a default of 20 and a matching entry of 30 give 30
        // minutes, returned as 1800000 ms. A matching entry with a null duration ends the search
        // and keeps 20.
        int duration = 15;
        try {
            // The config is read from shared preferences under "live_interrupt_time". An empty
            // value keeps 15 minutes, which is 900000 ms.
            String json = SharedPrefsManager.getString("live_interrupt_time", "");
            if (!TextUtils.isEmpty(json)) {
                LiveInterruption interruption = new Gson().fromJson(json, LiveInterruption.class);
                if (interruption.getDefaultDuration() > 0) {
                    duration = interruption.getDefaultDuration();
                    LogUtils.d("getLiveInterruptionDuration-defaultTime :" + duration);
                }
                List<LiveInterruption.Model> modelConfigList = interruption.getModelConfigList();
                if (modelConfigList != null) {
                    for (int i = 0; i < modelConfigList.size(); i++) {
                        String deviceModel = getDeviceModel();
                        LiveInterruption.Model model = modelConfigList.get(i);
                        if (model.getPageType() == 1 && deviceModel.equals(model.getDeviceModel())) {
                            Integer modelDuration = model.getDuration();
                            if (modelDuration != null && modelDuration > 0) {
                                duration = modelDuration;
                                LogUtils.d("getLiveInterruptionDuration-confitTime :" + duration);
                            }
                            // The loop stops at the first matching model even when its duration is
                            // not usable.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Converts minutes to milliseconds. Any exception above, such as a null device model
        // hitting equals, is swallowed, and the duration reached so far is used.
        return duration * 60 * 1000;
    }

    //SD卡回放中断时长（毫秒），默认15分钟
    public int getSDLiveInterruptionDuration() {
        // Same steps as getLiveInterruptionDuration, but the default comes from the card playback
        // duration and model entries with page type 2 are matched. With no config, 15 minutes
        // gives 900000 ms.
        int duration = 15;
        try {
            String json = SharedPrefsManager.getString("live_interrupt_time", "");
            if (!TextUtils.isEmpty(json)) {
                LiveInterruption interruption = new Gson().fromJson(json, LiveInterruption.class);
                if (interruption.getDefaultCardPlaybackDuration() > 0) {
                    duration = interruption.getDefaultCardPlaybackDuration();
                    LogUtils.d("getSDLiveInterruptionDuration-defaultTime :" + duration);
                }
                List<LiveInterruption.Model> modelConfigList = interruption.getModelConfigList();
                if (modelConfigList != null) {
                    for (int i = 0; i < modelConfigList.size(); i++) {
                        String deviceModel = getDeviceModel();
                        LiveInterruption.Model model = modelConfigList.get(i);
                        if (model.getPageType() == 2 && deviceModel.equals(model.getDeviceModel())) {
                            Integer modelDuration = model.getDuration();
                            if (modelDuration != null && modelDuration > 0) {
                                duration = modelDuration;
                                LogUtils.d("getSDLiveInterruptionDuration-confitTime :" + duration);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return duration * 60 * 1000;
    }

    /**
     * Both pair-code getters read the Belvirex bean with no platform or null check.
     */
    public String getMBQPairCode() {
        return getBelvirexDeviceBean().getMBQ_pair_code();
    }

    public String getPairCode() {
        return getBelvirexDeviceBean().getDl_pair_code();
    }

    /**
     * Ali parses the LightModePlan entry, the same one getLightSchedule reads, so the old and new
     * light schedules are one value on Ali. There is no catch, so malformed JSON throws.
     */
    public ScheduleBean getNewLightSchedule() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getNewflood_light_schedule();
            }
        } else {
            if (isPlatformBelvirex()) {
                return getBelvirexDeviceBean().getNewflood_light_schedule();
            } else if (isPlatformAli()) {
                AliProperties properties = getAliProperties();
                if (properties != null && properties.getLightModePlan() != null) {
                    String json = properties.getLightModePlan().getValue();
                    Gson gson = new Gson();
                    return gson.fromJson(json, ScheduleBean.class);
                }
            }
        }
        return null;
    }

    /**
     * Every branch casts to ScheduleBean, unlike setLightSchedule, whose Belvirex paths want a
     * CommonScheduleBean. Local mode needs deviceInfo.
     */
    public void setNewLightSchedule(Object obj) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                getDeviceInfo().getLocalProperties().setNewflood_light_schedule(schedule);
            }
        } else if (isPlatformBelvirex()) {
            ScheduleBean schedule = (ScheduleBean) obj;
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setNewflood_light_schedule(schedule);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getLightModePlan() != null) {
                ScheduleBean schedule = (ScheduleBean) obj;
                Gson gson = new Gson();
                properties.getLightModePlan().setValue(gson.toJson(schedule));
            }
        }
    }

    /**
     * Local mode is not consulted. Ali writes only into an existing NetworkType entry, which
     * getNetworkType reads back as text.
     */
    public void setNetworkType(int networkType) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setNetwork_type(networkType);
            updateBelvirexProperty(properties);
        } else if (isPlatformAli()) {
            AliProperties properties = getAliProperties();
            if (properties != null && properties.getNetworkType() != null) {
                try {
                    properties.getNetworkType().setValue(networkType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike getPtzCovreStatus, this returns 0 in local mode and checks the Belvirex properties for
     * null.
     */
    public int getPtzCoverState() {
        if (isLocalMode) {
            return 0;
        }
        if (isPlatformBelvirex() && getBelvirexDeviceBean() != null) {
            return getBelvirexDeviceBean().getPtz_covre_status();
        }
        return 0;
    }

    /**
     * Needs the Belvirex bean on Belvirex and ignores local mode; 0 elsewhere.
     */
    public int getPtzCovreStatus() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getPtz_covre_status();
        }
        return 0;
    }

    public void setPtzCovreStatus(int ptzCovreStatus) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPtz_covre_status(ptzCovreStatus);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Hide mode and hide schedule are Belvirex-only. They give 0 or null elsewhere and need the
     * bean on Belvirex.
     */
    public int getPtzHideMode() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getPtz_hide_mode();
        }
        return 0;
    }

    public void setPtzHideMode(int ptzHideMode) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPtz_hide_mode(ptzHideMode);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Null off Belvirex; the bean must exist on Belvirex.
     */
    public ScheduleBean getPtzHideSchedule() {
        if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getPtz_hide_schedule();
        }
        return null;
    }

    public void setPtzHideSchedule(ScheduleBean schedule) {
        if (isPlatformBelvirex()) {
            BelvirexDeviceProperties properties = getBelvirexDeviceBean();
            properties.setPtz_hide_schedule(schedule);
            updateBelvirexProperty(properties);
        }
    }

    /**
     * Local mode needs deviceInfo. Outside local mode Belvirex returns the stored screen bean and
     * other platforms give null.
     */
    public ScreenBean getScreenBean() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                return getDeviceInfo().getLocalProperties().getScreen();
            }
        } else if (isPlatformBelvirex()) {
            return getBelvirexDeviceBean().getScreen();
        }
        return null;
    }

    /**
     * The Belvirex path changes the bean in place without updateBelvirexProperty.
     */
    public void setScreenBean(ScreenBean screenBean) {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null) {
                getDeviceInfo().getLocalProperties().setScreen(screenBean);
            }
        } else if (isPlatformBelvirex()) {
            getBelvirexDeviceBean().setScreen(screenBean);
        }
    }

    /**
     * Outside local mode the Belvirex properties are read whatever the platform. Null or empty values
     * become "".
     */
    public String getSoundAlarmType() {
        if (isLocalMode) {
            if (getDeviceInfo().getLocalProperties() != null && getDeviceInfo().getLocalProperties().getSound_alarm_type() != null) {
                return getDeviceInfo().getLocalProperties().getSound_alarm_type();
            }
        } else if (getDeviceInfo() != null && getDeviceInfo().getBelvirex_info() != null
                && getDeviceInfo().getBelvirex_info().getProperties() != null
                && !TextUtils.isEmpty(getDeviceInfo().getBelvirex_info().getProperties().getSound_alarm_type())) {
            return getDeviceInfo().getBelvirex_info().getProperties().getSound_alarm_type();
        }
        return "";
    }

    /**
     * The feature map is null without deviceInfo, and the Belvirex branch dereferences it.
     */
    public boolean getSupportAiAudioTranscription() {
        if (isPlatformBelvirex()) {
            return "Y".equalsIgnoreCase(getOriginalDeviceFeature().get("ai_audio_transcription_support"));
        }
        return false;
    }

    /**
     * Call status kept directly on DeviceInfo, or "" when deviceInfo is missing.
     */
    public String getTelephoneCallInfoStatus() {
        if (getDeviceInfo() != null) {
            return getDeviceInfo().getCallStatus();
        }
        return "";
    }

    public void setTelephoneCallInfoStatus(String callStatus) {
        if (getDeviceInfo() != null) {
            getDeviceInfo().setCallStatus(callStatus);
        }
    }

    /**
     * Null when deviceInfo or its telephone call info is missing.
     */
    public TelephoneCallInfo getTelephoneInfo() {
        if (getDeviceInfo() != null && getDeviceInfo().getTpc_info() != null) {
            return getDeviceInfo().getTpc_info();
        }
        return null;
    }

    /**
     * A null argument is ignored, so this cannot clear the stored info.
     */
    public void setTelephoneInfo(TelephoneCallInfo info) {
        if (getDeviceInfo() != null && info != null) {
            getDeviceInfo().setTpc_info(info);
        }
    }

    @Override
    public String toString() {
        // Needs deviceInfo. Prints the stored mqtt_url, not the cluster-resolved address that
        // getMqttUrl returns.
        return "NewDeviceInfo{deviceInfo.getUId()=" + deviceInfo.getUId() + "deviceInfo.getMqtt_url()="
                + deviceInfo.getMqtt_url();
    }

    //将整型版本号按字节格式化为点分字符串
    public String versionFormat(String version) {
        try {
            int versionInt = Integer.parseInt(version);
            byte[] bytes = intToByteArray_Big(versionInt);
            StringBuffer buffer = new StringBuffer();
            if (versionInt >= 16777216) {
                for (int i = 0; i < bytes.length; i++) {
                    int b = bytes[i] & 0xff;
                    // Bytes under 10 get a leading zero, so 5 prints as "05". A dot follows each
                    // of the first three bytes.
                    if (b < 10) {
                        buffer.append("0");
                        buffer.append(b);
                    } else {
                        buffer.append(b);
                    }
                    if (i < 3) {
                        buffer.append('.');
                    }
                }
                return buffer.toString();
            }
            // Below 2^24 the top two bytes are printed side by side, then the third byte, then the
            // fourth padded to two digits. For example, "66051" is 0x00010203 and gives "01.2.03".
            // A negative value also takes this path.
            buffer.append(bytes[0] & 0xff);
            buffer.append(bytes[1] & 0xff);
            buffer.append('.');
            buffer.append(bytes[2] & 0xff);
            buffer.append('.');
            byte last = bytes[3];
            if ((last & 0xff) < 10) {
                buffer.append("0");
                buffer.append(bytes[3] & 0xff);
            } else {
                buffer.append(last & 0xff);
            }
            return buffer.toString();
        } catch (NumberFormatException e) {
            // Non-numeric or null text is printed and gives "0".
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Splits the int into four bytes, most significant first, using unsigned shifts, so 0x01020304
     * gives {1, 2, 3, 4}.
     */
    public static final byte[] intToByteArray_Big(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
