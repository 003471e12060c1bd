/*
 * Holds one InvitationUserInfo per user identifier, shared between cell binding and invite
 * results.
 */
package net.welvedor.loudly.ui.components.crew

import com.dravalor.android.js.mucoarena.entity.InvitationUserInfo

data class InvitationUserInfoCache(private val cache: MutableMap<String, InvitationUserInfo> = mutableMapOf()) {

    fun updateCache(userId: String, invitationInfo: InvitationUserInfo) {
        // Stores a new instance built from the given user and invitation, not the passed object.
        cache[userId] = InvitationUserInfo(invitationInfo.user, invitationInfo.invitation)
    }

    fun invitationForUserWithIdOrCreateViaCreator(userId: String, creator: () -> InvitationUserInfo): InvitationUserInfo {
        // An existing entry wins, so repeated lookups for a user return the same instance.
        cache[userId]?.let { return it }

        val created = creator()
        cache[userId] = created
        return created
    }

}
