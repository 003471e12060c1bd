/*
 * Adapts a SimpleList to index lookups, returning null for any index below zero or at or beyond
 * its count.
 */
package net.welvedor.loudly.specification.proceeding

import com.dravalor.android.js.stream.collectingstream.SimpleList

import net.welvedor.loudly.jamui.proceeding.IndexedAccess

internal class SimpleListIndexedAccess<E : Any>(val list: SimpleList<out E>) : IndexedAccess<E> {

    override fun getOrNull(index: Int): E? =
        if (index in 0 until list.count) list[index] else null

}
