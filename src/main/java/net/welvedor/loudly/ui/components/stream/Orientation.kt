/*
 * Layout direction; LoadingCellIndicator uses it to choose its cell type.
 */
package net.welvedor.loudly.ui.components.stream

enum class Orientation {
    Horizontal,
    Vertical
}
