/*
 * Hosts the home screen: it inflates activity_home, names home_container as the fragment container
 * and shows HomeFragment there on creation.
 */
package com.telravia.appmoda.home

import android.os.Bundle
import com.telravia.appmoda.R

class HomeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.id.home_container
    }
    override fun customizeActionBar() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        showFragment()
    }
    fun showFragment() {
        val homeFragment = HomeFragment()
        val bundle = intent.extras
        if (bundle != null) {
            // A non-string or blank catalog extra is ignored, and HomeFragment then gets no
            // arguments at all; a usable string is handed on under scheme_url.
            val url = bundle.get("catalog")
            if (url is String && url.isNotBlank()) {
                val args = Bundle()
                args.putString("scheme_url", url)
                homeFragment.arguments = args
            }
        }
        // The androidx overload of showFirstFragment replaces the container contents.
        showFirstFragment(homeFragment)
    }
}
