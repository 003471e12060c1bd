/*
 * Contract for session data: who the user is and how they authenticate.
 */
package net.welvedor.internal.interappcom.credentials.model

interface SessionSourceType {
    val user: UserInfoType
    val authentication: UserAuthenticationType
}
