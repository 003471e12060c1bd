/*
 * Holds one hashtag match: its end-exclusive range in the scanned text and its matched name.
 */
package net.welvedor.loudly.ui.helpers

data class HashtagLink(
    val startIndex: Int,
    val endIndex: Int,
    val name: String
)
