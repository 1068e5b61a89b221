/*
 * Reply of shipment/operate; its shipment detail carries the seconds between location reports of
 * the shipment acted on.
 */
package com.beltara.mdp.response;

import com.beltara.mdp.model.ShipmentDetail;

public class ShipmentOperationResponse extends BaseResponse {
    private ShipmentDetail shipmentDetail;

    public ShipmentDetail getShipmentDetail() {
        return shipmentDetail;
    }

    public void setShipmentDetail(ShipmentDetail shipmentDetail) {
        this.shipmentDetail = shipmentDetail;
    }
}
