/*
 * The two shapes a media cover can be shown in: landscape or square.
 */
package net.welvedor.loudly.mediaplayer.model

enum class DisplayVariant {
    LANDSCAPE,
    SQUARE,
}
