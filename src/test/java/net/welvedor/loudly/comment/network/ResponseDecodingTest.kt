package net.welvedor.loudly.comment.network

import com.google.gson.Gson
import net.welvedor.loudly.tv.network.TvCommentResponse
import net.welvedor.loudly.uploads.network.WebUploadCommentResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseDecodingTest {

    /** A crew keeps its own cover image beside its profile image. */
    @Test
    fun aCrewKeepsItsCoverImage() {
        val crew = Gson().fromJson("""{"id":1,"profile_image_path":"crews/1.png","cover_image_path":"crews/1-cover.png"}""", CrewResponse::class.java).toCrew()

        assertEquals(listOf("crews/1.png", "crews/1-cover.png"), listOf(crew.profileImagePath, crew.coverImagePath))
    }

    /** A muted comment of a TV episode or of an upload reads as muted. */
    @Test
    fun mutedCommentsReadAsMuted() {
        val json = """{"id":"5","message":"Hi","muted":true}"""

        assertEquals(true, Gson().fromJson(json, TvCommentResponse::class.java).muted)
        assertEquals(true, Gson().fromJson(json, WebUploadCommentResponse::class.java).muted)
    }
}
