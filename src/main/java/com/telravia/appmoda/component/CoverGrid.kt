/*
 * Builds a wrapping grid of quantity boxes from a product's packs and writes each tap straight
 * into the pack or size objects. setData rebuilds every box. Each box holds getter and setter
 * lambdas over its pack.qty or size value, plus a maximum, and reports each tap or long press
 * through OnBoxChange with whether the value changed. setStockControllable rebuilds from the
 * stored product. The tooltip callback fires after a load that is not the first, or when it is
 * registered while boxes exist.
 */
package com.telravia.appmoda.component

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.Iten
import com.telravia.appmoda.rest.models.api.Packs

/**
 * Quantity grid of a product: one box per size (ptype "1"/"2") or per pack (other types). A tap
 * adds one, a long press takes one away. Packs stop at Packs.maxQtde; with stock control a size
 * that does not sell is disabled and stops at its max_value.
 */
class CoverGrid(context: Context, attrs: AttributeSet?) : FlexboxLayout(context, attrs) {

    interface OnBoxChange {
        fun process(item: BrandSalesItem, changed: Boolean)
    }

    interface OnMaxReached {
        fun maxReached()
    }

    interface OnShowToolTip {
        fun onShowToolTip()
    }

    /**
     * Last product given to setData; kept so setStockControllable can rebuild and change can
     * report it.
     */
    private var product: BrandSalesItem? = null
    private var stockControllable = false
    private var onBoxChange: OnBoxChange? = null
    private var onMaxReached: OnMaxReached? = null
    private var onShowToolTip: OnShowToolTip? = null
    private val boxes = ArrayList<View>()

    init {
        flexWrap = FlexWrap.WRAP
    }

    fun setStockControllable(stockControllable: Boolean) {
        this.stockControllable = stockControllable
        // Rebuilds from the product's own packs with firstLoad false, so the tooltip callback may
        // fire.
        product?.let { setData(it, it.packs, false) }
    }

    fun setSizeChange(onBoxChange: OnBoxChange) {
        this.onBoxChange = onBoxChange
    }

    fun setOnMaxReached(onMaxReached: OnMaxReached) {
        this.onMaxReached = onMaxReached
    }

    fun setOnShowToolTip(onShowToolTip: OnShowToolTip) {
        this.onShowToolTip = onShowToolTip
        if (boxes.isNotEmpty()) onShowToolTip.onShowToolTip()
    }

    fun setData(product: BrandSalesItem, packs: List<Packs>?, firstLoad: Boolean) {
        this.product = product
        removeAllViews()
        boxes.clear()
        val bySize = "1" == product.ptype || "2" == product.ptype
        packs?.forEach { pack ->
            // With several colours in a pack each label starts with its colour.
            val colour = { iten: Iten -> if ((pack.itens?.size ?: 0) > 1) "${iten.name} " else "" }
            // For example, two itens named Blue and Red give size labels such as "Blue M", while a
            // single iten gives just "M".
            if (bySize) {
                pack.itens?.forEach { iten ->
                    iten.sizes?.forEach { size ->
                        val stock = stockControllable && size.maxValue != null
                        // Without stock control every size is enabled and uncapped. With it, sell
                        // decides whether the box is enabled, and maxValueInt caps only sizes that
                        // define maxValue.
                        addBox(colour(iten) + size.key, !stockControllable || size.sell,
                            if (stock) size.maxValueInt else Int.MAX_VALUE, { size.value?.toIntOrNull() ?: 0 }, { size.setValue(it) })
                    }
                }
            } else {
                // Joins each iten's size keys with "/"; for example, sizes P, M and G read
                // "P/M/G".
                val label = pack.itens?.joinToString(" ") { iten -> colour(iten) + iten.sizes.joinToString("/") { it.key.orEmpty() } }
                // Pack boxes are always enabled.
                addBox(label, true, pack.maxQtde, { pack.qty }, { pack.qty = it })
            }
        }
        // A first load leaves the tooltip to setOnShowToolTip or to a later reload.
        if (!firstLoad && boxes.isNotEmpty()) onShowToolTip?.onShowToolTip()
    }

    /**
     * Top centre of the first box on screen, where the tooltips point; null while the grid is empty.
     */
    fun getToolTipPosition(): Point? {
        val box = boxes.firstOrNull() ?: return null
        val location = IntArray(2)
        box.getLocationOnScreen(location)
        // x is the box's left edge plus half its width; y is its top edge.
        return Point(location[0] + box.width / 2, location[1])
    }

    private fun addBox(label: String?, enabled: Boolean, max: Int, get: () -> Int, set: (Int) -> Unit) {
        val box = LayoutInflater.from(context).inflate(R.layout.item_grid_box, this, false)
        box.findViewById<TextView>(R.id.gridBoxLabel).text = label
        val valueView = box.findViewById<TextView>(R.id.gridBoxValue)
        // Reads the live value each time, so the number and the selected state follow the model.
        val show = {
            valueView.text = get().toString()
            box.isSelected = get() > 0
        }
        show()
        box.isEnabled = enabled
        box.alpha = if (enabled) 1f else 0.4f
        box.setOnClickListener {
            // At the cap the value is left as it is: maxReached fires and change reports false.
            // For example, with max 3 and value 3, a fourth tap is blocked.
            if (get() >= max) {
                onMaxReached?.maxReached()
                change(false)
            } else {
                set(get() + 1)
                show()
                change(true)
            }
        }
        box.setOnLongClickListener {
            // The value never goes below zero. A long press at 0 still reports, with changed
            // false, and consumes the event.
            val changed = get() > 0
            if (changed) set(get() - 1)
            show()
            change(changed)
            true
        }
        boxes.add(box)
        addView(box)
    }

    private fun change(changed: Boolean) {
        product?.let { onBoxChange?.process(it, changed) }
    }
}
