package net.welvedor.loudly.specification.proceeding

import com.dravalor.android.js.stream.collectingstream.SimpleList

import net.welvedor.loudly.jamui.proceeding.IndexedAccess
import net.welvedor.loudly.jamui.proceeding.IndexedProceeding

/**
 * The default start is the first element; the list is wrapped, not copied, so later additions stay
 * reachable. Null when the list has no element at the start index.
 */
fun <E : Any> SimpleList<out E>.toProceeding(startIndex: Int = 0): IndexedProceeding<E>? =
    IndexedProceeding(asIndexedAccess(), startIndex)

fun <E : Any> SimpleList<out E>.asIndexedAccess(): IndexedAccess<E> =
    SimpleListIndexedAccess(this)
