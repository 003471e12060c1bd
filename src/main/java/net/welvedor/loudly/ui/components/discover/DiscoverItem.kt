/*
 * Describes one Discover row; every field except type has a default.
 */
package net.welvedor.loudly.ui.components.discover

data class DiscoverItem(
    val titleResourceId: Int = -1,
    val name: String = "",
    val type: DiscoverItemType,
    val key: String = ""
)
