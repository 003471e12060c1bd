package net.welvedor.loudly.ui.components.song

private const val firstCrewReleaseListPosition = 3
private const val insertionOffset = 3
private const val insertionStepSize = 5

// True at the first crew release position and every insertionStepSize positions after it
internal fun isInsertionPoint(position: Int): Boolean {
    if (position < firstCrewReleaseListPosition) {
        return false
    } else if (position == firstCrewReleaseListPosition) {
        return true
    } else {
        // Positions 3, 8, 13, 18 match: every fifth position from 3 onward. Anything below 3 never
        // matches.
        val continuousInsertions = (position - firstCrewReleaseListPosition)
        return continuousInsertions % insertionStepSize == 0
    }
}

// Like isInsertionPoint, but with the step widened by one to account for already inserted items
internal fun matchesInsertionPattern(position: Int): Boolean {
    if (position < firstCrewReleaseListPosition) {
        return false
    } else if (position == firstCrewReleaseListPosition) {
        return true
    } else {
        // With a step of 6, positions 3, 9, 15, 21 match, so each inserted row shifts the later
        // ones by one.
        val continuousInsertions = (position - firstCrewReleaseListPosition)
        return continuousInsertions % (insertionStepSize + 1) == 0
    }
}
