// Stand-in for Anko (org.jetbrains.anko, not served here): the two view properties the app sets.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

/**
 * The getters here return a value (the ColorDrawable color or 0, and the current text color);
 * Anko's getters throw.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
