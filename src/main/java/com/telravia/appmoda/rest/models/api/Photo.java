/*
 * Gson-mapped image entry with three variant paths and an optional base url. Each public getter
 * prefixes its variant with that base.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable {

    @SerializedName("orig")
    @Expose
    private String orig;
    @SerializedName("small")
    @Expose
    private String small;
    @SerializedName("large")
    @Expose
    private String large;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Returns an empty string when no url was received, so the variant getters yield the bare path
     * instead of one starting with the text null.
     */
    private String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Example: with url base/ and orig a.jpg this returns base/a.jpg, and with url unset it
     * returns a.jpg. A null orig is appended as the four letters null by string concatenation.
     */
    public String getOrig() {
        return getUrl() + orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    public String getSmall() {
        return getUrl() + small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return getUrl() + large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

}
