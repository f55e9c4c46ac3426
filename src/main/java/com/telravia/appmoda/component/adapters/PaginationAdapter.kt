/*
 * Lists brands in a paged list with a follow button per row, a cart shortcut on brands found in
 * brandsOnCart and at most one progress row at the end. Row, follow and cart taps go by position
 * to a CustomItemClickListener. Brands and the footer share the brands list and are told apart by
 * isLoadingAdded, so the footer must be removed before addAll appends the next page.
 * setItemLoading marks a row busy until updateItem stores a new Brand at that position and clears
 * the mark.
 */
package com.telravia.appmoda.component.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.appmoda.R
import com.telravia.appmoda.component.FollowButton
import com.telravia.appmoda.rest.models.api.Brand
import com.telravia.appmoda.room.model.BrandsOnCart
import com.telravia.appmoda.util.FontsOverride

/**
 * Brand rows with a follow button and a cart shortcut for brands that have items in the cart; the
 * list may end with one loading footer row, stored as a blank Brand.
 */
class PaginationAdapter(private val activity: Activity, internal val callback: CustomItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val brands: MutableList<Brand> = mutableListOf()
    /**
     * Brands that have items in the cart, matched to rows by schemeUrl; the list is replaced
     * whole, never merged.
     */
    private var brandsOnCart: List<BrandsOnCart> = listOf()
    private var isLoadingAdded = false
    /** Rows whose follow request is in flight show a spinner instead of the label. */
    private val loadingPositions = mutableSetOf<Int>()

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    override fun getItemViewType(position: Int): Int =
        if (position == brands.size - 1 && isLoadingAdded) LOADING else ITEM

    override fun getItemCount(): Int = brands.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == LOADING) LoadingVH(inflater.inflate(R.layout.item_progress, parent, false))
        else ItemViewHolder(inflater.inflate(R.layout.item_list_brand, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is passed so the row can look itself up in loadingPositions.
        if (holder is ItemViewHolder) holder.setData(brands[position], position)
    }

    fun addAll(items: List<Brand>, onCart: List<BrandsOnCart>?) {
        // A null onCart keeps the previous cart list, so paging in more brands leaves existing
        // cart icons as they were.
        onCart?.let { brandsOnCart = it }
        for (item in items) {
            brands.add(item)
            notifyItemInserted(brands.size - 1)
        }
    }

    /**
     * Throws for a position outside the list; while loading, the last position returns the blank
     * footer Brand.
     */
    fun getItem(position: Int): Brand = brands[position]

    fun updateItem(brand: Brand, position: Int) {
        // Clearing the mark before notifying lets the rebind show the label again and re-enable
        // the button.
        loadingPositions.remove(position)
        brands[position] = brand
        notifyItemChanged(position)
    }

    fun setItemLoading(position: Int) {
        loadingPositions.add(position)
        notifyItemChanged(position)
    }

    fun updateCartIcon(onCart: List<BrandsOnCart>) {
        brandsOnCart = onCart
        // A cart change can affect any row, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun addLoadingFooter() {
        if (isLoadingAdded) return
        isLoadingAdded = true
        // The blank Brand only reserves the last slot; getItemViewType turns it into the progress
        // row.
        brands.add(Brand())
        notifyItemInserted(brands.size - 1)
    }

    fun removeLoadingFooter() {
        if (!isLoadingAdded) return
        isLoadingAdded = false
        val position = brands.size - 1
        brands.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        isLoadingAdded = false
        // Busy marks are keyed by position, so they are dropped along with the rows.
        loadingPositions.clear()
        val count = brands.size
        brands.clear()
        notifyItemRangeRemoved(0, count)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.brandIcon)
        private val name: TextView = itemView.findViewById(R.id.brandName)
        private val cartIcon: View = itemView.findViewById(R.id.brandCartIcon)
        private val followButton: FollowButton = itemView.findViewById(R.id.brandFollowButton)
        private val followProgress: ProgressBar = itemView.findViewById(R.id.brandFollowProgress)

        init {
            itemView.setOnClickListener { callback.rowItemClick(it, adapterPosition) }
            followButton.setOnClickListener { callback.onItemClick(it, adapterPosition) }
            cartIcon.setOnClickListener { callback.onCartItemClick(it, adapterPosition) }
        }

        fun setData(brand: Brand, position: Int) {
            name.typeface = FontsOverride.fontHeavy(activity.assets)
            followButton.typeface = FontsOverride.fontHeavy(activity.assets)
            name.text = brand.name
            val loading = position in loadingPositions
            // "3" is no known state, so the button shows no label while the spinner runs.
            followButton.text = if (loading) "3" else brand.following.toString()
            // A disabled button ignores taps, so no second follow tap is reported for a row that
            // is already busy.
            followButton.isEnabled = !loading
            followProgress.visibility = if (loading) View.VISIBLE else View.GONE
            // The cart icon shows when any cart entry has the same schemeUrl as this brand.
            cartIcon.visibility = if (brandsOnCart.any { it.schemeUrl == brand.schemeUrl }) View.VISIBLE else View.GONE
            Glide.with(activity).load(brand.icon).apply(RequestOptions.circleCropTransform()).into(icon)
        }
    }

    inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
