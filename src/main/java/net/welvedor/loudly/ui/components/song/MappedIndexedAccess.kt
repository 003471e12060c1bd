/*
 * Exposes a sink's current list as indexed access to media entities. makeProceeding starts a
 * proceeding from one of those entities, loading more through the sink.
 */
package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.stream.collectingstream.SimpleList

import net.welvedor.loudly.jamui.proceeding.IndexedAccess
import io.reactivex.Single
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.map
import net.welvedor.loudly.specification.proceeding.subsequentLoadVia
import net.welvedor.loudly.ui.components.stream.CollectionViewSink

internal class MappedIndexedAccess<E>(list: SimpleList<E>) : IndexedAccess<MediaEntity> {
    val list = list
    fun getUnmapped(index: Int): E? {
        // An index out of range, such as -1 or count, gives null instead of throwing.
        return if (index >= 0 && index < list.count) {
            list[index]
        } else {
            null
        }
    }

    inline fun <reified M> E?.asMapped() = this as? M

    inline fun <reified M> asMappedAt(index: Int) = getUnmapped(index).asMapped<M>()

    /**
     * An element that is not a MediaEntity also gives null.
     */
    override fun getOrNull(index: Int): MediaEntity? = asMappedAt<MediaEntity>(index)
}

fun <E> CollectionViewSink<E>.makeProceeding(index: Int): Proceeding<Single<MediaEntity>>? {
    // Returns null when the sink has no list yet or when the item at index is not media.
    val collection = subscription ?: return null
    val access = MappedIndexedAccess(collection)
    return access.getOrNull(index)?.let { element ->
        MappedIndexedProceeding(access, index, element).subsequentLoadVia(this)
            .map { Single.just(it) }
    }
}
