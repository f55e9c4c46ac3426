/*
 * Registration reply shaped like LoginModel: result, the new user and a token string, each null
 * when the JSON lacks it.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterModel {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("token")
    @Expose
    private String token;

    public Result getResult() { return result; }
    public User getUser() { return user; }
    public String getToken() { return token; }
}
