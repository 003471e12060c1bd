/*
 * Context extensions that load an image from a String, Uri or Drawable into an ImageView through
 * Glide. Options include a center-cropped circle, rounded corners, a placeholder, or bypassing the
 * memory cache. Every loader first returns without loading when the view is null or the context is
 * an Activity that is finishing or destroyed, because Glide rejects loads for a destroyed
 * activity. The public String and Uri overloads forward to generic private helpers, so both model
 * types share one body.
 */
package net.welvedor.loudly.comment.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Generic over the model so String and Uri callers can share it; skipMemoryCache stops only
 * in-memory caching, while disk caching still follows Glide's defaults.
 */
private fun <T: Any?> Context.loadImageInto(imageUrl: T, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .load(imageUrl)
            .apply(RequestOptions().skipMemoryCache(skipMemoryCache))
            .into(targetView)
}
/**
 * Decodes as a Bitmap and applies CenterCrop and then CircleCrop in that order, so the image first
 * fills the view's bounds and is then masked to a circle.
 */
private fun <T: Any?> Context.loadImageCC(imageUrl: T, targetView: ImageView?) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(),
                    CircleCrop())))
            .into(targetView)
}
/**
 * The placeholder resource is shown in the view while the request is pending.
 */
private fun <T: Any?> Context.loadImageWithFallback(imageUrl: T, placeholderResId: Int, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .load(imageUrl)
            .apply(RequestOptions.placeholderOf(placeholderResId).skipMemoryCache(skipMemoryCache))
            .into(targetView)
}
/**
 * Uses the same circle crop as loadImageCC, adding a placeholder and an optional memory cache
 * skip; it accepts only String models.
 */
fun Context.loadImageCroppedCircleWithPlaceholder(imageUrl: String?, placeholderResId: Int, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions
                    .bitmapTransform(
                            MultiTransformation(CenterCrop(), CircleCrop())
                    ).placeholder(placeholderResId).skipMemoryCache(skipMemoryCache))
            .into(targetView)
}

/**
 * The second RoundedCornersTransformation argument is a zero margin, so the corners are rounded
 * right at the image edge using cornerRadius.
 */
fun Context.loadImageRoundedCorners(imageResource: Drawable?, cornerRadius: Int, targetView: ImageView?) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .load(imageResource)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(cornerRadius, 0)))
            .into(targetView)
}

fun Context.loadImageRoundedCorners(imageResource: String?, cornerRadius: Int, targetView: ImageView?) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .load(imageResource)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(cornerRadius, 0)))
            .into(targetView)
}

fun Context.loadImageRoundedCornersWithFallback(imageResource: String?, cornerRadius: Int, targetView: ImageView?, placeholderResId: Int, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (targetView == null) return
    Glide
            .with(this)
            .load(imageResource)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(
                    cornerRadius, 0)).placeholder(placeholderResId).skipMemoryCache(skipMemoryCache))
            .into(targetView)
}

fun Context.loadImage(imageUrl: String?, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    loadImageInto(imageUrl, targetView, skipMemoryCache)
}

/**
 * The Uri overloads expose no skipMemoryCache flag, so they always use the memory cache.
 */
fun Context.loadImage(imageUrl: Uri?, targetView: ImageView?) {
    loadImageInto(imageUrl, targetView)
}

fun Context.loadImageCroppedCircle(imageUrl: String?, targetView: ImageView?) {
    loadImageCC(imageUrl, targetView)
}

fun Context.loadImageCroppedCircle(imageUrl: Uri?, targetView: ImageView?) {
    loadImageCC(imageUrl, targetView)
}

fun Context.loadImageWithPlaceholder(imageUrl: String?, placeholderResId: Int, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    loadImageWithFallback(imageUrl, placeholderResId, targetView, skipMemoryCache)
}

fun Context.loadImageWithPlaceholder(imageUrl: Uri?, placeholderResId: Int, targetView: ImageView?) {
    loadImageWithFallback(imageUrl, placeholderResId, targetView)
}

// True when this context is an Activity that is finishing or already destroyed
fun Context.isActivityBeingDestroyed(): Boolean = ((this as? Activity)?.isFinishing ?: false) or ((this as? Activity)?.isDestroyed?:false)
