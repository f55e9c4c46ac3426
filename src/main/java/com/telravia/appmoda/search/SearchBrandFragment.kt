/*
 * Shows a paged list of brands that can be searched, narrowed by one filter, followed or
 * unfollowed, and opened in a catalog or cart screen. Debounced typing, filter taps and
 * pull-to-refresh all change the single shared searchBrandRequest and call loadFirstPage.
 * Scrolling to the end calls loadNextPage, and both ask the view model for stores. Every result
 * comes back through the searchTransform observer set up in installListener, which appends rows,
 * adds a loading footer and reopens paging through canLoadNext. The adapter must exist before
 * loadBrandsOnCart runs, because the first cart emission is what requests page 1 when the list is
 * empty.
 */
package com.telravia.appmoda.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.telravia.appmoda.R
import com.telravia.appmoda.budget.BudgetActivity
import com.telravia.appmoda.component.adapters.BrandFilterAdapter
import com.telravia.appmoda.component.adapters.CustomItemClickListener
import com.telravia.appmoda.component.adapters.FilterAdapter
import com.telravia.appmoda.component.adapters.PaginationAdapter
import com.telravia.appmoda.home.HomeActivity
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.Brand
import com.telravia.appmoda.rest.models.api.BrandFilterData
import com.telravia.appmoda.rest.models.api.CatalogFilterItem
import com.telravia.appmoda.rest.models.api.StoresResponse
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.room.model.BrandsOnCart
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.start
import com.telravia.appmoda.vendors.VendorsActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_search_brand.*

import java.util.concurrent.TimeUnit

/**
 * Acts as the pull-to-refresh handler, the row and follow click handler and the filter chip
 * handler for the screen, and hosts the child fragments through SearchBrandActivity.
 */
class SearchBrandFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
        CustomItemClickListener, BrandFilterAdapter.FilterItemClickListener {

    /**
     * Passed to Snackbar.make as a custom duration in milliseconds.
     */
    private val NINE_SECONDS = 9000
    /**
     * Given to setTargetFragment so CatalogFragment can return a result; onActivityResult checks
     * only the result code.
     */
    private val BRAND_DETAIL_REQUEST_CODE = 1001

    /**
     * The one request object reused for every store call: page, searchText and filters are changed
     * in place before each getStores.
     */
    private val searchBrandRequest = SearchBrandRequest(1, null, null, null)

    private lateinit var adapter: PaginationAdapter
    private lateinit var filterAdapter: BrandFilterAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var searchBrandActivity: SearchBrandActivity
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    private lateinit var disposable: Disposable

    /**
     * Epoch seconds of the last non-empty success. The initial 0 makes onResume's age check pass
     * on the first resume.
     */
    private var apiCacheTime = 0L
    /**
     * Gates paging: it is cleared on every store emission and set again only when more pages
     * remain or a later page failed.
     */
    private var canLoadNext = false
    /**
     * True while the shimmer placeholders show; it stops the activity's own loading indicator from
     * appearing for page 1.
     */
    private var shimmerLoading = true

    private var brandsOnCart: List<BrandsOnCart>? = null
    private var brandClickedItem: Brand? = null

    private val CACHE_TIME_MINUTES = 30L

    /**
     * 60 × 30 = 1800 seconds before onResume reloads.
     */
    private val CACHE_TIME_SECONDS = 60L * CACHE_TIME_MINUTES

    /**
     * -1 means no row has been opened; onActivityResult applies a result only for positions of 0
     * or more.
     */
    private var brandClickPosition = -1

    private var viewModel: SearchBrandViewModel? = null

    /**
     * Ignores the requested class and returns whatever f builds, cast unchecked to T.
     */
    protected fun <VM : ViewModel> viewModelFactory(f: () -> VM) = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
    }

    /**
     * Index of the last row on screen, compared against the item count to detect the end of the
     * list.
     */
    private val lastVisibleItemPosition: Int
        get() = linearLayoutManager.findLastVisibleItemPosition()

    /**
     * Scopes the view model to this fragment and builds it with the activity's Application;
     * activity must be attached here.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProviders.of(this, viewModelFactory {
            SearchBrandViewModel(activity!!.application)
        }).get(SearchBrandViewModel::class.java)

        return inflater.inflate(R.layout.fragment_search_brand, container, false)
    }

    /**
     * Order matters: the recycler and filter adapters are built before loadBrandsOnCart, whose
     * observer reads adapter.itemCount, and shimmer is turned on last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchBrandActivity = activity as SearchBrandActivity
        setupComponents()
        setupRecyclerView()
        setupFilterAdapter()
        installListener()
        loadBrandsOnCart()
        shimmerLoading(true)
    }

    /**
     * Filter chips scroll horizontally above the brand list.
     */
    private fun setupFilterAdapter() {
        filterAdapter = BrandFilterAdapter(context!!, this)
        filterRecyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        filterRecyclerView.adapter = filterAdapter
        loadBrandFilters()
    }

    /**
     * Loads the filter chips once: the observer removes itself on success or error, so later
     * emissions of the same LiveData add nothing. It runs again only from loadFirstPage during a
     * pull-to-refresh, after filterAdapter.removeAll.
     */
    private fun loadBrandFilters() {
        val resource = viewModel?.getBrandFilter()

        resource?.apply {

            this.observe(viewLifecycleOwner, object : Observer<Resource<List<BrandFilterData>?>> {
                override fun onChanged(brandFilters: Resource<List<BrandFilterData>?>?) {
                    when (brandFilters?.status) {
                        Status.SUCCESS -> {

                            // Removed before adding, so a repeated SUCCESS cannot append the same
                            // chips twice.
                            this@apply.removeObserver(this)

                            brandFilters.data?.let { data ->
                                val mList: MutableList<CatalogFilterItem> = mutableListOf()

                                for (listItem in data.iterator()) {
                                    // Entries without a name or an id are dropped and never become
                                    // chips.
                                    if (listItem.name != null && listItem.id != null) {
                                        val catalogFilterItem = CatalogFilterItem()
                                        catalogFilterItem.displayName = listItem.name!!
                                        catalogFilterItem.id = listItem.id!!
                                        mList.add(catalogFilterItem)
                                    }
                                }
                                filterAdapter.addAll(mList)
                            }
                        }

                        Status.LOADING -> {
                            // The row is hidden while loading and shown again only by a successful
                            // store result.
                            filterRecyclerView.visibility = View.GONE
                        }

                        Status.ERROR -> {
                            this@apply.removeObserver(this)
                        }
                        null -> {}
                    }
                }
            })

        }
    }

    /**
     * Watches the Room list of brands in the cart. Each emission replaces brandsOnCart. With an
     * empty list it requests page 1, and this is where the first load comes from; otherwise it
     * only refreshes the cart icons on the rows already shown. A cart change while the list is
     * still empty, for example after a search with no results, also reloads page 1.
     */
    private fun loadBrandsOnCart() {
        val cart = CartDataBase.getInstance(activity!!)?.cartDataDao()?.allBrandsOnCart

        cart?.apply {
            this.observe(viewLifecycleOwner, object : Observer<List<BrandsOnCart>?> {
                override fun onChanged(brandOnCart: List<BrandsOnCart>?) {

                    brandsOnCart = brandOnCart

                    if (adapter.itemCount == 0) {
                        main_recycler.visibility = View.INVISIBLE
                        loadFirstPage()
                    } else {
                        brandOnCart?.let {
                            adapter.updateCartIcon(it)
                        }
                    }
                }
            })
        }
    }

    private fun installListener() {
        // Single observer for all store pages; its branches use searchBrandRequest.page to tell a
        // first page from a later one.
        viewModel!!.searchTransform.observe(viewLifecycleOwner, object : Observer<Resource<StoresResponse?>> {
            override fun onChanged(resource: Resource<StoresResponse?>) {

                // avoid triggering loadNextPage() twice
                canLoadNext = false

                when (resource.status) {
                    Status.SUCCESS -> {
                        searchBrandActivity.hideLoading()
                        shimmerLoading(false)
                        filterRecyclerView.visibility = View.VISIBLE

                        swipeContainer.isRefreshing = false

                        // Inside apply, data, currentPage and lastPage are fields of the
                        // StoresResponse.
                        resource.data!!.apply {

                            if (data.size > 0) {
                                // The cache time is refreshed only when rows arrive, so an empty
                                // result lets the next onResume reload.
                                apiCacheTime = System.currentTimeMillis() / 1000L

                                // Page 1 has no footer because loadFirstPage cleared the adapter;
                                // later pages replace the footer added by the previous page.
                                if (searchBrandRequest.page != 1)
                                    adapter.removeLoadingFooter()

                                adapter.addAll(data, brandsOnCart)

                                // For example, with currentPage 2 and lastPage 5 a footer is added
                                // and paging stays open; at 5 no footer is added and no further
                                // page is requested.
                                if (currentPage != lastPage) {
                                    adapter.addLoadingFooter()
                                    canLoadNext = true
                                }

                                main_recycler.visibility = View.VISIBLE
                            } else {
                                // The empty message is shown and the list stays as the caller left
                                // it.
                                emptyListTextView.visibility = View.VISIBLE
                            }
                        }
                    }

                    Status.LOADING -> {
                        // A spinner is shown only for page 1, and only when neither the refresh
                        // circle nor the shimmer already shows progress.
                        if (searchBrandRequest.page == 1) {
                            if (swipeContainer.isRefreshing || shimmerLoading) {
                                // Returns from onChanged only, leaving canLoadNext false.
                                return
                            } else {
                                searchBrandActivity.showLoading()
                            }
                        }
                    }

                    Status.ERROR -> {
                        searchBrandActivity.hideLoading()
                        swipeContainer.isRefreshing = false
                        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                        // A later page that failed is asked for again on the next scroll; its
                        // loading footer stays until then.
                        if (searchBrandRequest.page > 1) {
                            // For example, page 3 fails and page drops back to 2, so the next
                            // loadNextPage asks for page 3 again.
                            searchBrandRequest.page = searchBrandRequest.page - 1
                            canLoadNext = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Keeps the flag in step with both shimmer views, which are switched through the start
     * extension.
     */
    private fun shimmerLoading(value: Boolean) {
        shimmerLoading = value
        filterShimmer.start(value)
        brandsShimmer.start(value)
    }

    private fun setupComponents() {
        setupSearchField()

        emptyListTextView.typeface = FontsOverride.fontMedium(searchBrandActivity.assets)
        // The fragment is its own refresh listener; see onRefresh.
        swipeContainer.setOnRefreshListener(this)
        swipeContainer.setColorSchemeResources(R.color.colorPrimary)

        // navigation
        navigation.currentItem = 1
        navigation.setTextVisibility(false)
        navigation.enableShiftingMode(false)
        // Returns false for every item, so BottomNavigationView does not mark the tapped item as
        // selected. Search scrolls this list to the top and expands the app bar; the other items
        // start their activities.
        navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.home -> {
                        searchBrandActivity.startGenericActivity(HomeActivity())
                    }
                    R.id.search -> {
                        // Synthetic view lookup can yield null once the fragment view is gone.
                        if (null != main_recycler) {
                            main_recycler.scrollToPosition(0)
                            (base_toolbar.parent as AppBarLayout).setExpanded(true, true)
                        }
                    }
                    R.id.budget -> {
                        searchBrandActivity.startGenericActivity(BudgetActivity())
                    }
                    R.id.vendors -> {
                        searchBrandActivity.startGenericActivity(VendorsActivity())
                    }
                    R.id.profile -> {
                        searchBrandActivity.startGenericActivity(ProfileActivity())
                    }
                }
                return false
            }
        })
    }

    private fun setupSearchField() {
        searchField.setImageViewIcon(R.drawable.ic_search_brand_bar)
        searchField.setImageViewIconSize(15, 16)
        searchField.setTypeFace(FontsOverride.fontMedium(searchBrandActivity.assets))
        searchField.setHintTextColor(R.color.colorSearchBrandText)
        searchField.setDrawableDefault(ContextCompat.getDrawable(searchBrandActivity, R.drawable.shape_search))
    }

    /**
     * Searches only from 3 characters on. An empty field clears the search and reloads, and 1 or 2
     * characters do nothing. For example "ab" is ignored and "abc" loads page 1 for "abc".
     */
    private fun searchStoreData(text: String) {

        if (text.length > 2) {
            main_recycler.visibility = View.INVISIBLE
            searchBrandRequest.searchText = text
            loadFirstPage()
        } else if (text.isEmpty()) {
            main_recycler.visibility = View.INVISIBLE
            searchBrandRequest.searchText = null
            emptyListTextView.visibility = View.GONE
            loadFirstPage()
        }
    }

    /**
     * Adds two scroll listeners: one hides the keyboard on any vertical scroll, the other pages.
     */
    private fun setupRecyclerView() {
        adapter = PaginationAdapter(searchBrandActivity, this)

        linearLayoutManager = LinearLayoutManager(searchBrandActivity)
        linearLayoutManager.isAutoMeasureEnabled = true

        val dividerItemDecoration = DividerItemDecoration(
                searchBrandActivity,
                linearLayoutManager.orientation
        )

        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                        searchBrandActivity,
                        R.drawable.shape_recycler_view_divider
                )!!
        )

        main_recycler.addItemDecoration(dividerItemDecoration)

        main_recycler.layoutManager = linearLayoutManager
        main_recycler.itemAnimator = DefaultItemAnimator()
        main_recycler.adapter = adapter

        main_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    // Only a focused view can hold the keyboard, so nothing is done without focus.
                    if (activity!!.currentFocus != null) {
                        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        activity?.currentFocus?.windowToken?.let {
                            imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
            }
        })

        this.setRecyclerViewScrollListener()
    }

    /**
     * Pages on scroll-state changes, not on every scroll offset. For example, an itemCount of 21
     * with index 20 visible means the end is reached. canLoadNext is cleared before loadNextPage
     * so that one request goes out until the observer opens paging again.
     */
    private fun setRecyclerViewScrollListener() {

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val totalItemCount = recyclerView.layoutManager!!.itemCount

                if (totalItemCount == lastVisibleItemPosition + 1) {
                    if (canLoadNext) {
                        canLoadNext = false
                        loadNextPage()
                    }
                }
            }
        }

        main_recycler.addOnScrollListener(scrollListener)
    }

    /**
     * Resets to page 1 and empties the adapter before the request, so results are never appended
     * to an older list. During pull-to-refresh it also rebuilds the filter chips.
     */
    private fun loadFirstPage() {
        searchBrandRequest.page = 1
        emptyListTextView.visibility = View.GONE
        adapter.clear()

        if (swipeContainer.isRefreshing) {
            filterAdapter.removeAll()
            loadBrandFilters()
        }

        viewModel!!.getStores(searchBrandRequest)
    }

    /**
     * Increments the page in place; installListener undoes this if the page fails.
     */
    private fun loadNextPage() {
        searchBrandRequest.page = searchBrandRequest.page + 1
        viewModel!!.getStores(searchBrandRequest)
    }

    /**
     * Offers the hint only after a follow (state 1) and until the user taps its action, because
     * only that tap stores the preference.
     */
    private fun showSnackBar(follow: Int) {

        if (follow == 1) {

            if (!Preferences.getShowedSnackbarBrand(false)) {

                val snackbar = Snackbar.make(
                        searchBrandActivity.findViewById(R.id.search_brand_layout),
                        getText(R.string.followSnackBarText),
                        NINE_SECONDS
                )

                snackbar.setActionTextColor(Color.WHITE)

                snackbar.setAction(getText(R.string.allOk), object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        Preferences.setShowedSnackbarBrand(true)
                    }

                })

                snackbar.show()
            }
        }
    }

    /**
     * Moves action to the front of the underscore-separated order list and keeps the other entries
     * in their old order. For example, stored "b_a_c" with action "a" becomes "a_b_c", and no
     * stored value gives just "a".
     */
    private fun orderByLastAccess(action: String) {
        var orderBy = action

        if (Preferences.getOrderBy() != null) {
            for (splitted in Preferences.getOrderBy()!!.split("_")) {
                if (splitted != action) {
                    orderBy += "_$splitted"
                }
            }
        }
        Preferences.setOrderBy(orderBy)
    }

    /**
     * Subscribed in onStart and disposed in onStop, so each start makes a new subscription.
     * debounce emits on RxJava's computation scheduler, so observeOn moves the work to the main
     * thread before any view is touched; map is used only to call searchStoreData for its side
     * effects.
     */
    private fun setUpFilter() {
        disposable = createTextChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    emptyListTextView.visibility = View.GONE
                }
                .map { value -> searchStoreData(value) }
                .subscribe {}
    }

    /**
     * Emits the field text after each change and removes the watcher when the subscription is
     * disposed. The close icon toggles at once, without the delay. Typing "abc" quickly yields one
     * emission, "abc", 600 ms after the last key.
     */
    private fun createTextChangeObservable(): Observable<String> {

        val textChangeObservable: Observable<String> = Observable.create { emitter ->
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    p0?.toString()?.let { emitter.onNext(it) }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if (p0?.length!! > 0) {
                        searchField.showClose()
                    } else {
                        searchField.hideClose()
                    }
                }
            }

            searchField.editTextField.addTextChangedListener(textWatcher)

            emitter.setCancellable {
                searchField.editTextField.removeTextChangedListener(textWatcher)
            }
        }

        return textChangeObservable.debounce(600, TimeUnit.MILLISECONDS)
    }

    /**
     * Makes no request itself. It drops the filter and clears the text, and the refresh flag set
     * here makes loadFirstPage also reload the filter chips when it next runs.
     */
    override fun onRefresh() {
        swipeContainer.isRefreshing = true

        searchBrandRequest.filters = null
        searchField.text = ""
    }

    /**
     * Toggles follow for one row. LOADING shows a spinner on the row. SUCCESS parses the returned
     * string as the new state, stores it on the row, shows the hint for a follow and marks home
     * for update. ERROR puts back the state read before the call.
     */
    override fun onItemClick(v: View, position: Int) {

        val item = adapter.getItem(position)
        val actualFollowState = item.following

        // Observed with the fragment as owner, not viewLifecycleOwner.
        viewModel!!.follow(item.schemeUrl, actualFollowState).observe(this, object : Observer<Resource<String?>> {

            override fun onChanged(resource: Resource<String?>?) {

                when (resource!!.status) {
                    Status.SUCCESS -> {
                        val newFollowState = Integer.parseInt(resource.data!!)
                        showSnackBar(newFollowState)
                        item.following = newFollowState
                        adapter.updateItem(item, position)
                        Preferences.setSpShouldUpdateHome(true)
                    }

                    Status.ERROR -> {
                        Toast.makeText(activity, resource.message, Toast.LENGTH_LONG).show()
                        item.following = actualFollowState
                        adapter.updateItem(item, position)
                    }

                    Status.LOADING -> {
                        adapter.setItemLoading(position)
                    }
                }
            }
        })
    }

    /**
     * Records the item and its position so onActivityResult can update that row later, then opens
     * CatalogFragment with the brand's fields, targeted back to this fragment.
     */
    override fun rowItemClick(v: View?, position: Int) {

        brandClickedItem = adapter.getItem(position)
        brandClickPosition = position

        val bundle = Bundle()
        bundle.putString("store_name", brandClickedItem!!.name)
        bundle.putString(BUNDLE_STORE_ID, brandClickedItem!!.id)
        bundle.putString("scheme_url", brandClickedItem!!.schemeUrl)
        bundle.putString("brand_icon", brandClickedItem!!.icon)
        bundle.putStringArrayList("brand_tags", Utils.tagToStringArrayList(brandClickedItem!!.brandTags))

        val catalogFragment = CatalogFragment()
        catalogFragment.arguments = bundle
        catalogFragment.setTargetFragment(this, BRAND_DETAIL_REQUEST_CODE)
        searchBrandActivity.replaceFragment(catalogFragment)
    }

    /**
     * Kept empty; this screen reacts through the two-argument overload below.
     */
    override fun onFilterItemClick(v: View?, position: Int, filterAdapter: FilterAdapter?) {}

    /**
     * Only one filter id is held: selecting replaces it, deselecting clears it and scrolls the
     * chip row to filterAdapter.lastSelectedItem, and either way page 1 is reloaded.
     */
    override fun onFilterItemClick(item: CatalogFilterItem, itemSelected: Boolean) {
        main_recycler.visibility = View.INVISIBLE

        if (itemSelected) {
            searchBrandRequest.filters = item.id
        } else {
            searchBrandRequest.filters = null
            filterRecyclerView.smoothScrollToPosition(filterAdapter.lastSelectedItem)
        }

        loadFirstPage()
    }

    /**
     * Resets the stock-control preference, then opens the cart for the row's scheme URL.
     */
    override fun onCartItemClick(v: View?, position: Int) {

        Preferences.setHasStockControl(false)

        val bundle = Bundle()
        bundle.putString("scheme_url", adapter.getItem(position).schemeUrl)

        val cartFragment = CartFragment()
        cartFragment.arguments = bundle
        searchBrandActivity.replaceFragment(cartFragment)
    }

    // reloads the list when the last loaded result is older than CACHE_TIME_SECONDS
    override fun onResume() {
        // Pan mode keeps the search field visible above the keyboard.
        searchBrandActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onResume()

        // On the first resume apiCacheTime is 0, so the age is far above 1800 and page 1 is
        // requested here as well.
        if (((System.currentTimeMillis() / 1000L) - apiCacheTime) > CACHE_TIME_SECONDS) {
            loadFirstPage()
            (base_toolbar.parent as AppBarLayout).setExpanded(true, true)
        }
    }

    override fun onStart() {
        searchBrandActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Must run before onStop, which reads the lateinit disposable.
        setUpFilter()
        super.onStart()
    }

    override fun onStop() {
        // Disposing removes the text watcher through setCancellable.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // SHOULD_UPDATE_RESULT_CODE carries the follow state under "store_following". It is applied to
        // the row that was opened, and only if that row's position was recorded.
        if (resultCode == BrandDetailFragment.SHOULD_UPDATE_RESULT_CODE) {

            // The extra is read as Serializable and parsed from its string form, so a value of 1
            // sets following to 1.
            val storeFollowState = data?.extras?.getSerializable("store_following")

            if (storeFollowState != null && brandClickedItem != null && brandClickPosition >= 0) {
                brandClickedItem?.following = Integer.parseInt(storeFollowState.toString())
                adapter.updateItem(brandClickedItem!!, brandClickPosition)
            }
        }
    }

    companion object {
        /**
         * Bundle key for the store id sent to CatalogFragment.
         */
        const val BUNDLE_STORE_ID = "store_id"
    }
}
