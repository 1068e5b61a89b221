/*
 * Loads an invoice list for one enterprise code in the background through InvoiceApi.getInvoices
 * and reports it on the main thread. A missing response and an error response both go to
 * onFailure; only a response with no error goes to onSuccess.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.InvoiceApi;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.util.LogUtil;

public class GetInvoiceListTask extends AsyncTask<Integer, Integer, GetInvoicesResponse> {
    private Context context;

    private OnDownloadResultListener listener;

    /**
     * Set once in the constructor and sent with the request this task makes.
     */
    private String enterpriseCode;

    public GetInvoiceListTask(Context context, String enterpriseCode,
            OnDownloadResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.enterpriseCode = enterpriseCode;
    }

    @Override protected GetInvoicesResponse doInBackground(Integer... params) {
        LogUtil.i("ALCT", "GetInvoiceListTask --- doInBackground");
        return getInvoices(params);
    }

    @Override protected void onPostExecute(GetInvoicesResponse response) {
        LogUtil.i("ALCT", "GetInvoiceListTask --- onPostExecute");
        handleInvoicesResult(response);
    }

    /**
     * Takes the first three Integer execute arguments in order, after the enterprise code; with
     * fewer, the array access throws ArrayIndexOutOfBoundsException.
     */
    protected GetInvoicesResponse getInvoices(Integer... params) {
        return InvoiceApi.getInvoices(context, enterpriseCode, params[0], params[1], params[2]);
    }

    protected void handleInvoicesResult(GetInvoicesResponse response) {

        // A null response is reported with a fixed code and message, since there is no server
        // error to pass on.
        if (response == null) {
            LogUtil.e("ALCT",
                    "GetInvoiceListTask --- " +  "get invoice list failed");
            if (listener != null) {
                listener.onFailure("SS000000",
                        "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            }
            return;
        }

        if (response.hasError()) {
            LogUtil.e("ALCT",
                    "GetInvoiceListTask --- " +  "get invoice list failed");
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
            return;
        }

        LogUtil.i("ALCT",
                "GetInvoiceListTask --- " +  "get invoice list succeed");
        if (listener != null) {
            // Passes the whole response, not just the list, so the listener reads the invoices
            // from it.
            listener.onSuccess(response);
        }
    }
}
