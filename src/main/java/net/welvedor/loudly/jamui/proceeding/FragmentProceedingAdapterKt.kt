@file:JvmName("FragmentProceedingAdapterKt")

package net.welvedor.loudly.jamui.proceeding

import net.welvedor.loudly.jamui.SubsequentPageView

/**
 * Maps a page view direction to the matching [ProceedingDirection].
 */
internal val SubsequentPageView.Direction.proceedingDirection: ProceedingDirection
    get() = when(this) {
        // Both when blocks are exhaustive, so adding a direction to either enum fails compilation
        // here until mapped.
        SubsequentPageView.Direction.PREVIOUS -> ProceedingDirection.PREVIOUS
        SubsequentPageView.Direction.NEXT -> ProceedingDirection.NEXT
    }

/**
 * Maps a [ProceedingDirection] to the matching page view direction.
 */
internal val ProceedingDirection.pageViewDirection: SubsequentPageView.Direction
    get() = when(this) {
        ProceedingDirection.PREVIOUS -> SubsequentPageView.Direction.PREVIOUS
        ProceedingDirection.NEXT -> SubsequentPageView.Direction.NEXT
    }
