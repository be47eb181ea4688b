/*
 * Fetches announcement data and privacy-policy links from the V3 cloud API on behalf of an
 * AnnouncementPresenter, then hands successful results back to it. Each public method builds a
 * CloudApiV3 through RequestUtils and runs the call through RxRequestUtils. The outcome goes to a
 * DefaultRequestListener whose onSuccess calls the matching presenter callback. When the presenter
 * implements LifecycleOwner it also serves as the request's lifecycle owner; otherwise null is
 * passed. No state is kept besides the presenter reference, so the methods can be called in any
 * order.
 */
package com.belvirex.qiaoanzhilian.ui.activity.announcement;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.NewAnnouncementResponse;
import com.raldatro.lib_common_data.bean.v3.PrivacyPolicyUrlResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AnnouncementImpl {
    private static final String TAG = "AnnouncementImpl";

    /**
     * Receives every success callback; it is set once in the constructor and never replaced.
     */
    private AnnouncementPresenter mAnnouncementPresenter;

    public AnnouncementImpl(AnnouncementPresenter announcementPresenter) {
        mAnnouncementPresenter = announcementPresenter;
    }

    /**
     * Returns the presenter cast to LifecycleOwner, or null when it does not implement that
     * interface, so a request is tied to the presenter's lifecycle only when it has one.
     */
    private LifecycleOwner getOwner() {
        LifecycleOwner owner = null;
        if (mAnnouncementPresenter instanceof LifecycleOwner) {
            owner = (LifecycleOwner) mAnnouncementPresenter;
        }
        return owner;
    }


    /**
     * Requests the announcement at the given url. Errors are only logged after the default
     * listener handling, so the presenter hears nothing on failure.
     */
    public void getAnnouncement(String url) {
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(getOwner(), api.getAnnouncement(url), new DefaultRequestListener<AnnouncementResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                Log.e(TAG, "Announcement onError");
            }

            @Override
            public void onSuccess(AnnouncementResponse result) {
                mAnnouncementPresenter.announcementSuccess(result);
            }
        });
    }

    public void getNewAnnouncement() {
        Map<String,Object> params = new HashMap<>();
        // The V3 header gets the OS version, the default time-zone ID and a Y/N flag for whether
        // daylight saving is in effect at this moment; a device in a zone currently observing DST
        // sends "Y".
        Map<String,Object> header = HeaderHelper.getV3Header2();
        header.put("system_version", AppUtil.getSystemVersion());
        header.put("timeZone", TimeZone.getDefault().getID());
        header.put("useDST", TimeZone.getDefault().inDaylightTime(new Date()) ? "Y" : "N");
        // The body is a single "header" map, which createRequestBody wraps for the call.
        params.put("header",header);

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(getOwner(), api.getNewAnnouncement(RequestUtils.createRequestBody(params)), new DefaultRequestListener<NewAnnouncementResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                Log.e(TAG, "getNewAnnouncement onError: "+errorCode );
            }

            @Override
            public void onSuccess(NewAnnouncementResponse result) {
                // Only a non-null response whose error_code is the string "0" reaches the
                // presenter; any other code is dropped without a callback.
                if (result!=null&&"0".equals(result.getError_code())) {
                    mAnnouncementPresenter.newAnnouncementSuccess(result);
                }
            }
        });
    }



    public void getPrivacyPolicyurl() {
        Map<String,Object> params = new HashMap<>();
        // The body carries only the getV3Header1 header map, with no extra fields.
        Map<String,Object> header = HeaderHelper.getV3Header1();
        params.put("header",header);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(getOwner(), api.getPrivacyPolicyurl(RequestUtils.createRequestBody(params)), new DefaultRequestListener<PrivacyPolicyUrlResponse>() {
            @Override
            public void onSuccess(PrivacyPolicyUrlResponse result) {
                String agreementurl = result.getAgreement_url();
                String policyurl = result.getPolicy_url();
                Log.e(TAG, "agreementurl:"+agreementurl+"  policyurl:"+policyurl );
                // The presenter is called only when policy_url is non-empty; a response with only
                // agreement_url does not trigger it.
                if (!TextUtils.isEmpty(policyurl)) {
                    mAnnouncementPresenter.onPrivacyPolicyUrlSuccess(result);
                }
            }
        });
    }

}
