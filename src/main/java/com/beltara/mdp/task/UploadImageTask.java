/*
 * Uploads one image for a shipment on a background thread through ImageApi and reports the outcome
 * on the main thread to an optional listener. The shipment number goes with the request, while the
 * image name only appears in log messages.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ImageApi;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.request.ImageUploadRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

public class UploadImageTask extends AsyncTask<ImageUploadRequest, Integer, BaseResponse> {
    private Context context;

    private String shipmentNo;

    /**
     * Used only in the success log line; it is not sent with the upload.
     */
    private String imageName;

    private OnResultListener listener;

    public UploadImageTask(Context context, String shipmentNo, String imageName,
            OnResultListener listener) {
        this.context = context;
        this.imageName = imageName;
        this.shipmentNo = shipmentNo;
        this.listener = listener;
    }

    @Override protected BaseResponse doInBackground(ImageUploadRequest... params) {
        LogUtil.i("ALCT", "UploadImageTask --- " + "UploadImageTask...doInBackground");
        return uploadImage(params);
    }

    @Override protected void onPostExecute(BaseResponse response) {
        LogUtil.i("ALCT", "UploadImageTask --- " + "UploadImageTask...onPostExecute");
        handleUploadResult(response);
    }

    /**
     * Only the first request is sent, together with the shipment number from the constructor.
     */
    protected BaseResponse uploadImage(ImageUploadRequest... params) {
        return new ImageApi().uploadImage(context, params[0], shipmentNo);
    }

    protected void handleUploadResult(BaseResponse response) {
        // A null response means the upload succeeded, and the listener gets onSuccess with no
        // arguments.
        if (response == null) {
            LogUtil.i("ALCT", "UploadImageTask --- " +
                    "UploadImageTask..."
                    + "Upload "
                    + imageName
                    + " image succeed");
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        } else if (response.hasError()) {
            LogUtil.e("ALCT", "UploadImageTask --- "
                    + "Upload image failed, error message is "
                    + response.getErrorMessage());
            if (listener != null) {
                listener.onFailure(response.getErrorCode(), response.getErrorMessage());
            }
        }
    }
}
