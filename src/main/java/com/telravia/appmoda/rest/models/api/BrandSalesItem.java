/*
 * A Gson model of a product with its prices, images, packs and colours, Serializable so it can be
 * placed in a Bundle or Intent. Each field is bound to its JSON key by @SerializedName, and every
 * field has a getter and setter, so the object can be filled from JSON or by hand. Prices stay as
 * strings exactly as received, and this class does no arithmetic on them.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A product; also the cart row (table cartData), where orderId keeps the order items were added.
 */
public class BrandSalesItem implements Serializable {

    /**
     * A boxed Long, so it is null when order_id is absent.
     */
    @SerializedName("order_id")
    @Expose
    private Long orderId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A primitive int, so a missing domain_id reads as 0.
     */
    @SerializedName("domain_id")
    @Expose
    private int domainId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("featured_at")
    @Expose
    private String featuredAt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("composition")
    @Expose
    private String composition;
    /**
     * price, original_price and price_off are all kept as strings; this class neither parses nor
     * formats them.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * active and stockout are primitives, so each reads false when its key is absent.
     */
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("stockout")
    @Expose
    private boolean stockout;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Image objects parsed from the images array; the field is null if the key is missing.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images;
    /**
     * ptype is kept as the raw string received, with no checks on its value.
     */
    @SerializedName("ptype")
    @Expose
    private String ptype;
    /**
     * Packs entries parsed from the packs array; the field is null when absent.
     */
    @SerializedName("packs")
    @Expose
    private List<Packs> packs;
    @SerializedName("colors")
    @Expose
    private List<String> colors;
    @SerializedName("original_price")
    @Expose
    private String originalPrice;
    /**
     * A primitive, so it is false when promotion is absent, whatever original_price and price_off
     * hold.
     */
    @SerializedName("promotion")
    @Expose
    private boolean promotion;
    @SerializedName("price_off")
    @Expose
    private String priceOff;
    /**
     * Bound to the scheme_url key.
     */
    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;

    public Long getOrderId() { return orderId; }
    public void setOrderId(Long orderId) { this.orderId = orderId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getDomainId() { return domainId; }
    public void setDomainId(int domainId) { this.domainId = domainId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getFeaturedAt() { return featuredAt; }
    public void setFeaturedAt(String featuredAt) { this.featuredAt = featuredAt; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getComposition() { return composition; }
    public void setComposition(String composition) { this.composition = composition; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public boolean isStockout() { return stockout; }
    public void setStockout(boolean stockout) { this.stockout = stockout; }
    public String getCompanyId() { return companyId; }
    public void setCompanyId(String companyId) { this.companyId = companyId; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<Image> getImages() { return images; }
    public void setImages(List<Image> images) { this.images = images; }
    public String getPtype() { return ptype; }
    public void setPtype(String ptype) { this.ptype = ptype; }
    public List<Packs> getPacks() { return packs; }
    public void setPacks(List<Packs> packs) { this.packs = packs; }
    public List<String> getColors() { return colors; }
    public void setColors(List<String> colors) { this.colors = colors; }
    public String getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    public boolean isPromotion() { return promotion; }
    public void setPromotion(boolean promotion) { this.promotion = promotion; }
    public String getPriceOff() { return priceOff; }
    public void setPriceOff(String priceOff) { this.priceOff = priceOff; }
    public String getSchemeUrl() { return schemeUrl; }
    public void setSchemeUrl(String schemeUrl) { this.schemeUrl = schemeUrl; }
}
