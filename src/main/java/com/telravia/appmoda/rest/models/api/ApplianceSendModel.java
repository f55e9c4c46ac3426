package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of users/add/appliance: the user and the device's push key.
 */
public class ApplianceSendModel {

    /**
     * Gson omits null fields by default, so an unset field is left out of the body.
     */
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("device_key")
    @Expose
    public String deviceKey;
}
