/*
 * Lists and confirms an enterprise's invoices on the server, sending its stored token with each
 * call through ApiClient.post when it has one.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltara.mdp.request.InvoiceConfirmRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.GetInvoicesResponse;

public class InvoiceApi {
    /**
     * One page, pageIndex counted from 1, of the enterprise's invoices in the given status
     * (0 unconfirmed, 1 confirmed).
     */
    public static GetInvoicesResponse getInvoices(Context context, String enterpriseCode, int status,
            int pageIndex, int pageSize) {
        // Answers null when the server could not be reached, because fastjson parses a null body
        // to null.
        return JSON.parseObject(ApiClient.post(context, enterpriseCode, "invoice/list", new JSONObject()
                .fluentPut("status", status).fluentPut("pageIndex", pageIndex).fluentPut("pageSize", pageSize)),
                GetInvoicesResponse.class);
    }

    public static BaseResponse confirmInvoice(Context context, String enterpriseCode, InvoiceConfirmRequest request) {
        // Goes through accepted, so a caller treats a null answer as a confirmed invoice.
        return ApiClient.accepted(ApiClient.post(context, enterpriseCode, "invoice/confirm", request));
    }
}
