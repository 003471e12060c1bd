/*
 * Loads users through UserApi and keeps each successfully mapped User in an in-memory map keyed by
 * id, so later calls for that id need no request.
 */
package net.welvedor.loudly.comment.network

import io.reactivex.Single

import java.util.HashMap

import javax.inject.Inject

import net.welvedor.loudly.comment.model.User

class UserRepository @Inject constructor(
    private val api: UserApi
) {

    private val userCache = HashMap<String, User>()

    fun userForId(id: String): Single<User> {
        // The cache is checked when userForId is called, not when the returned Single is
        // subscribed.
        return if (userCache.containsKey(id)) {
            Single.just(userCache[id]!!)
        } else {
            api.userForId(id)
                .map { it.toUser() }
                .doOnSuccess { userCache[id] = it }
        }
    }
}
