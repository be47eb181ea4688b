package com.belvirex.qiaoanzhilian.ui.activity.lock.Beans;

/** A user of an MBQ lock as read from the lock during a data sync (MBQLockDetailActivity keeps a list of them). */
public class LockUserBean {
}
