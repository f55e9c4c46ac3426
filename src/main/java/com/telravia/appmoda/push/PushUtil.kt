/*
 * Turns push extras on a launch intent into a content type and its identifier, or null when the
 * intent asks for nothing to open.
 */
package com.telravia.appmoda.push

import android.content.Intent

class PushUtil {

    companion object {
        fun handleIntent(intent: Intent): Pair<Content, String>? {
            val action = intent.extras?.get("action")
            val catalog = intent.extras?.get("catalog")
            val quotes = intent.extras?.get("quotes")
            // Catalog wins over quotes, for example action "1", catalog "" and quotes "q7" give
            // (QUOTE, "q7"); values that are not String count as absent.
            if (action is String && action == "1") {
                if (catalog is String && catalog.isNotEmpty()) {
                    return Pair(Content.CATALOG, catalog)
                }
                if (quotes is String && quotes.isNotEmpty()) {
                    return Pair(Content.QUOTE, quotes)
                }
            }
            return null
        }

        enum class Content {
            CATALOG, QUOTE
        }
    }
}
