/*
 * Lets the user type a message and send it through ApiUtil.contactForm while hosted in
 * ProfileActivity. onViewCreated caches the host activity and then wires fonts and click handlers
 * in setupComponents. The send button calls sendContact, which either marks an empty field with
 * error styling or shows loading and observes the data returned by the API call. Each observed
 * result goes to treatSendContact, which hides loading and shows a toast or a confirmation dialog.
 * Tapping the field again removes the error styling.
 */
package com.telravia.appmoda.profile

import android.annotation.SuppressLint
import android.app.Fragment
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.telravia.appmoda.R
import com.telravia.appmoda.component.CustomDialog
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.aac.Actions
import com.telravia.appmoda.rest.models.aac.ContactResult
import com.telravia.appmoda.rest.models.aac.States
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils

class ContactFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onViewCreated, so it must not be read before the view exists; the cast throws if the
     * fragment sits in any other activity.
     */
    private lateinit var profileActivity: ProfileActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        profileActivity = activity as ProfileActivity

        setupComponents()
    }

    private fun setupComponents() {
        view!!.findViewById<EditText>(R.id.contact_edit_text).typeface = FontsOverride.fontMedium(activity?.assets)

        view!!.findViewById<EditText>(R.id.contact_edit_text).setOnClickListener(object: View.OnClickListener {

            override fun onClick(v: View?) {

                // Undoes the error background and message that sendContact sets when the field is
                // empty.
                setSupportBackground(ContextCompat.getDrawable(profileActivity, R.drawable.shape_field)!!)
                view!!.findViewById<TextView>(R.id.error_text_view).visibility = View.GONE

            }
        })

        view!!.findViewById<Button>(R.id.buttonSend).typeface = FontsOverride.fontHeavy(activity?.assets)

        view!!.findViewById<ImageView>(R.id.back_home).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.buttonSend).setOnClickListener(this)
    }

    private fun treatSendContact(contactResult: ContactResult) {

        // The action is only inspected when the state is RESPONSE_OK; any other state is reported
        // as a connectivity problem in the else branch.
        if (contactResult.state == States.RESPONSE_OK) {

            when (contactResult.action) {

                Actions.UNKNOWN_ERROR -> {
                    (activity as ProfileActivity).hideLoading()
                    Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }

                Actions.RESPONSE_OK -> {

                    (activity as ProfileActivity).hideLoading()
                    // The keyboard is closed before the dialog so it does not stay open over the
                    // dialog.
                    Utils.closeSoftKeyboard(activity)

                    val customDialog = CustomDialog()
                    // The dialog's button both dismisses it and triggers back navigation, so a
                    // successful send leaves this screen.
                    customDialog.showDialog(activity as ProfileActivity,
                            getString(R.string.dialogContactTitle),
                            getString(R.string.dialogContactMessage),
                            object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            customDialog.dismiss()
                            (this@ContactFragment.activity as ProfileActivity).onBackPressed()
                        }
                    })
                }

                Actions.RESPONSE_ERROR -> {
                    (activity as ProfileActivity).hideLoading()
                    Toast.makeText(activity, getString(R.string.errorSedingMessage), Toast.LENGTH_SHORT).show()
                }
            }
        } else {

            (activity as ProfileActivity).hideLoading()

            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Deprecation and API-level checks are silenced because the code picks setBackground or
     * setBackgroundDrawable itself at runtime.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("NewApi")
    private fun setSupportBackground(drawable: Drawable) {

        val sdk = android.os.Build.VERSION.SDK_INT

        // setBackground exists from API 16 (JELLY_BEAN); on older devices the older
        // setBackgroundDrawable call is used instead.
        if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view!!.findViewById<EditText>(R.id.contact_edit_text).background = drawable
        } else {
            view!!.findViewById<EditText>(R.id.contact_edit_text).setBackgroundDrawable(drawable)
        }
    }

    private fun sendContact() {

        val contactText = view!!.findViewById<EditText>(R.id.contact_edit_text).text.toString()

        val token = Preferences.getToken()

        // Only a truly empty string is rejected; text of just spaces, such as "  ", is not empty
        // and is sent.
        if (contactText.isNotEmpty()) {

            (activity as ProfileActivity).showLoading()

            val data = ApiUtil.contactForm(token, contactText)

            // The observer is bound to the activity's lifecycle, not the fragment's. Each send
            // creates a new data object and registers a new observer on it.
            data.observe(activity as ProfileActivity, object : Observer<ContactResult> {

                override fun onChanged(result: ContactResult?) {

                    // Assumes the observed value is never null; a null result would throw here.
                    treatSendContact(result!!)

                }
            })
        } else {

            view!!.findViewById<TextView>(R.id.error_text_view).visibility = View.VISIBLE

            setSupportBackground(ContextCompat.getDrawable(profileActivity, R.drawable.shape_error)!!)

        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            com.telravia.megapolomoda.R.id.back_home -> {

                profileActivity.onBackPressed()
            }

            com.telravia.megapolomoda.R.id.buttonSend -> {

                // The animation and the send start together; sendContact does not wait for the
                // animation to finish.
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))

                sendContact()
            }
        }
    }
}
