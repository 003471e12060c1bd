/*
 * Converts token info to and from a tagged JSON object. Writing stores the type tag, both tokens
 * and the expiration in seconds; reading checks that the tag names TokenInfo with major version 1,
 * then hands the three fields to the ctor, throwing missingKey for any that cannot be read as the
 * expected kind.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.credentials.model.TokenInfoType
import net.welvedor.internal.interappcom.json.Json

private const val TYPE_IDENTIFIER_TOKENINFO = "TokenInfo"

private const val KEY_REFRESH_TOKEN = "refreshToken"
private const val KEY_ACCESS_TOKEN = "accessToken"
private const val KEY_ACCESS_TOKEN_EXPIRATION = "accessTokenExpirationInSecondsSinceEpoch"

internal fun TokenInfoType.toJson(): Json =
	Json.Object().apply {
		set(KEY_META_CLASS_INFO, TypeInfo(TYPE_IDENTIFIER_TOKENINFO, 1, 1).toJson())
		set(KEY_REFRESH_TOKEN, refreshToken)
		set(KEY_ACCESS_TOKEN, accessToken)
		set(KEY_ACCESS_TOKEN_EXPIRATION, accessTokenExpirationInSecondsSinceEpoch)
	}

/**
 * Minor versions are not checked, so any "TokenInfo 1.x" tag is read the same way.
 */
internal fun <T: TokenInfoType> Json.toTokenInfo(ctor: TokenInfoCtor<T>): T =
	with (TypeInfo.fromJson(get(KEY_META_CLASS_INFO)) ?: throw Error.JsonSerialization.missingTypeInfo()) {
		if (typeIdentifier != TYPE_IDENTIFIER_TOKENINFO) throw Error.JsonSerialization.wrongTypeIdentifier(typeIdentifier, TYPE_IDENTIFIER_TOKENINFO)
		if (major != 1) throw Error.JsonSerialization.unsupportedVersion(major)
	}.let {
		toTokenInfo1(ctor)
	}

private fun <T: TokenInfoType> Json.toTokenInfo1(ctor: TokenInfoCtor<T>): T =
	ctor.tokenInfo(
		refreshToken = get(KEY_REFRESH_TOKEN).string ?: throw Error.JsonSerialization.missingKey(KEY_REFRESH_TOKEN),
		accessToken = get(KEY_ACCESS_TOKEN).string ?: throw Error.JsonSerialization.missingKey(KEY_ACCESS_TOKEN),
		accessTokenExpirationInSecondsSinceEpoch = get(KEY_ACCESS_TOKEN_EXPIRATION).int?.toLong() ?: throw Error.JsonSerialization.missingKey(KEY_ACCESS_TOKEN_EXPIRATION),
	)
