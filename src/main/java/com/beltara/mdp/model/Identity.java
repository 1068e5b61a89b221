/*
 * One enterprise's sign-in credentials, set only by the constructor and sent inside the token
 * requests.
 */
package com.beltara.mdp.model;

/**
 * The credentials one enterprise signs in with.
 */
public class Identity {
    private String enterpriseCode;
    private String appIdentity;
    private String appKey;

    public Identity(String enterpriseCode, String appIdentity, String appKey) {
        this.enterpriseCode = enterpriseCode;
        this.appIdentity = appIdentity;
        this.appKey = appKey;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getAppIdentity() {
        return appIdentity;
    }

    public String getAppKey() {
        return appKey;
    }
}
