/*
 * Account and profile operations for users: availability checks, registration, password reset,
 * crew invitation handling, profile updates and removal, and lookups. Paged results come back as a
 * function from page number to a Single list. Calls on the caller's own account take a
 * MutableUserAuthentication. Availability checks, registration, reset, liked songs, nearby users
 * and lookup by id take none.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Crew
import com.dravalor.android.js.mucoclient.models.CrewInvitationEnvelope
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.RegisterResponse
import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.models.User
import com.dravalor.android.js.mucoclient.models.UserUpdateDescription

import io.reactivex.Single

interface ClientUser {
    fun acceptCrewInvitation(
            invitationId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>

    fun checkEmailAvailability(email: String): Single<Boolean>

    fun checkUsernameAvailability(username: String): Single<Boolean>

    fun crewInvitesForToken(
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<CrewInvitationEnvelope>>

    fun declineCrewInvitation(
            invitationId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>


    /**
     * Returns one Boolean without paging through crewInvitesForToken.
     */
    fun hasPendingInvitations(userAuthentication: MutableUserAuthentication): Single<Boolean>

    fun likedSongsForId(userId: String): (page: Int) -> Single<List<Song>>

    fun nearbyUsers(location: Location): (page: Int) -> Single<List<User>>


    /**
     * The location is given as two nullable Strings, so either coordinate may be passed as null.
     */
    fun registerUserWith(
            name: String,
            email: String,
            password: String,
            username: String,
            latitude: String?,
            longitude: String?
    ): Single<RegisterResponse>


    /**
     * Yields a String rather than a Boolean, as resetPasswordFor does.
     */
    fun removeProfileOf(userAuthentication: MutableUserAuthentication): Single<String>

    fun resetPasswordFor(email: String): Single<String>


    fun updateProfileByUserDescription(
            userDescription: UserUpdateDescription,
            userAuthentication: MutableUserAuthentication
    ): Single<User>

    fun userCrews(userAuthentication: MutableUserAuthentication): (page: Int) -> Single<List<Crew>>


    /**
     * Resolves the user behind an authentication. userForId looks a user up by id without one.
     */
    fun userFor(mutableUserAuthentication: MutableUserAuthentication): Single<User>


    fun userForId(userId: String): Single<User>
}
