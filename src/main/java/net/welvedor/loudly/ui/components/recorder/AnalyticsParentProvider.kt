package net.welvedor.loudly.ui.components.recorder

import net.welvedor.loudly.analyticstracking.components.Container

/**
 * Define the analytics parent of recorder screen.
 */

internal object AnalyticsParentProvider : () -> Container {
    override fun invoke(): Container {
        // Every recorder click is reported under the same "Video" container.
        return Container("Video")!!
    }
}
