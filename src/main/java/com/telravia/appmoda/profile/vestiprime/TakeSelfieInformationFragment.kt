/*
 * Shows the screen that explains the selfie step inside ProfileActivity and carries the document
 * photo URIs it received on to later steps. onViewCreated reads the front and back URIs from the
 * arguments and wires the buttons, and the main button opens CameraFragment with this fragment as
 * its target. When the camera reports a saved photo through onActivityResult, the document URIs
 * and the selfie path are bundled for PhotoReviewFragment, which then replaces this screen.
 */
package com.telravia.appmoda.profile.vestiprime

import android.content.Intent
import android.net.Uri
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
import com.telravia.appmoda.camera.CameraFragment
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.util.FontsOverride

class TakeSelfieInformationFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Holds the same text that startCamera puts as both the key and the value in the camera
         * arguments.
         */
        const val LAYOUT_CAMERA = "selfie"
    }

    /**
     * Assigned in onViewCreated; since it is lateinit, reading it before then throws.
     */
    private lateinit var profileActivity: ProfileActivity

    /**
     * Stays null when the matching argument is absent, and is then put as a null value in the
     * review bundle.
     */
    private var documentPhotoFront: Uri? = null
    private var documentPhotoBack: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vestiprime_take_selfie_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any other activity.
        profileActivity = activity as ProfileActivity
        arguments?.getString("saved_document_front")?.let {
            documentPhotoFront = Uri.parse(it)
        }
        arguments?.getString("saved_document_back")?.let {
            documentPhotoBack = Uri.parse(it)
        }

        // requireView inside setupComponents only works because the view already exists at this
        // point.
        setupComponents()
    }

    private fun setupComponents() {
        requireView().findViewById<TextView>(R.id.vestiprimeTakeSelfieInformationTitleTextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.vestiprimeTakeSelfieInformationText1TextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.vestiprimeTakeSelfieInformationText2TextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.vestiprimeTakeSelfieInformationText3TextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.vestiprimeTakeSelfieInformationText4TextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<Button>(R.id.vestiprimeTakeSelfieInformationButton).typeface =
            FontsOverride.fontHeavy(profileActivity.assets)

        requireView().findViewById<ImageView>(R.id.back_home).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vestiprimeTakeSelfieInformationButton).setOnClickListener(this)
    }

    private fun startCamera() {
        val bundle = Bundle()
        bundle.putString("selfie", "selfie")

        val newFragment = CameraFragment()
        newFragment.arguments = bundle
        // Request code 0 is the value onActivityResult checks for, so the camera's result is
        // delivered back here.
        newFragment.setTargetFragment(this, 0)
        profileActivity.replaceFragment(newFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 0 with SAVED_PHOTO_CODE moves on; any other result leaves the user on this
        // screen.
        if (requestCode == 0 && resultCode == CameraFragment.SAVED_PHOTO_CODE) {
            // May be null if the result carries no extras; the review screen still opens with a
            // null selfie.
            val selfie = data?.extras?.getString("saved_photo")

            val bundle = Bundle()
            // Converted back to strings under the same keys this fragment read, so the next screen
            // can parse them the same way.
            bundle.putString("saved_document_front", documentPhotoFront?.toString())
            bundle.putString("saved_document_back", documentPhotoBack?.toString())
            bundle.putString("selfie", selfie)

            val newFragment = PhotoReviewFragment()
            newFragment.arguments = bundle
            newFragment.setTargetFragment(this, 0)
            profileActivity.replaceFragment(newFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.telravia.megapolomoda.R.id.back_home -> profileActivity.onBackPressed()
            com.telravia.megapolomoda.R.id.vestiprimeTakeSelfieInformationButton -> {
                // The animation starts on the button just before the fragment is replaced.
                v.startAnimation(AnimationUtils.loadAnimation(profileActivity, R.anim.scale))
                startCamera()
            }
        }
    }
}
