/*
 * Holds a user's profile as one value, built from a client User plus a separately supplied crew
 * list. from copies the fields and fills in a missing activity flag from the crews. modified runs
 * the caller's changes on a UserInfoBuilder copy and returns a new UserInfo, so this object's
 * fields stay as they were.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.SocialAccount
import com.dravalor.android.js.mucoclient.models.User

data class UserInfo(
    val artistName: String?,
    val name: String?,
    val description: String? = null,
    val fansCount: Int? = null,
    val favoritesCount: Int = 0,
    val idolsCount: Int = 0,
    val profileImageURL: String?,
    val coverImageURL: String? = null,
    val releasesInfo: ReleasesInfo,
    var crews: List<Crew> = emptyList(),
    val hasActivity: Boolean? = null,
    val likeCount: Int? = 0,
    var location: Location? = null,
    val socialAccounts: List<SocialAccount>? = null,
    val maxCrews: Int? = null
) {

    companion object {
        /**
         * Only hasActivity is derived. A non-null source.hasActivity, including false, is kept,
         * and only null falls back to the crews. For example, null plus one crew whose
         * info.hasActivity is true gives true.
         */
        fun from(source: User, crews: List<Crew>): UserInfo =
            UserInfo(
                artistName = source.artistName,
                name = source.name,
                description = source.description,
                fansCount = source.fansCount,
                favoritesCount = source.favoritesCount,
                idolsCount = source.idolsCount,
                profileImageURL = source.profileImageURL,
                coverImageURL = source.coverImageURL,
                releasesInfo = ReleasesInfo.from(source.releases),
                crews = crews,
                hasActivity = source.hasActivity ?: hasActivities(crews),
                likeCount = source.likeCount,
                location = source.location,
                socialAccounts = source.socialAccounts,
                maxCrews = source.maxCrews
            )

        /**
         * A crew counts only when its flag is exactly true, so null counts as false, and an empty
         * list gives false.
         */
        private fun hasActivities(crews: List<Crew>): Boolean = crews.any {
            it.info.hasActivity == true
        }
    }

    /**
     * The block writes to the builder's own vars, so the receiver is not touched; socialAccounts
     * is carried over through the builder's reference to this object.
     */
    fun modified(block: UserInfoBuilder.() -> Unit): UserInfo {
        val builder = UserInfoBuilder(this)
        builder.block()

        return builder.toInfo()
    }
}
