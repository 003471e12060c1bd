/*
 * Discover row kinds; their ordinals double as adapter view types.
 */
package net.welvedor.loudly.ui.components.discover

enum class DiscoverItemType {
    LOUDLY_TV, CHARTS, POPULAR_TAGS, TAG_SONGS, BIG_TITLE
}
