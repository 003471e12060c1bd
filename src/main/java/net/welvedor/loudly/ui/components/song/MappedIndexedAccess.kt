package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.stream.collectingstream.SimpleList

import net.welvedor.loudly.jamui.proceeding.IndexedAccess

private class MappedIndexedAccess<out E>(list: SimpleList<E>) : IndexedAccess<MediaEntity> {
    val list = list
    fun getUnmapped(index: Int): E? {
        // Out-of-range indices return null instead of throwing.
        return if (index >= 0 && index < list.count) {
            list[index]
        } else {
            null
        }
    }

    /**
     * An element of the wrong type maps to null through the safe cast, never throwing.
     */
    inline fun <reified M> E?.asMapped() = this as? M

    inline fun <reified M> asMappedAt(index: Int) = getUnmapped(index).asMapped<M>()

    override fun getOrNull(index: Int): MediaEntity? = asMappedAt<MediaEntity>(index)
}
