/*
 * Extension functions on Context that load an image into an ImageView through Glide, optionally
 * cropping it to a circle, rounding its corners, showing a placeholder, or skipping the memory
 * cache. The public overloads for String and Uri sources delegate to three generic private
 * loaders. Every loader first checks the same three guards: a finishing or destroyed Activity, low
 * memory, and a null target. When any guard trips, the load is silently skipped and the view keeps
 * whatever it was showing.
 */
package net.welvedor.loudly.ui.extensions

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

import net.welvedor.loudly.ui.helpers.isMemoryRunningLow

fun Context.loadImage(imageUrl: String?, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    loadImageInto(imageUrl, targetView, skipMemoryCache)
}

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

/**
 * Like the circle-crop loaders, but decodes as a bitmap while also showing placeholderResId during
 * the load and honoring skipMemoryCache.
 */
fun Context.loadImageCroppedCircleWithPlaceholder(imageUrl: String?, placeholderResId: Int, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    // MultiTransformation applies its steps in order. CenterCrop first fills a
    // square-or-view-sized frame, so CircleCrop then cuts a full circle rather than an oval of
    // letterboxed content.
    Glide.with(this)
        .asBitmap()
        .load(imageUrl)
        .apply(
            RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop()))
                .placeholder(placeholderResId)
                .skipMemoryCache(skipMemoryCache)
        )
        .into(targetView)
}

/**
 * Passes an in-memory Drawable through Glide so the corner rounding is applied to it like any
 * loaded image.
 */
fun Context.loadImageRoundedCorners(imageResource: Drawable?, cornerRadius: Int, targetView: ImageView?) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    // The second RoundedCornersTransformation argument is the margin, so corners are rounded flush
    // with the image edge.
    Glide.with(this)
        .load(imageResource)
        .apply(
            RequestOptions.bitmapTransform(
                RoundedCornersTransformation(cornerRadius, 0)
            )
        )
        .into(targetView)
}

fun Context.loadImageRoundedCorners(imageResource: String?, cornerRadius: Int, targetView: ImageView?) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    Glide.with(this)
        .load(imageResource)
        .apply(
            RequestOptions.bitmapTransform(
                RoundedCornersTransformation(cornerRadius, 0)
            )
        )
        .into(targetView)
}

/**
 * This is the String-source rounded-corner load with a placeholder and an optional memory-cache
 * skip. Unlike the other variants, the placeholder comes after cornerRadius and targetView.
 */
fun Context.loadImageRoundedCornersWithFallback(
    imageResource: String?,
    cornerRadius: Int,
    targetView: ImageView?,
    placeholderResId: Int,
    skipMemoryCache: Boolean = false
) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    Glide.with(this)
        .load(imageResource)
        .apply(
            RequestOptions.bitmapTransform(
                RoundedCornersTransformation(cornerRadius, 0)
            )
            .placeholder(placeholderResId)
            .skipMemoryCache(skipMemoryCache)
        )
        .into(targetView)
}

/**
 * T lets the String and Uri overloads share one body, and Glide's load resolves the actual source
 * type. A null source still reaches Glide rather than being filtered here.
 */
private fun <T> Context.loadImageInto(imageUrl: T, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    Glide.with(this).load(imageUrl).apply(RequestOptions().skipMemoryCache(skipMemoryCache)).into(targetView)
}

private fun <T> Context.loadImageCC(imageUrl: T, targetView: ImageView?) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    // asBitmap makes Glide decode to a Bitmap, which the bitmap transformations act on directly.
    Glide
        .with(this)
        .asBitmap()
        .load(imageUrl)
        .apply(RequestOptions.bitmapTransform(
            MultiTransformation(CenterCrop(), CircleCrop()))
        )
        .into(targetView)
}

/**
 * placeholderOf shows the resource while loading. skipMemoryCache(true) forces a fresh decode
 * instead of a memory-cache hit.
 */
private fun <T> Context.loadImageWithFallback(imageUrl: T, placeholderResId: Int, targetView: ImageView?, skipMemoryCache: Boolean = false) {
    if (isActivityBeingDestroyed()) return
    if (isMemoryRunningLow()) return
    if (targetView == null) return
    Glide.with(this).load(imageUrl).apply(RequestOptions.placeholderOf(placeholderResId).skipMemoryCache(skipMemoryCache)).into(targetView)
}

/**
 * Glide.with rejects a destroyed Activity, so every loader checks this before starting a request.
 */
fun Context.isActivityBeingDestroyed(): Boolean {
    val activity = this as? Activity
    // For a non-Activity Context the safe cast yields null, both comparisons are false, and the
    // result is false. The `or` evaluates both sides without short-circuiting.
    return (activity?.isFinishing == true) or (activity?.isDestroyed == true)
}
