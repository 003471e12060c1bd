/*
 * Defines three fixed style values for a media player cell.
 */
package net.welvedor.loudly.mediaplayer.model

enum class MediaPlayerCellStyle {
    Regular,
    Create,
    Play
}
