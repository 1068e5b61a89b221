/*
 * For each enterprise with a stored token, fetches its running shipments and upserts each into the
 * local table, then reloads the in-memory list. Rows missing from the server's answer are not
 * removed, and an enterprise whose call fails adds nothing.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ShipmentApi;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.entity.RunningShipmentDBModel;

/**
 * Brings the server's running shipments of each enterprise with a token into the local table.
 */
public class SyncDataTask extends AsyncTask<Void, Integer, Void> {
    private Context context;

    public SyncDataTask(Context context) {
        this.context = context;
    }

    @Override protected Void doInBackground(Void... params) {
        for (String enterpriseCode : TokenUtil.getEnterpriseCodes(context)) {
            for (RunningShipmentDBModel shipment : new ShipmentApi().getRunningShipments(context, enterpriseCode)) {
                ShipmentDao.addRunningShipment(context, shipment);
            }
        }
        // Runs even when nothing came back, so the in-memory list matches the table afterwards.
        ShipmentDao.refresh(context);
        return null;
    }
}
