package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import net.welvedor.loudly.jamui.proceeding.IndexedProceeding
import net.welvedor.loudly.jamui.proceeding.Proceeding
import net.welvedor.loudly.jamui.proceeding.ProceedingData
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import net.welvedor.loudly.jamui.proceeding.asData
import net.welvedor.loudly.jamui.proceeding.subsequentIn

internal class MappedIndexedProceeding<E>(
    private val mappedAccess: MappedIndexedAccess<E>,
    index: Int,
    element: MediaEntity
): IndexedProceeding<MediaEntity>(mappedAccess, index, element) {

    override fun subsequent(direction: ProceedingDirection): ProceedingData<MediaEntity>? {
        return subsequentOf(index, direction)?.asData()
    }

    // Walks in the given direction, skipping elements that are not MediaEntity.
    private fun subsequentOf(index: Int, direction: ProceedingDirection): Proceeding<MediaEntity>? {
        val nextIndex = index.subsequentIn(direction)
        return mappedAccess.getUnmapped(nextIndex)?.let {
            if (it is MediaEntity) MappedIndexedProceeding(mappedAccess, nextIndex, it) else subsequentOf(nextIndex, direction)
        }
    }
}
