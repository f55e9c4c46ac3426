/*
 * Shows one store's product catalog as a paged two-column grid, with a row of filter chips above
 * it, a search box that opens over the toolbar, and pull-to-refresh. All loads go through one
 * mutable CatalogRequest: its page, search text and filter ids are changed in place and passed to
 * CatalogViewModel.refreshCatalog. The single observer of searchTransform fills the grid and arms
 * canLoadNext, which the scroll listener uses to ask for the next page. The filter list arrives
 * through a separate LiveData and is turned into chips by shouldShowMoreIcon. FilterFragment and
 * BrandDetailFragment report back through onActivityResult with request code 0.
 */
package com.telravia.appmoda.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.appmoda.R
import com.telravia.appmoda.component.Field
import com.telravia.appmoda.component.adapters.CatalogGridAdapter
import com.telravia.appmoda.component.adapters.CustomItemClickListener
import com.telravia.appmoda.component.adapters.FilterAdapter
import com.telravia.appmoda.databinding.FragmentCatalogBinding
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.CatalogFilterItem
import com.telravia.appmoda.rest.models.api.CatalogFilterModel
import com.telravia.appmoda.rest.models.api.CatalogResponse
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.util.AnalyticsWrapper
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.start
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.supercharge.shimmerlayout.ShimmerLayout
import kotlinx.android.synthetic.main.fragment_catalog.*
import java.util.concurrent.TimeUnit

/**
 * Acts as the click listener for both the product grid and the filter chips, and as the
 * swipe-refresh listener. Views are used from onViewCreated on, so every setup step must run after
 * it.
 */
