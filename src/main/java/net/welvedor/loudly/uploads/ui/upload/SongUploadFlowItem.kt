/*
 * Song upload steps. As objects they carry no data, so the adapter matches them by equality.
 */
package net.welvedor.loudly.uploads.ui.upload

sealed class SongUploadFlowItem : MediaUploadFlowItem {
    object Preview : SongUploadFlowItem()
    object Details : SongUploadFlowItem()
    object GenreSelection : SongUploadFlowItem()
    object Thumbnail : SongUploadFlowItem()
}
