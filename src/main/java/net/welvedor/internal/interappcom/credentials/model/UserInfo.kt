/*
 * Concrete user profile holding an id, two names and a profile image path.
 */
package net.welvedor.internal.interappcom.credentials.model

class UserInfo(
    override val id: String,
    override val artistName: String,
    override val name: String,
    override val profileImagePath: String
) : UserInfoType
