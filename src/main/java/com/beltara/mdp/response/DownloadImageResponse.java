/*
 * Reply of image/download: the image comes back as a URL, not as its bytes.
 */
package com.beltara.mdp.response;

public class DownloadImageResponse extends BaseResponse {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
