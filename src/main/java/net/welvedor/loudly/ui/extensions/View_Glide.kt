package net.welvedor.loudly.ui.extensions

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import net.welvedor.loudly.ui.helpers.isMemoryRunningLow

/**
 * Silently skips loading when there is no target, the activity is being destroyed, or memory is
 * running low; the image request is bound to this view's lifecycle.
 */
private fun <T> View.loadImageWithOptions(imageUrl: T, targetView: ImageView?, options: RequestOptions)
{
    if(targetView == null) return
    if (context?.isActivityBeingDestroyed() == true) return
    if (context.isMemoryRunningLow()) return
    Glide.with(this).load(imageUrl).apply(options).into(targetView)
}

private fun <T> View.loadImageCC(imageUrl: T, targetView: ImageView?, skipMemoryCache: Boolean = false)
{
    // Center crop runs first so the circle crop is taken from a filled square.
    val options = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop())).skipMemoryCache(skipMemoryCache)
    loadImageWithOptions(imageUrl, targetView, options)
}

fun <T> View.loadImageWithPlaceholder(imageUrl: T, @DrawableRes placeholderResId: Int, targetView: ImageView?, skipMemoryCache: Boolean = false)
{
    val options = RequestOptions.placeholderOf(placeholderResId).skipMemoryCache(skipMemoryCache)
    loadImageWithOptions(imageUrl, targetView, options)
}

/**
 * Loading image into the targetView, then crop it on the center and makes round shape
 * @param targetView: ImageView that we want to make big circle from it
 * @param skipMemoryCache: Indicates whether to skip the memory cache while loading image.
 */
fun View.loadImageCroppedCircle(imageUrl: String, targetView: ImageView?, skipMemoryCache: Boolean = false)
{
    loadImageCC(imageUrl, targetView, skipMemoryCache)
}

/**
 * Same guards as loadImageWithOptions, but with no transformation or placeholder.
 */
fun View.loadImage(imageUrl: String, targetView: ImageView?)
{
    if(targetView == null) return
    if (context?.isActivityBeingDestroyed() == true) return
    if (context.isMemoryRunningLow()) return
    Glide.with(this)
        .load(imageUrl)
        .into(targetView)
}
