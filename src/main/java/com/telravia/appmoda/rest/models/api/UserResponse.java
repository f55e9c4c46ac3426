package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A user as users/{id} returns it (with only=seller, the seller of the store).
 */
public class UserResponse {

    /**
     * Holds only name, phone and photo. photo is a list and is null when the key is absent.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("photo")
    @Expose
    private List<Photo> photo;

    public String getName() { return name; }
    public String getPhone() { return phone; }
    public List<Photo> getPhoto() { return photo; }
}
