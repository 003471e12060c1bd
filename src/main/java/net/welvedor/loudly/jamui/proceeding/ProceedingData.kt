package net.welvedor.loudly.jamui.proceeding

/**
 * Data class contains current proceeding and AutoProceedingMode type
 */
data class ProceedingData<out E>(
    val proceeding: Proceeding<E>,
    val type: AutoProceedingMode,
)
