package com.beltara.mdp.model;

public class ShipmentDetail {
    /**
     * Seconds between two location reports of a running shipment.
     */
    private int reportInterval;

    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }
}
