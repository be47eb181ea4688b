package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * One cell of the motion area grid: showType 1 when the cell is part of the detection area, 0
 * when it is not.
 */
public class MoveSenseAreaData {
    private int showType;

    public MoveSenseAreaData(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
