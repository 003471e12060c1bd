@file:JvmName("PullDownMovementDetectorKt")

package net.welvedor.loudly.ui.navigation.base

// Damps the movement so it approaches but never exceeds range.
internal fun rubberBandMovement(movement: Float, range: Float) =
        range * (1f - 1f / (movement * 0.6f / range + 1f))
