/*
 * Checks the text typed into the CNPJ/email field and routes the user according to the server's
 * answer. A button click or the keyboard's done action calls authenticateUser. It trims the input
 * and shows a field error when the text is neither a valid CNPJ nor a valid email. Otherwise it
 * calls the matching ApiUtil validation and observes its LiveData. The isLoading flag blocks a
 * second request until the observer fires. treatValidate then opens LoginFragment or
 * UserRegistrationFragment, or shows an error, and both fragments receive the typed text under
 * ACTUAL_DOCUMENT_EMAIL.
 */
package com.telravia.appmoda.login

import android.os.Bundle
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
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.aac.States
import com.telravia.appmoda.rest.models.aac.ValidateAction
import com.telravia.appmoda.rest.models.aac.ValidateResult
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.Validation
import kotlinx.android.synthetic.main.fragment_user_identification.*

class UserIdentificationFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    var TAG = "UserIdentification"
    private lateinit var myActivity : MainActivity
    // Set before each validation request and cleared in its observer, so taps while a request is
    // pending are ignored.
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_identification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment expects to be hosted by MainActivity: the cast throws otherwise, and every
        // later font and navigation call goes through this reference.
        myActivity = activity as MainActivity

        setupComponents()
    }

    private fun setupComponents() {
        this.editTextCnpjEmail.setTextWatcher(1001)

        this.userIdentificationButton.typeface = FontsOverride.fontHeavy(myActivity.assets)
        this.userIdentificationButton.setOnClickListener(this)

        this.editTextCnpjEmail.setTypeFace(FontsOverride.fontMedium(myActivity.assets))
        this.editTextCnpjEmail.imeOptions = EditorInfo.IME_ACTION_DONE
        this.editTextCnpjEmail.setOnEditorActionListener(this)

        textViewByVesti.typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    // Reached on ASK_FOR_PASSWORD; the field text is handed to LoginFragment, with this fragment
    // set as its target fragment.
    private fun startIdentificationUser(){
        Utils.closeSoftKeyboard(this.myActivity)

        val bundle = Bundle()
        bundle.putString(ACTUAL_DOCUMENT_EMAIL, editTextCnpjEmail.text)
        val fragment = LoginFragment()
        fragment.arguments = bundle
        fragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(fragment)
    }

    private fun authenticateUser(){
        if(isLoading){
            return
        }
        editTextCnpjEmail.text = editTextCnpjEmail.text.trim()

        val value = this.editTextCnpjEmail.text
        val isCnpj = Validation.isValidCNPJ(value)
        val isEmail = Validation.isValidEmail(value)
        val isNotEmpty = Validation.isNotEmptyOrNull(value)

        // Reads as (isNotEmpty && isCnpj) || isEmail, so a valid email passes without the
        // non-empty check, and when both checks hold the CNPJ branch is taken.
        if(isNotEmpty && isCnpj || isEmail){
            if(isCnpj){
                isLoading = true
                this.editTextCnpjEmail.showLoading(true)
                // The document mask is stripped before sending, while the field itself keeps the
                // masked text.
                ApiUtil.validateDocument(Utils.removeDocumentMask(this.editTextCnpjEmail.text)).observe(viewLifecycleOwner, object: Observer<ValidateResult>{
                    override fun onChanged(result: ValidateResult?){
                        // Cleared before routing so a later tap can start a new request.
                        isLoading = false
                        editTextCnpjEmail.showLoading(false)

                        treatValidate(result!!)
                    }
                })
            } else {
                isLoading = true
                this.editTextCnpjEmail.showLoading(true)
                ApiUtil.validateEmail(this.editTextCnpjEmail.text).observe(viewLifecycleOwner, object: Observer<ValidateResult>{
                    override fun onChanged(result: ValidateResult?){
                        isLoading = false
                        editTextCnpjEmail.showLoading(false)

                        treatValidate(result!!)
                    }
                })
            }
        } else {
            // The local error is chosen by shape: empty text gets the required-field message,
            // all-numeric text the CNPJ message, anything else the email message.
            if(value.isEmpty()){
                this.editTextCnpjEmail.setError(getString(R.string.fieldRequired))
            } else {
                if(Validation.isStrNumber(value)){
                    this.editTextCnpjEmail.setError(getString(R.string.invalidCnpjField))
                } else {
                    this.editTextCnpjEmail.setError(getString(R.string.invalidEmailField))
                }
            }
        }
    }

    // Reached on NEW_USER; unlike the login path, no target fragment is set.
    private fun startRegistrationUser(){

        val bundle = Bundle()
        bundle.putString(ACTUAL_DOCUMENT_EMAIL, editTextCnpjEmail.text)
        val fragment = UserRegistrationFragment()
        fragment.arguments = bundle
        myActivity.replaceFragment(fragment)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(actionId){
            EditorInfo.IME_ACTION_DONE ->{
                authenticateUser()
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default done handling
        // still runs.
        return false
    }

    override fun onClick(v: View){
        when (v.id) {

            com.telravia.megapolomoda.R.id.userIdentificationButton -> {
                v.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.scale))
                authenticateUser()
            }
        }
    }

    private fun treatValidate(validateResult: ValidateResult){
        // Any state other than RESPONSE_OK is reported as a connection problem, whatever the
        // action.
        if(validateResult.state == States.RESPONSE_OK){
            when (validateResult.action){
                ValidateAction.UNKNOWN_ERROR -> { //unknown error
                    Toast.makeText(this.myActivity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
                ValidateAction.ASK_FOR_PASSWORD -> { //have user
                    startIdentificationUser()
                }
                ValidateAction.INVALID_ENTRY -> { //document invalid
                    // Shows the server's own message on the field instead of a local string.
                    this.editTextCnpjEmail.setError(validateResult.message)
                }
                ValidateAction.NEW_USER -> { //not have user
                    startRegistrationUser()
                }
            }
        } else {
            Toast.makeText(this.myActivity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val ACTUAL_DOCUMENT_EMAIL = "actual_document_email"
    }
}
