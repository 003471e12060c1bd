package net.welvedor.loudly.ui.components.stream

/**
 * UI States for the CollectionView
 */
enum class CollectionViewState {
    /**
     * Empty means no elements to show.
     */
    Empty,
    /**
     * Loading means a chunk is in progress.
     */
    Loading,
    Error
}
