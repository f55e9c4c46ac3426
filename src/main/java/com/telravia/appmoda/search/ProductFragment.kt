/*
 * Shows one product's detail screen: it takes the product passed in the arguments, fetches its
 * full data, and fills an image pager, price and text fields, and a grid where the user picks
 * quantities. onCreate reads the arguments, starts the database worker thread, gets the database
 * and builds the ViewModel. onViewCreated wires the buttons and calls getProduct, whose success
 * path runs setupComponents; that waits for the image adapter's ready callback before it sets up
 * the remaining views, the cart manager, the grid and the configs. Grid changes are written to the
 * cart database through CartManager, and cart database updates flow back into the grid. A small
 * state machine drives a one-time tooltip, and sharing loads every image as a bitmap before it
 * opens a chooser.
 */
package com.telravia.appmoda.search

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telravia.appmoda.R
import com.telravia.appmoda.cart.CartManager
import com.telravia.appmoda.cart.CartUtil
import com.telravia.appmoda.component.CoverGrid
import com.telravia.appmoda.component.adapters.CustomItemClickListener
import com.telravia.appmoda.component.adapters.FilterAdapter
import com.telravia.appmoda.component.adapters.SlideImagesAdapter
import com.telravia.appmoda.databinding.FragmentProductBinding
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.Status
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.ConfigResponse
import com.telravia.appmoda.rest.models.api.Image
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.room.DbWorkerThread
import com.telravia.appmoda.util.ConfigsHelper
import com.telravia.appmoda.util.FontsOverride
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.showFaded
import com.telravia.appmoda.util.start

import kotlinx.android.synthetic.main.fragment_product.*

class ProductFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, CustomItemClickListener {

    // Assigned in setupCartManager only while dataBase is non-null; the grid change callback
    // writes through it, so setupCartManager must run before any grid change.
    private lateinit var cartManager: CartManager
    // Filled from product.images in setupImageViewPager and also passed to the zoom screen;
    // onDestroyView clears it, so a recreated view does not append onto the old images.
    private var imageArrayList: ArrayList<Image> = arrayListOf()
    // Local URIs of the bitmaps to share; shareImages clears it, and Glide callbacks add to it
    // while holding this list as the lock.
    private val imageUriArray: ArrayList<Uri> = arrayListOf()
    lateinit var viewModel: ProductViewModel
    // Nullable because onDestroyView drops it and startDataBase takes it again; setupCartManager
    // and initDataBaseObserver read it.
    private var dataBase: CartDataBase? = null
    // Set together with ldObserver in initDataBaseObserver; removed by the grid change callback
    // and by onDestroyView.
    private var cartItemLiveData: LiveData<BrandSalesItem>? = null
    private lateinit var myActivity: BaseActivity
    private lateinit var dbWorkerThread: DbWorkerThread
    private var ldObserver: Observer<BrandSalesItem>? = null
    // Set from the SCHEME_URL argument and passed to every API call, the ViewModel, CartManager
    // and the cart screen.
    private lateinit var brandSchemeUrl: String
    // The handler of the latest showToolTip call; onDestroyView removes its pending posts so the
    // delayed tooltip code does not run after the view is gone.
    private var toolTipHandler: Handler? = null
    // Starts from the stored preference, defaulting to false, and is replaced when configs arrive;
    // on a config error the grid still receives this value.
    var hasStockControl = Preferences.getHasStockControl(false)
    // Armed whenever the product's quantities are empty, so the cart icon plays its animation on
    // the next add.
    private var runAnimation = false
    // Moves only forward: NotShowing, ShowingSmall, ShowingLarge, ShowFinish; showToolTip and the
    // dismiss paths enforce this order.
    private var toolTipState = ToolTipState.NotShowing
    // True while the shimmer placeholder is shown; getProduct's LOADING branch shows the progress
    // bar only when this is false.
    var shimmerLoading: Boolean = true
    // Kept so a new max-reached toast cancels the previous one instead of queueing behind it.
    private var maximumToast: Toast? = null

    // Starts as the copy passed in the arguments, is replaced by the fetched product on success,
    // and by the cart database item in initDataBaseObserver.
    lateinit var product: BrandSalesItem

    // Wraps a lambda as a ViewModel factory; create ignores the requested class and casts f() to
    // T, so it must only be used to get the class that f builds, as in onCreate.
    protected inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments must hold a BrandSalesItem under BUNDLE_PRODUCT; otherwise this line
        // throws.
        product = arguments!!.getSerializable(BUNDLE_PRODUCT) as BrandSalesItem

