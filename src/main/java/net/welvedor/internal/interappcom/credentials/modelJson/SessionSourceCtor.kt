/*
 * Ties the user and authentication constructor hooks into one contract so that a single ctor
 * object can build a whole session source and every nested value.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.credentials.model.SessionSourceType
import net.welvedor.internal.interappcom.credentials.model.TokenInfoType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationType
import net.welvedor.internal.interappcom.credentials.model.UserInfoType

internal interface SessionSourceCtor<SessionSource: SessionSourceType, UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType, UserInfo: UserInfoType>:
	UserAuthenticationCtor<UserAuthentication, TokenInfo>,
	UserInfoCtor<UserInfo> {
		/**
		 * Called last, after the user and the authentication have each been built through the
		 * inherited hooks.
		 */
		fun sessionSource(user: UserInfo, authentication: UserAuthentication): SessionSource
}
