package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON key "result" maps to the field named response; the getter and setter follow the field
 * name, not the key.
 */
public class FollowModel {

    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("result")
    @Expose
    private Result response;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Result getResponse() {
        return response;
    }

    public void setResponse(Result response) {
        this.response = response;
    }

}
