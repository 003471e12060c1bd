/*
 * Lists the social services a profile link may belong to, each with a case-insensitive pattern,
 * and converts them to and from JSON by constant name.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import java.util.Locale

/**
 * All supported SocialService and using a regex to validate them
 */
enum class SocialService(val regex: Regex) {
    SOUNDCLOUD("(((https?|https)://)?(www.)?soundcloud.com/.{2,})?(\\w{2,})?".toRegex(RegexOption.IGNORE_CASE)),
    SPOTIFY("(((https?|https)://)?(www.)?open.spotify.com/user/.{2,})?(\\w{2,})?".toRegex(RegexOption.IGNORE_CASE)),
    YOUTUBE("(((https?|https)://)?(www.)?youtube.com/user/.{2,})?(\\w{2,})?".toRegex(RegexOption.IGNORE_CASE)),
    INSTAGRAM("(((https?|https)://)?(www.)?instagram.com/.{2,})?(\\w{2,})?".toRegex(RegexOption.IGNORE_CASE)),
    TWITCH("(((https?|https)://)?(www.)?twitch.tv/.{2,})?(\\w{2,})?".toRegex(RegexOption.IGNORE_CASE)),
    UNKNOWN("".toRegex());

    /**
     * One companion both encodes and decodes, so a service round-trips through its name.
     */
    companion object json : JsonDecoder<SocialService>, JsonEncoder<SocialService> {
        override fun toJson(t: SocialService): Json = Json.String(t.name)

        override fun fromJson(json: Json): SocialService {
            // A non-string JSON value fails with MALFORMED_JSON rather than becoming UNKNOWN.
            val string = json.string ?: throw MucoError.MALFORMED_JSON()
            return from(string)
        }

        fun from(id: String): SocialService {
            return try {
                // Root-locale upper-casing turns "spotify" into SPOTIFY whatever the device
                // language.
                valueOf(id.toUpperCase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                // valueOf throws for names with no constant, such as "tiktok", so those become
                // UNKNOWN.
                UNKNOWN
            }
        }
    }
}
