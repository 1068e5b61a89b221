/*
 * Carries one image upload; ImageApi serializes it through its getters and adds shipmentNo beside
 * these fields. The enterprise code also picks which stored token goes with the call.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Image;

public class ImageUploadRequest {
    private String enterpriseCode;
    private String imageType;
    private String operatorId;
    private Image image;

    public ImageUploadRequest(String enterpriseCode, String imageType, String operatorId, Image image) {
        this.enterpriseCode = enterpriseCode;
        this.imageType = imageType;
        this.operatorId = operatorId;
        this.image = image;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getImageType() {
        return imageType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public Image getImage() {
        return image;
    }
}
