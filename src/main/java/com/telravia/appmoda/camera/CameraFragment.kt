/*
 * Shows a CameraX preview and takes one photo, then hands the photo's file URI back to the target
 * fragment. onViewCreated reads the arguments into fields. setupComponents then styles the hint
 * text and wires the buttons. startCamera binds the preview and capture use cases once the camera
 * provider is ready. Tapping the shutter runs takePhoto, which writes a timestamped JPEG and, on
 * success, closes the screen and reports the URI under a key chosen from typeDocument and
 * documentPhotoFront.
 */
package com.telravia.appmoda.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.OnImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCapture.OutputFileResults
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.telravia.appmoda.R
import com.telravia.appmoda.component.CameraStyle
import com.telravia.appmoda.util.FontsOverride
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraFragment : Fragment(), View.OnClickListener {
    private var typeLayout = CameraStyle.LAYOUT_DOCUMENT
    // true selects the back-facing lens, false the front-facing one
    private var typeCamera = false
    /**
     * Document kind from the "DOCUMENT" argument. Null or empty means a plain photo. Only "CNH"
     * and "RG" change the hint text.
     */
    private var typeDocument: String? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Assigned inside the provider listener in startCamera, so it stays null until the camera is
     * bound.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Assigned in setupComponents and read by takePhoto, so setupComponents must run before any
     * capture.
     */
    private lateinit var outputDirectory: File
    private var preview: Preview? = null
    private lateinit var myActivity: Activity
    private var camera: Camera? = null
    /**
     * Non-empty once a front document photo has been passed in. It switches the RG hint to the
     * back side and routes the next result to SAVED_DOCUMENT_BACK.
     */
    private var documentPhotoFront: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callbacks in startCamera and takePhoto use this reference as their context and to
        // close the screen.
        myActivity = activity as Activity
        arguments?.getString("DOCUMENT")?.let { typeDocument = it }
        // getBoolean returns false when "back" is missing, so the front lens is the default.
        arguments?.let { typeCamera = it.getBoolean("back") }
        // This key has the same value as SAVED_DOCUMENT_FRONT, so a caller can pass back the URI
        // this fragment returned for the front side.
        arguments?.getString("saved_document_front")?.let {
            documentPhotoFront = it
        }
        // The selfie layout is chosen only when the argument's value is exactly "selfie"; any
        // other value keeps LAYOUT_DOCUMENT.
        if (arguments?.getString(LAYOUT_CAMERA_SELFIE) == LAYOUT_CAMERA_SELFIE) {
            typeLayout = CameraStyle.LAYOUT_SELFIE
        }
        // setupComponents must run first, because it creates the output directory and attaches the
        // click listeners.
        setupComponents()
        startCamera()
    }


    private fun setupComponents() {
        val layoutDocument: CameraStyle = requireView().findViewById(R.id.camera_capture_modified_layout_document)
        layoutDocument.setLayoutType(typeLayout)
        // CNH hides the hint. RG shows the front or back title, depending on whether a front photo
        // was passed in. Any other document value leaves the inflated text unchanged.
        if (!typeDocument.isNullOrEmpty()) {
            if ("CNH" == typeDocument) {
                val textViewDescription: TextView = requireView().findViewById(R.id.camera_capture_textView)
                textViewDescription.visibility = View.GONE
            } else if ("RG" == typeDocument) {
                val textViewCameraDescription: TextView = requireView().findViewById(R.id.camera_capture_textView)
                textViewCameraDescription.typeface = FontsOverride.fontHeavy(myActivity.assets)
                if (documentPhotoFront.isNullOrEmpty()) {
                    textViewCameraDescription.text = Html.fromHtml(getString(R.string.vestiprimeCameraRgFrontTitleTextView))
                } else {
                    textViewCameraDescription.text = Html.fromHtml(getString(R.string.vestiprimeCameraRgBackTitleTextView))
                }
            }
        } else {
            // Without a document, the hint is hidden only for the selfie layout, but its typeface
            // is set in both cases.
            if (typeLayout == CameraStyle.LAYOUT_SELFIE) {
                val textViewDescription = requireView().findViewById<TextView>(R.id.camera_capture_textView)
                textViewDescription.visibility = View.GONE
            }
            val textViewCameraDescription: TextView = requireView().findViewById(R.id.camera_capture_textView)
            textViewCameraDescription.typeface = FontsOverride.fontMedium(myActivity.assets)
        }

        requireView().findViewById<ImageView>(R.id.close_imageView).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.reverse_camera_imageView).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.camera_capture_button).setOnClickListener(this)

        outputDirectory = getOutputDirectory()
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(myActivity)

        // The listener runs on the main executor after the provider future completes, so get()
        // returns at once here.
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            preview = Preview.Builder().build()


            imageCapture = ImageCapture.Builder().build()

            val cameraSelector = if (typeCamera) {
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            } else {
                CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
            }
            // Clearing earlier bindings lets a lens flip from onClick rebind the new selector
            // without conflicting use cases.
            cameraProvider.unbindAll()
            // Binding to the fragment's lifecycle lets CameraX open and close the camera as the
            // fragment starts and stops.
            camera = cameraProvider.bindToLifecycle( this, cameraSelector, preview, imageCapture)
            preview?.setSurfaceProvider(
                    requireView().findViewById<PreviewView>(R.id.viewFinder)
                            .surfaceProvider)
        }, ContextCompat.getMainExecutor(myActivity))
    }

    private fun takePhoto() {
        // Returns without doing anything if the shutter is tapped before startCamera's listener
        // has run.
        val imageCapture = imageCapture ?: return
        // The timestamp goes down to milliseconds, so captures in different milliseconds get
        // distinct file names in the output directory.
        val photoFile = File(
            outputDirectory,
            SimpleDateFormat(FILENAME_FORMAT, Locale.US
            ).format(System.currentTimeMillis()) + ".jpg")
        val outputOptions = OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(
            outputOptions, ContextCompat.getMainExecutor(myActivity), object : OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                }

                // Runs on the main executor passed above, so it can touch the activity and the
                // target fragment.
                override fun onImageSaved(output: OutputFileResults) {
                    val savedUri = Uri.fromFile(photoFile)
                    val msg = "Photo capture succeeded: $savedUri"
                    // The screen is popped first. Then the result is delivered by calling the
                    // target fragment's onActivityResult directly.
                    myActivity.onBackPressed()
                    val intent = Intent()
                    // For example, no document gives SAVED_PHOTO_TEXT, and "RG" with no front
                    // photo gives SAVED_DOCUMENT_FRONT. Reopening with saved_document_front set
                    // then gives SAVED_DOCUMENT_BACK.
                    if (typeDocument.isNullOrEmpty()) {
                        intent.putExtra(SAVED_PHOTO_TEXT, savedUri.toString())
                    } else {
                        if (documentPhotoFront.isNullOrEmpty()) {
                            intent.putExtra(SAVED_DOCUMENT_FRONT, savedUri.toString())
                        } else {
                            intent.putExtra(SAVED_DOCUMENT_BACK, savedUri.toString())
                        }
                    }
                    // The caller must have set a target fragment, because the !! throws if there
                    // is none. SAVED_PHOTO_CODE is sent as the result code, next to the caller's
                    // own request code.
                    targetFragment!!.onActivityResult(targetRequestCode, SAVED_PHOTO_CODE, intent)
                    Log.d(TAG, msg)
                }
            })
    }

    /**
     * Prefers a folder named after the app in the first external media directory, creating it if
     * needed. Falls back to filesDir when there is no media directory or the folder still does not
     * exist after mkdirs.
     */
    private fun getOutputDirectory(): File {
        val mediaDir = myActivity.externalMediaDirs.firstOrNull()?.let {
            File(it, resources.getString(R.string.app_name)).apply {
                mkdirs()
            }
        }
        return if (mediaDir != null && mediaDir.exists()) mediaDir else myActivity.filesDir
    }

    companion object {
        private const val TAG = "CameraXBasic"
        const val SAVED_PHOTO_TEXT = "saved_photo"
        const val SAVED_DOCUMENT_FRONT = "saved_document_front"
        const val SAVED_DOCUMENT_BACK = "saved_document_back"
        const val SAVED_PHOTO_CODE = 3
        /**
         * Serves both as the argument key and as the value that argument must hold to select the
         * selfie layout.
         */
        const val LAYOUT_CAMERA_SELFIE = "selfie"
        const val LAYOUT_CAMERA_DOCUMENT = "document"
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_imageView -> myActivity.onBackPressed()
            R.id.reverse_camera_imageView -> {
                // Flipping redoes the whole binding, and startCamera unbinds the previous lens
                // before binding the new one.
                typeCamera = !typeCamera
                startCamera()
            }
            R.id.camera_capture_button -> takePhoto()
        }
    }
}
