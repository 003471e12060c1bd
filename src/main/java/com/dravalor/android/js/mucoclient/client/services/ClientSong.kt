/*
 * Song operations: creating and updating from a SongUpdateDescription, deleting, play counts,
 * lookup and paged listings. Paged calls return a function from page number to a Single list, and
 * deletions return a Completable. Only genres and songs from a PublicSongList take no
 * authentication.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Genre
import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.models.SongUpdateDescription

import io.reactivex.Completable
import io.reactivex.Single

interface ClientSong {
    /**
     * Shares SongUpdateDescription with updateSongBySongDescription, and both yield a Song.
     */
    fun addSongsByDescription(
            songDescription: SongUpdateDescription,
            userAuthentication: MutableUserAuthentication
    ): Single<Song>


    fun curatedSongs(
        type: CuratedSongsType,
        userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Song>>


    fun deleteSongById(
            songId: String,
            userAuthentication: MutableUserAuthentication
    ): Completable

    /**
     * Deletes an upload by its own id, separate from deleteSongById.
     */
    fun deleteUserUploadById(uploadId: String, userAuthentication: MutableUserAuthentication): Completable


    fun genres(): Single<List<Genre>>

    /**
     * Yields an Int. As in songForId, type is a plain String.
     */
    fun increasePlayCountOfSong(songId: String, type: String, userAuthentication: MutableUserAuthentication): Single<Int>

    /**
     * Takes a startPage in addition to the page argument of the returned function.
     */
    fun releasesOfFollowedCrews(
            startPage: Int,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Song>>


    fun songForId(songId: String, type: String, userAuthentication: MutableUserAuthentication): Single<Song>

    fun songs(
            fromSonglist: PrivateSongList,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Song>>


    fun songs(
            fromSonglist: PublicSongList
    ): (page: Int) -> Single<List<Song>>

    fun updateSongBySongDescription(
            songDescription: SongUpdateDescription,
            userAuthentication: MutableUserAuthentication
    ): Single<Song>

    fun uploadedSongs(
            userId: String,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Song>>
}
