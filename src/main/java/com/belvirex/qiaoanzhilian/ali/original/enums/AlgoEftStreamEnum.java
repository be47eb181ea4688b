package com.belvirex.qiaoanzhilian.ali.original.enums;

/**
 * The lenses of a multi-lens camera in its AlgoEftStream value: code is the bit of the lens's
 * alarm switch (STREAM_1 the zoom ball, STREAM_2 the right ball, STREAM_3 the left ball, STREAM_4
 * the gun).
 */
public enum AlgoEftStreamEnum {
    STREAM_1(0),
    STREAM_2(1),
    STREAM_3(2),
    STREAM_4(3);

    private final int code;

    AlgoEftStreamEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
