/*
 * Serializes the two user authentication variants, API key and token info, and reads them back.
 * Each variant is written as an object whose type tag names the variant and whose KEY_VALUE holds
 * either the key string or a nested token object. Reading uses the tag name to pick the variant
 * reader, and that reader checks the major version before calling the matching ctor overload.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.credentials.model.TokenInfoType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationApiKeyType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationTokenInfoType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationType
import net.welvedor.internal.interappcom.json.Json

/**
 * The two tag names are the only variants the reader accepts; any other name throws.
 */
private const val TYPE_IDENTIFIER_USERAUTHENTICATION_TOKENINFO = "UserAuthentication.TokenInfo"
private const val TYPE_IDENTIFIER_USERAUTHENTICATION_APIKEY = "UserAuthentication.ApiKey"

private const val KEY_VALUE = "value"

/**
 * Dispatches on the runtime variant to the private writers below; an unknown implementation throws
 * with its class name.
 */
internal fun UserAuthenticationType.toJson(): Json =
	when (this) {
		is UserAuthenticationTokenInfoType -> toJson()
		is UserAuthenticationApiKeyType -> toJson()
		else -> throw Error.JsonSerialization("Unsupported user authentication variant \"${this::class.java.canonicalName}\".")
	}

private fun UserAuthenticationTokenInfoType.toJson(): Json =
	Json.Object().apply {
		set(KEY_META_CLASS_INFO, TypeInfo(TYPE_IDENTIFIER_USERAUTHENTICATION_TOKENINFO, 1, 1).toJson())
		set(KEY_VALUE, this@toJson.value.toJson())
	}

private fun UserAuthenticationApiKeyType.toJson(): Json =
	Json.Object().apply {
		set(KEY_META_CLASS_INFO, TypeInfo(TYPE_IDENTIFIER_USERAUTHENTICATION_APIKEY, 1, 1).toJson())
		set(KEY_VALUE, this@toJson.value)
	}

internal fun <UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType> Json.toUserAuthentication(ctor: UserAuthenticationCtor<UserAuthentication, TokenInfo>): UserAuthentication =
	with (TypeInfo.fromJson(get(KEY_META_CLASS_INFO)) ?: throw Error.JsonSerialization.missingTypeInfo()) {
		// The tag name alone chooses the variant; its version is checked inside each branch.
		when (typeIdentifier) {
			TYPE_IDENTIFIER_USERAUTHENTICATION_APIKEY -> toUserAuthenticationApiKey(major, ctor)
			TYPE_IDENTIFIER_USERAUTHENTICATION_TOKENINFO -> toUserAuthenticationTokenInfo(major, ctor)
			else -> throw Error.JsonSerialization("Unsupported user authentication variant \"${typeIdentifier}\".")
		}
	}

/**
 * Reads the API key string under KEY_VALUE, failing with missingKey when it cannot be read as a
 * string.
 */
private fun <UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType> Json.toUserAuthenticationApiKey(
	major: Int,
	ctor: UserAuthenticationCtor<UserAuthentication, TokenInfo>,
): UserAuthentication =
	if (major != 1)
		throw Error.JsonSerialization.unsupportedVersion(major)
	else
		ctor.userAuthentication(
			apiKey = get(KEY_VALUE).string ?: throw Error.JsonSerialization.missingKey(KEY_VALUE),
		)

/**
 * Hands the same ctor to the token reader, since UserAuthenticationCtor also builds the token
 * info.
 */
private fun <UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType> Json.toUserAuthenticationTokenInfo(
	major: Int,
	ctor: UserAuthenticationCtor<UserAuthentication, TokenInfo>,
): UserAuthentication =
	if (major != 1)
		throw Error.JsonSerialization.unsupportedVersion(major)
	else
		ctor.userAuthentication(
			tokenInfo = get(KEY_VALUE).toTokenInfo(ctor),
		)
