/*
 * Shows a paged, searchable list of sellers with pull-to-refresh and a bottom navigation bar. One
 * SearchVendorsRequest holds the page number and search text. loadFirstPage, loadNextPage and the
 * debounced search field all change it and ask VendorsViewModel for sellers. The observers in
 * installListener turn the resulting LiveData into adapter rows, a loading footer and empty-state
 * views. The canLoadNext flag links the scroll listener to those observers, and a successful
 * contact update reloads the list from page one.
 */
package com.telravia.appmoda.vendors

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.appmoda.R
import com.telravia.appmoda.budget.BudgetActivity
import com.telravia.appmoda.component.Field
import com.telravia.appmoda.component.adapters.VendorsAdapter
import com.telravia.appmoda.component.adapters.VendorsClickListener
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.home.HomeActivity
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.ResultModel
import com.telravia.appmoda.rest.models.api.SellerResponse
import com.telravia.appmoda.search.SearchBrandActivity
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.start
import com.telravia.appmoda.util.Utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.supercharge.shimmerlayout.ShimmerLayout

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_vendors.*

class VendorsFragment : Fragment(), VendorsClickListener, SwipeRefreshLayout.OnRefreshListener {
    // True only while another page may be requested. The scroll listener clears it before each
    // next-page load, and only the sellerDetails observer sets it again.
    private var canLoadNext = false

    // Mirrors whether the shimmer placeholder is running. LOADING uses it so the activity's
    // loading overlay is not shown on top of the shimmer.
    private var shimmerLoading = true
    private lateinit var viewModel: VendorsViewModel
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    // Shared, mutable request state: page starts at 1 and searchText at null. Paging, searching,
    // refreshing and the observers all read or write this one object.
    private val searchVendorsRequest = SearchVendorsRequest(1, null)
    private lateinit var adapter: VendorsAdapter

    // Assigned in onStart and disposed in onStop, so it is initialised before onStop reads it.
    private lateinit var disposable: Disposable
    private lateinit var linearLayoutManager: LinearLayoutManager

    // Only valid after setupRecyclerView has assigned linearLayoutManager.
    private val lastVisibleItemPosition: Int
        get() = linearLayoutManager.findLastVisibleItemPosition()

    private lateinit var myActivity: BaseActivity

