/*
 * Shows quoted freight options as radio rows with description, deadline and price, and reports a
 * tap with its position and Freight to a FreightClickListener. The list is replaced whole through
 * setFreights, and the checked row follows each Freight's isMarked flag rather than state kept
 * here.
 */
package com.telravia.appmoda.component.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.Freight
import com.telravia.appmoda.util.Utils

import kotlinx.android.synthetic.main.item_list_freight.view.*

/**
 * Freight options quoted for the cart; the chosen one is isMarked.
 */
class FreightAdapter(private val listener: FreightClickListener) : RecyclerView.Adapter<FreightAdapter.ViewHolder>() {

    private var freights: List<Freight> = emptyList()

    fun setFreights(freights: List<Freight>) {
        this.freights = freights
        notifyDataSetChanged()
    }

    override fun getItemCount() = freights.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_freight, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position, freights[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, freight: Freight) {
            // The adapter itself never changes isMarked, so a tap does not move the check on its
            // own.
            itemView.freightRadioButton.isChecked = freight.isMarked
            itemView.freightDescriptionTextView.text = freight.descricao
            itemView.freightDeadlineTextView.text = freight.prazo
            itemView.freightPriceTextView.text =
                itemView.context.getString(R.string.cartPrice, Utils.getFormattedPrice(freight.valor_frete?.toString()))
            // The position given to the listener is the one captured at bind time.
            itemView.setOnClickListener { listener.onItemClick(it, position, freight) }
        }
    }
}
