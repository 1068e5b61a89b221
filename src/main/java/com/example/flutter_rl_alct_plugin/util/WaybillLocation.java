/*
 * Holds a shipment code together with a location as a plain mutable pair; both fields stay null
 * until their setters are called.
 */
package com.example.flutter_rl_alct_plugin.util;

import com.beltara.mdp.model.Location;

public class WaybillLocation {
    private String shipmentcode;
    private Location location;

    public String getShipmentcode() {
        return shipmentcode;
    }

    public void setShipmentcode(String shipmentcode) {
        this.shipmentcode = shipmentcode;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
