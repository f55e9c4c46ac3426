/*
 * Shows a store's filter tree as one flat list of checkable, indented rows and returns what the
 * user marks. onViewCreated reads the filter list and the ids from the last apply out of the
 * arguments. It copies the list, flattens it into rows with marks set from those ids, and binds
 * TreeAdapter to those rows. Tapping a row flips the mark on the copied item, and apply or clear
 * passes a result to the target fragment before going back.
 */
package com.telravia.appmoda.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telravia.appmoda.R
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.models.api.CatalogFilterItem
import kotlinx.android.synthetic.main.fragment_filter.*

/**
 * The whole filter tree of a store, as the catalog hands it ("filter"). Apply hands the marked
 * filters ("filter") and their ids joined with "_" ("filterIds") to the target with RESULT_OK;
 * clear hands back RESULT_CLEAR.
 */
class FilterFragment : Fragment() {

    // Each filter with its depth in the tree, in depth-first order, so a child row always follows
    // its parent; the adapter and apply both read this list.
    private val rows = ArrayList<Pair<CatalogFilterItem, Int>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ids marked at the last apply, so "a_b" gives a and b.
        val chosenIds = arguments?.getString("filterIds").orEmpty().split("_")
        filterTreeRecyclerView.layoutManager = LinearLayoutManager(context)
        filterBackButton.setOnClickListener((activity as BaseActivity).homeBackListener)
        filterClearButton.setOnClickListener { sendResult(RESULT_CLEAR, null) }
        filterApplyButton.setOnClickListener {
            // Takes marked filters from every depth, in row order.
            val chosen = ArrayList(rows.map { it.first }.filter { it.isMarked })
            val data = Intent()
            data.putParcelableArrayListExtra("filter", chosen)
            data.putExtra("filterIds", chosen.joinToString("_") { it.id })
            sendResult(Activity.RESULT_OK, data)
        }
        // Marked on a copy, so the catalog's own items (its chips) keep their marks until apply.
        val parcel = Parcel.obtain()
        parcel.writeTypedList(arguments?.getParcelableArrayList<CatalogFilterItem>("filter").orEmpty())
        // Rewinds the parcel so the read starts at the list just written.
        parcel.setDataPosition(0)
        addRows(parcel.createTypedArrayList(CatalogFilterItem.CREATOR).orEmpty(), 0, chosenIds)
        parcel.recycle()
        filterTreeRecyclerView.adapter = TreeAdapter()
    }

    // Recursive depth-first walk: top-level A (children A1, A2) and B give rows A at depth 0, A1
    // and A2 at 1, then B at 0. Every item's mark is reset from chosenIds, which clears marks the
    // passed items carried.
    private fun addRows(filters: List<CatalogFilterItem>, depth: Int, chosenIds: List<String>) {
        for (filter in filters) {
            filter.isMarked = chosenIds.contains(filter.id)
            rows.add(Pair(filter, depth))
            filter.childList?.let { addRows(it, depth + 1, chosenIds) }
        }
    }

    private fun sendResult(resultCode: Int, data: Intent?) {
        // With no target fragment the result is dropped, but the fragment still goes back.
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
        (activity as BaseActivity).backPressed()
    }

    private inner class TreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_tree, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (filter, depth) = rows[position]
            val row = holder.itemView as CheckedTextView
            row.text = filter.displayName
            row.isChecked = filter.isMarked
            // Depth 0 gets one indent step, depth 2 gets three.
            row.setPaddingRelative(resources.getDimensionPixelSize(R.dimen.filterTreeIndent) * (depth + 1),
                row.paddingTop, row.paddingEnd, row.paddingBottom)
            // The model's mark changes with the view, so a recycled row rebinds in the right state
            // and apply sees the change.
            row.setOnClickListener {
                filter.isMarked = !filter.isMarked
                row.isChecked = filter.isMarked
            }
        }
    }

    companion object {
        const val RESULT_CLEAR = 1000
    }
}
