/*
 * Holds one device entry of the device list as Gson reads it: names, type, product key and model,
 * status, ownership and share permissions, plus the aliSonDeviceList and ipc sub-objects.
 * Properties arrive twice: once as the typed AliProperties object and once as an untyped map, each
 * filled from its own key.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.raldatro.lib_common_data.bean.ali.AliIpcBean;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.AliSonDeviceList;

import java.util.HashMap;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliLVDeviceInfo {
    private AliProperties aliProperties;
    private AliSonDeviceList aliSonDeviceList;
    private String deviceName;
    private String device_type;
    private List<AliIpcBean> ipc;
    private String nickName;
    /**
     * An int that is 0 when the key is missing; it is not a boolean, so any nonzero value Gson
     * reads is kept as it is.
     */
    private int owned;
    private String productKey;
    private String productModel;
    /**
     * Filled by Gson's untyped reading: JSON numbers become Double, objects become maps and arrays
     * become lists. A property sent as 1 therefore reads back as 1.0, and casting it to Integer
     * throws ClassCastException.
     */
    private HashMap<String,Object> properties;
    /**
     * Gson reads these elements as Integer because of the declared element type, unlike the
     * numbers inside properties.
     */
    private List<Integer> share_permissions;
    private String status;

    public AliProperties getAliProperties() {
        return aliProperties;
    }

    public void setAliProperties(AliProperties aliProperties) {
        this.aliProperties = aliProperties;
    }

    public AliSonDeviceList getAliSonDeviceList() {
        return aliSonDeviceList;
    }

    public void setAliSonDeviceList(AliSonDeviceList aliSonDeviceList) {
        this.aliSonDeviceList = aliSonDeviceList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public List<AliIpcBean> getIpc() {
        return ipc;
    }

    public void setIpc(List<AliIpcBean> ipc) {
        this.ipc = ipc;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    /**
     * Returns the stored map itself, so changes a caller makes show in this bean.
     */
    public HashMap<String,Object> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String,Object> properties) {
        this.properties = properties;
    }

    public List<Integer> getShare_permissions() {
        return share_permissions;
    }

    public void setShare_permissions(List<Integer> share_permissions) {
        this.share_permissions = share_permissions;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
