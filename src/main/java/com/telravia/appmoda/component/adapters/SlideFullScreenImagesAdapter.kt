/*
 * Supplies ViewPager pages that each show one product image full screen with pinch zoom.
 * instantiateItem returns each page view as its own key object; isViewFromObject compares against
 * that view, and destroyItem removes it from the container.
 */
package com.telravia.appmoda.component.adapters

import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.Image

/**
 * Full-screen pages of the original product images; pinch to zoom a page.
 */
class SlideFullScreenImagesAdapter(private val activity: FragmentActivity, private val images: ArrayList<Image>) : PagerAdapter() {

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(activity).inflate(R.layout.item_fullscreen_image, container, false)
        val imageView = page.findViewById<ImageView>(R.id.fullScreenImageView)
        // The full image is addressed by the image's base url joined with its filename.
        Glide.with(activity).load(images[position].url + images[position].filename).into(imageView)
        val detector = ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The current scale is multiplied by the gesture's factor and clamped between 1
                // and 4. For example, 3.0 times 1.5 becomes 4.0, and 1.0 times 0.8 stays 1.0.
                val scale = (imageView.scaleX * detector.scaleFactor).coerceIn(1f, 4f)
                imageView.scaleX = scale
                imageView.scaleY = scale
                return true
            }
        })
        // Zoom lives only in the view's scaleX and scaleY, so a page that is destroyed and created
        // again starts unzoomed.
        imageView.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        // PagerAdapter leaves adding the page to instantiateItem, so the view must be attached
        // here before it is returned.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
