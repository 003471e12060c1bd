/*
 * Lists three horizontal placements for a triangle: left, center and right.
 */
package net.welvedor.loudly.ui.helpers

enum class TrianglePosition {
    Left,
    Center,
    Right,
}
