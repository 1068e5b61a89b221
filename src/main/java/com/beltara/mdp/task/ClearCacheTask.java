/*
 * Deletes, off the main thread, every file and folder under the app's cache directory, keeping the
 * directory itself.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * Empties the app's cache directory.
 */
public class ClearCacheTask extends AsyncTask<Void, Integer, Void> {
    private Context context;

    public ClearCacheTask(Context context) {
        this.context = context;
    }

    @Override protected Void doInBackground(Void... params) {
        delete(context.getCacheDir().listFiles());
        return null;
    }

    private static void delete(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a folder that is not empty; listFiles
            // answers null for a plain file, which ends the recursion.
            delete(file.listFiles());
            file.delete();
        }
    }
}
