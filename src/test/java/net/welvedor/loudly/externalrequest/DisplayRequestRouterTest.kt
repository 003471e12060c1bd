/*
 * Checks how DisplayRequestTarget turns page strings into targets and writes targets back into
 * intents. A page is a prefix, optionally followed by an underscore and an id. An intent with
 * DISPLAY_ACTION carries it in KEY_PAGE or KEY_PAGE_REQUEST, and a dynamic link carries it in its
 * appPage query parameter.
 */
package net.welvedor.loudly.externalrequest

import android.content.Intent
import android.net.Uri
import net.welvedor.loudly.externalrequest.DisplayRequestTarget.CommentType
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
        // Only the first underscore splits prefix from id, so an id such as "ab_1" keeps its own
        // underscore.
        assertEquals("ab_1", (targetOf("song_ab_1") as DisplayRequestTarget.Song).id)
        // The "comments-of-song" prefix gives both the comment type, SONG, and the media id after
        // the underscore, "7".
        val comments = targetOf("comments-of-song_7") as DisplayRequestTarget.Comments
        assertEquals("7" to DisplayRequestTarget.CommentType.SONG, comments.mediaId to comments.type)
        assertEquals("rock", (targetOf("hashtag_rock", KEY_PAGE_REQUEST) as DisplayRequestTarget.SongsOfHashtag).id)
        assertSame(DisplayRequestTarget.Home, targetOf("home"))
        assertSame(DisplayRequestTarget.Recorder, targetOf("recorder"))

        // An unknown prefix gives null, and so does a known page under an action other than
        // DISPLAY_ACTION.
        assertNull(targetOf("playlist_3"))
        assertNull(DisplayRequestTarget.from(Intent(Intent.ACTION_VIEW).putExtra(KEY_PAGE, "home")))
    }

    /** Every target, written into an intent as pushes and links write it, reads back as itself: every prefix parses. */
    @Test
    fun everyTargetReadsBackFromItsIntent() {
        listOf(DisplayRequestTarget.User("1"), DisplayRequestTarget.Song("2"), DisplayRequestTarget.WebSong("3"),
            DisplayRequestTarget.WebVideo("4"), DisplayRequestTarget.Comments("5", CommentType.WEB_VIDEO, listOf(9)),
            DisplayRequestTarget.Comments("5", CommentType.WEB_SONG, null), DisplayRequestTarget.Crew("6"), DisplayRequestTarget.Invite("7"),
            DisplayRequestTarget.Home, DisplayRequestTarget.Trending, DisplayRequestTarget.Spotlight, DisplayRequestTarget.Following,
            DisplayRequestTarget.Crews, DisplayRequestTarget.Profile, DisplayRequestTarget.Discover, DisplayRequestTarget.SongsOfHashtag("rock"),
            DisplayRequestTarget.CommentsOfVideo("8", listOf(3)), DisplayRequestTarget.Mosaic, DisplayRequestTarget.Recorder
        ).forEach {
            // A target whose written form fails to parse stops at the !!. One that parses as
            // another kind or loses its id or comment list fails the comparison of class, id() and
            // commentsList().
            val read = DisplayRequestTarget.from(it.toIntent())!!
            assertEquals(listOf(it.javaClass, it.id(), it.commentsList()), listOf(read.javaClass, read.id(), read.commentsList()))
        }
    }

    /** The page extra wins over the push key; a dynamic link carries its page in appPage; a page without its id is none. */
    @Test
    fun pushKeyAndDynamicLink() {
        // KEY_PAGE is read before KEY_PAGE_REQUEST, so "crews" wins over "home".
        assertSame(DisplayRequestTarget.Crews, DisplayRequestTarget.from(Intent(DISPLAY_ACTION).putExtra(KEY_PAGE, "crews").putExtra(KEY_PAGE_REQUEST, "home")))
        // With two appPage parameters, the first, crew_1, is the one taken.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?appPage=crew_1&appPage=home"))
        assertEquals("1", (DisplayRequestTarget.fromDynamicLinkIntent(link) as DisplayRequestTarget.Crew).id)
        assertNull(DisplayRequestTarget.fromDynamicLinkIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open"))))
        // A known prefix with nothing after its underscore gives null rather than a target with an
        // empty id.
        assertNull(DisplayRequestTarget.from("user_"))
    }
}
