/*
 * Visibility helpers for views: a plain show or hide, a fade that ends in GONE, and a shimmer that
 * runs only while visible.
 */
package com.telravia.appmoda.util

import android.view.View
import io.supercharge.shimmerlayout.ShimmerLayout

fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Fades the view in (made visible first) or out (gone at the end). */
fun View.showFaded(show: Boolean) {
    // Cancelling first keeps an earlier fade-out's end action from hiding a view that was just
    // faded in.
    animate().cancel()
    if (show) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    } else {
        animate().alpha(0f).withEndAction { visibility = View.GONE }
    }
}

fun ShimmerLayout.start(show: Boolean) {
    if (show) {
        visibility = View.VISIBLE
        startShimmerAnimation()
    } else {
        stopShimmerAnimation()
        visibility = View.GONE
    }
}
