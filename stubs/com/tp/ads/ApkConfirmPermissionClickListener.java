package com.tp.ads;

import android.view.View;

/** Stand-in for the TradPlus ad SDK (not served): the permission button of the download-confirm view; no download is offered, so a click does nothing. */
public class ApkConfirmPermissionClickListener implements View.OnClickListener {
    public ApkConfirmPermissionClickListener(View confirmView) {}

    @Override
    public void onClick(View v) {}
}
