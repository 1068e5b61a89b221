/*
 * Requests tokens for several enterprises in one call, then classifies the response on the main
 * thread. On success, each returned token is stored under its enterprise code with a "Bearer "
 * prefix, and a refresh task is started for it. The data sync, data load, config sync and cache
 * clearing tasks then start once, and the listener is told. Every other outcome is reported
 * through onFailure.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.TokenApi;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.MultipleTokenRequest;
import com.beltara.mdp.response.MultipleTokenResponse;
import com.beltara.mdp.response.TokenItem;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

public class GetMultipleTokenTask
        extends AsyncTask<MultipleTokenRequest, Integer, MultipleTokenResponse> {

    private Context context;

    private OnResultListener listener;

    public GetMultipleTokenTask(Context context, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override protected MultipleTokenResponse doInBackground(MultipleTokenRequest... params) {
        LogUtil.i("ALCT",
                "GetMultipleTokenTask --- " + "GetMultipleTokenTask...doInBackground");
        return getMultipleTokens(params);
    }

    @Override protected void onPostExecute(MultipleTokenResponse response) {
        handleMultipleTokensResult(response);
    }

    /**
     * Only the first request is sent; further execute arguments are ignored.
     */
    protected MultipleTokenResponse getMultipleTokens(MultipleTokenRequest... params) {
        return new TokenApi().getMultipleTokens(context, params[0]);
    }

    protected void handleMultipleTokensResult(MultipleTokenResponse response) {

        if (response == null) {
            LogUtil.e("ALCT", "GetMultipleToken failed, response is null");
            if (listener != null) {
                listener.onFailure("SS000000",
                        "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            }
            return;
        }

        LogUtil.i("ALCT", "GetMultipleTokenTask --- "
                + "GetMultipleTokenTask...onPostExecute"
                + ", response.code is"
                + response.getCode()
                + ", response.message is"
                + response.getMessage()
                + ", response.OauthResponse size is"
                + ((response.getTokenItems() == null) ? 0 : response.getTokenItems().size()));

        // A non-"0" code with no token items fails with the response's own code and message.
        // Ignoring case makes no difference when comparing against "0".
        if (!"0".equalsIgnoreCase(response.getCode()) && (response.getTokenItems() == null
                || response.getTokenItems().size() == 0)) {
            if (listener != null) {
                listener.onFailure(response.getCode(), response.getMessage());
            }
            return;
        }

        // Reached only with a non-"0" code and a non-empty item list, because the branch above
        // returned otherwise. The message joins the first item's enterprise code and its token
        // error description: an item for "E1" with description "bad secret" gives "E1 | bad
        // secret". The token's error becomes the error code, and items after the first are not
        // examined.
        if (!"0".equalsIgnoreCase(response.getCode())
                && response.getTokenItems() != null
                && response.getTokenItems().size() >= 0
                && response.getTokenItems().get(0) != null) {
            LogUtil.i("ALCT", "GetMultipleTokenTask get token failed");
            String message = response.getTokenItems().get(0).getEnterpriseCode()
                    + " | "
                    + response.getTokenItems().get(0).getToken().getErrorDescription();

            String errorCode = response.getTokenItems().get(0).getToken().getError();
            if (listener != null) {
                listener.onFailure(errorCode, message);
            }
            return;
        }

        // Success needs both a "0" code and an empty message. A "0" code with any message falls
        // through to the generic failure at the end.
        if ("0".equalsIgnoreCase(response.getCode()) && StringUtil.isEmpty(response.getMessage())) {
            LogUtil.i("ALCT", "GetMultipleTokenTask get token success");
            //get token success
            if (response.getTokenItems() == null || response.getTokenItems().size() == 0) {
                if (listener != null) {
                    listener.onFailure("SS000000",
                            "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                }
                return;
            }

            // For each item, a refresh task is started before its token is saved; both receive
            // that item's enterprise code.
            for (TokenItem tokenItem : response.getTokenItems()) {
                // The stored value already carries the prefix: access token "abc" is saved as
                // "Bearer abc".
                String token = "Bearer " + tokenItem.getToken().getAccessToken();
                long expiredTime = tokenItem.getToken().getExpiredTime();
                String refreshToken = tokenItem.getToken().getRefreshToken();

                //start refresh token task
                new RefreshTokenTask(context, tokenItem.getEnterpriseCode()).execute();

                TokenUtil.saveToken(context, tokenItem.getEnterpriseCode(), token, expiredTime, refreshToken);
            }

            // These four start once, after every token in the list has been saved, and report
            // nothing back to this listener.
            new SyncDataTask(context).execute();
            new LoadDataTask(context).execute();
            new SyncConfigTask(context).execute();
            new ClearCacheTask(context).execute();

            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        // Reached when the code is "0" but a message is present, or when the code is not "0" and
        // the first item is null.
        if (listener != null) {
            listener.onFailure("SS000000",
                    "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
    }

}
