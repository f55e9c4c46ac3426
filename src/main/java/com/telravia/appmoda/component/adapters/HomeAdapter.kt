/*
 * Feeds the home feed with product cards and at most one progress row, and reports brand, image
 * and share taps by position to a HomeItemClickListener. Cards and the footer share the products
 * list, so the footer counts in getItemCount, and getItem returns its blank item; getItemViewType
 * tells them apart through isLoadingAdded. removeLoadingFooter has to run before addAll. Otherwise
 * the new cards land after the blank footer, and the last card is shown as the spinner. clear
 * resets both the list and the flag.
 */
package com.telravia.appmoda.component.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Utils

/**
 * Home feed cards (featured products) that may end with one loading footer row, stored in the
 * same list as a blank BrandSalesItem.
 */
class HomeAdapter(private val activity: Activity, internal val callback: HomeItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val products: MutableList<BrandSalesItem> = mutableListOf()
    /**
     * True exactly while the last entry of products is the blank footer item.
     */
    private var isLoadingAdded = false

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    /**
     * Only the last row can be the loading row, and only while the footer flag is set.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == products.size - 1 && isLoadingAdded) LOADING else ITEM

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == LOADING) LoadingVH(inflater.inflate(R.layout.item_progress, parent, false))
        else ItemViewHolder(inflater.inflate(R.layout.item_list_home, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows carry no data, so only card holders are bound.
        if (holder is ItemViewHolder) holder.setData(products[position])
    }

    fun addAll(items: List<BrandSalesItem>) {
        for (item in items) {
            products.add(item)
            // Each item is announced as its own insert at its new index; three items added to five
            // give inserts at 5, 6 and 7.
            notifyItemInserted(products.size - 1)
        }
    }

    fun getItem(position: Int): BrandSalesItem? = products.getOrNull(position)

    fun addLoadingFooter() {
        // A second footer would leave a blank card above the spinner, so repeated calls do
        // nothing.
        if (isLoadingAdded) return
        isLoadingAdded = true
        products.add(BrandSalesItem())
        notifyItemInserted(products.size - 1)
    }

    fun removeLoadingFooter() {
        if (!isLoadingAdded) return
        isLoadingAdded = false
        // The footer is always the last entry, so it is taken from the end.
        val position = products.size - 1
        products.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        // The size is read before clearing, so the removal notice covers every former row, footer
        // included.
        isLoadingAdded = false
        val count = products.size
        products.clear()
        notifyItemRangeRemoved(0, count)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val brandIcon: ImageView = itemView.findViewById(R.id.homeBrandIcon)
        private val companyName: TextView = itemView.findViewById(R.id.homeCompanyName)
        private val productImage: ImageView = itemView.findViewById(R.id.homeProductImage)
        private val productName: TextView = itemView.findViewById(R.id.homeProductName)
        private val productPrice: TextView = itemView.findViewById(R.id.homeProductPrice)
        private val shareButton: TextView = itemView.findViewById(R.id.homeShareButton)

        init {
            // adapterPosition is read at click time, so rows moved by later inserts report their
            // current position.
            itemView.findViewById<View>(R.id.homeBrandHeader).setOnClickListener { callback.onBrandDetailsClick(it, adapterPosition) }
            productImage.setOnClickListener { callback.onItemClick(it, adapterPosition) }
            shareButton.setOnClickListener { callback.shareClick(it, adapterPosition) }
        }

        fun setData(product: BrandSalesItem) {
            // Fonts are applied again on every bind, through FontsOverride.
            companyName.typeface = FontsOverride.fontHeavy(activity.assets)
            productName.typeface = FontsOverride.fontMedium(activity.assets)
            companyName.text = product.companyName
            productName.text = product.name
            // With no price the label is blank; on promotion, priceOff is formatted instead of
            // price.
            productPrice.text = if (product.price == null) "" else
                activity.getString(R.string.cartPrice, Utils.getFormattedPrice(if (product.isPromotion) product.priceOff else product.price))
            Glide.with(activity).load(product.icon).apply(RequestOptions.circleCropTransform()).into(brandIcon)
            val image = product.images?.firstOrNull()
            // Loading null when there is no image makes Glide clear whatever a recycled view
            // showed before.
            Glide.with(activity).load(if (image == null) null else image.url + image.filename).into(productImage)
        }
    }

    inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
