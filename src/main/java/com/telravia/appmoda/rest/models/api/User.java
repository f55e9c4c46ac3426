/*
 * Gson fills five text fields, and nothing here checks their format, so a phone or tax document
 * arrives exactly as the server sent it. With no setters, a User is replaced only by parsing a
 * fresh reply.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as login and register return it.
 */
public class User {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("tax_document")
    @Expose
    private String taxDocument;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getTaxDocument() { return taxDocument; }
}
