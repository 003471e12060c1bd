/*
 * Helpers that turn comparisons into directions, wrap positions as data, and shift indices.
 */
package net.welvedor.loudly.jamui.proceeding

/**
 * Null both for EQUAL and when compare returns null because the two positions are unrelated.
 */
fun <T> Proceeding<T>.direction(toState: Proceeding<*>): ProceedingDirection? {
    return when (compare(toState)) {
        Proceeding.CompareResult.LESS -> ProceedingDirection.PREVIOUS
        Proceeding.CompareResult.EQUAL -> null
        Proceeding.CompareResult.GREATER -> ProceedingDirection.NEXT
        else -> null
    }
}

fun <T> Proceeding<T>.asData(type: AutoProceedingMode = AutoProceedingMode.Shallow): ProceedingData<T> {
    return ProceedingData(this, type)
}

/**
 * Determines position index of next or previous element.
 */
fun Int.subsequentIn(direction: ProceedingDirection): Int {
    // Example: 4 with PREVIOUS gives 3, and 0 gives -1.
    return when (direction) {
        ProceedingDirection.NEXT -> plus(1)
        ProceedingDirection.PREVIOUS -> minus(1)
    }
}
