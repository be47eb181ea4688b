package com.tp.ads;

/** Stand-in for the TradPlus ad SDK (not served): the download-confirm dialog; only its listener type is used. */
public class ApkConfirmDialog {
    public interface DialogListener {
    }
}
