package com.telravia.appmoda.login

import android.content.Intent
import android.os.Bundle
import com.telravia.appmoda.R
import com.telravia.appmoda.budget.BudgetActivity
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.home.HomeActivity
import com.telravia.appmoda.push.PushUtil
import com.telravia.appmoda.util.Preferences

/**
 * Entry of the app: the login screens for a signed-out user, otherwise straight into the app.
 */
class MainActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        // Returns the fragment container's id, not a layout.
        return R.id.main_container
    }
    override fun customizeActionBar() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A stored token skips the login screens. On re-creation the fragment manager restores the
        // fragment itself, so the first screen is added only on a fresh start.
        if (!Preferences.getToken().isNullOrEmpty()) {
            startApp()
        } else if (savedInstanceState == null) {
            showFirstFragment(UserIdentificationFragment())
        }
    }
    /**
     * Opens what a tapped notification names (a catalog in HomeActivity, a quote in BudgetActivity),
     * else HomeActivity.
     */
    fun startApp() {
        // With no notification, push is null and HomeActivity receives a null catalog.
        val push = PushUtil.handleIntent(intent)
        val next = if (push?.first == PushUtil.Companion.Content.QUOTE) {
            Intent(this, BudgetActivity::class.java).putExtra("quotes", push.second)
        } else {
            Intent(this, HomeActivity::class.java).putExtra("catalog", push?.second)
        }
        startActivity(next)
        // Finished so that Back does not return to the login screens.
        finish()
    }
}
