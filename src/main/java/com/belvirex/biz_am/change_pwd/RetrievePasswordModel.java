package com.belvirex.biz_am.change_pwd;

/**
 * The requests of the forgotten-password flow: whether the account exists, sending a verify code,
 * checking it.
 */
public interface RetrievePasswordModel {
    interface OnIdentifyListener {
        void onPhoneIsEmpty();

        /** data: "0" when the code was sent, else the text to show ("E_006_088": a slider check is needed). */
        void onSuccess(String data);

        void onFailed();
    }

    interface OnCheckIdentifyListener {
        void onCheckSuccess();

        void onFailed();

        /** errorMsg: the text to show ("E_006_088": a slider check is needed). */
        void onFailedResult(String errorMsg);
    }

    interface OncheckAccountRegister {
        /** The server knows no such account. */
        void checkAccountRegisterStatusSuccess();

        /** msg: the server's code (E_006_010 / E_006_011: the account exists). */
        void checkAccountRegisterStatusFailure(String msg);
    }

    void onGetIdentifyingCode(String account, String registerMode, OnIdentifyListener listener);

    void onGetIdentifyingCodeByJiYan(String account, int operate, String lotNumber, String captchaOutput,
                                     String passToken, String genTime, OnIdentifyListener listener);

    void onCheckIdentify(String account, String verifyCode, OnCheckIdentifyListener listener);

    void checkAccountRegisterStatus(String account, OncheckAccountRegister listener);
}
