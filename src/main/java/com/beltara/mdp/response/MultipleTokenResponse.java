/*
 * Reply of oauth/tokens, with one token item per enterprise. It does not extend BaseResponse, so
 * its failure shows in code and message, not in errorCode.
 */
package com.beltara.mdp.response;

import java.util.List;

public class MultipleTokenResponse {
    private String code;
    private String message;
    private List<TokenItem> tokenItems;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TokenItem> getTokenItems() {
        return tokenItems;
    }

    public void setTokenItems(List<TokenItem> tokenItems) {
        this.tokenItems = tokenItems;
    }
}
