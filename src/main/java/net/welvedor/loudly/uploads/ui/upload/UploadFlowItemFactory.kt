/*
 * Builds the ordered step list that the pager adapter turns into pages, one per item. Only
 * WEB_UPLOAD_VIDEO yields the video steps, and it passes the media path to preview and thumbnail.
 * Every other type gets the four song steps, which ignore the path.
 */
package net.welvedor.loudly.uploads.ui.upload

import net.welvedor.interactions.MediaEntityType

class UploadFlowItemFactory  {

    companion object {
        fun create(type: MediaEntityType, mediaPath: String): List<MediaUploadFlowItem> {
            return when(type) {
                MediaEntityType.WEB_UPLOAD_VIDEO -> listOf(
                    VideoUploadFlowItem.VideoPreview(mediaPath),
                    VideoUploadFlowItem.Details,
                    VideoUploadFlowItem.Type,
                    VideoUploadFlowItem.Thumbnail(mediaPath))
                else -> listOf(
                    SongUploadFlowItem.Preview,
                    SongUploadFlowItem.Details,
                    SongUploadFlowItem.GenreSelection,
                    SongUploadFlowItem.Thumbnail
                )
            }

        }
    }
}
