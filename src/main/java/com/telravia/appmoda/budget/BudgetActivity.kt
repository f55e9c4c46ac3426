package com.telravia.appmoda.budget

import android.os.Bundle
import com.telravia.appmoda.R
import com.telravia.appmoda.home.BaseActivity

/**
 * The user's quotes; the extra "quotes" (a quote id, as a push carries it) opens that quote.
 */
class BudgetActivity : BaseActivity() {

    override fun getLayoutId() = R.id.budget_container

    override fun customizeActionBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget)
        showFirstFragment(BudgetFragment())
        val quoteId = intent.getStringExtra("quotes")
        // The list is always placed first and the detail replaces it. A null or blank id leaves
        // the list.
        if (!quoteId.isNullOrBlank()) replaceFragment(BudgetDetailFragment.newInstance(quoteId))
    }
}
