// Stand-in for uCrop (not served): no crop screen; the image is cut at once to the centre of the given aspect, scaled down to the given size, and the result goes straight back to the fragment.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var options = Options()

    fun withOptions(options: Options) = apply { this.options = options }

    fun start(context: Context, fragment: Fragment) {
        val result = try {
            crop(context)
            // Only the output URI is set; uCrop also puts the cropped image's width, height,
            // offsets and aspect ratio in the result intent.
            Intent().putExtra(EXTRA_OUTPUT_URI, destination)
        } catch (e: Exception) {
            // A failure passes no intent at all, whereas uCrop's error result carries the
            // Throwable for getError to read.
            null
        }
        // The fragment gets its result before start returns, whereas uCrop opens its crop screen
        // and the result arrives later through the activity result.
        fragment.onActivityResult(REQUEST_CROP, if (result != null) Activity.RESULT_OK else RESULT_ERROR, result)
    }

    private fun crop(context: Context) {
        val resolver = context.contentResolver
        fun open() = resolver.openInputStream(source) ?: throw IOException("Cannot read $source")

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open().use { BitmapFactory.decodeStream(it, null, bounds) }
        // Halves the decoded size while it stays above the largest side wanted.
        val largest = max(options.maxWidth, options.maxHeight)
        var sampleSize = 1
        while (largest > 0 && min(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= largest) sampleSize *= 2
        val decoded = open().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize }) }
            ?: throw IOException("Cannot decode $source")

        val rotation = when (open().use { ExifInterface(it) }.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val upright = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotation) }, true)

        var width = upright.width
        var height = upright.height
        if (options.aspectX > 0 && options.aspectY > 0) {
            if (width * options.aspectY > height * options.aspectX) {
                width = (height * options.aspectX / options.aspectY).toInt()
            } else {
                height = (width * options.aspectY / options.aspectX).toInt()
            }
        }
        val scale = if (options.maxWidth > 0 && options.maxHeight > 0) {
            min(1f, min(options.maxWidth.toFloat() / width, options.maxHeight.toFloat() / height))
        } else {
            1f
        }
        val cropped = Bitmap.createBitmap(
            upright, (upright.width - width) / 2, (upright.height - height) / 2, width, height,
            Matrix().apply { postScale(scale, scale) }, true
        )
        (resolver.openOutputStream(destination) ?: throw IOException("Cannot write $destination")).use {
            cropped.compress(options.compressFormat, COMPRESSION_QUALITY, it)
        }
    }

    class Options {
        internal var compressFormat = Bitmap.CompressFormat.JPEG
        internal var aspectX = 0f
        internal var aspectY = 0f
        internal var maxWidth = 0
        internal var maxHeight = 0

        // There is no crop screen, so its controls and colours have nothing to change.
        fun setHideBottomControls(hide: Boolean) {}

        fun setToolbarWidgetColor(color: Int) {}

        fun setToolbarColor(color: Int) {}

        fun setCompressionFormat(format: Bitmap.CompressFormat) {
            compressFormat = format
        }

        fun withAspectRatio(x: Float, y: Float) {
            aspectX = x
            aspectY = y
        }

        fun withMaxResultSize(width: Int, height: Int) {
            maxWidth = width
            maxHeight = height
        }
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96

        private const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        private const val COMPRESSION_QUALITY = 90

        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
