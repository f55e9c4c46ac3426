/*
 * Hosts brand search by inflating its layout and showing a SearchBrandFragment first; getLayoutId
 * names the container view, and customizeActionBar does nothing.
 */
package com.telravia.appmoda.search

import android.os.Bundle

import com.telravia.appmoda.R
import com.telravia.appmoda.home.BaseActivity

class SearchBrandActivity: BaseActivity() {

    override fun getLayoutId() = R.id.search_brand_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_brand)
        showFirstFragment(SearchBrandFragment())
    }

    override fun customizeActionBar() {}
}
