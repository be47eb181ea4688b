package com.belvirex.qiaoanzhilian.ui.activity.play;

/** What a press on the steering wheel asks for: a direction, the middle, or the release. */
public interface WheelTouch {
    void MTurn();

    void upTurn();

    void leftTurn();

    void rightTurn();

    void upperTurn();

    void lowerTurn();
}
