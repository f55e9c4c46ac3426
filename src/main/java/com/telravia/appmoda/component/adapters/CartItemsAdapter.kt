/*
 * Lists a brand's cart items with name, piece count, total price and first image, and forwards row
 * and clear taps to a CartItemClickListener. The piece and total figures come from the companion's
 * pieces and total, which can also be called from outside the adapter to get the same numbers.
 */
package com.telravia.appmoda.component.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.util.Utils

import kotlinx.android.synthetic.main.item_list_cart.view.*

/**
 * The brand's cart rows: tapping a row edits the item, "Remover" clears it.
 */
class CartItemsAdapter(private val listener: CartItemClickListener) : RecyclerView.Adapter<CartItemsAdapter.ViewHolder>() {

    private var items: List<BrandSalesItem> = emptyList()

    fun setItems(items: List<BrandSalesItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_cart, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: BrandSalesItem) {
            val context = itemView.context
            itemView.cartItemNameTextView.text = item.name
            itemView.cartItemPiecesTextView.text = context.getString(R.string.cartPieces, pieces(item))
            // total returns a Double, so getFormattedPrice receives its toString form, for example
            // 189.0 for 18 pieces at 10.5.
            itemView.cartItemPriceTextView.text = context.getString(R.string.cartPrice, Utils.getFormattedPrice(total(item).toString()))
            item.images?.firstOrNull()?.let {
                // Only the first image is loaded, addressed by its base url joined with the large
                // size's path.
                Glide.with(context).load(it.url + it.sizes?.large?.path).into(itemView.cartItemImageView)
            }
            itemView.setOnClickListener { listener.onItemClick(it, item) }
            itemView.cartItemClearButton.setOnClickListener { listener.onClearItemClick(it, item) }
        }
    }

    companion object {
        /** Pieces of the first pack, as the quote sends it: the size values, times the packs for pack products (ptype not "1"/"2"). */
        fun pieces(item: BrandSalesItem): Int {
            // No packs, or an empty pack list, gives 0 pieces and therefore a 0.0 total.
            val pack = item.packs?.firstOrNull() ?: return 0
            // Size values are numeric strings; any that is null or not an integer counts as 0, so
            // values 2, 4 and x sum to 6.
            val sizes = pack.itens.orEmpty().sumOf { iten -> iten.sizes.sumOf { it.value?.toIntOrNull() ?: 0 } }
            // Continuing the example, a pack qty of 3 gives 18 pieces for ptype 3 but 6 for ptype
            // 1 or 2.
            return if ("1" == item.ptype || "2" == item.ptype) sizes else pack.qty * sizes
        }

        /** Pieces times the unit price, the promotion price when the item is on promotion. */
        fun total(item: BrandSalesItem): Double =
            pieces(item) * ((if (item.isPromotion) item.priceOff else item.price)?.toDoubleOrNull() ?: 0.0)
    }
}
