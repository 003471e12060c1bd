/*
 * A recorder works in one of two modes: recording or playback.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

enum class RecorderMode {
    RECORD, PLAYBACK
}
