/*
 * Static accessors over one private SharedPreferences file holding the signed-in user's session,
 * the device id with its sent flag, list ordering and several one-off UI flags. Each getter reads
 * its own key with a fixed or caller-given default. Each setter writes through one of the two put
 * helpers.
 */
package com.telravia.appmoda.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored session and flags. {@link #init(Context)} runs once, from AppModa.onCreate.
 */
public class Preferences {

    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String NAME = "name";
    private static final String EMAIL = "email";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String CNPJ = "cnpj";
    private static final String DEVICE_ID = "device_id";
    private static final String SENDED_DEVICE_ID = "sended_device_id";
    private static final String ORDER_BY = "order_by";
    private static final String SHOULD_UPDATE_HOME = "should_update_home";
    private static final String SHOWED_SNACKBAR_BRAND = "showed_snackbar_brand";
    private static final String HAS_STOCK_CONTROL = "has_stock_control";
    private static final String SHOW_BRAND_NAME = "show_brand_name";
    private static final String FREIGHT_AUCTION = "freight_auction";
    private static final String TOOL_TIP_SHOWED = "tool_tip_showed";

    /**
     * Null until init runs, so any read or write before that throws a NullPointerException.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("appmoda_preferences", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but the new value can be read at once through this
     * instance.
     */
    private static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, including the device id and its sent flag, so login sends nothing until a
     * new device id is stored.
     */
    public static void clearAll() {
        sp.edit().clear().apply();
    }

    /**
     * Token, user id, device id and ordering read as null when absent, while the profile fields
     * below read as empty text.
     */
    public static String getToken() { return sp.getString(TOKEN, null); }
    public static void setToken(String token) { put(TOKEN, token); }

    public static String getUserId() { return sp.getString(USER_ID, null); }
    public static void setUserId(String userId) { put(USER_ID, userId); }

    public static String getName() { return sp.getString(NAME, ""); }
    public static void setName(String name) { put(NAME, name); }

    public static String getEmail() { return sp.getString(EMAIL, ""); }
    public static void setEmail(String email) { put(EMAIL, email); }

    public static String getPhoneNumber() { return sp.getString(PHONE_NUMBER, ""); }
    public static void setPhoneNumber(String phoneNumber) { put(PHONE_NUMBER, phoneNumber); }

    public static String getCnpj() { return sp.getString(CNPJ, ""); }
    public static void setCnpj(String cnpj) { put(CNPJ, cnpj); }

    public static String getDeviceId() { return sp.getString(DEVICE_ID, null); }
    public static void setDeviceId(String deviceId) { put(DEVICE_ID, deviceId); }

    /**
     * Nothing here sets this back to false; only clearAll resets it.
     */
    public static boolean getSendedDeviceId() { return sp.getBoolean(SENDED_DEVICE_ID, false); }
    public static void setSendedDeviceId() { put(SENDED_DEVICE_ID, true); }

    public static String getOrderBy() { return sp.getString(ORDER_BY, null); }
    public static void setOrderBy(String orderBy) { put(ORDER_BY, orderBy); }

    /**
     * The caller's default applies only while the key has never been stored.
     */
    public static boolean shouldUpdateHome(boolean defaultValue) { return sp.getBoolean(SHOULD_UPDATE_HOME, defaultValue); }
    public static void setSpShouldUpdateHome(boolean value) { put(SHOULD_UPDATE_HOME, value); }

    public static boolean getShowedSnackbarBrand(boolean defaultValue) { return sp.getBoolean(SHOWED_SNACKBAR_BRAND, defaultValue); }
    public static void setShowedSnackbarBrand(boolean value) { put(SHOWED_SNACKBAR_BRAND, value); }

    public static boolean getHasStockControl(boolean defaultValue) { return sp.getBoolean(HAS_STOCK_CONTROL, defaultValue); }
    public static void setHasStockControl(boolean value) { put(HAS_STOCK_CONTROL, value); }

    /**
     * Unlike the other flags, this default is fixed at true.
     */
    public static boolean shouldShowBrandName() { return sp.getBoolean(SHOW_BRAND_NAME, true); }
    public static void setShowBrandName(boolean value) { put(SHOW_BRAND_NAME, value); }

    public static boolean getFreightAuction(boolean defaultValue) { return sp.getBoolean(FREIGHT_AUCTION, defaultValue); }
    public static void setFreightAuction(boolean value) { put(FREIGHT_AUCTION, value); }

    /**
     * As with the other flags, the caller picks the default until a value is stored.
     */
    public static boolean getToolTipShowed(boolean defaultValue) { return sp.getBoolean(TOOL_TIP_SHOWED, defaultValue); }
    public static void setToolTipShowed(boolean value) { put(TOOL_TIP_SHOWED, value); }
}
