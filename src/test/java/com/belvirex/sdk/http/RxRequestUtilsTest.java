/*
 * Feeds failures straight into RxRequestUtils.dispatchError for two listener kinds and records
 * which callback each one reaches. The recorded strings are compared in call order, so both
 * routing and argument values are checked.
 */
package com.belvirex.sdk.http;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failed request reaches its listener as a server code or as a network failure. */
@RunWith(RobolectricTestRunner.class)
public class RxRequestUtilsTest {
    /**
     * One string per callback, appended in call order and compared with the expected list at the
     * end.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * A listener with only the three-argument onError. It also records whether the throwable
     * passed on is the ApiException itself.
     */
    private final DefaultRequestListener<Object> plain = new DefaultRequestListener<Object>() {
        @Override
        public void onError(@NonNull String code, @Nullable String msg, @Nullable Throwable t) {
            calls.add("error " + code + " " + msg + " " + (t instanceof ApiException));
        }
    };

    /**
     * A listener with separate business and general error callbacks. Each records its own tag so
     * the route taken shows in the result.
     */
    private final BusinessRequestListener<Object> business = new BusinessRequestListener<Object>() {
        @Override
        public void onBusinessError(@NonNull String code, @Nullable String msg) {
            calls.add("business " + code + " " + msg);
        }

        @Override
        public void onError(@NonNull String code, @Nullable String msg) {
            calls.add("error " + code + " " + msg);
        }
    };

    @Test
    public void serverCodeGoesToBusinessErrorAndEverythingElseToError() {
        ApiException rejected = new ApiException("E_006_012", "wrong password", "{}");
        RxRequestUtils.dispatchError(business, rejected);
        RxRequestUtils.dispatchError(business, new IOException("timeout"));
        RxRequestUtils.dispatchError(plain, rejected);
        RxRequestUtils.dispatchError(plain, new IOException("timeout"));

        // Traced: the ApiException reaches business's onBusinessError with its code and message.
        // The IOException reaches onError with code -1 and its message timeout. The plain listener
        // gets both through onError, with the ApiException passed along (true) and the IOException
        // not counted as one (false).
        assertEquals(List.of(
                "business E_006_012 wrong password",
                "error -1 timeout",
                "error E_006_012 wrong password true",
                "error -1 timeout false"), calls);
    }
}
