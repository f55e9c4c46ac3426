/*
 * A follow-status button whose text is set as a state code and shown as a label. setText turns
 * "0", "1" or "2" into the matching label, background and text color, and currentState maps the
 * shown label back to that code.
 */
package com.telravia.appmoda.component

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.telravia.appmoda.R

class FollowButton(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence, type: BufferType) {
        // Any other text, including empty text, gives the followed background with an empty label
        // and leaves the text color unchanged.
        val string: String = when (text) {
            "0" -> {
                setSupportedBackground(R.drawable.shape_follow_button, this)
                setTextColor(resources.getColor(R.color.colorWhite))
                context.resources.getText(R.string.buttonFollow).toString()
            }
            "1" -> {
                setSupportedBackground(R.drawable.shape_followed_button, this)
                setTextColor(resources.getColor(R.color.colorPrimary))
                context.resources.getText(R.string.buttonRequestedFollow).toString()
            }
            "2" -> {
                setSupportedBackground(R.drawable.shape_followed_button, this)
                setTextColor(resources.getColor(R.color.colorPrimary))
                context.resources.getText(R.string.buttonFollowing).toString()
            }
            else -> {
                setSupportedBackground(R.drawable.shape_followed_button, this)
                ""
            }
        }
        super.setText(string, type)
    }

    /**
     * getDrawable(int) and setBackgroundDrawable are deprecated, which is why the warning is
     * suppressed. API 16 and above assign the background property instead.
     */
    @Suppress("DEPRECATION")
    private fun setSupportedBackground(drawable: Int, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.background = context.resources.getDrawable(drawable)
        else
            view.setBackgroundDrawable(context.resources.getDrawable(drawable))
    }

    /**
     * Compares the shown text against the same string resources setText uses, and returns -1 when
     * it matches none of the three labels.
     */
    val currentState: Int get() {
        if (text == context.resources.getText(R.string.buttonFollow).toString()) return 0
        if (text == context.resources.getText(R.string.buttonRequestedFollow).toString()) return 1
        return if (text == context.resources.getText(R.string.buttonFollowing).toString()) 2 else -1
    }
}
