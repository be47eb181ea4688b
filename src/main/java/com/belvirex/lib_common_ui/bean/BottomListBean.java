package com.belvirex.lib_common_ui.bean;

/**
 * One row of a bottom list (a feedback type, a map app, a ring type): its id (a number, or the
 * server's value as text), the name shown, whether it is the chosen one, and an icon (0: none).
 */
public class BottomListBean {
    private int id;
    private String idStr;
    private String name;
    private boolean select;
    private int img;

    public BottomListBean(int id, String name, boolean select, int img) {
        this.id = id;
        this.idStr = String.valueOf(id);
        this.name = name;
        this.select = select;
        this.img = img;
    }

    public BottomListBean(String idStr, String name, boolean select, int img) {
        this.idStr = idStr;
        this.name = name;
        this.select = select;
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getImg() {
        return img;
    }
}
