/*
 * Activity that sets the vendors layout and shows VendorsFragment as its first screen. It gives
 * vendors_container as its layout id and leaves the action bar uncustomised.
 */
package com.telravia.appmoda.vendors

import android.os.Bundle

import com.telravia.appmoda.R
import com.telravia.appmoda.home.BaseActivity

class VendorsActivity : BaseActivity() {

    override fun getLayoutId() = R.id.vendors_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendors)
        showFirstFragment(VendorsFragment())
    }

    override fun customizeActionBar() {}
}
