package net.welvedor.loudly.ui.components.discover.network

import com.dravalor.android.js.mucoclient.models.Hashtag

import io.reactivex.Observable
import io.reactivex.Single

import net.welvedor.loudly.mediaplayer.network.SongResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface HashtagListApi {

    /**
     * The timespan path segment takes the strings from toPath, e.g. "last30".
     */
    @GET("song/hottest/{timespan}/{page}")
    fun songsOfChart(@Path("timespan") timespan: String, @Path("page") page: Int): Single<List<SongResponse>>

    /**
     * Load the songs of a hashtag.
     * @param hashtag the hashtag name like "funny", "US", ...
     * @param sortedBy name of the sort order, e.g. SongListSortType.trending
     */
    @GET("hashtag/songs/{hashtag}/{sortedBy}/{page}")
    fun songsOfHashtag(
            @Path("hashtag") hashtag: String,
            @Path("sortedBy") sortedBy: String,
            @Path("page") page: Int): Single<List<SongResponse>>

    /**
     * Unlike the song calls, this returns an Observable rather than a Single.
     */
    @GET("hashtag/trending/{page}")
    fun hashtags(@Path("page") page: Int): Observable<List<Hashtag>>
}
