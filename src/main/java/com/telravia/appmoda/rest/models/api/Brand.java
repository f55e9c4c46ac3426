/*
 * A Gson model of a brand, read-only after parsing except following, the only field with a setter.
 * Lists and strings are null when their keys are absent.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A store (brand); following is 0 not following, 1 requested, 2 following.
 */
public class Brand {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("scheme_url")
    @Expose
    private String schemeUrl;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("following")
    @Expose
    private int following;
    @SerializedName("brand_tags")
    @Expose
    private List<BrandTag> brandTags;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("phone1")
    @Expose
    private String phone1;
    @SerializedName("phone2")
    @Expose
    private String phone2;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    /**
     * Policies arrive as a plain list of strings, with no structure of their own.
     */
    @SerializedName("policies")
    @Expose
    private List<String> policies;
    @SerializedName("seller_id")
    @Expose
    private String sellerId;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getSchemeUrl() { return schemeUrl; }
    public String getIcon() { return icon; }
    public int getFollowing() { return following; }
    public void setFollowing(int following) { this.following = following; }
    public List<BrandTag> getBrandTags() { return brandTags; }
    public String getBio() { return bio; }
    public String getPhone1() { return phone1; }
    public String getPhone2() { return phone2; }
    public String getSite() { return site; }
    public String getInstagram() { return instagram; }
    public List<String> getPolicies() { return policies; }
    public String getSellerId() { return sellerId; }
}
