/*
 * Holds and parses the type tag written into every serialized object, a single string of the name,
 * a space and major.minor, which the readers use to check kind and version.
 */
package net.welvedor.internal.interappcom.credentials.modelJson

import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.json.Json

internal data class TypeInfo(val typeIdentifier: String, val major: Int, val minor: Int) {
	/**
	 * TypeInfo("TokenInfo", 1, 1) becomes "TokenInfo 1.1".
	 */
	fun toJson(): Json =
		Json.String("${typeIdentifier} ${major}.${minor}")

	companion object {
		fun fromJson(json: Json): TypeInfo =
			(json.string ?: throw Error.JsonSerialization("Type info is not of type string"))
				.let {
					// "TokenInfo 1.1" splits into "TokenInfo" and "1.1"; parts past the second are
					// ignored.
					val (typeIdentifier, version) = it.split(" ")
					// Parts that are not integers are dropped by mapNotNull before destructuring.
					val (major, minor) = version.split(".").mapNotNull(String::toIntOrNull)
					TypeInfo(typeIdentifier, major, minor)
				}
	}
}
