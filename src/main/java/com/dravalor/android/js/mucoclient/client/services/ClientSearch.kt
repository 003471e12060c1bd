/*
 * Paged text searches for songs and users. Each also takes a nullable list of Int genres and needs
 * no authentication.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.models.User

import io.reactivex.Single

interface ClientSearch {

    fun songsMatching(
            search: String,
            genres: List<Int>?
    ): (page: Int) -> Single<List<Song>>


    fun usersMatching(
            search: String,
            genres: List<Int>?
    ): (page: Int) -> Single<List<User>>
}
