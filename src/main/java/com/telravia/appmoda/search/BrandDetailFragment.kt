/*
 * Shows a store's detail screen for the id passed in the fragment arguments, driven by a
 * BrandDetailViewModel built through a local factory. onCreate reads the id and creates the view
 * model. onCreateView inflates the data-bound layout, and onViewCreated then applies fonts,
 * subscribes to the loading status and to the brand model, and wires the back and follow buttons.
 * The status observer switches between a progress bar and the scroll content. Each brand emission
 * hides empty contact rows, attaches WhatsApp click handlers to numbers that qualify, and fills
 * the tag and policy lists. Follow taps update storeFollowing and resultCode, which onDestroy
 * hands to the target fragment through onActivityResult.
 */
package com.telravia.appmoda.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.snackbar.Snackbar
import com.telravia.appmoda.R
import com.telravia.appmoda.component.FollowButton
import com.telravia.appmoda.component.adapters.BrandDetailPoliciesAdapter
import com.telravia.appmoda.component.adapters.BrandDetailTagsAdapter
import com.telravia.appmoda.databinding.FragmentBrandDetailBinding
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.BrandTag
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils

/**
 * Keeps the follow state and result code in fields rather than inside observer callbacks, so they
 * are still there to be reported when the fragment is destroyed.
 */
class BrandDetailFragment : Fragment() {

    companion object {
        /**
         * Argument key read in onCreate; the fragment expects the caller to supply it before the
         * view model is created.
         */
        const val BUNDLE_STORE_ID = "store_id"
        /**
         * Extra key under which onDestroy returns storeFollowing to the target fragment.
         */
        const val BUNDLE_STORE_FOLLOWING = "store_following"
        /**
         * Sent as the result code only after a follow call succeeds; until then resultCode stays
         * 0.
         */
        const val SHOULD_UPDATE_RESULT_CODE = 100
    }

    /**
     * Set only when the arguments carry BUNDLE_STORE_ID, and read by the view model factory lambda
     * in onCreate, so the argument is a precondition for creating the view model.
     */
    private lateinit var storeId: String
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: BrandDetailPoliciesAdapter
    private lateinit var tagsAdapter: BrandDetailTagsAdapter

    /**
     * Holds the most recent non-null model delivered by the observer in setVisibility.
     */
    internal lateinit var brandDetail: BrandDetailModel
    /**
     * Returned to the target in onDestroy; it is overwritten by follow responses and restored to
     * its pre-tap value on error.
     */
    internal var storeFollowing = "3"
    /**
     * 0 unless at least one follow call has succeeded, in which case it becomes
     * SHOULD_UPDATE_RESULT_CODE.
     */
    internal var resultCode: Int = 0

