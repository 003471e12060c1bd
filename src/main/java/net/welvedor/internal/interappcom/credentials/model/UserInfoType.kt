/*
 * Contract for a user's id, names and profile image path.
 */
package net.welvedor.internal.interappcom.credentials.model

interface UserInfoType {
    val id: String
    val artistName: String
    val name: String
    val profileImagePath: String
}
