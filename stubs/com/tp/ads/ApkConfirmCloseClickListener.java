package com.tp.ads;

import android.view.View;

/** Stand-in for the TradPlus ad SDK (not served): the close button of the download-confirm view; no download is offered, so a click does nothing. */
public class ApkConfirmCloseClickListener implements View.OnClickListener {
    public ApkConfirmCloseClickListener(View confirmView) {}

    @Override
    public void onClick(View v) {}
}
