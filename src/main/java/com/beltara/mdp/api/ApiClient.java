package com.beltara.mdp.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beltara.mdp.R;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the platform server named by the string resource mdp_server_url; blocks, so it
 * runs off the main thread.
 */
public class ApiClient {

    /**
     * Sends the enterprise's stored token, if it has one; answers the reply's body, or null when
     * the server could not be reached.
     */
    public static String post(Context context, String enterpriseCode, String path, Object body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    context.getString(R.string.mdp_server_url) + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            String token = enterpriseCode == null ? null : TokenUtil.getToken(context, enterpriseCode);
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            LogUtil.e("ALCT", "ApiClient --- " + path + " failed: " + e);
            return null;
        }
    }

    /**
     * For the calls whose tasks take null as success: null when the server accepted, else its
     * error, or SS000000 when it could not be reached.
     */
    static BaseResponse accepted(String body) {
        BaseResponse response = JSON.parseObject(body, BaseResponse.class);
        if (response == null) {
            response = new BaseResponse();
            response.setErrorCode("SS000000");
            response.setErrorMessage("\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        return response.hasError() ? response : null;
    }
}
