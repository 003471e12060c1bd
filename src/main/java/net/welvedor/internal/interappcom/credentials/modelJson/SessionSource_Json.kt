/*
 * Writes a session source to JSON and reads it back through a caller-supplied constructor set.
 * Each object carries a type tag under KEY_META_CLASS_INFO, so reading first checks the tag's name
 * and major version and only then reads the nested user and authentication objects with their own
 * readers.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.credentials.model.SessionSourceType
import net.welvedor.internal.interappcom.credentials.model.TokenInfoType
import net.welvedor.internal.interappcom.credentials.model.UserAuthenticationType
import net.welvedor.internal.interappcom.credentials.model.UserInfoType
import net.welvedor.internal.interappcom.json.Json

private const val TYPE_IDENTIFIER_SESSIONSOURCE = "SessionSource"

private const val KEY_USER_AUTHENTICATION = "authentication"
private const val KEY_USER_INFO = "user"

/**
 * Written tag is "SessionSource 1.1"; the nested values produce their own tagged objects.
 */
internal fun SessionSourceType.toJson(): Json =
	Json.Object().apply {
		set(KEY_META_CLASS_INFO, TypeInfo(TYPE_IDENTIFIER_SESSIONSOURCE, 1, 1).toJson())
		set(KEY_USER_AUTHENTICATION, authentication.toJson())
		set(KEY_USER_INFO, user.toJson())
	}

internal fun <SessionSource: SessionSourceType, UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType, UserInfo: UserInfoType> Json.toSessionSource(
	ctor: SessionSourceCtor<SessionSource, UserAuthentication, TokenInfo, UserInfo>,
): SessionSource =
	with (TypeInfo.fromJson(get(KEY_META_CLASS_INFO)) ?: throw Error.JsonSerialization.missingTypeInfo()) {
		if (typeIdentifier != TYPE_IDENTIFIER_SESSIONSOURCE) throw Error.JsonSerialization.wrongTypeIdentifier(typeIdentifier, TYPE_IDENTIFIER_SESSIONSOURCE)
		// Only the major version gates reading, so any minor under major 1 is accepted.
		if (major != 1) throw Error.JsonSerialization.unsupportedVersion(major)
	}.let {
		// Runs on the outer Json receiver, not on the TypeInfo, once the with block's checks have
		// passed.
		toSessionSource1(ctor)
	}

/**
 * The user is read before the authentication, so a fault in both reports the user's error first;
 * key order inside the object does not matter.
 */
private fun <SessionSource: SessionSourceType, UserAuthentication: UserAuthenticationType, TokenInfo: TokenInfoType, UserInfo: UserInfoType> Json.toSessionSource1(
	ctor: SessionSourceCtor<SessionSource, UserAuthentication, TokenInfo, UserInfo>,
): SessionSource =
	ctor.sessionSource(
		user = get(KEY_USER_INFO).toUserInfo(ctor),
		authentication = get(KEY_USER_AUTHENTICATION).toUserAuthentication(ctor),
	)
