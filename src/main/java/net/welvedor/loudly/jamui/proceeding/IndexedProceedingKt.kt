/*
 * Adapts a list to IndexedAccess, so out-of-range indices yield null.
 */
@file:JvmName("IndexedProceedingKt")

package net.welvedor.loudly.jamui.proceeding

fun <E: Any> List<E>.asIndexedAccess(): IndexedAccess<E> = ListIndexedAccess(this)
