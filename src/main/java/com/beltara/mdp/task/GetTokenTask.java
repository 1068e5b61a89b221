/*
 * Requests a single access token and saves it with a "Bearer " prefix under the enterprise code of
 * the identity given at construction. It then starts the follow-up sync, load, config, token
 * refresh and cache clearing tasks before telling the listener. Success is judged by a non-empty
 * access token in the response, not by an error field.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.TokenApi;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.request.TokenRequest;
import com.beltara.mdp.response.TokenResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

public class GetTokenTask extends AsyncTask<TokenRequest, Integer, TokenResponse> {
    private Context context;

    private OnResultListener listener;

    private String enterpriseCode;

    /**
     * Reads the enterprise code immediately, so identity must be non-null here; later changes to
     * the identity do not affect this task.
     */
    public GetTokenTask(Context context, Identity identity, OnResultListener listener) {
        this.context = context;
        this.enterpriseCode = identity.getEnterpriseCode();
        this.listener = listener;
    }

    @Override protected TokenResponse doInBackground(TokenRequest... params) {
        LogUtil.i("ALCT", "GetTokenTask --- GetTokenTask...doInBackground");
        return getToken(params);
    }

    @Override protected void onPostExecute(TokenResponse response) {
        LogUtil.i("ALCT", "GetTokenTask --- GetTokenTask...onPostExecute");
        handleTokenResult(response);
    }

    /**
     * Only the first request is sent.
     */
    protected TokenResponse getToken(TokenRequest... params) {
        return new TokenApi().getToken(context, params[0]);
    }

    protected void handleTokenResult(TokenResponse response) {

        if (response == null) {
            LogUtil.e("ALCT", "GetTokenTask --- get token failed");
            if (listener != null) {
                listener.onFailure("SS000000",
                        "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            }
            return;
        }

        // Any non-empty access token counts as success, regardless of the response's other fields.
        if (!StringUtil.isEmpty(response.getAccessToken())) {
            String tk = "Bearer " + response.getAccessToken();
            long tokenExpiredAt = response.getExpiredTime();
            String tokenRefresh = response.getRefreshToken();

            // Saved before the follow-up tasks are created and started, with the expiry time and
            // refresh token exactly as the response returned them.
            TokenUtil.saveToken(context, enterpriseCode, tk, tokenExpiredAt, tokenRefresh);

            //start sync data if token is valid
            new SyncDataTask(context).execute();
            new LoadDataTask(context).execute();
            new SyncConfigTask(context).execute();
            new RefreshTokenTask(context, enterpriseCode).execute();//refresh token

            new ClearCacheTask(context).execute();

            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        // get token failed
        LogUtil.e("ALCT", "GetTokenTask --- get token failed");
        // A response without an access token passes its own error and error description to
        // onFailure.
        if (listener != null) {
            listener.onFailure(response.getError(), response.getErrorDescription());
        }
    }
}