        // SCHEME_URL is expected in the arguments, because brandSchemeUrl is read a few lines
        // below when the ViewModel is built.
        arguments?.getString(SCHEME_URL)?.let {
            brandSchemeUrl = it
        }

        // Started here and quit in onDestroy, so it outlives view recreation just as the fragment
        // does.
        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()

        startDataBase()

        // The factory lambda runs only when no ProductViewModel is stored for this fragment yet;
        // it needs the database taken by startDataBase just above.
        viewModel = ViewModelProviders.of(this,
            viewModelFactory { ProductViewModel(activity!!.application, dataBase!!, brandSchemeUrl) })
            .get(ProductViewModel::class.java)
    }

    // Binding expressions get the ViewModel, and setting the lifecycle owner lets LiveData in them
    // update the views.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentProductBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product,
            container, false)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // myActivity must be set before the click handlers and setup methods below use it; the
        // shimmer is switched on before the fetch starts.
        myActivity = (activity as BaseActivity)
        // onDestroyView drops the database, so each new view takes it again.
        startDataBase()
        shimmerLoading(true)
        setupOnClickListeners()
        getProduct()
    }

    // The observer removes itself after SUCCESS or ERROR, so later emissions are ignored; it is
    // bound to viewLifecycleOwner and so stops when the view is destroyed.
    private fun getProduct() {
        val productLiveData = ApiUtil.getProduct(activity!!, Preferences.getToken(), product.id, brandSchemeUrl)
        productLiveData.observe(viewLifecycleOwner, object : Observer<Resource<BrandSalesItem>> {
            override fun onChanged(prd: Resource<BrandSalesItem>?) {
                when (prd!!.status) {
                    Status.SUCCESS -> {
                        // The fetched product replaces the argument copy before setupComponents
                        // reads any of its fields.
                        this@ProductFragment.product = prd.data!!
                        productLiveData.removeObserver(this)
                        product_scroll_view?.visibility = View.VISIBLE
                        // The progress bar and shimmer are hidden only when the image adapter
                        // signals ready, not when the data arrives.
                        setupComponents() {
                            product_progress_bar?.visibility = View.GONE
                            shimmerLoading(false)
                        }
                    }
                    Status.ERROR -> {
                        Toast.makeText(activity, prd.message, Toast.LENGTH_SHORT).show()
                        product_progress_bar?.visibility = View.GONE
                        product_scroll_view?.visibility = View.VISIBLE
                        productLiveData.removeObserver(this)
                        shimmerLoading(false)
                    }
                    // During the first load the shimmer is already showing, so no progress bar is
                    // added over it.
                    Status.LOADING -> {
                        if (!shimmerLoading) {
                            product_progress_bar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    // Everything waits for the image adapter's ready callback; setupCartManager runs before
    // setupGridProduct because the grid change callback uses cartManager, and readyCallback runs
    // last.
    internal fun setupComponents(readyCallback: () -> Unit) {
        setupImageViewPager() {
            setupFontOverride()
            setupProductPrice()
            setupCartManager()
            setupGridProduct()
            setOnScrollViewBehavior()
            callGetConfigs()
            readyCallback()
        }
    }

    // Called from setupComponents and from onResume, so it can run more than once; each call adds
    // its own observer, which removes itself after SUCCESS or ERROR. It is bound to the fragment's
    // lifecycle, not the view's.
    private fun callGetConfigs() {
        context?.let { context ->
            val configs = ApiUtil.getConfigs(context, Preferences.getToken(), brandSchemeUrl)
            configs.observe(this, object : Observer<Resource<ConfigResponse>> {
                override fun onChanged(configsResponse: Resource<ConfigResponse>?) {
                    when (configsResponse!!.status) {
                        Status.SUCCESS -> {
                            // With null data on success, the stored preferences stay unchanged and
                            // the current hasStockControl is used.
                            configsResponse.data?.let { configData ->
                                hasStockControl = ConfigsHelper.hasStockControl(configData)
                                Preferences.setHasStockControl(hasStockControl)
                                Preferences.setShowBrandName(ConfigsHelper.getShowBrandName(configData))
                                Preferences.setFreightAuction(ConfigsHelper.getFreightAuction(configData))
                            }
                            grid_product.setStockControllable(hasStockControl)
                            // Reads the preference that was just stored, or the earlier stored
                            // value when no data came back.
                            if (Preferences.shouldShowBrandName()) {
                                productBrandNameTextView?.text = product.brandName
                            } else {
                                productBrandNameTextView?.visibility = View.GONE
                            }
                            configs.removeObserver(this)
                        }
                        Status.ERROR -> {
                            grid_product.setStockControllable(hasStockControl)
                            configs.removeObserver(this)
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    // Refreshes the configs each time the screen resumes, so server config changes apply on
    // return; the progress bar is hidden first.
    override fun onResume() {
        super.onResume()

        product_progress_bar.visibility = View.GONE

        callGetConfigs()
    }

    private fun setupOnClickListeners() {
        back_home.setOnClickListener {
            myActivity.backPressed()
        }

        // Opens the brand detail screen for the product's company, with this fragment as its
        // target under BRAND_DETAIL_REQUEST_CODE.
        productMenuButton.setOnClickListener {
            with(Bundle()) {
                putString("store_id", product.companyId)
                val nextFragment = BrandDetailFragment()
                nextFragment.arguments = this

                with(nextFragment) {
                    setTargetFragment(this@ProductFragment, BRAND_DETAIL_REQUEST_CODE)
                }
                myActivity.replaceFragment(nextFragment)
            }
        }

        productShareButton.setOnClickListener {
            shareImages()
        }

        // Passes the scheme URL on to the cart screen, then starts observing this product's cart
        // row, so cart edits reach product and the grid.
        cart_icon.setOnClickListener {
            with(Bundle()) {
                putString(SCHEME_URL, brandSchemeUrl)
                val nextFragment = CartFragment()
                nextFragment.arguments = this
                myActivity.replaceFragment(nextFragment)
                initDataBaseObserver()
            }
        }

        // The back press is not held until the scale animation finishes.
        buttonContinueShopping.setOnClickListener { view ->
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
            myActivity.backPressed()
        }
    }

    // Null-safe calls skip any view that is not present in the current layout.
    private fun setupFontOverride() {
        productCompanyNameTextView?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        productBrandNameTextView?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        productTitleTextView?.typeface = FontsOverride.fontMedium(myActivity.assets)
        productReferenceTextView?.typeface = FontsOverride.fontBook(myActivity.assets)
        productCompositionTextView?.typeface = FontsOverride.fontBook(myActivity.assets)
        productDescriptionTextView?.typeface = FontsOverride.fontBook(myActivity.assets)
        buttonContinueShopping?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        toolTipTextView?.typeface = FontsOverride.fontHeavy(activity?.assets)
        largeToolTipTextView?.typeface = FontsOverride.fontHeavy(activity?.assets)
    }

    // Appends the product images, so imageArrayList must be empty beforehand, as onDestroyView
    // leaves it. SlideImagesAdapter decides when readyCallback runs; with no activity the adapter
    // is never created, and the rest of setupComponents does not run.
    private fun setupImageViewPager(readyCallback: () -> Unit) {
        Glide.with(myActivity).run {
            load(product.icon)
                .apply(RequestOptions.circleCropTransform())
                .into(brandIconImageView)
        }
        productCompanyNameTextView?.text = product.companyName

        for (image in product.images) {
            imageArrayList.add(image)
        }

        activity?.let { activity ->
            productImageViewPager?.adapter = SlideImagesAdapter(activity, imageArrayList, this, readyCallback)
            circleIndicator?.setViewPager(productImageViewPager)
            // The indicator is hidden only for exactly one image; with zero images it stays
            // visible.
            if (imageArrayList.size == 1)
                circleIndicator?.visibility = View.GONE
        }

    }

    // Without a promotion, only price is shown, in the normal colour. With a promotion, price is
    // shown struck through as the old price, and priceOff is shown as the current one; for
    // example, price 100 and priceOff 80 show 100 struck out next to 80.
    private fun setupProductPrice() {
        productCurrencyTextView?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        productPriceTextView?.typeface = FontsOverride.fontHeavy(myActivity.assets)
        if (!this.product.isPromotion) {
            productOldCurrencyTextView?.visibility = View.GONE
            productOldPriceTextView?.visibility = View.GONE
            productCurrencyTextView?.setTextColor(resources.getColor(R.color.colorNormalPrice))
            productPriceTextView?.setTextColor(resources.getColor(R.color.colorNormalPrice))
            productPriceTextView?.text = Utils.getFormattedPrice(product.price)
        } else {
            productOldCurrencyTextView?.paintFlags = productOldCurrencyTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            productOldPriceTextView?.paintFlags = productOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            productOldCurrencyTextView?.typeface = FontsOverride.fontMedium(myActivity.assets)
            productOldPriceTextView?.typeface = FontsOverride.fontMedium(myActivity.assets)
            productOldPriceTextView?.text = Utils.getFormattedPrice(product.price)
            productPriceTextView?.text = Utils.getFormattedPrice(product.priceOff)
        }

        // Each text field is hidden when its value is null or empty.
        if (product.name.isNullOrEmpty()) {
            productTitleTextView?.visibility = View.GONE
        } else {
            productTitleTextView?.text = product.name
        }

        if (product.code.isNullOrEmpty()) {
            productReferenceTextView?.visibility = View.GONE
        } else {
            productReferenceTextView?.text = product.code
        }

        if (product.composition.isNullOrEmpty()) {
            productCompositionTextView?.visibility = View.GONE
        } else {
            productCompositionTextView?.text = product.composition
        }

        if (product.description.isNullOrEmpty()) {
            productDescriptionTextView?.visibility = View.GONE
        } else {
            productDescriptionTextView?.text = product.description
        }
    }

    // The observer shows the saved cart item's packs when a row exists; when none exists, it
    // zeroes the product's quantities in place and shows the product. Any exception is logged and
    // setup goes on.
    private fun setupCartManager() {
        try {
            if (dataBase != null) {
                cartManager = CartManager(dataBase!!, dbWorkerThread, brandSchemeUrl)
            }
            cartManager.getCartItem(product.id).observe(viewLifecycleOwner,
                object : Observer<BrandSalesItem?> {
                    override fun onChanged(item: BrandSalesItem?) {
                        item?.let { item ->
                            grid_product?.setData(item, item.packs, false)
                        } ?: run {
                            clearProductItems(product)
                            grid_product?.setData(product, product.packs, false)
                        }
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "Error", e)
        }
    }

    // The first setData passes true while later calls pass false. runAnimation is armed here when
    // the product starts out empty.
    private fun setupGridProduct() {
        try {
            grid_product?.setData(product, product.packs, true)
            if (CartUtil.isProductEmpty(product)) {
                runAnimation = true
            }

            grid_product?.setSizeChange(object : CoverGrid.OnBoxChange {
                // Only a real change touches the database. The cart-screen observer is dropped
                // first, so this write is not fed back into product and the grid through it, and
                // the stored freight is deleted on every change.
                override fun process(item: BrandSalesItem, changed: Boolean) {
                    if (changed) {
                        if (cartItemLiveData != null) {
                            cartItemLiveData?.removeObserver(ldObserver!!)
                            cartItemLiveData = null
                        }
                        cartManager.deleteFreightInDatabase()
                        // runAnimation is armed whenever the product becomes empty, so the cart
                        // icon animates only on the first add after being empty, not on every
                        // change.
                        if (CartUtil.isProductEmpty(item)) {
                            runAnimation = true
                            cartManager.removeProductDataInDataBase(item.id)
                        } else {
                            cartManager.insertProductDataInDataBase(item)
                            if (runAnimation) {
                                runAnimation = false
                                val animation = AnimationUtils.loadAnimation(context, R.anim.cart_anim)
                                cart_icon.startAnimation(animation)
                            }
                        }
                    }
                    // Any grid interaction while the small tooltip is up advances it to the large
                    // one. While the large one is up, it is dismissed and stored as seen.
                    when (toolTipState) {
                        ToolTipState.ShowingSmall -> {
                            showToolTip(true)
                        }
                        ToolTipState.ShowingLarge -> {
                            toolTipState = ToolTipState.ShowFinish
                            largeToolTipLayout?.showFaded(false)
                            Preferences.setToolTipShowed(true)
                        }
                        else -> {
                        }
                    }
                }
            })

            // Shows the toast at the top centre, shifted down by TOAST_POSITION_MAXIMUM.
            grid_product?.setOnMaxReached(object : CoverGrid.OnMaxReached {
                override fun maxReached() {
                    maximumToast?.cancel()
                    maximumToast = Toast.makeText(context, getString(R.string.grid_maximum_reached), Toast.LENGTH_SHORT)
                    maximumToast?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, TOAST_POSITION_MAXIMUM)
                    maximumToast?.show()
                }
            })

            // The grid asks for the tooltip; it is shown only if it was never stored as seen.
            grid_product?.setOnShowToolTip(object : CoverGrid.OnShowToolTip {
                override fun onShowToolTip() {
                    if (!Preferences.getToolTipShowed(false)) {
                        showToolTip(false)
                    }
                }
            })

        } catch (e: Exception) {
            Log.e(TAG, "Error", e)
        }
    }

    // Scrolling dismisses the large tooltip the same way a grid change does, and it marks the
    // tooltip as seen.
    private fun setOnScrollViewBehavior() {
        product_scroll_view?.run {
            viewTreeObserver?.run {
                addOnScrollChangedListener(
                    object : ViewTreeObserver.OnScrollChangedListener {
                        override fun onScrollChanged() {
                            if (toolTipState == ToolTipState.ShowingLarge) {
                                toolTipState = ToolTipState.ShowFinish
                                largeToolTipLayout?.showFaded(false)
                                Preferences.setToolTipShowed(true)
                            }
                        }
                    })
            }
        }
    }

    // Allowed moves: the small tooltip only from NotShowing, and the large one only from
    // ShowingSmall. Every other call returns; for example, showToolTip(true) at NotShowing does
    // nothing.
    @SuppressLint("ClickableViewAccessibility")
    private fun showToolTip(largeToolTip: Boolean) {
        when (toolTipState) {
            ToolTipState.NotShowing -> {
                if (largeToolTip) {
                    return
                }
            }
            ToolTipState.ShowingSmall -> {
                if (!largeToolTip) {
                    return
                }
            }
            ToolTipState.ShowingLarge,
            ToolTipState.ShowFinish -> {
                return
            }
        }

        // The state advances before the delay, and the small tooltip fades out when the large one
        // is requested.
        val layoutView: View = if (largeToolTip) {
            toolTipState = ToolTipState.ShowingLarge
            toolTipLayout.showFaded(false)
            largeToolTipLayout
        } else {
            toolTipState = ToolTipState.ShowingSmall
            toolTipLayout
        }

        // After SHOW_TOOLTIP_DELAY ms the grid is asked for the anchor point; with no grid or no
        // point, nothing is shown, though the state has already moved on.
        val handler = Handler()
        handler.postDelayed({
            val toolTipPosition = grid_product?.getToolTipPosition()
            toolTipPosition?.let { toolTipPosition ->
                layoutView.run {
                    showFaded(true)
                    viewTreeObserver?.run {
                        // Position the tooltip above the grid point once its size is known
                        addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                layoutView.viewTreeObserver?.removeOnPreDrawListener(this)
                                val screenPos = IntArray(2)
                                (layoutView.parent as? View)?.getLocationOnScreen(screenPos)
                                // Centres the tooltip horizontally above the point and converts
                                // screen y into the parent's coordinates. For example, point (300,
                                // 800), width 200, height 100 and parent top 50 give x 200 and y
                                // 650.
                                layoutView.x = toolTipPosition.x.toFloat() - (layoutView.width / 2)
                                layoutView.y = toolTipPosition.y.toFloat() - layoutView.height - screenPos[1]
                                return true
                            }
                        })
                    }
                }
            }
        }, SHOW_TOOLTIP_DELAY)

        toolTipHandler = handler
    }

    // Mutates the packs in place: every pack's qty becomes 0, and for ptype "1" or "2" every size
    // value becomes "0". Null packs leave the product untouched.
    private fun clearProductItems(product: BrandSalesItem) {
        if (product.packs == null)
            return
        try {
            for (pack in product.packs) {
                pack.qty = 0 //Reset Qty
                if ("1" == product.ptype || "2" == product.ptype) { //Reset size values
                    for (iten in pack.itens) {
                        for (size in iten.sizes)
                            size.value = "0"
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error", e)
        }
    }

    // Only one observer exists at a time. A database row replaces product; a missing row zeroes
    // its quantities. The grid is then refreshed, and runAnimation is armed when the product is
    // empty.
    private fun initDataBaseObserver() {
        if (cartItemLiveData != null)
            return
        cartItemLiveData = dataBase!!.cartDataDao().getCartItem(product.id)
        ldObserver = object : Observer<BrandSalesItem> {
            override fun onChanged(item: BrandSalesItem?) {
                item?.let { item ->
                    product = item
                } ?: run {
                    clearProductItems(product)
                }
                grid_product?.let {
                    if (CartUtil.isProductEmpty(product)) {
                        runAnimation = true
                    }
                    it.setData(product, product.packs, false)
                }
            }
        }
        // Bound to the activity's lifecycle rather than the view's, so only the explicit removals
        // stop it.
        cartItemLiveData!!.observe(activity!!, ldObserver!!)
    }

    // Called from onCreate and again from each onViewCreated, since onDestroyView clears dataBase.
    private fun startDataBase() {
        dataBase = CartDataBase.getInstance(activity!!)
    }

    // Sends every collected URI in one ACTION_SEND_MULTIPLE through a chooser with no title,
    // granting read access to the URIs. If the launch throws, the progress bar is hidden and an
    // error toast is shown.
    private fun sendToWhatsApp() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
        shareIntent.type = "image/*"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)
        val chooserIntent = Intent.createChooser(shareIntent, null)
        try {
            startActivity(chooserIntent)
        } catch (ex: Exception) {
            product_progress_bar.visibility = View.GONE
            Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_LONG).show()
        }
    }

    private fun shareImages() {
        imageUriArray.clear()
        // Counts finished loads, failed ones included, so the share starts exactly once, after the
        // last image. Failed images are left out of imageUriArray. The callbacks run on Glide's
        // worker threads, so the count and the list are updated under one lock. With no images,
        // neither callback runs, so nothing is shared and the progress bar is hidden again.
        var cont = 0
        product_progress_bar.visibility = View.VISIBLE
        if (product.images.isEmpty()) product_progress_bar.visibility = View.GONE
        // Each image's address is its url joined with its filename, and each load is submitted
        // without a view target.
        product.images.forEach {
            context!!.run {
                Glide.with(this)
                    .asBitmap()
                    .load(it.url + it.filename)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            synchronized(imageUriArray) {
                                cont += 1
                                if (cont == product.images.size) {
                                    sendToWhatsApp()
                                }
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {

                            synchronized(imageUriArray) {
                                cont += 1
                                // A null local URI leaves that image out of the share, but it
                                // still counts towards cont.
                                Utils.getLocalBitmapUri(resource, activity)?.let { localBitmapUri ->
                                    imageUriArray.add(localBitmapUri)
                                }
                                if (cont == product.images.size) {
                                    sendToWhatsApp()
                                }
                            }
                            return false
                        }
                    }).submit()
            }
        }
    }

    // Records the flag read by getProduct, then starts or stops the shimmer view.
    internal fun shimmerLoading(value: Boolean) {
        shimmerLoading = value
        productShimmer?.start(value)
    }

    override fun onRefresh() {
        TODO("not implemented")
    }

    // Opens the zoom pager with all images and the clicked position.
    override fun onItemClick(v: View?, position: Int) {
        with(Bundle()) {
            putSerializable(BUNDLE_PRODUCT_IMAGE, imageArrayList)
            putInt(BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION, position)
            val nextFragment = ProductZoomViewPager()
            nextFragment.arguments = this
            myActivity.replaceFragment(nextFragment)
        }
    }

    override fun rowItemClick(v: View?, position: Int) {
        TODO("not implemented")
    }

    override fun onFilterItemClick(v: View?, position: Int, adapter: FilterAdapter?) {
        TODO("not implemented")
    }

    override fun onCartItemClick(view: View, position: Int) {
        TODO("not implemented")
    }

    // Detaches the cart observer and click listeners, then empties the image lists and drops the
    // database reference and pager adapter, so the next onViewCreated starts fresh. It also clears
    // Glide's memory cache and cancels pending tooltip posts.
    override fun onDestroyView() {
        cartItemLiveData?.removeObserver(ldObserver!!)

        back_home.setOnClickListener(null)
        productMenuButton.setOnClickListener(null)
        productShareButton.setOnClickListener(null)
        cart_icon.setOnClickListener(null)

        cartItemLiveData = null
        ldObserver = null
        imageArrayList.clear()
        imageUriArray.clear()
        dataBase = null

        productImageViewPager.adapter = null
        circleIndicator.setViewPager(null)

        Glide.get(context!!).clearMemory()

        Runtime.getRuntime().gc()

        toolTipHandler?.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    // Quits the worker thread started in onCreate.
    override fun onDestroy() {
        dbWorkerThread.quit()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ProductFragment"
        const val SCHEME_URL = "scheme_url"
        const val BRAND_DETAIL_REQUEST_CODE = 0

        const val BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION = "current_position"
        const val BUNDLE_PRODUCT_IMAGE = "product_images"
        /**
         * Delay in milliseconds before the tooltip is positioned and faded in.
         */
        private const val SHOW_TOOLTIP_DELAY: Long = 400
        const val BUNDLE_PRODUCT = "product"
        /**
         * Vertical offset passed to Toast.setGravity for the max-reached toast.
         */
        private const val TOAST_POSITION_MAXIMUM = 900
    }

}
