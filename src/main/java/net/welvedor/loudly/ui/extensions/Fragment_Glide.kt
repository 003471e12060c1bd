/*
 * Loads images into ImageViews with Glide for a fragment, skipping the load when the view is null,
 * the fragment has no context, its activity is being destroyed, or memory is running low. The
 * public functions build RequestOptions (a placeholder, or center-crop followed by circle-crop,
 * with optional memory-cache skipping) and pass them to one private loader. loadImage repeats the
 * same guards without any options.
 */
package net.welvedor.loudly.ui.extensions

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import net.welvedor.loudly.ui.helpers.isMemoryRunningLow

private fun <T> Fragment.loadImageWithOptions(imageUrl: T, targetView: ImageView?, options: RequestOptions) {
    if (targetView == null) return
    if (context == null) return
    // A return inside this let leaves the whole function, not just the block, so Glide is never
    // reached.
    context?.let { context ->
        if (context.isActivityBeingDestroyed()) return
        if (context.isMemoryRunningLow()) return
    }

    Glide
        .with(this)
        .load(imageUrl)
        .apply(options)
        .into(targetView)
}

private fun <T> Fragment.loadImageCC(imageUrl: T, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    // CenterCrop runs first, so a non-square image is cropped square before being masked to a
    // circle.
    loadImageWithOptions(imageUrl, targetView, RequestOptions
        .bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop()))
        .skipMemoryCache(skipMemoryCache))
}

fun <T> Fragment.loadImageWithPlaceholder(imageUrl: T, placeholderResId: Int,
                                          targetView: ImageView?, skipMemoryCache: Boolean = false) {
    loadImageWithOptions(imageUrl, targetView, RequestOptions
        .placeholderOf(placeholderResId)
        .skipMemoryCache(skipMemoryCache))
}

fun Fragment.loadImageCroppedCircle(imageUrl: String?, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    loadImageCC(imageUrl, targetView, skipMemoryCache)
}

fun Fragment.loadImage(imageUrl: String?, targetView: ImageView?) {
    if (context == null) return
    context?.let { context ->
        if (context.isActivityBeingDestroyed()) return
        if (context.isMemoryRunningLow()) return
    }
    if (targetView == null) return
    Glide
        .with(this)
        .load(imageUrl)
        .into(targetView)
}
