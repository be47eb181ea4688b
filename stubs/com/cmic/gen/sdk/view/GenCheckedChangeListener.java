package com.cmic.gen.sdk.view;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the terms box ticked or not. */
public interface GenCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
