/*
 * Sends one invoice confirmation for a fixed enterprise code off the main thread and reports the
 * outcome to an optional listener. doInBackground hands the first request to
 * InvoiceApi.confirmInvoice. onPostExecute, which AsyncTask runs on the main thread, then passes
 * the response to handleConfirmResult.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.InvoiceApi;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.request.InvoiceConfirmRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

public class ConfirmInvoiceTask extends AsyncTask<InvoiceConfirmRequest, Integer, BaseResponse> {
    private Context context;

    private OnResultListener listener;

    private String enterpriseCode;

    public ConfirmInvoiceTask(Context context, String enterpriseCode, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.enterpriseCode = enterpriseCode;
    }

    @Override protected BaseResponse doInBackground(InvoiceConfirmRequest... params) {
        LogUtil.i("ALCT", "ConfirmInvoiceTask --- doInBackground");
        return confirmInvoice(params);
    }

    @Override protected void onPostExecute(BaseResponse response) {
        LogUtil.i("ALCT", "ConfirmInvoiceTask --- onPostExecute");
        handleConfirmResult(response);
    }

    /**
     * Only the first request is used; executing with no request throws
     * ArrayIndexOutOfBoundsException.
     */
    protected BaseResponse confirmInvoice(InvoiceConfirmRequest... params) {
        return InvoiceApi.confirmInvoice(context, enterpriseCode, params[0]);
    }

    /**
     * A null response counts as success. A response with an error passes its code and message to
     * onFailure. A non-null response without an error calls neither callback.
     */
    protected void handleConfirmResult(BaseResponse response) {

        if (response == null) {
            LogUtil.i("ALCT", "ConfirmInvoiceTask --- succeed");
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (response.hasError()) {
            LogUtil.e("ALCT",
                    "ConfirmInvoiceTask --- failed, error message is " + response.getErrorMessage());
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
        }
    }
}
