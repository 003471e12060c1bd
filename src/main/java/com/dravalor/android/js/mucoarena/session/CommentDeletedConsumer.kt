/*
 * Rx consumer that lowers the wrapped media entity's comment count on each emission, whether the
 * Boolean is true or false.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.update
import io.reactivex.functions.Consumer

internal class CommentDeletedConsumer(private val entity: MediaEntity) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        entity.update(DecrementCommentCount)
    }
}
