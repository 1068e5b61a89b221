/*
 * Keeps one enterprise's token fresh by chaining tasks. doInBackground works out how long until
 * five minutes before expiry; if that time is still ahead, it schedules a new task and ends,
 * otherwise it calls refresh. onPostExecute saves a good answer and starts a new task, which waits
 * for the new expiry, so the cycle goes on until a refresh fails or the server cannot be reached.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.beltara.mdp.api.TokenApi;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.response.TokenResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

/**
 * Trades an enterprise's refresh token for a new token once the stored one is near expiry; until
 * then it posts itself again for that time.
 */
public class RefreshTokenTask extends AsyncTask<String, Integer, TokenResponse> {
    private static final long MARGIN = 5 * 60 * 1000;

    private Context context;

    private String enterpriseCode;

    public RefreshTokenTask(Context context, String enterpriseCode) {
        this.context = context;
        this.enterpriseCode = enterpriseCode;
    }

    @Override protected TokenResponse doInBackground(String... params) {
        // Example: with expiry 1,000,000 ms from now, wait is 700,000 ms; with no stored expiry
        // the time is 0, so wait is negative and the refresh runs at once.
        long wait = TokenUtil.getExpiredTime(context, enterpriseCode) - MARGIN - System.currentTimeMillis();
        if (wait > 0) {
            // AsyncTask.execute must be called on the main thread, so the next task is started
            // from a handler on the main looper, not from this worker thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new RefreshTokenTask(context, enterpriseCode).execute();
                }
            }, wait);
            return null;
        }
        LogUtil.i("ALCT", "RefreshTokenTask --- refresh token of " + enterpriseCode);
        return new TokenApi().refresh(context, TokenUtil.getRefreshToken(context, enterpriseCode));
    }

    @Override protected void onPostExecute(TokenResponse response) {
        if (response == null) {
            return;
        }
        if (StringUtil.isEmpty(response.getAccessToken())) {
            LogUtil.e("ALCT", "RefreshTokenTask --- refresh token failed: " + response.getErrorDescription());
            return;
        }
        TokenUtil.saveToken(context, enterpriseCode, "Bearer " + response.getAccessToken(),
                response.getExpiredTime(), response.getRefreshToken());
        new RefreshTokenTask(context, enterpriseCode).execute();
    }
}
