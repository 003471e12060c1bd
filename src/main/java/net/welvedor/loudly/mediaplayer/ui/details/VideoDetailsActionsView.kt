/*
 * Lets the presenter push each action model to whatever renders it.
 */
package net.welvedor.loudly.mediaplayer.ui.details

interface VideoDetailsActionsView {
    fun updateCounts(model: VideoActionsModel)
}
