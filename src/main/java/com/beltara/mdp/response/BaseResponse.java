/*
 * Error fields common to the server's replies, filled by fastjson; subclasses add each call's own
 * data.
 */
package com.beltara.mdp.response;

import com.beltara.mdp.util.StringUtil;

/**
 * What every call answers; a non-empty errorCode means the call failed.
 */
public class BaseResponse {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean hasError() {
        // ApiClient.accepted and ShipmentApi test this to tell a failed call from one that
        // succeeded.
        return !StringUtil.isEmpty(errorCode);
    }
}
