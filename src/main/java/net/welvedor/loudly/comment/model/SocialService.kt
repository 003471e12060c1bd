/*
 * Each supported social service carries a case-insensitive pattern that a profile link or a bare
 * handle can be tested against.
 */
package net.welvedor.loudly.comment.model

import kotlin.text.Regex
import kotlin.text.RegexOption

enum class SocialService(val regex: Regex) {
    /**
     * Every group is optional: scheme, www prefix, the domain with at least two following
     * characters, then two or more word characters. So the pattern also matches empty text.
     */
    SOUNDCLOUD(Regex(pattern = "(((https?|https)://)?(www.)?soundcloud.com/.{2,})?(\\w{2,})?", option = RegexOption.IGNORE_CASE)),
    SPOTIFY(Regex(pattern = "(((https?|https)://)?(www.)?open.spotify.com/user/.{2,})?(\\w{2,})?", option = RegexOption.IGNORE_CASE)),
    YOUTUBE(Regex(pattern = "(((https?|https)://)?(www.)?youtube.com/user/.{2,})?(\\w{2,})?", option = RegexOption.IGNORE_CASE)),
    INSTAGRAM(Regex(pattern = "(((https?|https)://)?(www.)?instagram.com/.{2,})?(\\w{2,})?", option = RegexOption.IGNORE_CASE)),
    TWITCH(Regex(pattern = "(((https?|https)://)?(www.)?twitch.tv/.{2,})?(\\w{2,})?", option = RegexOption.IGNORE_CASE)),
    /**
     * Fallback with an empty pattern and no case option.
     */
    UNKNOWN(Regex(pattern = ""));
}
