/*
 * Extension shorthand that wraps a proceeding in a MapProceeding with the given mapper.
 */
@file:JvmName("MapProceedingKt")

package net.welvedor.loudly.jamui.proceeding

fun <E: Any, R: Any> Proceeding<E>.map(mapper: (E) -> R): Proceeding<R> = MapProceeding(this, mapper)