    lateinit var viewModel: BrandDetailViewModel
    /**
     * The factory ignores the requested class and returns whatever f builds, cast to T, so the
     * class passed to get must match what f produces, as BrandDetailViewModel does here.
     */
    protected fun <VM : ViewModel> viewModelFactory(f: () -> VM) = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
    }

    /**
     * Snackbar duration in milliseconds; Snackbar.make accepts a custom millisecond duration in
     * place of its LENGTH constants.
     */
    private val NINE_SECONDS = 9000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(BUNDLE_STORE_ID)?.let { storeIdArg -> storeId = storeIdArg }
        }

        // The provider is scoped to this fragment and calls the factory only when no instance
        // exists yet, so a retained view model keeps the storeId it was first built with.
        viewModel = ViewModelProviders.of(this, viewModelFactory {
            BrandDetailViewModel(activity!!.application, storeId)
        }).get(BrandDetailViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binder  = DataBindingUtil.inflate<FragmentBrandDetailBinding>(
            layoutInflater,
            R.layout.fragment_brand_detail, container, false
        )
        binder.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout binding would not refresh.
        binder.lifecycleOwner = this
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps run after the view exists because every one of them uses view!! or
        // viewLifecycleOwner; the observers stop when the view is destroyed.
        initView()
        installListener()
        setVisibility()
        setOnClickListeners()
    }

    /**
     * Uses the heavy font for titles and names and the medium font for contact details and body
     * text.
     */
    private fun initView(){
        view!!.findViewById<TextView>(R.id.brandTitleTextView).typeface = FontsOverride.fontHeavy(activity!!.assets)
        view!!.findViewById<TextView>(R.id.brandNameTextView).typeface = FontsOverride.fontHeavy(activity!!.assets)
        view!!.findViewById<TextView>(R.id.whatsappPhoneNumberTextView).typeface = FontsOverride.fontMedium(activity!!.assets)
        view!!.findViewById<TextView>(R.id.phoneNumberTextView).typeface = FontsOverride.fontMedium(activity!!.assets)
        view!!.findViewById<TextView>(R.id.siteTextView).typeface = FontsOverride.fontMedium(activity!!.assets)
        view!!.findViewById<TextView>(R.id.instagramTextView).typeface = FontsOverride.fontMedium(activity!!.assets)
        view!!.findViewById<FollowButton>(R.id.followButton).typeface = FontsOverride.fontHeavy(activity!!.assets)
        view!!.findViewById<TextView>(R.id.biographyTextView).typeface = FontsOverride.fontMedium(activity!!.assets)
        view!!.findViewById<TextView>(R.id.usefulInformations).typeface = FontsOverride.fontHeavy(activity!!.assets)
        view!!.findViewById<TextView>(R.id.sellerNameTextView).typeface = FontsOverride.fontHeavy(activity!!.assets)
        view!!.findViewById<TextView>(R.id.sellerPhoneTextView).typeface = FontsOverride.fontMedium(activity!!.assets)
    }

    private fun setVisibility(){
        // Tags are set for any non-null model, while contact, seller, bio and policy handling run
        // only when the model's status is SUCCESS. unblockedProfileVisibility runs for every
        // non-null model.
        viewModel.myModel.observe(viewLifecycleOwner,
            Observer<BrandDetailModel> { brand ->
                if (brand != null) {
                    brandDetail = brand
                    setTagsRecyclerView(brand.tags)
                    if(brand.status == Status.SUCCESS) {
                        //WhatsAppPhoneNumber
                        if(Utils.isWhatsAppNumber(brand.phone1)) {
                            val phone1 = brand.phone1
                            view!!.findViewById<TextView>(R.id.whatsappPhoneNumberTextView).paintFlags = view!!.findViewById<TextView>(R.id.whatsappPhoneNumberTextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            view!!.findViewById<TextView>(R.id.whatsappPhoneNumberTextView).setOnClickListener {
                                Utils.sendWhatsAppMessage(
                                    activity!!,
                                    phone1
                                )
                            }
                        }
                        //Phone2
                        if(brand.phone2.isNullOrEmpty()){
                            // INVISIBLE keeps the space of the divider and second number in the
                            // layout, unlike the GONE used for the seller views.
                            view!!.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
                            view!!.findViewById<TextView>(R.id.phoneNumberTextView).visibility = View.INVISIBLE
                        }
                        else{
                            if(Utils.isWhatsAppNumber(brand.phone2)){
                                val phone2 = brand.phone2
                                view!!.findViewById<TextView>(R.id.phoneNumberTextView).paintFlags = view!!.findViewById<TextView>(R.id.phoneNumberTextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                view!!.findViewById<TextView>(R.id.phoneNumberTextView).setOnClickListener {
                                    Utils.sendWhatsAppMessage(
                                        activity!!,
                                        phone2
                                    )
                                }
                            }
                        }

                        // The WhatsApp icon and first number hide only when both phones are empty;
                        // with phone1 empty and phone2 set, the icon row stays.
                        if(brand.phone2.isNullOrEmpty()){
                            if(brand.phone1.isNullOrEmpty()) {
                                view!!.findViewById<ImageView>(R.id.whatsappIconImageView).visibility = View.INVISIBLE
                                view!!.findViewById<TextView>(R.id.whatsappPhoneNumberTextView).visibility = View.INVISIBLE
                            }
                        }

                        if(brand.siteUrl.isNullOrEmpty()){
                            view!!.findViewById<ImageView>(R.id.homeIconImageView).visibility = View.INVISIBLE
                            view!!.findViewById<TextView>(R.id.siteTextView).visibility = View.INVISIBLE
                        }

                        if(brand.instagram.isNullOrEmpty()){
                            view!!.findViewById<ImageView>(R.id.instagramIconImageView).visibility = View.INVISIBLE
                            view!!.findViewById<TextView>(R.id.instagramTextView).visibility = View.INVISIBLE
                        }


                        //Seller Icon
                        if (brand.sellerName.isNullOrEmpty() && brand.sellerPhone.isNullOrEmpty() && brand.sellerPhotoUrl.isNullOrEmpty()){
                            view!!.findViewById<ImageView>(R.id.sellerPhoto).visibility = View.GONE
                            view!!.findViewById<TextView>(R.id.sellerNameTextView).visibility = View.GONE
                            view!!.findViewById<TextView>(R.id.sellerPhoneTextView).visibility = View.GONE
                        }
                        else{
                            val phoneClean = brand.sellerPhone
                            if(Utils.isWhatsAppNumber(phoneClean)){
                                view!!.findViewById<TextView>(R.id.sellerPhoneTextView).paintFlags = view!!.findViewById<TextView>(R.id.sellerPhoneTextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                view!!.findViewById<TextView>(R.id.sellerPhoneTextView).setOnClickListener {
                                    Utils.sendWhatsAppMessage(
                                        activity!!,
                                        phoneClean
                                    )
                                }
                            }
                        }
                        if (brand.bio.isNullOrEmpty()){
                            view!!.findViewById<View>(R.id.biographyDivider).visibility = View.GONE
                        }

                        // The policy list is built only when the list is non-null, non-empty and
                        // its first entry is non-empty. For example, a list holding one empty
                        // string skips the adapter, and on a first emission
                        // unblockedProfileVisibility then hides the section.
                        if (brand.policies != null) {
                            if (brand.policies.isNotEmpty()) {
                                if (brand.policies[0].isNotEmpty()) {
                                    showRecyclerView(brand.policies)
                                }
                            }
                        }
                    }
                    unblockedProfileVisibility()
                }
            })
    }

    /**
     * Each call replaces the adapter and layout manager, so a later emission rebuilds the list
     * from scratch.
     */
    internal fun showRecyclerView(data: List<String>) {
        adapter = BrandDetailPoliciesAdapter(activity!!, data)
        linearLayoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rv_policies).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_policies).itemAnimator = DefaultItemAnimator()
        view!!.findViewById<RecyclerView>(R.id.rv_policies).adapter = adapter
    }

    /**
     * A null list leaves the tags list as it was; an empty list still installs an adapter but
     * removes the divider. The flexbox manager wraps tags onto centred rows.
     */
    internal fun setTagsRecyclerView(data: List<BrandTag>?) {
        if (data != null) {
            tagsAdapter = BrandDetailTagsAdapter(activity!!, data)
            val layoutManager = FlexboxLayoutManager(activity)
            layoutManager.alignItems = AlignItems.CENTER
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.CENTER
            view!!.findViewById<RecyclerView>(R.id.tagsRecyclerView).layoutManager = layoutManager
            view!!.findViewById<RecyclerView>(R.id.tagsRecyclerView).itemAnimator = DefaultItemAnimator()
            view!!.findViewById<RecyclerView>(R.id.tagsRecyclerView).adapter = tagsAdapter
            if(data.isEmpty()){
                view!!.findViewById<View>(R.id.tagsDivider).visibility = View.GONE
            }
        }
    }

    private fun setPolicyVisibility(newVisibility: Int){
        // The policy list and its header are toggled together so a header never shows over an
        // absent list.
        view!!.findViewById<RecyclerView>(R.id.rv_policies).visibility = newVisibility
        view!!.findViewById<TextView>(R.id.usefulInformations).visibility= newVisibility
    }

    private fun installListener() {
        viewModel.isLoading().observe(viewLifecycleOwner, Observer<Status> { status ->
            status?.let {
                // Null statuses are skipped by the let above, so only the three known states
                // change the layout.
                when (status) {
                    Status.SUCCESS -> {
                        setLayoutVisibility(true)
                    }
                    Status.LOADING -> {
                        setLayoutVisibility(false)
                    }
                    Status.ERROR -> {
                        // setLayoutVisibility(false) shows the progress bar, and the next line
                        // hides it again, so an error leaves neither content nor spinner, only the
                        // toast.
                        setLayoutVisibility(false)
                        view!!.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
                        Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * true shows content and the app bar and hides the spinner; false does the reverse for the
     * same five views.
     */
    private fun setLayoutVisibility(show: Boolean) {
        if (show) {
            view!!.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
            view!!.findViewById<ScrollView>(R.id.sv_brand_detail).visibility = View.VISIBLE
            view!!.findViewById<ImageButton>(R.id.backButton).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.brandTitleTextView).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.appbarDivider).visibility = View.VISIBLE
        }
        else {
            view!!.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
            view!!.findViewById<ScrollView>(R.id.sv_brand_detail).visibility = View.GONE
            view!!.findViewById<ImageButton>(R.id.backButton).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.brandTitleTextView).visibility = View.GONE
            view!!.findViewById<View>(R.id.appbarDivider).visibility = View.GONE
        }
    }

    private fun setOnClickListeners() {
        // Casting the activity requires this fragment to be hosted by a BaseActivity, whose
        // homeBackListener handles the back button.
        view!!.findViewById<ImageButton>(R.id.backButton).setOnClickListener((activity as BaseActivity).homeBackListener)
        setFollowClickListener()
    }

    private fun setFollowClickListener(){
        view!!.findViewById<FollowButton>(R.id.followButton).setOnClickListener {
            // Each tap starts a new follow call with the button's current state and adds a fresh
            // observer on the returned LiveData. Observers are tied to viewLifecycleOwner, so they
            // go away with the view. The state from before the tap comes back if the call fails.
            val previousState = view!!.findViewById<FollowButton>(R.id.followButton).currentState
            // Captured before the call so the error branch can restore the value that was current
            // at tap time.
            val previousFollowing = storeFollowing
            viewModel.follow(previousState).observe(viewLifecycleOwner, Observer { resource ->
                when(resource!!.status){
                    Status.SUCCESS -> {
                        // The same string serves as the button text, the snackbar's follow state
                        // (parsed with toInt) and the value returned in onDestroy.
                        view!!.findViewById<FollowButton>(R.id.followButton).text = resource.data!!
                        view!!.findViewById<ProgressBar>(R.id.followProgressBar).visibility = View.GONE
                        showSnackBar(resource.data.toInt())
                        storeFollowing = resource.data
                        // Only a successful call flags the result, so a tap that fails does not
                        // ask the target to update.
                        resultCode = SHOULD_UPDATE_RESULT_CODE
                    }
                    Status.ERROR -> {
                        Toast.makeText(activity, resource.message, Toast.LENGTH_LONG).show()
                        view!!.findViewById<ProgressBar>(R.id.followProgressBar).visibility = View.GONE
                        // The button text is rebuilt from the pre-tap state via toString, matching
                        // the string form used on success.
                        view!!.findViewById<FollowButton>(R.id.followButton).text = previousState.toString()
                        storeFollowing = previousFollowing
                    }
                    Status.LOADING -> {
                        // While a follow request is in flight, both the button text and
                        // storeFollowing are set to "3", the same value storeFollowing starts
                        // with. If the fragment is destroyed before an answer, "3" is what gets
                        // returned to the target.
                        view!!.findViewById<FollowButton>(R.id.followButton).text = "3"
                        storeFollowing = "3"
                        view!!.findViewById<ProgressBar>(R.id.followProgressBar).visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    internal fun unblockedProfileVisibility(){
        // && binds tighter than ||, so this reads as an adapter with zero items or no adapter at
        // all; for example, an adapter holding 2 policies makes the section visible.
        if (view!!.findViewById<RecyclerView>(R.id.rv_policies).adapter != null && view!!.findViewById<RecyclerView>(R.id.rv_policies).adapter!!.itemCount == 0 || view!!.findViewById<RecyclerView>(R.id.rv_policies).adapter == null){
            setPolicyVisibility(View.GONE)
        }
        else{
            setPolicyVisibility(View.VISIBLE)
        }
        // The seller container is shown on every call; the views inside it may still be GONE from
        // setVisibility.
        view!!.findViewById<ConstraintLayout>(R.id.clSellerInfo).visibility = View.VISIBLE
    }

    internal fun showSnackBar(followState: Int) {
        // The snackbar appears only for follow state 1 and only while the stored flag is false,
        // with false given as the getter's default.
        if (followState == 1 && !Preferences.getShowedSnackbarBrand(false))  {
            val snackbar =
                Snackbar.make(
                    activity!!.findViewById(R.id.brand_detail_layout),
                    getText(R.string.followSnackBarText),
                    NINE_SECONDS
                )
            snackbar.setActionTextColor(Color.WHITE)
            snackbar.setAction(getText(R.string.allOk)) {
                // The flag is stored only when the action is tapped, so a snackbar that times out
                // will show again on the next follow.
                Preferences.setShowedSnackbarBrand(true)
            }
            snackbar.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val returnIntent = Intent()
        returnIntent.putExtra(BUNDLE_STORE_FOLLOWING, storeFollowing)
        // Calls onActivityResult on the target fragment directly, so whoever opens this fragment
        // must set a target and request code; storeFollowing may still be the in-flight value if
        // no answer has arrived.
        targetFragment!!.onActivityResult(targetRequestCode, resultCode, returnIntent)
    }

}
