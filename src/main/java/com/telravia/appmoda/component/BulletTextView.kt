package com.telravia.appmoda.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Round count badge; hidden while the count is empty or "0".
 */
class BulletTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // INVISIBLE keeps the badge's space, so the surrounding layout does not shift when the
        // count reaches 0.
        visibility = if (text.isNullOrEmpty() || text.toString() == "0") INVISIBLE else VISIBLE
    }
}
