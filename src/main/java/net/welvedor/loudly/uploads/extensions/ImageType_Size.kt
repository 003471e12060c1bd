/*
 * Picks a pair of dimension resource ids for the thumbnail from the model's image type: landscape
 * uses width then height, portrait swaps them, and any other type gets the square size twice.
 */
package net.welvedor.loudly.uploads.extensions

import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.helpers.uploadvideo.ImageFilePicker
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

fun UploadMediaViewModel.imageSize(): Pair<Int, Int> {
    // The values are R.dimen ids, not pixel sizes.
    return when (model.imageType) {
        ImageFilePicker.ImageType.Landscape -> landScapeSize
        ImageFilePicker.ImageType.Portrait -> portraitSize
        else -> squareSize
    }
}

val UploadMediaViewModel.landScapeSize
    get() = Pair(
        R.dimen.video_thumbnail_image_width,
        R.dimen.video_thumbnail_image_height
    )

val UploadMediaViewModel.portraitSize
    get() = Pair(
        R.dimen.video_thumbnail_image_height,
        R.dimen.video_thumbnail_image_width
    )

val UploadMediaViewModel.squareSize
    get() = Pair(
        R.dimen.song_thumbnail_image_size,
        R.dimen.song_thumbnail_image_size
    )
