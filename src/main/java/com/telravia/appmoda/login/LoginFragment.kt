/*
 * Signs in a registered user by password, and also offers password recovery and a jump to the
 * e-mail change screen. onViewCreated reads the document or e-mail from the arguments, normalises
 * it into login and wires the password field and buttons; every server call then uses that login.
 * authenticate, recoverPassword and startChangeEmail start from onClick, and authenticate also
 * starts from the keyboard's Done key. The first two show the activity's loading overlay and
 * answer with toasts or field errors. The change screen reports back through onActivityResult with
 * request code 0.
 */
package com.telravia.appmoda.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.telravia.appmoda.R
import com.telravia.appmoda.profile.vestiprime.PhotoReviewFragment
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.aac.Actions
import com.telravia.appmoda.rest.models.aac.LoginAction
import com.telravia.appmoda.rest.models.aac.LoginResult
import com.telravia.appmoda.rest.models.aac.RecoverPasswordResult
import com.telravia.appmoda.rest.models.aac.States
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.Validation
import kotlinx.android.synthetic.main.fragment_login.*

/**
 * Password step for a CNPJ or e-mail already registered; also recovers the password and opens the
 * e-mail change.
 */
class LoginFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    // lateinit: set in onViewCreated and used by every request and toast.
    private lateinit var myActivity: MainActivity
    // The identifier sent to the server: an e-mail unchanged, or a CNPJ with its mask removed. It
    // is set once, in onViewCreated.
    private lateinit var login: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as MainActivity
        // If the argument is missing, this falls back to an empty string rather than null.
        val document = arguments?.getString(UserIdentificationFragment.ACTUAL_DOCUMENT_EMAIL) ?: ""
        // A CNPJ arrives with its mask, as typed; the server takes the digits.
        login = if (Validation.isValidEmail(document)) document else Utils.removeDocumentMask(document)
        // The label shows the document exactly as received, mask included, while login holds the
        // normalised value.
        loginDocumentTextView.text = document

        loginPasswordField.setTextWatcher(1000)
        // Combining the text class with the password variation hides the typed characters.
        loginPasswordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        loginPasswordField.setTypeFace(FontsOverride.fontMedium(myActivity.assets))
        // With IME_ACTION_DONE, the keyboard's action key reports Done, which onEditorAction turns
        // into authenticate.
        loginPasswordField.imeOptions = EditorInfo.IME_ACTION_DONE
        loginPasswordField.setOnEditorActionListener(this)
        loginButton.typeface = FontsOverride.fontHeavy(myActivity.assets)
        loginButton.setOnClickListener(this)
        forgotPasswordTextView.setOnClickListener(this)
        changeEmailTextView.setOnClickListener(this)
        close_imageView.setOnClickListener(this)
    }

    private fun authenticate() {
        val password = loginPasswordField.text
        // An empty password stops here: the field shows an error and no request is sent.
        if (password.isEmpty()) {
            loginPasswordField.setError(getString(R.string.fieldRequired))
            return
        }
        myActivity.showLoading()
        // Observed for the view's lifetime, so an answer that arrives after the view is gone is
        // dropped.
        ApiUtil.login(login, password, getString(R.string.shopping)).observe(viewLifecycleOwner, Observer<LoginResult> { result ->
            myActivity.hideLoading()
            // The branches run in order: a failed connection wins; LOGIN_OK saves the session and
            // leaves; LOGIN_FAIL shows the server's message on the password field; any other
            // action counts as unknown.
            when {
                result.state != States.RESPONSE_OK -> toast(getString(R.string.internetError))
                result.action == LoginAction.LOGIN_OK -> {
                    Utils.closeSoftKeyboard(myActivity)
                    // The user and token are stored before startApp, which starts the next
                    // activity and finishes this one.
                    Utils.saveUserLoginPreferences(result.loginModel.user, result.loginModel.token)
                    myActivity.startApp()
                }
                result.action == LoginAction.LOGIN_FAIL -> loginPasswordField.setError(result.loginModel.result.message)
                else -> toast(getString(R.string.unknownError))
            }
        })
    }

    private fun recoverPassword() {
        myActivity.showLoading()
        // Uses the same normalised login. On success, the toast shows the server's own message,
        // not a local string.
        ApiUtil.recoverPassword(login, getString(R.string.shopping)).observe(viewLifecycleOwner, Observer<RecoverPasswordResult> { result ->
            myActivity.hideLoading()
            when {
                result.state != States.RESPONSE_OK -> toast(getString(R.string.internetError))
                result.action == Actions.RESPONSE_OK -> toast(result.message)
                result.action == Actions.RESPONSE_ERROR -> toast(getString(R.string.recoverPasswordError))
                else -> toast(getString(R.string.unknownError))
            }
        })
    }

    private fun startChangeEmail() {
        val bundle = Bundle()
        // Passes the normalised login, not the masked text, under the same key this fragment
        // reads, so for a CNPJ the next screen gets digits only.
        bundle.putString(UserIdentificationFragment.ACTUAL_DOCUMENT_EMAIL, login)
        val fragment = ChangeEmailFragment()
        fragment.arguments = bundle
        // Request code 0 matches the check in onActivityResult.
        fragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(fragment)
    }

    private fun toast(message: String?) {
        Toast.makeText(myActivity, message, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this exact pair of request and result codes shows the confirmation; any other
        // result is ignored.
        if (requestCode == 0 && resultCode == PhotoReviewFragment.CHANGE_EMAIL_HAS_SENT_CODE) {
            toast(getString(R.string.changeEmailSent))
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            authenticate()
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginButton -> {
                v.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                authenticate()
            }
            R.id.forgotPasswordTextView -> recoverPassword()
            R.id.changeEmailTextView -> startChangeEmail()
            R.id.close_imageView -> myActivity.onBackPressed()
        }
    }
}
