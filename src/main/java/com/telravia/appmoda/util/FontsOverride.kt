/*
 * Hands out the app's typefaces by weight name. Each name maps to either the regular or the bold
 * asset file, so Book, Medium and DisplayRegular look alike, as do Heavy, Bold and Semibold.
 */
package com.telravia.appmoda.util

import android.content.res.AssetManager
import android.graphics.Typeface

/** The app's typefaces; the regular and the heavy weights each come from one asset font. */
object FontsOverride {

    private const val REGULAR = "fonts/DejaVuSans.ttf"
    private const val BOLD = "fonts/DejaVuSans-Bold.ttf"

    /**
     * Without an asset manager the platform default typeface is returned.
     */
    private fun font(assets: AssetManager?, file: String): Typeface =
        if (assets == null) Typeface.DEFAULT else Typeface.createFromAsset(assets, file)

    @JvmStatic fun fontBook(assets: AssetManager?) = font(assets, REGULAR)
    @JvmStatic fun fontMedium(assets: AssetManager?) = font(assets, REGULAR)
    @JvmStatic fun fontHeavy(assets: AssetManager?) = font(assets, BOLD)
    @JvmStatic fun fontSFUITextBold(assets: AssetManager?) = font(assets, BOLD)
    @JvmStatic fun fontSFUITextSemibold(assets: AssetManager?) = font(assets, BOLD)
    @JvmStatic fun fontSFUIDisplayRegular(assets: AssetManager?) = font(assets, REGULAR)
}
