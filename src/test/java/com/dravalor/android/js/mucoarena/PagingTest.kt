/*
 * Checks how a hashtag song stream pages against a local Loopback server. readAll drives the
 * stream as a list would and collects song ids until the stream completes. The first test shows
 * that reading stops at the first empty page, even when a later page has songs, and that only the
 * pages up to it are requested, in order. The second test shows that take(2) completes on the
 * first page's two songs without asking for another page.
 */
package com.dravalor.android.js.mucoarena

import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.mucoclient.Loopback
import com.dravalor.android.js.mucoclient.client
import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.testUserAgent
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscriber
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.SingleEvent
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.flowablestream.operators.take
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagingTest {

    /**
     * Builds a JSON array of minimal songs: songs("a", "b") gives two objects with ids a and b,
     * each with artist id 1.
     */
    private fun songs(vararg ids: String) = ids.joinToString(",", "[", "]") { """{"id":"$it","artist":{"id":"1"}}""" }

    /** Reads the stream as a list does: the next page whenever it is idle, until it completes. */
    private fun BaseStream<Song, BaseSubscription>.readAll(): List<String> {
        val ids = mutableListOf<String>()
        val completed = CountDownLatch(1)
        subscribe(object : BaseSubscriber<Song, BaseSubscription> {
            var subscription: BaseSubscription? = null
            override fun onSubscribe(subscription: BaseSubscription) {
                this.subscription = subscription
            }

            // Each Idle is answered with setCanLoadNext and each Loading with setCanDeliverNext.
            // Only successful Next events add ids, and Completed releases the latch.
            override fun onState(state: StreamState<Song>) {
                when (state) {
                    is StreamState.Idle -> subscription?.setCanLoadNext()
                    is StreamState.Loading -> subscription?.setCanDeliverNext()
                    is StreamState.Next -> (state.event as? SingleEvent.Success)?.let { ids += it.result.map { it.identifier } }
                    is StreamState.Completed -> completed.countDown()
                }
            }
        })
        // Fails the test if the stream has not completed within ten seconds.
        assertTrue(completed.await(10, TimeUnit.SECONDS))
        return ids
    }

    @Test
    fun pagesAreReadUntilTheFirstEmptyPage() {
        val pages = mapOf(
            "/hashtag/songs/rock/latest" to songs("a", "b"),
            "/hashtag/songs/rock/latest/2" to songs("c"),
            "/hashtag/songs/rock/latest/3" to "[]",
            "/hashtag/songs/rock/latest/4" to songs("d")
        )
        // Any path not in the map also answers an empty array.
        val server = Loopback { 200 to (pages[it] ?: "[]") }
        try {
            val stream = client(server.baseUrl).songsOfHashtag("rock", SongListSortType.latest, null).with(BaseStream)

            assertEquals(listOf("a", "b", "c"), stream.readAll())
            // mapOf keeps insertion order, so take(3) gives the first three paths. Page 4 must
            // never be requested.
            assertEquals(pages.keys.take(3).map { "GET $it $testUserAgent" }, server.requests)
        } finally {
            server.stop()
        }
    }

    /** A limit that a page uses up ends the stream without asking for the next page (the crew releases' first ten). */
    @Test
    fun aLimitEndsTheStreamAtTheChunkThatReachesIt() {
        // The first path answers two songs and every other path answers one, so a second request
        // would show in the count.
        val server = Loopback { 200 to (if (it.endsWith("/latest")) songs("a", "b") else songs("c")) }
        try {
            val stream = client(server.baseUrl).songsOfHashtag("rock", SongListSortType.latest, null).with(BaseStream).take(2)

            assertEquals(listOf("a", "b"), stream.readAll())
            // Exactly one request means the limit ended the stream before page 2 was asked for.
            assertEquals(1, server.requests.size)
        } finally {
            server.stop()
        }
    }
}
