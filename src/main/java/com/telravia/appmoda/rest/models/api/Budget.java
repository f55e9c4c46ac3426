package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sent quote as the quotes list shows it; prices are decimal text.
 */
public class Budget {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("date_quote")
    @Expose
    private String dateQuote;
    @SerializedName("pieces")
    @Expose
    private int pieces;
    @SerializedName("final_price")
    @Expose
    private String finalPrice;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getCompanyId() { return companyId; }
    public String getCompanyName() { return companyName; }
    public String getIcon() { return icon; }
    public String getSchemeUrl() { return schemeUrl; }
    public String getStatus() { return status; }
    public String getDateQuote() { return dateQuote; }
    public int getPieces() { return pieces; }
    public String getFinalPrice() { return finalPrice; }
}
