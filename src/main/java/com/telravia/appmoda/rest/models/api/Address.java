/*
 * A Gson model of an address, Serializable so it can be placed in a Bundle or Intent. Each field
 * is bound to its JSON key by @SerializedName, so renaming a Java field is harmless, but changing
 * a key breaks parsing. Every field has a plain getter and setter with no validation, so the same
 * object serves both parsed answers and values filled in by hand.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A delivery address of the company; also the cart row (cartDataAddress), where isMarked and schemeUrl are local.
 */
public class Address implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("complement")
    @Expose
    private String complement;
    @SerializedName("neighborhood")
    @Expose
    private String neighborhood;
    /**
     * The JSON key is address_number, which differs from the field name.
     */
    @SerializedName("address_number")
    @Expose
    private String addressNumber;
    @SerializedName("reference")
    @Expose
    private String reference;
    /**
     * Kept as a String, so its digits and any mask pass through unchanged.
     */
    @SerializedName("cep")
    @Expose
    private String cep;
    /**
     * A boxed Boolean, so it is null when the key is absent, unlike the primitive marked below.
     */
    @SerializedName("billing")
    @Expose
    private Boolean billing;
    @SerializedName("recipient")
    @Expose
    private String recipient;
    /**
     * state and city are nested objects that Gson parses into State and City.
     */
    @SerializedName("state")
    @Expose
    private State state;
    @SerializedName("city")
    @Expose
    private City city;
    /**
     * This field keeps the JSON-style name, and its getter and setter follow it as getCompany_id
     * and setCompany_id.
     */
    @SerializedName("company_id")
    @Expose
    private String company_id;
    /**
     * The key is spelled tittle, and the field and accessors match it; the key must keep this
     * spelling to be parsed.
     */
    @SerializedName("tittle")
    @Expose
    private String tittle;
    /**
     * A primitive read by isMarked(), so it is false whenever the isMarked key is absent.
     */
    @SerializedName("isMarked")
    @Expose
    private boolean marked;
    /**
     * Bound to the scheme_url key.
     */
    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getComplement() { return complement; }
    public void setComplement(String complement) { this.complement = complement; }
    public String getNeighborhood() { return neighborhood; }
    public void setNeighborhood(String neighborhood) { this.neighborhood = neighborhood; }
    public String getAddressNumber() { return addressNumber; }
    public void setAddressNumber(String addressNumber) { this.addressNumber = addressNumber; }
    public String getReference() { return reference; }
    public void setReference(String reference) { this.reference = reference; }
    public String getCep() { return cep; }
    public void setCep(String cep) { this.cep = cep; }
    public Boolean getBilling() { return billing; }
    public void setBilling(Boolean billing) { this.billing = billing; }
    public String getRecipient() { return recipient; }
    public void setRecipient(String recipient) { this.recipient = recipient; }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }
    public City getCity() { return city; }
    public void setCity(City city) { this.city = city; }
    public String getCompany_id() { return company_id; }
    public void setCompany_id(String company_id) { this.company_id = company_id; }
    public String getTittle() { return tittle; }
    public void setTittle(String tittle) { this.tittle = tittle; }
    public boolean isMarked() { return marked; }
    public void setMarked(boolean marked) { this.marked = marked; }
    public String getSchemeUrl() { return schemeUrl; }
    public void setSchemeUrl(String schemeUrl) { this.schemeUrl = schemeUrl; }
}
