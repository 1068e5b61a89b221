/*
 * Deletes one named image on a background thread through ImageApi and reports the result on the
 * main thread to an optional listener. The image name is fixed at construction, while the other
 * four values come in as execute arguments.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ImageApi;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

public class DeleteImageTask extends AsyncTask<String, Integer, BaseResponse> {
    private Context context;

    private String imageName;

    private OnResultListener listener;

    public DeleteImageTask(Context context, String imageName, OnResultListener listener) {
        this.context = context;
        this.imageName = imageName;
        this.listener = listener;
    }

    @Override protected BaseResponse doInBackground(String... params) {
        LogUtil.i("ALCT", "DeleteImageTask --- " + "DeleteImageTask...doInBackground");
        return deleteImage(params);
    }

    @Override protected void onPostExecute(BaseResponse response) {
        LogUtil.i("ALCT", "DeleteImageTask --- " + "DeleteImageTask...onPostExecute");
        handleDeleteResult(response);
    }

    /**
     * Needs at least four execute arguments, passed in order to ImageApi.deleteImage ahead of the
     * stored image name; fewer throw ArrayIndexOutOfBoundsException.
     */
    protected BaseResponse deleteImage(String... params) {
        return new ImageApi().deleteImage(context, params[0], params[1], params[2], params[3], imageName);
    }

    /**
     * Null means the deletion succeeded. An error response goes to onFailure before it is logged.
     * A non-null response without an error reaches no callback.
     */
    protected void handleDeleteResult(BaseResponse response) {
        if (response == null) {
            LogUtil.i("ALCT", "DeleteImageTask --- "
                    + "DeleteImageTask...delete "
                    + imageName
                    + " image succeed");

            if (listener != null) {
                listener.onSuccess();
            }
        } else if (response.hasError()) {
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
            LogUtil.e("ALCT", "DeleteImageTask --- "
                    + "DeleteImageTask...delete "
                    + imageName
                    + " image failed");
        }
    }
}
