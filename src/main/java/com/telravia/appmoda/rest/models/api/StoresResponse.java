/*
 * A page of Brand entries with page numbers that default to 0 and a data list that is null when
 * absent, all with setters, so callers can adjust a parsed page in place.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of brands; lastOrderBy is the order it was asked for, not from JSON.
 */
public class StoresResponse {

    @SerializedName("current_page")
    @Expose
    private int currentPage;
    @SerializedName("last_page")
    @Expose
    private int lastPage;
    @SerializedName("data")
    @Expose
    private List<Brand> data;

    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getLastPage() { return lastPage; }
    public void setLastPage(int lastPage) { this.lastPage = lastPage; }
    public List<Brand> getData() { return data; }
    public void setData(List<Brand> data) { this.data = data; }

    /**
     * transient keeps both Gson and Java serialization from reading or writing this field, so its
     * value exists only in memory after setLastOrderBy sets it.
     */
    private transient String lastOrderBy;

    public void setLastOrderBy(String lastOrderBy) { this.lastOrderBy = lastOrderBy; }
}
