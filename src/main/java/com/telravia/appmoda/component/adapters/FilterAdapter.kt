/*
 * Renders catalog filter chips, optionally with one extra "more" chip, and sends chip taps to a
 * CustomItemClickListener along with the adapter itself, so the listener can edit the list. Chip
 * data lives in items. The more chip is not stored there; it comes from moreIconPosition and
 * shouldShowMoreIcon, and remove keeps that position in step as chips before it disappear.
 */
package com.telravia.appmoda.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.CatalogFilterItem

/**
 * Filter chips of a catalog. While shouldShowMoreIcon is set, the row at moreIconPosition (or one
 * past the last chip) is the "more" chip that opens the full filter screen.
 */
class FilterAdapter(private val context: Context, private val listener: CustomItemClickListener,
                    private var moreIconPosition: Int, private var shouldShowMoreIcon: Boolean) :
    RecyclerView.Adapter<FilterAdapter.ChipHolder>() {

    private val items = ArrayList<CatalogFilterItem>()

    fun setShouldShowMoreIcon(show: Boolean) {
        shouldShowMoreIcon = show
        notifyDataSetChanged()
    }

    fun setMoreIconPosition(position: Int) {
        moreIconPosition = position
        notifyDataSetChanged()
    }

    /**
     * Placing the more chip at items.size puts it after the last chip, and getItemCount then
     * counts it as one extra row when items is not empty.
     */
    fun showMoreIcon() {
        shouldShowMoreIcon = true
        moreIconPosition = items.size
        notifyDataSetChanged()
    }

    fun addAll(filters: ArrayList<CatalogFilterItem>) {
        items.addAll(filters)
        notifyDataSetChanged()
    }

    fun add(item: CatalogFilterItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun remove(item: CatalogFilterItem) {
        val index = items.indexOf(item)
        if (index < 0) return
        items.removeAt(index)
        // Keeps the more chip after the same chips: removing index 1 with the more chip at 3 moves
        // it to 2.
        if (index < moreIconPosition) moreIconPosition--
        notifyDataSetChanged()
    }

    /**
     * Keeps only the chip at position and drops all others. An out-of-range position throws before
     * the list is touched.
     */
    fun removeEveryOtherItem(position: Int) {
        val kept = items[position]
        items.clear()
        items.add(kept)
        notifyDataSetChanged()
    }

    fun updateItem(item: CatalogFilterItem, position: Int) {
        items[position] = item
        notifyItemChanged(position)
    }

    fun getItem(position: Int): CatalogFilterItem? = items.getOrNull(position)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Any position at or past the end of items binds as the more chip. A moreIconPosition inside
     * the list shows the more label in place of the chip stored there.
     */
    private fun isMoreIcon(position: Int) = shouldShowMoreIcon && (position == moreIconPosition || position >= items.size)

    /**
     * The extra row appears only when the more chip sits at or past the end and at least one chip
     * exists; with no chips no more chip is shown.
     */
    override fun getItemCount() =
        if (shouldShowMoreIcon && items.isNotEmpty() && moreIconPosition >= items.size) items.size + 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog_filter, parent, false))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val chip = holder.itemView.findViewById<TextView>(R.id.filterChipTextView)
        if (isMoreIcon(position)) {
            chip.text = context.getString(R.string.filterMore)
            chip.isSelected = false
            holder.itemView.setOnClickListener { listener.onItemClick(it, holder.adapterPosition) }
        } else {
            chip.text = items[position].displayName
            chip.isSelected = items[position].isMarked
            // The more chip goes to onItemClick, real chips to onFilterItemClick together with
            // this adapter; both read adapterPosition at tap time.
            holder.itemView.setOnClickListener { listener.onFilterItemClick(it, holder.adapterPosition, this) }
        }
    }

    class ChipHolder(view: View) : RecyclerView.ViewHolder(view)
}
