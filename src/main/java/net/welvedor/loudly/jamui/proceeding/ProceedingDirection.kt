package net.welvedor.loudly.jamui.proceeding

/**
 * Enum determine proceeding direction. Which code list of elements should be next of previous
 */
enum class ProceedingDirection {
    /**
     * Order matters only as names; mapping from compare results lives in direction().
     */
    PREVIOUS, NEXT
}
