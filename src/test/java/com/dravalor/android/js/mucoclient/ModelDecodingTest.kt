/*
 * Checks that the client's models decode from server JSON. The first two tests start a server,
 * point the client at its base URL and stop the server in a finally block even when an assertion
 * fails. The remaining tests parse JSON text directly; for likes and users they encode the decoded
 * model and decode it again to compare.
 */
package com.dravalor.android.js.mucoclient

import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.models.User
import com.dravalor.android.js.mucoclient.models.Video
import com.dravalor.android.js.mucoclient.models.VideoLikeRelation
import com.dravalor.android.js.mucoclient.serialization.Json
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelDecodingTest {

    @Test
    fun backendModelsDecode() {
        val server = BackendServer.start(0)
        try {
            // The base URL is read from the started server, so the test depends on no fixed
            // address.
            val client = client(server.baseUrl())
            val ada = client.userForId("1").blockingGet()
            // The hashtag call is applied to 0 to get one page, and blockingGet waits for it.
            val songs = client.songsOfHashtag("summer", SongListSortType.latest, null)(0).blockingGet()

            assertEquals("Ada Rivers", ada.artistName)
            assertEquals(2, ada.fansCount)
            // Sorting makes the check independent of the order in which the server lists the
            // songs.
            assertEquals(listOf("101", "103"), songs.map { it.identifier }.sorted())
            assertEquals("1", songs.first { it.identifier == "101" }.artist.identifier)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aNumberWhereAStringIdBelongsFailsThePage() {
        // The second song's id is the number 7 rather than a string, so the whole page must fail;
        // dropping only that song would not pass.
        val server = Loopback { 200 to """[{"id":"a","artist":{"id":"1"}},{"id":7,"artist":{"id":"1"}}]""" }
        try {
            // awaitDone bounds the wait at ten seconds, so a stalled request fails the test
            // instead of hanging it.
            client(server.baseUrl).songsOfHashtag("rock", SongListSortType.latest, null)(0).test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertError(MucoError.MALFORMED_JSON::class.java)
        } finally {
            server.stop()
        }
    }

    /** A video with its plain file and no merged one plays the plain file. */
    @Test
    fun aVideoWithoutAMergedFilePlaysItsPlainFile() {
        val video = Json.Constructor.parse("""{"id":"7","artist":{"id":"1"},"video_shout_out_file_path":"videos/7.mp4"}""")!!.decode(Video)

        assertEquals("videos/7.mp4", video?.videoFileUrl)
    }

    /** A video's like read without its date is written out again with no date. */
    @Test
    fun aLikeWithoutADateIsWrittenOut() {
        val like = Json.Constructor.parse("""{"id":3,"user_id":"1","video_shout_out_id":"7"}""")!!.decode(VideoLikeRelation)!!

        // The comparison uses equality of the whole model, so a date that is absent on input must
        // still be absent after writing and reading it back.
        assertEquals(like, Json.encode(like, VideoLikeRelation).decode(VideoLikeRelation))
    }

    /** A user written out and read back keeps its social accounts. */
    @Test
    fun aUserWrittenOutKeepsItsSocialAccounts() {
        val ada = Json.Constructor.parse("""{"id":"1","social_accounts":[{"id":11,"service":"SPOTIFY","username":"ada"}]}""")!!.decode(User)!!

        assertEquals(listOf("ada"), Json.encode(ada, User).decode(User)?.socialAccounts?.map { it.username })
    }
}
