/*
 * Decodes a JSON reply into one Comment through the Comment.json decoder, as an RxJava Function
 * for operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.Comment
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object AddCommentMapper : Function<Json, Comment> {
    override fun apply(json: Json): Comment {
        return json.decode(Comment.json)
    }
}
