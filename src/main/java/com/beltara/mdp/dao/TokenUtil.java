/*
 * Stores sign-in state per enterprise in the private SharedPreferences file mdp_token, under keys
 * made of the enterprise code and a suffix. getEnterpriseCodes recovers the codes from keys ending
 * in .token, so an enterprise counts once saveToken has run for it. Writes use apply, which
 * returns before the data reaches disk.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each enterprise's token, its expiry (epoch milliseconds) and its refresh token.
 */
public class TokenUtil {
    /**
     * Suffix of the token key, also used to find enterprise codes; for code E1 the keys are
     * E1.token, E1.expiredTime and E1.refreshToken.
     */
    private static final String TOKEN = ".token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mdp_token", Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String enterpriseCode, String token, long expiredTime,
            String refreshToken) {
        // A null token removes the key, which drops the enterprise from getEnterpriseCodes.
        preferences(context).edit()
                .putString(enterpriseCode + TOKEN, token)
                .putLong(enterpriseCode + ".expiredTime", expiredTime)
                .putString(enterpriseCode + ".refreshToken", refreshToken)
                .apply();
    }

    /**
     * With its "Bearer " prefix; null when the enterprise has none.
     */
    public static String getToken(Context context, String enterpriseCode) {
        return preferences(context).getString(enterpriseCode + TOKEN, null);
    }

    public static long getExpiredTime(Context context, String enterpriseCode) {
        // 0 when nothing is stored, which reads as long expired.
        return preferences(context).getLong(enterpriseCode + ".expiredTime", 0);
    }

    public static String getRefreshToken(Context context, String enterpriseCode) {
        return preferences(context).getString(enterpriseCode + ".refreshToken", null);
    }

    public static List<String> getEnterpriseCodes(Context context) {
        List<String> enterpriseCodes = new ArrayList<>();
        for (String key : preferences(context).getAll().keySet()) {
            if (key.endsWith(TOKEN)) {
                // Strips the suffix, so key E1.token gives E1.
                enterpriseCodes.add(key.substring(0, key.length() - TOKEN.length()));
            }
        }
        return enterpriseCodes;
    }
}
