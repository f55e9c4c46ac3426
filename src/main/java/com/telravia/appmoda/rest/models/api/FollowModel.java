/*
 * Gson-mapped pair holding the customer and result objects from the JSON keys of the same names;
 * this is the body that ApiInterface.follow returns. @Expose matters only when Gson is built to
 * ignore fields without it.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowModel {

    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("result")
    @Expose
    private Result result;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

}
