/*
 * RecyclerView adapter for quote rows, plus a progress row shown while the next page loads. The
 * fragment appends pages with addAll. addLoadingFooter and removeLoadingFooter add and drop the
 * null placeholder, which getItemViewType turns into the LOADING view type and onCreateViewHolder
 * into the item_progress row.
 */
package com.telravia.appmoda.budget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telravia.appmoda.R
import com.telravia.appmoda.component.adapters.BudgetClickListener
import com.telravia.appmoda.databinding.ItemListBudgetBinding

/**
 * Quote rows; a null entry at the end is the loading footer.
 */
class BudgetAdapter(private val listener: BudgetClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val budgets = ArrayList<BudgetModel?>()

    override fun getItemCount() = budgets.size

    override fun getItemViewType(position: Int) = if (budgets[position] == null) LOADING else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LOADING) object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {}
        else BudgetHolder(ItemListBudgetBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows have nothing to bind; non-null entries get ITEM holders, so the cast below
        // holds.
        val budget = budgets[position] ?: return
        (holder as BudgetHolder).binding.budget = budget
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { v: View -> listener.onItemClick(v, budget) }
    }

    fun addAll(list: List<BudgetModel>) {
        budgets.addAll(list)
        notifyDataSetChanged()
    }

    fun addLoadingFooter() {
        budgets.add(null)
        notifyItemInserted(budgets.size - 1)
    }

    fun removeLoadingFooter() {
        // Only a null last entry is dropped, so calling this when no footer is shown does nothing.
        if (budgets.isNotEmpty() && budgets.last() == null) {
            budgets.removeAt(budgets.size - 1)
            // After removeAt, size equals the removed footer's old index. For example, 16 entries
            // with the footer at 15 leave size 15, which is the position notified.
            notifyItemRemoved(budgets.size)
        }
    }

    fun clear() {
        budgets.clear()
        notifyDataSetChanged()
    }

    class BudgetHolder(val binding: ItemListBudgetBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }
}
