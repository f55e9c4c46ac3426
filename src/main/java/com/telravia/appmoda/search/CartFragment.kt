/*
 * Room LiveData for items, freights, the chosen address and the observation drive the screen.
 * Server results from ApiUtil are written back through CartManager, and those writes make the
 * observers fire again. Freight quoting is retried from both the cart observer and the address
 * observer, and several fields keep it to one request per address and item set. onCreate must run
 * first, because it creates the DAO and CartManager that the view code uses. onDestroy quits the
 * worker thread.
 */
package com.telravia.appmoda.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telravia.appmoda.R
import com.telravia.appmoda.cart.CartManager
import com.telravia.appmoda.component.CustomDialog
import com.telravia.appmoda.component.adapters.AddressesAdapter
import com.telravia.appmoda.component.adapters.AddressesClickListener
import com.telravia.appmoda.component.adapters.CartItemClickListener
import com.telravia.appmoda.component.adapters.CartItemsAdapter
import com.telravia.appmoda.component.adapters.FreightAdapter
import com.telravia.appmoda.component.adapters.FreightClickListener
import com.telravia.appmoda.component.combineAndCompute
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.Address
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.City
import com.telravia.appmoda.rest.models.api.Freight
import com.telravia.appmoda.rest.models.api.FreightSendModel
import com.telravia.appmoda.rest.models.api.Observation
import com.telravia.appmoda.rest.models.api.QuotesDetail
import com.telravia.appmoda.rest.models.api.State
import com.telravia.appmoda.room.CartDAO
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.room.DbWorkerThread
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.show

import kotlinx.android.synthetic.main.fragment_cart.*

/**
 * One brand's cart (argument scheme_url): its items and total, the delivery address, the freight quoted for
 * both, an observation, and sending it all as a quote. Writes go through the worker thread, in order.
 */
class CartFragment : Fragment(), CartItemClickListener, AddressesClickListener, FreightClickListener {

