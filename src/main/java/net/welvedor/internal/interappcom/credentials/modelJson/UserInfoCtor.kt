/*
 * Constructor hook through which user data is turned into the caller's UserInfoType.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.credentials.model.UserInfoType

internal interface UserInfoCtor<UserInfo: UserInfoType> {
	fun userInfo(id: String, artistName: String, name: String, profileImagePath: String): UserInfo
}
