/*
 * Lets the user pick a CNH or an RG, makes sure the camera permission is granted, opens the camera
 * screen, and once a photo is saved opens the photo review with it. A tap records typeDocument,
 * then either starts the camera at once or asks for the permission; onRequestPermissionsResult
 * starts the camera if it is granted. The camera screen has this fragment as its target with
 * request code 0 and answers through onActivityResult. onActivityResult rebuilds the same
 * arguments and adds the saved front photo. typeDocument is the state shared across these steps.
 */
package com.telravia.appmoda.profile.vestiprime

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.telravia.appmoda.R
import com.telravia.appmoda.camera.CameraFragment
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.util.FontsOverride

/**
 * Chooses the document (CNH or RG), asks for the camera permission, shoots the document's front
 * with the rear lens and passes it on to photo review.
 */
class DocumentSelectionFragment : Fragment(), View.OnClickListener {
    companion object {
        /**
         * Request code for the camera permission, matched in onRequestPermissionsResult.
         */
        const val CAMERA_PERMISSION_CODE = 10
    }

    private lateinit var profileActivity: ProfileActivity
    /**
     * The chosen document type. It starts as "CNH" and is overwritten on each button tap.
     */
    private var typeDocument = "CNH"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vestiprime_document_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileActivity = activity as ProfileActivity
        view.findViewById<TextView>(R.id.vestiprimeDocumentSelectionTitleTextView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        for (id in intArrayOf(R.id.vestiprimeDocumentCnhButton, R.id.vestiprimeDocumentRgButton)) {
            view.findViewById<Button>(id).typeface = FontsOverride.fontHeavy(profileActivity.assets)
            view.findViewById<Button>(id).setOnClickListener(this)
        }
        view.findViewById<View>(R.id.back_home).setOnClickListener(this)
    }

    /**
     * Built fresh from typeDocument on each call, so the camera and the review screen get the same
     * type, with "back" set to true.
     */
    private fun documentArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("DOCUMENT", typeDocument)
        bundle.putBoolean("back", true)
        return bundle
    }

    private fun startCamera() {
        val cameraFragment = CameraFragment()
        cameraFragment.arguments = documentArguments()
        // Request code 0 is what onActivityResult checks for.
        cameraFragment.setTargetFragment(this, 0)
        profileActivity.replaceFragment(cameraFragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // firstOrNull treats an empty result array, as when the request is cancelled, as not
        // granted. A denial does nothing.
        if (requestCode == CAMERA_PERMISSION_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == CameraFragment.SAVED_PHOTO_CODE) {
            val bundle = documentArguments()
            // The front photo value from the result's extras. It is null when the result carries
            // no data or no such extra.
            bundle.putString(CameraFragment.SAVED_DOCUMENT_FRONT, data?.extras?.getString(CameraFragment.SAVED_DOCUMENT_FRONT))
            val reviewFragment = PhotoReviewFragment()
            reviewFragment.arguments = bundle
            // The review screen gets arguments but no target fragment, so nothing comes back here
            // from it.
            profileActivity.replaceFragment(reviewFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_home -> profileActivity.onBackPressed()
            R.id.vestiprimeDocumentCnhButton, R.id.vestiprimeDocumentRgButton -> {
                v.startAnimation(AnimationUtils.loadAnimation(profileActivity, R.anim.scale))
                // Any tapped id other than the RG button sets "CNH".
                typeDocument = if (v.id == R.id.vestiprimeDocumentRgButton) "RG" else "CNH"
                // If the permission is already granted, the camera starts straight away; otherwise
                // the answer arrives later in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(profileActivity, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
                }
            }
        }
    }
}
