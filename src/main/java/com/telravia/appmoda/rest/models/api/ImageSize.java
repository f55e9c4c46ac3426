/*
 * One stored image rendition: a path string with integer width and height; absent sizes read as 0,
 * and no setter can change them after Gson fills them.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ImageSize implements Serializable {

    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;

    public String getPath() { return path; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
