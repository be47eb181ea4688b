package com.belvirex.qiaoanzhilian.ali.original.enums;

/**
 * The pan/tilt moves sent to an Ali camera as the ActionType of its PTZActionControl service. The
 * camera answers with the move it made in "control": 0 (STOP) is no move, and the four directions
 * follow the order of the players' PTZ buttons (501 left, 502 right, 503 up, 504 down).
 */
public enum ActionTypeEnum {
    STOP(0),
    LEFT(1),
    RIGHT(2),
    UP(3),
    DOWN(4);

    private final int code;

    ActionTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
