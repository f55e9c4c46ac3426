/*
 * Shows a product's images full screen in a swipeable pager with a dot indicator. onCreateView
 * reads the image list and starting position from the fragment arguments. onViewCreated then casts
 * the host to BaseActivity before setupComponents wires the adapter, the indicator and a close
 * button that uses the activity's back listener. onDestroyView detaches the indicator and the
 * adapter from the pager before the view is released.
 */
package com.telravia.appmoda.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.telravia.appmoda.R
import com.telravia.appmoda.component.adapters.SlideFullScreenImagesAdapter
import com.telravia.appmoda.home.BaseActivity
import com.telravia.appmoda.rest.models.api.Image

import kotlinx.android.synthetic.main.fullscreen_view_pager.view.*

class ProductZoomViewPager : Fragment() {

    private lateinit var myActivity: BaseActivity
    private lateinit var productImage: ArrayList<Image>
    private var currentPosition: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments must hold a serializable image list under "product_images"; if the
        // arguments are missing, the !! throws.
        productImage = arguments!!.getSerializable("product_images") as ArrayList<Image>
        currentPosition = arguments!!.getInt("current_position")
        return inflater.inflate(R.layout.fullscreen_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity
        setupComponents()
    }

    private fun setupComponents() {
        val imageButton = requireView().findViewById<ImageButton>(R.id.closeButton)
        imageButton.setOnClickListener(myActivity.homeBackListener)
        requireView().productImageViewPager.adapter = SlideFullScreenImagesAdapter(activity!!, productImage)
        requireView().circleIndicator.setViewPager(requireView().productImageViewPager)
        if (productImage.size == 1)
            requireView().circleIndicator.visibility = View.GONE
        // The position is set only after the adapter is attached, because the pager has no pages
        // to select before then.
        requireView().productImageViewPager.currentItem = currentPosition
    }

    override fun onDestroyView() {
        requireView().circleIndicator.setViewPager(null)
        requireView().productImageViewPager.adapter = null
        super.onDestroyView()
    }

}
