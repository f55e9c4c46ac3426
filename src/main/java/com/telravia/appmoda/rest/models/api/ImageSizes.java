/*
 * Groups three renditions of one image under the orig, large and xlarge keys; any one missing from
 * the JSON is null, so check it before reading its path or size.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ImageSizes implements Serializable {

    @SerializedName("orig")
    @Expose
    private ImageSize orig;
    @SerializedName("large")
    @Expose
    private ImageSize large;
    @SerializedName("xlarge")
    @Expose
    private ImageSize xlarge;

    public ImageSize getOrig() { return orig; }
    public ImageSize getLarge() { return large; }
    public ImageSize getXlarge() { return xlarge; }
}
