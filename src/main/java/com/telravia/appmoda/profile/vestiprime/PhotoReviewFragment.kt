/*
 * Previews a just-captured document or selfie photo and decides where the identity flow goes next.
 * onViewCreated reads the document type, camera flag and saved photo URIs from the arguments into
 * fields. setupComponents then wires the labels and clicks, and setupPhotoReview loads the chosen
 * photo with Glide. Retaking opens CameraFragment with this fragment as target and request code 0,
 * and onActivityResult merges the returned URIs into the same fields and reloads the preview. The
 * confirm button reads those fields to move on to TakeSelfieInformationFragment or
 * LastDetailFragment, or to go back to the camera.
 */
package com.telravia.appmoda.profile.vestiprime

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telravia.appmoda.R
import com.telravia.appmoda.camera.CameraFragment
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.util.FontsOverride

class PhotoReviewFragment : Fragment(), View.OnClickListener {
    companion object {
        const val CHANGE_EMAIL_HAS_SENT_CODE = 1001
    }

    /**
     * Photo URIs held across the flow; they come from the arguments or from camera results and are
     * forwarded to the next fragment as strings.
     */
    private var documentPhotoFront: Uri? = null
    private var documentPhotoBack: Uri? = null
    private var selfiePhoto: Uri? = null
    /**
     * Passed back to CameraFragment under the "back" key each time the camera is reopened.
     */
    private var typeCamera: Boolean = false
    private var typeDocument: String? = null
    private lateinit var profileActivity: ProfileActivity
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_photo_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileActivity = activity as ProfileActivity
        val argument = arguments
        argument?.getString("DOCUMENT")?.let { typeDocument = it }
        // Bundle.getBoolean never returns null, so the let skips only when arguments is null; a
        // missing "back" key still writes false.
        argument?.getBoolean("back")?.let { typeCamera = it }
        argument?.getString("saved_document_front")?.let {
            documentPhotoFront = Uri.parse(it)
        }
        argument?.getString("saved_document_back")?.let {
            documentPhotoBack = Uri.parse(it)
        }
        argument?.getString("selfie")?.let {
            selfiePhoto = Uri.parse(it)
        }
        setupComponents()
        setupPhotoReview()
    }

    private fun setupComponents() {
        // The label text depends only on whether a selfie URI arrived, not on typeDocument.
        if (selfiePhoto == null) {
            requireView().findViewById<TextView>(R.id.photo_review_textView).text =
                getString(R.string.vestiprimePhotoReviewTextDocumentTextView)
        } else {
            requireView().findViewById<TextView>(R.id.photo_review_textView).text =
                getString(R.string.vestiprimePhotoReviewTextSelfieTextView)
        }
        requireView().findViewById<TextView>(R.id.photo_review_textView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.take_new_photo_textView).typeface =
            FontsOverride.fontMedium(profileActivity.assets)
        requireView().findViewById<TextView>(R.id.take_new_photo_textView).paintFlags =
            requireView().findViewById<TextView>(R.id.take_new_photo_textView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<Button>(R.id.photo_review_button).typeface =
            FontsOverride.fontHeavy(profileActivity.assets)
        requireView().findViewById<Button>(R.id.photo_review_button).background =
            profileActivity.getDrawable(R.drawable.shape_button_vestiprime)
        requireView().findViewById<Button>(R.id.photo_review_button).text =
            getString(R.string.vestiprimeInvitationButtonText)
        requireView().findViewById<ImageView>(R.id.close_imageView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.take_new_photo_textView).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.photo_review_button).setOnClickListener(this)
    }

    private fun setupPhotoReview() {
        // A document flow shows the back photo once it exists, otherwise the front; with no
        // document type only the selfie is shown. For example, after an "RG" front capture with no
        // back yet, the front is displayed.
        val photo: Uri? =
            if (typeDocument != null) {
                if (documentPhotoBack != null) {
                    documentPhotoBack
                } else {
                    documentPhotoFront
                }
            } else {
                selfiePhoto
            }
        photo?.let {
            Glide.with(profileActivity)
                .load(photo)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(80)
                    )
                )
                .into(requireView().findViewById<ImageView>(R.id.photo_review_imageView))
        }
    }

    /**
     * Reopens the camera with the front URI but never the back one, so retaking the back keeps the
     * front already captured; a held selfie is marked by the literal string "selfie", not by its
     * URI.
     */
    private fun startCameraWithParameters() {
        val bundleParams = Bundle()
        bundleParams.putBoolean("back", typeCamera)
        bundleParams.putString("DOCUMENT", typeDocument)
        documentPhotoFront?.let { bundleParams.putString("saved_document_front", it.toString()) }
        if (selfiePhoto != null) bundleParams.putString("selfie", "selfie")
        val parameterFragment = CameraFragment()
        parameterFragment.arguments = bundleParams
        // Request code 0 is the one onActivityResult checks, so the camera's result reaches this
        // fragment.
        parameterFragment.setTargetFragment(this@PhotoReviewFragment, 0)
        profileActivity.replaceFragment(parameterFragment)
    }

    /**
     * Reopens the camera with only the type and camera flag, so no saved photo URIs are forwarded.
     */
    private fun startCamera() {
        val bundleParams = Bundle()
        bundleParams.putBoolean("back", typeCamera)
        bundleParams.putString("DOCUMENT", typeDocument)
        val cameraSecondFragment = CameraFragment()
        cameraSecondFragment.arguments = bundleParams
        cameraSecondFragment.setTargetFragment(this@PhotoReviewFragment, 0)
        profileActivity.replaceFragment(cameraSecondFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only request code 0 with SAVED_PHOTO_CODE; other results leave the held URIs
        // unchanged.
        if (requestCode == 0) if (resultCode == CameraFragment.SAVED_PHOTO_CODE) {
            // The selfie result is read from "saved_photo", a different key from the "selfie"
            // argument read in onViewCreated.
            val documentPhotoFrontString: String? = data?.extras?.getString("saved_document_front")
            val documentPhotoBackString: String? = data?.extras?.getString("saved_document_back")
            val selfiePhotoString: String? = data?.extras?.getString("saved_photo")
            // Only non-empty strings overwrite a field, so a result that carries just the back
            // photo leaves an earlier front URI in place before the preview is reloaded.
            if (!documentPhotoFrontString.isNullOrEmpty()) documentPhotoFront =
                Uri.parse(documentPhotoFrontString)
            if (!documentPhotoBackString.isNullOrEmpty()) documentPhotoBack =
                Uri.parse(documentPhotoBackString)
            if (!selfiePhotoString.isNullOrEmpty()) selfiePhoto = Uri.parse(selfiePhotoString)
            setupPhotoReview()
        }
    }

    /**
     * Forwards whichever document URIs are held; a held selfie URI is not passed on.
     */
    private fun startSelfieInformationFragment() {
        val bundleParams = Bundle()
        documentPhotoFront?.let { bundleParams.putString("saved_document_front", it.toString()) }
        documentPhotoBack?.let { bundleParams.putString("saved_document_back", it.toString()) }
        val parameterFragment = TakeSelfieInformationFragment()
        parameterFragment.arguments = bundleParams
        profileActivity.replaceFragment(parameterFragment)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_imageView -> profileActivity.onBackPressed()
            R.id.take_new_photo_textView -> {
                // The retake path depends only on whether a back photo exists: without one no
                // saved URIs are sent, and with one the front is sent so it survives the retake.
                if (documentPhotoBack == null) {
                    startCamera()
                } else {
                    startCameraWithParameters()
                }
            }
            R.id.photo_review_button -> {
                v.startAnimation(AnimationUtils.loadAnimation(profileActivity, R.anim.scale))
                // The document checks come before the selfie check, so a complete document set
                // moves on to the selfie step even if a selfie URI is held. For example, "RG" with
                // only the front and no selfie falls through to startCameraWithParameters, which
                // passes the front URI back to the camera.
                if (typeDocument == "CNH" && documentPhotoFront != null) {
                    startSelfieInformationFragment()
                } else if (typeDocument == "RG" && documentPhotoBack != null && documentPhotoFront != null) {
                    startSelfieInformationFragment()
                } else if (selfiePhoto != null) {
                    // A held selfie with an incomplete or absent document set ends the flow on
                    // LastDetailFragment.
                    profileActivity.replaceFragment(LastDetailFragment())
                } else {
                    startCameraWithParameters()
                }
            }
        }
    }
}
