/*
 * Shows vendors in a RecyclerView list that can end with a loading row. The loading row is not a
 * separate structure: addLoadingFooter appends an empty VendorModel and sets isLoadingAdded, and
 * getItemViewType treats the last position as LOADING while that flag is set. removeLoadingFooter
 * drops that last element and clears the flag, and every list change notifies the adapter one item
 * at a time.
 */
package com.telravia.appmoda.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telravia.appmoda.R
import com.telravia.appmoda.databinding.ItemListVendorBinding
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.vendors.VendorModel

class VendorsAdapter(private val context: Context, internal val callback: VendorsClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Holds the real vendors plus, while isLoadingAdded is true, one placeholder as the final
     * element.
     */
    private val vendors: MutableList<VendorModel> = mutableListOf()
    private var isLoadingAdded = false

    companion object
    {
        private const val ITEM = 0
        private const val LOADING = 1

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val type = getItemViewType(position)
        when(type)
        {
            ITEM -> {
                val viewHolder = holder as ItemViewHolder
                val vendor = vendors[position]
                viewHolder.setData(vendor)
            }

            // The progress row has nothing to bind.
            LOADING -> {
            }
        }
    }

    override fun getItemViewType(position: Int): Int
    {
        // For example, three vendors plus the footer give size 4, so position 3 is LOADING and
        // positions 0 to 2 are ITEM.
        return if(position == vendors.size -1 && isLoadingAdded)
        {
            LOADING
        }
        else
        {
            ITEM
        }
    }

    override fun getItemCount(): Int
    {
        return vendors.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return when(viewType)
        {
            LOADING -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false)
                LoadingVH(itemView = view)
            }

            else -> {
                val binding = ItemListVendorBinding.inflate(LayoutInflater.from(context), parent, false)
                ItemViewHolder(binding = binding)
            }
        }
    }

    fun add(r: VendorModel)
    {
        vendors.add(r)
        notifyItemInserted(vendors.size -1)
    }

    fun addAll(lVendors: List<VendorModel>)
    {
        // Each element goes through add, so the adapter gets one insert notification per vendor
        // rather than one range change.
        for(mc in lVendors)
        {
            add(mc)
        }
    }

    fun getItem(position: Int): VendorModel?
    {
        // This never returns null despite the nullable type; an out-of-range position throws.
        return vendors[position]
    }

    fun addLoadingFooter()
    {
        if(isLoadingAdded)
        {
            return
        }
        // The flag is set before add, so the appended placeholder is already reported as LOADING
        // when it is bound.
        isLoadingAdded = true
        add(r = VendorModel())
    }

    fun removeLoadingFooter()
    {
        if(!isLoadingAdded)
        {
            return
        }
        isLoadingAdded = false
        val position = vendors.size - 1
        val item = getItem(position = position)
        if(item != null)
        {
            vendors.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear()
    {
        isLoadingAdded = false
        // Items are removed from the front one at a time until the list is empty. remove finds
        // index 0 again through indexOf, because the first match for the element at position 0 can
        // only be at 0.
        while(itemCount > 0)
        {
            val i = getItem(0)
            if(i != null)
            {
                remove(r = i)
            }
        }
    }

    private fun remove(r: VendorModel)
    {
        val position: Int = vendors.indexOf(element = r)
        if(position > -1)
        {
            vendors.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    inner class ItemViewHolder(val binding: ItemListVendorBinding) : RecyclerView.ViewHolder(binding.root)
    {
        /**
         * Views are looked up directly even though binding also wraps this layout; the typefaces
         * below are set on them on every bind.
         */
        private val vendorNameTextView: TextView = itemView.findViewById(R.id.vendorNameTextView)
        private val vendorCompanyTextView: TextView = itemView.findViewById(R.id.vendorCompanyTextView)
        private val lastContactTextView: TextView = itemView.findViewById(R.id.lastContactTextView)
        private val insideCircleTextView: TextView = itemView.findViewById(R.id.insideCircleTextView)

        fun setData(vendor: VendorModel)
        {
            vendorNameTextView.typeface = FontsOverride.fontHeavy(assets = context.assets)
            vendorCompanyTextView.typeface = FontsOverride.fontMedium(assets = context.assets)
            lastContactTextView.typeface = FontsOverride.fontMedium(assets = context.assets)
            insideCircleTextView.typeface = FontsOverride.fontHeavy(assets = context.assets)

            binding.vendor = vendor
            // Applies the new vendor to the views immediately rather than on the next frame.
            binding.executePendingBindings()

            // The listener is replaced on each bind, so clicks report the vendor currently shown
            // in this recycled row.
            itemView.setOnClickListener { v -> callback.onItemClick(v, vendor) }
        }
    }

    inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
