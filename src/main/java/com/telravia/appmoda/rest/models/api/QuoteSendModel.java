/*
 * Request body for ApiInterface.postQuote: the store's scheme_url, an observation text, the detail
 * lines, the chosen address id and the freight data. The caller fills it through the setters and
 * Gson serializes it. With Gson's default settings, fields left null are omitted from the JSON.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuoteSendModel implements Serializable {

    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;
    @SerializedName("obs")
    @Expose
    private String obs;
    /**
     * Stays null until setQuotesDetails is called; under Gson's defaults a null list sends no
     * quotes_details key at all, rather than an empty array.
     */
    @SerializedName("quotes_details")
    @Expose
    private List<QuotesDetail> quotesDetails = null;
    @SerializedName("address_id")
    @Expose
    private String address_id;
    /**
     * The field name matches the JSON key datafrete, which is also the path segment of the freight
     * endpoint in ApiInterface.
     */
    @SerializedName("datafrete")
    @Expose
    private Freight datafrete;


    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public List<QuotesDetail> getQuotesDetails() {
        return quotesDetails;
    }

    public void setQuotesDetails(List<QuotesDetail> quotesDetails) {
        this.quotesDetails = quotesDetails;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public Freight getDatafrete() {
        return datafrete;
    }

    public void setDatafrete(Freight datafrete) {
        this.datafrete = datafrete;
    }
}
