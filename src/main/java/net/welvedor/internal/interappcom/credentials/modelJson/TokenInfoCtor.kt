/*
 * Constructor hook that lets the token reader build whatever TokenInfoType the caller needs.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.credentials.model.TokenInfoType

internal interface TokenInfoCtor<TokenInfo: TokenInfoType> {
	fun tokenInfo(refreshToken: String, accessToken: String, accessTokenExpirationInSecondsSinceEpoch: Long): TokenInfo
}
