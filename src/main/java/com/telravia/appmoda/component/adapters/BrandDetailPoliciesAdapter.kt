/*
 * Shows a fixed list of policy strings in a RecyclerView, one row per string. onCreateViewHolder
 * inflates the generated binding with the adapter's context, and onBindViewHolder hands the string
 * at that position to ViewHolder.setData, which sets the row font and writes the text into the
 * binding.
 */
package com.telravia.appmoda.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telravia.appmoda.R
import com.telravia.appmoda.databinding.ItemListBrandDetailPolicyBinding
import com.telravia.appmoda.util.FontsOverride

class BrandDetailPoliciesAdapter(private val context: Context, private val policies: List<String>) :
    RecyclerView.Adapter<BrandDetailPoliciesAdapter.ViewHolder>() {

    override fun getItemCount() = policies.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(policies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemListBrandDetailPolicyBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemListBrandDetailPolicyBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up once when the holder is created, then reused on every later bind of this
         * recycled row.
         */
        private var policyTextView = itemView.findViewById<TextView>(R.id.tv_policy_name)

        fun setData(policy: String) {
            policyTextView!!.typeface = FontsOverride.fontMedium(context.assets)

            binding.policy = policy
            // Forces the binding to apply now, so the row shows the new text during this bind
            // rather than on a later frame.
            binding.executePendingBindings()
        }
    }
}
