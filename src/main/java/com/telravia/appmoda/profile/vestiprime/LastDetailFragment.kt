/*
 * Shows the closing screen of the vestiprime flow inside ProfileActivity. onViewCreated caches the
 * host activity, then setupComponents applies fonts to the title, text, thanks label and button.
 * It also registers this fragment as the click listener for the back image and the button, and
 * onClick sends both clicks to the host.
 */
package com.telravia.appmoda.profile.vestiprime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.telravia.appmoda.R
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.util.FontsOverride

class LastDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onViewCreated before any listener is attached, so onClick can rely on it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var profileActivity: ProfileActivity
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vestiprime_last_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host to be ProfileActivity; any other host throws
        // ClassCastException here.
        profileActivity = activity as ProfileActivity
        setupComponents()
    }

    private fun setupComponents() {
        requireView().findViewById<TextView>(R.id.vestiprimeLastDetailTitleTextView).typeface =
            FontsOverride.fontHeavy(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.vestiprimeLastDetailTextTextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.vestiprimeLastDetailThanksTextView).typeface =
            FontsOverride.fontHeavy(profileActivity.assets)
        requireView().findViewById<Button>(R.id.vestiprimeLastDetailButton).typeface =
            FontsOverride.fontHeavy(profileActivity.assets)
        requireView().findViewById<ImageView>(R.id.back_home).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vestiprimeLastDetailButton).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_home -> profileActivity.onBackPressed()
            R.id.vestiprimeLastDetailButton -> {
                // The scale animation starts and backHome is called right away in the same call,
                // without waiting for the animation to end.
                v.startAnimation(AnimationUtils.loadAnimation(profileActivity, R.anim.scale))
                profileActivity.backHome()
            }
        }
    }
}
