package net.welvedor.loudly.tv.model

/**
 * Immutable trivia entry that shows a title, a text and its like state.
 */
data class TriviaModel(
        val title: String,
        val text: String,
        val likes: Int,
        val isLiked: Boolean) {

    /**
     * Returns a copy with likes shifted by one, so likes 5 with true gives 6 and likes 5 with
     * false gives 4.
     */
    fun updateLikesCount(isLiked: Boolean): TriviaModel =
            copy(likes = if (isLiked) likes + 1 else likes - 1, isLiked = isLiked)
}
