package net.welvedor.loudly.ui.helpers

import android.graphics.Path

/**
 * Builds a pointy-top hexagon inside a size-by-size square, inset by half the border; with size
 * 100 and border 0, the top vertex is (50,0), the side edges sit at y 25 and 75, and the bottom
 * vertex is (50,100).
 */
fun calculateHexagon(path: Path, size: Int, borderSize: Float = 0f): Path {

    val xPoint = (size / 2).toFloat()
    val yPoint = borderSize / 2
    val newSize = size - borderSize

    val sideSpacing = (newSize) / 4
    val halfSide = (newSize) / 2

    // The passed path is reused, so any earlier contents are dropped first.
    path.reset()

    path.moveTo(xPoint, yPoint)

    //lines
    path.lineTo(
        xPoint - (0.8660254f * halfSide).toInt(),
        sideSpacing + yPoint
    )

    path.lineTo(
        xPoint - (0.8660254f * halfSide).toInt(),
        sideSpacing + halfSide + yPoint
    )
    path.lineTo(
        xPoint,
        size - yPoint
    )

    path.lineTo(
        xPoint + (0.8660254f * halfSide).toInt(),
        sideSpacing + halfSide + yPoint
    )
    path.lineTo(
        xPoint + (0.8660254f * halfSide).toInt(),
        sideSpacing + yPoint
    )
    path.close()
    return path
}
