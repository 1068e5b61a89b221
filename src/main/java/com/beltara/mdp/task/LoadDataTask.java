package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.dao.ShipmentDao;

/**
 * Loads the running shipments of the local table into memory.
 */
public class LoadDataTask extends AsyncTask<Void, Integer, Void> {
    private Context context;

    public LoadDataTask(Context context) {
        this.context = context;
    }

    @Override protected Void doInBackground(Void... params) {
        ShipmentDao.refresh(context);
        return null;
    }
}
