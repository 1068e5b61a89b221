/*
 * Sends one shipment operation through ShipmentApi in the background. On the main thread it
 * reports the result and updates the locally stored running shipments according to the action
 * given at construction. A successful "pickup" adds a running shipment record for this operator
 * and shipment number, a successful "unload" removes that record, and "sign" and "pod" only notify
 * the listener. Both database changes are followed by ShipmentDao.refresh.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ShipmentApi;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.request.ShipmentOperationRequest;
import com.beltara.mdp.response.ShipmentOperationResponse;
import com.beltara.mdp.util.LogUtil;

public class OperateShipmentTask
        extends AsyncTask<ShipmentOperationRequest, Integer, ShipmentOperationResponse> {
    /**
     * Matched by exact, case-sensitive string comparison against "pickup", "unload", "sign" and
     * "pod".
     */
    private String action;

    /**
     * Sent with the request, and also used together with shipmentNo to identify the running
     * shipment record.
     */
    private String operatorId;

    private String shipmentNo;

    private Context context;

    private OnResultListener listener;

    public OperateShipmentTask(Context context, String action, String shipmentNo, String operatorId,
            OnResultListener listener) {
        this.context = context;
        this.action = action;
        this.shipmentNo = shipmentNo;
        this.operatorId = operatorId;
        this.listener = listener;
    }

    @Override
    protected ShipmentOperationResponse doInBackground(ShipmentOperationRequest... params) {
        LogUtil.i("ALCT", "OperateShipmentTask --- OperateShipmentTask...doInBackground");
        return operateShipment(params);
    }

    @Override protected void onPostExecute(ShipmentOperationResponse response) {
        LogUtil.i("ALCT", "OperateShipmentTask --- OperateShipmentTask...onPostExecute");
        handleOperateResult(response);
    }

    /**
     * Only the first request is sent; operatorId comes from the constructor, not from the request.
     */
    protected ShipmentOperationResponse operateShipment(ShipmentOperationRequest... params) {
        return new ShipmentApi().operateShipment(context, params[0], operatorId);
    }

    /**
     * A null response, as when the request fails in transit, is a failure for every action.
     */
    protected void handleOperateResult(ShipmentOperationResponse response) {

        // "pickup" is handled on its own path because its success writes a new running shipment
        // record.
        if ("pickup".equals(action)) {
            if (response == null) {

                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    listener.onFailure("SS000000",
                            "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                }
                return;
            }

            if (response.hasError()) {

                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    listener.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
                return;
            }

            LogUtil.i("ALCT", "OperateShipmentTask --- "
                    + "OperateShipmentTask..."
                    + " "
                    + action
                    + " succeed");
            // The listener hears of success before the record is written, so code in onSuccess
            // that reads running shipments will not yet see this one.
            if (listener != null) {
                listener.onSuccess();
            }

            //save running shipment to db
            RunningShipmentDBModel runningShipmentDBModel = new RunningShipmentDBModel();
            // A response without shipment detail stores a report interval of 0.
            runningShipmentDBModel.setReportInterval(response.getShipmentDetail() == null ? 0 : response.getShipmentDetail().getReportInterval());
            runningShipmentDBModel.setOperatorId(operatorId);
            runningShipmentDBModel.setShipmentNo(shipmentNo);
            // Last location and last report time start as empty strings rather than null.
            runningShipmentDBModel.setLastLocation("");
            runningShipmentDBModel.setLastReportTime("");
            ShipmentDao.addRunningShipment(context, runningShipmentDBModel);

            ShipmentDao.refresh(context);
        } else {
            if (response == null) {
                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    listener.onFailure("SS000000",
                            "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                }
                return;
            }

            // Any response without an error counts as success from here on.
            if (response.hasError()) {
                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    listener.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
                return;
            }

            LogUtil.i("ALCT", "OperateShipmentTask --- "
                    + "OperateShipmentTask..."
                    + " "
                    + action
                    + " succeed");

            // "unload" removes the record for this operator and shipment number before notifying
            // the listener, the reverse of the pickup order. An action other than the four known
            // ones gets no callback after a successful response.
            if ("unload".equals(action)) {
                ShipmentDao shipmentDao = new ShipmentDao();
                shipmentDao.removeRunningShipment(context, operatorId, shipmentNo);
                ShipmentDao.refresh(context);

                if (listener != null) {
                    listener.onSuccess();
                }
            } else if ("sign".equals(action)) {

                // For "sign", and likewise for "pod", no stored data changes; only the listener is
                // notified.
                if (listener != null) {
                    listener.onSuccess();
                }


            } else if ("pod".equals(action)) {
                if (listener != null) {
                    listener.onSuccess();
                }

            }
        }
    }
}
