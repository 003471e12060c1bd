/*
 * Gives a mutable copy of UserInfo's fields, so a lambda can change them before they become a new
 * UserInfo. The secondary constructor copies every field except socialAccounts and keeps the
 * source object, which toInfo reads to carry socialAccounts over.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Location

data class UserInfoBuilder(
    var artistName: String?,
    var name: String?,
    var description: String?,
    var fansCount: Int?,
    var favoritesCount: Int,
    var idolsCount: Int,
    var profileImageURL: String?,
    var coverImageURL: String?,
    var releasesInfo: ReleasesInfo,
    var crews: List<Crew>,
    val hasActivity: Boolean?,
    var likeCount: Int?,
    var location: Location?,
    var maxCrews: Int?
) {
    /**
     * Declared in the class body, so it is left out of the data class's equals and copy. A builder
     * made by the primary constructor or by copy keeps it null and gives socialAccounts of null.
     */
    private var source: UserInfo? = null

    constructor(info: UserInfo) : this(
        info.artistName,
        info.name,
        info.description,
        info.fansCount,
        info.favoritesCount,
        info.idolsCount,
        info.profileImageURL,
        info.coverImageURL,
        info.releasesInfo,
        info.crews,
        info.hasActivity,
        info.likeCount,
        info.location,
        info.maxCrews
    ) {
        source = info
    }

    /**
     * The block runs on this builder itself, so its changes stay here and later toInfo calls see
     * them too.
     */
    fun build(block: UserInfoBuilder.() -> Unit): UserInfo {
        block()

        return toInfo()
    }

    fun toInfo(): UserInfo =
        with(this) {
            // hasActivity is a val in the builder, so no block can change it, and it always equals
            // the constructor argument.
            UserInfo(
                artistName = artistName,
                name = name,
                description = description,
                fansCount = fansCount,
                favoritesCount = favoritesCount,
                idolsCount = idolsCount,
                profileImageURL = profileImageURL,
                coverImageURL = coverImageURL,
                releasesInfo = releasesInfo,
                crews = crews,
                hasActivity = hasActivity,
                likeCount = likeCount,
                location = location,
                maxCrews = maxCrews,
                socialAccounts = source?.socialAccounts
            )
        }
}
