package com.belvirex.qiaoanzhilian.ui.activity.map;

/** The frame of a device's reported coordinates (PositionResult.coord_type): 0 WGS-84 (GPS); else GCJ-02. */
public final class CoordType {
    public static final int COORD_TYPE_WGS84 = 0;

    private CoordType() {
    }
}