class CatalogFragment : Fragment(), CustomItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var myActivity: BaseActivity
    /**
     * This single request is shared by every load. First page, next page, search and filter
     * changes all mutate it before calling refreshCatalog, so page always holds the page last
     * asked for.
     */
    private val catalogSearch = CatalogRequest(1, null, null)
    /**
     * Index of the chip last turned on; clearFilterAdapter scrolls the chip row back to it.
     */
    private var filterItemPosition = 0

    private lateinit var brandName: String
    private lateinit var brandId: String
    private lateinit var brandSchemeUrl: String
    private var brandIcon: String? = null
    private lateinit var tags: ArrayList<String>
    /**
     * The selected filter ids joined with "_", as built by setsFilterId or returned by
     * FilterFragment, and passed on when FilterFragment is opened.
     */
    private var filterIds: String = ""
    /**
     * Forwarded to the target fragment in onDestroy; it keeps "3" unless BrandDetailFragment sends
     * back a store_following value.
     */
    private var storeFollowing: String = "3"
    /**
     * Result code forwarded in onDestroy; it stays 0 unless BrandDetailFragment returned
     * SHOULD_UPDATE_RESULT_CODE with a store_following extra.
     */
    private var resultCodeBrandDetail: Int = 0
    /**
     * Time in epoch seconds of the last successful, non-empty page. It starts at 0, so the first
     * onResume always loads.
     */
    private var apiCacheTime: Long = 0
    private lateinit var adapter: CatalogGridAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var filterAdapter: FilterAdapter
    // The filter request whose answer fills the chips; only the newest one is observed.
    private var filterLiveData: LiveData<Resource<CatalogFilterModel>>? = null

    /**
     * True while the shimmer placeholders run, so the activity's loading overlay is not shown on
     * top of them.
     */
    private var shimmerLoading: Boolean = true
    private var filterRequest: Boolean = false

    /**
     * Set in onStart and disposed in onStop, so the search text watcher is active only while the
     * fragment is started.
     */
    private lateinit var disposable: Disposable

    private var dataBase: CartDataBase? = null

    lateinit var viewModel: CatalogViewModel

    private lateinit var scrollListener: RecyclerView.OnScrollListener

    private fun <VM : ViewModel> viewModelFactory(f: () -> VM) =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T = f() as T
        }

    /**
     * Allows one next-page request. It is cleared by every catalog emission and by the scroll
     * listener just before it loads, and set again only by a non-last successful page or by a
     * failed later page.
     */
    private var canLoadNext: Boolean = false

    companion object {
        /**
         * 30 * 60 = 1800 seconds, the age after which onResume reloads the first page.
         */
        private const val CACHE_TIME_SECONDS = 30 * 60
        private const val CACHE_TIME_MINUTES = 30
        /**
         * Chip limit. A list longer than this shows 11 chips (indices 0 to 10) with the more icon
         * at index 10. onFilterItemClick uses FILTER_MAX_ITEMS - 8 = 2 as its own threshold.
         */
        const val FILTER_MAX_ITEMS = 10
        const val BUNDLE_STORE_NAME = "store_name"
        const val BUNDLE_STORE_ID = "store_id"
        const val BUNDLE_STORE_SCHEME_URL = "scheme_url"
        const val BUNDLE_STORE_ICON = "brand_icon"
        const val BUNDLE_STORE_TAGS = "brand_tags"
    }

    /**
     * Reads the store's name, id, scheme URL, icon and tags from the arguments. The tags list must
     * be present. It then logs the catalog and tags to analytics, opens the cart database and
     * builds the view model before inflating the data-bound layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        arguments?.let {
            brandName = it.getString(BUNDLE_STORE_NAME, "")
            brandId = it.getString(BUNDLE_STORE_ID, "")
            brandSchemeUrl = it.getString(BUNDLE_STORE_SCHEME_URL, "")
            brandIcon = it.getString(BUNDLE_STORE_ICON)
            tags = it.getStringArrayList(BUNDLE_STORE_TAGS)!!
        }

        val application = activity!!.application
        AnalyticsWrapper.logCatalog(application, brandSchemeUrl)
        AnalyticsWrapper.setCatalogProperty(application, brandSchemeUrl)
        AnalyticsWrapper.logTags(application, tags)
        AnalyticsWrapper.setTagsProperty(application, tags)
        startDataBase()

        // The custom factory is needed because CatalogViewModel takes the application, the
        // database and the scheme URL. ViewModelProviders keeps the same instance across
        // configuration changes, so the filter lists stored on it survive a rotation.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return CatalogViewModel(
                    activity!!.application,
                    dataBase!!,
                    brandSchemeUrl
                ) as T
            }
        }).get(CatalogViewModel::class.java)

        val binding = DataBindingUtil.inflate<FragmentCatalogBinding>(
            layoutInflater,
            R.layout.fragment_catalog,
            container,
            false
        )
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this

        return binding.root
    }

    /**
     * The order matters: myActivity must be set before setupComponents uses it for the action bar.
     * Both adapters must exist before installListener starts observing results that write into
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        filterRequest = true
        setupComponents()
        setupSearchField()
        setupRecyclerView()
        setupFilterAdapter()
        installListener()
    }

    override fun onResume() {
        super.onResume()
        val actualTime: Long = System.currentTimeMillis() / 1000
        // The first page is reloaded only when the cached page is older than CACHE_TIME_SECONDS.
        // For example, with apiCacheTime 1000, a resume at second 2801 reloads (2801 > 2800),
        // while a resume at 2800 keeps the current grid.
        if (actualTime > apiCacheTime + CACHE_TIME_SECONDS) {
            loadFirstPage()
            dynamic_search.visibility = View.GONE
            // Moves the chip header back to its resting position in case scrolling had pushed it
            // off screen.
            filter_element.y = 0F
        }
    }

    private fun setupFilterAdapter(){
        filterAdapter = FilterAdapter(context!!, this, 0, true)
        filterRecyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        filterRecyclerView.adapter = filterAdapter
    }

    private fun startDataBase() {
        dataBase = CartDataBase.getInstance(activity!!)
    }

    /**
     * Observes searchTransform for the lifetime of the view. Every emission first clears
     * canLoadNext, so a page can only be requested again after this handler decides so.
     */
    private fun observeCatalogSearch() {
        viewModel.searchTransform.observe(viewLifecycleOwner, Observer<Resource<CatalogResponse?>> { response ->
            canLoadNext = false
            when (response!!.status) {
                Status.SUCCESS -> {
                    catalogResponseSuccess(response.data)
                    myActivity.hideLoading()
                }
                // The overlay appears only for page 1, and only when the swipe spinner and the
                // shimmer are both off, so a first load never shows two loading indicators.
                Status.LOADING -> { // only when page 1
                    val showLoading = catalogSearch.page == 1
                    if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing and showLoading) {
                        if (!shimmerLoading) {
                            myActivity.showLoading()
                        }
                    }
                }
                Status.ERROR -> {
                    myActivity.hideLoading()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                    Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                    // A later page that failed is asked for again on the next scroll; its loading
                    // footer stays until then.
                    if (catalogSearch.page > 1) {
                        catalogSearch.page -= 1
                        canLoadNext = true
                    }
                }
            }
        })
    }

    /**
     * Registers the single catalog observer. Loading itself starts in onResume through
     * loadFirstPage.
     */
    private fun installListener() {
        if (!shimmerLoading) {
            myActivity.showLoading()
        }
        observeCatalogSearch()
    }

    /**
     * Asks the view model for the filter list and observes only the newest LiveData. Responses
     * without data are ignored, so the chips keep their previous state until data arrives.
     */
    private fun loadContent() {
        filterLiveData?.removeObservers(viewLifecycleOwner)
        filterLiveData = viewModel.getFilter()
        filterLiveData!!.observe(viewLifecycleOwner, Observer<Resource<CatalogFilterModel>> { response ->
            if (response != null) {
                val result = response.data
                if (result != null) {
                    filterResponseSuccess(result)
                }
            }
        })
    }

    /**
     * Stores the filter list on the view model and rebuilds the chips from it. A null model or a
     * null response list ends in a TypeCastException instead of leaving the old list in place.
     */
    private fun filterResponseSuccess(catalogFilterModel: CatalogFilterModel?) {
        viewModel.catalogFilterResponse = catalogFilterModel?.response as ArrayList<CatalogFilterItem>? ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.ArrayList<com.telravia.appmoda.rest.models.api.CatalogFilterItem> /* = java.util.ArrayList<com.telravia.appmoda.rest.models.api.CatalogFilterItem> */")
        shouldShowMoreIcon()
    }

    /**
     * Always stops the swipe spinner. A page with items is appended to the grid; an empty page
     * shows the empty-list text instead.
     */
    private fun catalogResponseSuccess(catalogResult: CatalogResponse?) {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false

        if (catalogResult != null) {
            if (catalogResult.data.size > 0) {

                val actualTime: Long = System.currentTimeMillis() / 1000
                apiCacheTime = actualTime
                // Page 1 starts the grid with two BrandSalesItem entries. Later pages first drop
                // the loading footer that the previous page added.
                if (catalogSearch.page == 1) {
                    this.adapter.add(BrandSalesItem())
                    this.adapter.add(BrandSalesItem())
                } else {
                    adapter.removeLoadingFooter()
                }
                this.adapter.addAll(catalogResult.data)
                // A footer and a new next-page permission are added only while currentPage differs
                // from lastPage. For example, page 3 of 3 adds neither, so scrolling stops
                // loading.
                if (catalogResult.currentPage != catalogResult.lastPage) {
                    this.adapter.addLoadingFooter()
                    canLoadNext = true
                }
                if (catalogSearch.page == 1) {
                    filter_element.y = 0F
                    filterRecyclerView.visibility = View.VISIBLE
                }
                shimmerLoading(false)
                rvCatalog.visibility = View.VISIBLE
            } else {
                // Without search text, the filter row is hidden along with the products. With
                // search text, it stays visible and the header is reset, so filters can still be
                // changed.
                if (TextUtils.isEmpty(catalogSearch.searchText)) {
                    requireView().findViewById<TextView>(R.id.emptyListTextView).text = getString(R.string.emptyProductList)
                    requireView().findViewById<RecyclerView>(R.id.filterRecyclerView).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.emptyListTextView).text = getString(R.string.emptySearchProductList)
                    requireView().findViewById<RecyclerView>(R.id.filterRecyclerView).visibility = View.VISIBLE
                    filter_element.y = 0F
                }
                requireView().findViewById<TextView>(R.id.emptyListTextView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses the chip layout in priority order: selected filters from the view model first, then
     * a list longer than FILTER_MAX_ITEMS, then any item with children, otherwise all items
     * without the more icon.
     */
    private fun shouldShowMoreIcon() {
        when {
            this.viewModel.filterFragmentResponse.size > 0 -> {
                addsMarkedFilter()
            }
            this.viewModel.catalogFilterResponse.size > FILTER_MAX_ITEMS -> {
                addsFilterMaxItems()
            }
            hasChild() -> {
               addsChildFilterItems()
            }
            else -> {
                filterAdapter.setShouldShowMoreIcon(false)
                filterAdapter.addAll(this.viewModel.catalogFilterResponse)
            }
        }
    }

    /**
     * For a list of, say, 15 filters, this shows items 0 to 10 (11 chips) and places the more icon
     * at index 10.
     */
    private fun addsFilterMaxItems() {
        filterAdapter.setMoreIconPosition(FILTER_MAX_ITEMS)
        filterAdapter.setShouldShowMoreIcon(true)
        filterAdapter.addAll(ArrayList(viewModel.catalogFilterResponse.subList(0, FILTER_MAX_ITEMS +1)))
    }

    /**
     * The more icon position equals the list size, which is the slot just past the last chip.
     */
    private fun addsChildFilterItems() {
        filterAdapter.setMoreIconPosition(viewModel.catalogFilterResponse.size)
        filterAdapter.setShouldShowMoreIcon(true)
        filterAdapter.addAll(viewModel.catalogFilterResponse)
    }

    /**
     * Only called when filterFragmentResponse is non-empty, so reading its last element cannot
     * fail.
     */
    private fun addsMarkedFilter() {
        filterAdapter.setShouldShowMoreIcon(true)
        // Keeps exactly one trailing empty CatalogFilterItem as the more icon's slot. Repeated
        // calls do not stack placeholders, because one is appended only when the last entry is not
        // already equal to an empty item.
        if (viewModel.filterFragmentResponse[this.viewModel.filterFragmentResponse.size - 1] != CatalogFilterItem()) {
            viewModel.filterFragmentResponse.add(CatalogFilterItem())
        }

        // The more icon sits on the trailing placeholder. For 3 selected filters plus the
        // placeholder, that is index 3.
        filterAdapter.setMoreIconPosition(this.viewModel.filterFragmentResponse.size - 1)
        filterAdapter.addAll(this.viewModel.filterFragmentResponse)
    }

    /**
     * True as soon as any filter item reports child; an empty list gives false.
     */
    private fun hasChild(): Boolean{
        for (item in viewModel.catalogFilterResponse){
            if (item.child){
                return true
            }
        }
        return false
    }

    /**
     * Shimmer starts here and is only turned off by the first successful non-empty page.
     */
    private fun setupComponents() {
        customizeActionBar()
        requireView().findViewById<TextView>(R.id.emptyListTextView).typeface = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setColorSchemeResources(R.color.colorPrimary)
        shimmerLoading(true)
    }

    /**
     * Pull-to-refresh drops the search text, the search box, the keyboard and every selected
     * filter, then reloads both the products and the filter list from page 1.
     */
    override fun onRefresh() {

        rvCatalog.visibility = View.INVISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = true
        // Set to "" rather than null; catalogResponseSuccess checks with TextUtils.isEmpty, which
        // treats both as no search.
        catalogSearch.searchText = ""
        requireView().findViewById<Field>(R.id.dynamic_search_field).text = ""
        dynamic_search.visibility = View.GONE
        Utils.closeSoftKeyboard(activity!!)
        catalogSearch.filterIds = ""
        filterIds = ""
        clearFilterAdapter(this.filterAdapter)

        loadFirstPage()
    }

    /**
     * Installs the fragment's own toolbar as the support action bar, showing only the custom view.
     * It sets the store name, loads the store icon with a circle crop, and wires the back, cart,
     * filter and search buttons.
     */
    private fun customizeActionBar() {
        myActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.base_toolbar))
        myActivity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        requireView().findViewById<TextView>(R.id.actionbar_title).typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<TextView>(R.id.actionbar_title).text = brandName
        requireView().findViewById<ImageView>(R.id.back_home).setImageResource(R.drawable.icon_back)
        requireView().findViewById<ImageView>(R.id.back_home).setOnClickListener { myActivity.backPressed() }
        // The cart is opened with the store's scheme URL only.
        requireView().findViewById<ImageButton>(R.id.cart_icon).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
            val cartFragment = CartFragment()
            cartFragment.arguments = bundle
            myActivity.replaceFragment(cartFragment)
        }
        Glide.with(activity!!)
            .load(brandIcon)
            .apply(RequestOptions.circleCropTransform())
            .into(requireView().findViewById<ImageView>(R.id.brand_icon))
        // The filter icon and a filter chip click both open the same filter screen.
        requireView().findViewById<ImageView>(R.id.filter_icon).setOnClickListener { startFilterFragment() }
        requireView().findViewById<ImageView>(R.id.iv_search_toolbar).setOnClickListener { showDynamicSearch() }
    }

    /**
     * Passes the current filter list and id string to FilterFragment. Registering this fragment as
     * target with request code 0 routes the answer to onActivityResult.
     */
    private fun startFilterFragment() {
        val bundle = Bundle()
        bundle.putString(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
        bundle.putParcelableArrayList("filter", viewModel.catalogFilterResponse)
        bundle.putString("filterIds", filterIds)

        val filterFragment = FilterFragment()
        filterFragment.arguments = bundle
        filterFragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(filterFragment)
        dynamic_search.visibility = View.GONE
        filter_element.y = 0F
    }

    /**
     * Shows the search overlay and focuses its field. On Lollipop and later, the overlay is
     * revealed by a circle that grows from radius 0 to 1000 px over 500 ms. It is centred on the
     * search icon's on-screen coordinates. Older versions just make it visible.
     */
    @SuppressLint("NewApi")
    private fun showDynamicSearch() {
        dynamic_search.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val coordinates = IntArray(2)
            requireView().findViewById<ImageView>(R.id.iv_search_toolbar).getLocationOnScreen(coordinates)
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                requireView().findViewById<ConstraintLayout>(R.id.dynamic_search),
                coordinates[0],
                coordinates[1],
                0f,
                1000f
            )
            circularReveal.duration = 500
            circularReveal.start()
        }
        requireView().findViewById<Field>(R.id.dynamic_search_field).focus()
    }

    /**
     * Only request code 0 is handled, matching the code both FilterFragment and
     * BrandDetailFragment are registered with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            when(resultCode){

                // Applies the filters chosen on the filter screen. The returned list replaces the
                // selected filters only when present, and the id string falls back to "". The
                // chips and the badge are rebuilt, then page 1 is reloaded without fetching the
                // filter list again.
                Activity.RESULT_OK -> {
                    rvCatalog.visibility = View.INVISIBLE
                    if (data != null) {
                        val arrayList = data.extras?.getParcelableArrayList<CatalogFilterItem>("filter")
                        if (arrayList != null) {
                            this.viewModel.filterFragmentResponse = arrayList
                        }
                    }

                    filterIds = data?.extras?.getString("filterIds") ?: ""
                    filterAdapter.clear()
                    filterItemPosition = 0
                    // Called before showFilterCount on purpose: shouldShowMoreIcon appends the
                    // trailing placeholder that the count then subtracts.
                    shouldShowMoreIcon()
                    catalogSearch.filterIds = filterIds
                    showFilterCount(viewModel.filterFragmentResponse)
                    setCatalogSearch()
                }

                // RESULT_CLEAR clears all filters and reloads the first page of the catalog.
                FilterFragment.RESULT_CLEAR -> {
                    rvCatalog.visibility = View.INVISIBLE
                    filterIds = ""
                    catalogSearch.filterIds = ""
                    setCatalogSearch()
                    hideFilterCount()
                    filterAdapter.clear()
                    this.viewModel.filterFragmentResponse.clear()
                    shouldShowMoreIcon()
                }

                // Only a non-null store_following extra is handled. When it equals "2", the first
                // page is reloaded; in every handled case, the value and result code are kept for
                // onDestroy.
                BrandDetailFragment.SHOULD_UPDATE_RESULT_CODE -> {
                    val storedFollowingString = (data?.extras?.getSerializable("store_following"))

                    if (storedFollowingString != null) {
                        if (storedFollowingString == "2") {
                            loadFirstPage()
                        }
                        resultCodeBrandDetail = resultCode
                        storeFollowing = storedFollowingString.toString()
                    }
                }
            }
        }
    }

    /**
     * The badge shows the list size minus one, because the last entry is the placeholder added for
     * the more icon. For 3 filters plus the placeholder, it shows "3". An empty list hides the
     * badge.
     */
    private fun showFilterCount(catalogFilterArrayList: ArrayList<CatalogFilterItem>){
        if (catalogFilterArrayList.size > 0){
            requireView().findViewById<TextView>(R.id.filterCountTextView).text = (catalogFilterArrayList.size - 1).toString()
            requireView().findViewById<TextView>(R.id.filterCountTextView).visibility = View.VISIBLE
        } else {
            hideFilterCount()
        }

    }

    private fun hideFilterCount(){
        requireView().findViewById<TextView>(R.id.filterCountTextView).text = ""
        requireView().findViewById<TextView>(R.id.filterCountTextView).visibility = View.GONE
    }

    /**
     * Keeps the flag and both shimmer layouts in step; the value is passed to each layout through
     * the start extension.
     */
    private fun shimmerLoading(value: Boolean) {
        this.shimmerLoading = value
        this.requireView().findViewById<ShimmerLayout>(R.id.filterShimmer).start(value)
        this.requireView().findViewById<ShimmerLayout>(R.id.catalogShimmer).start(value)
    }

    /**
     * Leaving the search closes the keyboard and hides the overlay. Clearing the field makes the
     * text watcher emit "", which after the debounce reloads the catalog without search text.
     */
    private fun setupSearchField() {
        requireView().findViewById<Field>(R.id.dynamic_search_field).setDrawableDefault(null)
        requireView().findViewById<Field>(R.id.dynamic_search_field).setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorIconNavBarBackground))
        requireView().findViewById<ImageView>(R.id.back_search).setOnClickListener {
            Utils.closeSoftKeyboard(activity!!)
            dynamic_search.visibility = View.GONE
            if (requireView().findViewById<Field>(R.id.dynamic_search_field).text.isNotEmpty()) {
                requireView().findViewById<Field>(R.id.dynamic_search_field).text = ""
            }
        }
    }

    /**
     * Builds the two-column grid and registers two scroll listeners. One hides the keyboard and
     * slides the chip header with the content; the other loads later pages.
     */
    private fun setupRecyclerView() {
        this.adapter = CatalogGridAdapter(activity, this)
        this.gridLayoutManager = GridLayoutManager(activity, 2)
        val itemDecorator = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.shape_catalog_divider)!!)
        requireView().findViewById<RecyclerView>(R.id.rvCatalog).addItemDecoration(itemDecorator)
        // The loading footer is the only item given both columns, and only while the adapter
        // reports it is added and it sits at the last position. Every other item takes one column.
        this.gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isLoadingAdded && position == adapter.itemCount - 1) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvCatalog).layoutManager = this.gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvCatalog).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.rvCatalog).adapter = this.adapter
        // The chip header moves with the scroll and is clamped between -height and 0. For example,
        // with height 120 and y 0, scrolling down by 50 gives -50. Another 100 gives -150, clamped
        // to -120. Scrolling up by 30 from there gives -90.
        requireView().findViewById<RecyclerView>(R.id.rvCatalog).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    if (activity!!.currentFocus != null) {
                        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        activity?.currentFocus?.windowToken?.let {
                            imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
                if (dy > 0) { // down
                    if (filter_element.height + filter_element.y > 0) {
                        filter_element.y -= dy
                    }

                    if (filter_element.y < -filter_element.height) {
                        filter_element.y = -(filter_element.height.toFloat())
                    }
                } else if (dy < 0) { //up
                    if (filter_element.y < 0) {
                        filter_element.y -= dy
                    }
                    if (filter_element.y > 0) {
                        filter_element.y = 0F
                    }
                }
            }
        })
        setRecyclerViewScrollListener()
    }

    /**
     * Next-page loading is checked on scroll-state changes, not on every scrolled pixel.
     */
    private fun setRecyclerViewScrollListener() {

        this.scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager = recyclerView.layoutManager

                val totalItemCount = layoutManager!!.itemCount
                // Triggers when the last visible item is within 10 of the end. With 40 items,
                // seeing position 30 or beyond qualifies.
                if (lastVisibleItemPosition >= totalItemCount - 10) {
                    // load
                    if (canLoadNext) {
                        // The flag is cleared before the request so that further scroll-state
                        // changes cannot request the same page twice. It is set again only when a
                        // successful page is not the last one, or when a later page failed.
                        canLoadNext = false
                        loadNextPage()
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvCatalog).addOnScrollListener(this.scrollListener)
    }

    /**
     * Position of the last visible grid cell, as reported by the grid layout manager.
     */
    private val lastVisibleItemPosition: Int
        get() = this.gridLayoutManager.findLastVisibleItemPosition()

    /**
     * Unlike setCatalogSearch, this also clears the filter chips and observes a new filter list in
     * place of the previous one, so the filters are rebuilt along with the products.
     */
    private fun loadFirstPage() {

        catalogSearch.page = 1
        requireView().findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE
        adapter.clear()
        filterAdapter.clear()
        viewModel.refreshCatalog(catalogSearch)
        // Replaces the filter observer so the new filter list rebuilds the chips cleared above.
        loadContent()
    }

    /**
     * Restarts the products at page 1 with the current search text and filter ids, keeping the
     * existing chips.
     */
    private fun setCatalogSearch() {
        catalogSearch.page = 1
        requireView().findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE
        adapter.clear()
        viewModel.refreshCatalog(catalogSearch)
    }

    /**
     * Moves the shared request forward one page; the ERROR branch of the observer moves it back if
     * that page fails.
     */
    private fun loadNextPage() {
        catalogSearch.page += 1
        viewModel.refreshCatalog(catalogSearch)
    }

    /**
     * Searches only with three or more characters. An empty field clears searchText to null and
     * reloads the full list; one or two characters change nothing.
     */
    private fun searchCatalog(text: String) {
        if (text.length > 2) {
            rvCatalog.visibility = View.INVISIBLE
            catalogSearch.searchText = text
            setCatalogSearch()
        } else if (text.isEmpty()) {
            rvCatalog.visibility = View.INVISIBLE
            catalogSearch.searchText = null
            requireView().findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE
            setCatalogSearch()
        }
    }

    private fun setUpFilter() {
        // The debounced text arrives on the computation scheduler, so observeOn moves it to the
        // main thread before any view is touched. The empty-list text is hidden for every
        // emission, including ignored short ones.
        disposable = createTextChangeObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { requireView().findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE }
            .map { text -> searchCatalog(text) }
            .subscribe {

            }
    }

    /**
     * The watcher is attached when the observable is subscribed. Its cancel action removes the
     * watcher again, through the nullable view, since the view may already be gone. debounce
     * forwards a text only after 600 ms without further typing.
     */
    private fun createTextChangeObservable(): Observable<String> {

        // emits the search field text on every change
        val textChangeObservable = Observable.create(ObservableOnSubscribe<String> { emitter ->
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.toString()?.let { emitter.onNext(it) }
                }
            }
            requireView().findViewById<Field>(R.id.dynamic_search_field).addTextChangedListener(textWatcher)
            emitter.setCancellable {
                view?.findViewById<Field>(R.id.dynamic_search_field)?.removeTextChangedListener(textWatcher)
            }
        })
        return textChangeObservable.debounce(600, TimeUnit.MILLISECONDS) // default Scheduler is Computation
    }

    /**
     * Filter chip clicks delivered through this callback open the full filter screen.
     */
    override fun onItemClick(v: View?, position: Int) {
        startFilterFragment()
    }

    override fun onCartItemClick(view: View?, position: Int) {
        TODO("not implemented")
    }

    /**
     * An item with a price opens its product page. An item without a price opens the store's
     * detail page, targeted back here with request code 0 so its result reaches onActivityResult.
     */
    override fun rowItemClick(v: View?, position: Int) {
        val catalogItem = adapter.getItem(position)
        val bundle = Bundle()
        if (catalogItem.price != null) {
            bundle.putSerializable("product", catalogItem)
            bundle.putSerializable(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
            val fragmentProduct = ProductFragment()
            fragmentProduct.arguments = bundle
            myActivity.replaceFragment(fragmentProduct)
        } else {
            bundle.putString(BUNDLE_STORE_ID, brandId)
            val brandDetailFragment = BrandDetailFragment()
            brandDetailFragment.arguments = bundle
            brandDetailFragment.setTargetFragment(this, 0)
            myActivity.replaceFragment(brandDetailFragment)
        }
    }

    /**
     * Each chip tap updates the selection, rebuilds filterIds and reloads page 1 of the products.
     * The filter list is not fetched again.
     */
    override fun onFilterItemClick(v: View?, position: Int, adapter: FilterAdapter) {
        rvCatalog.visibility = View.INVISIBLE
        val filterItem = adapter.getItem(position)

        // With more than 2 entries in the selection list (for example two filters plus the
        // placeholder), the tapped chip is toggled and removed from both the row and the
        // selection. The badge is then recounted.
        if (this.viewModel.filterFragmentResponse.size > FILTER_MAX_ITEMS - 8) {
            filterItem!!.isMarked = !filterItem.isMarked
            adapter.remove(filterItem)
            this.viewModel.filterFragmentResponse.remove(filterItem)
            showFilterCount(viewModel.filterFragmentResponse)
        } else {
            // With 2 or fewer entries, the tap toggles the chip. Turning it off resets all
            // selections and rebuilds the full chip row; turning it on collapses the row to that
            // chip.
            invertsMarkedOptions(filterItem!!, adapter, position)
            if (!filterItem.isMarked) {
                clearFilterAdapter(adapter)
                shouldShowMoreIcon()
            }else{
                filterItemPosition = position
                createsTempCatalogFilterItem(adapter, filterItem, position)
            }
        }
        setsFilterId()
        setCatalogSearch()
    }

    /**
     * Flips the item's mark and makes the adapter redraw it at the same position.
     */
    private fun invertsMarkedOptions(catalogFilterItem: CatalogFilterItem, adapter: FilterAdapter, position: Int) {
        catalogFilterItem.isMarked = !catalogFilterItem.isMarked
        adapter.updateItem(catalogFilterItem, position)
    }

    /**
     * Resets every kind of selection: clears the chips, replaces the selected list, unmarks all
     * items in the full filter list and hides the badge.
     */
    private fun clearFilterAdapter(adapter: FilterAdapter) {
        adapter.clear()
        this.viewModel.filterFragmentResponse = ArrayList()
        clearMarkedItems()
        hideFilterCount()

        requireView().findViewById<RecyclerView>(R.id.filterRecyclerView).smoothScrollToPosition(filterItemPosition)
    }

    /**
     * Works on the full filter list kept by the view model, so a fresh filter screen or chip
     * rebuild shows nothing marked.
     */
    private fun clearMarkedItems() {
        val catalogFilterResponseLength = viewModel.catalogFilterResponse.size
        for (p in 0 until catalogFilterResponseLength) {
            if (viewModel.catalogFilterResponse[p].isMarked) {
                viewModel.catalogFilterResponse[p].isMarked = false
            }
        }
    }

    /**
     * Leaves only the tapped chip in the row, records it as the single selection and appends an
     * empty item for the more icon. The badge is set to "1".
     */
    private fun createsTempCatalogFilterItem(adapter: FilterAdapter, catalogFilterItem: CatalogFilterItem, position: Int) {
        adapter.removeEveryOtherItem(position)
        this.viewModel.filterFragmentResponse.add(catalogFilterItem)
        adapter.showMoreIcon()
        adapter.add(CatalogFilterItem())
        requireView().findViewById<TextView>(R.id.filterCountTextView).text = "1"
        requireView().findViewById<TextView>(R.id.filterCountTextView).visibility = View.VISIBLE
    }

    /**
     * Builds the underscore-joined id string. The first entry's id is always taken; later entries
     * equal to an empty CatalogFilterItem are skipped. For selected ids "4" and "9" followed by
     * the placeholder, the result is "4_9".
     */
    private fun setsFilterId() {
        filterIds = ""
        for (filterItem in this.viewModel.filterFragmentResponse) {
            if (filterIds.isEmpty()) {
                filterIds = filterItem.id
            } else if (filterItem != CatalogFilterItem()) {
                filterIds += "_" + filterItem.id
            }
        }
        catalogSearch.filterIds = filterIds
    }

    /**
     * Sets the window to pan for the keyboard and subscribes to the search field each time the
     * fragment starts. myActivity is available here because onViewCreated runs first.
     */
    override fun onStart() {
        myActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setUpFilter()
        super.onStart()
    }

    /**
     * Disposing ends the text subscription and thereby removes the watcher, so onStart can
     * subscribe afresh.
     */
    override fun onStop() {
        if (!disposable.isDisposed) disposable.dispose()
        super.onStop()
    }

    /**
     * When destroyed, passes the store_following value and the stored result code to this
     * fragment's target fragment, using its target request code.
     */
    override fun onDestroy() {
        super.onDestroy()
        filterIds = ""
        val intent = Intent()
        intent.putExtra("store_following", storeFollowing)
        targetFragment!!.onActivityResult(targetRequestCode, resultCodeBrandDetail, intent)
    }
}
