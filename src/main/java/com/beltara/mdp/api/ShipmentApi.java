package com.beltara.mdp.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.request.ShipmentOperationRequest;
import com.beltara.mdp.response.ShipmentOperationResponse;
import com.beltara.mdp.response.ShipmentStatusResonse;

import java.util.ArrayList;
import java.util.List;

public class ShipmentApi {
    /**
     * Answers the server's reply, or null when it could not be reached.
     */
    public ShipmentOperationResponse operateShipment(Context context, ShipmentOperationRequest request,
            String operatorId) {
        JSONObject body = (JSONObject) JSON.toJSON(request);
        body.put("operatorId", operatorId);
        return JSON.parseObject(ApiClient.post(context, request.getEnterpriseCode(), "shipment/operate", body),
                ShipmentOperationResponse.class);
    }

    /**
     * Null for a shipment the server does not know, or when it could not be reached.
     */
    public ShipmentStatusResonse getShipmentStatus(Context context, String enterpriseCode, String shipmentNo) {
        ShipmentStatusResonse response = JSON.parseObject(ApiClient.post(context, enterpriseCode,
                "shipment/status", new JSONObject().fluentPut("shipmentNo", shipmentNo)),
                ShipmentStatusResonse.class);
        return response == null || response.getStatusCode() == null && !response.hasError() ? null : response;
    }

    /**
     * The enterprise's shipments that are picked up and not yet unloaded; empty when none came back.
     */
    public List<RunningShipmentDBModel> getRunningShipments(Context context, String enterpriseCode) {
        String body = ApiClient.post(context, enterpriseCode, "shipment/running", null);
        JSONArray shipments = body == null ? null : JSON.parseObject(body).getJSONArray("shipments");
        return shipments == null ? new ArrayList<>() : shipments.toJavaList(RunningShipmentDBModel.class);
    }
}
