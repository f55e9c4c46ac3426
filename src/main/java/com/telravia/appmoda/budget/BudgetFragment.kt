/*
 * Lists the user's quotes with paging and shows the bottom navigation bar. The view model's quotes
 * LiveData is driven by getQuotes(page). The scroll listener asks for the next page near the end
 * of the list. The observer appends results, manages the adapter's loading footer, and re-enables
 * paging while currentPage is below lastPage. page and canLoadNext hold the paging state in this
 * fragment.
 */
package com.telravia.appmoda.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.appmoda.R
import com.telravia.appmoda.component.adapters.BudgetClickListener
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.home.HomeActivity
import com.telravia.appmoda.profile.ProfileActivity
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.search.SearchBrandActivity
import com.telravia.appmoda.vendors.VendorsActivity
import kotlinx.android.synthetic.main.fragment_budget.*

/**
 * The user's quotes, newest first, a page at a time; a row opens its detail.
 */
class BudgetFragment : Fragment(), BudgetClickListener {

    private lateinit var viewModel: BudgetViewModel
    private lateinit var adapter: BudgetAdapter
    private var page = 1
    // Turns true when a page reports more to come or a later page fails, and false as soon as a
    // request goes out, so repeated onScrolled calls fire one fetch.
    private var canLoadNext = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T = BudgetViewModel(activity!!.application) as T
        }).get(BudgetViewModel::class.java)
        return inflater.inflate(R.layout.fragment_budget, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val myActivity = activity as BaseActivity
        adapter = BudgetAdapter(this)
        val layoutManager = LinearLayoutManager(context)
        budgetRecyclerView.layoutManager = layoutManager
        budgetRecyclerView.adapter = adapter
        budgetRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fetches once the last visible row is within three of the end, counting the
                // footer; for example, with 16 entries, position 13 or later triggers page + 1.
                if (canLoadNext && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    canLoadNext = false
                    viewModel.getQuotes(++page)
                }
            }
        })
        val navigation = view.findViewById<BottomNavigationViewEx>(R.id.navigation)
        // Marks the fourth tab as the current one.
        navigation.currentItem = 3
        navigation.setTextVisibility(false)
        navigation.enableShiftingMode(false)
        navigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> myActivity.startGenericActivity(HomeActivity())
                R.id.search -> myActivity.startGenericActivity(SearchBrandActivity())
                R.id.vendors -> myActivity.startGenericActivity(VendorsActivity())
                R.id.profile -> myActivity.startGenericActivity(ProfileActivity())
                R.id.budget -> budgetRecyclerView.scrollToPosition(0)
            }
            // Returning false leaves the selected item unchanged, so the tab highlight stays on
            // budget.
            false
        }
        viewModel.quotes.observe(viewLifecycleOwner, Observer { resource ->
            when (resource?.status) {
                // Only the first page uses the activity's full loading indicator; later pages rely
                // on the adapter footer.
                Status.LOADING -> if (page == 1) myActivity.showLoading()
                Status.SUCCESS -> {
                    myActivity.hideLoading()
                    val response = resource.data ?: return@Observer
                    // Page 1 has no footer to remove; each later page replaces the footer added
                    // after the page before it.
                    if (response.currentPage != 1) adapter.removeLoadingFooter()
                    adapter.addAll(response.budgetList.map { BudgetModel(it) })
                    // Checked before the footer is added again, so a footer on its own never
                    // counts as content.
                    budgetEmptyListTextView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    // For example, currentPage 2 of lastPage 3 adds a footer and allows page 3; on
                    // the last page neither happens.
                    if (response.currentPage < response.lastPage) {
                        adapter.addLoadingFooter()
                        canLoadNext = true
                    }
                }
                Status.ERROR -> {
                    myActivity.hideLoading()
                    Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                    // A later page that failed is asked for again on the next scroll.
                    if (page > 1) {
                        // Undoes the ++page done in onScrolled, so the next ++page asks for the
                        // same number again.
                        page--
                        canLoadNext = true
                    }
                }
                else -> {}
            }
        })
        // First request, for the current page value, which is 1 on a new fragment.
        viewModel.getQuotes(page)
    }

    override fun onItemClick(v: View?, budgetModel: BudgetModel) {
        (activity as BaseActivity).replaceFragment(BudgetDetailFragment.newInstance(budgetModel.id))
    }
}
