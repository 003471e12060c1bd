/*
 * Converts DisplayRequestTarget values to and from Android Intents. toIntent encodes the target as
 * a page string, "type" or "type_id", under KEY_PAGE, plus an optional list of comment ids.
 * from(intent) reads that string back, falling back to KEY_PAGE_REQUEST, and passes it to
 * DisplayRequestTarget.from together with the comments list. fromDynamicLinkIntent takes the page
 * string from the first "appPage" query parameter of the intent's data URI instead. type, id and
 * commentsList each pick the per-subtype value used in the encoding.
 */
package net.welvedor.loudly.externalrequest

import android.content.Intent

/**
 * File that contains extension methods, that enable to generate/parse {@link DisplayRequestTarget}
 * from intent, that is usually send in push.
 */

const val PREFIX_COMPANY = "net.welvedor.externalrequest."
const val PREFIX_ACTION = "${PREFIX_COMPANY}action."
const val PREFIX_EXTRA = "${PREFIX_COMPANY}extra."
const val DISPLAY_ACTION = "${PREFIX_ACTION}DISPLAY"
const val KEY_PAGE = "${PREFIX_EXTRA}PAGE"
const val KEY_COMMENTS = "${PREFIX_EXTRA}COMMENTS"
const val KEY_PAGE_REQUEST = "net.welvedor.push.page-request-v1"

/**
 * Has no else branch, so every subtype needs its own case here. Comments uses its type.value
 * rather than a fixed string.
 */
private fun DisplayRequestTarget.type(): String =
    when (this) {
        is DisplayRequestTarget.User         -> "user"
        is DisplayRequestTarget.Song         -> "song"
        is DisplayRequestTarget.WebSong      -> "web-song"
        is DisplayRequestTarget.WebVideo     -> "web-video"
        is DisplayRequestTarget.Comments     -> type.value
        is DisplayRequestTarget.Crew         -> "crew"
        is DisplayRequestTarget.Invite       -> "crew-invites"
        is DisplayRequestTarget.Home         -> "home"
        is DisplayRequestTarget.Trending     -> "trending"
        is DisplayRequestTarget.Spotlight    -> "spotlight"
        is DisplayRequestTarget.Following    -> "following"
        is DisplayRequestTarget.Crews        -> "crews"
        is DisplayRequestTarget.Discover     -> "discover"
        is DisplayRequestTarget.Profile      -> "profile"
        is DisplayRequestTarget.SongsOfHashtag      -> "hashtag"
        is DisplayRequestTarget.CommentsOfVideo     -> "comments-of-video"
        is DisplayRequestTarget.Mosaic              -> "mosaic"
        is DisplayRequestTarget.Recorder -> "recorder"
    }

/**
 * Returns the part appended after "_" in the page string. Comments contributes its mediaId and
 * CommentsOfVideo its videoId.
 */
fun DisplayRequestTarget.id(): String? =
    when (this) {
        is DisplayRequestTarget.User     -> id
        is DisplayRequestTarget.Song     -> id
        is DisplayRequestTarget.WebSong  -> id
        is DisplayRequestTarget.WebVideo  -> id
        is DisplayRequestTarget.Comments -> mediaId
        is DisplayRequestTarget.Crew     -> id
        is DisplayRequestTarget.Invite   -> id
        is DisplayRequestTarget.SongsOfHashtag   -> id
        is DisplayRequestTarget.CommentsOfVideo   -> videoId
        //the rest of targets doesn't have any ids.
        else             -> null
    }

/**
 * Copies the ids into a new ArrayList, the type putIntegerArrayListExtra takes. Returns null when
 * the target has no selection.
 */
fun DisplayRequestTarget.commentsList(): ArrayList<Int>? =
    when (this) {
        is DisplayRequestTarget.Comments         -> commentsId?.let { ArrayList<Int>(it) }
        is DisplayRequestTarget.CommentsOfVideo  -> selectedComments?.let { ArrayList<Int>(it) }
        //the rest of targets doesn't have any comments.
        else             -> null
    }

fun DisplayRequestTarget.toIntent(): Intent =
    Intent().apply {
        action = DISPLAY_ACTION
        // Example: a Song with id "42" gives "song_42", while Home gives just "home".
        putExtra(KEY_PAGE, "${type()}${if (id() != null) "_${id()}" else ""}")
        putIntegerArrayListExtra(KEY_COMMENTS, commentsList())
    }

fun DisplayRequestTarget.Companion.from(intent: Intent): DisplayRequestTarget? {

    // ACTION_MAIN is accepted as well as DISPLAY_ACTION; any other action yields null.
    if (intent.action != DISPLAY_ACTION && intent.action != Intent.ACTION_MAIN) {
        return null
    }

    // KEY_PAGE takes precedence, and KEY_PAGE_REQUEST is read only when KEY_PAGE is absent.
    val target: String? = intent.getStringExtra(KEY_PAGE)
            ?: intent.getStringExtra(KEY_PAGE_REQUEST)//fill field if this is push request

    return target?.let {
        // The comments list is null when that extra was never set.
        DisplayRequestTarget.from(it, intent.getIntegerArrayListExtra(KEY_COMMENTS))
    }
}

/**
 * Create target from intent, that was send from dynamic links.
 */
fun DisplayRequestTarget.Companion.fromDynamicLinkIntent(intent: Intent): DisplayRequestTarget? {
    // Only the first appPage value is used. A missing data URI or parameter gives null, and the
    // string is passed to from without a comments list.
    return intent.data?.getQueryParameters("appPage")?.getOrNull(0)?.let { from(it) }
}
