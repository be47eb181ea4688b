/*
 * Callback whose getResultData is handed a SearchSambaServiceResp with the list of directories.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface SearchSambaServiceListener {
    void getResultData(@NotNull SearchSambaServiceResp resultData);
}
