/*
 * Passes hashtag page requests straight to HashtagListApi, with no caching or mapping added.
 */
package net.welvedor.loudly.ui.components.discover.network

import com.dravalor.android.js.mucoclient.models.Hashtag

import io.reactivex.Observable

import javax.inject.Inject

class HashtagListRepository @Inject constructor(private val api: HashtagListApi) {

    fun hashtags(page: Int): Observable<List<Hashtag>> {
        return api.hashtags(page)
    }
}
