package net.welvedor.loudly.ui.components.media

import android.content.Context
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaType
import net.welvedor.loudly.ui.extensions.sharedPreferences

/**
 * Class which encapsulates policies around whether or not we should show the swipe animation for different media types.
 *
 */
class MediaSwipeAnimationDecider {

    companion object {
        private fun swipeAnimationKeyFor(media: MediaEntity): String {
            // The when has no else branch, so adding a MediaType means adding a key here.
            return when (media.variant()) {
                MediaType.Song, MediaType.WEB_UPLOAD_SONG -> "songSwipeAnimation"
                MediaType.Video, MediaType.WEB_UPLOAD_VIDEO -> "videoSwipeAnimation"
            }
        }

        fun shouldShowSwipeAnimationFor(media: MediaEntity, context: Context?): Boolean {
            val swipeKey = swipeAnimationKeyFor(media)
            // Without a context or shared preferences the answer is false, so the animation is not
            // shown.
            return context?.sharedPreferences?.run {
                // A key that was never written counts as true, so every media type shows the
                // animation until it is disabled.
                if (!contains(swipeKey)) {
                    // provided no past information exists to satisfy lookup, follow default rule and incorporate
                    // animation on all media.
                    return@run true
                }
                get<Boolean>(swipeKey)
            } ?: false
        }

        /**
         * Stores false, which turns the animation off for every media item of the same type.
         */
        fun disableSwipeAnimationAppearanceFor(media: MediaEntity, context: Context?) {
            context
                ?.run { sharedPreferences }
                ?.put(swipeAnimationKeyFor(media), false)
        }
    }
}
