/*
 * Asks the server's config call for its settings object, sending the token of the first enterprise
 * that has one, and saves each entry in the private SharedPreferences mdp_config. Nothing is
 * fetched when no enterprise has a token, and nothing is written when the call fails or the reply
 * has no settings.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltara.mdp.api.ApiClient;
import com.beltara.mdp.dao.TokenUtil;

import java.util.List;
import java.util.Map;

/**
 * Fetches the server's settings into the SharedPreferences "mdp_config", each as a string.
 */
public class SyncConfigTask extends AsyncTask<Integer, Integer, Void> {
    private Context context;

    public SyncConfigTask(Context context) {
        this.context = context;
    }

    @Override protected Void doInBackground(Integer... params) {
        List<String> enterpriseCodes = TokenUtil.getEnterpriseCodes(context);
        String body = enterpriseCodes.isEmpty() ? null
                : ApiClient.post(context, enterpriseCodes.get(0), "config", null);
        JSONObject settings = body == null ? null : JSON.parseObject(body).getJSONObject("settings");
        if (settings != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("mdp_config", Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, Object> setting : settings.entrySet()) {
                // Each value is stored as its String.valueOf text, so the number 30 becomes "30"
                // and a nested object becomes its JSON text; keys missing from the reply keep
                // their old values.
                editor.putString(setting.getKey(), String.valueOf(setting.getValue()));
            }
            editor.apply();
        }
        return null;
    }
}
