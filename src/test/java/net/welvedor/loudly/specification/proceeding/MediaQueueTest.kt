/*
 * Checks toProceeding over a two-song SimpleList. NEXT and PREVIOUS walk between the songs and
 * give null past either end, and a start index outside the list gives null.
 */
package net.welvedor.loudly.specification.proceeding

import com.dravalor.android.js.stream.collectingstream.SimpleList
import io.reactivex.Observable
import net.welvedor.loudly.jamui.proceeding.ProceedingDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaQueueTest {

    /** A song list's next and previous song for the player, none past its ends, and none to start from outside it. */
    @Test
    fun nextAndPreviousStopAtTheEnds() {
        val songs = listOf("a", "b")
        val list = object : SimpleList<String> {
            override val onDatasetSizeChanged: Observable<Int>? = null
            override fun get(index: Int) = songs[index]
            override val count = songs.size
        }
        // With no index given, the proceeding starts at the first song: NEXT reaches "b" and
        // PREVIOUS gives null.
        val first = list.toProceeding()!!
        val second = first.subsequent(ProceedingDirection.NEXT)!!.proceeding
        assertEquals("b", second.element)
        assertEquals("a", second.shallowSubsequent.subsequent(ProceedingDirection.PREVIOUS)!!.proceeding.element)
        assertNull(first.subsequent(ProceedingDirection.PREVIOUS))
        assertNull(second.shallowSubsequent.subsequent(ProceedingDirection.NEXT))
        // Index 2 equals count, one past the last song, so there is nothing to start from.
        assertNull(list.toProceeding(2))
    }
}
