package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the answer of a token request. */
public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
