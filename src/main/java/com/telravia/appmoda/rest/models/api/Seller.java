/*
 * A seller entry from the sellers page: id, names, phone and last contact date all stay as the
 * JSON's text, and nothing here parses the date. photo is a list that is null when its key is
 * absent and may be empty, so callers picking a picture must check both.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Seller {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("last_contact_date")
    @Expose
    private String lastContactDate;
    @SerializedName("photo")
    @Expose
    private List<Photo> photo;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCompanyName() { return companyName; }
    public String getPhone() { return phone; }
    public String getLastContactDate() { return lastContactDate; }
    public List<Photo> getPhoto() { return photo; }
}
