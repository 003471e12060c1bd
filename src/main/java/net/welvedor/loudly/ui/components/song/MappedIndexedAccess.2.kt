package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import io.reactivex.Single
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.map
import net.welvedor.loudly.specification.proceeding.subsequentLoadVia
import net.welvedor.loudly.ui.components.stream.CollectionViewSink

fun <E> CollectionViewSink<E>.makeProceeding(index: Int): Proceeding<Single<MediaEntity>>? {
    val collection = subscription ?: return null
    val access = MappedIndexedAccess(collection)
    return access.getOrNull(index)?.let { element ->
        subsequentLoadVia(MappedIndexedProceeding(access, index, element), this)
            .map { Single.just(it) }
    }
}
