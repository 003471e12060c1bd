package net.welvedor.loudly.jamui.proceeding

interface ProceedingStorage<E> {

    val proceedingData: ProceedingData<E>?

    /**
     * Configuration is passed through; its meaning is defined by the implementation, which keeps
     * its current one for null.
     */
    fun proceedTo(proceeding: Proceeding<E>, configuration: Configuration?)
}
