/*
 * Rx consumer that bumps the wrapped media entity's comment count for each emitted comment; the
 * comment itself is never read.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.update
import com.dravalor.android.js.mucoclient.models.Comment
import io.reactivex.functions.Consumer

internal class CommentAddedConsumer(private val entity: MediaEntity) : Consumer<Comment> {
    override fun accept(comment: Comment) {
        entity.update(IncrementCommentCount)
    }
}
