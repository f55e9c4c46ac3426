/*
 * Shows the signed-in user's stored name and e-mail, and sends three text entries to the contact
 * form, the personal data screen and logout. onViewCreated binds the host, sets the fonts and
 * makes this fragment the click listener for each entry. onClick maps the tapped id to a
 * ProfileActivity call. The host must be a ProfileActivity, or the cast in onViewCreated throws.
 */
package com.telravia.appmoda.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.telravia.appmoda.R
import com.telravia.appmoda.profile.vestiprime.PersonalDataFragment
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences

/**
 * First screen of the profile: the user's name and e-mail, and the entries to the contact form,
 * Vesti Prime and logout.
 */
class ProfileFragment : Fragment(), View.OnClickListener {
    /**
     * lateinit: set in onViewCreated before any click can arrive.
     */
    private lateinit var profileActivity: ProfileActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileActivity = activity as ProfileActivity
        val name = view.findViewById<TextView>(R.id.profileNameTextView)
        name.typeface = FontsOverride.fontHeavy(profileActivity.assets)
        // Name and e-mail are read from preferences once, when the view is created, so later
        // changes show only after the view is rebuilt.
        name.text = Preferences.getName()
        val email = view.findViewById<TextView>(R.id.profileEmailTextView)
        email.typeface = FontsOverride.fontMedium(profileActivity.assets)
        email.text = Preferences.getEmail()
        // All three entries share one font and this fragment as listener, and onClick tells them
        // apart by view id.
        for (id in intArrayOf(R.id.profileContactTextView, R.id.profileVestiprimeTextView, R.id.profileLogoutTextView)) {
            val entry = view.findViewById<TextView>(id)
            entry.typeface = FontsOverride.fontMedium(profileActivity.assets)
            entry.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.profileContactTextView -> profileActivity.replaceFragment(ContactFragment())
            R.id.profileVestiprimeTextView -> profileActivity.replaceFragment(PersonalDataFragment())
            R.id.profileLogoutTextView -> profileActivity.startLogOut()
        }
    }
}
