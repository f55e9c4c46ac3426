/*
 * Gson-mapped size entry: a key and a quantity value, each accepted under an alternate JSON name,
 * plus a sell flag and a maximum. Numbers are kept as strings and parsed on demand.
 */
package com.telravia.appmoda.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Size implements Serializable {

    /**
     * Both key and size fill this field; if one JSON object holds both, Gson uses whichever comes
     * last.
     */
    @SerializedName(value = "key", alternate = {"size"})
    @Expose
    private String key;
    @SerializedName(value = "value", alternate = {"qty"})
    @Expose
    private String value;
    @SerializedName("sell")
    @Expose
    private boolean sell;
    @SerializedName(value = "max_value")
    @Expose
    private String maxValue;
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parses value with Integer.parseInt, which throws NumberFormatException when value is null,
     * empty or not a whole number.
     */
    public int getInt() {
        return Integer.parseInt(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getSell() {
        return sell;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * This follows the same parsing rule as getInt, applied to max_value; an absent key leaves
     * maxValue null, and this call then throws.
     */
    public int getMaxValueInt() {
        return Integer.parseInt(maxValue);
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    /**
     * Stores the number as its decimal text, so setValue(3) followed by getInt() returns 3.
     */
    public void setValue(int i){
        this.value = String.valueOf(i);
    }

}
