package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A product image: url is the base, filename and sizes.*.path are relative to it.
 */
public class Image implements Serializable {

    /**
     * Serializing an Image also serializes ImageSizes and ImageSize; each must stay Serializable
     * or writing one throws.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("sizes")
    @Expose
    private ImageSizes sizes;

    public String getUrl() { return url; }
    public String getFilename() { return filename; }
    public ImageSizes getSizes() { return sizes; }
}
