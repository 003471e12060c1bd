/*
 * Builds the concrete credential model objects that the generic JSON readers produce, by putting
 * into practice every constructor hook of SessionSourceCtor. Each method only wraps its arguments
 * in the matching model class, so passing this object as the ctor to toSessionSource yields
 * SessionSource, UserAuthentication, TokenInfo and UserInfo instances.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import java.util.Date
import net.welvedor.internal.interappcom.credentials.model.SessionSource
import net.welvedor.internal.interappcom.credentials.model.TokenInfo
import net.welvedor.internal.interappcom.credentials.model.UserAuthentication
import net.welvedor.internal.interappcom.credentials.model.UserInfo

/**
 * @suppress
 */
internal object ModelCtor: SessionSourceCtor<SessionSource, UserAuthentication, TokenInfo, UserInfo> {
	override fun userInfo(id: String, artistName: String, name: String, profileImagePath: String): UserInfo =
		UserInfo(
			id = id,
			artistName = artistName,
			name = name,
			profileImagePath = profileImagePath,
		)

	/**
	 * The expiration arrives in whole seconds and Date takes milliseconds, so it is multiplied by
	 * 1000 as a Long: 90 becomes Date(90000), ninety seconds after the epoch.
	 */
	override fun tokenInfo(
		refreshToken: String,
		accessToken: String,
		accessTokenExpirationInSecondsSinceEpoch: Long,
	): TokenInfo =
		TokenInfo(
			refreshToken = refreshToken,
			accessToken = accessToken,
			accessTokenExpirationDate = Date(1000 * accessTokenExpirationInSecondsSinceEpoch),
		)

	/**
	 * An API key and a token pair map to two different variants of UserAuthentication, chosen by
	 * which overload the reader calls.
	 */
	override fun userAuthentication(apiKey: String): UserAuthentication =
		UserAuthentication.CaseApiKey(
			value = apiKey,
		)

	override fun userAuthentication(tokenInfo: TokenInfo): UserAuthentication =
		UserAuthentication.CaseTokenInfo(
			value = tokenInfo,
		)

	override fun sessionSource(user: UserInfo, authentication: UserAuthentication): SessionSource =
		SessionSource(
			authentication = authentication,
			user = user,
		)
}