    // Builds a factory that ignores the requested class and always returns f(). The cast is
    // unchecked, so the caller must ask for the same type f creates.
    protected inline fun <reified VM : ViewModel> viewModelFactory(crossinline f: () -> VM) =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The factory lets VendorsViewModel take the application in its constructor.
        // ViewModelProviders keeps one instance per fragment and reuses it across view recreation.
        viewModel = ViewModelProviders.of(
            this, viewModelFactory { VendorsViewModel(activity!!.application) }
        ).get(VendorsViewModel::class.java)
        return inflater.inflate(R.layout.fragment_vendors, container, false)
    }

    // Order matters here. myActivity must be set before initView uses it for assets and drawables,
    // and the adapter from setupRecyclerView must exist before installListener and loadFirstPage
    // touch it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        initView()
        setupRecyclerView()
        installListener()
        loadFirstPage()
        shimmerLoading(true)
    }

    // Resets paging and empties the adapter before the request, so page 1 results never append to
    // rows from an earlier search or page.
    private fun loadFirstPage() {
        searchVendorsRequest.page = 1
        adapter.clear()
        viewModel.getSellers(searchVendorsRequest)
    }

    private fun installListener() {
        viewModel.sellerDetails.observe(viewLifecycleOwner, object : Observer<Resource<SellerResponse?>?> {
            override fun onChanged(t: Resource<SellerResponse?>?) {
                when (t?.status) {
                    Status.LOADING -> {
                        // The overlay appears only for a first-page load that has no other
                        // indicator: no pull-to-refresh spinner and no shimmer. Later pages rely
                        // on the adapter's loading footer instead.
                        val isFirstPage = searchVendorsRequest.page == 1
                        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                        if (isFirstPage && !swipe.isRefreshing && !shimmerLoading) myActivity.showLoading()
                    }
                    // Every successful response stops the shimmer and spinner and hides the
                    // overlay, whichever page it is for.
                    Status.SUCCESS -> {
                        shimmerLoading(false)
                        val vendorModelList: MutableList<VendorModel> = ArrayList()
                        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                        swipe.isRefreshing = false
                        myActivity.hideLoading()
                        for (seller in t.data?.sellerList!!) {
                            vendorModelList.add(VendorModel(seller))
                        }

                        // Any page after the first was requested while the footer from the
                        // previous page was showing, so that footer is removed before the new rows
                        // are appended.
                        if (t.data.currentPage != 1)
                            adapter.removeLoadingFooter()

                        showRecyclerView(vendorModelList)
                        // More pages remain, so a footer is added and paging is re-enabled. For
                        // example, with lastPage 3, pages 1 and 2 add a footer, while page 3 adds
                        // none and leaves canLoadNext false.
                        if (t.data.currentPage != t.data.lastPage) {
                            adapter.addLoadingFooter()
                            canLoadNext = true
                        }

                    }
                    Status.ERROR -> {
                        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                        swipe.isRefreshing = false
                        myActivity.hideLoading()
                        Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
                        // A later page that failed is asked for again on the next scroll; its
                        // loading footer stays until then.
                        if (searchVendorsRequest.page > 1) {
                            searchVendorsRequest.page--
                            canLoadNext = true
                        }
                    }
                    else -> {}
                }
            }

        })

        // Fires after updateLastContact from onItemClick. On success the list restarts from page
        // one so the changed contact data is shown.
        viewModel.lastContactDetails.observe(viewLifecycleOwner, object : Observer<Resource<ResultModel?>?> {

            override fun onChanged(resource: Resource<ResultModel?>?) {
                when (resource?.status) {
                    Status.SUCCESS -> loadFirstPage()
                    else -> {}
                }
            }

        })
    }

    private fun setupRecyclerView() {
        adapter = VendorsAdapter(activity!!, this)
        linearLayoutManager = LinearLayoutManager(myActivity)
        vendorsRecyclerView.layoutManager = linearLayoutManager
        vendorsRecyclerView.itemAnimator = DefaultItemAnimator()
        vendorsRecyclerView.adapter = adapter
        setRecyclerViewScrollListener()
    }

    // An empty result with no search text shows the empty-list message and hides the search
    // toolbar. An empty result with search text shows the not-found message instead. Non-empty
    // data restores the list and toolbar and appends the rows.
    private fun showRecyclerView(data : List<VendorModel>) {
        if (data.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.vendorsRecyclerView).visibility = View.GONE
            if (searchVendorsRequest.searchText.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.vendorsEmptyListTextView).visibility = View.VISIBLE
                searchToolbar.visibility = View.GONE
            }
            else
                requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility = View.VISIBLE
        }
        else {
            requireView().findViewById<TextView>(R.id.vendorsEmptyListTextView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility = View.GONE
            searchToolbar.visibility = View.VISIBLE
            vendorsRecyclerView.visibility = View.VISIBLE
            adapter.addAll(data)
        }
    }

    private fun initView() {
        setupNavigationBar()
        configureLayout()
        setupSearchField()
    }

    // Each menu action is handled here instead of by the navigation view's default selection.
    private fun setupNavigationBar() {
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).currentItem = 2
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).setTextVisibility(false)
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).enableShiftingMode(false)
        requireView().findViewById<BottomNavigationViewEx>(R.id.navigation).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.search -> {
                    myActivity.startGenericActivity(SearchBrandActivity())
                }
                R.id.budget -> {
                    myActivity.startGenericActivity(BudgetActivity())
                }
                R.id.vendors -> {
                    // Tapping the current tab scrolls to the top and re-expands the app bar
                    // containing base_toolbar, animated.
                    if (vendorsRecyclerView != null) {
                        vendorsRecyclerView.scrollToPosition(0)
                        (requireView().findViewById<Toolbar>(R.id.base_toolbar).parent as AppBarLayout).setExpanded(true, true)
                    }
                }
                R.id.home -> {
                    myActivity.startGenericActivity(HomeActivity())
                }
                R.id.profile -> {
                    myActivity.startGenericActivity(ProfileActivity())
                }
            }
            // Returning false means the tapped item is not shown as selected, so the highlighted
            // tab stays on the one set above.
            return@setOnNavigationItemSelectedListener false
        }
    }

    // Keeps the flag and the ShimmerLayout in step; the LOADING branch reads the flag.
    private fun shimmerLoading(value: Boolean) {
        shimmerLoading = value
        (requireView().findViewById<View>(R.id.vendorsShimmer) as ShimmerLayout).start(value)
    }

    private fun configureLayout() {
        // typeface
        vendorsEmptyListTextView.typeface = FontsOverride.fontMedium(activity?.assets)
        sellerNotFoundTextView.typeface = FontsOverride.fontMedium(activity?.assets)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setColorSchemeResources(R.color.colorPrimary)
    }

    private fun setupSearchField() {
        // setup search field
        searchField.setImageViewIcon(R.drawable.ic_search_brand_bar)
        searchField.setImageViewIconSize(15, 16)
        searchField.setTypeFace(FontsOverride.fontMedium(myActivity.assets))
        searchField.setHintTextColor(R.color.colorSearchBrandText)
        searchField.setDrawableDefault(ContextCompat.getDrawable(myActivity, R.drawable.shape_search))
    }

    // Each debounced text change hides the not-found message and then runs a new search on the
    // main thread.
    private fun setUpFilter() {
        disposable = createTextChangeObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility = View.GONE }
            .map { searchVendorsData(it) }
            .subscribe { result ->
            }
    }

    private fun createTextChangeObservable() : Observable<String> {
        // The watcher is added when the stream is subscribed and removed through setCancellable
        // when it is disposed. debounce forwards only text that stays unchanged for 600 ms, so
        // typing "shoes" quickly sends one search.
        val textChangeObservable: Observable<String> = Observable.create(object : ObservableOnSubscribe<String> {
                override fun subscribe(emitter: ObservableEmitter<String>) {
                    val textWatcher : TextWatcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (s != null) {
                                emitter.onNext(s.toString())
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Toggles the field's close control on every keystroke, before any
                            // debounce.
                            if (s!!.isNotEmpty()) requireView().findViewById<Field>(R.id.searchField).showClose()
                            else
                                requireView().findViewById<Field>(R.id.searchField).hideClose()
                        }
                    }

                    requireView().findViewById<Field>(R.id.searchField).editTextField.addTextChangedListener(textWatcher)
                    emitter.setCancellable {
                        requireView().findViewById<Field>(R.id.searchField).editTextField.removeTextChangedListener(textWatcher)
                    }
                }
            }).debounce(600, TimeUnit.MILLISECONDS)
        return textChangeObservable
    }

    // Text of three or more characters becomes the filter: "ab" clears it, "abc" applies it.
    // Either way the list reloads from page one.
    private fun searchVendorsData(text : String) {
        if (text.length > 2)
            searchVendorsRequest.searchText = text
        else {
            searchVendorsRequest.searchText = null
            requireView().findViewById<TextView>(R.id.sellerNotFoundTextView).visibility = View.GONE
        }
        loadFirstPage()
    }

    // Does not call getSellers directly. It shows the spinner, resets the page and clears the
    // search field, so any reload comes through the search field's text-change stream set up in
    // setUpFilter.
    private fun loadRecyclerView() {
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipe.isRefreshing = true
        searchVendorsRequest.page = 1
        requireView().findViewById<Field>(R.id.searchField).setText("")
    }

    // The page is incremented before the request. The ERROR branch decrements it again so a retry
    // asks for the same page.
    private fun loadNextPage() {
        searchVendorsRequest.page = searchVendorsRequest.page + 1
        viewModel.getSellers(searchVendorsRequest)
    }

    private fun setRecyclerViewScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                // Prefetches when the last visible row is within 25 of the end. canLoadNext is
                // cleared before the request so repeated scroll events fire only one load; only a
                // SUCCESS that is not the last page, or a failed later page, sets it true again.
                // Example: with 40 rows, scrolling to position 15 or later triggers page 2.
                if ((lastVisibleItemPosition >= totalItemCount - 25) and canLoadNext) {
                    canLoadNext = false
                    loadNextPage()
                }
            }
        }
        vendorsRecyclerView.addOnScrollListener(scrollListener)
    }

    override fun onRefresh() {
        loadRecyclerView()
    }

    // The contact is recorded before WhatsApp opens. A seller without a WhatsApp-capable number
    // only gets a toast and no view-model call.
    override fun onItemClick(v: View?, vendor: VendorModel?) {
        if (Utils.isWhatsAppNumber(vendor?.phone)) {
            viewModel.updateLastContact(vendor?.id!!)
            Utils.sendWhatsAppMessage(activity!!, vendor.phone)
        } else
            Toast.makeText(myActivity, "Este vendedor não possui telefone cadastrado", Toast.LENGTH_LONG).show()
    }

    // The text stream is subscribed on each start and disposed on each stop, so the field's
    // watcher is attached only while the fragment is started.
    override fun onStart() {
        setUpFilter()
        super.onStart()
    }

    // The isDisposed check avoids disposing twice if the subscription already ended.
    override fun onStop() {
        if (!disposable.isDisposed)
            disposable.dispose()
        super.onStop()
    }
}
