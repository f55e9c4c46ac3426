// Stand-in for Anko (org.jetbrains.anko, not served here): the two set-only view properties the app uses.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setBackgroundColor(v)

var TextView.textColor: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setTextColor(v)
