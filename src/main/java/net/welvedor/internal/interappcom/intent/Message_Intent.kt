package net.welvedor.internal.interappcom.intent

import android.content.Intent
import net.welvedor.internal.interappcom.core.Message

private const val KEY_REQUEST_ID = "net.welvedor.interapp.extra.REQUEST_ID"
private const val KEY_DATA = "net.welvedor.interapp.extra.DATA"

/**
 * Returns the remainder after the prefix, or null when the prefix is absent.
 */
private fun String.removeIfExists(prefix: CharSequence) =
    if (startsWith(prefix)) {
        substring(startIndex = prefix.length)
    } else {
        null
    }

/**
 * Splits an action such as "net.welvedor.interapp.action.REQUEST_play" into the type "REQUEST"
 * and the action "play".
 */
private fun parse(intentAction: String): Pair<Message.Type, String>? = try {
    // A missing prefix, a missing separator or an unknown type all end up in the catch below
    val (typeString, action) = intentAction.removeIfExists(PREFIX_ACTION)?.split("_", limit = 2)
        ?: throw Exception()

    Message.Type.valueOf(typeString) to action
} catch (t: Throwable) {
    null
}

fun Message.Companion.from(intent: Intent): Message? {
    // A null action is parsed as an empty string, which has no prefix and yields null.
    val (type, action) = parse(intentAction = intent.action ?: "") ?: return null
    return try {
        Message(
            type = type,
            action = action,
            requestID = checkNotNull(intent.getStringExtra(KEY_REQUEST_ID)),
            data = intent.getStringExtra(KEY_DATA),
        )
    } catch (e: IllegalStateException) {
        // Thrown when the request ID extra is missing
        return null
    }
}

/**
 * Must mirror parse: the type name, one underscore, then the action, so a round trip gives back
 * the same type and action.
 */
private fun Message.intentAction() = "$PREFIX_ACTION${type}_${action}"

fun Message.toIntent(): Intent {
    val intent = Intent()
    intent.action = intentAction()
    intent.putExtra(KEY_REQUEST_ID, requestID)
    intent.putExtra(KEY_DATA, data)
    return intent
}
