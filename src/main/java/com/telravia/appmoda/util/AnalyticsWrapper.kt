/*
 * Sends catalog and brand tag data to Firebase Analytics, fetching the instance for the
 * application on each call. The catalog url and the tag list can each be logged as an event or
 * stored as a user property, both under the same key.
 */
package com.telravia.appmoda.util

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The catalog a user opens and its brand's tags, as an event and as user properties. */
object AnalyticsWrapper {

    private const val CATALOG = "catalog"
    private const val TAGS = "tags"

    fun logCatalog(application: Application, schemeUrl: String) =
        FirebaseAnalytics.getInstance(application).logEvent(CATALOG, Bundle().apply { putString(CATALOG, schemeUrl) })

    fun setCatalogProperty(application: Application, schemeUrl: String) =
        FirebaseAnalytics.getInstance(application).setUserProperty(CATALOG, schemeUrl)

    /**
     * Tags go as one comma-joined text, so a and b become "a,b".
     */
    fun logTags(application: Application, tags: ArrayList<String>) =
        FirebaseAnalytics.getInstance(application).logEvent(TAGS, Bundle().apply { putString(TAGS, tags.joinToString(",")) })

    fun setTagsProperty(application: Application, tags: ArrayList<String>) =
        FirebaseAnalytics.getInstance(application).setUserProperty(TAGS, tags.joinToString(","))
}
