/*
 * Posts the single sign-in, multi-enterprise sign-in and refresh requests to the server's oauth
 * paths and parses each reply into a token response.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltara.mdp.request.MultipleTokenRequest;
import com.beltara.mdp.request.TokenRequest;
import com.beltara.mdp.response.MultipleTokenResponse;
import com.beltara.mdp.response.TokenResponse;

/**
 * Signs enterprises in; each answer is null when the server could not be reached.
 */
public class TokenApi {
    public TokenResponse getToken(Context context, TokenRequest request) {
        // No enterprise code is passed, so no stored token goes with the call; this call is what
        // obtains one.
        return JSON.parseObject(ApiClient.post(context, null, "oauth/token", request), TokenResponse.class);
    }

    public MultipleTokenResponse getMultipleTokens(Context context, MultipleTokenRequest request) {
        return JSON.parseObject(ApiClient.post(context, null, "oauth/tokens", request),
                MultipleTokenResponse.class);
    }

    public TokenResponse refresh(Context context, String refreshToken) {
        // Only the refresh token is sent; RefreshTokenTask stores the answer it gets back.
        return JSON.parseObject(ApiClient.post(context, null, "oauth/refresh",
                new JSONObject().fluentPut("refreshToken", refreshToken)), TokenResponse.class);
    }
}
