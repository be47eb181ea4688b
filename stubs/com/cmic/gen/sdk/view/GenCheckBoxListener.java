package com.cmic.gen.sdk.view;

import android.content.Context;
import org.json.JSONObject;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): a login tap while the terms box is unticked. */
public interface GenCheckBoxListener {
    void onLoginClick(Context context, JSONObject json);
}
