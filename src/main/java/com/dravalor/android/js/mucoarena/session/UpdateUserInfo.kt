/*
 * Holds entered profile edits and tells whether they differ from a stored UserInfo, checking text
 * fields directly and social usernames by service.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoclient.models.Coordinate
import com.dravalor.android.js.mucoclient.models.SocialAccount
import com.dravalor.android.js.mucoclient.models.UserSocialService

data class UpdateUserInfo(
        var artistName: String,
        var description: String,
        var name: String,
        var profileImage: String?,
        var coverImage: String?,
        var coordinate: Coordinate?,
        val socials: List<UserSocialService>? = null
) {

    /**
     * Stored nulls count as empty text, so a stored null matches an entered empty string; a
     * non-empty image or any coordinate counts as a change without reference to info.
     */
    fun hasChanges(info: UserInfo): Boolean {
        return info.artistName ?: "" != artistName ||
                info.name ?: "" != name ||
                info.description ?: "" != description ||
                profileImage?.isEmpty() == false ||
                coverImage?.isEmpty() == false ||
                coordinate != null ||
                checkUserNameChanges(info) == false
    }

    /**
     * Null socials yield null, which hasChanges reads as unchanged, and an empty list yields true;
     * an entry (X, "a") against a stored (X, "b") yields false, which counts as a change.
     */
    private fun checkUserNameChanges(info: UserInfo): Boolean? {
        return socials?.all { checkUserName(info.socialAccounts, it) }
    }

    private fun checkUserName(
            socialAccounts: List<SocialAccount>?,
            socialService: UserSocialService
    ): Boolean {
        // Only the first stored account whose service matches is compared.
        val account = socialAccounts?.firstOrNull {
            socialService.service == it.service
        }
        return socialService.username == account?.username
    }
}
