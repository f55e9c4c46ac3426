/*
 * Shows one quote, fetched by the id that newInstance stores in its arguments. onViewCreated wires
 * the back button and a factory-built BudgetViewModel, then observes getQuoteDetail: errors hide
 * the loading views and toast, success goes to show, and every other state shows the loaders. show
 * fills the bound header, the price rows, payment, observation, the seller card and an inner
 * adapter for the quoted items. Prices go through money, which puts the currency prefix before
 * Utils' formatted value.
 */
package com.telravia.appmoda.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telravia.appmoda.R
import com.telravia.appmoda.databinding.FragmentBudgetDetailBinding
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.BudgetDetailResponse
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.vendors.VendorsViewModel

/**
 * One quote: brand, date, status and value on top, then the sums, payment, observation, seller
 * and the items quoted.
 */
class BudgetDetailFragment : Fragment() {

    private lateinit var binding: FragmentBudgetDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned here, before onViewCreated reads it; DataBindingUtil resolves the
        // layout through the generated mapper.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_budget_detail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backHome.setOnClickListener((activity as BaseActivity).homeBackListener)
        binding.itemBudgetDetailRecyclerView.layoutManager = LinearLayoutManager(context)
        // The custom factory builds the view model with the application, because BudgetViewModel
        // takes it as a constructor argument; the instance is scoped to this fragment.
        val viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T = BudgetViewModel(activity!!.application) as T
        }).get(BudgetViewModel::class.java)
        // The id argument must be present or this throws, so create the fragment through
        // newInstance. Observing with viewLifecycleOwner ties updates to the view rather than to
        // the fragment.
        viewModel.getQuoteDetail(arguments!!.getString(BUNDLE_BUDGET_ID)!!).observe(viewLifecycleOwner, Observer { resource ->
            when (resource?.status) {
                // Success assumes data is non-null. A null resource or any status other than
                // success and error falls to the loading branch.
                Status.SUCCESS -> show(resource.data!!)
                Status.ERROR -> {
                    loading(false)
                    Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> loading(true)
            }
        })
    }

    private fun loading(show: Boolean) {
        binding.budgetDetailShimmer.visibility = if (show) View.VISIBLE else View.GONE
        binding.budgetDetailProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the scroll view's layout space while loading.
        binding.budgetDetailNestedScrollView.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    private fun show(detail: BudgetDetailResponse) {
        loading(false)
        binding.budget = BudgetModel(detail)
        binding.actionbarTitle.text = getString(R.string.budgetDetailTitle, detail.code)
        binding.requestedPiecesTextView.text = getString(R.string.budgetPieces, detail.requestedPieces)
        binding.requestedValueTextView.text = money(detail.requestedPrice)
        binding.separetedPiecesTextView.text = getString(R.string.budgetPieces, detail.separatedPieces)
        binding.separetedValueTextView.text = money(detail.separatedPrice)
        // A missing discount percentage is shown as 0.
        binding.discountPercentageTextView.text = getString(R.string.budgetPercentage, detail.discountPercentage ?: "0")
        binding.discountValueTextView.text = money(detail.discountPrice)
        binding.shippingValueTextView.text = money(detail.freightPrice)
        binding.totalValueTextView.text = money(detail.totalPrice)
        binding.attendendValueTextView.text = money(detail.attendedPrice)
        binding.paymentValueTextView.text = detail.payment ?: getString(R.string.budgetNoPayment)
        // The divider copies the observation's visibility, so both hide when obs is null or empty.
        val hasObs = !detail.obs.isNullOrEmpty()
        binding.observationsTextView.text = detail.obs
        binding.observationsTextView.visibility = if (hasObs) View.VISIBLE else View.GONE
        binding.dividerPosObservation.visibility = binding.observationsTextView.visibility
        val seller = detail.seller
        binding.nameTextView.text = seller?.name
        // Seller fields accept a null seller. The phone is masked only when present, and
        // loadRemoteImage receives null when there is no first photo.
        binding.cellphoneTextView.text = seller?.phone?.let { Utils.setStaticPhoneMask(it) }
        VendorsViewModel.loadRemoteImage(binding.circleImageView, context, seller?.photo?.firstOrNull()?.small)
        binding.itemBudgetDetailRecyclerView.adapter = ItemsAdapter(detail.items.orEmpty())
    }

    /**
     * Puts the currency prefix before whatever Utils.getFormattedPrice returns; used for every
     * price row and item.
     */
    private fun money(value: String?) = "R$ " + Utils.getFormattedPrice(value)

    private inner class ItemsAdapter(private val items: List<BrandSalesItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_budget_detail, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.budgetItemNameTextView).text = item.name
            // Promotional items show priceOff instead of price.
            row.findViewById<TextView>(R.id.budgetItemPriceTextView).text = money(if (item.isPromotion) item.priceOff else item.price)
            // For ptype "1" or "2", each pack lists its sizes whose value is not "0" as "key:
            // value"; for example, sizes P=2 and M=0 give "P: 2". Other types show each pack's
            // count through budgetPacks.
            val bySize = "1" == item.ptype || "2" == item.ptype
            row.findViewById<TextView>(R.id.budgetItemQuantityTextView).text = item.packs.orEmpty().joinToString("  ") { pack ->
                if (bySize) pack.itens.flatMap { it.sizes }.filter { it.value != "0" }.joinToString("  ") { it.key + ": " + it.value }
                else getString(R.string.budgetPacks, pack.qty)
            }
            // The image URL is the first image's url joined with its filename; items without
            // images skip the load.
            item.images?.firstOrNull()?.let {
                Glide.with(row).load(it.url + it.filename).into(row.findViewById<ImageView>(R.id.budgetItemImageView))
            }
        }
    }

    companion object {
        const val BUNDLE_BUDGET_ID = "budget_id"

        /**
         * Stores the quote id under BUNDLE_BUDGET_ID, the argument onViewCreated requires.
         */
        fun newInstance(id: String): BudgetDetailFragment {
            val fragment = BudgetDetailFragment()
            fragment.arguments = Bundle().apply { putString(BUNDLE_BUDGET_ID, id) }
            return fragment
        }
    }
}
