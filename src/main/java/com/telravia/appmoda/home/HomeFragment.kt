/*
 * Shows a paged feed of brand sale items in a RecyclerView and reloads it when the cache window
 * lapses, when a Preferences flag asks for it, on pull-to-refresh, or when a detail fragment
 * returns the update result code. Pages are requested through viewModel.getProducts(currentPage).
 * A single observer from installListener fills the adapter, manages the loading footer and re-arms
 * canLoadNext, which the scroll listener uses up to request the next page. Item taps fetch store
 * info through ApiUtil and open a catalog or brand detail fragment through the host activity. The
 * share action downloads an item's images with Glide and hands their local URIs to a send chooser.
 */
package com.telravia.appmoda.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.appmoda.R
import com.telravia.appmoda.budget.BudgetActivity
import com.telravia.appmoda.component.adapters.HomeAdapter
import com.telravia.appmoda.component.adapters.HomeItemClickListener
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.Brand
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.StoreModel
import com.telravia.appmoda.search.BrandDetailFragment
import com.telravia.appmoda.search.CatalogFragment
import com.telravia.appmoda.search.SearchBrandActivity
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.vendors.VendorsActivity

import java.util.ArrayList

/**
 * The fragment is its own swipe refresh listener and adapter click listener, so swipes and item
 * callbacks arrive in onRefresh, onItemClick, onBrandDetailsClick and shareClick.
 */
class HomeFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, HomeItemClickListener {

    private lateinit var viewModel: HomeViewModel
    private lateinit var adapter: HomeAdapter
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Typed as BaseActivity but assigned from a cast to HomeActivity in onCreateView; it supplies
     * startGenericActivity and replaceFragment for navigation.
     */
    private lateinit var myActivity: BaseActivity
    /**
     * Only true while a page has loaded and more pages remain, or a later page failed; the scroll
     * listener clears it before asking for the next page so one scroll burst triggers a single
     * request.
     */
    private var canLoadNext: Boolean = false
    /**
     * The page last requested. A value of 1 makes LOADING show the centre progress bar and makes
     * SUCCESS skip removing a footer; loadNextPage raises it before each request and a failed
     * later page lowers it again.
     */
    private var currentPage: Int = 1
    /**
     * Epoch seconds of the last non-empty page; 0 makes the next onResume reload.
     */
    private var apiCacheTime: Long = 0

    /**
     * Holds the local URIs for the current share; it is cleared at the start of each share and
     * also serves as the lock for the Glide callbacks.
     */
    private val imageUriArray = ArrayList<Uri>()

    private val CACHE_TIME_MINUTES = 30L
    /**
     * 30 minutes times 60 gives 1800 seconds, compared against whole-second timestamps in
     * onResume.
     */
    private val CACHE_TIME_SECONDS = CACHE_TIME_MINUTES * 60L
    /**
     * Set as the request code on both detail fragments, although onActivityResult does not compare
     * it.
     */
    private val BRAND_DETAIL_REQUEST_CODE = 1000

    /**
     * Read fresh on each scroll event; it is the adapter index of the last item at least partly on
     * screen, or RecyclerView.NO_POSITION (-1) when nothing is shown.
     */
    private val lastVisibleItemPosition: Int
        get() = linearLayoutManager.findLastVisibleItemPosition()

    /**
     * Wraps the lambda in a factory that ignores the requested class and casts whatever f builds
     * to T, so the lambda must build the exact type the provider asks for.
     */
    protected inline fun <reified VM : ViewModel> viewModelFactory(crossinline f: () -> VM) =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T = f() as T
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A scheme URL passed in the arguments opens that store's info right away, before the feed
        // is set up. It is taken out of the arguments, so a new view does not open it again.
        val storeSchemeUrl = arguments?.getString(BUNDLE_STORE_SCHEME_URL)
        arguments?.remove(BUNDLE_STORE_SCHEME_URL)
        if (!storeSchemeUrl.isNullOrEmpty()) getStoreInfo(
            storeSchemeUrl
        )

        // The provider keeps one HomeViewModel per fragment owner and calls the factory only when
        // none exists yet, so pages already loaded survive configuration changes.
        viewModel = ViewModelProviders.of(this,
            viewModelFactory {
                HomeViewModel(
                    activity!!.application
                )
            }).get(HomeViewModel::class.java)

