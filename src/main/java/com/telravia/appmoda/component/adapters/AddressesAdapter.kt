/*
 * Shows addresses as radio rows and reports row, edit and delete taps to an
 * AddressesClickListener. The caller pushes data in through setAddresses and the checked row
 * through setSelected. Both redraw every row, so bind works out the checked state again from
 * selectedId each time.
 */
package com.telravia.appmoda.component.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.Address

import kotlinx.android.synthetic.main.item_list_address.view.*

/**
 * The company's delivery addresses; the one whose id is selectedId is checked.
 */
class AddressesAdapter(private val listener: AddressesClickListener) : RecyclerView.Adapter<AddressesAdapter.ViewHolder>() {

    private var addresses: List<Address> = emptyList()
    private var selectedId: String? = null

    fun setAddresses(addresses: List<Address>) {
        this.addresses = addresses
        notifyDataSetChanged()
    }

    fun setSelected(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun getItemCount() = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_address, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position, addresses[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, address: Address) {
            // A null id never matches, so with selectedId null, or addresses without ids, no row
            // is checked. Two addresses sharing the selected id would both show checked.
            itemView.addressRadioButton.isChecked = address.id != null && address.id == selectedId
            itemView.addressTitleTextView.text = address.tittle
            // Six values fill the cartAddressLine format; city and state are passed as null when
            // those objects are absent.
            itemView.addressTextView.text = itemView.context.getString(R.string.cartAddressLine, address.address,
                address.addressNumber, address.neighborhood, address.city?.name, address.state?.initials, address.cep)
            // The position handed to the listeners is the one captured when this row was bound.
            itemView.setOnClickListener { listener.onItemClick(it, position, address) }
            itemView.addressEditButton.setOnClickListener { listener.onEditItemClick(it, position, address) }
            itemView.addressDeleteButton.setOnClickListener { listener.onDeleteItemClick(it, position, address) }
        }
    }
}
