/*
 * Reply of shipment/status; ShipmentApi reads a null statusCode with no error as a shipment the
 * server does not know.
 */
package com.beltara.mdp.response;

public class ShipmentStatusResonse extends BaseResponse {
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
