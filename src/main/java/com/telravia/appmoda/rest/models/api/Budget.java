/*
 * Gson fills these read-only fields from the JSON keys named in each SerializedName, and with no
 * setters a Budget changes only by parsing a new reply. BudgetDetailResponse extends it, so the
 * list entry and the detail share id, code, company, status, date and final price.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sent quote as the quotes list shows it; prices are decimal text.
 */
public class Budget {

    /**
     * Ids stay text as in the JSON; any key absent from a reply leaves its field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("date_quote")
    @Expose
    private String dateQuote;
    @SerializedName("final_price")
    @Expose
    private String finalPrice;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getCompanyName() { return companyName; }
    public String getIcon() { return icon; }
    public String getStatus() { return status; }
    public String getDateQuote() { return dateQuote; }
    public String getFinalPrice() { return finalPrice; }
}
