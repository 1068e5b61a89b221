/*
 * Looks up one shipment's status through ShipmentApi on a background thread. On the main thread it
 * turns the returned status code into a ShipmentStatusEnum for the listener. Failures carry either
 * the response's own error or a fixed code when there is no response at all.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ShipmentApi;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.model.ShipmentStatusEnum;
import com.beltara.mdp.response.ShipmentStatusResonse;
import com.beltara.mdp.util.LogUtil;

public class GetShipmentStatusTask extends AsyncTask<String, Integer, ShipmentStatusResonse> {
    private Context context;

    private OnDownloadResultListener listener;

    public GetShipmentStatusTask(Context context, OnDownloadResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override protected ShipmentStatusResonse doInBackground(String... params) {
        LogUtil.i("ALCT",
                "GetShipmentStatusTask --- " + "OperateShipmentTask...doInBackground");
        return getShipmentStatus(params);
    }

    @Override protected void onPostExecute(ShipmentStatusResonse response) {
        LogUtil.i("ALCT", "GetShipmentStatusTask --- " + "onPostExecute");
        handleShipmentStatusResult(response);
    }

    /**
     * Passes the first two execute arguments in order; fewer throw ArrayIndexOutOfBoundsException.
     */
    protected ShipmentStatusResonse getShipmentStatus(String... params) {
        return new ShipmentApi().getShipmentStatus(context, params[0], params[1]);
    }

    protected void handleShipmentStatusResult(ShipmentStatusResonse response) {
        // Unlike the other tasks, a null response here is reported with this fixed
        // shipment-specific code and message instead of the generic one.
        if (response == null) {
            LogUtil.e("ALCT", "GetShipmentStatusTask --- "
                    + "get shipment status error");
            if (listener != null) {
                listener.onFailure("OB010503", "运单不存在");
            }
            return;
        }

        if (response.hasError()) {
            LogUtil.e("ALCT", "GetShipmentStatusTask --- "
                    + "get shipment status error");
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
            return;
        }

        LogUtil.i("ALCT", "GetShipmentStatusTask --- "
                + "get shipment status success");
        if (listener != null) {
            // The conversion runs only when a listener is present. What fromValue returns for an
            // unrecognised code depends on ShipmentStatusEnum.
            ShipmentStatusEnum shipmentStatus = ShipmentStatusEnum.fromValue(response.getStatusCode());
            listener.onSuccess(shipmentStatus);
        }
    }
}
