/*
 * Shows catalog filter items as tappable chips and lets one chip narrow the list to itself. addAll
 * fills both the visible list and a full copy. A tap calls selectData, which either drops every
 * other row or, on the next tap, rebuilds the visible list from the full copy. The tapped row is
 * then restyled, and the listener receives the item and the new selection state. itemSelected,
 * filterItems and fullModel are shared by selectData, the click handler and the list mutators, so
 * they must change together.
 */
package com.telravia.appmoda.component.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.CatalogFilterItem
import com.telravia.appmoda.util.FontsOverride

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class BrandFilterAdapter(internal val context: Context, internal val filterItemClickListener: FilterItemClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True while the visible list is narrowed to one item; selectData uses it to choose between
     * narrowing and restoring.
     */
    internal var itemSelected = false
    /**
     * Snapshot of every item added through addAll; selectData restores from it.
     */
    internal val fullModel: ArrayList<CatalogFilterItem> = ArrayList()
    /**
     * Rows currently shown; every index and count the RecyclerView sees comes from this list.
     */
    private var filterItems: ArrayList<CatalogFilterItem> = ArrayList()

    /**
     * Position the user tapped when the list was last narrowed. It is not reset on restore.
     */
    var lastSelectedItem = -1
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return getItemViewHolder(parent, inflater)
    }

    private fun getItemViewHolder(parent: ViewGroup, inflater: LayoutInflater): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_list_filter, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBind = holder as FilterViewHolder
        dataBind.bind(position)
    }

    override fun getItemCount(): Int = filterItems.size

    internal fun setSupportedBackground(drawable: Int, view: View) {
        // View.background can only be assigned on API 16 and later, so older devices use
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.background = context.resources.getDrawable(drawable)
        } else {
            view.setBackgroundDrawable(context.resources.getDrawable(drawable))
        }
    }

    fun add(item: CatalogFilterItem) {
        filterItems.add(item)
        // Appends at the end, so the new row's index is size - 1 after the add.
        notifyItemInserted(filterItems.size - 1)
    }

    fun addAll(filterResult: List<CatalogFilterItem>) {
        for (item in filterResult) {
            add(item)
        }
        // The full copy grows only here. Items added singly through add are not restored by
        // selectData.
        fullModel.addAll(filterResult)
    }

    fun remove(item: CatalogFilterItem) {
        // indexOf matches by equals and finds only the first equal item.
        val position = filterItems.indexOf(item)
        if (position > -1) {
            filterItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        // Removes from the front one at a time, so each removal is announced. fullModel is left
        // untouched, so a later restore brings these items back.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun getItem(position: Int): CatalogFilterItem {
        return filterItems[position]
    }

    fun removeAll() {
        this.itemSelected = false
        this.filterItems.clear()
        // Empties the full copy as well, so nothing can be restored afterwards.
        this.fullModel.clear()
        notifyDataSetChanged()
    }

    // First call keeps only the item at position; the next call restores the full list.
    fun selectData(position: Int) {
        if (!itemSelected) {
            this.lastSelectedItem = position
            this.itemSelected = true
            // Last index before any removal. On an empty list this is -1, and the loop is skipped.
            val initialSize = filterItems.size - 1
            var currentPos = 0
            // Index of the next row to delete. It stays 0 until the kept row is passed, then
            // becomes 1. For example, with 4 rows and position 2, the steps remove index 0, remove
            // index 0, keep, and remove index 1, which leaves the original third row. A position
            // outside the list matches no step, so every row is removed.
            var removePos = 0
            if (initialSize >= 0) {
                do {
                    if (currentPos == position) {
                        removePos = 1
                    } else {
                        filterItems.removeAt(removePos)
                        notifyItemRemoved(removePos)
                    }
                    currentPos++
                } while (currentPos <= initialSize)
            }
        } else {
            this.itemSelected = false
            filterItems.clear()
            // Restores from the full copy, so rows removed through remove or clear reappear here.
            filterItems.addAll(fullModel)
            notifyDataSetChanged()
        }
    }

    interface FilterItemClickListener {
        fun onFilterItemClick(item: CatalogFilterItem, itemSelected: Boolean)
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            // The listener is set again on every bind, so a recycled row always routes taps to its
            // current holder.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // layoutPosition is read when the click happens, not when the row is bound,
                    // because rows move as others are removed. The tapped item is taken before
                    // selectData changes the list.
                    val item = filterItems[layoutPosition]
                    selectData(layoutPosition)
                    // itemSelected has just been flipped by selectData, so true means this tap
                    // narrowed the list to this row.
                    if (itemSelected) {
                        itemView.findViewById<ImageView>(R.id.cleanFilterSelectionImage).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.filterTextView).textColor = ContextCompat.getColor(context, R.color.colorWhite)
                        setSupportedBackground(R.drawable.shape_selected_filter, itemView.findViewById<ConstraintLayout>(R.id.containerListFilter))
                        clearConstraintSet()
                    } else {
                        itemView.findViewById<ImageView>(R.id.cleanFilterSelectionImage).visibility = View.GONE
                        // The restored style uses a plain color here, while bind uses the
                        // unselected drawable.
                        itemView.findViewById<ConstraintLayout>(R.id.containerListFilter).backgroundColor = ContextCompat.getColor(context, R.color.colorIconNavBarBackground)
                        setConstraintSet()
                    }
                    filterItemClickListener.onFilterItemClick(item, itemSelected)
                }
            })

            // Every bind resets the row to the unselected look, because holders are reused across
            // positions.
            itemView.findViewById<ImageView>(R.id.cleanFilterSelectionImage).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.filterTextView)!!.typeface = FontsOverride.fontMedium(context.assets)
            itemView.findViewById<TextView>(R.id.filterTextView).text = filterItems[position].displayName
            itemView.findViewById<TextView>(R.id.filterTextView).textColor = context.resources.getColor(R.color.colorFilterItem)
            setSupportedBackground(R.drawable.shape_unselected_filter, itemView.findViewById<ConstraintLayout>(R.id.containerListFilter))
            setConstraintSet()
        }

        /**
         * Clones the container's current constraints and drops only the text view's right anchor,
         * leaving its other constraints in place.
         */
        internal fun clearConstraintSet() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this.itemView.findViewById<ConstraintLayout>(R.id.containerListFilter))
            constraintSet.clear(itemView.findViewById<TextView>(R.id.filterTextView)!!.id, ConstraintSet.RIGHT)
            constraintSet.applyTo(this.itemView.findViewById<ConstraintLayout>(R.id.containerListFilter))
        }

        /**
         * Does the reverse of clearConstraintSet: it ties the text view's right edge back to the
         * container's right edge.
         */
        internal fun setConstraintSet() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this.itemView.findViewById<ConstraintLayout>(R.id.containerListFilter))
            constraintSet.connect(itemView.findViewById<TextView>(R.id.filterTextView)!!.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraintSet.applyTo(this.itemView.findViewById<ConstraintLayout>(R.id.containerListFilter))
        }
    }

}
