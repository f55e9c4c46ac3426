/*
 * Shows a fixed list of brand tags in a RecyclerView, one row per tag. onCreateViewHolder inflates
 * the generated binding, and onBindViewHolder passes the tag at that position to
 * ViewHolder.setData. setData sets the row font and binds only the tag's name.
 */
package com.telravia.appmoda.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telravia.appmoda.R
import com.telravia.appmoda.databinding.ItemListBrandDetailTagBinding
import com.telravia.appmoda.rest.models.api.BrandTag
import com.telravia.appmoda.util.FontsOverride

class BrandDetailTagsAdapter(private val context: Context, private val tags: List<BrandTag>) :
    RecyclerView.Adapter<BrandDetailTagsAdapter.ViewHolder>() {

    override fun getItemCount() = tags.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(tags[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemListBrandDetailTagBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemListBrandDetailTagBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up once per holder and kept for every later bind of this recycled row.
         */
        private var filterTextView = itemView.findViewById<TextView>(R.id.filterTextView)

        fun setData(tag: BrandTag) {
            filterTextView!!.typeface = FontsOverride.fontMedium(context.assets)

            binding.tag = tag.name
            // Applies the binding immediately, so a recycled row never briefly shows the previous
            // tag's name.
            binding.executePendingBindings()
        }
    }
}
