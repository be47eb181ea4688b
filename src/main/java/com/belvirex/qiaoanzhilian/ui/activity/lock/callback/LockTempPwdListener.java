/*
 * Lets the temporary-password list hand a row's password record to whichever screen implements it,
 * for deleting or sharing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.callback;

import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockTempPwdListResponse;

/** The temporary-password list's row actions. */
public interface LockTempPwdListener {
    void deletePwd(LockTempPwdListResponse.LockTempPwdInfo info, int position);

    void sharePwd(LockTempPwdListResponse.LockTempPwdInfo info);
}
