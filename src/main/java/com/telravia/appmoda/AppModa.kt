package com.telravia.appmoda

import android.app.Application
import com.google.firebase.FirebaseApp
import com.telravia.appmoda.rest.ApiClient
import com.telravia.appmoda.util.Preferences

class AppModa : Application() {

    override fun onCreate() {
        super.onCreate()
        // Preferences must come first: BudgetViewModel reads the token from it when it is
        // constructed.
        Preferences.init(this)
        ApiClient.init(this)
        // Push: Firebase set up from the google_app_id, gcm_defaultSenderId, ... string resources.
        FirebaseApp.initializeApp(this)
    }
}
