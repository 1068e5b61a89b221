/*
 * Builds the JSON bodies for the server's image calls and turns the replies into response objects,
 * all through ApiClient.post. Upload and delete pass the reply to ApiClient.accepted, so they
 * answer null on success and an error response otherwise. The names and download calls parse the
 * reply as it is, so they answer null when the server could not be reached.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltara.mdp.request.ImageUploadRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.response.ImageNamesResponse;

/**
 * Images are kept per shipment and image type, under their names.
 */
public class ImageApi {
    public BaseResponse uploadImage(Context context, ImageUploadRequest request, String shipmentNo) {
        // Turning the request into a JSONObject lets the shipment number go in the same body,
        // since ImageUploadRequest has no field for it.
        JSONObject body = (JSONObject) JSON.toJSON(request);
        body.put("shipmentNo", shipmentNo);
        return ApiClient.accepted(ApiClient.post(context, request.getEnterpriseCode(), "image/upload", body));
    }

    public ImageNamesResponse getImageNames(Context context, String enterpriseCode, String shipmentNo,
            String imageType) {
        // Names are listed per shipment and image type, so operator and image name are passed as
        // null.
        return JSON.parseObject(ApiClient.post(context, enterpriseCode, "image/names", image(shipmentNo,
                imageType, null, null)), ImageNamesResponse.class);
    }

    public DownloadImageResponse downloadImage(Context context, String enterpriseCode, String shipmentNo,
            String imageType, String operatorId, String imageName) {
        return JSON.parseObject(ApiClient.post(context, enterpriseCode, "image/download", image(shipmentNo,
                imageType, operatorId, imageName)), DownloadImageResponse.class);
    }

    public BaseResponse deleteImage(Context context, String enterpriseCode, String shipmentNo, String imageType,
            String operatorId, String imageName) {
        return ApiClient.accepted(ApiClient.post(context, enterpriseCode, "image/delete", image(shipmentNo,
                imageType, operatorId, imageName)));
    }

    /**
     * Body shared by the names, download and delete calls; every key is put, even when its value
     * is null.
     */
    private static JSONObject image(String shipmentNo, String imageType, String operatorId, String imageName) {
        return new JSONObject().fluentPut("shipmentNo", shipmentNo).fluentPut("imageType", imageType)
                .fluentPut("operatorId", operatorId).fluentPut("imageName", imageName);
    }
}
