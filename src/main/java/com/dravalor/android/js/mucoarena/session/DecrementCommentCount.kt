/*
 * Builder step that lowers a media comment count by one: 3 becomes 2, and a null count stays null.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.MediaInfoBuilder

internal object DecrementCommentCount : (MediaInfoBuilder) -> Unit {
    override fun invoke(builder: MediaInfoBuilder) {
        builder.commentCount = builder.commentCount?.let { it - 1 }
    }
}
