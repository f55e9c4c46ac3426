/*
 * Builds and shows a modal, non-cancelable message dialog with a styled title, message and confirm
 * button. The caller's listener handles the confirm tap and can close the dialog through dismiss.
 */
package com.telravia.appmoda.component

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.TextView
import com.telravia.appmoda.R
import com.telravia.appmoda.util.FontsOverride

class CustomDialog {

    /**
     * Each showDialog call sets this, so calling dismiss before any showDialog throws because the
     * lateinit property is still unset.
     */
    lateinit var dialog: Dialog

    fun showDialog(
        activity: Activity,
        title: String?,
        msg: String,
        onClickListener: View.OnClickListener
    ) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so the confirm listener or
        // dismiss is the only way out.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.component_custom_dialog)

        val titleHtml: TextView = dialog.findViewById(R.id.txt_title)
        titleHtml.typeface = FontsOverride.fontSFUITextBold(activity.assets)
        // A null or empty title hides the title view. Otherwise the title is rendered as HTML,
        // while the message below is set as plain text.
        if (!title.isNullOrEmpty()) titleHtml.text =
            Html.fromHtml(title) else titleHtml.visibility = View.GONE

        val bodyHtml: TextView = dialog.findViewById(R.id.txt_msg)
        bodyHtml.typeface = FontsOverride.fontSFUIDisplayRegular(activity.assets)
        bodyHtml.text = msg

        val confirmButton: TextView = dialog.findViewById(R.id.btn_confirm)
        confirmButton.typeface = FontsOverride.fontSFUITextSemibold(activity.assets)
        confirmButton.setOnClickListener(onClickListener)

        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
