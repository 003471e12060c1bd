/*
 * Two recorder commands, start and stop, visible only inside this module.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

internal enum class RecorderCommand {
    START, STOP
}