    private lateinit var schemeUrl: String
    private lateinit var dbWorkerThread: DbWorkerThread
    private lateinit var dao: CartDAO
    private lateinit var cartManager: CartManager
    private lateinit var myActivity: BaseActivity
    private lateinit var itemsAdapter: CartItemsAdapter
    private lateinit var addressesAdapter: AddressesAdapter
    private lateinit var freightAdapter: FreightAdapter
    // With a freight auction the brand sets the freight after the quote, so none is quoted or required here.
    private val freightAuction = Preferences.getFreightAuction(false)
    // Set by the first cart emission, so quoteFreight does not mistake the empty default lists for
    // a loaded cart.
    private var cartLoaded = false
    // Guards saveObservation: leaving before the stored observation has arrived cannot delete it
    // with an empty field.
    private var observationLoaded = false
    private var items: List<BrandSalesItem> = emptyList()
    private var freights: List<Freight> = emptyList()
    private var address: Address? = null
    // Address and items of the last freight request, so the same cart is not quoted twice.
    private var freightKey: String? = null
    // Null when adding a new address; its id decides between update and create in saveAddress.
    private var editingAddress: Address? = null
    // Address whose city and state objects saveAddress may reuse; it comes from the last CEP
    // lookup or from the address being edited.
    private var foundCep: Address? = null
    // True only while showAddressForm fills the fields, so setting an existing CEP does not start
    // a lookup.
    private var fillingForm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is created without the scheme_url argument.
        schemeUrl = arguments!!.getString(SCHEME_URL)!!
        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        // Started before CartManager receives it, so the worker's Handler can get the looper when
        // the first write is posted.
        dbWorkerThread.start()
        val dataBase = CartDataBase.getInstance(activity!!)!!
        dao = dataBase.cartDataDao()
        cartManager = CartManager(dataBase, dbWorkerThread, schemeUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        itemsAdapter = CartItemsAdapter(this)
        addressesAdapter = AddressesAdapter(this)
        freightAdapter = FreightAdapter(this)
        setupList(cartRecyclerView, itemsAdapter)
        setupList(cartAddressRecyclerView, addressesAdapter)
        setupList(cartFreightRecyclerView, freightAdapter)

        cartBackButton.setOnClickListener { myActivity.backPressed() }
        cartAddAddressButton.setOnClickListener { showAddressForm(null) }
        cartAddressCancelButton.setOnClickListener { cartAddressForm.show(false) }
        cartAddressSaveButton.setOnClickListener { saveAddress() }
        cartSendButton.setOnClickListener { sendQuote() }
        listOf(cartAddressNameField, cartStreetField, cartNumberField, cartComplementField, cartNeighborhoodField,
            cartCityField).forEach { it.setTextWatcher(DEFAULT_WATCHER) }
        cartCepField.setTextWatcher(CEP_WATCHER)
        cartUfField.setTextWatcher(UF_WATCHER)
        cartCepField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // A lookup starts only when the CEP reaches exactly 9 characters, and never while
                // the form is being filled from an address.
                if (s.length == 9 && !fillingForm) findCep(s.toString())
            }
        })

        // The lambda pairs both lists, so showCart always gets the items together with the
        // freights stored for them.
        dao.getBrandList(schemeUrl).combineAndCompute(dao.getFreights(schemeUrl)) { i, f -> i to f }
            .observe(viewLifecycleOwner, Observer { (i, f) -> showCart(i, f) })
        // A null value means no address is chosen; each emission updates the selection and hint
        // and may start a freight quote.
        dao.getAddress(schemeUrl).observe(viewLifecycleOwner, Observer { a ->
            address = a
            addressesAdapter.setSelected(a?.id)
            showFreightHint()
            quoteFreight()
        })
        // The stored observation fills the empty field once, when the cart opens: later emissions (the
        // field's own saves) would overwrite typing or bring back an observation already sent.
        dao.getObservation(schemeUrl).observe(viewLifecycleOwner, Observer { o ->
            if (!observationLoaded && cartObservationEditText.text.isEmpty()) cartObservationEditText.setText(o?.observation)
            observationLoaded = true
        })
        // Called here as well so the hint appears before the address observer first delivers.
        showFreightHint()
        loadAddresses()
    }

    private fun setupList(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.layoutManager = LinearLayoutManager(context)
        // All three lists are set up the same way: a vertical layout with nested scrolling turned
        // off.
        list.isNestedScrollingEnabled = false
        list.adapter = adapter
    }

    private fun showCart(items: List<BrandSalesItem>, freights: List<Freight>) {
        // The lists are kept in fields because quoteFreight, sendQuote and the freight click read
        // them later.
        cartLoaded = true
        this.items = items
        this.freights = freights
        itemsAdapter.setItems(items)
        freightAdapter.setFreights(freights)
        cartEmptyTextView.show(items.isEmpty())
        cartCheckoutLayout.show(items.isNotEmpty())
        cartSendButton.show(items.isNotEmpty())
        // Pieces are summed per item; for example, items with 3 and 5 pieces show 8.
        cartTotalPiecesTextView.text = getString(R.string.cartPieces, items.sumOf { CartItemsAdapter.pieces(it) })
        cartTotalPriceTextView.text = getString(R.string.cartTotal,
            Utils.getFormattedPrice(items.sumOf { CartItemsAdapter.total(it) }.toString()))
        // Retried here because deleting the stored freights reaches the fragment only through this
        // observer.
        quoteFreight()
    }

    private fun showFreightHint() {
        // The hint shows under an auction or while no address is chosen, but the freight list is
        // hidden only under an auction.
        cartFreightHintTextView.show(freightAuction || address == null)
        cartFreightHintTextView.setText(if (freightAuction) R.string.cartFreightAuction else R.string.cartFreightNeedsAddress)
        cartFreightRecyclerView.show(!freightAuction)
    }

    // ApiUtil.postQuote reads the first pack of every item, so items without packs are left out.
    private fun sendableItems() = items.filter { !it.packs.isNullOrEmpty() }

    // Only the first pack is sent. qtde is "0" for ptype "1" or "2"; otherwise it is that pack's
    // qty, so ptype "3" with qty 4 sends "4".
    private fun quoteDetails(items: List<BrandSalesItem>) = items.map { item ->
        QuotesDetail().apply {
            itens = item.packs[0].itens
            productId = item.id
            qtde = if ("1" == item.ptype || "2" == item.ptype) "0" else item.packs[0].qty.toString()
        }
    }

    /** Quotes freight once the cart and a chosen address are known and no freight is stored for them. */
    private fun quoteFreight() {
        val address = address
        val sendable = sendableItems()
        // Non-empty stored freights mean this cart has already been quoted; they are cleared
        // whenever the address or items change.
        if (!cartLoaded || freightAuction || address == null || freights.isNotEmpty() || sendable.isEmpty()) return
        // For example, address id "7" and items "a" with 2 pieces and "b" with 1 give "7a:2, b:1",
        // since joinToString separates with ", ".
        val key = address.id + sendable.joinToString { it.id + ":" + CartItemsAdapter.pieces(it) }
        if (key == freightKey) return
        freightKey = key
        cartFreightProgressBar.show(true)
        val request = FreightSendModel().apply {
            address_id = address.id
            quoteDetails = quoteDetails(sendable)
        }
        ApiUtil.getFreight(requireContext(), Preferences.getToken(), schemeUrl, request).observe(viewLifecycleOwner, Observer { r ->
            if (r.status == Status.LOADING || key != freightKey) return@Observer
            cartFreightProgressBar.show(false)
            if (r.status == Status.SUCCESS) {
                val options = r.data.orEmpty()
                // Each option is tagged with this brand and left unmarked, so the user must pick
                // one before sending.
                options.forEach { it.schemeUrl = schemeUrl; it.isMarked = false }
                // Delete then insert, run in order on the worker thread. The new freights then
                // arrive through the cart observer, and because the list is no longer empty,
                // quoteFreight stops there.
                cartManager.deleteFreightInDatabase()
                cartManager.insertFreightsInDatabase(options)
            } else toast(r.message)
        })
    }

    private fun loadAddresses() {
        // Called again after every address save or delete to refresh the list; LOADING emissions
        // are ignored.
        ApiUtil.getCompanyAddress(requireContext(), Preferences.getToken()).observe(viewLifecycleOwner, Observer { r ->
            if (r.status == Status.SUCCESS) addressesAdapter.setAddresses(r.data.orEmpty())
            else if (r.status == Status.ERROR) toast(r.message)
        })
    }

    private fun chooseAddress(address: Address) {
        // The address is tagged with this brand and marked before it is stored as the chosen one.
        address.schemeUrl = schemeUrl
        address.isMarked = true
        this.address = address
        // Cleared so that even re-choosing the same address id leads to a new quote.
        freightKey = null
        addressesAdapter.setSelected(address.id)
        showFreightHint()
        // Stored freights are deleted before the address is written, so the non-empty check in
        // quoteFreight no longer blocks a quote for the new address.
        cartManager.deleteFreightInDatabase()
        cartManager.insertAddressInDataBase(address)
    }

    private fun showAddressForm(address: Address?) {
        editingAddress = address
        // Editing starts with the address's own city and state, so their ids survive when the
        // names are left unchanged.
        foundCep = address
        fillingForm = true
        cartAddressNameField.setText(address?.tittle)
        cartCepField.setText(address?.cep)
        cartStreetField.setText(address?.address)
        cartNumberField.setText(address?.addressNumber)
        cartComplementField.setText(address?.complement)
        cartNeighborhoodField.setText(address?.neighborhood)
        cartCityField.setText(address?.city?.name)
        cartUfField.setText(address?.state?.initials)
        // Reset before the form is shown, so later typing in the CEP field triggers lookups again.
        fillingForm = false
        cartAddressForm.show(true)
    }

    /** Fills street, neighbourhood, city and state from the CEP, or shows why it was not found. */
    private fun findCep(cep: String) {
        cartCepField.showLoading(true)
        // The hyphen is removed before sending; nothing cancels an earlier lookup, so each answer
        // fills the fields when it arrives.
        ApiUtil.getAddressByZipCode(requireContext(), Preferences.getToken(), cep.replace("-", ""))
            .observe(viewLifecycleOwner, Observer { r ->
                if (r.status == Status.LOADING) return@Observer
                cartCepField.showLoading(false)
                val found = r.data?.response
                // Only SUCCESS with a response fills the fields; any other outcome shows the error
                // message on the CEP field.
                if (r.status == Status.SUCCESS && found != null) {
                    foundCep = found
                    cartStreetField.setText(found.address)
                    cartNeighborhoodField.setText(found.neighborhood)
                    cartCityField.setText(found.city?.name)
                    cartUfField.setText(found.state?.initials)
                } else cartCepField.setError(r.message)
            })
    }

    private fun saveAddress() {
        val edited = Address().apply {
            // A null id (a new address) is sent with sendAddress; any id is sent with
            // updateAddress.
            id = editingAddress?.id
            tittle = cartAddressNameField.text
            cep = cartCepField.text
            this.address = cartStreetField.text
            addressNumber = cartNumberField.text
            complement = cartComplementField.text
            neighborhood = cartNeighborhoodField.text
            // The ids found for the CEP are kept while the typed names still match them.
            city = (foundCep?.city?.takeIf { it.name == cartCityField.text } ?: City()).apply { name = cartCityField.text }
            state = (foundCep?.state?.takeIf { it.initials == cartUfField.text } ?: State()).apply { initials = cartUfField.text }
        }
        myActivity.showLoading()
        val token = Preferences.getToken()
        val call = if (edited.id == null) ApiUtil.sendAddress(requireContext(), token, edited)
        else ApiUtil.updateAddress(requireContext(), token, edited)
        call.observe(viewLifecycleOwner, Observer { r ->
            if (r.status == Status.LOADING) return@Observer
            myActivity.hideLoading()
            val saved = r.data
            if (r.status == Status.SUCCESS && saved != null) {
                cartAddressForm.show(false)
                // Editing the chosen address re-chooses it, which clears its freight for a new
                // quote. A new address is not selected automatically.
                if (saved.id == address?.id) chooseAddress(saved)
                loadAddresses()
            } else toast(r.message)
        })
    }

    // The stored observation is always replaced: deleted first, then inserted only if the text is
    // not blank, so a blank field clears it.
    private fun saveObservation() {
        if (!observationLoaded) return
        val text = cartObservationEditText.text.toString()
        cartManager.deleteObservationInDataBase()
        if (text.isNotBlank()) cartManager.insertObservationInDataBase(Observation().apply {
            schemeUrl = this@CartFragment.schemeUrl
            observation = text
        })
    }

    private fun sendQuote() {
        val address = address ?: return toast(getString(R.string.cartChooseAddress))
        // Under an auction this may be null and is sent as null; otherwise a marked freight is
        // required.
        val freight = freights.firstOrNull { it.isMarked }
        if (freight == null && !freightAuction) return toast(getString(R.string.cartChooseFreight))
        // Saved before sending, so the text survives a failed send.
        saveObservation()
        myActivity.showLoading()
        ApiUtil.postQuote(requireContext(), Preferences.getToken(), schemeUrl,
            cartObservationEditText.text.toString().takeIf { it.isNotBlank() }, ArrayList(sendableItems()), address.id, freight)
            .observe(viewLifecycleOwner, Observer { r ->
                if (r.status == Status.LOADING) return@Observer
                myActivity.hideLoading()
                if (r.status == Status.SUCCESS) {
                    // The field is cleared so the onPause that follows backPressed deletes the
                    // stored observation instead of writing the sent text back.
                    cartObservationEditText.setText("")
                    // Everything stored for this brand is removed: items, freights, address and
                    // observation.
                    cartManager.removeBrandDataInDataBase()
                    cartManager.deleteFreightInDatabase()
                    cartManager.deleteAddressInDataBase()
                    cartManager.deleteObservationInDataBase()
                    val dialog = CustomDialog()
                    dialog.showDialog(myActivity, getString(R.string.cartQuoteSentTitle),
                        r.data?.response?.quoteSuccess?.message ?: getString(R.string.cartQuoteSent), View.OnClickListener {
                            dialog.dismiss()
                            myActivity.backPressed()
                        })
                } else {
                    // Each stock problem is added on its own line; for example, two entries give
                    // the message followed by "\nname: message" twice.
                    toast(r.message + r.data?.response?.stocksValidate.orEmpty().joinToString("") { "\n${it.name}: ${it.message}" })
                }
            })
    }

    private fun toast(message: String?) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    override fun onItemClick(v: View, brandSalesItem: BrandSalesItem) {
        val productFragment = ProductFragment()
        productFragment.arguments = Bundle().apply {
            // The item is passed serialized, together with this brand's scheme_url.
            putSerializable(ProductFragment.BUNDLE_PRODUCT, brandSalesItem)
            putString(ProductFragment.SCHEME_URL, schemeUrl)
        }
        myActivity.replaceFragment(productFragment)
    }

    override fun onClearItemClick(v: View, brandSalesItem: BrandSalesItem) {
        // Freights are deleted first because removing an item changes the quote; the new item list
        // then starts a new request through the cart observer.
        cartManager.deleteFreightInDatabase()
        cartManager.removeProductDataInDataBase(brandSalesItem.id)
    }

    override fun onItemClick(v: View, position: Int, address: Address) = chooseAddress(address)

    override fun onEditItemClick(v: View, position: Int, address: Address) = showAddressForm(address)

    override fun onDeleteItemClick(view: View, position: Int, address: Address) {
        myActivity.showLoading()
        ApiUtil.deleteAddress(requireContext(), Preferences.getToken(), address.id).observe(viewLifecycleOwner, Observer { r ->
            if (r.status == Status.LOADING) return@Observer
            myActivity.hideLoading()
            if (r.status == Status.SUCCESS) {
                // Only deleting the chosen address clears the local and stored address and its
                // freights; other deletions just refresh the list.
                if (address.id == this.address?.id) {
                    this.address = null
                    showFreightHint()
                    cartManager.deleteAddressInDataBase()
                    cartManager.deleteFreightInDatabase()
                }
                loadAddresses()
            } else toast(r.message)
        })
    }

    override fun onItemClick(v: View, position: Int, freight: Freight) {
        // Exactly one option is marked, matched by identity among the current objects.
        freights.forEach { it.isMarked = it === freight }
        freightAdapter.notifyDataSetChanged()
        // The whole list is written back so the mark persists; the database emission then replaces
        // freights with fresh objects.
        cartManager.insertFreightsInDatabase(freights)
    }

    override fun onPause() {
        // Runs on every pause, so the observation is kept when leaving the screen or the app.
        saveObservation()
        super.onPause()
    }

    override fun onDestroy() {
        // quitSafely still runs the writes already posted (e.g. the observation saved in onPause).
        dbWorkerThread.quitSafely()
        super.onDestroy()
    }

    companion object {
        const val SCHEME_URL = "scheme_url"
        /**
         * Codes passed to setTextWatcher for each form field.
         */
        private const val DEFAULT_WATCHER = 1000
        private const val CEP_WATCHER = 1004
        private const val UF_WATCHER = 1005
    }
}
