package net.welvedor.loudly.externalrequest

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DisplayRequestRouterTest {

    /** The target MainActivity reads from an external request carrying page. */
    private fun targetOf(page: String, key: String = KEY_PAGE) =
        DisplayRequestTarget.from(Intent(DISPLAY_ACTION).putExtra(key, page))

    @Test
    fun pagesOfIntentsBecomeTargets() {
        assertEquals("42", (targetOf("user_42") as DisplayRequestTarget.User).id)
        assertEquals("ab_1", (targetOf("song_ab_1") as DisplayRequestTarget.Song).id)
        val comments = targetOf("comments-of-song_7") as DisplayRequestTarget.Comments
        assertEquals("7" to DisplayRequestTarget.CommentType.SONG, comments.mediaId to comments.type)
        assertEquals("rock", (targetOf("hashtag_rock", KEY_PAGE_REQUEST) as DisplayRequestTarget.SongsOfHashtag).id)
        assertSame(DisplayRequestTarget.Home, targetOf("home"))
        assertSame(DisplayRequestTarget.Recorder, targetOf("recorder"))

        assertNull(targetOf("playlist_3"))
        assertNull(DisplayRequestTarget.from(Intent(Intent.ACTION_VIEW).putExtra(KEY_PAGE, "home")))
    }
}
