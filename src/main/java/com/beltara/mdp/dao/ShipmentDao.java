/*
 * Keeps the running-shipment table in the app's private SQLite database mdp.db, plus a static
 * in-memory copy of it. Writes go to the table only; the copy changes only when refresh reads
 * every row back and swaps in a new list. A caller that adds or removes shipments therefore calls
 * refresh before getRunningShipments reflects them. Each method opens the database, creating the
 * table if needed, and closes it when done.
 */
package com.beltara.mdp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltara.mdp.entity.RunningShipmentDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipments this device is running, in SQLite and, as of the last refresh, in memory.
 */
public class ShipmentDao {
    private static final String TABLE = "running_shipment";

    /**
     * Empty until the first refresh; refresh replaces it as a whole rather than changing it.
     */
    private static List<RunningShipmentDBModel> runningShipments = new ArrayList<>();

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("mdp.db", Context.MODE_PRIVATE, null);
        // Run on every open so each method also works on a fresh install; the composite key allows
        // one row per operator and shipment.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (operator_id TEXT, shipment_no TEXT,"
                + " report_interval INTEGER, last_location TEXT, last_report_time TEXT,"
                + " PRIMARY KEY (operator_id, shipment_no))");
        return db;
    }

    /**
     * Replaces the row of the same operator and shipment, if there is one.
     */
    public static void addRunningShipment(Context context, RunningShipmentDBModel shipment) {
        ContentValues values = new ContentValues();
        values.put("operator_id", shipment.getOperatorId());
        values.put("shipment_no", shipment.getShipmentNo());
        values.put("report_interval", shipment.getReportInterval());
        values.put("last_location", shipment.getLastLocation());
        values.put("last_report_time", shipment.getLastReportTime());
        try (SQLiteDatabase db = open(context)) {
            // CONFLICT_REPLACE drops the row with the same key and inserts this one, so a shipment
            // synced twice stays a single row.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void removeRunningShipment(Context context, String operatorId, String shipmentNo) {
        try (SQLiteDatabase db = open(context)) {
            // When no row matches, nothing is deleted and no error is raised.
            db.delete(TABLE, "operator_id = ? AND shipment_no = ?", new String[] {operatorId, shipmentNo});
        }
    }

    /**
     * synchronized keeps two refreshes from running at once; the list is built locally and
     * assigned only after every row is read, so the field never holds a partly filled list.
     */
    public static synchronized void refresh(Context context) {
        List<RunningShipmentDBModel> shipments = new ArrayList<>();
        try (SQLiteDatabase db = open(context);
                Cursor cursor = db.query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                RunningShipmentDBModel shipment = new RunningShipmentDBModel();
                shipment.setOperatorId(cursor.getString(0));
                shipment.setShipmentNo(cursor.getString(1));
                shipment.setReportInterval(cursor.getInt(2));
                shipment.setLastLocation(cursor.getString(3));
                shipment.setLastReportTime(cursor.getString(4));
                shipments.add(shipment);
            }
        }
        runningShipments = shipments;
    }

    /**
     * Answers the list from the last refresh, not the table's current rows.
     */
    public static List<RunningShipmentDBModel> getRunningShipments() {
        return runningShipments;
    }
}
