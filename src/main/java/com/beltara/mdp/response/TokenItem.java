/*
 * One enterprise's part of a MultipleTokenResponse: its code and the same token fields that a
 * single sign-in answers.
 */
package com.beltara.mdp.response;

public class TokenItem {
    private String enterpriseCode;
    private TokenResponse token;

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public TokenResponse getToken() {
        return token;
    }

    public void setToken(TokenResponse token) {
        this.token = token;
    }
}
