/*
 * Glide target that shows a loaded drawable on any View, not just an ImageView. On API 23 and up
 * the image goes into the foreground, leaving the background for the placeholder or error
 * drawable; older versions replace the background.
 */
package net.welvedor.loudly.tv.ui.helpers

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class ViewBackgroundTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.background = errorDrawable
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // Removes the foreground image set on success so the placeholder background is visible
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
        view.background = placeholder
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = resource
        } else {
            view.background = resource
        }
    }
}
