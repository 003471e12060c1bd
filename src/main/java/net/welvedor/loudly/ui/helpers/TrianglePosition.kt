package net.welvedor.loudly.ui.helpers

private enum class TrianglePosition {
    Left,
    Center,
    Right,
}
