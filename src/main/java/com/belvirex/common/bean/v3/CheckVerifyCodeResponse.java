package com.belvirex.common.bean.v3;

/**
 * The body of the server's answer to a verification-code check; the outcome is in the answer's
 * header.
 */
public class CheckVerifyCodeResponse {
}
