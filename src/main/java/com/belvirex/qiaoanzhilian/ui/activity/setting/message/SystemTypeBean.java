package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/**
 * One kind of system message the list can be filtered by, as the server sends it (Gson): its code,
 * sent back in the list request's "supTypeList" (0 is every kind), and its name.
 */
public class SystemTypeBean {
    private int supType;
    private String supTypeName;

    public int getSupType() {
        return supType;
    }

    public String getSupTypeName() {
        return supTypeName;
    }
}
