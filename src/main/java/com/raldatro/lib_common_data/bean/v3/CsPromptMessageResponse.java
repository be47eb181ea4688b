/*
 * Holds a prompt answer: message text, an error code string and an int status. Gson writes each
 * field straight from the JSON key with the same spelling, so renaming a field leaves it unset
 * without any error.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CsPromptMessageResponse {
    private String csPromptMessage;
    private String error_code;
    /**
     * Primitive, so an absent key reads as 0 rather than null.
     */
    private int promptStatus;

    public String getCsPromptMessage() {
        return csPromptMessage;
    }

    public void setCsPromptMessage(String csPromptMessage) {
        this.csPromptMessage = csPromptMessage;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public int getPromptStatus() {
        return promptStatus;
    }

    public void setPromptStatus(int promptStatus) {
        this.promptStatus = promptStatus;
    }
}
