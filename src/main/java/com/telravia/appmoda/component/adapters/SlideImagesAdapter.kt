/*
 * Supplies a ViewPager with one page per Image in the list, each inflated from a layout and filled
 * with a bitmap loaded by Glide. instantiateItem builds the page, adds it to the container and
 * returns the view itself as the page key. isViewFromObject compares that key by equality, and
 * destroyItem casts it back to remove it. Only the first page's load, whether it succeeds or
 * fails, triggers readyCallback, and each page hides its own progress bar when its load ends.
 */
package com.telravia.appmoda.component.adapters

import android.app.Activity
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.models.api.Image
import com.telravia.appmoda.util.Utils
import com.telravia.appmoda.util.show

class SlideImagesAdapter(private var activity: Activity, private var imageModelArrayList: ArrayList<Image>, private val customItemClickListener: CustomItemClickListener, private val readyCallback: (() -> Unit)?) : PagerAdapter()
{
    override fun getCount(): Int
    {
        return imageModelArrayList.size
    }
    override fun isViewFromObject(view: View, `object`: Any): Boolean
    {
        return view == `object`
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any
    {
        val imageLayout = LayoutInflater.from(activity.applicationContext).inflate(R.layout.product_images_view_pager, view, false)!!

        // Only the original size is compared. An 800x1200 image is portrait and gets the height
        // cap, while a square 1000x1000 image does not.
        val isPortrait = imageModelArrayList[position].sizes.orig.height > imageModelArrayList[position].sizes.orig.width

        // portrait images get limited to the maximum image height
        if(isPortrait)
        {
            val imageHolder = imageLayout.findViewById<ImageView>(R.id.imageHolder)
            imageHolder.layoutParams.height = Utils.getMaxImageHeight(fragmentActivity = activity)
        }

        val progressBar = imageLayout.findViewById<ProgressBar>(R.id.progressBar)
        // This is called with false for page 0 and true for later pages; the listener below calls
        // it with false once loading ends.
        progressBar.show(position > 0)

        // The address is the image url with the xlarge path appended.
        Glide.with(view.context).asBitmap().apply(RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL))
            .load(imageModelArrayList[position].url + imageModelArrayList[position].sizes.xlarge.path)
            .listener(object : RequestListener<Bitmap>
            {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean
                {
                    // Only the first page signals readiness, and it does so on failure too, so the
                    // callback runs whichever way that load ends.
                    if(position == 0)
                    {
                        readyCallback?.invoke()
                    }

                    imageLayout.findViewById<ProgressBar>(R.id.progressBar).show(false)

                    // Returning false lets Glide go on to handle the failure in the target as
                    // usual.
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean
                {
                    if(position == 0)
                    {
                        readyCallback?.invoke()
                    }

                    imageLayout.findViewById<ProgressBar>(R.id.progressBar).show(false)

                    return false
                }

            })
            .into(imageLayout.findViewById<ImageView>(R.id.imageHolder))

        imageLayout.setOnClickListener {
            customItemClickListener.onItemClick(it, position)
        }
        // Index 0 places the page first among the container's children.
        view.addView(imageLayout, 0)

        return imageLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)
    {
        container.removeView(`object` as View)
    }

    /**
     * Returning null means the pager keeps no adapter state, and restoreState ignores whatever it
     * receives.
     */
    override fun saveState(): Parcelable?
    {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?)
    {
    }
}
