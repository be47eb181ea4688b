package com.belvirex.biz_am.launcher;

/**
 * The launch screen: it leaves for the sign-in screen when the start-up ends without a session.
 */
public interface IStartupView {
    void toNewLoginActivity();
}
