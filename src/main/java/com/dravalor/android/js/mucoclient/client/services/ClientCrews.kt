/*
 * Declares crew operations: song and user membership, invitations, messages, following and lookup.
 * Listing calls return a function from page number to a Single list, so the arguments are bound
 * once and pages are requested one at a time. Mutations return a Single, or a Completable where no
 * value comes back. Crew followers, songs, users, nearby crews and lookup by id take no
 * authentication.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Crew
import com.dravalor.android.js.mucoclient.models.CrewDescription
import com.dravalor.android.js.mucoclient.models.CrewInvitation
import com.dravalor.android.js.mucoclient.models.CrewMessage
import com.dravalor.android.js.mucoclient.models.CrewUpdateDescription
import com.dravalor.android.js.mucoclient.models.InvitationUserInfo
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.models.User

import io.reactivex.Completable
import io.reactivex.Single

interface ClientCrews {

    /**
     * isWebUpload is passed as a String, not a Boolean, and removeSongFromCrew takes the same
     * shape.
     */
    fun addSongToCrew(
            crewId: String,
            songId: String,
            isWebUpload: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>

    fun removeSongFromCrew(
            crewId: String,
            songId: String,
            isWebUpload: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>

    /**
     * Cancels by invitation id alone, with no crew id.
     */
    fun cancelCrewInvitation(
            invitationId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>


    fun createCrew(
            crewDescription: CrewDescription,
            userAuthentication: MutableUserAuthentication
    ): Single<Crew>


    fun crewInvitations(
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<CrewInvitation>>


    fun crewMessages(
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<CrewMessage>>


    /**
     * Yields only String identifiers in one Single, unlike followedCrews, which pages full Crew
     * objects.
     */
    fun crewsFollowedByToken(
            userAuthentication: MutableUserAuthentication
    ): Single<List<String>>


    fun crewsToFollow(
            criteria: CrewDisplayCriteria,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Crew>>


    fun deleteCrew(
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>


    /**
     * This is a Completable, so completion alone signals the outcome. No Boolean is reported,
     * unlike deleteCrew.
     */
    fun deleteCrewMessage(
            crewId: String,
            messageId: String,
            userAuthentication: MutableUserAuthentication
    ): Completable

    /**
     * crewId is an Int here, unlike the String ids in most crew calls. getCrewById also takes an
     * Int.
     */
    fun removeUserFromCrew(
            crewId: Int,
            userId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>


    fun followCrew(
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>


    fun unFollowCrew(
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<Boolean>


    fun followedCrews(
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Crew>>


    /**
     * Needs no authentication, and each page yields the users who follow the crew.
     */
    fun followersOfCrew(
            crewId: String
    ): (page: Int) -> Single<List<User>>

    fun getCrewById(crewId: Int): Single<Crew>


    fun invitableUsers(
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<InvitationUserInfo>>


    /**
     * userId comes before crewId, the reverse of the other crew calls, so positional callers must
     * keep this order. It yields the resulting CrewInvitation.
     */
    fun inviteUser(
            userId: String,
            crewId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<CrewInvitation>


    /**
     * Paged crews near a Location, with no authentication.
     */
    fun nearbyCrews(
            location: Location
    ): (page: Int) -> Single<List<Crew>>


    fun postCrewMessage(
            crewId: String,
            message: String,
            userAuthentication: MutableUserAuthentication
    ): Single<CrewMessage>


    fun songsOfCrew(
            crewId: String
    ): (page: Int) -> Single<List<Song>>


    /**
     * Takes no separate crew id parameter. The update is driven by the description alone.
     */
    fun updateCrewByDescription(
            description: CrewUpdateDescription,
            userAuthentication: MutableUserAuthentication
    ): Single<Crew>


    fun usersOfCrew(
            crewId: String
    ): (page: Int) -> Single<List<User>>
}
