/*
 * Extends Budget with the quote's breakdown, so one parse yields both the summary fields and the
 * detail. Piece counts are ints, while every price and the discount percentage stay text, so any
 * arithmetic must parse them first. seller reuses UserResponse and items reuses BrandSalesItem,
 * the same product type the catalogue and the cart table use.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One quote with its sums (prices as decimal text), seller and the items quoted.
 */
public class BudgetDetailResponse extends Budget {

    @SerializedName("obs")
    @Expose
    private String obs;
    /**
     * A JSON number fills this int; an absent key leaves 0, so 0 cannot tell an empty count from a
     * missing one.
     */
    @SerializedName("requested_pieces")
    @Expose
    private int requestedPieces;
    @SerializedName("requested_price")
    @Expose
    private String requestedPrice;
    @SerializedName("separated_pieces")
    @Expose
    private int separatedPieces;
    @SerializedName("separated_price")
    @Expose
    private String separatedPrice;
    /**
     * Percentage and discount amount are separate text fields; nothing here derives one from the
     * other.
     */
    @SerializedName("discount_percentage")
    @Expose
    private String discountPercentage;
    @SerializedName("discount_price")
    @Expose
    private String discountPrice;
    @SerializedName("freight_price")
    @Expose
    private String freightPrice;
    @SerializedName("total_price")
    @Expose
    private String totalPrice;
    @SerializedName("attended_price")
    @Expose
    private String attendedPrice;
    @SerializedName("payment")
    @Expose
    private String payment;
    @SerializedName("seller")
    @Expose
    private UserResponse seller;
    /**
     * Null rather than empty when the key is missing, so check it before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<BrandSalesItem> items;

    public String getObs() { return obs; }
    public int getRequestedPieces() { return requestedPieces; }
    public String getRequestedPrice() { return requestedPrice; }
    public int getSeparatedPieces() { return separatedPieces; }
    public String getSeparatedPrice() { return separatedPrice; }
    public String getDiscountPercentage() { return discountPercentage; }
    public String getDiscountPrice() { return discountPrice; }
    public String getFreightPrice() { return freightPrice; }
    public String getTotalPrice() { return totalPrice; }
    public String getAttendedPrice() { return attendedPrice; }
    public String getPayment() { return payment; }
    public UserResponse getSeller() { return seller; }
    public List<BrandSalesItem> getItems() { return items; }
}
