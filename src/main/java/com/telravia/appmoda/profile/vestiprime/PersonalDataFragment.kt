/*
 * Collects and checks the personal data a user confirms in the profile flow: a read-only CNPJ, a
 * CPF, name, e-mail and phone, mostly prefilled from Preferences. Each editable field sets its own
 * valid flag when it loses focus, when the CPF reaches its full masked length, or when the
 * keyboard's done action fires on the phone field. changeStatusButton turns the continue button on
 * only when all four flags are true. The e-mail check may wait on an asynchronous answer from
 * ApiUtil.validateEmail, whose observer updates the flag and the button later. Pressing the button
 * sends changed name, e-mail and phone through ApiUtil.updateProfile, stores them on success and
 * moves on to DocumentSelectionFragment; with nothing changed it moves on directly.
 */
package com.telravia.appmoda.profile.vestiprime

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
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
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.aac.States
import com.telravia.appmoda.rest.models.aac.UpdateProfileAction
import com.telravia.appmoda.rest.models.aac.UpdateProfileResult
import com.telravia.appmoda.rest.models.aac.ValidateAction
import com.telravia.appmoda.rest.models.aac.ValidateResult
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.Validation

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_vestiprime_personal_data.*

class PersonalDataFragment : Fragment(), View.OnClickListener,
    TextView.OnEditorActionListener {
    // Set in onViewCreated by casting the host activity, so the fragment must be hosted by a
    // ProfileActivity; the loading view, navigation and font assets all go through it.
    private lateinit var profileActivity: ProfileActivity

    private var disposable: Disposable? = null

    // Per-field results that changeStatusButton reads together; all start false, so the button
    // stays inactive until each field has passed its own check at least once.
    private var validCpf: Boolean = false
    private var validName: Boolean = false
    private var validEmail: Boolean = false
    private var validPhone: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vestiprime_personal_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileActivity = activity as ProfileActivity
        setupComponents()
    }

    private fun setupComponents() {
        vestiprimePersonalDataTitleTextView.typeface = FontsOverride.fontMedium(profileActivity.assets)
        cnpjEditText.setTypeFace(FontsOverride.fontMedium(profileActivity.assets))
        cpfEditText.setTypeFace(FontsOverride.fontMedium(profileActivity.assets))
        nameEditText.setTypeFace(FontsOverride.fontMedium(profileActivity.assets))
        emailEditText.setTypeFace(FontsOverride.fontMedium(profileActivity.assets))
        phoneEditText.setTypeFace(FontsOverride.fontMedium(profileActivity.assets))
        vestiprimeContractTextView.typeface = FontsOverride.fontMedium(profileActivity.assets)
        vestiprimePersonalDataButton.typeface = FontsOverride.fontHeavy(profileActivity.assets)

        vestiprimeContractTextView.text = Html.fromHtml(getString(R.string.vestiprimeContractTextTextView))

        back_home.setOnClickListener(this)
        vestiprimePersonalDataButton.setOnClickListener(this)
        // setOnClickListener makes a view clickable, so this line must come after it to keep the
        // button inert until changeStatusButton enables it.
        vestiprimePersonalDataButton.isClickable = false

        // The CNPJ is shown from Preferences and disabled, so it has no listener and no valid flag
        // of its own.
        cnpjEditText.text = Preferences.getCnpj()
        cnpjEditText.setDisabled(true)
        cpfEditText.setTextWatcher(1007)
        cpfEditText.inputType = InputType.TYPE_CLASS_PHONE

        emailEditText.text = Preferences.getEmail()
        emailEditText.setTextWatcher(1000)

        nameEditText.text = Preferences.getName()
        nameEditText.setTextWatcher(1000)

        val phone = Preferences.getPhoneNumber()
        phoneEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        phoneEditText.setOnEditorActionListener(this)
        // A stored number shorter than 15 characters gets Utils.setStaticPhoneMask applied before
        // display; one of 15 or more characters is shown exactly as stored.
        if (phone.length < 15) {
            phoneEditText.text = Utils.setStaticPhoneMask(phone)
        } else {
            phoneEditText.text = phone
        }

        phoneEditText.setTextWatcher(1002)
        phoneEditText.inputType = InputType.TYPE_CLASS_PHONE

        // Validation runs only when the field loses focus, but the button is refreshed on every
        // focus change, using whatever flags are current at that moment.
        cpfEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                smartCpfValidation(cpfEditText.text)
            }
            changeStatusButton()
        }

        // Typing the last CPF character revalidates every field, not just the CPF, so the button
        // can turn active without the user leaving the field.
        cpfEditText.editTextField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A fully masked CPF has 14 characters
                if (s!!.length == 14) {
                    validateFields()
                    changeStatusButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) { }
        })

        nameEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                smartNameValidation(nameEditText.text)
            }
            changeStatusButton()
        }

        // Trimming runs on both gaining and losing focus, so the text validated below carries no
        // surrounding spaces.
        emailEditText.setOnFocusChangeListener { v, hasFocus ->
            emailEditText.text = emailEditText.text.trim()
            if (!hasFocus) {
                smartEmailValidation(emailEditText.text)
            }
            changeStatusButton()
        }

        phoneEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                smartPhoneNumberValidation(phoneEditText.text)
            }
            changeStatusButton()
        }
    }

    // validCpf is true only when Validation.isValidCPF accepts the text. Otherwise the message
    // depends on length: 1 to 13 characters shows the invalid-document message, exactly 14 shows
    // the invalid-CPF message, and an empty field or any other length shows the required-field
    // message.
    private fun smartCpfValidation(cpf: String) {
        if (Validation.isValidCPF(cpf)) {
            validCpf = true
            cpfEditText.showOk()
        } else {
            validCpf = if (cpfEditText.text.isNotEmpty() && cpfEditText.text.length < 14) {
                cpfEditText.setError(getString(R.string.invalidDocumentField))
                false
            } else if (cpfEditText.text.isNotEmpty()) {
                if (cpfEditText.text.length == 14) {
                    cpfEditText.setError(getString(R.string.invalidCpfField))
                    false
                } else {
                    cpfEditText.setError(getString(R.string.fieldRequired))
                    false
                }
            } else {
                cpfEditText.setError(getString(R.string.fieldRequired))
                false
            }
        }
    }

    // An e-mail equal to the stored one is accepted without any remote check; a different
    // well-formed address goes to remoteValidateEmail, and a malformed or empty one fails at once.
    private fun smartEmailValidation(email: String) {
        if (Preferences.getEmail() == email) {
            emailEditText.showOk()
            validEmail = true
        } else if (Validation.isValidEmail(email)) {
            emailEditText.showLoading(true)
            // The check runs asynchronously, so validEmail keeps its old value until the observer
            // fires. The changeStatusButton call that follows this validation may therefore use a
            // stale email state; the observer refreshes the button once the answer is in.
            remoteValidateEmail(email, false)
        } else {
            if (emailEditText.text.isNotEmpty()) {
                emailEditText.setError(getString(R.string.invalidEmailField))
                validEmail = false
            } else {
                emailEditText.setError(getString(R.string.fieldRequired))
                validEmail = false
            }
        }
    }

    private fun smartNameValidation(name: String) {
        validName = if (name.isNotEmpty()) {
            nameEditText.showOk()
            true
        } else {
            nameEditText.setError(getString(R.string.fieldRequired))
            false
        }
    }

    // validPhone follows Validation.isPhoneValid alone; the branch below only picks between the
    // invalid-number and required-field messages.
    private fun smartPhoneNumberValidation(phoneNumber: String) {
        if (Validation.isPhoneValid(phoneNumber)) {
            phoneEditText.showOk()
            validPhone = true
        } else {
            validPhone = if (phoneEditText.text.isNotEmpty()) {
                phoneEditText.setError(getString(R.string.invalidPhoneNumber))
                false
            } else {
                phoneEditText.setError(getString(R.string.fieldRequired))
                false
            }
        }
    }

    // Observes the LiveData from ApiUtil.validateEmail against the view's lifecycle, so an answer
    // that arrives after onDestroyView is not delivered. Only RESPONSE_OK with NEW_USER marks the
    // e-mail valid; ASK_FOR_PASSWORD shows the message carried in the result, and a non-OK state
    // shows a toast. Every delivered answer ends by refreshing the button.
    private fun remoteValidateEmail(email: String, mustGoRegister: Boolean) {
        val result = ApiUtil.validateEmail(email)
        result.observe(
            viewLifecycleOwner,
            object : Observer<ValidateResult?> {
                override fun onChanged(resultReceived: ValidateResult?) {
                    emailEditText.showLoading(false)
                    if (resultReceived!!.state == States.RESPONSE_OK) {
                        when (resultReceived.action) {
                            ValidateAction.ASK_FOR_PASSWORD -> {
                                emailEditText.setError(resultReceived.message)
                                validEmail = false
                            }
                            ValidateAction.INVALID_ENTRY -> {
                                emailEditText.setError(getString(R.string.invalidEmailField))
                                validEmail = false
                            }
                            ValidateAction.NEW_USER -> {
                                emailEditText.showOk()
                                validEmail = true
                            }
                            else -> {
                                emailEditText.setError(getString(R.string.unknownError))
                                validEmail = false
                            }
                        }
                    } else {
                        Toast.makeText(profileActivity, getString(R.string.internetError), Toast.LENGTH_SHORT)
                            .show()
                        validEmail = false
                    }
                    changeStatusButton()
                }
            })
    }

    // Re-runs all four checks in field order; the e-mail is trimmed first so padded input still
    // matches the stored address. The e-mail result may still be pending when this returns.
    private fun validateFields() {
        smartCpfValidation(cpfEditText.text)
        smartNameValidation(nameEditText.text)
        smartEmailValidation(emailEditText.text.trim())
        smartPhoneNumberValidation(phoneEditText.text)
    }

    // The only place the button's state and look change; clickability and background are always
    // switched together, so the drawable shown matches whether touches are accepted.
    private fun changeStatusButton() {
        if (validCpf && validName && validEmail && validPhone) {
            vestiprimePersonalDataButton.isClickable = true
            vestiprimePersonalDataButton.background = profileActivity.getDrawable(R.drawable.shape_button_vestiprime)
        } else {
            vestiprimePersonalDataButton.isClickable = false
            vestiprimePersonalDataButton.background =
                profileActivity.getDrawable(R.drawable.shape_button_vestiprime_inactive)
        }
    }

    // True when name, trimmed e-mail or phone differs from its stored value; these are the same
    // three values editProfile sends. Example: with all three unchanged it returns false, and
    // onClick skips the update request.
    private fun hasUpdateAnyData(): Boolean {
        return !(Preferences.getName() == nameEditText.text &&
                Preferences.getEmail() == emailEditText.text.trim() &&
                Preferences.getPhoneNumber() == phoneEditText.text)
    }

    // Shows the activity's loading view before the request; the observer hides it when the answer
    // arrives, and onDestroyView hides it if the view is destroyed first.
    private fun editProfile() {
        (activity as ProfileActivity).showLoading()
        val result = ApiUtil.updateProfile(
            Preferences.getToken(), Preferences.getUserId(),
            emailEditText.text.trim(), nameEditText.text, phoneEditText.text
        )
        result.observe(
            viewLifecycleOwner,
            object : Observer<UpdateProfileResult?> {
                override fun onChanged(resultReceived: UpdateProfileResult?) {
                    (activity as ProfileActivity).hideLoading()
                    treatUpdateProfile(resultReceived!!)
                }
            })
    }

    // Only UPDATE_PROFILE_OK writes the new values to Preferences and navigates, so after any
    // other outcome hasUpdateAnyData still sees them as changed and the next press sends the
    // request again. UNKNOWN_ERROR shows a toast; any other action under RESPONSE_OK does nothing,
    // leaving the user on this screen.
    private fun treatUpdateProfile(updateProfileResult: UpdateProfileResult) {
        if (updateProfileResult.state == States.RESPONSE_OK) {
            when (updateProfileResult.action) {
                UpdateProfileAction.UPDATE_PROFILE_OK -> {
                    Preferences.setEmail(emailEditText.text.trim())
                    Preferences.setName(nameEditText.text)
                    Preferences.setPhoneNumber(phoneEditText.text)
                    Utils.closeSoftKeyboard(profileActivity)
                    profileActivity.replaceFragment(DocumentSelectionFragment())
                }
                UpdateProfileAction.UNKNOWN_ERROR -> {
                    Toast.makeText(
                        requireActivity(), getString(R.string.unknownError),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            Toast.makeText(
                requireActivity(), getString(R.string.internetError),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // Wired only to the phone field. Returning false leaves the action unconsumed, so the editor's
    // default handling for it still runs after the checks.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateFields()
            changeStatusButton()
        }
        return false
    }

    // Touches on the continue button reach this method only while it is clickable, which
    // changeStatusButton allows only when all four flags are true.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_home -> profileActivity.onBackPressed()
            R.id.vestiprimePersonalDataButton -> {
                v.startAnimation(AnimationUtils.loadAnimation(profileActivity, R.anim.scale))
                if (hasUpdateAnyData()) {
                    editProfile()
                } else {
                    profileActivity.replaceFragment(DocumentSelectionFragment())
                }
            }
        }
    }

    // An update answer that comes after the view is gone is no longer observed, so the loading it
    // would have hidden is hidden here.
    override fun onDestroyView() {
        profileActivity.hideLoading()
        super.onDestroyView()
    }

}
