/*
 * Reply of image/names: the names of one shipment's images of one type, each usable as imageName
 * in the download and delete calls.
 */
package com.beltara.mdp.response;

import java.util.List;

public class ImageNamesResponse extends BaseResponse {
    private List<String> imageNames;

    public List<String> getImageNames() {
        return imageNames;
    }

    public void setImageNames(List<String> imageNames) {
        this.imageNames = imageNames;
    }
}
