/*
 * Runs the sign-up screen, which starts from one identifier (an email or a CNPJ) passed in the
 * arguments. That identifier is shown in a locked field, and the other fields are checked when
 * they lose focus. The email and CNPJ are checked by the server as well as locally. A submit runs
 * every local check again and sends a remote check for each identifier that was not pre-filled. A
 * remote NEW_USER answer then posts the filled-in UserRegistrationModel, but only if no check
 * failed. State is shared through userRegistration, the two validated flags and
 * isValidInformations. The progress bar and the register button are switched by showLoading,
 * hideLoading and onClick. onCreateView must set cnpjEmail before onViewCreated calls
 * setupComponents, which reads it.
 */
package com.telravia.appmoda.login

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.telravia.appmoda.R
import com.telravia.appmoda.component.Field
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.aac.RegisterAction
import com.telravia.appmoda.rest.models.aac.RegisterResult
import com.telravia.appmoda.rest.models.aac.States
import com.telravia.appmoda.rest.models.aac.ValidateAction
import com.telravia.appmoda.rest.models.aac.ValidateResult
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.Validation

/**
 * Serves as its own click and editor-action listener, so the register button, the close icon and
 * the keyboard Done key all come back to onClick and onEditorAction in this class.
 */
class UserRegistrationFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Set in onViewCreated by casting the host activity. Used for font assets, toasts, startApp
     * and onBackPressed.
     */
    private lateinit var myActivity: MainActivity
    lateinit var progressBar: ProgressBar
    /**
     * Holds the identifier passed under "actual_document_email". It is assigned only in
     * onCreateView, and only when both the bundle and that key are present.
     */
    lateinit var cnpjEmail: String
    private val TAG = "UserRegistration"
    /**
     * Set true only in setupComponents, when the email came pre-filled. validateUser then skips
     * the remote email check. A remote NEW_USER answer never sets it.
     */
    var isEmailValidated = false
    /**
     * Same role as isEmailValidated, for the CNPJ. Only one branch of setupComponents runs, so at
     * most one of the two flags is ever true.
     */
    var isCnpjValidated = false
    /**
     * Filled step by step before being sent by registerUser. The email or CNPJ comes from the
     * pre-fill or from a remote NEW_USER answer. The name, phone and password come from a
     * successful local check in validateUser.
     */
    val userRegistration = UserRegistrationModel()
    /**
     * Reset to true at the start of each validateUser. Any failed local or remote check clears it.
     * A remote NEW_USER answer registers only while it is still true.
     */
    var isValidInformations = true

    /**
     * Both lets are nested, so a missing bundle or a missing key leaves cnpjEmail unassigned
     * rather than empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            it.getString("actual_document_email")?.let {
                cnpjEmail = it
            }
        }
        return inflater.inflate(R.layout.fragment_user_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is MainActivity. Any other host throws ClassCastException
        // here, before any field is set up.
        myActivity = activity as MainActivity
        setupComponents(view)
    }

    /**
     * Sets input types, fonts and text watchers first. It then branches on what kind of identifier
     * cnpjEmail is, and so decides which field is locked and which one gets a remote check on
     * blur.
     */
    private fun setupComponents(view: View) {
        progressBar = requireView().findViewById(R.id.baseProgressBar)
        requireView().findViewById<Button>(R.id.buttonRegister).typeface = FontsOverride.fontHeavy(myActivity.assets)

        // The text class combined with the password variation makes the field mask its characters.
        // The confirmation field below gets the same setup.
        requireView().findViewById<Field>(R.id.editTextPassword).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        requireView().findViewById<Field>(R.id.editTextPassword).setTextWatcher(1000)
        requireView().findViewById<Field>(R.id.editTextPassword).setTypeFace(FontsOverride.fontMedium(myActivity.assets))

        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setTextWatcher(1000)
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setTypeFace(FontsOverride.fontMedium(myActivity.assets))

        requireView().findViewById<Field>(R.id.editTextCellphone).setTextWatcher(1002)
        requireView().findViewById<Field>(R.id.editTextCellphone).inputType = InputType.TYPE_CLASS_PHONE

        requireView().findViewById<Field>(R.id.editTextName).setTextWatcher(1000)
        requireView().findViewById<Field>(R.id.editTextName).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // Makes the keyboard show Done on the confirmation field. Pressing it reaches
        // onEditorAction, which submits the same way the register button does.
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).imeOptions = EditorInfo.IME_ACTION_DONE
        requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setOnEditorActionListener(this)

        // Email case: the email is locked, marked validated and stored as given. The CNPJ stays
        // editable and is checked when it loses focus.
        if (Validation.isValidEmail(cnpjEmail)) {
            requireView().findViewById<Field>(R.id.editTextEmail).text = cnpjEmail
            requireView().findViewById<Field>(R.id.editTextEmail).setDisabled(true)
            isEmailValidated = true
            userRegistration.email = cnpjEmail

            requireView().findViewById<Field>(R.id.editTextCnpj).setTextWatcher(1003)
            requireView().findViewById<Field>(R.id.editTextCnpj).inputType = InputType.TYPE_CLASS_PHONE
            requireView().findViewById<Field>(R.id.editTextCnpj).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (!hasFocus) {
                        smartCnpjValidation(requireView().findViewById<Field>(R.id.editTextCnpj).text)
                    }
                }
            }
            // The email field is disabled, so when it gains focus, focus moves straight on to the
            // cellphone field.
            requireView().findViewById<Field>(R.id.editTextEmail).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<Field>(R.id.editTextCellphone).requestFocus()
                    }
                }
            }
        } else if (Validation.isValidCNPJ(cnpjEmail)) {
            requireView().findViewById<Field>(R.id.editTextCnpj).text = cnpjEmail
            requireView().findViewById<Field>(R.id.editTextCnpj).setDisabled(true)
            isCnpjValidated = true
            userRegistration.cnpj = Utils.removeDocumentMask(cnpjEmail)

            requireView().findViewById<Field>(R.id.editTextEmail).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    // Runs on both focus gain and loss, so the text is already trimmed when the
                    // blur check passes it to remoteValidateEmail.
                    requireView().findViewById<Field>(R.id.editTextEmail).text = requireView().findViewById<Field>(R.id.editTextEmail).text.trim()
                    if (!hasFocus) {
                        smartEmailValidation(requireView().findViewById<Field>(R.id.editTextEmail).text)
                    }
                }
            }
            // The CNPJ field is locked here, so focus moves on to the name field.
            requireView().findViewById<Field>(R.id.editTextCnpj).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<Field>(R.id.editTextName).requestFocus()
                    }
                }
            }
        }

        // The name, cellphone and password listeners are set in every case. The confirmation field
        // has no blur check; it is compared only in validateUser.
        requireView().findViewById<Field>(R.id.editTextName).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartNameValidation(requireView().findViewById<Field>(R.id.editTextName).text)
                }
            }
        }
        requireView().findViewById<Field>(R.id.editTextCellphone).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartPhoneNumberValidation(requireView().findViewById<Field>(R.id.editTextCellphone).text)
                }
            }
        }
        requireView().findViewById<Field>(R.id.editTextPassword).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartPasswordValidation(requireView().findViewById<Field>(R.id.editTextPassword).text)
                }
            }
        }

        // Both buttons are sent to onClick, which tells them apart by view id.
        view.findViewById<View>(R.id.imgClose).setOnClickListener(this)
        view.findViewById<View>(com.telravia.megapolomoda.R.id.buttonRegister).setOnClickListener(this)
    }

    /**
     * The blur check for the CNPJ. Only a CNPJ that passes the local check is sent to the server,
     * and it is sent with mustGoRegister false, so a NEW_USER answer only marks the field and
     * stores the value; it never registers.
     */
    private fun smartCnpjValidation(text: String) {
        val isValidCnpj = Validation.isValidCNPJ(text)
        if (isValidCnpj) {
            requireView().findViewById<Field>(R.id.editTextCnpj).showLoading(true)
            remoteValidateCnpj(text, false)
        } else {
            // Tells an empty field from a malformed one, so the user sees "required" or "invalid"
            // as fits.
            if (requireView().findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty()) {
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCnpjField))
            } else {
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.fieldRequired))
            }
        }
    }

    /**
     * The same flow as smartCnpjValidation, for the email: a local format check, then a remote
     * check that does not register.
     */
    private fun smartEmailValidation(text: String) {
        val isValidEmail = Validation.isValidEmail(text)
        if (isValidEmail) {
            requireView().findViewById<Field>(R.id.editTextEmail).showLoading(true)
            remoteValidateEmail(text, false)
        } else {
            if (requireView().findViewById<Field>(R.id.editTextEmail).text.isNotEmpty()) {
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
            } else {
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.fieldRequired))
            }
        }
    }

    /**
     * The name must only be non-empty. There is no remote check.
     */
    private fun smartNameValidation(text: String) {
        if (text.isNotEmpty()) {
            requireView().findViewById<Field>(R.id.editTextName).showOk()
        } else {
            requireView().findViewById<Field>(R.id.editTextName).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * An empty field gets the required message. Any other text that fails isPhoneValid gets the
     * invalid-number message.
     */
    private fun smartPhoneNumberValidation(text: String) {
        if (Validation.isPhoneValid(text)) {
            requireView().findViewById<Field>(R.id.editTextCellphone).showOk()
        } else {
            if (requireView().findViewById<Field>(R.id.editTextCellphone).text.isNotEmpty()) {
                requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.invalidPhoneNumber))
            } else {
                requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.fieldRequired))
            }
        }
    }

    /**
     * Checks only that the password is non-empty. The match with the confirmation is checked only
     * at submit.
     */
    private fun smartPasswordValidation(text: String) {
        if (text.isNotEmpty()) {
            requireView().findViewById<Field>(R.id.editTextPassword).showOk()
        } else {
            requireView().findViewById<Field>(R.id.editTextPassword).setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * Branches first on the transport state and then on the server's action. The !! means a null
     * result throws, not shows an error.
     */
    private fun treatUserRegistration(registerResult: RegisterResult?) {
        when (registerResult!!.state) {
            States.RESPONSE_OK -> {
                when (registerResult.action) {
                    RegisterAction.UNKNOWN_ERROR -> {
                        hideLoading()
                        Toast.makeText(myActivity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                    }
                    RegisterAction.REGISTER_OK -> {
                        hideLoading()
                        Utils.closeSoftKeyboard(activity)
                        // The returned user and token are saved before startApp is called.
                        Utils.saveUserLoginPreferences(registerResult.registerModel.user, registerResult.registerModel.token)
                        myActivity.startApp()
                    }
                    RegisterAction.REGISTER_ERROR -> {//  Error at register
                        hideLoading()
                        Toast.makeText(myActivity, "Erro ao cadastrar usuário", Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        hideLoading()
                    }
                }
            }
            else -> {//  Internet error
                hideLoading()
                Toast.makeText(myActivity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
            }
        }
        // Reached after every branch, success included, so the button is clickable again however
        // the request ended.
        requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
    }

    /**
     * Shows the spinner and reads every field. It runs the local checks, which only set field
     * marks and isValidInformations, and then asks for a remote check of each identifier that was
     * not pre-filled. Registration is never started here. It happens only in a remote NEW_USER
     * callback, and at least one such check is requested whenever its local format check passes.
     */
    private fun validateUser() {
        showLoading()
        val cnpj = requireView().findViewById<Field>(R.id.editTextCnpj).text
        val name = requireView().findViewById<Field>(R.id.editTextName).text
        // The trimmed email is written back into the field before it is read, so the value checked
        // and sent has no surrounding spaces.
        requireView().findViewById<Field>(R.id.editTextEmail).text = requireView().findViewById<Field>(R.id.editTextEmail).text.trim()
        val email = requireView().findViewById<Field>(R.id.editTextEmail).text
        val phoneNumber = requireView().findViewById<Field>(R.id.editTextCellphone).text
        val password = requireView().findViewById<Field>(R.id.editTextPassword).text
        val confirmationPassword = requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).text

        // Reset so that a failure from an earlier submit does not block this one.
        isValidInformations = true
        if (name.isNotEmpty()) {
            userRegistration.name = name
            requireView().findViewById<Field>(R.id.editTextName).showOk()
        } else {
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextName).setError(getString(R.string.fieldRequired))
        }

        if (Validation.isPhoneValid(phoneNumber)) {
            userRegistration.phoneNumber = phoneNumber
            requireView().findViewById<Field>(R.id.editTextCellphone).showOk()
        } else {
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextCellphone).setError(getString(R.string.invalidPhoneNumber))
        }

        // Both passwords must be non-empty and equal. For example, "abc" and "abd" mark only the
        // confirmation as mismatched. An empty password marks the password field. A present
        // password with an empty confirmation falls through to the check below.
        if (!password.isNullOrEmpty() && confirmationPassword!!.isNotEmpty()) {
            if (password == confirmationPassword) {
                userRegistration.password = password
                requireView().findViewById<Field>(R.id.editTextPassword).showOk()
                requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).showOk()
            } else {
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setError(getString(R.string.invalidConfirmationPassword))
            }
        } else if (password.isEmpty()) {
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextPassword).setError(getString(R.string.fieldRequired))
        }

        // Kept separate from the block above, so an empty password and an empty confirmation can
        // both be marked at the same time.
        if (confirmationPassword!!.isNullOrEmpty()) {
            isValidInformations = false
            requireView().findViewById<Field>(R.id.editTextPasswordConfirmation).setError(getString(R.string.fieldRequired))
        }

        // A CNPJ that passes the local check goes to the server with mustGoRegister true. That
        // callback reads isValidInformations when it arrives, so a failure set here or by the
        // email callback stops registration.
        if (!isCnpjValidated) {
            if (Validation.isValidCNPJ(cnpj)) {
                remoteValidateCnpj(cnpj, true)
            } else {
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCnpjField))
                hideLoading()
            }
        }

        // The same as the CNPJ step. When neither identifier was pre-filled, both requests go out,
        // and each callback decides on its own from the shared flag.
        if (!isEmailValidated) {
            if (Validation.isValidEmail(email)) {
                remoteValidateEmail(email, true)
            } else {
                isValidInformations = false
                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
                hideLoading()
            }
        }
    }

    /**
     * The mask is removed before the CNPJ is sent. The observer is tied to the view's lifecycle,
     * so an answer that comes after the screen closed is dropped. Every failure branch clears the
     * spinner and makes the register button clickable again.
     */
    private fun remoteValidateCnpj(cnpj: String, mustGoRegister: Boolean) {
        // The unmasked form is also what NEW_USER stores into userRegistration, so the request and
        // the model hold the same digits.
        val remoteValidateCnpj = ApiUtil.validateDocument(Utils.removeDocumentMask(cnpj))
        remoteValidateCnpj.observe(viewLifecycleOwner, object : Observer<ValidateResult> {
            override fun onChanged(validateResult: ValidateResult?) {
                // The field's own spinner is cleared first, whatever the answer is.
                requireView().findViewById<Field>(R.id.editTextCnpj).showLoading(false)
                when (validateResult!!.state) {
                    States.RESPONSE_OK -> {
                        when (validateResult.action) {
                            // The error text shown is the message returned by the server, not a
                            // local string.
                            ValidateAction.ASK_FOR_PASSWORD -> {
                                requireView().findViewById<Field>(R.id.editTextCnpj).setError(validateResult.message)
                                isValidInformations = false
                                hideLoading()
                                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                            }
                            ValidateAction.INVALID_ENTRY -> {
                                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.invalidCnpjField))
                                isValidInformations = false
                                hideLoading()
                                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                            }
                            // The only path that can start registration. It needs a
                            // submit-triggered call (mustGoRegister) and no failed check so far. A
                            // blur-triggered answer just hides loading.
                            ValidateAction.NEW_USER -> {
                                userRegistration.cnpj = Utils.removeDocumentMask(cnpj)
                                requireView().findViewById<Field>(R.id.editTextCnpj).showOk()
                                if (isValidInformations && mustGoRegister) {
                                    registerUser()
                                } else {
                                    hideLoading()
                                }
                            }
                            else -> {
                                requireView().findViewById<Field>(R.id.editTextCnpj).setError(getString(R.string.unknownError))
                                isValidInformations = false
                                hideLoading()
                                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                            }
                        }
                    }
                    else -> {//  Internet error
                        hideLoading()
                        Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
                        requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                    }
                }
            }
        })
    }

    /**
     * Mirrors remoteValidateCnpj. The email is sent and stored exactly as given, since callers
     * trim it first. The observer is tied to the view lifecycle.
     */
    private fun remoteValidateEmail(email: String, mustGoRegister: Boolean) {
        val remoteValidateEmail = ApiUtil.validateEmail(email)
        remoteValidateEmail.observe(viewLifecycleOwner, object : Observer<ValidateResult> {
            override fun onChanged(validateResult: ValidateResult?) {
                requireView().findViewById<Field>(R.id.editTextEmail).showLoading(false)
                when (validateResult!!.state) {
                    States.RESPONSE_OK -> {
                        when (validateResult.action) {
                            ValidateAction.ASK_FOR_PASSWORD -> {
                                requireView().findViewById<Field>(R.id.editTextEmail).setError(validateResult.message)
                                isValidInformations = false
                                hideLoading()
                                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                            }
                            ValidateAction.INVALID_ENTRY -> {
                                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.invalidEmailField))
                                isValidInformations = false
                                hideLoading()
                                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                            }
                            ValidateAction.NEW_USER -> {
                                // Stores the email the server accepted, so userRegistration
                                // matches what was validated.
                                userRegistration.email = email
                                requireView().findViewById<Field>(R.id.editTextEmail).showOk()
                                if (isValidInformations && mustGoRegister) {
                                    registerUser()
                                } else {
                                    hideLoading()
                                }
                            }
                            else -> {
                                requireView().findViewById<Field>(R.id.editTextEmail).setError(getString(R.string.unknownError))
                                isValidInformations = false
                                hideLoading()
                                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                            }
                        }
                    }
                    else -> {//  Internet error
                        hideLoading()
                        Toast.makeText(myActivity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
                        requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
                    }
                }
            }
        })
    }

    /**
     * Posts userRegistration, with the shopping string resource as the second argument. The answer
     * goes to treatUserRegistration, and the observer is tied to the view lifecycle.
     */
    fun registerUser() {
        val remoteResult = ApiUtil.registerUser(userRegistration, getString(R.string.shopping))
        remoteResult.observe(viewLifecycleOwner, object : Observer<RegisterResult> {
            override fun onChanged(result: RegisterResult?) {
                treatUserRegistration(result)
            }
        })
    }

    /**
     * Only shows the bar. The button is made unclickable in onClick, so a submit from the Done key
     * leaves the button clickable.
     */
    private fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Hides the bar and also makes the register button clickable again. That is why every failure
     * path that calls it unblocks resubmission.
     */
    private fun hideLoading() {
        progressBar.visibility = View.GONE
        requireView().findViewById<Button>(R.id.buttonRegister).isClickable = true
    }

    /**
     * Returns false, so the event counts as not consumed and the keyboard's default Done handling
     * still runs after validateUser.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateUser()
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.telravia.megapolomoda.R.id.buttonRegister -> {
                // The button is disabled while validation and registration run, to block repeated
                // taps. Every ending path re-enables it through hideLoading.
                requireView().findViewById<Button>(R.id.buttonRegister).isClickable = false
                // The scale animation starts and validateUser runs at once. Validation does not
                // wait for the animation.
                v.startAnimation(AnimationUtils.loadAnimation(myActivity, R.anim.scale))
                validateUser()
            }
            // Close hands off to the activity's back handling, not to the fragment manager
            // directly.
            R.id.imgClose -> {
                myActivity.onBackPressed()
            }
        }
    }
}
