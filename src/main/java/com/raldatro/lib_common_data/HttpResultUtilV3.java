/*
 * Turns server result codes into localized, user-facing text, using string resources from an
 * Application that init must supply first. Every requestSuccessShow overload normalizes its input
 * into a NewBaseHeader and ends in the two-argument header version. That version returns the
 * caller's success text for code "0" and a network error message for a missing header or an empty
 * code. It returns a specific or shared message for each listed E_ code, and a generic message
 * with the code appended for anything else. The remaining static getters each return a single
 * fixed string.
 */
package com.raldatro.lib_common_data;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

public class HttpResultUtilV3 {

    /**
     * Static and shared by every method. Until init runs it is null, and every lookup below throws
     * NullPointerException; the last init call wins.
     */
    private static Application application;

    public static void init(Application application) {
        HttpResultUtilV3.application = application;
    }

    /**
     * Each fixed getter reads one string resource on every call, and nothing is cached.
     */
    public static String netErrorTryAgain() {
        return application.getString(R.string.net_error_try_again_later);
    }

    public static String verificationCodeError() {
        return application.getString(R.string.verification_code_error);
    }

    public static String accountOrPasswordError() {
        return application.getString(R.string.account_or_pawword_incorrect);
    }

    public static String loginFailed() {
        return application.getString(R.string.login_fail);
    }

    public static String toastSuccess() {
        return application.getString(R.string.toast_success_get_code);
    }

    public static String networkError() {
        return application.getString(R.string.network_error_str);
    }

    public static String bindFailed() {
        return application.getString(R.string.bind_fail);
    }

    public static String setSuccess() {
        return application.getString(R.string.set_success);
    }

    public static String unbindFailed() {
        return application.getString(R.string.unbind_fail);
    }

    public static String bindByOther() {
        return application.getString(R.string.account_bound_by_other_wechat_account);
    }

    public static String changePwdSuccess() {
        return application.getString(R.string.toast_success_change_password);
    }

    public static String optFailed() {
        return application.getString(R.string.operation_fail_error_code);
    }

    /**
     * 根据请求结果显示结果
     *
     * @param baseHeader 请求结果
     * @param rightDesc 请求成功后，右边要展示的内容
     * @return 返回根据请求结果显示的成功或者失败文言
     */
    public static <T> String requestSuccessShow(BaseResponseV3<T> baseHeader, String rightDesc) {
        // A null response is passed on as a null header, with the cast selecting the NewBaseHeader
        // overload, so the result is the network error text.
        if (baseHeader == null) {
            return requestSuccessShow((NewBaseHeader) null, rightDesc);
        }
        // Only the error code is copied into a new header; nothing else in the response, including
        // its data, affects the message.
        NewBaseHeader baseHeader1 = new NewBaseHeader();
        baseHeader1.setError_code(baseHeader.getError_code());
        return requestSuccessShow(baseHeader1, rightDesc);
    }

    /**
     * 根据请求结果显示结果
     *
     * @param errorCode 错误码
     * @param rightDesc 请求成功后，右边要展示的内容
     * @return 返回根据请求结果显示的成功或者失败文言
     */
    public static String requestSuccessShow(String errorCode, String rightDesc) {
        // Wraps a bare code: a null or empty code yields the network error text, and "0" returns
        // rightDesc.
        NewBaseHeader baseHeader = new NewBaseHeader();
        baseHeader.setError_code(errorCode);
        return requestSuccessShow(baseHeader, rightDesc);
    }

    /**
     * 根据请求结果显示结果
     *
     * @param baseHeader 请求结果中的baseHeader
     * @return 返回根据请求结果显示的成功或者失败文言
     */
    public static String requestSuccessShow(NewBaseHeader baseHeader) {
        // An empty rightDesc means a successful result (code "0") yields an empty string.
        return requestSuccessShow(baseHeader, "");
    }

