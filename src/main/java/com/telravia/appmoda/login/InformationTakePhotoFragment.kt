/*
 * Sends an e-mail change request built from this fragment's arguments when the main button is
 * tapped, and closes the screen on the close icon. onViewCreated binds the host activity, fonts
 * and click listeners, and onClick sends the button tap to sendChangeEmail. sendChangeEmail shows
 * the activity's loading overlay, observes the request's LiveData for the view's lifetime, and
 * turns the answer into a toast or a hand-back to the target fragment. The host must be a
 * MainActivity, and the arguments must be set before the tap, because requireArguments throws
 * without them.
 */
package com.telravia.appmoda.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.telravia.appmoda.R
import com.telravia.appmoda.profile.vestiprime.PhotoReviewFragment
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.aac.Actions
import com.telravia.appmoda.rest.models.aac.RecoverPasswordResult
import com.telravia.appmoda.rest.models.aac.States
import com.telravia.appmoda.rest.models.api.SendChangeEmail
import com.telravia.appmoda.util.FontsOverride
import kotlinx.android.synthetic.main.fragment_information_take_photo.*

/**
 * Last step of the e-mail change: sends it and reports CHANGE_EMAIL_HAS_SENT_CODE back to ChangeEmailFragment.
 */
class InformationTakePhotoFragment : Fragment(), View.OnClickListener {
    // lateinit: set in onViewCreated, so any use before the view exists throws.
    private lateinit var myActivity: MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information_take_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the host is any activity other than MainActivity, this cast throws
        // ClassCastException.
        myActivity = activity as MainActivity
        information_take_photo_textView.typeface = FontsOverride.fontMedium(myActivity.assets)
        information_take_photo_button.typeface = FontsOverride.fontHeavy(myActivity.assets)
        information_take_photo_button.setOnClickListener(this)
        close_imageView.setOnClickListener(this)
    }

    private fun sendChangeEmail() {
        val args = requireArguments()
        // Pairs the current document or e-mail with the new e-mail. Either value is null when its
        // key is missing from the arguments.
        val changeEmail = SendChangeEmail(args.getString("actual_document_email"), args.getString(ChangeEmailFragment.CHANGE_EMAIL))
        myActivity.showLoading()
        // Observing with viewLifecycleOwner drops the callback once the view is destroyed, so a
        // late answer never touches views that are gone.
        ApiUtil.sendChangeEmail(myActivity, changeEmail).observe(viewLifecycleOwner, Observer<RecoverPasswordResult> { result ->
            myActivity.hideLoading()
            // The state is checked first: any state other than RESPONSE_OK shows the connection
            // error, whatever action holds. Only an answered request reaches the action branches.
            when {
                result.state != States.RESPONSE_OK -> toast(R.string.internetError)
                result.action == Actions.RESPONSE_OK -> {
                    // The target is read before going back; the result then goes to it directly
                    // with an empty Intent, not through the fragment manager. target!! throws if
                    // no target fragment was set.
                    val target = targetFragment
                    myActivity.onBackPressed()
                    target!!.onActivityResult(targetRequestCode, PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE, Intent())
                }
                result.action == Actions.RESPONSE_ERROR -> toast(R.string.changeEmailError)
                else -> toast(R.string.unknownError)
            }
        })
    }

    // Resolves the string resource id and shows it as a short toast.
    private fun toast(message: Int) {
        Toast.makeText(myActivity, getString(message), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.information_take_photo_button -> {
                // The scale animation runs alongside the request and does not delay it.
                v.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                sendChangeEmail()
            }
            R.id.close_imageView -> myActivity.onBackPressed()
        }
    }
}
