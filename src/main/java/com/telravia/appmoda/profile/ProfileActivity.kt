package com.telravia.appmoda.profile

import android.os.Bundle
import androidx.fragment.app.FragmentManager

import com.telravia.appmoda.R
import com.telravia.appmoda.home.BaseActivity

class ProfileActivity : BaseActivity() {

    override fun getLayoutId() = R.id.profile_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        showFirstFragment(ProfileFragment())
    }

    override fun customizeActionBar() {}

    /**
     * Pops every screen added on top of the first one, back to the profile home.
     */
    fun backHome() {
        // A null name with the inclusive flag pops every back stack entry.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
