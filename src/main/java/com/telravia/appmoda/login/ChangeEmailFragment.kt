/*
 * Collects a replacement email from the user and hands it on. The original email arrives in the
 * arguments, and once the typed email passes validation, both go to InformationTakePhotoFragment,
 * which gets this fragment as its target. When that fragment reports CHANGE_EMAIL_HAS_SENT_CODE,
 * this screen closes itself and forwards the same code to its own target. It must be hosted by
 * MainActivity, since it casts its activity to that type.
 */
package com.telravia.appmoda.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telravia.appmoda.R
import com.telravia.appmoda.component.Field
import com.telravia.appmoda.profile.vestiprime.PhotoReviewFragment
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Validation

class ChangeEmailFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {//fragment que troca o email de um usuario
    private var actualDocumentEmail //em caso de CPF repassado pelo usuario se ja existir no banco e o email encotrado por ele seja diferente desse usuario é aberto esta tela para que ele possar trocar o email ou informar um email pessoal
            : String? = null
    private lateinit var myActivity: MainActivity
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_email, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host is not MainActivity; replaceFragment and
        // onBackPressed are reached through this field.
        myActivity = activity as MainActivity
        val args = arguments
        if (args != null) {
            val email = args.getString("actual_document_email")
            // A missing key leaves actualDocumentEmail null, and that null is passed on unchanged
            // to the next fragment.
            if (email != null) actualDocumentEmail = email
        }
        setupComponents()
    }
    private fun setupComponents() {
        val informationTextView = requireView().findViewById<TextView>(R.id.change_email_information_textView)
        informationTextView.typeface = FontsOverride.fontMedium(myActivity.getAssets())
        // The DONE action makes the keyboard's confirm key fire onEditorAction, which runs the
        // same validation as the button.
        requireView().findViewById<Field>(R.id.change_email_editText).setImeOptions(EditorInfo.IME_ACTION_DONE)
        requireView().findViewById<Field>(R.id.change_email_editText).requestFocus()
        requireView().findViewById<Field>(R.id.change_email_editText).setTextWatcher(1001)
        requireView().findViewById<Field>(R.id.change_email_editText).setTypeFace(FontsOverride.fontMedium(myActivity.getAssets()))
        requireView().findViewById<Field>(R.id.change_email_editText).setOnEditorActionListener(this)
        val button = requireView().findViewById<Button>(R.id.change_email_button)
        button.typeface = FontsOverride.fontHeavy(myActivity.getAssets())
        requireView().findViewById<Button>(R.id.change_email_button).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.close_imageView).setOnClickListener(this)
    }
    private fun emailValidate() {
        val emailField: Field = requireView().findViewById(R.id.change_email_editText)
        val email = emailField.text
        if (email != null) {
            // Emptiness is tested before trimming, so an entry of only spaces reaches
            // Validation.isValidEmail instead of getting the required-field error; only a value
            // that passes is trimmed.
            if (email.isNotEmpty()) {
                if (Validation.isValidEmail(email)) {
                    val emailString = email.trim().toString()
                    val args = Bundle()
                    args.putString("actual_document_email", actualDocumentEmail)
                    args.putString(CHANGE_EMAIL, emailString) //pasar o email escolhido pelo usuario para tela de InformationTakePhotoFragment
                    val fragment = InformationTakePhotoFragment()
                    fragment.arguments = args
                    // Request code 0 is the value onActivityResult matches when the next fragment
                    // reports back.
                    fragment.setTargetFragment(this, 0)
                    // replaceFragment adds on top with a back stack entry, so this fragment stays
                    // beneath it and can be popped later.
                    myActivity.replaceFragment(fragment)
                } else requireView().findViewById<Field>(R.id.change_email_editText).setError(getString(R.string.invalidEmailField))
            } else requireView().findViewById<Field>(R.id.change_email_editText).setError(getString(R.string.fieldRequired))
        } //valida o email
    }
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) { //caso o botao de concluir do teclado seja pressionado
            emailValidate() //manda validar o email
        }
        // Returning false lets the default editor action handling run as well.
        return false
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // CHANGE_EMAIL_HAS_SENT_CODE from InformationTakePhotoFragment closes this screen and passes it on
        // to the fragment that opened it.
        if (requestCode == 0 && resultCode == PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE) {
            // Popping first removes this screen; the !! then throws if whoever opened it set no
            // target fragment, and the forwarded Intent carries no data.
            myActivity.onBackPressed()
            targetFragment!!.onActivityResult(targetRequestCode, PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE, Intent())
        }
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_email_button -> {
                // The animation plays on the button while validation runs at once.
                v.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                emailValidate()
            }
            R.id.close_imageView -> myActivity.onBackPressed()
        }
    }
    companion object {
        /**
         * Argument key for the newly typed email.
         */
        const val CHANGE_EMAIL = "change_email"
    }
}
