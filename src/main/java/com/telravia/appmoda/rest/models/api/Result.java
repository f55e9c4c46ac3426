/*
 * Status block shared by the envelopes: success is a primitive, so a missing key reads as false,
 * and message may be null.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() { return message; }

    public boolean getSuccess() { return success; }
}
