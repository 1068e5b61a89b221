/*
 * Fetches an image in two stages. This task asks ImageApi for the image's URL in the background;
 * then, on the main thread, it hands a successful response to a new GetBitmapTask, which loads the
 * bitmap and calls the same listener. Failures stop at this stage and go to the listener's
 * onFailure.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ImageApi;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.util.LogUtil;

public class DownloadImageTask extends AsyncTask<String, Integer, DownloadImageResponse> {

    private Context context;

    private OnDownloadResultListener listener;

    @Override protected DownloadImageResponse doInBackground(String... params) {
        LogUtil.i("ALCT", "DownloadImageTask --- " + "DownloadImageTask...doInBackground");
        return downloadImage(params);
    }

    @Override protected void onPostExecute(DownloadImageResponse response) {
        LogUtil.i("ALCT", "DownloadImageTask --- " + "DownloadImageTask...onPostExecute");
        handleDownloadResult(response);
    }

    /**
     * Kept private, so callers outside the class must supply the context and listener through the
     * public constructor.
     */
    private DownloadImageTask() {

    }

    public DownloadImageTask(Context context, OnDownloadResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * All five execute arguments are passed in order to ImageApi.downloadImage; fewer than five
     * throw ArrayIndexOutOfBoundsException.
     */
    protected DownloadImageResponse downloadImage(String... params) {
        return new ImageApi().downloadImage(context, params[0], params[1], params[2], params[3], params[4]);
    }

    protected void handleDownloadResult(DownloadImageResponse response) {
        // A null response is a failure here and is reported with a fixed code and message, since
        // there is no server error to pass on.
        if (response == null) {
            LogUtil.e("ALCT",
                    "DownloadImageTask --- " + "DownloadImageTask... failed");
            if (listener != null) {
                listener.onFailure("SS000000",
                        "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            }
            return;
        }

        if (response.hasError()) {
            LogUtil.e("ALCT",
                    "DownloadImageTask --- " + "DownloadImageTask... failed");
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
            return;
        }

        // When the response has no error but also no URL, no callback is made and no bitmap task
        // starts.
        if (response.getImageUrl() != null) {
            LogUtil.i("ALCT",
                    "DownloadImageTask --- " + "DownloadImageTask.. get image URL succeed");

            // The listener is not called here; GetBitmapTask reports success or failure once the
            // bitmap has been loaded and converted.
            new GetBitmapTask(response, listener).execute();
        }
    }
}
