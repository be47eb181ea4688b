package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import java.util.List;

/**
 * The fields of one key=value reply from a BLE device (a camera being set up or a door lock):
 * LockResUtil.convertReceiveResult and the Wi-Fi setup screen fill it; EventBusHelper.sendBleInfo
 * hands it on to the lock screen that waits for the reply ("response" names the command).
 */
public class SendBleDeviceBean {
    private String response;
    private String status_code;
    private String cmd;
    private String data;
    private String enc;
    private String end;
    private String model;
    private String firmware_ver;
    private String index;
    private String bind_state;
    private String mac;
    private String id;
    private String uid;
    private String install;
    private String binocular_lens_type;
    private String mtu;
    private String id_num;
    private String add_cnt;
    private String query_usr_num;
    private String battery_percentage;
    private String ele_quantity;
    private String volume;
    private String battry;
    private String dev_reset;
    private String pick_proof;
    private String tutkid;
    private String id2_id;
    private String firmware_solution;
    private String pwderr;
    private String ble_keep_on;
    private List<Integer> retry_index;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEnc() {
        return enc;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getBind_state() {
        return bind_state;
    }

    public void setBind_state(String bind_state) {
        this.bind_state = bind_state;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInstall() {
        return install;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public String getBinocular_lens_type() {
        return binocular_lens_type;
    }

    public void setBinocular_lens_type(String binocular_lens_type) {
        this.binocular_lens_type = binocular_lens_type;
    }

    public String getMtu() {
        return mtu;
    }

    public void setMtu(String mtu) {
        this.mtu = mtu;
    }

    public String getId_num() {
        return id_num;
    }

    public void setId_num(String id_num) {
        this.id_num = id_num;
    }

    public String getAdd_cnt() {
        return add_cnt;
    }

    public void setAdd_cnt(String add_cnt) {
        this.add_cnt = add_cnt;
    }

    public String getQuery_usr_num() {
        return query_usr_num;
    }

    public void setQuery_usr_num(String query_usr_num) {
        this.query_usr_num = query_usr_num;
    }

    public String getBattery_percentage() {
        return battery_percentage;
    }

    public void setBattery_percentage(String battery_percentage) {
        this.battery_percentage = battery_percentage;
    }

    public String getEle_quantity() {
        return ele_quantity;
    }

    public void setEle_quantity(String ele_quantity) {
        this.ele_quantity = ele_quantity;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBattry() {
        return battry;
    }

    public void setBattry(String battry) {
        this.battry = battry;
    }

    public String getDev_reset() {
        return dev_reset;
    }

    public void setDev_reset(String dev_reset) {
        this.dev_reset = dev_reset;
    }

    public String getPick_proof() {
        return pick_proof;
    }

    public void setPick_proof(String pick_proof) {
        this.pick_proof = pick_proof;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public String getId2_id() {
        return id2_id;
    }

    public void setId2_id(String id2_id) {
        this.id2_id = id2_id;
    }

    public String getFirmware_solution() {
        return firmware_solution;
    }

    public void setFirmware_solution(String firmware_solution) {
        this.firmware_solution = firmware_solution;
    }

    public String getPwderr() {
        return pwderr;
    }

    public void setPwderr(String pwderr) {
        this.pwderr = pwderr;
    }

    public String getBle_keep_on() {
        return ble_keep_on;
    }

    public void setBle_keep_on(String ble_keep_on) {
        this.ble_keep_on = ble_keep_on;
    }

    public List<Integer> getRetry_index() {
        return retry_index;
    }

    public void setRetry_index(List<Integer> retry_index) {
        this.retry_index = retry_index;
    }

    @Override
    public String toString() {
        return "SendBleDeviceBean{"
                + " response=" + response
                + " status_code=" + status_code
                + " cmd=" + cmd
                + " data=" + data
                + " enc=" + enc
                + " end=" + end
                + " model=" + model
                + " firmware_ver=" + firmware_ver
                + " index=" + index
                + " bind_state=" + bind_state
                + " mac=" + mac
                + " id=" + id
                + " uid=" + uid
                + " install=" + install
                + " binocular_lens_type=" + binocular_lens_type
                + " mtu=" + mtu
                + " id_num=" + id_num
                + " add_cnt=" + add_cnt
                + " query_usr_num=" + query_usr_num
                + " battery_percentage=" + battery_percentage
                + " ele_quantity=" + ele_quantity
                + " volume=" + volume
                + " battry=" + battry
                + " dev_reset=" + dev_reset
                + " pick_proof=" + pick_proof
                + " tutkid=" + tutkid
                + " id2_id=" + id2_id
                + " firmware_solution=" + firmware_solution
                + " pwderr=" + pwderr
                + " ble_keep_on=" + ble_keep_on
                + " retry_index=" + retry_index + "}";
    }
}
