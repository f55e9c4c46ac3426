/*
 * Room keeps these rows in cartDataObservation, keyed by id with scheme_url naming the brand, and
 * CartDAO writes, reads and deletes them by scheme_url. Setters let Room and callers fill a row
 * field by field.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The note written for one brand's cart (table cartDataObservation).
 */
public class Observation {

    /**
     * The schema marks this AUTOINCREMENT, so an insert with id 0 gets a fresh id instead of
     * replacing a row.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;
    @SerializedName("observation")
    @Expose
    private String observation;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getSchemeUrl() { return schemeUrl; }
    public void setSchemeUrl(String schemeUrl) { this.schemeUrl = schemeUrl; }
    public String getObservation() { return observation; }
    public void setObservation(String observation) { this.observation = observation; }
}
