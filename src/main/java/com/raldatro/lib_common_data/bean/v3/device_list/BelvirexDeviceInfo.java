/*
 * Holds one device entry of another device-list shape as Gson reads it: model, name, nickname,
 * online state, P2P type and region, relation type, share permissions, a version string and a
 * typed properties object. Keys are snake_case except p2pRegion, p2pType and xqVersion. Each field
 * must keep its key's exact spelling to be filled.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class BelvirexDeviceInfo {
    private String device_model;
    private String device_name;
    /**
     * The online state is a String, not a boolean; Gson also stores a JSON true or a JSON number
     * here as text, such as "true" or "1".
     */
    private String is_online;
    private String nick_name;
    private String p2pRegion;
    /**
     * For this int and for relation_type, Gson accepts a quoted number such as "2" and parses it.
     * Non-numeric text throws JsonSyntaxException, and a missing key leaves 0.
     */
    private int p2pType;
    private BelvirexDeviceProperties properties;
    private int relation_type;
    private List<Integer> share_permissions;
    private String xqVersion;

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getP2pRegion() {
        return p2pRegion;
    }

    public void setP2pRegion(String p2pRegion) {
        this.p2pRegion = p2pRegion;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public BelvirexDeviceProperties getProperties() {
        return properties;
    }

    public void setProperties(BelvirexDeviceProperties properties) {
        this.properties = properties;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public List<Integer> getShare_permissions() {
        return share_permissions;
    }

    public void setShare_permissions(List<Integer> share_permissions) {
        this.share_permissions = share_permissions;
    }

    public String getXqVersion() {
        return xqVersion;
    }

    public void setXqVersion(String xqVersion) {
        this.xqVersion = xqVersion;
    }
}
