// Stand-in for the TUTK AV module (native, not served by any registry). There is no device and no
// native library: every call that would reach a device answers AV_ER_NOT_INITIALIZED, and the
// callback interfaces are those the project's handlers implement.
package com.tutk.IOTC;

import java.util.ArrayList;

public class AVAPIs {
    /** The AV module was not initialised (no native library on this host). */
    public static final int AV_ER_NOT_INITIALIZED = -20019;

    public interface avPasswordAuthFn { int password_auth(String account, String[] password); }
    public interface avTokenAuthFn { int token_auth(String identity, String[] token); }
    public interface avTokenRequestFn { int token_request(int sid, String identity, String identityDescription, String[] token); }
    public interface avTokenDeleteFn { int token_delete(int sid, String identity); }
    public interface avIdentityArrayRequestFn { void identity_array_request(int sid, ArrayList identities, int[] result); }
    public interface avAbilityRequestFn { void ability_request(int sid, String[] ability); }
    public interface avChangePasswordRequestFn { int change_password_request(int sid, String account, String oldPassword, String newPassword, String newIotcCredential); }
    public interface avJsonCtrlRequestFn { int json_request(int sid, String func, String jsonArgs, String[] response); }

    public static int avServStartEx(St_AVServStartInConfig in, St_AVServStartOutConfig out) { return AV_ER_NOT_INITIALIZED; }
    public static void avServStop(int avIndex) { }
    public static void avServExit(int sid, int channel) { }
    public static int avServResetBuffer(int avIndex, int target, int timeoutMs) { return AV_ER_NOT_INITIALIZED; }
    public static int avSendIOCtrl(int avIndex, int type, byte[] data, int size) { return AV_ER_NOT_INITIALIZED; }
    public static int avSendIOCtrlExit(int avIndex) { return AV_ER_NOT_INITIALIZED; }
    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int infoSize) { return AV_ER_NOT_INITIALIZED; }
    public static int avSendFrameData(int avIndex, byte[] data, int size, byte[] frameInfo, int infoSize) { return AV_ER_NOT_INITIALIZED; }
    /**
     * Answers 0 usage rather than the error code, so callers see an empty resend buffer; the TUTK
     * call reads the usage from the native module.
     */
    public static float avResendBufUsageRate(int avIndex) { return 0f; }
    public static int avClientCleanAudioBuf(int avIndex) { return AV_ER_NOT_INITIALIZED; }
    public static int avClientStart(int sid, String account, String password, int timeoutSec, int[] servType, int channel) { return AV_ER_NOT_INITIALIZED; }
    public static void avClientStop(int avIndex) { }
    /**
     * Writes nothing to type or data; the TUTK call fills them with a received io-control message
     * when one arrives.
     */
    public static int avRecvIOCtrl(int avIndex, int[] type, byte[] data, int maxSize, int timeoutMs) { return AV_ER_NOT_INITIALIZED; }
    public static int avRecvFrameData2(int avIndex, byte[] data, int maxSize, int[] outSize, int[] outFrameSize, byte[] frameInfo, int infoSize, int[] outInfoSize, int[] frameNo) { return AV_ER_NOT_INITIALIZED; }
    public static int avRecvAudioData(int avIndex, byte[] data, int maxSize, byte[] frameInfo, int infoSize, int[] frameNo) { return AV_ER_NOT_INITIALIZED; }
    public static int avSendJSONCtrlRequest(int avIndex, String request, String[] response, int timeoutSec) { return AV_ER_NOT_INITIALIZED; }
}
