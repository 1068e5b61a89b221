/*
 * Requests the list of image names through ImageApi on a background thread. It delivers that list,
 * or a failure, to an optional listener on the main thread. On every outcome the listener is
 * notified first and the log line is written afterwards.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ImageApi;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.ImageNamesResponse;
import com.beltara.mdp.util.LogUtil;

public class GetImageNamesTask extends AsyncTask<String, Integer, ImageNamesResponse> {

    private Context context;

    private OnDownloadResultListener listener;

    /**
     * Private, so code outside this class must use the public constructor and supply a context and
     * listener.
     */
    private GetImageNamesTask() {
    }

    public GetImageNamesTask(Context context, OnDownloadResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override protected ImageNamesResponse doInBackground(String... params) {
        LogUtil.i("ALCT", "GetImageNamesTask ---" + " " + " GetImageNamesTask...doInBackground");
        return getImageNames(params);
    }

    @Override protected void onPostExecute(ImageNamesResponse response) {
        LogUtil.i("ALCT", "GetImageNamesTask ---" + " " + " GetImageNamesTask...onPostExecute");
        handleImageNamesResult(response);
    }

    /**
     * Uses the first three execute arguments in order; fewer throw ArrayIndexOutOfBoundsException.
     */
    protected ImageNamesResponse getImageNames(String... params) {
        return new ImageApi().getImageNames(context, params[0], params[1], params[2]);
    }

    protected void handleImageNamesResult(ImageNamesResponse response) {
        // A null response means no reply was obtained, so it is reported with a fixed code and
        // message rather than a server error.
        if (response == null) {
            if (listener != null) {
                listener.onFailure("SS000000",
                        "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
            }
            LogUtil.e("ALCT",
                    "GetImageNamesTask ---" + " " + " GetImageNamesTask... failed");
            return;
        }

        if (response.hasError()) {
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
            LogUtil.e("ALCT",
                    "GetImageNamesTask ---" + " " + " GetImageNamesTask... failed");
            return;
        }

        // Only the names list from the response reaches the listener, not the whole response
        // object.
        if (listener != null) {
            listener.onSuccess(response.getImageNames());
        }
        LogUtil.i("ALCT",
                "GetImageNamesTask ---" + " " + " GetImageNamesTask.." + " succeed");
    }
}
