package com.dravalor.android.js.mucoclient

import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.models.Video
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
        // Stopped in finally so a failed assertion never leaves the server holding its port.
        val server = BackendServer.start(0)
        try {
            val client = client(server.baseUrl())
            val ada = client.userForId("1").blockingGet()
            // Index 0 is the first page of the hashtag's songs.
            val songs = client.songsOfHashtag("summer", SongListSortType.latest, null)(0).blockingGet()

            assertEquals("Ada Rivers", ada.artistName)
            assertEquals(2, ada.fansCount)
            // Sorted so the backend's page order does not matter.
            assertEquals(listOf("101", "103"), songs.map { it.identifier }.sorted())
            assertEquals("1", songs.first { it.identifier == "101" }.artist.identifier)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aNumberWhereAStringIdBelongsFailsThePage() {
        // Only the second song is bad: a number where a string id belongs.
        val server = Loopback { 200 to """[{"id":"a","artist":{"id":"1"}},{"id":7,"artist":{"id":"1"}}]""" }
        try {
            // One bad element fails the whole page with MALFORMED_JSON instead of dropping that
            // song; awaitDone caps the wait at 10 seconds.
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
        // parse is asserted non-null; decode may still give null, hence video?.
        val video = Json.Constructor.parse("""{"id":"7","artist":{"id":"1"},"video_shout_out_file_path":"videos/7.mp4"}""")!!.decode(Video)

        assertEquals("videos/7.mp4", video?.videoFileUrl)
    }
}