        // The cast throws if the hosting activity is not a HomeActivity.
        myActivity = activity as HomeActivity
        // Must come after the viewModel assignment, because it observes viewModel.searchTransform.
        installListener()

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecyclerView creates the adapter that loadFirstPage and the observer both use, so
        // it must run before onResume can load.
        setupComponents()
        setupRecyclerView()
        // A new view starts with an empty list, so the next onResume loads the feed again.
        apiCacheTime = 0
    }

    override fun onResume() {
        super.onResume()
        // Clears a progress bar left visible, for example by a share that went on to the chooser,
        // where shareImages hides the bar only on failure.
        hideProgressBar()

        // The flag is reset below only when a reload actually happens.
        val shouldRefreshFromPreferencesChanged = Preferences.shouldUpdateHome(false)

        // Example: with apiCacheTime 1000, a current time of 2801 gives 1801 > 1800 and reloads,
        // while 2800 gives exactly 1800 and does not. With apiCacheTime 0 the difference is the
        // whole epoch time, so it always reloads. The infix or evaluates both sides.
        if ((System.currentTimeMillis() / 1000 - apiCacheTime > CACHE_TIME_SECONDS) or shouldRefreshFromPreferencesChanged) {
            // Clearing the flag before loading means one preference change causes only one reload.
            Preferences.setSpShouldUpdateHome(false)
            loadFirstPage()
        }
    }

    private fun installListener() {
        // Every emission first turns off next-page loading. Only SUCCESS with more pages, or ERROR
        // on a later page, turns it on again.
        viewModel.searchTransform.observe(viewLifecycleOwner, Observer { productsResponse ->
            canLoadNext = false

            when (productsResponse!!.status) {

                Status.LOADING -> {
                    // Only the first page shows the centre progress bar and hides the welcome
                    // panel; later pages rely on the adapter's loading footer.
                    if (currentPage == 1) {
                        val swipeLayout =
                            view!!.findViewById(R.id.swipeContainer) as SwipeRefreshLayout
                        // During pull-to-refresh the swipe spinner already shows progress, so the
                        // centre bar is skipped.
                        if (!swipeLayout.isRefreshing) {
                            val constraint =
                                requireView().findViewById(R.id.homeWelcomeLayout) as ConstraintLayout
                            constraint.visibility = View.GONE
                            showProgressBar()
                        }
                    }
                }
                Status.SUCCESS -> {
                    hideProgressBar()
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing =
                        false
                    // An empty data list shows the welcome panel instead of the feed.
                    if (productsResponse.data!!.data.isNotEmpty()) {
                        apiCacheTime = System.currentTimeMillis() / 1000
                        // The footer added with the previous page is removed before new items are
                        // appended, so it does not end up between pages.
                        if (currentPage != 1) adapter.removeLoadingFooter()
                        adapter.addAll(productsResponse.data.data)
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).visibility =
                            View.VISIBLE
                        val constraint =
                            requireView().findViewById(R.id.homeWelcomeLayout) as ConstraintLayout
                        constraint.visibility = View.GONE

                        // Example: currentPage 2 with lastPage 5 adds a footer and allows
                        // scrolling to load page 3; on page 5 the two are equal, so no footer is
                        // added and scrolling stops requesting.
                        if (productsResponse.data.currentPage != productsResponse.data.lastPage) {
                            adapter.addLoadingFooter()
                            canLoadNext = true
                        }
                    } else {
                        // Wont cache because there are no items
                        apiCacheTime = 0L
                        setupWelcomeLayout()
                    }
                }
                Status.ERROR -> {
                    hideProgressBar()
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing =
                        false
                    Toast.makeText(activity, productsResponse.message, Toast.LENGTH_SHORT).show()
                    // A later page that failed is asked for again on the next scroll; its loading
                    // footer stays until then.
                    if (currentPage > 1) {
                        // This undoes the increment from loadNextPage, so the retry asks for the
                        // same page number.
                        currentPage--
                        canLoadNext = true
                    }
                }
            }
        })
    }

    private fun setupComponents() {
        // A pull-down on the container calls this fragment's onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setColorSchemeResources(
            R.color.colorPrimary
        )
        // Marks the home tab as current while this fragment is shown.
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).currentItem = 0
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).setTextVisibility(false)
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).enableShiftingMode(false)

        // Returning false keeps the bar from showing the tapped item as selected, so home stays
        // highlighted while other activities open.
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).setOnNavigationItemSelectedListener {

            when (it.itemId) {
                R.id.home -> {
                    // Tapping home again scrolls the feed to the top rather than reloading it.
                    if (view?.findViewById<RecyclerView>(R.id.main_recycler) != null)
                        view?.findViewById<RecyclerView>(R.id.main_recycler)
                            ?.scrollToPosition(0)
                }
                R.id.budget -> myActivity.startGenericActivity(BudgetActivity())
                R.id.vendors -> myActivity.startGenericActivity(VendorsActivity())
                R.id.search -> myActivity.startGenericActivity(SearchBrandActivity())
                R.id.profile -> myActivity.startGenericActivity(ProfileActivity())
            }

            return@setOnNavigationItemSelectedListener false
        }
    }

    /**
     * Hides the feed, shows the welcome panel with its fonts applied, and wires its button to open
     * the brand search. It runs after each empty response and sets the click listener again every
     * time.
     */
    private fun setupWelcomeLayout() {
        val constraint = requireView().findViewById(R.id.homeWelcomeLayout) as ConstraintLayout
        constraint.visibility = View.VISIBLE
        val swipeLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipeLayout.visibility = View.GONE

        val welcomeTextview = requireView().findViewById(R.id.homeWelcomeTextView) as TextView
        welcomeTextview.typeface = FontsOverride.fontHeavy(activity?.assets)
        val subtitle = requireView().findViewById(R.id.homeSubTitleTextView) as TextView
        subtitle.typeface = FontsOverride.fontMedium(activity?.assets)
        val followBrands = requireView().findViewById(R.id.homeFollowBrands) as Button
        followBrands.typeface = FontsOverride.fontHeavy(activity?.assets)

        requireView().findViewById<Button>(R.id.homeFollowBrands).setOnClickListener {
            myActivity.startGenericActivity(SearchBrandActivity())
        }
    }

    /**
     * Builds a multiple-item send intent for every collected URI, with read permission granted to
     * the receiving app, and opens the system chooser with its default title.
     */
    private fun sendToWhatsApp() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)
        }
        val openInChooser = Intent.createChooser(shareIntent, null);

        try {
            startActivity(openInChooser)
        } catch (e: Exception) {
            // If the chooser cannot be started, this hides the bar that shareImages showed and
            // reports a generic error.
            hideProgressBar()
            Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_LONG).show()
        }
    }

    private fun shareImages(product: BrandSalesItem) {
        imageUriArray.clear()
        // Counts finished loads, successes and failures alike, so sharing starts once every image
        // has been tried even if some fail. The callbacks run on Glide's worker threads, so the
        // count and the list are updated under one lock.
        var cont = 0
        showProgressBar()
        // With no images no callback runs, so the progress bar is hidden here.
        if (product.images.isEmpty()) hideProgressBar()
        // Each image is loaded from its url and filename joined together. submit() loads without a
        // view target, so results arrive only through the listener. Example: with 3 images of
        // which one fails, the count goes 1, 2, 3 and the chooser opens with two URIs.
        product.images.forEach {
            Glide.with(context!!)
                .asBitmap()
                .load(it.url + it.filename)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        synchronized(imageUriArray) {
                            cont++
                            if (cont == product.images.size) {
                                sendToWhatsApp()
                            }
                        }
                        // Returning false lets Glide carry on with its normal handling of the
                        // failure.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        synchronized(imageUriArray) {
                            cont++
                            val uri = Utils.getLocalBitmapUri(resource, activity)
                            // A null URI skips that image, but the load still counts towards
                            // finishing.
                            if (uri != null) imageUriArray.add(uri)
                            if (cont == product.images.size) {
                                sendToWhatsApp()
                            }
                        }
                        return false
                    }
                })
                .submit()
        }
    }

    /****************** HERE STARTS RECYCLER VIEW METHODS *********************************/

    private fun setupRecyclerView() {
        // The adapter gets this fragment as its click listener, which routes item taps back here.
        adapter = HomeAdapter(myActivity, this)
        linearLayoutManager = LinearLayoutManager(myActivity)
        requireView().findViewById<RecyclerView>(R.id.main_recycler).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.main_recycler).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.main_recycler).adapter = adapter
        setRecyclerViewScrollListener()
    }

    private fun setRecyclerViewScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount = recyclerView.layoutManager!!.itemCount

                // Example: with 20 items, a last visible position of 15 passes the check (15 >=
                // 15) and 14 does not. The check runs on scroll state changes, not on every
                // scrolled pixel.
                if (lastVisibleItemPosition >= totalItemCount - 5 && canLoadNext) {
                    // Cleared here as well as in the observer, so a second state change before the
                    // LOADING emission cannot request the same page twice.
                    canLoadNext = false
                    loadNextPage()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.main_recycler).addOnScrollListener(scrollListener)
    }

    private fun loadFirstPage() {
        currentPage = 1
        // The old items are cleared before the request, so the first page starts from an empty
        // list.
        adapter.clear()
        viewModel.getProducts(currentPage)
    }

    private fun loadNextPage() {
        // Raised before the request; the ERROR branch lowers it again if the page fails.
        currentPage++
        viewModel.getProducts(currentPage)
    }

    private fun loadRecyclerView() {
        // Turning the spinner on makes the page-1 LOADING branch skip the centre progress bar.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = true
        loadFirstPage()
    }

    private fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.homeProgressBar).visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.homeProgressBar).visibility = View.GONE
    }

    override fun onRefresh() {
        loadRecyclerView()
    }

    override fun onItemClick(v: View, position: Int) {
        val product: BrandSalesItem? = adapter.getItem(position)
        // The tapped item's companyId is the store id looked up before opening the catalog.
        val storeId = product!!.companyId
        getStoreInfo(storeId)
    }

    /**
     * Observes a one-off request. The observer removes itself after SUCCESS or ERROR, so later
     * emissions are ignored, while LOADING leaves it attached. onCreateView also calls it with the
     * scheme URL as storeId.
     */
    private fun getStoreInfo(storeId: String) {
        val liveData = ApiUtil.getStore(context!!, Preferences.getToken(), storeId)
        liveData.observe(viewLifecycleOwner, object : Observer<Resource<StoreModel>> {
            override fun onChanged(storeResponse: Resource<StoreModel>?) {
                when (storeResponse!!.status) {
                    Status.LOADING -> showProgressBar()
                    Status.SUCCESS -> {
                        hideProgressBar()
                        handleStoreInfo(storeResponse.data?.response)
                        liveData.removeObserver(this)
                    }
                    Status.ERROR -> {
                        hideProgressBar()
                        Toast.makeText(activity, storeResponse.message, Toast.LENGTH_SHORT).show()
                        liveData.removeObserver(this)
                    }
                }
            }
        })
    }

    private fun handleStoreInfo(brand: Brand?) {
        // A success with no data, or with no response inside it, opens nothing.
        if (brand == null) return

        val schemeUrl = brand.schemeUrl
        val storeName = brand.name
        val storeId = brand.id
        val icon = brand.icon
        val tagList = brand.brandTags

        // The catalog receives name, id, scheme URL, icon and the tags converted to strings by
        // Utils. The scheme URL uses the same key that onCreateView reads.
        val bundle = Bundle().apply {
            putString("store_name", storeName)
            putString("store_id", storeId)
            putString(BUNDLE_STORE_SCHEME_URL, schemeUrl)
            putString("brand_icon", icon)
            putStringArrayList("brand_tags", Utils.tagToStringArrayList(tagList))
        }
        // Targeting this fragment lets the opened fragment send back a result that
        // onActivityResult checks.
        val fragment = CatalogFragment().apply { setTargetFragment(this@HomeFragment, BRAND_DETAIL_REQUEST_CODE) }

        fragment.arguments = bundle
        myActivity.replaceFragment(fragment)
    }

    override fun onBrandDetailsClick(v: View, position: Int) {
        val product: BrandSalesItem? = adapter.getItem(position)
        // The brand detail fragment receives only the store id of the tapped item.
        val bundle = Bundle().apply { putString("store_id", product!!.companyId)}
        val fragment = BrandDetailFragment().apply { setTargetFragment(this@HomeFragment, BRAND_DETAIL_REQUEST_CODE) }

        fragment.arguments = bundle
        myActivity.replaceFragment(fragment)
    }

    override fun shareClick(v: View, position: Int) {
        // A missing item at this position throws here, before any download starts.
        val product: BrandSalesItem = adapter.getItem(position)!!
        shareImages(product)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only SHOULD_UPDATE_RESULT_CODE triggers a reload; the request code is not checked.
        if (resultCode == BrandDetailFragment.SHOULD_UPDATE_RESULT_CODE)
            loadFirstPage()
    }

    companion object {
        /**
         * The same key names the incoming argument read in onCreateView and the scheme URL passed
         * on to CatalogFragment.
         */
        const val BUNDLE_STORE_SCHEME_URL = "scheme_url"
    }
}
