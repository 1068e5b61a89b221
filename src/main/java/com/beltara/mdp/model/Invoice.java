/*
 * One invoice in a page of GetInvoicesResponse, filled by fastjson through its setters; it ties an
 * invoice number to its shipment.
 */
package com.beltara.mdp.model;

public class Invoice {
    private String invoiceNo;
    private String shipmentNo;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getShipmentNo() {
        return shipmentNo;
    }

    public void setShipmentNo(String shipmentNo) {
        this.shipmentNo = shipmentNo;
    }
}
