/*
 * Pairs a shipment code with an image as a plain mutable holder; the code's getter is
 * getShipmentCode while its setter is setShipmentcode.
 */
package com.example.flutter_rl_alct_plugin.util;

import com.beltara.mdp.model.Image;

public class WaybillUploadUnloadImage {

    private String shipmentcode;
    private Image image;

    public String getShipmentCode() {
        return shipmentcode;
    }

    public void setShipmentcode(String shipmentcode) {
        this.shipmentcode = shipmentcode;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
