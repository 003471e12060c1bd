package net.welvedor.loudly.jamui.proceeding

import net.welvedor.loudly.jamui.SubsequentPageView

/**
 * Enum determine proceeding direction. Which code list of elements should be next of previous
 */
enum class ProceedingDirection {
    /**
     * Order matters only as names; mapping from compare results lives in direction().
     */
    PREVIOUS, NEXT
}

/**
 * The page view flips the same way the proceeding moves.
 */
fun ProceedingDirection.getPageViewDirection(): SubsequentPageView.Direction = when (this) {
    ProceedingDirection.PREVIOUS -> SubsequentPageView.Direction.PREVIOUS
    ProceedingDirection.NEXT -> SubsequentPageView.Direction.NEXT
}
