/*
 * Closed set of video upload steps; the preview and thumbnail steps each carry a file path.
 */
package net.welvedor.loudly.uploads.ui.upload

sealed class VideoUploadFlowItem : MediaUploadFlowItem {
    object Details : VideoUploadFlowItem()

    object Type : VideoUploadFlowItem()

    class VideoPreview(val filePath: String) : VideoUploadFlowItem()

    class Thumbnail(val filePath: String) : VideoUploadFlowItem()
}
