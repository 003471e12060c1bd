package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.stream.collectingstream.SimpleList
import io.reactivex.Observable
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaQueueTest {

    private class Media(override val identifier: String) : MediaEntity {
        override val artist get() = TODO()
        override fun variant() = TODO()
        override val onMediaInfo: Observable<MediaInfo> get() = TODO()
    }

    /** A list's next and previous song for the player: rows that aren't media are skipped, and the ends have none. */
    @Test
    fun nextAndPreviousSkipOtherRows() {
        val rows = listOf(Media("a"), "header", Media("b"))
        val access = MappedIndexedAccess(object : SimpleList<Any> {
            override val onDatasetSizeChanged: Observable<Int>? = null
            override fun get(index: Int) = rows[index]
            override val count = rows.size
        })
        val first = MappedIndexedProceeding(access, 0, access.getOrNull(0)!!)
        val second = first.subsequent(ProceedingDirection.NEXT)!!.proceeding
        assertEquals("b", second.element.identifier)
        assertEquals("a", second.shallowSubsequent.subsequent(ProceedingDirection.PREVIOUS)!!.proceeding.element.identifier)
        assertNull(first.subsequent(ProceedingDirection.PREVIOUS))
        assertNull(second.shallowSubsequent.subsequent(ProceedingDirection.NEXT))
    }
}
