/*
 * Contract through which the trivia presenter updates content and visibility.
 */
package net.welvedor.loudly.tv.ui.details.component

import net.welvedor.loudly.tv.model.TriviaModel

interface DiscoverCardTriviaView {
    fun updateTrivia(model: TriviaModel)

    fun updateVisibility(isVisible: Boolean)
}
