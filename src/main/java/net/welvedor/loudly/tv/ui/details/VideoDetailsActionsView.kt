/*
 * Lets VideoDetailsActionsPresenter push a video's counts and liked state to its view.
 */
package net.welvedor.loudly.tv.ui.details

import net.welvedor.loudly.tv.model.VideoModel

interface VideoDetailsActionsView {
    fun updateCounts(model: VideoModel)
}
