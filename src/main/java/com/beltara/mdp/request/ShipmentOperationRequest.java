/*
 * Body of shipment/operate, serialized by fastjson through its getters, with ShipmentApi adding
 * operatorId beside these fields. The enterprise code also selects which stored token goes with
 * the call.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Location;

/**
 * One action (pickup, unload, sign or pod) on a shipment, where it took place.
 */
public class ShipmentOperationRequest {
    private String action;
    private String shipmentNo;
    private String enterpriseCode;
    private Location location;

    public ShipmentOperationRequest(String action, String shipmentNo, String enterpriseCode, Location location) {
        this.action = action;
        this.shipmentNo = shipmentNo;
        this.enterpriseCode = enterpriseCode;
        this.location = location;
    }

    public String getAction() {
        return action;
    }

    public String getShipmentNo() {
        return shipmentNo;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public Location getLocation() {
        return location;
    }
}