    /**
     * 根据请求结果显示结果
     *
     * @param baseHeader 请求结果中的baseHeader
     * @param rightDesc 请求成功后，右边要展示的内容
     * @return 返回根据请求结果显示的成功或者失败文言
     */
    public static String requestSuccessShow(NewBaseHeader baseHeader, String rightDesc) {
        // The Resources instance is taken from the stored application before the null check, so
        // even a null header needs init to have run.
        Resources resources = application.getResources();
        // A null header is treated as a failed request, not as success.
        if (baseHeader == null) {
            return resources.getString(R.string.network_error_str);
        }
        String errorCode = baseHeader.getError_code();
        // TextUtils.isEmpty covers both null and "", so a header without a code also gets the
        // network error text.
        if (TextUtils.isEmpty(errorCode)) {
            return resources.getString(R.string.network_error_str);
        }
        // "0" is the only success code. rightDesc is returned unchanged, so a caller passing null
        // here gets null back.
        if (errorCode.equals("0")) {
            return rightDesc;
        }
        // Checks run top to bottom, and the first exact, case-sensitive match returns. Each listed
        // code is tested only once, so reordering the checks changes no result.
        if (errorCode.equals("E_000_001")) {
            return resources.getString(R.string.E_000_001);
        }
        if (errorCode.equals("E_000_002")) {
            return resources.getString(R.string.E_000_002);
        }
        if (errorCode.equals("E_000_003")) {
            return resources.getString(R.string.E_000_003);
        }

        if (errorCode.equals("E_000_004")) {
            return resources.getString(R.string.error_str_433);
        }
        if (errorCode.equals("E_000_005")) {
            return resources.getString(R.string.E_000_005);
        }
        // E_000_006 reuses the E_000_001 message, so both codes show identical text.
        if (errorCode.equals("E_000_006")) {
            return resources.getString(R.string.E_000_001);
        }
        if (errorCode.equals("E_007_014")) {
            return resources.getString(R.string.E_007_014);
        }
        if (errorCode.equals("E_007_017")) {
            return resources.getString(R.string.E_007_017);
        }

        if (errorCode.equals("E_008_009")) {
            return resources.getString(R.string.E_008_009);
        }

        if (errorCode.equals("E_008_010")) {
            return resources.getString(R.string.E_008_010);
        }

        if (errorCode.equals("E_008_011")) {
            return resources.getString(R.string.E_008_011);
        }

        if (errorCode.equals("E_008_013")) {
            return resources.getString(R.string.E_008_013);
        }

        // Several codes map to numbered error_str resources rather than resources named after the
        // code: E_000_004, E_008_018, E_006_009, E_006_010, E_006_035 and E_006_038, among others.
        if (errorCode.equals("E_008_018")) {
            return resources.getString(R.string.error_str_471);
        }

        if (errorCode.equals("E_008_019")) {
            return resources.getString(R.string.E_008_019);
        }

        if (errorCode.equals("E_008_020")) {
            return resources.getString(R.string.E_008_020);
        }

        if (errorCode.equals("E_008_021")) {
            return resources.getString(R.string.E_008_021);
        }

        if (errorCode.equals("E_008_022")) {
            return resources.getString(R.string.E_008_022);
        }

        if (errorCode.equals("E_008_023")) {
            return resources.getString(R.string.E_008_023);
        }

        if (errorCode.equals("E_008_028")) {
            return resources.getString(R.string.E_008_028);
        }
        if (errorCode.equals("E_008_030")) {
            return resources.getString(R.string.E_008_030);
        }
        if (errorCode.equals("E_008_101")) {
            return resources.getString(R.string.E_008_101);
        }
        if (errorCode.equals("E_008_102")) {
            return resources.getString(R.string.E_008_102);
        }
        if (errorCode.equals("E_006_002")) {
            return resources.getString(R.string.E_006_002);
        }
        if (errorCode.equals("E_006_003")) {
            return resources.getString(R.string.E_006_003);
        }
        if (errorCode.equals("E_006_004")) {
            return resources.getString(R.string.fail_send_verification_code_phone);
        }
        if (errorCode.equals("E_006_005")) {
            return resources.getString(R.string.fail_send_verification_code_email);
        }
        if (errorCode.equals("E_006_006")) {
            return resources.getString(R.string.get_verification_codes_frequently);
        }
        // E_006_007 and E_006_008 share the verification code error text, the same string that
        // verificationCodeError returns.
        if (errorCode.equals("E_006_007")) {
            return resources.getString(R.string.verification_code_error);
        }
        if (errorCode.equals("E_006_008")) {
            return resources.getString(R.string.verification_code_error);
        }
        // E_006_009 here and E_006_014 below both map to error_str_421.
        if (errorCode.equals("E_006_009")) {
            return resources.getString(R.string.error_str_421);
        }
        // E_006_010 and E_006_011 share error_str_411.
        if (errorCode.equals("E_006_010")) {
            return resources.getString(R.string.error_str_411);
        }

        if (errorCode.equals("E_006_011")) {
            return resources.getString(R.string.error_str_411);
        }

        if (errorCode.equals("E_006_013")) {
            return resources.getString(R.string.vsaas_tips_old_password_is_wrong);
        }

        if (errorCode.equals("E_006_014")) {
            return resources.getString(R.string.error_str_421);
        }
        // error_str_412 is shared by E_006_015, E_006_016 and E_010_001.
        if (errorCode.equals("E_006_015")) {
            return resources.getString(R.string.error_str_412);
        }
        if (errorCode.equals("E_006_016")) {
            return resources.getString(R.string.error_str_412);
        }
        if (errorCode.equals("E_006_017")) {
            return resources.getString(R.string.too_many_incorrect_pwd_entries);
        }
        // From here the E_006 checks are no longer in numeric order and are interleaved with other
        // groups; lookups rely only on exact matches, so this has no effect.
        if (errorCode.equals("E_006_029")) {
            return resources.getString(R.string.share_user_not_exist);
        }
        if (errorCode.equals("E_006_038")) {
            return resources.getString(R.string.error_str_489);
        }
        if (errorCode.equals("E_010_001")) {
            return resources.getString(R.string.error_str_412);
        }
        if (errorCode.equals("E_010_002")) {
            return resources.getString(R.string.shared_account_not_verified_by_ali);
        }
        if (errorCode.equals("E_006_020")) {
            return resources.getString(R.string.device_id_not_exist);
        }
        if (errorCode.equals("E_006_021")) {
            return resources.getString(R.string.device_bound_by_someone);
        }
        if (errorCode.equals("E_006_062")) {
            return resources.getString(R.string.user_never_registered);
        }
        // For E_016_019, E_016_020, E_016_021 and E_016_023, the code is appended straight after
        // the bind failure text with no separator added here; for example, E_016_020 gives that
        // text followed directly by E_016_020.
        if (errorCode.equals("E_016_019")) {
            return resources.getString(R.string.bind_fail_error_code) + "E_016_019";
        }
        if (errorCode.equals("E_016_020")) {
            return resources.getString(R.string.bind_fail_error_code) + "E_016_020";
        }
        if (errorCode.equals("E_016_021")) {
            return resources.getString(R.string.bind_fail_error_code) + "E_016_021";
        }
        // E_016_022, inside that range, instead gets its own fixed text with no code appended.
        if (errorCode.equals("E_016_022")) {
            return resources.getString(R.string.bind_fail_date_pack_expired);
        }
        if (errorCode.equals("E_016_023")) {
            return resources.getString(R.string.bind_fail_error_code) + "E_016_023";
        }
        if (errorCode.equals("E_006_065")) {
            return resources.getString(R.string.not_transfer_to_yourself);
        }
        if (errorCode.equals("E_008_043")) {
            return resources.getString(R.string.unbind_fail_restart_device_try_again);
        }
        if (errorCode.equals("E_006_071")) {
            return resources.getString(R.string.more_than_the_maximum_number_of_shares);
        }
        if (errorCode.equals("E_006_076")) {
            return resources.getString(R.string.a_device_can_not_be_shared_with_the_same_user_twice);
        }
        if (errorCode.equals("E_006_088")) {
            return resources.getString(R.string.E_006_088);
        }
        if (errorCode.equals("E_006_089")) {
            return resources.getString(R.string.i_have_already_sent_many_text_messages_today);
        }
        if (errorCode.equals("E_006_035")) {
            return resources.getString(R.string.error_str_441);
        }
        if (errorCode.equals("E_006_081")) {
            return resources.getString(R.string.E_006_081);
        }

        if (errorCode.equals("E_006_083")) {
            return resources.getString(R.string.E_006_083);
        }
        if (errorCode.equals("E_006_084")) {
            return resources.getString(R.string.E_006_084);
        }
        if (errorCode.equals("E_006_030")) {
            return resources.getString(R.string.E_006_030);
        }
        if (errorCode.equals("E_006_101")) {
            return resources.getString(R.string.E_006_101);
        }
        if (errorCode.equals("E_006_109")) {
            return resources.getString(R.string.lock_mbq_pwd_max_count_tip);
        }
        if (errorCode.equals("E_006_037")) {
            return resources.getString(R.string.device_has_been_offline);
        }
        if (errorCode.equals("E_006_093")) {
            return resources.getString(R.string.E_006_093);
        }
        if (errorCode.equals("E_006_085")) {
            return resources.getString(R.string.name_same_try_other);
        }
        if (errorCode.equals("E_006_120")) {
            return resources.getString(R.string.E_006_120);
        }
        if (errorCode.equals("E_009_004")) {
            return resources.getString(R.string.E_009_004);
        }
        if (errorCode.equals("E_006_115")) {
            return resources.getString(R.string.E_006_115);
        }
        if (errorCode.equals("E_006_027")) {
            return resources.getString(R.string.E_006_027);
        }
        if (errorCode.equals("E_006_028")) {
            return resources.getString(R.string.get_deviceinfo_fail);
        }
        if (errorCode.equals("E_006_135")) {
            return resources.getString(R.string.device_can_not_share);
        }
        // E_008_027 and E_008_073 are checked last, after the E_006 block; since no earlier check
        // matches them, their position has no effect.
        if (errorCode.equals("E_008_027")) {
            return resources.getString(R.string.E_008_027);
        }
        if (errorCode.equals("E_008_073")) {
            return resources.getString(R.string.E_008_073);
        }
        // Any code not listed, for example E_999_999, falls through to the generic text with the
        // raw code appended directly, so unknown codes are still visible to the user.
        return resources.getString(R.string.error_str_other) + errorCode;
    }
}
