/*
 * Hashtag lookup by name plus two paged listings whose authentication is optional and defaults to
 * null. This lets callers without authentication page hashtags, or a hashtag's songs, in a chosen
 * sort order.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.mucoclient.models.Song

import io.reactivex.Single

interface ClientHashTag {

    fun hashtagByName(name: String): Single<Hashtag>

    fun hashtags(
            sortedBy: HashtagListSortType,
            userAuthentication: MutableUserAuthentication? = null
    ): (page: Int) -> Single<List<Hashtag>>


    fun songsOfHashtag(
            hashtag: String,
            sortedBy: SongListSortType,
            userAuthentication: MutableUserAuthentication? = null
    ): (page: Int) -> Single<List<Song>>
}
