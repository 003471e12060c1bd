package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.client
import com.dravalor.android.js.mucoclient.models.User as ModelUser
import com.dravalor.android.js.mucoclient.serialization.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDecodingTest {

    /** A user read again with its crews (a list, a song's artist) keeps them; name is the handle, artist_name the shown name. */
    @Test
    fun userReadAgainKeepsItsCrews() {
        val repository = CachingRepository(client("http://127.0.0.1:9/"))
        fun read(json: String) = repository.user(Json.Constructor.parse(json)!!.decode(ModelUser))
        val ada = read("""{"id":"1","name":"ada","artist_name":"Ada Rivers","crews":[{"id":1,"name":"Night Owls"}]}""")
        // Reading the same id again updates the cached user. The object from the first read sees
        // the new followers count.
        read("""{"id":"1","name":"ada","artist_name":"Ada Rivers","followers":3,"crews":[{"id":1,"name":"Night Owls"}]}""")

        val info = ada.onInfo.blockingFirst()
        assertEquals(listOf("1"), info.crews.map { it.identifier })
        // name is the handle, artist_name the shown name, and followers becomes fansCount.
        assertEquals(listOf("ada", "Ada Rivers", 3), listOf(info.name, info.artistName, info.fansCount))
    }

    /** A like or a follow edits the user's info and keeps the social accounts that the profile shows. */
    @Test
    fun editedInfoKeepsTheSocialAccounts() {
        val repository = CachingRepository(client("http://127.0.0.1:9/"))
        val ada = repository.user(Json.Constructor.parse(
            """{"id":"1","name":"ada","social_accounts":[{"id":11,"service":"SPOTIFY","username":"ada"}]}""")!!.decode(ModelUser))

        // modified copies the info with one change, and the social accounts must carry over into
        // the copy.
        val edited = ada.onInfo.blockingFirst().modified { fansCount = 4 }
        assertEquals(listOf("ada"), edited.socialAccounts?.map { it.username })
    }
}
