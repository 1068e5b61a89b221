package com.beltara.mdp.model;

/**
 * A shipment's status, named by the last action the server took for it.
 */
public enum ShipmentStatusEnum {
    PICKUP("pickup"), UNLOAD("unload"), SIGN("sign"), POD("pod");

    private final String value;

    ShipmentStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Null for a status code this SDK does not know.
     */
    public static ShipmentStatusEnum fromValue(String value) {
        for (ShipmentStatusEnum status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return null;
    }
}
