package com.beltara.mdp.model;

/**
 * One image file; data holds its bytes in Base64.
 */
public class Image {
    private String name;
    private String data;

    public Image(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
