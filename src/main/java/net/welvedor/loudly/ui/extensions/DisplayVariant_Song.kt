/*
 * Picks the default song image drawable for each DisplayVariant, with a square one for Square. The
 * when must cover every variant.
 */
package net.welvedor.loudly.ui.extensions

import androidx.annotation.DrawableRes
import com.dravalor.android.js.mucoarena.entity.DisplayVariant
import net.welvedor.loudly.R

@DrawableRes
fun DisplayVariant.fallbackName(): Int {
    return when (this) {
        DisplayVariant.Square -> R.drawable.ic_song_image_default_square
        DisplayVariant.Landscape -> R.drawable.song_image_default
    }
}
