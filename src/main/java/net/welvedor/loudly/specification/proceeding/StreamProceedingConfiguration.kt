/*
 * Groups the lookahead distance and an optional start index for StreamProceeding.
 */
package net.welvedor.loudly.specification.proceeding

class StreamProceedingConfiguration(
    val lookaheadThreshold: Int,
    val targetIndex: Int?
) {

    companion object {

        val default = StreamProceedingConfiguration(1, null)

    }

}
