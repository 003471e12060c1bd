/*
 * Converts a UserInfoType to a JSON object tagged with a type-info entry, and back again. Reading
 * checks the tag's identifier and major version first, then builds the value through the supplied
 * ctor, so callers choose the concrete type returned.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.credentials.model.UserInfoType
import net.welvedor.internal.interappcom.json.Json

private const val KEY_ARTIST_NAME = "artistName"

private const val KEY_PROFILE_IMAGE_PATH = "profileImagePath"

private const val KEY_ID = "id"

private const val KEY_NAME = "name"

private const val TYPE_IDENTIFIER_USERINFO = "UserInfo"

/**
 * Writes the type tag with identifier "UserInfo" and versions 1 and 1 next to the four fields,
 * which is the shape toUserInfo expects to read back.
 */
internal fun UserInfoType.toJson(): Json =
    Json.Object().apply {
        set(KEY_META_CLASS_INFO, TypeInfo(TYPE_IDENTIFIER_USERINFO, 1, 1).toJson())
        set(KEY_ID, id)
        set(KEY_ARTIST_NAME, artistName)
        set(KEY_NAME, name)
        set(KEY_PROFILE_IMAGE_PATH, profileImagePath)
    }

/**
 * Throws if the type-info entry is absent, names another type, or has a major version other than
 * 1; for example, a tag with major 2 raises unsupportedVersion(2).
 */
internal fun <T : UserInfoType> Json.toUserInfo(ctor: UserInfoCtor<T>): T = TypeInfo.fromJson(
        get(KEY_META_CLASS_INFO)
).let {
    when(it) {
        null -> throw Error.JsonSerialization.missingTypeInfo()
        else -> when(it.typeIdentifier) {
            TYPE_IDENTIFIER_USERINFO -> when(it.major) {
                1 -> toUserInfo1(ctor)
                else -> throw Error.JsonSerialization.unsupportedVersion(it.major)
            }
            else -> throw Error.JsonSerialization.wrongTypeIdentifier(
                    it.typeIdentifier,
                    TYPE_IDENTIFIER_USERINFO
            )
        }
    }
}

/**
 * Only id is required; a missing artist name, name or profile image path falls back to an empty
 * string instead of failing.
 */
private fun <T : UserInfoType> Json.toUserInfo1(ctor: UserInfoCtor<T>): T =
        ctor.userInfo(
                id = get(KEY_ID).string ?: throw Error.JsonSerialization.missingKey(KEY_ID),
                artistName = get(KEY_ARTIST_NAME).string ?: "",
                name = get(KEY_NAME).string ?: "",
                profileImagePath = get(KEY_PROFILE_IMAGE_PATH).string ?: ""
        )
