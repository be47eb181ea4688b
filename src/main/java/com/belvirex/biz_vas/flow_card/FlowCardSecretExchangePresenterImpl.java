/*
 * Sends the two data-card requests to the main server and reports each outcome to whichever of two
 * screens the presenter was built with. Each constructor fills only one of the view fields, so
 * validateCardTicket answers a FlowCardSecretView and useFlowCardPkg answers a
 * FlowCardSecretPkgUseView. A call of the other kind still sends its request, but the null checks
 * send its result nowhere. Each request body is a map of the device's V3 header plus one field,
 * turned into a request body and sent through RxRequestUtils.
 */
package com.belvirex.biz_vas.flow_card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.FlowCardApi;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.ValidateCardTicketResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks data-card passwords (for a FlowCardSecretView) and binds data-card packages (for a
 * FlowCardSecretPkgUseView); a screen passes itself as the one it is.
 */
public class FlowCardSecretExchangePresenterImpl implements FlowCardSecretExchangePresenter {
    /**
     * Null when the presenter was built with a FlowCardSecretPkgUseView.
     */
    private FlowCardSecretView secretView;
    /**
     * Null when the presenter was built with a FlowCardSecretView.
     */
    private FlowCardSecretPkgUseView pkgUseView;

    public FlowCardSecretExchangePresenterImpl(FlowCardSecretView secretView) {
        this.secretView = secretView;
    }

    public FlowCardSecretExchangePresenterImpl(FlowCardSecretPkgUseView pkgUseView) {
        this.pkgUseView = pkgUseView;
    }

    /**
     * A view that is also a LifecycleOwner is handed to RxRequestUtils as the request's owner; any
     * other view, or null, gives a null owner.
     */
    private LifecycleOwner owner(Object view) {
        return view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
    }

    @Override
    public void validateCardTicket(String deviceId, String cardTicketPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("card_ticket_pwd", cardTicketPwd);
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        RxRequestUtils.request(owner(secretView), api.validateCardTicket(RequestUtils.createRequestBody(map)), new DefaultRequestListener<ValidateCardTicketResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                if (secretView != null) {
                    // The text shown comes from the code alone through HttpResultUtilV3; the
                    // server's msg is not passed on.
                    secretView.flowCardValidateFail(code, HttpResultUtilV3.requestSuccessShow(code, ""));
                }
            }

            @Override
            public void onSuccess(ValidateCardTicketResponse response) {
                if (secretView != null) {
                    // The password just checked is handed back along with the card type the server
                    // reports.
                    secretView.flowCardValidateSuccess(response.getCard_ticket_type(), cardTicketPwd);
                }
            }
        });
    }

    @Override
    public void useFlowCardPkg(String deviceId, String subscribeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("subscribe_id", subscribeId);
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        RxRequestUtils.request(owner(pkgUseView), api.useFlowCardPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                if (pkgUseView != null) {
                    // Gets both the raw code and the text HttpResultUtilV3 derives from it; msg is
                    // dropped.
                    pkgUseView.flowCardSecretPkgUseFail(code, HttpResultUtilV3.requestSuccessShow(code, ""));
                }
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                if (pkgUseView != null) {
                    pkgUseView.flowCardSecretPkgUseSuccess();
                }
            }
        });
    }
}
