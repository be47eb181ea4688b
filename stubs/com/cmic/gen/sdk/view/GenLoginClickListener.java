package com.cmic.gen.sdk.view;

import android.content.Context;
import org.json.JSONObject;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the login button pressed, and its request done. */
public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
