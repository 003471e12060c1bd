/*
 * Default concrete session source that pairs a user authentication with user info.
 */
package net.welvedor.internal.interappcom.credentials.model

data class SessionSource(
    override val authentication: UserAuthentication,
    override val user: UserInfo
): SessionSourceType
