/*
 * Adds the two authentication hooks to the token hook, which the token-based variant needs to
 * build its nested value.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.credentials.model.TokenInfoType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationType

internal interface UserAuthenticationCtor<UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType>:
	TokenInfoCtor<TokenInfo> {
	fun userAuthentication(apiKey: String): UserAuthentication
	fun userAuthentication(tokenInfo: TokenInfo): UserAuthentication
}
