/*
 * One running shipment, as stored in SQLite by ShipmentDao and as parsed by fastjson from the
 * server's running list through the no-argument constructor and setters.
 */
package com.beltara.mdp.entity;

/**
 * One row of the running-shipment table.
 */
public class RunningShipmentDBModel {
    private String operatorId;
    private String shipmentNo;
    /**
     * Stays 0 when the source gives no value.
     */
    private int reportInterval;
    /**
     * Stored and read back as text; nothing in this class parses it.
     */
    private String lastLocation;
    private String lastReportTime;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getShipmentNo() {
        return shipmentNo;
    }

    public void setShipmentNo(String shipmentNo) {
        this.shipmentNo = shipmentNo;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }

    public String getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }
}
