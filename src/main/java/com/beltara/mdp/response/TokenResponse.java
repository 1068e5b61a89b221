/*
 * Reply of the sign-in and refresh calls, filled by fastjson. It does not extend BaseResponse;
 * RefreshTokenTask treats an empty access token as failure and logs errorDescription. expiredTime
 * is what TokenUtil stores as epoch milliseconds, and accessToken gets the Bearer prefix before it
 * is saved.
 */
package com.beltara.mdp.response;

public class TokenResponse {
    private String accessToken;
    private long expiredTime;
    private String refreshToken;
    private String error;
    private String errorDescription;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
