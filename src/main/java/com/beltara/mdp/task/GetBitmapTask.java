/*
 * Loads a bitmap in the background from the URL held in a DownloadImageResponse. On the main
 * thread it converts the bitmap to a string with BitmapUtil and gives that string to the listener,
 * or sends a fixed failure if the conversion yields null.
 */
package com.beltara.mdp.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.util.BitmapUtil;
import com.beltara.mdp.util.LogUtil;

public class GetBitmapTask extends AsyncTask<Integer, Integer, Bitmap> {
    private DownloadImageResponse imageResponse;

    private OnDownloadResultListener listener;

    /**
     * Leaves imageResponse null, so a task built this way throws NullPointerException in
     * decodeBitmap when executed.
     */
    public GetBitmapTask() {

    }

    public GetBitmapTask(DownloadImageResponse response, OnDownloadResultListener listener) {
        this.imageResponse = response;
        this.listener = listener;
    }

    @Override protected Bitmap doInBackground(Integer... params) {
        LogUtil.i("ALCT", "GetBitmapTask" + "...doInBackground");
        return decodeBitmap(params);
    }

    @Override protected void onPostExecute(Bitmap bitmap) {
        LogUtil.i("ALCT", "GetBitmapTask" + "...onPostExecute");
        handleBitmapResult(bitmap);
    }

    /**
     * The execute arguments are ignored; the URL comes only from the stored response.
     */
    protected Bitmap decodeBitmap(Integer... params) {
        return BitmapUtil.getBitmapFromUrl(imageResponse.getImageUrl());
    }

    protected void handleBitmapResult(Bitmap bitmap) {
        // Runs in onPostExecute, so the bitmap-to-string conversion happens on the main thread.
        String imageString = BitmapUtil.bitmapToString(bitmap);

        if (imageString == null) {
            if (listener != null) {
                listener.onFailure("SS000000",
                        "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            }
            return;
        }

        if (listener != null) {
            listener.onSuccess(imageString);
        }
    }
}
