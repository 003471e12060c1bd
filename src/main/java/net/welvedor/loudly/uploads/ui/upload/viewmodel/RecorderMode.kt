package net.welvedor.loudly.uploads.ui.upload.viewmodel

/**
 * Whether the recorder screen captures audio or plays back what was recorded.
 */
internal enum class RecorderMode {
    RECORD, PLAYBACK
}
