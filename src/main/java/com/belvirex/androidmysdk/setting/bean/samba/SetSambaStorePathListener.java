/*
 * Callback whose getResultData is handed a SetSambaStorePathResp with the chosen node.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface SetSambaStorePathListener {
    void getResultData(@NotNull SetSambaStorePathResp resultData);
}
