package net.welvedor.loudly.uploads.ui.mytv

import androidx.viewpager.widget.ViewPager
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MyTvTest : JobTest() {

    /** My TV's row holds the upload cell and the user's video; the video's thumbnail opens a player on it, paging only videos. */
    @Test
    fun videoOpensInPlayer() {
        logIn()
        val row = steps("tap action_profile\nwait 2000\nscroll streamRecyclerView_refreshStreamContainer 2")
        assertTrue("Upload video" in row && "Studio Session" in row)
        // Row 1 is the cell after the upload cell.
        steps("tap myTvRecyclerView 1 videoCell_thumb\nwait 1000")
        // The pager holds only the one video, not the upload cell.
        assertEquals(1, (host.find("videoDetails_pager") as ViewPager).adapter!!.count)
    }
}
