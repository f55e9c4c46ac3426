/*
 * Helpers for screens: hiding the keyboard, formatting and checking Brazilian phone numbers,
 * documents, prices and dates, storing a login and sharing a bitmap. Most are plain functions of
 * their input. saveUserLoginPreferences writes to Preferences and may send the stored device id
 * through ApiUtil.
 */
package com.telravia.appmoda.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.api.BrandTag
import com.telravia.appmoda.rest.models.api.User
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

object Utils {

    private val BRAZIL = Locale("pt", "BR")

    @JvmStatic
    fun closeSoftKeyboard(activity: Activity?) {
        activity ?: return
        // With nothing focused, the decor view's window token still lets the keyboard be hidden.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** "11.222.333/0001-81" -> "11222333000181" */
    @JvmStatic
    fun removeDocumentMask(document: String): String = document.replace(Regex("[./-]"), "")

    @JvmStatic
    fun saveUserLoginPreferences(user: User, token: String?) {
        Preferences.setToken(token)
        Preferences.setUserId(user.id)
        Preferences.setName(user.name)
        Preferences.setEmail(user.email)
        Preferences.setPhoneNumber(user.phone)
        Preferences.setCnpj(user.taxDocument)
        // A device token issued while signed out was only stored; hand it on now.
        val deviceId = Preferences.getDeviceId()
        // The sent flag makes this happen once, so a later login skips it until clearAll resets
        // the flag.
        if (deviceId != null && !Preferences.getSendedDeviceId()) {
            ApiUtil.appliance(user.id, deviceId, token)
            Preferences.setSendedDeviceId()
        }
    }

    /** Stored digits as "(##) #####-####", or "(##) ####-####" for ten digits; anything else as given. */
    @JvmStatic
    fun setStaticPhoneMask(phone: String): String {
        // Any mask is dropped first: "11987654321" gives "(11) 98765-4321", and "1133334444" gives
        // "(11) 3333-4444".
        val d = phone.filter { it.isDigit() }
        return when (d.length) {
            11 -> "(${d.substring(0, 2)}) ${d.substring(2, 7)}-${d.substring(7)}"
            10 -> "(${d.substring(0, 2)}) ${d.substring(2, 6)}-${d.substring(6)}"
            else -> phone
        }
    }

    /** "1234.5" -> "1.234,50"; the currency sign is a separate view. */
    @JvmStatic
    fun getFormattedPrice(price: String?): String =
        DecimalFormat("#,##0.00", DecimalFormatSymbols(BRAZIL)).format(price?.toDoubleOrNull() ?: 0.0)

    /** A Brazilian mobile number: area code plus nine digits starting with 9, with or without 55. */
    @JvmStatic
    fun isWhatsAppNumber(phone: String?): Boolean {
        var d = phone?.filter { it.isDigit() } ?: return false
        // For example, "+55 11 98765-4321" has 13 digits starting with 55, so it becomes
        // 11987654321, whose third digit is 9.
        if (d.length == 13 && d.startsWith("55")) d = d.substring(2)
        return d.length == 11 && d[2] == '9'
    }

    @JvmStatic
    fun sendWhatsAppMessage(activity: Activity, phone: String?) {
        var d = phone?.filter { it.isDigit() } ?: ""
        // An 11-digit number gets the country code 55; numbers of other lengths go as they are.
        if (d.length == 11) d = "55$d"
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$d")))
    }

    /** Saves the bitmap in the cache and returns a content:// Uri other apps may read. */
    @JvmStatic
    fun getLocalBitmapUri(bitmap: Bitmap, activity: Activity?): Uri? {
        activity ?: return null
        return try {
            val dir = File(activity.cacheDir, "images").apply { mkdirs() }
            // Each call gets a new temp file, so earlier shared images are not overwritten.
            val file = File.createTempFile("share_", ".png", dir)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 90, it) }
            // The authority must match a FileProvider declared with the package name plus
            // .fileprovider.
            FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * A null tag list gives an empty list, and tags without a name are dropped.
     */
    @JvmStatic
    fun tagToStringArrayList(tags: List<BrandTag>?): ArrayList<String> =
        ArrayList(tags?.mapNotNull { it.name } ?: emptyList())

    /** Portrait product images are kept to 60% of the screen height. */
    @JvmStatic
    fun getMaxImageHeight(fragmentActivity: Activity): Int =
        fragmentActivity.resources.displayMetrics.heightPixels * 6 / 10

    /** "2020-05-14 16:30:00" -> "14/05/2020"; other text as given. */
    @JvmStatic
    fun getLastDateContact(date: String?): String {
        date ?: return ""
        return try {
            // parse(String) stops after the date pattern, so a trailing time is ignored. Text that
            // doesn't parse lands in the catch and is returned unchanged.
            SimpleDateFormat("dd/MM/yyyy", BRAZIL).format(SimpleDateFormat("yyyy-MM-dd", BRAZIL).parse(date)!!)
        } catch (e: Exception) {
            date
        }
    }
}
